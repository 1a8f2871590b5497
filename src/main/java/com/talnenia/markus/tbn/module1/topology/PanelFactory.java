/*
 * Builds the form for each element that the multiview design section opens, choosing by the key's
 * runtime class. A Node gets a NodePanel and a Link gets a LinkPanel; any other key is cast to
 * Topology for a TopologyPanel. Each form is attached to the editor's content view, which must be
 * a SectionView.
 */
package com.talnenia.markus.tbn.module1.topology;

import com.talnenia.markus.tbn.module1.topology.model.Link;
import com.talnenia.markus.tbn.module1.topology.model.Node;
import com.talnenia.markus.tbn.module1.topology.model.Topology;

import org.netbeans.modules.xml.multiview.ui.InnerPanelFactory;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.netbeans.modules.xml.multiview.ui.ToolBarDesignEditor;

public class PanelFactory implements InnerPanelFactory {

    private TopologyDataObject dObj;
    ToolBarDesignEditor editor;

    public PanelFactory(ToolBarDesignEditor editor, TopologyDataObject dObj) {
        this.dObj = dObj;
        this.editor = editor;
    }

    public SectionInnerPanel createInnerPanel(Object key) {
        if (key instanceof Node) {
            return new NodePanel((SectionView) editor.getContentView(), dObj, (Node) key);
        } else if (key instanceof Link) {
            return new LinkPanel((SectionView) editor.getContentView(), dObj, (Link) key);
        } else {
            // A key that is neither Node nor Link must be a Topology, or this cast throws
            // ClassCastException.
            return new TopologyPanel((SectionView) editor.getContentView(), dObj, (Topology) key);
        }
    }
}
