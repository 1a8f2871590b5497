/*
 * Drives the ADL Design tab the way a user would: copies the example file into a memory
 * filesystem, opens the form of one bean, types into its text fields and reads the XML the data
 * object then holds. The graph tests reuse open, fields, type and xmlAfterSync.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.Channel;
import com.talnenia.markus.tbn.module1.adl.model.Configuration;

import java.awt.Container;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;
import org.netbeans.modules.xml.multiview.Error;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ADLDesignTest {

    static ADLDataObject open() throws Exception {
        // The copy lives in a memory filesystem, so edits never touch examples/example.adl on
        // disk.
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("example.adl");
        // try-with-resources closes the stream, so the whole content is written before the data
        // object is looked up.
        try (OutputStream out = fo.getOutputStream()) {
            out.write(Files.readAllBytes(Paths.get("examples/example.adl")));
        }
        // The cast holds only if the file resolves to an ADLDataObject.
        return (ADLDataObject) DataObject.find(fo);
    }

    /**
     * Collects every JTextField under c depth first in component order, so an index into the list
     * picks a field by its place in the form; the search does not descend into a text field
     * itself.
     */
    public static List<JTextField> fields(Container c, List<JTextField> found) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof JTextField) {
                found.add((JTextField) child);
            } else if (child instanceof Container) {
                fields((Container) child, found);
            }
        }
        return found;
    }

    /** Shows the real Design tab of the example file and returns the form of the given bean. */
    static SectionInnerPanel design(ADLDataObject dObj, Object bean) {
        ADLToolBarMVElement element = new ADLToolBarMVElement(dObj);
        // The element is shown before its section view is fetched and the bean's panel opened.
        element.componentShowing();
        SectionView view = element.getSectionView();
        view.openPanel(bean);
        return view.findSectionPanel(bean).getInnerPanel();
    }

    /**
     * Fires focus gained, sets the text, then fires focus lost on each listener, so a field that
     * commits on focus loss sees a full edit without a visible window.
     */
    public static void type(JTextField field, String text) {
        for (FocusListener l : field.getFocusListeners()) {
            l.focusGained(new FocusEvent(field, FocusEvent.FOCUS_GAINED));
        }
        field.setText(text);
        for (FocusListener l : field.getFocusListeners()) {
            l.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        }
    }

    static String xmlAfterSync(ADLDataObject dObj) throws Exception {
        // The 1.5-second pause gives the model changes time to reach the data cache before its
        // text is read.
        Thread.sleep(1500);
        return dObj.getDataCache().getStringData();
    }

    @Test
    public void editsThroughPanelsLandInXml() throws Exception {
        ADLDataObject dObj = open();
        Configuration configuration = dObj.getConfiguration();
        // Field 0 of the factory form, field 2 of the component form and field 2 of the
        // subscription form are the ones whose values the three assertions look for.
        type(fields(design(dObj, configuration.getFactories().getFactory(0)), new ArrayList<JTextField>()).get(0), "EchoFactory");
        type(fields(design(dObj, configuration.getComponents().getComponent(1)), new ArrayList<JTextField>()).get(2), "echo.properties");
        type(fields(design(dObj, configuration.getSubscriptions().getSubscription(0)), new ArrayList<JTextField>()).get(2), "handleEcho");
        String xml = xmlAfterSync(dObj);
        assertTrue(xml, xml.contains("<tns:factoryName>EchoFactory</tns:factoryName>"));
        assertTrue(xml, xml.contains("<tns:initFile>echo.properties</tns:initFile>"));
        assertTrue(xml, xml.contains("<tns:handlerName>handleEcho</tns:handlerName>"));
    }

    @Test
    public void emptiedNameIsFlaggedAndNotWritten() throws Exception {
        ADLDataObject dObj = open();
        Channel channel = dObj.getConfiguration().getChannels().getChannel(0);
        SectionInnerPanel panel = design(dObj, channel);
        JTextField name = fields(panel, new ArrayList<JTextField>()).get(0);
        // No focus cycle is fired here, so the error has to appear as the text changes.
        name.setText("");
        Error error = panel.getSectionView().getErrorPanel().getError();
        assertNotNull(error);
        // getErrorComponent maps the error's message back to the emptied field.
        assertSame(name, panel.getErrorComponent(error.getErrorMessage()));
        // The empty name is not written: the bean still holds "pingChannel".
        assertEquals("pingChannel", channel.getChannelName());
        // Any non-empty name, even one character, clears the error.
        name.setText("p");
        assertNull(panel.getSectionView().getErrorPanel().getError());
    }
}
