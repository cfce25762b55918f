package com.ti.et.phoenix.document.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Debounces scroll-bar changes: the card only changes after 500 ms with no further adjustments.
 */
public class PageAdjustmentListener implements AdjustmentListener, ActionListener {
	
	private final DocController docController;
	private final Timer mTimer;
	private int value;
	
	public PageAdjustmentListener(DocController docController){
		this.docController = docController;
		// Init the timer
		mTimer = new Timer(500, this);
		mTimer.setRepeats(false);
	}
	
	/**
	 * Goes to the selected card once the timer has fired.
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == mTimer) {
			goToCard(value);
		}
	}
	
	/**
	 * Runs on the event thread because the document, tooltip and viewer are all Swing state.
	 */
	protected void goToCard(final int card){
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				docController.getDocument().goToCard(card);
				docController.getCardArea().setToolTipToScrollBar(
						docController.generatePageToolTip());
				docController.getCardViewer().repaint();
			}
		});
	}
	
	/**
	 * Restarts the timer with the new scroll bar value.
	 * @param e
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Stop the timer
		mTimer.stop(); 
					
		//Check if clic was on the actual page
		if(isRelativePageId(e)){
			return;
		}
		// Only the last value seen before the timer fires is used.
		value = e.getValue(); 				
		// Start timer
		mTimer.start();

	}
	
	/**
	 * Checks if the current pages was selected.
	 * @param e
	 * @return boolean
	 */
	protected boolean isRelativePageId(AdjustmentEvent e) {
		return ((docController.getDocument().getRelativePageId() == e.getValue()) ||
				e.getValueIsAdjusting());
	}
	
}
