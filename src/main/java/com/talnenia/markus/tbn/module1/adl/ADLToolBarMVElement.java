/*
 * Design tab for an .adl file: a toolbar design editor whose content is a section view of the
 * parsed Configuration. Each time the tab is shown, a new ADLView is built from the data object's
 * current model and opened on the configuration. The view mirrors the model in two parallel
 * structures, kept in the same order. One is a node tree: a root, then one container node per
 * category with a leaf per item. The other is a list of section panels and containers. The order
 * is configuration, factories, components, channels, bindings, subscriptions, start sequences.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.Binding;
import com.talnenia.markus.tbn.module1.adl.model.Channel;
import com.talnenia.markus.tbn.module1.adl.model.Component;
import com.talnenia.markus.tbn.module1.adl.model.Configuration;
import com.talnenia.markus.tbn.module1.adl.model.Factory;
import com.talnenia.markus.tbn.module1.adl.model.StartChannels;
import com.talnenia.markus.tbn.module1.adl.model.StartComponents;
import com.talnenia.markus.tbn.module1.adl.model.Subscription;

import java.io.IOException;

import org.netbeans.modules.xml.multiview.Error;
import org.netbeans.modules.xml.multiview.ToolBarMultiViewElement;
import org.netbeans.modules.xml.multiview.ui.SectionContainer;
import org.netbeans.modules.xml.multiview.ui.SectionContainerNode;
import org.netbeans.modules.xml.multiview.ui.SectionPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.netbeans.modules.xml.multiview.ui.ToolBarDesignEditor;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

public class ADLToolBarMVElement extends ToolBarMultiViewElement {

    /**
     * Editor component shown in the tab; its content view is replaced each time componentShowing
     * runs.
     */
    private ToolBarDesignEditor comp;
    /**
     * The current section view; null until the tab has been shown once.
     */
    private SectionView view;
    private ADLDataObject dataObject;
    private PanelFactory factory;

    public ADLToolBarMVElement(ADLDataObject dObj) {
        super(dObj);
        this.dataObject = dObj;
        comp = new ToolBarDesignEditor();
        // The factory is created once per element and reused by every ADLView built later.
        factory = new PanelFactory(comp, dObj);
        setVisualEditor(comp);
    }

    public SectionView getSectionView() {
        return view;
    }

    /**
     * Rebuilds the whole view on each show, so it reflects the current model. A read error while
     * opening the configuration panel is ignored, and validity is checked either way.
     */
    public void componentShowing() {
        super.componentShowing();
        view = new ADLView(dataObject);
        comp.setContentView(view);
        try {
            view.openPanel(dataObject.getConfiguration());
        } catch (IOException ex) {
        }
        view.checkValidity();
    }

    private class ADLView extends SectionView {

        /**
         * Builds every node and section in one pass from dObj's Configuration. If reading it
         * fails, no sections are added and the root is labelled Invalid Configuration. setRoot
         * runs in both cases, so the view always has a root.
         */
        ADLView(ADLDataObject dObj) {
            super(factory);
            Children rootChildren = new Children.Array();
            Node root = new AbstractNode(rootChildren);
            try {
                Configuration configuration = dObj.getConfiguration();
                Node configurationNode = new ConfigurationNode(configuration);
                //Factories
                Factory[] factories = configuration.getFactories().getFactory();
                // Node and panel arrays are indexed alike: panel i pairs node i with model item i.
                // For three factories, indexes 0 to 2 line up across factories, factoryNodes and
                // factoryPanels.
                Node[] factoryNodes = new Node[factories.length];
                Children factoryChildren = new Children.Array();
                for (int i = 0; i < factories.length; i++) {
                    factoryNodes[i] = new FactoryNode(factories[i]);
                }
                factoryChildren.add(factoryNodes);
                // One container node holds all factory leaves, so the tree shows them under a
                // Factories heading.
                Node factoriesNode = new SectionContainerNode(factoryChildren);
                factoriesNode.setDisplayName("Factories");

                // The configuration and factories nodes go in first. Each later category appends
                // its container node, so the tree order matches the section order.
                rootChildren.add(new Node[]{configurationNode, factoriesNode});

                // The top panel edits the Configuration object itself, not a child element.
                SectionPanel configurationPanel = new SectionPanel(this, configurationNode, configuration);
                addSection(configurationPanel);

                SectionContainer factoriesCont = new SectionContainer(this, factoriesNode, "Factories");
                SectionPanel[] factoryPanels = new SectionPanel[factories.length];
                for (int i = 0; i < factories.length; i++) {
                    factoryPanels[i] = new SectionPanel(this, factoryNodes[i], factories[i]);
                    factoriesCont.addSection(factoryPanels[i]);
                }
                addSection(factoriesCont);

                // Components, channels, bindings and subscriptions repeat the factory pattern:
                // leaf nodes, a container node, then a section container with one panel per item.
                // An empty category gives an empty container.
                Component[] components = configuration.getComponents().getComponent();
                Node[] componentNodes = new Node[components.length];
                Children componentChildren = new Children.Array();
                for (int i = 0; i < components.length; i++) {
                    componentNodes[i] = new ComponentNode(components[i]);
                }
                componentChildren.add(componentNodes);
                Node componentsNode = new SectionContainerNode(componentChildren);
                componentsNode.setDisplayName("Components");

                rootChildren.add(new Node[]{componentsNode});

                SectionContainer componentsCont = new SectionContainer(this, componentsNode, "Components");
                SectionPanel[] componentPanels = new SectionPanel[components.length];
                for (int i = 0; i < components.length; i++) {
                    componentPanels[i] = new SectionPanel(this, componentNodes[i], components[i]);
                    componentsCont.addSection(componentPanels[i]);
                }
                addSection(componentsCont);

                Channel[] channels = configuration.getChannels().getChannel();
                Node[] channelNodes = new Node[channels.length];
                Children channelChildren = new Children.Array();
                for (int i = 0; i < channels.length; i++) {
                    channelNodes[i] = new ChannelNode(channels[i]);
                }
                channelChildren.add(channelNodes);
                Node channelsNode = new SectionContainerNode(channelChildren);
                channelsNode.setDisplayName("Channels");

                rootChildren.add(new Node[]{channelsNode});

                SectionContainer channelsCont = new SectionContainer(this, channelsNode, "Channels");
                SectionPanel[] channelPanels = new SectionPanel[channels.length];
                for (int i = 0; i < channels.length; i++) {
                    channelPanels[i] = new SectionPanel(this, channelNodes[i], channels[i]);
                    channelsCont.addSection(channelPanels[i]);
                }
                addSection(channelsCont);

                Binding[] bindings = configuration.getBindings().getBinding();
                Node[] bindingNodes = new Node[bindings.length];
                Children bindingChildren = new Children.Array();
                for (int i = 0; i < bindings.length; i++) {
                    bindingNodes[i] = new BindingNode(bindings[i]);
                }
                bindingChildren.add(bindingNodes);
                Node bindingsNode = new SectionContainerNode(bindingChildren);
                bindingsNode.setDisplayName("Bindings");

                rootChildren.add(new Node[]{bindingsNode});

                SectionContainer bindingsCont = new SectionContainer(this, bindingsNode, "Bindings");
                SectionPanel[] bindingPanels = new SectionPanel[bindings.length];
                for (int i = 0; i < bindings.length; i++) {
                    bindingPanels[i] = new SectionPanel(this, bindingNodes[i], bindings[i]);
                    bindingsCont.addSection(bindingPanels[i]);
                }
                addSection(bindingsCont);

                Subscription[] subscriptions = configuration.getSubscriptions().getSubscription();
                Node[] subscriptionNodes = new Node[subscriptions.length];
                Children subscriptionChildren = new Children.Array();
                for (int i = 0; i < subscriptions.length; i++) {
                    subscriptionNodes[i] = new SubscriptionNode(subscriptions[i]);
                }
                subscriptionChildren.add(subscriptionNodes);
                Node subscriptionsNode = new SectionContainerNode(subscriptionChildren);
                subscriptionsNode.setDisplayName("Subscriptions");

                rootChildren.add(new Node[]{subscriptionsNode});

                SectionContainer subscriptionsCont = new SectionContainer(this, subscriptionsNode, "Subscriptions");
                SectionPanel[] subscriptionPanels = new SectionPanel[subscriptions.length];
                for (int i = 0; i < subscriptions.length; i++) {
                    subscriptionPanels[i] = new SectionPanel(this, subscriptionNodes[i], subscriptions[i]);
                    subscriptionsCont.addSection(subscriptionPanels[i]);
                }
                addSection(subscriptionsCont);

                // The start sequence has exactly two entries here, start components and start
                // channels, so fixed arrays of length two are used with fixed indexes 0 and 1.
                Node[] startNodes = new Node[2];
                Children startChildren = new Children.Array();

                startNodes[0] = new StartComponentsNode(configuration.getStartSequence().getStartComponents());
                startNodes[1] = new StartChannelsNode(configuration.getStartSequence().getStartChannels());
                startChildren.add(startNodes);
                Node startSequenceNode = new SectionContainerNode(startChildren);
                startSequenceNode.setDisplayName("Start sequences");

                rootChildren.add(new Node[]{startSequenceNode});

                SectionContainer startCont = new SectionContainer(this, startSequenceNode, "Start sequences");
                SectionPanel[] startPanels = new SectionPanel[2];
                // Each start panel is bound to the start sequence's child object, looked up again
                // from configuration rather than from the node.
                startPanels[0] = new SectionPanel(this, startNodes[0], configuration.getStartSequence().getStartComponents());
                startCont.addSection(startPanels[0]);
                startPanels[1] = new SectionPanel(this, startNodes[1], configuration.getStartSequence().getStartChannels());
                startCont.addSection(startPanels[1]);
                addSection(startCont);

            } catch (IOException ex) {
                System.out.println("ex=" + ex);
                root.setDisplayName("Invalid Configuration");
            }
            setRoot(root);
        }

        /**
         * Returns an error, a missing value located on the title, only when the title
         * string is empty. Otherwise, and after a read failure, it returns null.
         */
        public org.netbeans.modules.xml.multiview.Error validateView() {
            try {
                Configuration configuration = dataObject.getConfiguration();
                String title = "Configurations tag...";
                if (title == null || title.length() == 0) {
                    org.netbeans.modules.xml.multiview.Error.ErrorLocation loc =
                            new org.netbeans.modules.xml.multiview.Error.ErrorLocation(configuration, "title");
                    return new Error(Error.MISSING_VALUE_MESSAGE, "Title", loc);
                }
            } catch (IOException ex) {
            }
            return null;
        }
    }

    /**
     * Leaf node for the configuration section, with a fixed label.
     */
    private class ConfigurationNode extends AbstractNode {

        ConfigurationNode(Configuration configuration) {
            super(Children.LEAF);
            setDisplayName("TBN Configuration");
        }
    }

    /**
     * Tree leaf labelled with the factory's name. Component and channel leaves below follow the
     * same pattern with their own names.
     */
    private class FactoryNode extends AbstractNode {

        FactoryNode(Factory factory) {
            super(Children.LEAF);
            setDisplayName(factory.getFactoryName());
        }
    }

    private class ComponentNode extends AbstractNode {

        ComponentNode(Component component) {
            super(Children.LEAF);
            setDisplayName(component.getComponentName());
        }
    }

    private class ChannelNode extends AbstractNode {

        ChannelNode(Channel channel) {
            super(Children.LEAF);
            setDisplayName(channel.getChannelName());
        }
    }

    /**
     * The label shows the component, an arrow, then the channel, e.g. logger --> events.
     */
    private class BindingNode extends AbstractNode {

        BindingNode(Binding binding) {
            super(Children.LEAF);
            setDisplayName(binding.getComponentName() + " --> " + binding.getChannelName());
        }
    }

    /**
     * The arrow points the other way from the binding label, e.g. logger <-- events.
     */
    private class SubscriptionNode extends AbstractNode {

        SubscriptionNode(Subscription subscription) {
            super(Children.LEAF);
            setDisplayName(subscription.getComponentName() + " <-- " + subscription.getChannelName());
        }
    }

    /**
     * Fixed label. Only its parent Start sequences node tells it apart from the top-level
     * Components container.
     */
    private class StartComponentsNode extends AbstractNode {

        StartComponentsNode(StartComponents startComponents) {
            super(Children.LEAF);
            setDisplayName("Components");
        }
    }

    private class StartChannelsNode extends AbstractNode {

        StartChannelsNode(StartChannels startChannels) {
            super(Children.LEAF);
            setDisplayName("Channels");
        }
    }
}
