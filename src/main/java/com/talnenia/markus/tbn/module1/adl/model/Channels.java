/*
 * Holds a repeating list of Channel beans under tns:channel and gives each entry two attributes,
 * nbm:x and nbm:y, exposed as X and Y. The accessors go to the BaseBean value list stored under
 * CHANNEL. The dump method prints the count, then each channel's nested dump, then that entry's
 * attributes.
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
 * Generated Bean for Channels
 */
public class Channels extends BaseBean {

	/**
	 * Static and shared by every Channels instance; it is passed to the BaseBean constructor.
	 */
	static Vector<BeanComparator> comparators = new Vector<>();
	private static final Version runtimeVersion = new Version(5, 0, 0);

    public static final String CHANNEL = "Channel";	// NOI18N

    public Channels() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Channels(int options)
    {
	super(comparators, runtimeVersion);
	this.initPropertyTables(1);
	this.createProperty("tns:channel", 
			    CHANNEL, 
			    Common.TYPE_1_N | Common.TYPE_BEAN | Common.TYPE_KEY, 
			    Channel.class);
		// Attaches the X and Y attributes to the Channel property, so each list entry carries its
		// own pair, which dump prints per index through dumpAttributes.
		createAttribute(CHANNEL, "nbm:x", "X", 
						AttrProp.CDATA | AttrProp.IMPLIED, 
						null, null);
		createAttribute(CHANNEL, "nbm:y", "Y", 
						AttrProp.CDATA | AttrProp.IMPLIED, 
						null, null);
	this.initialize(options);
    }
    
    void initialize(int options) {
    }

    /**
     * Getting the repeating property Channel
     *
     * @param index index in the array
     * @return the value of the property at index position
     */
    public Channel getChannel(int index) {
	return (Channel) this.getValue(CHANNEL, index);
    }

    /**
     * Getting the repeating property Channel.
     *
     * @return the value of the property
     */
    public Channel[] getChannel() {
        return (Channel[]) this.getValues(CHANNEL);
    }

    /**
     * Returns the number of Channel in the bean
     */
    public int sizeChannel() {
	    return this.size(CHANNEL);
    } 

    public void setChannel(int index, Channel value) {
    this.setValue(CHANNEL, index, value);
    }

    /**
     *
     * @param value Channel property
     */
    public void setChannel(Channel[] value) {
    this.setValue(CHANNEL, value);
    }

    public int addChannel(Channel value) {
	// Returns the position the base bean assigned to the new channel.
	int positionOfNewItem = this.addValue(CHANNEL, value);
	return positionOfNewItem;
    }

    /**
     * Remove an instance of the Channel, recognized by its value
     */
    public int removeChannel(Channel value) {
	return this.removeValue(CHANNEL, value);
    }

    /**
     * Creates a detached Channel that is not part of this list until it is passed to addChannel or
     * a setter.
     */
    public Channel newChannel() {
	return new Channel();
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
		// Prints a header such as Channel[3]. Then, for each index, it prints a #i: label and
		// either the channel's nested dump or the text null, followed by that entry's X and Y
		// attributes.
		BaseBean n;
		str.append(indent);
		str.append("Channel[" + this.sizeChannel()+"]");	// NOI18N
		for(int i=0; i<this.sizeChannel(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getChannel(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes("Channel", i, str, indent);	// NOI18N

		}
	}

/**
 * Passes "\n  " as the indent, so the list header starts two spaces in, below the Channels
 * heading.
 */
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Channels\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
	}

}
