package com.ti.et.phoenix.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

/**
 * Accepts names whose extension matches any registered FileType. The most recently added type
 * becomes the default.
 */
public class CustomFilenameFilter implements FilenameFilter {

    private HashSet<FileType> fileTypes = null;
    private FileType defaultType = null;

    /**
     * Creates a filter with no file types; used by the public constructor.
     */
    private CustomFilenameFilter() {
        setFileTypes(new HashSet<CustomFilenameFilter.FileType>());
    }

    /**
     * The fileFilter is set with just one fileType using the given description and extension. To
     * accept additional types use the addFileType(String, String...extensions) method.
     *
     * @param description A short description which will be displayed in the UI.
     * @param extensions the extensions (without a leading .) used to match files for this type.
     */
    public CustomFilenameFilter(String description, final String... extensions) {
        this();
        addFileType(description, extensions);
    }

    /**
     * Add another FileType by passing a description and an array of extensions (without leading
     * '.') The added FileType will be the default FileType
     *
     * @param description A short description which will be displayed in the UI.
     * @param extensions the extensions (without a leading .) used to match files for this type.
     */
    public void addFileType(String description, final String... extensions) {
        FileType fType = new FileType(description, extensions);
        getFileTypes().add(fType);
        setDefaultType(fType);
    }

    public void setDefaultType(FileType value) {
        defaultType = value;
    }

    @Override
    public boolean accept(File dir, String name) {
        // The extension is compared without regard to case. Names with no extension are rejected.
        String extension = CustomFileFilter.getExtension(new File(name));
        if (extension != null) {
            extension = extension.toLowerCase();
            for (FileType f : getFileTypes()) {
                for (String ext : f.extensions) {
                    // This is a substring test, not equality. A name extension of ".tn" is
                    // accepted when ".tns" is registered.
                    if (extension != null && ext.contains(extension)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The result is in HashSet iteration order, so it is not necessarily the order in which the
     * types were added.
     */
    public String[] getExtensions() {
        ArrayList<String> returnValue = new ArrayList<String>();
        for (FileType f : getFileTypes()) {
            for (String e : f.extensions) {
                returnValue.add(e);
            }
        }
        return returnValue.toArray(new String[returnValue.size()]);
    }

    public String[] getDescriptions() {
        ArrayList<String> description = new ArrayList<String>();
        for (FileType f : getFileTypes()) {
            description.add(f.description);
        }
        return description.toArray(new String[description.size()]);
    }

    public String getDefaultTypeDescription() {
        return defaultType.description;
    }

    /**
     * Every FileType has at least one extension, because its constructor rejects empty lists. This
     * call throws only if no default was ever set.
     */
    public String getDefaultTypeExtension() {
        return defaultType.getExtensions().get(0);
    }

    public String[] getExtensions(String description) {
        for (FileType f : getFileTypes()) {
            if (f.description.equalsIgnoreCase(description)) {
                return f.extensions.toArray(new String[f.extensions.size()]);
            }
        }
        throw new IllegalArgumentException("The description must be from a fileType already in the filter");
    }

    /**
     * Makes the type whose description matches, ignoring case, the default. The flag is true while
     * no match has been found, and an unknown description throws.
     */
    public void setPreferedfilenameFilter(String value) {
        boolean validFilter = true;
        for (FileType f : getFileTypes()) {
            if (f.description.equalsIgnoreCase(value)) {
                defaultType = f;
                validFilter = false;
            }
        }
        if (validFilter) {
            throw new IllegalArgumentException("The description must be from a fileType already in the filter");
        }
    }

    private void setFileTypes(HashSet<FileType> fileTypes) {
        this.fileTypes = fileTypes;
    }

    public HashSet<FileType> getFileTypes() {
        return fileTypes;
    }

    /**
     * A class used to manage valid file types
     */
    public class FileType {

        private String description;
        private ArrayList<String> extensions = new ArrayList<String>();

        /**
         * Extensions are stored in lower case, with a leading '.' added when they contain none.
         * For example, "TNS" becomes ".tns" and "a.b" stays "a.b".
         */
        FileType(final String description, final String... extensions) {

            //Check that the extensions are valid
            if (extensions != null && extensions.length != 0) {
                //If the extension has no '.', prefix one, and convert to lower case
                for (String e : extensions) {
                    if (e.lastIndexOf('.') != -1) {
                        this.extensions.add(e.toLowerCase(Locale.ENGLISH));
                    } else {
                        this.extensions.add("." + e.toLowerCase(Locale.ENGLISH));
                    }
                }
            } else {
                throw new IllegalArgumentException("Extensions must be non-null and not empty");
            }

            //All looks valid setup the description
            if (description != null) {
                this.description = description;
            } else {
                this.description = "";
            }
        }

        public ArrayList<String> getExtensions() {
            return this.extensions;
        }
    }
}
