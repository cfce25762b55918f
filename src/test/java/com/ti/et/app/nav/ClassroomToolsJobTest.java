package com.ti.et.app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.eps.nav.host.FileUtils;
import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.database.copy.CopyDatabaseDialog;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.queue.ClassRecordEvent;
import com.ti.eps.nav.host.model.queue.ClassRecordEventType;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Student;
import com.ti.eps.nav.host.model.roster.UserInfo;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.PauseManager;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.app.nav.actions.SendFilesAction;
import com.ti.et.app.nav.debug.GetFileInfo4PathAction;
import com.ti.et.app.nav.debug.GetNodesInfoAction;
import com.ti.et.app.nav.view.ClassActionsButton;
import com.ti.et.app.nav.view.ClassPicker;
import com.ti.et.assessment.AssessmentAnalysisTool;
import com.ti.et.classws.gui.wizards.SimpleWizardDialog;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.navnetcommproxy.DummyNodesHelper;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.statusBar.CommonStatusBar;
import com.ti.et.phoenix.network.controller.EnableClassNetworkAction;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.portfoliows.gui.PortfolioView;
import com.ti.et.reviewws.QuickPollManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The teacher's classroom tools in the classroom edition, started as Application starts it (the
 * program loads the class workspaces itself) and with the class network turned on from its menu
 * action: classes kept by the classroom server, students logging in from handhelds, class actions.
 */
public class ClassroomToolsJobTest {

	private static final String[] CLASS_ACTIONS = { "action.navigatorws.tools.sendToClass",
			"action.navigatorws.tools.captureClassWindow", "action.navigatorws.classroom.resetStudentPasswords" };

	private static Application app;
	/** Whether the old release's database was offered for copying when the network was turned on. */
	private static boolean copyOffered;
	/** The class actions' enabled state once the network was on, before any class began. */
	private static final Map<String, Boolean> firstStates = new HashMap<String, Boolean>();

	@BeforeClass
	public static void turnOnTheClassNetwork() throws Exception {
		app = StartedApplication.startedClassroom();
		StartedApplication.onEdt(() -> {
			// an old release's class database, and the network not switched on since
			File prefs = new File(PlatformManagement.getApplicationPreferencesFolder());
			File legacy = new File(prefs, "classroom_legacy/navNspireTSDB");
			legacy.mkdirs();
			Files.write(new File(legacy, "service.properties").toPath(), new byte[] { 1 });
			FileUtils.deleteDirTree(new File(prefs, "classroom"));
		});
		Thread copier = answer(CopyDatabaseDialog.class, "Start New");
		switchClassNetwork();
		copier.join();
		copyOffered = found[0];
		StartedApplication.onEdt(() -> {
			for (String key : CLASS_ACTIONS) {
				firstStates.put(key, nav().getActionManager().getAction(key).isEnabled());
			}
		});
	}

	/** Tools > Turn On (or Off) Class Network. */
	private static void switchClassNetwork() throws Exception {
		StartedApplication.onEdt(() -> EnableClassNetworkAction.getInstance().actionPerformed(
				new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, "")));
	}

	@After
	public void endTheClass() throws Exception {
		StartedApplication.onEdt(() -> {
			if (ClassSession.getCurrent() != null) {
				ClassSession.getCurrent().close();
			}
		});
	}

	private static NavigatorApplication nav() {
		return (NavigatorApplication) app.getAppDelegateManager().getDelegate("nav");
	}

	private static Action action(String key) {
		return nav().getActionManager().getAction(key);
	}

	private static void fire(String key) throws Exception {
		StartedApplication.onEdt(() -> action(key).actionPerformed(new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, key)));
	}

	/** Fires an action of the documents workspace. */
	private static void fireDocument(String key) throws Exception {
		Action a = app.getDocumentApp().getActionManager().getAction(key);
		StartedApplication.onEdt(() -> a.actionPerformed(new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, key)));
	}

	/** Adds the class with students (password "pw") and begins it; the period. */
	private static ClassPeriod beginClassWithStudent(String className, String... users) throws Exception {
		ClassPeriod[] period = new ClassPeriod[1];
		StartedApplication.onEdt(() -> {
			ClassPicker picker = nav().getGlobalToolBar().getClassPicker();
			picker.createClass(className);
			picker.setSelectedIndex(picker.getItemCount() - 1);
			period[0] = NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod();
			// students on the class roster, as the classroom server's data store holds them
			for (String user : users) {
				period[0].addStudent(new Student(NavOneHomeFactory.getInstance().getNavDataStoreService().nextId(), user,
						"Test", user, "S-" + user, new UserInfo(user, "pw")));
			}
			// "Start class" in the class menu
			nav().getGlobalToolBar().getClassActionsButton().classActionStart();
		});
		return period[0];
	}

	/** A test handheld on which the user logs in; the handheld. */
	private static INodeID loggedIn(String user) throws Exception {
		INodeID node = DummyNodesHelper.getInstance().getNewDummyConnection((byte) 15);
		assertTrue(NavNetCommProxy.getInstance().login(node, user, "pw"));
		return node;
	}

	@Test
	public void classActionsAreOffBeforeAClassBegins() {
		for (String key : CLASS_ACTIONS) {
			assertEquals(key, Boolean.FALSE, firstStates.get(key));
		}
	}

	@Test
	public void oldReleaseDatabaseIsOfferedForCopying() {
		assertTrue(copyOffered);
	}

	@Test
	public void teacherBeginsPausesResumesAndEndsAClass() throws Exception {
		StartedApplication.onEdt(() -> {
			ClassPicker picker = nav().getGlobalToolBar().getClassPicker();
			ClassActionsButton button = nav().getGlobalToolBar().getClassActionsButton();
			Action pauseResume = action("action.navigatorws.classroom.pauseResumeClass");
			Action beginEnd = action("action.navigatorws.classroom.beginEndClass");

			picker.createClass("Algebra 1");
			picker.setSelectedIndex(picker.getItemCount() - 1);
			assertEquals(ClassActionsButton.ClassState.CLASS_IDLE, button.getClassState());
			button.classActionStart();
			assertEquals(ClassActionsButton.ClassState.CLASS_STARTED, button.getClassState());
			String endText = (String) beginEnd.getValue(Action.NAME);

			pauseResume.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
			assertEquals(PauseManager.PAUSED, PauseManager.getInstance().getState());
			assertEquals(ClassActionsButton.ClassState.CLASS_PAUSED, button.getClassState());
			pauseResume.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
			assertEquals(PauseManager.RUNNING, PauseManager.getInstance().getState());

			beginEnd.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
			assertNull(ClassSession.getCurrent());
			assertEquals(ClassActionsButton.ClassState.CLASS_IDLE, button.getClassState());
			assertFalse(pauseResume.isEnabled());
			assertFalse(endText.equals(beginEnd.getValue(Action.NAME)));
		});
	}

	@Test
	public void studentLogsInFromAHandheldUntilTheClassEnds() throws Exception {
		beginClassWithStudent("Geometry", "ada");
		ClassSession session = ClassSession.getCurrent();
		INodeID node = DummyNodesHelper.getInstance().getNewDummyConnection((byte) 15);

		assertFalse(NavNetCommProxy.getInstance().login(node, "ada", "wrong"));
		assertTrue(NavNetCommProxy.getInstance().login(node, "ada", "pw"));
		assertEquals(node, session.findUserSessionByUserName("ada").getNodeID());
		// the status bar's logged-in students
		String[] shown = new String[1];
		StartedApplication.onEdt(() -> shown[0] = ((JLabel) ((CommonStatusBar) app.getMainFrame().getPerspectiveManager()
				.getPerspective("nspire").getStatusBar()).getStudentsStatus().getComponent(0)).getText());
		assertEquals("1/1", shown[0]);

		StartedApplication.onEdt(() -> nav().getGlobalToolBar().getClassActionsButton().classActionEnd());
		assertTrue(session.getUserSessions().isEmpty());
		assertFalse(NavNetCommProxy.getInstance().login(node, "ada", "pw"));
	}

	@Test
	public void captureOfTheClassShowsTheLoggedInStudentsScreens() throws Exception {
		beginClassWithStudent("Physics", "alan");
		loggedIn("alan");

		// Window > Screen Capture; the teacher picks the students and presses Finish
		Thread finisher = answer(SimpleWizardDialog.class, "Finish");
		fire("action.navigatorws.window.screenCapture");
		finisher.join();
		int[] screens = new int[1];
		for (int i = 0; i < 50 && screens[0] == 0; i++) {
			Thread.sleep(100);
			StartedApplication.onEdt(() -> screens[0] = countScreens(LivePresenterApplication.getScreenCaptureFrame()));
		}
		boolean[] windowAction = new boolean[1];
		StartedApplication.onEdt(() -> {
			windowAction[0] = action("action.navigatorws.tools.captureClassWindow").isEnabled();
			LivePresenterApplication.getScreenCaptureFrame().dispose();
		});
		assertEquals(1, screens[0]);
		assertTrue(windowAction[0]);
	}

	@Test
	public void teacherSendsTwoComputerFilesToAStudentOfTheClass() throws Exception {
		File folder = Files.createTempDirectory("lesson").toFile();
		File first = new File(folder, "first.tns");
		File second = new File(folder, "second.tns");
		Files.write(first.toPath(), new byte[] { 1 });
		Files.write(second.toPath(), new byte[] { 2 });
		ClassPeriod period = beginClassWithStudent("Calculus", "grace");
		ClassSession session = ClassSession.getCurrent();

		// "Send to Class" on files of the computer; the wizard opens on its participant page
		Thread finisher = answer(SimpleWizardDialog.class, "Finish");
		StartedApplication.onEdt(() -> ((SendFilesAction) action("action.navigatorws.tools.sendToClass"))
				.sendFiles(new SendableToClassList(Arrays.asList(first, second), period)));
		finisher.join();

		assertEquals(2, session.getQueueManager().getQueue("grace").getLength());
		List<ClassQueueHistoryElement> history = NavOneHomeFactory.getInstance().getHostModelManager()
				.getClassQueueHistoryModel().getQueueHistory();
		ClassQueueHistoryElement last = history.get(history.size() - 1);
		assertEquals(ClassRecordEventType.SEND_FILE, last.getClassRecordEventType());
		assertEquals("second.tns", last.getPrimaryFileName());
		assertEquals("first.tns", history.get(history.size() - 2).getPrimaryFileName());
	}

	@Test
	public void teacherPollsAQuestionPageAndTheLoggedInStudentAnswers() throws Exception {
		ClassPeriod period = beginClassWithStudent("Biology", "rosa");
		INodeID node = loggedIn("rosa");
		Action poll = action("action.navigatorws.file.startStopPoll");
		// the Documents workspace, and a new document in it
		Action documents = app.getActionManager().getAction("action.nspirePerspective");
		StartedApplication.onEdt(() -> documents.actionPerformed(new ActionEvent("menu", ActionEvent.ACTION_PERFORMED, "")));
		fireDocument("action.newDocument");
		assertFalse(poll.isEnabled());

		// Insert > Question; the teacher presses Insert in the question picker
		Thread inserter = answer(EscapeDialog.class, MessageUtils.lookupMessage("questionPicker.insertButton.text"));
		fireDocument("action.showQuestionPickerDialog");
		inserter.join();
		StartedApplication.onEdt(() -> { });
		assertTrue(poll.isEnabled());

		fire("action.navigatorws.file.startStopPoll");
		assertTrue(QuickPollManager.getInstance().isActiveQuickPoll());
		List<ClassQueueHistoryElement> history = NavOneHomeFactory.getInstance().getHostModelManager()
				.getClassQueueHistoryModel().getQueueHistory();
		ClassRecordEvent event = (ClassRecordEvent) history.get(history.size() - 1);
		String sent = event.getPrimaryFileName();
		for (int i = 0; i < 50 && !NavNetCommProxy.getInstance().doesPathExist(node, sent); i++) {
			Thread.sleep(100);
		}
		// the student answers: the handheld sends the poll back
		NavNetCommProxy.getInstance().tellNodeToSendFile(node, sent);
		Person rosa = period.<Person>getStudents().get(0);
		assertTrue(event.doesParticipantFileExist(rosa));

		fire("action.navigatorws.file.startStopPoll");
		assertFalse(QuickPollManager.getInstance().isActiveQuickPoll());
	}

	@Test
	public void resultsOfASentFileAndOfAPollAreAnalysedAndExportedFromThePortfolio() throws Exception {
		ClassPeriod period = beginClassWithStudent("Chemistry", "marie", "pierre");
		INodeID marie = loggedIn("marie");
		INodeID pierre = loggedIn("pierre");
		// Send to Class of a file of two questions, as the question extractor reads them
		File quiz = new File(Files.createTempDirectory("quiz").toFile(), "quiz.tns");
		Files.write(quiz.toPath(), ("<doc><wdgt guid=\"0123456789abcdef0123456789abcde1\"><qn:ques><qn:open/></qn:ques></wdgt>"
				+ "<wdgt guid=\"0123456789abcdef0123456789abcde2\"><qn:ques><qn:open/></qn:ques></wdgt></doc>").getBytes());
		Thread finisher = answer(SimpleWizardDialog.class, "Finish");
		StartedApplication.onEdt(() -> ((SendFilesAction) action("action.navigatorws.tools.sendToClass"))
				.sendFiles(new SendableToClassList(Arrays.asList(quiz), period)));
		finisher.join();
		ClassQueueHistoryElement sent = lastClassEvent();

		// a quick poll of a new page with two questions
		StartedApplication.onEdt(() -> app.getActionManager().getAction("action.nspirePerspective").actionPerformed(null));
		fireDocument("action.newDocument");
		for (int i = 0; i < 2; i++) {
			Thread inserter = answer(EscapeDialog.class, MessageUtils.lookupMessage("questionPicker.insertButton.text"));
			fireDocument("action.showQuestionPickerDialog");
			inserter.join();
		}
		fire("action.navigatorws.file.startStopPoll");
		ClassQueueHistoryElement poll = lastClassEvent();
		for (int i = 0; i < 50 && !NavNetCommProxy.getInstance().doesPathExist(marie, poll.getPrimaryFileName()); i++) {
			Thread.sleep(100);
		}
		// marie's handheld sends the poll back; pierre's sends a file that is not an answer
		File notes = Files.createTempFile("notes", ".tns").toFile();
		Files.write(notes.toPath(), "no answer".getBytes());
		NavNetCommProxy.getInstance().sendFileToNode(pierre, notes.getPath(), "notes.tns");
		NavNetCommProxy.getInstance().tellNodeToSendFile(marie, poll.getPrimaryFileName());
		NavNetCommProxy.getInstance().tellNodeToSendFile(pierre, "notes.tns");
		fire("action.navigatorws.file.startStopPoll");
		// the teacher goes on to a page without questions
		fireDocument("action.insertCard");

		// Portfolio: Save to Portfolio of each, Export of the poll
		StartedApplication.onEdt(() -> app.getActionManager().getAction("action.portfolioPerspective").actionPerformed(null));
		PortfolioView view = StartedApplication.find(app.getMainFrame(), PortfolioView.class);
		File csv = Files.createTempFile("poll", ".csv").toFile();
		Thread saver = answer(w -> w instanceof JDialog && StartedApplication.find(w, JFileChooser.class) != null,
				w -> StartedApplication.find(w, JFileChooser.class).setSelectedFile(csv),
				UIManager.getString("FileChooser.saveButtonText"));
		StartedApplication.onEdt(() -> {
			for (ClassQueueHistoryElement event : Arrays.asList(sent, poll)) {
				view.getResults().setSelectedValue(event, false);
				view.getSaveAction().actionPerformed(null);
			}
			view.getSaved().setSelectedValue(poll, false);
			view.getExportAction().actionPerformed(null);
		});
		saver.join();
		// the sent file's questions are its analysis's (no student returned it)
		assertEquals(2, AssessmentAnalysisTool.loadAAMForPortfolioWS(sent).getItemModels().size());
		List<String> rows = Files.readAllLines(csv.toPath());
		assertTrue(rows.toString(), rows.get(0).contains("Q2"));
		assertEquals(2, rows.size());
		assertTrue(rows.get(1).contains("marie"));
	}

	@Test
	public void changingTheDatabaseLocationAsksToRestartTheProgram() throws Exception {
		String[] prompt = new String[1];
		// OK in the location dialog, OK to the warning, then Restart Later in the prompt
		Thread location = answer(w -> MessageUtils.lookupMessage("action.changeDatabaseLocation.dialog.name")
				.equals(w.getName()), w -> { }, "OK");
		Thread warning = answer(w -> StartedApplication.find(w, JOptionPane.class) != null, w -> { },
				UIManager.getString("OptionPane.okButtonText"));
		Thread restart = answer(w -> "LocaleDialog".equals(w.getName()),
				w -> prompt[0] = StartedApplication.find(w, JLabel.class).getText(),
				MessageUtils.lookupMessage("changeLocaleDialog.quitAppLater"));
		fire("action.changeDatabaseLocation");
		location.join();
		warning.join();
		restart.join();
		assertTrue(prompt[0], prompt[0].contains("restart"));
	}

	@Test
	public void rosterAndBeginClassSurviveTurningTheClassNetworkOffAndOn() throws Exception {
		DummyNodesHelper.getInstance().getNewDummyConnection((byte) 15);
		StartedApplication.onEdt(() -> nav().getGlobalToolBar().getClassPicker().createClass("Statistics"));
		switchClassNetwork();
		switchClassNetwork();
		StartedApplication.onEdt(() -> {
			boolean kept = false;
			for (ClassPeriod period : nav().getGlobalToolBar().getClassPicker().getAll()) {
				kept |= period.getNameString().equals("Statistics");
			}
			assertTrue(kept);
		});
		// the first Begin Class after the network came back begins the class
		fire("action.navigatorws.classroom.beginEndClass");
		assertNotNull(ClassSession.getCurrent());
	}

	@Test
	public void pickerLeftByTheClassNetworkGoingOffNoLongerAnswersFocusOrSelection() throws Exception {
		ClassPicker[] old = new ClassPicker[1];
		StartedApplication.onEdt(() -> old[0] = nav().getGlobalToolBar().getClassPicker());
		switchClassNetwork();
		switchClassNetwork();
		StartedApplication.onEdt(() -> {
			for (FocusListener l : old[0].getFocusListeners()) {
				l.focusGained(new FocusEvent(old[0], FocusEvent.FOCUS_GAINED));
			}
			old[0].setSelectedItem(old[0].getSelectedItem());
		});
	}

	@Test
	public void connectedNodesInfoFillsItsTableOnTheEventThread() throws Exception {
		assertRowsArriveOnTheEventThread(() -> {
			new GetNodesInfoAction().actionPerformed(new ActionEvent("toolbar", ActionEvent.ACTION_PERFORMED, ""));
			return dialogTitled("Nodes Info...");
		});
	}

	@Test
	public void fileInfoForAPathFillsItsTableOnTheEventThread() throws Exception {
		assertRowsArriveOnTheEventThread(() -> {
			new GetFileInfo4PathAction().actionPerformed(new ActionEvent("toolbar", ActionEvent.ACTION_PERFORMED, ""));
			Window ask = dialogTitled("Get file info for path...");
			StartedApplication.find(ask, JTextField.class).setText("MyLib");
			StartedApplication.find(ask, JButton.class).doClick();
			return dialogTitled("Results for");
		});
	}

	@Test
	public void retainedListSelectsTheRememberedClassAndSurvivesAShrunkenRoster() throws Exception {
		StartedApplication.onEdt(() -> {
			ClassPicker picker = nav().getGlobalToolBar().getClassPicker();
			picker.createClass("Art");
			picker.createClass("Music");
			picker.updateList(false);
			picker.setSelectedClassPeriod(picker.getItemCount() - 1);
			Object remembered = picker.getSelectedItem();
			picker.setSelectedIndex(-1);
			picker.updateList(true);
			assertEquals(remembered, picker.getSelectedItem());
			// a remembered index beyond the roster
			app.getUserPropertyManager().setInteger("lastClassPeriod", picker.getItemCount() + 3);
			picker.setSelectedIndex(-1);
			picker.updateList(true);
			assertEquals(0, picker.getSelectedIndex());
		});
	}

	@Test
	public void listRefreshSurvivesTheSelectedLastClassLeavingTheRoster() throws Exception {
		StartedApplication.onEdt(() -> {
			ClassPicker picker = nav().getGlobalToolBar().getClassPicker();
			picker.createClass("Zoology");
			picker.updateList(false);
			picker.setSelectedClassPeriod(picker.getItemCount() - 1);
			ClassPeriod last = (ClassPeriod) picker.getSelectedItem();
			picker.updateList(false);
			picker.updateList(false);
			// the class period is dropped from the classroom server's data store
			NavCompLocator.getInstance().getHostModelManager().getRoster().getAllClassPeriods().remove(last);
			picker.updateList(false);
			assertFalse(picker.getAll().contains(last));
			assertTrue(picker.getSelectedIndex() >= 0);
		});
	}

	/** The last showing dialog whose title begins with the text. */
	private static Window dialogTitled(String title) {
		Window found = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith(title)) {
				found = w;
			}
		}
		return found;
	}

	/**
	 * With a node connected, opens the table's window on the event thread and keeps that thread busy
	 * while the nodes answer: no row may change under it, and a row per node arrives afterwards (read
	 * on the event thread, for up to five seconds).
	 */
	private static void assertRowsArriveOnTheEventThread(Callable<Window> openTable) throws Exception {
		DummyNodesHelper.getInstance().getNewDummyConnection((byte) 15);
		int nodes = NavNetCommProxy.getInstance().getConnectedNodes().length;
		TableModel[] table = new TableModel[1];
		int[] rows = new int[1];
		StartedApplication.onEdt(() -> {
			table[0] = StartedApplication.find(openTable.call(), JTable.class).getModel();
			Thread.sleep(500);
			rows[0] = table[0].getRowCount();
		});
		assertEquals(0, rows[0]);
		for (int i = 0; i < 50 && rows[0] < nodes; i++) {
			Thread.sleep(100);
			StartedApplication.onEdt(() -> rows[0] = table[0].getRowCount());
		}
		assertEquals(nodes, rows[0]);
	}

	private static ClassQueueHistoryElement lastClassEvent() {
		List<ClassQueueHistoryElement> history = NavOneHomeFactory.getInstance().getHostModelManager()
				.getClassQueueHistoryModel().getQueueHistory();
		return history.get(history.size() - 1);
	}

	private static int countScreens(Container c) {
		int n = 0;
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && ((JLabel) child).getIcon() != null) {
				n++;
			} else if (child instanceof Container) {
				n += countScreens((Container) child);
			}
		}
		return n;
	}

	private static final boolean[] found = new boolean[1];

	/** Presses the button with the text once a dialog of the kind shows (closing it if it stays). */
	private static Thread answer(Class<? extends Window> kind, String text) {
		return answer(kind::isInstance, w -> { }, text);
	}

	/** Fills the dialog that the test picks once it shows, then presses the button with the text. */
	private static Thread answer(Predicate<Window> which, Consumer<Window> fill, String text) {
		found[0] = false;
		Thread answerer = new Thread(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window w : Window.getWindows()) {
					if (which.test(w) && w.isShowing()) {
						found[0] = true;
						try {
							SwingUtilities.invokeAndWait(() -> {
								fill.accept(w);
								press(w, text);
								w.dispose();
							});
						} catch (Exception e) {
							throw new IllegalStateException(e);
						}
						return;
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answerer.start();
		return answerer;
	}

	private static void press(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				((AbstractButton) child).doClick();
			} else if (child instanceof Container) {
				press((Container) child, text);
			}
		}
	}
}
