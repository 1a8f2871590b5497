/*
 * Describes one subscription as four single string values: a component name, a channel name, a
 * handler name and a guard method. Each value is stored in the inherited BaseBean under its own
 * constant, and each has one getter and one setter that use that constant. dump prints the four
 * fields in a fixed order, each followed by its attributes, and dumpBeanNode puts a "Subscription"
 * header above that output.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Subscription extends BaseBean {
    /**
     * A static Vector shared across all Subscription instances and handed to BaseBean in every
     * constructor call; addComparator and removeComparator change it for each of them.
     */
    static Vector<BeanComparator> comparators = new Vector<>();
    private static final Version runtimeVersion =
            new Version(5, 0, 0);  // NOI18N

    public static final String COMPONENTNAME = "ComponentName";	// NOI18N
    public static final String CHANNELNAME = "ChannelName";	// NOI18N
    public static final String HANDLERNAME = "HandlerName";	// NOI18N
    public static final String GUARDMETHOD = "GuardMethod";	// NOI18N

    public Subscription() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public Subscription(int options) {
        super(comparators, runtimeVersion);
        // Four tables for the four createProperty calls below; the two counts must stay in step if
        // a field is added.
        initPropertyTables(4);
        // The first three fields are required Strings.
        this.createProperty("tns:componentName", // NOI18N
                COMPONENTNAME,
                Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
                String.class);
        this.createProperty("tns:channelName", // NOI18N
                CHANNELNAME,
                Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
                String.class);
        this.createProperty("tns:handlerName", // NOI18N
                HANDLERNAME,
                Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
                String.class);
        // guardMethod is optional, unlike the three names above.
        this.createProperty("tns:guardMethod", // NOI18N
                GUARDMETHOD,
                Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
                String.class);
        // options is forwarded to initialize, which does nothing with it here.
        this.initialize(options);
    }

    void initialize(int options) {

    }

    public void setComponentName(String value) {
        // Each setter replaces the one stored value, with no index involved.
        this.setValue(COMPONENTNAME, value);
    }

    public String getComponentName() {
        // The cast is to String because every field here is registered with String.class.
        return (String) this.getValue(COMPONENTNAME);
    }

    public void setChannelName(String value) {
        this.setValue(CHANNELNAME, value);
    }

    public String getChannelName() {
        return (String) this.getValue(CHANNELNAME);
    }

    public void setHandlerName(String value) {
        this.setValue(HANDLERNAME, value);
    }

    public String getHandlerName() {
        return (String) this.getValue(HANDLERNAME);
    }

    public void setGuardMethod(String value) {
        this.setValue(GUARDMETHOD, value);
    }

    public String getGuardMethod() {
        return (String) this.getValue(GUARDMETHOD);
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
        // o is reused for each of the four fields in turn.
        Object o;
        str.append(indent);
        str.append("ComponentName");	// NOI18N
        str.append(indent + "\t");	// NOI18N
        str.append("<");	// NOI18N
        o = this.getComponentName();
        // A null field prints as the literal "null", and others are trimmed only in this text.
        // With indent "\n  " and componentName " Pump ", this section reads "\n  ComponentName\n
        // \t<Pump>\n".
        str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        // The attribute index is 0 because each field holds a single value.
        this.dumpAttributes(COMPONENTNAME, 0, str, indent);

        str.append(indent);
        str.append("ChannelName");	// NOI18N
        str.append(indent + "\t");	// NOI18N
        str.append("<");	// NOI18N
        o = this.getChannelName();
        str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        // The remaining three fields repeat the same pattern, so output order follows these blocks
        // rather than the registration order.
        this.dumpAttributes(CHANNELNAME, 0, str, indent);

        str.append(indent);
        str.append("HandlerName");	// NOI18N
        str.append(indent + "\t");	// NOI18N
        str.append("<");	// NOI18N
        o = this.getHandlerName();
        str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes(HANDLERNAME, 0, str, indent);

        str.append(indent);
        str.append("GuardMethod");	// NOI18N
        str.append(indent + "\t");	// NOI18N
        str.append("<");	// NOI18N
        o = this.getGuardMethod();
        str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
        str.append(">\n");	// NOI18N
        this.dumpAttributes(GUARDMETHOD, 0, str, indent);
    }

    public String dumpBeanNode() {
        StringBuffer str = new StringBuffer();
        str.append("Subscription\n");	// NOI18N
        // The "\n  " indent starts each field heading on a new line two spaces in.
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
