package com.ti.et.phoenix.questionPicker.view;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.questionPicker.controler.QuestionSelectedIterator;

import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class QuestionPickerPanel extends JPanel {

	private static final long serialVersionUID = 5887431749190480649L;

	private QuestionListPanel mQuestionList;
	private DescriptionPanel mDescriptionPanel;
	private ButtonsPanel mButtonsPanel;

	private QuestionSelectedIterator mQuestionSelectedIterator;

	private JDialog mParent;

	private ADocumentApplication mApp;

	/**
	 * constructor
	 * 
	 * @param app
	 *            the application (NSpire Application)
	 * @param parent
	 *            the parent dialog
	 */
	QuestionPickerPanel(ADocumentApplication app, JDialog parent) {

		mApp = app;
		mParent = parent;

		// initialize panel properties
		init();

		// load and set listener for the differnt components
		loadListeners();

		// load panels
		loadPanels();

		// layout the panels
		layoutComponents();

		// select the default question "Multiple Choice"
		selectDefaultQuestion();

	}

	/**
	 * select default question "Multiple Choice" on component load
	 */
	private void selectDefaultQuestion() {
		mQuestionList.selectDefaultQuestion();
	}

	/**
	 * layout the components
	 */
	private void layoutComponents() {

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(mQuestionList);
		add(Box.createVerticalStrut(10));
		add(mDescriptionPanel);
		add(Box.createVerticalStrut(10));
		add(mButtonsPanel);

		invalidate();
	}

	/**
	 * loadListeners
	 */
	private void loadListeners() {

		// add question selectd iterator to notify listeners (more than one
		// panel)
		mQuestionSelectedIterator = new QuestionSelectedIterator();

		setFocusTraversalPolicy(new DefaultFocusTraversalPolicy());

	}

	/**
	 * loadPanels sync with and load the different panels
	 */
	private void loadPanels() {
		mQuestionList = new QuestionListPanel(mApp, this,
				mQuestionSelectedIterator);
		mDescriptionPanel = new DescriptionPanel(mApp, this,
				mQuestionSelectedIterator);
		mButtonsPanel = new ButtonsPanel(mApp, this, mQuestionSelectedIterator);
	}

	private void init() {

		setBorder(new EmptyBorder(10, 10, 10, 10));
		// The parent dialog needs its preferred size set before this panel is built, since that
		// size is copied here and read again by the list panel.
		setPreferredSize(new Dimension(mParent.getPreferredSize().getSize()));

		setBackground(mParent.getBackground());
	}

	/**
	 * get buttons panel
	 * 
	 * @return buttons panel
	 */
	public ButtonsPanel getButtonsPanel() {
		return mButtonsPanel;
	}

	/**
	 * get question panel
	 * 
	 * @return question panel
	 */
	public QuestionListPanel getQuestionPanel() {
		return mQuestionList;
	}
	
	/**
	 * shut down and remove components
	 */
	public void shutDown() {
		mQuestionList.shutDown();
		mButtonsPanel.shutDown();
		mDescriptionPanel.shutDown();
		mQuestionSelectedIterator = null;

		mParent.remove(this);
	}

	public EscapeDialog getParentDialog() {
		// Throws ClassCastException if the parent dialog is not an EscapeDialog.
		return (EscapeDialog) mParent;
	}
}
