package com.ti.et.phoenix.toolpalette;

import com.jidesoft.action.CommandBar;

/**
 * The command bar that holds the tool menus of the current document application. The tool panel
 * uses it to open the first or the last tool menu from the keyboard.
 */
public abstract class ToolCommandBar extends CommandBar {

	private static final long serialVersionUID = 1L;

	/**
	 * Opens the first tool menu of the bar.
	 */
	public abstract void activateFirstToolMenuItem();

	/**
	 * Opens the last tool menu of the bar.
	 */
	public abstract void activateLastToolMenuItem();
}
