package com.ti.et.utils.upgrade;

import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnection;
import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnection.UpdateInfo;
import com.ti.et.utils.upgrade.gui.UpgradePromptDialog;
import com.ti.et.utils.upgrade.software.TISoftware;
import com.ti.et.utils.upgrade.util.PropertiesHandler;
import com.ti.et.utils.upgrade.util.ResourceManagement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reacts to the steps of a check for updates: it offers a newer version to the user, downloads the
 * one accepted and tells the user of the outcome. Subclasses add to these reactions.
 */
public class DefaultUpgradeHandler {

    private static final Logger LOG = Logger.getLogger(DefaultUpgradeHandler.class.getName());

    /** Setting naming the file the update-service stand-in answers from. */
    public static final String ANSWER_FILE_SETTING = "upgrade.answerFile";

    /** Setting that turns the check at start-up off when "false". */
    public static final String AUTO_CHECK_SETTING = "upgrade.autoCheck";

    protected final TISoftware software;
    protected final File outputDir;
    protected final JFrame parentFrame;
    protected final PropertiesHandler properties;

    /** The downloaded installer of the new version; set before downloadComplete is called. */
    protected File upgradeVersion;

    private UpdateInfo update;
    /**
     * When true, only messages marked always are shown.
     */
    private boolean silent;

    /**
     * @param outputDir where downloads go; null for the temporary folder
     */
    public DefaultUpgradeHandler(TISoftware software, File outputDir, JFrame parentFrame, PropertiesHandler properties) {
        this.software = software;
        this.outputDir = outputDir;
        this.parentFrame = parentFrame;
        this.properties = properties;
    }

    public TISoftware getUpgradeableSoftware() {
        return software;
    }

    public JFrame getParentFrame() {
        return parentFrame;
    }

    /** The newer version found by the last check, or null. */
    public UpdateInfo getUpdate() {
        return update;
    }

    void setUpdate(UpdateInfo update) {
        this.update = update;
    }

    void setSilent(boolean silent) {
        this.silent = silent;
    }

    boolean isAutoCheckEnabled() {
        // The check stays on with no properties or with any value other than "false" in any case.
        return (properties == null) || !"false".equalsIgnoreCase(properties.getProperty(AUTO_CHECK_SETTING));
    }

    File getAnswerFile() {
        String path = (properties == null) ? null : properties.getProperty(ANSWER_FILE_SETTING);
        // An empty path counts as unset.
        return ((path == null) || path.isEmpty()) ? null : new File(path);
    }

    /** Where the installer of the version found is saved. */
    public File getDownloadTarget() {
        // Without an output folder, the download goes to the folder named by java.io.tmpdir.
        File dir = (outputDir != null) ? outputDir : new File(System.getProperty("java.io.tmpdir"));
        String url = (update == null) ? null : update.getDownloadUrl();
        // The name after the last slash, e.g. ".../tool-5.2.exe" gives "tool-5.2.exe". A URL
        // ending in "/" gives "", which falls back to name-version.
        String name = (url == null) ? "" : url.substring(url.lastIndexOf('/') + 1);
        if (name.isEmpty()) {
            name = software.getSoftwareName() + "-" + (update == null ? "" : update.getVersion());
        }
        return new File(dir, name);
    }

    public void connecting() {
        LOG.info("Checking for a newer version of " + software.getSoftwareName());
    }

    /**
     * Offers the version found to the user and downloads it when accepted.
     */
    public void updateFound() {
        UpgradePromptDialog prompt = new UpgradePromptDialog(this);
        prompt.init();
        File target = prompt.getSelectedFile();
        // Null means the user declined, so nothing is downloaded.
        if (target != null) {
            download(target);
        }
    }

    /**
     * Runs on the thread that called updateFound. Its messages are always shown, because the user
     * asked for this download even during a silent check.
     */
    private void download(File target) {
        String url = update.getDownloadUrl();
        if (url == null) {
            LOG.warning("The update service named no download for version " + update.getVersion());
            showMessage("upgrade.serverError", new Object[0], JOptionPane.WARNING_MESSAGE, true);
            return;
        }
        try (InputStream in = JsonSoftwareUpdateConnection.getInstance().openDownload(url)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Download of " + url + " failed", e);
            // A partial file is removed so that no incomplete installer is left at the target.
            target.delete();
            showMessage("upgrade.cantConnect", new Object[0], JOptionPane.WARNING_MESSAGE, true);
            return;
        }
        // Set before downloadComplete, which reads it.
        upgradeVersion = target;
        downloadComplete();
    }

    public void downloadComplete() {
        showMessage("upgrade.downloaded", new Object[] { upgradeVersion.getPath() }, JOptionPane.INFORMATION_MESSAGE, true);
    }

    public void versionUptoDate() {
        showMessage("upgrade.uptodate", new Object[] { software.getTitle(), software.getVersion() }, JOptionPane.INFORMATION_MESSAGE, false);
    }

    public void cantConnect() {
        showMessage("upgrade.cantConnect", new Object[0], JOptionPane.WARNING_MESSAGE, false);
    }

    public void connectionError() {
        showMessage("upgrade.serverError", new Object[0], JOptionPane.WARNING_MESSAGE, false);
    }

    public void unknownErrorOccurred(Exception ex) {
        LOG.log(Level.SEVERE, "Check for updates failed", ex);
        showMessage("upgrade.unknownError", new Object[0], JOptionPane.ERROR_MESSAGE, false);
    }

    public void done() {
        LOG.info("Check for updates done");
    }

    /**
     * Shows a message unless the check is silent; always shown messages are those the user must
     * see even after a check at start-up.
     */
    private void showMessage(String key, Object[] args, final int type, boolean always) {
        if (silent && !always) {
            return;
        }
        final String text = ResourceManagement.formatMessage(key, args);
        // The dialog is queued to the event thread, so the checking thread does not wait for the
        // user.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(parentFrame, text, ResourceManagement.getMessage("upgrade.title"), type);
            }
        });
    }
}
