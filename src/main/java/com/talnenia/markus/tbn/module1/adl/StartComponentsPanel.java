/*
 * Shows the start list of a StartComponents model as a list of names and edits it with Add, Edit,
 * Remove, Up and Down buttons. Each button handler that changes something follows the same order:
 * it changes the model, then calls the data object's modelUpdatedFromUI, then reloads the whole
 * list from the model. After every change the list therefore shows the model's current order. No
 * text component is registered with addValidatee, so the base class's value, document and rollback
 * hooks are left empty here.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.StartComponents;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

/**
 * A SectionInnerPanel to display and edit StartComponents entries.
 */
public class StartComponentsPanel extends SectionInnerPanel {

    /**
     * The model bean whose component names this panel edits; every button handler reads from it
     * and writes to it directly.
     */
    private StartComponents components;
    /**
     * Data object told about each model change made through the buttons, always after the model
     * has been updated.
     */
    private ADLDataObject dObj;
    private JButton jButtonAdd;
    private JButton jButtonDown;
    private JButton jButtonEdit;
    private JButton jButtonRemove;
    private JButton jButtonUp;
    private JList jList1;
    private JScrollPane jScrollPane1;

    public StartComponentsPanel(SectionView view, ADLDataObject dObj, StartComponents components) {
        super(view);
        this.dObj = dObj;
        this.components = components;
        initComponents();
        // Replaces the placeholder items set in initComponents with the model's names; without
        // this the list would show the five placeholder strings.
        jList1.setListData(components.getComponentName());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jList1 = new JList();
        jButtonAdd = new JButton();
        jButtonEdit = new JButton();
        jButtonRemove = new JButton();
        jButtonUp = new JButton();
        jButtonDown = new JButton();

        // Placeholder model only; the constructor swaps it for the real names right after this
        // method returns.
        jList1.setModel(new javax.swing.AbstractListModel() {

            String[] strings = {"Item 1", "Item 2", "Item 3", "Item 4", "Item 5"};

            public int getSize() {
                return strings.length;
            }

            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        jScrollPane1.setViewportView(jList1);

        jButtonAdd.setText(NbBundle.getMessage(StartComponentsPanel.class, "StartComponentsPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonEdit.setText(NbBundle.getMessage(StartComponentsPanel.class, "StartComponentsPanel.jButtonEdit.text")); // NOI18N
        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });

        jButtonRemove.setText(NbBundle.getMessage(StartComponentsPanel.class, "StartComponentsPanel.jButtonRemove.text")); // NOI18N
        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        jButtonUp.setText(NbBundle.getMessage(StartComponentsPanel.class, "StartComponentsPanel.jButtonUp.text")); // NOI18N
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });

        jButtonDown.setText(NbBundle.getMessage(StartComponentsPanel.class, "StartComponentsPanel.jButtonDown.text")); // NOI18N
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the list takes all spare width and the buttons sit in one column beside it.
        // Up and Down are fixed at 64 wide, and the next line gives Add, Edit and Remove one
        // shared width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap().add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(layout.createParallelGroup(GroupLayout.LEADING, false).add(jButtonAdd, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE).add(jButtonEdit, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE).add(jButtonRemove, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jButtonDown, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE).add(jButtonUp, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        layout.linkSize(new Component[]{jButtonAdd, jButtonEdit, jButtonRemove}, GroupLayout.HORIZONTAL);

        // Vertically the list fills the height and the buttons stack from the top, with an
        // 18-pixel gap separating Up and Down from the three editing buttons.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(GroupLayout.LEADING).add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 205, Short.MAX_VALUE).add(layout.createSequentialGroup().add(jButtonAdd).addPreferredGap(LayoutStyle.RELATED).add(jButtonEdit).addPreferredGap(LayoutStyle.RELATED).add(jButtonRemove).add(18, 18, 18).add(jButtonUp).addPreferredGap(LayoutStyle.RELATED).add(jButtonDown))).addContainerGap()));
    }

    /**
     * Adds a name typed by the user to the model, then notifies the data object and reloads the
     * list.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        String newValue = JOptionPane.showInputDialog("Add component name to start list:");
        // dialog was cancelled
        if (newValue == null) {
            return;
        }
        // An OK on an empty field returns an empty string rather than null, so an empty name
        // passes the check above and is added like any other.
        components.addComponentName(newValue);
        dObj.modelUpdatedFromUI();
        jList1.setListData(components.getComponentName());
    }

    /**
     * Replaces the selected name, at the selected index, with text from a dialog prefilled with
     * the current name.
     */
    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {
        String value = (String) jList1.getSelectedValue();
        int index = jList1.getSelectedIndex();
        // Null means no row is selected (index is then -1), so nothing is changed and no dialog
        // opens.
        if (value == null) {
            return;
        }
        value = JOptionPane.showInputDialog("Edit component name:", value);
        // dialog was cancelled
        if (value == null) {
            return;
        }
        // The index comes from the selection read before the dialog opened, so it still points at
        // the row that was prefilled.
        components.setComponentName(index, value);
        dObj.modelUpdatedFromUI();
        jList1.setListData(components.getComponentName());
    }

    /**
     * Removes the selected name from the model, matching it by its value rather than by its index.
     */
    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
        String value = (String) jList1.getSelectedValue();
        if (value == null) {
            return;
        }
        components.removeComponentName(value);
        dObj.modelUpdatedFromUI();
        jList1.setListData(components.getComponentName());
    }

    /**
     * Moves the selected name one place toward the top by swapping it with its predecessor in the
     * array read from the model, then writing the whole array back.
     */
    private void jButtonUpActionPerformed(java.awt.event.ActionEvent evt) {
        String[] array = components.getComponentName();
        int index = jList1.getSelectedIndex();
        // Rejects both no selection (-1) and the first row (0), which has no predecessor. For [a,
        // b, c] with index 2, the swap below gives [a, c, b].
        if (index < 1) {
            return;
        }
        String tmp = array[index - 1];
        array[index - 1] = array[index];
        array[index] = tmp;
        // The swapped array is written back as a whole so the model takes on the new order.
        components.setComponentName(array);
        dObj.modelUpdatedFromUI();
        jList1.setListData(components.getComponentName());
    }

    /**
     * Moves the selected name one place toward the bottom, mirroring the Up handler.
     */
    private void jButtonDownActionPerformed(java.awt.event.ActionEvent evt) {
        String[] array = components.getComponentName();
        int index = jList1.getSelectedIndex();
        // Rejects no selection and the last row: with three names, index 2 fails because 2 >= 2.
        // With an empty array the bound is -1 and the selection is -1, so the first test already
        // returns.
        if (index < 0 || index >= (array.length - 1)) {
            return;
        }
        String tmp = array[index + 1];
        array[index + 1] = array[index];
        array[index] = tmp;
        components.setComponentName(array);
        dObj.modelUpdatedFromUI();
        jList1.setListData(components.getComponentName());
    }

    /**
     * The list is edited only through the buttons and no component is registered with
     * addValidatee, so this hook and the next two have no body.
     */
    @Override
    public void setValue(JComponent source, Object value) {
    }

    @Override
    public void documentChanged(JTextComponent comp, String value) {
    }

    @Override
    public void rollbackValue(JTextComponent source) {
    }

    @Override
    public void linkButtonPressed(Object context, String linkId) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * No error id is mapped to a component in this panel; every id yields null.
     */
    @Override
    public JComponent getErrorComponent(String errorId) {
        return null;
    }
}
