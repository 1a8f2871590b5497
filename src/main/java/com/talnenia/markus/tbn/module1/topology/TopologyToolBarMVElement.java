/*
 * Supplies the design view of a topology document for a NetBeans XML multiview editor. The
 * constructor connects a ToolBarDesignEditor and a PanelFactory to the data object. Each time the
 * element is shown, componentShowing builds a new TopologyView. That view turns the loaded
 * Topology into a tree of display nodes and a matching set of section panels: one for the
 * topology, one per network node and one per link. Tree entries and panels are built from the same
 * array index, so each pair describes the same model object.
 */
package com.talnenia.markus.tbn.module1.topology;

import com.talnenia.markus.tbn.module1.topology.model.Link;
import com.talnenia.markus.tbn.module1.topology.model.Node;
import com.talnenia.markus.tbn.module1.topology.model.Topology;

import java.io.IOException;

import org.netbeans.modules.xml.multiview.Error;
import org.netbeans.modules.xml.multiview.ToolBarMultiViewElement;
import org.netbeans.modules.xml.multiview.ui.SectionContainer;
import org.netbeans.modules.xml.multiview.ui.SectionContainerNode;
import org.netbeans.modules.xml.multiview.ui.SectionPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.netbeans.modules.xml.multiview.ui.ToolBarDesignEditor;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;

public class TopologyToolBarMVElement extends ToolBarMultiViewElement {
    /**
     * Installed as the visual editor in the constructor; its content view is replaced with a new
     * TopologyView on every showing.
     */
    private ToolBarDesignEditor          comp;
    /**
     * Stays null until componentShowing has run once, so getSectionView returns null before the
     * element is first shown.
     */
    private SectionView                  view;
    private TopologyDataObject                dataObject;
    /**
     * Created in the constructor from comp and the data object; TopologyView hands it to its
     * superclass, so it has to exist before any view is built.
     */
    private PanelFactory                 factory;

    public TopologyToolBarMVElement(TopologyDataObject dObj) {
        super(dObj);
        dataObject = dObj;
        comp = new ToolBarDesignEditor();
        factory = new PanelFactory(comp, dObj);
        setVisualEditor(comp);
    }

    public SectionView getSectionView() {
        return view;
    }

    /**
     * Rebuilds the whole view from the data object's topology on every showing instead of reusing
     * the earlier one. The top-level panel is opened before validity is checked, and the check
     * still runs when reading the topology throws.
     */
    public void componentShowing() {
        super.componentShowing();
        view = new TopologyView(dataObject);
        comp.setContentView(view);
        try {
            // The Topology object passed here is the same kind of key that the top-level panel
            // topologyPanel is created with in TopologyView.
            view.openPanel(dataObject.getTopology());
        } catch (java.io.IOException ex) {
        }
        view.checkValidity();
    }

    private class TopologyView extends SectionView {
        /**
         * Builds sections in the same order as the tree: the topology panel, then a "Nodes"
         * container with one panel per node, then a "Links" container with one panel per link.
         */
        TopologyView(TopologyDataObject dObj ) {
            super(TopologyToolBarMVElement.this.factory);
            Children rootChildren = new Children.Array();
            org.openide.nodes.Node root = new AbstractNode(rootChildren);
            Children ch;
            
            try {
                Topology topology = dObj.getTopology();
                //Top level Topology
                org.openide.nodes.Node topologyNode = new TopologyNode(topology);
                SectionPanel topologyPanel = new SectionPanel(this, topologyNode, topology);                
                addSection(topologyPanel);
                
                //Second level: the nodes of the topology
                Node[] nodes = topology.getNodes().getNode();
                org.openide.nodes.Node[] nodeNodes = new org.openide.nodes.Node[nodes.length];
                ch = new Children.Array();
                // nodeNodes[i] comes from nodes[i] and is later paired with nodePanels[i] at the
                // same index; with zero nodes both arrays are empty and the container holds no
                // panels.
                for (int i = 0; i < nodes.length; i++) {
                    nodeNodes[i] = new NodeNode(nodes[i]);
                }
                ch.add(nodeNodes);
                org.openide.nodes.Node nodesNode = new SectionContainerNode(ch);
                nodesNode.setDisplayName("Nodes");
                rootChildren.add(new org.openide.nodes.Node[] {topologyNode, nodesNode});
                //here the "section container", e.g. group of panels is created.
                SectionContainer nodesCont = new SectionContainer(this, nodesNode, "Nodes");
                SectionPanel[] nodePanels = new SectionPanel[nodes.length];
                for (int i = 0; i < nodes.length; i++) {
                    nodePanels[i] = new SectionPanel(this, nodeNodes[i], nodes[i]);
                    nodesCont.addSection(nodePanels[i]);
                }
                addSection(nodesCont);

                //Second level: the links of the topology
                Link[] links = topology.getLinks().getLink();
                org.openide.nodes.Node[] linkNodes = new org.openide.nodes.Node[links.length];
                ch = new Children.Array();
                // Same pairing as for nodes: linkNodes[i] and linkPanels[i] both come from links[i].
                for (int i = 0; i < links.length; i++) {
                    linkNodes[i] = new LinkNode(links[i]);
                }
                ch.add(linkNodes);
                org.openide.nodes.Node linksNode = new SectionContainerNode(ch);
                linksNode.setDisplayName("Links");
                rootChildren.add(new org.openide.nodes.Node[] {linksNode});
                //here the "section container", e.g. group of panels is created.
                SectionContainer linksCont = new SectionContainer(this, linksNode, "Links");
                SectionPanel[] linkPanels = new SectionPanel[links.length];
                for (int i = 0; i < links.length; i++) {
                    linkPanels[i] = new SectionPanel(this, linkNodes[i], links[i]);
                    linksCont.addSection(linkPanels[i]);
                }
                addSection(linksCont);
            } catch (java.io.IOException ex) {
                // Sections added before the failure stay in the view, and setRoot below still
                // runs, with the root renamed to show the topology could not be read.
                System.out.println("ex="+ ex);
                root.setDisplayName("Invalid Book");
            }

            setRoot(root);
        }
        /**
         * Returns an Error located at the topology's "title" attribute when the title string is
         * null or empty. A valid title and a failed topology read both return null.
         */
        public org.netbeans.modules.xml.multiview.Error validateView() {
            try {
                Topology topology = dataObject.getTopology();
                String title = "Configurations tag...";
                if (title == null || title.length() == 0) {
                    org.netbeans.modules.xml.multiview.Error.ErrorLocation loc =
                            new org.netbeans.modules.xml.multiview.Error.ErrorLocation(topology, "title");
                    return new Error(Error.MISSING_VALUE_MESSAGE, "Title", loc);
                }
            } catch (java.io.IOException ex) {
            }
            return null;
        }
    }

    //top level
    private class TopologyNode extends AbstractNode {
        TopologyNode(Topology topology) {
            super(Children.LEAF);
            setDisplayName("Topology-Node...");
        }

    }

    //intermediate
    private class NodeNode extends AbstractNode {
        NodeNode(Node node) {
            super(Children.LEAF);
            // The "id" attribute read here is declared by the Nodes bean on its list entries; Node
            // itself declares no properties.
            setDisplayName("Node " + node.getAttributeValue("id"));
            setIconBaseWithExtension("com/talnenia/markus/tbn/module1/topology/Datasource.gif");
        }
    }

    private class LinkNode extends AbstractNode {
        LinkNode(Link link) {
            super(Children.LEAF);
            String dir;
            // Comparing against the literal makes a missing attribute count as directed. For
            // src_id "a", dst_id "b" and undirected "true" the name is "Link a <--> b"; for any
            // other value it is "Link a --> b".
            if ( "true".equals(link.getAttributeValue("undirected")))
            {
                dir = " <--> ";
            }
            else
            {
                dir = " --> ";
            }
            setDisplayName("Link " + link.getAttributeValue("src_id") +  dir + link.getAttributeValue("dst_id") );
            setIconBaseWithExtension("com/talnenia/markus/tbn/module1/topology/Datasource.gif");
        }
    }
}
