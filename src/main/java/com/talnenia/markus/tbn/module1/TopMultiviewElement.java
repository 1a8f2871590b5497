/*
 * Multiview element that hosts an AbstractTopMultiViewPanel as one tab of an XML multiview
 * editor. Undo/redo, close handling and the callback come from the base element of the data
 * object; the panel is reloaded each time the tab is shown, so it reflects the current text.
 */
package com.talnenia.markus.tbn.module1;

import javax.swing.JComponent;

import org.netbeans.modules.xml.multiview.AbstractMultiViewElement;
import org.netbeans.modules.xml.multiview.XmlMultiViewDataObject;
import org.openide.util.Lookup;

public class TopMultiviewElement extends AbstractMultiViewElement {

    private static final long serialVersionUID = 1L;
    private final AbstractTopMultiViewPanel panel;

    public TopMultiviewElement(XmlMultiViewDataObject dObj, AbstractTopMultiViewPanel panel) {
        super(dObj);
        this.panel = panel;
    }

    public JComponent getVisualRepresentation() {
        return panel;
    }

    public JComponent getToolbarRepresentation() {
        return panel.getToolbarComponent();
    }

    public Lookup getLookup() {
        return dObj.getNodeDelegate().getLookup();
    }

    public void componentShowing() {
        panel.reload();
    }

    public void componentHidden() {
    }

    public void componentActivated() {
    }

    public void componentDeactivated() {
    }
}
