package com.ti.et.phoenix.print.model;

/**
 * This class holds the settings for controlling the print preview
 */
public class ViewPreviewSettings implements Settings{

	/**
	 * Holds the current showViewPreview setting
	 */
    private Boolean mViewPreview;

    /**
     * Holds the last saved showViewPreview setting
     */
    private static Object mSavedViewPreview;
    
    /**
     * Holds the lock to protect mSavedViewPreview
     */
    private static final Object LOCK = new Object();

    public ViewPreviewSettings() {
        // reset sets the same value again right after.
        mViewPreview = true;
        this.reset();
    }

    @Override
    public void reset() {
        this.mViewPreview = true;
    }

    /**
     * Sets the show view preview setting to the desired status passed in
     * 
     * @param showViewPreview status to set showViewPreview option to
     *   				True: ShowViewPreview selected in PrintDialog
     *                  False: ShowViewPreview not selected in PrintDialog 
     */
    public void setValue(Boolean showViewPreview) {
        this.mViewPreview = showViewPreview;
    }

    /**
     * Gets value for showViewPreview
     * 
     * @return viewPreview
     */
    @Override
    public Boolean getValue() {
        return this.mViewPreview;
    }

    /**
     * Gets the saved value for showViewPreview
     * 
     * @return viewPreview
     */
    @Override
    public Object getSavedValue(){
        synchronized(LOCK){
            return mSavedViewPreview;
        }
    }

    @Override
    public void setSavedValue() {
        synchronized(LOCK){
            mSavedViewPreview = this.mViewPreview;
        }
    }

    @Override
    public void setValue(Object value) {
    	// A non-Boolean value throws ClassCastException.
    	this.mViewPreview = (Boolean) value;
    }

}
