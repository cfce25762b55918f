package com.ti.et.phoenix.print.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that handles the Pages Per Sheet settings
 */
public class PagesPerSheetSettings implements Settings {

    /**
     * List of settings values such as [1, 2, 4, 8];
     */
    private final List<Integer> pagesPerSheet = new ArrayList<Integer>(3);

    /**
     * Saved pages per sheet setting value
     */
    private static Integer mSavedPagesPerSheet;

    /**
     * Current pages per sheet setting value
     */
    private Integer mCurrentPagesPerSheet;

    /**
     * Object used for synchronized statement
     */
    private static final Object LOCK = new Object();

    /**
     * Default constructor for Pages Per Sheet settings
     */
    public PagesPerSheetSettings() {
        this.initializePagesPerSheet();
        reset();
    }

    /**
     * Initializes the variable that contains the list of settings such as [1, 2, 4, 8];
     */
    private void initializePagesPerSheet() {
        pagesPerSheet.add(1);
        pagesPerSheet.add(2);
        pagesPerSheet.add(4);
        pagesPerSheet.add(8);
    }

    /**
     * Returns the list of Pages per Sheet [1, 2, 4, 8];
     * 
     * @return list of settings
     */
    public List<Integer> getPagesPerSheetString() {
        return pagesPerSheet;
    }

    @Override
    public void reset() throws IllegalStateException {
        // The default is 2 pages per sheet, which is index 1.
        this.setValue(2);
    }

    @Override
    public Integer getValue() throws IllegalArgumentException {
        return mCurrentPagesPerSheet;
    }

    @Override
    public void setValue(Object value) {
        mCurrentPagesPerSheet = (Integer) value;
    }

    @Override
    public Integer getSavedValue() {

        synchronized (LOCK) {
            return mSavedPagesPerSheet;
        }
    }

    @Override
    public void setSavedValue() {

        synchronized (LOCK) {
            mSavedPagesPerSheet = mCurrentPagesPerSheet;
        }
    }

    /**
     * Return the index of the current Pages per Sheet setting
     * 
     * @return the index
     */
    public Integer getIndex() {

        Integer index = 0;
        int currentDefaultValue = 1;

        // iterates through the list while index is not greater
        // than 3, the last position of the list
        while (index <= 3) {

            // equals also handles a null current value, which finds no match.
            if (pagesPerSheet.get(index).equals(mCurrentPagesPerSheet)) {
                currentDefaultValue = index;
                break;
            }
            index++;
        }

        return currentDefaultValue;
    }
}
