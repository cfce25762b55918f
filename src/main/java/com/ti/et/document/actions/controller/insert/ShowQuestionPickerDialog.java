package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.questionPicker.view.QuestionPickerDialog;

import java.awt.event.ActionEvent;

/**
 * Opens the question picker, from which a question is inserted into the current document.
 */
public class ShowQuestionPickerDialog extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    public ShowQuestionPickerDialog(ADocumentApplication app, String name) {
        super(app, name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Checked first, so a true answer opens no dialog.
        if (NspireModalManager.consumeAction()) {
            return;
        }
        // A new dialog is built on every invocation rather than reused.
        new QuestionPickerDialog(mApp).showDialog();
    }
}
