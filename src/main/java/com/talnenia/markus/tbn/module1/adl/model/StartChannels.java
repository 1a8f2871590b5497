/*
 * Holds an ordered list of channel-name strings as a schema2beans bean, with one repeated property
 * that is registered in the constructor. Callers read or change the list by index, as a whole
 * array, by appending or by removing a value. Every accessor passes the CHANNELNAME constant to
 * the inherited BaseBean storage, so that constant must match the name given to createProperty.
 * dump and dumpBeanNode render the list as indented text.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StartChannels extends BaseBean {
    /**
     * One Vector is shared by every StartChannels instance and handed to each one's BaseBean
     * constructor, so addComparator and removeComparator affect all instances at once.
     */
    static Vector<BeanComparator> comparators = new Vector<>();
    private static final Version runtimeVersion =
            new Version(5, 0, 0);  // NOI18N

    public static final String CHANNELNAME = "ChannelName";	// NOI18N

    public StartChannels() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public StartChannels(int options) {
        super(comparators, runtimeVersion);
        // Sizes the property tables for exactly one property, matching the single createProperty
        // call below.
        initPropertyTables(1);
        // Registers the XML element name, the bean property name used by every accessor, an option
        // value for the library and the element type String.
        this.createProperty("tns:channelName", // NOI18N
                CHANNELNAME,
                Common.TYPE_0_N | Common.TYPE_STRING | Common.TYPE_KEY,
                String.class);
        // The options argument reaches only initialize, which does nothing with it here.
        this.initialize(options);
    }

    void initialize(int options) {

    }

    public void setChannelName(int index, String value) {
        this.setValue(CHANNELNAME, index, value);
    }

    public String getChannelName(int index) {
        return (String) this.getValue(CHANNELNAME, index);
    }

    // Return the number of properties
    public int sizeChannelName() {
        return this.size(CHANNELNAME);
    }

    public void setChannelName(String[] value) {
        this.setValue(CHANNELNAME, value);
    }

    public String[] getChannelName() {
        // The cast to String[] relies on the property having been registered with String.class.
        return (String[]) this.getValues(CHANNELNAME);
    }

    // Add a new element returning its index in the list
    public int addChannelName(String value) {
        int positionOfNewItem = this.addValue(CHANNELNAME, value);
        return positionOfNewItem;
    }

    // Remove an element using its reference
    // Returns the index the element had in the list
    public int removeChannelName(String value) {
        return this.removeValue(CHANNELNAME, value);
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
        str.append("ChannelName[" + this.sizeChannelName() + "]");	// NOI18N
        // sizeChannelName is called again on every pass, so the count is re-read each iteration.
        for (int i = 0; i < this.sizeChannelName(); i++) {
            str.append(indent + "\t");
            str.append("#" + i + ":");
            str.append(indent + "\t");
            str.append("<");
            o = this.getChannelName(i);
            // Trimming affects only this text, not the stored value. With indent "\n  " and
            // entries "a" and "b", the output begins "\n  ChannelName[2]\n  \t#0:\n  \t<a>\n".
            str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
            str.append(">\n");
            this.dumpAttributes(CHANNELNAME, i, str, indent);
        }
    }

    public String dumpBeanNode() {
        StringBuffer str = new StringBuffer();
        str.append("StartChannels\n");
        // The "\n  " indent starts each dumped line on a new line two spaces in, below the
        // class-name header.
        this.dump(str, "\n  ");
        return str.toString();
    }
}
