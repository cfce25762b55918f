package com.ti.et.phoenix.smartview.DnD;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

/**
 * Drag handling of the Smart View components: a drag that starts on the drag area of the keypad
 * (or anywhere, when the first click always counts as on the drag area) moves the window that
 * holds the component, unless that window is maximized. Nothing is exported as data.
 */
public class JSVGCanvasDnDTransferHandler extends TransferHandler implements MouseMotionListener {

	private static final long serialVersionUID = 1L;

	private final JComponent mComponent;
	private boolean mIsClickFirstAlwaysTrue = false;
	private boolean mIsFirstClickOnDragArea = false;
	private Point mLastScreenPoint;

	public JSVGCanvasDnDTransferHandler(JComponent component) {
		this.mComponent = component;
	}

	/**
	 * @param alwaysTrue true to treat every press as made on the drag area.
	 */
	public void setIsClickFirstAlwaysTrue(boolean alwaysTrue) {
		this.mIsClickFirstAlwaysTrue = alwaysTrue;
	}

	/**
	 * @param onDragArea whether the current press began on the drag area.
	 */
	public void setIsFirstClickOnDragArea(boolean onDragArea) {
		// The always-true setting wins: once set, every press counts as on the drag area, whatever
		// the caller passes.
		this.mIsFirstClickOnDragArea = mIsClickFirstAlwaysTrue || onDragArea;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Point screenPoint = e.getLocationOnScreen();
		// The first drag after construction only records the point. Because both mouse handlers
		// keep the last point current, each move is the distance since the previous event.
		if (mIsFirstClickOnDragArea && mLastScreenPoint != null) {
			Window window = SwingUtilities.getWindowAncestor(mComponent);
			// A frame maximized in either direction stays put. A window that is not a frame has no
			// extended state and is always moved.
			boolean maximized = window instanceof Frame
					&& (((Frame) window).getExtendedState() & Frame.MAXIMIZED_BOTH) != 0;
			if (window != null && !maximized) {
				Point location = window.getLocation();
				// For example, with the window at (100, 50) and the pointer moving from (400, 300)
				// to (410, 295), the window goes to (110, 45).
				window.setLocation(location.x + screenPoint.x - mLastScreenPoint.x,
						location.y + screenPoint.y - mLastScreenPoint.y);
			}
		}
		mLastScreenPoint = screenPoint;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		mLastScreenPoint = e.getLocationOnScreen();
	}
}
