/*
 * Holds a repeating list of Binding beans under the tns:binding element. The indexed getter and
 * setter, the array forms, add, remove and size all go to the BaseBean value list stored under
 * BINDING. The dump method prints the entry count, then each entry's own dump nested one tab
 * deeper, followed by that entry's attributes.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Generated Bean for Bindings
 */
public class Bindings extends BaseBean {

	/**
	 * Static and shared by every Bindings instance; it is passed to the BaseBean constructor.
	 */
	static Vector<BeanComparator> comparators = new Vector<>();
	private static final Version runtimeVersion = new Version(5, 0, 0);

    public static final String BINDING = "Binding";	// NOI18N

    public Bindings() {
	this(Common.USE_DEFAULT_VALUES);
    }

    public Bindings(int options)
    {
	super(comparators, runtimeVersion);
	this.initPropertyTables(1);
	// Using Binding.class as the type makes each entry a nested bean rather than a string.
	this.createProperty("tns:binding", 
			    BINDING, 
			    Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY, 
			    Binding.class);
	this.initialize(options);
    }
    
    void initialize(int options) {
    }

    /**
     * Getting the repeating property Binding
     *
     * @param index index in the array
     * @return the value of the property at index position
     */
    public Binding getBinding(int index) {
	return (Binding) this.getValue(BINDING, index);
    }

    /**
     * Getting the repeating property Binding.
     *
     * @return the value of the property
     */
    public Binding[] getBinding() {
        return (Binding[]) this.getValues(BINDING);
    }

    /**
     * Returns the number of Binding in the bean
     */
    public int sizeBinding() {
	    return this.size(BINDING);
    } 

    public void setBinding(int index, Binding value) {
    this.setValue(BINDING, index, value);
    }

    /**
     *
     * @param value Binding property
     */
    public void setBinding(Binding[] value) {
    this.setValue(BINDING, value);
    }

    public int addBinding(Binding value) {
	// Returns the position the base bean assigned to the new entry.
	int positionOfNewItem = this.addValue(BINDING, value);
	return positionOfNewItem;
    }

    /**
     * Remove an instance of the Binding, recognized by its value
     */
    public int removeBinding(Binding value) {
	return this.removeValue(BINDING, value);
    }

    /**
     * Creates a detached Binding that is not part of this list until it is passed to addBinding or
     * a setter.
     */
    public Binding newBinding() {
	return new Binding();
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
		// Prints a header such as Binding[2]. Then, for each index, it prints a #i: label,
		// followed by either the entry's dump at indent plus a tab or the text null, and then that
		// entry's attributes.
		BaseBean n;
		str.append(indent);
		str.append("Binding[" + this.sizeBinding()+"]");	// NOI18N
		for(int i=0; i<this.sizeBinding(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getBinding(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes("Binding", i, str, indent);	// NOI18N

		}
	}

/**
 * Passes "\n  " as the indent, so the list header starts two spaces in, below the Bindings
 * heading.
 */
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Bindings\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
	}

}
