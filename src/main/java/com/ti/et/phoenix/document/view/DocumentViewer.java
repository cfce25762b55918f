package com.ti.et.phoenix.document.view;

import com.ti.et.phoenix.document.controller.DocController;

import java.awt.Component;

/**
 * A way of showing the open documents in the working area (tabbed or tiled).
 */
public interface DocumentViewer {

    /**
     * @return the component that is put in the working area
     */
    Component getViewerComponent();

    /**
     * @return the space in pixels that the viewer takes around a card
     */
    int getInsetSize();

    /**
     * Adds the document's window to the viewer. The methods that take a name look the document up
     * by its name, not by its controller.
     */
    void addDocWnd(DocController wnd);

    void removeDocWnd(DocController wnd);

    void removeDocComponent(DocController wnd);

    boolean isDocumentOpened(String name);

    void setActiveDocument(String name);

    void setDocumentEnabled(String name, boolean enabled);

    void showNextDocument();

    void showPrevDocument();

    /**
     * Detaches the viewer's listeners. Call it before the viewer is dropped.
     */
    void unregisterListeners();
}
