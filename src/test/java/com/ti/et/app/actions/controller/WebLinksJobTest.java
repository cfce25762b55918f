package com.ti.et.app.actions.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeFalse;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Help's web links on a computer where no browser can be started. */
public class WebLinksJobTest {

    /** Fires the Help menu's action and returns the message of the modal dialog it shows, then closes it. */
    private static Object shownMessage(Action link) throws Exception {
        // Queued on the event thread because the action shows a modal dialog. Called directly, it
        // would not return until the dialog closed.
        SwingUtilities.invokeLater(() -> link.actionPerformed(new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, null)));
        // Looks for the dialog every 50 ms, up to 100 times (about 5 s), and gives null if none
        // shows.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                JOptionPane shown = w instanceof JDialog && w.isShowing() ? StartedApplication.find((JDialog) w, JOptionPane.class) : null;
                if (shown != null) {
                    // Closing the dialog on the event thread lets the queued action return before
                    // the next link is fired.
                    StartedApplication.onEdt(w::dispose);
                    return shown.getMessage();
                }
            }
        }
        return null;
    }

    @Test
    public void aLinkWithNoBrowserTellsTheUser() throws Exception {
        // Skipped where xdg-open is on the PATH, because then a browser may start and no message
        // shows.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            assumeFalse("a browser launcher is installed", new File(dir, "xdg-open").canExecute());
        }
        Application app = StartedApplication.started();
        String noBrowser = app.getResourceManager().lookupMessage("guiUtils.launchDefaultBrowser");
        // This link's message is trimmed before the comparison; the online help's message is
        // compared as it is.
        assertEquals(noBrowser, shownMessage(app.getActionManager().getAction("action.educationAtTI")).toString().trim());
        assertEquals(noBrowser, shownMessage(app.getActionManager().getAction("action.onlineHelp")));
    }
}
