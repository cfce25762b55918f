package com.ti.et.phoenix.print.model;

/**
 * One print setting: its current value, a reset to the default, and a saved value that is kept
 * for the next time the print dialog opens.
 */
public interface Settings {

    /**
     * Sets the value back to its default.
     */
    void reset();

    /**
     * Changes only the current value; the saved value follows it only when setSavedValue is
     * called.
     */
    void setValue(Object value);

    Object getValue();

    /**
     * @return the value saved by {@link #setSavedValue()}, or null if none was saved
     */
    Object getSavedValue();

    /**
     * Saves the current value for the next print.
     */
    void setSavedValue();
}
