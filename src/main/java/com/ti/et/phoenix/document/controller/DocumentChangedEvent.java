package com.ti.et.phoenix.document.controller;

import java.awt.AWTEvent;

/*
 * DocumentChangedEvent describes the action when the focus change from 
 * a window to another. (e.g. opening a document and closing a document).
 */
public class DocumentChangedEvent extends AWTEvent {

    private static final long serialVersionUID = -4726331722112088144L;

    private final DocController mCurrentNspireWindow;
    private final DocController mLastNspireWindow;

    public DocumentChangedEvent(Object source, int id, DocController currNW, DocController lastNW) {
        super(source, id);
        mCurrentNspireWindow = currNW;
        mLastNspireWindow = lastNW;
    }

    public DocController getCurrentNspireWindow() {
        return mCurrentNspireWindow;
    }

    public DocController getLastNspireWindow() {
        return mLastNspireWindow;
    }
}
