/*
 * Builds the bottom row of the question picker, holding an insert button and a cancel button. The
 * constructor runs init and then layoutComponents. The insert button is driven by an
 * InsertQuestionAction that is registered with the selection iterator, so it hears each question
 * selection. Cancel marks the parent dialog as cancelled and then disposes of it. shutDown drops
 * the references and detaches the panel from its parent.
 */
package com.ti.et.phoenix.questionPicker.view;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.questionPicker.controler.InsertQuestionAction;
import com.ti.et.phoenix.questionPicker.controler.QuestionSelectedIterator;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Implements the Panel to hold the Buttons of the QuestionPickerDialog
 */
public class ButtonsPanel extends JPanel {

	private static final long serialVersionUID = 1284622166038109362L;
	private static final Logger LOG = Logger.getLogger(ButtonsPanel.class.getName());


	private static final String INSERT_BUTTON_KEY = "questionPicker.insertButton";
	private static final String CANCEL_BUTTON_KEY = "questionPicker.cancelButton";

	private InsertQuestionAction mInsertQuestionAction;
	private JButton mInsertQuestionButton;
	private CancelButton mCancelButton;
	
	private JPanel mParent;
	private QuestionSelectedIterator mSelectionIterator;
	private ADocumentApplication mApp;

	public ButtonsPanel(ADocumentApplication app, JPanel parent,
			QuestionSelectedIterator selectionIterator) {
		super();
		this.mApp = app;
		this.mParent = parent;
		this.mSelectionIterator = selectionIterator;

		// init must come first, because layoutComponents adds both buttons and would otherwise
		// pass null to add.
		init();
		layoutComponents();
	}

	/**
	 * Layout the components of the ButtonsPanel
	 */
	private void layoutComponents() {
		// With no parent, the panel keeps its default preferred size and background.
		if(null != mParent){
			int prefwidth = (int) mParent.getPreferredSize().getWidth();
			// The height is 6% of the parent's preferred height and is truncated by the cast; a
			// 500 px parent gives 30 px. The width matches the parent's preferred width.
			int prefheight = (int) (mParent.getPreferredSize().getHeight() * .06);
			setPreferredSize(new Dimension(prefwidth, prefheight));
			setBackground(mParent.getBackground());
		} 
		else {
			LOG.warning("The Parent is null... skipping preferred sizes");
		}
		setLayout(new FlowLayout(FlowLayout.RIGHT));
		// On Mac, Cancel sits to the left of Insert; elsewhere Insert comes first. Both are
		// right-aligned by the FlowLayout.
		if(PlatformManagement.isMac()){
			add(mCancelButton);
			add(mInsertQuestionButton);	
		}else{
			add(mInsertQuestionButton);
			add(mCancelButton);
		}
	}

	/**
	 * Initialization of Components needed on ButtonsPanel
	 */
	private void init() {
		// Insert texts come from the application's resource manager, while the cancel button uses
		// MessageUtils. Both build their keys as the base key plus ".text", ".mnemonic" or
		// ".name".
		String text = mApp.getResourceManager().lookupMessage(INSERT_BUTTON_KEY + ".text");
		mInsertQuestionAction = new InsertQuestionAction(text, mParent);
		// The button takes its text from the action.
		mInsertQuestionButton = new JButton(mInsertQuestionAction);
		mInsertQuestionButton.setMnemonic(mApp.getResourceManager()
				.lookupMnemonic(INSERT_BUTTON_KEY + ".mnemonic"));
		mInsertQuestionButton.setName(mApp.getResourceManager().lookupMessage(INSERT_BUTTON_KEY + ".name"));
		if (mSelectionIterator != null) {
			// Without this registration the action never receives selection events.
			mSelectionIterator.addQuestionSelectionListener(mInsertQuestionAction);
		} else {
			LOG.warning("selectionIterator is null... skipping registering to the listener");
		}
		mCancelButton = new CancelButton(CANCEL_BUTTON_KEY);
	}

	/**
	 * @return the mInsertQuestionButton
	 */
	public JButton getInsertQuestionButton() {
		return mInsertQuestionButton;
	}

	public InsertQuestionAction getInsertAction() {
		return mInsertQuestionAction;
	}

	/**
	 * Free resources
	 */
	public void shutDown() {
		// After this call, both getters return null. A second call is harmless because mParent is
		// then null.
		mInsertQuestionAction = null;
		mInsertQuestionButton = null;
		mSelectionIterator = null;
		mCancelButton = null;
		if (mParent != null) {
			mParent.remove(this);
			mParent = null;
		}
	}

	/* Private helper classes */

	/**
	 * Implement a Button that "Cancels" the question picker dialog
	 */
	private class CancelButton extends JButton implements ActionListener {

		private static final long serialVersionUID = 8009960170860224807L;

		/**
		 * The button acts as its own listener, so a click reaches the actionPerformed method
		 * below.
		 */
		public CancelButton(String key) {
			setText(MessageUtils.lookupMessage(key + ".text"));
			setMnemonic(MessageUtils.lookupMnemonic(key + ".mnemonic"));
			setName(MessageUtils.lookupMessage(key + ".name"));
			this.addActionListener(this);
		}

		/**
		 * mParent must be a QuestionPickerPanel, or the cast fails. The cancel flag is set before
		 * dispose, so it is already in place when the dialog closes.
		 */
		@Override
		public void actionPerformed(ActionEvent event) {
			((QuestionPickerPanel)mParent).getParentDialog().setCancelAction(true);
			((QuestionPickerPanel)mParent).getParentDialog().dispose();
		}

	}
}
