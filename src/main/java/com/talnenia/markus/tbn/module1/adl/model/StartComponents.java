/*
 * Keeps an ordered list of component-name strings in one repeated schema2beans property. Callers
 * work with it by index, as a whole String array, by appending, or by removing a matching value.
 * All accessors go through BaseBean keyed by COMPONENTNAME, which has to equal the property name
 * registered in the constructor. dump prints the count followed by each name.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StartComponents extends BaseBean {
    /**
     * This static Vector is shared by all StartComponents beans and is passed to each BaseBean
     * constructor, so adding or removing a comparator applies class-wide.
     */
    static Vector<BeanComparator> comparators = new Vector<>();
    private static final Version runtimeVersion =
            new Version(5, 0, 0);  // NOI18N

    public static final String COMPONENTNAME = "ComponentName";	// NOI18N

    public StartComponents() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public StartComponents(int options) {
        super(comparators, runtimeVersion);
        // There is room for one property, which is the only one createProperty registers.
        initPropertyTables(1);
        // Links the element "tns:componentName" to the property COMPONENTNAME: one or more Strings.
        this.createProperty("tns:componentName", // NOI18N
                COMPONENTNAME,
                Common.TYPE_1_N | Common.TYPE_STRING | Common.TYPE_KEY,
                String.class);
        // initialize is empty, so options has no further effect after construction.
        this.initialize(options);
    }

    void initialize(int options) {

    }

    public void setComponentName(int index, String value) {
        this.setValue(COMPONENTNAME, index, value);
    }

    public String getComponentName(int index) {
        return (String) this.getValue(COMPONENTNAME, index);
    }

    // Return the number of properties
    public int sizeComponentName() {
        return this.size(COMPONENTNAME);
    }

    public void setComponentName(String[] value) {
        this.setValue(COMPONENTNAME, value);
    }

    public String[] getComponentName() {
        // Works as a String[] because the property type given to createProperty is String.
        return (String[]) this.getValues(COMPONENTNAME);
    }

    // Add a new element returning its index in the list
    public int addComponentName(String value) {
        int positionOfNewItem = this.addValue(COMPONENTNAME, value);
        return positionOfNewItem;
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeComponentName(String value) {
        return this.removeValue(COMPONENTNAME, value);
    }

    public static void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    public void validate() throws ValidateException {

    }

    //
    // Dump the content of this bean into the given buffer
    //
    @Override
	public void dump(StringBuffer str, String indent) {
        Object o;
        str.append(indent);
        str.append("ComponentName[" + this.sizeComponentName() + "]");	// NOI18N
        // The loop bound calls sizeComponentName on each iteration instead of caching it.
        for (int i = 0; i < this.sizeComponentName(); i++) {
            str.append(indent + "\t");
            str.append("#" + i + ":");
            str.append(indent + "\t");
            str.append("<");
            o = this.getComponentName(i);
            // A null entry prints as "null", and others print trimmed. For example, " x " at index
            // 0 shows as "<x>" under "#0:".
            str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
            str.append(">\n");
            // Attributes are dumped per entry using that entry's index i.
            this.dumpAttributes(COMPONENTNAME, i, str, indent);
        }
    }

    public String dumpBeanNode() {
        StringBuffer str = new StringBuffer();
        str.append("StartComponents\n");
        this.dump(str, "\n  ");
        return str.toString();
    }
}
