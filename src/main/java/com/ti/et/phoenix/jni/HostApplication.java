/*
 * Bridges the native document engine and the Swing desktop application: native code calls these
 * static methods to repaint, invalidate and draw on card viewers, report problem and card edits,
 * set cursors, tooltips, menus and fonts, open, save and close documents, and manage timers. Most
 * callbacks turn an execution-context id into a document controller, or take the focused one, then
 * forward to its card viewer or card stack viewer, mirroring the change to the emulator window
 * when one is shown. State is kept in static fields set up by the constructor, so an instance must
 * be built before any static method runs. Swing timers call back into actionPerformed, which sends
 * heartbeat events or native timer notifications.
 */
package com.ti.et.phoenix.jni;

import com.jidesoft.document.DocumentPane;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.panels.DocumentsToolbox;
import com.ti.et.nspirews.panels.EmulatorKeypadPanel;
import com.ti.et.nspirews.panels.UtilitiesPanel;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.SaveDocumentHandler;
import com.ti.et.phoenix.document.model.CopyrightRecord;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.gui.PopupWindow;
import com.ti.et.phoenix.jni.tibasic.TIBasicProgramHandler;
import com.ti.et.phoenix.smartview.controller.EmulatorWindow;
import com.ti.et.phoenix.smartview.view.NspireEmulatorGlass;
import com.ti.et.phoenix.statusBar.controller.StatusBarAngleModeUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.utils.CustomCursors;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.reviewws.ReviewWSAPI;

import java.awt.Cursor;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * 
 * Helper class to implement functionality required by Phoenix 
 *
 */

public class HostApplication implements ActionListener {
	/**
	 * Timers created for native code, searched by timerId on every call. They are static and
	 * shared by all instances, but each construction replaces the vector.
	 */
	protected static Vector<AppTimerData> appTimers;
	/**
	 * Fires every 250 ms once toggleHeartBeatTimer(true) starts it; actionPerformed tells it apart
	 * from app timers by comparing the event source.
	 */
	protected Timer mHeartBeatTimer;
	/**
	 * Heartbeat events reach native code only while this is true, even when the heartbeat timer is
	 * running.
	 */
	protected boolean mActive = false;
	
	protected static final Logger LOG = Logger.getLogger(HostApplication.class.getName());
	/**
	 * The first instance built; every app timer uses it as its listener, so its actionPerformed
	 * handles all timer ticks.
	 */
	private static HostApplication HostAppInstance = null;
	/**
	 * Maps cursor ids to cursors, images, hotspots and names for setCursor and getCustomCursor;
	 * replaced by each construction.
	 */
	private static CustomCursors customCursors;
	/**
	 * Nesting count of handheld modal dialogs: raised on open and lowered on close, so documents
	 * are enabled again only when every open dialog has closed.
	 */
	private static int modalDialogRefCount = 0;
	/**
	 * Last angle mode passed to setAngleMode, returned unchanged by getAngleMode.
	 */
	private static int angleModeValue = 0;
	
	/**
	 * Application singleton that nearly every static method goes through to find document
	 * controllers and the main frame.
	 */
	protected static Application parent_app;
	/**
	 * The application delegate registered under "nspire"; owns the emulator window, the window
	 * list and document opening.
	 */
	private static NspireApplication nspire_app;
	private static final String FONT_PHOENIX = "TI-Nspire Sans";
	
	/**
	 * True between beginCanvasMode and endCanvasMode.
	 */
	private static boolean isCanvasPainting = false;
	
	/**
	 * Wires the static state used by all the static callbacks; the heartbeat timer is built here
	 * but not started. The left panel's glass pane is installed last, after nspire_app has been
	 * looked up.
	 */
	public HostApplication(){
		parent_app = Application.getINSTANCE();
		nspire_app = (NspireApplication)parent_app.getAppDelegateManager().getDelegate("nspire");
		appTimers = new Vector<AppTimerData>();
		mHeartBeatTimer = new Timer(250, this);
		customCursors = new CustomCursors();
		if (HostAppInstance == null) {
			HostAppInstance = this;
		}
		setLeftGlassPane();
	}

	
	/**
	 * Starts a canvas drawing session on the focused card viewer: creates the canvas graphics
	 * context, begins it with antialiasing off, and returns the value from createCanvasGC. In the
	 * "nspire" perspective the emulator window's card viewer gets the same context and buffered
	 * image, so drawing shows in both views. Buffered painting is then turned on until paintCanvas
	 * pushes regions out.
	 */
	public static long beginCanvasMode() {
		isCanvasPainting = true;
		TIDocumentDesktopViewer viewer = null;
		DocController docController = parent_app.getDocumentApp().focusManager().getCurrentDocController();
		LOG.info("creating Canvas on current card.");
		viewer = docController.getCardViewer();
	
		long retVal = viewer.createCanvasGC();
		viewer.getCanvasGRContext().begin();
		viewer.getCanvasGRContext().setAntialiasing(0);
		
		if(parent_app.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("nspire")){
			EmulatorWindow emulatorWindow = nspire_app.getEmulatorWindow();
			if(emulatorWindow != null){
				emulatorWindow.getCardViewer().setCanvasGRContext(viewer.getCanvasGRContext());
				emulatorWindow.getCardViewer().setCanvasBufferedImage(viewer.getCanvasBufferedImage());
			}
		}
		
		setUseBuffer(true);
		
		return retVal;
	}
	
	/**
	 * Ends the session begun by beginCanvasMode: the context is ended before it is destroyed, and
	 * in the "nspire" perspective the emulator copy is destroyed as well. Always returns true.
	 */
	public static boolean endCanvasMode() {
		isCanvasPainting = false;
		TIDocumentDesktopViewer viewer = null;
		DocController docController = parent_app.getDocumentApp().focusManager().getCurrentDocController();
		viewer = docController.getCardViewer();
		viewer.getCanvasGRContext().end();
		viewer.destroyCanvasGC();
		
		if(parent_app.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("nspire")){
			EmulatorWindow emulatorWindow = nspire_app.getEmulatorWindow();
			if(emulatorWindow != null)emulatorWindow.getCardViewer().destroyCanvasGC();
		}
		
		return true;
	}

	/**
	 * Pushes one canvas region to the screen at once. A zero width or height returns before
	 * anything changes. Buffering is turned off around the immediate paints and then turned back
	 * on, leaving it on as beginCanvasMode set it. The emulator window is painted whenever it
	 * exists, whatever the perspective.
	 */
	public static void paintCanvas( long execId, int x, int y, int w, int h ) {
		Application document_app = parent_app;
		DocController docController = document_app.getDocumentApp().getNspireWndFromExecContextId(execId);
		
		if (w==0 || h==0)
			return;
		
		// setUseBuffer acts on the focused controller, not on the one found for execId.
		setUseBuffer(false);
		if (docController != null) {
			TIDocumentDesktopViewer v = docController.getCardViewer();
			v.paintCardImmediately(x, y, w, h);
		}
		EmulatorWindow emulatorWindow = nspire_app.getEmulatorWindow();
		if (emulatorWindow != null) {
			emulatorWindow.getCardViewer().paintCardImmediately(x, y, w, h);
		}
		setUseBuffer(true);
	}
	
	public static boolean isCanvasPainting() {
		return isCanvasPainting;
	}
	
	/**
	 * Puts an emulator glass pane over the left panel; does nothing if the nspire delegate, its
	 * perspective or the left panel is missing.
	 */
	public void setLeftGlassPane(){
		if(null != nspire_app && nspire_app.getPerspective() != null &&
				nspire_app.getPerspective().getLeftPanel() != null){
			nspire_app.getPerspective().getLeftPanel().setGlassPane(new NspireEmulatorGlass());
		}
	}
	
	/**
	 * Marks a region of the execId's card viewer for repaint; zero width or height does nothing.
	 * For device-mode documents the emulator window is invalidated first, so the handheld view
	 * stays in step.
	 */
	public static void invalRect(long execId, int x, int y, int w, int h) {
		Application document_app = parent_app;
		DocController docController = document_app.getDocumentApp().getNspireWndFromExecContextId(execId);
		
		if (w==0 || h==0)
			return;
	
		if (docController != null && docController.getDocumentMode().isDeviceMode()) {
			invalRectOnMainFrame(x, y, w, h);
		}
		if (docController != null) {
			TIDocumentDesktopViewer v = docController.getCardViewer();
			v.invalRect(x, y, w, h);
		}
	}
	
	/**
	 * Invalidates the emulator window's card viewer, but only in the "nspire" perspective and only
	 * when that window exists.
	 */
	protected static void invalRectOnMainFrame(int x, int y, int w, int h){
		if(parent_app.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("nspire")){
			EmulatorWindow emulatorWindow = nspire_app.getEmulatorWindow();
			if(emulatorWindow != null)emulatorWindow.getCardViewer().invalRect(x, y, w, h);
		}
	}
	
	/**
	 * Like invalRect but paints the region at once; it never touches the emulator window.
	 */
	public static void paintImmediately(long execId, int x, int y, int w, int h) {
		Application document_app = parent_app;
		DocController docController = document_app.getDocumentApp().getNspireWndFromExecContextId(execId);
		
		if (w==0 || h==0)
			return;
		
		if (docController != null) {
			TIDocumentDesktopViewer v = docController.getCardViewer();
			v.paintCardImmediately(x, y, w, h);
		}
	}
	
	/**
	 * Opens a new blank document and returns its execution-context id, or 0 when a modal dialog is
	 * up or opening fails. The id is read from the last entry in the window list, so the new
	 * window must be appended at the end.
	 */
	public static long createNewDoc() {
		Application document_app = parent_app;
		if (document_app.modalDialogIsUp(false))
			return 0;
		long contextid = 0;
		boolean result = nspire_app.openDocument(null);
		if (result) {
			contextid = nspire_app.getWindows().lastElement().getExecContext().getId();
		}
		return contextid;
	}
	
	/**
	 * Returns 0 when no document has focus, otherwise the focused controller's context id.
	 */
	public static long getActiveExecContextId() {
		DocController docController = parent_app.getDocumentApp().focusManager().getCurrentDocController();
		long id = 0;
		if (docController != null)
			id = docController.getExecContext().getId();
		else
			return 0;
		return id;
		
		
	}

	/**
	 * Forwards a card insertion to the focused document's card stack viewer; a missing controller
	 * or document ends the call.
	 */
	public static void cardAdded(long lDocID, int nProblem,int nCard) {
		Application document_app = parent_app;
		DocController docController = document_app.getDocumentApp().focusManager().getCurrentDocController();
		if (docController == null) return;
		Document document = docController.getDocument();
		if (document == null) return;
		document.getCardStackViewer().cardAdded(nProblem, nCard);
		
	}
	/**
	 * Same lookup as cardAdded, forwarding a card deletion.
	 */
	public static void cardDeleted(long lDocID, int nProblem, int nCard) {
		LOG.fine("Card Deleted in problem "+nProblem + " at position "+nCard);
		Application document_app = parent_app;
		DocController docController = document_app.getDocumentApp().focusManager().getCurrentDocController();
		if (docController == null) return;
		Document document = docController.getDocument();
		if (document == null) return;
		document.getCardStackViewer().cardDeleted(nProblem, nCard);
	}
	/**
	 * Unlike cardAdded, finds the controller from lDocID through the application rather than
	 * taking the focused one.
	 */
	public static void problemAdded(long lDocID, int nProblem) {
		LOG.fine("Problem Number " + nProblem + " added");
		Application document_app = parent_app;
		DocController docController = document_app.getNspireWndFromExecId(lDocID);
		if (docController == null) return;
		Document document = docController.getDocument();
		if (document == null) return;
		document.getCardStackViewer().problemAdded(nProblem);
	}
	
	/**
	 * Also checks that the card stack viewer exists before forwarding the rename.
	 */
	public static void problemRenamed(long lDocID,int nProblemNumber){
		LOG.fine("Call back from common code for Problem Number " + nProblemNumber + " changed!");

		Application document_app = parent_app;
		DocController docController = document_app.getDocumentApp().focusManager().getCurrentDocController();
		if(docController == null) return;
		Document document = docController.getDocument();
		if(document == null || document.getCardStackViewer() == null) return;
		document.getCardStackViewer().problemRenamed(nProblemNumber);
	}

	/**
	 * Tells status bar listeners that the document's settings changed; nothing is fired when the
	 * context id maps to no controller or document.
	 */
	public static void settingsChanged(long lDocID) {
		Application document_app = parent_app;
		DocController docController = document_app.getDocumentApp().getNspireWndFromExecContextId(lDocID);
		
		if (docController == null) return;
		Document document = docController.getDocument();
		if (document == null) return;
		LOG.fine("sSettingsChanged called for wnd: " + docController.getName());
		IDocumentApplication docApp = parent_app.getDocumentApp();
		docApp.focusManager().getStatusBarItemListenerIterator().fireStatusBarSettingsItemUpdate
			(new StatusBarSettingsItemUpdated(document));
	}

	public static CopyrightRecord getDefaultCopyright() {
		if (CopyrightRecord.isDefaultCopyrightEnabled()) {
			return CopyrightRecord.getDefaultCopyright();
		}
		return null;
	}
	
	/**
	 * Removes a problem from the focused card stack and renames the remaining ones, then repaints
	 * the main frame. The frame is repainted even when the document is gone, but not when no
	 * controller has focus.
	 */
	public static void problemDeleted(long lDocID, int nProblem) {
		LOG.fine("Problem Number " + nProblem + " deleted");
		Application document_app = parent_app;
		DocController docController =document_app.getDocumentApp().focusManager().getCurrentDocController();
		if (docController == null) return;
		Document document = docController.getDocument();
		if (document == null) {
			document_app.getMainFrame().repaint();
			return;
		}
		document.getCardStackViewer().problemDeleted(nProblem);
		document.getCardStackViewer().updateProblemNames();
		document_app.getMainFrame().repaint();
	}
	
	/**
	 * Finds the controller from lDocID and forwards the move with source and target problem and
	 * card numbers.
	 */
	public static void cardMoved(long lDocID, int fromProblem, int fromCard, int toProblem, int toCard){
		LOG.info("Card " + fromProblem + "." + fromCard + " moved to " + toProblem + "." + toCard);
		
		Application document_app = parent_app;
		DocController docController = document_app.getNspireWndFromExecId(lDocID);
		if(docController == null)return;
		
		Document document = docController.getDocument();
		if(document == null || document.getCardStackViewer() == null)return;
		
		document.getCardStackViewer().cardMoved(fromProblem, fromCard, toProblem, toCard);
	}
	
	/**
	 * Like cardMoved but for a whole problem; the card stack viewer is not null-checked here.
	 */
	public static void problemMoved(long lDocID, int fromProblem, int toProblem){
		LOG.fine("Problem Number " + fromProblem + " moved to " + toProblem);
		
		Application document_app = parent_app;
		DocController docController = document_app.getNspireWndFromExecId(lDocID);
		if(docController == null)return;
		
		Document document = docController.getDocument();
		if(document == null)return;
		document.getCardStackViewer().problemMoved(fromProblem, toProblem);
	}
	
	/**
	 * Selects the card in the card stack viewer, then always fires a question-in-page event for
	 * it, even with no document. In the "review" application it also reports whether this problem
	 * is the last monitored document, as a teacher-question flag.
	 */
	public static void selectCard(long lDocID, int nProblem,int nCard) {
		LOG.fine("Card Selection Changed to "+"Problem Number : " +nProblem +" Card Number: "+nCard);
		Application document_app = parent_app;
		DocController docController = document_app.getNspireWndFromExecId(lDocID);
		if(docController == null) return;
		Document document = docController.getDocument();
		if(document != null && document.getCardStackViewer() != null) {
			document.getCardStackViewer().cardSelected(nProblem, nCard);
		}
		
		((NspireFocusManager)nspire_app.getFocusManager()).getQuestionInPageIterator()
		.fireQuestionInPageEvent(nspire_app.isQuestionInPage(lDocID, nProblem, nCard));
		
		// Only the review application fires the active-QP event.
		if(docController.getApplication().getName().equals("review")){
			boolean isTheCurrentSelectedCardATeacherQuestion = false;
			if(ReviewWSAPI.isLastDocInMonitoring(docController, nProblem)) {
				isTheCurrentSelectedCardATeacherQuestion = true;
			}
			((NspireFocusManager)nspire_app.getFocusManager()).getActiveQPInPageIterator().fireActiveQPInPageEvent(isTheCurrentSelectedCardATeacherQuestion);
		}	
	}
	
	/**
	 * Only "nspire" documents re-fire the question-in-page event, since adding a widget can change
	 * whether the card holds a question.
	 */
	public static void addWidget(long lDocID, int nProblem, int nCard) {
		LOG.fine("addWidget called");
		Application document_app = parent_app;
		DocController docController = document_app.getNspireWndFromExecId(lDocID);
		
		if ( docController == null ) return;

		if ( docController.getApplication().getName().equals("nspire") ) 
		{
			((NspireFocusManager)nspire_app.getFocusManager()).getQuestionInPageIterator()
			.fireQuestionInPageEvent(nspire_app.isQuestionInPage(lDocID, nProblem, nCard));
		}
		
	}

	/**
	 * Same as addWidget after a widget is removed.
	 */
	public static void deleteWidget(long lDocID, int nProblem, int nCard) {
		LOG.fine("deleteWidget called");
		Application document_app = parent_app;
		DocController docController = document_app.getNspireWndFromExecId(lDocID);
		
		if ( docController == null ) return;
		
		if ( docController.getApplication().getName().equals("nspire") ) 
		{
			((NspireFocusManager)nspire_app.getFocusManager()).getQuestionInPageIterator()
			.fireQuestionInPageEvent(nspire_app.isQuestionInPage(lDocID, nProblem, nCard));
		}
	}
	/**
	 * Moves to the card by gotoCard rather than changing the selection through cardSelected.
	 */
	public static void focusCard(long lDocID, int nProblem,int nCard) {
		LOG.fine("Focus on Card Changed to "+"Problem Number : " +nProblem +" Card Number: "+nCard);
		Application document_app = parent_app;
		DocController docController = document_app.getNspireWndFromExecId(lDocID);
		if(docController == null) return;
		Document document = docController.getDocument();
		// As in the other card callbacks, a missing document or card stack viewer is ignored.
		if(document == null || document.getCardStackViewer() == null) return;
		document.getCardStackViewer().gotoCard(nProblem, nCard);
	}
		
	/**
	 * Invalidates a fixed 320 by 240 region from the origin through invalRect, so its zero-size
	 * and device-mode rules apply.
	 */
	public static void invalPointer(long execId) {
		invalRect(execId, 0, 0, 320, 240);
	}
	
	/**
	 * A missing controller is logged as a warning and ignored.
	 */
	public static void setPointerPosition(long execId, int x, int y) {
		Application document_app = parent_app;
		DocController docController = document_app.getNspireWndFromExecId(execId);
		
		if (docController==null) {
			LOG.warning("Cannot set pointer pos when wnd, document is null x:"+x+" y:"+y);
			return;
		}
		TIDocumentDesktopViewer v = docController.getCardViewer();
		v.setMousePosition(new Point(x,y));
	}

	/**
	 * Never returns null: a missing controller, a null mouse position or any exception all give
	 * (0,0).
	 */
	public static Point getPointerPosition(long execId)  {
		try {
			Point pos = new Point(0,0);
			Application document_app = parent_app;
			DocController docController = document_app.getNspireWndFromExecId(execId);
			if (docController==null) return pos;
			TIDocumentDesktopViewer v = docController.getCardViewer();
			pos = v.getMousePosition();
			if (pos!=null) return pos;
		} catch(Exception e) {
		}
		return new Point(0,0);
	}
	
	/**
	 * Looks up a cursor by id in the shared custom cursor table.
	 */
	public static Cursor getCustomCursor(int cursorId) {
		return customCursors.getCursor(cursorId);
	}
	
	/**
	 * Set an appropriate cursor based on the id passed
	 * 
	 * @param execId for setting the cursor in the correct doc window
	 * @param cursorId identifies a cursor or cursor image
	 */
	public static void setCursor(long execId, int cursorId) {
		// The level check skips building the log string unless FINEST is on.
		if (LOG.isLoggable(Level.FINEST))
			LOG.finest("SetCursor on execContext:"+execId + "  with cursorId:"+cursorId);
			
		Application document_app = parent_app;
		DocController docController = document_app.getNspireWndFromExecId(execId);
		if (docController==null) return;
		if(docController.getApplication().getName().equals("review")) return;//no set cursor for review
		EmulatorWindow emulatorWindow = getEmulatorWindow();
		
		// Device-mode windows change the real cursor only for negative ids; for every id the
		// image, hotspot and name are stored in CardViewer static fields. Other windows set the
		// real cursor on the card viewer and, when present, on the emulator window.
		if(docController.getDocumentMode().isDeviceMode()){
			// handheld window
			if ( cursorId < 0 ) {
				docController.getCardViewer().setCursor(customCursors.getCursor(cursorId));
				// force a refresh of the cursor image
				docController.getCardViewer().setForceCursorInvalidate( true );
			}

			// update CardViewer static members instead of
			// actual mouse cursor.
			CardViewer.setCursorImage( customCursors.getImage( cursorId ) );
			// The hotspot and name are stored together with the image so CardViewer draws all
			// three from the same id.
			CardViewer.setCursorHotspot( customCursors.getHotspot( cursorId ) );
			CardViewer.setCursorName( customCursors.getName( cursorId ));
		} else {
			// Desktop mode: the same cursor is set on both views.
			docController.getCardViewer().setCursor(customCursors.getCursor(cursorId));
			if(emulatorWindow != null){
				emulatorWindow.getCardViewer().setCursor(customCursors.getCursor(cursorId));
			}
		}
		
	}
	
	/**
	 * Returns null when no emulator window is open; callers check for that.
	 */
	protected static EmulatorWindow getEmulatorWindow(){
		return nspire_app.getEmulatorWindow();
	}
	
    /**
     * Registers a stopped Swing timer with HostAppInstance as listener and returns the id from
     * AppTimerData. The interval sets the Swing timer delay in milliseconds; timerFunc and
     * timerData go back to native code on every tick. The timer does not run until startAppTimer.
     */
    public static long createAppTimer(long timerFunc, int interval, long timerData) {
    	AppTimerData timerAppData = new AppTimerData(new Timer(interval, HostAppInstance), timerFunc, interval, timerData);
    	appTimers.add(timerAppData);
    	
    	return timerAppData.timerId;
    }
    
    /**
     * Returns 0 once the timer is started, and -1 for an unknown id or a timer already running.
     */
    public static int startAppTimer(long timerId) {
		Iterator<AppTimerData> iterator = appTimers.iterator();
    	while (iterator.hasNext()) {
    		AppTimerData appTimerData = iterator.next();
    		if (appTimerData.timerId == timerId) {
    			if (appTimerData.timer.isRunning()) {
    				return -1;
    			}
    			appTimerData.timer.start();
    			return 0;
    		}
    	}
    	
    	return -1;
    }
    
    /**
     * Returns 0 once the timer is stopped, and -1 for an unknown id or a timer not running.
     */
    public static int stopAppTimer(long timerId) {
		Iterator<AppTimerData> iterator = appTimers.iterator();
    	while (iterator.hasNext()) {
    		AppTimerData appTimerData = iterator.next();
    		if (appTimerData.timerId == timerId) {
    			if (!appTimerData.timer.isRunning()) {
    				return -1;
    			}
				appTimerData.timer.stop();
				return 0;
    		}
    	}
    	
    	return -1;
    }
    
    /**
     * Only a stopped timer can be changed: the handler and both the initial and repeat delay are
     * replaced, and timerData stays. Returns -1 for an unknown id or a running timer.
     */
    public static int resetAppTimer(long timerId, long timerFunc, int interval) {
		Iterator<AppTimerData> iterator = appTimers.iterator();
    	while (iterator.hasNext()) {
    		AppTimerData appTimerData = iterator.next();
    		if (appTimerData.timerId == timerId) {
    			if (appTimerData.timer.isRunning()) {
    				return -1;
    			}
    			appTimerData.timerHandler = timerFunc;
				appTimerData.timer.setDelay(interval);
				appTimerData.timer.setInitialDelay(interval);
				return 0;
    		}
    	}
    	
    	return -1;
    }
    
    /**
     * A running timer cannot be deleted and gives -1; stop it first.
     */
    public static int deleteAppTimer(long timerId) {
		Iterator<AppTimerData> iterator = appTimers.iterator();
    	while (iterator.hasNext()) {
    		AppTimerData appTimerData = iterator.next();
    		if (appTimerData.timerId == timerId) {
    			if (appTimerData.timer.isRunning()) {
    				return -1;
    			}
    			// Removing through the vector during iteration is only sound because the method
    			// returns at once without touching the iterator again.
    			appTimers.remove(appTimerData);
				return 0;
    		}
    	}
    	
    	return -1;
    }	
  
    /**
     * Resumes any paused app timers.  Timers that were never started are not touched.
     */
    public static void resumeAllAppTimers() {
		Iterator<AppTimerData> iterator = appTimers.iterator();
    	while (iterator.hasNext()) {
    		AppTimerData appTimerData = iterator.next();
			// Only timers stopped by pauseAllAppTimers while running have a nonzero state, so
			// timers stopped on purpose stay stopped.
			if (!appTimerData.timer.isRunning() && appTimerData.timerState != 0) {
				appTimerData.timerState = 1;
				appTimerData.timer.start();
			}
    	}		
    }

    /**
     * Pauses all app timers.  Timers that weren't running are assumed to be in the uninitialized state.
     */
    public static void pauseAllAppTimers() {
		// Records whether each timer was running, state 1, or not, state 0, so resumeAllAppTimers
		// restarts only those that ran.
		Iterator<AppTimerData> iterator = appTimers.iterator();
    	while (iterator.hasNext()) {
    		AppTimerData appTimerData = iterator.next();
			// A timer already stopped is marked 0 and left alone.
			if (!appTimerData.timer.isRunning()) {
				appTimerData.timerState = 0;
			}
			else {
				appTimerData.timerState = 1;
				appTimerData.timer.stop();
			}
    	}
    }    
    
	@Override
	public void actionPerformed(ActionEvent e) {
		// Heartbeat ticks and app-timer ticks share this listener and are told apart by source.
		if (e.getSource() == mHeartBeatTimer) {
			// Send a heartbeat event to the focused document while active
			if (mActive) {
				// The event time in milliseconds is cut to an int for the native event.
				EventClass evt = new EventClass(EventClass.EV_HEART_BEAT, (int)e.getWhen());
				DocController tCurrent = null;
				
				if(parent_app.getDocumentApp() != null){
					tCurrent = parent_app.getDocumentApp().focusManager().getCurrentDocController();;
				}
				
				// Preview documents never get heartbeats.
				if (tCurrent != null && !tCurrent.isPreview()) {
					ApplWrapper.ProcessEvent(tCurrent.getExecContext().getId(),evt);
				}
			}
		} else {
			// Finds the firing timer and copies its id, handler and data, since the entry may
			// change before the deferred run.
			Iterator<AppTimerData> iterator = appTimers.iterator();
	    	while (iterator.hasNext()) {
	    		AppTimerData appTimerData = iterator.next();
	    		if (appTimerData.timer == e.getSource()) {
	    			final int timerId = appTimerData.timerId;
	    			final long handler = appTimerData.timerHandler;
	    			final long data = appTimerData.timerData;

					// The notification runs in a later event-dispatch pass. Before calling native
					// code it checks again that the timer is still registered and running, so a
					// timer stopped or deleted in between sends nothing.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
				    		Iterator<AppTimerData> iterator = appTimers.iterator();
				        	while (iterator.hasNext()) {
				        		AppTimerData appTimerData = iterator.next();
				        		if (appTimerData.timerId == timerId && appTimerData.timer.isRunning()) {
									ApplWrapper.TimerNotification(handler, data);
									break;
				        		}
				        	}
						}
					});
	    			break;
	    		}
	    	}
		}
	}

	/**
	 * Starts or stops only the heartbeat timer; app timers are not affected.
	 */
	public void toggleHeartBeatTimer(boolean isTimerOn)
	{			
		if (isTimerOn) {
			mHeartBeatTimer.start();
		} else {
			mHeartBeatTimer.stop();
		}
	}

	/**
	 * Turns heartbeat delivery on or off without stopping the timer itself.
	 */
	public void setActive(boolean active) {
		this.mActive = active;
	}

	/**
	 * Shows a tooltip popup only while the mouse is inside the card viewer; otherwise, or with no
	 * controller, it only logs. Errors are logged and never thrown.
	 */
	public static void setToolTip(long execid, String msg, int timeOn, int timeOff, int timeFade){ 
		Application app = parent_app;
		DocController docController = app.getNspireWndFromExecId(execid);
		try {
			if (docController!=null) {
				if ( (docController.getCardViewer()!=null) &&
					 (docController.getCardViewer().isMouseIn()==true) ) {
					if (docController.getDocumentMode().isDeviceMode()) {
						PopupWindow.showPopup(docController.getCardViewer(), msg, timeOn, timeOff, timeFade);
					} else {
						// Desktop mode scales the on and off times by the document's boldness
						// value, truncating: timeOn 1000 with boldness 1.5 gives 1500. The fade
						// time is passed unscaled.
						double boldnessValue = docController.getDocumentMode().getBoldnessValue();
						PopupWindow.showPopup(docController.getCardViewer(), msg, 
								(int)(timeOn*boldnessValue), 
								(int)(timeOff*boldnessValue), timeFade);
					}
				} else {
					LOG.finer("Mouse is outside Cardviewer area... dismiss tooltip notification");
				}
			} else {
				LOG.finest("SetTooltip on execContext:"+execid + "  with msg:"+msg);
			}
		} catch (IllegalComponentStateException icse) {
			LOG.warning("Trying to SetTooltip before component showng on screen.");
		} catch (Exception e) {
			LOG.warning("SetTooltip exception: "+e.getCause());
		}
	}
	
	/**
	 * Applies native menu state only when the context id is the focused document's and the
	 * application is not "review". Any Throwable, such as one from a window not yet set up, is
	 * logged as severe and swallowed.
	 */
	public static void updateMenu(long execContextId, int[] menuItemIds, int[] menuColorIds){
		IDocFocusManager focus;
		ADocumentActionManager actions;
		
		try{
			IDocumentApplication docApp = parent_app.getDocumentApp();
			focus = docApp.focusManager();
			actions =  (ADocumentActionManager) docApp.getActionManager();
			
			if(focus.getCurrentDocController() != null){
				if(focus.getCurrentDocController().getExecContext().getId() == execContextId){
					// The menu items and the color menu get the same id and color arrays.
					if(!docApp.getName().equals("review")){
						actions.updateMenu(menuItemIds, menuColorIds);
						actions.updateColorMenuAction(menuItemIds, menuColorIds);//update color menu
					}
				}else{
					LOG.finest("Received menu updates for non focused window/exec ctx:"+execContextId);
				}
			}
		}catch(Throwable e){
			LOG.severe("updateMenu called before the window and document were setup...");
		}
	}

	/**
	 * Empty; retCode is left unchanged.
	 */
	public static void populateHints(int arg, 
							 		 int[] retCode) {
		
	}

	//******************************************************* CLOSE SECTION**********************************************************
	public static void closeDocumentFromEmulator(long execContextId){
		// Closes the document only when the context id belongs to the focused controller:
		// closeHelper runs first, then the document is removed from the application and cleared
		// from its controller.
		boolean docFound = false;
		DocController nspireWnd = parent_app.getNspireWndFromExecId(execContextId);
		IDocumentApplication document_app = parent_app.getDocumentApp();
		if( (nspireWnd != null) && (nspireWnd == document_app.focusManager().getCurrentDocController())){
			docFound = true;
			if(nspireWnd.getDocument() != null){
				nspireWnd.getDocument().closeHelper();
				document_app.removeDocument(nspireWnd.getDocument());
				nspireWnd.setDocument(null);
			}
			
		}	
		
		// The closed event and the recent-documents save happen even when the matching controller
		// had no document. The event's controllers are read again after removal, so they reflect
		// the focus after the close.
		if(docFound){
			DocumentClosedEvent wndClosedEvent = new DocumentClosedEvent(document_app.focusManager().getCurrentDocController(),
					                                                  0,
					                                                  document_app.focusManager().getCurrentDocController(), 
					                                                  document_app.focusManager().getLastDocController(),
					                                                  true);
			document_app.focusManager().getDocumentListenerIterator().fireDocumentClosed(wndClosedEvent);
			document_app.getDocumentRecentManager().storeRecentDocuments();
		}
	}
	
	/**
	 * Window count as reported by the nspire delegate.
	 */
	public static int getWindowCount(){
		return nspire_app.getWindowCount();
	}
	
	//********************************************************************************************************************************
	
	/**
	 * Opens a document
	 * @param execContextId the execution context id
	 * @param docRelativePath the relative path to the document including file name
	 */
	public static void openDocumentFromEmulator(long execContextId, String docRelativePath, int windowWidth, int windowHeight, float windowScale){
		// A zero context id is rejected. A null relative path passes a null file on to the
		// delegate.
		File selectedDocument = null;
		
		// validate input arguments
		if(execContextId == 0) return;

		// create document relative to the root path
		if(docRelativePath != null){
			// Built by string concatenation, so any separator must come from the documents folder
			// or from the relative path.
			String path = PlatformManagement.getApplicationDocumentsFolder() + docRelativePath;
			selectedDocument = new File(path);
		}
	
		// open document 
		nspire_app.openDocumentFromEmulator(selectedDocument, windowWidth, windowHeight, windowScale);

	}
	//********************************************************************************************************************************
	
	/**
	 * Saves the current document under a new path
	 * @param execContextId the execution context id
	 * @param docRelativePath the relative path to the document including file name
	 */
	public static void saveAsDocumentFromEmulator(long execContextId, String docRelativePath){
		// Saves the focused document under a new path after validateArguments has checked the
		// context id, the path, the focus match and the document.
		Document doc = null;
		String fullPath = null;
		
		// validate input arguments
		if(!validateArguments(execContextId, docRelativePath)) return;
		
		// save as document
		DocController nspireWnd = parent_app.getDocumentApp().focusManager().getCurrentDocController();
		
		// create file relative to the root path
		if(docRelativePath != null){
			fullPath = PlatformManagement.getApplicationDocumentsFolder() + docRelativePath;
		}
		
		// Passes true with the full path to saveAsDocument.
		doc = nspireWnd.getDocument();
		SaveDocumentHandler saveDocumentHandler = new SaveDocumentHandler(doc);
		saveDocumentHandler.saveAsDocument(true, fullPath);
	}
	
	/**
	 * Turns buffered painting on or off for the focused card viewer and, in the "nspire"
	 * perspective, for the emulator window. A focused controller is required; there is no null
	 * check.
	 */
	private static void setUseBuffer(boolean useBuffer)
	{
		parent_app.getDocumentApp().focusManager().getCurrentDocController().getCardViewer().setUseBufferEnabled(useBuffer);
		
		if(parent_app.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("nspire"))
		{
			EmulatorWindow emulatorWindow = nspire_app.getEmulatorWindow();
			if (emulatorWindow != null) emulatorWindow.getCardViewer().setUseBufferEnabled(useBuffer);
		}
	}
	
	/**
	 * Returns true only when the id is nonzero, the path is non-null, the id maps to the focused
	 * controller and that controller has a document. Each failure is logged at info level.
	 */
	private static boolean validateArguments(long execContextId, String docRelativePath){
		DocController currentDocController = null;
		DocController requestedDocController = null;
		
		// validate input arguments
		if(execContextId == 0 || docRelativePath == null){
			LOG.info("<HostApplication: Error in validateArguments, execContext 0 or docRelativePath is Null.");
			return false;
		}
		
		// validate matching document 
		requestedDocController = parent_app.getNspireWndFromExecId(execContextId);
		currentDocController = parent_app.getDocumentApp().focusManager().getCurrentDocController();
		
		// Compares object identity: the requested window must be the focused one.
		if((requestedDocController != currentDocController)){
			LOG.info("<HostApplication: Error in validateArguments, trying to save as document with wrong execution context.");
			return false;
		}

		// validate document object
		if(currentDocController.getDocument() == null){
			LOG.info("<HostApplication: Error in validateArguments, there is no document object for wnd.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the open document whose absolute file path equals documents folder plus oldPath plus
	 * oldFileName, or null. The match is an exact string comparison, so oldPath must end with a
	 * separator for a hit.
	 */
	private static Document validateRenameArguments(String oldPath, String oldFileName){
		String oldFullPath = null;
		
		// validate input arguments
		if(oldPath == null || oldFileName == null){
			LOG.info("<HostApplication: Error in validateArguments, execContext 0 or docRelativePath is Null.");
			return null;
		}
		
		// validate document path
		oldFullPath = PlatformManagement.getApplicationDocumentsFolder() + oldPath +  oldFileName;
		
		// Controllers and documents that are null, and documents with no file, are skipped.
		for(DocController currentDocController : parent_app.getDocumentApp().getWindows()){
			if(currentDocController != null){
				Document currentDocument = currentDocController.getDocument();
				if(currentDocument != null && currentDocument.getDocumentFile() != null){
					String currentFileName = currentDocument.getDocumentFile().getAbsolutePath();

					// return document if `full path` exists, else return null
					if(currentFileName != null && currentFileName.equals(oldFullPath)){
						return currentDocument;
					}
				}
			}
		}
				
		return null;
	}
	
	/**
	 * Called when a document file or folder has been renamed
	 */
	public static void fileOrFolderRenamed(long execContextId,
										String path, 
										String oldName, 
										String newName,
										int type){
		// type 1: a single file was renamed, otherwise a folder
		if(type == 1)
		{
			// Type 1 renames one file: only an open document with the old path gets the new File,
			// then its component, the title and the opened-documents menu are refreshed. Any other
			// type is handled as a folder rename.
			Document oldDocument = validateRenameArguments(path, oldName);
			if(oldDocument != null){
				String newFullPath = PlatformManagement.getApplicationDocumentsFolder() + path +  newName;
				File newFile = new File(newFullPath);
				IDocumentApplication docApp = parent_app.getDocumentApp();

				oldDocument.setDocumentFile(newFile);
				oldDocument.getWnd().updateDocComponent();

				docApp.getParentApp().updateTitle();
				docApp.getOpenedDocumentsManager().updateOpenedDocumentsMenuItems();
			}
		}
		else
		{
			updateOpenedDocumentsPath(path, oldName, newName);
		}
	}
	
	/**
	 * Rewrites the file of each open document inside the renamed folder. Example: old ".../A", new
	 * ".../B", and file ".../A/x.tns" gives suffix "/x.tns" and ".../B/x.tns". Appending the
	 * separator to the match keeps ".../AB/x.tns" from matching. Any exception gives false.
	 */
	private static boolean updateOpenedDocumentsPath(String path, String oldName, String newName){
		try{
			String oldPath = null;
			String newPath = null;
			File oldFile = null;
			IDocumentApplication docApp = null;
			
			// create old and new paths
			oldPath = PlatformManagement.getApplicationDocumentsFolder() + path +  oldName;
			newPath = PlatformManagement.getApplicationDocumentsFolder() + path +  newName;

			// update document paths
			docApp = parent_app.getDocumentApp();
			for(DocController currentDocController : docApp.getWindows()){
				Document currentDocument = currentDocController.getDocument();
				if(currentDocument == null || currentDocument.getDocumentFile() == null) continue;
				oldFile = currentDocument.getDocumentFile();

				// update path while handling folder renaming case 
				if(oldFile.getAbsolutePath().startsWith(oldPath + File.separator)){
					// The suffix keeps the separator and any subfolders under the renamed folder.
					String postFix = oldFile.getAbsolutePath().substring(oldPath.length());
					File newFile = new File(newPath + postFix);
					currentDocument.setDocumentFile(newFile);
					
					currentDocument.getWnd().updateDocComponent();

					docApp.getParentApp().updateTitle();
					docApp.getOpenedDocumentsManager().updateOpenedDocumentsMenuItems();
				}
			}
			
			return true;
		}
		catch(Exception e){
			LOG.log(Level.INFO, "<HostApplication: Error in updateOpenedDocumentsPath, Null Pointer");
			return false;
		}
	}

	/**
	 * Empty; the context id is ignored.
	 */
	public static void appFocusChanged(long cContextId){
	}
	
	
	/**
	 * Acts only when the context id is the focused controller's; otherwise it logs and returns.
	 * The view mode is stored in the document mode only for device-mode documents, but view
	 * actions and the controller's view are updated either way.
	 */
	public static void switchViewModesInHandheld(long execContextId, int kindOfPerspective, int viewMode){
		IDocumentApplication docApp = parent_app.getDocumentApp();
		DocController currentDocController = docApp.focusManager().getCurrentDocController();
		DocController requestedDocController = docApp.getNspireWndFromExecContextId(execContextId);
		 
		
		if( ( currentDocController != null) && (currentDocController == requestedDocController)){
			if(currentDocController.getDocumentMode().isDeviceMode()){
				currentDocController.getDocumentMode().setView(viewMode);
			}
			currentDocController.getDocumentMode().updateHandheldViewActions();
			currentDocController.setDocumentView(viewMode);

			if(docApp.getName().equals("nspire")){
				UtilitiesPanel u = (UtilitiesPanel)docApp.getPerspective().getPanel(MessageUtils.lookupMessage("app.panel.utilities.name"));
				
				if(u != null){
					// In the nspire app, view modes 0 and 4 show the utilities message panel; any
					// other mode shows its tabs.
					if( (0 != viewMode) && (4 != viewMode)){
						u.showTabs();
					}
					else{
						u.showMsgPanel();
					}
				}
			}
		}
		else{
			LOG.info("<HostApplication: Error in switchViewModesInHandheld");
			return ;
		}		
	}

	/**
	 * State 1 counts a dialog opening and any other value a closing. Other documents, tab
	 * reordering and the left glass pane stay locked while the count is above zero. Example: two
	 * opens and one close leave 1, so all stays locked. The last document's border highlight is
	 * cleared and the TI-Basic handler is told of every change.
	 */
	public static void setModalDialogUpInHandheld(long execContextId, int state){
		IDocumentApplication docApp = parent_app.getDocumentApp();		
		DocController lastDocController = null;
		boolean isActive = (state == 1)? true: false;
		boolean essentialDocsEnabled = true;
		
		if(isActive){
			modalDialogRefCount++;
		}
		else{
			modalDialogRefCount--;
		}
		
		// Only the count decides, so nested dialogs release the lock on the last close.
		if(modalDialogRefCount > 0){
			essentialDocsEnabled = false;
		}
		docApp.setEnableAllDocsExceptActive(essentialDocsEnabled);

		lastDocController = docApp.focusManager().getLastDocController();
		if( (lastDocController != null) && (lastDocController.getDocComponent() != null) ){
			lastDocController.getDocComponent().setBorderHighlighted(false);
		}

		// Tab reordering and the glass pane follow the same flag, so one call locks or unlocks
		// them all.
		allowReorderingTabs(essentialDocsEnabled);
		enableGlassPaneOnLeftPanel(!essentialDocsEnabled);
		TIBasicProgramHandler javaTiBasicHandler = TIBasicProgramHandler.getInstance();
		javaTiBasicHandler.notifyNativeDialogEvent(isActive);
	}
	
	/**
	 * Turns tab reordering, rearranging and the context menu on or off together; does nothing
	 * unless the active doc viewer is a DocumentPane.
	 */
	public static void allowReorderingTabs(boolean essentialDocsEnabled){
		IDocumentApplication docApp = parent_app.getDocumentApp();		
		if(docApp.getDocViewerManager().getActiveDocViewer() instanceof DocumentPane){
			((DocumentPane)docApp.getDocViewerManager().getActiveDocViewer()).setReorderAllowed(essentialDocsEnabled);
			((DocumentPane)docApp.getDocViewerManager().getActiveDocViewer()).setRearrangeAllowed(essentialDocsEnabled);	
			((DocumentPane)docApp.getDocViewerManager().getActiveDocViewer()).setShowContextMenu(essentialDocsEnabled);
		}		
	}
	
	/**
	 * Shows or hides the left panel's glass pane in the nspire app only. It is left alone when the
	 * keypad panel is selected or the application is handheld-only.
	 */
	public static void enableGlassPaneOnLeftPanel(boolean essentialPanelsEnabled){
		IDocumentApplication docApp = parent_app.getDocumentApp();
		DocumentsToolbox panel = null;
		
		if(docApp.getName().equals("nspire")){
			panel = (DocumentsToolbox)docApp.getPerspective().getLeftPanel();
			if(panel != null){
				if(!(panel.getSelectedComponent() instanceof EmulatorKeypadPanel)){
					// glass pane should not overlap panel if handheld only
					if (docApp.getParentApp().isHandheldOnly() == false) {
						docApp.getPerspective().getLeftPanel().getGlassPane().setVisible(essentialPanelsEnabled);
					}
				}
			}
		}		
	}
	
	/**
	 * Set When TI Basic Program is running, disable all except the active doc, else enable back all docs. 
	 * 
	 * @param isRunning
	 */
	public static void setTIBasicProgramRunning(boolean isRunning)
	{
		// The same lockdown as a handheld modal dialog, without the reference count: the last call
		// wins.
		parent_app.getDocumentApp().setEnableAllDocsExceptActive(!isRunning);
		allowReorderingTabs(!isRunning);
		enableGlassPaneOnLeftPanel(isRunning);
		
		// App timers are paused for the whole run and resumed afterwards, using the state
		// pauseAllAppTimers records.
		if (isRunning) {
			pauseAllAppTimers();
		} else {
			resumeAllAppTimers();
		}
	}

	
	/**
	 * retCode is ignored; the application update runs in every case.
	 */
	public static void updateApp(long retCode){
		parent_app.updateApp();
	}

	/**
	 * Empty; all arguments are ignored.
	 */
	public static void invalThumbRect(long execContextId, int x, int y, int width,
			int height, int thWidth, int thHeight) {
		
	}
		
	/**
	 * False when there is no document application or no focused controller.
	 */
	public static boolean isMouseInCardViewer() {

		IDocumentApplication docApp = parent_app.getDocumentApp();		
		if (docApp != null) {
			DocController currentDocController = docApp.focusManager().getCurrentDocController();
			if (currentDocController != null) {
				return currentDocController.getCardViewer().isMouseIn();
			}
		}
		return false;
	}
	
	/**
	 * A null title falls back to the application title; a null message shows no dialog and is
	 * logged as severe.
	 */
	public static void showJavaErrorDialog(String title, String msg) {
		if (msg != null) {
			JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(),
					msg, 
					title!=null?title:Application.getINSTANCE().getTitle(), 
					JOptionPane.ERROR_MESSAGE);
		} else {
			LOG.severe("showJavaErrorDialog should have some msg to show! msg received is null");
		}
	}
	
	/**
	 * When the file is already open, its window is activated and made the active document, and
	 * true is returned. A null path, a file not open, or a document with no window gives false.
	 */
	public static boolean isDocumentAlreadyOpen(String docRelativePath) {
		Document doc = null;
		
		if(docRelativePath != null){
			
			File selectedDocument = new File(PlatformManagement.getApplicationDocumentsFolder() + docRelativePath);
			doc = nspire_app.getDocumentForFile(selectedDocument);
			
			if ( doc != null) {
				DocController wnd = doc.getWnd();
				if ( wnd != null) {
					wnd.activate();
					nspire_app.getDocViewerManager().getActiveDocViewer().setActiveDocument(wnd.getName());
					return true;
				}
			}
		}
		
		return false;
	}

	
	/**
	 * Fetch the list of font names for the current view mode.
	 * 
	 * @return
	 */
	public static String[] getFontsNames() {
		// The font map is chosen by the current view mode and then stored as the current font
		// list, so later index lookups use the same list.
		HashMap<Integer,String> fontlist = null;
		if(ApplWrapper.isDeviceMode())
		{
			fontlist = GrContext.getFontListHHView();
		}
		else
		{
			fontlist = GrContext.getFontListNormalView();
		}
		String[] arrString;
		// Locks the map while copying. Keys are read as 0 to size minus 1, so a key missing from
		// that range leaves a null entry.
		synchronized (fontlist) {
			int listSize = fontlist.size();
			arrString = new String[listSize];
			
			for(int i = 0; i < listSize; i++)
			{
				arrString[i] = fontlist.get(i);
			}
		}
		
		GrContext.setCurrentFontList(fontlist);
		
		return arrString;
	}
	
	/**
	 * Return corresponding font name for the Index
	 * 
	 * @param index
	 * @return
	 */
	public static String getFontNameFromIndex(int index){
		// Index lookup in the same mode-dependent map as getFontsNames. An index below zero or at
		// or past the size gives a single space.
		String FontName = FONT_PHOENIX;
		HashMap<Integer,String> fontlist = null;

		if(ApplWrapper.isDeviceMode())
			fontlist = GrContext.getFontListHHView();
		else
			fontlist = GrContext.getFontListNormalView();
		
		synchronized (fontlist) {
			if(index < 0) FontName = " ";
			else if(index < fontlist.size()) FontName = fontlist.get(index);
			else FontName = " ";
		}
		
		return FontName;
	}
	
	
	/**
	 * Fetch the list of font sizes for the current view mode.
	 * 
	 * @return
	 */
	public static String[] getFontsSizes(){
		// Chooses the size array by view mode and stores it as the current font size list before
		// returning it.
		String[] arrString = null;
		
		if(ApplWrapper.isDeviceMode())
		{
			arrString = GrContext.getFontsSizesHHView();
		}
		else
		{
			arrString = GrContext.getFontsSizesNormalView();
		}
		
		GrContext.setCurrentFontSizeList(arrString);

		return arrString;
	}
	
	
	/**
	 * Return corresponding font index in the list for the name 
	 * 
	 * @param fontName
	 * @return
	 */
	public static int getFontIndexFromName(String fontName){
		// Searches the list that getFontsNames returns, which also resets the current font list.
		// Example: list "A","B" with name "B" gives 1, name "C" gives -1, and an empty list gives
		// 0. A null fontName throws once the list has an entry.
		int index = 0;
		String[] fontList = null;
		
		fontList = getFontsNames();
		for(int i =0; i< fontList.length ; i++){
			if(fontName.equals(fontList[i])){
				index = i;
				break;
			}
			else index = -1;
		}
		
		return index;
	}
	
	/**
	 * Stores the angle mode for getAngleMode and fires a status bar update with the name and
	 * display text, even when no controller matches the context id.
	 */
	public static void setAngleMode(long execId, int angleMode, String angleModeName, String angleModeDisplay) {		
		HostApplication.angleModeValue = angleMode;
		IDocumentApplication docApp = parent_app.getDocumentApp();
		DocController dCont = docApp.getNspireWndFromExecContextId(execId);
		
		if (dCont != null) {
			Document document = dCont.getDocument();
			if (document != null) {
				LOG.fine("setAngleMode called for wnd: " + dCont.getName() + " , angle mode: " + angleModeName);
			}
		} else {
			LOG.fine("setAngleMode called. Setting default angle mode: " + angleModeName);
		}
				
		// The document application is read again before the status bar update is fired.
		docApp = parent_app.getDocumentApp();

		docApp.focusManager().getStatusBarItemListenerIterator().fireStatusBarAngleModeUpdate
			(new StatusBarAngleModeUpdated(angleModeName, angleModeDisplay));
	}
		
	/**
	 * Returns 0 until setAngleMode has been called.
	 */
	public static int getAngleMode() {
		return HostApplication.angleModeValue;
	} 

}
