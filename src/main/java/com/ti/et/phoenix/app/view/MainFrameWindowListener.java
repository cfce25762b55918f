/*
 * Routes main-window events: close requests, iconify/hide events and flyout visibility. It follows
 * an exam-mode flag read from the test mode controller when constructed and updated through
 * propertyChange. In exam mode, closing, iconifying and hiding put the frame back to the normal
 * state instead of letting it close or minimize. Most events hide the lesson bundle flyout, while
 * deactivation and showing bring it to front.
 */
package com.ti.et.phoenix.app.view;

import com.ti.et.lb.LessonBundleAPI;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The default window listener for a main application frame.
 */
public class MainFrameWindowListener
    implements
        WindowListener,
        ComponentListener,
        PropertyChangeListener{    
    
    /**
     *  The application this window listener belongs to.
     */
    private final Application myApp;
    /**
     * Initial value comes from the controller; afterwards only propertyChange updates it.
     */
    private boolean isExamMode = TestModeController.getInstance().isTestModeEnabled();
    /**
     * Static, so each new listener overwrites the value seen by all instances.
     */
    protected static IResourceManagement resourceManagment;
    
    /**
     * Construct a new window listener for an application.
     * 
     * @param parentApp the application this belongs to
     */
    protected MainFrameWindowListener(final Application parentApp) {
        super();
        myApp = parentApp;
        TestModeController.getInstance().addPropertyChangeListener(this);
        resourceManagment = myApp.getResourceManager();
    }

    /**
     * WindowListener support.
     * 
     * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(final WindowEvent e) {
        // In exam mode the close request is answered by setting the frame to the normal state, and
        // the application keeps running. Otherwise a pending modal action can consume the request
        // before the application closes.
        if(isExamMode)
        {
            myApp.getMainFrame().setState(Frame.NORMAL);
        }
        else
        {
            if(NspireModalManager.consumeAction())
            {
                return;
            }
            myApp.closeApp();
        }
    }

    /**
     * WindowListener support.
     * 
     * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */
    public void windowClosed(final WindowEvent e) {
        LessonBundleAPI.hideFlyoutRegardless(e.paramString()); }

    /**
     * WindowListener support.
     * 
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */
    public void windowDeiconified(final WindowEvent e) {
        LessonBundleAPI.hideFlyoutRegardless(e.paramString()); }

    /**
     * WindowListener support.
     * 
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */
    public void windowIconified(final WindowEvent e) {
        LessonBundleAPI.hideFlyoutRegardless(e.paramString());
        // Reverts the minimize immediately so the window stays visible during an exam.
        if(isExamMode)
        {
            myApp.getMainFrame().setState(Frame.NORMAL);
        }
    }

    /**
     * WindowListener support.
     * 
     * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    public void windowActivated(final WindowEvent e) {
        LessonBundleAPI.hideFlyoutRegardless(e.paramString()); }

    /**
     * WindowListener support.
     * 
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */
    public void windowDeactivated(final WindowEvent e) {
        LessonBundleAPI.bringToFrontFlyout(e.paramString()); }

    /**
     * WindowListener support.
     * 
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(final WindowEvent e) {
        LessonBundleAPI.hideFlyoutRegardless(e.paramString()); }

    /**
     * WindowListener support.
     * 
     * @see java.awt.event.WindowListener
     */
    public void windowStateChanged(final WindowEvent event) { 
        LessonBundleAPI.hideFlyoutRegardless(event.paramString()); 
    }
    
    /**
     * ComponentListener support.
     * 
     * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
     */
    public void componentHidden(final ComponentEvent e) {
        // Hiding in exam mode likewise sets the frame back to the normal state.
        if(isExamMode)
        {
            myApp.getMainFrame().setState(Frame.NORMAL);
        }
    }

    /**
     * ComponentListener support.
     * 
     * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
     */
    public void componentMoved(final ComponentEvent e) {
    }

    /**
     * ComponentListener support.
     * 
     * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
     */
    public void componentResized(final ComponentEvent e) {
        LessonBundleAPI.hideFlyoutRegardless(e.paramString());
                        
    }

    /**
     * ComponentListener support.
     * 
     * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
     */
    public void componentShown(final ComponentEvent e) {
        LessonBundleAPI.bringToFrontFlyout(e.paramString());
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change from the controller is read as the Boolean exam-mode state.
        isExamMode =(Boolean)evt.getNewValue();
    }
}
