/*
 * Keeps a list of gadget panes and, each time keyboard focus moves, emphasizes the first listed
 * pane that contains the new focus owner. The listener is held in a final field and registered
 * with the focus manager wrapped in a WeakPropertyChangeListener; add and remove only change the
 * list.
 */
package com.ti.et.phoenix.gadget;

import com.jidesoft.swing.WeakPropertyChangeListener;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.SwingUtilities;

public class CollapsiblePaneGroup {

	private final PropertyChangeListener listener;
	
	ArrayList<CollapsiblePaneGadget> _panes = new ArrayList<CollapsiblePaneGadget>();

	/**
	 * Create a new instance of the group.
	 */
	public CollapsiblePaneGroup() {
		
		final KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		this.listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Reads the focus owner from the manager rather than from the event; when it is
				// null, nothing changes.
				Component focused = focusManager.getFocusOwner();
				if (focused != null) {
					for (Iterator it = _panes.iterator(); it.hasNext();) {
						CollapsiblePaneGadget pane = (CollapsiblePaneGadget) it.next();
						// When panes are nested, list order decides which pane is emphasized.
						if (SwingUtilities.isDescendingFrom(focused, pane)) {
							pane.setEmphasized(true);
							break;
						}
					}
				}
			}
		};

		focusManager.addPropertyChangeListener("focusOwner", new WeakPropertyChangeListener(listener, focusManager));
	}

	/**
	 * Remove a pane from the group.
	 * 
	 * @param pane
	 */
	public void remove(CollapsiblePaneGadget pane) {
		// Removes one occurrence; a pane not in the list is ignored.
		_panes.remove(pane);
	}

	/**
	 * Add a pane to the group.
	 * 
	 * @param pane
	 */
	public void add(CollapsiblePaneGadget pane) {
		_panes.add(pane);
	}
}
