package com.ti.et.app.nav;

import com.ti.et.classws.gui.StudentsLoggedPanel;
import com.ti.et.phoenix.app.controller.StatusBarConfigurator;

import javax.swing.JPanel;

/**
 * Status bar configurator of the classroom edition: the status bar shows how many students are
 * logged in to the class that is going on.
 */
public class NavStatusBarConfigurator extends StatusBarConfigurator {

    /**
     * @return a panel that shows how many students are logged in to the current class, and follows
     *         the class once the status bar starts its listeners
     */
    @Override
    public JPanel getStudentsLoggedPanel() {
        return new StudentsLoggedPanel();
    }
}
