package com.ti.et.lb.gui;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.lb.LessonBundleUtil;
import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.lb.exports.ILBDragAndDropHelper;
import com.ti.et.lb.exports.ILBFileRefreshMgmt;
import com.ti.et.lb.exports.ILBResourceManagement;
import com.ti.et.lb.exports.ILessonBundleAction;
import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.implementation.LessonBundleHostFile;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A small window floating over the main window that lists the files of one lesson bundle. Files
 * are added with the "Add" button or by dropping them on the list, removed and opened through
 * the lesson bundle commands, and dragged out of the list.
 */
public class LessonBundleWindow extends JDialog implements LBContainer, ILBUpdateListener {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(LessonBundleWindow.class.getName());

	/** The open windows, in the order they were opened. */
	private static final List<LessonBundleWindow> openWindows = new ArrayList<LessonBundleWindow>();

	/**
	 * Windows opened later take the value last given to setBundleWindowsOnTop.
	 */
	private static boolean windowsOnTop = true;

	private ILessonBundleFile bundle;
	private final ILBActionManager actionManager;
	private final ILBResourceManagement resMgmt;
	private final ILBFileRefreshMgmt refreshMgmt;
	private final FileTableModel tableModel = new FileTableModel();
	private final JTable table;
	private final JButton removeButton;
	private final JButton openButton;

	/** Set when the window was hidden because the main window went away. */
	private boolean hiddenWithMainWindow;

	public LessonBundleWindow(Frame owner, ILessonBundleFile bundle, ILBActionManager actionManager,
			ILBResourceManagement resMgmt, ILBFileRefreshMgmt refreshMgmt, ILBDragAndDropHelper dndHelper) {
		// The window is modeless, so the main window stays usable while it is open.
		super(owner, bundle.getDisplayName(), false);
		this.bundle = bundle;
		this.actionManager = actionManager;
		this.resMgmt = resMgmt;
		this.refreshMgmt = refreshMgmt;

		table = new JTable(tableModel);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// The table has a single column of files, so it needs no header.
		table.setTableHeader(null);
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				// File.toString gives the full path; the list shows only the file name.
				Object shown = value instanceof File ? ((File) value).getName() : value;
				return super.getTableCellRendererComponent(t, shown, isSelected, hasFocus, row, column);
			}
		});
		table.getSelectionModel().addListSelectionListener(e -> updateButtons());

		JButton addButton = new JButton(resMgmt.lookupMessage("lessonBundle.add.text"));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addFiles();
			}
		});
		// When the action manager has no such command, the button shows the command id instead.
		removeButton = new JButton(buttonText("LB_DELETE_ACTION"));
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runAction("LB_DELETE_ACTION");
			}
		});
		openButton = new JButton(buttonText("LB_OPEN_ACTION"));
		openButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runAction("LB_OPEN_ACTION");
			}
		});
		// The Add button's state is set only here. updateButtons changes only Remove and Open.
		addButton.setEnabled(!isReadOnlyMode());

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(addButton);
		buttons.add(removeButton);
		buttons.add(openButton);

		JScrollPane scroll = new JScrollPane(table);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scroll, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		dndHelper.createLBDragSourceAdapter(table, DnDConstants.ACTION_COPY);
		// Drop targets sit on both the table and the viewport, so a drop on the empty area below
		// the rows is also taken.
		new DropTarget(table, dndHelper.createLBDropTargetListener(this));
		new DropTarget(scroll.getViewport(), dndHelper.createLBDropTargetListener(this));

		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				// The commands act on the selection of the window with focus, so activation hands
				// focus to this window.
				LessonBundleWindow.this.actionManager.setFocus(LessonBundleWindow.this);
				updateButtons();
			}

			// Runs after dispose. Once the window is off the list, findWindow no longer returns it
			// and the factory opens a new one.
			public void windowClosed(WindowEvent e) {
				LessonBundleWindow.this.refreshMgmt.removeLBListener(LessonBundleWindow.this);
				synchronized (openWindows) {
					openWindows.remove(LessonBundleWindow.this);
				}
			}
		});
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setAlwaysOnTop(windowsOnTop);
		setSize(320, 360);
		setLocationRelativeTo(owner);

		// The window registers only after the table and buttons exist, because an incoming event
		// calls refresh.
		refreshMgmt.addLBListener(this);
		synchronized (openWindows) {
			openWindows.add(this);
		}
		// Fills the list and sets the Remove and Open buttons.
		refresh();
	}

	private String buttonText(String actionId) {
		ILessonBundleAction action = actionManager.getLBAction(actionId);
		return action == null ? actionId : action.getName();
	}

	/**
	 * @return the open window of the bundle at that path, or null
	 */
	public static LessonBundleWindow findWindow(String bundlePath) {
		synchronized (openWindows) {
			for (LessonBundleWindow w : openWindows) {
				if (samePath(w.bundle.getFullPath(), bundlePath)) {
					return w;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps every lesson bundle window above other windows, or lets them fall behind (for
	 * instance while a dialog of the main window is shown).
	 */
	public static void setBundleWindowsOnTop(boolean onTop) {
		// The value is stored before the loop so that windows opened afterwards match.
		windowsOnTop = onTop;
		for (LessonBundleWindow w : snapshot()) {
			w.setAlwaysOnTop(onTop);
		}
	}

	/**
	 * Hides the visible lesson bundle windows until {@link #bringAllToFront()}.
	 */
	public static void hideAll() {
		for (LessonBundleWindow w : snapshot()) {
			// Only windows visible now are marked. A window that was already hidden stays hidden
			// on bringAllToFront.
			if (w.isVisible()) {
				w.hiddenWithMainWindow = true;
				w.setVisible(false);
			}
		}
	}

	/**
	 * Shows again the windows {@link #hideAll()} hid and brings all open ones to the front.
	 */
	public static void bringAllToFront() {
		for (LessonBundleWindow w : snapshot()) {
			if (w.hiddenWithMainWindow) {
				w.hiddenWithMainWindow = false;
				w.setVisible(true);
			}
			if (w.isVisible()) {
				w.toFront();
			}
		}
	}

	/**
	 * The copy is taken under the lock, so callers can loop without holding it.
	 */
	private static List<LessonBundleWindow> snapshot() {
		synchronized (openWindows) {
			return new ArrayList<LessonBundleWindow>(openWindows);
		}
	}

	/**
	 * Relative paths are resolved against the working directory first, so "b.tilb" equals the
	 * absolute path of that file. "." and ".." are not resolved.
	 */
	private static boolean samePath(String a, String b) {
		return new File(a).getAbsoluteFile().equals(new File(b).getAbsoluteFile());
	}

	/*
	 * LBContainer
	 */

	public ILessonBundleFile getBundle() {
		return bundle;
	}

	public File[] getSelectedFiles() {
		// Files come in the order of the selected rows. The array is empty when nothing is
		// selected.
		int[] rows = table.getSelectedRows();
		File[] files = new File[rows.length];
		for (int i = 0; i < rows.length; i++) {
			files[i] = tableModel.getFile(rows[i]);
		}
		return files;
	}

	public boolean isReadOnlyMode() {
		File folder = new File(bundle.getFullPath());
		// A bundle folder that does not exist yet counts as writable.
		return folder.exists() && !folder.canWrite();
	}

	public void refresh() {
		File folder = new File(bundle.getFullPath());
		// A failed extraction is only logged; the list then shows whatever the folder holds.
		try {
			LessonBundleUtil.getInstance().extractLessonBundle(folder.getPath());
		} catch (IOException e) {
			LOG.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
		}
		List<File> files = new ArrayList<File>();
		// listFiles gives null when the folder is missing or unreadable, which leaves the list
		// empty.
		File[] children = folder.listFiles();
		if (children != null) {
			// Sorted by path, so the order does not depend on the file system.
			Arrays.sort(children);
			for (File child : children) {
				// Subfolders are not listed.
				if (child.isFile()) {
					files.add(child);
				}
			}
		}
		tableModel.setFiles(files);
		updateButtons();
	}

	public void notifyListeners(String action) {
		// This window is excluded, since it has already refreshed itself.
		refreshMgmt.sendEventFromLB(action, bundle, this);
	}

	/*
	 * ILBUpdateListener
	 */

	public void lbUpdated(String action, ILessonBundleFile file) {
		// A null bundle means any bundle may have changed, so every window goes on.
		if (file != null && !samePath(file.getFullPath(), bundle.getFullPath())) {
			return;
		}
		// Dispose leads to windowClosed, which unregisters the window and takes it off the list.
		if (!new File(bundle.getFullPath()).exists()) {
			// the bundle itself was removed
			dispose();
			return;
		}
		refresh();
	}

	public void lbRenamed(String oldName, ILessonBundleFile file) {
		// Matched on the old path. After the swap, findWindow and later events use the new path.
		if (file != null && samePath(oldName, bundle.getFullPath())) {
			bundle = file;
			setTitle(file.getDisplayName());
			refresh();
		}
	}

	/*
	 * Commands
	 */

	private void updateButtons() {
		boolean selected = table.getSelectedRowCount() > 0;
		// Removing needs a selection and a writable bundle. Opening needs only a selection.
		removeButton.setEnabled(selected && !isReadOnlyMode());
		openButton.setEnabled(selected);
	}

	private void runAction(String actionId) {
		ILessonBundleAction action = actionManager.getLBAction(actionId);
		// An unknown command does nothing, not even a refresh.
		if (action == null) {
			return;
		}
		// Focus is set first, so isEnabled and doAction look at this window's selection.
		actionManager.setFocus(this);
		try {
			if (action.isEnabled()) {
				action.doAction();
			}
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Lesson Bundle action " + actionId, e);
		}
		refresh();
	}

	private void addFiles() {
		JFileChooser chooser = new JFileChooser(resMgmt.getAddFileDialogStartingPath());
		chooser.setMultiSelectionEnabled(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// On cancel nothing changes, and the dialog's starting folder stays as it was.
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		resMgmt.setAddFileStartingPath(chooser.getCurrentDirectory());
		File[] chosen = chooser.getSelectedFiles();
		IFile[] files = new IFile[chosen.length];
		for (int i = 0; i < chosen.length; i++) {
			files[i] = new HostFile(chosen[i]);
		}
		// Refresh comes before notifyListeners, so this window is current before the others hear
		// of the new files.
		new LessonBundleHostFile(new File(bundle.getFullPath())).addFilesToBundle(files);
		refresh();
		notifyListeners("ADD_FILE");
	}

	/**
	 * One column holding the files; the cells show their names.
	 */
	private static class FileTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		/**
		 * The list is replaced as a whole, never changed in place.
		 */
		private List<File> files = new ArrayList<File>();

		void setFiles(List<File> newFiles) {
			// A row index taken before this call may no longer exist; getFile then throws
			// IndexOutOfBoundsException.
			files = newFiles;
			fireTableDataChanged();
		}

		File getFile(int row) {
			return files.get(row);
		}

		public int getRowCount() {
			return files.size();
		}

		public int getColumnCount() {
			return 1;
		}

		public Object getValueAt(int row, int column) {
			return files.get(row);
		}
	}
}
