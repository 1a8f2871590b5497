/*
 * Form panel for one Channel in the design view: a text field for the channel name and a list of
 * its event classes edited with Add, Edit, Remove, Up and Down buttons, as StartComponentsPanel
 * edits its list. The name field is registered with addValidatee, so setValue writes it and
 * documentChanged flags an empty name. Every change is written to the Channel first, then the data
 * object is told through modelUpdatedFromUI, then the list is reloaded from the model.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.Channel;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.Error;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

/**
 * Each instance edits the single Channel passed in and writes straight into it; the list holds no
 * state of its own beyond the array it was last filled with.
 */
public class ChannelPanel extends SectionInnerPanel {

    /**
     * Every handler and setValue change this bean directly; the panel never edits a copy.
     */
    private Channel channel;
    /**
     * Told through modelUpdatedFromUI after each change to the channel.
     */
    private ADLDataObject dObj;
    private JButton jButtonAdd;
    private JButton jButtonDown;
    private JButton jButtonEdit;
    private JButton jButtonRemove;
    private JButton jButtonUp;
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * Shows the array last read from getEventClass, so a list index is also an index into the
     * channel's event classes only until the next model change, which is why every edit reloads
     * it.
     */
    private JList jList1;
    private JScrollPane jScrollPane1;
    private JTextField jTextFieldName;

    public ChannelPanel(SectionView view, ADLDataObject dObj, Channel channel) {
        super(view);
        this.dObj = dObj;
        this.channel = channel;
        initComponents();
        // The field is filled from the model before addValidatee registers it, so it holds the
        // stored name when it is registered.
        jTextFieldName.setText(channel.getChannelName());
        addValidatee(jTextFieldName);
        // The initial fill; after this the list is replaced as a whole by modelChanged, never
        // edited item by item.
        jList1.setListData(channel.getEventClass());
    }

    /**
     * Builds the widgets, takes label and button texts from the bundle, and sends Up and Down to
     * one shared handler with a step of -1 or 1.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jTextFieldName = new JTextField();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        jButtonAdd = new JButton();
        jButtonEdit = new JButton();
        jButtonRemove = new JButton();
        jButtonUp = new JButton();
        jButtonDown = new JButton();

        jLabel1.setText(NbBundle.getMessage(ChannelPanel.class, "ChannelPanel.jLabel1.text")); // NOI18N
        jLabel2.setText(NbBundle.getMessage(ChannelPanel.class, "ChannelPanel.jLabel2.text")); // NOI18N
        jScrollPane1.setViewportView(jList1);

        jButtonAdd.setText(NbBundle.getMessage(ChannelPanel.class, "ChannelPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonEdit.setText(NbBundle.getMessage(ChannelPanel.class, "ChannelPanel.jButtonEdit.text")); // NOI18N
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });

        jButtonRemove.setText(NbBundle.getMessage(ChannelPanel.class, "ChannelPanel.jButtonRemove.text")); // NOI18N
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        jButtonUp.setText(NbBundle.getMessage(ChannelPanel.class, "ChannelPanel.jButtonUp.text")); // NOI18N
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A step of -1 moves the selected entry toward index 0.
                jButtonMoveActionPerformed(-1);
            }
        });

        jButtonDown.setText(NbBundle.getMessage(ChannelPanel.class, "ChannelPanel.jButtonDown.text")); // NOI18N
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A step of 1 moves the selected entry toward the end of the list.
                jButtonMoveActionPerformed(1);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The name label, field and list label span the full width; below them the list sits
        // beside a non-resizable column of buttons.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabel1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE).add(jTextFieldName, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE).add(jLabel2, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE).add(layout.createSequentialGroup().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(jButtonAdd, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE).add(jButtonEdit, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE).add(jButtonRemove, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jButtonDown, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE).add(jButtonUp, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)))).addContainerGap()));
        // Add, Edit and Remove get one common width; Up and Down stay at a fixed preferred width
        // of 64.
        layout.linkSize(new Component[]{jButtonAdd, jButtonEdit, jButtonRemove}, GroupLayout.HORIZONTAL);
        // The 18-pixel gap sets Up and Down apart from Add, Edit and Remove in the button column.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(jLabel1).addPreferredGap(LayoutStyle.RELATED).add(jTextFieldName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(jLabel2).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE).add(layout.createSequentialGroup().add(jButtonAdd).addPreferredGap(LayoutStyle.RELATED).add(jButtonEdit).addPreferredGap(LayoutStyle.RELATED).add(jButtonRemove).add(18, 18, 18).add(jButtonUp).addPreferredGap(LayoutStyle.RELATED).add(jButtonDown))).addContainerGap()));
    }

    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        // showInputDialog returns null on Cancel, but an empty string when OK is pressed on an
        // empty box, so an empty event class can be added.
        String newValue = JOptionPane.showInputDialog("Add event class to channel:");
        // Cancel leaves the channel and the data object untouched.
        if (newValue == null) {
            return;
        }
        channel.addEventClass(newValue);
        modelChanged();
    }

    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {
        // Value and index are read from the same selection; the value is only used to detect
        // "nothing selected" and to prefill the dialog.
        String value = (String) jList1.getSelectedValue();
        int index = jList1.getSelectedIndex();
        if (value == null) {
            return;
        }
        // The dialog starts with the current value; Cancel again returns null.
        value = JOptionPane.showInputDialog("Edit event class:", value);
        if (value == null) {
            return;
        }
        // Replaces by position, so if two entries share a name only the selected one changes.
        channel.setEventClass(index, value);
        modelChanged();
    }

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        String value = (String) jList1.getSelectedValue();
        if (value == null) {
            return;
        }
        // Removal goes by value rather than by index, so with repeated names which entry is
        // removed is up to Channel.removeEventClass.
        channel.removeEventClass(value);
        modelChanged();
    }

    /**
     * Swaps the selected event class with its neighbour: -1 moves it up, 1 moves it down. Nothing
     * moves without a selection or past either end.
     */
    private void jButtonMoveActionPerformed(int step) {
        // The swapped array is handed back with setEventClass, so the new order reaches the
        // channel through its setter.
        String[] array = channel.getEventClass();
        int index = jList1.getSelectedIndex();
        // Guards no selection (index -1) and both ends; with three entries, index 2 and step 1
        // gives 3, which is not below the length of 3, so nothing moves.
        if (index < 0 || index + step < 0 || index + step >= array.length) {
            return;
        }
        // Swap through tmp: for [a, b, c] with index 1 and step -1 the result is [b, a, c].
        String tmp = array[index + step];
        array[index + step] = array[index];
        array[index] = tmp;
        channel.setEventClass(array);
        modelChanged();
    }

    /**
     * Shared by every list handler: the data object is told first, then the list is re-read so it
     * shows the model as it now stands.
     */
    private void modelChanged() {
        dObj.modelUpdatedFromUI();
        // setListData installs a new model, and JList clears the selection when its model changes,
        // so an entry has to be selected again before it can be moved again.
        jList1.setListData(channel.getEventClass());
    }

    @Override
    public void setValue(JComponent source, Object value) {
        // Only the name field is registered as a validatee, so any other source is ignored.
        if (source == jTextFieldName) {
            channel.setChannelName((String) value);
            // Name edits go straight to the data object rather than through modelChanged, since
            // the list does not need reloading.
            dObj.modelUpdatedFromUI();
        }
    }

    @Override
    public void documentChanged(JTextComponent comp, String value) {
        if (comp == jTextFieldName) {
            // Only a zero-length name is flagged; a name made of spaces passes.
            if (value.length() == 0) {
                // The id "name" is what getErrorComponent maps back to the name field.
                getSectionView().getErrorPanel().setError(new Error(Error.MISSING_VALUE_MESSAGE, "name", comp));
            } else {
                getSectionView().getErrorPanel().clearError();
            }
        }
    }

    @Override
    public void rollbackValue(JTextComponent source) {
        if (source == jTextFieldName) {
            // Discards the edit by showing the name stored in the channel again.
            jTextFieldName.setText(channel.getChannelName());
        }
    }

    @Override
    public void linkButtonPressed(Object context, String linkId) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public JComponent getErrorComponent(String errorId) {
        // Only "name" has a field; any other id yields null.
        if ("name".equals(errorId)) {
            return jTextFieldName;
        }
        return null;
    }
}
