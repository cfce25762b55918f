/*
 * Builds and shows a fixed-size dialog for editing the print header text, owned by the print
 * dialog of the shared PrintControl. Each call to showHeaderDialog looks up PrintControl and
 * PrintAttribute, then builds the components, lays them out and shows the dialog. The text area
 * starts from the current header text, falling back to the saved text and then to a localized
 * default. OK stores the typed text and fires change 0; Cancel stores nothing new. Both buttons,
 * and closeFromOutSide, hide and dispose the dialog.
 */
package com.ti.et.phoenix.print.view;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

public class HeaderDialog
{

	/**
	 * Null until showHeaderDialog runs, which isDialog relies on to report false.
	 */
	private EscapeDialog mDialog;

	private JButton btnOkHeader;
	private JTextArea textFieldHeader;
	private Box boxOkCancel;
	private PrintControl mPrintControl;
	private PrintAttribute mPrintAttribute;
	private JTextArea lblInstruction;

	public void showHeaderDialog()
	{
		mPrintControl = PrintControl.getINSTANCE();
		mPrintAttribute = mPrintControl.getPrintAttribute();
		initializeComponents();
		addComponents();
		showDialog();
	}

	private void initializeComponents()
	{

		String dialogTitle = MessageUtils.lookupMessage("printDialog.headerDialog.title");
		String instructions = MessageUtils.lookupMessage("printDialog.headerDialog.instructions");
		// Newlines are stripped so the wrapping text area alone decides the line breaks.
		instructions = instructions.replace("\n","");
		// The same 600x170 size is set as minimum, maximum and preferred, with resizing off, so
		// pack keeps the dialog at exactly this size.
		Dimension bounds = new Dimension(600, 170);
		mDialog = new EscapeDialog(PrintControl.getINSTANCE().getPrintDialog(), true);

		mDialog.setMinimumSize(bounds);
		mDialog.setMaximumSize(bounds);
		mDialog.setPreferredSize(bounds);

		mDialog.setResizable(false);
		mDialog.setTitle(dialogTitle);

		// A read-only, transparent, unfocusable text area serves as a word-wrapping label.
		lblInstruction = new JTextArea();
		lblInstruction.setText(instructions);
		lblInstruction.setEditable(false);
		lblInstruction.setOpaque(false);
		lblInstruction.setFocusable(false);
		lblInstruction.setLineWrap(true);
		lblInstruction.setWrapStyleWord(true);

		textFieldHeader = new PrintHeaderTextArea();
		initTextField();
		textFieldHeader.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		btnOkHeader = new JButton(MessageUtils.lookupMessage("printDialog.headerDialog.okButton"));
		btnOkHeader.setMnemonic(MessageUtils.lookupMnemonic("printDialog.headerDialog.okButton.MnemonicKey"));
		btnOkHeader.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				doOkAction();
			}
		});
		JButton btnCancelDHeader = new JButton(MessageUtils.lookupMessage("printDialog.headerDialog.cancelButton"));
		btnCancelDHeader.setMnemonic(MessageUtils.lookupMnemonic("printDialog.headerDialog.cancelButton.MnemonicKey"));
		btnCancelDHeader.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				doCancelAction();
			}
		});
		boxOkCancel = Box.createHorizontalBox();
		boxOkCancel.add(Box.createHorizontalGlue());
		if (PlatformManagement.isMac())
		{
			//order of components is reversed on Mac
			boxOkCancel.add(btnCancelDHeader);
			boxOkCancel.add(Box.createHorizontalStrut(5));
			boxOkCancel.add(btnOkHeader);
		}
		else
		{
			boxOkCancel.add(btnOkHeader);
			boxOkCancel.add(Box.createHorizontalStrut(5));
			boxOkCancel.add(btnCancelDHeader);
		}
	}

	/**
	 * A null current text falls back to the saved text, and an empty saved text falls back to the
	 * localized default. For example, current null and saved "" gives the default message. A
	 * current value of "" is not null, so it is shown as-is.
	 */
	private void initTextField()
	{
		String headerText = "";
		headerText = mPrintAttribute.getHeaderSettings().getHeaderText();
		if (headerText == null)
		{
			headerText = mPrintAttribute.getHeaderSettings().getSavedHeaderText();
			if ("".equals(headerText))
			{
				//get default header text
				headerText = MessageUtils.lookupMessage("printDialog.headerDialog.defaultText");
			}
		}
		textFieldHeader.setText(headerText);
	}

	private void addComponents()
	{
		mDialog.setLayout(new GridBagLayout());
		java.awt.GridBagConstraints gridBagConstraints;

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// Top and bottom insets differ between the Mac and other platforms.
		if (PlatformManagement.isMac())
		{
			gridBagConstraints.insets = new Insets(20, 10, 10, 10);
		}
		else
		{
			gridBagConstraints.insets = new Insets(12, 10, 11, 10);
		}
		gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		mDialog.add(lblInstruction, gridBagConstraints);

		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// weighty 1 gives the text area all the extra vertical space in the dialog.
		gridBagConstraints.weighty = 1.0;
		mDialog.add(textFieldHeader, gridBagConstraints);

		// The constraints object is reused, so weighty must be reset or the button row would also
		// take spare height.
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		if (PlatformManagement.isMac())
		{
			gridBagConstraints.insets = new Insets(10, 10, 20, 10);
		}
		else
		{
			gridBagConstraints.insets = new Insets(11, 10, 12, 10);
		}
		gridBagConstraints.anchor = GridBagConstraints.PAGE_END;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		mDialog.add(boxOkCancel, gridBagConstraints);
	}

	private void showDialog()
	{
		mDialog.pack();
		// Focus is requested on OK before the dialog becomes visible.
		btnOkHeader.requestFocus();
		mDialog.setVisible(true);

	}

	private void doOkAction()
	{
		// Stores whatever was typed, even empty text, then fires change 0 before closing.
		String headerText = textFieldHeader.getText();
		mPrintAttribute.getHeaderSettings().setHeaderText(headerText);
		mPrintControl.fireChangeEvent(0);
		mDialog.setVisible(false);
		mDialog.dispose();
	}

	private void doCancelAction()
	{
		// Writes the current header text back unchanged, so the text typed in the dialog is
		// discarded.
		String headerText = mPrintAttribute.getHeaderSettings().getHeaderText();
		mPrintAttribute.getHeaderSettings().setHeaderText(headerText);
		mDialog.setVisible(false);
		mDialog.dispose();
	}

	/**
	 * Closes this header dialog which originally opened from
	 * DocumentInformationPanel class.
	 */
	public void closeFromOutSide()
	{
		mDialog.setVisible(false);
		mDialog.dispose();
	}

	/**
	 * Checks to see if the HeaderDialog is currently opened
	 * 
	 * @return True if the HeaderDialog is opened, False otherwise.
	 */
	public boolean isDialog()
	{
		// False before showHeaderDialog has run, and once the dialog is hidden or disposed.
		boolean result = false;
		if (mDialog != null)
		{
			result = mDialog.isVisible();
		}
		return result;
	}
}
