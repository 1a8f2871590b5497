/*
 * Holds the list of network nodes in a topology as a schema2beans bean with one indexed property
 * of Node beans. Each entry carries id, ip and port attributes. The design view reads "id" from
 * each Node for its labels. Entries are added, read, replaced and removed through BaseBean's value
 * methods keyed by NODE, and dump lists the count followed by each entry with its attributes.
 */
package com.talnenia.markus.tbn.module1.topology.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.AttrProp;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Nodes extends BaseBean
{
	/**
	 * Static and shared by all Nodes instances; it is passed to BaseBean in every constructor
	 * call.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String NODE = "Node";	// NOI18N

	public Nodes() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Nodes(int options)
	{
		super(comparators, runtimeVersion);
		// Properties (see root bean for index constants)
		initPropertyTables(1);
		this.createProperty("node", 
			NODE, 
			Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY, Node.class);
		// id, ip and port are declared on the Node entries here, since Node itself declares no
		// properties.
		this.createAttribute(NODE, "id", "Id", 
					AttrProp.CDATA | AttrProp.REQUIRED, null, null);
		this.createAttribute(NODE, "ip", "Ip", 
					AttrProp.CDATA | AttrProp.REQUIRED, null, null);
		this.createAttribute(NODE, "port", "Port", 
					AttrProp.CDATA | AttrProp.REQUIRED, null, null);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setNode(int index, Node value) {
		this.setValue(NODE, index, value);
	}

	//
	public Node getNode(int index) {
		return (Node)this.getValue(NODE, index);
	}

	// Return the number of properties
	public int sizeNode() {
		return this.size(NODE);
	}

	// This attribute is an array, possibly empty
	public void setNode(Node[] value) {
		this.setValue(NODE, value);
	}

	//
	public Node[] getNode() {
		// The design view iterates this array to build one tree entry and one panel per node; an
		// empty list gives an empty "Nodes" container.
		return (Node[])this.getValues(NODE);
	}

	// Add a new element returning its index in the list
	public int addNode(com.talnenia.markus.tbn.module1.topology.model.Node value) {
		int positionOfNewItem = this.addValue(NODE, value);
		return positionOfNewItem;
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeNode(com.talnenia.markus.tbn.module1.topology.model.Node value) {
		return this.removeValue(NODE, value);
	}

	/**
	 * Creates a detached Node; it becomes part of the list only after addNode or a setter.
	 */
	public Node newNode() {
		return new Node();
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
		str.append("Node["+this.sizeNode()+"]");	// NOI18N
		// With two nodes and indent "\n  " this writes "\n  Node[2]", then "\n  \t#0:" and "\n
		// \t#1:", each followed by that entry's attributes, since Node's own dump is empty.
		for(int i=0; i<this.sizeNode(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getNode(i);
			if(n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(NODE, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Nodes\n");
		// Puts "Nodes" on its own line before the indented listing.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
