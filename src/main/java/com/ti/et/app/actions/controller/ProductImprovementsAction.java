package com.ti.et.app.actions.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.analytics.view.ProductImprovementsDialog;
import com.ti.et.phoenix.exammode.controller.TestModeController;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This action triggers the next Product Improvements dialog.
 */
public class ProductImprovementsAction extends MasterBaseAbstractAction implements PropertyChangeListener {

    private static final long serialVersionUID = 1L;
    private IApplication mApp;

    /**
     * Creates a new ProductImprovementsAction
     *
     * @param app the application
     * @param actionID the action key obtained from the application resources
     */
    public ProductImprovementsAction(Application app, String actionID) {
        super(app.getResourceManager(), actionID);

        mApp = app;

        // Only the student edition follows test mode; the action starts disabled when test mode is
        // already on, so it never shows a stale enabled state before the first change event.
        if (ProductConfig.isStudentEdition()) {
            TestModeController.getInstance().addPropertyChangeListener(this);
            setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }
    }

    /**
     * Trigger an analytics dialog.
     *
     * @param e the action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    	// Trigger the next Product Improvements dialog
        new ProductImprovementsDialog(mApp.getMainFrame(), mApp.getResourceManager()).showAnalyticsDialog(true);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // The event's new value is taken as the test-mode flag: true disables the action, false
        // enables it. A null or non-Boolean value would throw here.
        setEnabled(!(Boolean) event.getNewValue());
    }
}
