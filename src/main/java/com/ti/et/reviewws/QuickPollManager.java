package com.ti.et.reviewws;

import com.ti.eps.assessment.AssessmentReader;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.assessment.AssessmentAnalysisModel;
import com.ti.et.assessment.ItemModel;
import com.ti.et.assessment.tns.TNSAssessmentReader;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.reviewws.QuickPollMonitoringListener.QPType;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps the state of the quick poll of the running class: whether one is going on, its document
 * and options, and which students received it. Starting a poll sends its document to the
 * handhelds of the logged-in students (and of those who log in while it goes on); the quick poll
 * monitoring listeners hear of every start, stop and delivery.
 */
public final class QuickPollManager {

	private static final Logger LOG = Logger.getLogger(QuickPollManager.class.getName());

	private static QuickPollManager instance;

	/**
	 * All fields below are read and written only under this object's lock.
	 */
	private boolean active;
	private File pollDocument;
	private boolean allowDocumentAccess;
	private boolean allowResubmit;
	private boolean snapshotConfigFilter;
	/**
	 * This holds the user names that received the poll. It is cleared only by start;
	 * startExcludingUsersSuccessfullySentTo and stop keep it.
	 */
	private final Set<String> sentTo = new HashSet<String>();
	/**
	 * This is null until the first send needs it, and is then taken from NavOneHomeFactory.
	 */
	private ICommProxy commProxy;

	QuickPollManager(ICommProxy commProxy) {
		this.commProxy = commProxy;
	}

	/**
	 * The first call also starts following the class sessions: students who log in during a poll
	 * get it, and the end of the class stops it.
	 */
	public static synchronized QuickPollManager getInstance() {
		if (instance == null) {
			instance = new QuickPollManager(null);
			// The listener is registered once, with the shared instance. Managers made directly
			// with the constructor do not follow class sessions.
			ClassSession.addListener(instance.new ClassSessionListener());
		}
		return instance;
	}

	public synchronized boolean isActiveQuickPoll() {
		return active;
	}

	public synchronized boolean isAllowResubmit() {
		return allowResubmit;
	}

	/**
	 * Starts a new poll with the document and sends it to every logged-in student.
	 *
	 * @param allowDocumentAccess true to let the students open the poll document in their files
	 * @param allowResubmit true to let the students change their answer
	 * @param snapshotConfigFilter true when the document is recent enough for the snapshot filter
	 * @throws IOException when the document does not exist
	 */
	public void start(File pollDocument, boolean allowDocumentAccess, boolean allowResubmit,
			boolean snapshotConfigFilter) throws IOException {
		begin(pollDocument, allowDocumentAccess, allowResubmit, snapshotConfigFilter, true);
	}

	/**
	 * Starts the poll again, sending its document only to the students who did not receive it
	 * yet.
	 *
	 * @throws IOException when the document does not exist
	 */
	public void startExcludingUsersSuccessfullySentTo(File pollDocument, boolean allowDocumentAccess,
			boolean allowResubmit, boolean snapshotConfigFilter) throws IOException {
		begin(pollDocument, allowDocumentAccess, allowResubmit, snapshotConfigFilter, false);
	}

	private void begin(File document, boolean documentAccess, boolean resubmit, boolean filter, boolean newPoll)
			throws IOException {
		// The file is checked before any state changes, so a missing document leaves a running
		// poll as it was.
		if (document == null || !document.isFile()) {
			throw new IOException("No quick poll document: " + document);
		}
		synchronized (this) {
			if (newPoll) {
				sentTo.clear();
			}
			pollDocument = document;
			allowDocumentAccess = documentAccess;
			allowResubmit = resubmit;
			snapshotConfigFilter = filter;
			active = true;
		}
		LOG.info("Quick poll started: " + document.getName() + " access=" + documentAccess + " resubmit=" + resubmit
				+ " snapshotFilter=" + filter);
		// readType parses the document on the calling thread, after the lock is released.
		ReviewWSAPI.fireStartQP(new QuickPollStartEvent(document, readType(document), document.length()));
		ClassSession session = ClassSession.getCurrent();
		if (session != null) {
			// Sending runs on a daemon thread, so begin returns before any student received the
			// poll.
			sendInBackground(session.getUserSessions());
		}
	}

	/**
	 * Stops the poll; students who log in afterwards no longer get it.
	 */
	public void stop() {
		synchronized (this) {
			// A second stop does nothing and fires no event.
			if (!active) {
				return;
			}
			active = false;
		}
		LOG.info("Quick poll stopped");
		ReviewWSAPI.fireStopQP();
	}

	/**
	 * @return true when the student received the poll going on (or the last one)
	 */
	synchronized boolean wasSentTo(String userName) {
		return sentTo.contains(userName);
	}

	private void sendInBackground(final List<UserSession> users) {
		// The list is copied so that later changes to the session's list do not affect the send
		// loop.
		final List<UserSession> copy = new ArrayList<UserSession>(users);
		Thread t = new Thread(new Runnable() {
			public void run() {
				sendTo(copy);
			}
		}, "QuickPoll-send");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * Sends the poll document to the handhelds of the users who do not have it yet, while the
	 * poll goes on.
	 *
	 * @return how many users received it
	 */
	int sendTo(List<UserSession> users) {
		int sent = 0;
		for (UserSession user : users) {
			File document;
			synchronized (this) {
				// This is checked per user, so a stop during sending skips the users not yet
				// reached. Users with no node id are skipped and stay unsent.
				if (!active || user.getNodeID() == null || sentTo.contains(user.getUserName())) {
					continue;
				}
				// The document is taken under the lock, but the send runs outside it so other
				// calls are not blocked.
				document = pollDocument;
			}
			try {
				getCommProxy().sendFileToNode(user.getNodeID(), document.getAbsolutePath(), document.getName());
				synchronized (this) {
					// A user is recorded only after sendFileToNode returned. A failed send leaves
					// them out, to be tried again by startExcludingUsersSuccessfullySentTo.
					sentTo.add(user.getUserName());
				}
				sent++;
				ReviewWSAPI.fireUserSentQP(user);
			} catch (Exception e) {
				LOG.log(Level.WARNING, "Quick poll not sent to " + user.getUserName(), e);
			}
		}
		return sent;
	}

	private synchronized ICommProxy getCommProxy() {
		if (commProxy == null) {
			commProxy = NavOneHomeFactory.getInstance().getCommProxy();
		}
		return commProxy;
	}

	/**
	 * @return the kind of the question of the poll document, as read by the question reader;
	 *         UNKNOWN when it cannot be read
	 */
	static QPType readType(File document) {
		try {
			ByteBuffer buf = AssessmentReader.readAssessmentFile(document.getAbsolutePath());
			if (buf == null) {
				return QPType.UNKNOWN;
			}
			try {
				// Decoding a slice leaves the position of buf untouched before it is handed to
				// freeQuestionBuffer.
				String xml = StandardCharsets.UTF_8.decode(buf.slice()).toString().trim();
				AssessmentAnalysisModel model = TNSAssessmentReader.readAssessment(document.getName(), new StringReader(xml));
				if (model != null) {
					// Only the first item decides the type. A model with no items gives UNKNOWN.
					for (ItemModel item : model.getItemModels()) {
						return QPType.fromItemType(item.getItemType());
					}
				}
			} finally {
				// The buffer is freed even when parsing throws or returns early.
				AssessmentReader.freeQuestionBuffer(buf);
			}
		} catch (Exception e) {
			LOG.log(Level.FINE, "Cannot read the question of " + document, e);
		}
		return QPType.UNKNOWN;
	}

	/**
	 * Sends a running poll to students who log in, and stops it when the class ends.
	 */
	private class ClassSessionListener implements ClassSession.Listener {

		public void open(ClassPeriod classPeriod) {
		}

		public void close() {
			// The end of the class stops the poll; sentTo is kept.
			stop();
		}

		public void closed() {
		}

		public void addUserSession(UserSession userSession) {
			// Students logging in after stop get nothing. Those who already received the poll are
			// skipped in sendTo.
			if (isActiveQuickPoll()) {
				List<UserSession> one = new ArrayList<UserSession>();
				one.add(userSession);
				sendInBackground(one);
			}
		}

		public void removeUserSession(UserSession userSession) {
		}
	}
}
