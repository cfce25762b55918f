package com.ti.et.phoenix.app.controller;

import com.ti.et.phoenix.document.view.DocumentViewer;

import java.awt.AWTEvent;

/**
 * Tells that the active document viewer changed, carrying the viewer now active and whether it is
 * the tabbed one.
 */
public class DocumentViewerChangedEvent extends AWTEvent {

    private static final long serialVersionUID = 3816047322315270851L;

    private final DocumentViewer mActiveViewer;
    private final boolean mTabViewer;

    public DocumentViewerChangedEvent(Object source, int id, DocumentViewer activeViewer, boolean isTabViewer) {
        // EventObject rejects a null source with an IllegalArgumentException. The id is kept as
        // given.
        super(source, id);
        mActiveViewer = activeViewer;
        mTabViewer = isTabViewer;
    }

    public DocumentViewer getActiveViewer() {
        return mActiveViewer;
    }

    public boolean isTabViewer() {
        return mTabViewer;
    }
}
