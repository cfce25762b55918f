package com.ti.et.phoenix.document.controller;

import com.ti.et.phoenix.document.view.CardViewer;

import java.awt.AWTEvent;
import java.awt.Point;

/**
 * Asks listeners to move the pointer to a point given in unscaled card coordinates within the
 * given viewer.
 */
public class MoveMouseInCardEvent extends AWTEvent{

	private static final long serialVersionUID = 1L;
	
	private Point mousePos;
	private CardViewer cardviewer;
	
	public MoveMouseInCardEvent(Object source, int id, Point pMousePos, CardViewer pCardviewer) {
		super(source, id);
		
		cardviewer = pCardviewer;
		mousePos = pMousePos;
	}

	/**
	 * Returns the mousePos.
	 * @return Point
	 */
	public Point getMousePosition() {
		return mousePos;
	}

	/**
	 * Sets the mousePos.
	 * @param pMousePos The mousePos to set
	 */
	public void setMousePosition(Point pMousePos) {
		this.mousePos = pMousePos;
	}

	/**
	 * Returns the cardviewer.
	 * @return CardViewer
	 */
	public CardViewer getCardviewer() {
		return cardviewer;
	}

	/**
	 * Sets the cardviewer.
	 * @param pCardViewer The cardviewer to set
	 */
	public void setCardviewer(CardViewer pCardViewer) {
		cardviewer = pCardViewer;
	}
}
