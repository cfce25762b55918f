package com.ti.et.app.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.PauseManager;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.nav.view.ClassActionsButton;
import com.ti.et.app.nav.view.ClassPicker;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.app.controller.IStatusBarConfigurator;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.awt.event.ActionEvent;

import javax.swing.Action;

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
}
