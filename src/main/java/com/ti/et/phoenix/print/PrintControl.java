/*
 * Coordinates printing and PDF export of the focused document. It looks up installed print
 * services, opens the print dialog, builds sheets through a PrintParametersBuilder and pushes the
 * current sheet into the dialog's preview. initPrintProcess assigns mPrintAttribute, the dialog
 * and the builder, and fireChangeEvent dereferences all three, so it relies on initPrintProcess
 * having run with isRadioButtonIncluded true. The event code given to fireChangeEvent selects one
 * action: recount sheets through PrintWrapper, rebuild sheets, change the previewed page, print,
 * or save as PDF. Printing and PDF export both turn the settings into a request attribute set
 * first, then wrap each printable sheet in a PreviewSheet appended to a Book.
 */
package com.ti.et.phoenix.print;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.phoenix.jni.PrintWrapper;
import com.ti.et.phoenix.print.controller.PrintDialogListenerIterator;
import com.ti.et.phoenix.print.controller.PrintParametersBuilder;
import com.ti.et.phoenix.print.model.LayoutSettings;
import com.ti.et.phoenix.print.model.MetricAmount;
import com.ti.et.phoenix.print.model.Sheet;
import com.ti.et.phoenix.print.model.SheetSizeSettings;
import com.ti.et.phoenix.print.model.TICard;
import com.ti.et.phoenix.print.view.Body;
import com.ti.et.phoenix.print.view.PreviewSheet;
import com.ti.et.phoenix.print.view.PrintDialog;
import com.ti.et.phoenix.print.view.SaveAsPDFDialog;
import com.ti.et.phoenix.publisher.video.AbstractPublishViewVideoPanel;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class PrintControl {

	/**
	 * Constants
	 */
	
	private static PrintControl	INSTANCE = null;
	private static final Logger LOG = Logger.getLogger(PrintControl.class.getName());
	
	/**
	 * Guards writes to INSTANCE in the constructor and shutdownPrint, and the whole body of
	 * initPrintProcess; getINSTANCE reads the field without it.
	 */
	private static final Object LOCK = new Object();

	/**
	 * Attributes
	 */
	private PrintRequestAttributeSet mRequestAttrSet;
	
	/**
	 * Codes dispatched by fireChangeEvent's switch; any other value falls to the default branch
	 * and does nothing.
	 */
	public static final int EVENT_UPDATE_CURRENT = 0;
	public static final int EVENT_PRINT_MODE = 1;
	public static final int EVENT_UPDATE_ALL = 2;
	public static final int EVENT_PRINT_DOCUMENT = 3;
	public static final int EVENT_CHANGE_PAGE = 4;
	public static final int EVENT_TEST_PRINT_ALL_MODE = 5;
	public static final int EVENT_SAVE_AS_PDF_DOCUMENT = 6;

	
	private PrintDialogListenerIterator	listenerIterator;
	/**
	 * 1-based index of the previewed sheet, passed straight to updateSheet; the update events
	 * clamp it to the sheet count.
	 */
	private int mCurrentPage = 1;
	private int mCurrentDifference = 0;
	
	private Document mDocument;
	/**
	 * One inner Vector per problem in problem order, each holding that problem's cards;
	 * loadProblemsAndCards only appends, so calling it twice yields a second full set.
	 */
	private final Vector<Vector<TICard>> mDocumentProblems = new Vector<Vector<TICard>>();
	private boolean mIsPreview = true;
	
	private MetricAmount mMetricAmount;
	/**
	 * Normally the size of mPrintableSheets; the test print-all event instead copies the native
	 * sheet count into it.
	 */
	private int mNumberOfPrintableSheets = 0;
	/**
	 * Sheet count reported by PrintWrapper for the document body in print-all mode.
	 */
	private int mNumberOfSheets = 0;
	protected PrintDialog					mPrintDialog;
	private Vector<Sheet> mPrintableSheets;
	
	private PrintAttribute mPrintAttribute;
	private PrintParametersBuilder mPrintParametersBuilder;
	private PrintService[] mPrintServices;
	

	private boolean printServiceError;
	
	
	private boolean mPrintValidationError = false;
	private int mMinRangeValue;
	private boolean saveSettings = false;
	
	
	/**
	 * Created by print and kept afterwards; when it is non-null, makePrintBook validates the page
	 * against it, including during a later PDF export.
	 */
	private PrinterJob printerJob = null;
	
	private final Vector<Sheet> mSheets = new Vector<Sheet>();

	
	/**
	 * Constructor method
	 */
	public PrintControl() {
		synchronized (LOCK) {
			INSTANCE = this;
			
			// Captures the document of the controller focused at construction; setDocument can
			// replace it later.
			mDocument = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController().getDocument();
		}
	}

	public Vector<TICard> getCards() {
		// Flattens the problems into one list, ordered by problem and then by card.
		Vector<TICard> mCards = new Vector<TICard>();
		Iterator<Vector<TICard>> iterator = mDocumentProblems.iterator();
		while (iterator.hasNext()) {
			Iterator<TICard> iterator2 = iterator.next().iterator();
			while (iterator2.hasNext()) {
				TICard problem = iterator2.next();
				mCards.add(problem);
			}
		}
		return mCards;
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	/**
	 * Gets the default PrintService.
	 */
	public PrintService getDefaultPrintService() {
		return PrintServiceLookup.lookupDefaultPrintService();
	}

	public Document getDocument() {
		return mDocument;
	}

	public static PrintControl getINSTANCE() {
		return INSTANCE;
	}

	public int getLastCard() {
		// Returns the position within its problem of the last problem's last card, not its global
		// number; Vector.get(-1) throws if there are no problems or the last one is empty.
		Vector<TICard> vector = mDocumentProblems.get(mDocumentProblems.size() - 1);
		TICard tICard = vector.get(vector.size() - 1);
		return tICard.getCardOrder();
	}
	
	public PrintDialogListenerIterator getListenerIterator() {
		return listenerIterator;
	}

	public MetricAmount getMetric() {
		return mMetricAmount;
	}

	public int getNumberOfCards() {
		int n = 0;
		Iterator<Vector<TICard>> iterator = mDocumentProblems.iterator();
		while (iterator.hasNext())
			n += iterator.next().size();
		return n;
	}

	public int getNumberOfPrintableSheets() {
		return mNumberOfPrintableSheets;
	}

	public int getNumberOfProblems() {
		return mDocumentProblems.size();
	}

	public int getNumberOfSheets() {
		return mNumberOfSheets;
	}

	public Vector<Sheet> getPrintableSheets() {
		return mPrintableSheets;
	}

	public PrintAttribute getPrintAttribute() {
		return mPrintAttribute;
	}
	
	public PrintDialog getPrintDialog() {
		return mPrintDialog;
	}
	
	/**
	 * Returns a cloned PrintService[] instance.
	 */
	public PrintService[] getPrintServices() {
		// The array is cloned so callers cannot replace the stored entries; the PrintService
		// objects themselves are shared.
		return mPrintServices == null ? null : mPrintServices.clone();
	}

	public Vector<Vector<TICard>> getProblems() {
		return mDocumentProblems;
	}

	public Vector<Sheet> getSheets() {
		return mSheets;
	}

	public boolean isPreview() {
		return mIsPreview;
	}

	public void loadProblemsAndCards() {
		// Card numbers are global and 1-based across problems, while card order restarts at 1 in
		// each problem. Problems with 2 and 3 cards give cards numbered 1 to 5, and card 3 has
		// problem 2 and order 1.
		int mCurrentCardNumber = 1, mProblemVectorOrder = 1;
		long mExecId = mDocument.getWnd().getExecContext().getId();
		// property 5: number of problems, property 6: number of cards in a problem
		int mNumProblems = DocProperty.getProperty(mExecId, DocProperty.DOC_NUMBER_PROBLEMS_IN_DOCUMENT);
		
		for ( ; mProblemVectorOrder <= mNumProblems; mProblemVectorOrder++) {
			Vector<TICard> mProblemVector = new Vector<TICard>();
			// The per-problem card count is queried by the 1-based problem index.
			int mNumCards = DocProperty.getProperty(mExecId, mProblemVectorOrder, DocProperty.DOC_NUMBER_CARDS_IN_PROBLEM);
			for (int mCardVectorOrder = 1; mNumCards >= mCardVectorOrder; mCardVectorOrder++) {
				TICard mCard = new TICard(mCurrentCardNumber++, mProblemVectorOrder);
				mCard.setCardOrder(mCardVectorOrder);
				mProblemVector.add(mCard);
			}
			mDocumentProblems.add(mProblemVector);
		}
	}

	/**
	 * Gets the all installed printers in the system via the installed
	 * PrintServices.
	 */
	public PrintService[] lookUpPrintServices() {
		// A null flavor and null attributes request every installed service; the field keeps its
		// own array and the caller receives a clone.
		mPrintServices = PrintServiceLookup.lookupPrintServices(null, null);
		PrintService[] result = null;
		
		if (null != mPrintServices) {
			result = mPrintServices.clone();
			
			LOG.log(Level.FINE, "Printers found: " + result.length);
		}
		return result;
	}

	/**
	 * Creates a Book (with Printable instances) that will be spooled to an
	 * available PrintService.
	 * 
	 * @return Book instance with the printable sheets.
	 */
	private Book makePrintBook() {
		Book printBook = new Book();
		try {
			PreviewSheet mSheetPrintable = null;
			PageFormat pageFormat = null;
			// The page format comes from the current request set, so preparePrintAttributes must
			// run before this method.
			pageFormat = mPrintAttribute.getPageMediaSettings().getPageFormat(mRequestAttrSet);
			
			if (null != printerJob) {
				// Lets the job adjust the format to its printer's printable area.
				pageFormat = printerJob.validatePage(pageFormat);
			}
			
			// Each sheet gets a fresh PreviewSheet filled with the printables built from the
			// sheet's id; pages follow mPrintableSheets order and share one PageFormat.
			for (Sheet sheet : mPrintableSheets) {
				mSheetPrintable = new PreviewSheet();
				mSheetPrintable.setPrintableList(mPrintParametersBuilder.updateSheet(sheet.getId()));
				printBook.append(mSheetPrintable, pageFormat);
			}
			
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "cannot print: " + e);
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}
		return printBook;
	}

	/**
	 * Sends the print job to a PrintService.
	 * 
	 * @return Boolean to check if it could validate document properly.
	 */
	private boolean print() {
		boolean result = true;
		// Prepares the request set that makePrintBook reads, and sets mIsPreview to false.
		preparePrintAttributes();
		ProductConfig productConfig = new ProductConfig();
		// Selects the installed printer whose name exactly equals the service setting's value; if
		// none matches, the method returns false without printing.
		PrintService service = getPrintServiceByName(mPrintAttribute.getServiceSettings().getValue());
		if(null == service) {
			result = false;
		} else {
			printerJob = PrinterJob.getPrinterJob();
			// The book is built here, before setPrintService, so validatePage checks the page
			// against whatever service the new job holds at this point.
			printerJob.setPageable(makePrintBook());
			printerJob.setJobName(productConfig.getFeatureName());
			try {
				if (null != service) {
					printerJob.setPrintService(service);
				}
				LOG.log(Level.FINE, "Printing the document...");
				mPrintDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				printerJob.print(mRequestAttrSet);
				// The preview flag returns to true only after print returns without a
				// PrinterException.
				mIsPreview = true;
				mPrintDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				
			} catch (PrinterException e) {
				LOG.log(Level.SEVERE, e.getMessage(), e);
				result = false;
			}
		}
		return result;
	}

	/**
	 * Opens a new dialog only while a viewer tab is active, pausing all video players and hiding
	 * the main frame; otherwise it returns false, which initPrintProcess turns into an exception.
	 */
	protected boolean showPrintDialog() {
		boolean result = false;
		IDocumentApplication documentApp = Application.getINSTANCE().getDocumentApp();
		if(documentApp.getDocViewerManager().isActiveViewerTab()) {			
			JFrame frame = documentApp.getMainFrame();
			mPrintDialog = new PrintDialog(frame);
			mPrintDialog.setVisible(true);
			AbstractPublishViewVideoPanel.pauseAllPlayers();
			frame.setVisible(false);
			result = true;
		}
		return result;
	}

	public void shutdownPrint() {
		synchronized (LOCK) {
			// Clears only the static reference; this object's fields keep their values.
			INSTANCE = null;		
		}
	}

	public void fireChangeEvent(int id) {
		
		// Read once, before the switch, for the preview dimension; it needs mPrintAttribute, which
		// initPrintProcess assigns.
		Dimension mediaSize = mPrintAttribute.getSheetSizeSettings().getMediaSize(2);		
		boolean printAll = mPrintAttribute.isPrintAll();
		// The exec id comes from whichever controller has focus at each call, not from mDocument.
		long execId = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController().getExecContext().getId();
		Vector vector;
		
		switch (id) {
		case PrintControl.EVENT_PRINT_DOCUMENT:
			print();
			break;
		case PrintControl.EVENT_CHANGE_PAGE:
			// Only redraws the page already stored by setCurrentPage; it does not rebuild sheets
			// or clamp the page.
			vector = mPrintParametersBuilder.updateSheet(mCurrentPage);
			mPrintDialog.getPreviewArea().getPreviewToolBar().setSheetNumbers(mCurrentPage, mNumberOfPrintableSheets);    
			mPrintDialog.getPreviewArea().getPreviewSheetArea().getPreviewSheet().setPrintableList(vector);
			mPrintDialog.getPreviewArea().getPreviewSheetArea().repaint();
			break;
			
		case PrintControl.EVENT_PRINT_MODE:
			// Resets the preview to sheet 1. In print-all mode the native sheet count is refreshed
			// from the body size before buildSheets; otherwise printAllDone is sent for the exec
			// id.
			mCurrentPage = 1;
			if(printAll){
				Body body = mPrintParametersBuilder.getBody();
				long startTime = Calendar.getInstance().getTimeInMillis();
				LOG.log(Level.INFO, "Entering Print-All mode...");
				LOG.log(Level.INFO, "Calling print-all, Size of the document body: W=" + body.getWidth() + ", H=" + body.getHeight());
				mNumberOfSheets = PrintWrapper.getNumberOfSheets(execId, body.getWidth(), body.getHeight());
				long endTime = Calendar.getInstance().getTimeInMillis();
				LOG.log(Level.INFO, mNumberOfSheets + " sheet(s) calculated in: "
						+ (endTime - startTime) + " milliseconds");
			} else {
				LOG.log(Level.INFO, "Entering Print-Visible mode");
				PrintWrapper.printAllDone(execId);	
			}
			
			mPrintableSheets = mPrintParametersBuilder.buildSheets();
			mNumberOfPrintableSheets = mPrintableSheets.size();
			vector = mPrintParametersBuilder.updateSheet(mCurrentPage);
			mPrintDialog.getPreviewArea().getPreviewToolBar().setSheetNumbers(mCurrentPage, mNumberOfPrintableSheets);    
			mPrintDialog.getPreviewArea().getPreviewSheetArea().getPreviewSheet().setPrintableList(vector);
			getPrintDialog().getPreviewArea().getPreviewSheetArea().getPreviewSheet().setDimension(mediaSize.width, mediaSize.height);
			mPrintDialog.getPreviewArea().getPreviewSheetArea().repaint();
			break;
		case PrintControl.EVENT_UPDATE_CURRENT:
			// Sheets are rebuilt only in print-all mode; otherwise the existing mPrintableSheets
			// is reused and only the page is clamped.
			if(printAll){
				Body body = mPrintParametersBuilder.getBody();
				long startTime = Calendar.getInstance().getTimeInMillis();
				LOG.log(Level.INFO, "Calling print-all, Size of the document body: W=" + body.getWidth() + ", H=" + body.getHeight());
				mNumberOfSheets = PrintWrapper.getNumberOfSheets(execId, body.getWidth(), body.getHeight());
				long endTime = Calendar.getInstance().getTimeInMillis();
				LOG.log(Level.INFO, mNumberOfSheets + " sheet(s) calculated in: "
						+ (endTime - startTime) + " milliseconds");
				mPrintableSheets = mPrintParametersBuilder.buildSheets();
			}
			
			mNumberOfPrintableSheets = mPrintableSheets.size();			
			// Clamps the page to the sheet count: page 5 with 3 sheets shows page 3, and with 0
			// sheets the page becomes 0.
			if (mCurrentPage > mNumberOfPrintableSheets) {
				mCurrentPage = mNumberOfPrintableSheets;
			}			
			vector = mPrintParametersBuilder.updateSheet(mCurrentPage);			
			mPrintDialog.getPreviewArea().getPreviewToolBar().setSheetNumbers(mCurrentPage, mNumberOfPrintableSheets);  
			mPrintDialog.getPreviewArea().getPreviewSheetArea().getPreviewSheet().setPrintableList(vector);			
			getPrintDialog().getPreviewArea().getPreviewSheetArea().getPreviewSheet().setDimension(mediaSize.width, mediaSize.height);
			mPrintDialog.getPreviewArea().getPreviewSheetArea().repaint();
			break;
		case PrintControl.EVENT_UPDATE_ALL:
			// Unlike the current-page update, this event always rebuilds the sheets.
			if(printAll){
				Body body = mPrintParametersBuilder.getBody();
				LOG.log(Level.INFO, "Calling print-all, Size of the document body: W=" + body.getWidth() + ", H=" + body.getHeight());
				mNumberOfSheets = PrintWrapper.getNumberOfSheets(execId, body.getWidth(), body.getHeight());
			}
			mPrintableSheets = mPrintParametersBuilder.buildSheets();			
			mNumberOfPrintableSheets = mPrintableSheets.size();			
			if (mCurrentPage > mNumberOfPrintableSheets)
				mCurrentPage = mNumberOfPrintableSheets;
			vector = mPrintParametersBuilder.updateSheet(mCurrentPage);			
			mPrintDialog.getPreviewArea().getPreviewSheetArea().getPreviewSheet().setPrintableList(vector);		
			mPrintDialog.getPreviewArea().getPreviewToolBar().setSheetNumbers(mCurrentPage, mNumberOfPrintableSheets);
			getPrintDialog().getPreviewArea().getPreviewSheetArea().getPreviewSheet().setDimension(mediaSize.width, mediaSize.height);
			mPrintDialog.getPreviewArea().getPreviewSheetArea().repaint();			
			break;
			
		case PrintControl.EVENT_TEST_PRINT_ALL_MODE:
			// Sizes the request from page_w and page_h instead of the body, and uses the native
			// count as the printable count and in the toolbar, instead of the size of the rebuilt
			// list.
			mCurrentPage = 1;
			Dimension mDimension = new Dimension(mPrintAttribute.page_w, mPrintAttribute.page_h);
			long startTime = Calendar.getInstance().getTimeInMillis();
			LOG.log(Level.INFO, "Entering Print-All mode...");
			LOG.log(Level.INFO, "Calling print-all, Size of the document body: W=" + mDimension.width + ", H=" + mDimension.height);
			mNumberOfSheets = PrintWrapper.getNumberOfSheets(execId, mDimension.width, mDimension.height);
			mNumberOfPrintableSheets  = mNumberOfSheets;
			long endTime = Calendar.getInstance().getTimeInMillis();
			LOG.log(Level.INFO, mNumberOfSheets + " sheet(s) calculated in: "
					+ (endTime - startTime) + " milliseconds");
			mPrintableSheets = mPrintParametersBuilder.buildSheets();
			vector = mPrintParametersBuilder.updateSheet(mCurrentPage);			
			mPrintDialog.getPreviewArea().getPreviewToolBar().setSheetNumbers(mCurrentPage, mNumberOfSheets);
			mPrintDialog.getPreviewArea().getPreviewSheetArea().getPreviewSheet().setPrintableList(vector);
			getPrintDialog().getPreviewArea().getPreviewSheetArea().getPreviewSheet().setDimension(mPrintAttribute.page_w, mPrintAttribute.page_h);			
			mPrintDialog.getPreviewArea().getPreviewSheetArea().repaint();
			break;
		case PrintControl.EVENT_SAVE_AS_PDF_DOCUMENT:
			// The flag is cleared first; showSaveAsPDFDialog sets it to true only after a PDF is
			// written.
			setSaveSettings(false);
			showSaveAsPDFDialog();					
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Find PrintService by name.
	 * 
	 * @param pName printer name to use.
	 * @return PrintService instance if one exists to the name passed as a parameter.
	 */
	public PrintService getPrintServiceByName(String pName) {
		// Runs a fresh lookup on each call, replacing mPrintServices. Names are compared
		// case-sensitively, the first match wins, and a null name matches nothing.
		for (PrintService service : lookUpPrintServices()) {
			if (service.getName().equals(pName)) {
				return service;
			}
		}
		return null;
	}
	
	/**
	 * Shows the PrintDialog to the user and prepares the preview.
	 * 
	 * @return Boolean that identify that PrintDialog could become initialized, either this function
	 * do not become completed successfully.
	 */
	public boolean initPrintProcess(boolean isRadioButtonIncluded) {
		boolean result = true;
		synchronized (LOCK) {
			try {
				PrintService[] availablePrintServices = lookUpPrintServices();
				
				// With no printers, the instance is cleared, an error message is shown and the
				// method returns false.
				if (availablePrintServices.length <= 0) {
					INSTANCE = null;
					JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(), MessageUtils.lookupMessage("printDialog.error.noPrintersFound.desc"), MessageUtils.lookupMessage("printDialog.error.title"), JOptionPane.ERROR_MESSAGE);
					result = false;
				} else {
					mPrintAttribute = new PrintAttribute();				
					mMetricAmount = new MetricAmount();
					listenerIterator = new PrintDialogListenerIterator();
					/* With this we save original mCard page size */
					mDocument.getCardViewer().resizeCard(false);
					// When false, only the attribute, metric and listener objects are created; no
					// dialog, builder or sheets exist afterwards.
					if(isRadioButtonIncluded){
						loadProblemsAndCards();
						// The thrown exception is caught below and turns into a false result.
						if (!showPrintDialog()) {
							throw new Exception("Error creating the Print Dialog");
						}
						mPrintParametersBuilder = getNewPrintParametersBuilder();
						mPrintableSheets = mPrintParametersBuilder.buildSheets();
						mNumberOfPrintableSheets = mPrintableSheets.size();
						// The preview starts at sheet 1.
						Vector vector = mPrintParametersBuilder.updateSheet(1);			
						mPrintDialog.getPreviewArea().getPreviewSheetArea().getPreviewSheet().setPrintableList(vector);
						
						Dimension mDimension = mPrintAttribute.getSheetSizeSettings().getMediaSize(2);
						mPrintDialog.getPreviewArea().getPreviewSheetArea().getPreviewSheet().setDimension(mDimension.width, mDimension.height);
						mPrintDialog.getPreviewArea().getPreviewToolBar().setSheetNumbers(mCurrentPage, mNumberOfPrintableSheets);
						
						// Runs later on the event thread, after this method returns and LOCK is
						// released, so the dialog is already visible when the full update and
						// preview setting are applied.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								fireChangeEvent(PrintControl.EVENT_UPDATE_ALL);
								mPrintDialog.showPreview(mPrintAttribute.getViewPreviewSettings().getValue());
							}
						});
					}					
				}
			} catch(Exception e) {
				LOG.log(Level.SEVERE, "Unable to show the print dialog", e);
				result = false;
			} 
		}
		return result;
	}
	
	/**
	 * Makes a PrintParametersBuilder instance used to calculate the
	 * sheets to print.
	 * 
	 * @return a new PrintParametersBuilder instance.
	 */
	protected PrintParametersBuilder getNewPrintParametersBuilder() {
		// A protected factory, so a subclass can supply its own builder.
		return new PrintParametersBuilder();
	
	}
		
	/**
	 * Gets an available PrintService installed in the system.
	 * If there's no PrintServices, this method will return a null
	 * reference.
	 * @return a PrintService available in the system or null when 
	 * there's no available printers.
	 */
	public PrintService getAvailablePrinter(){
		// Returns the first service of a fresh lookup, or null when the array is empty.
		for(PrintService service : lookUpPrintServices()){
			return service;
		}
		return null;
	}

	public void setCurrentPage(int pCurrentPage){
		mCurrentPage = pCurrentPage;
	}
	
	public void setDocument(Document pTIDocument){
		mDocument = pTIDocument;
	}
	
	public void setPrintServiceError(boolean printServiceError) {
		this.printServiceError = printServiceError;
	}
	
	
	public boolean getPrintServiceError(){
		return printServiceError;
	}
	
	/**
	 * Synchronized on this instance's monitor, not on LOCK.
	 */
	public synchronized boolean isPrintValidationError() {
		return mPrintValidationError;
	}

	public synchronized void setPrintValidationError(boolean printValidationError) {
		this.mPrintValidationError = printValidationError;
	}
	
	/**
	 * Passed to SaveAsPDF; it returns false here and subclasses may override it.
	 */
	public boolean isPublishView() {
		return false;
	}
	
	public int getMinimumRangeValue(){
		return mMinRangeValue;
	}
	
	private void preparePrintAttributes(){
		mIsPreview = false;
		mRequestAttrSet = new HashPrintRequestAttributeSet();

		SheetSizeSettings	sheetSizeSet	= mPrintAttribute.getSheetSizeSettings();
		Dimension mediaPaperSize = sheetSizeSet.getMediaSize(2);
		// The media size is divided by 72 to get inches, so 612 by 792 becomes 8.5 by 11.
		float	wSize = (float) (mediaPaperSize.getWidth() / 72.0);
		float	hSize = (float) (mediaPaperSize.getHeight() / 72.0);

		LayoutSettings layoutSet = mPrintAttribute.getLayoutSettings();
		mRequestAttrSet.add(layoutSet.getOrientation());
		// A layout value of 0 swaps the dimensions, so 8.5 by 11 becomes 11 by 8.5.
		if (layoutSet.getValue().intValue() == 0) {
			float temp = wSize;
			wSize = hSize;
			hSize = temp;
		}

		// The printable area starts at the origin and covers the whole sheet.
		MediaPrintableArea mediaPrintable = new MediaPrintableArea(0, 0, wSize, hSize, MediaPrintableArea.INCH);
		mRequestAttrSet.add(mediaPrintable);

		// Copies throws IllegalArgumentException for a count below 1.
		Copies copiesObj = new Copies(mPrintAttribute.getCopiesSettings().getValue());

		mRequestAttrSet.add(sheetSizeSet.getValue());
		mRequestAttrSet.add(copiesObj);
	}
	
	private void  showSaveAsPDFDialog() {	
		// Prepares the request set first, because makePrintBook reads it below.
		preparePrintAttributes();
		SaveAsPDFDialog saveAsPDFDialog = SaveAsPDFDialog.createDialog(mPrintDialog);

		saveAsPDFDialog.setSelectedFile(mDocument.getDocumentTitle());
		int buttonPressed = saveAsPDFDialog.show();
		// Approving with an accepted file writes the PDF and closes the print dialog; if
		// proceedWithFile refuses, a new round of the chooser opens recursively; cancelling only
		// resets.
		if (buttonPressed == JFileChooser.APPROVE_OPTION) {
			if (saveAsPDFDialog.proceedWithFile()) {
				mPrintDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				File mCurrentFile = saveAsPDFDialog.getSelectedFile();
				// The book is built after the attributes are prepared, so it uses the current
				// request set.
				final Book printBook = makePrintBook();
				SaveAsPDF saveAsPDF = new SaveAsPDF(mCurrentFile, printBook,
						mPrintAttribute, isPublishView());				
				saveAsPDF.createPDF();
				setSaveSettings(true);
				mPrintDialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				mPrintDialog.closeDialog();								
			} else {
				showSaveAsPDFDialog();
			}
		}
		// Runs after every round, including each recursive one.
		saveAsPDFDialog.reset();
	}
	
	public boolean isSaveSettings() {
		return saveSettings;
	}

	public void setSaveSettings(boolean saveSettings) {
		this.saveSettings = saveSettings;
	}	
}
