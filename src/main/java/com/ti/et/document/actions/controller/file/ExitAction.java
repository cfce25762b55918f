package com.ti.et.document.actions.controller.file;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * This class provides a TI-Nspire specific Action implementation that will exit
 * the application.
 * 
 * 
 */
public class ExitAction extends MasterBaseAbstractAction implements PropertyChangeListener {

    private static final long serialVersionUID = 3351744285379198064L;
    private final Application mApp;

    /**
     * Create the action
     * 
     * @param app -
     *            the Application object which has the exit method.
     * @param name -
     *            the visible name of the action as displayed on menu items.
     */
    public ExitAction(Application app, String name) {
        super(app.getResourceManager(), name);

        // Only the student edition follows test mode; in other editions Exit stays enabled.
        if (ProductConfig.isStudentEdition()) {
            // The listener is registered before the state is read, so a change made in between
            // still reaches propertyChange.
            TestModeController.getInstance().addPropertyChangeListener(this);

            // update the current state
            setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }

        // mApp is assigned after the listener is registered, so a callback in that window must not
        // use mApp; propertyChange does not.
        mApp = app;
        putValue(Action.SHORT_DESCRIPTION,
                MessageUtils.lookupMessage("action.exit.desc") + " " + ProductConfig.getAppTitle());
    }

    /**
     * Performs the Exit action.
     */
    public void actionPerformed(ActionEvent evt) {
        mApp.closeApp();
    }

    /**
     * Acknowledges if the state of Test Mode has been changed.
     */
    public void propertyChange(PropertyChangeEvent arg0) {
        // Assumes the new value is a non-null Boolean; any other value throws on the cast or
        // unboxing.
        final boolean testModeNotEnabled = !(Boolean) arg0.getNewValue();
        setEnabled(testModeNotEnabled);
    }
}
