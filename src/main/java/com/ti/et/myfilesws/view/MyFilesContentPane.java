package com.ti.et.myfilesws.view;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IFileManagement;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.factory.LessonBundlePXFactory;
import com.ti.et.myfilesws.MyFilesApplication;
import com.ti.et.myfilesws.controller.MyFilesMyContentPaneActionsInterface;
import com.ti.et.myfilesws.controller.MyFilesRefreshMgmt;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.transferTool.implementation.TransferTool;
import com.ti.et.web.handler.WebConnection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The files of the files workspace: a place (the computer's documents folder, a connected
 * handheld, a web content location) and the files of the folder shown there; when the web
 * content server can't be reached, the program's text that says so. The workspace's file
 * commands act on the files selected here while it has the focus; Ctrl+C and Ctrl+V copy files
 * into the folder shown.
 */
public class MyFilesContentPane extends JPanel implements MyFilesMyContentPaneActionsInterface {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(MyFilesContentPane.class.getName());

	private final MyFilesApplication app;
	private final JComboBox<IFile> places = new JComboBox<IFile>();
	private final DefaultListModel<IFile> files = new DefaultListModel<IFile>();
	private final JList<IFile> list = new JList<IFile>(files);
	private final JLabel status = new JLabel(" ");
	private IFile folder;
	/**
	 * Starts empty, so a paste before any copy does nothing.
	 */
	private IFile[] copied = new IFile[0];
	/**
	 * While true, the places box's action listener is ignored. removeAllItems, addItem and
	 * setSelectedItem all fire action events, which would otherwise list each place in turn.
	 */
	private boolean listing;

	public MyFilesContentPane(MyFilesApplication app, MyFilesFocusManager focusManager) {
		super(new BorderLayout());
		this.app = app;
		add(places, BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
		places.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			// a handheld's place is its root folder, which has no name: the handheld's own name is shown
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				IDevice device = value == null ? null : ((IFile) value).getDevice();
				return super.getListCellRendererComponent(list, device != null && device.getDeviceType() == 3 ? device : value,
						index, isSelected, cellHasFocus);
			}
		});
		// Choosing a place shows its root folder.
		places.addActionListener(e -> {
			if (!listing && places.getSelectedItem() != null) {
				show((IFile) places.getSelectedItem());
			}
		});
		list.addListSelectionListener(e -> app.updateActions());
		list.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// The list gaining focus makes this pane the one the workspace commands act on.
				focusManager.setCurrentFocusedComponent(MyFilesContentPane.this);
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click does the same as the Open command.
				if (e.getClickCount() == 2) {
					doOpenSelected();
				}
			}
		});
		// The list's standard copy and paste keys run these entries by name, so replacing them
		// makes Ctrl+C and Ctrl+V work on IFiles.
		list.getActionMap().put("copy", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				doCopy();
			}
		});
		list.getActionMap().put("paste", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				doPaste();
			}
		});
		// Errors and device or web changes can be reported off the event thread, so the Swing
		// updates are queued onto it.
		FileManagementUIWrapper.getInstance().addListener(s -> SwingUtilities.invokeLater(() -> status.setText(s.getError())));
		fileManagement().addConnectedDevicesChangedListener(() -> SwingUtilities.invokeLater(this::listPlaces));
		fileManagement().getWebHandler().addWebListener(e -> SwingUtilities.invokeLater(this::listPlaces));
		// The places are listed again each time this workspace becomes the shown one.
		app.getMainFrame().getPerspectiveManager().addPerspectiveChangeListener((from, to) -> {
			if (app.getName().equals(to)) {
				listPlaces();
			}
		});
		listPlaces();
	}

	private static IFileManagement fileManagement() {
		return FileManagementFactory.getFileManagement();
	}

	/**
	 * Lists the places: the computer's documents folder, then the connected handhelds, then the
	 * web content locations, or says that the web content server can't be reached.
	 */
	public void listPlaces() {
		// Remembered so the same place can be chosen again after the box is rebuilt; places are
		// matched with equals.
		Object selected = places.getSelectedItem();
		listing = true;
		try {
			places.removeAllItems();
			// The documents folder is always the first item, so it is what the index-0 fallback
			// picks.
			places.addItem(FileManagementFactory.hostFileFactory(PlatformManagement.getApplicationDocumentsFolder()));
			for (IDevice device : fileManagement().enumerateConnectedDevices()) {
				places.addItem(device.getRoot());
			}
			IDevice[] web = fileManagement().enumerateWebLocations();
			// A null answer means the web server can't be reached: its text is shown and no web
			// places are added. Otherwise the status, including any earlier error, is cleared.
			status.setText(web == null ? WebConnection.WEB_ERR_CONNECTIVITY : " ");
			for (IDevice location : web == null ? new IDevice[0] : web) {
				places.addItem(location.getRoot());
			}
			places.setSelectedItem(selected);
			if (places.getSelectedIndex() < 0) {
				// The place chosen before is gone, for example an unplugged handheld, so the
				// documents folder is chosen.
				places.setSelectedIndex(0);
			}
		} finally {
			// Reset in finally, so an exception while listing doesn't leave the box ignoring
			// choices.
			listing = false;
		}
		// A new place shows its root. For the same place, the folder being shown is listed again,
		// even if it is a subfolder.
		if (places.getSelectedItem() != null && !places.getSelectedItem().equals(selected)) {
			show((IFile) places.getSelectedItem());
		} else if (folder != null) {
			// same place: list the current folder again, keeping the selected files
			List<IFile> kept = list.getSelectedValuesList();
			show(folder);
			for (IFile f : kept) {
				// Files that are no longer in the folder are not selected again.
				int i = files.indexOf(f);
				if (i >= 0) {
					list.addSelectionInterval(i, i);
				}
			}
		}
	}

	/**
	 * Shows the files of the folder.
	 */
	public void show(IFile newFolder) {
		folder = newFolder;
		files.clear();
		IFile[] listing = fileManagement().dirListing(newFolder, null);
		// A null listing shows an empty folder.
		for (IFile f : listing == null ? new IFile[0] : listing) {
			files.addElement(f);
		}
		// The list was cleared along with its selection, so the commands are enabled again.
		app.updateActions();
	}

	public IFile getFolder() {
		return folder;
	}

	public JComboBox<IFile> getPlaces() {
		return places;
	}

	public JList<IFile> getList() {
		return list;
	}

	private IFile[] selected() {
		List<IFile> s = list.getSelectedValuesList();
		return s.toArray(new IFile[s.size()]);
	}

	private boolean onComputer() {
		// The devices are compared by identity with the host device.
		return folder != null && folder.getDevice() == fileManagement().hostAsDevice();
	}

	/**
	 * Opens the selection: a folder is shown, a lesson bundle opens in its window, documents open
	 * in the documents workspace.
	 */
	public void doOpenSelected() {
		List<IFile> documents = new ArrayList<IFile>();
		// The first folder in the selection is shown and ends the loop. Lesson bundles before it
		// are already opened; documents gathered so far and everything after it are not opened.
		for (IFile f : selected()) {
			try {
				// Checked before isFolder, so a lesson bundle opens in its window even when it is
				// a folder.
				if (f instanceof ILessonBundleFile) {
					LessonBundlePXFactory.getInstance().openLessonBundle((ILessonBundleFile) f);
				} else if (f.isFolder()) {
					show(f);
					return;
				} else {
					documents.add(f);
				}
			} catch (FileManagementException e) {
				LOG.log(Level.WARNING, "Cannot read " + f.getFullPath(), e);
			}
		}
		if (!documents.isEmpty()) {
			app.openFiles(documents.toArray(new IFile[documents.size()]));
		}
	}

	public boolean isOpenSelectedEnabled() {
		return !list.isSelectionEmpty();
	}

	public void doDelete() {
		// The selection is taken first, because show clears the list.
		IFile[] deleted = selected();
		FileManagementUIWrapper.getInstance().deleteFiles(deleted);
		// The lesson bundle windows are told even if some deletes failed; those errors reach the
		// status line through the wrapper's listener.
		MyFilesRefreshMgmt.getInstance().notifyListeners(MyFilesRefreshMgmt.MyFilesRefreshEvent.FILE_DELETED, deleted, null);
		// Listed again so deleted files disappear; the selection is lost.
		show(folder);
	}

	public boolean isDeleteEnabled() {
		return !list.isSelectionEmpty();
	}

	/**
	 * Copies the selected files of the computer to each connected handheld.
	 */
	public void doSendToConnectedHandhelds() {
		// Each connected handheld gets its own copy, into its root folder.
		for (IDevice device : fileManagement().enumerateConnectedDevices()) {
			FileManagementUIWrapper.getInstance().copyFiles(selected(), device.getRoot());
		}
	}

	public boolean isSendToConnectedHandheldsEnabled() {
		return onComputer() && !list.isSelectionEmpty() && fileManagement().enumerateConnectedDevices().length > 0;
	}

	/**
	 * Puts the selected files of the computer in the transfer tool's list, opening the tool first.
	 */
	public void doSaveSelectedToTT() {
		List<File> chosen = new ArrayList<File>();
		for (IFile f : selected()) {
			chosen.add(new File(f.getFullPath()));
		}
		TransferTool tool = TransferTool.getInstance();
		// The tool is only launched when hidden, so an open tool keeps its list and the files are
		// added to it.
		if (!tool.isVisible()) {
			tool.launchTransferTool();
		}
		tool.addFiles(chosen.toArray(new File[chosen.size()]));
	}

	public boolean isSaveSelectedToTTEnabled() {
		return onComputer() && !list.isSelectionEmpty();
	}

	/**
	 * Keeps the selected files to be pasted (Ctrl+C in the list).
	 */
	public void doCopy() {
		// Kept until the next Ctrl+C, so the same files can be pasted into several folders.
		copied = selected();
	}

	/**
	 * Copies the files kept by {@link #doCopy} into the folder shown (Ctrl+V in the list).
	 */
	public void doPaste() {
		if (copied.length > 0) {
			// With no folder shown, the wrapper copies nothing.
			FileManagementUIWrapper.getInstance().copyFiles(copied, folder);
			// The event names the source files, not the new copies.
			MyFilesRefreshMgmt.getInstance().notifyListeners(MyFilesRefreshMgmt.MyFilesRefreshEvent.FILE_UPDATED, copied, null);
			show(folder);
		}
	}
}
