/*
 * Builds the ADL graph panel over the example file and edits it through its widgets, renaming a
 * component or factory label in place or using a popup menu's Remove entry, then checks the XML.
 * Private layers and menus are reached by reflection through helpers that GraphTopologyTest also
 * uses, and widget work runs on the event thread through onEdt.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.CommentUtils;
import com.talnenia.markus.tbn.module1.adl.model.Component;

import java.awt.Point;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.netbeans.api.visual.action.TextFieldInplaceEditor;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ADLGraphTest {

    /** The node widgets that a graph panel placed on its main layer. */
    public static List<Widget> nodeWidgets(Object panel) throws Exception {
        return layerWidgets(panel, "mainLayerWidget");
    }

    /** The widgets on the named layer of a graph panel. */
    public static List<Widget> layerWidgets(Object panel, String name) throws Exception {
        // getDeclaredField finds only a field declared by the panel's own class, not an inherited
        // one; setAccessible lets the test read it although it is private.
        Field layer = panel.getClass().getDeclaredField(name);
        layer.setAccessible(true);
        return ((LayerWidget) layer.get(panel)).getChildren();
    }

    /** Clicks the entry of a widget's popup menu whose text starts with the given words. */
    public static void click(Widget widget, String entry) throws Exception {
        // The widget's class itself must declare the menu field.
        Field menu = widget.getClass().getDeclaredField("menu");
        menu.setAccessible(true);
        for (MenuElement item : ((JPopupMenu) menu.get(widget)).getSubElements()) {
            // Every entry whose text starts with the words is clicked, not only the first; with no
            // match nothing happens.
            if (((JMenuItem) item).getText().startsWith(entry)) {
                ((JMenuItem) item).doClick();
            }
        }
    }

    /** Runs a step on the event thread, where the visual library wants its widgets built. */
    public static <T> T onEdt(Callable<T> step) throws Exception {
        FutureTask<T> task = new FutureTask<T>(step);
        // invokeAndWait blocks until the task has run on the event thread; task.get then returns
        // its result, or throws an ExecutionException wrapping what the step threw, so a failed
        // assertion inside the step still fails the test.
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    @Test
    public void storedLayoutIsRestoredAndRenameReachesXml() throws Exception {
        ADLDataObject dObj = ADLDesignTest.open();
        Component ping = dObj.getConfiguration().getComponents().getComponent(0);
        // The position is stored before the panel is built, so finding a widget at (300, 40) shows
        // the panel places nodes from their layout comments.
        CommentUtils.saveLocation(ping, new Point(300, 40));

        onEdt(() -> {
            Widget pingWidget = null;
            // The widget is picked by its preferred location, not by index.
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
        // References of the form factory:component, here PingFactory:echo, must be renamed in each
        // place; the element after each match tells the three places apart.
        assertTrue(xml, xml.contains("<tns:componentName>PingFactory:echo</tns:componentName>\n      <tns:eventClass>"));
        assertTrue(xml, xml.contains("<tns:componentName>PingFactory:echo</tns:componentName>\n      <tns:channelName>pongChannel"));
        assertTrue(xml, xml.contains("<tns:componentName>PingFactory:echo</tns:componentName>\n      <tns:componentName>PongFactory:pong"));
    }

    @Test
    public void sharedFactoryIsRenamedForAllAndKeptWhileInUse() throws Exception {
        ADLDataObject dObj = ADLDesignTest.open();
        // A second component sharing PingFactory is added to the model before the panel is built,
        // so the panel draws it as its own node.
        Component echo = new Component();
        echo.setFactoryName("PingFactory");
        echo.setComponentName("echo");
        dObj.getConfiguration().getComponents().addComponent(echo);

        onEdt(() -> {
            List<Widget> nodes = nodeWidgets(new ADLGraphPanel(dObj));
            ((TextFieldInplaceEditor) nodes.get(0)).setText(nodes.get(0).getChildren().get(0), "EchoFactory");
            assertEquals("EchoFactory", echo.getFactoryName());
            // Removing the third node drops the added echo component, while EchoFactory stays in
            // the XML because ping still uses it.
            click(nodes.get(2), "Remove");
            return null;
        });

        String xml = ADLDesignTest.xmlAfterSync(dObj);
        assertFalse(xml, xml.contains("<tns:componentName>echo<"));
        assertTrue(xml, xml.contains("<tns:factoryName>EchoFactory</tns:factoryName>\n      <tns:componentClass>org.example.ping.Ping<"));
        assertTrue(xml, xml.contains("<tns:componentName>EchoFactory:ping</tns:componentName>\n      <tns:channelName>"));
    }

    @Test
    public void emptyComponentNameSurvivesReload() throws Exception {
        ADLDataObject dObj = ADLDesignTest.open();
        // After emptying a component name, reload must still draw 4 connections.
        int connections = onEdt(() -> {
            ADLGraphPanel panel = new ADLGraphPanel(dObj);
            Widget ping = nodeWidgets(panel).get(0);
            ((TextFieldInplaceEditor) ping).setText(ping.getChildren().get(1), "");
            panel.reload();
            return layerWidgets(panel, "connectionLayerWidget").size();
        });
        assertEquals(4, connections);
    }
}
