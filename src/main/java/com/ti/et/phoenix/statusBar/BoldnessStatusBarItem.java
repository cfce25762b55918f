package com.ti.et.phoenix.statusBar;

import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.statusBar.controller.StatusBarAngleModeUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarApplicationStateItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarBoldItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerInterface;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarZoomItemUpdated;
import com.ti.et.phoenix.utils.MessageUtils;

/**
 * Status bar boldness control: shows the boldness of the current document's lines and text as a
 * whole percentage (100 is normal) and tells the documents when the user changes it.
 */
public class BoldnessStatusBarItem extends AdjustableStatusBarItem implements
		StatusBarItemListenerInterface {

	private static final long serialVersionUID = -4861139218562331974L;

	/** Preset percentages offered in the combo box. */
	private static final int[] BOLDNESS_VALUES = { 100, 125, 150, 175, 200 };

	public BoldnessStatusBarItem(final IDocumentApplication app) {
		super(app, MessageUtils.lookupMessage("statusBar.boldnessAdjustableItem.boldnessLabel"));
		setMinimum(app.getMinBoldness());
		setMaximum(app.getMaxBoldness());
		setValues(BOLDNESS_VALUES);
		// The factor becomes a rounded percentage, so a normal boldness of 1.0 shows as 100.
		// Passing false keeps this starting value from being sent to listeners.
		setAdjustableValue((int) Math.round(app.getNormalBoldnessValue() * 100.0), false);
		// The item is registered here and removed only in unregisterListeners. Until that is
		// called it keeps receiving every status bar event.
		focusManager.getStatusBarItemListenerIterator().addStatusBarItemListenerInterface(this);
	}

	/**
	 * Converts a percentage to a boldness factor, e.g. 150 becomes 1.5, and tells all listeners.
	 */
	@Override
	protected void valueChanged(int value) {
		// Dividing by 100.0 keeps the fraction, so 125 gives 1.25, not 1. This item is itself a
		// listener and gets this event back, but it sets the value again without notifying, so
		// nothing loops.
		focusManager.getStatusBarItemListenerIterator().fireStatusBarBoldItemUpdate(
				new StatusBarBoldItemUpdated(value / 100.0d));
	}

	@Override
	public void unregisterListeners() {
		super.unregisterListeners();
		focusManager.getStatusBarItemListenerIterator().removeStatusBarItemListenerInterface(this);
	}

	/**
	 * Shows the boldness of the document that now has the focus, without notifying anyone.
	 */
	@Override
	public void documentChanged(DocumentChangedEvent dce) {
		DocController current = dce.getCurrentNspireWindow();
		// With no current document, or one without a mode, the shown value stays as it is.
		if (current != null && current.getDocumentMode() != null) {
			setAdjustableValue((int) Math.round(current.getDocumentMode().getBoldnessValue() * 100.0), false);
		}
	}

	/**
	 * Nothing is done here; the value follows the current document through documentChanged.
	 */
	@Override
	public void documentOpened(DocumentOpenedEvent doe) {
	}

	@Override
	public void documentClosed(DocumentClosedEvent dce) {
	}

	@Override
	public void statusBarPageProbItemUpdated(StatusBarPageProbItemUpdated sbpui) {
	}

	@Override
	public void statusBarSettingsItemUpdated(StatusBarSettingsItemUpdated sbsiu) {
	}

	@Override
	public void statusBarApplicationStateItemUpdated(StatusBarApplicationStateItemUpdated sbasiu) {
	}

	@Override
	public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated sbsiu) {
	}

	/**
	 * Follows boldness changes made elsewhere, without notifying anyone again.
	 */
	@Override
	public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated sbbiu) {
		setAdjustableValue((int) Math.round(sbbiu.getBoldValue() * 100.0), false);
	}

	@Override
	public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated sbziu) {
	}

	@Override
	public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated sbamu) {
	}
}
