package com.ti.et.app.managehh.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps the saved configurations of one kind of handheld settings (press-to-test, document
 * settings) as properties files in a folder of its own under the user data folder: one file per
 * configuration, named after it, plus the "last_state_settings" file that remembers the last
 * choice of the dialog.
 */
public class SettingsFileManager {

    private static final Logger LOG = Logger.getLogger(SettingsFileManager.class.getName());

    private static final String EXTENSION = ".properties";

    /** Characters that a file name may not hold on the supported systems. */
    private static final String INVALID_NAME_CHARS = "\\/:*?\"<>|";

    /** Returned by the save methods and validateFile when all is well. */
    private static final int OK = 1;
    /** Returned when the file exists and may not be overwritten, or the name can't be a file. */
    private static final int REFUSED = 0;
    /** Returned when the file could not be written. */
    private static final int FAILED = -1;

    private static final String LAST_STATE = "last_state_settings";

    private final File folder;

    /**
     * @param userDataPath the user data folder
     * @param folderName the folder, under it, of this kind of settings
     */
    public SettingsFileManager(String userDataPath, String folderName) {
        // The folder is not created here; save creates it the first time a configuration is
        // written.
        folder = new File(userDataPath, folderName);
    }

    /**
     * @return the configuration names a page offers: the default one first, then the saved
     *         configurations in alphabetical order, without the excluded name (such as the
     *         last-state file)
     */
    public List<String> getAllSettingsNames(String defaultName, String excludedName) {
        List<String> names = new ArrayList<String>();
        // listFiles gives null when the folder does not exist yet, which leaves only the default
        // name.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                if (file.isFile() && fileName.endsWith(EXTENSION)) {
                    String name = fileName.substring(0, fileName.length() - EXTENSION.length());
                    // A file named after the default is skipped so the default appears once, at
                    // the front.
                    if (!name.equals(defaultName) && !name.equals(excludedName)) {
                        names.add(name);
                    }
                }
            }
        }
        // Sorting ignores case, so "b" and "B" sit together; the default is inserted after sorting
        // to stay first.
        Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
        names.add(0, defaultName);
        return names;
    }

    /**
     * @return whether the configuration's file is gone
     */
    public boolean deleteSettings(String name) {
        File file = getFile(name);
        // A missing file counts as deleted, so deleting the same name twice returns true both
        // times.
        return !file.exists() || file.delete();
    }

    /**
     * Tells whether a configuration can be saved under this name: the name must be usable as a
     * file name, and for a save the folder must be writable.
     *
     * @return 1 when it can, 0 when the name can't be a file name, -1 when the folder can't be
     *         written
     */
    public int validateFile(String name, boolean save) {
        // Blank names are refused; other names are used as given, so spaces around them stay in
        // the file name.
        if (name == null || name.trim().isEmpty()) {
            return REFUSED;
        }
        for (char c : name.toCharArray()) {
            // Control characters are refused as well as the listed ones.
            if (INVALID_NAME_CHARS.indexOf(c) >= 0 || Character.isISOControl(c)) {
                return REFUSED;
            }
        }
        // A folder that does not exist yet passes; save creates it later.
        if (save && folder.exists() && !folder.canWrite()) {
            return FAILED;
        }
        return OK;
    }

    /**
     * @return the stored properties of the configuration, or null when it has none or they can't
     *         be read
     */
    public Properties loadProperties(String name) {
        File file = getFile(name);
        // A missing file, or a folder of that name, gives null rather than an empty configuration.
        if (!file.isFile()) {
            return null;
        }
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
            return props;
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Unable to read settings " + file, e);
            return null;
        }
    }

    /**
     * @return the press-to-test configuration of that name, or null when there is none
     */
    public PressToTestSettingsHH loadPTTSettingsFile(String name) {
        Properties props = loadProperties(name);
        return props == null ? null : new PressToTestSettingsHH(props, name);
    }

    /**
     * @return the document settings configuration of that name, or null when there is none
     */
    public DocumentSettingsHH loadDocumentSettingsFile(String name, boolean casMode) {
        Properties props = loadProperties(name);
        return props == null ? null : new DocumentSettingsHH(props, name, casMode);
    }

    /**
     * Saves the configuration under its name.
     *
     * @param overwrite whether an existing configuration of that name is replaced
     * @return 1 when saved, 0 when it exists and may not be overwritten, -1 when it can't be written
     */
    public int savePTTSettings(PressToTestSettingsHH settings, boolean overwrite) {
        return save(settings.getName(), settings.toProperties(), overwrite);
    }

    /**
     * Saves the configuration as the last state of the dialog; its name is kept inside.
     *
     * @return as {@link #savePTTSettings}
     */
    public int saveLatestPTTSettings(PressToTestSettingsHH settings, boolean overwrite) {
        // Always the fixed last-state name, so with overwrite true each call replaces the previous
        // last state.
        return save(LAST_STATE, settings.toProperties(), overwrite);
    }

    /**
     * @return as {@link #savePTTSettings}
     */
    public int saveDocumentSettings(DocumentSettingsHH settings, boolean overwrite) {
        return save(settings.getName(), settings.toProperties(), overwrite);
    }

    /**
     * @return as {@link #savePTTSettings}
     */
    public int saveLatestDocumentSettings(DocumentSettingsHH settings, boolean overwrite) {
        return save(LAST_STATE, settings.toProperties(), overwrite);
    }

    private int save(String name, Properties props, boolean overwrite) {
        // Any result other than OK, including an unwritable folder, is returned as 0.
        if (validateFile(name, true) != OK) {
            return REFUSED;
        }
        File file = getFile(name);
        // Checked before the folder is made, so a refused save changes nothing on disk.
        if (file.exists() && !overwrite) {
            return REFUSED;
        }
        // mkdirs also makes any missing parent folders.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            LOG.log(Level.WARNING, "Unable to create the settings folder " + folder);
            return FAILED;
        }
        // FileOutputStream truncates an existing file before writing, so a failed store can leave
        // it empty or partly written.
        try (OutputStream out = new FileOutputStream(file)) {
            // Even with no header comment, store writes a timestamp comment line first.
            props.store(out, null);
            return OK;
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Unable to save settings " + file, e);
            return FAILED;
        }
    }

    private File getFile(String name) {
        // The name becomes the file name as it is: "Exam 1" is stored as "Exam 1.properties".
        return new File(folder, name + EXTENSION);
    }
}
