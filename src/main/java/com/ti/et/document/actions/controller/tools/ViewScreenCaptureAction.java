package com.ti.et.document.actions.controller.tools;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This is an action that causes the Screen Capture window to be shown.
 * 
 */
public class ViewScreenCaptureAction extends MasterBaseAbstractAction implements PropertyChangeListener  {

    private static final long serialVersionUID = 1L;

    /**
     * Create a ViewScreenCaptureAction instance
     * 
     * @param mainApp
     *            The application providing the resource management.
     * @param resourceKey
     *            The key to lookup in the resource manager.
     */
    public ViewScreenCaptureAction(IApplication mainApp, String resourceKey) {
        super(mainApp.getResourceManager(), resourceKey);
        if (ProductConfig.isStudentEdition()) {
            // Disable this action based on whether or not we are running an exam now.
            TestModeController.getInstance().addPropertyChangeListener(this);
            // This is disabled before the exam starts so we need to check the
            // current state of the property.
            setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent event) {
        // Switches to single view first when that mode is set, then shows the window.
        if (ScreenShotWindow.getInstance().IsSingleView()) {
            ScreenShotWindow.getInstance().showSingleScreenCapture();
        }
        ScreenShotWindow.getInstance().showWindow();
    }
    public void propertyChange(PropertyChangeEvent event) {
        // The new value must be a Boolean; an active exam disables the action.
        setEnabled(!((Boolean) event.getNewValue()).booleanValue());
    }

}
