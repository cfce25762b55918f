package com.ti.et.phoenix.nsdk;

import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.EnumSet;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Asks for the password of a protected script, shown at once and modal. The answer (getValue) is
 * 0 to check the password typed, 1 to open the script without it (its protection then stays in
 * force), or null when the dialog was closed.
 */
public class PasswordDialog {

    private final JFrame owner;
    private final JPasswordField passwordField = new JPasswordField(20);
    private Object value = null;

    /**
     * Builds, shows and closes the dialog here, so afterwards the object is only read.
     */
    public PasswordDialog(JFrame owner, EnumSet<ScriptPermissions> permissions, IResourceManagement resourceManager) {
        this.owner = owner;

        JPanel panel = new JPanel(new BorderLayout(0, 6));
        String protection = "";
        // Run-only takes precedence when both are set; at most one protection line is shown.
        if (permissions.contains(ScriptPermissions.RUN_ONLY)) {
            protection = resourceManager.lookupMessage(ScriptPermissions.RUN_ONLY.getKey());
        } else if (permissions.contains(ScriptPermissions.VIEW_ONLY)) {
            protection = resourceManager.lookupMessage(ScriptPermissions.VIEW_ONLY.getKey());
        }
        panel.add(new JLabel(resourceManager.lookupMessage("simulation.dialog.password.text")), BorderLayout.NORTH);
        panel.add(passwordField, BorderLayout.CENTER);
        // The line is added only when the lookup gave some text.
        if (protection != null && !protection.isEmpty()) {
            panel.add(new JLabel(protection), BorderLayout.SOUTH);
        }

        String[] options = {
                resourceManager.lookupMessage("simulation.dialog.password.ok"),
                resourceManager.lookupMessage("simulation.dialog.password.openWithout"),
                resourceManager.lookupMessage("simulation.dialog.password.cancel") };
        JOptionPane pane = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, null,
                options, options[0]);
        JDialog dialog = pane.createDialog(owner, resourceManager.lookupMessage("simulation.dialog.password.title"));
        // Moves focus to the password field each time the dialog gains focus, so typing goes
        // there.
        dialog.addWindowFocusListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowGainedFocus(java.awt.event.WindowEvent e) {
                passwordField.requestFocusInWindow();
            }
        });
        // Blocks until the user answers, since a dialog made by JOptionPane is modal.
        dialog.setVisible(true);
        dialog.dispose();

        Object selected = pane.getValue();
        // Compared by identity with the option strings. Cancel, closing the window or anything
        // else leaves value null.
        if (selected != null && selected == options[0]) {
            value = Integer.valueOf(0);
        } else if (selected != null && selected == options[1]) {
            value = Integer.valueOf(1);
        }
    }

    /**
     * @return 0 to check the password, 1 to open without it, null when the dialog was closed or
     *         cancelled.
     */
    public Object getValue() {
        return value;
    }

    /**
     * @return the password typed.
     */
    public String getPassword() {
        // Still readable after the dialog is disposed, because the field belongs to this object.
        return new String(passwordField.getPassword());
    }

    /**
     * @return the window the dialog belongs to, for messages about the answer.
     */
    public Window getWindow() {
        return owner;
    }
}
