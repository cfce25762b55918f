/*
 * Test action that raises a sample license error so the license dialogs can be tried out. The user
 * picks a plain error or a forced sign out, and an error with the default code and the close
 * action is then passed to the matching LicenseDialogManager method.
 */
package com.ti.et.app.debug;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.license.errors.LicenseErrorAction;
import com.ti.et.phoenix.license.errors.LicenseErrorCode;
import com.ti.et.phoenix.license.errors.TILicenseError;
import com.ti.et.phoenix.license.ui.LicenseDialogManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class LicenseErrorActionDummy extends AbstractAction {
    private static final long serialVersionUID = 1L;

    public LicenseErrorActionDummy() {
        super("Dummy Lic Error");
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        Object[] options = { "Error", "Force Sign Out" };
        // showOptionDialog returns the index of the clicked button: 0 for "Error" and 1 for "Force
        // Sign Out". Closing the dialog returns CLOSED_OPTION, which is -1.
        int n = JOptionPane
                .showOptionDialog(Application.getINSTANCE().getMainFrame(),
                        "Which type do you want?",
                        "Choose the type",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,// do not use a custom Icon
                        options, // the titles of buttons
                        options[0]);
        LicenseErrorCode errorCode = LicenseErrorCode.DEFAULT; //TODO - you may want to pick a code besides default?
        LicenseErrorAction action = LicenseErrorAction.CLOSE_ACTION; //TODO - other actions besides close action
        TILicenseError licenseError = new TILicenseError(errorCode, action);

        switch (n) {
            case 0:
                LicenseDialogManager.showError(licenseError);
                break;

            case 1:
                LicenseDialogManager.showErrorForceSignOut(licenseError);
                break;

            // A dismissed dialog (-1) ends here and shows nothing, even though the error object
            // has already been built.
            default:
                break;
        }
    }
}
