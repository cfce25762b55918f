package com.ti.et.phoenix.print.model;

import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.PlatformManagement;

import javax.print.PrintService;

/**
 * Holds the name of the selected print service; the saved name is static and shared.
 */
public class PrintServiceSettings implements Settings {

    private String mCurrentService;

    private PrintControl mPrintControl;

    /**
     * Default constructor for printServiceSettings class. This will get the printControl
     * instance.
     */
    public PrintServiceSettings() {
        mPrintControl = PrintControl.getINSTANCE();
    }

    /**
     * Resets the current print service setting to the default value.
     */
    @Override
    public void reset() throws IllegalStateException {
        PrintService defaultService = mPrintControl.getDefaultPrintService();
        // On Mac, when there is no default service, the first available printer is used.
        if (PlatformManagement.isMac() && defaultService == null) {
            defaultService = mPrintControl.getAvailablePrinter();
        }
        if (defaultService != null) {
            setValue(defaultService.getName());
        } else {
            // When no service is found the current value stays as it was and the print control
            // records a service error.
            mPrintControl.setPrintServiceError(true);
        }

    }

    @Override
    public String getValue() throws IllegalArgumentException {
        return mCurrentService;
    }

    @Override
    public void setValue(Object value) {
        mCurrentService = (String) value;
    }

    @Override
    public String getSavedValue() {
        synchronized (LOCK) {
            return mSavedService;
        }
    }

    @Override
    public void setSavedValue() {
        synchronized (LOCK) {
            mSavedService = mCurrentService;
        }
    }

    /**
     * Saved Print service selected from the print service dialog.
     */
    static String mSavedService;

    /**
     * Object used for synchronized statement
     */
    private static final Object LOCK = new Object();
}
