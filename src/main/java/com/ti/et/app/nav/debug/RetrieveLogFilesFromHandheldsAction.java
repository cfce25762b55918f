/*
 * Collects log archives from every connected handheld into an "HH Logs" folder under the
 * application preferences folder. actionPerformed builds a runnable that starts one download
 * thread per connected node. Each thread copies the node's NspireLogs.zip to a temp file, extracts
 * it with unzip, and counts down a latch that runLogRetriever waits on. In the classroom edition
 * CouldTakeAwhile runs that runnable. Otherwise runLogRetriever runs it in the background, waits
 * on the latch, and then removes the progress dialog held in the static progressDlg field.
 */
package com.ti.et.app.nav.debug;

import com.ti.education.utils.gui.TIJOptionPane;
import com.ti.eps.util.CouldTakeAwhile;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.phoenix.app.files.FilesActionManager;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;

import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Retrieves the log files from the connected handhelds.
 */
public class RetrieveLogFilesFromHandheldsAction extends AbstractAction {

    private static final long serialVersionUID = 2624516013509992676L;
    private static final Logger                           LOGGER      = Logger
            .getLogger(RetrieveLogFilesFromHandheldsAction.class
            .getName());
    /**
     * Created lazily by getInstance under the class lock; the public constructor neither reads nor
     * sets it.
     */
    private static RetrieveLogFilesFromHandheldsAction instance = null;
    /**
     * Assigned by runLogRetriever on the calling thread and cleared on the event thread once the
     * latch reaches zero; being static, it is shared by every instance.
     */
    private static JDialog progressDlg = null;


    /**
     * Unzip the contents of a zip file into a certain destination directory.
     * 
     * @param aZipFileAbsPath
     * @param aDestinationDirAbsPath
     */
    private static void unzip(String aZipFileAbsPath,
            String aDestinationDirAbsPath) {
        // Each entry is written to the destination path plus the entry name, once its canonical
        // path has been checked against the canonical destination. The first IOException ends the
        // whole loop and is only logged, so a caller cannot tell a partial extraction from a full
        // one.
        ZipFile zip = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            zip = new ZipFile(aZipFileAbsPath);
            String destDirPath = new File(aDestinationDirAbsPath)
                    .getCanonicalPath();
            // The trailing separator keeps the prefix check exact: with destination /p/HH Logs, an
            // entry resolving to /p/HH Logs2/a.txt does not match the prefix /p/HH Logs/.
            String destDirPrefix = destDirPath.endsWith(File.separator) ? destDirPath
                    : destDirPath + File.separator;
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries
                    .hasMoreElements();) {
                ZipEntry entry = entries.nextElement();
                String fullPathFileName = aDestinationDirAbsPath
                        + File.separator + entry.getName();
                String entryPath = new File(fullPathFileName)
                        .getCanonicalPath();
                // An entry named ../x.txt resolves to the parent of the destination, so it fails
                // this test and is skipped with a warning instead of being written outside the
                // folder.
                if (!entryPath.startsWith(destDirPrefix)) {
                    LOGGER.log(Level.WARNING, "Skipping zip entry '"
                            + entry.getName() + "' outside of '"
                            + aDestinationDirAbsPath + "'");
                    continue;
                }

                in = zip.getInputStream(entry);
                // FileOutputStream replaces any file already at that path, so entries with the
                // same name from several handhelds, or from a repeated run, overwrite each other.
                out = new BufferedOutputStream(new FileOutputStream(
                        fullPathFileName));
                FilesActionManager.copyInputStream(in, out);
                out.close();
            }
            zip.close();
        } catch (IOException e) {
            // The exception itself is not passed to the logger, so only the two paths appear in
            // the log.
            LOGGER.log(Level.SEVERE, "Unable to unzip file '" + aZipFileAbsPath
                    + "' to '" + aDestinationDirAbsPath + "'");
        }

    }

    public RetrieveLogFilesFromHandheldsAction() {
        super("Retrieve Log Files From Handhelds");
    }

    /**
     * Only prepares the paths and starts the work on the calling thread; every download and
     * extraction happens on other threads.
     */
    public void actionPerformed(ActionEvent e) {
        final ICommProxy commProxy = Network.getInstance().getCommproxy();
        final INodeID[] deviceIDArray = commProxy.getConnectedNodes();
        final String hhLogsDestinationPathOnDesktop = PlatformManagement
                .getApplicationPreferencesFolder()
                + File.separator + "HH Logs";
        // Creates the destination folder, with any missing parents, before passing it to the
        // platform's open call.
        File f = new File(hhLogsDestinationPathOnDesktop);
        if (!f.exists()) {
            f.mkdirs();
        }
        PlatformManagementFactory.getInstance().open(f);
        // No separator is inserted between the default root and the file name, so the root string
        // must already end with one.
        final String deviceLogZipFilePathOnDevice = commProxy.getDefaultRoot()
                + "NspireLogs.zip";
        final List<Thread> threadsList = new LinkedList<Thread>();
        // One count per connected node; with no nodes the count starts at zero, so the await in
        // runLogRetriever returns at once.
        final CountDownLatch latch = new CountDownLatch(deviceIDArray.length);
        Runnable retrieverLogRunnable = new Runnable() {
            public void run() {
                for (final INodeID deviceID : deviceIDArray) {
                    // Each node gets its own thread so the handhelds are fetched in parallel; the
                    // node ID goes into the thread name.
                    Thread t = new Thread("Log retriever thread 4 Node "
                            + deviceID) {
                        public void run() {
                            try {
                                // A fresh temp file per node keeps concurrent downloads from
                                // writing into the same zip.
                                File tmpFile = File.createTempFile(
                                        "NspireLogs", ".zip");
                                String destinationAbsolutePathOnDesktop = tmpFile
                                        .getAbsolutePath();
                                commProxy.receiveFileFromNode(deviceID,
                                        deviceLogZipFilePathOnDevice,
                                        destinationAbsolutePathOnDesktop);
                                // The connection is released right after the transfer, before
                                // extraction, so the node is not held while the local unzip runs.
                                commProxy.releaseConnection(deviceID);
                                unzip(destinationAbsolutePathOnDesktop,
                                        hhLogsDestinationPathOnDesktop);
                                // delete the zip file!
                                tmpFile.delete();
                            } catch (Exception ex) {
                                LOGGER.log(Level.SEVERE,
                                        "Unable to get HH Log for Node  "
                                                + deviceID, ex);
                            } finally {
                                // Counting down in finally means a failed node still lowers the
                                // latch; otherwise runLogRetriever would wait forever and the
                                // progress dialog would stay open.
                                latch.countDown();
                            }
                        }
                    };
                    threadsList.add(t);
                    t.start();
                }
                // need to wait for threads to finish before continuing.
                for (Thread t : threadsList) {
                    try {
                        t.join();
                    } catch (InterruptedException e) {
                        LOGGER.log(Level.SEVERE, "EX when waiting for "
                                + t.toString());
                    }
                }
            }
        };
        // Only the non-classroom path uses the latch and progressDlg; CouldTakeAwhile receives
        // just the runnable and the two texts.
        if (PlatformManagementFactory.getInstance().isClassroomEdition()) {
            CouldTakeAwhile ctab = new CouldTakeAwhile(null,
                    0, retrieverLogRunnable,
                    "Retrieving log files from Handhelds...",
                    "Retrieving log files from Handhelds. This process could take a while");
            ctab.start();
        } else {
            runLogRetriever(retrieverLogRunnable, latch,
                    "Retrieving log files from Handhelds...",
                    "Retrieving log files from Handhelds. This process could take a while");
        }
    }

    /**
     * Return this singleton instance.
     * 
     * @return
     */
    public static RetrieveLogFilesFromHandheldsAction getInstance() {
        // Locking on the class object makes concurrent first calls share one instance instead of
        // each creating its own.
        synchronized (RetrieveLogFilesFromHandheldsAction.class) {
            if (instance == null)
                instance = new RetrieveLogFilesFromHandheldsAction();
        }
        return instance;
    }

    private void runLogRetriever(final Runnable retriever,
            final CountDownLatch countDownLatch, final String progressLabel,
            final String progressMessage) {
        // The waiter thread starts the retriever, blocks on the latch, and in finally posts the
        // dialog cleanup to the event thread, where Swing components are to be touched.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread logRetrieverThread = new Thread(retriever);
                    logRetrieverThread.start();
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    LOGGER.warning("Retriever Log thread interrupted");
                } finally { // dispose the progress dialog
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDlg != null) {
                                progressDlg.setVisible(true);
                                progressDlg.dispose();
                                progressDlg = null;
                            }
                        }
                    });
                }
            }
        }).start();
        // The dialog is created on the calling thread after the waiter has started; the cleanup
        // task disposes whatever progressDlg holds when it runs on the event thread.
        progressDlg = TIJOptionPane.createProgressDialog(null,
                progressMessage, progressLabel, "retrieveHHLogsDialog");
        progressDlg.setVisible(true);
    }

}
