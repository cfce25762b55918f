/*
 * Hooks the download-and-install flow of DefaultUpgradeHandler to the parent frame: connecting
 * shows a wait cursor and disables CheckSoftwareUpdatesAction, each result callback (cannot
 * connect, connection error, unknown error, update found, up to date) restores the default cursor
 * before delegating, and done restores the cursor and re-enables the action. downloadComplete
 * resolves the installer file into the shared static upgradeFile and opens it later on the Swing
 * event thread.
 */
package com.ti.et.phoenix.upgrade;

import com.ti.et.app.actions.controller.CheckSoftwareUpdatesAction;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.utils.upgrade.DefaultUpgradeHandler;
import com.ti.et.utils.upgrade.software.TIDesktopSoftware;

import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Upgrade handler that updates the parent frame's cursor and the state of the
 * check for updates action around the upgrade events, and opens the installer
 * once the download is complete.
 */
public class DocFrameworkUpgradeHandler extends DefaultUpgradeHandler {

    private JFrame parentFrame;
    public static File upgradeFile;
    private static final Logger LOG = Logger.getLogger(DocFrameworkUpgradeHandler.class.getName());
    public static boolean autoCheckDone = false;
    
    public DocFrameworkUpgradeHandler(
            TIDesktopSoftware clientSoftware,
            File outputdir,
            JFrame parentFrame) {

        // Passing a new UpgradePropertyManagement makes the base handler read and write its
        // settings through the application's user properties.
        super(clientSoftware, outputdir, parentFrame,
                new UpgradePropertyManagement());
        this.parentFrame = parentFrame;
    }       
    
    @Override
    public void connecting() {
        // The action stays disabled until done re-enables it; the error and result callbacks below
        // only reset the cursor.
        CheckSoftwareUpdatesAction.setState(false);
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        super.connecting();
    }

    public void downloadComplete() {

        try {

            // Reads the inherited upgradeVersion field as the downloaded file in both branches.
            if (PlatformManagement.isMac()) {
                //open downloaded file
                PlatformManagement.open(upgradeVersion);
                //get new start location of the .pkg file
                String versionPrefix =
                        Filename.getName(upgradeVersion);
                // For a name P returned by Filename.getName, the path polled is /Volumes/P/P.pkg.
                File packagefile = new File("/Volumes/"
                        + versionPrefix + File.separator
                        + versionPrefix
                        + ".pkg");

                //wait for new location to appear
                while (!packagefile.exists()) {
                    // The loop has no time limit, so this method blocks, checking once a second,
                    // until that path exists.
                    Thread.sleep(1000);
                }
                // The field is static, so every instance shares the last resolved installer and
                // the runnable reads it when it runs.
                upgradeFile = packagefile;
            } else {
                upgradeFile = upgradeVersion;
            }

            // Opening is deferred to the event dispatch thread; an IOException there is logged and
            // the method has already returned.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    if (upgradeFile != null) {
                        try {
                            PlatformManagement.open(upgradeFile);
                        } catch (IOException exception) {
                            LOG.severe("can't open intaller");

                        }
                    }
                }
            });

        } catch (IOException ex) {
            // Failures here end the method before invokeLater, so no installer is opened.
            LOG.log(Level.SEVERE, ex.getMessage());
        } catch (InterruptedException ex) {
            LOG.log(Level.SEVERE, ex.getMessage(), ex);
        }

    }

    @Override
    public void done() {
        super.done();
        // Cursor and action state are restored after the base class finishes its own completion
        // handling.
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        CheckSoftwareUpdatesAction.setState(true);
    }

    @Override
    public void cantConnect() {
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        super.cantConnect();
    }

    @Override
    public void connectionError() {
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        super.connectionError();
    }

    @Override
    public void unknownErrorOccurred(Exception ex) {
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        super.unknownErrorOccurred(ex);
    }

    @Override
    public void updateFound() {
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        super.updateFound();
    }

    @Override
    public void versionUptoDate() {
        parentFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        super.versionUptoDate();
    }
}
