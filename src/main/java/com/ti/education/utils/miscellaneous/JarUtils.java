package com.ti.education.utils.miscellaneous;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the manifests of jar files.
 */
public final class JarUtils {

    private static final Logger LOG = Logger.getLogger(JarUtils.class.getName());

    private JarUtils() {
    }

    /**
     * @return the value of the main attribute in the jar's manifest, or null when the jar, its
     *         manifest or the attribute is missing
     */
    public static String findAttribute(String jarPath, String attribute) {
        // try-with-resources closes the jar on every path, including when there is no manifest.
        try (JarFile jar = new JarFile(jarPath)) {
            Manifest manifest = jar.getManifest();
            return manifest == null ? null : manifest.getMainAttributes().getValue(attribute);
        } catch (IOException | IllegalArgumentException e) {
            LOG.log(Level.FINE, "Cannot read the manifest of " + jarPath, e);
            return null;
        }
    }

    /**
     * @return the file name of each jar on the class path with the version its manifest gives
     *         (Implementation-Version, else Bundle-Version), or "unknown"
     */
    public static Map<String, String> getJarsVersion() {
        // TreeMap keeps the jar names sorted; two jars of the same file name in different folders
        // keep only the last one's version.
        Map<String, String> versions = new TreeMap<String, String>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            // Folders and other entries have no manifest to read.
            if (!entry.toLowerCase().endsWith(".jar")) {
                continue;
            }
            String version = findAttribute(entry, Attributes.Name.IMPLEMENTATION_VERSION.toString());
            if (version == null) {
                version = findAttribute(entry, "Bundle-Version");
            }
            versions.put(new File(entry).getName(), version == null ? "unknown" : version);
        }
        return versions;
    }
}
