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

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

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

	@After
	public void tearDown() {
		ReviewWSAPI.removeQuickPollMonitoringListener(recorder);
	}

	private static UserSession user(String name) {
		Student s = new Student(name.length(), name, name, name, name, new UserInfo(name, ""));
		INodeID node = (INodeID) Proxy.newProxyInstance(INodeID.class.getClassLoader(), new Class<?>[] { INodeID.class },
				(proxy, method, args) -> method.getName().equals("getIDDisplayString") ? name : null);
		return new UserSession(s, node);
	}

	private static ICommProxy acceptingCommProxy() {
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

		manager.start(poll, false, true, false);
		assertTrue(manager.isActiveQuickPoll());
		assertTrue(manager.isAllowResubmit());
		assertEquals(1, manager.sendTo(Arrays.asList(ann)));

		manager.startExcludingUsersSuccessfullySentTo(poll, false, false, false);
		assertEquals(1, manager.sendTo(Arrays.asList(ann, bob)));
		assertTrue(manager.wasSentTo("ann") && manager.wasSentTo("bob"));

		manager.stop();
		manager.stop();
		assertFalse(manager.isActiveQuickPoll());
		assertEquals(0, manager.sendTo(Arrays.asList(user("cat"))));
		assertEquals(Arrays.asList("start poll.tns 0", "sent ann", "start poll.tns 0", "sent bob", "stop"), events);
	}

	@Test
	public void aMissingDocumentStartsNoPoll() {
		QuickPollManager manager = new QuickPollManager(acceptingCommProxy());
		try {
			manager.start(new File(tmp.getRoot(), "none.tns"), false, false, false);
			fail("a poll needs its document");
		} catch (IOException expected) {
			assertFalse(manager.isActiveQuickPoll());
		}
	}
}
