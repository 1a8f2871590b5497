/*
 * Drives the topology graph panel over the example topology file: a node position restored from
 * its layout comment, a node id rename that reaches the links, removing a node with its links, and
 * making a link undirected. Each test edits on the event thread, then waits before reading the XML
 * from the data cache.
 */
package com.talnenia.markus.tbn.module1.topology;

import com.talnenia.markus.tbn.module1.CommentUtils;

import java.awt.Point;
import java.lang.reflect.Constructor;
import java.util.List;

import org.junit.Test;
import org.netbeans.api.visual.action.ConnectProvider;
import org.netbeans.api.visual.action.TextFieldInplaceEditor;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.Widget;

import static com.talnenia.markus.tbn.module1.adl.ADLGraphTest.click;
import static com.talnenia.markus.tbn.module1.adl.ADLGraphTest.layerWidgets;
import static com.talnenia.markus.tbn.module1.adl.ADLGraphTest.nodeWidgets;
import static com.talnenia.markus.tbn.module1.adl.ADLGraphTest.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GraphTopologyTest {

    @Test
    public void storedLayoutIsRestoredAndNodeRenameReachesLinks() throws Exception {
        TopologyDataObject dObj = TopologyDesignTest.open();
        // The second node's position is saved before the panel exists, so reload must place it
        // from the comment.
        CommentUtils.saveLocation(dObj.getTopology().getNodes().getNode(1), new Point(500, 60));

        Point restored = onEdt(() -> {
            GraphTopologyPanel panel = new GraphTopologyPanel(dObj);
            panel.reload();
            Widget node2 = nodeWidgets(panel).get(1);
            ((TextFieldInplaceEditor) node2).setText(node2.getChildren().get(0), "9");
            return node2.getPreferredLocation();
        });
        assertEquals(new Point(500, 60), restored);

        // The same pause ADLDesignTest.xmlAfterSync uses, letting the data cache catch up with the
        // model.
        Thread.sleep(1500);
        String xml = dObj.getDataCache().getStringData();
        assertTrue(xml, xml.contains("<node id=\"9\" ip=\"127.0.0.1\" port=\"22032\">"));
        assertTrue(xml, xml.contains("<!--nbm-pos,500,60-->"));
        assertTrue(xml, xml.contains("<link dst_id=\"9\" latency=\"10\" loss_rate=\"0\" src_id=\"1\" undirected=\"true\"/>"));
        assertTrue(xml, xml.contains("<link dst_id=\"3\" latency=\"25\" loss_rate=\"0.1\" src_id=\"9\" undirected=\"false\"/>"));
    }

    @Test
    public void removedNodeTakesItsLinks() throws Exception {
        TopologyDataObject dObj = TopologyDesignTest.open();
        int connections = onEdt(() -> {
            GraphTopologyPanel panel = new GraphTopologyPanel(dObj);
            panel.reload();
            // Removing the third node and reloading must leave only 1 connection, and no link with
            // dst_id 3 may remain in the XML.
            click(nodeWidgets(panel).get(2), "Remove");
            panel.reload();
            return layerWidgets(panel, "connectionLayerWidget").size();
        });
        assertEquals(1, connections);
        Thread.sleep(1500);
        String xml = dObj.getDataCache().getStringData();
        assertFalse(xml, xml.contains("dst_id=\"3\""));
    }

    @Test
    public void linkMadeUndirectedIsDrawnOnce() throws Exception {
        TopologyDataObject dObj = TopologyDesignTest.open();
        onEdt(() -> {
            GraphTopologyPanel panel = new GraphTopologyPanel(dObj);
            panel.reload();
            List<Widget> nodes = nodeWidgets(panel);
            List<Widget> connections = layerWidgets(panel, "connectionLayerWidget");
            // The popup is on the first child of the first connection; making that link undirected
            // still leaves two connections.
            click(connections.get(0).getChildren().get(0), "Make undirected");
            assertEquals(2, connections.size());
            // SceneConnectProvider is a private inner class, so it is loaded by name and built
            // through its constructor taking the panel.
            Constructor<?> provider = Class.forName(GraphTopologyPanel.class.getName() + "$SceneConnectProvider")
                    .getDeclaredConstructor(GraphTopologyPanel.class);
            provider.setAccessible(true);
            ((ConnectProvider) provider.newInstance(panel)).createConnection(nodes.get(2).getChildren().get(3), nodes.get(1));
            assertEquals(2, connections.size());
            ConnectionWidget redrawn = (ConnectionWidget) connections.get(1);
            assertSame(nodes.get(1), redrawn.getSourceAnchor().getRelatedWidget());
            return null;
        });
        Thread.sleep(1500);
        // The written link must start at node 2 and be marked undirected.
        assertTrue(dObj.getDataCache().getStringData().contains("src_id=\"2\" undirected=\"true\""));
    }
}
