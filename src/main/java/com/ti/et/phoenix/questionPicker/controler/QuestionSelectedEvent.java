package com.ti.et.phoenix.questionPicker.controler;

import java.awt.AWTEvent;

/**
 * Tells that a question template was selected in the question picker.
 */
public class QuestionSelectedEvent extends AWTEvent {

    private static final long serialVersionUID = -1436383596425120584L;

    private final TemplateInfoProvider mSelectedTemplate;

    /**
     * id is the AWTEvent id; selectedTemplate may be null to tell that the selection was cleared.
     */
    public QuestionSelectedEvent(Object source, int id, TemplateInfoProvider selectedTemplate) {
        super(source, id);
        mSelectedTemplate = selectedTemplate;
    }

    /**
     * @return the selected template, or null when the selection was cleared
     */
    public TemplateInfoProvider getSelectedTemplate() {
        return mSelectedTemplate;
    }
}
