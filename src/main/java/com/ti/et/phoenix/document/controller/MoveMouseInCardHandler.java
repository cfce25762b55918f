/*
 * Moves the real screen pointer to a position given in card coordinates. moveMouseInCard stores
 * the event's viewer and point. moveMouseToPosition then scales the point by the viewer's
 * rendering scale, adds the viewer's on-screen location and moves the pointer with java.awt.Robot.
 */
package com.ti.et.phoenix.document.controller;

import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.view.CardViewer;

import java.awt.AWTException;
import java.awt.Point;
import java.awt.Robot;
import java.util.logging.Logger;

public class MoveMouseInCardHandler implements MoveMouseInCardListenerInterface{
	
    private static final Logger LOG = Logger.getLogger(MoveMouseInCardHandler.class.getName());
    
	protected IDocumentApplication mApp;
	
	private Point mousePosition;
	private CardViewer cardViewer;
	private Robot mRobot;
	
	public MoveMouseInCardHandler(IDocumentApplication app) {
			this.mApp = app;
			cardViewer = null;
			try {
	            mRobot = new Robot();
	        } catch(AWTException e) {
	        	LOG.warning("Robot was not initialized");
	        }
	}
	
	/**
	 * Trigger 
	 *
	 * @see com.ti.et.phoenix.document.controller.MoveMouseInCardListenerInterface#moveMouseInCard(com.ti.et.phoenix.document.controller.MoveMouseInCardEvent)
	 */
	public void moveMouseInCard(MoveMouseInCardEvent mmice) {
		cardViewer = mmice.getCardviewer();
		mousePosition = mmice.getMousePosition();

		//Move the pointer to the requested position
		moveMouseToPosition();

	}
	
	private void moveMouseToPosition(){
		// The pointer moves only when a viewer is set and reports the mouse inside it.
		if(cardViewer != null && cardViewer.isMouseIn()){
			
			Point cardAreaLocation = cardViewer.getLocationOnScreen();

			double mScale = cardViewer.getRenderingInfo().getMScale();
			
			// Rounds half up for non-negative values: x 10 at scale 1.25 gives 12.5, plus 0.5 is
			// 13.0, truncated to 13.
			int x = (int)((mousePosition.getX() * mScale) + 0.5);
			int y = (int)((mousePosition.getY() * mScale) + 0.5);
		
			mRobot.mouseMove((cardAreaLocation.x + x), (cardAreaLocation.y + y));
		}
	}
}
