/*
 * Modal dialog offering three grouped radio buttons (handheld, computer or the document's default
 * view) and saving the choice as the "defaultDocPreview" user property. Through the inherited
 * initDialog, the settings panel is built first and preselects a button from the stored value, and
 * then the OK/Cancel panel is added. Change listeners track the newest choice in selectedPreview.
 * OK writes the matching value and reads it back into savedStatus, while Cancel only disposes the
 * dialog.
 */
package com.ti.et.document.actions.controller.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.model.Document;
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
 * Document Preview Dialog UI component.
 * 
 * This class implements the handler for the Document Preview Dialog. It creates a JDialog with three
 * radio buttons: Handheld View, Desktop View and Default Document View. User is able to set the preference
 * of his preferred document view, which is stored as the "defaultDocPreview" user property.
 * 
 * @see GenericUpdatesDialog
 */

public class DocumentPreviewDialog extends DocumentConfigurationDialog{
	private static final long serialVersionUID = 1L;
	Document mDoc;
	/**
	 * Set by the change listeners. Preselection fires them, so it is non-null after construction
	 * whenever the stored value is null, empty, "none", "handheld" or "computer".
	 */
	DocPreview selectedPreview;
	
	public DocumentPreviewDialog(Document doc) {
		super(Application.getINSTANCE().getMainFrame());
		// Modality is set before initDialog, because initDialog shows the dialog.
		super.setModal(true);
		mDoc = doc;
		setName(MessageUtils.lookupMessage("action.documentPreviewDialog.name"));
		setTitle(MessageUtils.lookupMessage("action.documentPreviewDialog.title"));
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
				// selectedPreview is null only if the stored value matched no button and the user
				// picked none; then OK just closes.
				if (selectedPreview != null) {
					switch (selectedPreview) {
					case HH_VIEW:
						if (hhRadioButton.isSelected()) {
							Application.getINSTANCE().getUserPropertyManager().setUserProperty("defaultDocPreview", "handheld");
						}
						break;
					case DESKTOP_VIEW:
						if (swRadioButton.isSelected()) {
							Application.getINSTANCE().getUserPropertyManager().setUserProperty("defaultDocPreview", "computer");
						}
						break;
					default:
						// Reached for NONE, which is recorded by the default-view button; the
						// stored "none" is read back as the default choice on the next open.
						Application.getINSTANCE().getUserPropertyManager().setUserProperty("defaultDocPreview", "none");
						break;
					}
					
					// savedStatus mirrors what the property manager now returns, e.g. "handheld"
					// after choosing the handheld view.
					savedStatus = Application.getINSTANCE().getUserPropertyManager().getUserProperty("defaultDocPreview");
				}
				dispose();
			}
		});
		return getButtonsPanel();
	}
	
	private void getPrefDocumentPreview() {
		String ret = Application.getINSTANCE().getUserPropertyManager().getUserProperty("defaultDocPreview");
		// A null, empty or "none" value is normalised to "none" and selects the default-view
		// button. Any other unrecognised string selects nothing, leaving savedStatus and
		// selectedButton unset.
		if (ret == null || ret.equals("none") || ret.equals("")) {
			String value = "none";
			// The property is written as soon as the dialog opens, so it holds "none" even if the
			// user then cancels.
			Application.getINSTANCE().getUserPropertyManager().setUserProperty("defaultDocPreview", value);
			savedStatus = value;
			defaultDocRadioButton.setSelected(true);
			selectedButton =defaultDocRadioButton;
		} else if (ret.equals("handheld")) {
			savedStatus = ret;
			hhRadioButton.setSelected(true);
			selectedButton =hhRadioButton;
		} else if (ret.equals("computer")) {
			savedStatus = ret;
			swRadioButton.setSelected(true);
			selectedButton =swRadioButton;
		}
	}

	/**
	 * Creates the three buttons with their listeners and groups them before preselecting, then
	 * stacks the label, separator and options vertically on the main panel.
	 */
	JPanel createDocSettingPane() {
		Insets contentPanelInsets = new Insets(10, 10, 0, 10);
		getMainPanel().setBorder(new EmptyBorder(contentPanelInsets));
		
		JLabel previewLabel = new JLabel(MessageUtils.lookupMessage("action.documentPreviewDialog.text"));
		
		hhRadioButton = new JRadioButton(MessageUtils.lookupMessage("action.documentPreviewDialog.hhView.text"));
		hhRadioButton.setName(MessageUtils.lookupMessage("action.documentPreviewDialog.hhView.name"));
		hhRadioButton.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (hhRadioButton.isSelected()) {
					// Clears the other options and records this choice for OK.
					swRadioButton.setSelected(false);
					selectedPreview = DocPreview.HH_VIEW;
				}
			}
		});

		swRadioButton = new JRadioButton(MessageUtils.lookupMessage("action.documentPreviewDialog.swView.text"));
		swRadioButton.setName(MessageUtils.lookupMessage("action.documentPreviewDialog.swView.name"));
		swRadioButton.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (swRadioButton.isSelected()) {
					hhRadioButton.setSelected(false);
					selectedPreview = DocPreview.DESKTOP_VIEW;
				}
			}
		});

		defaultDocRadioButton = new JRadioButton(MessageUtils.lookupMessage("action.documentPreviewDialog.defaultDocView.text"));
		defaultDocRadioButton.setName(MessageUtils.lookupMessage("action.documentPreviewDialog.defaultDocView.name"));
		defaultDocRadioButton.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// Both specific views are cleared and NONE is recorded, so OK takes the default
				// branch and stores "none".
				if (defaultDocRadioButton.isSelected()) {
					hhRadioButton.setSelected(false);
					swRadioButton.setSelected(false);
					selectedPreview = DocPreview.NONE;
				}
			}
		});
		
		// The group keeps at most one of the three options selected.
		ButtonGroup group = new ButtonGroup();
		group.add(hhRadioButton);
		group.add(swRadioButton);
		group.add(defaultDocRadioButton);

		// This must follow listener registration: setSelected fires stateChanged, so a stored
		// "computer" both selects swRadioButton and sets selectedPreview to DESKTOP_VIEW. Pressing
		// OK without changes then rewrites "computer".
		getPrefDocumentPreview();
		getMainPanel().setLayout(new BoxLayout(getMainPanel(), BoxLayout.Y_AXIS));

		JSeparator separator = new JSeparator();
		separator.setForeground(Color.gray);

		getMainPanel().add(previewLabel);
		getMainPanel().add(Box.createRigidArea(new Dimension(10, 10)));
		getMainPanel().add(separator);
		getMainPanel().add(Box.createRigidArea(new Dimension(10, 10)));
		getMainPanel().add(hhRadioButton);
		getMainPanel().add(swRadioButton);
		getMainPanel().add(defaultDocRadioButton);
		getMainPanel().add(Box.createVerticalGlue());

		return getMainPanel();
	}
	
	/**
	 * Choices held by selectedPreview; NONE corresponds to the default-view button, and each
	 * constant stores its index, 0 to 2.
	 */
	public enum DocPreview{
		HH_VIEW(0),
		DESKTOP_VIEW(1),
		NONE(2);
		
		int docPreview;
		
		DocPreview(int docView) {
			docPreview = docView;
		}
	}
}
