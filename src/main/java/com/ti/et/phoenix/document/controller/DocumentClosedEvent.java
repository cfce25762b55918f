/*
 * Packages a document-close notification as an AWT event. It holds the source and id given to
 * AWTEvent, plus a current and a last DocController and a keepingDocComp flag, all fixed at
 * construction and read back through getters.
 */
package com.ti.et.phoenix.document.controller;

import java.awt.AWTEvent;

public class DocumentClosedEvent extends AWTEvent {
    private static final long serialVersionUID = -4657548445123071506L;
    private final DocController mCurrentNspireWindow;
    private final DocController mLastNspireWindow;
    private final boolean mKeepingDocComp;

    /**
     * Both controllers are stored exactly as passed, and nothing here checks them for null.
     */
    public DocumentClosedEvent(Object aSource, int anId, DocController aCurrentNspireWindow, DocController aLastNspireWindow, boolean aKeepingDocComp) {
        super(aSource, anId);
        this.mCurrentNspireWindow = aCurrentNspireWindow;
        this.mLastNspireWindow = aLastNspireWindow;
        this.mKeepingDocComp = aKeepingDocComp;
    }

    public DocController getCurrentNspireWindow() {
        return this.mCurrentNspireWindow;
    }

    public DocController getLastNspireWindow(){
        return this.mLastNspireWindow;
    }

    public boolean keepingDocComp(){
        return this.mKeepingDocComp;
    }
}
