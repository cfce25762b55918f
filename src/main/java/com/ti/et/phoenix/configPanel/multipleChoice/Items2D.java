package com.ti.et.phoenix.configPanel.multipleChoice;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.gui.NotifiableInterface;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.twodeditor.Scrollable2DEditor;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * <code>Items2D</code> class is the leaf class of the MultipleChoiceAnswerBox
 * The subclass of this class is JPanel, it's components are:
 * 1. Check Box / Radio Button
 * 2. Scrollable2DEditor.
 * In addition to initiating these subfields, this class implements setter and getter methods for them.
 */

public class Items2D extends JPanel {

	private static final long serialVersionUID = -2196019678343174024L;

	private Scrollable2DEditor scrollable2DEditor;
	private String mAnswer;
	private int mNumber;
	private JToggleButton currentSelectionComponent;
	private static ButtonGroup group;
	private static JRadioButton invisibleRB;
	private CheckBoxListener cbListener;
	private NotifiableInterface mParent;

	private static final Color SELECTION_COLOR = new Color(0xff, 0xdb, 0x43);
	private final Color mDefaultColor;

	private static final int MAXIMUM_HEIGHT = 150;
	private static final int MAXIMUM_WIDTH = 200;
	/** The resource manager. */
	private IResourceManagement rm;
	private final int namingIndex;

	/**
	 * The parameterized constructor
	 */
	public Items2D(NotifiableInterface parent, String answer, int number, int namingIndex) {
		super();

		this.namingIndex = namingIndex;
		mAnswer = answer;
		mNumber = number;
		mParent = parent;

		init();

		// This is read after init(), so it holds the panel background as init() left it.
		mDefaultColor = getBackground();
	}

	/**
	 * Initializes this item
	 */
	private void init() {

		setOpaque(true);

		setMaximumSize(new Dimension(MAXIMUM_WIDTH, MAXIMUM_HEIGHT));

		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

		// rm must be set before initButtons(), because switchSelectionComponent() uses it to build
		// the name.
		rm = Application.getINSTANCE().getApp().getResourceManager();

		initButtons();

		add(Box.createHorizontalStrut(5));

		initEditor();
	}

	/**
	 * Releases the editor and all references held by this item
	 */
	public void destroy() {
		removeAll();
		scrollable2DEditor.destroy();
		scrollable2DEditor = null;
		mParent = null;
		cbListener = null;
		currentSelectionComponent = null;
		rm = null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.awt.Component#getPreferredSize()
	 */
	@Override
	public Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		// adjust preferred size
		int adjustedWidth = (int) dim.getWidth();
		int adjustedHeight = (int) dim.getHeight();
		if (dim.getHeight() > MAXIMUM_HEIGHT) {
			adjustedHeight = MAXIMUM_HEIGHT;
		}
		if (dim.getWidth() > MAXIMUM_WIDTH) {
			adjustedWidth = MAXIMUM_WIDTH;
		}
		return new Dimension(adjustedWidth, adjustedHeight);
	}

	/**
	 * Initializes the editor
	 */
	private void initEditor() {

		scrollable2DEditor = new Scrollable2DEditor(false, ApplWrapper.getCurrentExecutionContextN(), true, true, true);
		scrollable2DEditor.get2DEditor().setFormattedExpression(mAnswer, null);
		scrollable2DEditor.get2DEditor().setName(rm.lookupMessage("CP_MC_CORRECTANSWER_FIELD") + namingIndex);

		add(scrollable2DEditor);

	}

	private void initButtons() {
		// When the parent is not a MultipleChoiceAnswerBox, no selection button is created, and
		// getCheckBox() and setSelectedCB() then meet a null component.
		if (mParent instanceof MultipleChoiceAnswerBox) {
			switchSelectionComponent(((MultipleChoiceAnswerBox) mParent)
					.getSelectionMode() == MultipleChoiceAnswerBox.MULTIPLE);
		}
	}

	/**
	 * returns the Editor of this class
	 */
	public Scrollable2DEditor getscrollable2DEditor() {
		return scrollable2DEditor;
	}

	/**
	 * returns the answer
	 */
	public String getAnswer() {
		return mAnswer;
	}

	/**
	 * sets the answer
	 */
	public void setAnswer(String answer) {
		this.mAnswer = answer;
		scrollable2DEditor.get2DEditor().setFormattedExpression(this.mAnswer, null);
		repaint();
	}

	/**
	 * returns the number
	 */
	public int getNumber() {
		return mNumber;
	}

	/**
	 * sets the number
	 */
	public void setNumber(int number) {
		this.mNumber = number;
	}

	/**
	 * returns the checkBox of this Items2D instance
	 */
	public JToggleButton getCheckBox() {
		return currentSelectionComponent;
	}

	/**
	 * sets the check box to the specified selected state
	 */
	public void setSelectedCB(boolean selected) {
		if (currentSelectionComponent instanceof JRadioButton
				&& mNumber == 0) {
			// In single mode, item 0 first selects the shared invisible radio button, so the
			// group's previous selection is cleared before this button is set. Passing false then
			// leaves no visible radio selected.
			invisibleRB.setSelected(true);
		}

		currentSelectionComponent.setSelected(selected);
	}

	/**
	 * Sets the group of this Items2D to the given <code>ButtonGroup</code>
	 */

	public static void setDefaultGroup(ButtonGroup group) {
		Items2D.group = group;
	}

	/**
	 * Sets the invisible Radio Button to the given <code>JRadioButton</code>
	 */

	public static void setDefaultInvisibleRB(JRadioButton invisibleRadioButton) {
		Items2D.invisibleRB = invisibleRadioButton;
	}

	/**
	 * If pass <code>true</code>, it changes the selection mode to
	 * <code>JCheckBox</code>. <code>JRadioButton</code> otherwise. If the
	 * previous selection mode is <code>JRadioButton</code>, it removes the
	 * reference of the current selection component from the reusable
	 * <code>ButtonGroup</code> of this class.
	 */
	public void switchSelectionComponent(boolean allowMultipleSelection) {

		if (currentSelectionComponent != null) {
			if (currentSelectionComponent instanceof JRadioButton) {
				group.remove(currentSelectionComponent);
			}

			remove(currentSelectionComponent);
			currentSelectionComponent = null;
		}

		if (allowMultipleSelection) {
			currentSelectionComponent = new JCheckBox();
			currentSelectionComponent.setName("Configuration.CheckMarkCheckBox");
		} else {
			currentSelectionComponent = new JRadioButton();
			currentSelectionComponent.setName("Configuration.CheckMarkRadioButton");
			group.add(currentSelectionComponent);
		}

		// The panel name uses namingIndex, not mNumber, so it stays the same when items are
		// renumbered after inserts or deletes.
		setName(rm.lookupMessage("CP_MC_CORRECTANSWER_ITEM") + namingIndex);

		// A fresh listener is made for each new button; the old button is removed from the panel
		// and dropped.
		cbListener = new CheckBoxListener(mParent);
		currentSelectionComponent.addActionListener(cbListener);

		// Allows the users to select the checkbox / radio button with pressing "Enter"
		currentSelectionComponent.getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke("ENTER"), "enter");
		currentSelectionComponent.getActionMap().put("enter", new AbstractAction() {

			private static final long serialVersionUID = 7752425388151470024L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// The toggle is flipped by hand and then only CheckBoxListener instances are
				// called, so other action listeners on the button never see an Enter press.
				JToggleButton toggle = (JToggleButton) e.getSource();
				toggle.setSelected(!toggle.isSelected());
				for (ActionListener l: toggle.getActionListeners()) {
					if (l instanceof CheckBoxListener) {
						l.actionPerformed(e);
					}
				}
			}
		});

		currentSelectionComponent.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// The null check keeps a late focus event from failing after destroy() has cleared
				// the button.
				if (currentSelectionComponent != null) {
					currentSelectionComponent.setBackground(mDefaultColor);
				}

			}

			@Override
			public void focusGained(FocusEvent e) {
				if (currentSelectionComponent != null) {
					currentSelectionComponent.setBackground(SELECTION_COLOR);
				}
			}
		});

		// Index 0 keeps the selection control to the left of the strut and the editor.
		add(currentSelectionComponent, 0);

	}

	public void shutDownItem(){
		// Only radio buttons are in the static shared group, so only they need removing from it.
		if (currentSelectionComponent instanceof JRadioButton){
			group.remove(currentSelectionComponent);
		}
	}
}
