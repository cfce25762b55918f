package com.ti.et.phoenix.pagesorter.controller;

import com.ti.et.phoenix.pagesorter.view.ACardStackViewer;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.logging.Logger;

import javax.swing.JTree;

/**
 * This class is a focus listener for the PageSorter. It will listen for focus
 * being gained or lost from the PageSorter. When focus is gained the card that
 * was most recently selected will get focus on the tree, if no card is selected
 * the current problem will receive focus on the tree.
 */
public class PageSorterFocusListener implements FocusListener {

	/**
	 * The PageSorter UI.
	 */
	private final ACardStackViewer cardStackViewer;

	/**
	 * Logger for this class.
	 */
	private static final Logger LOG = Logger
			.getLogger(PageSorterFocusListener.class.getName()); //$NON-NLS-1$

	/**
	 * Constructor.
	 * 
	 * @param cardStackViewer
	 *            PageSorter UI
	 */
	public PageSorterFocusListener(ACardStackViewer cardStackViewer) {
		this.cardStackViewer = cardStackViewer;
	}

	/**
	 * Method that is called when focus is gained. When focus is gained the card
	 * that was most recently selected will get focus on the tree. If no card is
	 * selected the current problem will receive focus on the tree.
	 * 
	 * @param focusEvent
	 *            gained focus event
	 */
	public void focusGained(FocusEvent focusEvent) {
		// Focus is moved back into the tree only when the tree was the last component to have
		// focus, so focus held by other components is not taken from them.
		if (this.cardStackViewer.getLastFocusedComponent() instanceof JTree) {

			// A selected card takes priority; otherwise the current problem node gets focus.
			if (this.cardStackViewer.isCardSelected()) {
				this.cardStackViewer.focusCardInViewer();
			} else {
				this.cardStackViewer.focusProblemInViewer(true);
			}
		}

		// Update the menu state
		this.cardStackViewer.updateMenuState();
	}

	/**
	 * Method that is called when focus is lost. It only logs the event.
	 * 
	 * @param focusEvent
	 *            lost focus event
	 */
	public void focusLost(FocusEvent focusEvent) {
		// Focus loss is only logged; no state is changed.
		LOG.finest("focus lost in cardstackviewer"); //$NON-NLS-1$
	}
}
