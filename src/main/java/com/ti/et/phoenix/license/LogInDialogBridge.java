package com.ti.et.phoenix.license;

import com.ti.et.phoenix.license.oauth.ui.OAuthLogInDialogBridge;
import com.ti.et.phoenix.license.ui.LogInDialog;

import java.awt.Window;

/**
 * Bridge class for OAuth2 log in dialog, with the parent window of the main application
 * 
 * @see OAuthLogInDialogBridge
 * 
 */

public class LogInDialogBridge extends OAuthLogInDialogBridge {

	private LogInDialog logInDialog;
	private Window parent;

	public LogInDialogBridge(Window parent) {
		this.parent = parent;
	}

	/**
	 * Show usual LogInDialog for the application
	 */
	public void showDialog() {
		// A new dialog is built on each show; closeDialog fails if showDialog was never called.
		logInDialog = new LogInDialog(this, parent);
		logInDialog.init();
		logInDialog.showDialog();
	}

	/**
	 * Close log in dialog
	 */
	public void closeDialog() {
		logInDialog.close();
		
	}
}
