/*
 * Holds a footer on/off flag that starts and resets to true, and copies it on request into a
 * static saved slot shared by all instances.
 */
package com.ti.et.phoenix.print.model;

public class FooterSettings implements Settings {

    private Boolean mShowFooter;

    /**
     * Stays null until setSavedValue is first called on any instance.
     */
    private static Object mSavedShowFooter = null;

    /**
     * Creates a new footer settings with the default value of true
     */
    public FooterSettings() {
        mShowFooter = true;
        reset();
    }

    @Override
    public void reset() {
        mShowFooter = true;
    }

    @Override
    public void setValue(Object value) {
        mShowFooter = (Boolean) value;
    }

    @Override
    public Boolean getValue() {
        return mShowFooter;
    }

    @Override
    public synchronized Object getSavedValue() {
        return mSavedShowFooter;
    }

    @Override
    public synchronized void setSavedValue() {
        mSavedShowFooter = mShowFooter;
    }
}
