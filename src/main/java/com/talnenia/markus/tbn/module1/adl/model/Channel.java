/*
 * Holds one channel: a single channel name and a repeating list of event class strings, both kept
 * under tns: element names in the schema2beans property table. The channel name uses the plain
 * value accessors. The event classes use the indexed, array, add, remove and size forms. The dump
 * method prints the name first, then the counted list of event classes.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Generated Bean for Channel
 */
public class Channel extends BaseBean {

	/**
	 * Static and shared by every Channel instance; addComparator and removeComparator change it
	 * for all of them.
	 */
	static Vector<BeanComparator> comparators = new Vector<>();
	private static final Version runtimeVersion = new Version(5, 0, 0);

    public static final String CHANNELNAME = "ChannelName";	// NOI18N
    public static final String EVENTCLASS = "EventClass";	// NOI18N

    public Channel() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Channel(int options)
    {
	super(comparators, runtimeVersion);
	this.initPropertyTables(2);
	this.createProperty("tns:channelName", 
			    CHANNELNAME, 
			    Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY, 
			    java.lang.String.class);
	// Optional and repeating, unlike the channel name; the accessors below treat this property
	// as a list.
	this.createProperty("tns:eventClass", 
			    EVENTCLASS, 
			    Common.TYPE_0_N | Common.TYPE_STRING | Common.TYPE_KEY, 
			    java.lang.String.class);
	this.initialize(options);
    }
    
    void initialize(int options) {
    }

    public void setChannelName(String value) {
    this.setValue(CHANNELNAME, value);
    }

    /**
     * @return the value
     */
    public String getChannelName() {
	return (String) this.getValue(CHANNELNAME);
    }

    /**
     * Getting the repeating property EventClass
     *
     * @param index index in the array
     * @return the value of the property at index position
     */
    public String getEventClass(int index) {
	// Reads one event class by its position in the list.
	return (String) this.getValue(EVENTCLASS, index);
    }

    /**
     * Getting the repeating property EventClass.
     *
     * @return the value of the property
     */
    public String[] getEventClass() {
        return (String[]) this.getValues(EVENTCLASS);
    }

    /**
     * Returns the number of EventClass in the bean
     */
    public int sizeEventClass() {
	    return this.size(EVENTCLASS);
    } 

    public void setEventClass(int index, String value) {
    this.setValue(EVENTCLASS, index, value);
    }

    /**
     *
     * @param value EventClass property
     */
    public void setEventClass(String[] value) {
    this.setValue(EVENTCLASS, value);
    }

    public int addEventClass(String value) {
	// Returns the index the base bean assigned to the added class name.
	int positionOfNewItem = this.addValue(EVENTCLASS, value);
	return positionOfNewItem;
    }

    /**
     * Remove an instance of the EventClass, recognized by its value
     */
    public int removeEventClass(String value) {
	return this.removeValue(EVENTCLASS, value);
    }

    public static void addComparator(BeanComparator c) {
	comparators.add(c);
    }

    public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
    }

	
    public void validate() throws ValidateException {
    }

	/**
	 * Dump the content of this bean into the given buffer
	 * @param str The output param
	 * @param indent String to be inserted at each new line (formatting)
	 */
	@Override
	public void dump(StringBuffer str, String indent){
		// The channel name block uses the same single-value format as the other beans. The event
		// classes follow as a counted header and one #i: entry per value. With indent "\n  " and
		// classes x and y, the list begins "\n  EventClass[2]\n  \t#0:\n  \t<x>\n".
		Object o;
		str.append(indent);
		str.append("ChannelName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getChannelName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");	// NOI18N
		this.dumpAttributes("ChannelName", 0, str, indent);	// NOI18N

		str.append(indent);
		str.append("EventClass[" + this.sizeEventClass()+"]");	// NOI18N
		for(int i=0; i<this.sizeEventClass(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent+"\t");	// NOI18N
			str.append("<");	// NOI18N
			o = this.getEventClass(i);
			str.append((o==null?"null":o.toString().trim()));
			str.append(">\n");	// NOI18N
			this.dumpAttributes("EventClass", i, str, indent);	// NOI18N
		}
	}

/**
 * Passes "\n  " as the indent, placing every line two spaces in, below the Channel heading.
 */
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Channel\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
	}

}
