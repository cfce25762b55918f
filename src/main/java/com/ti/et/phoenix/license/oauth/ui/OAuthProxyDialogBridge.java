package com.ti.et.phoenix.license.oauth.ui;

import com.ti.et.phoenix.license.model.ProxyData;

/**
 * Connects the proxy sign-in dialog with the licence workflow: the dialog is shown and closed
 * through this bridge and hands it the credentials entered.
 */
public abstract class OAuthProxyDialogBridge {

    private ProxyData proxyData;

    /**
     * Shows the dialog and returns when it is closed.
     *
     * @param showError whether to tell the user that the credentials given before failed
     */
    public abstract void showDialog(boolean showError);

    public abstract void closeDialog();

    /** The user confirmed the credentials entered. */
    public void btnOkCalled(String userName, String password) {
        // Stored before the dialog closes, so the caller of showDialog finds the credentials once
        // it returns.
        proxyData = new ProxyData(userName, password);
        closeDialog();
    }

    /** Returns the credentials entered since the last call, or null when none were confirmed. */
    public ProxyData takeProxyData() {
        ProxyData data = proxyData;
        // Cleared when taken, so a second call returns null until the user confirms again.
        proxyData = null;
        return data;
    }
}
