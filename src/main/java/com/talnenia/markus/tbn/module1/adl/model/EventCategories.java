/*
 * Holds an ordered list of EventCategory child beans under the tns:eventCategory element. The
 * constructor registers that single property, and every accessor reads or writes the list through
 * the inherited BaseBean value store under the EVENTCATEGORY name. dump walks the list to build an
 * indented text tree.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Schema2Beans bean for the EventCategories group: a list of EventCategory beans.
 */
public class EventCategories extends BaseBean {
    /**
     * Shared by every EventCategories instance and handed to the base class; the static add and
     * remove methods change it for all instances.
     */
    static Vector<BeanComparator> comparators = new Vector<BeanComparator>();
    private static final Version runtimeVersion = new Version(5, 0, 0);

    /**
     * Must equal the bean name given to createProperty in the constructor, since every accessor
     * looks the list up by it.
     */
    static public final String EVENTCATEGORY = "EventCategory";

    public EventCategories() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public EventCategories(int options) {
        super(comparators, runtimeVersion);
        this.initPropertyTables(1);
        // One property with no attributes, matching the table size of one set just above.
        this.createProperty("tns:eventCategory", "EventCategory", 
        Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY, EventCategory.class);
        this.initialize(options);
    }

    void initialize(int options) {
    }

    /**
     * Setter for eventCategory
     */
    public void setEventCategory(int index, EventCategory value) {
        this.setValue(EVENTCATEGORY, index, value);
    }

    /**
     * Getter for eventCategory
     */
    public EventCategory getEventCategory(int index) {
        return (EventCategory)this.getValue(EVENTCATEGORY, index);
    }

    /**
     * Return the number of eventCategory
     */
    public int sizeEventCategory() {
        return this.size(EVENTCATEGORY);
    }

    /**
     * Setter for eventCategory
     */
    public void setEventCategory(EventCategory[] value) {
        this.setValue(EVENTCATEGORY, value);
    }

    /**
     * Getter for eventCategory
     */
    public EventCategory[] getEventCategory() {
        return (EventCategory[])this.getValues(EVENTCATEGORY);
    }

    /**
     * Add a EventCategory.
     * 
     */
    public int addEventCategory(EventCategory value) {
        // Returns the index that addValue reports for the appended entry.
        int positionOfNewItem = this.addValue(EVENTCATEGORY, value);
        return positionOfNewItem;
    }

    /**
     * Remove a EventCategory.
     * 
     */
    public int removeEventCategory(EventCategory value) {
        return this.removeValue(EVENTCATEGORY, value);
    }

    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public EventCategory newEventCategory() {
        // The returned bean is detached; it joins this list only after addEventCategory or a
        // setter.
        return new EventCategory();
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
        // null when that slot is empty, followed by the attributes stored for that index.
        str.append(EVENTCATEGORY+"["+this.sizeEventCategory()+"]");	// NOI18N
        for(int i=0; i<this.sizeEventCategory(); i++)
        {
        str.append(indent+"\t");
        str.append("#"+i+":");
        n = (BaseBean) getEventCategory(i);
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(EVENTCATEGORY, i, str, indent);
        }
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("EventCategories\n");	// NOI18N
        // The class name goes on the first line; entries follow on new lines indented by two
        // spaces.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
