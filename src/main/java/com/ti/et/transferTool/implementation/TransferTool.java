package com.ti.et.transferTool.implementation;

import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.transferTool.exports.ITransferToolFileManagement;
import com.ti.et.transferTool.exports.ITransferToolSendFileListener;
import com.ti.et.transferTool.items.IFileSendingToDeviceExclusionCriteria;
import com.ti.et.transferTool.items.TransferToolItem;
import com.ti.et.transfertool.TransferToolWrapper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The transfer tool: a window holding a list of host files that are sent, one after another, to
 * every connected handheld. In its normal mode the user picks the files; in the install-OS mode
 * the list holds operating system files and exclusion rules decide which handheld gets which.
 */
public final class TransferTool {

	/** The user picks the files to send. */
	public static final int MODE_SEND_FILES = 0;

	/** Operating system files are sent to the handhelds that need them. */
	public static final int MODE_INSTALL_OS = 1;

	private static final Logger LOG = Logger.getLogger(TransferTool.class.getName());

	/**
	 * The single shared tool, made by getInstance under the class lock; every caller works on this
	 * one list and window.
	 */
	private static TransferTool instance;

	private static ITransferToolFileManagement fileManagement;

	/**
	 * A copy-on-write list lets listeners be added or removed while fireFileSent walks it on the
	 * send thread; each walk sees a snapshot.
	 */
	private static final List<ITransferToolSendFileListener> fileSentListeners =
			new CopyOnWriteArrayList<ITransferToolSendFileListener>();

	/**
	 * Guarded by this; the send thread and the window work on copies taken under the lock.
	 */
	private final List<TransferToolItem> items = new ArrayList<TransferToolItem>();

	private final List<IFileSendingToDeviceExclusionCriteria> exclusionCriteria =
			new ArrayList<IFileSendingToDeviceExclusionCriteria>();

	private int mode = MODE_SEND_FILES;

	/**
	 * "" means the top folder. Never null, because setDestinationFolder turns null into "".
	 */
	private String destinationFolder = "";

	private JDialog window;
	private DefaultListModel<TransferToolItem> listModel;
	private JTextField folderField;
	private JLabel statusLabel;
	private JButton addButton;

	TransferTool() {
	}

	public static synchronized TransferTool getInstance() {
		if (instance == null) {
			instance = new TransferTool();
		}
		return instance;
	}

	/**
	 * @return true while the transfer tool window is showing
	 */
	public static synchronized boolean isTransferToolOpen() {
		// Holds the class lock, not the instance lock; it only reads whether the window is
		// showing.
		return instance != null && instance.isVisible();
	}

	/**
	 * @return true when the file name is that of a handheld operating system file
	 */
	public static boolean isNSpireOSFile(String fileName) {
		return getFileManagement().isNSpireOSFile(fileName);
	}

	public static void addTransferToolFileSentListener(ITransferToolSendFileListener listener) {
		// Null and listeners already present are ignored, so each listener hears of a file once.
		if (listener != null && !fileSentListeners.contains(listener)) {
			fileSentListeners.add(listener);
		}
	}

	public static void removeTransferToolFileSentListener(ITransferToolSendFileListener listener) {
		fileSentListeners.remove(listener);
	}

	static synchronized ITransferToolFileManagement getFileManagement() {
		// Made on first use; a value given to setFileManagement is kept instead.
		if (fileManagement == null) {
			fileManagement = new TransferToolWrapper();
		}
		return fileManagement;
	}

	static synchronized void setFileManagement(ITransferToolFileManagement management) {
		fileManagement = management;
	}

	public boolean isVisible() {
		return window != null && window.isVisible();
	}

	/**
	 * @return {@link #MODE_SEND_FILES} or {@link #MODE_INSTALL_OS}
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * Opens the tool in its normal mode, with an empty list and no exclusion rules.
	 */
	public void launchTransferTool() {
		launchTransferTool(null);
	}

	void launchTransferTool(Frame owner) {
		// The state is reset under the lock; the window is shown later, on the event thread.
		synchronized (this) {
			mode = MODE_SEND_FILES;
			items.clear();
			exclusionCriteria.clear();
		}
		show(owner);
	}

	/**
	 * Opens the tool in the install-OS mode with the given operating system files.
	 */
	void launchInstallOsMode(Frame owner, List<File> osFiles,
			List<? extends IFileSendingToDeviceExclusionCriteria> criteria) {
		prepareInstallOsMode(osFiles, criteria);
		show(owner);
	}

	/**
	 * Puts the operating system files among osFiles in the list, to be sent to the top folder of
	 * the handhelds the criteria do not exclude.
	 */
	synchronized void prepareInstallOsMode(List<File> osFiles,
			List<? extends IFileSendingToDeviceExclusionCriteria> criteria) {
		// The earlier list and rules are dropped. osFiles must not be null; null entries and files
		// that are not OS files are skipped.
		mode = MODE_INSTALL_OS;
		items.clear();
		exclusionCriteria.clear();
		if (criteria != null) {
			exclusionCriteria.addAll(criteria);
		}
		for (File f : osFiles) {
			if (f != null && isNSpireOSFile(f.getName())) {
				items.add(new TransferToolItem(f));
			}
		}
		// OS files always go to the top folder, whatever folder was set before.
		destinationFolder = "";
	}

	/**
	 * Adds the files the handhelds accept to the list; files already there and other files are
	 * left out.
	 *
	 * @return the number of files added
	 */
	public synchronized int addFiles(File[] files) {
		int added = 0;
		// Directories and files already listed (compared by absolute path) are skipped.
		for (File f : files) {
			if (f == null || !f.isFile() || contains(f)) {
				continue;
			}
			// OS files are taken even when they are not a supported document type.
			if (getFileManagement().isFileSupported(f) || getFileManagement().isNSpireOSFile(f.getName())) {
				items.add(new TransferToolItem(f));
				added++;
			}
		}
		// Called with the lock held; getItems inside refreshList takes the same lock again.
		refreshList();
		return added;
	}

	private boolean contains(File f) {
		for (TransferToolItem item : items) {
			if (item.getFile().getAbsoluteFile().equals(f.getAbsoluteFile())) {
				return true;
			}
		}
		return false;
	}

	synchronized List<TransferToolItem> getItems() {
		// A copy, so callers can walk it without holding the lock.
		return new ArrayList<TransferToolItem>(items);
	}

	/**
	 * @param folder the folder on the handhelds the files go to; null or "" for the top folder
	 */
	synchronized void setDestinationFolder(String folder) {
		// Trimmed, so " Unit3 " becomes "Unit3".
		destinationFolder = folder == null ? "" : folder.trim();
	}

	/**
	 * Sends every item of the list to every handheld connected to the comm proxy, leaving out the
	 * pairs an exclusion rule rejects. Each file sent to at least one handheld is reported to the
	 * file-sent listeners.
	 *
	 * @return the number of file copies that reached a handheld
	 */
	int sendFiles(ICommProxy commProxy) {
		List<TransferToolItem> toSend;
		List<IFileSendingToDeviceExclusionCriteria> rules;
		String folder;
		// A snapshot is taken so the slow device I/O runs without the lock; changes made during a
		// send count only for the next send.
		synchronized (this) {
			toSend = new ArrayList<TransferToolItem>(items);
			rules = new ArrayList<IFileSendingToDeviceExclusionCriteria>(exclusionCriteria);
			folder = destinationFolder;
		}
		// Read once; a handheld that connects during the send gets nothing this time.
		INodeID[] nodes = commProxy.getConnectedNodes();
		int sent = 0;
		for (TransferToolItem item : toSend) {
			File file = item.getFile();
			// With folder "Unit3", a.tns goes to "Unit3/a.tns"; with the top folder it goes to
			// "a.tns".
			String devicePath = folder.length() == 0 ? file.getName() : folder + "/" + file.getName();
			boolean reachedOne = false;
			for (INodeID node : nodes) {
				if (isExcluded(rules, item, node)) {
					continue;
				}
				try {
					// The folder is made on each handheld that lacks it before the file is sent.
					if (folder.length() > 0 && !commProxy.doesPathExist(node, folder)) {
						commProxy.mkDirs(node, folder);
					}
					commProxy.sendFileToNode(node, file.getAbsolutePath(), devicePath);
					reachedOne = true;
					sent++;
				} catch (Exception e) {
					LOG.log(Level.WARNING, "Could not send " + file + " to " + node.getIDDisplayString(), e);
				}
			}
			// Listeners are told once per file, not once per handheld, and only when at least one
			// copy arrived.
			if (reachedOne) {
				fireFileSent(file, folder);
			}
		}
		return sent;
	}

	private static boolean isExcluded(List<IFileSendingToDeviceExclusionCriteria> rules, TransferToolItem item,
			INodeID node) {
		for (IFileSendingToDeviceExclusionCriteria rule : rules) {
			if (rule.excludeFromTransfer(item, node)) {
				return true;
			}
		}
		return false;
	}

	private void fireFileSent(File file, String folder) {
		// Made absolute so that a relative name such as "a.tns" still has a parent; a file at a
		// root has none, and gives "".
		File parent = file.getAbsoluteFile().getParentFile();
		String sourceFolder = parent == null ? "" : getFileManagement().getFolderName(parent);
		for (ITransferToolSendFileListener listener : fileSentListeners) {
			listener.fileSend(file, sourceFolder, folder);
		}
	}

	/*
	 * Window
	 */

	private void show(final Frame owner) {
		// The window is built and touched only on the event thread, so show can be called from any
		// thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// A JDialog's owner is fixed when it is made, so a new owner needs a new window.
				if (window == null || window.getOwner() != owner) {
					if (window != null) {
						window.dispose();
					}
					buildWindow(owner);
				}
				// Files can be added by hand only in the send-files mode.
				addButton.setEnabled(mode == MODE_SEND_FILES);
				folderField.setText(destinationFolder);
				refreshList();
				window.setVisible(true);
				window.toFront();
			}
		});
	}

	private void buildWindow(Frame owner) {
		window = new JDialog(owner, MessageUtils.lookupMessage("transferTool.title"), false);
		listModel = new DefaultListModel<TransferToolItem>();
		folderField = new JTextField(destinationFolder, 20);
		statusLabel = new JLabel(" ");

		addButton = new JButton(MessageUtils.lookupMessage("transferTool.add"));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				chooser.setMultiSelectionEnabled(true);
				if (chooser.showOpenDialog(window) == JFileChooser.APPROVE_OPTION) {
					addFiles(chooser.getSelectedFiles());
				}
			}
		});
		addButton.setEnabled(mode == MODE_SEND_FILES);

		JButton sendButton = new JButton(MessageUtils.lookupMessage("transferTool.send"));
		sendButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The folder is taken from the field when Send is pressed.
				setDestinationFolder(folderField.getText());
				final ICommProxy commProxy = NavOneHomeFactory.getInstance().getCommProxy();
				statusLabel.setText(MessageUtils.lookupMessage("transferTool.sending"));
				// The send runs on its own thread so the window stays responsive; the status goes
				// back through the event thread.
				new Thread(new Runnable() {
					public void run() {
						final int sent = sendFiles(commProxy);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								statusLabel.setText(MessageUtils.formatMessage("transferTool.sent", sent));
							}
						});
					}
				}, "TransferTool-send").start();
			}
		});

		JButton closeButton = new JButton(MessageUtils.lookupMessage("transferTool.close"));
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				window.setVisible(false);
			}
		});

		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel(MessageUtils.lookupMessage("transferTool.handheldFolder")));
		top.add(folderField);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(statusLabel);
		buttons.add(addButton);
		buttons.add(sendButton);
		buttons.add(closeButton);

		window.getContentPane().setLayout(new BorderLayout());
		window.getContentPane().add(top, BorderLayout.NORTH);
		window.getContentPane().add(new JScrollPane(new JList<TransferToolItem>(listModel)), BorderLayout.CENTER);
		window.getContentPane().add(buttons, BorderLayout.SOUTH);
		window.setSize(480, 360);
		window.setLocationRelativeTo(owner);
	}

	private void refreshList() {
		// Before the window is built there is nothing to fill; show refreshes it later.
		if (listModel == null) {
			return;
		}
		final List<TransferToolItem> copy = getItems();
		Runnable r = new Runnable() {
			public void run() {
				listModel.clear();
				for (TransferToolItem item : copy) {
					listModel.addElement(item);
				}
			}
		};
		// On the event thread the list is filled at once; from other threads the update is queued
		// there.
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}
}
