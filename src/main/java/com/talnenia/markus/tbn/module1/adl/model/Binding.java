/*
 * Holds one binding as three single-valued string properties: component name, event class and
 * channel name. They are stored in the schema2beans BaseBean property table under tns: element
 * names. Each setter and getter goes through setValue or getValue with the matching constant. The
 * dump method writes the three values as indented text, and dumpBeanNode wraps that output under a
 * Binding heading.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Generated Bean for Binding
 */
public class Binding extends BaseBean {

	/**
	 * Static, so it is shared by every Binding instance and handed to the BaseBean constructor;
	 * addComparator and removeComparator change it for all instances at once.
	 */
	static Vector<BeanComparator> comparators = new Vector<>();
	private static final Version runtimeVersion = new Version(5, 0, 0);

    public static final String COMPONENTNAME = "ComponentName";	// NOI18N
    public static final String EVENTCLASS = "EventClass";	// NOI18N
    public static final String CHANNELNAME = "ChannelName";	// NOI18N

    public Binding() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Binding(int options)
    {
	// Sizes the property table for three properties before the three createProperty calls register
	// them. The no-argument constructor passes 1 as options, and initialize ignores them.
	super(comparators, runtimeVersion);
	this.initPropertyTables(3);
	this.createProperty("tns:componentName", 
			    COMPONENTNAME, 
			    Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			    java.lang.String.class);
	this.createProperty("tns:eventClass", 
			    EVENTCLASS, 
			    Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			    java.lang.String.class);
	this.createProperty("tns:channelName", 
			    CHANNELNAME, 
			    Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			    java.lang.String.class);
	this.initialize(options);
    }
    
    void initialize(int options) {
    }

    public void setComponentName(String value) {
    this.setValue(COMPONENTNAME, value);
    }

    /**
     * @return the value
     */
    public String getComponentName() {
	return (String) this.getValue(COMPONENTNAME);
    }

    public void setEventClass(String value) {
    this.setValue(EVENTCLASS, value);
    }

    /**
     * @return the value
     */
    public String getEventClass() {
	return (String) this.getValue(EVENTCLASS);
    }

    public void setChannelName(String value) {
    this.setValue(CHANNELNAME, value);
    }

    /**
     * @return the value
     */
    public String getChannelName() {
	return (String) this.getValue(CHANNELNAME);
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

	
    public void validate() throws ValidateException {
    }

	/**
	 * Dump the content of this bean into the given buffer
	 * @param str The output param
	 * @param indent String to be inserted at each new line (formatting)
	 */
	@Override
	public void dump(StringBuffer str, String indent){
		// Each property prints as its name, then on a new indented line its trimmed value in angle
		// brackets, with a null value shown as the word null. With indent "\n  " and component
		// name "a", the first block is "\n  ComponentName\n  \t<a>\n".
		Object o;
		str.append(indent);
		str.append("ComponentName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getComponentName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N
		this.dumpAttributes("ComponentName", 0, str, indent);	// NOI18N

		str.append(indent);
		str.append("EventClass");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getEventClass();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N
		this.dumpAttributes("EventClass", 0, str, indent);	// NOI18N

		str.append(indent);
		str.append("ChannelName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getChannelName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N
		this.dumpAttributes("ChannelName", 0, str, indent);	// NOI18N

	}

/**
 * Passes "\n  " as the indent, so every property line starts on a new line two spaces in, below
 * the Binding heading.
 */
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Binding\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
	}

}
