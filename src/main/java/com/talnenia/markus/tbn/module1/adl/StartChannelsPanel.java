/*
 * Shows the start list of a StartChannels model as a list of channel names and edits it with Add,
 * Edit, Remove, Up and Down buttons, as StartComponentsPanel does for component names. Each change
 * goes to the model first, then the data object is told through modelUpdatedFromUI, then the list
 * is reloaded from the model.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.StartChannels;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

/**
 * Has no text fields, unlike ChannelPanel, so every edit goes through the list buttons.
 */
public class StartChannelsPanel extends SectionInnerPanel {

    /**
     * Every button handler changes this model directly; the panel never edits a copy.
     */
    private StartChannels channels;
    private ADLDataObject dObj;
    private JButton jButtonAdd;
    private JButton jButtonDown;
    private JButton jButtonEdit;
    private JButton jButtonRemove;
    private JButton jButtonUp;
    /**
     * Shows the array last read from getChannelName; its indexes match the model only until the
     * next change, which is why every edit reloads it.
     */
    private JList jList1;
    private JScrollPane jScrollPane1;

    public StartChannelsPanel(SectionView view, ADLDataObject dObj, StartChannels channels) {
        super(view);
        this.dObj = dObj;
        this.channels = channels;
        initComponents();
        // The initial fill; later, modelChanged replaces the list contents as a whole.
        jList1.setListData(channels.getChannelName());
    }

    /**
     * Builds the list and buttons, takes button texts from the bundle, and sends Up and Down to
     * one handler with a step of -1 or 1.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        jButtonAdd = new JButton();
        jButtonEdit = new JButton();
        jButtonRemove = new JButton();
        jButtonUp = new JButton();
        jButtonDown = new JButton();

        jScrollPane1.setViewportView(jList1);

        jButtonAdd.setText(NbBundle.getMessage(StartChannelsPanel.class, "StartChannelsPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonEdit.setText(NbBundle.getMessage(StartChannelsPanel.class, "StartChannelsPanel.jButtonEdit.text")); // NOI18N
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });

        jButtonRemove.setText(NbBundle.getMessage(StartChannelsPanel.class, "StartChannelsPanel.jButtonRemove.text")); // NOI18N
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        jButtonUp.setText(NbBundle.getMessage(StartChannelsPanel.class, "StartChannelsPanel.jButtonUp.text")); // NOI18N
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A step of -1 moves the selected name toward index 0.
                jButtonMoveActionPerformed(-1);
            }
        });

        jButtonDown.setText(NbBundle.getMessage(StartChannelsPanel.class, "StartChannelsPanel.jButtonDown.text")); // NOI18N
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // A step of 1 moves the selected name toward the end.
                jButtonMoveActionPerformed(1);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The list takes the width, with a preferred width of 562, beside a non-resizable button
        // column.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(jButtonAdd, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE).add(jButtonEdit, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE).add(jButtonRemove, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jButtonDown, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE).add(jButtonUp, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        // Add, Edit and Remove share one width; Up and Down stay at a fixed 64.
        layout.linkSize(new Component[]{jButtonAdd, jButtonEdit, jButtonRemove}, GroupLayout.HORIZONTAL);
        // An 18-pixel gap sets Up and Down apart from the other three buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE).add(layout.createSequentialGroup().add(jButtonAdd).addPreferredGap(LayoutStyle.RELATED).add(jButtonEdit).addPreferredGap(LayoutStyle.RELATED).add(jButtonRemove).add(18, 18, 18).add(jButtonUp).addPreferredGap(LayoutStyle.RELATED).add(jButtonDown))).addContainerGap()));
    }

    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancel gives null, but OK on an empty box gives an empty string, which is added.
        String newValue = JOptionPane.showInputDialog("Add channel name to start list:");
        // Cancel leaves the model and the data object untouched.
        if (newValue == null) {
            return;
        }
        channels.addChannelName(newValue);
        modelChanged();
    }

    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {
        String value = (String) jList1.getSelectedValue();
        // Value and index come from the same selection; the value is only used to detect "nothing
        // selected" and to prefill the dialog.
        int index = jList1.getSelectedIndex();
        if (value == null) {
            return;
        }
        // The dialog starts with the current name; Cancel returns null.
        value = JOptionPane.showInputDialog("Edit channel name:", value);
        if (value == null) {
            return;
        }
        // Replaces by position, so with repeated names only the selected entry changes.
        channels.setChannelName(index, value);
        modelChanged();
    }

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        String value = (String) jList1.getSelectedValue();
        if (value == null) {
            return;
        }
        // Removal goes by value, so with repeated names which entry goes is up to
        // StartChannels.removeChannelName.
        channels.removeChannelName(value);
        modelChanged();
    }

    /**
     * Swaps the selected name with its neighbour: -1 moves it up, 1 moves it down. Nothing moves
     * without a selection or past either end.
     */
    private void jButtonMoveActionPerformed(int step) {
        // After the swap, the array is handed back through setChannelName so the new order reaches
        // the model.
        String[] array = channels.getChannelName();
        int index = jList1.getSelectedIndex();
        // With [x, y], index 0 and step -1 gives -1, so nothing moves; with index 0 and step 1 the
        // two names swap.
        if (index < 0 || index + step < 0 || index + step >= array.length) {
            return;
        }
        // Swap through tmp: for [a, b, c] with index 2 and step -1 the result is [a, c, b].
        String tmp = array[index + step];
        array[index + step] = array[index];
        array[index] = tmp;
        channels.setChannelName(array);
        modelChanged();
    }

    /**
     * Shared by every list handler: the data object is told first, then the list is re-read from
     * the model.
     */
    private void modelChanged() {
        dObj.modelUpdatedFromUI();
        // A new list model clears the JList selection, so a name must be selected again before it
        // can be moved again.
        jList1.setListData(channels.getChannelName());
    }

    /**
     * No field in this panel is registered with addValidatee, so there is nothing to write here.
     */
    @Override
    public void setValue(JComponent source, Object value) {
    }

    @Override
    public void linkButtonPressed(Object context, String linkId) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public JComponent getErrorComponent(String errorId) {
        // No error id maps to a component in this panel.
        return null;
    }
}
