package com.ti.et.livePresenter.gui.utilities;

import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners of the screen capture window and tells them what happens to it.
 */
public final class ScreenCaptureFrameManager {

	/**
	 * Copy-on-write lets a listener remove itself while the listeners are being told.
	 */
	private static final List<IWindowListener> listeners = new CopyOnWriteArrayList<IWindowListener>();

	private ScreenCaptureFrameManager() {
	}

	public static void addWindowListener(IWindowListener listener) {
		// Null and a listener already added are ignored, so each listener is told once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeWindowListener(IWindowListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Tells the listeners the screen capture window is closing.
	 */
	public static void fireWindowClosing(WindowEvent e) {
		for (IWindowListener l : listeners) {
			l.windowClosing(e);
		}
	}

	/**
	 * Tells the listeners to update their state.
	 */
	public static void fireShouldUpdateState() {
		for (IWindowListener l : listeners) {
			l.shouldUpdateState();
		}
	}
}
