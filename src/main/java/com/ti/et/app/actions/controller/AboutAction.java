/*
 * Menu action that opens the About dialog over the main application window. On the student edition
 * under Windows it follows test mode and stays disabled while test mode is on.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.gui.AboutDialog;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class AboutAction extends MasterBaseAbstractAction implements
PropertyChangeListener {
    
	private static final long serialVersionUID = 5883841955575728966L;
    
    public AboutAction(Application app, String key) {
        super(app.getResourceManager(), key);
        
        // Only in that combination does it register for test-mode changes, starting disabled if
        // test mode is already on.
        if (ProductConfig.isStudentEdition() && PlatformManagement.isWindows()) {
            TestModeController.getInstance().addPropertyChangeListener(this);
            this.setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Builds a new dialog on each click.
        AboutDialog dialog = new AboutDialog(Application.getINSTANCE());
        dialog.setVisible(true);
    }
    
    /**
     * Expects each event's new value to be a Boolean test-mode flag: true disables the action,
     * false enables it.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        this.setEnabled(!((Boolean) evt.getNewValue()).booleanValue());
    }
    
}
