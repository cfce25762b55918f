package com.ti.et.phoenix.license.ui;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.phoenix.license.ProxyDialogBridge;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A class that provides dialog for users to input username and password to
 * authenticate for proxy
 */
public class ProxyDialog extends EscapeDialog {

	private static final Logger LOG = Logger.getLogger(ProxyDialog.class.getName());

	/** for serialization */
	private static final long serialVersionUID = 1L;

	/** The main panel that includes other panels */
	private JPanel mainPanel;

	/** The button panel that controls buttons */
	private JPanel buttonPanel;

	/** The main panel that includes other panels */
	private ProxyMainPanel contentPanel;

	/** Control whether to proceed the action */
	private JButton okButton;

	/** Control to cancel the action */
	private JButton cancelButton;

	/**
	 * Bridge to implements functionalities when user interact with this dialog
	 */
	private ProxyDialogBridge proxyDialogBridge;

	/**
	 * Constructor
	 * 
	 * @param proxyDialogBridge The bridge to implements functionalities when
	 *            user interact with this dialog
	 * @param showError Whether to show error message when user input wrong
	 *            username or password
	 * @param owner owner of this dialog
	 */
	public ProxyDialog(ProxyDialogBridge proxyDialogBridge, boolean showError, Window owner) {
		// The owner window keeps this dialog on top of it; the bridge is stored before any
		// listener that calls it is attached.
		super(owner);
		this.proxyDialogBridge = proxyDialogBridge;
		setTitle(MessageUtils.lookupMessage("proxy.auth.dialog.title"));
		setResizable(false);
		// Components must exist before listeners are attached, since the listeners reference
		// okButton, cancelButton and contentPanel.
		initDialog(showError);
		addEventListener();
		// Packing last sizes the non-resizable dialog from the preferred sizes set during init.
		pack();
	}

	/**
	 * Open this dialog
	 */
	public void showDialog() {
		// Modal is set before showing so setVisible blocks the caller until closeDialog hides the
		// dialog.
		setModal(true);
		toFront();
		requestFocus();
		super.setVisible(true);
		// Runs only after the modal dialog is hidden, so resources are released whichever button
		// or escape closed it.
		dispose();
	}

	/**
	 * Close this dialog
	 */
	public void closeDialog() {
		setVisible(false);
		dispose();
	}

	/**
	 * Initialize contents inside this dialog
	 * 
	 * @param showError show error message if true while authenticate for proxy
	 */
	private void initDialog(boolean showError) {
		initMainpanel();
		initContentPanel(showError);
		initBreakLinePanel();
		initButtonPanel();
	}

	/**
	 * Add listener to handle events
	 */
	private void addEventListener() {
		// Cancel button
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LOG.log(Level.INFO, "Request close dialog - Cancel button");
				closeDialog();
			}
		});

		// OK button
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LOG.log(Level.INFO, "Send request to authenticate for proxy");
				// Both fields are passed as entered; OK can only fire here when both are
				// non-empty, because enableOkButton keeps it disabled otherwise.
				proxyDialogBridge.btnOkCalled(contentPanel.getUsenameField().getText(),
						String.valueOf(contentPanel.getPasswordField().getPassword()));
			}
		});

		// listener for username and password field to enable/disable Ok button
		// username text field
		contentPanel.getUsenameField().getDocument().addDocumentListener(new DocumentListener() {

			// All three document events recheck the button state so typing, deleting and pasting
			// all keep it in sync.
			@Override
			public void insertUpdate(DocumentEvent e) {
				enableOkButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				enableOkButton();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				enableOkButton();
			}
		});

		// password text field
		contentPanel.getPasswordField().getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				enableOkButton();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				enableOkButton();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				enableOkButton();
			}
		});
	}

	/**
	 * Initialize main panel
	 */
	private void initMainpanel() {
		mainPanel = new JPanel();
		mainPanel.setBackground(UIManager.getColor("Panel.background"));
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		this.add(mainPanel);
	}

	/**
	 * Initialize content panel
	 * 
	 * @param showError whether to show the authentication error message
	 */
	private void initContentPanel(boolean showError) {
		contentPanel = new ProxyMainPanel(showError);
		mainPanel.add(contentPanel);
	}

	/**
	 * Initialize break line panel
	 */
	private void initBreakLinePanel() {
		JSeparator s = new JSeparator(JSeparator.HORIZONTAL);
		// Only the 2-pixel height matters; the width comes from BoxLayout stretching the separator
		// across the panel.
		s.setPreferredSize(new Dimension(s.getWidth(), 2));
		s.setSize(s.getWidth(), 2);
		s.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
		mainPanel.add(s);
	}

	/**
	 * Initialize button panel
	 */
	private void initButtonPanel() {

		Font boldFont = new Font("Open Sans Bold", Font.BOLD, 12);

		okButton = new JButton(MessageUtils.lookupMessage("common.button.text.OK"));
		okButton.setFont(boldFont);
		okButton.setPreferredSize(new Dimension(120, 24));
		// default disable Ok button
		okButton.setEnabled(false);
		// Enter triggers OK as the default button, but only while it is enabled.
		this.getRootPane().setDefaultButton(okButton);

		cancelButton = new JButton(MessageUtils.lookupMessage("common.button.text.Cancel").toUpperCase());
		cancelButton.setFont(boldFont);
		cancelButton.setPreferredSize(new Dimension(120, 24));

		buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBorder(new EmptyBorder(7, 0, 7, 50));
		buttonPanel.add(cancelButton);
		// Adds a fixed 16-pixel gap between CANCEL and OK.
		buttonPanel.add(Box.createRigidArea(new Dimension(16, 0)));
		buttonPanel.add(okButton);

		mainPanel.add(buttonPanel);
	}

	/**
	 * Enable or disable OK button depending whether username and password text
	 * field is empty
	 */
	private void enableOkButton() {
		// Both username and password must be non-empty; whitespace-only input still counts as
		// non-empty.
		okButton.setEnabled(!contentPanel.getUsenameField().getText().isEmpty()
				&& contentPanel.getPasswordField().getPassword().length > 0);
	}

}
