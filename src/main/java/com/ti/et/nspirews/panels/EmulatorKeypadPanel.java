package com.ti.et.nspirews.panels;

import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.view.NspireKeyboardManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentModeChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentModeListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.panel.GenericPanel;
import com.ti.et.phoenix.smartview.view.EmulatorManager;
import com.ti.et.phoenix.smartview.view.GenericKeypad;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;
import com.ti.et.phoenix.smartview.view.SmartViewOptionsPanel;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.logging.Logger;

/**
 * Docked panel that hosts the emulated handheld; the emulator is created elsewhere and is only
 * initialized once this panel is actually seen.
 */
public class EmulatorKeypadPanel extends GenericPanel 
									implements DocumentModeListenerInterface, DocumentListenerInterface,
									PerspectiveChangeListener 
{
	private static final Logger LOG = Logger.getLogger(EmulatorKeypadPanel.class.getName());
	
	private static final long serialVersionUID = 8619961486511000879L;

	/**
	 * the application
	 */
	private NspireApplication mApp;
	private NspireFocusManager mFocusManager;
	
	/**
	 * the graphic emulator, with the keypad and device LCD
	 */
	private NspireEmulatorDevice mNspireEmulator;
	
	/**
	 * indicates if the emulator has been initialized
	 */
	private boolean mEmulatorInitialized = false;
	
	/**
	 * indicates if the emulator can be initialized even when the panel is not showing
	 */
	private boolean mAllowEmulatorInitialization = false;

	/**
	 * Creates the emulator-keypad panel
	 * @param app the application
	 */
	public EmulatorKeypadPanel(final NspireApplication app) {
		super(app.getResourceManager().lookupMessage("app.panel.smartview.name"),
				ProductConfig.isClassroomEdition() ?
						app.getResourceManager().lookupMessage("app.panel.smartview.te.title") :
						app.getResourceManager().lookupMessage("app.panel.smartview.title"),
				app.getResourceManager().getImageIcon("app.panel.smartview.icon"),
				app
		);
		
		mApp = app;
		mNspireEmulator = mApp.getEmulatorDevice();

		// The cast assumes the application always hands out an NspireFocusManager; any other focus
		// manager makes construction fail.
		mFocusManager = (NspireFocusManager) mApp.getFocusManager();
		//install listeners to show documents properly
		mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
		mFocusManager.getDocumentModeListenerIterator().addDocumentModeListenerInterface(this); 
		
		//listen when the left panel is shown in autohide mode so we can initialize the handheld
		//when it is effectively seen
        mApp.getPerspective().getLeftPanel().addDockableFrameListener(new DockableFrameAdapter() {
            @Override
            public void dockableFrameAutohideShowing(DockableFrameEvent event) {
            	// Only a DocumentsToolbox left panel whose selected tab is this panel triggers
            	// initialization; any other autohide showing is ignored.
            	if (mApp.getPerspective().getLeftPanel() != null &&
            		mApp.getPerspective().getLeftPanel() instanceof DocumentsToolbox) {
					DocumentsToolbox leftPanel = (DocumentsToolbox) mApp.getPerspective().getLeftPanel();
					
					if (leftPanel.getSelectedComponent() != null &&
						leftPanel.getSelectedComponent() instanceof EmulatorKeypadPanel)
					{
						// An autohidden panel may not report isShowing() yet, so this flag lets
						// initEmulator run anyway.
						mAllowEmulatorInitialization = true;
						// Hiding then showing again fires componentShown, which routes through
						// initEmulator instead of calling it directly.
						setVisible(false);
						setVisible(true);
					}
            	}
            }
        });
		
		//add the emulator
		add(mNspireEmulator, BorderLayout.CENTER);
		
		//the emulator is initialized when the component is shown
		addComponentListener(new ComponentAdapter() {
			// Resizes only relayout the keypad; they never initialize the emulator.
			public void componentResized(ComponentEvent e) {
				resizeKeypad();
				LOG.finer("EmulatorKeypadPanel resized");
			}
			
            @Override
			public void componentShown(ComponentEvent e) {
            	initEmulator();
			}
        });
		
        // Covers the case where the panel is already visible when the perspective loads, so
        // componentShown may never fire.
        app.getMainFrame().getPerspectiveManager().addPerspectiveChangeListener(this);
	}
    
	/**
	 * Resizes the keypad
	 */
	private void resizeKeypad() {
		validate();
		repaint();
	}

	/**
	 * Changes the displayed document in the nspire emulator device.
	 */
	public void documentChanged(DocumentChangedEvent event) {
		DocController doc = event.getCurrentNspireWindow();
		if (doc != null) {
			// Visibility is refreshed before switching so the display matches the new document's
			// state.
			mNspireEmulator.setDisplayVisibility();
			//switch the connected document
			mNspireEmulator.switchDisplay(doc);
			//unghost the emulator
			mNspireEmulator.setEmulatorGhosted(false);
		}
	}
	
	/**
	 * When all the docs are closed, the emulator is ghosted
	 */
	public void documentClosed(DocumentClosedEvent event) {
		// Nothing happens while other windows remain open; the emulator is ghosted only after the
		// last document closes.
		if (mApp.getWindowCount() == 0) {
			mNspireEmulator.setDisplayVisibility();
			//switch the connected document
			mNspireEmulator.switchDisplay(event.getCurrentNspireWindow());
			//ghost the emulator
			mNspireEmulator.setEmulatorGhosted(true);
		}
	}
	
	@Override
	public void documentOpened(DocumentOpenedEvent event) {}

	public void documentModeChanged(DocumentModeChangedEvent event) {
		LOG.info("DocumentModeChanged: isDeviceMode: "+event.getDocumentMode().isDeviceMode());
		
		// Runs for every mode change, with no null check on the current window here unlike
		// documentChanged.
		mNspireEmulator.setDisplayVisibility();
		mNspireEmulator.switchDisplay(event.getCurrentNspireWindow());
		
		NspireKeyboardManager keybMgr = mApp.getNspireKeyboardManager();
		
		if (keybMgr != null) {
			// Clearing the last key and the queue keeps keystrokes from the old mode being
			// replayed in the new one.
			keybMgr.cleanLastPressedKey();
			keybMgr.clearButtonQueue();
		}
	}
	
	/**
	 * Save emulator settings before closing the app
	 */
	public void shutdownPanel() {
		LOG.finer("Saving keypad settings ");
		SmartViewOptionsPanel options = mNspireEmulator.getSwitchingPanel();
		// The keypad type and colour are stored for every edition; the view layout is stored only
		// in the classroom edition.
		EmulatorManager.storeEmulatorSettings(options.getKeypadType(), options.getColor());

		if (ProductConfig.isClassroomEdition()) {
			// The view is saved as one of three strings; keypadSideScreen is the fallback when
			// neither handheld option is set.
			mApp.getParentApp().getUserPropertyManager().setUserProperty("EmulatorView",
	        		options.isHandheldOnly() ? "handheldOnly" :
	        		options.isHandheldSideScreen() ? "handheldSideScreen" : "keypadSideScreen" );
		}
	}

	/**
	 * @return the emulator embedded in this panel
	 */
	public NspireEmulatorDevice getNspireEmulatorDevice() {
		return mNspireEmulator;
	}
	
	/**
	 * Focus the card in the smartview
	 */
	public void focusCardInSmartView() {
		// Safe to call before the emulator or its keypad exist; it then does nothing.
		if (mNspireEmulator != null) {
			GenericKeypad keypad = mNspireEmulator.getCurrentKeypad();
			if (keypad != null) {
				keypad.focusCardInSmartView();
			}
		}
	}
	
	/**
	 * Deactivate the Panel
	 */
	@Override
	public void deactivate() {
		super.deactivate();
		// Pending key presses are dropped when the panel loses activation so they are not
		// delivered later.
		NspireKeyboardManager keybMgr = mApp.getNspireKeyboardManager();
		if (keybMgr != null) {
			keybMgr.cleanLastPressedKey();
			keybMgr.clearButtonQueue();
		}
	}
	
	/**
	 * Initializes the keypad when the perspective is loaded
	 */
	@Override
	public void perspectiveChanged(String oldPerspective, String newPerspective) {
		// Only the perspective this application owns triggers initialization; switches to other
		// perspectives are ignored.
		if (newPerspective.equals(mApp.getPerspective().getKey())) {
			initEmulator();
		}
	}
	
	/**
	 * Returns true if the insert image command is enabled
	 * @return true if the insert image command is enabled
	 */
	public boolean isInsertImageEnabled (){
		// The cast requires the action manager to be an ADocumentActionManager.
		return ((ADocumentActionManager)mApp.getActionManager()
					).isCmdEnabled(2710);
	}
	
	/**
	 * initialize the emulator; this is not done in the initPanel method but when the
	 * component is shown. If called twice, only the first time does the job
	 */
	public void initEmulator() {
		// Runs at most once: the flag is set only after a successful initialization, so a call
		// while hidden or with no emulator can be retried later.
		if (!mEmulatorInitialized && (isShowing() || mAllowEmulatorInitialization)) {
			if (mNspireEmulator != null) {
				mNspireEmulator.initEmulator();

				// set the focus on the card
				focusCardInSmartView();
				
	    		// Set after focusing the card, so an exception during initialization leaves the
	    		// emulator uninitialized and retryable.
	    		mEmulatorInitialized = true;
				LOG.finer("Emulator initialized");
	    	}
		}
    }
}
