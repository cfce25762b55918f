/*
 * Immutable AWT event telling mode listeners that a controller's view mode changed, carrying the
 * DocumentMode and the current and last controllers. DocumentMode builds it with the card viewer
 * as the source and id 0.
 */
package com.ti.et.phoenix.document.controller;

import java.awt.AWTEvent;

/**
 * Event from <code>DocumentMode</code> .
 * 
 * 
 */
public class DocumentModeChangedEvent extends AWTEvent {
    private static final long serialVersionUID = -7481969511891999821L;
    /**
     * Set once at construction; listeners reach the mode state through this field.
     */
    private final DocumentMode mCurrentDocumentMode;
    private final DocController mCurrentNspireWindow;
    private final DocController mLastNspireWindow;

    public DocumentModeChangedEvent(Object source, int id, DocController currentNspireWindow, DocController lastNspireWindow,
            DocumentMode currentDocumentMode) {
        super(source, id);
        mCurrentDocumentMode = currentDocumentMode;
        mCurrentNspireWindow = currentNspireWindow;
        mLastNspireWindow = lastNspireWindow;
    }

    public DocumentMode getDocumentMode() {
        return mCurrentDocumentMode;
    }

    public DocController getCurrentNspireWindow() {
        return mCurrentNspireWindow;
    }

    public DocController getLastNspireWindow() {
        return mLastNspireWindow;
    }

}
