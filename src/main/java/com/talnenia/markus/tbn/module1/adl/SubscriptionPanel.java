/*
 * Edits one Subscription bean through three text fields holding its component, channel and handler
 * names. The constructor fills each field from the bean and registers it with addValidatee, so the
 * base panel can pass edits to documentChanged, setValue and rollbackValue. Each of those picks
 * its field by identity. Only the component name is validated: an empty value raises an error with
 * the id "name", and getErrorComponent maps that id back to the component name field.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.Subscription;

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

/**
 * A SectionInnerPanel to display and edit Subscription entries.
 */
public class SubscriptionPanel extends SectionInnerPanel {

    /**
     * The bean that setValue writes to and that rollbackValue reads stored values back from.
     */
    private Subscription subscription;
    private ADLDataObject dObj;
    /** Creates new form SubscriptionPanel */
    public SubscriptionPanel(SectionView view, ADLDataObject dObj, Subscription subscription) {
        super(view);
        this.dObj = dObj;
        this.subscription = subscription;
        initComponents();
        // Loads each field from the bean and then registers it, so edits to the field reach the
        // hooks below.
        jTextFieldComponentName.setText(subscription.getComponentName());
        addValidatee(jTextFieldComponentName);
        jTextFieldChannelName.setText(subscription.getChannelName());
        addValidatee(jTextFieldChannelName);
        jTextFieldHandlerName.setText(subscription.getHandlerName());
        addValidatee(jTextFieldHandlerName);
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jTextFieldComponentName = new JTextField();
        jTextFieldChannelName = new JTextField();
        jTextFieldHandlerName = new JTextField();

        jLabel1.setText(NbBundle.getMessage(SubscriptionPanel.class, "SubscriptionPanel.jLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All four rows share one column that stretches with the panel, starting from a default
        // width of 376.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jTextFieldComponentName, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldChannelName, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldHandlerName, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The label and the three fields stack top to bottom at their preferred heights; the
        // closing gap absorbs any leftover height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldComponentName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldChannelName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldHandlerName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    private JLabel jLabel1;
    private JTextField jTextFieldChannelName;
    private JTextField jTextFieldComponentName;
    private JTextField jTextFieldHandlerName;

    /**
     * Writes a committed field value into the matching bean property, found by comparing the
     * source with each field; any other source is ignored.
     */
    @Override
    public void setValue(JComponent source, Object value) {
        if (source == jTextFieldComponentName) {
            subscription.setComponentName((String) value);
        } else if (source == jTextFieldChannelName) {
            subscription.setChannelName((String) value);
        } else if (source == jTextFieldHandlerName) {
            subscription.setHandlerName((String) value);
        }
        dObj.modelUpdatedFromUI();
    }

    @Override
    public void documentChanged(JTextComponent comp, String value) {
        if (comp == jTextFieldComponentName) {
            // An empty name shows an error tied to the id "name" and this field; any non-empty
            // name clears the error panel.
            if (value.length() == 0) {
                getSectionView().getErrorPanel().setError(new Error(Error.MISSING_VALUE_MESSAGE, "name", comp));
            } else {
                getSectionView().getErrorPanel().clearError();
            }
        }
    }

    /**
     * Puts the bean's stored value back into the field that was edited, again chosen by identity;
     * other sources are ignored.
     */
    @Override
    public void rollbackValue(JTextComponent source) {
        if (source == jTextFieldComponentName) {
            jTextFieldComponentName.setText(subscription.getComponentName());
        } else if (source == jTextFieldChannelName) {
            jTextFieldChannelName.setText(subscription.getChannelName());
        } else if (source == jTextFieldHandlerName) {
            jTextFieldHandlerName.setText(subscription.getHandlerName());
        }
    }

    @Override
    public void linkButtonPressed(Object context, String linkId) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Lets the error panel find the field for the "name" error raised in documentChanged; any
     * other id has no field.
     */
    @Override
    public JComponent getErrorComponent(String errorId) {
        if ("name".equals(errorId)) {
            return jTextFieldComponentName;
        } else {
            return null;
        }
    }
}
