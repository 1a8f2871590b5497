/*
 * Represents one member of a group as a schema2beans bean with no properties of its own. Its
 * nodeId attribute is declared by Group on its list entries. dump writes nothing, so dumpBeanNode
 * returns only "Participant" followed by a newline.
 */
package com.talnenia.markus.tbn.module1.topology.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Participant extends BaseBean
{
	/**
	 * Static and shared by every Participant instance; it is passed to BaseBean when each one is
	 * constructed.
	 */
	static Vector comparators = new Vector();
	private static final Version runtimeVersion = new Version(5, 0, 0);

	public Participant() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Participant(int options)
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
		str.append("Participant\n");
		// dump appends nothing here, so the returned string is exactly the header line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
