/*
 * Sign-in prompt built on LicensePromptDialog with two buttons: one opens a purchase page in the
 * browser, the other starts sign-in through an OAuthLogInDialogBridge. The constructor fills
 * messageString and buttonsArray so that a later init lays them out, with purchase on the left and
 * sign-in on the right. Clicking sign-in notifies the bridge, records CONFIRM and disables the
 * button for a while. Closing the window notifies the bridge and ends the application.
 */
package com.ti.et.phoenix.license.ui;

import static com.ti.et.phoenix.license.config.TILicenseResourceBundle.BUNDLE;

import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.license.oauth.ui.OAuthLogInDialogBridge;
import com.ti.et.phoenix.license.utils.TIBooleanProperty;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.Timer;

/**
 * Log in dialog
 *
 */

public class LogInDialog extends LicensePromptDialog {

    private static final long serialVersionUID = 1L;

    private static final Logger LOG = Logger.getLogger(LogInDialog.class.getName());

    private OAuthLogInDialogBridge loginBridge;

    private JButton btnSignIn;
    /**
     * Milliseconds the sign-in button stays disabled after a click before the timer enables it
     * again.
     */
    private static final int BTN_TIMEOUT = 5000;

    public LogInDialog(OAuthLogInDialogBridge loginBridgeIn, Window parent) {
        super(parent);
        setLoginBridge(loginBridgeIn);

        LOG.log(Level.INFO, "Creating User Authentication dialog");

        // Both must run in the constructor, before init reads messageString and buttonsArray.
        initMsgAndCloseBehavior();
        initButtonsAndActions();
    }

    @Override
    public void setVisible(boolean b) {
        // The second button is always a log in button.
        getRootPane().setDefaultButton(getSecondButton());
        // Making sign-in the default button and giving it focus lets Enter trigger sign-in
        // whenever the dialog is shown through this method.
        getSecondButton().requestFocus();
        super.setVisible(b);
    }

    private void initMsgAndCloseBehavior() {
        messageString = "<html>" + BUNDLE.getString("oauth.dlgLogIn.message") + "</html>";

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent wEvent) {
                getLoginBridge().closeDialogCalled();
                // Ends the whole JVM right after the bridge is told, so closing this dialog quits
                // the application instead of returning a response.
                System.exit(0);
            }
        });
    }

    private void initButtonsAndActions() {
        final Timer timer;

        final String buyURL;
        boolean casEnabled = ProductConfig.isCASEnabled();

        // Three editions map to three page paths; the classroom check comes first, so it wins over
        // the CAS setting.
        if (ProductConfig.isClassroomEdition()) {
            buyURL = "ti-nspire-teacher";
        } else if (casEnabled) {
            buyURL = "ti-nspire-student-cas";
        } else {
            buyURL = "ti-nspire-student";
        }
        // Resolved once here and captured by the purchase button's handler.
        final String buyURL2 = BUNDLE.getString("base.url") + "/" + buyURL;

        final JButton btnPurchase = new JButton(BUNDLE.getString("oauth.dlgLogIn.purchaseLicense"));
        btnPurchase.setName("btnPurchase");
        btnPurchase.addActionListener(evt -> {
            try {
                // If the browser cannot be opened, the error is logged and the dialog stays open.
                Desktop.getDesktop().browse(new URI(buyURL2));
            } catch (IOException | URISyntaxException e) {
                LOG.log(Level.WARNING, "Failed to launch browser.", e);
            }
        });
        btnPurchase.setPreferredSize(new Dimension(165, 17));

        btnSignIn = new JButton();
        btnSignIn.setText(BUNDLE.getString("oauth.dlgLogIn.signIn"));

        // Swing timers repeat by default, so once started this enables the button again every 5000
        // ms; enabling a button that is already enabled changes nothing.
        timer = new Timer(BTN_TIMEOUT, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                manageSignInButton(true);
            }
        });

        btnSignIn.addActionListener(evt -> {

            // Disabling the button first blocks repeated clicks while the bridge handles sign-in;
            // the response is set, but the dialog is not closed here.
            manageSignInButton(false);
            getLoginBridge().setSignInButtonProperty(new TIBooleanProperty(true));
            getLoginBridge().btnSignInCalled();
            setResponse(PromptResponse.CONFIRM);

            timer.start();
        });
        btnSignIn.setMinimumSize(new Dimension(117, 17));
        btnSignIn.setPreferredSize(new Dimension(117, 17));
        // The order of adding sets the layout: purchase at index 0 on the left, sign-in at index 1
        // on the right as the default button.
        buttonsArray.add(btnPurchase);
        buttonsArray.add(btnSignIn);
    }

    private boolean manageSignInButton(boolean value) {
        btnSignIn.setEnabled(value);
        return true;
    }

    private OAuthLogInDialogBridge getLoginBridge() {
        return loginBridge;
    }

    private void setLoginBridge(OAuthLogInDialogBridge loginBridge) {
        this.loginBridge = loginBridge;
    }
}
