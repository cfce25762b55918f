package com.ti.et.phoenix.questionPicker.controler;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners of the question picker's selection and notifies them in the order they were
 * added.
 */
public class QuestionSelectedIterator {

    /**
     * Public, so listeners can also be added or removed through the list itself; a listener added
     * twice is notified twice.
     */
    public List<QuestionSelectedListener> questionSelectedListeners = new ArrayList<QuestionSelectedListener>();

    public void addQuestionSelectionListener(QuestionSelectedListener l) {
        questionSelectedListeners.add(l);
    }

    public void fireQuestionSelectedEvent(QuestionSelectedEvent e) {
        // Dispatches over a snapshot, so listeners can unregister while the event is delivered.
        for (Object o : questionSelectedListeners.toArray()) {
            ((QuestionSelectedListener) o).update(e);
        }
    }
}
