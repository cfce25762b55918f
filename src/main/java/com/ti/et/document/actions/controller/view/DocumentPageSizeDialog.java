/*
 * Modal dialog with two grouped radio buttons that saves a handheld or computer default page size
 * as a user property. The constructor calls the inherited initDialog, which builds this settings
 * panel first, preselecting a button from the stored value, and then the OK/Cancel panel. The
 * buttons' change listeners record the latest choice in selectedPreview. OK writes that choice and
 * reads the stored property back into savedStatus, while Cancel only disposes the dialog.
 */
package com.ti.et.document.actions.controller.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Document Page Size Dialog UI component.
 * 
 * This class implements the handler for the Document Page Size Dialog. It creates a JDialog with two
 * radio buttons: Handheld Page Size and Computer Page Size. The chosen option is stored as the
 * "defaultPageSize" user property.
 * 
 * @see GenericUpdatesDialog
 */

public class DocumentPageSizeDialog extends DocumentConfigurationDialog{
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the change listeners, so it stays null when the stored value matched neither
	 * button and the user picked nothing. In that case OK just closes.
	 */
	DocPageSize selectedPreview;
	
	public DocumentPageSizeDialog() {
		super(Application.getINSTANCE().getMainFrame());
		// Modality is set before initDialog, because initDialog is what makes the dialog visible.
		super.setModal(true);
		setName(MessageUtils.lookupMessage("action.documentPageSizeDialog.name"));
		setTitle(MessageUtils.lookupMessage("action.documentPageSizeDialog.title"));
		initDialog();
	}

	@Override
	public JPanel createButtonPanel() {
		getFirstButton().setText(MessageUtils.lookupMessage("inputDialog.okButton"));
		getSecondButton().setText(MessageUtils.lookupMessage("inputDialog.cancelButton"));
		doubleButtonDialog();
		getSecondButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

		getFirstButton().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (selectedPreview != null) {
					switch (selectedPreview) {
					case HH_VIEW:
						// The property is written only if the button for the last recorded choice
						// is still selected.
						if (hhRadioButton.isSelected()) {
							Application.getINSTANCE().getUserPropertyManager().setUserProperty("defaultPageSize", "handheld");
						}
						break;
					case DESKTOP_VIEW:
						if (swRadioButton.isSelected()) {
							Application.getINSTANCE().getUserPropertyManager().setUserProperty("defaultPageSize", "computer");
						}
						break;
					default:
						Application.getINSTANCE().getUserPropertyManager().setUserProperty("defaultPageSize", "none");
					}
					
					// savedStatus is re-read from the property manager rather than copied from the
					// choice; choosing the computer button yields "computer".
					savedStatus = Application.getINSTANCE().getUserPropertyManager().getUserProperty("defaultPageSize");
				}
				dispose();
			}
		});
		return getButtonsPanel();
	}
	
	/**
	 * Preselects the button matching the stored "defaultPageSize". A null value, or any value
	 * other than "handheld" or "computer", leaves both selectedButton and savedStatus
	 * unset.
	 */
	private void getPrefDocumentPageSize() {
		// A stored "handheld" selects hhRadioButton. Because the listeners are already attached,
		// setSelected fires them and selectedPreview becomes HH_VIEW.
		String ret = Application.getINSTANCE().getUserPropertyManager().getUserProperty("defaultPageSize");
		if ("handheld".equals(ret)) {
			savedStatus = ret;
			hhRadioButton.setSelected(true);
			selectedButton =hhRadioButton;
		} else if ("computer".equals(ret)) {
			savedStatus = ret;
			swRadioButton.setSelected(true);
			selectedButton =swRadioButton;
		}
	}

	/**
	 * Creates the buttons, attaches their listeners and groups them before preselecting, then lays
	 * out the label, separator and options vertically on the main panel.
	 */
	JPanel createDocSettingPane() {
		Insets contentPanelInsets = new Insets(10, 10, 0, 10);
		getMainPanel().setBorder(new EmptyBorder(contentPanelInsets));
		
		JLabel pageSizeLabel = new JLabel(MessageUtils.lookupMessage("action.documentPageSizeDialog.text"));
		
		hhRadioButton = new JRadioButton(MessageUtils.lookupMessage("action.documentPageSizeDialog.hhPageSize.text"));
		hhRadioButton.setName(MessageUtils.lookupMessage("action.documentPageSizeDialog.hhPageSize.name"));
		hhRadioButton.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (hhRadioButton.isSelected()) {
					// Clears the other option and records this one as the choice OK will save.
					swRadioButton.setSelected(false);
					selectedPreview = DocPageSize.HH_VIEW;
				}
			}
		});

		swRadioButton = new JRadioButton(MessageUtils.lookupMessage("action.documentPageSizeDialog.swPageSize.text"));
		swRadioButton.setName(MessageUtils.lookupMessage("action.documentPageSizeDialog.swPageSize.name"));
		swRadioButton.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (swRadioButton.isSelected()) {
					hhRadioButton.setSelected(false);
					selectedPreview = DocPageSize.DESKTOP_VIEW;
				}
			}
		});

		// The group lets at most one of the two options be selected at a time.
		ButtonGroup group = new ButtonGroup();
		group.add(hhRadioButton);
		group.add(swRadioButton);

		// This must come after the listeners and group are set up, so that preselection also sets
		// selectedPreview; without it, OK would save nothing until the user clicked.
		getPrefDocumentPageSize();
		getMainPanel().setLayout(new BoxLayout(getMainPanel(), BoxLayout.Y_AXIS));

		JSeparator separator = new JSeparator();
		separator.setForeground(Color.gray);

		getMainPanel().add(pageSizeLabel);
		getMainPanel().add(Box.createRigidArea(new Dimension(10, 10)));
		getMainPanel().add(separator);
		getMainPanel().add(Box.createRigidArea(new Dimension(10, 10)));
		getMainPanel().add(hhRadioButton);
		getMainPanel().add(swRadioButton);
		getMainPanel().add(Box.createVerticalGlue());

		return getMainPanel();
	}
	
	/**
	 * Choices that selectedPreview can hold; each constant carries its index, 0 to 2.
	 */
	public enum DocPageSize{
		HH_VIEW(0),
		DESKTOP_VIEW(1),
		NONE(2);
		
		int docPageSize;
		
		DocPageSize(int docView) {
			docPageSize = docView;
		}
	}
}
