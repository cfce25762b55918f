/*
 * Shows the current license entitlement as a modal prompt, without the warning icon. The
 * constructor fetches the entitlement information from the license wrapper. The overridden
 * initMainPanel, run by init, renders account, expiry date and remaining session time as HTML and
 * adds one OK button, which the base class then lays out as a single-button dialog.
 * showHideAdditionalInfo toggles a second HTML pane of technical details; it is built on first
 * use, reused afterwards, and the dialog is resized and recentered on each toggle.
 */
package com.ti.et.phoenix.license.ui;

import static com.ti.et.phoenix.license.config.TILicenseResourceBundle.BUNDLE;

import com.ti.et.phoenix.app.TILicenseWrapper;
import com.ti.et.phoenix.license.model.EntitlementInformation;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class LicenseInfoDialog extends LicensePromptDialog {

	/**
	 * Fetched in the constructor so it is ready before init calls initMainPanel.
	 */
	private final EntitlementInformation entitlementInformation;

	private static final String ELLIPSIS = "...";
	private static final int ACCOUNT_MAX_LENGTH = 25;

	/**
	 * Built on first expansion and then kept; the two flags below track whether it has been built
	 * and whether it is currently attached to mainPanel.
	 */
	private JPanel additionalInfoPane;
	private boolean isAddInfoVisible = false;
	private boolean additionalInfoInitialized = false;
	/**
	 * Kept so the dialog can recenter on its parent after its size changes.
	 */
	private final Window parent;

	private static final String DOUBLE_BR_AND_BOLD = "<br><br><b>";
	private static final String CLOSE_BOLD_AND_BR = "</b><br>";

	private static final long serialVersionUID = 1L;

	public LicenseInfoDialog(Window parent) {
		super(parent);
		this.parent = parent;
		entitlementInformation = TILicenseWrapper.getInstance().getEntitlementInfo();
	}

	@Override
	protected void initMainPanel() {
		String account = entitlementInformation.getAccount();
		// Long accounts are cut to fit: a 30-character account keeps its first 25 characters plus
		// "...", giving 28 characters.
		if (account.length() > ACCOUNT_MAX_LENGTH) {
			account = account.substring(0, ACCOUNT_MAX_LENGTH) + ELLIPSIS;
		}
		StringBuilder msg = new StringBuilder(500);
		msg.append("<html><b>");
		msg.append(BUNDLE.getString("entitlement.dialog.label.account"));
		msg.append(CLOSE_BOLD_AND_BR + account);
		msg.append(DOUBLE_BR_AND_BOLD + BUNDLE.getString("entitlement.dialog.label.expDate"));
		msg.append(CLOSE_BOLD_AND_BR + entitlementInformation.getSubscriptionExpirationDate());
		msg.append(DOUBLE_BR_AND_BOLD + BUNDLE.getString("entitlement.dialog.label.session"));
		msg.append(CLOSE_BOLD_AND_BR + entitlementInformation.getSessionRemainingTime());
		msg.append("</html>");

		// Stored in the inherited field, though this override renders its own pane instead of the
		// base warning layout.
		messageString = msg.toString();
		JPanel mainMsgPane = new JPanel(new BorderLayout());

		JEditorPane textPane = new JEditorPane();
		textPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
		textPane.setEditable(false);
		textPane.setFocusable(false);
		textPane.setText(messageString);
		textPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(13, 25, 22, 0));

		// Measures the wrapped HTML at the fixed editor width so that the pane's preferred height
		// fits the text.
		setEditorPaneHeight(textPane);
		mainMsgPane.add(textPane, BorderLayout.PAGE_START);

		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(mainMsgPane, BorderLayout.PAGE_START);
		// The detail pane is added later at LINE_START, between this message at the top and the
		// separator at the bottom.
		mainPanel.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.SOUTH);

		// This works because init calls initButtonsPanel after initMainPanel, which then picks up
		// this button and uses the single-button layout.
		addButtonWithResponse();
	}

	private void addButtonWithResponse() {
		JButton okButton = new JButton(MessageUtils.lookupMessage("common.button.text.OK"));
		buttonsArray.add(okButton);
	}

	/**
	 * There are three cases: if the pane is visible it is removed; if it is hidden but built it is
	 * reattached; if it was never built it is built first and then attached.
	 */
	public void showHideAdditionalInfo() {
		if (isAddInfoVisible) {
			removeAdditionalInfoPanel();
		} else {
			if (additionalInfoInitialized) {
				showAdditionalInfoPanel();
			} else {
				initAdditionalInfoPanel();
				showAdditionalInfoPanel();
			}
		}
	}

	private void initAdditionalInfoPanel() {
		StringBuilder additionalMsg = new StringBuilder(500);
		additionalMsg.append("<html><b>");
		additionalMsg.append(BUNDLE.getString("entitlement.dialog.label.server"));
		additionalMsg.append(CLOSE_BOLD_AND_BR + entitlementInformation.getServerInformation());
		additionalMsg.append(DOUBLE_BR_AND_BOLD + BUNDLE.getString("entitlement.dialog.label.subscriptionStart"));
		additionalMsg.append(CLOSE_BOLD_AND_BR + entitlementInformation.getSubscriptionStartDateTime());
		additionalMsg.append(DOUBLE_BR_AND_BOLD + BUNDLE.getString("entitlement.dialog.label.sessionStart"));
		additionalMsg.append(CLOSE_BOLD_AND_BR + entitlementInformation.getSessionStartDateTime());
		additionalMsg.append(DOUBLE_BR_AND_BOLD + BUNDLE.getString("entitlement.dialog.label.hwID"));
		additionalMsg.append(CLOSE_BOLD_AND_BR + entitlementInformation.getHardwareID());
		additionalMsg.append(DOUBLE_BR_AND_BOLD + BUNDLE.getString("entitlement.dialog.label.refreshPeriod"));
		additionalMsg.append(CLOSE_BOLD_AND_BR + entitlementInformation.getRefreshPeriodInMinutes());
		additionalMsg.append(DOUBLE_BR_AND_BOLD + BUNDLE.getString("entitlement.dialog.label.lastRefresh"));
		additionalMsg.append(CLOSE_BOLD_AND_BR + entitlementInformation.getLastRefreshDateTime());
		additionalMsg.append(DOUBLE_BR_AND_BOLD + BUNDLE.getString("entitlement.dialog.label.tokenExp"));
		additionalMsg.append(CLOSE_BOLD_AND_BR + entitlementInformation.getAcessTokenExpirationDateTime());
		additionalMsg.append("</html>");

		additionalInfoPane = new JPanel(new BorderLayout());

		JEditorPane textPane = new JEditorPane();
		textPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
		textPane.setEditable(false);
		textPane.setFocusable(false);
		textPane.setText(additionalMsg.toString());
		textPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 25, 22, 0));

		setEditorPaneHeight(textPane);
		additionalInfoPane.add(textPane, BorderLayout.PAGE_START);

		// Set only after the pane is fully built, so a later toggle reuses it instead of
		// rebuilding it.
		additionalInfoInitialized = true;
	}

	private void showAdditionalInfoPanel() {
		mainPanel.add(additionalInfoPane, BorderLayout.LINE_START);
		isAddInfoVisible = true;
		// The dialog is not resizable, so its height is recomputed from the panels' preferred
		// sizes to make room for the detail pane or drop it.
		setDialogSize();
		setLocationRelativeTo(parent);
	}

	private void removeAdditionalInfoPanel() {
		mainPanel.remove(additionalInfoPane);
		isAddInfoVisible = false;
		setDialogSize();
		setLocationRelativeTo(parent);
	}

}
