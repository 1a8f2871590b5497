/*
 * Form panel for one Component in the design view, with text fields for the factory name, the
 * component name and the init file. setValue copies an accepted edit into the Component and has
 * the data object write the model back; documentChanged flags an empty component name;
 * rollbackValue restores a field from the model.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.Component;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.Error;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

/**
 * Edits one Component through three registered text fields, each read from and written to its own
 * property of the bean.
 */
public class ComponentPanel extends SectionInnerPanel {

    /**
     * Written by setValue and read back by rollbackValue; the panel keeps no copy of the values.
     */
    private Component component;
    private ADLDataObject dObj;

    public ComponentPanel(SectionView view, ADLDataObject dObj, Component component) {
        super(view);
        this.dObj = dObj;
        this.component = component;
        initComponents();
        // Each field gets its model value before addValidatee registers it.
        jTextFieldFactoryName.setText(component.getFactoryName());
        addValidatee(jTextFieldFactoryName);
        jTextFieldName.setText(component.getComponentName());
        addValidatee(jTextFieldName);
        jTextFieldInitFile.setText(component.getInitFile());
        addValidatee(jTextFieldInitFile);
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jTextFieldFactoryName = new javax.swing.JTextField();
        jTextFieldName = new javax.swing.JTextField();
        jTextFieldInitFile = new javax.swing.JTextField();

        jLabel1.setText(NbBundle.getMessage(ComponentPanel.class, "ComponentPanel.jLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One column holds the single label and all three fields, each with a preferred width of
        // 376 that stretches with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldFactoryName, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldName, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldInitFile, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The trailing container gap takes up any spare height, so the rows stay packed at the
        // top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldFactoryName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldInitFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    public void setValue(JComponent source, Object value) {
        // Dispatches on identity of the source field to the matching setter.
        if (source == jTextFieldFactoryName) {
            component.setFactoryName((String) value);
        } else if (source == jTextFieldName) {
            component.setComponentName((String) value);
        } else if (source == jTextFieldInitFile) {
            component.setInitFile((String) value);
        }
        // Runs on every call, whichever branch matched, after the component has been changed.
        dObj.modelUpdatedFromUI();
    }

    public void documentChanged(JTextComponent comp, String value) {
        // Only the component name is checked; the factory name and init file may be left empty.
        if (comp == jTextFieldName) {
            // Only a zero-length value is flagged; spaces count as a value.
            if (value.length() == 0) {
                // The id "name" is resolved to the name field by getErrorComponent.
                getSectionView().getErrorPanel().setError(new Error(Error.MISSING_VALUE_MESSAGE, "name", comp));
            } else {
                getSectionView().getErrorPanel().clearError();
            }
        }
    }

    public void rollbackValue(JTextComponent source) {
        // Each field is reset from its own property of the component.
        if (source == jTextFieldFactoryName) {
            jTextFieldFactoryName.setText(component.getFactoryName());
        } else if (source == jTextFieldName) {
            jTextFieldName.setText(component.getComponentName());
        } else if (source == jTextFieldInitFile) {
            jTextFieldInitFile.setText(component.getInitFile());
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
    private javax.swing.JTextField jTextFieldFactoryName;
    private javax.swing.JTextField jTextFieldInitFile;
    private javax.swing.JTextField jTextFieldName;
}
