package com.ti.et.phoenix.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter that accepts directories and the files whose extension is one of the
 * given ones (compared without regard to case).
 */
public class CustomFileFilter extends FileFilter {

    private final String description;
    private final List<String> extensions = new ArrayList<String>();

    /**
     * @param description the text the chooser shows for this filter.
     * @param extensions the accepted extensions, with or without a leading '.'.
     */
    public CustomFileFilter(String description, String... extensions) {
        this.description = description;
        // A null array adds nothing, and addExtension skips null items.
        if (extensions != null) {
            for (String extension : extensions) {
                addExtension(extension);
            }
        }
    }

    /**
     * Accepts files with the given extension too (with or without a leading '.').
     */
    public void addExtension(String extension) {
        if (extension == null) {
            return;
        }
        // For example, " .PDF " becomes "pdf". Blank input or a lone "." is dropped, and so is a
        // repeat.
        String ext = extension.trim();
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        // Locale.ENGLISH keeps the lower case the same whatever the default locale.
        ext = ext.toLowerCase(Locale.ENGLISH);
        if (!ext.isEmpty() && !extensions.contains(ext)) {
            extensions.add(ext);
        }
    }

    /**
     * @return the accepted extensions, in lower case and without the '.'.
     */
    public List<String> getExtensions() {
        // This is a read-only view, so later addExtension calls show through it.
        return Collections.unmodifiableList(extensions);
    }

    @Override
    public boolean accept(File f) {
        if (f == null) {
            return false;
        }
        // Directories always pass, whatever their names.
        if (f.isDirectory()) {
            return true;
        }
        String ext = getExtension(f);
        // A name with no extension never passes.
        return ext != null && extensions.contains(ext);
    }

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * The extension of the file name in lower case, without the '.'; null when the name has none
     * (no '.', or the '.' comes first or last).
     */
    public static String getExtension(File f) {
        if (f == null) {
            return null;
        }
        String name = f.getName();
        int i = name.lastIndexOf('.');
        // For example, "a.tar.GZ" gives "gz", while ".profile" and "notes." give null.
        if (i > 0 && i < name.length() - 1) {
            return name.substring(i + 1).toLowerCase(Locale.ENGLISH);
        }
        return null;
    }

    /**
     * The file name without its extension.
     */
    public static String getName(File f) {
        String name = f.getName();
        int i = name.lastIndexOf('.');
        // Uses the same rule as getExtension: "a.tar.gz" gives "a.tar" and ".profile" stays as it
        // is. f must not be null.
        if (i > 0 && i < name.length() - 1) {
            return name.substring(0, i);
        }
        return name;
    }
}
