package com.ti.et.lb.exports;

import com.ti.et.lb.gui.LBContainer;

import java.util.HashMap;

import javax.swing.Action;

/**
 * Keeps the commands of the lesson bundle windows and the selection they work on.
 */
public interface ILBActionManager {

	/**
	 * Replaces the registered commands, keyed by their ids.
	 */
	public void setActions(HashMap<String, ILessonBundleAction> actions);

	/**
	 * @return the registered command of that id, or null
	 */
	public ILessonBundleAction getLBAction(String actionName);

	/**
	 * @return the application's Swing action of that id
	 */
	public Action getAction(String actionName);

	/**
	 * @return the files selected in the focused lesson bundle window; the bundle itself when no
	 *         file is selected
	 */
	public Object[] getSelection();

	/**
	 * Makes the given lesson bundle window the one whose selection the commands work on.
	 */
	public void setFocus(LBContainer container);
}
