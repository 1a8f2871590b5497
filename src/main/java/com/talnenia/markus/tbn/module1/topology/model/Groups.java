/*
 * Holds the collection of groups in a topology as a schema2beans bean with one indexed property of
 * Group beans. Each Group entry carries a "number" attribute. Group objects are created, read,
 * replaced and removed through BaseBean's value methods keyed by the GROUP name. dump writes a
 * count header and then each group's own dump in turn, so a single dumpBeanNode call prints the
 * nested participants as well.
 */
package com.talnenia.markus.tbn.module1.topology.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.AttrProp;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Class Groups wraps the list of Group elements.
 */
public class Groups extends BaseBean
{
	/**
	 * Static and shared by every Groups instance; it is passed to BaseBean when each instance is
	 * built.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String GROUP = "Group";	// NOI18N

	public Groups() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Groups(int options)
	{
		super(comparators, runtimeVersion);
		// Properties (see root bean for index constants)
		initPropertyTables(1);
		this.createProperty("group", 
			GROUP, 
			Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY, Group.class);
		// "number" is an attribute of each Group entry in this list rather than a property
		// declared inside Group.
		this.createAttribute(GROUP, "number", "Number", 
					AttrProp.CDATA | AttrProp.REQUIRED, null, null);
		this.initialize(options);
         
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setGroup(int index, Group value) {
		this.setValue(GROUP, index, value);
	}

	//
	public Group getGroup(int index) {
		return (Group)this.getValue(GROUP, index);
	}

	// Return the number of properties
	public int sizeGroup() {
		return this.size(GROUP);
	}

	// This attribute is an array, possibly empty
	public void setGroup(Group[] value) {
		// Sets all groups at once; the indexed overload replaces only the entry at the given
		// position.
		this.setValue(GROUP, value);
	}

	//
	public Group[] getGroup() {
		return (Group[])this.getValues(GROUP);
	}

	// Add a new element returning its index in the list
	public int addGroup(com.talnenia.markus.tbn.module1.topology.model.Group value) {
		int positionOfNewItem = this.addValue(GROUP, value);
		return positionOfNewItem;
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeGroup(com.talnenia.markus.tbn.module1.topology.model.Group value) {
		return this.removeValue(GROUP, value);
	}

	/**
	 * Returns a fresh, empty Group that is not yet in the list; call addGroup to insert it.
	 */
	public Group newGroup() {
		return new Group();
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
		str.append("Group["+this.sizeGroup()+"]");	// NOI18N
		// Each non-null group dumps its participants with one more tab of indent, so a Groups dump
		// nests two levels deep.
		for(int i=0; i<this.sizeGroup(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getGroup(i);
			if(n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(GROUP, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Groups\n");
		// Output starts with "Groups" and a newline, followed by the indented text from dump.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
