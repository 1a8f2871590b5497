/*
 * Registers topology files with the IDE. The loader recognizes files by MIME type, creates a
 * TopologyDataObject for each primary file, takes its display name from the bundle, and looks up
 * file actions under a Loaders folder named after that type.
 */
package com.talnenia.markus.tbn.module1.topology;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.NbBundle;

public class TopologyDataLoader extends UniFileLoader {

    /**
     * Mime type for topology files
     */
    public static final String REQUIRED_MIME = "text/x-tbn-topolgy+xml";            // NOI18N

    private static final long serialVersionUID = 1L;

    public TopologyDataLoader() {
        super("com.talnenia.markus.tbn.module1.topology.TopologyDataObject");       // NOI18N
    }

    protected String defaultDisplayName() {
        return NbBundle.getMessage(TopologyDataLoader.class, "LBL_Topology_loader_name");           // NOI18N
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Files are matched by MIME type; the type is added after the superclass has set up its
        // extension list.
        getExtensions().addMimeType(REQUIRED_MIME);
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        return new TopologyDataObject(primaryFile, this);
    }

    protected String actionsContext() {
        // The path repeats the MIME string of REQUIRED_MIME, so changing one means changing the
        // other.
        return "Loaders/text/x-tbn-topolgy+xml/Actions";   // NOI18N
    }
}
