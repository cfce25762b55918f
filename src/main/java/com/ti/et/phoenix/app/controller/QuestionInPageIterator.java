package com.ti.et.phoenix.app.controller;

import com.ti.et.phoenix.app.view.IDocFocusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the question-in-page listeners and notifies them, with the focus manager's current
 * document, in the order they were added.
 */
public class QuestionInPageIterator {

    /**
     * Duplicates are kept, so a listener added twice is notified twice, and remove takes out only
     * its first occurrence.
     */
    public List<QuestionInPageListener> questionInPageListeners = new ArrayList<QuestionInPageListener>();

    private final IDocFocusManager mFocusManager;

    /**
     * @param focusManager the focus manager that tells the current document; may be null
     */
    public QuestionInPageIterator(IDocFocusManager focusManager) {
        mFocusManager = focusManager;
    }

    public void addQuestionInPageListener(QuestionInPageListener l) {
        questionInPageListeners.add(l);
    }

    public void removeQuestionInPageListener(QuestionInPageListener l) {
        questionInPageListeners.remove(l);
    }

    /**
     * The current document is read when the event fires, not when listeners register. Without a
     * focus manager the event carries null.
     */
    public void fireQuestionInPageEvent(boolean questionInPage) {
        QuestionInPageEvent e = new QuestionInPageEvent(questionInPage,
                mFocusManager == null ? null : mFocusManager.getCurrentDocController());
        // Dispatches over a snapshot, so listeners can unregister while the event is delivered.
        for (Object o : questionInPageListeners.toArray()) {
            ((QuestionInPageListener) o).questionInPage(e);
        }
    }
}
