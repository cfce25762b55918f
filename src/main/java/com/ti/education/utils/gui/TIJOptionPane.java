package com.ti.education.utils.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Option dialogs that carry a component name, and whose button options answer when pressed.
 */
public class TIJOptionPane extends JOptionPane {

    private static final long serialVersionUID = 1L;

    /** The dialog shown last, which {@link #dismissDialog()} closes. */
    private static JDialog currentDialog = null;

    /**
     * @return the index of the chosen option, or CLOSED_OPTION
     */
    public static int showOptionDialog(Component parent, Object message, String title, String dialogName,
            int optionType, int messageType, Object[] options, Object initialValue) throws HeadlessException {
        JOptionPane pane = showPane(parent, message, title, dialogName, optionType, messageType, null, options,
                initialValue);
        // Maps the chosen value back to its index in options.
        return indexOf(pane.getValue(), options);
    }

    /**
     * @return the chosen option itself, or null when the dialog was closed without a choice
     */
    public static Object showOptionDialogObject(Component parent, Object message, String title, String dialogName,
            int optionType, int messageType, Object[] options, Object initialValue) throws HeadlessException {
        Object value = showPane(parent, message, title, dialogName, optionType, messageType, null, options,
                initialValue).getValue();
        // UNINITIALIZED_VALUE means the pane got no answer, so null is returned.
        return value == JOptionPane.UNINITIALIZED_VALUE ? null : value;
    }

    public static void showMessageDialog(Component parent, Object message, String title, int messageType, Icon icon,
            String dialogName) throws HeadlessException {
        // DEFAULT_OPTION gives a single OK button.
        showPane(parent, message, title, dialogName, JOptionPane.DEFAULT_OPTION, messageType, icon, null, null);
    }

    /**
     * Closes the dialog shown last, as though the user closed its window.
     */
    public static void dismissDialog() {
        final JDialog dialog = currentDialog;
        // Cleared at once, so a second call does nothing.
        currentDialog = null;
        if (dialog != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // Sends the same event a window close would, then hides the dialog, which ends
                    // the modal wait in showPane.
                    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
                    dialog.setVisible(false);
                }
            });
        }
    }

    /**
     * Makes, without showing it, a modal dialog with a message over a running progress bar; the
     * caller shows it and disposes of it.
     */
    public static JDialog createProgressDialog(Component parent, String message, String label, String dialogName) {
        JOptionPane pane = new JOptionPane();
        // createDialog makes a modal dialog; fillProgressDialog replaces its option content.
        JDialog dialog = pane.createDialog(parent, label);
        dialog.setName(dialogName);
        fillProgressDialog(dialog, parent, message);
        return dialog;
    }

    /**
     * Puts the message (when there is one) over a running progress bar into the dialog, keeps the
     * user from closing it, and sizes and places it over the parent.
     */
    public static void fillProgressDialog(JDialog dialog, Component parent, String message) {
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        if (message != null) {
            panel.add(new JLabel(message), BorderLayout.NORTH);
        }
        JProgressBar bar = new JProgressBar();
        // The bar keeps running because the amount of work is not known.
        bar.setIndeterminate(true);
        panel.add(bar, BorderLayout.CENTER);
        dialog.setContentPane(panel);
        // The user cannot close it; only code disposes of it.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Packed before it is placed, so centring uses the final size.
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
    }

    private static JOptionPane showPane(Component parent, Object message, String title, String dialogName,
            int optionType, int messageType, Icon icon, Object[] options, Object initialValue) {
        final JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);
        Map<AbstractButton, ActionListener> answering = new HashMap<AbstractButton, ActionListener>();
        if (options != null) {
            // a button given as an option has to set the answer itself
            for (final Object option : options) {
                if (option instanceof AbstractButton) {
                    // The listeners are kept so they can be removed afterwards, so that a button
                    // used again in another dialog does not answer this finished pane.
                    ActionListener listener = e -> pane.setValue(option);
                    ((AbstractButton) option).addActionListener(listener);
                    answering.put((AbstractButton) option, listener);
                }
            }
        }
        pane.selectInitialValue();
        JDialog dialog = pane.createDialog(parent, title);
        dialog.setName(dialogName);
        // Set before the modal setVisible blocks, so dismissDialog can reach the dialog while it
        // shows.
        currentDialog = dialog;
        // Blocks until an answer or a close hides the dialog.
        dialog.setVisible(true);
        dialog.dispose();
        // Cleared only when no other dialog has taken its place while this one was open.
        if (currentDialog == dialog) {
            currentDialog = null;
        }
        for (Map.Entry<AbstractButton, ActionListener> entry : answering.entrySet()) {
            entry.getKey().removeActionListener(entry.getValue());
        }
        return pane;
    }

    private static int indexOf(Object value, Object[] options) {
        // Both mean that no option was chosen.
        if (value == null || value == JOptionPane.UNINITIALIZED_VALUE) {
            return CLOSED_OPTION;
        }
        if (options == null) {
            // Without options, the value is the pane's standard Integer answer, such as
            // YES_OPTION.
            return value instanceof Integer ? ((Integer) value).intValue() : CLOSED_OPTION;
        }
        for (int i = 0; i < options.length; i++) {
            // Calls equals on each option, so options must hold no null.
            if (options[i].equals(value)) {
                return i;
            }
        }
        return CLOSED_OPTION;
    }
}
