/*
 * Holds one component definition as three single-valued strings: factory name, component name and
 * init file. They are kept in the schema2beans property table under tns: element names. Setters
 * and getters pass through setValue and getValue with the matching constant. The dump method
 * writes each value on its own indented line, and dumpBeanNode uses that output under a Component
 * heading.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Generated Bean for Component
 */
public class Component extends BaseBean {

	/**
	 * Static and shared by every Component instance; addComparator and removeComparator change it
	 * for all of them.
	 */
	static Vector<BeanComparator> comparators = new Vector<>();
	private static final Version runtimeVersion = new Version(5, 0, 0);

    public static final String FACTORYNAME = "FactoryName";	// NOI18N
    public static final String COMPONENTNAME = "ComponentName";	// NOI18N
    public static final String INITFILE = "InitFile";	// NOI18N

    public Component() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Component(int options)
    {
	super(comparators, runtimeVersion);
	// Sizes the property table for three properties before the three createProperty calls register
	// them; initialize ignores the options it is given.
	this.initPropertyTables(3);
	this.createProperty("tns:factoryName", 
			    FACTORYNAME, 
			    Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			    java.lang.String.class);
	this.createProperty("tns:componentName", 
			    COMPONENTNAME, 
			    Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			    java.lang.String.class);
	// Optional, unlike the factory and component names.
	this.createProperty("tns:initFile", 
			    INITFILE, 
			    Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			    java.lang.String.class);
	this.initialize(options);
    }
    
    void initialize(int options) {
    }

    public void setFactoryName(String value) {
    this.setValue(FACTORYNAME, value);
    }

    /**
     * @return the value
     */
    public String getFactoryName() {
	return (String) this.getValue(FACTORYNAME);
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

    public void setInitFile(String value) {
    this.setValue(INITFILE, value);
    }

    /**
     * @return the value
     */
    public String getInitFile() {
	return (String) this.getValue(INITFILE);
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
		// Prints each property in the order factory name, component name, init file. Each one
		// appears as its name, then its trimmed value in angle brackets on the next indented line.
		// With indent "\n  " and no factory name, the first block is "\n  FactoryName\n
		// \t<null>\n".
		Object o;
		str.append(indent);
		str.append("FactoryName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getFactoryName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N
		this.dumpAttributes("FactoryName", 0, str, indent);	// NOI18N

		str.append(indent);
		str.append("ComponentName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getComponentName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N
		this.dumpAttributes("ComponentName", 0, str, indent);	// NOI18N

		str.append(indent);
		str.append("InitFile");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getInitFile();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N
		this.dumpAttributes("InitFile", 0, str, indent);	// NOI18N

	}

/**
 * Passes "\n  " as the indent, so every property line starts two spaces in, below the Component
 * heading.
 */
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Component\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
	}

}
