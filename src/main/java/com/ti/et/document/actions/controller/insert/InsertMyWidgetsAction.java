/*
 * Runs a widgets insert command and keeps the action's enabled state opposite to the test-mode
 * flag by listening to the test-mode controller singleton. The two-argument constructor always
 * registers the listener. The no-argument constructor registers it only for the student edition.
 */
package com.ti.et.document.actions.controller.insert;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class InsertMyWidgetsAction extends NspireAbstractAction implements PropertyChangeListener
{
    private static final long serialVersionUID = 6457556879633682395L;

    public InsertMyWidgetsAction() {
        if (ProductConfig.isStudentEdition()) {
            enableObserver();
        }
    }

    public InsertMyWidgetsAction(ADocumentApplication app, String aname) {
        super(app, aname, 2042);
        enableObserver();
    }

    private void enableObserver() {
        TestModeController.getInstance().addPropertyChangeListener(this);
        // The initial state is read once here; later changes arrive through propertyChange.
        setEnabled(!TestModeController.getInstance().isTestModeEnabled());
    }

    public void actionPerformed(ActionEvent ae) {
        mDoc.getCardViewer().requestFocusInWindow();
        DoCommand(getCommand(), 0);
        mApp.getParentApp().setDefaultCursor();
    }

    public void propertyChange(PropertyChangeEvent arg0) {
        // Expects each event's new value to be a Boolean; true disables the action and false
        // enables it.
        setEnabled(!(Boolean) arg0.getNewValue());
    }

}
