/*
 * Shows application progress in the status bar through a JIDE ProgressStatusBarItem held inside
 * this item. The constructor registers with the focus manager's status bar listener iterator and
 * builds the progress bar, logging any exception instead of throwing it. Application state events
 * push a progress value and text into the bar, and only they change it; the other callbacks are
 * empty. clear() takes the bar out, unregisters and drops both references.
 */
package com.ti.et.phoenix.statusBar;

import com.jidesoft.status.ProgressStatusBarItem;
import com.jidesoft.status.StatusBarItem;
import com.jidesoft.swing.JideBoxLayout;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.statusBar.controller.StatusBarAngleModeUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarApplicationStateItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarBoldItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerInterface;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarZoomItemUpdated;
import com.ti.et.phoenix.utils.MessageUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ApplicationStateBarItem extends StatusBarItem implements StatusBarItemListenerInterface {

	private static final long serialVersionUID = -7473119369459430802L;
	//Localized Ready Label
	private static final String READY_LABEL_TEXT = MessageUtils.lookupMessage("statusBar.applicationStateItem.readyLabel");
	private static final Logger LOG = Logger.getLogger(ApplicationStateBarItem.class.getName());

	private ProgressStatusBarItem progressBar;


	/**
	 * Instance of Focus manager
	 */
	private IDocFocusManager focusManager;

	/**
	 * Constructs a new status bar item which displays the progress and initialization state of the application.
	 */
	public ApplicationStateBarItem(IDocumentApplication app) {

		// The cast sits outside the try block, so a focus manager of another type makes
		// construction throw instead of being logged.
		focusManager = (IDocFocusManager) app.getFocusManager();

		try {
			// If any later step throws, the remaining steps are skipped and the exception is only
			// logged, so the item can end up registered without a progress bar added.
			registerListeners();
			setLayout(new JideBoxLayout(this));

			initProgressBar();

			// Both the bar and its status label get the small size variant, matching the small
			// label used by the angle mode item.
			progressBar.putClientProperty("JComponent.sizeVariant", "small"); //$NON-NLS-1$ //$NON-NLS-2$
			progressBar.getStatusLabel().putClientProperty("JComponent.sizeVariant", "small"); //$NON-NLS-1$ //$NON-NLS-2$
			add(progressBar);
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Constructor caught an exception", e); //$NON-NLS-1$
		}
	}

	public void clear() {
		// The bar is detached and emptied before its field is nulled, and unregisterListeners runs
		// before focusManager is nulled because it reads that field.
		remove(progressBar);
		progressBar.removeAll();
		progressBar = null;
		unregisterListeners();
		focusManager = null;
	}

	public void registerListeners() {
		// Register to event listeners
		focusManager.getStatusBarItemListenerIterator().addStatusBarItemListenerInterface(this);
	}

	public void unregisterListeners() {
		// unregister to event listeners
		focusManager.getStatusBarItemListenerIterator().removeStatusBarItemListenerInterface(this);
	}

	private void initProgressBar() {
		progressBar = new ProgressStatusBarItem();
	}

	public String getItemName() {
		return null;
	}

	public void statusBarApplicationStateItemUpdated(StatusBarApplicationStateItemUpdated event) {
		String text = event.getTextProgressStatus();
		int value = event.getIntProgressStatus();
		progressBar.setProgress(value);
		progressBar.setProgressStatus(text);

		// Example: 3 turns the bar indeterminate; 50 sets the value and text but leaves the
		// indeterminate flag as it was, so a bar made indeterminate earlier stays so; 100 makes it
		// determinate again and shows the localized Ready label.
		if (value<=5) { // Progress at or below 5% is shown as indeterminate
			progressBar.setIndeterminate(true);
		} else if (value == 100) {
			progressBar.setIndeterminate(false);
			progressBar.setStatus(READY_LABEL_TEXT);
		}
	}

	/**
	 * The remaining update callbacks are deliberately empty, since this item reacts only to
	 * application state events.
	 */
	@Override
	public void statusBarPageProbItemUpdated(StatusBarPageProbItemUpdated event) {
	}

	@Override
	public void statusBarSettingsItemUpdated(StatusBarSettingsItemUpdated event) {
	}

	@Override
	public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated event) {
	}

	@Override
	public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated event) {
	}

	@Override
	public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated event) {
	}

	@Override
	public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated event) {
	}
}
