package com.ti.et.phoenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.queue.ClassRecordEventType;
import com.ti.eps.nav.host.model.roster.Student;
import com.ti.eps.nav.host.model.roster.UserInfo;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.app.nav.view.ClassPicker;
import com.ti.et.assessment.PersonParticipant;
import com.ti.et.classws.gui.ClassView;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.framework.IPerspectiveManager;
import com.ti.et.lb.gui.LessonBundleWindow;
import com.ti.et.myfilesws.view.MyFilesContentPane;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.navnetcommproxy.DummyNodesHelper;
import com.ti.et.navnetcommproxy.HandheldFolder;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.app.view.WorkspacePerspective;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.portfoliows.gui.PortfolioView;
import com.ti.et.reviewws.ActivityDocumentModel;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The classroom edition's workspaces as the program starts them: it opens in the Files workspace,
 * the Window menu's commands switch between them, and each workspace's commands work on what the
 * user picked in it.
 */
public class ClassroomWorkspacesTest {

	/** The workspace the program opened in. */
	private static String opened;

	/** The handheld named at the program's start (-Dhandheld.folder), as start.sh passes it. */
	private static File handheldAtStart;

	private Application app;
	private IPerspectiveManager workspaces;

	@BeforeClass
	public static void handheldNamedAtStart() throws Exception {
		handheldAtStart = Files.createTempDirectory("handheld").toFile();
		System.setProperty(NavNetCommProxy.FOLDER_PROPERTY, handheldAtStart.getPath());
	}

	@Before
	public void start() throws Exception {
		app = StartedApplication.startedClassroom();
		workspaces = app.getMainFrame().getPerspectiveManager();
		if (opened == null) {
			opened = workspaces.getCurrentPerspectiveKey();
		}
	}

	@After
	public void classNetworkOff() throws Exception {
		if (ProductConfig.isNetworkEnabled()) {
			window("action.classNetwork");
		}
	}

	@Test
	public void opensInTheFilesWorkspaceAndSwitchingKeepsACurrentOne() throws Exception {
		assertEquals(Application.MYFILES_PERSPECTIVE, opened);
		window("action.nspirePerspective");
		assertEquals(Application.NSPIRE_PERSPECTIVE, workspaces.getCurrentPerspectiveKey());
		window("action.myfilesPerspective");
		assertEquals(Application.MYFILES_PERSPECTIVE, workspaces.getCurrentPerspectiveKey());
		window("action.resetPerspective");

		window("action.classNetwork");
		window("action.classPerspective");
		assertEquals(Application.CLASS_PERSPECTIVE, workspaces.getCurrentPerspectiveKey());
		window("action.portfolioPerspective");
		assertEquals(Application.PORTFOLIO_PERSPECTIVE, workspaces.getCurrentPerspectiveKey());
		assertNotNull(workspaces.getPerspective(Application.REVIEW_PERSPECTIVE));
		// the class network goes off while its workspace is shown: the documents workspace takes over
		window("action.classNetwork");
		assertEquals(Application.NSPIRE_PERSPECTIVE, workspaces.getCurrentPerspectiveKey());
		assertEquals(null, workspaces.getPerspective(Application.CLASS_PERSPECTIVE));
		// and on again: the workspaces come back, each with its application
		window("action.classNetwork");
		window("action.portfolioPerspective");
		assertEquals(Application.PORTFOLIO_PERSPECTIVE, workspaces.getCurrentPerspectiveKey());
		assertEquals(app.getAppDelegateManager().getDelegate(Application.PORTFOLIO_APP), app.getApp());
	}

	@Test
	public void documentsWorkspaceFollowsTheDocumentModeAfterTheClassNetworkWentOffAndOn() throws Exception {
		window("action.classNetwork");
		window("action.classNetwork");
		window("action.classNetwork");
		NspireApplication documents = (NspireApplication) app.getAppDelegateManager().getDelegate(Application.NSPIRE_APP);
		fire(Application.NSPIRE_APP, "action.newDocument.computerSize");
		assertFalse(documents.isAppDocMode());
		fire(Application.NSPIRE_APP, "action.newDocument.handheldSize");
		assertTrue(documents.isAppDocMode());
		fire(Application.NSPIRE_APP, "action.close");
		fire(Application.NSPIRE_APP, "action.close");
	}

	@Test
	public void filesWorkspaceDeletesTheSelectedFile() throws Exception {
		File doc = new File(PlatformManagement.getApplicationDocumentsFolder(), "Old quiz.tns");
		Files.write(doc.toPath(), new byte[] { 1 });
		selectInFilesWorkspace(doc);
		fire(Application.MYFILES_APP, "action.myfiles.delete");
		for (int i = 0; i < 50 && doc.exists(); i++) {
			Thread.sleep(100);
		}
		assertFalse(doc.exists());
	}

	@Test
	public void filesWorkspaceKeepsABundleThatIsNotAnArchive() throws Exception {
		File bundle = new File(PlatformManagement.getApplicationDocumentsFolder(), "Broken.tilb");
		Files.write(bundle.toPath(), "not an archive".getBytes());
		selectInFilesWorkspace(bundle);
		fire(Application.MYFILES_APP, "action.myfiles.openSelected");
		StartedApplication.onEdt(() -> {
			for (java.awt.Window window : java.awt.Window.getWindows()) {
				if (window instanceof LessonBundleWindow) {
					window.dispose();
				}
			}
		});
		assertTrue(bundle.isFile());
		assertEquals("not an archive", new String(Files.readAllBytes(bundle.toPath())));
	}

	/** Shows the file's folder in the Files workspace and selects the file in its list, which has the focus. */
	private void selectInFilesWorkspace(File file) throws Exception {
		MyFilesContentPane pane = (MyFilesContentPane) view(Application.MYFILES_PERSPECTIVE);
		StartedApplication.onEdt(() -> {
			pane.show(pane.getFolder());
			for (int i = 0; i < pane.getList().getModel().getSize(); i++) {
				if (pane.getList().getModel().getElementAt(i).getFullPath().equals(file.getPath())) {
					pane.getList().setSelectedIndex(i);
				}
			}
			// the list got the focus
			((MyFilesFocusManager) app.getAppDelegateManager().getDelegate("myfiles").getFocusManager())
					.setCurrentFocusedComponent(pane);
		});
	}

	@Test
	public void filesWorkspaceNamesTheHandheldsConnected() throws Exception {
		HandheldFolder later = HandheldFolder.forFolder(Files.createTempDirectory("handheld").toFile(),
				HandheldFolder.DEFAULT_TYPE_CODE, 5, 2, 0, 0);
		NavNetCommProxy.getInstance().connect(later);
		try {
			JComboBox<IFile> places = ((MyFilesContentPane) view(Application.MYFILES_PERSPECTIVE)).getPlaces();
			List<String> shown = new ArrayList<>();
			// the places are listed again once the connection is told
			StartedApplication.onEdt(() -> {
			});
			StartedApplication.onEdt(() -> {
				for (int i = 0; i < places.getItemCount(); i++) {
					shown.add(((JLabel) places.getRenderer().getListCellRendererComponent(new JList<IFile>(),
							places.getItemAt(i), i, false, false)).getText());
				}
			});
			for (File handheld : new File[] { handheldAtStart, later.getRoot() }) {
				assertTrue(shown.toString(), shown.toString().contains(", " + handheld.getName() + " "));
			}
		} finally {
			NavNetCommProxy.getInstance().disconnect(later.getNodeID());
		}
	}

	@Test
	public void classWorkspaceAddsAndRemovesAClass() throws Exception {
		window("action.classNetwork");
		window("action.classPerspective");
		ClassView view = (ClassView) view(Application.CLASS_PERSPECTIVE);
		StartedApplication.onEdt(() -> {
			view.getNewClassName().setText("Geometry 2");
			view.getNewClassName().postActionEvent();
			assertEquals("Geometry 2", view.getClasses().getModel()
					.getElementAt(view.getClasses().getModel().getSize() - 1).getNameString());
			view.getClasses().setSelectedIndex(view.getClasses().getModel().getSize() - 1);
		});
		fire(Application.CLASS_APP, "action.classws.classroom.removeClasses");
		StartedApplication.onEdt(() -> {
			for (int i = 0; i < view.getClasses().getModel().getSize(); i++) {
				assertFalse("Geometry 2".equals(view.getClasses().getModel().getElementAt(i).getNameString()));
			}
		});
	}

	@Test
	public void portfolioWorkspaceSavesTheSelectedClassResult() throws Exception {
		window("action.classNetwork");
		ClassQueueHistoryElement collected = new ClassQueueHistoryElement(1, ClassRecordEventType.QUICK_POLL, null,
				new File("Fractions.tns"), null);
		NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().addRow(collected);
		window("action.portfolioPerspective");
		PortfolioView view = (PortfolioView) view(Application.PORTFOLIO_PERSPECTIVE);
		StartedApplication.onEdt(() -> view.getResults().setSelectedValue(collected, false));
		fire(Application.PORTFOLIO_APP, "action.portfolio.save");
		StartedApplication.onEdt(() -> {
			assertEquals(1, view.getSaved().getModel().getSize());
			assertTrue(view.getSaved().getModel().getElementAt(0).getPortfolioName().startsWith("Fractions "));
		});
	}

	@Test
	public void reviewWorkspaceListsTheStudentsAnswers() throws Exception {
		window("action.classNetwork");
		StartedApplication.onEdt(() -> workspaces.switchPerspective(Application.REVIEW_PERSPECTIVE));
		ActivityDocumentModel.addResponse("Q1", PersonParticipant.getTeacher(), "B", false);
		StartedApplication.onEdt(() -> {
		});
		// the activity table plug-in lists the answer
		JTable answers = find((java.awt.Container) view(Application.REVIEW_PERSPECTIVE), JTable.class);
		assertEquals(1, answers.getRowCount());
		assertEquals("B", answers.getValueAt(0, 2));
	}

	@Test
	public void classWorkspaceStatusBarShowsTheStudentLoggedInFromAHandheld() throws Exception {
		window("action.classNetwork");
		NavigatorApplication nav = (NavigatorApplication) app.getAppDelegateManager().getDelegate("nav");
		StartedApplication.onEdt(() -> {
			ClassPicker picker = nav.getGlobalToolBar().getClassPicker();
			picker.createClass("Trigonometry");
			picker.setSelectedIndex(picker.getItemCount() - 1);
			NavCompLocator.getInstance().getAppSelectionManager().getSelectedClassPeriod().addStudent(new Student(
					NavOneHomeFactory.getInstance().getNavDataStoreService().nextId(), "emmy", "Noether", "emmy",
					"S-emmy", new UserInfo("emmy", "pw")));
			nav.getGlobalToolBar().getClassActionsButton().classActionStart();
		});
		assertTrue(NavNetCommProxy.getInstance().login(DummyNodesHelper.getInstance().getNewDummyConnection((byte) 15),
				"emmy", "pw"));
		window("action.classPerspective");
		JLabel[] count = new JLabel[1];
		String[] text = new String[1];
		StartedApplication.onEdt(() -> {
			count[0] = find(workspaces.getPerspective(Application.CLASS_PERSPECTIVE).getStatusBar(), JLabel.class);
			text[0] = count[0].getText();
			ClassSession.getCurrent().close();
		});
		// the status bar is in the window, with the count of the class's students logged in
		assertTrue(SwingUtilities.isDescendingFrom(count[0], app.getMainFrame()));
		assertEquals("1/1", text[0]);
	}

	private void window(String action) throws Exception {
		StartedApplication.onEdt(() -> app.getActionManager().getAction(action).actionPerformed(null));
		StartedApplication.onEdt(() -> {
		});
	}

	private void fire(String workspace, String action) throws Exception {
		StartedApplication.onEdt(() -> app.getAppDelegateManager().getDelegate(workspace).getActionManager()
				.getAction(action).actionPerformed(null));
	}

	private Component view(String workspace) {
		return ((WorkspacePerspective) workspaces.getPerspective(workspace)).getWorkingArea().getComponent(0);
	}

	private static <T> T find(java.awt.Container in, Class<T> type) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof java.awt.Container) {
				T found = find((java.awt.Container) c, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
