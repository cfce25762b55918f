package com.ti.et.phoenix.print.model;

/**
 * This class holds the settings for controlling the problem options, are the
 * problem breaks made or not
 */
public class ProblemSettings implements Settings {

	/**
	 * Holds current showProblemOption setting
	 */
    private Boolean mShowProblem;

    /**
     * Holds the saved showProblemOption setting
     */
    private static Object mSavedShowProblem = null;
    
    /**
     * Holds the lock to protect mSavedShowProblem
     */
    private static final Object LOCK = new Object();

    /**
     * Constructor which calls the reset method
     */
    public ProblemSettings() {
        // The current value starts as true before any caller sets it.
        this.reset();
    }

    @Override
    public void reset() {
        this.mShowProblem = true;
    }

    @Override
	public void setValue(Object value) {
    	// A non-Boolean value throws ClassCastException; null is stored as is.
    	this.mShowProblem = (Boolean) value;
	}
    
    /**
     * Gets value for showProblemOption
     * 
     * @return showProblemOption
     */
    @Override
    public Boolean getValue() {
        return this.mShowProblem;
    }

    /**
     * Gets the saved value for showProblemOption
     * 
     * @return showProblemOption
     */
    @Override
    public Object getSavedValue() {
        // The saved value is static, so every instance shares it, and the lock guards reads
        // against a concurrent setSavedValue.
        synchronized(LOCK){
            return mSavedShowProblem;
        }
    }

    @Override
    public void setSavedValue() {
        synchronized(LOCK){
            // Copies the current value into the static saved slot shared by all instances.
            mSavedShowProblem = this.mShowProblem;
        }
    }

}
