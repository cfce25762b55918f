/*
 * Holds the one document viewer shown in the perspective's working area and switches it between a
 * tabbed and a tiled layout. The state flag records which layout is active: false means tabs, true
 * means tiles, and the constructor starts with tabs. switchTabTileDocView flips the flag, detaches
 * every open document's listeners and the old viewer, swaps the viewer component in the working
 * area, adds each document to the new viewer and then selects again the document that had focus.
 * setActiveDocViewer and setState each change only their own field, so callers must keep them
 * consistent.
 */
package com.ti.et.phoenix.app.controller;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.DocumentViewer;
import com.ti.et.phoenix.document.view.tabbedViewer.TabbedDocumentViewer;
import com.ti.et.phoenix.document.view.tiledViewer.TiledDocumentViewer;

import java.util.Vector;
import java.util.logging.Logger;

public class DocViewerManager {

	private DocumentViewer activeViewer;

	private ADocumentApplication mApp;

	private boolean state;

	static final Logger LOG = Logger
			.getLogger(DocViewerManager.class.getName());

	/**
	 * Creates a Document Viewer Manager
	 * 
	 * @param mApp
	 */
	public DocViewerManager(ADocumentApplication mApp) {
		this.mApp = mApp;
		this.activeViewer = createDocumentTabs();
		this.state = false;
	}
	

	public TabbedDocumentViewer createDocumentTabs() {
		return new TabbedDocumentViewer(mApp);
	}
	
	private TiledDocumentViewer createDocumentTiles() {
		return new TiledDocumentViewer(mApp);
	}

	public DocumentViewer getActiveDocViewer() {
		return this.activeViewer;
	}

	public void setActiveDocViewer(DocumentViewer newActiveViewer) {
		this.activeViewer = newActiveViewer;
	}

	/**
	 * If state==false, then it is Tab Viewer True=> Tile Viewer
	 * 
	 * @param state
	 */
	public void setState(boolean state) {
		this.state = state;
	}

	/**
	 * If state==false, then it is Tab Viewer True=> Tile Viewer
	 * 
	 * @return state
	 */
	public boolean getState() {
		return state;
	}

	public void switchTabTileDocView() {
		LOG.info("Switching Tab/Tile Viewer");
		
		// The focused document's name is read before teardown so that the same document can be
		// selected in the new viewer, which requires a current document controller to exist.
		String name = this.mApp.focusManager().getCurrentDocController().getName();
		
		// Toggle the state
		setState(!getState());

		// The same list of windows is used both to unregister listeners and to add each document
		// to the new viewer, so both loops see the same documents in the same order.
		Vector windows = this.mApp.getWindows();
		for (Object docObject: windows) {
			((DocController) docObject).getDocComponent().unregisterListeners();
		}

		this.activeViewer.unregisterListeners();
		this.mApp.getPerspective().getWorkingArea().remove(
				this.activeViewer.getViewerComponent());
		if (state) {
//			 Creates the Tiled Document in the Working Area
			this.activeViewer = createDocumentTiles();
		} else {			
			this.activeViewer = createDocumentTabs();
		}

		this.mApp.getPerspective().getWorkingArea().add(
				this.activeViewer.getViewerComponent());
		// validate lays out the working area again after the old component is removed and the new
		// one added.
		this.mApp.getPerspective().getWorkingArea().validate();

		for (Object docObject: windows) {
			this.activeViewer.addDocWnd((DocController) docObject);
		}

		this.activeViewer.setActiveDocument(name);
	}
	
	public boolean isActiveViewerTab(){
		// Any viewer that is not tiled counts as tabbed, including a null viewer.
		return !(activeViewer instanceof TiledDocumentViewer);
	}


	public void setActiveDocument(String docName) {
		this.activeViewer.setActiveDocument(docName);
		
		// In handheld-only mode the named document's controller is also activated, unless it is
		// closed, so the name must match an open window.
		if (Application.getINSTANCE().isHandheldOnly()) {
			DocController doc = mApp.getWindowFromName(docName);
			
			if (!doc.isClosed()) {
				doc.activate();
			}
		}
	}
}
