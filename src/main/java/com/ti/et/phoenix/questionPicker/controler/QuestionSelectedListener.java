package com.ti.et.phoenix.questionPicker.controler;

/**
 * Receives the selection of a question template in the question picker.
 */
public interface QuestionSelectedListener {

    /**
     * Called once per fired event, in the order the listeners were added.
     */
    void update(QuestionSelectedEvent event);
}
