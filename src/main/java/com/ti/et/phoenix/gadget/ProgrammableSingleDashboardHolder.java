/*
 * A SingleDashboardHolder whose three constructors each turn off, on its GadgetManager, dragging
 * gadgets between dashboards, dragging them outside, and column resizing. The constructor taking a
 * manager passes only that manager to the superclass, so it sets key, title and column count
 * through setters afterwards.
 */
package com.ti.et.phoenix.gadget;

import com.jidesoft.dashboard.GadgetManager;
import com.jidesoft.dashboard.SingleDashboardHolder;

public class ProgrammableSingleDashboardHolder extends SingleDashboardHolder {

    private static final long serialVersionUID = 6026507961661064438L;

    public ProgrammableSingleDashboardHolder(String key, String title) {
    	super(key, title);
    	
    	// Repeated in every constructor, so no holder allows these whichever constructor built it.
    	getGadgetManager().setAllowDragBetweenDashboard(false);
		getGadgetManager().setAllowDragOutside(false);
		getGadgetManager().setColumnResizable(false);
    }

    public ProgrammableSingleDashboardHolder(String key, String title, int columnCount) {
    	super(key, title, columnCount);
    	
    	getGadgetManager().setAllowDragBetweenDashboard(false);
		getGadgetManager().setAllowDragOutside(false);
		getGadgetManager().setColumnResizable(false);
	}
    
    public ProgrammableSingleDashboardHolder(String key, String title, int columnCount, GadgetManager manager) {
    	
    	super(manager);
    	
    	setKey(key);
    	setTitle(title);
    	setColumnCount(columnCount);
    	
    	getGadgetManager().setAllowDragBetweenDashboard(false);
		getGadgetManager().setAllowDragOutside(false);
		getGadgetManager().setColumnResizable(false);
    }
}
