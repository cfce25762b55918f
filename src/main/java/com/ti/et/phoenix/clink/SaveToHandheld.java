package com.ti.et.phoenix.clink;

import com.ti.et.phoenix.document.model.Document;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Saves a document that was opened from a handheld back to its handheld file.
 */
public final class SaveToHandheld {

    private static final Logger LOG = Logger.getLogger(SaveToHandheld.class.getName());

    /** Status passed to {@link NspireSaveable#saveComplete(int)} for a successful save. */
    private static final int STATUS_SUCCESS = 0;

    /** Status passed to {@link NspireSaveable#saveComplete(int)} for a failed save. */
    private static final int STATUS_FAILURE = 2;

    private SaveToHandheld() {
    }

    /**
     * Writes the document to the handheld file it is linked to, through its saveable.
     *
     * @return true if the document was saved
     */
    public static boolean doSaveToHandheld(Document document) {
        NspireSaveable saveable = document.getNspireSaveable();
        File file = document.getDocumentFile();
        // All three are needed: the saveable does the writing, it must be linked to a handheld,
        // and the file gives the path. Nothing is called on the saveable here, not even
        // saveComplete.
        if (saveable == null || !saveable.isAssociated() || file == null) {
            LOG.log(Level.WARNING, "The document is not linked to a handheld file and cannot be saved to it");
            return false;
        }
        try {
            saveable.save(file.getAbsolutePath());
            // The saveable is told of success before the dirty flag is cleared.
            saveable.saveComplete(STATUS_SUCCESS);
            document.setDirty(false);
            return true;
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Saving to the handheld file " + file.getAbsolutePath() + " failed", e);
            // On an IOException the saveable still gets saveComplete, with the failure status, and
            // the document stays dirty.
            saveable.saveComplete(STATUS_FAILURE);
            return false;
        }
    }
}
