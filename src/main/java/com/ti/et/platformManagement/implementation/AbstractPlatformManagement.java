package com.ti.et.platformManagement.implementation;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.ti.et.platformManagement.exports.IPlatformManagement;

/**
 * What the managers of all systems share: the program's state and its documents folder.
 */
public abstract class AbstractPlatformManagement implements IPlatformManagement {

    private static final Logger LOG = Logger.getLogger(AbstractPlatformManagement.class.getName());

    private final String appName;
    private final File documentsRoot;
    private boolean classroomEdition;
    private boolean laptopEnabled;
    private boolean firstLaunch;

    /**
     * @param appName the name of the program's folder in the documents folder; null or "" for none
     * @param documentsRoot the user's documents folder; null for the system's one
     */
    protected AbstractPlatformManagement(String appName, File documentsRoot) {
        this.appName = appName;
        this.documentsRoot = documentsRoot;
    }

    /** @return the user's documents folder as the system places it */
    protected abstract File getSystemDocumentsDirectory();

    public File getTIDocumentsDirectory() {
        // A given root wins over the system's folder; the program's folder goes inside it unless
        // appName is null or "".
        File root = documentsRoot != null ? documentsRoot : getSystemDocumentsDirectory();
        File dir = appName == null || appName.isEmpty() ? root : new File(root, appName);
        // A folder that cannot be made is only logged and its path is returned all the same, so
        // callers must not assume it exists.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LOG.log(Level.WARNING, "Cannot make folder " + dir);
        }
        return dir;
    }

    public void open(File file) {
        try {
            // The desktop is used only when it supports OPEN; otherwise the subclass runs the
            // system's own command.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(file);
            } else {
                openWithoutDesktop(file);
            }
        } catch (IOException | IllegalArgumentException e) {
            // Only these are caught; a missing file ends here as IllegalArgumentException, while
            // other exceptions, such as for a null file, reach the caller.
            LOG.log(Level.WARNING, "Cannot open " + file, e);
        }
    }

    /** Opens the file by the system's own command, where the desktop cannot. */
    protected abstract void openWithoutDesktop(File file) throws IOException;

    /**
     * The flags start false and are only stored here, never worked out.
     */
    public boolean isClassroomEdition() {
        return classroomEdition;
    }

    public void setClassroomEdition(boolean classroomEdition) {
        this.classroomEdition = classroomEdition;
    }

    public boolean isLaptopEnabled() {
        return laptopEnabled;
    }

    public void setLaptopEnabled(boolean laptopEnabled) {
        this.laptopEnabled = laptopEnabled;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }
}
