/*
 * Shows a topology file as a leaf node with the topology icon. The package-private constructor
 * also takes a Lookup, which TopologyDataObject supplies from its cookie set.
 */
package com.talnenia.markus.tbn.module1.topology;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;

public class TopologyDataNode extends DataNode {

    private static final String IMAGE_ICON_BASE = "com/talnenia/markus/tbn/module1/topology/topology16.png"; //NOI18N
    
    public TopologyDataNode(TopologyDataObject obj) {
        super(obj, Children.LEAF);
        setIconBaseWithExtension(IMAGE_ICON_BASE);
    }

    TopologyDataNode(TopologyDataObject obj, Lookup lookup) {
        super (obj, Children.LEAF, lookup);
        setIconBaseWithExtension(IMAGE_ICON_BASE);
    }
    
}
