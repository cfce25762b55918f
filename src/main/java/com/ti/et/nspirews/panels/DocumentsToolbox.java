package com.ti.et.nspirews.panels;

import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.ti.et.components.TITabbedPane;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.view.ILeftPanelToolBox;
import com.ti.et.phoenix.panel.GenericDockablePanel;
import com.ti.et.phoenix.panel.GenericPanel;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Documents Toolbox Dockable Frame.
 */
@SuppressWarnings("serial")
public class DocumentsToolbox extends GenericDockablePanel implements PropertyChangeListener, ILeftPanelToolBox {
    private final static Logger LOG = Logger.getLogger(DocumentsToolbox.class.getName());
    private static final long serialVersionUID = -2943841557239828758L;

    private TITabbedPane tabbedPane = new TITabbedPane("tpaneDocumentsToolbox") {

        private static final long serialVersionUID = 1680572767970414741L;

        // Tab switches, whether by user or code, are cancelled while a modal dialog is present.
        public void setSelectedIndex(int index) {
			if( NspireModalManager.consumeAction() ) {
				LOG.finer("Cancelling Switching Tabs in DocumentsToolbox since there is a modal dialog present.");
				return;
			}
			super.setSelectedIndex(index);
		}
	};
	
	
	/**
	 * The main constructor.
	 * 
	 * @param perspective
	 *            the perspective
	 * @param name
	 *            this panel name
	 * @param title
	 *            this panel title
	 * @param icon
	 *            this panel icon
	 */
    public DocumentsToolbox(NspirePerspective perspective, String name, String title, Icon icon) {
        
		super(name, title, icon);
		
		// Watches tab selection so the newly selected panel is told it became visible.
		tabbedPane.addPropertyChangeListener("selectedIndex", this);
		
		add(tabbedPane);
        
		/* Replace the inherited panel listener */
        removeDockableFrameListener(panelListener);
        
        /* Forward frame activation and deactivation to the selected panel */
        addDockableFrameListener(new DockableFrameAdapter() {
            @Override
            public void dockableFrameActivated(DockableFrameEvent dfe)
            {
            	LOG.fine("dockable frame activated called");
                // Activation and deactivation reach only the selected tab, and only when it is a
                // GenericPanel.
                if(tabbedPane.getSelectedComponent() instanceof GenericPanel)
                	((GenericPanel)tabbedPane.getSelectedComponent()).activate();
            }
            @Override
            public void dockableFrameDeactivated(DockableFrameEvent dfe)
            {
            	LOG.fine("dockable frame deactivated called");
	            if(tabbedPane.getSelectedComponent() instanceof GenericPanel)
	            	((GenericPanel)tabbedPane.getSelectedComponent()).deactivate();
            }
        });
    }
    
    
    /**
	 * Used to append a new panel to the tabbed pane.
	 * 
	 * @param panel
	 *            the panel to add
	 */
    public void addPanelAsTab(GenericPanel panel) {
    	tabbedPane.addGenericPanelAsTab(panel);
    }

    
    /**
	 * Used to insert a new panel to the tabbed pane.
	 * 
	 * @param panel
	 *            the panel to add
	 * @param index
	 * 			  index of the tab to insert the panel
	 */
    public void insertPanelAsTab(GenericPanel panel, int index) {
    	tabbedPane.insertGenericPanelAsTab(panel, index);
    }

    
	/**
	 * Used to retrieve the selected index of the toolbox tabbed pane
	 * 
	 * @return the selected tab index
	 */
    public int getSelectedTab() {
    	return tabbedPane.getSelectedIndex();
    }

    
	/**
	 * Used to retrieve the selected component of the toolbox tabbed pane
	 * 
	 * @return the selected Component
	 */
    public Component getSelectedComponent() {
    	return tabbedPane.getSelectedComponent();
    }

    
	/**
	 * Used to set the selected index of the toolbox tabbed pane
	 * 
	 * @param index
	 *            tab to add selection
	 */
    public void setSelectedTab(int index) {
    	// Has no effect while a modal dialog is present.
    	tabbedPane.setSelectedIndex(index);
    }

    
	/**
	 * @return the tabbedPane
	 */
	public TITabbedPane getTabbedPane() {
		return tabbedPane;
	}

	
	/**
	 * @param tabbedPane
	 *            the tabbedPane to set
	 */
	public void setTabbedPane(TITabbedPane tabbedPane) {
		// Replacing the pane does not move the listeners or the added child, which stay on the old
		// pane.
		this.tabbedPane = tabbedPane;
	}

	
	/**
	 * Checks the tabbed pane for the existence of a component
	 * 
	 * @param c
	 *            component to search
	 * @return true if contained within 
	 */
	public boolean containsPanel(JComponent c) {
		// Compares with equals over the tabbed pane's direct children only; nested components are
		// not found.
		Component[] components = tabbedPane.getComponents();
		boolean bContains = false;
		for (Component component: components) {
			if (c.equals(component)){
				bContains = true;
				break;
			}
		}
		return bContains;
	}

    
  	/**
     * {@inheritDoc}
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
		// Only integer selectedIndex changes are handled; an index of -1, meaning no selection,
		// makes getComponentAt throw and is caught below.
		if(evt.getPropertyName().equals("selectedIndex") && evt.getNewValue() instanceof Integer)
		{
			int i = ((Integer)evt.getNewValue()).intValue();
	        try
	        {
	            if(this.tabbedPane.getComponentAt(i) instanceof JComponent)
	            {
	                // Old and new values are opposite so the change event always fires and the
	                // panel learns it was selected.
	                JComponent selectedTab = ((JComponent)this.tabbedPane.getComponentAt(i));
	                
	                // Fire a visibility event such that the panel knows that it has been selected/deselected
	                selectedTab.firePropertyChange("visible", !selectedTab.isVisible(), selectedTab.isVisible());
	            } 
	        }
	        catch (IndexOutOfBoundsException ex)
	        {
	            LOG.log(Level.WARNING, "propertyChanged caught an exception", ex);
	        }
		}
    }
    
}
