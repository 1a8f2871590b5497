/*
 * Form panel for one Factory in the design view, with text fields for the factory name and the
 * component class. setValue copies an accepted edit into the Factory and has the data object
 * write the model back; documentChanged flags an empty factory name; rollbackValue restores a
 * field from the model.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.Factory;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.Error;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

/**
 * Edits one Factory through two registered text fields, the factory name and the component class.
 */
public class FactoryPanel extends SectionInnerPanel {

    /**
     * Written by setValue and read back by rollbackValue; the panel keeps no copy of the values.
     */
    private Factory factory;
    private ADLDataObject dObj;

    public FactoryPanel(SectionView view, ADLDataObject dObj, Factory factory) {
        super(view);
        this.dObj = dObj;
        this.factory = factory;
        initComponents();
        // Each field gets its model value before addValidatee registers it.
        jTextFieldName.setText(factory.getFactoryName());
        addValidatee(jTextFieldName);
        jTextFieldComponentClass.setText(factory.getComponentClass());
        addValidatee(jTextFieldComponentClass);
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jTextFieldComponentClass = new javax.swing.JTextField();

        jLabel1.setText(NbBundle.getMessage(FactoryPanel.class, "FactoryPanel.jLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The label and both fields share one column with a preferred width of 376 that stretches
        // with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldName, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldComponentClass, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The trailing container gap absorbs spare height, keeping the rows at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldComponentClass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    public void setValue(JComponent source, Object value) {
        // Dispatches on identity of the source field to the matching setter.
        if (source == jTextFieldName) {
            factory.setFactoryName((String) value);
        } else if (source == jTextFieldComponentClass) {
            factory.setComponentClass((String) value);
        }
        // Runs on every call, whichever branch matched, after the factory has been changed.
        dObj.modelUpdatedFromUI();
    }

    public void documentChanged(JTextComponent comp, String value) {
        // Only the factory name is checked; the component class may be left empty.
        if (comp == jTextFieldName) {
            // Only a zero-length name is flagged; a name of spaces passes.
            if (value.length() == 0) {
                // The id "name" is what getErrorComponent maps back to the name field.
                getSectionView().getErrorPanel().setError(new Error(Error.MISSING_VALUE_MESSAGE, "name", comp));
            } else {
                getSectionView().getErrorPanel().clearError();
            }
        }
    }

    public void rollbackValue(JTextComponent source) {
        if (source == jTextFieldName) {
            // Each field is reset from its own property of the factory.
            jTextFieldName.setText(factory.getFactoryName());
        } else if (source == jTextFieldComponentClass) {
            jTextFieldComponentClass.setText(factory.getComponentClass());
        }
    }

    public void linkButtonPressed(Object target, String elementName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public JComponent getErrorComponent(String errorId) {
        // Only "name" maps to a field; any other id gives null.
        if ("name".equals(errorId)) {
            return jTextFieldName;
        }
        return null;
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldComponentClass;
    private javax.swing.JTextField jTextFieldName;
}
