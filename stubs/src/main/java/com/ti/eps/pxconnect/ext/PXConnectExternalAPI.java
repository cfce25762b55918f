// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.ext;

import com.ti.eps.pxconnect.app.AppSelectedDeviceChangedListener;
import com.ti.eps.pxconnect.app.DeviceException;
import com.ti.eps.pxconnect.app.IPXDevice;
import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.app.PXFile;
import com.ti.eps.pxconnect.app.PXHostFile;
import com.ti.eps.pxconnect.ext.gui.OpenProcessing;
import com.ti.eps.pxconnect.gui.actions.InstallOSAction;
import com.ti.eps.pxconnect.gui.deviceExplorer.DeviceFileList;
import com.ti.eps.pxconnect.util.webUpdate.OSUpgradeHandler;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.NspireNetworkInterfaceAvailabilityListener;

import java.awt.BorderLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * The handheld explorer as the program sees it: a browser of the computer's files, one of the
 * connected handheld's files, the actions on them, and saving and opening documents.
 */
public class PXConnectExternalAPI implements IPXConnectExternalAPI, NspireNetworkInterfaceAvailabilityListener,
        AppSelectedDeviceChangedListener {
    private static final Logger LOG = Logger.getLogger(PXConnectExternalAPI.class.getName());
    private static PXConnectExternalAPI instance;

    private volatile boolean initialized;
    private volatile boolean upgradeChecksAllowed;
    private JFrame frame;
    private SaveableFactory saveableFactory;
    private INspireDocumentHelper documentHelper;
    private SaveAsToHandheldAction saveAsToHandheldAction;
    private SelectHandheldAction selectHandheldAction;
    private JFileChooser computerBrowser;
    private JPanel handheldBrowser;
    private final DefaultListModel<IPXFile> handheldFiles = new DefaultListModel<IPXFile>();
    private final JList<IPXFile> handheldList = new JList<IPXFile>(handheldFiles);
    /** The handheld folder that the handheld browser shows. */
    private volatile String handheldFolder = "/";
    /** True when the handheld browser was used last, false for the computer browser. */
    private volatile boolean handheldSideActive;
    private final List<IPXFile> clipboard = new ArrayList<IPXFile>();

    private final Action copyAction = new AbstractAction("Copy") {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            synchronized (clipboard) {
                clipboard.clear();
                clipboard.addAll(selectedFiles());
            }
            updateActions();
        }
    };

    private final Action pasteAction = new AbstractAction("Paste") {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            paste();
        }
    };

    private final Action deleteAction = new AbstractAction("Delete") {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            for (IPXFile file : selectedFiles()) {
                try {
                    if (file instanceof PXFile) {
                        ((PXFile) file).delete();
                    } else {
                        ((PXHostFile) file).delete();
                    }
                } catch (DeviceException ex) {
                    LOG.warning("Could not delete " + file.getFullPath() + ": " + ex.getMessage());
                }
            }
            refresh();
        }
    };

    /** No update service is reached from here, so the check can only say that none is known. */
    private final Action checkOSUpdateAction = new AbstractAction("Check for Handheld OS Updates") {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            PXDevice device = PXConnectApp.getInstance().connectedDevice();
            if (device != null) {
                OSUpgradeHandler.createUpgradeHandlerInstanceForDevice(device).noUpdatesAvailable();
            }
        }
    };

    private final Action installOSAction = new AbstractAction("Install OS") {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
                InstallOSAction.installOS(chooser.getSelectedFile().getAbsolutePath());
            }
        }
    };

    /** The program starts presenting itself; this action only carries the enabled state. */
    private final Action livePresenterAction = new AbstractAction("Live Presenter") {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
        }
    };

    public static synchronized PXConnectExternalAPI getInstance() {
        if (instance == null) {
            instance = new PXConnectExternalAPI();
        }
        return instance;
    }

    private PXConnectExternalAPI() {
    }

    /**
     * Starts the explorer for the program's frame; the preferences and log folders and the last
     * flag are taken as given but nothing is kept in them.
     */
    public synchronized void init(JFrame appFrame, String title, File prefsFolder, SaveableFactory factory, File logFolder,
            boolean flag) {
        this.frame = appFrame;
        this.saveableFactory = factory;
        saveAsToHandheldAction = new SaveAsToHandheldAction(factory);
        selectHandheldAction = new SelectHandheldAction();
        PXConnectApp.getInstance().addAppSelectedDeviceChangedListener(this);
        initialized = true;
        appSelectedDeviceChanged();
        LOG.info("Handheld explorer started for " + title);
    }

    public boolean wasInitialized() {
        return initialized;
    }

    public SaveableFactory getSaveableFactory() {
        return saveableFactory;
    }

    public void setNspireDocumentHelper(INspireDocumentHelper helper) {
        this.documentHelper = helper;
    }

    /** Opens the file through the document helper; false when there is none. */
    public boolean openDocument(File file) {
        INspireDocumentHelper helper = documentHelper;
        return helper != null && helper.openDocument(file);
    }

    /** From now on the OS update check may be used. */
    public void allowDeviceUpgradeChecks() {
        upgradeChecksAllowed = true;
        updateActions();
    }

    /** A handheld the link connected before it was available becomes the connected one. */
    public void nspireNetworkInterfaceAvailable(ICommProxy commProxy) {
        LOG.info("Handheld link available");
        PXConnectApp.getInstance().selectConnected();
        PXConnectApp.getInstance().refreshDeviceExplorer();
    }

    public void nspireNetworkInterfaceInitException(String className, Throwable cause) {
        LOG.log(Level.WARNING, "Handheld link " + className + " failed to start", cause);
    }

    public void appSelectedDeviceChanged() {
        handheldFolder = "/";
        refresh();
    }

    public IPXDevice getConnectedDevice() {
        return PXConnectApp.getInstance().connectedDevice();
    }

    public void connectDevice(IPXDevice device) {
        PXConnectApp.getInstance().connect(device instanceof PXDevice ? (PXDevice) device : null);
    }

    public SaveAsToHandheldAction getSaveAsToHandheldAction() {
        return saveAsToHandheldAction;
    }

    public SelectHandheldAction getSelectHandheldAction() {
        return selectHandheldAction;
    }

    public Action getCopyAction() {
        return copyAction;
    }

    public Action getPasteAction() {
        return pasteAction;
    }

    public Action getDeleteAction() {
        return deleteAction;
    }

    public Action getCheckOSUpdateAction() {
        return checkOSUpdateAction;
    }

    public Action getInstallOSAction() {
        return installOSAction;
    }

    public Action getLivePresenterAction() {
        return livePresenterAction;
    }

    /** A browser of the computer's files, starting in the user's home folder. */
    public synchronized JComponent getComputerFileBrowser() {
        if (computerBrowser == null) {
            computerBrowser = new JFileChooser();
            computerBrowser.setControlButtonsAreShown(false);
            computerBrowser.setMultiSelectionEnabled(true);
            computerBrowser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            computerBrowser.addPropertyChangeListener(JFileChooser.SELECTED_FILES_CHANGED_PROPERTY, evt -> {
                handheldSideActive = false;
                updateActions();
            });
        }
        return computerBrowser;
    }

    /**
     * A list of the files in a folder of the connected handheld (first the root), below a subfolder
     * led by the folder above it; a double click on a folder shows that folder, on a file opens it.
     */
    public synchronized JComponent getHandheldFileBrowser() {
        if (handheldBrowser == null) {
            handheldList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            handheldList.addListSelectionListener(e -> {
                handheldSideActive = true;
                updateActions();
            });
            handheldList.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    IPXFile file = handheldList.getSelectedValue();
                    if (e.getClickCount() == 2 && file instanceof PXFile && isFolder((PXFile) file)) {
                        handheldFolder = file.getFullPath();
                        refresh();
                    } else if (e.getClickCount() == 2 && file != null) {
                        OpenProcessing.getInstance().doOpenProcessing(new IPXFile[] { file });
                    }
                }
            });
            handheldBrowser = new JPanel(new BorderLayout());
            handheldBrowser.add(new JScrollPane(handheldList), BorderLayout.CENTER);
            refresh();
        }
        return handheldBrowser;
    }

    private static boolean isFolder(PXFile file) {
        try {
            return file.isFolder();
        } catch (DeviceException e) {
            return false;
        }
    }

    private List<IPXFile> selectedFiles() {
        List<IPXFile> files = new ArrayList<IPXFile>();
        if (handheldSideActive) {
            files.addAll(handheldList.getSelectedValuesList());
        } else if (computerBrowser != null) {
            for (File f : computerBrowser.getSelectedFiles()) {
                files.add(new PXHostFile(f));
            }
        }
        return files;
    }

    /** Copies the copied files to the other side: computer files to the handheld browser's folder, handheld files to the computer browser's folder. */
    private void paste() {
        List<IPXFile> files;
        synchronized (clipboard) {
            files = new ArrayList<IPXFile>(clipboard);
        }
        PXDevice device = PXConnectApp.getInstance().connectedDevice();
        for (IPXFile file : files) {
            try {
                if (file instanceof PXHostFile && device != null) {
                    new PXFile(device, handheldFolder.replaceAll("/$", "") + "/" + ((PXHostFile) file).getName()).copyFromHost(new File(file.getFullPath()));
                } else if (file instanceof PXFile && computerBrowser != null) {
                    ((PXFile) file).copyToHost(new File(computerBrowser.getCurrentDirectory(), ((PXFile) file).getName()));
                }
            } catch (DeviceException e) {
                LOG.warning("Could not copy " + file.getFullPath() + ": " + e.getMessage());
            }
        }
        refresh();
    }

    private void updateActions() {
        final boolean connected = PXConnectApp.getInstance().connectedDevice() != null;
        final boolean selection = !selectedFiles().isEmpty();
        final boolean copied;
        synchronized (clipboard) {
            copied = !clipboard.isEmpty();
        }
        copyAction.setEnabled(selection);
        deleteAction.setEnabled(selection);
        pasteAction.setEnabled(copied && (connected || computerBrowser != null));
        checkOSUpdateAction.setEnabled(connected && upgradeChecksAllowed);
        installOSAction.setEnabled(connected);
    }

    /** Reads the files of the handheld browser's folder again and updates the actions. */
    public void refresh() {
        final List<IPXFile> files = new ArrayList<IPXFile>();
        PXDevice device = PXConnectApp.getInstance().connectedDevice();
        if (device != null) {
            PXFile folder = new PXFile(device, handheldFolder);
            if (!handheldFolder.equals("/")) {
                files.add(folder.getParent());
            }
            try {
                for (IPXFile file : folder.nonThreadedListFiles()) {
                    files.add(file);
                }
            } catch (DeviceException e) {
                LOG.fine("Could not list the handheld: " + e.getMessage());
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                handheldFiles.clear();
                for (IPXFile file : files) {
                    handheldFiles.addElement(file);
                }
                if (computerBrowser != null) {
                    computerBrowser.rescanCurrentDirectory();
                }
                updateActions();
            }
        });
    }

    /** Stops the explorer; the program calls init again to use it. */
    public synchronized void shutdown() {
        initialized = false;
    }

    /** True when the transferable holds handheld files or files of the computer. */
    public boolean isTransferableValid(Transferable transferable) {
        return transferable != null && (transferable.isDataFlavorSupported(DeviceFileList.DEVICEFILELISTFLAVOR)
                || transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor));
    }

    /** Opens the files the transferable holds; false when one or more could not be opened. */
    public boolean openFiles(Transferable transferable) {
        List<IPXFile> files = new ArrayList<IPXFile>();
        try {
            if (transferable.isDataFlavorSupported(DeviceFileList.DEVICEFILELISTFLAVOR)) {
                for (Object o : (List<?>) transferable.getTransferData(DeviceFileList.DEVICEFILELISTFLAVOR)) {
                    files.add((IPXFile) o);
                }
            } else if (transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                for (Object o : (List<?>) transferable.getTransferData(DataFlavor.javaFileListFlavor)) {
                    files.add(new PXHostFile((File) o));
                }
            }
        } catch (UnsupportedFlavorException e) {
            return false;
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Could not read the dropped files", e);
            return false;
        }
        return !files.isEmpty() && OpenProcessing.getInstance().doOpenProcessing(files.toArray(new IPXFile[files.size()]));
    }
}
