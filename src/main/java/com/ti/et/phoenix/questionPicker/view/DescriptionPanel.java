/*
 * Shows the icon and the wrapped description text of whichever question template is currently
 * selected. During construction the panel sizes itself from the parent, builds an icon label and a
 * read-only, non-focusable text area inside a scroll pane, and registers itself with the selection
 * iterator. From then on, update swaps in the selected template's icon and description. The
 * children are laid out in a horizontal box as strut, icon, strut and scroll pane. shutDown clears
 * the references and detaches the panel from its parent.
 */
package com.ti.et.phoenix.questionPicker.view;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.questionPicker.controler.QuestionSelectedEvent;
import com.ti.et.phoenix.questionPicker.controler.QuestionSelectedIterator;
import com.ti.et.phoenix.questionPicker.controler.QuestionSelectedListener;

import java.awt.Color;
import java.awt.Dimension;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class DescriptionPanel extends JPanel implements QuestionSelectedListener {

	private static final Logger LOG = Logger.getLogger(DescriptionPanel.class.getName());

	private static final long serialVersionUID = 4938847480491390680L;
	private JLabel mDescriptionIcon;
	private JTextArea mDescriptionArea;
	private JScrollPane mScrollpane;

	private QuestionSelectedIterator mSelectionIterator;
	private JPanel mParent;
	private int mPanelWidth;
	private int mPanelHeight;


	public DescriptionPanel(ADocumentApplication app, JPanel parent,
			QuestionSelectedIterator selectIterator) {
		super();
		LOG.finer("Generating a new Description Panel");
		mSelectionIterator = selectIterator;
		mParent = parent;


		if (mParent != null) {
			mPanelHeight = (int) (mParent.getPreferredSize().getHeight() * 0.15);
			// The height ends up at 13% of the parent's preferred height; a 500 px parent gives 65
			// px. mPanelWidth is never assigned and stays 0, and with no parent both values are 0.
			mPanelHeight = (int) (mParent.getPreferredSize().getHeight() * 0.13);
		}

		init();
		layoutComponents();
	}

	private void layoutComponents() {
		setBorder(new EmptyBorder(5, 5, 5, 5));
		setPreferredSize(new Dimension(mPanelWidth, mPanelHeight));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(Box.createHorizontalStrut(5));
		add(mDescriptionIcon);
		add(Box.createHorizontalStrut(5));
		add(mScrollpane);
	}

	private void init() {
		initDescriptionIcon();
		initDescriptionTextArea();
		// selectIterator is required here, since a null one throws NullPointerException at this
		// call.
		mSelectionIterator.addQuestionSelectionListener(this);
		setFocusable(false);

	}

	/**
	 * Initializes the JTextArea which will contain the text description about
	 * the selected template question
	 */
	private void initDescriptionTextArea() {
		mDescriptionArea = new JTextArea();
		// Wrapping at word boundaries, together with a horizontal scrollbar that never shows,
		// keeps long descriptions within the panel width.
		mDescriptionArea.setLineWrap(true);
		mDescriptionArea.setWrapStyleWord(true);
		mDescriptionArea.setEditable(false);
		mDescriptionArea.setAutoscrolls(false);
		mDescriptionArea.setFocusable(false);
		// Keep the text area transparent, also under the Synthetica look and feel
		mDescriptionArea.setOpaque(false);
		mDescriptionArea.putClientProperty("Synthetica.opaque", Boolean.FALSE);

		// A vertical scrollbar appears only when the description is taller than the visible area.
		mScrollpane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mScrollpane.setBorder(new EmptyBorder(0, 0, 0, 0));
		mScrollpane.setViewportView(mDescriptionArea);

	}

	/**
	 * Initialize the JLabel that will be used to display the icon corresponding
	 * to the selected template question
	 */
	private void initDescriptionIcon() {
		mDescriptionIcon = new JLabel();
		mDescriptionIcon.setBackground(Color.black);
		// An alignment of 0.0 keeps the icon at the top of the horizontal box instead of centering
		// it vertically.
		mDescriptionIcon.setAlignmentY(0.0f);
	}

	@Override
	public void update(QuestionSelectedEvent event) {
		// A null selection is only logged, and the previous icon and text stay on screen.
		if (event.getSelectedTemplate() != null) {
			LOG.finer("Updating on Description Panel due to a change on selected question");
			mDescriptionIcon.setIcon(event.getSelectedTemplate().getTypeIcon());
			mDescriptionArea.setText(event.getSelectedTemplate().getTypeDescription());
			// Resetting the caret scrolls each new description back to its first line, so a scroll
			// position left over from a longer previous text does not carry over.
			mDescriptionArea.setCaretPosition(0);
		} else {
			LOG.warning("Cannot update description panel due to the selected question is null");
		}
	}

	/**
	 * Free resources
	 */
	public void shutDown() {
		// A second call is harmless, since mParent is nulled after the panel is removed from it.
		mDescriptionIcon = null;
		mDescriptionArea = null;
		mSelectionIterator = null;
		if (mParent != null) {
			mParent.remove(this);
			mParent = null;
		}
	}
}
