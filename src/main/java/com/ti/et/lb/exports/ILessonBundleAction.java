package com.ti.et.lb.exports;

import javax.swing.Action;

/**
 * A command offered on the files of a lesson bundle.
 */
public interface ILessonBundleAction {

	/**
	 * Runs the command on the current selection of the lesson bundle.
	 */
	public void doAction() throws Exception;

	/**
	 * @return the localised name of the command
	 */
	public String getName();

	/**
	 * @return the Swing action that shows the command in menus and tool bars
	 */
	public Action getSwingAction();

	/**
	 * @return true when the command can run on the current selection
	 */
	public boolean isEnabled();
}
