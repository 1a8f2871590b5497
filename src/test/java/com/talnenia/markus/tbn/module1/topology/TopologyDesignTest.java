/*
 * Checks that edits typed into the topology design view's section panels are written back into the
 * XML text. A copy of the example file is loaded into an in-memory file system. Each bean's inner
 * panel is opened through a new toolbar element, and its text fields and check boxes are driven
 * through helpers shared with the ADL test. The data cache's text is then checked.
 */
package com.talnenia.markus.tbn.module1.topology;

import com.talnenia.markus.tbn.module1.topology.model.Topology;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

import static com.talnenia.markus.tbn.module1.adl.ADLDesignTest.fields;
import static com.talnenia.markus.tbn.module1.adl.ADLDesignTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TopologyDesignTest {

    /**
     * Copies examples/example-topology.xml, resolved against the working directory, into an
     * in-memory file so the edits never touch the file on disk.
     */
    public static TopologyDataObject open() throws Exception {
        FileObject fo = FileUtil.createMemoryFileSystem().getRoot().createData("example-topology.xml");
        try (OutputStream out = fo.getOutputStream()) {
            out.write(Files.readAllBytes(Paths.get("examples/example-topology.xml")));
        }
        return (TopologyDataObject) DataObject.find(fo);
    }

    /**
     * Shows a new toolbar element, opens the panel for bean in its section view and returns that
     * panel's inner panel, whose fields the test edits.
     */
    private static SectionInnerPanel design(TopologyDataObject dObj, Object bean) {
        TopologyToolBarMVElement element = new TopologyToolBarMVElement(dObj);
        element.componentShowing();
        SectionView view = element.getSectionView();
        view.openPanel(bean);
        return view.findSectionPanel(bean).getInnerPanel();
    }

    @Test
    public void nodeLinkAndTopologyEditsLandInXml() throws Exception {
        TopologyDataObject dObj = open();
        Topology topology = dObj.getTopology();
        // Field index 2 of the node at index 2; the XML check expects node id 3 to carry port
        // 22099.
        type(fields(design(dObj, topology.getNodes().getNode(2)), new ArrayList<JTextField>()).get(2), "22099");
        SectionInnerPanel linkPanel = design(dObj, topology.getLinks().getLink(1));
        List<JTextField> linkFields = fields(linkPanel, new ArrayList<JTextField>());
        type(linkFields.get(0), "40");
        // Clicking each check box on the link panel toggles it, which the XML check expects to
        // give undirected="true".
        for (java.awt.Component c : linkPanel.getComponents()) {
            if (c instanceof JCheckBox) {
                ((JCheckBox) c).doClick();
            }
        }
        // The topology panel's first field feeds the nodes number attribute checked below.
        type(fields(design(dObj, topology), new ArrayList<JTextField>()).get(0), "4");
        TopologyToolBarMVElement element = new TopologyToolBarMVElement(dObj);
        element.componentShowing();
        // The section tree of a new element still has 3 children.
        assertEquals(3, element.getSectionView().getRoot().getChildren().getNodesCount());
        // Gives the edits time to reach the data cache before its text is read.
        Thread.sleep(1500);
        String xml = dObj.getDataCache().getStringData();
        assertTrue(xml, xml.contains("<nodes number=\"4\">"));
        assertTrue(xml, xml.contains("<node id=\"3\" ip=\"127.0.0.1\" port=\"22099\"/>"));
        assertTrue(xml, xml.contains("<link dst_id=\"3\" latency=\"40\" loss_rate=\"0.1\" src_id=\"2\" undirected=\"true\"/>"));
    }
}
