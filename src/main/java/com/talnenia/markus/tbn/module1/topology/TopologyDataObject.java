/*
 * Holds one topology file as a parsed Topology model and keeps it in step with the file text for
 * the multiview editor. The constructor installs editor, XML check and validation support, creates
 * the synchronizer, and parses the file once. Later re-parses merge into the same Topology instead
 * of replacing it. Forms call modelUpdatedFromUI to have the synchronizer serialize the model into
 * the data cache, and reloadModelFromData parses the text back into the model.
 */
package com.talnenia.markus.tbn.module1.topology;

import com.talnenia.markus.tbn.module1.TopMultiviewElement;
import com.talnenia.markus.tbn.module1.topology.model.Topology;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;

import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.xml.multiview.DesignMultiViewDesc;
import org.netbeans.modules.xml.multiview.ToolBarMultiViewElement;
import org.netbeans.modules.xml.multiview.Utils;
import org.netbeans.modules.xml.multiview.XmlMultiViewDataObject;
import org.netbeans.modules.xml.multiview.XmlMultiViewDataSynchronizer;
import org.netbeans.spi.xml.cookies.CheckXMLSupport;
import org.netbeans.spi.xml.cookies.DataObjectAdapters;
import org.netbeans.spi.xml.cookies.ValidateXMLSupport;
import org.openide.ErrorManager;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.text.DataEditorSupport;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.xml.sax.InputSource;

public class TopologyDataObject extends XmlMultiViewDataObject {

    private ModelSynchronizer modelSynchronizer;
    /**
     * Index of the design view in the array from getMultiViewDesc, passed to openView by
     * showElement.
     */
    private static final int TYPE_TOOLBAR = 0;
    private static final int TYPE_TREEPANEL = 1;
    /**
     * The parsed model; it is created once and afterwards updated in place by merge rather than
     * replaced.
     */
    private Topology topology;

    public TopologyDataObject(FileObject pf, TopologyDataLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);

        CookieSet cookies = getCookieSet();
        // Adds text editor support for the primary file to the cookie set, which also backs the
        // Lookup returned by getLookup.
        cookies.add((Node.Cookie) DataEditorSupport.create(this, getPrimaryEntry(), cookies));

        // The synchronizer must exist before any form calls modelUpdatedFromUI.
        modelSynchronizer = new ModelSynchronizer(this);
        // The check and validate supports both read the file through this same InputSource.
        InputSource in = DataObjectAdapters.inputSource(this);
        CheckXMLSupport checkSupport = new CheckXMLSupport(in);
        getCookieSet().add(checkSupport);

        ValidateXMLSupport validateSupport = new ValidateXMLSupport(in);
        getCookieSet().add(validateSupport);

        // A read failure is printed rather than thrown, so the object is still created with
        // topology left null, and getTopology tries to read again on first use.
        try {
            parseDocument();
        } catch (IOException ex) {
            System.out.println("ex=" + ex);
        }
    }

    @Override
    protected Node createNodeDelegate() {
        return new TopologyDataNode(this, getLookup());
    }

    @Override
    public Lookup getLookup() {
        // Serving the Lookup from the cookie set makes the editor, check and validate supports
        // added in the constructor findable through it.
        return getCookieSet().getLookup();
    }

    private class ModelSynchronizer extends XmlMultiViewDataSynchronizer {

        public ModelSynchronizer(XmlMultiViewDataObject dataObject) {
            super(dataObject, 500);
        }

        /**
         * Always allows writing the model back, whatever validity is reported.
         */
        protected boolean mayUpdateData(boolean modelIsValid) {
            return true;
        }

        /**
         * Serializes the Topology into a string and stores it in the data cache under the given
         * lock. A null model, which getModel returns after a read failure, leaves the data
         * untouched. When a write error occurs it is printed and the cache keeps its old text.
         */
        protected void updateDataFromModel(Object model, FileLock lock, boolean modify) {
            try {
                if (model == null) {
                    return;
                }

                Writer out = new StringWriter();
                ((Topology) model).write(out);
                out.close();
                getDataCache().setData(lock, out.toString(), modify);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (Schema2BeansException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        protected Object getModel() {
            try {
                // A read failure is reported at informational level and yields a null model, which
                // updateDataFromModel then skips.
                return getTopology();
            } catch (IOException ex) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
                return null;
            }
        }

        @Override
        protected void reloadModelFromData() {
            try {
                parseDocument();
            } catch (IOException e) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            }
        }
    }

    /**
     * On the first call this reads the model from the file. Later calls parse the editor's current
     * text into a fresh Topology and merge it into the existing one. A RuntimeException from
     * parsing is printed and leaves the model as it was.
     */
    private void parseDocument() throws IOException {
        if (topology == null) {
            topology = getTopology();
        } else {
            InputStream is = getEditorSupport().getInputStream();
            Topology newTopology = null;
            try {
                newTopology = Topology.createGraph(is);
            } catch (RuntimeException ex) {
                System.out.println("runtime error " + ex);
            }

            if (newTopology != null) {
                topology.merge(newTopology, Topology.MERGE_UPDATE);
            }
        }
    }

    /**
     * Parses the primary file lazily on the first call and returns the same instance afterwards;
     * an IOException leaves topology null, so the next call retries.
     */
    public Topology getTopology() throws IOException {
        if (topology == null) {
            topology = Topology.createGraph(getPrimaryFile().getInputStream());
        }
        return topology;
    }

    @Override
    protected DesignMultiViewDesc[] getMultiViewDesc() {
        // This order fixes the view indexes: 0 is the design view, which matches TYPE_TOOLBAR, and
        // 1 is the graph view.
        return new DesignMultiViewDesc[]{
                    new DesignView(this),
                    new GraphView(this)
                };
    }

    @Override
    protected String getPrefixMark() {
        return null;
    }

    public void modelUpdatedFromUI() {
        // The synchronizer schedules the write-back instead of serializing at once.
        modelSynchronizer.requestUpdateData();
    }

    private static class DesignView extends DesignMultiViewDesc {

        DesignView(TopologyDataObject dObj) {
            super(dObj, "Design"); // NOI18N
        }

        public MultiViewElement createElement() {
            TopologyDataObject dObj = (TopologyDataObject) getDataObject();
            return new TopologyToolBarMVElement(dObj);
        }

        public Image getIcon() {
            return Utilities.loadImage("com/talnenia/markus/tbn/module1/topology/topology16.png"); //NOI18N 
        }

        public String preferredID() {
            return "topology_multiview_design";
        }
    }

    public ToolBarMultiViewElement getActiveToolBarElement() {
        // Narrows the active element so showElement can reach its section view.
        return (ToolBarMultiViewElement) super.getActiveMultiViewElement();
    }

    protected void reloadModelFromData() {
        try {
            parseDocument();
        } catch (IOException e) {
            ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
        }
    }

    /**
     * Handles only a Topology element. It switches to the design view, then opens that element's
     * panel in the section view on the AWT event thread. Any other element is ignored.
     */
    public void showElement(Object element) {
        Object target = null;
        if (element instanceof Topology) {
            openView(TYPE_TOOLBAR);
            target = element;
        }
        if (target != null) {
            // The anonymous Runnable needs a final copy of the target.
            final Object key = target;
            Utils.runInAwtDispatchThread(
                    new Runnable() {

                        public void run() {
                            getActiveToolBarElement().getSectionView().openPanel(key);
                        }
                    });

        }
    }

    private static class GraphView extends DesignMultiViewDesc {

        GraphView(TopologyDataObject dObj) {
            super(dObj, "Graph"); // NOI18N
        }

        public MultiViewElement createElement() {
            TopologyDataObject dObj = (TopologyDataObject) getDataObject();
            // The graph view wraps a GraphTopologyPanel in a TopMultiviewElement and shares this
            // data object with the design view.
            return new TopMultiviewElement(dObj, new GraphTopologyPanel(dObj));
        }

        public Image getIcon() {
            return Utilities.loadImage("com/talnenia/markus/tbn/module1/topology/topology16.png"); //NOI18N 
        }

        public String preferredID() {
            return "topology_multiview_graph";
        }
    }
}
