/*
 * Holds two string values, a factory name and a component class, read from the tns:factoryName and
 * tns:componentClass elements. The constructor registers both properties, and each getter and
 * setter reads or writes its value through the inherited BaseBean store under the matching name
 * constant. dump prints both values as an indented text block.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Schema2Beans bean for the Factory group: a factory name and the
 * component class it creates.
 */
public class Factory extends BaseBean {
    /**
     * Shared by every Factory instance and handed to the base class; addComparator and
     * removeComparator change it for all instances.
     */
    static Vector<BeanComparator> comparators = new Vector<BeanComparator>();
    private static final Version runtimeVersion = new Version(5, 0, 0);
    /**
     * Each constant must equal the bean name passed to createProperty in the constructor for its
     * accessors to find the value.
     */
    static public final String FACTORYNAME = "FactoryName";
    static public final String COMPONENTCLASS = "ComponentClass";

    public Factory() {
        this(Common.USE_DEFAULT_VALUES);
    }

    /**
     * Constructor
     * 
     */
    public Factory(int options) {
        super(comparators, runtimeVersion);
        // Table size of two matches the two createProperty calls that follow.
        this.initPropertyTables(2);
        this.createProperty("tns:factoryName", "FactoryName", 
        Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, String.class);
        this.createProperty("tns:componentClass", "ComponentClass", 
        Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, String.class);
        this.initialize(options);
    }

    void initialize(int options) {
    }

    /**
     * Setter for factoryName
     */
    public void setFactoryName(String value) {
        this.setValue(FACTORYNAME, value);
    }

    /**
     * Getter for factoryName
     */
    public String getFactoryName() {
        // Returns null when the element was absent; dump prints that case as the text null.
        return (String)this.getValue(Factory.FACTORYNAME);
    }
    /**
     * Setter for componentClass
     */
    public void setComponentClass(String value) {
        this.setValue(COMPONENTCLASS, value);
    }

    /**
     * Getter for componentClass
     */
    public String getComponentClass() {
        return (String)this.getValue(Factory.COMPONENTCLASS);
    }

    static public void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    static public void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    // No constraints are checked for this bean.
    public void validate() throws ValidateException {
    }


    @Override
    public void dump(StringBuffer str, String indent){
        Object o;
        str.append(indent);
        str.append("FactoryName");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getFactoryName();
        // Values are trimmed before printing, so surrounding whitespace from the XML text does not
        // show in the dump.
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes("FactoryName", 0, str, indent);	// NOI18N

        str.append(indent);
        str.append("ComponentClass");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getComponentClass();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        // Attributes are dumped at index 0 because each property holds a single value.
        this.dumpAttributes("ComponentClass", 0, str, indent);	// NOI18N
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Factory\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
