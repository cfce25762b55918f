/*
 * Abstract base for modal settings dialogs: a subclass supplies a settings panel and a button
 * panel, and initDialog stacks them vertically, sizes the pane, focuses the preselected radio
 * button and shows the dialog. Subclasses assign the shared radio-button fields, selectedButton
 * and savedStatus while building their settings panel. getSavedStatus then exposes the value read
 * back when OK was pressed.
 */
package com.ti.et.document.actions.controller.view;

import com.ti.et.phoenix.utils.GenericUpdatesDialog;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public abstract class DocumentConfigurationDialog extends GenericUpdatesDialog{
	private static final long serialVersionUID = 1L;
	JRadioButton hhRadioButton;
	JRadioButton swRadioButton;
	JRadioButton defaultDocRadioButton;
	JRadioButton selectedButton;
	String savedStatus=null;
	
	public DocumentConfigurationDialog(JFrame ownerFrame) {
		super(ownerFrame);
	}

	void initDialog() {
		dialogInit();
		addComponentsToDocumentsPreviewPane(getContentPane());
		pack();
		// selectedButton must already have been assigned by the subclass's createDocSettingPane,
		// which runs inside the call above.
		selectedButton.requestFocusInWindow();
		setResizable(false);
		setVisible(true);
	}

	public void addComponentsToDocumentsPreviewPane(Container pane) {
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		JPanel docSettingsPane = createDocSettingPane();
		JPanel buttonPane = createButtonPanel();
		pane.add(docSettingsPane);
		pane.add(buttonPane);
		// Width is fixed at 400 and height is the two panels' preferred heights plus 55; for
		// example, heights of 120 and 40 give 215.
		pane.setPreferredSize(new Dimension(
				400,
				(int) (docSettingsPane.getPreferredSize().getHeight()
						+ buttonPane.getPreferredSize().getHeight() + 55)));

		this.setPreferredSize(pane.getPreferredSize());
	}

	abstract JPanel createButtonPanel();

	abstract JPanel createDocSettingPane();
	
	public String getSavedStatus(){
		return savedStatus;
	}
}
