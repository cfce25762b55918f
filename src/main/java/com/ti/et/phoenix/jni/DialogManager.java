/*
 * Shows modal Swing dialogs for native code and reports the user's choice either as an int or as a
 * DialogObject of spinner values. The confirm methods wrap JOptionPane and return its raw answer.
 * show3BtnMsg maps the pressed button to result codes supplied by the caller, then queues a focus
 * request to the current document's card viewer. The spinner methods build an InputDialog, add one
 * row per spinner and block in showDialog until OK or Cancel; getArrayValues then extracts the
 * chosen ints. show3BtnMsg and the spinner dialogs use the main frame as parent only while a
 * document controller is current, while the confirm methods always pass a null parent.
 */
package com.ti.et.phoenix.jni;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

/**
 * This class contains a collection of dialogs that can be called from C++.
 */
public class DialogManager {
	private static final Logger LOG = Logger.getLogger(DialogManager.class.getName());

	static public native void DM_Init();

	/**
	 * Returns YES_OPTION (0), NO_OPTION (1) or CANCEL_OPTION (2), or -1 when the window is closed;
	 * -1 is also returned when showing the dialog throws, so a caller cannot tell a failure from a
	 * closed window.
	 */
	public static int saveConfirmDialog() {
		int returnValue = -1;
		try {
    		returnValue = JOptionPane.showConfirmDialog(
    				null,  
    				MessageUtils.wordWrap(MessageUtils.lookupMessage("windowClosing.promptToSave")), 
    				MessageUtils.lookupMessage("documentSaveDialog.title"), 
    				JOptionPane.YES_NO_CANCEL_OPTION );
		} catch (Throwable t) {
    		LOG.log(Level.SEVERE, t.getMessage(), t);
		}

		return returnValue;

	}

	/**
	 * OK_CANCEL_OPTION gives 0 for OK and 2 for Cancel, so 1 never comes back; -1 means the window
	 * was closed or the dialog failed.
	 */
	public static int deleteProblemConfirmDialog() {
		int returnValue = -1;
		try {
    		returnValue = JOptionPane.showConfirmDialog(
    				null,  
    				MessageUtils.wordWrap(MessageUtils.lookupMessage("problemDelete.promptToDelete")), 
    				MessageUtils.lookupMessage("problemDelete.title"), 
    				JOptionPane.OK_CANCEL_OPTION );
		} catch (Throwable t) {
    		LOG.log(Level.SEVERE, t.getMessage(), t);
		}

		return returnValue;

	}
	/**
	 * Uses the same result codes as saveConfirmDialog: 0, 1 or 2, or -1 for a closed window or a
	 * failure.
	 */
	public static int pasteConflictConfirmDialog() {
		int returnValue = -1;
		try {
    		returnValue = JOptionPane.showConfirmDialog(
    				null,  
    				MessageUtils.wordWrap(MessageUtils.lookupMessage("There is a conflict with the existing variables in symbol table. Do you want to replace?")), 
    				MessageUtils.lookupMessage("Paste Conflict"), 
    				 JOptionPane.YES_NO_CANCEL_OPTION);
		} catch (Throwable t) {
    		LOG.log(Level.SEVERE, t.getMessage(), t);
		}

		return returnValue;

	}
	/**
	 * Returns result1, result2 or result3 for the first, second or third button. An extra button
	 * appears only if its label is non-empty and its result is not -1. The third button is tested
	 * first, so a valid third button also brings in the second even when btn2 is empty.
	 */
	public static int show3BtnMsg(String title, String msg, String btn1, int result1, String btn2, int result2, String btn3, int result3) {
		// We use the JOptionPane layout to generate the popup dialog;
		// the main frame is only used as parent when a document is open
		final DocController wnd = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController();
		MainFrame main_window = null;
    	if (wnd != null) {
    		main_window = Application.getINSTANCE().getMainFrame();
    	}

    	// check what buttons are needed, and create an Object array based on how many needed
		Object[] myButtons;
		int dialogMode;
		Object initialObject;
		int lastButtonIndex;
		if(btn3 != null && ! "".equals(btn3) && result3 != -1) {
			myButtons = new Object[3];
			myButtons[0] = btn1;
			myButtons[1] = btn2;
			myButtons[2] = btn3;
			dialogMode = JOptionPane.YES_NO_CANCEL_OPTION;
			lastButtonIndex = 2;
			// The last button gets initial focus.
			initialObject = myButtons[2];
		}
		else if(btn2 != null && ! "".equals(btn2) && result2 != -1) {
			myButtons = new Object[2];
			myButtons[0] = btn1;
			myButtons[1] = btn2;
			dialogMode = JOptionPane.YES_NO_OPTION;
			lastButtonIndex = 1;
			initialObject = myButtons[1];
		}
		else {
			myButtons = new Object[1];
			myButtons[0] = btn1;
			// With one button the YES_NO type is still passed, but only btn1 appears because
			// explicit options are supplied.
			dialogMode = JOptionPane.YES_NO_OPTION;
			lastButtonIndex = 0;
			initialObject = myButtons[0];
		}
		
		int returnValue = -1;
		try {
    		// With an options array, showOptionDialog returns the index of the pressed button (0,
    		// 1 or 2), or CLOSED_OPTION (-1) when the window is closed.
    		returnValue = JOptionPane.showOptionDialog(main_window, MessageUtils.wordWrap(msg), title, dialogMode, JOptionPane.INFORMATION_MESSAGE, null, myButtons, initialObject);
		} catch (Throwable t) {
    		LOG.log(Level.SEVERE, t.getMessage(), t);
    		// A failure is treated like the third button, so the caller gets result3.
    		returnValue = JOptionPane.CANCEL_OPTION;
		}

		// Button indexes coincide with YES_OPTION=0 and NO_OPTION=1, so the switch maps by
		// position. Example: buttons Save/5 and Discard/7 with no third button; pressing Discard
		// returns index 1 and gives 7, while closing the window returns -1 and falls to default,
		// giving result3 even though no third button was shown.
		switch(returnValue) {
			case JOptionPane.YES_OPTION:
				returnValue = result1;
				break;
				
			case JOptionPane.NO_OPTION:
				returnValue = result2;
				break;
				
			default: // JOptionPane.CANCEL_OPTION
				returnValue = result3;
				break;
		}

		// Queued rather than called directly, so the focus request runs on the event thread after
		// the current work there finishes.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (wnd != null) {
					wnd.getCardViewer().requestFocus();
				}
			}
		});

		return returnValue;
	}

	/**
	 * Returns null when the user cancels or closes the window, because only the OK button creates
	 * a DialogObject. SpinnerNumberModel throws IllegalArgumentException unless min <= value <=
	 * max.
	 */
	public static  DialogObject showSpinnerDialog(String title, String caption, String label, int value, int min, int max) {
		
		MainFrame main_window = null;
    	if (Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController() != null) {
    		main_window = Application.getINSTANCE().getMainFrame();
    	}
    	InputDialog inputDialog = new InputDialog(main_window, title, caption);
    	inputDialog.setName("GenericInputDialog");
    	inputDialog.addSpinner(label, value, min, max);
		return(inputDialog.showDialog());
	}
	
	/**
	 * Values come back in the order the spinners were added: index 0 holds label1's value and
	 * index 1 holds label2's.
	 */
	public static  DialogObject show2SpinnerDialog(String title, String caption, String label1, int value1, int min1, int max1,
			String label2, int value2, int min2, int max2) {
		
		MainFrame main_window = null;
    	if (Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController() != null) {
    		main_window = Application.getINSTANCE().getMainFrame();
    	}
    	InputDialog inputDialog = new InputDialog(main_window, title, caption);
    	inputDialog.setName("Generic2SpinnerDialog");
    	inputDialog.addSpinner(label1, value1, min1, max1);
    	inputDialog.addSpinner(label2, value2, min2, max2);
		return(inputDialog.showDialog());
	}
	
	/**
	 * obj must not be null, and a cancelled spinner dialog returns null, so callers need to check
	 * for that first.
	 */
	public static int[] getArrayValues(DialogObject obj) {
		return(obj.getValues());
	}
	
	/**
	 * A modal dialog with a vertical stack of labelled spinners above an OK/Cancel row; OK stores
	 * the spinner values in mDialogObject before disposing the dialog.
	 */
	private static class InputDialog extends JDialog {
		private static final long serialVersionUID = 7641599806895934138L;

		/**
		 * Stays null unless OK is pressed.
		 */
		private DialogObject mDialogObject;

		private Vector <JSpinner> mSpinners;
		private Box mSpinnerBox;
		public InputDialog(JFrame frame, String title, String caption)
		{	
			super(frame);
			// init runs before mSpinners is assigned. This works because the OK listener reads
			// mSpinners only when clicked, after construction has finished.
			init(title, caption);
			mSpinners = new Vector<JSpinner>();
		}
		
		private void init(String title, String caption) {

			Box myBox = Box.createHorizontalBox();
			JButton okButton = new JButton(MessageUtils.lookupMessage("inputDialog.okButton"));
			okButton.setName("inputDialog.okButton");
			okButton.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
					// Takes a snapshot in add order; the Integer cast holds because each model is
					// built from int arguments.
					int[] intArray = new int[mSpinners.size()];
					int counter = 0;
					for (JSpinner spinner : mSpinners) {
						intArray[counter++]= ((Integer) spinner.getValue()).intValue();
					}
					mDialogObject = new DialogObject(intArray);
					// dispose ends the blocking setVisible call in showDialog, which then returns
					// mDialogObject.
					dispose();
			    }
			});
			
			JButton cancelButton = new JButton(MessageUtils.lookupMessage("inputDialog.cancelButton"));
			cancelButton.setName("inputDialog.cancelButton");
			cancelButton.addActionListener(new ActionListener() {
			    public void actionPerformed(ActionEvent e) {
					dispose();
			    }
			});
			myBox.add(Box.createHorizontalGlue());
			myBox.add(okButton);
			myBox.add(cancelButton);
	
			// Modal, so setVisible in showDialog blocks until a button disposes the dialog.
			setModal(true);
			setTitle(title);
			setResizable(false);
			setLayout(new BorderLayout());
			mSpinnerBox = Box.createVerticalBox();
			mSpinnerBox.setName("inputDialog.inputBox");

			// titled border when a caption is given, empty border otherwise
	    	if (null != caption) {
	    		mSpinnerBox.setBorder(BorderFactory.createTitledBorder(caption));
	    	} else {
	    		mSpinnerBox.setBorder(BorderFactory.createEmptyBorder());
	    	}

			
			add(mSpinnerBox);
			// mSpinnerBox goes to the default CENTER region; the button row sits in SOUTH, with
			// glue pushing the buttons to the right.
			add(myBox, BorderLayout.SOUTH);
		}
	
		/**
		 * Must be called after construction because it uses mSpinnerBox created in init; each call
		 * appends one labelled row followed by a 20-pixel gap.
		 */
		public void addSpinner(String label, int defaultValue, int minValue, int maxValue) {
			Box box = Box.createHorizontalBox();
			SpinnerNumberModel model = new SpinnerNumberModel(defaultValue, minValue, maxValue, 1);
			JSpinner spinner = new JSpinner(model);
			box.add(Box.createHorizontalStrut(10));
			box.add(new JLabel(label));
			box.add(Box.createHorizontalStrut(10));
			box.add(spinner);
			box.add(Box.createHorizontalStrut(10));
			mSpinners.add(spinner);
			mSpinnerBox.add(box);
			mSpinnerBox.add(Box.createVerticalStrut(20));
		}
		
		public DialogObject showDialog() {
			// pack runs before centering so that getSize reflects the laid-out size; for example,
			// a 1920x1080 screen and a 300x150 dialog give the location (810, 465).
			pack();
			setLocation((Toolkit.getDefaultToolkit().getScreenSize().width / 2) - (getSize().width / 2),
				(Toolkit.getDefaultToolkit().getScreenSize().height / 2) - (getSize().height / 2));
			
			this.setVisible(true);
			// Reached only after dispose; the value is null if Cancel or closing the window ended
			// the dialog.
			return(mDialogObject);
		}
	}
}
