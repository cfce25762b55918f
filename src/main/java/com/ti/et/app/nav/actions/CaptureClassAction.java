/*
 * Menu action that brings the live presenter's screen capture window to the front and is enabled
 * only while the live presenter application is running. It rechecks that state when a class opens
 * or closes, when the capture window is closing, and when shouldUpdateState is called. Registering
 * and unregistering cover only the ScreenCaptureFrameManager window listener.
 */
package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.livePresenter.gui.screenCapture.ScreenCaptureFrame;
import com.ti.et.livePresenter.gui.utilities.IWindowListener;
import com.ti.et.livePresenter.gui.utilities.ScreenCaptureFrameManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class CaptureClassAction extends NavigatorBaseAbstractAction implements ClassSession.Listener, IWindowListener,
        ListenerSubscriber {

    private static final long serialVersionUID = 1L;

    public CaptureClassAction(IResourceManagement rm, String basePropKey) {
        super(rm, basePropKey);
        setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nav"));
    }

    public void registerListeners() {
        ScreenCaptureFrameManager.addWindowListener(this);
    }

    public void unRegisterListeners() {
        ScreenCaptureFrameManager.removeWindowListener(this);
    }

    public void actionPerformed(ActionEvent arg0) {
        ScreenCaptureFrame frame = LivePresenterApplication.getScreenCaptureFrame();
        // Setting NORMAL restores a minimized window before it is raised and laid out again.
        frame.setState(Frame.NORMAL);
        frame.toFront();
        frame.validate();
        // Gives the capture window the application's icon set each time it is brought forward.
        frame.setIconImages(Application.getINSTANCE().getAppImageIcons());
    }

    public void updateEnableState() {
        final LivePresenterApplication liveP = LivePresenterApplication.getInstance();
        // The enabled state tracks exactly whether the live presenter reports that it is running.
        if (liveP.isRunning()) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }

    public void addUserSession(UserSession userSession) {

    }

    public void close() {
        updateEnableState();
    }

    /**
     * Unlike close and open, closed does not recheck the enabled state.
     */
    public void closed() {
    }

    public void open(ClassPeriod classPeriod) {
        updateEnableState();
    }

    public void removeUserSession(UserSession userSession) {

    }

    public void windowClosing(WindowEvent we) {
        updateEnableState();
    }

    public void shouldUpdateState() {
        updateEnableState();
    }
}
