package com.ti.et.phoenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.et.nspirews.NspireApplication;

import org.junit.Test;

public class ApplicationStartTest {

    @Test
    public void startBuildsTheMainWindowWithTheDocumentsWorkspace() throws Exception {
        Application app = StartedApplication.started();

        assertTrue(app.getMainFrame().getTitle().endsWith(ProductConfig.getAppTitle()));
        assertNotNull(app.getMainFrame().getJMenuBar());
        NspireApplication documents = (NspireApplication) app.getDocumentApp();
        assertEquals(Application.NSPIRE_PERSPECTIVE, app.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey());
        // the workspace opens with one new document
        assertEquals(1, documents.getWindowCount());
    }
}
