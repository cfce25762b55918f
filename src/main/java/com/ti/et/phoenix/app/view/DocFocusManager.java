package com.ti.et.phoenix.app.view;

import com.ti.et.phoenix.app.controller.DocumentViewerListenerIterator;
import com.ti.et.phoenix.color.ColorPickerListenerIterator;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentListenerIterator;
import com.ti.et.phoenix.document.controller.DocumentModeListenerIterator;
import com.ti.et.phoenix.document.controller.DocumentSavedAsListenerIterator;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerIterator;

import javax.swing.JComponent;

/**
 * Focus manager of a document workspace: knows which component and which document have the focus,
 * and which document had it before, and holds the listener lists of the document, status bar,
 * viewer and color events.
 */
public class DocFocusManager implements IDocFocusManager {

    /**
     * These fields are plain and unsynchronized, so a change made on one thread is not guaranteed
     * to be visible on another.
     */
    private JComponent currentFocusedComponent;
    private DocController currentDocController;
    /**
     * Only callers set this. Setting the current document does not move the old one here, so
     * callers keep the pair consistent by calling both setters.
     */
    private DocController lastDocController;

    /**
     * Each listener holder is created once with the manager and never replaced, so every getter
     * call returns the same holder and listeners added through it persist.
     */
    private final DocumentListenerIterator documentListenerIterator = new DocumentListenerIterator();
    private final DocumentModeListenerIterator documentModeListenerIterator = new DocumentModeListenerIterator();
    private final DocumentSavedAsListenerIterator documentSavedAsListenerIterator = new DocumentSavedAsListenerIterator();
    private final DocumentViewerListenerIterator documentViewerListenerIterator = new DocumentViewerListenerIterator();
    private final StatusBarItemListenerIterator statusBarItemListenerIterator = new StatusBarItemListenerIterator();
    private final ColorPickerListenerIterator colorPickerListenerIterator = new ColorPickerListenerIterator();

    @Override
    public JComponent getCurrentFocusedComponent() {
        return currentFocusedComponent;
    }

    @Override
    public void setCurrentFocusedComponent(JComponent component) {
        // Null is stored as given and clears the focused component.
        currentFocusedComponent = component;
    }

    @Override
    public DocController getCurrentDocController() {
        return currentDocController;
    }

    @Override
    public void setCurrentDocController(DocController docController) {
        // Only stores the value. It fires no event and leaves the last document unchanged.
        currentDocController = docController;
    }

    @Override
    public DocController getLastDocController() {
        return lastDocController;
    }

    @Override
    public void setLastDocController(DocController docController) {
        lastDocController = docController;
    }

    @Override
    public DocumentListenerIterator getDocumentListenerIterator() {
        return documentListenerIterator;
    }

    @Override
    public DocumentModeListenerIterator getDocumentModeListenerIterator() {
        return documentModeListenerIterator;
    }

    @Override
    public DocumentSavedAsListenerIterator getDocumentSavedAsListenerIterator() {
        return documentSavedAsListenerIterator;
    }

    @Override
    public DocumentViewerListenerIterator getDocumentViewerListenerIterator() {
        return documentViewerListenerIterator;
    }

    @Override
    public StatusBarItemListenerIterator getStatusBarItemListenerIterator() {
        return statusBarItemListenerIterator;
    }

    @Override
    public ColorPickerListenerIterator getColorPickerListenerIterator() {
        return colorPickerListenerIterator;
    }
}
