package com.ti.et.phoenix.app.controller;

import javax.swing.JPanel;

/**
 * Supplies the application-specific panels of the status bar.
 */
public interface IStatusBarConfigurator {

    /**
     * @return the panel that shows the logged-in students, or null for none
     */
    JPanel getStudentsLoggedPanel();

    /**
     * @return the panel that shows the number of connected clients, or null for none
     */
    JPanel getConnectedClientsPanel();

    /**
     * @param docName the name of the document
     * @param docStatus the status of the document
     * @return the panel that shows the database status, or null for none
     */
    JPanel getDatabaseStatus(String docName, String docStatus);
}
