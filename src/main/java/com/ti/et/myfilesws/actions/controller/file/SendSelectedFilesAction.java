package com.ti.et.myfilesws.actions.controller.file;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.nav.actions.SendFilesAction;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.myfilesws.view.MyFilesFocusManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;

/**
 * Sends the host files selected in the focused pane of the My Files workspace to the students of
 * the running class, through the class workspace's send-to-class command.
 */
public class SendSelectedFilesAction extends MasterBaseAbstractAction {

	private static final long serialVersionUID = 1L;

	private final MyFilesFocusManager focusManager;

	public SendSelectedFilesAction(IResourceManagement mr, String key, MyFilesFocusManager focusManager) {
		super(mr, key);
		this.focusManager = focusManager;
	}

	/**
	 * @return true when a class is running and at least one host file is selected
	 */
	public boolean checkForValidSelectionAndSession() {
		// Both conditions are needed: a running class and at least one selected file on the
		// computer.
		return ClassSession.getCurrent() != null && !getSelectedHostFiles().isEmpty();
	}

	public void actionPerformed(ActionEvent e) {
		// The state may have changed since the command was enabled, so it is checked again.
		if (!checkForValidSelectionAndSession()) {
			return;
		}
		// Without the "nav" workspace or its action manager, nothing is sent.
		IApplication nav = Application.getINSTANCE().getAppDelegateManager().getDelegate("nav");
		if (nav == null || nav.getActionManager() == null) {
			return;
		}
		SendFilesAction sendFiles =
				(SendFilesAction) nav.getActionManager().getAction("action.navigatorws.tools.sendToClass");
		if (sendFiles != null) {
			// The selection is read again here, at the moment of sending.
			sendFiles.sendFilesFromFileArrayList(getSelectedHostFiles());
		}
	}

	private ArrayList<File> getSelectedHostFiles() {
		ArrayList<File> files = new ArrayList<File>();
		JComponent focused = focusManager.getCurrentFocusedComponent();
		// Only focused components that give a selection are read. Selected files that are not on
		// the computer, such as handheld files, are skipped.
		if (focused instanceof ILBActionManager) {
			Object[] selection = ((ILBActionManager) focused).getSelection();
			for (Object o : selection) {
				if (o instanceof HostFile) {
					files.add(new File(((HostFile) o).getFullPath()));
				}
			}
		}
		return files;
	}
}
