/*
 * Holds an ordered, possibly empty list of Subscription beans under one repeated property. Entries
 * can be read or replaced by index, replaced as a whole array, appended with addSubscription, or
 * removed by reference. newSubscription creates a detached entry that still has to be added to the
 * list. dump prints the count and then each entry's own dump, one tab deeper.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Subscriptions extends BaseBean {
    /**
     * The Vector is shared by all Subscriptions objects and given to each BaseBean constructor, so
     * comparator changes apply to every instance.
     */
    static Vector<BeanComparator> comparators = new Vector<>();
    private static final Version runtimeVersion =
            new Version(5, 0, 0);  // NOI18N

    public static final String SUBSCRIPTION = "Subscription";	// NOI18N

    public Subscriptions() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Subscriptions(int options) {
        super(comparators, runtimeVersion);
        initPropertyTables(1);
        // Registering Subscription.class lets the getters cast stored entries to Subscription and
        // Subscription[].
        this.createProperty("tns:subscription", // NOI18N
                SUBSCRIPTION,
                Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
                Subscription.class);
        // initialize ignores options, so construction ends once the property is registered.
        this.initialize(options);
    }

    void initialize(int options) {

    }

    // This attribute is an array, possibly empty
    public void setSubscription(int index, Subscription value) {
        this.setValue(SUBSCRIPTION, index, value);
    }

    public Subscription getSubscription(int index) {
        return (Subscription) this.getValue(SUBSCRIPTION, index);
    }

    // Return the number of properties
    public int sizeSubscription() {
        return this.size(SUBSCRIPTION);
    }

    // This attribute is an array, possibly empty
    public void setSubscription(Subscription[] value) {
        this.setValue(SUBSCRIPTION, value);
    }

    public Subscription[] getSubscription() {
        return (Subscription[]) this.getValues(SUBSCRIPTION);
    }

    // Add a new element returning its index in the list
    public int addSubscription(Subscription value) {
        int positionOfNewItem = this.addValue(SUBSCRIPTION, value);
        return positionOfNewItem;
    }

    public Subscription newSubscription() {
        // The new bean is not placed in the list; pass it to addSubscription or setSubscription to
        // include it.
        return new Subscription();
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeSubscription(Subscription value) {
        return this.removeValue(SUBSCRIPTION, value);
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
        BaseBean n;
        str.append(indent);
        str.append("Subscription[" + this.sizeSubscription() + "]");	// NOI18N
        // The count is re-read through sizeSubscription on every pass of the loop.
        for (int i = 0; i < this.sizeSubscription(); i++) {
            str.append(indent + "\t");
            str.append("#" + i + ":");
            n = this.getSubscription(i);
            if (n != null) {
                // Each entry prints its own four fields beneath its "#i:" label, indented one
                // extra tab.
                n.dump(str, indent + "\t");	// NOI18N
            } else {
                // A null slot prints "null" instead of being dumped.
                str.append(indent + "\tnull");	// NOI18N
            }
            // Attributes for the entry are looked up with the same index i.
            this.dumpAttributes(SUBSCRIPTION, i, str, indent);
        }
    }

    public String dumpBeanNode() {
        StringBuffer str = new StringBuffer();
        str.append("Subscriptions\n");	// NOI18N
        // With the "\n  " indent, the output starts "Subscriptions\n", followed by "\n
        // Subscription[n]", where n is the entry count.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
