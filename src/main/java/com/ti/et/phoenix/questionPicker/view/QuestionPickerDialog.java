/*
 * Wraps a QuestionPickerPanel in an EscapeDialog on the main frame: 400x605, centred, not
 * resizable, with the insert button as the Enter default. Escape marks the dialog cancelled and
 * disposes it, and disposing shuts the panel down first. Each constructor stores the application,
 * sets a static quick-poll flag and then builds the dialog, so isAQuickPoll reflects the most
 * recently constructed dialog. showDialog packs, asks for focus on the question list and shows the
 * dialog; isActionCanceled reads the cancel flag back.
 */
package com.ti.et.phoenix.questionPicker.view;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.KeyStroke;

public class QuestionPickerDialog {

	private final static String QUESTION_PICKER_DIALOG_KEY = "questionPicker.dialog";

	/**
	 * dialog height and width constants
	 */

	private static final int DIALOG_WIDTH = 400;
	private static final int DIALOG_HEIGHT = 605;

	private EscapeDialog mDialog;

	private QuestionPickerPanel mQuestionPickerPanel;

	private ADocumentApplication mApp;

	/**
	 * Static, so the flag is shared by every dialog and each constructor overwrites it.
	 */
	private static boolean isQuickPoll = false;

	/**
	 * constructor
	 * 
	 * @param app
	 *            the application instance
	 */
	public QuestionPickerDialog(ADocumentApplication app) {
		mApp = app;
		setQuickPoll(false);
		init();
	}

	public QuestionPickerDialog(IDocumentApplication app) {
		// The IDocumentApplication must actually be an ADocumentApplication, or this cast throws
		// ClassCastException.
		mApp = (ADocumentApplication) app;
		setQuickPoll(false);
		init();
	}

	public QuestionPickerDialog(IDocumentApplication app, boolean isQuickPoll) {
		mApp = (ADocumentApplication) app;
		setQuickPoll(isQuickPoll);
		init();
	}

	/**
	 * initilize the dialog
	 */
	private void init() {
		mDialog = new EscapeDialog(mApp.getMainFrame(), true, true) {
			private static final long serialVersionUID = 1L;

			protected void addEscapelistener() {
				// add listener to attach to escape key
				JLayeredPane pane = getLayeredPane();
				InputMap map = pane
						.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
				map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
						"close-it");
				pane.getActionMap().put("close-it", new AbstractAction() {
					private static final long serialVersionUID = 2655437119768086127L;

					public void actionPerformed(ActionEvent e) {
						// The cancel flag is set before disposing, so isActionCanceled reports
						// true after an Escape close.
						mDialog.setCancelAction(true);
						dispose();
					}
				});
			}

			@Override
			public void dispose() {
				// mQuestionPickerPanel is assigned only after this dialog object exists, so it is
				// null if dispose runs earlier.
				if (mQuestionPickerPanel != null)
					mQuestionPickerPanel.shutDown();
				super.dispose();
			}

		};

		// Closing from the window frame also disposes, which runs the shutDown override above;
		// that path does not set the cancel flag.
		mDialog.setDefaultCloseOperation(EscapeDialog.DISPOSE_ON_CLOSE);

		mDialog.setTitle(MessageUtils
				.lookupMessage(QUESTION_PICKER_DIALOG_KEY + ".title"));
		mDialog.setName(MessageUtils
				.lookupMessage(QUESTION_PICKER_DIALOG_KEY + ".name"));
		mDialog.setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));

		// set and get the main content "questionpickerPanel"
		mQuestionPickerPanel = new QuestionPickerPanel(mApp, mDialog);
		mDialog.getContentPane().add(mQuestionPickerPanel);
		mDialog.pack();

		mDialog.setLocationRelativeTo(mDialog.getParent());
		mDialog.setResizable(false);

		// insert question button is the button performs it on ENTER
		mDialog.getRootPane().setDefaultButton(
				mQuestionPickerPanel.getButtonsPanel()
						.getInsertQuestionButton());
	}

	public void showDialog() {
		// Packed again so any size change since init is applied before showing.
		mDialog.pack();
		
		// focus on question list on startup
		mQuestionPickerPanel.getQuestionPanel().requestQuestionListOnFocus();
		
		mDialog.setVisible(true);
	}

	public boolean isActionCanceled() {
		return mDialog.isActionCanceled();
	}

	public static boolean isAQuickPoll() {
		return isQuickPoll;
	}

	private static void setQuickPoll(boolean isQuickPoll) {
		QuestionPickerDialog.isQuickPoll = isQuickPoll;
	}
}
