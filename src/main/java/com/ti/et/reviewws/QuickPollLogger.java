package com.ti.et.reviewws;

import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.logManagement.SessionLogger;

/**
 * Writes the quick polls to the session log.
 */
public class QuickPollLogger implements QuickPollMonitoringListener {

	public void startQPInfo(QuickPollStartEvent event) {
		// A poll without a document is logged with an empty name before its type.
		SessionLogger.getInstance().log("Quick poll started: "
				+ (event.getPollDocument() == null ? "" : event.getPollDocument().getName()) + " ("
				+ event.getQpType().getQPCompleteName() + ")");
	}

	public void stopQP() {
		SessionLogger.getInstance().log("Quick poll stopped");
	}

	public void userSentQP(UserSession userSession) {
		SessionLogger.getInstance().log("Quick poll sent to: " + userSession.getUserName());
	}
}
