package com.ti.et.phoenix.jni;

import com.ti.et.phoenix.print.model.DocumentInformation;

/**
 * The engine's printing calls: rendering a card into a graphics context, counting and describing
 * the sheets of a print-all job, and telling the engine when the print dialog opens and closes.
 */
public class PrintWrapper {

    /**
     * Renders a card at the given size into the graphics context.
     *
     * @param gc the graphics context
     * @param execContextId the document's execution context
     * @param cardNumber the global card number
     * @param width the width to render at
     * @param height the height to render at
     */
    public static native void getCardImage(long gc, long execContextId, int cardNumber, int width, int height);

    /**
     * Draws the already rendered image of a card into the graphics context.
     */
    public static native void getRenderedImage(long gc, long execContextId, int cardNumber);

    /**
     * @return the number of sheets that printing the whole document at the given printable size
     *         takes
     */
    public static native int getNumberOfSheets(long execContextId, int width, int height);

    /**
     * @param sheetNumber the sheet, counted from 1
     * @return the problem and card that the sheet shows
     */
    public static native DocumentInformation getSheetInfo(long execContextId, int sheetNumber);

    /**
     * @return whether data collection runs in the document, which forbids printing
     */
    public static native boolean isDataCollectionActive(long execContextId);

    /**
     * Tells the engine whether the print dialog is open.
     */
    public static native void isPrintDialogVisible(boolean visible);

    /**
     * Tells the engine that a print-all job is finished, so it can drop what it kept for it.
     */
    public static native void printAllDone(long execContextId);
}
