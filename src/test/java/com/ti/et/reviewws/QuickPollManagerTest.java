package com.ti.et.reviewws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.eps.nav.host.model.roster.Student;
import com.ti.eps.nav.host.model.roster.UserInfo;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.reviewws.QuickPollMonitoringListener.QPType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Records listener callbacks in order to check which students a poll reaches and when events fire.
 */
public class QuickPollManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<String> events = new ArrayList<String>();

	private final QuickPollMonitoringListener recorder = new QuickPollMonitoringListener() {
		public void startQPInfo(QuickPollStartEvent event) {
			events.add("start " + event.getPollDocument().getName() + " " + event.getQpSize());
		}

		public void stopQP() {
			events.add("stop");
		}

		public void userSentQP(UserSession userSession) {
			events.add("sent " + userSession.getUserName());
		}
	};

	/**
	 * Listeners are registered statically on ReviewWSAPI, so each test removes its own to keep
	 * later tests' polls out of it.
	 */
	@After
	public void tearDown() {
		ReviewWSAPI.removeQuickPollMonitoringListener(recorder);
	}

	private static UserSession user(String name) {
		Student s = new Student(name.length(), name, name, name, name, new UserInfo(name, ""));
		// Only getIDDisplayString gets an answer. The handler returns null for everything else, so
		// a call with a primitive return, such as equals or hashCode, would throw
		// NullPointerException.
		INodeID node = (INodeID) Proxy.newProxyInstance(INodeID.class.getClassLoader(), new Class<?>[] { INodeID.class },
				(proxy, method, args) -> method.getName().equals("getIDDisplayString") ? name : null);
		return new UserSession(s, node);
	}

	private static ICommProxy acceptingCommProxy() {
		// No call throws, so every send is taken as accepted. Calls with a primitive return would
		// throw NullPointerException, as with the node proxy.
		return (ICommProxy) Proxy.newProxyInstance(ICommProxy.class.getClassLoader(), new Class<?>[] { ICommProxy.class },
				(proxy, method, args) -> null);
	}

	@Test
	public void aPollReachesEachStudentOnceAndAResendOnlyTheOnesMissing() throws IOException {
		ReviewWSAPI.addQuickPollMonitoringListener(recorder);
		QuickPollManager manager = new QuickPollManager(acceptingCommProxy());
		File poll = tmp.newFile("poll.tns");
		UserSession ann = user("ann");
		UserSession bob = user("bob");

		// The third argument is the only true one, and isAllowResubmit reads it back.
		manager.start(poll, false, true, false);
		assertTrue(manager.isActiveQuickPoll());
		assertTrue(manager.isAllowResubmit());
		assertEquals(1, manager.sendTo(Arrays.asList(ann)));

		// The restart keeps the record of ann, so of the two users only bob is sent to.
		manager.startExcludingUsersSuccessfullySentTo(poll, false, false, false);
		assertEquals(1, manager.sendTo(Arrays.asList(ann, bob)));
		assertTrue(manager.wasSentTo("ann") && manager.wasSentTo("bob"));

		manager.stop();
		// A second stop adds no event: the list holds one "stop".
		manager.stop();
		assertFalse(manager.isActiveQuickPoll());
		// Once stopped, nothing is sent and no event fires.
		assertEquals(0, manager.sendTo(Arrays.asList(user("cat"))));
		// The temporary poll file is empty, and the start event reports size 0 for it.
		assertEquals(Arrays.asList("start poll.tns 0", "sent ann", "start poll.tns 0", "sent bob", "stop"), events);
	}

	@Test
	public void aPollStartsAsTheKindOfTheQuestionItsDocumentHolds() throws Exception {
		// the engine, whose question extractor reads the document, as the program loads it
		StartedApplication.started();
		File poll = tmp.newFile("prime.tns");
		// One open question in the document, which the started engine's extractor must report as
		// OPEN_RESPONSE.
		Files.write(poll.toPath(), ("<doc><wdgt guid=\"0123456789abcdef0123456789abcdef\"><qn:ques><qn:open>"
				+ "<qn:mtxt>Name a prime</qn:mtxt><qn:rstr>7</qn:rstr></qn:open></qn:ques></wdgt></doc>")
				.getBytes(StandardCharsets.UTF_8));
		final List<QPType> kinds = new ArrayList<QPType>();
		QuickPollMonitoringListener kind = new QuickPollMonitoringListener() {
			public void startQPInfo(QuickPollStartEvent event) {
				kinds.add(event.getQpType());
			}

			public void stopQP() {
			}

			public void userSentQP(UserSession userSession) {
			}
		};
		ReviewWSAPI.addQuickPollMonitoringListener(kind);
		try {
			new QuickPollManager(acceptingCommProxy()).start(poll, false, false, false);
		} finally {
			// Removed in finally because the listener list is static.
			ReviewWSAPI.removeQuickPollMonitoringListener(kind);
		}
		assertEquals(Arrays.asList(QPType.OPEN_RESPONSE), kinds);
	}

	@Test
	public void aMissingDocumentStartsNoPoll() {
		QuickPollManager manager = new QuickPollManager(acceptingCommProxy());
		try {
			// A missing file throws IOException and must leave no poll active.
			manager.start(new File(tmp.getRoot(), "none.tns"), false, false, false);
			fail("a poll needs its document");
		} catch (IOException expected) {
			assertFalse(manager.isActiveQuickPoll());
		}
	}
}
