/*
 * Moves the current perspective forward to its next view when the action fires, using the
 * application passed to the constructor.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.IApplication;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NavigationForward extends AbstractAction
{
    private static final long serialVersionUID = -1235196411419983896L;

    private IApplication mApp;

    public NavigationForward(IApplication app)
    {
        this.mApp = app;
    }

    @Override
    public void actionPerformed(ActionEvent arg0)
    {
        // figure out what perspective we are using now
        IPerspective currPerspective = mApp.getPerspective();
        // With no current perspective the action does nothing.
        if (currPerspective != null)
            currPerspective.navigatePerspective(1); // next view
    }
}
