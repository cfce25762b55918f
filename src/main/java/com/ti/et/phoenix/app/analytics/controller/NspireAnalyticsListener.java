/*
 * Defines the shared base for the analytics listeners: constructing one registers it with the main
 * frame's perspective manager, so every subclass instance gets perspective-change callbacks. Its
 * listener methods all do nothing, so subclasses override only the events they report.
 */
package com.ti.et.phoenix.app.analytics.controller;

import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;

public class NspireAnalyticsListener
    implements PerspectiveChangeListener, DocumentListenerInterface
{
    public NspireAnalyticsListener()
    {
        // Runs from each subclass constructor through the implicit super call, so the
        // application's main frame and perspective manager must already exist when any listener is
        // created.
        Application.getINSTANCE().getMainFrame().getPerspectiveManager()
            .addPerspectiveChangeListener(this);
    }

    @Override
    public void perspectiveChanged(String oldPerspectiveName,
        String newPerspectiveName)
    {

    }

    @Override
    public void documentChanged(DocumentChangedEvent documentChangedEvent)
    {

    }

    @Override
    public void documentOpened(DocumentOpenedEvent theEvent)
    {

    }

    @Override
    public void documentClosed(DocumentClosedEvent theEvent)
    {

    }
}
