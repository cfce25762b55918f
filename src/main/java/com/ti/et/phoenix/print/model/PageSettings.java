package com.ti.et.phoenix.print.model;

public class PageSettings implements Settings {

    /**
     * true if the show Problem option is selected, otherwise false
     */
    private Boolean mShowProblem;

    /**
     * The saved show problem value.
     */
    private static Object mSavedShowProblem = null;

    /**
     * Object used for synchronized statement
     */
    private static final Object LOCK = new Object();

    /**
     * Default constructor of the page settings class. This will initialize the "show problem"
     * setting to false.
     */
    public PageSettings() {
        // reset then sets the value to false, so a new instance starts with false.
        mShowProblem = true;
        this.reset();
    }

    @Override
    public void reset() {
        mShowProblem = false;
    }

    @Override
    public void setValue(Object value) {
        mShowProblem = (Boolean) value;
    }

    @Override
    public Boolean getValue() {
        return mShowProblem;
    }

    @Override
    public Object getSavedValue() {
        synchronized (LOCK) {
            return mSavedShowProblem;
        }
    }

    @Override
    public void setSavedValue() {
        synchronized (LOCK) {
            mSavedShowProblem = mShowProblem;
        }
    }
}
