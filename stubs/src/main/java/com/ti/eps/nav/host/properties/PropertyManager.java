/*
 * Stand-in for the classroom server's application properties, kept in a file of the data store
 * directory.
 */
package com.ti.eps.nav.host.properties;

import com.ti.eps.nav.host.model.roster.ClassPeriod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PropertyManager {

    private static final Logger LOG = Logger.getLogger(PropertyManager.class.getName());

    private final File propertiesFile;
    private final File documentsDirectory;
    private final Properties applicationProps = new Properties();

    /**
     * Loads the properties of the file, if there is one; unsolicited files go under the documents
     * directory.
     */
    public PropertyManager(File propertiesFile, File documentsDirectory) {
        this.propertiesFile = propertiesFile;
        this.documentsDirectory = documentsDirectory;
        if (propertiesFile.isFile()) {
            try (InputStream in = new FileInputStream(propertiesFile)) {
                applicationProps.load(in);
            } catch (IOException e) {
                LOG.log(Level.WARNING, "Cannot read " + propertiesFile, e);
            }
        }
    }

    /** The properties themselves; changes are kept by {@link #saveAppProperties()}. */
    public Properties getApplicationProps() {
        return applicationProps;
    }

    public void saveAppProperties() throws IOException {
        File dir = propertiesFile.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (OutputStream out = new FileOutputStream(propertiesFile)) {
            applicationProps.store(out, null);
        }
    }

    /** The folder where files that the students of the class sent unasked are put. */
    public File getUnsolicitedFileLocation(ClassPeriod classPeriod) {
        return new File(new File(documentsDirectory, "Unsolicited Files"), classPeriod.getNameString());
    }
}
