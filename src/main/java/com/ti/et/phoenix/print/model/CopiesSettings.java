package com.ti.et.phoenix.print.model;

/**
 * The number of copies to print, as an Integer of at least 1; it starts as 1.
 */
public class CopiesSettings implements Settings {

    /** The default number of copies. */
    private static final int DEFAULT_COPIES = 1;

    /**
     * Never null after construction, since reset and setValue only store values of at least 1.
     */
    private Integer mCopies;

    /**
     * The saved value is shared by every instance and stays null until setSavedValue runs.
     */
    private static Integer mSavedCopies = null;

    public CopiesSettings() {
        reset();
    }

    @Override
    public void reset() {
        mCopies = DEFAULT_COPIES;
    }

    /**
     * @param value the number of copies, an Integer of at least 1
     * @throws IllegalArgumentException if the value is less than 1
     */
    @Override
    public void setValue(Object value) {
        // A value of another type throws ClassCastException here, before the range check.
        Integer copies = (Integer) value;
        if (copies == null || copies < 1) {
            throw new IllegalArgumentException("The number of copies must be at least 1: " + copies);
        }
        mCopies = copies;
    }

    @Override
    public Integer getValue() {
        return mCopies;
    }

    @Override
    public Object getSavedValue() {
        synchronized (CopiesSettings.class) {
            return mSavedCopies;
        }
    }

    @Override
    public void setSavedValue() {
        synchronized (CopiesSettings.class) {
            // Stores the current Integer under the same class lock that getSavedValue takes.
            mSavedCopies = mCopies;
        }
    }
}
