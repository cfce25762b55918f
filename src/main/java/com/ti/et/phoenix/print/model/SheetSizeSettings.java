package com.ti.et.phoenix.print.model;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.print.attribute.Size2DSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

public class SheetSizeSettings implements Settings {
	private static final Logger LOG = Logger.getLogger(SheetSizeSettings.class.getName());
	
	/**
	 * Measurement units
	 */
	public static final int INCH = Size2DSyntax.INCH; // inches
	public static final int MILI = Size2DSyntax.MM;  // mm
	/**
	 * Not a Size2DSyntax constant. getMediaSize converts it by hand from inches at 72 per inch.
	 */
	public static final int PIXEL = 2; // pixel, is 1/72 of an inch

	/**
	 * Current media size
	 */
	private MediaSizeName mCurrentMediaSize;
	
	/**
	 * Available size of paper to be used internally by the code
	 */
	private ArrayList<MediaSizeName> mediaSizeName = new ArrayList<MediaSizeName>(5);
	
	/**
	 * Available size of paper - localized text to be displayed to user
	 */
	private ArrayList<String> mediaSizeText = new ArrayList<String>(5);
	
	/**
	 * Holds the saved media size setting
	 */
	static MediaSizeName mSavedMediaSize;
	
	/**
	 * Holds the lock to protect mSavedMediaSize
	 */
	private static final Object LOCK = new Object();
	
	/**
	 * PrintControl instance, not published
	 * Main purpose is to have access to the Layout set by the user
	 */
	private PrintControl mPrintControl;
	
	/**
	 * Boolean flag to tell if object is instantiated by publish view or not
	 */
	private boolean isPublishView = false;
	
	/**
	 * Constructor
	 */
	public SheetSizeSettings (boolean isPublishView){
		// Must be set before the two initializers, because it decides whether A5 and A3 are added.
		this.isPublishView = isPublishView;
		mPrintControl = PrintControl.getINSTANCE();
		initializeMediaSizeName();
		initializeMediaSizeText();
		// Must run after both lists are filled, since the default is found by looking up its
		// localized text.
		reset();
	}
	
	/**
	 * Initializes the MediaSizeNames available within the application
	 */
	private void initializeMediaSizeName() {
		// Initialize available Media Sizes - used internally by the code
		mediaSizeName.add(MediaSizeName.NA_LETTER);
		// The order here must match initializeMediaSizeText, because the two lists are matched by
		// index.
		mediaSizeName.add(MediaSizeName.NA_LEGAL);
		mediaSizeName.add(MediaSizeName.ISO_A4);
		// If it is a PublishView, don't add other possible PrintServies formats
		if(!isPublishView){ 
			// Index 3 and 4 exist only outside publish view, in step with the texts.
			mediaSizeName.add(MediaSizeName.ISO_A5);
			mediaSizeName.add(MediaSizeName.ISO_A3);
		}
	}
	
	/**
	 * Initializes the MediaSizeText values which are available within the application
	 */
	private void initializeMediaSizeText() {
		// Initialize available Media Sizes - localized texts
		// to be seen by the user
		mediaSizeText.add(MessageUtils.lookupMessage("printDialog.controlPanel.printService.paperSize.letter"));
		mediaSizeText.add(MessageUtils.lookupMessage("printDialog.controlPanel.printService.paperSize.legal"));
		mediaSizeText.add(MessageUtils.lookupMessage("printDialog.controlPanel.printService.paperSize.a4"));
		// If it is a PublishView, don't add other possible PrintServies formats
		if(!isPublishView){
			// Keeps the same index as ISO_A5 and ISO_A3 in mediaSizeName.
			mediaSizeText.add(MessageUtils.lookupMessage("printDialog.controlPanel.printService.paperSize.a5"));
			mediaSizeText.add(MessageUtils.lookupMessage("printDialog.controlPanel.printService.paperSize.a3"));
		}
	}

	/**
	 * Gets the localized version of all available MediaNames
	 * 
	 * @return all MediaNames localized
	 */
	public ArrayList<String> getMediaSizeText() {
		return mediaSizeText;
	}

    @Override
    public void reset() throws IllegalStateException {
    	// Passes the localized text of the default size, which setValue maps back to a
    	// MediaSizeName.
    	setValue(getDefaultMediaSize());
    }

    /**
     * Gets PageFormat.Paper name
     * 
     * @return the name which will be used to Paper in PageFormat
     */
    public String getMediaName() {
    	return getLocalizedName(mCurrentMediaSize);
    }
	
	@Override
	public MediaSizeName getValue() throws IllegalArgumentException {
		return mCurrentMediaSize;
	}

	@Override
	public void setValue(Object value) {
		// Expects localized text, not a MediaSizeName. Unknown text leaves the current size null
		// and logs a warning.
		mCurrentMediaSize = getMediaSizeNameFromString((String)value);
	}

	@Override
	public String getSavedValue() {
		// The saved size is static and shared by all instances; the lock guards it against a
		// concurrent setSavedValue.
		synchronized(LOCK){
			if(mSavedMediaSize != null){
				// Null if the saved size is not in this instance's list, for example A3 when in
				// publish view.
				return getLocalizedName(mSavedMediaSize);
			}else{
				return null;
			}
		}
	}

	@Override
	public void setSavedValue() {
		synchronized(LOCK){
			mSavedMediaSize = mCurrentMediaSize;
        }
	}
	
	/**
	 * Returns the default media size for the current locale country
	 * 
	 * @return mediaSizeText value for the default MediasSize (A4 or Letter)
	 */
	public String getDefaultMediaSize() {
		MediaSizeName msn = null;
	
		// US, MX and CA default to Letter; every other country, including null, defaults to A4.
		String country = Application.getINSTANCE().getUserPropertyManager().getLocaleCountry();
		if("US".equals(country)) {
			// US Locale: Letter is default
			msn = MediaSizeName.NA_LETTER; 
		} else if("MX".equals (country)) {
			// Mexican Locale: Letter is default
			msn = MediaSizeName.NA_LETTER;
		} else if("CA".equals(country)) {
			// Canadian Locale: Letter is default
			msn = MediaSizeName.NA_LETTER;
		} else {
			// All other Locales: A4 is default
			msn = MediaSizeName.ISO_A4;
		}
		
		return getLocalizedName(msn);
	}

	/**
	 * Gets the localized name of the passed MediaName 
	 * 
	 * @param mediaName to get the localized name for
	 * @return localized media name
	 */
	public String getLocalizedName(MediaSizeName mediaName){
		String localizedMediaName = null;
		try{
			// indexOf returns -1 for a size not in the list, so get throws and the result stays
			// null.
			int position = mediaSizeName.indexOf(mediaName);
			localizedMediaName = mediaSizeText.get(position);
		}catch (Exception e) {
			LOG.warning("Issue looking media size name " + e);
		}
		return localizedMediaName;
	}
	
	/**
	 * Gets the MediaSizeName which corresponds with the passed localized mediaSize name
	 * 
	 * @param mediaSize localized media size name
	 * @return the MediaSize name value
	 */
	public MediaSizeName getMediaSizeNameFromString(String mediaSize){
		MediaSizeName tempMediaSizeName = null;
		try{
			// Unknown or null text gives -1, the lookup fails, and null is returned after a
			// warning.
			int position = mediaSizeText.indexOf(mediaSize);
			tempMediaSizeName = mediaSizeName.get(position);
		}catch (Exception e) {
			LOG.warning("Issue looking media size name " + e);
		}
		return tempMediaSizeName;
	}
	
	/**
	 * Calculates the dimensions for the MediaSize set in the passed units 
	 * 
	 * e.g. INCH, MILI, etc.
	 * 
	 * @param units of measurement
	 * @return dimension describing the MediaSize in the passed units of measurement
	 */
	public Dimension getMediaSize (int units){
		Dimension dimension = new Dimension();
		// This assumes a current size is set; if mCurrentMediaSize is null, ms is null and the
		// next call throws.
		MediaSize ms = MediaSize.getMediaSizeForName(mCurrentMediaSize);
		double x,y;
		if(units == PIXEL){
			// For example, Letter is 8.5 by 11 inches, which gives 612 by 792 pixels.
			x = ms.getX(INCH) * 72.0;
			y = ms.getY(INCH) * 72.0;
		}else{
			x = ms.getX(units);
			y = ms.getY(units);
		}
		dimension.setSize(x, y);
		// Publish view always uses layout 1; layout 0 swaps width and height
		Integer layout = isPublishView ? 1 : mPrintControl.getPrintAttribute().getLayoutSettings().getValue(); 
		if(layout.intValue() == 0){
			dimension.setSize(y, x);
		}
		return dimension;
	}
	
}
