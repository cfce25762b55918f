/*
 * A JIDE tabbed pane that holds GenericPanel tabs. Changing the selection calls deactivate on the
 * previously selected panel and activate on the new one, and removing the selected tab deactivates
 * it first. The tab strip is hidden when only one tab exists. Tab text is black for the selected
 * tab, gray under the mouse and white otherwise.
 */
package com.ti.et.components;

import com.jidesoft.swing.JideTabbedPane;
import com.ti.et.phoenix.panel.GenericPanel;

import java.awt.Color;
import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingConstants;

/**
 * A TITabbedPane is based on a JideTabbedPane and responds to certain 
 * transitions between GenericPanel activation states
 *
 */
public class TITabbedPane extends JideTabbedPane {
	private static final Logger LOG = Logger.getLogger(TITabbedPane.class.getName());
	private static final long serialVersionUID = -4748831226477568979L;

	public TITabbedPane(String name) {
		LOG.log(Level.FINEST, "TITabbedPane.setName(" + name + ")");
		this.setName(name);
		
		this.setHideOneTab(true);
		this.setTabResizeMode(3);
		this.setTabAlignment(SwingConstants.CENTER);
		
		this.setTabColorProvider(new ColorProvider() {
            @Override
            public Color getForegroundAt(int tabIndex) {
            	Color color = Color.WHITE;
            	if(getSelectedIndex() == tabIndex)
            		color = Color.BLACK;
            	else if(Integer.valueOf(tabIndex).equals(getClientProperty("JideTabbedPane.mouseOverTabIndex")))
            		color = Color.GRAY;
            	
            	return color;
            }

            @Override
            public float getGradientRatio(int tabIndex) {
            	return 0.0f;
            }

            @Override
            public Color getBackgroundAt(int tabIndex) {
            	return null;            	
            }
        });

	}

	public void clear() {
		removeAll();
		super.removeAll();
	}

	public void addGenericPanelAsTab(GenericPanel gp) {
		// The tab gets no title text; the panel title is passed as the tab's tooltip.
		super.addTab(null, gp.getIcon(), gp, gp.getTitle());
	}

	public void insertGenericPanelAsTab(GenericPanel gp, int index) {
		super.insertTab(null, gp.getIcon(), gp, gp.getTitle(), index);
	}
	
	public void removeTabAt(int index) {
		// Deactivates while the panel is still at this index, before super removes it.
		if (index == getSelectedIndex()) {
			deactivatePanel(getSelectedIndex());
		}
		super.removeTabAt(index);
	}

	public void setSelectedIndex(int i) {
		// E.g. moving from 0 to 2 deactivates 0, activates 2, then selects 2; reselecting the same
		// index does nothing, and -1 only deactivates. activate runs before super updates the
		// selection, so getSelectedIndex still returns the old index during it.
		if (i != getSelectedIndex() && getSelectedIndex() != -1) {
			deactivatePanel(getSelectedIndex());
		}
		if (i != getSelectedIndex() && i != -1) {
			activatePanel(i);
		}
		super.setSelectedIndex(i);
	}

	
	// ****************************************
	// *********   Private Methods   **********
	// ****************************************
	
	private void deactivatePanel(int index) {
		// Components that are not GenericPanels are left alone.
		Component c = getComponentAt(index);
		if (c!= null && c instanceof GenericPanel)
			((GenericPanel)c).deactivate();
	}
	
	private void activatePanel(int index) {
		Component c = getComponentAt(index);
		if (c!= null && c instanceof GenericPanel)
			((GenericPanel)c).activate();
	}

}
