package com.ti.et.phoenix.nsdk;

import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.jni.ScriptPasswordData;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.GridLayout;
import java.util.Arrays;
import java.util.EnumSet;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sets the protection of a script: none, view only or run only, the last two with a password.
 * Changing the protection of a locked script needs its current password, unless the user set
 * that protection in this session (owns the script). The password handed back is already hashed
 * the way scripts store it.
 */
public class SecurityDialog {

    private final LuaIdeApplication app;
    private final long scriptId;
    private final IResourceManagement resources;
    private final EnumSet<ScriptPermissions> currentPermissions;

    private boolean changed = false;
    private EnumSet<ScriptPermissions> permissions = null;
    private String password = null;

    public SecurityDialog(LuaIdeApplication app, long scriptId) {
        this.app = app;
        this.scriptId = scriptId;
        this.resources = app.getResourceManager();
        // Read once, when the dialog is built; every choice is compared against these permissions.
        this.currentPermissions = ScriptPermissions.getScriptPermissions(scriptId);
    }

    /**
     * Shows the dialog (modal) until it is answered or cancelled.
     */
    public void showDialog() {
        boolean locked = currentPermissions.contains(ScriptPermissions.LOCKED);
        LuaCodeEditorDocumentComponent script = app.getScript(scriptId);
        boolean owner = script != null && script.isOwner();
        ScriptPasswordData passwordData = ScriptAppJni.getPasswordData(scriptId);
        // A locked script needs its current password unless this session owns it. A wrong or
        // cancelled password ends the dialog without any change.
        if (locked && !owner && !checkCurrentPassword(passwordData)) {
            return;
        }

        final JRadioButton unprotected = new JRadioButton(resources.lookupMessage("simulation.dialog.security.unprotected"));
        final JRadioButton viewOnly = new JRadioButton(resources.lookupMessage(ScriptPermissions.VIEW_ONLY.getKey()));
        final JRadioButton runOnly = new JRadioButton(resources.lookupMessage(ScriptPermissions.RUN_ONLY.getKey()));
        ButtonGroup group = new ButtonGroup();
        group.add(unprotected);
        group.add(viewOnly);
        group.add(runOnly);
        // Run-only takes precedence when both are set, as in PasswordDialog.
        if (currentPermissions.contains(ScriptPermissions.RUN_ONLY)) {
            runOnly.setSelected(true);
        } else if (currentPermissions.contains(ScriptPermissions.VIEW_ONLY)) {
            viewOnly.setSelected(true);
        } else {
            unprotected.setSelected(true);
        }

        final LuaPasswordField newPassword = new LuaPasswordField();
        final LuaPasswordField confirmPassword = new LuaPasswordField();
        ChangeListener enabler = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                boolean protect = !unprotected.isSelected();
                newPassword.setEnabled(protect);
                confirmPassword.setEnabled(protect);
            }
        };
        // Listening on the unprotected button is enough, because choosing either other button
        // deselects it and fires a change.
        unprotected.addChangeListener(enabler);
        // Called once by hand so the password fields start enabled or disabled correctly.
        enabler.stateChanged(null);

        JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
        panel.add(unprotected);
        panel.add(viewOnly);
        panel.add(runOnly);
        panel.add(new JLabel(resources.lookupMessage("simulation.dialog.security.password")));
        panel.add(newPassword);
        panel.add(new JLabel(resources.lookupMessage("simulation.dialog.security.confirm")));
        panel.add(confirmPassword);

        String title = resources.lookupMessage("simulation.dialog.security.title");
        // Loops so that after a mismatch message the same panel appears again, with the user's
        // entries kept.
        while (true) {
            int answer = JOptionPane.showConfirmDialog(app.getFrame(), panel, title, JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.PLAIN_MESSAGE);
            if (answer != JOptionPane.OK_OPTION) {
                return;
            }
            if (unprotected.isSelected()) {
                permissions = EnumSet.of(ScriptPermissions.UNPROTECTED);
                password = null;
                // A change only when the script was protected before.
                changed = !permissions.equals(currentPermissions);
                return;
            }
            ScriptPermissions kind = viewOnly.isSelected() ? ScriptPermissions.VIEW_ONLY : ScriptPermissions.RUN_ONLY;
            char[] typed = newPassword.getPassword();
            // Input in either field counts, so a confirmation typed without a new password is
            // still checked and rejected.
            boolean typedNew = typed.length > 0 || confirmPassword.passwordLength() > 0;
            // An unlocked script must get a new password. A locked one keeps its stored password
            // when both fields are empty.
            if (typedNew || !locked) {
                // An empty password or two different entries show the mismatch message and ask
                // again.
                if (typed.length == 0 || !Arrays.equals(typed, confirmPassword.getPassword())) {
                    JOptionPane.showMessageDialog(app.getFrame(),
                            resources.lookupMessage("simulation.dialog.security.mismatch"), title,
                            JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                // Always hashed with true as the second argument, whatever flag the stored
                // password was hashed with.
                password = Utilities.getStringHash(new String(typed), true);
            } else {
                // Same password as before; it is stored in the current form.
                password = passwordData == null ? null : passwordData.getScriptPassword();
            }
            permissions = EnumSet.of(kind, ScriptPermissions.LOCKED);
            // A new password counts as a change even when the protection stays the same.
            changed = typedNew || !permissions.equals(currentPermissions);
            return;
        }
    }

    /**
     * Asks for the current password of the script.
     *
     * @return true when the password typed matches the stored one.
     */
    private boolean checkCurrentPassword(ScriptPasswordData passwordData) {
        // Without a stored password the check cannot pass, so the protection stays unchanged.
        if (passwordData == null || passwordData.getScriptPassword() == null) {
            return false;
        }
        JPasswordField field = new JPasswordField(20);
        Object[] message = { resources.lookupMessage("simulation.dialog.password.text"), field };
        int answer = JOptionPane.showConfirmDialog(app.getFrame(), message,
                resources.lookupMessage("simulation.dialog.password.title"), JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (answer != JOptionPane.OK_OPTION) {
            return false;
        }
        // Hashed with the same flag as the stored password, so the two can be compared.
        String hash = Utilities.getStringHash(new String(field.getPassword()),
                passwordData.isSapphireAndBeyondVersion());
        if (hash.equals(passwordData.getScriptPassword())) {
            return true;
        }
        JOptionPane.showMessageDialog(app.getFrame(), resources.lookupMessage("simulation.dialog.password.error.text"),
                resources.lookupMessage("simulation.dialog.permissions.error.title"), JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /**
     * @return true when the user confirmed a protection or password other than the script's.
     */
    public boolean permissionsChanged() {
        return changed;
    }

    /**
     * @return the protection chosen, or null when the dialog was cancelled.
     */
    public EnumSet<ScriptPermissions> getPermissions() {
        return permissions;
    }

    /**
     * @return the hashed password of the protection chosen; null for no protection.
     */
    public String getPassword() {
        return password;
    }
}
