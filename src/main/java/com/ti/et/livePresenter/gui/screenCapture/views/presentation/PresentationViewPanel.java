package com.ti.et.livePresenter.gui.screenCapture.views.presentation;

import com.ti.et.education.commproxy.INodeID;
import com.ti.et.logManagement.SessionLogger;

import java.awt.BorderLayout;
import java.awt.Image;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows the screen of the presenting handheld in large. Listeners hear when a presentation starts
 * and stops.
 */
public class PresentationViewPanel extends JPanel {

	/**
	 * Kept for Java serialization only; nothing in this panel writes or reads the panel.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Told when a handheld starts or stops presenting.
	 */
	public interface PresentationListener {

		/**
		 * @param thumbnailPresentation the screen picture the presentation started from
		 * @param origin the presenting handheld
		 */
		public void presentationStartedAction(Object thumbnailPresentation, INodeID origin);

		public void presentationStoppedAction();
	}

	/**
	 * Writes the presentations to the session log.
	 */
	public static class LivePresenterLogger implements PresentationListener {

		public void presentationStartedAction(Object thumbnailPresentation, INodeID origin) {
			// A null origin still logs the start, with an empty handheld name.
			SessionLogger.getInstance().log("Live presenter started: " + (origin == null ? "" : origin.getIDDisplayString()));
		}

		public void presentationStoppedAction() {
			SessionLogger.getInstance().log("Live presenter stopped");
		}
	}

	/**
	 * The list is static, so every panel tells the same listeners. Copy-on-write lets a listener
	 * add or remove itself while it is being told.
	 */
	private static final List<PresentationListener> listeners = new CopyOnWriteArrayList<PresentationListener>();

	private final JLabel screen = new JLabel("", SwingConstants.CENTER);

	private INodeID presenter;

	public PresentationViewPanel() {
		super(new BorderLayout());
		add(screen, BorderLayout.CENTER);
	}

	public static void addPresentationListener(PresentationListener listener) {
		// Null and a listener already added are ignored, so each listener hears every event once.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removePresentationListener(PresentationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Starts presenting the handheld's screen.
	 *
	 * @param thumbnail the last picture of its screen, or null
	 */
	public void startPresentation(INodeID node, Image thumbnail) {
		// The presenter is set before the listeners are told, so getPresenter already returns the
		// new handheld inside their callbacks. A second start replaces the presenter without any
		// stop being sent.
		presenter = node;
		showScreen(thumbnail);
		for (PresentationListener l : listeners) {
			l.presentationStartedAction(thumbnail, node);
		}
	}

	public void stopPresentation() {
		// Stopping when nothing is presented tells no listener.
		if (presenter == null) {
			return;
		}
		presenter = null;
		screen.setIcon(null);
		for (PresentationListener l : listeners) {
			l.presentationStoppedAction();
		}
	}

	/**
	 * @return the presenting handheld, or null
	 */
	public INodeID getPresenter() {
		return presenter;
	}

	public void showScreen(Image image) {
		// A null image clears the picture.
		screen.setIcon(image == null ? null : new ImageIcon(image));
	}
}
