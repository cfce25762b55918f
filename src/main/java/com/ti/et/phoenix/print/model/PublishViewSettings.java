/*
 * Holds four publish-view print toggles: problem breaks, headers, footers and borders. Each starts
 * true in the constructor and is read and written only through its own typed getter and setter.
 * The generic Settings methods do nothing here: reset, setValue and setSavedValue leave every flag
 * unchanged, and getValue and getSavedValue return null, so callers must use the typed accessors.
 * No value is shared between instances.
 */
package com.ti.et.phoenix.print.model;

public class PublishViewSettings implements Settings {
    
    private boolean mPrintProblemBreaks;
    private boolean mPrintHeaders;
    private boolean mPrintFooters;
    private boolean mPrintBorders;
    
    public PublishViewSettings() {
        this.mPrintProblemBreaks = true;
        this.mPrintHeaders = true;
        this.mPrintFooters = true;
        this.mPrintBorders = true;
    }
    
    /**
     * Does not restore the constructor defaults; a flag set to false stays false after reset.
     */
    @Override
    public void reset() throws IllegalStateException {
    }

    @Override
    public void setValue(Object value) {
    }

    @Override
    public Object getValue() throws IllegalArgumentException {
        return null;
    }

    @Override
    public Object getSavedValue() {
        return null;
    }

    @Override
    public void setSavedValue() {
    }

    public boolean getPrintBorders() {
        return this.mPrintBorders;
    }
    
    public void setPrintBorders(boolean printProblemBorders) {
        this.mPrintBorders = printProblemBorders;
    }
    
    public boolean getPrintProblemBreaks() {
        return this.mPrintProblemBreaks;
    }
    
    public void setPrintProblemBreaks(boolean printProblemBreaks) {
        this.mPrintProblemBreaks = printProblemBreaks;
    }
    
    public boolean getPrintHeaders() {
        return this.mPrintHeaders;
    }
    
    public void setPrintHeaders(boolean printHeaders) {
        this.mPrintHeaders = printHeaders;
    }

    public boolean getPrintFooters() {
        return this.mPrintFooters;
    }
    
    public void setPrintFooters(boolean printFooters) {
        this.mPrintFooters = printFooters;
    }
}
