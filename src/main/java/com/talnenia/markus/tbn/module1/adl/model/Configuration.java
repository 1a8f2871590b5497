/*
 * Builds and holds the root of the bean graph for an XML document whose root element is
 * tns:configuration, with seven child beans: Factories, Components, Channels, Bindings,
 * Subscriptions, EventCategories and StartSequence. The createGraph methods parse a file, stream
 * or DOM node; the Node constructor first registers the child properties through initOptions and
 * then fills them from the DOM through initFromNode, creating an empty root when no node is given.
 * Java serialization stores the whole graph as its XML text split into UTF chunks, and readObject
 * rebuilds the graph by parsing that text through the same two steps. The schema location
 * attribute is created on first use by its getter or setter.
 */
package com.talnenia.markus.tbn.module1.adl.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.AttrProp;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Schema2Beans root bean for the Configuration group.<br>
 * <br>
 * The root of the XML tree must be tns:configuration.
 */
public class Configuration extends BaseBean {
    /**
     * Shared by every Configuration instance and passed to the base class both at construction and
     * again in readObject.
     */
    static Vector<BeanComparator> comparators = new Vector<BeanComparator>();
    private static final Version runtimeVersion = new Version(5, 0, 0);
    /**
     * Each name must match the bean name used by the matching createProperty call in initOptions,
     * since getters and setters look properties up by it.
     */
    static public final String FACTORIES = "Factories";	// NOI18N
    static public final String COMPONENTS = "Components";	// NOI18N
    static public final String CHANNELS = "Channels";	// NOI18N
    static public final String BINDINGS = "Bindings";	// NOI18N
    static public final String SUBSCRIPTIONS = "Subscriptions";	// NOI18N
    static public final String EVENTCATEGORIES = "EventCategories";	// NOI18N
    static public final String STARTSEQUENCE = "StartSequence";	// NOI18N

    /**
     * A null node makes initFromNode create a fresh tns:configuration root, so this yields an
     * empty graph.
     */
    public Configuration() {
        this(null, Common.USE_DEFAULT_VALUES);
    }

    /**
     * Creates the bean graph from a DOM node; a new root element is
     * created when the node is null.
     */
    public Configuration(Node doc, int options) {
        // Property tables must exist before createBean fills them, so initOptions runs first; the
        // checked Schema2BeansException is rethrown unchecked so callers need no throws clause.
        this(Common.NO_DEFAULT_VALUES);
        try {
            this.initFromNode(doc, options);
        } catch (Schema2BeansException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Initialize a bean (and therefore a bean sub-graph) from a root Node.
     */
    protected void initFromNode(Node doc, int options) throws Schema2BeansException {
        // With no document, a new root element is created; if even that fails, construction stops
        // with an exception.
        if (doc == null) {
            doc = GraphManager.createRootElementNode("tns:configuration");	// NOI18N
            if (doc == null)
                throw new Schema2BeansException(
                    Common.getMessage(
                        "CantCreateDOMRoot_msg",	// NOI18N
                        "tns:configuration"));	// NOI18N
        }
        // The root element is looked up by name; a document rooted in any other element is
        // rejected, and the message reports the name of its first child.
        Node n = GraphManager.getElementNode("tns:configuration", doc);	// NOI18N
        if (n == null)
            throw new Schema2BeansException(
                Common.getMessage(
                    "DocRootNotInDOMGraph_msg", 	// NOI18N
                    "tns:configuration", 	// NOI18N
                    ((Node)doc.getFirstChild()).getNodeName()));	// NOI18N

        // Document version, make sure we create the graph from the document
        graphManager.setXmlDocument(doc);
        // Builds the child beans from the DOM under the root element, using the graph manager set
        // up in initOptions.
        this.createBean(n, this.graphManager());
        this.initialize(options);
    }

    /**
     * This constructor is used by the code generator to create a bean object.<br>
     * The GraphManager is constructed automatically.<br>
     */
    public Configuration(int options)
    {
        super(comparators, runtimeVersion);
        this.initOptions(options);
    }

    protected void initOptions(int options)
    {
        // The graph manager is created before createRoot, which registers this bean as the root of
        // that manager.
        this.graphManager = new GraphManager(this);
        this.createRoot("tns:configuration", "Configuration", 
        Common.TYPE_1 | Common.TYPE_BEAN, Configuration.class);
        // Table size of seven matches the seven createProperty calls that follow.
        this.initPropertyTables(7);
        this.createProperty("tns:factories", "Factories", 
        Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY, Factories.class);
        this.createProperty("tns:components", "Components", 
        Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY, Components.class);
        this.createProperty("tns:channels", "Channels", 
        Common.TYPE_1 | Common.TYPE_BEAN | Common.TYPE_KEY, Channels.class);
        this.createProperty("tns:bindings", "Bindings", 
        Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY, Bindings.class);
        this.createProperty("tns:subscriptions", "Subscriptions", 
        Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY, Subscriptions.class);
        this.createProperty("tns:eventCategories", "EventCategories", 
        Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY, EventCategories.class);
        this.createProperty("tns:startSequence", "StartSequence", 
        Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY, StartSequence.class);
        this.initialize(options);
    }

    void initialize(int options) {
        // Every graph gets the same default namespace here, whether it was parsed or created
        // empty.
        this.setDefaultNamespace("http://www.sics.se/adl");	// NOI18N
    }

    /**
     * Setter for Factories
     */
    public void setFactories(Factories value) {
        this.setValue(FACTORIES, value);
    }

    /**
     * Getter for Factories
     */
    public Factories getFactories() {
        // Returns null when the document has no such child; dump checks for that.
        return (Factories)this.getValue(Configuration.FACTORIES);
    }
    /**
     * Setter for Components
     */
    public void setComponents(Components value) {
        this.setValue(COMPONENTS, value);
    }

    /**
     * Getter for Components
     */
    public Components getComponents() {
        return (Components)this.getValue(Configuration.COMPONENTS);
    }
    /**
     * Setter for Channels
     */
    public void setChannels(Channels value) {
        this.setValue(CHANNELS, value);
    }

    /**
     * Getter for Channels
     */
    public Channels getChannels() {
        return (Channels)this.getValue(Configuration.CHANNELS);
    }
    // This attribute is optional
    /**
     * Setter for Bindings
     */
    public void setBindings(Bindings value) {
        // Bindings, Subscriptions, EventCategories and StartSequence are marked optional, so their
        // getters may return null.
        this.setValue(BINDINGS, value);
    }

    /**
     * Getter for Bindings
     */
    public Bindings getBindings() {
        return (Bindings)this.getValue(Configuration.BINDINGS);
    }
    // This attribute is optional
    /**
     * Setter for Subscriptions
     */
    public void setSubscriptions(Subscriptions value) {
        this.setValue(SUBSCRIPTIONS, value);
    }

    /**
     * Getter for Subscriptions
     */
    public Subscriptions getSubscriptions() {
        return (Subscriptions)this.getValue(Configuration.SUBSCRIPTIONS);
    }
    // This attribute is optional
    /**
     * Setter for EventCategories
     */
    public void setEventCategories(EventCategories value) {
        this.setValue(EVENTCATEGORIES, value);
    }

    /**
     * Getter for EventCategories
     */
    public EventCategories getEventCategories() {
        return (EventCategories)this.getValue(Configuration.EVENTCATEGORIES);
    }
    // This attribute is optional
    /**
     * Setter for StartSequence
     */
    public void setStartSequence(StartSequence value) {
        this.setValue(STARTSEQUENCE, value);
    }

    /**
     * Getter for StartSequence
     */
    public StartSequence getStartSequence() {
        return (StartSequence)this.getValue(Configuration.STARTSEQUENCE);
    }


    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public Factories newFactories() {
        // Each new... method returns a detached bean; it becomes part of the graph only after the
        // matching setter is called.
        return new Factories();
    }
    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public Components newComponents() {
        return new Components();
    }
    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public Channels newChannels() {
        return new Channels();
    }
    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public Bindings newBindings() {
        return new Bindings();
    }
    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public Subscriptions newSubscriptions() {
        return new Subscriptions();
    }
    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public EventCategories newEventCategories() {
        return new EventCategories();
    }
    /**
     * Create a new bean using it's default constructor.
     * This does not add it to any bean graph.
     */
    public StartSequence newStartSequence() {
        return new StartSequence();
    }


    static public void addComparator(BeanComparator c) {
        comparators.add(c);
    }

    static public void removeComparator(BeanComparator c) {
        comparators.remove(c);
    }

    // Special methods for creating Graph objects root by this bean
    /**
     * Create a graph from a root Node
     */
    static public Configuration createGraph(Node doc) {
        // Uses the same options value as the constructor called by readObject.
        return new Configuration(doc, Common.NO_DEFAULT_VALUES);
    }

    static public Configuration createGraph(File f)
        throws IOException {
        // The stream is closed in the finally block even when parsing throws.
        InputStream in = new FileInputStream(f);
        try {
            return createGraph(in, false);
        } finally {
            in.close();
        }
    }

    static public Configuration createGraph(InputStream in) {
        return createGraph(in, false);
    }

    static public Configuration createGraph(InputStream in, boolean validate) {
        try {
            // Any failure while parsing or building is wrapped in a RuntimeException carrying a
            // formatted message, so callers see no checked exception.
            Document doc = GraphManager.createXmlDocument(in, validate);
            return createGraph(doc);
        } catch (Exception t) {
            throw new RuntimeException(
                Common.getMessage("DOMGraphCreateFailed_msg", t));	// NOI18N
        }
    }

    /**
     * Equivalent to the no-argument constructor: an empty graph with a newly created root.
     */
    static public Configuration createGraph() {
        return new Configuration();
    }


    // No constraints are checked for this bean.
    public void validate() throws ValidateException {
    }

    // This method serializes the bean object.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Non-transient fields are written first; the bean graph itself is written below as XML
        // text, not as Java objects.
        out.defaultWriteObject();
        // The XML is written as a sequence of UTF chunks of bounded size: writeUTF takes at most 3
        // bytes a character and 65535 bytes a chunk
        int MAX_SIZE = 65535 / 3;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        this.write(baos);
        String xml = baos.toString("UTF-8");
        // Example: 50000 characters of XML gives 2 full chunks and a leftover of 6310, so a count
        // of 3 is written; 43690 characters gives a count of 2 and no tail chunk; an empty text
        // gives 0.
        int numStrings = xml.length()/MAX_SIZE;
        int leftover = xml.length() % MAX_SIZE;
        out.writeInt((0 == leftover) ? numStrings : numStrings+1);
        // The chunk size is written so readObject can size its buffer without knowing this
        // constant.
        out.writeInt(MAX_SIZE);

        int offset = 0;
        for (int i = 0; i < numStrings; ++i) {
            out.writeUTF(xml.substring(offset, offset + MAX_SIZE));
            offset += MAX_SIZE;
        }
        // The tail chunk holds whatever is left after the full chunks; it is skipped when the
        // length divides evenly.
        if (leftover > 0) {
            out.writeUTF(xml.substring(offset));
        }
    }

    // This method deserializes the bean object.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            in.defaultReadObject();
            // Default deserialization does not restore the base-class setup done by the
            // constructor, so it is redone here before rebuilding the graph.
            this.init(comparators, runtimeVersion); 

            // Reassemble the XML from the UTF chunks written by writeObject.
            int numStrings = in.readInt();
            int max_size = in.readInt();
            // Capacity is an upper bound, chunk count times chunk size; for 3 chunks that reserves
            // 65535 chars.
            StringBuffer sb = new StringBuffer(numStrings * max_size);
            for (int i = 0; i < numStrings; ++i) {
                sb.append(in.readUTF());
            }
            // Converts the text back to the UTF-8 bytes that writeObject read it from.
            ByteArrayInputStream bais = new ByteArrayInputStream(sb.toString().getBytes("UTF-8"));
            Document doc = GraphManager.createXmlDocument(bais, false);
            // Same order as the Node constructor: register properties, then build the beans from
            // the parsed document.
            this.initOptions(2);
            this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
        } catch (Schema2BeansException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Set the value of the following attribute:<br>
     * xsi:http://www.w3.org/2001/XMLSchema-instance.schemaLocation;<br>
     * if the attribute is missing, it will be created.
     */
    public void _setSchemaLocation(String location) {
    	
        // When xsi:schemaLocation is not yet declared, the xmlns:xsi attribute is created and set
        // first, then the schemaLocation attribute; later calls only set the value.
        if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {	// NOI18N
            this.createAttribute("xmlns:xsi", 
                "xmlns:xsi", 	// NOI18N
                AttrProp.CDATA | AttrProp.IMPLIED, 
                null,
                "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
            this.setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
            this.createAttribute("xsi:schemaLocation", 
                "xsi:schemaLocation", 	// NOI18N
                AttrProp.CDATA | AttrProp.IMPLIED, 
                null,
                location);
        }
        this.setAttributeValue("xsi:schemaLocation", location);	// NOI18N
    }

    /**
     * Get the value of the following attribute:<br>
     * xsi:http://www.w3.org/2001/XMLSchema-instance.schemaLocation;<br>
     * if the attribute is missing, it will be created.
     */
    public String _getSchemaLocation() {
        // Creates the same two attributes as the setter when they are missing, but with no default
        // for the location.
        if (beanProp().getAttrProp("xsi:schemaLocation", true) == null) {	// NOI18N
            this.createAttribute("xmlns:xsi", 
                "xmlns:xsi", 	// NOI18N
                AttrProp.CDATA | AttrProp.IMPLIED, 
                null,
                "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
            this.setAttributeValue("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");	// NOI18N
            this.createAttribute("xsi:schemaLocation", 
                "xsi:schemaLocation", 	// NOI18N
                AttrProp.CDATA | AttrProp.IMPLIED, 
                null,
                null);
        }
        return this.getAttributeValue("xsi:schemaLocation");	// NOI18N
    }


    /**
     * Prints the seven children in a fixed order, each with its nested dump or the text null,
     * followed by the attributes at index 0.
     */
    @Override
    public void dump(StringBuffer str, String indent){
        BaseBean n;
        str.append(indent);
        str.append("Factories");	// NOI18N
        n = this.getFactories();
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(FACTORIES, 0, str, indent);

        str.append(indent);
        str.append("Components");	// NOI18N
        n = this.getComponents();
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(COMPONENTS, 0, str, indent);

        str.append(indent);
        str.append("Channels");	// NOI18N
        n = this.getChannels();
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(CHANNELS, 0, str, indent);

        str.append(indent);
        str.append("Bindings");	// NOI18N
        n = this.getBindings();
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(BINDINGS, 0, str, indent);

        str.append(indent);
        str.append("Subscriptions");	// NOI18N
        n = this.getSubscriptions();
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(SUBSCRIPTIONS, 0, str, indent);

        str.append(indent);
        str.append("EventCategories");	// NOI18N
        n = this.getEventCategories();
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(EVENTCATEGORIES, 0, str, indent);

        str.append(indent);
        str.append("StartSequence");	// NOI18N
        n = this.getStartSequence();
        if(n != null)
            n.dump(str, indent + "\t");	// NOI18N
        else
            str.append(indent+"\tnull");
        this.dumpAttributes(STARTSEQUENCE, 0, str, indent);
    }

    /**
     * The root name goes on the first line; each child starts on a new line indented by two
     * spaces.
     */
    public String dumpBeanNode(){
        StringBuffer str = new StringBuffer();
        str.append("Configuration\n");	// NOI18N
        this.dump(str, "\n  ");	// NOI18N
        return str.toString();
    }
}
