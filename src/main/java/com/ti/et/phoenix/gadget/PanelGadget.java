/*
 * A gadget that shows one Swing component. Its title comes from the message key+".title", read
 * once at construction, and its icon from key+".smallIcon", looked up on each getIcon call.
 * createGadgetComponent places the component in a new CollapsiblePaneGadget and registers this
 * gadget for the pane's collapse and focus events. It also applies the stored collapsed flag and
 * removes the drag-and-drop listeners the pane constructor attached. Collapse events keep
 * isCollapsed current, so a pane built later opens in the last state seen.
 */
package com.ti.et.phoenix.gadget;

import com.jidesoft.dashboard.AbstractGadget;
import com.jidesoft.dashboard.GadgetComponent;
import com.jidesoft.dashboard.GadgetManager;
import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.jidesoft.pane.event.CollapsiblePaneListener;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyVetoException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * Gadget showing a panel component, with its title and icon
 * looked up by the gadget key.
 */
public class PanelGadget extends AbstractGadget
							implements FocusListener, CollapsiblePaneListener{
	
	private static final Logger LOG = Logger.getLogger(PanelGadget.class.getName());

	Component component;
	String key;
	GadgetManager manager;
	IResourceManagement resourceManager;
	/**
	 * Replaced in the constructor. setName changes what getName returns, and
	 * PanelDashboard.showMyGadget copies it onto a shown pane.
	 */
	String name = "";
	private boolean isCollapsed = false;
	
	public PanelGadget(IResourceManagement resourceManager, String key, Component component, GadgetManager manager){
	    super(key);
	    this.key = key;
	    this.component = component;
	    this.resourceManager = resourceManager;
	    // resourceManager must be non-null, since the title is looked up here.
	    name = this.resourceManager.lookupMessage(key+".title");
	    this.manager = manager;
	}

    @Override
    public CollapsiblePaneGadget createGadgetComponent() {
    	CollapsiblePaneGadget cp = new CollapsiblePaneGadget(this);
    	// Adding to a BorderLayout without a constraint puts the component in the centre, so it
    	// fills the pane.
    	cp.getContentPane().setLayout(new BorderLayout());
    	cp.getContentPane().add(component);
    	configureGadget(cp);
    	
    	// These flags are set on the manager again each time a pane is built.
    	cp.getGadget().getGadgetManager().setAllowDragBetweenDashboard(false);
		cp.getGadget().getGadgetManager().setAllowDragOutside(false);

    	// Undoes the registrations made in the CollapsiblePaneGadget constructor, so the pane
    	// can't be dragged.
    	cp.removeMouseMotionListener(cp.getGadget().getGadgetManager().getDragAndDropMouseInputListener());
    	cp.removeMouseListener(cp.getGadget().getGadgetManager().getDragAndDropMouseInputListener());
    	cp.removeKeyListener(cp.getGadget().getGadgetManager().getCancelDragAndDropKeyListener());

    	return cp;
    }

    public void disposeGadgetComponent(GadgetComponent gadgetComponent) {
    	// Components of other types are left as they are, and the focus listener stays attached.
    	if(gadgetComponent instanceof CollapsiblePaneGadget) {
    		CollapsiblePaneGadget cp = (CollapsiblePaneGadget) gadgetComponent;
    		cp.removeCollapsiblePaneListener(this);
    	}
    }
    
    private void configureGadget(CollapsiblePaneGadget component) {
    	component.addCollapsiblePaneListener(this);
    	try {
			// A vetoed change is logged, and the pane keeps its existing state.
			component.setCollapsed(isCollapsed);
		} catch (PropertyVetoException e) {
			LOG.log(Level.SEVERE,e.getMessage(), e);
		}

    	component.setFocusable(true);
    	component.addFocusListener(this);
    }

    public void focusGained(FocusEvent e) {
	
    }

    public void focusLost(FocusEvent e) {
	
    }

    @Override
    public Icon getIcon() {
	return resourceManager.createImageIcon(resourceManager.lookupMessage(key+".smallIcon"));
    }

    @Override
    public String getName() {
	return name;
    }
    
    public void setName(String name) {
	this.name = name;
    }

    @Override
    public String getKey() {
	return key;
    }

    /**
     * Only completed collapses and expansions update the flag; the collapsing and expanding events
     * are ignored.
     */
    public void paneCollapsed(CollapsiblePaneEvent event) {
    	setCollapsed(true);
    }

    public void paneCollapsing(CollapsiblePaneEvent event) {
    	
    }

    public void paneExpanded(CollapsiblePaneEvent event) {
    	setCollapsed(false);
    }

    public void paneExpanding(CollapsiblePaneEvent event) {
    	
    }

    public boolean isCollapsed() {
    
    	return isCollapsed;
    }

    public void setCollapsed(boolean isCollapsed) {
    
    	this.isCollapsed = isCollapsed;
    }
}
