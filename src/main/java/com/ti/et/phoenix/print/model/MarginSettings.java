package com.ti.et.phoenix.print.model;

/**
 * Class to Store value of the margin values.
 */
public class MarginSettings implements Settings {

    /**
     * The current right margin value
     */
    private double rightMargin;

    /**
     * The current left margin value
     */
    private double leftMargin;

    /**
     * The current top margin value
     */
    private double topMargin;

    /**
     * The current bottom margin value
     */
    private double bottomMargin;

    /**
     * The current right margin value in pixel
     */
    private int rightPixelMargin;

    /**
     * The current left margin value in pixel
     */
    private int leftPixelMargin;

    /**
     * The current top margin value in pixel
     */
    private int topPixelMargin;

    /**
     * The current bottom margin value in pixel
     */
    private int bottomPixelMargin;

    // --- SAVED VALUES FOR EACH MARGIN ---
    /**
     * The saved right margin value
     */
    private static double mSavedRightMargin;

    /**
     * The saved left margin value
     */
    private static double mSavedLeftMargin;

    /**
     * The saved top margin value
     */
    private static double mSavedTopMargin;

    /**
     * The saved bottom margin value
     */
    private static double mSavedBottomMargin;

    /**
     * Object used for synchronized statement
     */
    private static final Object LOCK = new Object();

    /**
     * Reset all margins to the given value
     *
     * @param object The new value
     */
    public void reset(Object object) {
        // The argument's type picks the fields: a Double sets the inch margins, an Integer the
        // pixel margins, and any other type changes nothing.
        if (object instanceof Double) {
            double value = (Double) object;
            this.setBottomMargin(value);
            this.setLeftMargin(value);
            this.setRightMargin(value);
            this.setTopMargin(value);
        }

        if (object instanceof Integer) {
            int value = (Integer) object;
            this.setBottomPixelMargin(value);
            this.setLeftPixelMargin(value);
            this.setRightPixelMargin(value);
            this.setTopPixelMargin(value);
        }
    }

    /**
     * Returns the value Saved into the memory based on margin name
     *
     * @param name the name of the margin to get
     * @return the saved margin value
     */
    public synchronized double getSavedValue(String name) {

        // A name that matches none of the four spinners gives 0, which callers read as nothing
        // saved.
        double valueToSet = 0;

        // Names are matched case-insensitively, the same way TISpinnerListener does.
        if (name.equalsIgnoreCase("spinnerTop")) {
            valueToSet = this.getSavedTopMargin();
        } else if (name.equalsIgnoreCase("spinnerBottom")) {
            valueToSet = this.getSavedBottomMargin();
        } else if (name.equalsIgnoreCase("spinnerLeft")) {
            valueToSet = this.getSavedLeftMargin();
        } else if (name.equalsIgnoreCase("spinnerRight")) {
            valueToSet = this.getSavedRightMargin();
        }

        return valueToSet;
    }

    /**
     * @return The right margin value
     */
    public double getRightMargin() {
        return rightMargin;
    }

    /**
     * @param rightMargin The right margin to set
     */
    public void setRightMargin(double rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * @return The left margin value
     */
    public double getLeftMargin() {
        return leftMargin;
    }

    /**
     * @param leftMargin The left margin to set
     */
    public void setLeftMargin(double leftMargin) {
        this.leftMargin = leftMargin;
    }

    /**
     * @return The top margin value
     */
    public double getTopMargin() {
        return topMargin;
    }

    /**
     * @param topMargin The top margin to set
     */
    public void setTopMargin(double topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * @return The bottom margin value
     */
    public double getBottomMargin() {
        return bottomMargin;
    }

    /**
     * @param bottomMargin The bottom margin to set
     */
    public void setBottomMargin(double bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * @return The right margin value in pixel
     */
    public int getRightPixelMargin() {
        return rightPixelMargin;
    }

    /**
     * @param rightPixelMargin The right margin to set
     */
    public void setRightPixelMargin(int rightPixelMargin) {
        this.rightPixelMargin = rightPixelMargin;
    }

    /**
     * @return The left margin value
     */
    public int getLeftPixelMargin() {
        return leftPixelMargin;
    }

    /**
     * @param leftPixelMargin The left margin to set
     */
    public void setLeftPixelMargin(int leftPixelMargin) {
        this.leftPixelMargin = leftPixelMargin;
    }

    /**
     * @return The top margin value
     */
    public int getTopPixelMargin() {
        return topPixelMargin;
    }

    /**
     * @param topPixelMargin The top margin to set
     */
    public void setTopPixelMargin(int topPixelMargin) {
        this.topPixelMargin = topPixelMargin;
    }

    /**
     * @return The bottom margin value
     */
    public int getBottomPixelMargin() {
        return bottomPixelMargin;
    }

    /**
     * @param bottomPixelMargin The bottom margin to set
     */
    public void setBottomPixelMargin(int bottomPixelMargin) {
        this.bottomPixelMargin = bottomPixelMargin;
    }

    // ---- GETTERS AND SETTERS FOR SAVED VALUES
    // --------------------------------------------------
    /**
     * @return The saved right margin value
     */
    public double getSavedRightMargin() {
        synchronized (LOCK) {
            return mSavedRightMargin;
        }
    }

    /**
     * @param mSavedRightMargin The saved right margin to set
     */
    public void setSavedRightMargin(double mSavedRightMargin) {
        synchronized (LOCK) {
            MarginSettings.mSavedRightMargin = mSavedRightMargin;
        }
    }

    /**
     * @return The saved left margin value
     */
    public double getSavedLeftMargin() {
        synchronized (LOCK) {
            return mSavedLeftMargin;
        }
    }

    /**
     * @param mSavedLeftMargin The saved left margin to set
     */
    public void setSavedLeftMargin(double mSavedLeftMargin) {
        synchronized (LOCK) {
            MarginSettings.mSavedLeftMargin = mSavedLeftMargin;
        }
    }

    /**
     * @return The saved top margin value
     */
    public double getSavedTopMargin() {
        synchronized (LOCK) {
            return mSavedTopMargin;
        }
    }

    /**
     * @param mSavedTopMargin The saved top margin to set
     */
    public void setSavedTopMargin(double mSavedTopMargin) {
        synchronized (LOCK) {
            MarginSettings.mSavedTopMargin = mSavedTopMargin;
        }
    }

    /**
     * @return The saved bottom margin value
     */
    public double getSavedBottomMargin() {
        synchronized (LOCK) {
            return mSavedBottomMargin;
        }
    }

    /**
     * @param mSavedBottomMargin The saved bottom margin to set
     */
    public void setSavedBottomMargin(double mSavedBottomMargin) {
        synchronized (LOCK) {
            MarginSettings.mSavedBottomMargin = mSavedBottomMargin;
        }
    }

    // ---- NOT USED METHODS ------------------------------------------------------
    /*
     * This interface method is not used by the MarginSettings class, but needs to be declared due to
     * the Settings interface.
     */
    @Override
    public Object getValue() throws IllegalArgumentException {
        return null;
    }

    /*
     * This interface method is not used by the MarginSettings class, but needs to be declared due to
     * the Settings interface.
     */
    @Override
    public void reset() throws IllegalStateException {}

    /*
     * This interface method is not used by the MarginSettings class, but needs to be declared due to
     * the Settings interface.
     */
    @Override
    public void setValue(Object value) {}

    /*
     * This interface method is not used by the MarginSettings class, but needs to be declared due to
     * the Settings interface.
     */
    @Override
    public synchronized Object getSavedValue() {
        return null;
    }

    /*
     * Stores the current margins as the saved margins.
     */
    @Override
    public synchronized void setSavedValue() {
        // Only the inch margins are saved; pixel margins are never saved.
        mSavedBottomMargin = bottomMargin;
        mSavedTopMargin = topMargin;
        mSavedLeftMargin = leftMargin;
        mSavedRightMargin = rightMargin;
    }

}
