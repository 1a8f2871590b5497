package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.CommentUtils;
import com.talnenia.markus.tbn.module1.adl.model.Component;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.api.visual.action.TextFieldInplaceEditor;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

import static org.junit.Assert.assertTrue;

public class ADLGraphTest {

    /** The node widgets that a graph panel placed on its main layer. */
    public static List<Widget> nodeWidgets(Object panel) throws Exception {
        Field layer = panel.getClass().getDeclaredField("mainLayerWidget");
        layer.setAccessible(true);
        return ((LayerWidget) layer.get(panel)).getChildren();
    }

    /** Runs a step on the event thread, where the visual library wants its widgets built. */
    public static <T> T onEdt(Callable<T> step) throws Exception {
        FutureTask<T> task = new FutureTask<T>(step);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    @Test
    public void storedLayoutIsRestoredAndRenameReachesXml() throws Exception {
        ADLDataObject dObj = ADLDesignTest.open();
        Component ping = dObj.getConfiguration().getComponents().getComponent(0);
        CommentUtils.saveLocation(ping, new Point(300, 40));

        onEdt(() -> {
            Widget pingWidget = null;
            for (Widget w : nodeWidgets(new ADLGraphPanel(dObj))) {
                if (new Point(300, 40).equals(w.getPreferredLocation())) {
                    pingWidget = w;
                }
            }
            ((TextFieldInplaceEditor) pingWidget).setText(pingWidget.getChildren().get(1), "echo");
            return null;
        });

        String xml = ADLDesignTest.xmlAfterSync(dObj);
        assertTrue(xml, xml.contains("<!--nbm-pos,300,40-->"));
        assertTrue(xml, xml.contains("<tns:componentName>echo</tns:componentName>"));
        assertTrue(xml, xml.contains("<tns:componentName>PingFactory:echo</tns:componentName>\n      <tns:eventClass>"));
        assertTrue(xml, xml.contains("<tns:componentName>PingFactory:echo</tns:componentName>\n      <tns:channelName>pongChannel"));
        assertTrue(xml, xml.contains("<tns:componentName>PingFactory:echo</tns:componentName>\n      <tns:componentName>PongFactory:pong"));
    }
}
