package com.ti.et.nspirews.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.controller.QuestionInPageIterator;
import com.ti.et.phoenix.app.view.DocFocusManager;
import com.ti.et.reviewws.controller.ActiveQPInPageIterator;

/**
 * Focus manager of the documents workspace. It knows which component and which document window
 * have the user's focus, and which window had it before, and it hands out the listener lists
 * through which the workspace's views tell one another of document, status bar, viewer, color,
 * question and Smart View changes.
 */
public class NspireFocusManager extends DocFocusManager {

    /**
     * Each manager owns exactly one of each list. Views that register and views that fire must use
     * the same manager.
     */
    private final QuestionInPageIterator questionInPageIterator;
    private final ActiveQPInPageIterator activeQPInPageIterator = new ActiveQPInPageIterator();
    private final EmulatorViewListenerIterator emulatorViewListenerIterator = new EmulatorViewListenerIterator();
    private final KeypadModeListenerIterator keypadModeListenerIterator = new KeypadModeListenerIterator();

    /**
     * @param app the documents workspace whose focus this manager follows; nothing is focused yet
     */
    public NspireFocusManager(NspireApplication app) {
        // This escapes to the iterator while construction is still running. The other lists are
        // already set by their initializers, but getQuestionInPageIterator still returns null
        // here.
        questionInPageIterator = new QuestionInPageIterator(this);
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
