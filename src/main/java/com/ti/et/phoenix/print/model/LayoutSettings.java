package com.ti.et.phoenix.print.model;

import javax.print.attribute.standard.OrientationRequested;

/**
 * Page layout as an Integer: 1 means portrait and any other value means landscape.
 */
public class LayoutSettings implements Settings {

    /**
     * The current page layout setting.
     */
    private Integer mCurrentPageLayout;

    /**
     * Default constructor for the LayoutSettings class . This will initialize the settings with the
     * default values.
     */
    public LayoutSettings() {
        reset();
    }

    @Override
    public void reset() throws IllegalStateException {
        // 1 is the portrait default.
        this.setValue(1);
    }

    @Override
    public Integer getValue() throws IllegalArgumentException {
        return mCurrentPageLayout;
    }

    @Override
    public void setValue(Object value) {
        mCurrentPageLayout = (Integer) value;
    }

    @Override
    public Integer getSavedValue() {
        synchronized (LOCK) {
            return mSavedPageLayout;
        }
    }

    @Override
    public void setSavedValue() {
        synchronized (LOCK) {
            mSavedPageLayout = mCurrentPageLayout;
        }
    }

    /**
     * This method transforms an Integer value into a OrientationRequest.
     *
     * @return OrientationRequested based in the int that sets the orientation
     */
    public OrientationRequested getOrientation() {
        // Unboxing throws NullPointerException if the layout was set to null.
        if (mCurrentPageLayout == 1) {
            return OrientationRequested.PORTRAIT;
        } else {
            return OrientationRequested.LANDSCAPE;
        }
    }

    /**
     * The saved page layout setting. An Integer value representing the page layout, 1 for portrait
     * and any other value for landscape.
     */
    static Integer mSavedPageLayout;

    /**
     * Object used for synchronized statement
     */
    private static final Object LOCK = new Object();
}
