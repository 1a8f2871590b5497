/*
 * Holds the list of links in a topology as a schema2beans bean with one indexed property of Link
 * beans. Five attributes are declared on each entry: src_id, dst_id, latency, loss_rate and
 * undirected. TopologyToolBarMVElement reads these from each Link to build the link labels.
 * Entries are managed through BaseBean's value methods keyed by LINK, and dump prints the count
 * and each entry.
 */
package com.talnenia.markus.tbn.module1.topology.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.AttrProp;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Links extends BaseBean
{
	/**
	 * Shared by every Links instance; a comparator added here applies to all of them.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public static final String LINK = "Link";	// NOI18N

	public Links() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Links(int options)
	{
		super(comparators, runtimeVersion);
		// Properties (see root bean for index constants)
		initPropertyTables(1);
		this.createProperty("link", 
			LINK, 
			Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY, Link.class);
		// src_id and dst_id are required; latency, loss_rate and undirected are optional.
		this.createAttribute(LINK, "src_id", "SrcId", 
					AttrProp.CDATA | AttrProp.REQUIRED, null, null);
		this.createAttribute(LINK, "dst_id", "DstId", 
					AttrProp.CDATA | AttrProp.REQUIRED, null, null);
		this.createAttribute(LINK, "latency", "Latency", 
					AttrProp.CDATA | AttrProp.IMPLIED, null, null);
		this.createAttribute(LINK, "loss_rate", "LossRate", 
					AttrProp.CDATA | AttrProp.IMPLIED, null, null);
		// The design view treats a link as two-way only when this attribute equals "true".
		this.createAttribute(LINK, "undirected", "Undirected", 
					AttrProp.CDATA | AttrProp.IMPLIED, null, null);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is an array, possibly empty
	public void setLink(int index, Link value) {
		this.setValue(LINK, index, value);
	}

	//
	public Link getLink(int index) {
		return (Link)this.getValue(LINK, index);
	}

	// Return the number of properties
	public int sizeLink() {
		return this.size(LINK);
	}

	// This attribute is an array, possibly empty
	public void setLink(Link[] value) {
		// Replaces the whole link list at once; setLink(int, Link) changes a single entry.
		this.setValue(LINK, value);
	}

	//
	public Link[] getLink() {
		return (Link[])this.getValues(LINK);
	}

	// Add a new element returning its index in the list
	public int addLink(com.talnenia.markus.tbn.module1.topology.model.Link value) {
		int positionOfNewItem = this.addValue(LINK, value);
		return positionOfNewItem;
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeLink(com.talnenia.markus.tbn.module1.topology.model.Link value) {
		return this.removeValue(LINK, value);
	}

	/**
	 * Returns a new, detached Link; it joins the list only through addLink or a setter.
	 */
	public Link newLink() {
		return new Link();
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
		str.append("Link["+this.sizeLink()+"]");	// NOI18N
		// For one link and the indent "\n  ", this writes "\n  Link[1]" and "\n  \t#0:". Link's
		// own dump adds nothing, so each entry is followed only by its attributes.
		for(int i=0; i<this.sizeLink(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getLink(i);
			if(n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(LINK, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Links\n");
		// The result starts with "Links" on its own line, followed by the indented listing.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
