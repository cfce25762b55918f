/*
 * Hosts the emulated handheld keypad below a top options panel and keeps it in step with the
 * keypad-mode and emulator-view events that the constructor registers for with the focus manager.
 * init creates the options panel, which the callbacks, initEmulator and the display methods all
 * read, so init must run before any of them. A type-1 keypad-mode event creates or refreshes the
 * single color keypad and swaps it into the center. View events set the main frame's handheld-only
 * mode, choose what the keypad display shows, and enable or disable handheld-only menus through a
 * shared name-to-flag map. The loaded flag is static, so every instance shares it.
 */
package com.ti.et.phoenix.smartview.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.nspirews.panels.EmulatorKeypadPanel;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.view.IPhxMenuBar;
import com.ti.et.phoenix.app.view.NspireKeyboardManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentMode;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.print.view.NspireEmulatorLoadingPanel;
import com.ti.et.phoenix.smartview.KeysHandling;
import com.ti.et.phoenix.smartview.controller.AlwaysOnTopController;
import com.ti.et.phoenix.smartview.controller.EmulatorView;
import com.ti.et.phoenix.smartview.controller.EmulatorViewChangedEvent;
import com.ti.et.phoenix.smartview.controller.EmulatorViewListenerInterface;
import com.ti.et.phoenix.smartview.controller.KeypadMode;
import com.ti.et.phoenix.smartview.controller.KeypadModeChangedEvent;
import com.ti.et.phoenix.smartview.controller.KeypadModeListenerInterface;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Emulator keypad panel which contains dropdowns with the keypad type/view
 * options
 * 
 */

public class NspireEmulatorDevice extends JPanel implements
		KeypadModeListenerInterface, EmulatorViewListenerInterface {

	private static final long serialVersionUID = 1081308876291283927L;
	
	/**
	 * Created by switchToColorKeypad on first use and reused afterwards; until then
	 * getCurrentKeypad returns null and the display, ghosting and repaint methods do nothing.
	 */
	private ColorPanel colorPanel; /** The "color Nspire clickpad" panel */
	private SmartViewOptionsPanel emulatorPanel; /** The top control panel with dropdowns **/
	private NspireEmulatorLoadingPanel loadingPanel; /** The loading panel **/

	private final NspireApplication mApp;
	private final NspireFocusManager mFocusManager;
	private final NspireActionManager mActionManager;
	/**
	 * Maps a menu key to its enabled flag; updateMenusMap refills it from handheldOnlyMenus and it
	 * is passed whole to the menu bar's updateMenus.
	 */
	private final Hashtable<String, Boolean> mMenusHandheldOnly;

	/**
	 * Saved by restoreEmulatorSize(true) so that a later call with false can put the frame back to
	 * this size.
	 */
	private Dimension mFrameSize;
	private final AlwaysOnTopController mAlwaysOnTopController;
	

	
	private final NspireKeyboardManager mKeyboard; /** A reference to the keyboard manager **/
	/**
	 * Whether the keypad is drawn ghosted; emulatorViewChanged recomputes it and
	 * setEmulatorGhosted(boolean) stores it.
	 */
	private boolean mKeypadGhosted; /** Single View Ghosted state **/
	/**
	 * Static, so a single flag covers every instance; it is true only after
	 * setEmulatorLoading(false).
	 */
	private static boolean mEmulatorLoaded =false;

	/**
	 * Menu keys whose enabled state updateMenusMap writes into mMenusHandheldOnly.
	 */
	String[] handheldOnlyMenus = { "menu.scaling"
	};

	/**
	 * Action keys that noDocumentOpenUpdateMenus disables when no document is open.
	 */
	String[] handheldOnlyNoDocMenus = {

			"action.viewNormal",
			"action.viewHandheld",
			"action.scaleHandheld100",
			"action.scaleHandheld150",
			"action.scaleHandheld200",
			"action.scaleHandheld250",
			"action.scaleHandheld300",
			"action.scaleHandheld350",
			"action.scaleHandheld400",
			"action.scaleHandheld450",
			"action.scaleHandheld500",
			"action.zoomToFitAction"
	};

	public NspireEmulatorDevice(NspireApplication app) {
		this.mApp = app;
		this.mFocusManager = (NspireFocusManager) mApp.getFocusManager();
		this.mActionManager = (NspireActionManager) this.mApp.getActionManager();
		// Events can be fired as soon as this registration is done, and the callbacks use
		// emulatorPanel, so init must be called before any keypad-mode or view event arrives.
		this.mFocusManager.getKeypadModeListenerIterator()
				.addKeypadModeListenerInterface(this);
		this.mFocusManager.getEmulatorViewListenerIterator()
				.addEmulatorViewInterface(this);
		
		this.mKeyboard = this.mApp.getNspireKeyboardManager();
		mMenusHandheldOnly = new Hashtable<String, Boolean>();
				
		mAlwaysOnTopController = new AlwaysOnTopController(mApp);

		// Resets the static flag, which another instance may have set to true.
		setmEmulatorLoaded(false);
	}

	/**
	 * Initialize the panel
	 * 
	 */
	public void init() {
		this.setLayout(new BorderLayout());

		// When the look and feel does not define this key, the panel keeps its default background.
		Color c = UIManager
				.getColor("Synthetica.defaultBackground");
		if (c != null) {
			this.setBackground(c);
		}
		this.emulatorPanel = new SmartViewOptionsPanel(this.mApp);
		this.add(emulatorPanel, BorderLayout.NORTH);

		loadingPanel = new NspireEmulatorLoadingPanel(this.mApp);

		// The loading panel is added without a constraint, which BorderLayout treats as CENTER;
		// removeComponents removes only ColorPanel children, so this panel stays a child until
		// setEmulatorLoading(false).
		setEmulatorLoading(true);
	}

	public void setEmulatorLoading(boolean loading) {
		if (loading) {
			this.add(loadingPanel);
		} else {
			this.remove(loadingPanel);

		}
		// The loaded flag is always the opposite of loading.
		setmEmulatorLoaded(!loading);
	}

	public static boolean isEmulatorLoaded(){
		return (mEmulatorLoaded);
	}

	/**
	 * Builds a keypad mode from the dropdown selections and fires it, so it comes back through
	 * keypadModeChanged on this and every other registered listener; menus are updated here only
	 * in handheld-only mode.
	 */
	public void initEmulator() {
		
		// Set dropdown menus
		final boolean handheldOnly = emulatorPanel.isHandheldOnly();
		final int color = emulatorPanel.getColor();
		final int type = emulatorPanel.getKeypadType();

		KeypadMode keypadMode = new KeypadMode();
		keypadMode.setColor(color);
		keypadMode.setType(type);
		mFocusManager.getKeypadModeListenerIterator().fireKeypadModeChanged(
				new KeypadModeChangedEvent(keypadMode));

		// If in handheld only mode, then update menus now.
		if (handheldOnly) {
			update(handheldOnly);

		}

	}
	
	public SmartViewOptionsPanel getSwitchingPanel()
	{
		return(emulatorPanel);
	}

	/**
	 * Returns null until the color keypad has been created.
	 */
	public KeysHandling getKeysHandler() {
		KeysHandling keysHandler = null;

		GenericKeypad currentKeypad = getCurrentKeypad();

		if (currentKeypad != null) {
			keysHandler = currentKeypad.getKeysHandler();
		}

		return keysHandler;
	}

	public GenericKeypad getCurrentKeypad() {
		return colorPanel;
	}

	/**
	 * Shows the loading panel, creates the color panel with argument 1 on first use, refreshes its
	 * SVG, and then swaps it into the center.
	 */
	public void switchToColorKeypad() {
		setEmulatorLoading(true);
		if (colorPanel == null) {
			colorPanel = new ColorPanel(mApp, 1);
		}
		colorPanel.changeSVG();
		repaintKeypad(colorPanel);

	}

	/**
	 * Clears the keyboard manager's last pressed key and button queue so that no pending input
	 * carries over to the swapped-in panel. It then replaces any ColorPanel child with the given
	 * panel and repaints and validates; a null panel changes nothing.
	 */
	private void repaintKeypad(GenericKeypad panel) {
		if (panel != null)
		{
			if (mKeyboard != null)
			{
				mKeyboard.cleanLastPressedKey();
				mKeyboard.clearButtonQueue();
			}
			removeComponents();
			add(panel, BorderLayout.CENTER);
			repaint();
			validate();
		}
	}


	private void removeComponents() {
		Component[] componentList = this.getComponents();

		for (Component c : componentList) {
			if (c instanceof ColorPanel) {
				this.remove(c);
			}
		}
	}

	/**
	 * Copies the new type and color into the dropdowns and shows the color keypad for type 1. It
	 * then refreshes the display, the screen contents and the ghosting for the current document
	 * before telling the native side that the device type changed.
	 */
	public void keypadModeChanged(KeypadModeChangedEvent ke) {

		KeypadMode kp = ke.getKeypadMode();
		int color = kp.getColor();
		int type = kp.getType();

		this.emulatorPanel.setKeypadType(type);

		this.emulatorPanel.setColor(color);

		this.emulatorPanel.setSelectedKeypadModeItem(type, color);

		if (type == 1) {
			switchToColorKeypad();
		}
		setDisplayVisibility();
		switchDisplay(mFocusManager.getCurrentDocController());
		setEmulatorGhosted();
		ApplWrapper.deviceTypeChanged();

	}

	public void emulatorViewChanged(EmulatorViewChangedEvent ke) {

		EmulatorView ev = ke.getEmulatorView();

		// Each of the three view kinds sets the frame's handheld-only mode, true only here, and
		// refreshes the keypad's handheld view; the two side-screen kinds also move focus to the
		// card viewer afterwards.
		if (ev.isHandhelOnly()) {
			mApp.getMainFrame().setHandheldOnlyMode(true);
			if (colorPanel != null) {
				colorPanel.switchHandHeldView();
			}
		} else if (ev.isKeypadSideScreen()) {
			mApp.getMainFrame().setHandheldOnlyMode(false);
			if (colorPanel != null) {
				colorPanel.switchHandHeldView();
			}
			setFocusToCardViewer();
		} else if (ev.isHanheldSideScreen()) {
			mApp.getMainFrame().setHandheldOnlyMode(false);
			if (colorPanel != null) {
				colorPanel.switchHandHeldView();
			}
			setFocusToCardViewer();

		}

		// A pending handheld-only restore updates the menus and the current document's view mode
		// once, then clears the request so later events skip this step.
		if (emulatorPanel.restoreHandhelOnly()) {
			update(ev.isHandhelOnly());
			DocController dc = mFocusManager.getCurrentDocController();
			changeMode(dc);

			emulatorPanel.setRestoreHandhelOnly(false);
		}
		
		setDisplayVisibility();
		if (mFocusManager != null && mFocusManager.getCurrentDocController() != null)
		{
			switchDisplay(mFocusManager.getCurrentDocController());
			// The keypad is ghosted only when the emulator window is the current controller and no
			// documents are open; for example, focus on the emulator with a document count of 0
			// gives true.
			this.mKeypadGhosted = (mFocusManager.getCurrentDocController() == mApp.getEmulatorWindow()) && 0 == mApp.getDocumentCount();
			this.setEmulatorGhosted();
			{					
				mFocusManager.getCurrentDocController().getDocumentMode().updateMenuItems(mApp.isAppDocMode());	
			}
		}
		// Puts the color panel back in the center even when it is unchanged; nothing happens while
		// it is null.
		repaintKeypad(colorPanel);

	}

	private void setFocusToCardViewer() {

		// Do this later so that the current event handling completes first
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {

				// The controller is looked up when the runnable runs, not when it is queued, and a
				// null controller is skipped.
				DocController dc = mFocusManager.getCurrentDocController();

				if (dc != null) {
					dc.getCardViewer().requestFocus();
				}
			}
		});

	}

	public void setEmulatorView(String emulatorView) {
		emulatorPanel.setEmulatorView(emulatorView);
	}

	/**
	 * Switches a document that is not already in device mode to handheld view, and does so only
	 * when the dropdowns select handheld-only; a null controller or mode leaves everything
	 * unchanged.
	 */
	public void changeMode(DocController dc) {

		final boolean handheldOnly = emulatorPanel.isHandheldOnly();

		if (handheldOnly && dc != null) {
			DocumentMode mode = dc.getDocumentMode();

			if (mode != null) {
				if (!mode.isDeviceMode()) {

					// Switch to handheld only view mode
					dc.getDocumentMode().switchViewMode(handheldOnly);
				}
			}

		}

	}

	public void update(boolean handheldOnly) {
		
		boolean isViewerTabActive = mApp.getDocViewerManager().isActiveViewerTab();

		// The parameter is reused: the map is enabled only when the mode is not handheld-only and
		// the viewer tab is active, so for example handheldOnly=true gives false whatever the tab.
		handheldOnly = !handheldOnly && isViewerTabActive;
		updateMenusMap(handheldOnly);
		mActionManager.updateHandheldOnlyActions();
		
		((IPhxMenuBar) mApp.getPerspective().getMenuBar())
				.updateMenus(mMenusHandheldOnly);

		// With no windows, or a current controller that has no document, the no-document path then
		// disables the extra actions and forces the menus off, overriding the map just sent.
		if (mApp.getWindowCount() == 0) {
			noDocumentOpenUpdateMenus();
		} else {
			DocController dc = mFocusManager.getCurrentDocController();
			if (dc != null) {
				if (dc.getDocument() == null) {
					noDocumentOpenUpdateMenus();
				}
			}
		}

	}

	private void noDocumentOpenUpdateMenus() {
		mActionManager.disableActions(handheldOnlyNoDocMenus);
		updateMenusMap(false);

		((IPhxMenuBar) mApp.getPerspective().getMenuBar())
				.updateMenus(mMenusHandheldOnly);
	}

	/**
	 * With restore true, saves the frame size and narrows the frame to the keypad panel's width,
	 * at least 300, plus the horizontal insets of the frame and then of the panel. The height is
	 * the saved height minus twice the panel's vertical insets. For example, width 250, frame
	 * insets 8+8 and panel insets 2+2 give 320.
	 */
	public void restoreEmulatorSize(boolean restore) {
		EmulatorKeypadPanel panel = (EmulatorKeypadPanel) mApp.getPerspective()
				.getPanel(
						mApp.getResourceManager().lookupMessage(
								"app.panel.smartview.name"));

		if (panel != null) {
			if (restore) {
				// Save the frame size
				mFrameSize = mApp.getMainFrame().getSize();

				int emulatorWidth = (int) panel.getSize().getWidth();
				// Keep a minimum emulator width
				if (emulatorWidth < 300) {
					emulatorWidth = 300;
				}
				Insets insets = mApp.getMainFrame().getInsets();
				emulatorWidth += (insets.left + insets.right);

				insets = panel.getInsets();
				emulatorWidth += (insets.left + insets.right);

				int frameHeight = (int) mFrameSize.getHeight()
						- ((insets.bottom + insets.top) * 2);

				Dimension newD = new Dimension(emulatorWidth, frameHeight);
				mApp.getMainFrame().setSize(newD);

			} else {
				// When nothing was saved, the current size is used, so the frame keeps its size.
				if (mFrameSize == null) {
					mFrameSize = mApp.getMainFrame().getSize();
				}
				mApp.getMainFrame().setMinimumFrameSize();
				mApp.getMainFrame().setSize(mFrameSize);
			}

		}

	}

	/**
	 * Chooses what the keypad shows, checked in this order: a no-documents message when no windows
	 * are open, nothing in keypad side-screen mode, and the emulator's card viewer in
	 * handheld-only mode. In handheld side-screen mode it shows the card viewer for device-mode
	 * documents (or app doc mode when there is no controller) and otherwise a normal-view message.
	 */
	public void switchDisplay(DocController dc) {
		boolean handheldOnly = emulatorPanel.isHandheldOnly();
		boolean keypadSideScreen = emulatorPanel.isKeypadSideScreen();
		boolean handheldSideScreen = emulatorPanel.isHandheldSideScreen();
		boolean appMode = false; 
		if (dc == null) {
			appMode = mApp.isAppDocMode();
		}else{
			appMode = dc.getDocumentMode().isDeviceMode();
		}
		
		
		GenericKeypad currentKeypad = getCurrentKeypad();

		if (currentKeypad != null) {
			if (mApp.getWindowCount() == 0) {
				currentKeypad.hideEmulatedScreen();

				String noDoc = MessageUtils
						.lookupMessage("handheld.noDocuments.display.text");
				currentKeypad.getTextPane().setText(noDoc);
				currentKeypad.showTextPane();

			} else if (keypadSideScreen) {
				currentKeypad.hideEmulatedScreen();
				currentKeypad.hideTextPane();
			} else if (handheldOnly) {
				currentKeypad.hideTextPane();
				currentKeypad.showEmulatedScreen(mApp.getEmulatorWindow()
						.getCardViewer());
			} else if (handheldSideScreen) {
				if (appMode) {
					currentKeypad.hideTextPane();
					currentKeypad.showEmulatedScreen(mApp.getEmulatorWindow()
							.getCardViewer());
				} else {
					currentKeypad.hideEmulatedScreen();
					String normal = MessageUtils
							.lookupMessage("handheld.normal.display.text");

					currentKeypad.getTextPane().setText(normal);
					currentKeypad.showTextPane();
				}
			}
		}
	}

	/**
	 * Hides the whole keypad display in keypad side-screen mode and shows it otherwise.
	 */
	public void setDisplayVisibility() {
		boolean keypadSideScreen = emulatorPanel.isKeypadSideScreen();

		GenericKeypad currentKeypad = getCurrentKeypad();

		if (currentKeypad != null) {               
			if (keypadSideScreen) {
				currentKeypad.hideDisplay();
			} else {
				currentKeypad.showDisplay();
			}
		}
	}

	public boolean isEmulatorGhosted() {
		return this.mKeypadGhosted;
	}

	public void setEmulatorGhosted() {
		this.setEmulatorGhosted(this.mKeypadGhosted);
	}

	/**
	 * The flag is stored even when no color panel exists, so a later setEmulatorGhosted() call,
	 * such as the one keypadModeChanged makes, applies it.
	 */
	public void setEmulatorGhosted(boolean ghosted) {
		
		if (colorPanel != null) {
			colorPanel.setEmulatorGhosted(ghosted);
		}
		this.mKeypadGhosted = ghosted;
	}

	/**
	 * Gives every handheld-only menu key the same value, overwriting the previous entries.
	 */
	public void updateMenusMap(boolean enabled) {
		for (String menu : handheldOnlyMenus) {
			mMenusHandheldOnly.put(menu, enabled);
		}
	}

	public AlwaysOnTopController getAlwaysOnTopController() {
		return mAlwaysOnTopController;
	}

	/**
	 * @param mEmulatorLoaded the mEmulatorLoaded to set
	 */
	private static void setmEmulatorLoaded(boolean mEmulatorLoaded) {
		NspireEmulatorDevice.mEmulatorLoaded = mEmulatorLoaded;
	}

}
