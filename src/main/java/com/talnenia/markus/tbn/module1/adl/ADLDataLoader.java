/*
 * Registers .adl support with the NetBeans loader system. Files recognised by the text/x-adl+xml
 * MIME type are claimed here and wrapped in an ADLDataObject. The display name comes from the
 * resource bundle, and the actions offered on these files are read from the layer folder for that
 * MIME type.
 */
package com.talnenia.markus.tbn.module1.adl;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;
import org.openide.util.NbBundle;

public class ADLDataLoader extends UniFileLoader {

    /** Required MimeType */
    public static final String REQUIRED_MIME =
            "text/x-adl+xml";  // NOI18N

    private static final long serialVersionUID = 1L;

    public ADLDataLoader() {
        // The data object class is given by its fully qualified name as a string, so it has to
        // match ADLDataObject's real package and name.
        super("com.talnenia.markus.tbn.module1.adl.ADLDataObject");  // NOI18N
    }

    @Override
    protected String defaultDisplayName() {
        return NbBundle.getMessage(ADLDataLoader.class, "LBL_ADL_loader_name");  // NOI18N
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The loader claims files by this MIME type rather than by a file extension.
        getExtensions().addMimeType(REQUIRED_MIME);
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile)
            throws DataObjectExistsException, IOException {
        // Called for each recognised primary file to create the object that represents it.
        return new ADLDataObject(primaryFile, this);
    }

    protected String actionsContext() {
        // The layer path is built from the same MIME type as REQUIRED_MIME; keep the two in step.
        return "Loaders/text/x-adl+xml/Actions";  // NOI18N
    }

}
