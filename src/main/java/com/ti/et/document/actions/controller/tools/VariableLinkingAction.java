package com.ti.et.document.actions.controller.tools;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;

import java.awt.event.ActionEvent;

/**
 * Opens the variables menu of the current document, as the keypad's VAR key (event 500) does, so
 * the user can store or link a variable.
 */
public class VariableLinkingAction extends NspireAbstractAction {

    private static final long serialVersionUID = 1L;

    public VariableLinkingAction(ADocumentApplication app, String name) {
        super(app, name);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event needs the window's exec context, so nothing is sent without a document window.
        if (NspireModalManager.consumeAction() || mWnd == null) {
            return;
        }
        // The card viewer takes focus before the event is processed.
        mWnd.getCardViewer().requestFocusInWindow();
        // The millisecond clock is cast to int, so only its low 32 bits are kept and the value
        // wraps.
        ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(),
                new EventClass(500, 0, 0, (int) System.currentTimeMillis()));
        // Repainted so the result of the event shows at once.
        mWnd.getCardViewer().repaint();
    }
}
