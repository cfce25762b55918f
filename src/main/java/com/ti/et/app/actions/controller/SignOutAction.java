/*
 * Menu action that asks the user to confirm signing out and, on confirmation, has the license
 * wrapper release the license and log out. If a proxy needs authentication, that proxy flow runs
 * first and must succeed before the prompt appears. In student edition on Windows it also listens
 * to the test mode controller and stays disabled while test mode is on.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.TILicenseWrapper;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.license.LicenseManager;
import com.ti.et.phoenix.license.config.TILicenseResourceBundle;
import com.ti.et.phoenix.license.model.ProxyData;
import com.ti.et.phoenix.license.ui.LicensePromptDialog;
import com.ti.et.phoenix.license.utils.TIProxy;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;

public class SignOutAction extends MasterBaseAbstractAction implements PropertyChangeListener {

    private static final long serialVersionUID = 6061140183772806226L;
    private static final Logger LOG = Logger.getLogger(SignOutAction.class.getName());

    public SignOutAction(Application application, String actionID) {
        super(application.getResourceManager(), actionID);

        // Only student edition on Windows registers for test-mode changes; on other setups the
        // action keeps the enabled state the base class gives it.
        if (ProductConfig.isStudentEdition() && (PlatformManagement.isWindows())) {
            TestModeController.getInstance().addPropertyChangeListener(this);
            setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        final LicensePromptDialog logOutDialog;
        LOG.log(Level.INFO, "Execute Release and Logout actions");

        if (TIProxy.isProxyUsed() && TIProxy.isProxyAuthRequired()) {
            LOG.log(Level.INFO, "Proxy Authentication Required to sign out");

            // A null or invalid proxy result ends the action before any prompt is built, so
            // nothing is released.
            ProxyData ret = LicenseManager.startProxyFlow();
            if (ret == null || ret.isInvalid()) {
                return;
            }
        }

        final StringBuilder message = new StringBuilder(300);
        message.append("<html>");
        message.append(TILicenseResourceBundle.BUNDLE.getString("oauth.dlgLogOut.message"));
        message.append("</html>");

        final JButton signOutButton = new JButton(TILicenseResourceBundle.BUNDLE.getString("oauth.dlgLogOut.signOut"));
        final JButton cancelButton = new JButton(MessageUtils.lookupMessage("common.button.text.Cancel").toUpperCase(Locale.getDefault()));
        // Both buttons share a 128 by 22 minimum size so they line up side by side in the prompt.
        final Dimension preferredSize = new Dimension(128, 22);
        signOutButton.setMinimumSize(preferredSize);
        cancelButton.setMinimumSize(preferredSize);

        final List<JButton> buttons = new ArrayList<JButton>();
        // The listeners below treat the first button as cancel and the second as sign out, so this
        // list order must stay as it is.
        buttons.add(cancelButton);
        buttons.add(signOutButton);

        logOutDialog = new LicensePromptDialog(Application.getINSTANCE().getMainFrame(), message.toString(), buttons);
        logOutDialog.init();
        // Making cancel the root pane's default button means pressing Enter cancels rather than
        // signs out.
        logOutDialog.getRootPane().setDefaultButton(cancelButton);
        logOutDialog.getSecondButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                logOutDialog.setResponse(LicensePromptDialog.PromptResponse.CONFIRM);
                logOutDialog.close();
            }
        });
        logOutDialog.getFirstButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                logOutDialog.setResponse(LicensePromptDialog.PromptResponse.CANCEL);
                logOutDialog.close();
            }
        });

        LicensePromptDialog.PromptResponse response = logOutDialog.showDialog();
        // Only a CONFIRM response releases and logs out; a cancelled prompt leaves the license and
        // session unchanged.
        if (response.equals(LicensePromptDialog.PromptResponse.CONFIRM)) {
            TILicenseWrapper.getInstance().triggerReleaseAndLogout();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // The new value is read as the test-mode flag, so true disables the action and false
        // enables it.
        setEnabled(!(Boolean) event.getNewValue());
    }
}
