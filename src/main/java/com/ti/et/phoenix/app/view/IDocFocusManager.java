package com.ti.et.phoenix.app.view;

import com.ti.et.phoenix.app.controller.DocumentViewerListenerIterator;
import com.ti.et.phoenix.color.ColorPickerListenerIterator;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentListenerIterator;
import com.ti.et.phoenix.document.controller.DocumentModeListenerIterator;
import com.ti.et.phoenix.document.controller.DocumentSavedAsListenerIterator;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerIterator;

/**
 * The focus manager of a document application: besides the focused component it knows the
 * current and the previous document, and holds the listeners of the document, status bar, viewer
 * and color events.
 */
public interface IDocFocusManager extends IFocusManager {

    /**
     * @return the document that has the focus, or null when none is open
     */
    DocController getCurrentDocController();

    /**
     * In DocFocusManager this only stores the value and leaves the last document untouched, so
     * callers that track the previous document set it themselves.
     */
    void setCurrentDocController(DocController docController);

    /**
     * @return the document that had the focus before the current one, or null
     */
    DocController getLastDocController();

    /**
     * Null means there is no earlier document.
     */
    void setLastDocController(DocController docController);

    /**
     * In DocFocusManager each of these getters returns the same final holder on every call, so
     * every firer sees the listeners added through any call.
     */
    DocumentListenerIterator getDocumentListenerIterator();

    DocumentModeListenerIterator getDocumentModeListenerIterator();

    DocumentSavedAsListenerIterator getDocumentSavedAsListenerIterator();

    DocumentViewerListenerIterator getDocumentViewerListenerIterator();

    StatusBarItemListenerIterator getStatusBarItemListenerIterator();

    ColorPickerListenerIterator getColorPickerListenerIterator();
}
