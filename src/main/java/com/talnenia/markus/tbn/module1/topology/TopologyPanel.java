/*
 * Edits what the Topology bean holds at its own level in a form inside the multiview design
 * section: the "number" attribute of its nodes element, and the "number" attribute of each group,
 * shown as one comma-separated list in group order. setValue writes a committed edit back and has
 * the data object write the model; rollbackValue reloads a field from the model.
 */
package com.talnenia.markus.tbn.module1.topology;

import com.talnenia.markus.tbn.module1.topology.model.Group;
import com.talnenia.markus.tbn.module1.topology.model.Topology;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.openide.util.NbBundle;

public class TopologyPanel extends SectionInnerPanel {

    Topology topology;
    TopologyDataObject dObj;

    public TopologyPanel(SectionView view, TopologyDataObject dObj, Topology topology) {
        super(view);
        this.dObj = dObj;
        this.topology = topology;
        initComponents();
        jTextFieldNodesNumber.setText(topology.getNodes().getAttributeValue("number"));
        addValidatee(jTextFieldNodesNumber);
        jTextFieldGroupsNumber.setText(getGroupNumbers());
        addValidatee(jTextFieldGroupsNumber);
    }

    private void initComponents() {

        jLabel1 = new JLabel();
        jTextFieldNodesNumber = new JTextField();
        jLabel2 = new JLabel();
        jTextFieldGroupsNumber = new JTextField();

        jLabel1.setText(NbBundle.getMessage(TopologyPanel.class, "TopologyPanel.jLabel1.text")); // NOI18N
        jLabel2.setText(NbBundle.getMessage(TopologyPanel.class, "TopologyPanel.jLabel2.text")); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldNodesNumber, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jLabel2, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .add(jTextFieldGroupsNumber, GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel1)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldNodesNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jLabel2)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jTextFieldGroupsNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(20, Short.MAX_VALUE))
        );
    }

    /**
     * The groups' numbers in group order, joined by ", "; empty when the topology has no groups.
     */
    private String getGroupNumbers() {
        StringBuilder numbers = new StringBuilder();
        if (topology.getGroups() != null) {
            for (Group group : topology.getGroups().getGroup()) {
                numbers.append(numbers.length() > 0 ? ", " : "").append(group.getAttributeValue("number"));
            }
        }
        return numbers.toString();
    }

    /**
     * Writes the nodes number, or the comma-separated group numbers to the groups in order; a
     * list with fewer entries than groups leaves the remaining groups unchanged.
     */
    public void setValue(JComponent source, Object value) {
        if (source == jTextFieldNodesNumber) {
            topology.getNodes().setAttributeValue("number", (String) value);
        } else if (source == jTextFieldGroupsNumber && topology.getGroups() != null) {
            Group[] groups = topology.getGroups().getGroup();
            String[] numbers = ((String) value).split(",");
            for (int i = 0; i < groups.length && i < numbers.length; i++) {
                groups[i].setAttributeValue("number", numbers[i].trim());
            }
        }
        dObj.modelUpdatedFromUI();
    }

    public void rollbackValue(JTextComponent source) {
        if (source == jTextFieldNodesNumber) {
            jTextFieldNodesNumber.setText(topology.getNodes().getAttributeValue("number"));
        } else if (source == jTextFieldGroupsNumber) {
            jTextFieldGroupsNumber.setText(getGroupNumbers());
        }
    }

    public void linkButtonPressed(Object ddBean, String ddProperty) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public JComponent getErrorComponent(String errorId) {
        return null;
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JTextField jTextFieldGroupsNumber;
    private JTextField jTextFieldNodesNumber;
}
