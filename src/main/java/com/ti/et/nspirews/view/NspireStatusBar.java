/*
 * Builds the application's Swing status bar from a fixed set of status bar items, lays them out in
 * order, and listens for document and document-mode events to turn the zoom and boldness items on
 * or off. The constructor creates the items, adds them, and then registers this bar with the focus
 * manager's document and mode listener iterators. unregisterListeners detaches the bar and several
 * of its items again. The class-login item is created and shown only in the student edition.
 * resetStatusBarItems empties the bar and adds the same item instances back.
 */
package com.ti.et.nspirews.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentModeChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentModeListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentModeListenerIterator;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.view.tiledViewer.NspireTileDocComponent;
import com.ti.et.phoenix.statusBar.AngleModeStatusBarItem;
import com.ti.et.phoenix.statusBar.AppStatusBar;
import com.ti.et.phoenix.statusBar.ApplicationStateBarItem;
import com.ti.et.phoenix.statusBar.BoldnessStatusBarItem;
import com.ti.et.phoenix.statusBar.ClassLoginStatusBarItem;
import com.ti.et.phoenix.statusBar.PageSizeStatusBarItem;
import com.ti.et.phoenix.statusBar.ProblemAndPageNumberStatusBarItem;
import com.ti.et.phoenix.statusBar.SettingsStatusBarItem;
import com.ti.et.phoenix.statusBar.ZoomStatusBarItem;
import com.ti.et.phoenix.utils.PlatformManagement;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

public class NspireStatusBar extends AppStatusBar
		implements DocumentModeListenerInterface, DocumentListenerInterface {
	private static final long serialVersionUID = -6111496076737268281L;

	/** On the Mac, status bar items get an empty border */
	static {
		if (PlatformManagement.isMac()) {
			UIManager.put("StatusBarItem.border", BorderFactory.createEmptyBorder());
		}
	}

	private ApplicationStateBarItem appStatusItem;
	private ProblemAndPageNumberStatusBarItem problemPageNumberItem;
	private BoldnessStatusBarItem boldnessStatusBarItem;
	private SettingsStatusBarItem settingsItem;
	private ClassLoginStatusBarItem classLoginItem;
	private PageSizeStatusBarItem pageSizeStatusBarItem;
	private AngleModeStatusBarItem angleModeStatusBarItem;
	private ZoomStatusBarItem zoomStatusBarItem;

	private NspireApplication mApp;
	/**
	 * Kept from construction so that unregisterListeners removes this bar from the same iterator
	 * it was added to.
	 */
	private DocumentModeListenerIterator mDocumentModeListenerIterator;

	public NspireStatusBar(NspireApplication app) {
		mApp = app;
		mDocumentModeListenerIterator = mApp.focusManager().
			getDocumentModeListenerIterator();
		// Items must exist before addComponents adds them and before registered listeners can call
		// updateSlider, which uses the zoom and boldness items.
		initStatusBarItems();
		addComponents();
		registerListeners();
		setOpaque(false);
	}

	public void registerListeners() {
		mApp.focusManager().getDocumentListenerIterator().addDocumentListenerInterface(this);
		mDocumentModeListenerIterator.addDocumentModeListenerInterface(this);
	}

	public void unregisterListeners() {
		// unregister all listeners as appropriate
		appStatusItem.unregisterListeners();
		problemPageNumberItem.unregisterListeners();
		mDocumentModeListenerIterator.removeDocumentModeListenerInterface(this);
		mApp.focusManager().getDocumentListenerIterator().removeDocumentListenerInterface(this);
		angleModeStatusBarItem.unregisterListeners();
		zoomStatusBarItem.unregisterListeners();
		boldnessStatusBarItem.unregisterListeners();
	}

	private void addComponents() {
		// Items appear in the order they are added. In the student edition the class-login item
		// sits second; otherwise page size follows the application state item directly.
		add(appStatusItem, "vary");
		if (ProductConfig.isStudentEdition())
			add(classLoginItem, "flexible");
		add(pageSizeStatusBarItem,"flexible");
		add(problemPageNumberItem, "flexible");
		add(settingsItem, "flexible");
		add(angleModeStatusBarItem,"flexible");
		add(zoomStatusBarItem, "flexible");
		add(boldnessStatusBarItem, "flexible");
	}

	private void initStatusBarItems() {
		appStatusItem = new ApplicationStateBarItem(mApp);
		problemPageNumberItem = new ProblemAndPageNumberStatusBarItem(mApp);
		settingsItem = new SettingsStatusBarItem(mApp);
		
		// In other editions classLoginItem stays null, so addComponents skips it and
		// getClassLoginItem returns null.
		if (ProductConfig.isStudentEdition())
			classLoginItem = new ClassLoginStatusBarItem(mApp);
		boldnessStatusBarItem = new BoldnessStatusBarItem(mApp);
		
		zoomStatusBarItem = new ZoomStatusBarItem(mApp);
		pageSizeStatusBarItem = new PageSizeStatusBarItem(mApp);
		angleModeStatusBarItem = new AngleModeStatusBarItem(mApp);
	}

	public ApplicationStateBarItem getAppStatusItem() {
		return appStatusItem;
	}

	public ProblemAndPageNumberStatusBarItem getProblemPageNumberItem() {
		return problemPageNumberItem;
	}

	public SettingsStatusBarItem getSettingsItem() {
		return settingsItem;
	}

	/**
	 * Returns null unless this is the student edition.
	 */
	public ClassLoginStatusBarItem getClassLoginItem() {
		return classLoginItem;
	}

	/**
	 * @return the zoomStatusBarItem
	 */
	public ZoomStatusBarItem getZoomStatusBarItem()
	{
		return zoomStatusBarItem;
	}

	/**
	 * With a non-tiled document in device mode, zoom is enabled and boldness disabled; in native
	 * mode, zoom is disabled and boldness enabled. In tiled view, zoom is always disabled, and
	 * boldness still follows the mode. A null controller leaves both items as they are.
	 */
	private void updateSlider(DocController dc) {
		if (dc != null) {
			final boolean isDeviceMode = dc.getDocumentMode().isDeviceMode();

			// Special case where we are in tiled view in which case the slider should not be enabled.
			if (dc.getDocComponent() instanceof NspireTileDocComponent) {
				zoomStatusBarItem.setEnabled(false);
			} else {
				zoomStatusBarItem.setEnabled(dc.getDocumentMode().isDeviceMode());
			}

			// The boldness slider is only usable in native mode
			boldnessStatusBarItem.setEnabled(!isDeviceMode);
		}
	}

	@Override
	public void documentModeChanged(DocumentModeChangedEvent evt) {
		// Events without a current window are ignored, so the sliders keep their last state.
		if (evt.getCurrentNspireWindow() != null)
			updateSlider(evt.getCurrentNspireWindow());
	}

	@Override
	public void documentChanged(DocumentChangedEvent evt) {
		if (evt.getCurrentNspireWindow() != null)
			updateSlider(evt.getCurrentNspireWindow());
	}

	@Override
	public void documentOpened(DocumentOpenedEvent evt) {
	}

	@Override
	public void documentClosed(DocumentClosedEvent evt) {
		// Both sliders are disabled only when no window remains; closing one of several windows
		// changes nothing here.
		if (mApp.getWindowCount() == 0) {
			zoomStatusBarItem.setEnabled(false);
			boldnessStatusBarItem.setEnabled(false);
		}
	}

	public void resetStatusBarItems() {
		// This rebuilds only the layout: the fields are not recreated, so addComponents adds the
		// existing item instances back in their usual order.
		clear();
		removeAll();
		reset();
		init(mApp);
		addComponents();
		// Repaints so the re-added items show at once.
		repaint();
	}
}
