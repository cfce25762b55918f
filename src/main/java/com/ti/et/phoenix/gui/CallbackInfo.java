package com.ti.et.phoenix.gui;

/**
 * The engine callback of a dialog control: the handler to notify, the data passed back with it
 * and, for indexed callbacks, the index (0 or less for the plain call).
 */
public class CallbackInfo {

    public long handler;
    public long callbackData;
    /**
     * The constructor does not set it, so it starts at 0, which means the plain call.
     */
    public int callbackIndex;

    public CallbackInfo(long callbackData, long handler) {
        this.callbackData = callbackData;
        this.handler = handler;
    }
}
