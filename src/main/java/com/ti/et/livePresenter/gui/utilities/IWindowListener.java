package com.ti.et.livePresenter.gui.utilities;

import java.awt.event.WindowEvent;

/**
 * Told about the screen capture window, so commands that depend on it can update themselves.
 */
public interface IWindowListener {

	/**
	 * The screen capture window is closing.
	 */
	public void windowClosing(WindowEvent e);

	/**
	 * Something the commands depend on changed (a presentation started or stopped).
	 */
	public void shouldUpdateState();
}
