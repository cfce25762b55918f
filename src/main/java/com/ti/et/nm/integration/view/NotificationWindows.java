package com.ti.et.nm.integration.view;

import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Handles notifications that display a modal dialog.
 */
public abstract class NotificationWindows {

    /** Display modal directions for the firmware upgrade */
    public static void showNotifyFirmwareUpgrade(final Container parent) {

        // Create the dialog box buttons.
        final Object[] options = { MessageUtils.lookupMessage("accessPoint.firmwareUpgrade.directions.option") };

        // Create the option pane.
        final JOptionPane optionPane = new JOptionPane(MessageUtils.lookupMessage("accessPoint.firmwareUpgrade.directions.message"), JOptionPane.INFORMATION_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);

        // Create the dialog.
        final JDialog dialog = new JDialog();
        // The dialog has no owner, so the modal dialog is positioned against parent only further
        // down.
        dialog.setTitle(MessageUtils.lookupMessage("accessPoint.firmwareUpgrade.directions.title"));
        dialog.setModal(true);
        dialog.setContentPane(optionPane);

        // Turn off the default window close behavior.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // The option pane, once a button is chosen, only sets its value; this listener turns that
        // into closing the dialog, since the default close operation is disabled.
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(final PropertyChangeEvent e) {

                final String prop = e.getPropertyName();
                // Checking visibility avoids acting on value changes fired before the dialog is
                // shown or after it is hidden.
                if (dialog.isVisible() && (e.getSource() == optionPane) && (prop.equals(JOptionPane.VALUE_PROPERTY))) {

                    // Hide dialog.
                    dialog.setVisible(false);
                }

            }

        });

        // Show the modal dialog; blocks until it is hidden.
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);

    }

    /** Display a modal message that the firmware upgrade succeeded */
    public static void showFirmwareUpgradeSuccessful(final Container parent) {
        // showMessageDialog blocks until the user dismisses it, using parent to pick the owning
        // frame and position.
        JOptionPane.showMessageDialog(parent, MessageUtils.lookupMessage("accessPoint.firmwareUpgrade.success.message"), MessageUtils
                .lookupMessage("accessPoint.firmwareUpgrade.success.title"), JOptionPane.INFORMATION_MESSAGE);
    }

    /** Display a modal message that the firmware upgrade failed */
    public static void showFirmwareUpgradeError(final Container parent) {
        JOptionPane.showMessageDialog(parent, MessageUtils.lookupMessage("accessPoint.firmwareUpgrade.error.message"), MessageUtils
                .lookupMessage("accessPoint.firmwareUpgrade.error.title"), JOptionPane.ERROR_MESSAGE);
    }

}
