/*
 * Explorer node for an .adl file: a leaf with the ADL icon and the standard data-node property
 * sheet.
 */
package com.talnenia.markus.tbn.module1.adl;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.Lookup;

/**
 * A node to represent this object.
 *
 */
public class ADLDataNode extends DataNode {

    private static final String IMAGE_ICON_BASE = "com/talnenia/markus/tbn/module1/adl/adl16.png";

    public ADLDataNode(ADLDataObject obj) {
        super(obj, Children.LEAF);
        setIconBaseWithExtension(IMAGE_ICON_BASE);
    }

    /**
     * ADLDataObject uses this variant so the node shares the data object's cookie-set lookup.
     */
    ADLDataNode(ADLDataObject obj, Lookup lookup) {
        super(obj, Children.LEAF, lookup);
        setIconBaseWithExtension(IMAGE_ICON_BASE);
    }

    @Override
    protected Sheet createSheet() {
        Sheet s = super.createSheet();
        // Makes sure the returned sheet always has a properties set, creating an empty one when
        // the base sheet has none.
        Sheet.Set ss = s.get(Sheet.PROPERTIES);
        if (ss == null) {
            ss = Sheet.createPropertiesSet();
            s.put(ss);
        }

        System.out.println("Create sheet");
        return s;
    }

    
}
