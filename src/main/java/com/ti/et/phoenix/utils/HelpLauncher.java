package com.ti.et.phoenix.utils;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import com.ti.et.phoenix.app.Application;

/**
 * Opens help pages and help URLs in the viewer of the platform.
 */
public abstract class HelpLauncher {

    private static final Logger LOG = Logger.getLogger(HelpLauncher.class.getName());

    private static HelpLauncher osHelpLauncher;

    /**
     * Opens the help page of the given name found in the given folder.
     */
    public abstract void launch(File helpFolder, String helpName);

    /**
     * Opens the given URL (or file location) in the platform's viewer.
     */
    public abstract void launchURL(String url);

    /**
     * The launcher for the platform this program runs on.
     */
    public static synchronized HelpLauncher getOSHelpLauncher() {
        // Synchronized so only one launcher is ever made; that one is reused from then on.
        if (osHelpLauncher == null) {
            if (PlatformManagement.isMac()) {
                osHelpLauncher = new MacOSXHelpLauncher();
            } else if (PlatformManagement.isWindows()) {
                osHelpLauncher = new WindowsHelpLauncher();
            } else {
                osHelpLauncher = new DesktopHelpLauncher();
            }
        }
        return osHelpLauncher;
    }

    /**
     * Other platforms: the desktop's default viewer and browser. A URL that no browser opens is
     * reported to the user.
     */
    private static final class DesktopHelpLauncher extends HelpLauncher {

        @Override
        public void launch(File helpFolder, String helpName) {
            // For example, "guide" with a French default locale looks for "guide_FR.pdf", then for
            // "guide_EN.pdf".
            File helpFile = new File(helpFolder,
                    helpName + "_" + Locale.getDefault().getLanguage().toUpperCase() + ".pdf");
            if (!helpFile.exists()) {
                // The English file is not checked either; a missing one fails in open and is only
                // logged.
                helpFile = new File(helpFolder, helpName + "_EN.pdf");
            }
            try {
                LOG.info("Launching Help:" + helpFile.getAbsolutePath());
                Desktop.getDesktop().open(helpFile);
            } catch (Exception e) {
                // Failures here are only logged, and the user sees no message, unlike in
                // launchURL.
                LOG.log(Level.SEVERE, "Cannot launch help", e);
            }
        }

        @Override
        public void launchURL(String url) {
            try {
                // A malformed URL, a missing browser or no desktop support all end in the dialog
                // below.
                Desktop.getDesktop().browse(new URI(url));
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "error launching help url:", e);
                JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(),
                        MessageUtils.lookupMessage("guiUtils.launchDefaultBrowser"),
                        MessageUtils.lookupMessage("app.error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
