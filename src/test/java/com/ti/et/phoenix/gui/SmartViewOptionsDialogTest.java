package com.ti.et.phoenix.gui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SmartViewOptionsDialogTest {

    /**
     * Set by the test before options or panelBoxTicked is called; both read it.
     */
    private static NspireApplication nspire;

    /**
     * Window > Handheld View Options: picks the views in turn, ticks Always in front where it can
     * (unless front is null), and presses OK.
     */
    private static void options(Boolean front, String... views) throws Exception {
        // Fired later on the event thread, which leaves this thread free to find the dialog once
        // it shows.
        SwingUtilities.invokeLater(() -> nspire.getActionManager().getAction("action.smartViewOptions").actionPerformed(null));
        JDialog dialog = null;
        // Polls up to 200 times at 50 ms. The options dialog is told apart as the showing dialog
        // with more than one combo box.
        for (int i = 0; dialog == null && i < 200; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && StartedApplication.findAll(w, JComboBox.class).size() > 1) {
                    dialog = (JDialog) w;
                }
            }
        }
        JDialog shown = dialog;
        StartedApplication.onEdt(() -> {
            JCheckBox alwaysInFront = StartedApplication.find(shown, JCheckBox.class);
            for (String v : views) {
                for (JComboBox<?> c : StartedApplication.findAll(shown, JComboBox.class)) {
                    // Only a combo box that lists the view is set. The cast assumes a
                    // DefaultComboBoxModel.
                    if (((DefaultComboBoxModel<?>) c.getModel()).getIndexOf(MessageUtils.lookupMessage(v)) >= 0) {
                        c.setSelectedItem(MessageUtils.lookupMessage(v));
                    }
                }
                // The box is touched only while it is enabled for the chosen view; a null front
                // leaves it as that view sets it.
                if (front != null && alwaysInFront.isEnabled()) {
                    alwaysInFront.setSelected(front);
                }
            }
            for (JButton b : StartedApplication.findAll(shown, JButton.class)) {
                // OK is found by its localized label.
                if (MessageUtils.lookupMessage("SmartViewOptionsDialog.ok").equals(b.getText())) {
                    b.doClick();
                }
            }
        });
    }

    /** The emulator panel's own Always on Top box. */
    private static boolean panelBoxTicked() throws Exception {
        // A one-element array carries the result out of the event-thread task.
        boolean[] ticked = new boolean[1];
        StartedApplication.onEdt(() -> {
            JCheckBox box = StartedApplication.find(nspire.getEmulatorDevice().getSwitchingPanel(), JCheckBox.class);
            assertNotNull(box);
            ticked[0] = box.isSelected();
        });
        return ticked[0];
    }

    @Test
    public void alwaysInFrontChosenInTheOptionsShowsInTheEmulatorPanelsBox() throws Exception {
        Application app = StartedApplication.startedClassroom();
        nspire = (NspireApplication) app.getDocumentApp();

        options(true, "keypad.handheldOnly.dropdown.title");
        assertTrue(panelBoxTicked());
        assertTrue(app.getMainFrame().isAlwaysOnTop());

        // another view picked first, where it can't apply, clears the choice on the way back
        options(null, "keypad.keypadSideScreen.dropdown.title", "keypad.handheldOnly.dropdown.title");
        assertFalse(panelBoxTicked());
        assertFalse(app.getMainFrame().isAlwaysOnTop());
    }
}
