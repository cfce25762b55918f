package com.ti.et.document.actions.controller.window;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.app.controller.DocViewerManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.tiledViewer.NspireTileDocComponent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import org.junit.Test;

/**
 * Window > Tile/Tab Documents switches the documents workspace between its tabbed and tiled views.
 */
public class TileTabDocumentsJobTest {

    @Test
    public void switchShowsTheDocumentsAsTilesAndBackAsTabs() throws Exception {
        Application app = StartedApplication.started();
        NspireApplication documents = (NspireApplication) app.getDocumentApp();
        DocViewerManager viewers = documents.getDocViewerManager();
        // Precondition: the workspace starts tabbed, and the action toggles, so two calls return
        // it to this state.
        assertTrue(viewers.isActiveViewerTab());

        perform(app, documents);
        try {
            assertFalse(viewers.isActiveViewerTab());
            assertShown(documents, viewers.getActiveDocViewer().getViewerComponent());
            for (DocController wnd : documents.getWindows()) {
                assertTrue(wnd.getDocComponent() instanceof NspireTileDocComponent);
            }
        } finally {
            // The second toggle sits in finally, so other tests still find the tabbed view when an
            // assertion fails.
            perform(app, documents);
        }

        assertTrue(viewers.isActiveViewerTab());
        assertShown(documents, viewers.getActiveDocViewer().getViewerComponent());
    }

    /**
     * The viewer must be both among the working area's children and have the working area as its
     * parent.
     */
    private static void assertShown(NspireApplication documents, Component viewer) {
        assertTrue(Arrays.asList(documents.getPerspective().getWorkingArea().getComponents()).contains(viewer));
        assertSame(documents.getPerspective().getWorkingArea(), viewer.getParent());
    }

    private static void perform(Application app, NspireApplication documents) throws Exception {
        StartedApplication.onEdt(() -> documents.getActionManager().getAction("action.tileTabDocumentsAction")
                .actionPerformed(new ActionEvent(app.getMainFrame(), ActionEvent.ACTION_PERFORMED, "tileTab")));
        // The empty pass lets work that the toggle queued on the event thread finish first.
        StartedApplication.onEdt(() -> { });
    }
}
