package com.ti.et.nspirews.panels;

import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.gadget.PanelDashboard;
import com.ti.et.phoenix.panel.GenericPanel;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Creates the computer and handheld file browsers of the "My Files" panel.
 */
public class MyFilesPanel extends GenericPanel {

	private static final long serialVersionUID = -6120372910250270094L;

	public MyFilesPanel(final NspireApplication app) {
		super(app.getResourceManager().lookupMessage("app.panel.myFiles.name"),
	    	app.getResourceManager().lookupMessage("app.panel.myFiles.title"), app.getResourceManager()
	        .getImageIcon("app.panel.myFiles.icon"), app);
	    // These final fields are assigned here although their declarations sit at the end of the
	    // class.
	    this.mApp = app;
	    this.mActionManager = (NspireActionManager) app.getActionManager();
	}

    /**
     * Init the panel and fill it with content
     */
    @Override
    public void initPanel() {
        super.initPanel();
        // Listeners are attached each time initPanel runs; calling it twice registers duplicates
        // on the shared actions.
        initPropertyChangeListeners();
        PanelDashboard dashboard = new PanelDashboard(mApp.getResourceManager(), DASHBOARD_NAME, DASHBOARD_NAME);
        dashboard.setRowResizable(true);
		dashboard.addGadget("gadget.myComputer", PXConnectExternalAPI.getInstance().getComputerFileBrowser());
		// Keeps the container three levels above the computer file browser; each step stops at the
		// first missing parent, so this may hold a closer ancestor or null.
		firstComponent = PXConnectExternalAPI.getInstance().getComputerFileBrowser().getParent();
		if (firstComponent != null) {
			firstComponent = firstComponent.getParent();
			if (firstComponent != null) {
				firstComponent = firstComponent.getParent();
			}
		}
		dashboard.addGadget("gadget.myHandheld", PXConnectExternalAPI.getInstance().getHandheldFileBrowser());
        add(dashboard);
    }

    /**
     * Updates the editable actions whenever the enabled state of a file browser action changes
     */
	public void initPropertyChangeListeners() {
    	PropertyChangeListener myListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
				// Only changes to the enabled state matter; other property changes on these
				// actions are ignored.
				if (propertyChangeEvent.getPropertyName().equals("enabled")) {
					// Editable actions are updated only when the running application is an
					// NspireApplication.
					if (Application.getINSTANCE().getApp() instanceof NspireApplication) {
						mActionManager.updateEditableActions();
					}
				}
			}
    	};
    	PXConnectExternalAPI.getInstance().getCopyAction().addPropertyChangeListener(myListener);
    	PXConnectExternalAPI.getInstance().getPasteAction().addPropertyChangeListener(myListener);
    	PXConnectExternalAPI.getInstance().getDeleteAction().addPropertyChangeListener(myListener);
    	PXConnectExternalAPI.getInstance().getCheckOSUpdateAction().addPropertyChangeListener(myListener);
    }
    
    /*
     * (non-Javadoc)
     * @see com.ti.et.phoenix.panel.GenericPanel#shutdownPanel()
     */
    public void shutdownPanel() {
    	super.shutdownPanel();
    	// Shuts down the shared file browser service after the base panel has shut down.
    	PXConnectExternalAPI.getInstance().shutdown();
    }

   /*
    * (non-Javadoc)
    * @see com.ti.et.phoenix.panel.GenericPanel#doCopy()
    */
   /**
    * Runs the copy action of the file browsers
    *
    */
	@Override
	public void doCopy() {
		// The file browser actions are invoked with a null event, so they must not depend on one.
		PXConnectExternalAPI.getInstance().getCopyAction().actionPerformed(null);
	}

   /*
    * (non-Javadoc)
    * @see com.ti.et.phoenix.panel.GenericPanel#doPaste()
    */
   /**
    * Runs the paste action of the file browsers
    */
	@Override
	public void doPaste() {
		PXConnectExternalAPI.getInstance().getPasteAction().actionPerformed(null);
	}

   /*
    * (non-Javadoc)
    * @see com.ti.et.phoenix.panel.GenericPanel#doDelete()
    */
   /**
    * Runs the delete action of the file browsers
    */
	@Override
	public void doDelete() {
		PXConnectExternalAPI.getInstance().getDeleteAction().actionPerformed(null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.et.phoenix.panel.GenericPanel#isCopyEnabled()
	 */
	@Override
	public boolean isCopyEnabled() {
		return PXConnectExternalAPI.getInstance().getCopyAction().isEnabled();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.et.phoenix.panel.GenericPanel#isPasteEnabled()
	 */
	@Override
	public boolean isPasteEnabled() {
		return PXConnectExternalAPI.getInstance().getPasteAction().isEnabled();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.et.phoenix.panel.GenericPanel#isDeleteEnabled()
	 */
	@Override
	public boolean isDeleteEnabled() {
		return PXConnectExternalAPI.getInstance().getDeleteAction().isEnabled();
	}
    
   /*
    * (non-Javadoc)
    * @see com.ti.et.phoenix.panel.GenericPanel#activate()
    */
   /**
    * When the "My Files" panel gets focus the contents of the panels must be refreshed (file list) once.
    */
	@Override
	public void activate() {
		// The flag starts true, so the first activation always refreshes; it then refreshes again
		// only after setWillRefresh.
		if (willRefresh) {
			willRefresh = false;
			PXConnectExternalAPI.getInstance().refresh();
		}
		// The refresh runs before the base activation so the panel comes up with the updated file
		// list.
		super.activate();
	}


	/**
	 * set the flag that will force the panel to refresh when it gets activated
	 */
	public void setWillRefresh() {
		willRefresh = true;
	}

	
	private Component firstComponent;
	private final NspireApplication mApp;
	private final NspireActionManager mActionManager;
	private boolean willRefresh = true;
	static final String DASHBOARD_NAME = "Framework:MyFilesPanel";
}
