package com.ti.et.phoenix.settings;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Basic implementation of a Dialog that presents itself as a list of settings
 * allowing categorization
 */
public abstract class SettingsDialog extends EscapeDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Whether the GUI has already been built
	 */
	private boolean mBInitialized;

	private JPanel mPageViewingPanel; // the contents of this dialog

	private DefaultListModel<String> mListModel; // they want a list with their
													// settings in it

	/**
	 * Composite of all the existing pages
	 */
	protected Vector<SettingsPage> mSettingsList = new Vector<SettingsPage>();

	protected Settings mSettings;
	protected Document mDoc;

	public SettingsDialog(JFrame frame) {
		super(frame);

		mListModel = new DefaultListModel<String>();
	}

	/**
	 * Builds the dialog once, the first time showDialog runs. mDoc must already be set, and at
	 * least one page must have been added, or firstElement below throws NoSuchElementException.
	 */
	private void initGui() {
		// Put the pages into a jpanel
		mPageViewingPanel = new JPanel();
		CardLayout cl = new CardLayout();
		mPageViewingPanel.setLayout(cl);

		// The dialog will have 2 sections: the pages on top and
		// okay/cancel/etc below
		setLayout(new GridBagLayout());
		// First put in the settings
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(20, 20, 0, 20);
		add(mPageViewingPanel, constraints);

		// Then put in the dialog cancel etc buttons
		Box box = Box.createHorizontalBox();

		// A dialog specific special action button
		JButton specialPB = TIDialogButton(getSpecialButtonName());
		specialPB.setName("SpecialPB");
		specialPB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				invokeSpecialButtonAction();
			}
		});

		// Then the button to revert defaults
		JButton resetToDefaultsPB = TIDialogButton(MessageUtils
				.lookupMessage("settingsDialog.resetToDefaultsButton"));
		resetToDefaultsPB.setName("ResetToDefaultsPB");
		resetToDefaultsPB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Do you really want to reset settings to defaults?
				if (JOptionPane.showConfirmDialog(SettingsDialog.this,
						MessageUtils
								.lookupMessage("settingsDialog.confirmDialog.resetToDefaultsMessage"),
						MessageUtils
								.lookupMessage("settingsDialog.confirmDialog.resetToDefaultsTitle"),
						JOptionPane.OK_CANCEL_OPTION) != JOptionPane.YES_OPTION) {
					// Any answer other than OK leaves the pages and system settings untouched. The
					// check works because JOptionPane.OK_OPTION and YES_OPTION share the value 0.
					return;
				}

				// Get a set of default settings, assign them to all the pages
				Settings settings = Settings.getFactoryDefaultSettings();
				// The pages are reloaded first so their controls show the factory defaults.
				// mSettings itself is not replaced here.
				for (SettingsPage page : mSettingsList) {
					page.loadSettings(settings);
				}

				// Keeps the user's stored locale so a reset does not switch the language. The
				// defaults' own locale is used only when no "locale" property exists.
				String locale = Application.getINSTANCE()
						.getUserPropertyManager()
						.getString("locale", settings.getStringLocale());
				settings.setLocaleString(locale);
				// Now tell the system to use these settings
				Application.getINSTANCE().setSystemSettings(settings);
			}
		});

		// Save and Exit
		JButton okPB = TIDialogButton(MessageUtils
				.lookupMessage("settingsDialog.okButton"));
		okPB.setName("OKPB");
		okPB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				onOK();
			}
		});

		// Close without saving anything
		JButton cancelPB = TIDialogButton(MessageUtils
				.lookupMessage("settingsDialog.cancelButton"));
		cancelPB.setName("CancelPB");
		cancelPB.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				onCancel();
			}
		});

		box.add(Box.createHorizontalGlue()); // glue so the buttons are pushed
												// to the right
		box.add(specialPB);
		box.add(resetToDefaultsPB);
		// Do the Mac look and feel corrections, OK should always be at the
		// right
		if (PlatformManagement.isMac()) {
			box.add(cancelPB);
			box.add(okPB);
		} else {
			box.add(okPB);
			box.add(cancelPB);
		}

		// OK is hidden while the scratchpad is open
		if (ApplWrapper.IsScratchPadOpen(mDoc.getWnd().getExecContext().getId()) == 1) {
			okPB.setVisible(false);
		} else {
			okPB.setVisible(true);
		}
		// next line of constraints with the buttons
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.SOUTH;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(20, 20, 20, 20);
		add(box, constraints);

		this.setModal(true);
		getRootPane().setDefaultButton(okPB);

		// Finally set up the title and the actual contents of the list
		setTitle(mSettingsList.firstElement().getTitle());
		for (SettingsPage page : mSettingsList) {
			mPageViewingPanel.add(page.getContents(), page.getName());
		}
	}

	/**
	 * Build, initialize and display the dialog
	 */
	public void showDialog() {
		// The GUI is built only once, but the pages are reloaded from mSettings on every show.
		// Edits abandoned by Cancel are therefore not shown again.
		if (!mBInitialized) {
			initGui();
			mBInitialized = true;
		}
		// OK is hidden while the scratchpad is open, checked again on every show
		getRootPane().getDefaultButton().setVisible(
				ApplWrapper.IsScratchPadOpen(mDoc.getWnd().getExecContext().getId()) != 1);
		// Loading a settings loads all sections
		for (SettingsPage page : mSettingsList) {
			page.loadSettings(mSettings);
		}

		// Hide before packing, then show again
		setVisible(false);
		pack();
		setResizable(false);

		setLocationRelativeTo(getOwner());
		setVisible(true);
	}

	/**
	 * Save any settings on exit
	 */
	protected void onOK() {
		// Each page receives the Settings returned by the previous page, so the result depends on
		// the order pages were added.
		for (Iterator iter = mSettingsList.iterator(); iter.hasNext();) {
			SettingsPage page = (SettingsPage) iter.next();
			mSettings = page.persistSettings(mSettings);
		}

		setVisible(false);
	}

	/**
	 * Just return nothing special here,
	 */
	protected void onCancel() {
		setVisible(false);
	}

	/**
	 * Add a page of settings for the user to choose
	 * 
	 * @param page the page to add
	 */
	public void addSettingsPage(SettingsPage page) {
		// The list model and mSettingsList must stay in step, so every page name is added to both.
		mListModel.addElement(page.getName());
		mSettingsList.add(page);
	}

	/* Creates a button with a fixed, platform dependent size */
	public JButton TIDialogButton(String name) {
		Dimension buttonSize;

		// Adjust for the OS
		if (PlatformManagement.isMac()) {
			buttonSize = new Dimension(130, 26);
		} else {
			buttonSize = new Dimension(120, 26);
		}

		JButton button = new JButton(name);
		button.setPreferredSize(buttonSize);
		button.setMinimumSize(buttonSize);

		return button;
	}

	/**
	 * Any dialog specific special action button
	 * 
	 * @return the label of the special button
	 */
	protected abstract String getSpecialButtonName();

	protected abstract void invokeSpecialButtonAction();

}
