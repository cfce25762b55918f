package com.ti.et.phoenix.app.controller;

/**
 * A view that can take inserted content and tells whether an image may be inserted now.
 */
public interface InsertInterface {

    /**
     * Whether an image may be inserted into this view at this moment.
     */
    boolean isInsertImageEnabled();
}
