/*
 * Shows the current angle mode as a small text label in the status bar, with a tooltip. The
 * constructor registers the item with the focus manager's status bar listener iterator, so it
 * takes part in every status bar update callback. Only angle mode updates change anything: they
 * copy the event's mode and tooltip into fields and onto the label, while the other callbacks do
 * nothing. unregisterListeners undoes the registration through the same focus manager.
 */
package com.ti.et.phoenix.statusBar;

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

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;

public class AngleModeStatusBarItem extends StatusBarItem implements StatusBarItemListenerInterface {

	private static final long serialVersionUID = 1L;

	/**
	 * Both start empty, so the label shows no text and no tooltip until the first angle mode event
	 * arrives.
	 */
	private String mAngleMode = ""; //$NON-NLS-1$
	private String mTooltip = ""; //$NON-NLS-1$

	private final JLabel mAngleModeLabel = new JLabel();

	private final IDocFocusManager mFocusManager;

	/**
	 * Instance of application
	 */
	private final IDocumentApplication mApp;

	public AngleModeStatusBarItem(IDocumentApplication app) {

		mApp = app;

		mFocusManager = mApp.focusManager();

		// The label is built by its field initializer before this runs, so an angle mode event
		// that arrives right after registration can already update it, even before it is added to
		// the layout.
		registerListeners();

		setLayout(new JideBoxLayout(this));

		setPreferredWidth(35);

		setAngleModeLabel(mAngleMode);
		setToolTip(mTooltip);

		mAngleModeLabel.putClientProperty("JComponent.sizeVariant", "small"); //$NON-NLS-1$ //$NON-NLS-2$

		final Dimension space = new Dimension(4, 4);
		add(Box.createRigidArea(space));
		add(mAngleModeLabel);
		add(Box.createRigidArea(space));

		putClientProperty("setOpaqueRecursively.excluded", false); //$NON-NLS-1$
	}

	public void registerListeners() {
		// Register to event listeners
		mFocusManager.getStatusBarItemListenerIterator().addStatusBarItemListenerInterface(this);
	}

	/**
	 * Removes the registration made in the constructor, through the same focus manager kept in the
	 * final field.
	 */
	public void unregisterListeners() {
		mFocusManager.getStatusBarItemListenerIterator().removeStatusBarItemListenerInterface(this);

	}

	private void setAngleModeLabel(String mode) {
		mAngleModeLabel.setText(mode);
	}

	private void setToolTip(String mode) {
		mAngleModeLabel.setToolTipText(mode);
	}

	@Override
	public void statusBarPageProbItemUpdated(StatusBarPageProbItemUpdated event) {
		// Nothing to do
	}

	@Override
	public void statusBarSettingsItemUpdated(StatusBarSettingsItemUpdated event) {
		// Nothing to do
	}

	@Override
	public void statusBarApplicationStateItemUpdated(StatusBarApplicationStateItemUpdated event) {
		// Nothing to do
	}

	@Override
	public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated event) {
		// Nothing to do
	}

	@Override
	public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated event) {
		// Nothing to do
	}

	@Override
	public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated event) {
		// Nothing to do
	}

	@Override
	public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated event) {
		// The fields hold the latest event values, and the label and tooltip are refreshed from
		// them right after.
		mAngleMode = event.getAngleMode();
		mTooltip = event.getAngleTooltip();

		setAngleModeLabel(mAngleMode);
		setToolTip(mTooltip);
	}

	/**
	 * Returns null, as the other status bar items here also do.
	 */
	@Override
	public String getItemName() {
		return null;
	}

}
