package com.ti.et.phoenix.license;

import com.ti.et.phoenix.license.oauth.ui.OAuthProxyDialogBridge;
import com.ti.et.phoenix.license.ui.ProxyDialog;

import java.awt.Window;

/**
 * Bridge between the proxy view and the license mediator (OAuth2 proxy bridge will be called)
 * 
 */
public class ProxyDialogBridge extends OAuthProxyDialogBridge {

	private ProxyDialog proxyDialog;
	private Window parent;

	public ProxyDialogBridge(Window parent) {
		this.parent = parent;
	}

	/**
	 * Call the show dialog for proxy
	 * 
	 * @param needsApply
	 *            boolean indicating if we need to update or not information in file
	 */
	public void showDialog(boolean needsApply) {
		// A new dialog is made on each call; closeDialog before any showDialog throws
		// NullPointerException.
		proxyDialog = new ProxyDialog(this, needsApply, parent);
		proxyDialog.showDialog();
	}

	@Override
	public void closeDialog() {
		proxyDialog.closeDialog();
	}

}
