/*
 * Wraps one dashboard gadget in a collapsible pane titled and iconed from that gadget, with a
 * 5-pixel empty border round its content. On construction it attaches the gadget manager's
 * drag-and-drop mouse listener and its cancel key listener. customizeTitlePaneForTileView replaces
 * the title with a RolloverTitlePane carrying maximize and close buttons. Both buttons cast the
 * gadget to TiledDocumentGadget, so that method suits only panes built for such gadgets. Each
 * button first lets NspireModalManager.consumeAction claim the click and does nothing if it does.
 */
package com.ti.et.phoenix.gadget;

import com.jidesoft.dashboard.Gadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePaneTitleButton;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.controller.DocumentViewerChangedEvent;
import com.ti.et.phoenix.document.view.tiledViewer.TiledDocumentGadget;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class CollapsiblePaneGadget extends CollapsiblePane implements GadgetComponent {
    private static final long serialVersionUID = -8055353816052773304L;

    private Gadget gadget;

    /**
     * Null until customizeTitlePaneForTileView runs, and getTitlePane returns it as is.
     */
    private RolloverTitlePane titlePane;
    
    public final static int GADGET_COMPONENT_BORDER = 5;
    
    /**
     * Creates a new instance of CollapsiblePaneGadget
     * 
     * @param gadget
     */
    public CollapsiblePaneGadget(Gadget gadget) {
    	// The gadget must be non-null and have a gadget manager, since its name, icon and manager
    	// are all read here.
    	super(gadget.getName());
    	this.gadget = gadget;
    	setFocusCycleRoot(false);
    	setTitleIcon(gadget.getIcon());
    
    	setFocusable(true);
    	setRequestFocusEnabled(true);
    	setFocusPainted(true);
    	
    	setShowExpandButton(true);
    	getContentPane().setBorder(BorderFactory.createEmptyBorder(GADGET_COMPONENT_BORDER,GADGET_COMPONENT_BORDER,GADGET_COMPONENT_BORDER,GADGET_COMPONENT_BORDER));
    	
    	// The manager's drag-and-drop listener is registered for both mouse and mouse-motion
    	// events; PanelGadget removes these three registrations again for its panes.
    	addMouseListener(gadget.getGadgetManager().getDragAndDropMouseInputListener());
    	addKeyListener(gadget.getGadgetManager().getCancelDragAndDropKeyListener());
    	addMouseMotionListener(gadget.getGadgetManager().getDragAndDropMouseInputListener());
    }

    public Gadget getGadget() {
    	return gadget;
    }
    
    public Map<String, String> getSettings() {
    	// settings are not stored on individual gadgets
    	return null;
    }

    public void setSettings(Map<String, String> settings) {
    	// settings are not stored on individual gadgets
    }

	public void customizeTitlePaneForTileView() {
		titlePane = new RolloverTitlePane(this);
		titlePane.setRollover(false);
		
		// Kept final so the maximize listener can reach the application when clicked.
		final IDocumentApplication mApp  = Application.getINSTANCE().getDocumentApp();
		IResourceManagement      resMgr = mApp.getResourceManager();
		ImageIcon             imageIcon = resMgr.createImageIcon("gadget_maximize.png");
		CollapsiblePaneTitleButton maxBtn = new CollapsiblePaneTitleButton(this, imageIcon);
		maxBtn.setToolTipText(resMgr.lookupMessage("action.documentMaximize.button.tooltip"));
		maxBtn.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = 2207371270147693894L;
			
			@Override
			public void actionPerformed(ActionEvent action) {
				if( NspireModalManager.consumeAction() )
					return;
				((TiledDocumentGadget)gadget).getWnd().activate();
				
				// The window is activated first and switchTabTileDocView is called before the
				// event is built. Listeners therefore receive the active viewer and tab flag as
				// they stand after the switch, along with the click's source and id.
				mApp.getDocViewerManager().switchTabTileDocView();
				DocumentViewerChangedEvent docViewChangedEvent = new DocumentViewerChangedEvent(action.getSource(), 
						action.getID(), mApp.getDocViewerManager().getActiveDocViewer(),
						mApp.getDocViewerManager().isActiveViewerTab());
				mApp.focusManager().getDocumentViewerListenerIterator().fireDocumentViewerChanged(docViewChangedEvent);
			}
		});
		
		this.titlePane.addButton(maxBtn);
		
		imageIcon = resMgr.createImageIcon("gadget_close.png");
		CollapsiblePaneTitleButton closeBtn = new CollapsiblePaneTitleButton(this, imageIcon);
		closeBtn.setToolTipText(resMgr.lookupMessage("action.documentClose.button.tooltip"));
		closeBtn.addActionListener(new AbstractAction() {
			private static final long serialVersionUID = -7010151190151957155L;
			
			@Override
			public void actionPerformed(ActionEvent action) {
				// The window is activated before it is closed, the same way the maximize button
				// starts.
				if( NspireModalManager.consumeAction() )
					return;
				((TiledDocumentGadget)gadget).getWnd().activate();
				((TiledDocumentGadget)gadget).getWnd().close();
			}
		});
		
		this.titlePane.addButton(closeBtn);
		
		// Installing the rollover pane as the title component replaces the default title.
		this.setTitleComponent(this.titlePane);
	}

	public RolloverTitlePane getTitlePane() {
		
		return titlePane;
	}
}
