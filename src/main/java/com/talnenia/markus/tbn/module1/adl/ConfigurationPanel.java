/*
 * Form panel for the Configuration root in the design view, with one text field for the schema
 * location attribute. setValue writes an accepted edit into the bean and has the data object
 * write the model back; rollbackValue restores the field from the model.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.Configuration;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

/**
 * Edits only the schema location of the Configuration; no validation is declared in this class.
 */
public class ConfigurationPanel extends SectionInnerPanel {

    /**
     * The bean setValue writes to and rollbackValue reads from.
     */
    private Configuration configuration;
    private ADLDataObject dObj;

    public ConfigurationPanel(SectionView view, ADLDataObject dObj, Configuration configuration) {
        super(view);
        this.dObj = dObj;
        this.configuration = configuration;
        initComponents();
        // Reads through the same _getSchemaLocation accessor that rollbackValue uses, and the
        // field is filled before it is registered.
        jTextFieldSchemaLocation.setText(configuration._getSchemaLocation());
        addValidatee(jTextFieldSchemaLocation);
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jTextFieldSchemaLocation = new javax.swing.JTextField();

        jLabel1.setText(NbBundle.getMessage(ConfigurationPanel.class, "ConfigurationPanel.jLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label and the field share one column with a preferred width of 376 that grows with
        // the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldSchemaLocation, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldSchemaLocation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    public void setValue(JComponent source, Object value) {
        // The schema field is the only registered validatee, so any other source is ignored.
        if (source == jTextFieldSchemaLocation) {
            configuration._setSchemaLocation((String) value);
            // The data object is told only when the schema location was actually written.
            dObj.modelUpdatedFromUI();
        }
    }

    public void rollbackValue(JTextComponent source) {
        if (source == jTextFieldSchemaLocation) {
            // Discards the edit by showing the stored schema location again.
            jTextFieldSchemaLocation.setText(configuration._getSchemaLocation());
        }
    }

    public void linkButtonPressed(Object target, String elementName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public JComponent getErrorComponent(String errorId) {
        // No error id maps to a field here, so null is returned for every id.
        return null;
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldSchemaLocation;
}
