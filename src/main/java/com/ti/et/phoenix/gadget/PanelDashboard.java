/*
 * A one-column dashboard that creates PanelGadget entries from keys and components, placing each
 * new one in the next row by a running count of created gadgets. The four-argument constructor
 * gives the holder a GadgetManager whose drag-and-drop listener is an empty adapter. showMyGadget
 * works only on gadgets already registered under a key. It shows a hidden one, refreshes the title
 * of a shown one, or hides one, finding its pane by scanning this dashboard's gadget components.
 */
package com.ti.et.phoenix.gadget;

import com.jidesoft.dashboard.Gadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.dashboard.GadgetManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public class PanelDashboard extends ProgrammableSingleDashboardHolder {
    private static final long serialVersionUID = 2185737155971925393L;
    
    /**
     * With one column, every gadget goes in column 0 and its row equals count.
     */
    private static final int NUM_COLS = 1;
    /**
     * Counts gadgets created here, shown or not, and never decreases, so a gadget created hidden
     * still takes up a row number.
     */
    private int              count    = 0;

    IResourceManagement resourceManager;

    public PanelDashboard(IResourceManagement resourceManager, String key, String title) {
	super(key, title, NUM_COLS);
	 
	setBorder(BorderFactory.createEmptyBorder(5,3,3,3));
	
	this.resourceManager = resourceManager;
	
	setOpaque(false);
    }
    
    public PanelDashboard(IResourceManagement resourceManager, String key, String title, boolean disableMouseDrag) {
    	super(key, title, NUM_COLS, new GadgetManager() {
    		// Returns a new adapter that handles nothing on each call, so mouse dragging through
    		// this manager does nothing.
    		public MouseInputListener getDragAndDropMouseInputListener() {
    			return new MouseInputAdapter() {};
    		}
    	});
    	 
    	setBorder(BorderFactory.createEmptyBorder(5,3,3,3));
    	
    	this.resourceManager = resourceManager;
    	setOpaque(false);
    }

    public void addGadget(final String key, final Component component) {
    	// The gadget is shown immediately by default.
    	addGadget(key, component, true);
    }
    
    public PanelGadget createGadget(final String key, final Component component, final boolean show, boolean collapsed) {

	// For example, the fourth gadget, with count 3, gets column 3 % 1 = 0 and row 3 / 1 = 3.
	int gadgetColumn = count % NUM_COLS;
	int gadgetRow = count / NUM_COLS;
	++count;
	
	PanelGadget resourceGadget = new PanelGadget(resourceManager, key, component, getGadgetManager());
	getGadgetManager().addGadget(resourceGadget);
	// Set before showing; PanelGadget applies this flag to each pane it builds.
	resourceGadget.setCollapsed(collapsed);
	// When show is false the gadget is only registered, and showMyGadget can place it later by
	// key.
	if (show)
	    getGadgetManager().showGadget(resourceGadget, this, gadgetColumn, gadgetRow);
	
	return resourceGadget;
    }
    
    public void addGadget(final String key, final Component component, final boolean show) {
    	createGadget(key, component, show, false);
    }

    /*
     * utility to hide/show a gadget in this dashboard: - show if 'show==true'
     * and the gadget for the key is not currently shown; if it is already
     * shown, its title is refreshed. - hide if 'show==false' and gadget
     * associated with the key is currently in the dashboard
     */
    public void showMyGadget(final String key, final boolean show, final int column, final int row) {
	Gadget gadget = getGadgetManager().getGadget(key);
	// A key with no registered gadget is ignored.
	if (gadget == null) {
	    return;
	}
	if (show) {
	    if (getGadgetManager().isGadgetShown(key) == false) {
		getGadgetManager().showGadget(gadget, this, column, row);
	    } else {
		// Already shown: the gadget's current name, which PanelGadget.setName may have changed, is
		// copied to the pane's title and component name. The pane is then laid out and redrawn.
		GadgetComponent gadgetComponent = findGadgetComp(key);
		if (gadgetComponent != null && gadgetComponent instanceof CollapsiblePaneGadget) {
		    CollapsiblePaneGadget collapsiblePaneGadget = (CollapsiblePaneGadget) gadgetComponent;
		    collapsiblePaneGadget.setTitle(gadget.getName());
		    collapsiblePaneGadget.setName(gadget.getName());
		    collapsiblePaneGadget.validate();
		    collapsiblePaneGadget.repaint();
		}
	    }
	}else {
	    // Hiding acts only on a component found in this dashboard.
	    GadgetComponent gadgetComponent = findGadgetComp(key);
	    if (gadgetComponent != null)
		getGadgetManager().hideGadgetComponent(gadgetComponent);
	}
    }

    /**
     * Returns the first component whose gadget key equals key, or null if none matches.
     */
    private GadgetComponent findGadgetComp(final String key) {
	GadgetComponent gadgetComp = null;
	GadgetComponent[] gadgetComps = getGadgetComponents();
	for (GadgetComponent gadgetComponent : gadgetComps) {
	    if (gadgetComponent.getGadget().getKey().equals(key)) {
		gadgetComp = gadgetComponent;
		break;
	    }
	}
	return gadgetComp;
    }
    
    /**
     * Same scan as findGadgetComp, reporting only whether a match exists.
     */
    public boolean containsGadgetComponent(final String key) {
    	 
    	GadgetComponent[] gadgetComps = getGadgetComponents();
    	for (GadgetComponent gadgetComponent : gadgetComps)
    		if(gadgetComponent.getGadget().getKey().equals(key)) 
    			return true;
    	
    	return false;
    }
}
