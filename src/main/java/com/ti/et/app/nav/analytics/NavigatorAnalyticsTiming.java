/*
 * Times class-session activity with System.currentTimeMillis and posts each duration in
 * milliseconds as a timing hit. It covers class period length from open to close, each pause, each
 * live presentation, and each quick poll together with its type. Every start callback stores a
 * timestamp, and the matching stop callback subtracts it from the current time. registerListeners
 * adds the pause listener on top of the parent's subscriptions.
 */
package com.ti.et.app.nav.analytics;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.PauseManager;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.app.analytics.AnalyticsManager;
import com.ti.et.phoenix.app.analytics.TimingHit;
import com.ti.et.reviewws.QuickPollManager;
import com.ti.et.reviewws.QuickPollMonitoringListener;
import com.ti.et.reviewws.QuickPollStartEvent;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Navigator Analytics class that implements Analytics events
 * 
 */
public class NavigatorAnalyticsTiming extends NavigatorAnalyticsListener implements
		PauseManager.Listener, ListenerSubscriber {

	private static final Logger LOG = Logger.getLogger(NavigatorAnalyticsTiming.class
			.getName());

	private long classPeriodStart;
	private long presentationStart;
	/**
	 * Zero means no pause is in progress.
	 */
	private long classPeriodPaused;
	private long quickPollStart;
	private INodeID presenter;
	private QuickPollMonitoringListener.QPType qpType;
		
	@Override
	public void registerListeners() {
		super.registerListeners();
		PauseManager.addListener(this);
	}

	@Override
	public void unRegisterListeners() {
		super.unRegisterListeners();
		PauseManager.removeListener(this);
		// Also unregisters the pause-session listener, and clears the stored presenter and poll
		// type.
		PauseManager.unRegisterPauseSessionListener();
		presenter=null;
		qpType = null;
	}
	
	@Override
	public void open(ClassPeriod arg0) {
		classPeriodStart = System.currentTimeMillis();
	}

	@Override
	public void close() {
		long timeSpent = System.currentTimeMillis() - classPeriodStart;
		LOG.log(Level.FINER, TimingHit.CLASS_CLASS_IN_SESSION + ": " + timeSpent);
		AnalyticsManager.postHit(TimingHit.CLASS_CLASS_IN_SESSION, timeSpent);
	
	}
	/*
	 * (non-Javadoc)
	 * @see com.ti.eps.nav.host.session.PauseManager.Listener#classPaused(boolean)
	 */
	public void classPaused(boolean pause) {
		if (pause){
			classPeriodPaused = System.currentTimeMillis();
		}else 
			if(classPeriodPaused > 0){
				long timeSpent = System.currentTimeMillis() - classPeriodPaused;
				LOG.log(Level.FINER, TimingHit.CLASS_CLASS_PAUSED + ": " + timeSpent);
				AnalyticsManager.postHit(TimingHit.CLASS_CLASS_PAUSED, timeSpent);
				classPeriodPaused = 0;
			}
	}

	@Override
	public void presentationStartedAction(Object thumbnailPresentation, INodeID presenter) {
		presentationStart = System.currentTimeMillis();
		// Kept so that presentationStoppedAction can log the presenter's display string.
		this.presenter = presenter;
	}

	@Override
	public void presentationStoppedAction() {
		// Elapsed time is measured from the most recent start, so a second start before a stop
		// restarts the timer.
		long timeSpent = System.currentTimeMillis() - presentationStart;
		LOG.log(Level.FINER, "Finished Presentation of: " + presenter.getIDDisplayString() + " : " + TimingHit.LIVE_PRESENTER_TOTAL_TIME + ": " + timeSpent + "ms");
		AnalyticsManager.postHit(TimingHit.LIVE_PRESENTER_TOTAL_TIME, timeSpent);
	}

	public void startQPInfo(QuickPollStartEvent event) {
		quickPollStart = System.currentTimeMillis();
		qpType = event.getQpType();
	}

	public void stopQP() {
		long timeSpent = System.currentTimeMillis() - quickPollStart;
		// The hit variable is built from the poll type stored at start and the resubmit setting
		// read now, at stop time.
		TimingHit.CUSTOM_QUICK_POLL_QUESTION_TYPE.updateVariableForCustomQPType(qpType, QuickPollManager.getInstance().isAllowResubmit());
		LOG.log(Level.FINER, "Analytics::" + TimingHit.CUSTOM_QUICK_POLL_QUESTION_TYPE.variable() + "::" + timeSpent);
		AnalyticsManager.postHit(TimingHit.CUSTOM_QUICK_POLL_QUESTION_TYPE, timeSpent);
	
	}

}
