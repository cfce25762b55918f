/*
 * Switches the software update connection between the real one and a dummy that gives a chosen
 * reply. If the current instance is already the dummy, it is cleared; otherwise the user picks a
 * reply type and a dummy for it is installed. Either way a flag records the new state, and the
 * clicked button is relabelled to describe what the next click will do.
 */
package com.ti.et.app.debug;

import com.ti.education.utils.gui.TIJOptionPane;
import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnection;
import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnectionDummy;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class OverrideUpgradeResponseAction extends AbstractAction {
    private static final long serialVersionUID = 1L;

    private final static Logger LOG = Logger.getLogger(OverrideUpgradeResponseAction.class.getName());

    /**
     * Records what this action object last did. A change made elsewhere shows up here only after
     * the next click.
     */
    private boolean dummyResponseActive = false;

    @Override
    public void actionPerformed(final ActionEvent event) {
        // The test reads the live connection rather than the flag, so the toggle follows whatever
        // instance is currently installed.
        if (JsonSoftwareUpdateConnection.getInstance() instanceof JsonSoftwareUpdateConnectionDummy) {
            JsonSoftwareUpdateConnectionDummy.clearWriteUpdateConnection();
            LOG.log(Level.WARNING, "JsonSoftwareUpdateConnectionDummy deactivated");
            dummyResponseActive = false;
        } else {
            JsonSoftwareUpdateConnectionDummy.DummyType dummyResponseType = null;
            // YES_OPTION is 0, NO_OPTION 1 and CANCEL_OPTION 2, which line up with the order of
            // the first three buttons. Any other result, such as 3 for "Connection Error" or -1
            // for a closed dialog, selects ERROR_CONNECTION.
            switch (chooseResponse()) {
                case JOptionPane.YES_OPTION:
                    dummyResponseType = JsonSoftwareUpdateConnectionDummy.DummyType.UPGRADE;
                    break;
                case JOptionPane.NO_OPTION:
                    dummyResponseType = JsonSoftwareUpdateConnectionDummy.DummyType.UPTODATE;
                    break;
                case JOptionPane.CANCEL_OPTION:
                    // The notice has no parent, so it centres on the screen, and it blocks until
                    // dismissed, before the dummy is installed.
                    JOptionPane.showMessageDialog(null, "NOTE: The error will be shown in the logs. Look for \"Dummy error!\"");
                    dummyResponseType = JsonSoftwareUpdateConnectionDummy.DummyType.ERROR;
                    break;
                default:
                    dummyResponseType = JsonSoftwareUpdateConnectionDummy.DummyType.ERROR_CONNECTION;
                    break;
            }
            JsonSoftwareUpdateConnectionDummy.overWriteUpdateConnection(dummyResponseType);
            LOG.log(Level.WARNING, "JsonSoftwareUpdateConnectionDummy activated");
            dummyResponseActive = true;
        }
        // Must come after the flag is set, because the new label is read from it. A source that is
        // not a JButton keeps its text.
        updateSourceString(event.getSource());
    }

    public boolean isDummyResponseActive() {
        return dummyResponseActive;
    }

    private int chooseResponse() {
        final JButton[] buttons = new JButton[]{
                new JButton("Upgrade"),
                new JButton("Up to date"),
                new JButton("Server Error"),
                new JButton("Connection Error")
        };

        // The four buttons are passed as the options, with "Up to date" preselected, and the
        // dialog has no parent.
        return TIJOptionPane.showOptionDialog(
                null,
                "How do I should respond to an Upgrade response?",
                "DebugToolkit - Override Upgrade service",
                "DebugToolkit_OverrideUpgradeService",
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE,
                buttons,
                buttons[1] // 'Up to date' is used as preferred option
        );
    }

    private void updateSourceString(final Object actionSource) {
        if (actionSource instanceof JButton) {
            final JButton srcButton = (JButton) actionSource;
            if (dummyResponseActive) {
                srcButton.setText("Clear Upgrade Service");
            } else {
                srcButton.setText("Override Upgrade Service");
            }
        }
    }
}
