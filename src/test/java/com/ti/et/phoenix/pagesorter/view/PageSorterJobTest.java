package com.ti.et.phoenix.pagesorter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.Test;

public class PageSorterJobTest {

    private static NspireApplication app;

    private static void perform(String key) {
        Action action = app.getActionManager().getAction(key);
        action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, key));
    }

    /** The page the page sorter shows selected: its problem and its place in it, both from 1. */
    private static String selectedPage(ACardStackViewer viewer) {
        DefaultMutableTreeNode page = (DefaultMutableTreeNode) viewer.getCardStackTree().getSelectionPath()
                .getLastPathComponent();
        assertTrue(page.getUserObject() instanceof MiniCardPanel);
        return (viewer.getProblemIndexOfCard(page) + 1) + "." + (viewer.getCardIndexInProblem(page) + 1);
    }

    @Test
    public void pageSorterShowsTheProblemsAndPagesAsPagesAreInsertedAndBrowsed() throws Exception {
        app = (NspireApplication) StartedApplication.started().getDocumentApp();
        final PageSorterPanel panel = (PageSorterPanel) app.getPerspective().getPanel("nspirepagesorter");
        final DocController[] wnd = new DocController[1];
        StartedApplication.onEdt(() -> {
            perform("action.newDocument");
            wnd[0] = app.focusManager().getCurrentDocController();
        });
        try {
            StartedApplication.onEdt(() -> {
                Document doc = wnd[0].getDocument();
                ACardStackViewer viewer = panel.getCardStackViewer();
                // the panel shows the new document: one problem of one page, that page selected
                assertSame(doc.getCardStackViewer(), viewer);
                assertSame(panel, viewer.getCardStackViewerScrollPane().getParent());
                TreeNode root = viewer.getRoot();
                assertEquals(1, root.getChildCount());
                assertEquals(1, root.getChildAt(0).getChildCount());
                assertEquals("1.1", selectedPage(viewer));

                perform("action.insertCard");
                assertEquals(2, root.getChildAt(0).getChildCount());
                assertEquals("1.2", selectedPage(viewer));
                assertEquals(2, doc.getPageId());
                assertTrue(app.getActionManager().getAction("action.prevPage").isEnabled());
                assertFalse(app.getActionManager().getAction("action.nextPage").isEnabled());

                perform("action.prevPage");
                assertEquals("1.1", selectedPage(viewer));
                assertFalse(app.getActionManager().getAction("action.prevPage").isEnabled());
                assertTrue(app.getActionManager().getAction("action.nextPage").isEnabled());

                perform("action.nextPage");
                assertEquals("1.2", selectedPage(viewer));
            });
        } finally {
            StartedApplication.onEdt(() -> wnd[0].close(true));
        }
    }
}
