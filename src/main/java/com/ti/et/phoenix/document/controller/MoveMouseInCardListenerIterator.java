/*
 * Keeps move-mouse listeners in registration order and passes each fired event to all of them.
 * They share one event object, so a listener that calls setMousePosition or setCardviewer changes
 * what later listeners see.
 */
package com.ti.et.phoenix.document.controller;

import java.util.ArrayList;
import java.util.List;

public class MoveMouseInCardListenerIterator {
	
	public List<MoveMouseInCardListenerInterface> moveMouseInCardListeners;
	
	public MoveMouseInCardListenerIterator()
	{
		moveMouseInCardListeners = new ArrayList<MoveMouseInCardListenerInterface>();
	}
	

	
	/**
	 * addMoveMouseInCardListenerInterface
	 *
	 * @param mmicli
	 * @return void
	 */
	public void addMoveMouseInCardListenerInterface(MoveMouseInCardListenerInterface mmicli)
	{
		moveMouseInCardListeners.add(mmicli);
	}
	
	
	/**
	 * removeMoveMouseInCardListenerInterface
	 *
	 * @param mmicli
	 * @return void
	 */
	public void removeMoveMouseInCardListenerInterface(MoveMouseInCardListenerInterface mmicli)
	{
		moveMouseInCardListeners.remove(mmicli);
	}
	

	/**
	 * fireMoveMouseInCardEvent
	 *
	 * @param mmice
	 * @return void
	 */	
	
	public void fireMoveMouseInCardEvent(MoveMouseInCardEvent mmice)
	{
		// An array copy lets listeners register or unregister during notification without changing
		// the current loop.
		Object[] listeners = moveMouseInCardListeners.toArray();
		
		if (listeners != null)
		{
			for (int i = 0; i < listeners.length; i++)
			{
				if (listeners[i] instanceof MoveMouseInCardListenerInterface)
				{
					((MoveMouseInCardListenerInterface) listeners[i]).moveMouseInCard(mmice);			
				}
			}
		}
	}
}
