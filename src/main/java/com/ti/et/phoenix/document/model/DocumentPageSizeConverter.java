/*
 * Converts an open document between the HH and SW page sizes by passing it through a temporary
 * file. convertToTns saves the current document to a temp folder and opens that copy without a
 * view. It rewrites the copy's intended size, saves it again and reopens it. It then either writes
 * the result to the target file or leaves it as an unsaved, dirty document.
 * updateCardIntendedProperties stores the chosen size in fields that convertToTns reads straight
 * afterwards, so the two calls must stay in that order.
 */
package com.ti.et.phoenix.document.model;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.exceptions.BadDocumentException;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.phoenix.utils.MessageUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DocumentPageSizeConverter {
	
	private static final Logger LOG = Logger.getLogger(DocumentPageSizeConverter.class.getName());
	
	private DocumentIntendedData 	currentDocumentIntendedData;
	private final DocController 	mWnd;
	
	private final Document 			mDoc;
	private int 					intendedHeightValue;
	private int 					intendedWidthValue;
	private float					intendedDensityValue;

	public DocumentPageSizeConverter(Document intendedDoc) {
		mDoc = intendedDoc;
		mWnd = intendedDoc.getWnd();
	}
	
	/**
	 * With saveAs, the temp name comes from activeFile, and outside preview the method ends by
	 * saving to activeFile, adding it to the recent list and closing the original controller.
	 * Without saveAs, the temp file gets the next untitled name and the result stays unsaved.
	 * Preview mode always writes over activeFile.
	 */
	public void convertToTns(File activeFile, DocumentIntendedData.SizeState sizeState, boolean saveAs	) {
		//for converting doc size from SW to HH and versa.
		DocSizeDirHandler docSizeDirHandler = ((CardViewer)mWnd.getCardViewer()).getDocSizeDirHandler();
		DocController tempDocController = null;
		// Captured before any saving, so the original document's dirty state can be restored in
		// the final untitled branch.
		boolean setDirty = mWnd.getDocument().isDirty();
		if(saveAs){
			String tnsFileName = docSizeDirHandler.getItsTnsExtensionName(activeFile.getName());
			docSizeDirHandler.setTnsFileName(tnsFileName);
		}
		
		//Generate the next untitled name
		else{
			String fileName  = mDoc.getNextUntitledDocumentName()+"."+MessageUtils.lookupMessage("documentOpenDialog.fileFilter.ext");
			docSizeDirHandler.setTnsFileName(fileName);
		}
		
		docSizeDirHandler.saveTnsFileInTempFolder(mWnd);

		try {
			tempDocController = ((ADocumentApplication)mWnd.getApplication()).openViewlessDoc(new File(docSizeDirHandler.getAbsolutePath()+File.separator+docSizeDirHandler.getTnsFileName()));					
		} catch (BadDocumentException e) {
			// Returns after only the first temp save; the original document is left as it was.
			LOG.log(Level.SEVERE, "Error Opening Document during conversion");
			return;
		}
		
		currentDocumentIntendedData = tempDocController.getDocument().getDocumentIntendedData();
		// Any state other than HHSize, including null, selects the SW size.
		if(sizeState == DocumentIntendedData.SizeState.HHSize){
			updateCardIntendedProperties(DocumentIntendedData.HH_INTENDED_WIDTH , DocumentIntendedData.HH_INTENDED_HEIGHT, DocumentIntendedData.HH_INTENDED_DENSITY);
		}
		else {
			updateCardIntendedProperties(DocumentIntendedData.SW_INTENDED_WIDTH,DocumentIntendedData.SW_INTENDED_HEIGHT,DocumentIntendedData.SW_INTENDED_DENSITY);			
		}
		currentDocumentIntendedData.setDocumentIntendedData(intendedWidthValue,intendedHeightValue,intendedDensityValue);
		// Passing false means this step leaves the temporary copy not dirty.
		currentDocumentIntendedData.updateDocumentIntendedSize(tempDocController.getDocument(),false);		
		
		docSizeDirHandler.saveTnsFileInTempFolder(tempDocController);
		
		// Reopen the converted document
		if(mWnd.isPreview()){
			try {
				tempDocController = ((ADocumentApplication)mWnd.getApplication()).openViewlessDoc(new File(docSizeDirHandler.getAbsolutePath()+File.separator+docSizeDirHandler.getTnsFileName()));					
			} catch (BadDocumentException e) {
				LOG.log(Level.SEVERE, "Error Opening Document in the new page size ");
				return;
			}
		}else{
			// Outside preview the converted file opens in a tab, and this controller, not the one
			// changed above, receives the remaining steps.
			tempDocController  = docSizeDirHandler.openTnsFileFromTempFolderInATab();
		}
		
		tempDocController.getDocumentMode().setBoldnessFactorSetting(100, true);
			
		cleanDummyCards(tempDocController);

		// The reopened copy starts with an empty action stack, and its temp file is removed from
		// the recent-document list.
		tempDocController.getDocument().clearActionStack();
		File oldDocFile = tempDocController.getDocument().getDocumentFile();
		Application.getINSTANCE().getDocumentApp().getDocumentRecentManager().removeFileFromList(oldDocFile);
		if(mWnd.isPreview()){
			tempDocController.getDocument().saveDocumentN(tempDocController.getExecContext().getId(),  activeFile.getAbsolutePath());
			tempDocController.getDocument().setDocumentFile(activeFile);
		}
		else if(saveAs){
			tempDocController.getDocument().saveDocumentN(tempDocController.getExecContext().getId(),  activeFile.getAbsolutePath());
			Application.getINSTANCE().getDocumentApp().getDocumentRecentManager().addToRecentDocumentList(activeFile);
			tempDocController.getDocument().setDocumentFile(activeFile);
			mWnd.close();
	    }
		else{
			tempDocController.getDocument().setSavedFile(false);
			tempDocController.getDocument().setDirty(true);
			// The original can only be re-marked dirty here, never cleared.
			if (setDirty) mWnd.getDocument().setDirty(true);
		}			
	}
	
	public void updateCardIntendedProperties(int intendedWidthValue, int intendedHeightValue, float intendedDensityValue){
		this.intendedWidthValue = intendedWidthValue;
		this.intendedHeightValue = intendedHeightValue;
		this.intendedDensityValue = intendedDensityValue;
	}
	
	public void cleanDummyCards(DocController intendedDoc){
		
		int nVars = 0;
		int ncard = 0;
		int nDocumentPages = 1;
		
		// property 5: number of cards
		nVars = DocProperty.getProperty(intendedDoc.getExecContext().getId(), 5);
		
		for (int i = 0; i < nVars; i++) {		
			nDocumentPages++;				
		}
	}
	
}
