/*
 * Models one group of a topology as a schema2beans bean whose only property is an indexed list of
 * Participant beans. Each Participant entry carries a nodeId attribute. The constructor registers
 * the property and its attribute with BaseBean. Every accessor then goes through BaseBean's value
 * methods under the PARTICIPANT name, and dump and dumpBeanNode render the list as indented text.
 */
package com.talnenia.markus.tbn.module1.topology.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.AttrProp;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Group extends BaseBean
{
	/**
	 * Static, so one list is shared by every Group instance and handed to BaseBean at
	 * construction; a comparator added through addComparator affects all groups.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String PARTICIPANT = "Participant";	// NOI18N

	public Group() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Group(int options)
	{
		super(comparators, runtimeVersion);
		// Properties (see root bean for index constants)
		initPropertyTables(1);
		this.createProperty("participant", 
			PARTICIPANT, 
			Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY, Participant.class);
		// nodeId is declared here on the Participant entries of this list, because Participant
		// declares no properties of its own.
		this.createAttribute(PARTICIPANT, "nodeId", "NodeId", 
					AttrProp.CDATA | AttrProp.REQUIRED, null, null);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setParticipant(int index, Participant value) {
		this.setValue(PARTICIPANT, index, value);
	}

	//
	public Participant getParticipant(int index) {
		return (Participant)this.getValue(PARTICIPANT, index);
	}

	// Return the number of properties
	public int sizeParticipant() {
		return this.size(PARTICIPANT);
	}

	// This attribute is an array, possibly empty
	public void setParticipant(Participant[] value) {
		// Replaces the whole participant list in one call, whereas the indexed setter changes a
		// single entry.
		this.setValue(PARTICIPANT, value);
	}

	//
	public Participant[] getParticipant() {
		return (Participant[])this.getValues(PARTICIPANT);
	}

	// Add a new element returning its index in the list
	public int addParticipant(com.talnenia.markus.tbn.module1.topology.model.Participant value) {
		int positionOfNewItem = this.addValue(PARTICIPANT, value);
		return positionOfNewItem;
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeParticipant(com.talnenia.markus.tbn.module1.topology.model.Participant value) {
		return this.removeValue(PARTICIPANT, value);
	}

	public Participant newParticipant() {
		return new Participant();
	}


	//
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}


	// No validation rules are defined for this bean
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}

	//
	// Dump the content of this bean into the given buffer
	//
	@Override
	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		// For two participants and the indent "\n  " from dumpBeanNode, this writes "\n
		// Participant[2]". Then each entry writes "\n  \t#0:", followed by the child's own dump or
		// "\n  \tnull", and then that entry's attributes.
		str.append("Participant["+this.sizeParticipant()+"]");	// NOI18N
		for(int i=0; i<this.sizeParticipant(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getParticipant(i);
			if(n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(PARTICIPANT, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Group\n");
		// The class name goes first on its own line, so the result reads "Group" followed by the
		// indented list produced by dump.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
