/*
 * Shows the ADL configuration held by the data object as an editable graph: components and
 * channels are boxes on one layer, and bindings (component to channel, blue) and subscriptions
 * (channel to component, green) are labelled arrows on a second layer. initScene rebuilds the
 * whole scene from the configuration, placing nodes first so that links can find their end widgets
 * by name. Toolbar buttons, popup menus, drag-to-connect and in-place label edits change the
 * configuration directly and then call modelUpdatedFromUI. Components are keyed everywhere as
 * "factory:component", so renames rewrite that key in bindings, subscriptions and the start
 * sequence; zoom and node locations are stored through CommentUtils.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.AbstractTopMultiViewPanel;
import com.talnenia.markus.tbn.module1.CommentUtils;
import com.talnenia.markus.tbn.module1.adl.model.Binding;
import com.talnenia.markus.tbn.module1.adl.model.Channel;
import com.talnenia.markus.tbn.module1.adl.model.Component;
import com.talnenia.markus.tbn.module1.adl.model.Factory;
import com.talnenia.markus.tbn.module1.adl.model.Subscription;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.netbeans.api.visual.action.ActionFactory;
import org.netbeans.api.visual.action.ConnectProvider;
import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.action.MoveProvider;
import org.netbeans.api.visual.action.MoveStrategy;
import org.netbeans.api.visual.action.PopupMenuProvider;
import org.netbeans.api.visual.action.TextFieldInplaceEditor;
import org.netbeans.api.visual.action.WidgetAction;
import org.netbeans.api.visual.anchor.AnchorFactory;
import org.netbeans.api.visual.anchor.AnchorShapeFactory;
import org.netbeans.api.visual.border.Border;
import org.netbeans.api.visual.border.BorderFactory;
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.model.ObjectState;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

/**
 * Graph view panel for one ADL data object. Every edit goes to the configuration model first and
 * is then mirrored in the scene, so the model and the widgets stay in step without a full rebuild;
 * only reload rebuilds from scratch.
 */
public class ADLGraphPanel extends AbstractTopMultiViewPanel {

    /**
     * Source of the configuration model; every add, remove and rename goes through
     * dObj.getConfiguration(), which can throw IOException, and is followed by modelUpdatedFromUI.
     */
    private ADLDataObject dObj;
    /**
     * Replaced by a fresh Scene on every initScene call, so any reference to the old scene or its
     * widgets is stale after a reload.
     */
    private Scene scene = new Scene();
    /**
     * Next fallback position for a node that has no stored location; x and y move on after every
     * node is added, whether or not the fallback was used, and initScene does not reset them.
     */
    private int x = 20;
    private int y = 130;
    /**
     * Holds the ComponentWidget and ChannelWidget boxes; the name lookups and saveLocations scan
     * only this layer's children.
     */
    private LayerWidget mainLayerWidget;
    /**
     * Holds the ConnectionWidget arrows, and is the layer drag-to-connect draws its temporary line
     * on; it is added to the scene after the node layer, so it is painted over it.
     */
    private LayerWidget connectionLayerWidget;
    private ButtonGroup buttonGroup1;
    private JScrollPane graphPane;
    private JButton jButtonAddChannel;
    private JButton jButtonAddComponent;
    private JButton jButtonZoomIn;
    private JButton jButtonZoomOut;
    private JToolBar.Separator jSeparator1;
    private JToolBar.Separator jSeparator2;
    private JToolBar jToolBar1;

    /**
     * initComponents must run before initScene, because initScene installs the scene view into
     * graphPane, which initComponents creates.
     */
    public ADLGraphPanel(ADLDataObject dObj) {
        this.dObj = dObj;
        initComponents();
        initScene();
    }

    /**
     * The toolbar is handed to the host through this method and is never added to this panel's own
     * layout, which holds only the graph pane.
     */
    @Override
    public JComponent getToolbarComponent() {
        return jToolBar1;
    }

    /**
     * Builds the toolbar (add component, add channel, zoom in, zoom out) and lays out the scroll
     * pane that shows the scene; button labels come from the resource bundle.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();

        jToolBar1 = new JToolBar();
        jSeparator1 = new JToolBar.Separator();
        jButtonAddComponent = new JButton();
        jButtonAddChannel = new JButton();
        jSeparator2 = new JToolBar.Separator();
        jButtonZoomIn = new JButton();
        jButtonZoomOut = new JButton();
        graphPane = new JScrollPane();

        // A fixed, non-floating toolbar; each button is non-focusable with its text centred below
        // where an icon would be.
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.add(jSeparator1);

        jButtonAddComponent.setText(NbBundle.getMessage(ADLGraphPanel.class, "ADLGraphPanel.jButtonAddComponent.text")); // NOI18N
        jButtonAddComponent.setFocusable(false);
        jButtonAddComponent.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonAddComponent.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddComponent.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddComponentActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonAddComponent);

        jButtonAddChannel.setText(NbBundle.getMessage(ADLGraphPanel.class, "ADLGraphPanel.jButtonAddChannel.text")); // NOI18N
        jButtonAddChannel.setFocusable(false);
        jButtonAddChannel.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonAddChannel.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonAddChannel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddChannelActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonAddChannel);
        jToolBar1.add(jSeparator2);

        jButtonZoomIn.setText(NbBundle.getMessage(ADLGraphPanel.class, "ADLGraphPanel.jButtonZoomIn.text")); // NOI18N
        jButtonZoomIn.setFocusable(false);
        jButtonZoomIn.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonZoomIn.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonZoomIn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonZoomInActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonZoomIn);

        jButtonZoomOut.setText(NbBundle.getMessage(ADLGraphPanel.class, "ADLGraphPanel.jButtonZoomOut.text")); // NOI18N
        jButtonZoomOut.setFocusable(false);
        jButtonZoomOut.setHorizontalTextPosition(SwingConstants.CENTER);
        jButtonZoomOut.setVerticalTextPosition(SwingConstants.BOTTOM);
        jButtonZoomOut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonZoomOutActionPerformed(evt);
            }
        });
        jToolBar1.add(jButtonZoomOut);

        // The graph pane fills the panel in both directions, starting from a default of 400 by 300
        // and growing without limit.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(graphPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(graphPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));
    }

    private void jButtonAddComponentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddComponentActionPerformed
        addComponentActionPerformed();
    }//GEN-LAST:event_jButtonAddComponentActionPerformed

    private void jButtonAddChannelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonAddChannelActionPerformed
        addChannelActionPerformed();
    }//GEN-LAST:event_jButtonAddChannelActionPerformed

    /**
     * Raises zoom by 0.1 per click, relays out the scene, stores the new factor in the
     * configuration through CommentUtils and flags the model as changed so it can be saved; an
     * IOException from getConfiguration is only printed.
     */
    private void jButtonZoomInActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonZoomInActionPerformed
        try {
            scene.setZoomFactor(scene.getZoomFactor() + 0.1);
            scene.validate();
            CommentUtils.saveZoomFactor(dObj.getConfiguration(), scene.getZoomFactor());
            dObj.modelUpdatedFromUI();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButtonZoomInActionPerformed

    /**
     * Lowers zoom by 0.1 but clamps at 0.1, so repeated clicks settle there instead of reaching
     * zero or going negative; for example 0.15 gives 0.05, which is raised to 0.1. The clamped
     * value is both applied and saved.
     */
    private void jButtonZoomOutActionPerformed(ActionEvent evt) {
        try {
            double zoom = scene.getZoomFactor() - 0.1;
            if (zoom < 0.1) {
                zoom = 0.1;
            }
            scene.setZoomFactor(zoom);
            scene.validate();
            CommentUtils.saveZoomFactor(dObj.getConfiguration(), zoom);
            dObj.modelUpdatedFromUI();
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Rebuilds the whole graph from the current configuration, discarding the previous scene and
     * its widgets.
     */
    @Override
    public void reload() {
        initScene();
    }

    /**
     * Creates a new scene with absolute layout, so widget positions come from
     * setPreferredLocation, then fills it from the model in a fixed order: zoom, components,
     * channels, bindings, subscriptions, and finally swaps in a new view.
     */
    private void initScene() {
        scene = new Scene();
        scene.setLayout(LayoutFactory.createAbsoluteLayout());
        // Both layers override notifyStateChanged only to print each state transition to standard
        // output.
        mainLayerWidget = new LayerWidget(scene) {

            protected void notifyStateChanged(ObjectState oldState, ObjectState newState) {
                System.out.println("stateChanged from " + oldState + " to " + newState);
            }
        };
        scene.addChild(mainLayerWidget);

        connectionLayerWidget = new LayerWidget(scene) {

            protected void notifyStateChanged(ObjectState oldState, ObjectState newState) {
                System.out.println("stateChanged from " + oldState + " to " + newState);
            }
        };
        // The mouse wheel zoom action changes the scene zoom but, unlike the toolbar buttons, does
        // not save the factor.
        scene.addChild(connectionLayerWidget);


        // zoom the scene with the mouse wheel
        scene.getActions().addAction(ActionFactory.createZoomAction());

        try {
            // A configuration with no stored zoom yields null, which is treated as 1.0 (no
            // scaling).
            Double zoom = CommentUtils.getZoomFactor(dObj.getConfiguration());
            if (zoom == null) {
                zoom = 1.0d;
            }
            scene.setZoomFactor(zoom);

            // Nodes must all be on the main layer before any link is made, because bindings and
            // subscriptions find their end widgets by scanning that layer.
            for (Component component : dObj.getConfiguration().getComponents().getComponent()) {
                addComponentToScene(component);
            }
            for (Channel channel : dObj.getConfiguration().getChannels().getChannel()) {
                addChannelToScene(channel);
            }
            // Bindings store the component as "factory:component" and the channel by name; both
            // are resolved to widgets already on the scene before the arrow is drawn.
            for (Binding binding : dObj.getConfiguration().getBindings().getBinding()) {
                ComponentWidget wSrcComponent = findWidgetByComponentName(binding.getComponentName());
                ChannelWidget wDstChannel = findWidgetByChannelName(binding.getChannelName());
                addBinding(binding, wSrcComponent, wDstChannel);
            }
            for (Subscription subscription : dObj.getConfiguration().getSubscriptions().getSubscription()) {
                ChannelWidget wSrcChannel = findWidgetByChannelName(subscription.getChannelName());
                ComponentWidget wDstComponent = findWidgetByComponentName(subscription.getComponentName());
                addSubscription(subscription, wSrcChannel, wDstComponent);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // A new view is created for the new scene and replaces the scroll pane contents;
        // without this the pane would keep showing the previous scene.
        graphPane.setViewportView(scene.createView());
    }

    /**
     * Asks for a component name and, unless it clashes, creates a matching factory, the component,
     * and a start-sequence entry, then adds its box to the scene. Cancel returns null and does
     * nothing; an empty answer is not null and goes ahead.
     */
    private void addComponentActionPerformed() {
        String componentName = JOptionPane.showInputDialog("New component name");
        if (componentName == null) {
            return;
        }
        // The factory name is derived from the component name: input "Foo" gives factory
        // "FooFactory", component class "package.Foo" and start entry "FooFactory:Foo".
        String factoryName = componentName + "Factory";
        // Creation is refused when a factory of the derived name already exists or a component
        // with that factory and name does; refusal is only printed to standard output.
        if (!existsFactory(factoryName) && !existsComponent(factoryName, componentName)) {
            Factory newFactory = new Factory();
            newFactory.setComponentClass("package." + componentName);
            newFactory.setFactoryName(factoryName);

            Component newComponent = new Component();
            newComponent.setComponentName(componentName);
            newComponent.setFactoryName(factoryName);
            try {
                // Factory, component and start entry are added in that order; an IOException part
                // way leaves the earlier additions in place and is only printed.
                dObj.getConfiguration().getFactories().addFactory(newFactory);
                dObj.getConfiguration().getComponents().addComponent(newComponent);
                dObj.getConfiguration().getStartSequence().getStartComponents().addComponentName(factoryName + ":" + componentName);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // The model is flagged as changed before the widget is built, so the new node appears
            // even if the additions above failed.
            dObj.modelUpdatedFromUI();

            // The new node gets no stored location yet, so it is placed at the current fallback
            // position; validate then lays it out before the repaint.
            Widget newWidget = addComponentToScene(newComponent);
            scene.validate();
            newWidget.repaint();
        } else {
            System.out.println("Component or Factory already exists");
        }

    }

    /**
     * Asks for a channel name and, if no channel has it, adds the channel with one placeholder
     * event class and lists it in the start sequence, then adds its box to the scene.
     */
    private void addChannelActionPerformed() {
        String channelName = JOptionPane.showInputDialog("New channel name");
        if (channelName == null) {
            return;
        }
        if (existsChannel(channelName)) {
            System.out.println("Channel already exists");
        } else {
            Channel newChannel = new Channel();
            newChannel.setChannelName(channelName);
            // A new channel starts with the single event class "sampleEvent", so it can be
            // connected at once; the connect dialogs refuse channels with no non-empty event
            // class.
            newChannel.setEventClass(new String[]{"sampleEvent"});
            try {
                dObj.getConfiguration().getChannels().addChannel(newChannel);
                // Channels are listed in the start sequence by bare name, unlike components, which
                // use "factory:component".
                dObj.getConfiguration().getStartSequence().getStartChannels().addChannelName(channelName);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            dObj.modelUpdatedFromUI();

            Widget newWidget = addChannelToScene(newChannel);
            scene.validate();
            newWidget.repaint();
        }
    }

    /**
     * Handles the "Remove" popup entries for all four widget kinds, removing from the model first
     * and then from the scene; nodes that still have links are refused with a message dialog.
     */
    private void menuRemoveActionPerformed(Widget widget) {
        System.out.println("Remove " + widget);
        if (widget instanceof BindingWidget) {
            BindingWidget bindingWidget = (BindingWidget) widget;
            Binding removeBinding = bindingWidget.getBinding();
            try {
                dObj.getConfiguration().getBindings().removeBinding(removeBinding);
                dObj.modelUpdatedFromUI();
                // The label widget is a child of its ConnectionWidget, so the parent is what gets
                // removed from the connection layer, taking the arrow and label together.
                connectionLayerWidget.removeChild(widget.getParentWidget());
                scene.validate();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        } else if (widget instanceof SubscriptionWidget) {
            SubscriptionWidget subscriptionWidget = (SubscriptionWidget) widget;
            Subscription removeSubscription = subscriptionWidget.getSubscription();
            try {
                dObj.getConfiguration().getSubscriptions().removeSubscription(removeSubscription);
                dObj.modelUpdatedFromUI();
                connectionLayerWidget.removeChild(widget.getParentWidget());
                scene.validate();
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        } else if (widget instanceof ChannelWidget) {
            ChannelWidget channelWidget = (ChannelWidget) widget;
            Channel removeChannel = channelWidget.getChannel();
            // A channel in use by any binding or subscription is not removed, so no link is left
            // pointing at a missing channel.
            if (hasChannelBindings(removeChannel.getChannelName()) || hasChannelSubscriptions(removeChannel.getChannelName())) {
                JOptionPane.showMessageDialog(null, "Remove bindings and subscriptions first");
            } else {
                try {
                    dObj.getConfiguration().getChannels().removeChannel(removeChannel);
                    dObj.getConfiguration().getStartSequence().getStartChannels().removeChannelName(removeChannel.getChannelName());
                    dObj.modelUpdatedFromUI();
                    mainLayerWidget.removeChild(widget);
                    scene.validate();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        } else if (widget instanceof ComponentWidget) {
            ComponentWidget componentWidget = (ComponentWidget) widget;
            Component removeComponent = componentWidget.getComponent();
            // Component links store "factory:component", so both names are passed to find
            // references to this exact component.
            if (hasComponentBindings(removeComponent.getFactoryName(), removeComponent.getComponentName())
                    || hasComponentSubscriptions(removeComponent.getFactoryName(), removeComponent.getComponentName())) {
                JOptionPane.showMessageDialog(null, "Remove bindings and subscriptions first");
            } else {
                try {
                    // Removes the first factory whose name matches the component's factory and
                    // stops there, unless another component still uses it; a failure here is
                    // printed and removal of the component still continues below.
                    int users = 0;
                    for (Component c : dObj.getConfiguration().getComponents().getComponent()) {
                        if (c.getFactoryName().equals(removeComponent.getFactoryName())) {
                            users++;
                        }
                    }
                    for (Factory f : dObj.getConfiguration().getFactories().getFactory()) {
                        if (users == 1 && f.getFactoryName().equals(removeComponent.getFactoryName())) {
                            dObj.getConfiguration().getFactories().removeFactory(f);
                            dObj.modelUpdatedFromUI();
                            break;
                        }
                    }
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
                try {
                    // The start-sequence key is rebuilt as "factory:component" so it matches the
                    // entry that addComponentActionPerformed created.
                    dObj.getConfiguration().getStartSequence().getStartComponents()
                            .removeComponentName(removeComponent.getFactoryName() + ":" + removeComponent.getComponentName());
                    dObj.getConfiguration().getComponents().removeComponent(removeComponent);
                    dObj.modelUpdatedFromUI();
                    mainLayerWidget.removeChild(widget);
                    scene.validate();
                } catch (IOException ex) {
                    Exceptions.printStackTrace(ex);
                }
            }
        }
    }

    /**
     * True if any binding targets the named channel; an IOException is printed and reported as
     * false, which would let removal proceed.
     */
    private boolean hasChannelBindings(String channelName) {
        try {
            for (Binding b : dObj.getConfiguration().getBindings().getBinding()) {
                if (b.getChannelName().equals(channelName)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    private boolean hasChannelSubscriptions(String channelName) {
        try {
            for (Subscription s : dObj.getConfiguration().getSubscriptions().getSubscription()) {
                if (s.getChannelName().equals(channelName)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    /**
     * True if any binding's component key equals "factory:component" for the given pair; for
     * example factory "F" and component "C" match only the key "F:C".
     */
    private boolean hasComponentBindings(String factoryName, String componentName) {
        try {
            for (Binding b : dObj.getConfiguration().getBindings().getBinding()) {
                if (b.getComponentName().equals(factoryName + ":" + componentName)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    private boolean hasComponentSubscriptions(String factoryName, String componentName) {
        try {
            for (Subscription s : dObj.getConfiguration().getSubscriptions().getSubscription()) {
                if (s.getComponentName().equals(factoryName + ":" + componentName)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    /**
     * Builds a box for a component and places it at its stored location if CommentUtils has one,
     * otherwise at the fallback position, then advances the fallback position for the next node.
     */
    private Widget addComponentToScene(Component node) {
        ComponentWidget nodeWidget = new ComponentWidget(scene, node);
        // A null location means none was stored for this node, for example for a node created in
        // this session.
        Point location = CommentUtils.getLocation(node);
        if (location != null) {
            nodeWidget.setPreferredLocation(location);
        } else {
            nodeWidget.setPreferredLocation((new Point(this.x, this.y)));
        }
        mainLayerWidget.addChild(nodeWidget);

        // Each node moves the fallback point 150 right and 20 down, so unplaced nodes step
        // diagonally and do not cover one another.
        this.x += 150;
        this.y += 20;

        // An x landing in 401..590 is pushed a further 150 to the right. Starting at (20,130) the
        // fallback positions run (20,130), (170,150), (320,170), then 470 is pushed to (620,190).
        if (this.x > 400 && this.x <= 590) {
            this.x += 150;
        }
        // Past the right edge the cascade wraps: after (620,190) x becomes 770 and y 210, which
        // resets x to 20 and drops y by 80 to 290 for the next node.
        if (this.x >= 670) {
            this.y += 80;
            this.x = 20;
        }
        return nodeWidget;
    }

    /**
     * Same placement and cascade as addComponentToScene, sharing the same x and y, so components
     * and channels interleave on one diagonal sequence.
     */
    private Widget addChannelToScene(Channel node) {
        ChannelWidget nodeWidget = new ChannelWidget(scene, node);
        Point location = CommentUtils.getLocation(node);
        if (location != null) {
            nodeWidget.setPreferredLocation(location);
        } else {
            nodeWidget.setPreferredLocation((new Point(this.x, this.y)));
        }
        mainLayerWidget.addChild(nodeWidget);

        this.x += 150;
        this.y += 20;

        if (this.x > 400 && this.x <= 590) {
            this.x += 150;
        }
        if (this.x >= 670) {
            this.y += 80;
            this.x = 20;
        }
        return nodeWidget;
    }

    /**
     * Draws a blue arrow from a component box to a channel box, with an editable label showing the
     * binding's event class; the rectangular anchors attach the line to the box edges.
     */
    private void addBinding(Binding link, ComponentWidget wSrcComponent, ChannelWidget wDstChannel) {
        ConnectionWidget connectionWidget = new ConnectionWidget(scene);
        connectionWidget.setSourceAnchor(AnchorFactory.createRectangularAnchor(wSrcComponent));
        connectionWidget.setTargetAnchor(AnchorFactory.createRectangularAnchor(wDstChannel));
        // The arrowhead is drawn only at the target end, here the channel, showing the direction
        // component to channel.
        connectionWidget.setTargetAnchorShape(AnchorShapeFactory.createArrowAnchorShape(40, 10));
        connectionWidget.setForeground(Color.BLUE);
        BindingWidget label = new BindingWidget(scene, link, wSrcComponent, wDstChannel);
        // The label is a child of the ConnectionWidget and is positioned along it by the
        // constraint, so it follows the line when either end moves; removal relies on this parent
        // link.
        connectionWidget.addChild(label);
        connectionWidget.setConstraint(label, LayoutFactory.ConnectionWidgetLayoutAlignment.CENTER, 50);
        connectionLayerWidget.addChild(connectionWidget);
        scene.validate();
    }


    /**
     * Mirror of addBinding for a subscription: a green arrow from channel to component, labelled
     * with the handler name.
     */
    private void addSubscription(Subscription link, ChannelWidget wSrcChannel, ComponentWidget wDstComponent) {
        ConnectionWidget connectionWidget = new ConnectionWidget(scene);
        connectionWidget.setSourceAnchor(AnchorFactory.createRectangularAnchor(wSrcChannel));
        connectionWidget.setTargetAnchor(AnchorFactory.createRectangularAnchor(wDstComponent));
        connectionWidget.setTargetAnchorShape(AnchorShapeFactory.createArrowAnchorShape(40, 10));
        connectionWidget.setForeground(Color.GREEN);
        SubscriptionWidget label = new SubscriptionWidget(scene, link, wSrcChannel, wDstComponent);
        connectionWidget.addChild(label);
        connectionWidget.setConstraint(label, LayoutFactory.ConnectionWidgetLayoutAlignment.CENTER, 50);
        connectionLayerWidget.addChild(connectionWidget);
        scene.validate();
    }

    /**
     * Looks up the box for a "factory:component" key by linear scan of the node layer; returns
     * null, after printing "null", when nothing matches.
     */
    private ComponentWidget findWidgetByComponentName(String componentName) {
        // The key must contain a colon: a key without one has no second element and indexing
        // name[1] throws ArrayIndexOutOfBoundsException. For "F:C" the factory is "F" and the
        // component "C"; for "F:" the component is empty.
        String[] name = componentName.split(":", -1);
        String factory = name[0];
        String component = name[1];
        for (Widget w : mainLayerWidget.getChildren()) {
            if (w instanceof ComponentWidget) {
                ComponentWidget n = (ComponentWidget) w;
                if (factory.equals(n.getComponent().getFactoryName()) && component.equals(n.getComponent().getComponentName())) {
                    return n;
                }
            }
        }
        System.out.println("null");
        return null;
    }

    private ChannelWidget findWidgetByChannelName(String channelName) {

        for (Widget w : mainLayerWidget.getChildren()) {
            if (w instanceof ChannelWidget) {
                ChannelWidget n = (ChannelWidget) w;
                if (channelName.equals(n.getChannel().getChannelName())) {
                    return n;
                }
            }
        }
        System.out.println("null");
        return null;
    }

    /**
     * Copies the current position of every node box into the model through CommentUtils, so a
     * reload restores the layout; called after any box is dragged.
     */
    private void saveLocations() {
        for (Widget w : mainLayerWidget.getChildren()) {
            if (w instanceof ComponentWidget) {
                ComponentWidget c = (ComponentWidget) w;
                CommentUtils.saveLocation(c.getComponent(), c.getLocation());
            } else if (w instanceof ChannelWidget) {
                ChannelWidget c = (ChannelWidget) w;
                CommentUtils.saveLocation(c.getChannel(), c.getLocation());
            }
        }
    }

    /**
     * Box for one component: factory name label, component name label, and a bordered strip along
     * the bottom that starts a binding when dragged to a channel. It also acts as in-place editor
     * for its two labels.
     */
    private class ComponentWidget extends Widget implements TextFieldInplaceEditor {

        private Component node;
        private LabelWidget factoryWidget;
        private LabelWidget componentWidget;
        private Widget connectWidget;
        /**
         * Both borders use the same light blue fill; the outer one has wider rounded corners and a
         * black line, the connect strip a grey one.
         */
        private Border standardBorder = BorderFactory.createRoundedBorder(40, 40, 3, 3, new Color(153, 153, 255), Color.BLACK);
        private Border subBorder = BorderFactory.createRoundedBorder(10, 10, 3, 3, new Color(153, 153, 255), Color.GRAY);
        /**
         * The box is 100 by 80; the children sit at y 20 and 40 (labels) and y 60 (connect strip),
         * so all fit inside it.
         */
        private static final int WIDTH = 100;
        private static final int HEIGHT = 80;
        private WidgetAction nodeMenuAction;
        private JPopupMenu menu;

        public ComponentWidget(Scene scene, Component node) {
            super(scene);
            this.node = node;
            menu = new JPopupMenu("Component popup menu");
            JMenuItem item = new JMenuItem("Add new component");
            item.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    addComponentActionPerformed();
                }
            });
            menu.add(item);
            item = new JMenuItem("Remove component");
            item.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuRemoveActionPerformed(ComponentWidget.this);
                }
            });
            menu.add(item);
            initWidget();
        }

        /**
         * Wires the box: labels and connect strip as children, the move action on the whole box,
         * in-place edit on each label, the connect action on the strip, and the popup menu on the
         * box.
         */
        private void initWidget() {
            componentWidget = new LabelWidget(scene, node.getComponentName());
            factoryWidget = new LabelWidget(scene, node.getFactoryName());
            // Inside this inner class, scene refers to the panel's current scene field, which
            // initScene has already replaced before any node box is built.
            connectWidget = new Widget(scene);
            addChild(factoryWidget);
            addChild(componentWidget);
            addChild(connectWidget);
            setBorder(standardBorder);
            setPreferredSize(new Dimension(WIDTH, HEIGHT));

            // The move strategy accepts every suggested point unchanged, so the box follows the
            // mouse freely.
            getActions().addAction(ActionFactory.createMoveAction(new MoveStrategy() {

                public Point locationSuggested(Widget widget, Point originalLocation, Point suggestedLocation) {
                    return suggestedLocation;
                }
            }, new MoveProvider() {

                public void movementStarted(Widget widget) {
                }

                // Only when a drag ends are all locations saved and the model flagged as changed,
                // not on every intermediate move.
                public void movementFinished(Widget widget) {
                    saveLocations();
                    dObj.modelUpdatedFromUI();
                }

                public Point getOriginalLocation(Widget widget) {
                    return widget.getLocation();
                }

                public void setNewLocation(Widget widget, Point location) {
                    widget.setPreferredLocation(location);
                }
            }));

            // Label and strip positions are relative to the box, since they are its children.
            factoryWidget.setPreferredLocation(new Point(0, 20));
            factoryWidget.setPreferredSize(new Dimension(95, 20));
            factoryWidget.getActions().addAction(ActionFactory.createInplaceEditorAction(this));
            componentWidget.setPreferredLocation(new Point(0, 40));
            componentWidget.setPreferredSize(new Dimension(95, 20));
            componentWidget.getActions().addAction(ActionFactory.createInplaceEditorAction(this));
            connectWidget.setBorder(subBorder);
            connectWidget.setPreferredLocation(new Point(6, 60));
            connectWidget.setPreferredSize(new Dimension(82, 15));
            // Dragging from the strip starts a connection drawn on the connection layer; only a
            // ChannelWidget is accepted as target, and dropping creates a binding.
            connectWidget.getActions().addAction(ActionFactory.createConnectAction(connectionLayerWidget, new ConnectProvider() {

                public boolean isSourceWidget(Widget widget) {
                    return true;
                }

                // A drop onto anything other than a channel box, including another component or a
                // label inside a channel, is rejected and creates nothing.
                public ConnectorState isTargetWidget(Widget sourceWidgetChild, Widget targetWidget) {
                    if (targetWidget instanceof ChannelWidget) {
                        return ConnectorState.ACCEPT;
                    }
                    return ConnectorState.REJECT;
                }

                public boolean hasCustomTargetWidgetResolver(Scene scene) {
                    return false;
                }

                public Widget resolveTargetWidget(Scene scene, Point point) {
                    return null;
                }

                public void createConnection(Widget sourceWidgetChild, Widget targetWidget) {
                    try {
                        // The drag starts on the connect strip, so its parent is the component
                        // box; the target is the channel box itself as only those are accepted.
                        ComponentWidget srcNodeWidget = (ComponentWidget) sourceWidgetChild.getParentWidget();
                        ChannelWidget dstNodeWidget = (ChannelWidget) targetWidget;
                        // Collects the channel's non-empty event classes as choices; blank
                        // entries, such as those left by an edit with ",,", are skipped.
                        ArrayList<String> eventClasses = new ArrayList<>();
                        for (int i = 0; i < dstNodeWidget.getChannel().getEventClass().length; i++) {
                            if (dstNodeWidget.getChannel().getEventClass(i).length() > 0) {
                                eventClasses.add(dstNodeWidget.getChannel().getEventClass(i));
                            }
                        }
                        if (eventClasses.size() < 1) {
                            JOptionPane.showMessageDialog(null, "Please define one or more event classes in the channel first.");
                        } else {
                            // The icon is loaded from a resource next to this class. The dialog
                            // offers the event classes with the first preselected and returns null
                            // on cancel, which adds nothing.
                            Icon icon = new ImageIcon(getClass().getResource("adl32.png"));
                            String eventClass = (String) JOptionPane.showInputDialog(null,
                                    "Choose event class:",
                                    "Add binding",
                                    JOptionPane.PLAIN_MESSAGE,
                                    icon,
                                    eventClasses.toArray(),
                                    eventClasses.get(0));
                            if (eventClass != null) {
                                Binding newBinding = new Binding();
                                newBinding.setChannelName(dstNodeWidget.getChannel().getChannelName());
                                // The binding refers to the component by the combined key
                                // "factory:component", which the name lookups, removals and
                                // renames all rely on.
                                newBinding.setComponentName(srcNodeWidget.getComponent().getFactoryName() + ":" + srcNodeWidget.getComponent().getComponentName());
                                newBinding.setEventClass(eventClass);
                                dObj.getConfiguration().getBindings().addBinding(newBinding);
                                dObj.modelUpdatedFromUI();
                                addBinding(newBinding, srcNodeWidget, dstNodeWidget);
                            }
                        }
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }
            }));

            // Right-click on the box shows the same menu instance each time, with add-new and
            // remove entries.
            nodeMenuAction = ActionFactory.createPopupMenuAction(new PopupMenuProvider() {

                public JPopupMenu getPopupMenu(Widget widget, Point point) {
                    return menu;
                }
            });
            getActions().addAction(nodeMenuAction);
        }

        public Component getComponent() {
            return node;
        }

        /**
         * Only the two name labels accept in-place editing; the connect strip does not.
         */
        public boolean isEnabled(Widget w) {
            return (w == componentWidget || w == factoryWidget);
        }

        protected void notifyStateChanged(ObjectState oldState, ObjectState newState) {
            System.out.println("stateChanged from " + oldState + " to " + newState);
        }

        /**
         * Supplies the text an edit starts from, taken from the model rather than the label so it
         * reflects any prior rename.
         */
        public String getText(Widget w) {
            if (w == componentWidget) {
                return node.getComponentName();
            } else if (w == factoryWidget) {
                return node.getFactoryName();
            } else {
                return "strange";
            }
        }

        /**
         * Applies an edited label. A component rename is dropped if that factory already has a
         * component of the new name; a factory rename is dropped if any factory already has that
         * name. Dropped edits leave label and model unchanged and do not flag the model.
         */
        public void setText(Widget w, String text) {
            LabelWidget l = (LabelWidget) w;
            if (w == componentWidget) {
                if (!existsComponent(node.getFactoryName(), text)) {
                    l.setLabel(text);
                    // node.getComponentName() is evaluated before refactorComponentName changes
                    // it, so it passes the old name; the same holds for the factory rename below.
                    refactorComponentName(node.getFactoryName(), node.getComponentName(), text);
                } else {
                    return;
                }
            } else if (w == factoryWidget) {
                if (!existsFactory(text)) {
                    l.setLabel(text);
                    // Renaming a factory here renames it for every component that shares it, since
                    // every matching factory and every key with that prefix is rewritten.
                    refactorFactoryName(node.getFactoryName(), text);
                } else {
                    return;
                }
            } else {
                System.out.println("strange");
            }
            dObj.modelUpdatedFromUI();
        }

        /**
         * Renames a factory throughout the model: each component box of that factory, each factory
         * with the old name, and the factory part of every binding, subscription and
         * start-component key. For example "OldF:Comp" becomes "NewF:Comp".
         */
        private void refactorFactoryName(String fromFactory, String toFactory) {
            try {
                for (Widget w : mainLayerWidget.getChildren()) {
                    if (w instanceof ComponentWidget && fromFactory.equals(((ComponentWidget) w).node.getFactoryName())) {
                        ((ComponentWidget) w).node.setFactoryName(toFactory);
                        ((ComponentWidget) w).factoryWidget.setLabel(toFactory);
                    }
                }
                for (Factory f : dObj.getConfiguration().getFactories().getFactory()) {
                    if (f.getFactoryName().equals(fromFactory)) {
                        f.setFactoryName(toFactory);
                    }
                }
                for (Binding b : dObj.getConfiguration().getBindings().getBinding()) {
                    // Keys are split on the colon; name[0] is the factory and name[1] the
                    // component, which is carried over unchanged.
                    String[] name = b.getComponentName().split(":", -1);
                    if (fromFactory.equals(name[0])) {
                        b.setComponentName(toFactory + ":" + name[1]);
                    }
                }
                for (Subscription s : dObj.getConfiguration().getSubscriptions().getSubscription()) {
                    String[] name = s.getComponentName().split(":", -1);
                    if (fromFactory.equals(name[0])) {
                        s.setComponentName(toFactory + ":" + name[1]);
                    }
                }
                // Start components are updated by index through set, in place, so their order in
                // the start sequence is kept.
                for (int i = 0; i < dObj.getConfiguration().getStartSequence().getStartComponents().sizeComponentName(); i++) {
                    String[] name = dObj.getConfiguration().getStartSequence().getStartComponents().getComponentName(i).split(":", -1);
                    if (fromFactory.equals(name[0])) {
                        dObj.getConfiguration().getStartSequence().getStartComponents().setComponentName(i, toFactory + ":" + name[1]);
                    }
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        /**
         * Renames one component within its factory: this node and every binding, subscription and
         * start entry whose key equals the old "factory:component" exactly.
         */
        private void refactorComponentName(String factory, String fromComponentName, String toComponentName) {
            try {
                node.setComponentName(toComponentName);
                // Both full keys are built once; with factory "F", renaming "A" to "B" turns every
                // "F:A" into "F:B" and leaves "G:A" alone.
                String fromFullName = factory + ":" + fromComponentName;
                String toFullName = factory + ":" + toComponentName;
                for (Binding b : dObj.getConfiguration().getBindings().getBinding()) {
                    if (b.getComponentName().equals(fromFullName)) {
                        b.setComponentName(toFullName);
                    }
                }
                for (Subscription s : dObj.getConfiguration().getSubscriptions().getSubscription()) {
                    if (s.getComponentName().equals(fromFullName)) {
                        s.setComponentName(toFullName);
                    }
                }
                for (int i = 0; i < dObj.getConfiguration().getStartSequence().getStartComponents().sizeComponentName(); i++) {
                    if (dObj.getConfiguration().getStartSequence().getStartComponents().getComponentName(i).equals(fromFullName)) {
                        dObj.getConfiguration().getStartSequence().getStartComponents().setComponentName(i, toFullName);
                    }
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * True if a component with both this factory name and this component name exists; an
     * IOException is printed and reported as false.
     */
    private boolean existsComponent(String factory, String component) {
        try {
            for (Component c : dObj.getConfiguration().getComponents().getComponent()) {
                if (c.getFactoryName().equals(factory) && c.getComponentName().equals(component)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    /**
     * True if any channel has exactly this name; an IOException is printed and reported as false.
     */
    private boolean existsChannel(String channel) {
        try {
            for (Channel c : dObj.getConfiguration().getChannels().getChannel()) {
                if (c.getChannelName().equals(channel)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    /**
     * True if any factory has exactly this name; an IOException is printed and reported as false.
     */
    private boolean existsFactory(String factory) {
        try {
            for (Factory f : dObj.getConfiguration().getFactories().getFactory()) {
                if (f.getFactoryName().equals(factory)) {
                    return true;
                }
            }
            return false;
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        }
    }

    /**
     * Joins non-empty strings with a trailing comma after each, so ["a", "", "b"] becomes "a,b,";
     * an array with only empty entries gives an empty string.
     */
    private static String arrayToString(String[] array) {
        StringBuffer buff = new StringBuffer();
        for (String s : array) {
            if (s.length() > 0) {
                buff.append(s);
                buff.append(",");
            }
        }
        return buff.toString();
    }

    /**
     * Splits on commas; String.split drops trailing empty parts, so "a,b," round-trips to ["a",
     * "b"], while an inner empty part such as "a,,b" stays as an empty entry.
     */
    private static String[] stringToArray(String s) {
        return s.split(",");
    }

    /**
     * Box for one channel: channel name label, comma-joined event classes label, and a connect
     * strip that starts a subscription when dragged to a component. It is twice as wide as a
     * component box.
     */
    private class ChannelWidget extends Widget implements TextFieldInplaceEditor {

        private Channel node;
        private LabelWidget channelWidget;
        private LabelWidget eventsWidget;
        private Widget connectWidget;
        private Border standardBorder = BorderFactory.createRoundedBorder(10, 10, 3, 3, new Color(255, 255, 0), Color.BLACK);
        private Border subBorder = BorderFactory.createRoundedBorder(10, 10, 3, 3, new Color(255, 255, 0), Color.GRAY);
        private static final int WIDTH = 200;
        private static final int HEIGHT = 80;
        private WidgetAction nodeMenuAction;
        private JPopupMenu menu;

        public ChannelWidget(Scene scene, Channel node) {
            super(scene);
            this.node = node;
            menu = new JPopupMenu("Channel popup menu");
            JMenuItem item = new JMenuItem("Add new channel");
            item.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    addChannelActionPerformed();
                }
            });
            menu.add(item);
            item = new JMenuItem("Remove channel");
            item.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuRemoveActionPerformed(ChannelWidget.this);
                }
            });
            menu.add(item);
            initWidget();
        }

        private void initWidget() {
            channelWidget = new LabelWidget(scene, node.getChannelName());
            // Event classes are shown comma-joined; the same text is offered for editing and split
            // back on save.
            eventsWidget = new LabelWidget(scene, arrayToString(node.getEventClass()));
            connectWidget = new Widget(scene);
            addChild(channelWidget);
            addChild(eventsWidget);
            addChild(connectWidget);
            setBorder(standardBorder);
            setPreferredSize(new Dimension(WIDTH, HEIGHT));
            getActions().addAction(ActionFactory.createMoveAction(new MoveStrategy() {

                public Point locationSuggested(Widget widget, Point originalLocation, Point suggestedLocation) {
                    return suggestedLocation;
                }
            }, new MoveProvider() {

                public void movementStarted(Widget widget) {
                }

                public void movementFinished(Widget widget) {
                    saveLocations();
                    dObj.modelUpdatedFromUI();
                }

                public Point getOriginalLocation(Widget widget) {
                    return widget.getLocation();
                }

                public void setNewLocation(Widget widget, Point location) {
                    widget.setPreferredLocation(location);
                }
            }));
            channelWidget.setPreferredLocation(new Point(0, 20));
            channelWidget.setPreferredSize(new Dimension(195, 20));
            channelWidget.getActions().addAction(ActionFactory.createInplaceEditorAction(this));
            eventsWidget.setPreferredLocation(new Point(0, 40));
            eventsWidget.setPreferredSize(new Dimension(195, 20));
            eventsWidget.getActions().addAction(ActionFactory.createInplaceEditorAction(this));
            connectWidget.setBorder(subBorder);
            connectWidget.setPreferredLocation(new Point(6, 60));
            connectWidget.setPreferredSize(new Dimension(182, 15));
            // Dragging from the channel's strip accepts only a ComponentWidget as target, and
            // dropping creates a subscription whose handler is chosen from names derived from the
            // event classes.
            connectWidget.getActions().addAction(ActionFactory.createConnectAction(connectionLayerWidget, new ConnectProvider() {

                public boolean isSourceWidget(Widget widget) {
                    return true;
                }

                // Mirror of the component side: only a component box is an accepted target.
                public ConnectorState isTargetWidget(Widget sourceWidgetChild, Widget targetWidget) {
                    if (targetWidget instanceof ComponentWidget) {
                        return ConnectorState.ACCEPT;
                    }
                    return ConnectorState.REJECT;
                }

                public boolean hasCustomTargetWidgetResolver(Scene scene) {
                    return false;
                }

                public Widget resolveTargetWidget(Scene scene, Point point) {
                    return null;
                }

                public void createConnection(Widget sourceWidgetChild, Widget targetWidget) {
                    try {
                        // The drag starts on the strip, so its parent is the channel box that
                        // becomes the subscription's source.
                        ChannelWidget srcNodeWidget = (ChannelWidget) sourceWidgetChild.getParentWidget();
                        ComponentWidget dstNodeWidget = (ComponentWidget) targetWidget;

                        ArrayList<String> handlers = new ArrayList<>();
                        // One handler choice per non-empty event class, each named by
                        // createHandlerName.
                        for (int i = 0; i < srcNodeWidget.getChannel().getEventClass().length; i++) {
                            if (srcNodeWidget.getChannel().getEventClass(i).length() > 0) {
                                handlers.add(createHandlerName(srcNodeWidget.getChannel().getEventClass(i)));
                            }
                        }
                        if (handlers.size() < 1) {
                            JOptionPane.showMessageDialog(null, "Please define one or more event classes in the channel first.");
                        } else {
                            Icon icon = new ImageIcon(getClass().getResource("adl32.png"));
                            String handlerName = (String) JOptionPane.showInputDialog(null,
                                    "Choose handler method:",
                                    "Add subscription",
                                    JOptionPane.PLAIN_MESSAGE,
                                    icon,
                                    handlers.toArray(),
                                    handlers.get(0));
                            if (handlerName != null) {
                                Subscription newSubscription = new Subscription();
                                newSubscription.setChannelName(srcNodeWidget.getChannel().getChannelName());
                                newSubscription.setComponentName(dstNodeWidget.getComponent().getFactoryName() + ":" + dstNodeWidget.getComponent().getComponentName());
                                newSubscription.setHandlerName(handlerName);
                                dObj.getConfiguration().getSubscriptions().addSubscription(newSubscription);
                                dObj.modelUpdatedFromUI();
                                addSubscription(newSubscription, srcNodeWidget, dstNodeWidget);
                            }
                        }
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                }

                // Builds a handler name from the simple class name after the last dot:
                // "org.x.FooEvent" gives "handleFooEvent", and "Foo" with no dot gives
                // "handleFoo".
                private String createHandlerName(String className) {
                    if (className.indexOf(".") != -1) {
                        return "handle" + className.substring(className.lastIndexOf(".") + 1, className.length());
                    } else {
                        return "handle" + className;
                    }
                }
            }));

            nodeMenuAction = ActionFactory.createPopupMenuAction(new PopupMenuProvider() {

                public JPopupMenu getPopupMenu(Widget widget, Point point) {
                    return menu;
                }
            });
            getActions().addAction(nodeMenuAction);
        }

        protected void notifyStateChanged(ObjectState oldState, ObjectState newState) {
            System.out.println("stateChanged from " + oldState + " to " + newState);
        }

        public Channel getChannel() {
            return node;
        }

        /**
         * Only the name label and the event classes label are editable in place.
         */
        public boolean isEnabled(Widget w) {
            return (w == channelWidget || w == eventsWidget);
        }

        public String getText(Widget w) {
            if (w == channelWidget) {
                return node.getChannelName();
            } else if (w == eventsWidget) {
                return arrayToString(node.getEventClass());
            } else {
                return "strange";
            }
        }

        /**
         * A channel rename is dropped if any channel already has the new name; an event classes
         * edit is always applied.
         */
        public void setText(Widget w, String text) {
            LabelWidget l = (LabelWidget) w;
            if (w == channelWidget) {
                // Renaming to the current name also counts as existing, so it is dropped as a
                // no-op.
                if (channelNameExists(text)) {
                    return;
                }
                l.setLabel(text);
                refactorChannelName(node.getChannelName(), text);
            } else if (w == eventsWidget) {
                l.setLabel(text);
                // The edited text replaces the whole event class array, split on commas; existing
                // bindings keep whatever event class they already store.
                node.setEventClass(stringToArray(text));
            } else {
                System.out.println("strange");
            }
            dObj.modelUpdatedFromUI();
        }

        /**
         * Same test as existsChannel, looked up from inside the channel box.
         */
        private boolean channelNameExists(String channelName) {
            try {
                for (Channel c : dObj.getConfiguration().getChannels().getChannel()) {
                    if (c.getChannelName().equals(channelName)) {
                        return true;
                    }
                }
                return false;
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
                return false;
            }
        }

        /**
         * Renames a channel in this node and in every binding, subscription and start-channel
         * entry that used the old name, keeping start-sequence order.
         */
        private void refactorChannelName(String fromChannelName, String toChannelName) {
            try {
                node.setChannelName(toChannelName);
                for (Binding b : dObj.getConfiguration().getBindings().getBinding()) {
                    if (b.getChannelName().equals(fromChannelName)) {
                        b.setChannelName(toChannelName);
                    }
                }
                for (Subscription s : dObj.getConfiguration().getSubscriptions().getSubscription()) {
                    if (s.getChannelName().equals(fromChannelName)) {
                        s.setChannelName(toChannelName);
                    }
                }
                for (int i = 0; i < dObj.getConfiguration().getStartSequence().getStartChannels().sizeChannelName(); i++) {
                    if (dObj.getConfiguration().getStartSequence().getStartChannels().getChannelName(i).equals(fromChannelName)) {
                        dObj.getConfiguration().getStartSequence().getStartChannels().setChannelName(i, toChannelName);
                    }
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Label drawn on a subscription arrow, showing the handler name; it edits that name in place
     * and offers removal of the subscription. The stored end widgets are kept for reference only
     * here.
     */
    private class SubscriptionWidget extends LabelWidget implements TextFieldInplaceEditor {

        private Subscription link;
        private ChannelWidget srcChannelWidget;
        private ComponentWidget dstComponentWidget;
        private static final int WIDTH = 130;
        private static final int HEIGHT = 20;
        private WidgetAction menuAction;
        private JPopupMenu menu;
        private JMenuItem menuItemRemove;

        public SubscriptionWidget(Scene scene, Subscription link, ChannelWidget srcChannelWidget, ComponentWidget dstComponentWidget) {
            super(scene);

            this.link = link;
            this.srcChannelWidget = srcChannelWidget;
            this.dstComponentWidget = dstComponentWidget;

            menu = new JPopupMenu("Subscription menu");
            menuItemRemove = new JMenuItem("Remove subscription");
            menuItemRemove.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuRemoveActionPerformed(SubscriptionWidget.this);
                }
            });
            menu.add(menuItemRemove);

            initWidget();
        }

        private void initWidget() {
            // The label starts from the model's handler name; WIDTH and HEIGHT size it at 130 by
            // 20.
            setLabel(link.getHandlerName());
            setPreferredSize(new Dimension(WIDTH, HEIGHT));

            getActions().addAction(ActionFactory.createInplaceEditorAction(this));

            menuAction = ActionFactory.createPopupMenuAction(new PopupMenuProvider() {

                public JPopupMenu getPopupMenu(Widget widget, Point point) {
                    return menu;
                }
            });
            getActions().addAction(menuAction);
        }

        public Subscription getSubscription() {
            return link;
        }

        public boolean isEnabled(Widget w) {
            // The widget is its own in-place editor, so only itself is editable.
            return w == this;
        }

        public String getText(Widget w) {
            if (w == this) {
                return link.getHandlerName();
            } else {
                return "strange";
            }
        }

        /**
         * Any text, including empty, is accepted and written straight to the subscription's
         * handler name.
         */
        public void setText(Widget w, String text) {
            LabelWidget l = (LabelWidget) w;
            if (w == this) {
                l.setLabel(text);
                link.setHandlerName(text);
            } else {
                System.out.println("strange");
            }
            dObj.modelUpdatedFromUI();
        }
    }

    /**
     * Label drawn on a binding arrow, showing its event class; it edits that value in place and
     * offers removal of the binding.
     */
    private class BindingWidget extends LabelWidget implements TextFieldInplaceEditor {

        private Binding link;
        private ComponentWidget srcComponentWidget;
        private ChannelWidget dstChannelWidget;
        private static final int WIDTH = 130;
        private static final int HEIGHT = 20;
        private WidgetAction menuAction;
        private JPopupMenu menu;
        private JMenuItem menuItemRemove;

        public BindingWidget(Scene scene, Binding link, ComponentWidget srcComponentWidget, ChannelWidget dstChannelWidget) {
            super(scene);

            this.link = link;
            this.srcComponentWidget = srcComponentWidget;
            this.dstChannelWidget = dstChannelWidget;

            menu = new JPopupMenu("Binding menu");
            menuItemRemove = new JMenuItem("Remove binding");
            menuItemRemove.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    menuRemoveActionPerformed(BindingWidget.this);
                }
            });
            menu.add(menuItemRemove);

            initWidget();
        }

        private void initWidget() {
            // The label shows the event class chosen when the binding was created.
            setLabel(link.getEventClass());
            setPreferredSize(new Dimension(WIDTH, HEIGHT));

            getActions().addAction(ActionFactory.createInplaceEditorAction(this));

            menuAction = ActionFactory.createPopupMenuAction(new PopupMenuProvider() {

                public JPopupMenu getPopupMenu(Widget widget, Point point) {
                    return menu;
                }
            });
            getActions().addAction(menuAction);
        }

        public Binding getBinding() {
            return link;
        }

        public boolean isEnabled(Widget w) {
            return w == this;
        }

        public String getText(Widget w) {
            if (w == this) {
                return link.getEventClass();
            } else {
                return "strange";
            }
        }

        /**
         * Any text is accepted and written straight to the binding's event class; it is not
         * checked against the channel's event classes.
         */
        public void setText(Widget w, String text) {
            LabelWidget l = (LabelWidget) w;
            if (w == this) {
                l.setLabel(text);
                link.setEventClass(text);
            } else {
                System.out.println("strange");
            }
            dObj.modelUpdatedFromUI();
        }
    }
}
