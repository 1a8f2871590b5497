/*
 * Edits one Link element's attributes (source id, destination id, undirected flag, latency and
 * loss rate) in a form inside the multiview design section. The constructor copies each attribute
 * into its widget and registers the four text fields with the base panel. Edits to those fields
 * then come back through setValue, which writes them into the Link, or through rollbackValue,
 * which reloads the stored value. The checkbox is not registered. Its action listener writes the
 * flag itself and calls modelUpdatedFromUI on the data object so the model is written back.
 */
package com.talnenia.markus.tbn.module1.topology;

import com.talnenia.markus.tbn.module1.topology.model.Link;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

public class LinkPanel extends SectionInnerPanel {

    /**
     * The Link whose attributes this form reads and writes; each widget maps to one attribute
     * name: "src_id", "dst_id", "undirected", "latency" or "loss_rate".
     */
    Link link;
    /**
     * Owning data object, used here only to request a write-back after the checkbox changes.
     */
    TopologyDataObject dObj;

    public LinkPanel(SectionView view, TopologyDataObject dObj, Link link) {
        super(view);
        this.dObj = dObj;
        this.link = link;
        // The widgets must exist before the constructor fills them, so initComponents runs first.
        initComponents();
        jTextFieldSrcId.setText(link.getAttributeValue("src_id"));
        // Registering the field with the base panel routes its later edits to setValue,
        // documentChanged and rollbackValue below.
        addValidatee(jTextFieldSrcId);
        jTextFieldDstId.setText(link.getAttributeValue("dst_id"));
        addValidatee(jTextFieldDstId);
        // Only the exact text "true" selects the box; a missing attribute, "TRUE" or any other
        // text leaves it clear.
        jCheckBoxUndirected.setSelected("true".equals(link.getAttributeValue("undirected")));
        jTextFieldLatency.setText(link.getAttributeValue("latency"));
        addValidatee(jTextFieldLatency);
        jTextFieldLoss.setText(link.getAttributeValue("loss_rate"));
        addValidatee(jTextFieldLoss);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jTextFieldSrcId = new JTextField();
        jTextFieldDstId = new JTextField();
        jCheckBoxUndirected = new JCheckBox();
        jTextFieldLatency = new JTextField();
        jTextFieldLoss = new JTextField();

        jLabel1.setText(NbBundle.getMessage(LinkPanel.class, "LinkPanel.jLabel1.text")); // NOI18N

        jCheckBoxUndirected.setText(NbBundle.getMessage(LinkPanel.class, "LinkPanel.jCheckBoxUndirected.text")); // NOI18N
        jCheckBoxUndirected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxUndirectedActionPerformed(evt);
            }
        });

        // This bundle text is only a placeholder, because the constructor replaces it with the
        // loss_rate attribute right after initComponents returns.
        jTextFieldLoss.setText(NbBundle.getMessage(LinkPanel.class, "LinkPanel.jTextFieldLoss.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All six widgets share one column with a preferred width of 376 pixels, and each may
        // stretch to fill the panel width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(GroupLayout.TRAILING, jTextFieldLatency, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldSrcId, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldDstId, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jCheckBoxUndirected, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldLoss, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Stacks the label, source, destination, checkbox, latency and loss widgets top to bottom
        // with related gaps; the flexible trailing gap absorbs extra height so the fields keep
        // their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldSrcId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldDstId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jCheckBoxUndirected)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldLatency, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldLoss, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives the source, destination and latency fields one common height; the loss field is
        // not in this group.
        layout.linkSize(new Component[] {jTextFieldDstId, jTextFieldLatency, jTextFieldSrcId}, GroupLayout.VERTICAL);

    }// </editor-fold>//GEN-END:initComponents

    private void jCheckBoxUndirectedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxUndirectedActionPerformed
        // Stores the flag as "true" or "false", the same text the constructor tests for, then asks
        // the data object to schedule writing the model back to the document.
        link.setAttributeValue("undirected", jCheckBoxUndirected.isSelected() ? "true" : "false");
        dObj.modelUpdatedFromUI();
    }//GEN-LAST:event_jCheckBoxUndirectedActionPerformed

    /**
     * Routes a committed edit by comparing the source widget's identity and writes it to that
     * widget's attribute. For text fields, value is cast to String, so it must be the field text.
     * A source that matches no widget is ignored.
     */
    public void setValue(JComponent source, Object value) {
        if (source == jTextFieldSrcId) {
            link.setAttributeValue("src_id", (String) value);

        } else if (source == jTextFieldDstId) {
            link.setAttributeValue("dst_id", (String) value);

        } else if (source == jCheckBoxUndirected) {
            // This branch reads the box state instead of value, using the same true/false mapping
            // as the action listener.
            link.setAttributeValue("undirected", jCheckBoxUndirected.isSelected() ? "true" : "false");

        } else if (source == jTextFieldLatency) {
            link.setAttributeValue("latency", (String) value);

        } else if (source == jTextFieldLoss) {
            link.setAttributeValue("loss_rate", (String) value);
        }
        dObj.modelUpdatedFromUI();
    }

    public void documentChanged(JTextComponent comp, String value) {
    }

    /**
     * Discards what the user typed and reloads the field from the Link; the checkbox has no branch
     * because it is never registered with addValidatee.
     */
    public void rollbackValue(JTextComponent source) {
        if (source == jTextFieldSrcId) {
            jTextFieldSrcId.setText(link.getAttributeValue("src_id"));

        } else if (source == jTextFieldDstId) {
            jTextFieldDstId.setText(link.getAttributeValue("dst_id"));

        } else if (source == jTextFieldLatency) {
            jTextFieldLatency.setText(link.getAttributeValue("latency"));

        } else if (source == jTextFieldLoss) {
            jTextFieldLoss.setText(link.getAttributeValue("loss_rate"));
        }
    }

    public void linkButtonPressed(Object ddBean, String ddProperty) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public JComponent getErrorComponent(String errorId) {
        return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox jCheckBoxUndirected;
    private JLabel jLabel1;
    private JTextField jTextFieldDstId;
    private JTextField jTextFieldLatency;
    private JTextField jTextFieldLoss;
    private JTextField jTextFieldSrcId;
    // End of variables declaration//GEN-END:variables
}
