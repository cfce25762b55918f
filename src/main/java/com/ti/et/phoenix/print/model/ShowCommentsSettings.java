package com.ti.et.phoenix.print.model;

/**
 * This class holds the settings for controlling the comments options, show or
 * hide the comments section
 */
public class ShowCommentsSettings implements Settings{

	/**
	 * Holds the current show comments setting
	 */
    private Boolean mCurrentShowComments;

    /**
     * Holds the saved show comments setting
     */
    static Boolean mSavedShowComments;
    
    /**
     * Holds the lock to protect mSavedShowComments
     */
    private static final Object LOCK = new Object();

    /**
     * Constructor which calls the reset method
     */
    public ShowCommentsSettings() {
        // Comments start hidden.
        this.reset();
    }

    @Override
    public void reset() throws IllegalStateException {
        // false autoboxes, so this calls setValue(Boolean), not the empty setValue(Object).
        this.setValue(false);
    }

    /**
     * Sets whether the comments are shown
     * 
     * @param show to be either true or false
     *            True: show comments
     *            False: hide comments
     * @throws IllegalArgumentException if arguments are not valid
     */
    public void setValue(Boolean show) throws IllegalArgumentException {
        this.mCurrentShowComments = show;
    }

    @Override
    public Boolean getValue() throws IllegalArgumentException {
        return this.mCurrentShowComments;
    }

	/**
	 * Gets the saved value for showShowCommentsOption
	 * 
	 * @return if the comments are showed or not
	 */
    @Override
    public Boolean getSavedValue(){
        synchronized(LOCK){
            // The saved value is static and shared by all instances; it is null until
            // setSavedValue runs.
            return mSavedShowComments;
        }
    }

    @Override
    public void setSavedValue() {
        synchronized(LOCK){
        	mSavedShowComments = this.mCurrentShowComments;
        }
    }

    /**
     * Does nothing. Only the typed setValue(Boolean) overload changes the setting.
     */
    @Override
    public void setValue(Object value) {
    }

}
