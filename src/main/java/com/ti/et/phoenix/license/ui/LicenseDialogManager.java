/*
 * Builds and shows modal license error prompts. createPromptDialog turns a TILicenseError into an
 * HTML message, adds one OK button that records CONFIRM and closes the dialog, and returns a
 * dialog that is already initialized. showError shows that dialog always on top and returns the
 * recorded response. showErrorForceSignOut uses the same dialog, adds a keyboard shortcut that
 * records FORCE_SIGNOUT instead, and reports whether that shortcut ended the dialog.
 */
package com.ti.et.phoenix.license.ui;

import static com.ti.et.phoenix.license.config.TILicenseResourceBundle.BUNDLE;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.license.errors.TILicenseError;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class LicenseDialogManager {

    private static final Logger LOG = Logger.getLogger(LicenseDialogManager.class.getName());

    private LicenseDialogManager() {
    }

    public static LicensePromptDialog.PromptResponse showError(TILicenseError error) {
        LicensePromptDialog errorDialog = createPromptDialog(error);
        // showDialog blocks until the dialog is hidden. The result is CONFIRM after OK, or
        // UNDEFINED if the dialog is dismissed any other way, because nothing else sets a
        // response.
        return errorDialog.showDialog(true);
    }

    public static LicensePromptDialog createPromptDialog(TILicenseError error) {
        StringBuilder msg = new StringBuilder(500);
        msg.append("<html><font size=\"+2\">");
        msg.append(BUNDLE.getString("err.dialog.title"));
        msg.append("</font><br><br>" + error.getErrorDescription());
        msg.append("<br><br>" + error.getErrorCodeText());
        msg.append("<br><br>");
        msg.append(BUNDLE.getString("err.dialog.moreInfo.label"));
        // The web link is both the href and the visible text; the text pane's hyperlink listener
        // opens it in the system browser when it is clicked.
        msg.append("<br><a href='" + error.getErrorWebLink());
        msg.append("' target='_blank'>" + error.getErrorWebLink());
        msg.append("</html>");

        JButton okButton = new JButton(MessageUtils.lookupMessage("common.button.text.OK"));
        List<JButton> buttonsArray = new ArrayList<>();
        buttonsArray.add(okButton);

        LicensePromptDialog errorDialog = new LicensePromptDialog(Application.getINSTANCE().getMainFrame(),
                msg.toString(), buttonsArray);

        // init must run before showDialog, or showDialog returns without showing anything; it also
        // places the single OK button through the one-button layout.
        errorDialog.init();
        LOG.log(Level.INFO, "Error Dialog created and initialized");

        // Hiding the dialog releases the blocked showDialog call, which then disposes the dialog
        // and returns the CONFIRM set just before.
        okButton.addActionListener(evt -> {
            errorDialog.setResponse(LicensePromptDialog.PromptResponse.CONFIRM);
            errorDialog.close();
        });

        return errorDialog;
    }

    public static boolean showErrorForceSignOut(TILicenseError error) {
        final LicensePromptDialog errorDialog = createPromptDialog(error);

        AbstractAction forceSignOutAction = new AbstractAction() {

            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                errorDialog.setResponse(LicensePromptDialog.PromptResponse.FORCE_SIGNOUT);
                errorDialog.close();
            }
        };

        // Shift + Ctrl + F on Windows, Shift + Meta + F elsewhere.
        int shortcutModifier = (PlatformManagement.isWindows()) ? InputEvent.CTRL_DOWN_MASK : InputEvent.META_DOWN_MASK;
        KeyStroke forceSignOutKey = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.SHIFT_DOWN_MASK | shortcutModifier);
        // WHEN_IN_FOCUSED_WINDOW makes the binding fire from anywhere in the dialog, not only when
        // the main panel itself has focus.
        errorDialog.getMainPanel().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(forceSignOutKey, "forceSignOutAction");
        errorDialog.getMainPanel().getActionMap().put("forceSignOutAction", forceSignOutAction);

        // Returns false when the OK button or closing the window ends the dialog.
        return errorDialog.showDialog(true) == LicensePromptDialog.PromptResponse.FORCE_SIGNOUT;
    }
}
