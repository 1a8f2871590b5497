/*
 * Shows a topology model of nodes and links as an editable graph and writes each user edit back
 * into the model held by dObj. reload() rebuilds the scene: every Node becomes a NodeWidget on
 * mainLayerWidget, and every Link becomes a ConnectionWidget on connectionLayerWidget with a
 * LinkWidget label inside it. Toolbar buttons, popup menus, drags, in-place text edits and new
 * connections all change the model first and then call dObj.modelUpdatedFromUI(). The x/y cursor
 * is shared by every addNodeToScene call and places nodes that have no stored location. Zoom
 * factors and node locations are stored in the topology through CommentUtils.
 */
package com.talnenia.markus.tbn.module1.topology;

import com.talnenia.markus.tbn.module1.AbstractTopMultiViewPanel;
import com.talnenia.markus.tbn.module1.CommentUtils;
import com.talnenia.markus.tbn.module1.topology.model.Link;
import com.talnenia.markus.tbn.module1.topology.model.Node;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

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
import org.netbeans.api.visual.layout.LayoutFactory;
import org.netbeans.api.visual.widget.ConnectionWidget;
import org.netbeans.api.visual.widget.LabelWidget;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class GraphTopologyPanel extends AbstractTopMultiViewPanel {

  /**
   * Data object that owns the topology model; every edit in this panel reads from it and reports
   * back to it.
   */
  private TopologyDataObject dObj;

  /**
   * Replaced by a fresh Scene on each initScene call; the zoom buttons act on whichever scene is
   * current at the time.
   */
  private Scene scene = new Scene();

  /**
   * Placement cursor for nodes without a stored location, advanced by addNodeToScene after every
   * node it adds. initScene never resets it, so a reload continues from where the last placement
   * stopped.
   */
  private int x = 20;

  private int y = 130;

  /**
   * Holds only NodeWidgets; findWidgetByNodeId and saveLocations search its children.
   */
  private LayerWidget mainLayerWidget;

  /**
   * Holds ConnectionWidgets; each has a LinkWidget child, so removing a link means removing that
   * LinkWidget's parent from this layer.
   */
  private LayerWidget connectionLayerWidget;

  private ButtonGroup buttonGroup1;

  private javax.swing.JScrollPane graphPane;

  private javax.swing.JButton jButtonAddNode;

  private javax.swing.JButton jButtonZoomIn;

  private javax.swing.JButton jButtonZoomOut;

  private javax.swing.JToolBar.Separator jSeparator1;

  private javax.swing.JToolBar.Separator jSeparator2;

  private javax.swing.JToolBar jToolBar1;

  /**
   * Builds only the Swing toolbar and scroll pane; the graph scene is filled later, when reload()
   * calls initScene.
   */
  public GraphTopologyPanel(TopologyDataObject dObj) {
    super();
    this.dObj = dObj;
    initComponents();
  }

  private void initComponents() {
    buttonGroup1 = new ButtonGroup();
    jToolBar1 = new javax.swing.JToolBar();
    jSeparator1 = new javax.swing.JToolBar.Separator();
    jButtonAddNode = new javax.swing.JButton();
    jSeparator2 = new javax.swing.JToolBar.Separator();
    jButtonZoomOut = new javax.swing.JButton();
    jButtonZoomIn = new javax.swing.JButton();
    graphPane = new javax.swing.JScrollPane();

    jToolBar1.setFloatable(false);
    jToolBar1.setRollover(true);
    jToolBar1.add(jSeparator1);

    jButtonAddNode.setText(NbBundle.getMessage(GraphTopologyPanel.class, "GraphTopologyPanel.jButtonAddNode.text")); // NOI18N
    jButtonAddNode.setFocusable(false);
    jButtonAddNode.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonAddNode.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonAddNode.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonAddNodeActionPerformed(evt);
      }
    });
    jToolBar1.add(jButtonAddNode);
    jToolBar1.add(jSeparator2);

    jButtonZoomOut.setText(NbBundle.getMessage(GraphTopologyPanel.class, "GraphTopologyPanel.jButtonZoomOut.text")); // NOI18N
    jButtonZoomOut.setFocusable(false);
    jButtonZoomOut.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonZoomOut.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonZoomOut.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonZoomOutActionPerformed(evt);
      }
    });
    jToolBar1.add(jButtonZoomOut);

    jButtonZoomIn.setText(NbBundle.getMessage(GraphTopologyPanel.class, "GraphTopologyPanel.jButtonZoomIn.text")); // NOI18N
    jButtonZoomIn.setFocusable(false);
    jButtonZoomIn.setHorizontalTextPosition(SwingConstants.CENTER);
    jButtonZoomIn.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButtonZoomIn.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButtonZoomInActionPerformed(evt);
      }
    });
    jToolBar1.add(jButtonZoomIn);

    // graphPane receives its view only when initScene calls createView on the rebuilt scene.
    graphPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    final org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
        graphPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 569, Short.MAX_VALUE));
    layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
        graphPane, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE));
  }

  private void jButtonAddNodeActionPerformed(java.awt.event.ActionEvent evt) {
    addActionPerformed();
  }

  /**
   * Each click raises the zoom by 0.1, re-validates the scene, stores the new factor in the
   * topology and marks the model changed; an IOException from the model is only reported.
   */
  private void jButtonZoomInActionPerformed(java.awt.event.ActionEvent evt) {
    try {
      scene.setZoomFactor(scene.getZoomFactor() + 0.1);
      scene.validate();
      CommentUtils.saveZoomFactor(dObj.getTopology(), scene.getZoomFactor());
      dObj.modelUpdatedFromUI();
    } catch (IOException ex) {
      Exceptions.printStackTrace(ex);
    }
  }

  /**
   * Lowers the zoom by 0.1 with a floor of 0.1, so a factor of 0.15 becomes 0.05 and is clamped to
   * 0.1; the same factor is applied, stored and reported as changed.
   */
  private void jButtonZoomOutActionPerformed(java.awt.event.ActionEvent evt) {
    try {
      double zoom = scene.getZoomFactor() - 0.1;
      if (zoom < 0.1)
        zoom = 0.1;
      scene.setZoomFactor(zoom);
      scene.validate();
      CommentUtils.saveZoomFactor(dObj.getTopology(), zoom);
      dObj.modelUpdatedFromUI();
    } catch (IOException ex) {
      Exceptions.printStackTrace(ex);
    }
  }

  /**
   * Rebuilds the whole scene from the model. Nodes must be added before links, because links find
   * their end widgets by searching mainLayerWidget. The main layer is added first, so the
   * connection layer is painted above the nodes.
   */
  private void initScene() {
    scene = new Scene();
    scene.setLayout(LayoutFactory.createAbsoluteLayout());

    mainLayerWidget = new LayerWidget(scene);
    scene.addChild(mainLayerWidget);

    connectionLayerWidget = new LayerWidget(scene);
    scene.addChild(connectionLayerWidget);

    scene.getActions().addAction(ActionFactory.createZoomAction());

    try {
      // A stored zoom factor is restored when present; null means none was saved, and 1.0 is used
      // instead.
      final Double zoom = CommentUtils.getZoomFactor(dObj.getTopology());
      scene.setZoomFactor(zoom == null ? 1.0 : zoom);
    } catch (IOException ex) {
      ex.printStackTrace();
    }

    // If reading the nodes throws, the viewport is not set, because createView is inside the same
    // try block.
    try {
      for (final Node node : dObj.getTopology().getNodes().getNode()) {
        this.addNodeToScene(node);
      }
      graphPane.setViewportView(scene.createView());
    } catch (IOException ex) {
      ex.printStackTrace();
    }

    // For each link, src_id and dst_id are looked up among the node widgets already on the main
    // layer and passed to addLink as its two ends.
    try {
      for (final Link link : dObj.getTopology().getLinks().getLink()) {
        final String srcId = link.getAttributeValue("src_id");
        final String dstId = link.getAttributeValue("dst_id");
        final NodeWidget srcWidget = this.findWidgetByNodeId(srcId);
        final NodeWidget dstWidget = this.findWidgetByNodeId(dstId);
        this.addLink(link, srcWidget, dstWidget);
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Asks for an id, ignores cancel and ids that already exist, appends the node to the model, and
   * keeps the nodes' "number" attribute equal to the node count. The model is marked changed
   * before the widget is created and placed.
   */
  private void addActionPerformed() {
    final String nodeId = JOptionPane.showInputDialog("New node ID:");
    // dialog was cancelled
    if (nodeId == null) {
      return;
    }
    if (this.existsNode(nodeId)) {
      System.out.println("Node already exists");
      return;
    }

    final Node newNode = new Node();
    newNode.setAttributeValue("id", nodeId);

    try {
      dObj.getTopology().getNodes().addNode(newNode);
      // Stores the count as a string, for example "4" after a fourth node is added.
      dObj.getTopology().getNodes().setAttributeValue("number", "" + dObj.getTopology().getNodes().sizeNode());
    } catch (IOException ex) {
      ex.printStackTrace();
    }
    dObj.modelUpdatedFromUI();

    final Widget newWidget = this.addNodeToScene(newNode);

    scene.validate();
    newWidget.repaint();
  }

  /**
   * Linear search over the model's nodes by "id"; returns false when no node matches and also when
   * reading the model throws.
   */
  private boolean existsNode(String id) {
    try {
      for (final Node node : dObj.getTopology().getNodes().getNode()) {
        if (id.equals(node.getAttributeValue("id")))
          return true;
      }
      return false;
    } catch (final IOException ex) {
      Exceptions.printStackTrace(ex);
    }
    return false;
  }

  /**
   * Called from both popup menus with the widget they belong to. A NodeWidget removes its Node and
   * the links at either end of it, updates "number" and removes the widgets from the scene. A
   * LinkWidget removes its Link and the enclosing ConnectionWidget. Model changes are reported
   * before the scene changes.
   */
  private void menuRemoveActionPerformed(Widget widget) {
    System.out.println("Remove " + widget);
    if (widget instanceof NodeWidget) {
      final NodeWidget nodeWidget = (NodeWidget) widget;
      final Node removeNode = nodeWidget.getNode();
      try {
        dObj.getTopology().getNodes().removeNode(removeNode);
        dObj.getTopology().getNodes().setAttributeValue("number", "" + dObj.getTopology().getNodes().sizeNode());
        final ArrayList<Widget> connections = new ArrayList<Widget>();
        for (final Widget w : connectionLayerWidget.getChildren()) {
          final LinkWidget link = (LinkWidget) w.getChildren().get(0);
          if ((link.srcWidget == nodeWidget) || (link.dstWidget == nodeWidget)) {
            dObj.getTopology().getLinks().removeLink(link.getLink());
            connections.add(w);
          }
        }
        dObj.modelUpdatedFromUI();

        for (final Widget w : connections)
          connectionLayerWidget.removeChild(w);
        mainLayerWidget.removeChild(widget);
        scene.validate();
      } catch (final IOException ex) {
        Exceptions.printStackTrace(ex);
      }
    } else
      if (widget instanceof LinkWidget) {
        final LinkWidget linkWidget = (LinkWidget) widget;
        final Link removeLink = linkWidget.getLink();
        try {
          dObj.getTopology().getLinks().removeLink(removeLink);
          dObj.modelUpdatedFromUI();
          System.out.println("LinkWidget: " + linkWidget);
          System.out.println("Parent: " + linkWidget.getParentWidget());
          // The LinkWidget is a child of the ConnectionWidget created in addLink, so its parent is
          // the widget that sits on the connection layer.
          connectionLayerWidget.removeChild(linkWidget.getParentWidget());
          scene.validate();
        } catch (final IOException ex) {
          Exceptions.printStackTrace(ex);
        }
      }
  }

  /**
   * Uses the location stored for the node when there is one, otherwise the x/y cursor. The cursor
   * then advances in either case. Starting from (20,130), nodes land at x 20, 170, 320 and 620,
   * because 470 falls in the skipped range (400, 590] and jumps to 620. The next step reaches 770,
   * so the cursor wraps to x 20 and y moves down by 80 on top of the 20 added at each step.
   */
  private Widget addNodeToScene(Node node) {
    final NodeWidget nodeWidget = new NodeWidget(scene, node);
    final Point location = CommentUtils.getLocation(node);
    if (location != null)
      nodeWidget.setPreferredLocation(location); // place the node on the initial position
    else
      nodeWidget.setPreferredLocation(new Point(x, y));
    mainLayerWidget.addChild(nodeWidget); // add node to the main layer

    x += 150;
    y += 20;
    if ((x > 400) && (x <= 590)) {
      x += 150;
    }
    if (x >= 670) {
      y += 80;
      x = 20;
    }

    return nodeWidget;
  }

  /**
   * Draws one connection between two node widgets, with rectangular anchors on their bounds. It
   * always puts an arrow at the target, and adds an arrow at the source only when "undirected" is
   * exactly "true". A new LinkWidget shows latency and loss and is attached as the connection's
   * centered child.
   */
  private void addLink(Link link, NodeWidget srcWidget, NodeWidget dstWidget) {
    final ConnectionWidget connectionWidget = new ConnectionWidget(scene);
    connectionWidget.setSourceAnchor(AnchorFactory.createRectangularAnchor(srcWidget));
    connectionWidget.setTargetAnchor(AnchorFactory.createRectangularAnchor(dstWidget));
    connectionWidget.setTargetAnchorShape(AnchorShapeFactory.createArrowAnchorShape(40, 10));
    if ("true".equals(link.getAttributeValue("undirected")))
      connectionWidget.setSourceAnchorShape(AnchorShapeFactory.createArrowAnchorShape(40, 10));
    final LinkWidget label = new LinkWidget(scene, link, srcWidget, dstWidget);
    connectionWidget.addChild(label);
    connectionWidget.setConstraint(label, LayoutFactory.ConnectionWidgetLayoutAlignment.CENTER, 50);
    connectionLayerWidget.addChild(connectionWidget);
    scene.validate();
  }

  /**
   * Returns the first NodeWidget on the main layer whose node has the given "id", or null when
   * none matches.
   */
  private NodeWidget findWidgetByNodeId(String id) {
    for (final Widget w : mainLayerWidget.getChildren()) {
      if (w instanceof NodeWidget) {
        final NodeWidget n = (NodeWidget) w;
        if (id.equals(n.getNode().getAttributeValue("id")))
          return n;
      }
    }
    System.out.println("null");
    return null;
  }

  /**
   * Drives the connect action placed on each node's connectWidget strip. The drag source is
   * therefore that strip, and its parent is the NodeWidget. Any widget may start a connection, and
   * the default target resolution is used.
   */
  private class SceneConnectProvider implements ConnectProvider {

    private String source = null;

    private String target = null;

    @Override
    public boolean isSourceWidget(Widget sourceWidget) {
      return true;
    }

    @Override
    public ConnectorState isTargetWidget(Widget sourceWidget, Widget targetWidget) {
      // Accepts only a NodeWidget that is not the source strip's own node, so a node cannot link
      // to itself.
      if ((targetWidget instanceof NodeWidget) && (targetWidget != sourceWidget.getParentWidget()))
        return ConnectorState.ACCEPT;
      return ConnectorState.REJECT;
    }

    @Override
    public boolean hasCustomTargetWidgetResolver(Scene scene) {
      return false;
    }

    @Override
    public Widget resolveTargetWidget(Scene scene, Point sceneLocation) {
      return null;
    }

    /**
     * A link in the opposite direction is turned into an undirected one and drawn again instead of
     * creating a second link. An existing link in the same direction leaves everything unchanged.
     * Only when neither exists is a new Link added to the model and drawn.
     */
    @Override
    public void createConnection(Widget sourceWidget, Widget targetWidget) {
      try {
        // add new link to scene and to configuration xml
        final NodeWidget srcNodeWidget = (NodeWidget) (sourceWidget.getParentWidget());
        final NodeWidget dstNodeWidget = (NodeWidget) targetWidget;

        // Try to find reversed connection. If present, make it
        // undirected.

        Link otherLink = findLink(dstNodeWidget.getNode().getAttributeValue("id"),
            srcNodeWidget.getNode().getAttributeValue("id"));
        if (otherLink != null) {
          otherLink.setAttributeValue("undirected", "true");
          dObj.modelUpdatedFromUI();
          for (final Widget w : connectionLayerWidget.getChildren()) {
            if (!w.getChildren().isEmpty() && (((LinkWidget) w.getChildren().get(0)).getLink() == otherLink)) {
              connectionLayerWidget.removeChild(w);
              break;
            }
          }
          addLink(otherLink, dstNodeWidget, srcNodeWidget);
          return;
        }
        otherLink = findLink(srcNodeWidget.getNode().getAttributeValue("id"),
            dstNodeWidget.getNode().getAttributeValue("id"));
        if (otherLink != null)
          return;
        final Link newLink = new Link();
        newLink.setAttributeValue("dst_id", dstNodeWidget.getNode().getAttributeValue("id"));
        newLink.setAttributeValue("src_id", srcNodeWidget.getNode().getAttributeValue("id"));
        dObj.getTopology().getLinks().addLink(newLink);
        dObj.modelUpdatedFromUI();

        GraphTopologyPanel.this.addLink(newLink, srcNodeWidget, dstNodeWidget);

      } catch (final IOException ex) {
        Exceptions.printStackTrace(ex);
      }
    }
  }

  /**
   * Matches on both ends in the given order, so findLink("a","b") does not return a link stored as
   * b to a; yields the first match, or null when there is none or when reading throws.
   */
  private Link findLink(String srcId, String dstId) {
    try {
      for (final Link otherLink : this.dObj.getTopology().getLinks().getLink()) {
        if (srcId.equals(otherLink.getAttributeValue("src_id")) && dstId.equals(otherLink.getAttributeValue("dst_id")))
          return otherLink;
      }
    } catch (final IOException ex) {
      Exceptions.printStackTrace(ex);
    }
    return null;
  }

  /**
   * Writes the current location of every node widget into its Node; called after each finished
   * drag, so every position is stored again, not only the moved one.
   */
  private void saveLocations() {
    for (final Widget w : mainLayerWidget.getChildren()) {
      if (w instanceof NodeWidget) {
        final NodeWidget nodeWidget = (NodeWidget) w;
        CommentUtils.saveLocation(nodeWidget.getNode(), nodeWidget.getLocation());
      }
    }
  }

  /**
   * Draws one node as a 100x100 rounded box. Three labels show id, ip and port, and can each be
   * edited in place. Below them sits a strip that starts new connections when dragged. The widget
   * also carries a move action and a popup menu for adding and removing nodes.
   */
  private class NodeWidget extends Widget implements TextFieldInplaceEditor {

    private Node node;

    private LabelWidget idWidget;

    private LabelWidget ipWidget;

    private LabelWidget portWidget;

    private Widget connectWidget;

    /**
     * Outer box border; subBorder is the lighter one used for the inner rows.
     */
    private Border standardBorder = org.netbeans.api.visual.border.BorderFactory.createRoundedBorder(10, 10, 3, 3,
        new Color(255, 255, 153), Color.BLACK);

    private Border subBorder = org.netbeans.api.visual.border.BorderFactory.createRoundedBorder(10, 10, 3, 3,
        new Color(235, 235, 123), Color.GRAY);

    private static final int WIDTH = 100;

    private static final int HEIGHT = 100;

    private WidgetAction nodeMenuAction;

    private JPopupMenu menu;

    public NodeWidget(Scene scene, Node node) {
      super(scene);
      this.node = node;

      // Each node gets its own menu instance, and getPopupMenu returns it unchanged.
      this.menu = new JPopupMenu("Node popup menu");
      JMenuItem item = new JMenuItem("Add new node");
      item.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          addActionPerformed();
        }
      });
      menu.add(item);

      item = new JMenuItem("Remove node");
      item.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          menuRemoveActionPerformed(NodeWidget.this);
        }
      });
      menu.add(item);

      initWidget();
    }

    private void initWidget() {
      idWidget = new LabelWidget(GraphTopologyPanel.this.scene, "Node " + node.getAttributeValue("id"));
      ipWidget = new LabelWidget(GraphTopologyPanel.this.scene, node.getAttributeValue("ip"));
      portWidget = new LabelWidget(GraphTopologyPanel.this.scene, node.getAttributeValue("port"));
      connectWidget = new Widget(GraphTopologyPanel.this.scene);

      this.addChild(idWidget);
      this.addChild(ipWidget);
      this.addChild(portWidget);
      this.addChild(connectWidget);
      this.setBorder(standardBorder);
      this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
      // The move strategy accepts every suggested point unchanged. Locations are written to the
      // model only when the drag ends, not on each step.
      this.getActions().addAction(ActionFactory.createMoveAction(new MoveStrategy() {

        @Override
        public Point locationSuggested(Widget widget, Point originalLocation, Point suggestedLocation) {
          return suggestedLocation;
        }
      }, new MoveProvider() {

        @Override
        public void movementStarted(Widget widget) {
        }

        @Override
        public void movementFinished(Widget widget) {
          GraphTopologyPanel.this.saveLocations();
          dObj.modelUpdatedFromUI();
        }

        @Override
        public Point getOriginalLocation(Widget widget) {
          return widget.getLocation();
        }

        @Override
        public void setNewLocation(Widget widget, Point location) {
          widget.setPreferredLocation(location);
        }
      }));

      idWidget.setBorder(subBorder);
      // Rows are stacked at y 20, 40, 60 and 80 inside the box; each is 95 wide, 5 less than the
      // box, and the connect strip is 15 high instead of 20.
      idWidget.setPreferredLocation(new Point(0, 20));
      idWidget.setPreferredSize(new Dimension(WIDTH - 5, 20));
      idWidget.getActions().addAction(ActionFactory.createInplaceEditorAction(this));

      ipWidget.setBorder(subBorder);
      ipWidget.setPreferredLocation(new Point(0, 40));
      ipWidget.setPreferredSize(new Dimension(WIDTH - 5, 20));
      ipWidget.getActions().addAction(ActionFactory.createInplaceEditorAction(this));

      portWidget.setBorder(subBorder);
      portWidget.setPreferredLocation(new Point(0, 60));
      portWidget.setPreferredSize(new Dimension(WIDTH - 5, 20));
      portWidget.getActions().addAction(ActionFactory.createInplaceEditorAction(this));

      connectWidget.setBorder(subBorder);
      connectWidget.setPreferredLocation(new Point(0, 80));
      connectWidget.setPreferredSize(new Dimension(WIDTH - 5, 15));
      connectWidget.getActions().addAction(
          ActionFactory.createConnectAction(connectionLayerWidget, new SceneConnectProvider()));

      nodeMenuAction = ActionFactory.createPopupMenuAction(new PopupMenuProvider() {

        @Override
        public JPopupMenu getPopupMenu(Widget widget, Point location) {
          return menu;
        }
      });

      this.getActions().addAction(nodeMenuAction);
    }

    public Node getNode() {
      return node;
    }

    @Override
    public boolean isEnabled(Widget w) {
      // Only the three text rows accept in-place editing; the connect strip does not.
      return (w == idWidget) || (w == ipWidget) || (w == portWidget);
    }

    @Override
    public String getText(Widget w) {
      // The editor receives the raw attribute, so the id row is edited without the "Node " prefix
      // shown on its label.
      if (w == idWidget)
        return node.getAttributeValue("id");
      if (w == ipWidget)
        return node.getAttributeValue("ip");
      if (w == portWidget)
        return node.getAttributeValue("port");
      return "strange";
    }

    @Override
    public void setText(Widget w, String text) {
      final LabelWidget l = (LabelWidget) w;
      // A new id that already belongs to any node, this one included, is ignored. Re-entering the
      // current id therefore changes nothing, although the model is still reported as changed.
      if (w == idWidget) {
        if (GraphTopologyPanel.this.existsNode(text)) {
          return;
        }
        l.setLabel("Node " + text);
        refactorNodeId(node.getAttributeValue("id"), text);
      } else
        if (w == ipWidget) {
          l.setLabel(text);
          node.setAttributeValue("ip", text);
        } else
          if (w == portWidget) {
            l.setLabel(text);
            node.setAttributeValue("port", text);
          } else
            System.out.println("strange");
      dObj.modelUpdatedFromUI();
    }

    /**
     * Sets the node's new id, then rewrites every link end that held the old id, so links still
     * point at this node; for example, renaming "1" to "5" turns src_id "1" into "5".
     */
    private void refactorNodeId(String fromId, String toId) {
      try {
        node.setAttributeValue("id", toId);
        for (final Link link : dObj.getTopology().getLinks().getLink()) {
          if (fromId.equals(link.getAttributeValue("src_id")))
            link.setAttributeValue("src_id", toId);
          if (fromId.equals(link.getAttributeValue("dst_id")))
            link.setAttributeValue("dst_id", toId);
        }

      } catch (final IOException ex) {
        Exceptions.printStackTrace(ex);
      }
    }
  }

  /**
   * Label shown in the middle of a connection. It lets the user edit the link's latency and loss
   * rate in place. Its popup menu changes the direction of the link or removes it. It keeps both
   * end widgets so the connection can be redrawn.
   */
  private class LinkWidget extends Widget implements TextFieldInplaceEditor {

    private Link link;

    private NodeWidget srcWidget;

    private NodeWidget dstWidget;

    private LabelWidget latencyWidget;

    private LabelWidget lossWidget;

    private Border subBorder = org.netbeans.api.visual.border.BorderFactory.createRoundedBorder(10, 10, 3, 3,
        new Color(255, 233, 255), Color.LIGHT_GRAY);

    private static final int WIDTH = 70;

    private static final int HEIGHT = 50;

    private WidgetAction menuAction;

    private JPopupMenu menu;

    private JMenuItem menuItemUndirected;

    private JMenuItem menuItemRemove;

    private JMenuItem menuItemOnlySrc;

    private JMenuItem menuItemOnlyDst;

    public LinkWidget(Scene scene, Link link, NodeWidget srcWidget, NodeWidget dstWidget) {
      super(scene);
      this.link = link;
      this.srcWidget = srcWidget;
      this.dstWidget = dstWidget;
      this.menu = new JPopupMenu("Link menu");
      this.menuItemUndirected = new JMenuItem("Make undirected");
      menuItemUndirected.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          undirectedActionPerformed();
        }
      });
      menu.add(menuItemUndirected);
      // Both menu texts take the ids as they are when the widget is built.
      menuItemOnlySrc = new JMenuItem("Make only to node " + link.getAttributeValue("src_id"));
      menuItemOnlySrc.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          onlySrcActionPerformed();
        }
      });
      menu.add(menuItemOnlySrc);
      menuItemOnlyDst = new JMenuItem("Make only to node " + link.getAttributeValue("dst_id"));
      menuItemOnlyDst.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          onlyDstActionPerformed();
        }
      });
      menu.add(menuItemOnlyDst);
      menuItemRemove = new JMenuItem("Remove");
      menuItemRemove.addActionListener(new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          menuRemoveActionPerformed(LinkWidget.this);
        }
      });
      menu.add(menuItemRemove);

      initWidget();
    }

    private void initWidget() {
      // The latency label adds a " ms" suffix that is not stored in the model; getText and setText
      // deal with the bare value.
      latencyWidget = new LabelWidget(GraphTopologyPanel.this.scene, link.getAttributeValue("latency") + " ms");
      lossWidget = new LabelWidget(GraphTopologyPanel.this.scene, link.getAttributeValue("loss_rate"));
      this.addChild(latencyWidget);
      this.addChild(lossWidget);
      this.setPreferredSize(new Dimension(WIDTH, HEIGHT));

      latencyWidget.setBorder(subBorder);
      latencyWidget.setPreferredLocation(new Point(0, 0));
      latencyWidget.setPreferredSize(new Dimension(WIDTH - 5, 20));
      latencyWidget.getActions().addAction(ActionFactory.createInplaceEditorAction(this));

      lossWidget.setBorder(subBorder);
      lossWidget.setPreferredLocation(new Point(0, 20));
      lossWidget.setPreferredSize(new Dimension(WIDTH - 5, 20));
      lossWidget.getActions().addAction(ActionFactory.createInplaceEditorAction(this));

      menuAction = ActionFactory.createPopupMenuAction(new PopupMenuProvider() {

        @Override
        public JPopupMenu getPopupMenu(Widget widget, Point location) {
          return menu;
        }
      });
      this.getActions().addAction(menuAction);
    }

    public Link getLink() {
      return link;
    }

    @Override
    public boolean isEnabled(Widget w) {
      // Only the latency and loss rows are editable in place.
      return (w == latencyWidget) || (w == lossWidget);
    }

    @Override
    public String getText(Widget w) {
      if (w == latencyWidget)
        return link.getAttributeValue("latency");
      if (w == lossWidget)
        return link.getAttributeValue("loss_rate");
      return "strange";
    }

    @Override
    public void setText(Widget w, String text) {
      final LabelWidget l = (LabelWidget) w;
      if (w == latencyWidget) {
        l.setLabel(text + " ms");
        link.setAttributeValue("latency", text);
      } else
        if (w == lossWidget) {
          l.setLabel(text);
          link.setAttributeValue("loss_rate", text);
        } else
          System.out.println("strange");
      dObj.modelUpdatedFromUI();
    }

    /**
     * Marks the link undirected and replaces the connection with one drawn by addLink with the
     * same ends, which has arrows at both ends.
     */
    private void undirectedActionPerformed() {
      link.setAttributeValue("undirected", "true");
      dObj.modelUpdatedFromUI();
      connectionLayerWidget.removeChild(this.getParentWidget());
      GraphTopologyPanel.this.addLink(link, srcWidget, dstWidget);
    }

    /**
     * Swaps src_id and dst_id and clears "undirected", so the single arrow ends at the node that
     * was the source. The old connection is removed, and a new one is drawn with the widget ends
     * also swapped to match the model.
     */
    private void onlySrcActionPerformed() {
      link.setAttributeValue("undirected", "false");
      final String src = link.getAttributeValue("src_id");
      link.setAttributeValue("src_id", link.getAttributeValue("dst_id"));
      link.setAttributeValue("dst_id", src);
      dObj.modelUpdatedFromUI();
      connectionLayerWidget.removeChild(this.getParentWidget());
      GraphTopologyPanel.this.addLink(link, dstWidget, srcWidget);
    }

    /**
     * Keeps the stored direction but clears "undirected", then replaces the connection so that
     * only the target arrow remains.
     */
    private void onlyDstActionPerformed() {
      link.setAttributeValue("undirected", "false");
      dObj.modelUpdatedFromUI();
      connectionLayerWidget.removeChild(this.getParentWidget());
      GraphTopologyPanel.this.addLink(link, srcWidget, dstWidget);
    }
  }

  @Override
  public JComponent getToolbarComponent() {
    return jToolBar1;
  }

  /**
   * Every reload discards the previous scene and widgets and rebuilds them from the current model.
   */
  @Override
  public void reload() {
    this.initScene();
  }
}
