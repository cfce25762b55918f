package com.ti.et.reviewws.testplugin;

import com.ti.education.nspirejdk.IPlugIn;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.assessment.Participant;
import com.ti.et.reviewws.ActivityDocumentModel;
import com.ti.et.reviewws.QuickPollMonitoringListener;
import com.ti.et.reviewws.QuickPollStartEvent;
import com.ti.et.reviewws.ReviewWSAPI;

import java.util.Random;
import java.util.logging.Logger;

/**
 * Response simulator for trying the review workspace without students: each student who receives
 * a quick poll answers it at once with a random choice.
 */
public class TestPlugIn implements IPlugIn, QuickPollMonitoringListener {

	private static final Logger LOG = Logger.getLogger(TestPlugIn.class.getName());

	private static final String[] CHOICES = { "A", "B", "C", "D" };

	private final Random random = new Random();

	private String questionId;

	public void init() {
		LOG.info("Quick poll response simulator on");
		ReviewWSAPI.addQuickPollMonitoringListener(this);
	}

	public synchronized void startQPInfo(QuickPollStartEvent event) {
		// With no poll document the id is "", which is not null, so students still answer.
		questionId = event.getPollDocument() == null ? "" : event.getPollDocument().getName();
	}

	public synchronized void stopQP() {
		questionId = null;
	}

	public void userSentQP(UserSession userSession) {
		String question;
		// Only the read is locked; addResponse runs outside the lock.
		synchronized (this) {
			question = questionId;
		}
		// Receipts before the first poll or after a stop are ignored.
		if (question == null) {
			return;
		}
		Participant p = ReviewWSAPI.findPersonParticipant(userSession.getUserName());
		// A user name with no participant gets no answer.
		if (p != null) {
			ActivityDocumentModel.addResponse(question, p, CHOICES[random.nextInt(CHOICES.length)], false);
		}
	}
}
