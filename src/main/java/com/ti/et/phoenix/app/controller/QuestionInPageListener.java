package com.ti.et.phoenix.app.controller;

/**
 * Receives whether the selected page holds a question.
 */
public interface QuestionInPageListener {

    /**
     * Called on the firing thread, once per fired event, in the order listeners were added.
     */
    void questionInPage(QuestionInPageEvent evt);
}
