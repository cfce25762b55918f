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

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

/**
 * Drives the page sorter of a started application through its actions, its selection and the
 * mouse, one new document per test.
 */
public class PageSorterJobTest {

    /**
     * Static so that perform and the lambdas can reach it; each test sets it before anything else
     * runs.
     */
    private static NspireApplication app;

    /**
     * Runs the registered action as a menu would, with the action as the event's source.
     */
    private static void perform(String key) {
        Action action = app.getActionManager().getAction(key);
        action.actionPerformed(new ActionEvent(action, ActionEvent.ACTION_PERFORMED, key));
    }

    /** The page the page sorter shows selected: its problem and its place in it, both from 1. */
    private static String selectedPage(ACardStackViewer viewer) {
        DefaultMutableTreeNode page = (DefaultMutableTreeNode) viewer.getCardStackTree().getSelectionPath()
                .getLastPathComponent();
        assertTrue(page.getUserObject() instanceof MiniCardPanel);
        // The viewer counts from 0, so the second page of the first problem reads "1.2".
        return (viewer.getProblemIndexOfCard(page) + 1) + "." + (viewer.getCardIndexInProblem(page) + 1);
    }

    @Test
    public void pageSorterShowsTheProblemsAndPagesAsPagesAreInsertedAndBrowsed() throws Exception {
        app = (NspireApplication) StartedApplication.started().getDocumentApp();
        final PageSorterPanel panel = (PageSorterPanel) app.getPerspective().getPanel("nspirepagesorter");
        // A one-element array because a lambda can't assign a captured local; the document is
        // created on the event thread and read from it later.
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
                // On the last page only "previous" can go anywhere.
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
            // In finally, so that a failed assertion doesn't leave the new document open for the
            // next test.
            StartedApplication.onEdt(() -> wnd[0].close(true));
        }
    }

    /** The problems of the sorter, each as its label and page count. */
    private static String problems(ACardStackViewer viewer) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < viewer.getRoot().getChildCount(); i++) {
            DefaultMutableTreeNode problem = (DefaultMutableTreeNode) viewer.getRoot().getChildAt(i);
            // The label may carry markup; the tags are stripped, so "<b>Problem 1</b>" reads
            // "Problem 1".
            b.append(problem.getUserObject().toString().replaceAll("<[^>]*>", "").trim()).append(':')
                    .append(problem.getChildCount()).append(' ');
        }
        // For example "Problem 1:1 Problem 2:2"; trim drops the trailing space.
        return b.toString().trim();
    }

    /** A click on the node in the sorter. */
    private static void click(ACardStackViewer viewer, TreeNode node) {
        // Sets the selection directly, as a click would leave it, without any mouse events.
        viewer.getCardStackTree().setSelectionPath(new TreePath(((DefaultMutableTreeNode) node).getPath()));
    }

    /**
     * A mouse drag in the sorter scrolled to its top, from a point in one row to a point in another,
     * where the rows are painted.
     */
    private static void drag(JTree tree, int fromRow, int fromX, int fromY, int toRow, int toX, int toY) throws Exception {
        Point[] at = new Point[2];
        StartedApplication.onEdt(() -> {
            // Row bounds are in tree coordinates; scrolling to the top first makes the converted
            // screen points land on the rows as painted.
            tree.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
            at[0] = new Point(tree.getRowBounds(fromRow).getLocation());
            at[0].translate(fromX, fromY);
            at[1] = new Point(tree.getRowBounds(toRow).getLocation());
            at[1].translate(toX, toY);
            SwingUtilities.convertPointToScreen(at[0], tree);
            SwingUtilities.convertPointToScreen(at[1], tree);
        });
        Robot robot = new Robot();
        // A pause between every robot event, so the tree sees a drag and not a jump.
        robot.setAutoDelay(40);
        robot.mouseMove(at[0].x, at[0].y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 10; i++) {
            // Ten even steps with integer division, so going from y 10 to y 60 passes 15, 20, and
            // so on up to 60.
            robot.mouseMove(at[0].x + (at[1].x - at[0].x) * i / 10, at[0].y + (at[1].y - at[0].y) * i / 10);
        }
        // Rests over the target before releasing, so the drop lands there.
        robot.delay(300);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // the drop reaches the sorter through the display
        robot.delay(1500);
        // waitForIdle throws on the event thread, which is why drag is called from the test
        // thread.
        robot.waitForIdle();
    }

    @Test
    public void problemsAndPagesAreAddedCopiedPastedDeletedNamedAndDraggedInThePageSorter() throws Exception {
        app = (NspireApplication) StartedApplication.started().getDocumentApp();
        final PageSorterPanel panel = (PageSorterPanel) app.getPerspective().getPanel("nspirepagesorter");
        final DocController[] wnd = new DocController[1];
        StartedApplication.onEdt(() -> {
            // shown, as the program runs: a hidden main frame takes every command for available
            app.getMainFrame().setVisible(true);
            // tall enough that the sorter doesn't scroll itself under the drags below
            app.getMainFrame().setSize(800, 800);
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

                // The first page of the first problem.
                click(viewer, viewer.getRoot().getChildAt(0).getChildAt(0));
                assertEquals(1, doc.getProblemId());
                // Before the copy there is nothing to paste.
                assertFalse(panel.isPasteEnabled());
                panel.doCopy();
                // The copy goes right after the selected page and becomes the selection, "1.2".
                panel.doPaste();
                assertEquals("Problem 1:2 Problem 2:2", problems(viewer));
                assertEquals("1.2", selectedPage(viewer));
                panel.doDelete();
                assertEquals("Problem 1:1 Problem 2:2", problems(viewer));

                click(viewer, viewer.getRoot().getChildAt(1));
                // Cut takes the whole second problem; paste puts it back after the first.
                panel.doCut();
                assertEquals("Problem 1:1", problems(viewer));
                panel.doPaste();
                assertEquals("Problem 1:1 Problem 2:2", problems(viewer));

                click(viewer, viewer.getRoot().getChildAt(0).getChildAt(0));
                // Gives the first problem a second page, so it is counted as "Angles:2" below.
                perform("action.insertCard");
                // named through the sorter's editor, as F2 or Rename does
                click(viewer, viewer.getRoot().getChildAt(0));
                panel.doRename();
                // The editor's text field exists inside the tree only while the rename is in
                // progress.
                JTextField name = StartedApplication.find(viewer.getCardStackTree(), JTextField.class);
                name.setText("Angles");
                // Commits the name as Enter would.
                name.postActionEvent();
                assertEquals("Angles:2 Problem 2:2", problems(viewer));
                assertTrue(doc.isDirty());
            });
            // dragged in the sorter with the mouse: the named problem by its name onto itself, then
            // onto the other problem's name, after it; then a page of it onto the other problem's name
            JTree tree = panel.getCardStackViewer().getCardStackTree();
            // Row 0 is the named problem; x 25 falls on its name, and dropping it onto itself
            // leaves the order as it was.
            drag(tree, 0, 25, 7, 0, 60, 3);
            StartedApplication.onEdt(() -> assertEquals("Angles:2 Problem 2:2", problems(panel.getCardStackViewer())));
            // Rows are: 0 Angles, 1 and 2 its pages, 3 Problem 2. Once Angles sits second, the
            // other problem is labelled by its place, "Problem 1".
            drag(tree, 0, 25, 7, 3, 25, 3);
            StartedApplication.onEdt(() -> assertEquals("Problem 1:2 Angles:2", problems(panel.getCardStackViewer())));
            // Row 4 is now the first page of Angles; dropped on Problem 1's name, it moves there.
            drag(tree, 4, 100, 5, 0, 25, 3);
            StartedApplication.onEdt(() -> assertEquals("Problem 1:3 Angles:1", problems(panel.getCardStackViewer())));
        } finally {
            StartedApplication.onEdt(() -> wnd[0].close(true));
        }
    }

    /** A double click at x in the tree's first row, as the mouse sends it. */
    private static void doubleClick(JTree tree, int x) {
        // Five pixels into the first row, so the click lands inside it.
        int y = tree.getRowBounds(0).y + 5;
        // A press and release with click count 1, then with count 2, dispatched straight to the
        // tree on the calling thread.
        for (int count = 1; count <= 2; count++) {
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, count,
                    false, MouseEvent.BUTTON1));
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, count, false, MouseEvent.BUTTON1));
        }
    }

    @Test
    public void aDoubleClickOnAProblemOrBesideItsNameFoldsOrUnfoldsIt() throws Exception {
        app = (NspireApplication) StartedApplication.started().getDocumentApp();
        final PageSorterPanel panel = (PageSorterPanel) app.getPerspective().getPanel("nspirepagesorter");
        final DocController[] wnd = new DocController[1];
        StartedApplication.onEdt(() -> {
            perform("action.newDocument");
            wnd[0] = app.focusManager().getCurrentDocController();
        });
        try {
            StartedApplication.onEdt(() -> {
                JTree tree = panel.getCardStackViewer().getCardStackTree();
                assertTrue(tree.isExpanded(0));
                // x 25 falls on the problem's name.
                doubleClick(tree, 25);
                assertFalse(tree.isExpanded(0));
                Rectangle name = tree.getRowBounds(0);
                // Twenty pixels past the row's bounds, beside the name and not on it.
                doubleClick(tree, name.x + name.width + 20);
                assertTrue(tree.isExpanded(0));
            });
        } finally {
            StartedApplication.onEdt(() -> wnd[0].close(true));
        }
    }
}
