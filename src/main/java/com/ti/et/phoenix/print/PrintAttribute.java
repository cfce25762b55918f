/*
 * A holder for one instance of each print settings model plus a PageFormat, two public page-size
 * ints and a print-all flag. The constructor creates every model in a single try block, and each
 * getter returns the stored reference, so changes made through one caller are seen by every later
 * caller. getCurrentPageFormat builds a printer-default format only when the stored one is null.
 * The sheet size model is built from PrintControl's publish-view flag, read once at construction.
 */
package com.ti.et.phoenix.print;

import com.ti.et.phoenix.print.model.CopiesSettings;
import com.ti.et.phoenix.print.model.FooterSettings;
import com.ti.et.phoenix.print.model.GroupPagesByProblemSettings;
import com.ti.et.phoenix.print.model.HeaderSettings;
import com.ti.et.phoenix.print.model.LayoutSettings;
import com.ti.et.phoenix.print.model.MarginSettings;
import com.ti.et.phoenix.print.model.PageMediaSettings;
import com.ti.et.phoenix.print.model.PageSettings;
import com.ti.et.phoenix.print.model.PagesPerSheetSettings;
import com.ti.et.phoenix.print.model.PrintServiceSettings;
import com.ti.et.phoenix.print.model.ProblemSettings;
import com.ti.et.phoenix.print.model.PublishViewSettings;
import com.ti.et.phoenix.print.model.RangeSettings;
import com.ti.et.phoenix.print.model.SheetSizeSettings;
import com.ti.et.phoenix.print.model.ShowCommentsSettings;
import com.ti.et.phoenix.print.model.ViewPreviewSettings;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.logging.Logger;

/**
 * Represents printing options expected by the user
 *
 */
public class PrintAttribute {
	private static final Logger LOG = Logger.getLogger(PrintAttribute.class.getName());
	
	private PageFormat mPrintPageFormat;
	
	private SheetSizeSettings mSheetSize;
	private MarginSettings mMarginSettings;
	private LayoutSettings mLayoutSettings;
	private PagesPerSheetSettings mPagesSettings;
	private ShowCommentsSettings mCommentSettings;	
	private ViewPreviewSettings mViewPreview;	
	private PrintServiceSettings mServiceSettings;	
	private CopiesSettings mCopiesSettings;
	
	private PageMediaSettings mPageMediaSettings;
	private FooterSettings mAddFooterSettings;
	private ProblemSettings mAddProblemSettings;
	private PageSettings mAddPageSettings;
	private GroupPagesByProblemSettings mGroupPagesByProblemSettings;
	private RangeSettings mRangeSettings;
	private HeaderSettings mAddHeaderSettings;
	private PublishViewSettings mPublishViewSettings;
	
	/**
	 * Public and starting at 0; nothing in this class reads or writes them after that.
	 */
	public int page_h = 0;
	public int page_w = 0;
	
	/**
	 * Defaults to false until setPrintAll is called.
	 */
	private boolean mPrintAll;
	
	public PrintAttribute() {
		
		initializeSettings();
		
	}
	
	private void initializeSettings() {
		
		try{
			
			mServiceSettings = new PrintServiceSettings();
			// Reads the PrintControl singleton, so that singleton must be available when a
			// PrintAttribute is constructed; the publish-view flag is fixed into the sheet size
			// model here.
			mSheetSize = new SheetSizeSettings(PrintControl.getINSTANCE().isPublishView());
			mRangeSettings = new RangeSettings();
			mCopiesSettings = new CopiesSettings();
			mLayoutSettings = new LayoutSettings();
			mPagesSettings = new PagesPerSheetSettings();
			mCommentSettings = new ShowCommentsSettings();		
			// A new PageFormat is set here, so getCurrentPageFormat finds it null only if a
			// constructor earlier in this block threw.
			mPrintPageFormat = new PageFormat();		
			mPageMediaSettings = new PageMediaSettings();
			mMarginSettings = new MarginSettings();
			mAddProblemSettings = new ProblemSettings();
			mAddPageSettings = new PageSettings();
			mGroupPagesByProblemSettings = new GroupPagesByProblemSettings();
			mViewPreview = new ViewPreviewSettings();
			mAddHeaderSettings = new HeaderSettings();
			mAddFooterSettings = new FooterSettings();
			mPublishViewSettings = new PublishViewSettings();
			
		}		
		catch(Exception ex) {
			LOG.warning("Error while initializing print settings: " + ex);
			
		}
		
	}
	
	public PageFormat getCurrentPageFormat() {
		
		if(null == mPrintPageFormat) {
			// The fallback takes the default page of the platform's printer job, then applies the
			// orientation held by the layout settings.
			mPrintPageFormat = PrinterJob.getPrinterJob().defaultPage();
			// setOrientation accepts only PageFormat.PORTRAIT, LANDSCAPE or REVERSE_LANDSCAPE and
			// throws IllegalArgumentException for any other value, so the layout value must be one
			// of these.
			mPrintPageFormat.setOrientation(this.getLayoutSettings().getValue());
			
		}
		
		return mPrintPageFormat;
		
	}

	public SheetSizeSettings getSheetSizeSettings() {
		
		// Reflects the publish-view state at the time this object was built; later changes in
		// PrintControl do not rebuild it.
		return mSheetSize;
		
	}

	public MarginSettings getMarginSettings() {
		
		return mMarginSettings;
		
	}
	
	public LayoutSettings getLayoutSettings() {
		
		return mLayoutSettings;
		
	}
	
	public PagesPerSheetSettings getPagesPerSheetSettings() {
		
		return mPagesSettings;
		
	}

	public ShowCommentsSettings getShowCommentSettings() {
		
		return mCommentSettings;
		
	}

	public ProblemSettings getProblemSettings() {
		
		return mAddProblemSettings;
		
	}
	
	public PageSettings getPageSettings() {
		
		return mAddPageSettings;
		
	}
	
	public GroupPagesByProblemSettings getGroupPagesByProblemSettings() {
		return mGroupPagesByProblemSettings;
	}
	
	public ViewPreviewSettings getViewPreviewSettings() {
		
		return mViewPreview;
		
	}
	
	public PrintServiceSettings getServiceSettings() {
		
		return mServiceSettings;
		
	}
	
	public FooterSettings getFooterSettings() {
		
		return mAddFooterSettings;
		
	}

	public CopiesSettings getCopiesSettings() {
		
		return mCopiesSettings;
		
	}

	public PageMediaSettings getPageMediaSettings() {
		
		return mPageMediaSettings;
		
	}
	
	public RangeSettings getRangeSettings() {
		
		return mRangeSettings;
		
	}
	
	public HeaderSettings getHeaderSettings() {
		
		return mAddHeaderSettings;
		
	}
	
	public PublishViewSettings getPublishViewSettings() {
		
		return mPublishViewSettings;
		
	}

	public void setPrintAll(boolean printAll) {
		
		this.mPrintAll = printAll;
		
	}

	public boolean isPrintAll() {
		
		return mPrintAll;
		
	}

}
