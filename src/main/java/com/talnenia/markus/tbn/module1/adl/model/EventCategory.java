/*
 * Holds two string values, a category name and a member event class, read from the
 * tns:categoryName and tns:memberEventClass elements. The constructor registers both properties,
 * and each getter and setter reads or writes its value through the inherited BaseBean store under
 * the matching name constant. dump prints both values as an indented text block.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Schema2Beans bean for the EventCategory group: a category name and
 * a member event class.
 */
public class EventCategory extends BaseBean {
    /**
     * Shared by every EventCategory instance and handed to the base class; addComparator and
     * removeComparator change it for all instances.
     */
    static Vector<BeanComparator> comparators = new Vector<BeanComparator>();
    private static final Version runtimeVersion = new Version(5, 0, 0);
    /**
     * Each constant must equal the bean name passed to createProperty in the constructor for its
     * accessors to find the value.
     */
    static public final String CATEGORYNAME = "CategoryName";
    static public final String MEMBEREVENTCLASS = "MemberEventClass";

    public EventCategory() {
        this(Common.USE_DEFAULT_VALUES);
    }

    /**
     * Constructor
     * 
     */
    public EventCategory(int options) {
        super(comparators, runtimeVersion);
        // Table size of two matches the two createProperty calls that follow.
        this.initPropertyTables(2);
        this.createProperty("tns:categoryName", "CategoryName", 
        Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, String.class);
        this.createProperty("tns:memberEventClass", "MemberEventClass", 
        Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, String.class);
        this.initialize(options);
    }

    void initialize(int options) {
    }

    /**
     * Setter for categoryName
     */
    public void setCategoryName(String value) {
        this.setValue(CATEGORYNAME, value);
    }

    /**
     * Getter for categoryName
     */
    public String getCategoryName() {
        // Returns null when the element was absent; dump prints that case as the text null.
        return (String)this.getValue(EventCategory.CATEGORYNAME);
    }
    /**
     * Setter for memberEventClass
     */
    public void setMemberEventClass(String value) {
        this.setValue(MEMBEREVENTCLASS, value);
    }

    /**
     * Getter for memberEventClass
     */
    public String getMemberEventClass() {
        return (String)this.getValue(EventCategory.MEMBEREVENTCLASS);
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
        str.append("CategoryName");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getCategoryName();
        // Values are trimmed before printing, so surrounding whitespace from the XML text does not
        // show in the dump.
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes("CategoryName", 0, str, indent);	// NOI18N

        str.append(indent);
        str.append("MemberEventClass");	// NOI18N
        str.append(indent+"\t");
        str.append("<");	// NOI18N
        o = this.getMemberEventClass();
        str.append((o==null?"null":o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        // Attributes are dumped at index 0 because each property holds a single value.
        this.dumpAttributes("MemberEventClass", 0, str, indent);	// NOI18N
    }

    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("EventCategory\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
