/*
 * Form panel for one Binding in the design view, with text fields for the component name, event
 * class and channel name. The constructor fills each field from the model and registers it with
 * addValidatee, so the SectionInnerPanel base calls setValue, documentChanged and rollbackValue
 * for edits to these fields. setValue copies an accepted edit into the Binding. documentChanged
 * flags an empty name as an error. rollbackValue restores a field from the model.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.Binding;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.Error;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

public class BindingPanel extends SectionInnerPanel {

    /**
     * The Binding being edited; every setter and rollback goes through it.
     */
    private Binding binding;
    private ADLDataObject dObj;

    public BindingPanel(SectionView view, ADLDataObject dObj, Binding binding) {
        super(view);
        this.dObj = dObj;
        this.binding = binding;
        // initComponents must run first, because the fields it creates are then filled and
        // registered.
        initComponents();
        jTextFieldName.setText(binding.getComponentName());
        addValidatee(jTextFieldName);
        jTextFieldEventClass.setText(binding.getEventClass());
        addValidatee(jTextFieldEventClass);
        jTextFieldChannelName.setText(binding.getChannelName());
        addValidatee(jTextFieldChannelName);
    }

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        jTextFieldName = new javax.swing.JTextField();
        jTextFieldEventClass = new javax.swing.JTextField();
        jTextFieldChannelName = new javax.swing.JTextField();

        jLabel1.setText(NbBundle.getMessage(BindingPanel.class, "BindingPanel.jLabel1.text")); // NOI18N

        // Horizontally, the label and all three fields share one column that starts at 376 wide
        // and stretches. Vertically they stack as label, name, event class, channel name, with
        // spare height left below.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jTextFieldName, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldEventClass, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldChannelName, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldEventClass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldChannelName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Matches the source by identity against the three fields and casts value to String. Any other
     * source is ignored.
     */
    public void setValue(JComponent source, Object value) {
        if (source == jTextFieldName) {
            binding.setComponentName((String) value);
        } else if (source == jTextFieldEventClass) {
            binding.setEventClass((String)value);
        } else if (source == jTextFieldChannelName) {
            binding.setChannelName((String) value);
        }
        dObj.modelUpdatedFromUI();
    }

    /**
     * Only the name field is checked. An empty value sets an error with id "name" and returns; a
     * non-empty value clears the error panel. Edits to the other fields never set or clear errors
     * here.
     */
    public void documentChanged(JTextComponent comp, String value) {
        if (comp == jTextFieldName) {
            if (value.length() == 0) {
                getSectionView().getErrorPanel().setError(new Error(Error.MISSING_VALUE_MESSAGE, "name", comp));
                return;
            } else {
                getSectionView().getErrorPanel().clearError();
            }
        }
    }

    /**
     * Resets the given field's text from the Binding, dropping what was typed.
     */
    public void rollbackValue(JTextComponent source) {
        if (source == jTextFieldName) {
            jTextFieldName.setText(binding.getComponentName());
        } else if (source == jTextFieldEventClass) {
            jTextFieldEventClass.setText(binding.getEventClass());
        } else if (source == jTextFieldChannelName) {
            jTextFieldChannelName.setText(binding.getChannelName());
        }
    }

    public void linkButtonPressed(Object target, String elementName) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Maps the "name" error id back to the name field so the error panel can point at it. Any
     * other id gives null.
     */
    public JComponent getErrorComponent(String errorId) {
        if ("name".equals(errorId)) {
            return jTextFieldName;
        }
        return null;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JTextField jTextFieldChannelName;
    private javax.swing.JTextField jTextFieldEventClass;
    /**
     * Only the name field is ever checked, and only it can be returned by getErrorComponent.
     */
    private javax.swing.JTextField jTextFieldName;
    // End of variables declaration//GEN-END:variables
}
