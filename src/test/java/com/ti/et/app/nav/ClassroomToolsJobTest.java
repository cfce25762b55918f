package com.ti.et.app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.queue.ClassRecordEventType;
import com.ti.eps.nav.host.model.queue.ParticipantQueueItem;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Student;
import com.ti.eps.nav.host.model.roster.UserInfo;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.PauseManager;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.app.nav.actions.SendFilesAction;
import com.ti.et.app.nav.view.ClassActionsButton;
import com.ti.et.app.nav.view.ClassPicker;
import com.ti.et.classws.gui.wizards.SimpleWizardDialog;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.app.controller.IStatusBarConfigurator;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The teacher's classroom tools, as the classroom edition's workspace joins them to the running
 * program: the class workspace starts on the classroom server (whose classes live in memory), a
 * class is picked and begun, paused and resumed, and ended through the class actions.
 */
public class ClassroomToolsJobTest {

	private Application app;
	private NavigatorApplication nav;
	private MyFilesApplication myFiles;
	private int wasClassroom;
	private boolean wasClassroomEdition;
	private IStatusBarConfigurator statusBar;

	@Before
	public void startTheClassWorkspace() throws Exception {
		app = StartedApplication.started();
		StartedApplication.onEdt(() -> {
			IUserPropertyManagement props = app.getUserPropertyManager();
			wasClassroom = props.getInteger("isClassroom", 0);
			// the teacher's computer runs the classroom network
			props.setInteger("isClassroom", 1);
			wasClassroomEdition = PlatformManagementFactory.getInstance().isClassroomEdition();
			statusBar = app.getStatusBarConfigurator();
			// the workspaces the classroom edition adds, as Application.createChildApps loads them
			nav = new NavigatorApplication(app);
			app.registerAppDelegate(nav);
			myFiles = new MyFilesApplication(app);
			app.registerAppDelegate(myFiles);
			nav.initDelegate();
			myFiles.initDelegate();
			nav.didOpen();
		});
	}

	@After
	public void stopTheClassWorkspace() throws Exception {
		StartedApplication.onEdt(() -> {
			if (ClassSession.getCurrent() != null) {
				ClassSession.getCurrent().close();
			}
			nav.didClose();
			app.getAppDelegateManager().removeDelegate(nav);
			app.getAppDelegateManager().removeDelegate(myFiles);
			app.getUserPropertyManager().setInteger("isClassroom", wasClassroom);
			PlatformManagementFactory.getInstance().setClassroomEdition(wasClassroomEdition);
			app.setStatusBarConfigurator(statusBar);
		});
	}

	@Test
	public void teacherBeginsPausesResumesAndEndsAClass() throws Exception {
		StartedApplication.onEdt(() -> {
			ClassPicker picker = nav.getGlobalToolBar().getClassPicker();
			ClassActionsButton button = nav.getGlobalToolBar().getClassActionsButton();
			Action beginEnd = nav.getActionManager().getAction("action.navigatorws.classroom.beginEndClass");
			Action pauseResume = nav.getActionManager().getAction("action.navigatorws.classroom.pauseResumeClass");
			assertNotNull(beginEnd);
			assertNotNull(pauseResume);

			picker.createClass("Algebra 1");
			picker.setSelectedIndex(picker.getItemCount() - 1);
			assertEquals("Algebra 1",
					NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod().getNameString());
			assertEquals(ClassActionsButton.ClassState.CLASS_IDLE, button.getClassState());

			// "Start class" in the class menu, once the network check has passed
			button.classActionStart();
			assertNotNull(ClassSession.getCurrent());
			assertEquals(ClassActionsButton.ClassState.CLASS_STARTED, button.getClassState());
			assertTrue(pauseResume.isEnabled());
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
	public void teacherSendsAComputerFileToAStudentOfTheClass() throws Exception {
		File lesson = File.createTempFile("lesson", ".tns");
		lesson.deleteOnExit();
		Files.write(lesson.toPath(), new byte[] { 1, 2, 3 });
		ClassSession[] session = new ClassSession[1];
		StartedApplication.onEdt(() -> {
			ClassPicker picker = nav.getGlobalToolBar().getClassPicker();
			picker.createClass("Geometry");
			picker.setSelectedIndex(picker.getItemCount() - 1);
			// a student on the class roster, as the classroom server's data store holds one
			NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod().addStudent(new Student(
					NavOneHomeFactory.getInstance().getNavDataStoreService().nextId(), "Ada", "Lovelace", "Ada", "S-1",
					new UserInfo("alovelace", "")));
			nav.getGlobalToolBar().getClassActionsButton().classActionStart();
			session[0] = ClassSession.getCurrent();
		});
		assertNotNull(session[0]);

		// "Send to Class" on a file of the computer, as the file browser joins it; the wizard
		// opens on its participant page, where the teacher presses Finish
		Thread finisher = pressFinishOnTheWizard();
		StartedApplication.onEdt(() -> {
			SendFilesAction send = (SendFilesAction) nav.getActionManager().getAction("action.navigatorws.tools.sendToClass");
			assertTrue(send.isEnabled());
			ClassPeriod period = NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod();
			send.sendFiles(new SendableToClassList(Collections.singletonList(lesson), period));
		});
		finisher.join();

		assertEquals(1, session[0].getQueueManager().getQueue("alovelace").getLength());
		ClassQueueHistoryElement sent = NavOneHomeFactory.getInstance().getHostModelManager()
				.getClassQueueHistoryModel().getMostRecentHistoryElement();
		assertEquals(ClassRecordEventType.SEND_FILE, sent.getClassRecordEventType());
		assertEquals(lesson.getName(), new File(sent.getPrimaryFileName()).getName());
		assertEquals("alovelace", sent.getParticipants().get(0).getUserInfo().getUserName());
		assertEquals(ParticipantQueueItem.PENDING, sent.getUserStatus("alovelace"));
	}

	/** Presses Finish on the send wizard once it shows (closing it if it stays open). */
	private static Thread pressFinishOnTheWizard() {
		Thread finisher = new Thread(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof SimpleWizardDialog && w.isShowing()) {
						try {
							SwingUtilities.invokeAndWait(() -> {
								press(w, MessageUtils.lookupMessage("wizard.button.finish"));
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
		finisher.start();
		return finisher;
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
