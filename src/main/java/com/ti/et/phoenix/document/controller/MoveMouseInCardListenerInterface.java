/*
 * Callback for MoveMouseInCardEvent, implemented by MoveMouseInCardHandler.
 */
package com.ti.et.phoenix.document.controller;

public interface MoveMouseInCardListenerInterface {
	
	void moveMouseInCard(MoveMouseInCardEvent mmice);
}
