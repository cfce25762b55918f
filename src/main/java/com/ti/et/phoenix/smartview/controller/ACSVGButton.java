package com.ti.et.phoenix.smartview.controller;

import com.ti.et.phoenix.smartview.KeysHandling;
import com.ti.et.phoenix.smartview.TINspireKey;
import com.ti.et.phoenix.utils.UpdateACSVGButtonEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.batik.bridge.UpdateManager;
import org.apache.batik.swing.JSVGCanvas;
import org.apache.batik.util.RunnableQueue;
import org.w3c.dom.Element;

/**
 * One key of the Smart View keypad: the group of the keypad drawing that draws the key. A key is
 * shown pressed by adding a highlight class to the group's class list; the change is made on the
 * canvas' update queue while the canvas runs one. The on state is kept apart from the look, for
 * the keys (Ctrl, Shift) that stay on until the next key.
 */
public class ACSVGButton {

	private static final Logger LOG = Logger.getLogger(ACSVGButton.class.getName());

	/** The class that shows a key pressed. */
	public static final String HIGHLIGHT_CLASS = "ti_highlight";

	private final Element mElement;
	private final JSVGCanvas mCanvas;
	private final TINspireKey mKey;
	private final KeysHandling mKeysHandling;
	private final String mKeyId;
	private final String mOriginalClass;
	private boolean mOn = false;

	public ACSVGButton(Element element, JSVGCanvas canvas, TINspireKey key, KeysHandling keysHandling) {
		this.mElement = element;
		this.mCanvas = canvas;
		this.mKey = key;
		this.mKeysHandling = keysHandling;
		this.mKeyId = element.getAttribute("id");
		// The class read here is the base for every later change, so classes set on the element by
		// others after construction are lost at the next highlight or release.
		this.mOriginalClass = element.getAttribute("class");
	}

	public String getKeyId() {
		return mKeyId;
	}

	public TINspireKey getTINspireKey() {
		return mKey;
	}

	public boolean isOn() {
		return mOn;
	}

	/**
	 * This changes only the on state, not the look.
	 */
	public void setOn(boolean on) {
		this.mOn = on;
	}

	/**
	 * Asks for the key to be shown pressed; the keys handler's update thread shows it, together
	 * with the modifier keys (InputEvent masks) that came with it.
	 */
	public void activateButton(int modifiers) {
		// When offer refuses the event, the press is only logged and never shown.
		if (!mKeysHandling.getUpdateACSVGButtonQueue().offer(new UpdateACSVGButtonEvent(this, true, modifiers))) {
			LOG.log(Level.FINE, "Key update queue full, dropping update for " + mKeyId);
		}
	}

	/** Shows the key pressed. */
	public void updateActivateButton() {
		updateActivateButton(HIGHLIGHT_CLASS);
	}

	/** Shows the key pressed, with the given highlight class. */
	public void updateActivateButton(String highlightClass) {
		setClass(highlightClass);
	}

	/** Shows the key highlighted with the given class (for instance the touchpad area). */
	public void highlightButton(String highlightClass) {
		setClass(highlightClass);
	}

	/** Shows the key released; its on state does not change. */
	public void unHighlightButton() {
		setClass(null);
	}

	/** Shows the key released; its on state does not change. */
	public void updateDeActivateButton() {
		setClass(null);
	}

	private void setClass(final String highlightClass) {
		Runnable change = new Runnable() {
			public void run() {
				String value = mOriginalClass == null ? "" : mOriginalClass;
				if (highlightClass != null) {
					// For example, base "key" with "ti_highlight" gives "key ti_highlight". A null
					// highlight gives back the base class alone.
					value = value.isEmpty() ? highlightClass : value + " " + highlightClass;
				}
				// An empty result removes the attribute instead of leaving an empty class.
				if (value.isEmpty()) {
					mElement.removeAttribute("class");
				} else {
					mElement.setAttribute("class", value);
				}
			}
		};
		UpdateManager updateManager = mCanvas != null ? mCanvas.getUpdateManager() : null;
		// While the canvas' update queue runs, the change is queued on it. Before that queue
		// starts, or once it has stopped, the change is made at once on the calling thread.
		if (updateManager != null && updateManager.isRunning()) {
			RunnableQueue queue = updateManager.getUpdateRunnableQueue();
			if (queue.getQueueState().equals(RunnableQueue.RUNNING)) {
				queue.invokeLater(change);
				return;
			}
		}
		change.run();
	}
}
