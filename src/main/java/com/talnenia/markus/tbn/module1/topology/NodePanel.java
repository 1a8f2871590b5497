/*
 * Edits one Node element's id, ip and port attributes in a form inside the multiview design
 * section. The constructor fills the three fields from the Node and registers them with the base
 * panel. setValue writes a committed edit back to its attribute, and rollbackValue reloads it. On
 * every id change, documentChanged raises or clears an error on the section view's error panel,
 * and getErrorComponent maps that error key "id" back to the id field.
 */
package com.talnenia.markus.tbn.module1.topology;

import com.talnenia.markus.tbn.module1.topology.model.Node;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.Error;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

public class NodePanel extends SectionInnerPanel {

    /**
     * The Node being edited; its attributes "id", "ip" and "port" back the three text fields.
     */
    Node node;
    TopologyDataObject dObj;

    public NodePanel(SectionView view, TopologyDataObject dObj, Node node) {
        super(view);
        this.dObj = dObj;
        this.node = node;
        initComponents();
        // Replaces the bundle text that initComponents put in the id field with the stored id.
        jTextFieldId.setText(node.getAttributeValue("id"));
        addValidatee(jTextFieldId);
        jTextFieldIp.setText(node.getAttributeValue("ip"));
        addValidatee(jTextFieldIp);
        jTextFieldPort.setText(node.getAttributeValue("port"));
        addValidatee(jTextFieldPort);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jTextFieldId = new JTextField();
        jTextFieldIp = new JTextField();
        jTextFieldPort = new JTextField();

        jLabel1.setText(NbBundle.getMessage(NodePanel.class, "NodePanel.jLabel1.text")); // NOI18N

        jTextFieldId.setText(NbBundle.getMessage(NodePanel.class, "NodePanel.jTextFieldId.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label and the three fields share one column with a preferred width of 376 pixels,
        // stretching with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jTextFieldId, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldIp, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldPort, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Stacks the label, id, ip and port widgets with related gaps; the bottom gap prefers 20
        // pixels and grows to take any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldId, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldIp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(20, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Writes a committed edit to the attribute of the widget that produced it, matched by
     * identity; value is cast to String. A source that matches no widget is ignored.
     */
    public void setValue(JComponent source, Object value) {
        if (source == jTextFieldId) {
            node.setAttributeValue("id", (String) value);
            System.out.println("setting attribute id to " + value);
        } else if (source == jTextFieldIp) {
            node.setAttributeValue("ip", (String) value);
        } else if (source == jTextFieldPort) {
            node.setAttributeValue("port", (String) value);
        }
        dObj.modelUpdatedFromUI();
    }

    /**
     * Receives the field's current text on each change. An empty id sets an error keyed "id" and
     * returns early, and a non-empty id clears the panel's error. For example, deleting both
     * characters of "n1" raises the error, and typing "a" clears it. Changes to ip or port leave
     * the error panel alone.
     */
    public void documentChanged(JTextComponent comp, String value) {
        if (comp == jTextFieldId) {
            if (value.length() == 0) {
                getSectionView().getErrorPanel().setError(new Error(Error.MISSING_VALUE_MESSAGE, "id", comp));
                return;
            } else {
                getSectionView().getErrorPanel().clearError();
            }
        }
        System.out.println("Document changed: " + comp);
    }

    /**
     * Restores the named field from the Node, dropping the user's text.
     */
    public void rollbackValue(JTextComponent source) {
        if (source == jTextFieldId) {
            jTextFieldId.setText(node.getAttributeValue("id"));
        } else if (source == jTextFieldIp) {
            jTextFieldIp.setText(node.getAttributeValue("ip"));
        } else if (source == jTextFieldPort) {
            jTextFieldPort.setText(node.getAttributeValue("port"));
        }
    }

    public void linkButtonPressed(Object ddBean, String ddProperty) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Maps the error key that documentChanged raises back to the id field; any other key gives
     * null.
     */
    public JComponent getErrorComponent(String errorId) {
        if ("id".equals(errorId)) {
            return jTextFieldId;
        }
        return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    private JTextField jTextFieldId;
    private JTextField jTextFieldIp;
    private JTextField jTextFieldPort;
    // End of variables declaration//GEN-END:variables
}
