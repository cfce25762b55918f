package com.ti.et.phoenix.license.utils;

/**
 * A boolean value that the licence dialogs hand to the workflow.
 */
public class TIBooleanProperty {

    /**
     * Volatile so that get sees the value on any thread.
     */
    private volatile boolean value;

    public TIBooleanProperty(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }
}
