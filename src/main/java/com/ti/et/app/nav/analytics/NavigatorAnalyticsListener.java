/*
 * Base class giving empty implementations of presentation, class-session and quick-poll callbacks,
 * so subclasses override only the ones they need. Construction passes the application's "nav"
 * subscriber list to setupListenerSubscriber. registerListeners and unRegisterListeners add this
 * object to, or remove it from, three static listener registries. Subclasses call super and then
 * handle their own sources.
 */
package com.ti.et.app.nav.analytics;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.livePresenter.gui.screenCapture.views.presentation.PresentationViewPanel;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.reviewws.QuickPollMonitoringListener;
import com.ti.et.reviewws.QuickPollStartEvent;
import com.ti.et.reviewws.ReviewWSAPI;

/**
 * Navigator Analytics class that implements Analytics events
 * 
 */
public class NavigatorAnalyticsListener implements
		PresentationViewPanel.PresentationListener,ClassSession.Listener, QuickPollMonitoringListener, ListenerSubscriber {
	
	/**
	 * Runs before any subclass field initializer or constructor body, so subclass fields are still
	 * at their defaults while this call executes.
	 */
	public NavigatorAnalyticsListener() {
		super();
		setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nav"));
	}
	
	/**
	 * Overrides must call super, or presentation, class-session and quick-poll events will not
	 * reach the instance.
	 */
	public void registerListeners() {

		PresentationViewPanel.addPresentationListener(this);
		ClassSession.addListener(this);
		ReviewWSAPI.addQuickPollMonitoringListener(this);
		
	}

	public void unRegisterListeners() {
		PresentationViewPanel.removePresentationListener(this);
		ClassSession.removeListener(this);
		ReviewWSAPI.removeQuickPollMonitoringListener(this);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.eps.nav.host.session.ClassSession.Listener#addUserSession(com.ti.eps.nav.host.session.UserSession)
	 */
	public void addUserSession(UserSession arg0) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.eps.nav.host.session.ClassSession.Listener#removeUserSession(com.ti.eps.nav.host.session.UserSession)
	 */
	public void removeUserSession(UserSession arg0) {
	}	
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.et.livePresenter.gui.screenCapture.views.presentation.PresentationViewPanel.PresentationListener#presentationStartedAction(java.lang.Object, com.ti.et.education.commproxy.INodeID)
	 */
	public void presentationStartedAction(Object thumbnailPresentation, INodeID origin) {
	}
	
	public void presentationStoppedAction() {
	}

	@Override
	public void open(ClassPeriod arg0) {
	}

	@Override
	public void close() {
	}

	
	public void closed(){
	}
	
	//QuickPollMonitoringListener
	public void startQPInfo(QuickPollStartEvent event) {
	}
	
	public void stopQP(){
	}
	
	public void open() {
	}
	
	public void userSentQP(UserSession userSession){
	}
	
}
