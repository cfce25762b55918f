/*
 * AWT event for a Save As that carries two document controllers, the one being saved and the
 * current one. Both are set once in the constructor and are only read afterwards through the
 * getters.
 */
package com.ti.et.phoenix.document.controller;

import java.awt.AWTEvent;

public class DocumentSavedAsEvent extends AWTEvent {
    
	private static final long serialVersionUID = 302222949211648343L;
	private final DocController mCurrentNspireWindow;
	private final DocController mDocToSaveNspireWindow;
	
	/**
	 * Creates the event.
	 *
	 * @param source
	 * @param id int
	 * @param mDocToSaveNspireWindow
	 * @param mCurrentNspireWindow
	 */
	public DocumentSavedAsEvent(Object source, int id, DocController mDocToSaveNspireWindow, DocController mCurrentNspireWindow) {
		super(source, id);
		// The constructor takes the document to save before the current one, so swapping the
		// arguments swaps what the two getters return.
		this.mCurrentNspireWindow = mCurrentNspireWindow;
		this.mDocToSaveNspireWindow = mDocToSaveNspireWindow;
	}
	
	/**
	 * getCurrentNspireWindow
	 *
	 * @return DocController
	 */
	public DocController getCurrentNspireWindow()
	{
	   return mCurrentNspireWindow;
	}
	
	/**
	 * getDocToSaveNspireWindow
	 *
	 * @return DocController
	 */
	public DocController getDocToSaveNspireWindow()
	{
	   return mDocToSaveNspireWindow;
	}
}
