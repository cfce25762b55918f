// Stand-in for com.jidesoft.document.DocumentPanePersistenceUtils (commercial JIDE document pane):
// saves the arrangement of a document pane's groups to a file and reads it back.
package com.jidesoft.document;

import java.io.File;

public class DocumentPanePersistenceUtils {

    private DocumentPanePersistenceUtils() {
    }

    public static void save(DocumentPane pane, String fileName) {
        pane.getLayoutPersistence().saveLayoutDataToFile(fileName);
    }

    /** Reads the arrangement from the file, if there is one. */
    public static void load(DocumentPane pane, String fileName) {
        if (new File(fileName).isFile()) {
            pane.getLayoutPersistence().loadLayoutDataFromFile(fileName);
        }
    }
}
