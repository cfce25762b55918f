package com.ti.et.nspirews.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.controller.DocumentViewerListenerIterator;
import com.ti.et.phoenix.app.controller.QuestionInPageIterator;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.color.ColorPickerListenerIterator;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentListenerIterator;
import com.ti.et.phoenix.document.controller.DocumentModeListenerIterator;
import com.ti.et.phoenix.document.controller.DocumentSavedAsListenerIterator;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerIterator;
import com.ti.et.reviewws.controller.ActiveQPInPageIterator;

import javax.swing.JComponent;

/**
 * Focus manager of the documents workspace. It knows which component and which document window
 * have the user's focus, and which window had it before, and it hands out the listener lists
 * through which the workspace's views tell one another of document, status bar, viewer, color,
 * question and Smart View changes.
 */
public class NspireFocusManager implements IDocFocusManager {

    private JComponent currentFocusedComponent;
    private DocController currentDocController;
    private DocController lastDocController;

    private final DocumentListenerIterator documentListenerIterator = new DocumentListenerIterator();
    private final DocumentModeListenerIterator documentModeListenerIterator = new DocumentModeListenerIterator();
    private final DocumentSavedAsListenerIterator documentSavedAsListenerIterator = new DocumentSavedAsListenerIterator();
    private final DocumentViewerListenerIterator documentViewerListenerIterator = new DocumentViewerListenerIterator();
    private final StatusBarItemListenerIterator statusBarItemListenerIterator = new StatusBarItemListenerIterator();
    private final ColorPickerListenerIterator colorPickerListenerIterator = new ColorPickerListenerIterator();
    private final QuestionInPageIterator questionInPageIterator;
    private final ActiveQPInPageIterator activeQPInPageIterator = new ActiveQPInPageIterator();
    private final EmulatorViewListenerIterator emulatorViewListenerIterator = new EmulatorViewListenerIterator();
    private final KeypadModeListenerIterator keypadModeListenerIterator = new KeypadModeListenerIterator();

    /**
     * @param app the documents workspace whose focus this manager follows; nothing is focused yet
     */
    public NspireFocusManager(NspireApplication app) {
        questionInPageIterator = new QuestionInPageIterator(this);
    }

    @Override
    public JComponent getCurrentFocusedComponent() {
        return currentFocusedComponent;
    }

    @Override
    public void setCurrentFocusedComponent(JComponent component) {
        currentFocusedComponent = component;
    }

    @Override
    public DocController getCurrentDocController() {
        return currentDocController;
    }

    @Override
    public void setCurrentDocController(DocController docController) {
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

    public QuestionInPageIterator getQuestionInPageIterator() {
        return questionInPageIterator;
    }

    public ActiveQPInPageIterator getActiveQPInPageIterator() {
        return activeQPInPageIterator;
    }

    public EmulatorViewListenerIterator getEmulatorViewListenerIterator() {
        return emulatorViewListenerIterator;
    }

    public KeypadModeListenerIterator getKeypadModeListenerIterator() {
        return keypadModeListenerIterator;
    }
}
