/*
 * Holds an ordered list of Component child beans under the tns:component element, each entry also
 * carrying X and Y attributes read from nbm:x and nbm:y. The constructor registers that one
 * property and its two attributes, and every accessor then reads or writes the list through the
 * inherited BaseBean value store under the COMPONENT name. dump walks the list to build an
 * indented text tree for inspection.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.AttrProp;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Schema2Beans bean for the Components group: a list of Component beans,
 * each carrying the nbm:x and nbm:y attributes.
 */
public class Components extends BaseBean {
    /**
     * Shared by every Components instance and handed to the base class; addComparator and
     * removeComparator change it for all instances at once.
     */
    static Vector<BeanComparator> comparators = new Vector<BeanComparator>();
    private static final Version runtimeVersion = new Version(5, 0, 0);

    /**
     * Key used by every accessor below; it must equal the bean name given to createProperty in the
     * constructor, or lookups find no property.
     */
    static public final String COMPONENT = "Component";

    public Components() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Components(int options) {
        super(comparators, runtimeVersion);
        this.initPropertyTables(1);
        // The property is created before the two createAttribute calls because they name it as the
        // owner of the nbm:x and nbm:y attributes.
        this.createProperty("tns:component", "Component", 
        Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY, Component.class);
        this.createAttribute("Component", "nbm:x", "X", 
                        AttrProp.CDATA | AttrProp.IMPLIED, null, null);
        this.createAttribute("Component", "nbm:y", "Y", 
                        AttrProp.CDATA | AttrProp.IMPLIED, null, null);
        this.initialize(options);
    }

    void initialize(int options) {
    }

    /**
     * Setter for component
     */
    public void setComponent(int index, Component value) {
        this.setValue(COMPONENT, index, value);
    }

    /**
     * Getter for component
     */
    public Component getComponent(int index) {
        return (Component)this.getValue(COMPONENT, index);
    }

    /**
     * Return the number of component
     */
    public int sizeComponent() {
        return this.size(COMPONENT);
    }

    /**
     * Setter for component
     */
    public void setComponent(Component[] value) {
        this.setValue(COMPONENT, value);
    }

    /**
     * Getter for component
     */
    public Component[] getComponent() {
        return (Component[])this.getValues(COMPONENT);
    }

    /**
     * Add a Component.
     * 
     */
    public int addComponent(Component value) {
        // Returns the index that addValue reports for the appended entry.
        int positionOfNewItem = this.addValue(COMPONENT, value);
        return positionOfNewItem;
    }

    /**
     * Remove a Component.
     * 
     */
    public int removeComponent(Component value) {
        return this.removeValue(COMPONENT, value);
    }

    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public Component newComponent() {
        // The returned bean is detached; it joins this list only after addComponent or a setter.
        return new Component();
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
        // Prints the entry count, then for each index its number, the nested dump or the text
        // null, and that entry's X and Y attributes.
        str.append(COMPONENT+"["+this.sizeComponent()+"]");	// NOI18N
        for(int i=0; i<this.sizeComponent(); i++)
        {
        str.append(indent+"\t");
        str.append("#"+i+":");
        n = (BaseBean) getComponent(i);
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(COMPONENT, i, str, indent);
        }
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Components\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
