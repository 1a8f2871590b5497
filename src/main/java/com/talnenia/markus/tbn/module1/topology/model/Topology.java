/*
 * Binds an XML document whose root element is "topology" to a bean tree with optional Nodes,
 * Groups and Links children, using the schema2beans runtime. Every constructor path first goes
 * through the int constructor, whose initOptions registers the root, the three properties and the
 * Nodes "number" attribute. The DOM constructor then runs initFromNode, which finds the root
 * element and hands it to createBean. The createGraph factories parse a file or stream into a DOM
 * and use that same path. Serialization writes the bean's XML text in chunks, and deserialization
 * reparses it.
 */
package com.talnenia.markus.tbn.module1.topology.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.AttrProp;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.w3c.dom.Document;

public class Topology extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Static, so one list is shared by all Topology instances; the same Vector goes to the base
	 * bean in the int constructor and again in readObject.
	 */
	static Vector<BeanComparator> comparators = new Vector<BeanComparator>();
	private static final org.netbeans.modules.schema2beans.Version runtimeVersion = new org.netbeans.modules.schema2beans.Version(5, 0, 0);
	/**
	 * These names are the keys used by setValue, getValue, createProperty and dump.
	 */
	static public final String NODES = "Nodes";
	static public final String GROUPS = "Groups";
	static public final String LINKS = "Links";

	public Topology()
	{
		// A null document makes initFromNode build a fresh empty "topology" root.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public Topology(org.w3c.dom.Node doc, int options)
	{
		// Property tables must be registered before initFromNode walks the DOM, so initOptions
		// runs first through this delegation.
		this(Common.NO_DEFAULT_VALUES);
		try
		{
			this.initFromNode(doc, options);
		}
		catch(org.netbeans.modules.schema2beans.Schema2BeansException e)
		{
			// Wrapped unchecked so the constructor declares no checked exception.
			throw new RuntimeException(e);
		}
	}

	protected void initFromNode(org.w3c.dom.Node doc, int options) throws org.netbeans.modules.schema2beans.Schema2BeansException
	{

		// Only a missing document gets a new root; a non-null document is used as given.
		if(doc == null)
		{
			doc = org.netbeans.modules.schema2beans.GraphManager.createRootElementNode("topology");
			if(doc == null)
			{
				throw new org.netbeans.modules.schema2beans.Schema2BeansException(org.netbeans.modules.schema2beans.Common.getMessage("CantCreateDOMRoot_msg", "topology"));
			}
		}
		// A DOM whose root has another name fails here, and the message names the document's first
		// child instead.
		org.w3c.dom.Node element = org.netbeans.modules.schema2beans.GraphManager.getElementNode("topology", doc);
		if(element == null)
		{
			throw new org.netbeans.modules.schema2beans.Schema2BeansException(org.netbeans.modules.schema2beans.Common.getMessage("DocRootNotInDOMGraph_msg", "topology", doc.getFirstChild().getNodeName()));
		}
		// The document is attached to the graph manager before createBean, so the beans built from
		// it are bound to this DOM.
		graphManager.setXmlDocument(doc);

		// Entry point of the createBean() recursion
		this.createBean(element, this.graphManager());

		this.initialize(options);
	}

	public Topology(int options)
	{
		// Root bean Topology defined in this document (Topology)
		super(comparators, runtimeVersion);
		this.initOptions(options);
	}

	protected void initOptions(int options)
	{
		this.graphManager = new org.netbeans.modules.schema2beans.GraphManager(this);
		this.createRoot("topology", "Topology", Common.TYPE_1 | Common.TYPE_BEAN, com.talnenia.markus.tbn.module1.topology.model.Topology.class);
		// Sized for the three properties created below.
		this.initPropertyTables(3);
		this.createProperty("nodes", NODES, Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY, com.talnenia.markus.tbn.module1.topology.model.Nodes.class);
		// The "number" attribute belongs to the Nodes property, not to the root element.
		this.createAttribute(NODES, "number", "Number", AttrProp.CDATA | AttrProp.IMPLIED, null, null);
		this.createProperty("groups", GROUPS, Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY, com.talnenia.markus.tbn.module1.topology.model.Groups.class);
		this.createProperty("links", LINKS, Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY, com.talnenia.markus.tbn.module1.topology.model.Links.class);


		this.initialize(options);
	}

	// Called once the properties have been created.
	void initialize(int options)
	{
	}

	// Setting the Nodes property.
	public void setNodes(Nodes value)
	{
		this.setValue(NODES, value);
	}

	// Getting the Nodes property
	public Nodes getNodes()
	{
		return (Nodes)this.getValue(NODES);
	}

	// Setting the Groups property.
	public void setGroups(Groups value)
	{
		this.setValue(GROUPS, value);
	}

	// Getting the Groups property
	public Groups getGroups()
	{
		return (Groups)this.getValue(GROUPS);
	}

	// Setting the Links property.
	public void setLinks(Links value)
	{
		this.setValue(LINKS, value);
	}

	// Getting the Links property
	public Links getLinks()
	{
		return (Links)this.getValue(LINKS);
	}

	// Create a new bean using the default constructor.
	// This can be used to change the DOM graph before setting the value.
	public Nodes newNodes()
	{
		return new Nodes();
	}

	// Create a new bean using the default constructor.
	// This can be used to change the DOM graph before setting the value.
	public Groups newGroups()
	{
		return new Groups();
	}

	// Create a new bean using the default constructor.
	// This can be used to change the DOM graph before setting the value.
	public Links newLinks()
	{
		return new Links();
	}

	/*
	 * Adds a comparator to the list used to select a bean depending on the schema
	 * in use. Must be called before creating a bean used to parse a XML instance
	 */
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	/**
	 * Removes a comparator
	 */
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Create a Topology graph from a DOM.
	 * @param doc A org.w3c.dom.Node.
	 * @return A new Topology object.
	 */
	public static Topology createGraph(org.w3c.dom.Node doc)
	{
		// Uses the same options value as the stream and file paths.
		return new Topology(doc, Common.NO_DEFAULT_VALUES);
	}

	/**
	 * Create a Topology graph from a file, parsed in non-validating mode.
	 * @param f A File, interpreted as a filename.
	 * @return A new Topology object.
	 * @throws IOException Can't use the file.
	 */
	public static Topology createGraph(File f) throws IOException
	{
		// Prints the path to standard output on every call.
		System.out.println("File: "+f);
		// A missing file throws here, before the try, so there is nothing to close.
		InputStream in = new FileInputStream(f);
		try

		{
			return createGraph(in, false);
		}
		finally
		{
			// Closes the file even when parsing fails; parse errors reach the caller as
			// RuntimeException from the stream overload.
			in.close();
		}
	}

	/**
	 * Create a Topology graph from a stream, parsed in non-validating mode.
	 * @param in An InputStream.
	 * @return A new Topology object.
	 */
	public static Topology createGraph(InputStream in)
	{
		return createGraph(in, false);
	}

	/**
	 * Create a Topology graph from a stream.
	 * @param in An InputStream.
	 * @param validate False if the parsing is done in non-validating
	 * mode, and the caller is sure that the DOM tree is valid.
	 * @return A new Topology object.
	 */
	public static Topology createGraph(InputStream in, boolean validate)
	{
		try
		{
			Document doc =org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		}
		catch (Exception t)
		{
			// The original exception goes in as a message argument, not as the cause of the
			// RuntimeException.
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t));
		}
	}

	/**
	 * Create a Topology rooted graph.
	 */
	public static Topology createGraph()
	{
		return new Topology();
	}

	// No validation is performed
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}

	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
	{
		out.defaultWriteObject();
		// The XML text is split into pieces of at most this many characters, each written with
		// writeUTF, which takes at most 3 bytes a character and 65535 bytes a piece.
		final int MAX_SIZE = 65535 / 3;
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		this.write(baos);
		String xml = baos.toString("UTF-8");
		// Example: 50000 characters gives 2 full pieces of 21845 and a leftover of 6310, so the
		// count written below is 3.
		int numStrings = xml.length()/MAX_SIZE;
		int leftover = xml.length() % MAX_SIZE;
		// The count includes the final partial piece only when there is a leftover.
		out.writeInt(numStrings+(0 == leftover? 0 : 1));
		// The piece size is written so readObject can size its buffer.
		out.writeInt(MAX_SIZE);
		int offset = 0;
		String s;
		for(int i = 0; i < numStrings; i++)
		{
			// The XML is written as UTF-8, and readObject turns the text back into UTF-8 bytes.
			s = xml.substring(offset, offset + MAX_SIZE);
			out.writeUTF(s);
			offset += MAX_SIZE;
		}
		if(leftover > 0)
		{
			out.writeUTF(xml.substring(offset));
		}
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
	{
		try
		{
			in.defaultReadObject();
			// Default deserialization runs no constructor, so this supplies the shared comparators
			// and version again.
			this.init(comparators, runtimeVersion);
			int numStrings = in.readInt();
			int max_size = in.readInt();
			// Capacity is an upper bound, for example 3 × 21845 = 65535 for three pieces.
			StringBuffer sb = new StringBuffer(numStrings*max_size);
			for(int i = 0; i < numStrings; i++)
			{
				sb.append(in.readUTF());
			}
			java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
			Document doc =org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(bais, false);
			// Same order as the DOM constructor: register the property tables, then build the
			// beans from the reparsed document.
			this.initOptions(2);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		}
		catch(org.netbeans.modules.schema2beans.Schema2BeansException e)
		{
			throw new RuntimeException(e);
		}
	}

	public void _setSchemaLocation(String loc)
	{
		// The first call declares both xmlns:xsi and xsi:schemaLocation; later calls only update
		// the value.
		if(this.beanProp().getAttrProp("xsi:schemaLocation", true)==null)
		{
			this.createAttribute("xmlns:xsi", "xmlns:xsi",
								 AttrProp.CDATA | AttrProp.IMPLIED,
								 null,
								 "http://www.w3.org/2001/XMLSchema-instance");
			this.setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			this.createAttribute("xsi:schemaLocation", "xsi:schemaLocation",
								 AttrProp.CDATA | AttrProp.IMPLIED,
								 null,
								 loc);
		}
		this.setAttributeValue("xsi:schemaLocation", loc);

	}

	public String _getSchemaLocation()
	{
		// Even this getter adds the attributes when they are missing, giving schemaLocation a null
		// default, so reading changes the root element.
		if(this.beanProp().getAttrProp("xsi:schemaLocation", true)==null)
		{
			this.createAttribute("xmlns:xsi", "xmlns:xsi",
								 AttrProp.CDATA | AttrProp.IMPLIED,
								 null,
								 "http://www.w3.org/2001/XMLSchema-instance");
			this.setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			this.createAttribute("xsi:schemaLocation", "xsi:schemaLocation",
								 AttrProp.CDATA | AttrProp.IMPLIED,
								 null,
								 null);
		}
		return this.getAttributeValue("xsi:schemaLocation");

	}

	@Override
	public void dump(StringBuffer str, String indent)
	{
		org.netbeans.modules.schema2beans.BaseBean n;
		// Each property name is written at the given indent. Its child dump goes one tab deeper,
		// or a tab and "null" if it is unset, followed by that property's attributes.
		str.append(indent);
		str.append(NODES);
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getNodes();
		if(n != null)
		{
			n.dump(str, indent + "\t");
		}
		else
		{
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(NODES, 0, str, indent);

		str.append(indent);
		str.append(GROUPS);
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getGroups();
		if(n != null)
		{
			n.dump(str, indent + "\t");
		}
		else
		{
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(GROUPS, 0, str, indent);

		str.append(indent);
		str.append(LINKS);
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getLinks();
		if(n != null)
		{
			n.dump(str, indent + "\t");
		}
		else
		{
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(LINKS, 0, str, indent);

	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("Topology\n");
		// The indent starts with a newline, so each property name begins a new line under the
		// "Topology" header.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
