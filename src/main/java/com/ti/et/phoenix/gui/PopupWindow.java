/*
 * Shows one shared tooltip-style popup at a point relative to a panel, and can hide it after a
 * delay. All state is static: the tooltip is built once from the first parent and then reused with
 * new text. Each showPopup call stops any pending timer, hides the current popup and shows a new
 * one. The private instance exists only to receive the one-shot timer's event, which calls
 * hidePopup.
 */
package com.ti.et.phoenix.gui;

import com.ti.et.phoenix.app.Application;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;

public class PopupWindow implements ActionListener {
	
	private static final Logger LOG = Logger.getLogger(PopupWindow.class.getName());
    private static PopupWindow INSTANCE = null;
	
	private static JToolTip 		tooltip 		= null;
	private static PopupFactory 	popupFactory 	= null;
	private static Popup 			popup 			= null;
	private static Timer 			disposeTimer 	= null;
	private static Point 			lastLocation 	= null;
	private static final int 		POINTER_WIDTH 			= 40;
	private static final int 		POINTER_HEIGHT 			= 10;
	
	
	/**
	 * popupFactory is set only here, so the first showPopup call creates INSTANCE before the
	 * factory is used.
	 */
	private PopupWindow() {
		popupFactory = PopupFactory.getSharedInstance();
	}
	
	private static void createTooltip(JPanel parent, String text) {
		tooltip 	= parent.createToolTip();
		tooltip.setTipText(text);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == disposeTimer) {
			hidePopup();
		}
	}
	
	/**
	 * x and y are relative to parent. delay is in milliseconds, and zero or less leaves the popup
	 * up until hidePopup runs.
	 */
	public static void showPopup(JPanel parent, String text, int x, int y, int delay) {
		if(text == null || text.equals("")) {
			hidePopup();
			return;
		}
		
		if(tooltip == null) {
			INSTANCE = new PopupWindow();
			createTooltip(parent, text);
		} else {
			if(!tooltip.getTipText().equals(text)) {
				tooltip.setTipText(text);
			}
		}
		if(disposeTimer != null) {
			disposeTimer.stop();
			disposeTimer = null;
		}
		// Any popup still showing is hidden first, so it is not left on screen once replaced.
		hidePopup();
		if(delay > 0) {
			// The timer fires once and reports to INSTANCE, whose actionPerformed hides the popup.
			disposeTimer	= new Timer(delay, INSTANCE);
			disposeTimer.setRepeats(false);
			disposeTimer.start();
		} 
		// For example, a parent at screen point (100, 200) with x=10 and y=20 gives (110, 220).
		int adjustX		= parent.getLocationOnScreen().x + x;
		int adjustY		= parent.getLocationOnScreen().y + y;
		Rectangle rect	= Application.getINSTANCE().getMainFrame().
			getGraphicsConfiguration().getBounds();
		// The overflow checks use the mouse pointer's position, not adjustX and adjustY.
		lastLocation	= MouseInfo.getPointerInfo().getLocation();
		// keep the tooltip on screen by flipping it to the other side of the pointer
		if(lastLocation.x + tooltip.getWidth() + POINTER_WIDTH > rect.width) {
			adjustX = adjustX - tooltip.getWidth() - POINTER_WIDTH;
		}
		if(lastLocation.y + tooltip.getHeight() + POINTER_HEIGHT > rect.height) {
			adjustY = adjustY - tooltip.getHeight() - POINTER_HEIGHT;
		}
		popup = popupFactory.getPopup(parent, tooltip, adjustX, adjustY);
		popup.show();
	}
	
	public static void hidePopup() {
		if(disposeTimer != null) {
			disposeTimer.stop();
			disposeTimer = null;
		}
		
		try {
			if(popup != null) {
				popup.hide();
				popup = null;
			}
		} catch(Exception e) {
			LOG.finer("Cannot hide the tooltip");
		}
	}
}
