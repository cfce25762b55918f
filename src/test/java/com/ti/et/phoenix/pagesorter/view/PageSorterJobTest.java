package com.ti.et.phoenix.pagesorter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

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

    /** The problems of the sorter, each as its label and page count. */
    private static String problems(ACardStackViewer viewer) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < viewer.getRoot().getChildCount(); i++) {
            DefaultMutableTreeNode problem = (DefaultMutableTreeNode) viewer.getRoot().getChildAt(i);
            b.append(problem.getUserObject().toString().replaceAll("<[^>]*>", "").trim()).append(':')
                    .append(problem.getChildCount()).append(' ');
        }
        return b.toString().trim();
    }

    /** A click on the node in the sorter. */
    private static void click(ACardStackViewer viewer, TreeNode node) {
        viewer.getCardStackTree().setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
    }

    @Test
    public void problemsAndPagesAreAddedCopiedPastedDeletedMovedAndNamedInThePageSorter() throws Exception {
        app = (NspireApplication) StartedApplication.started().getDocumentApp();
        final PageSorterPanel panel = (PageSorterPanel) app.getPerspective().getPanel("nspirepagesorter");
        final DocController[] wnd = new DocController[1];
        StartedApplication.onEdt(() -> {
            // shown, as the program runs: a hidden main frame takes every command for available
            app.getMainFrame().setVisible(true);
            perform("action.newDocument");
            wnd[0] = app.focusManager().getCurrentDocController();
        });
        try {
            StartedApplication.onEdt(() -> {
                Document doc = wnd[0].getDocument();
                CardStackViewer viewer = (CardStackViewer) panel.getCardStackViewer();
                // the only page of a document can't go; a problem can be added
                assertFalse(panel.isDeleteEnabled());
                ((NspireActionManager) app.getActionManager()).updateInsertPageAndProblemActions(true);
                assertTrue(app.getActionManager().getAction("action.createProblemSpace").isEnabled());
                perform("action.createProblemSpace");
                perform("action.insertCard");
                assertEquals("Problem 1:1 Problem 2:2", problems(viewer));
                assertEquals("2.2", selectedPage(viewer));

                click(viewer, viewer.getRoot().getChildAt(0).getChildAt(0));
                assertEquals(1, doc.getProblemId());
                assertFalse(panel.isPasteEnabled());
                panel.doCopy();
                panel.doPaste();
                assertEquals("Problem 1:2 Problem 2:2", problems(viewer));
                assertEquals("1.2", selectedPage(viewer));
                panel.doDelete();
                assertEquals("Problem 1:1 Problem 2:2", problems(viewer));

                click(viewer, viewer.getRoot().getChildAt(1));
                panel.doCut();
                assertEquals("Problem 1:1", problems(viewer));
                panel.doPaste();
                assertEquals("Problem 1:1 Problem 2:2", problems(viewer));

                // dragged in the sorter: the second problem to the top, then its first page down
                ApplWrapper.SafeMoveProblem(wnd[0].getExecContext().getId(), 2, 1);
                assertEquals("Problem 1:2 Problem 2:1", problems(viewer));
                ApplWrapper.SafeMoveCard(wnd[0].getExecContext().getId(), 1, 1, 2, 2);
                assertEquals("Problem 1:1 Problem 2:2", problems(viewer));
                assertEquals("2.2", selectedPage(viewer));

                viewer.changeProblemName("Angles", "Problem 2", false, 2, true);
                viewer.updateProblemNames();
                assertEquals("Problem 1:1 Angles:2", problems(viewer));
                assertTrue(doc.isDirty());
            });
        } finally {
            StartedApplication.onEdt(() -> wnd[0].close(true));
        }
    }
}
