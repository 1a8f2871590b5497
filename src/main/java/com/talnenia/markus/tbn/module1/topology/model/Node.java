/*
 * Represents one network node of the topology as a schema2beans bean that declares no properties.
 * Its id, ip and port attributes are declared by Nodes on its list entries. Because dump is empty,
 * dumpBeanNode returns just "Node" and a newline.
 */
package com.talnenia.markus.tbn.module1.topology.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Node extends BaseBean
{
	/**
	 * Shared by every Node instance and handed to BaseBean on construction.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public Node() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Node(int options)
	{
		super(comparators, runtimeVersion);
		// Properties (see root bean for index constants)
		initPropertyTables(0);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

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
	// This bean has no properties to dump
	//
	@Override
	public void dump(StringBuffer str, String indent){
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Node\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
