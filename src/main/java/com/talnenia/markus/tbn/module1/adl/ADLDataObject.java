/*
 * Represents one .adl file and keeps its XML text and a parsed Configuration model in step for a
 * two-tab multiview editor, Design and Graph. The constructor adds text editing and XML check and
 * validate support to the cookie set, creates the synchronizer and parses the file once. The
 * Configuration is parsed lazily and then kept as one instance: later reloads from the editor text
 * are merged into it rather than replacing it. UI edits go the other way, through
 * modelUpdatedFromUI, which asks the synchronizer to write the model back into the document's data
 * cache.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.TopMultiviewElement;
import com.talnenia.markus.tbn.module1.adl.model.Configuration;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;

import org.netbeans.core.spi.multiview.MultiViewElement;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.xml.multiview.DesignMultiViewDesc;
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

/**
 * Represents an .adl file in Netbeans terms: a DataObject.
 *
 */
public class ADLDataObject extends XmlMultiViewDataObject {

    /**
     * Moves data between the model and the file text. It is created in the constructor before the
     * first parse.
     */
    private ModelSynchronizer modelSynchronizer;
    private static final String ADL_ICON = "com/talnenia/markus/tbn/module1/adl/adl16.png";
    /**
     * The parsed model: null until first read, then the same object from then on.
     */
    private Configuration configuration;

    public ADLDataObject(FileObject pf, ADLDataLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);

        // Open from text
        CookieSet cookies = getCookieSet();
        // Adds plain text editor support so the file can be opened and edited as XML source.
        cookies.add((Node.Cookie) DataEditorSupport.create(this, getPrimaryEntry(), cookies));

        modelSynchronizer = new ModelSynchronizer(this);

        // Both XML supports read from this one input source, which is derived from this data
        // object.
        InputSource in = DataObjectAdapters.inputSource(this);
        CheckXMLSupport checkSupport = new CheckXMLSupport(in);
        getCookieSet().add(checkSupport);

        ValidateXMLSupport validateSupport = new ValidateXMLSupport(in);
        getCookieSet().add(validateSupport);

        // A read failure is only printed. configuration stays null, so the next getConfiguration
        // call tries again.
        try {
            parseDocument();
        } catch (IOException ex) {
            System.out.println("ex=" + ex);
        }
    }

 
    @Override
    protected Node createNodeDelegate() {
        return new ADLDataNode(this, getLookup());
    }

    @Override
    public Lookup getLookup() {
        // The lookup comes from the cookie set, so the supports added in the constructor can be
        // found through it.
        return getCookieSet().getLookup();
    }

    @Override
    protected DesignMultiViewDesc[] getMultiViewDesc() {
        // The array order sets the tab order: Design first, then Graph.
        return new DesignMultiViewDesc[]{new DesignView(this), new GraphView(this)};
    }

    @Override
    protected String getPrefixMark() {
        return null;
    }

    /**
     * Call after a panel edits the model; the synchronizer then writes the model back to the text.
     */
    public void modelUpdatedFromUI() {
        modelSynchronizer.requestUpdateData();
    }

    /**
     * The first call parses the primary file. Later calls reparse the editor's current text and
     * merge it into the existing configuration with MERGE_UPDATE, so any holder of configuration
     * keeps a current reference. If the text cannot be parsed, the runtime error is printed and
     * configuration is left unchanged.
     */
    private void parseDocument() throws IOException {
        if (configuration == null) {
            configuration = getConfiguration();
        } else {
            InputStream is = getEditorSupport().getInputStream();
            Configuration newConfiguration = null;
            try {
                newConfiguration = Configuration.createGraph(is);
            } catch (RuntimeException ex) {
                System.out.println("runtime error " + ex);
            }
            if (newConfiguration != null) {
                configuration.merge(newConfiguration, Configuration.MERGE_UPDATE);
            }
        }
    }

    /**
     * Parses the primary file from disk on first use. An IOException propagates and leaves
     * configuration null.
     */
    public Configuration getConfiguration() throws IOException{
        System.out.println("Primary: "+ getPrimaryFile());
        if (configuration == null) {
            configuration = Configuration.createGraph(getPrimaryFile().getInputStream());
        }
        return configuration;
    }

    /** ModelSynchronizer class */
    private class ModelSynchronizer extends XmlMultiViewDataSynchronizer {

        public ModelSynchronizer(XmlMultiViewDataObject dataObject) {
            // Passes this data object and an update delay of 500 to the base synchronizer.
            super(dataObject, 500);
        }

        @Override
        protected boolean mayUpdateData(boolean allowDialog) {
            // Never blocks a data update, whatever allowDialog is.
            return true;
        }

        @Override
        protected void updateDataFromModel(Object model, FileLock lock, boolean modify) {
            try {
                if (model == null) {
                    // Cannot update
                    return;
                }

                Writer out = new StringWriter();
                ((Configuration) model).write(out);
                out.close();

                // Add the initialized data to be written to the file
                ADLDataObject.this.getDataCache().setData(lock, out.toString(), modify);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            } catch (Schema2BeansException ex) {
                Exceptions.printStackTrace(ex);
            }
        }

        @Override
        protected Object getModel() {
            // Returns the shared Configuration. On a read failure it reports the error
            // informationally and returns null, which updateDataFromModel treats as nothing to
            // write.
            try {
                return ADLDataObject.this.getConfiguration();
            } catch (IOException ex) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, ex);
                return null;
            }
        }

        @Override
        protected void reloadModelFromData() {
            try {
                // Reloading goes through parseDocument, so a text change is merged into the
                // existing model.
                ADLDataObject.this.parseDocument();
            } catch (IOException e) {
                ErrorManager.getDefault().notify(ErrorManager.INFORMATIONAL, e);
            }
        }
    }

    /**
     * Graph tab: wraps an ADLGraphPanel for this data object in a TopMultiviewElement.
     */
    private static class GraphView extends DesignMultiViewDesc {

        GraphView(ADLDataObject dObj) {
            super(dObj, "Graph");
        }

        public MultiViewElement createElement() {
            ADLDataObject dObj = (ADLDataObject) getDataObject();
            return new TopMultiviewElement(dObj, new ADLGraphPanel(dObj));
        }

        public Image getIcon() {
            return Utilities.loadImage(ADL_ICON);
        }

        public String preferredID() {
            return "adl_multiview_graph"; // NOI18N
        }
    }

    /**
     * Design tab: the section-based form editor built by ADLToolBarMVElement.
     */
    private static class DesignView extends DesignMultiViewDesc {

        DesignView(ADLDataObject dObj) {
            super(dObj, "Design");
        }

        public MultiViewElement createElement() {
            ADLDataObject dObj = (ADLDataObject) getDataObject();
            return new ADLToolBarMVElement(dObj);
        }

        public Image getIcon() {
            return Utilities.loadImage(ADL_ICON);
        }

        public String preferredID() {
            return "adl_multiview_design"; // NOI18N
        }
    }
}
