package com.ti.et.phoenix.exammode.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.exammode.gui.ConfirmExitDialog;
import com.ti.et.phoenix.exammode.gui.ExamModeDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Test mode entered and left through the Test Mode menu's actions and dialogs. */
public class TestModeJobTest {

    /**
     * One event is reused for every menu action fired below, and its command string is null.
     */
    private static final ActionEvent CLICK = new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, null);

    /**
     * Depth-first search for the first button whose text equals text, or null if there is none;
     * text must not be null.
     */
    private static AbstractButton button(Container in, String text) {
        for (Component c : in.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = button((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first file chooser inside any showing dialog, or null once none is showing.
     */
    private static JFileChooser showingChooser() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                JFileChooser c = find(w);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private static JFileChooser find(Container in) {
        for (Component c : in.getComponents()) {
            if (c instanceof JFileChooser) {
                return (JFileChooser) c;
            }
            if (c instanceof Container) {
                JFileChooser f = find((Container) c);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, then asserts, so a condition that never
     * holds fails the test instead of hanging it.
     */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void testModeDisablesExitAndSavingUntilTheExamIsFinished() throws Exception {
        Application app = StartedApplication.started();
        Action choose = app.getActionManager().getAction("action.chooseTestModeRestrictions");
        Action exitTestMode = app.getActionManager().getAction("action.exitTestMode");
        Action exit = app.getActionManager().getAction("action.exit");
        Action save = app.getDocumentApp().getActionManager().getAction("action.saveDocument");
        // Before the exam the program can be quit, and there is no test mode to exit.
        assertTrue(exit.isEnabled());
        assertFalse(exitTestMode.isEnabled());

        // no restrictions kept from an earlier exam: the page opens on the factory default
        app.getUserPropertyManager().setUserProperty("lastStatePTTSettings", "");
        // the Test Mode menu (built on Windows only) reads the administrator's configurations
        PressToTestSettingsHH.getTestCodeSettings();
        // Test Mode > Choose Test Mode Restrictions..., then the dialog's button that enters it
        Object before = app.getDocumentApp().focusManager().getCurrentDocController();
        StartedApplication.onEdt(() -> choose.actionPerformed(CLICK));
        assertTrue(ExamModeDialog.isOpen());
        StartedApplication.onEdt(() -> ExamModeDialog.getInstance().getAcceptButton().doClick());
        // test mode opens a new document of its own
        waitUntil(() -> app.getDocumentApp().focusManager().getCurrentDocController() != before);
        StartedApplication.onEdt(() -> { });

        assertTrue(TestModeController.getInstance().isTestModeEnabled());
        assertFalse(ExamModeDialog.isOpen());
        assertEquals(16382, TestModeController.getPTTSettings().getExamCode());
        // Inside test mode the program can't be quit, documents can't be saved and restrictions
        // can't be chosen again.
        assertFalse(exit.isEnabled());
        assertFalse(save.isEnabled());
        assertFalse(choose.isEnabled());
        assertTrue(exitTestMode.isEnabled());

        // Test Mode > Exit Test Mode: the confirmation is modal, so it is answered from here
        SwingUtilities.invokeLater(() -> exitTestMode.actionPerformed(CLICK));
        // invokeLater returns before the dialog shows, so this waits for it.
        waitUntil(ConfirmExitDialog::isOpen);
        String yes = app.getResourceManager().lookupMessage("manageHH.examMode.confirm.sendButton");
        // The Yes button is found by its label, looked up by message key rather than written out.
        StartedApplication.onEdt(() -> button(ConfirmExitDialog.getInstance(), yes).doClick());
        waitUntil(ExamModeDialog::isOpen);
        // the summary that follows is modal too; its button offers to save the exam log, which
        // the user declines in the file chooser
        ExamModeDialog summary = ExamModeDialog.getInstance();
        SwingUtilities.invokeLater(() -> summary.getAcceptButton().doClick());
        // A one-element array, because the lambda below can only hand the chooser out through a
        // final reference.
        JFileChooser[] chooser = new JFileChooser[1];
        // The assignment sits inside the condition so the last chooser found is kept.
        waitUntil(() -> (chooser[0] = showingChooser()) != null);
        SwingUtilities.invokeLater(chooser[0]::cancelSelection);
        // Both the summary and the chooser must be gone before the state is checked.
        waitUntil(() -> !summary.isShowing() && showingChooser() == null);
        StartedApplication.onEdt(() -> { });

        assertFalse(TestModeController.getInstance().isTestModeEnabled());
        assertTrue(exit.isEnabled());
        assertTrue(save.isEnabled());
        assertTrue(choose.isEnabled());
        assertFalse(exitTestMode.isEnabled());
        // No modal dialog may be left showing; the window's name serves as the failure message.
        for (Window w : Window.getWindows()) {
            assertFalse(w.getName(), w.isShowing() && w instanceof java.awt.Dialog && ((java.awt.Dialog) w).isModal());
        }
    }

    @Test
    public void aClockSetBackDuringTheExamIsFlaggedNotSubtractedFromTheTime() throws Exception {
        StartedApplication.started();
        TestModeTimerController timer = new TestModeTimerController();
        // Detached from the controller, so only the two calls below drive it.
        TestModeController.getInstance().removePropertyChangeListener(timer);
        // the wall clock now reads ten minutes before the exam's start
        timer.setStartTime(System.currentTimeMillis() + 10 * 60_000);
        // Two updates give 00:02 although the wall clock reads ten minutes before the start: the
        // backward step is not subtracted.
        timer.updateTimer();
        timer.updateTimer();

        assertEquals("00:02", timer.getCurrentTime());
    }
}
