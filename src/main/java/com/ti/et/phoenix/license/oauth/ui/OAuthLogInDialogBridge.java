package com.ti.et.phoenix.license.oauth.ui;

import com.ti.et.phoenix.license.mediator.LicenseMediator;
import com.ti.et.phoenix.license.utils.TIBooleanProperty;

import java.util.logging.Logger;

/**
 * Connects a sign-in dialog with the licence workflow: the dialog is shown and closed through
 * this bridge, and reports the user's actions to it.
 */
public abstract class OAuthLogInDialogBridge {

    private static final Logger LOG = Logger.getLogger(OAuthLogInDialogBridge.class.getName());

    private LicenseMediator mediator;

    /**
     * Starts false; setSignInButtonProperty replaces the object as a whole rather than changing
     * its value.
     */
    private TIBooleanProperty signInButtonProperty = new TIBooleanProperty(false);

    public abstract void showDialog();

    public abstract void closeDialog();

    /** Set by the mediator this bridge serves. */
    public void setMediator(LicenseMediator mediator) {
        this.mediator = mediator;
    }

    /** Whether the user has pressed sign-in. */
    public void setSignInButtonProperty(TIBooleanProperty property) {
        signInButtonProperty = property;
    }

    /** The user asked to sign in. */
    public void btnSignInCalled() {
        // setMediator must have been called first; with no mediator this throws
        // NullPointerException.
        mediator.signIn();
    }

    /** The user closed the sign-in dialog without signing in. */
    public void closeDialogCalled() {
        // Only logs; the mediator is not told that the dialog was closed.
        LOG.info("Sign-in dialog closed by the user");
    }
}
