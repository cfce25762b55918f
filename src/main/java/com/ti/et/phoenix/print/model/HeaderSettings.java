package com.ti.et.phoenix.print.model;

/**
 * Holds header visibility and text, with saved copies kept in static fields shared by all
 * instances.
 */
public class HeaderSettings implements Settings {

    /**
     * true if the header check mark is true, otherwise false
     */
    public boolean mShowHeader;

    /**
     * The header text
     */
    public String mHeaderText;

    /**
     * Default constructor for HeaderSettings class. It keeps two states: current and saved
     * states. If a saved header text exists, it is used as the current header text.
     */
    public HeaderSettings() {
        // If saved text exists, the text is restored but mShowHeader keeps the default false
        // rather than the saved checkbox value.
        if (mSavedHeaderText != null) {
            mHeaderText = mSavedHeaderText;
        } else {
            mShowHeader = false;
            mHeaderText = "";
        }
    }

    // ---- OVERRIDE METHODS FROM INTERFACE
    // ------------------------------------------------------
    @Override
    public Object getSavedValue() {
        return mSavedShowHeader;
    }

    @Override
    public Boolean getValue() {
        return mShowHeader;
    }

    @Override
    public void reset() {
        mShowHeader = false;
        mHeaderText = "";
    }

    @Override
    public void setSavedValue() {
        // Saves only the checkbox; the text needs a separate call to setSavedHeaderText.
        mSavedShowHeader = mShowHeader;
    }

    @Override
    public void setValue(Object value) {
        mShowHeader = (Boolean) value;
    }

    // ---- GETTERS AND SETTERS FROM CLASS
    // ---------------------------------------------------

    public String getHeaderText() {
        return mHeaderText;
    }

    public void setHeaderText(String mHeaderText) {
        this.mHeaderText = mHeaderText;
    }

    public String getSavedHeaderText() {
        synchronized (LOCK) {
            return mSavedHeaderText;
        }
    }

    public void setSavedHeaderText() {
        synchronized (LOCK) {
            mSavedHeaderText = mHeaderText;
        }
    }

    /**
     * The saved header checkbox value.
     */
    public static Object mSavedShowHeader = null;

    /**
     * The saved header text value.
     */
    public static String mSavedHeaderText;

    private static final Object LOCK = new Object();
}
