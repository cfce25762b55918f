package com.ti.et.phoenix.toolpalette;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;

import java.awt.Dimension;

import javax.swing.Action;

/**
 * A tool bar of the application windows: buttons made from actions, split buttons and separators.
 */
public class PhxToolBar extends CommandBar {

	private static final long serialVersionUID = 1L;

	/** The preferred size tool bars take on platforms that do not size them themselves. */
	public static final Dimension defualtToolBarDimension = new Dimension(0, 40);

	public PhxToolBar(String title) {
		super(title);
	}

	/**
	 * Makes a button for the action, adds it at the end of the bar and returns it. The button
	 * shows the action's icon and tool tip but not its text.
	 */
	public JideButton createToolBarButton(Action action) {
		JideButton button = new JideButton(action);
		// The text is hidden only on this button; the action itself keeps its name.
		button.setHideActionText(true);
		// Buttons appear in the order of the calls, after anything already on the bar.
		add(button);
		return button;
	}

	/**
	 * Adds the split button at the end of the bar.
	 */
	public void addToolBarSplitButton(JideSplitButton splitButton) {
		add(splitButton);
	}
}
