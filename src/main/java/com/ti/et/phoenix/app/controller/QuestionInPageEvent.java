package com.ti.et.phoenix.app.controller;

import com.ti.et.phoenix.document.controller.DocController;

/**
 * Tells whether the page now selected in the current document holds a question.
 */
public class QuestionInPageEvent {

    private final boolean mQuestionInPage;
    private final DocController mCurrentNspireWindow;

    /**
     * Both values are fixed at construction. The window is null when the firing iterator has no
     * focus manager or no document has the focus.
     */
    public QuestionInPageEvent(boolean questionInPage, DocController currentNspireWindow) {
        mQuestionInPage = questionInPage;
        mCurrentNspireWindow = currentNspireWindow;
    }

    public boolean isQuestionInPage() {
        return mQuestionInPage;
    }

    /**
     * @return the document window current when the event was fired, or null
     */
    public DocController getCurrentNspireWindow() {
        return mCurrentNspireWindow;
    }
}
