package com.ti.et.livePresenter.actions;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.classws.gui.dialogs.ParticipantPickerPanel;
import com.ti.et.classws.gui.wizards.SimpleWizardDialog;
import com.ti.et.classws.gui.wizards.SimpleWizardPanel;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.livePresenter.gui.screenCapture.ScreenCaptureFrame;
import com.ti.et.phoenix.app.Application;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets the teacher pick students of the running class and opens a screen capture window on their
 * handhelds.
 */
public class ScreenCaptureAction extends MasterBaseAbstractAction {

	private static final long serialVersionUID = 1L;

	private final LivePresenterApplication livePresenter;

	private String stacksSaveFolder;

	public ScreenCaptureAction(IResourceManagement mr, String key, LivePresenterApplication livePresenter) {
		super(mr, key);
		this.livePresenter = livePresenter;
	}

	/**
	 * @param folder the folder where pictures of the screens are saved
	 */
	public void setStacksSaveFolder(String folder) {
		// Creates the folder and any missing parents. Null clears the setting without touching the
		// disk.
		this.stacksSaveFolder = folder;
		if (folder != null) {
			new File(folder).mkdirs();
		}
	}

	public void actionPerformed(ActionEvent e) {
		ClassSession session = ClassSession.getCurrent();
		// Without a running class there are no students to pick.
		if (session == null) {
			return;
		}
		ParticipantPickerPanel picker = LivePresenterApplication.getParticipantPickerPanel();
		// A picker set on the application is reused; otherwise a new one starts from the work-area
		// setting.
		if (picker == null) {
			picker = new ParticipantPickerPanel(LivePresenterApplication.isWorkingArea());
		}
		picker.setTitle(MessageUtils.lookupMessage("screenCapture.selectStudents.title"));
		Application app = Application.getINSTANCE();
		// The wizard has no owner when the application has not been created.
		Window owner = app == null ? null : app.getMainFrame();
		Object[] results = SimpleWizardDialog.showWizard(owner, new SimpleWizardPanel[] { picker }, false);
		// An empty result means the teacher cancelled.
		if (results.length == 0) {
			return;
		}
		List<INodeID> nodes = nodesOf(picker.getBiasedPersonSelection(session), session);
		// When none of the picked students is logged in with a handheld, no window opens.
		if (nodes.isEmpty()) {
			return;
		}
		ScreenCaptureFrame frame = livePresenter.openScreenCapture(nodes, !picker.isShowWorkAreaOnly());
		// setClassStarted does not change enabling itself, so updateEnableState follows.
		frame.getPresentationAction().setClassStarted(true);
		frame.getPresentationAction().updateEnableState();
	}

	/**
	 * @return the handhelds the persons are logged in with
	 */
	static List<INodeID> nodesOf(Person[] persons, ClassSession session) {
		List<INodeID> nodes = new ArrayList<INodeID>();
		for (Person p : persons) {
			// Persons without user info cannot be matched to a session.
			if (p.getUserInfo() == null) {
				continue;
			}
			UserSession us = session.findUserSessionByUserName(p.getUserInfo().getUserName());
			// Students not logged in are skipped. A handheld shared by several picked students
			// appears once, at its first place.
			if (us != null && us.getNodeID() != null && !nodes.contains(us.getNodeID())) {
				nodes.add(us.getNodeID());
			}
		}
		return nodes;
	}
}
