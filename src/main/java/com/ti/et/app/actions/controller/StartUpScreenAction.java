/*
 * Menu action that asks the application's start-up screen manager to show the start-up screen,
 * using the application kept at construction.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.phoenix.app.Application;

import java.awt.event.ActionEvent;

public class StartUpScreenAction extends MasterBaseAbstractAction {

    private static final long serialVersionUID = 1L;
    private Application mApp;

    public StartUpScreenAction(Application app, String actionID) {
        super(app.getResourceManager(), actionID);
        mApp = app;
    }

    /**
     * Show the start up screen.
     *
     * @param e the action event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        mApp.getStartUpScreenManager().showStartUpScreen();
    }
}
