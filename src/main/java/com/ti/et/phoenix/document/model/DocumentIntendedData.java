/*
 * Holds a document's intended page width, height and density and classifies the size as HHSize
 * when it is exactly 320 by 217, or SWSize otherwise. Callers store values through
 * setDocumentIntendedData or the setHHIntendedSize and setSWIntendedSize presets. They then call
 * updateDocumentIntendedSize, which pushes the stored fields to the native document, resizes the
 * card view and notifies document-mode listeners. sizeState stays null until one of these has run.
 * The prompt methods show a modal OK/Cancel warning so a caller can ask before switching the page
 * size.
 */
package com.ti.et.phoenix.document.model;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentModeChangedEvent;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.utils.MessageUtils;

import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DocumentIntendedData {

	/**
	 * All three start at zero, so before any setter runs the size is 0 by 0, which
	 * isHHIntendedSize does not count as HH.
	 */
	private int  mDocumentIntendedWidth = 0; 
	private int  mDocumentIntendedHeight = 0;
	private float mDocumentIntendedDensity = 0;
	
	public static final int HH_INTENDED_WIDTH  =  320;
	public static final int HH_INTENDED_HEIGHT =  217;
	/**
	 * HH density in pixels per inch.
	 */
	public static final float HH_INTENDED_DENSITY  = 96f; 

	public static final float IPAD2_HORIZONTAL_RESOLUTION  = 1024f; 
	public static final float IPAD2_HORIZONTAL_SIZE  = 7.76f; 

	public static final int SW_INTENDED_WIDTH  = 640;
	public static final int SW_INTENDED_HEIGHT = 434;

	/**
	 * SW density in pixels per inch.
	 */
	public static final float SW_INTENDED_DENSITY =  131.9587562f; 
	
	private static final Logger LOG = Logger.getLogger(DocumentIntendedData.class.getName());
	
	public static enum SizeState {
		HHSize, SWSize 
	}

	private SizeState sizeState 	= null;

	public SizeState getSizeSte() {
		return sizeState;
	}

	

	public DocumentIntendedData() {
		
	}
	
	/**
	 * @return the mDocumentIntendedWidth
	 */
	public int getDocumentIntendedWidth() {
		return mDocumentIntendedWidth;
	}

	/**
	 * @return the mDocumentIntendedHeight
	 */
	public int getDocumentIntendedHeight() {
		return mDocumentIntendedHeight;
	}

	/**
	 * @return the mDocumentIntendedDensity
	 */
	public float getDocumentIntendedDensity() {
		return mDocumentIntendedDensity;
	}
	
	/**
	 * Stores the three values, then derives sizeState; any size other than exactly 320 by 217 counts
	 * as SWSize.
	 */
	public void setDocumentIntendedData(int intendedWidth, int intendedHeight,
			float intendedDensity) {
		mDocumentIntendedHeight =  intendedHeight;
		mDocumentIntendedWidth =  intendedWidth ;
		this.mDocumentIntendedDensity = intendedDensity;		
		if(isHHIntendedSize()){
			sizeState = SizeState.HHSize;
		}
		else{
			sizeState = SizeState.SWSize;
		}
	}
				
	/**
	 * Reads the fields rather than taking values, so setDocumentIntendedData must run first. The
	 * native update and event come before the card resize and the listener notification, so the
	 * card is resized only after the native side has the new values. The dirty flag is set last,
	 * and sizeState is recomputed from the same fields.
	 */
	public void updateDocumentIntendedSize(Document intendedData,boolean dirty) {
		NspireApplication app = (NspireApplication)Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire");
		
		ApplWrapper.setDocumentIntendedData(intendedData.getWnd().getExecContext().getId(), mDocumentIntendedWidth,
				mDocumentIntendedHeight, mDocumentIntendedDensity);
		// 511: page size change event
		ApplWrapper.ProcessEvent(intendedData.getWnd().getExecContext().getId(), new EventClass(511, (int) System.currentTimeMillis()));		
		NspireFocusManager nspireFocusManager = (NspireFocusManager)app.getFocusManager();		
		
		DocController currentMode = nspireFocusManager.getCurrentDocController();
		intendedData.getCardViewer().resizeCard();
		
			// Pairs the focused controller with the previously focused one and passes the focused
			// controller's own current mode, so the mode reported does not change.
			DocumentModeChangedEvent documentModeEvent = new DocumentModeChangedEvent(intendedData.getCardViewer(), 0, currentMode, nspireFocusManager.getLastDocController(),  currentMode.getDocumentMode());
			nspireFocusManager.getDocumentModeListenerIterator().fireDocumentModeChanged(documentModeEvent);
		
		intendedData.setDirty(dirty);
	
		if(isHHIntendedSize()){
			sizeState = SizeState.HHSize;
		}
		else{
			sizeState = SizeState.SWSize;
		}
		
	}
	
	/**
	 * True only for exactly 320 by 217; 320 by 434 or 640 by 217 both give false, and density is
	 * never compared.
	 */
	public boolean isHHIntendedSize(){
		boolean isSameAsPrevData = false;
		if(mDocumentIntendedWidth==HH_INTENDED_WIDTH && mDocumentIntendedHeight ==HH_INTENDED_HEIGHT ){
			isSameAsPrevData = true;
		}
		return isSameAsPrevData;
	}

	public void setHHIntendedSize() {
		setDocumentIntendedData(HH_INTENDED_WIDTH, HH_INTENDED_HEIGHT, HH_INTENDED_DENSITY);
	}

	public void setSWIntendedSize() {
		setDocumentIntendedData(SW_INTENDED_WIDTH, SW_INTENDED_HEIGHT, SW_INTENDED_DENSITY);
	}

	
	/**
	 * Asks the user whether the page size should be changed.
	 */

	
	public int promptUserIfWantToChange(){
		LOG.fine("promptUserIfWantToChange() : SwingUtilities.isEventDispatchThread " + SwingUtilities.isEventDispatchThread());
		String optionMessage = MessageUtils.lookupMessage("action.selectPageSizeAction.text");
		String title = Application.getINSTANCE().getResourceManager().lookupMessage("action.selectPageSizeAction.title");
		// -1 marks no choice; it remains when the pane's value is null or not an Integer, as after
		// closing the dialog from its window control.
		int option =  -1;
		JOptionPane optionPane = new JOptionPane(optionMessage, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION  );
		JDialog dialog = optionPane.createDialog(Application.getINSTANCE().getMainFrame(), title);
		// Passing null centres the dialog on the screen rather than over the main frame;
		// setVisible blocks here because dialogs from createDialog are modal.
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		 
		Object selectedValue = optionPane.getValue(); 
		if (selectedValue != null && selectedValue instanceof Integer) {
		 option = (Integer) selectedValue;		 
		}
		 // user closed the dialog
		if (option == -1) {	
			// Closing is reported as CANCEL_OPTION, so callers never receive -1.
			option = 	JOptionPane.CANCEL_OPTION;
		}
		
		return option;
		
	}
	
	/**
	 * Returns true if the user confirmed the page size change.
	 */
	public boolean askToChangePageSize(){
		int type = promptUserIfWantToChange();
		boolean changePageSize =  false;
		// YES_OPTION and OK_OPTION share the value 0 in JOptionPane, so OK yields true here;
		// Cancel or closing yields false.
		if (JOptionPane.YES_OPTION == type) {
			changePageSize =  true;			
		}
		return changePageSize;		
	}
	
	
}
