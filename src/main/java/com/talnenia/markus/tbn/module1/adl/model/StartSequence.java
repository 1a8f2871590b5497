/*
 * Groups two child beans, a StartComponents list and a StartChannels list, under one schema2beans
 * node. Each child is stored as a single value under its property name and is read back with a
 * cast to its class. newStartComponents and newStartChannels only build empty, detached children,
 * which the caller must attach with the matching setter. dump descends into each child in turn, so
 * the text nests the children's own dumps.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class StartSequence extends BaseBean {
    /**
     * A Vector shared by every StartSequence and passed to each BaseBean constructor; the static
     * add and remove methods change it for all instances.
     */
    static Vector<BeanComparator> comparators = new Vector<>();
    private static final Version runtimeVersion =
            new Version(5, 0, 0);  // NOI18N

    public static final String STARTCOMPONENTS = "StartComponents";	// NOI18N
    public static final String STARTCHANNELS = "StartChannels";	// NOI18N

    public StartSequence() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public StartSequence(int options) {
        super(comparators, runtimeVersion);
        // Two property tables, one for each createProperty call that follows.
        initPropertyTables(2);
        // Registering StartComponents.class is what makes the cast in getStartComponents line up
        // with the stored value.
        this.createProperty("tns:startComponents", // NOI18N
                STARTCOMPONENTS,
                Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
                StartComponents.class);
        // StartChannels is registered the same way but is optional.
        this.createProperty("tns:startChannels", // NOI18N
                STARTCHANNELS,
                Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
                StartChannels.class);
        this.initialize(options);
    }

    void initialize(int options) {

    }

    public void setStartComponents(StartComponents value) {
        // Single-valued property, so the setter takes no index and replaces the current child.
        this.setValue(STARTCOMPONENTS, value);
    }

    public StartComponents getStartComponents() {
        return (StartComponents) this.getValue(STARTCOMPONENTS);
    }

    public void setStartChannels(StartChannels value) {
        this.setValue(STARTCHANNELS, value);
    }

    public StartChannels getStartChannels() {
        return (StartChannels) this.getValue(STARTCHANNELS);
    }

    public StartComponents newStartComponents() {
        // The new bean is not stored here; it becomes part of this sequence only after it is
        // passed to setStartComponents.
        return new StartComponents();
    }

    public StartChannels newStartChannels() {
        return new StartChannels();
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
        str.append("StartComponents");	// NOI18N
        // A child that was never set comes back as null and takes the else branch.
        n = this.getStartComponents();
        if (n != null) {
            // The child dump gets one extra tab, so its lines appear nested under the
            // "StartComponents" heading.
            n.dump(str, indent + "\t");	// NOI18N
        } else {
            // A missing child prints "null" on its own indented line instead of recursing.
            str.append(indent + "\tnull");	// NOI18N
        }
        // Index 0 is used because this property holds one value rather than a list.
        this.dumpAttributes(STARTCOMPONENTS, 0, str, indent);

        str.append(indent);
        str.append("StartChannels");	// NOI18N
        n = this.getStartChannels();
        if (n != null) {
            // StartChannels is handled exactly like StartComponents above, after it in the output.
            n.dump(str, indent + "\t");	// NOI18N
        } else {
            str.append(indent + "\tnull");	// NOI18N
        }
        this.dumpAttributes(STARTCHANNELS, 0, str, indent);
    }

    public String dumpBeanNode() {
        StringBuffer str = new StringBuffer();
        str.append("StartSequence\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
