/*
 * Holds an ordered list of Factory child beans under the tns:factory element. The constructor
 * registers that single property, and every accessor reads or writes the list through the
 * inherited BaseBean value store under the FACTORY name. dump walks the list to build an indented
 * text tree.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Schema2Beans bean for the Factories group: a list of Factory beans.
 */
public class Factories extends BaseBean {
    /**
     * Shared by every Factories instance and handed to the base class; the static add and remove
     * methods change it for all instances.
     */
    static Vector<BeanComparator> comparators = new Vector<BeanComparator>();
    private static final Version runtimeVersion = new Version(5, 0, 0);

    /**
     * Must equal the bean name given to createProperty in the constructor, since every accessor
     * looks the list up by it.
     */
    static public final String FACTORY = "Factory";

    public Factories() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Factories(int options) {
        super(comparators, runtimeVersion);
        this.initPropertyTables(1);
        this.createProperty("tns:factory", "Factory", 
        Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY, Factory.class);
        this.initialize(options);
    }

    void initialize(int options) {
    }

    /**
     * Setter for factory
     */
    public void setFactory(int index, Factory value) {
        this.setValue(FACTORY, index, value);
    }

    /**
     * Getter for factory
     */
    public Factory getFactory(int index) {
        return (Factory)this.getValue(FACTORY, index);
    }

    /**
     * Return the number of factory
     */
    public int sizeFactory() {
        return this.size(FACTORY);
    }

    /**
     * Setter for factory
     */
    public void setFactory(Factory[] value) {
        this.setValue(FACTORY, value);
    }

    /**
     * Getter for factory
     */
    public Factory[] getFactory() {
        return (Factory[])this.getValues(FACTORY);
    }

    /**
     * Add a Factory.
     * 
     */
    public int addFactory(Factory value) {
        // Returns the index that addValue reports for the appended entry.
        int positionOfNewItem = this.addValue(FACTORY, value);
        return positionOfNewItem;
    }

    /**
     * Remove a Factory.
     * 
     */
    public int removeFactory(Factory value) {
        return this.removeValue(FACTORY, value);
    }

    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public Factory newFactory() {
        // The returned bean is detached; it joins this list only after addFactory or a setter.
        return new Factory();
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
        BaseBean n;
        str.append(indent);
        // Prints the entry count, then for each index its number and the nested dump, or the text
        // null for an empty slot, followed by the attributes stored for that index.
        str.append(FACTORY+"["+this.sizeFactory()+"]");	// NOI18N
        for(int i=0; i<this.sizeFactory(); i++)
        {
        str.append(indent+"\t");
        str.append("#"+i+":");
        n = (BaseBean) getFactory(i);
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(FACTORY, i, str, indent);
        }
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Factories\n");	// NOI18N
        // The class name goes on the first line; entries follow on new lines indented by two
        // spaces.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
