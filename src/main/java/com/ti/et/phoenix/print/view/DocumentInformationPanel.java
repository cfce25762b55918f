/*
 * A Swing panel with five check boxes and an edit button that decide what the printout carries:
 * problem, page, group pages by problem, header and footer. The constructor takes the shared
 * PrintControl singleton and its PrintAttribute, and registers the panel as a print dialog
 * listener. It then copies any saved values into the current ones before building the widgets,
 * because the widgets take their initial state from those current values. Each click writes the
 * matching setting back to the shared PrintAttribute and calls fireChangeEvent. A "reset" item
 * update restores the defaults, and saveSettings copies the current values into the saved ones.
 */
package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.controller.PrintDialogListenerInterface;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class DocumentInformationPanel extends JPanel implements ActionListener,
		PrintDialogListenerInterface {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger
			.getLogger(DocumentInformationPanel.class.getName());
	private Box boxHeader;
	private Box boxGroupPages;
	private JButton btnEditHeader;
	private JCheckBox chkAddProblem;
	private JCheckBox chkGroupPagesbyProblem;
	private JCheckBox chkAddFooter;
	private JCheckBox chkAddHeader;
	/**
	 * Null until the edit button is first pressed and again after resetToDefaults; isHeaderDialog
	 * and closeHeaderDialog depend on it.
	 */
	private HeaderDialog mEditHeaderDialog;
	/**
	 * Shared with every other user of the PrintControl singleton, so writes here are seen outside
	 * this panel.
	 */
	private final PrintAttribute mPrintAttribute;
	private final PrintControl mPrintControl;
	private JPanel mainPanel;
	private JCheckBox chkAddPage;

	public DocumentInformationPanel() {
		super();
		setLayout(new GridBagLayout());
		mPrintControl = PrintControl.getINSTANCE();
		mPrintAttribute = mPrintControl.getPrintAttribute();
		mPrintControl.getListenerIterator()
				.addPrintDialogListenerInterface(this);
		// Must run before initializeComponents, which reads getValue() on each setting to
		// preselect the boxes.
		initializeSettings();
		initializeComponents();
		addComponents();
	}

	/**
	 * For each of the five settings, a non-null saved value replaces the current value, and a null
	 * saved value leaves the current value as it is. The values returned by getSavedValue are cast
	 * to Boolean.
	 */
	private void initializeSettings() {
		Boolean problemSetting = (Boolean) mPrintAttribute.getProblemSettings()
				.getSavedValue();
		if (problemSetting != null) {
			mPrintAttribute.getProblemSettings().setValue(problemSetting);
		}
		Boolean pageSetting = (Boolean) mPrintAttribute.getPageSettings().getSavedValue();
		if (pageSetting != null) {
			mPrintAttribute.getPageSettings().setValue(pageSetting);
		}
		Boolean groupPagesByProblemSetting = (Boolean) mPrintAttribute
				.getGroupPagesByProblemSettings().getSavedValue();
		if (groupPagesByProblemSetting != null) {
			mPrintAttribute.getGroupPagesByProblemSettings().setValue(
					groupPagesByProblemSetting);
		}
		Boolean footerSetting = (Boolean) mPrintAttribute.getFooterSettings()
				.getSavedValue();
		if (footerSetting != null) {
			mPrintAttribute.getFooterSettings().setValue(footerSetting);
		}
		Boolean headerSetting = (Boolean) mPrintAttribute.getHeaderSettings()
				.getSavedValue();
		if (headerSetting != null) {
			mPrintAttribute.getHeaderSettings().setValue(headerSetting);
		}
	}

	private void initializeComponents() {
		// Any exception stops building at that point and is only logged, so components created
		// after the failure stay null.
		try {
			// ***************** Document Information
			chkAddProblem = new JCheckBox();
			chkAddProblem
					.setText(MessageUtils
							.lookupMessage("printDialog.controlPanel.documentInfo.addProblemLabel.text"));
			chkAddProblem
					.setMnemonic(MessageUtils
							.lookupMnemonic("printDialog.controlPanel.documentInfo.addProblemLabel.MnemonicKey"));
			chkAddProblem.setSelected(mPrintAttribute.getProblemSettings()
					.getValue());

			chkAddPage = new JCheckBox();
			chkAddPage
					.setText(MessageUtils
							.lookupMessage("printDialog.controlPanel.documentInfo.addPageLabel.text"));
			chkAddPage.setSelected(mPrintAttribute.getPageSettings().getValue());

			chkGroupPagesbyProblem = new JCheckBox();
			chkGroupPagesbyProblem
					.setText(MessageUtils
							.lookupMessage("printDialog.controlPanel.documentInfo.groupPages.label"));
			chkGroupPagesbyProblem
					.setMnemonic(MessageUtils
							.lookupMnemonic("printDialog.controlPanel.documentInfo.groupPages.label.MnemonicKey"));
			// Grouping only applies when problems are added; if the problem box starts unchecked,
			// the group box is shown unchecked and disabled, while its stored setting is left
			// untouched here.
			if (chkAddProblem.isSelected()) {
				chkGroupPagesbyProblem.setEnabled(true);
				chkGroupPagesbyProblem.setSelected(mPrintAttribute
						.getGroupPagesByProblemSettings().getValue());
			} else {

				chkGroupPagesbyProblem.setSelected(false);
				chkGroupPagesbyProblem.setEnabled(false);
			}

			boxGroupPages = Box.createHorizontalBox();
			// A 25-pixel rigid area indents the group box beneath the problem box.
			boxGroupPages.add(Box.createRigidArea(new Dimension(25, 1)));
			boxGroupPages.add(chkGroupPagesbyProblem);

			boxHeader = Box.createHorizontalBox();
			chkAddHeader = new JCheckBox();
			chkAddHeader
					.setText(MessageUtils
							.lookupMessage("printDialog.controlPanel.documentInfo.addHeader.label"));
			chkAddHeader
					.setMnemonic(MessageUtils
							.lookupMnemonic("printDialog.controlPanel.documentInfo.addHeader.label.MnemonicKey"));
			chkAddHeader.setSelected(mPrintAttribute.getHeaderSettings()
					.getValue());
			btnEditHeader = new JButton();
			btnEditHeader
					.setText(MessageUtils
							.lookupMessage("printDialog.controlPanel.documentInfo.editHeaderButton"));
			// The edit button is usable only while the header box is checked, and actionPerformed
			// keeps the two in step.
			btnEditHeader.setEnabled(chkAddHeader.isSelected());
			boxHeader.add(chkAddHeader);
			// Glue pushes the edit button to the right end of the header row.
			boxHeader.add(Box.createHorizontalGlue());
			boxHeader.add(btnEditHeader);

			chkAddFooter = new JCheckBox();
			chkAddFooter
					.setText(MessageUtils
							.lookupMessage("printDialog.controlPanel.documentInfo.documentName.label"));
			chkAddFooter
					.setMnemonic(MessageUtils
							.lookupMnemonic("printDialog.controlPanel.documentInfo.documentName.label.MnemonicKey"));
			chkAddFooter.setSelected(mPrintAttribute.getFooterSettings()
					.getValue());

			// mainPanel is only created here and is filled in addComponents; the titled border
			// goes on this outer panel.
			mainPanel = new JPanel(new GridBagLayout());
			setBorder(BorderFactory.createTitledBorder(MessageUtils
					.lookupMessage("printDialog.controlPanel.documentInfo.titleBorder")));
			// Attached last, since addListeners dereferences all six components.
			addListeners();
		} catch (Exception e) {
			LOG.warning("Error creating components. Cause: " + e);
		}
	}

	/**
	 * Swing keeps duplicate registrations, so calling this twice without removeListeners in
	 * between delivers each action twice.
	 */
	public void addListeners() {

		chkAddProblem.addActionListener(this);
		chkAddPage.addActionListener(this);
		chkGroupPagesbyProblem.addActionListener(this);
		chkAddHeader.addActionListener(this);
		btnEditHeader.addActionListener(this);
		chkAddFooter.addActionListener(this);
	}

	public void removeListeners() {
		chkAddProblem.removeActionListener(this);
		chkAddPage.removeActionListener(this);
		chkGroupPagesbyProblem.removeActionListener(this);
		chkAddHeader.removeActionListener(this);
		btnEditHeader.removeActionListener(this);
		chkAddFooter.removeActionListener(this);
	}

	/**
	 * Listeners are detached while the defaults are applied and reattached afterwards. The
	 * defaults are problem on, page off, group on, header off with the edit button disabled, and
	 * footer on. The dialog reference is dropped so isHeaderDialog reports false. Each
	 * PrintAttribute setting is then reset; the values that reset restores come from those setting
	 * objects, not from the check boxes.
	 */
	public void resetToDefaults() {
		try {
			removeListeners();

			chkAddProblem.setSelected(true);
			chkAddPage.setSelected(false);
			chkGroupPagesbyProblem.setSelected(true);
			chkAddHeader.setSelected(false);
			btnEditHeader.setEnabled(false);
			chkAddFooter.setSelected(true);
			mEditHeaderDialog = null;
			if (chkAddProblem.isSelected()) {
				chkGroupPagesbyProblem.setEnabled(true);
			} else {
				chkGroupPagesbyProblem.setEnabled(false);
			}
			mPrintAttribute.getFooterSettings().reset();
			mPrintAttribute.getGroupPagesByProblemSettings().reset();
			mPrintAttribute.getProblemSettings().reset();
			mPrintAttribute.getPageSettings().reset();
			mPrintAttribute.getHeaderSettings().reset();

			addListeners();

		} catch (Exception e) {
			LOG.warning("Error reseting components. Cause:" + e);
		}

	}

	/**
	 * Copies the current value of all five settings, plus the header text, into their saved slots;
	 * the next panel built reads them back in initializeSettings.
	 */
	public void saveSettings() {
		mPrintAttribute.getFooterSettings().setSavedValue();
		mPrintAttribute.getGroupPagesByProblemSettings().setSavedValue();
		mPrintAttribute.getProblemSettings().setSavedValue();
		mPrintAttribute.getPageSettings().setSavedValue();
		mPrintAttribute.getHeaderSettings().setSavedValue();
		mPrintAttribute.getHeaderSettings().setSavedHeaderText();
	}

	/**
	 * Rows use gridy 0, 3, 4, 5 and 7. GridBagLayout gives empty rows no height, so the skipped
	 * numbers add no space.
	 */
	private void addComponents() {
		try {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			mainPanel.add(chkAddProblem, gridBagConstraints);

			// Reusing the same constraints object is fine here because GridBagLayout copies the
			// constraints on each add.
			gridBagConstraints.weightx = 0;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.gridwidth = 1;
			mainPanel.add(boxGroupPages, gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 4;
			gridBagConstraints.gridwidth = 1;
			mainPanel.add(chkAddPage, gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 5;
			// The header row spans two columns so the glue can push the edit button to the far
			// side.
			gridBagConstraints.gridwidth = 2;
			mainPanel.add(boxHeader, gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 7;
			gridBagConstraints.gridwidth = 1;

			mainPanel.add(chkAddFooter, gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.weightx = 0;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			// HORIZONTAL fill lets mainPanel stretch to the width of this panel.
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

			add(mainPanel, gridBagConstraints);// Parent Panel

		} catch (Exception e) {
			LOG.warning("Error adding components. Cause: " + e);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(chkAddProblem)) {
			chkGroupPagesbyProblem.setEnabled(chkAddProblem.isSelected());
			if (chkAddProblem.isSelected()) {
				chkGroupPagesbyProblem.setEnabled(true);
			} else {
				chkGroupPagesbyProblem.setEnabled(false);
				chkGroupPagesbyProblem.setSelected(false);
			}
			mPrintAttribute.getGroupPagesByProblemSettings().setValue(
					chkGroupPagesbyProblem.isSelected());
			mPrintAttribute.getProblemSettings().setValue(
					chkAddProblem.isSelected());
			mPrintControl.fireChangeEvent(2);
		} else if (e.getSource().equals(chkAddPage)) {
			mPrintAttribute.getPageSettings()
					.setValue(chkAddPage.isSelected());
			mPrintControl.fireChangeEvent(2);
		} else if (e.getSource().equals(chkGroupPagesbyProblem)) {
			mPrintAttribute.getGroupPagesByProblemSettings().setValue(
					chkGroupPagesbyProblem.isSelected());
			mPrintControl.fireChangeEvent(2);
		} else if (e.getSource().equals(chkAddHeader)) {
			btnEditHeader.setEnabled(chkAddHeader.isSelected());
			mPrintAttribute.getHeaderSettings().setValue(
					chkAddHeader.isSelected());
			// When the header is toggled and the stored header text is the empty string, the
			// localized default text is stored so the header is not printed blank.
			if (mPrintAttribute.getHeaderSettings().getHeaderText()
					.equals("")) {
				mPrintAttribute
						.getHeaderSettings()
						.setHeaderText(
								MessageUtils
										.lookupMessage("printDialog.headerDialog.defaultText"));
			}
			mPrintControl.fireChangeEvent(0);
		} else if (e.getSource().equals(btnEditHeader)) {
			// Each press builds a fresh HeaderDialog, replacing any earlier reference.
			mEditHeaderDialog = new HeaderDialog();
			mEditHeaderDialog.showHeaderDialog();
		} else if (e.getSource().equals(chkAddFooter)) {
			mPrintAttribute.getFooterSettings().setValue(
					chkAddFooter.isSelected());
			mPrintControl.fireChangeEvent(0);
		}
	}

	@Override
	public void printDialogItemUpdated(String itemName) {
		// Only the item name "reset", matched case-insensitively, is handled; all other names are
		// ignored.
		if (itemName.equalsIgnoreCase("reset")) {
			resetToDefaults();
		}
	}

	/**
	 * Checks to see if the HeaderDialog is currently opened
	 * 
	 * @return True if the HeaderDialog is opened, False otherwise.
	 */
	public boolean isHeaderDialog() {
		boolean result = false;
		// Null before the first edit and after a reset, so the result is false in both cases.
		if (mEditHeaderDialog != null) {
			if (mEditHeaderDialog.isDialog()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * If the HeaderDialog is opened, the dialog will be closed.
	 */
	public void closeHeaderDialog() {
		// Requires that the edit button has been pressed since the last reset, otherwise
		// mEditHeaderDialog is null; callers can check isHeaderDialog first.
		mEditHeaderDialog.closeFromOutSide();
	}
}
