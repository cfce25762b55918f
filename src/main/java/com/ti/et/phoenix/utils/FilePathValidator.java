package com.ti.et.phoenix.utils;

import java.io.File;

/**
 * Class used to validate file path and names based on host operating system.
 *
 * For Mac OS X, there are no invalid names, the only invalid character is ':'. Mac also has a
 * 1024 character limit for full file path including name. The length limit for a file name is
 * 255 as with Windows.
 *
 * For Windows, there are many invalid names and characters and a path limit of 255 characters.
 */
public class FilePathValidator {

    private File file;
    private static final String WIN_INVALID_FILENAME_CHARS_REGEXP = ".*[\\\\?\"/<>*|:]+.*"; // NOI18N
    /**
     * Only matches a name that is exactly a drive root such as "C:\", with an upper-case letter.
     */
    private static final String WIN_ROOT_DRIVE_PATH_REGEXP = "^[A-Z]:\\\\$";                // NOI18N
    private static final int MAX_WINDOWS_PATH_LENGTH = 255;
    private static final int MAX_WINDOWS_FILE_NAME_LENGTH = 255;
    private static final String[] WINDOWS_INVALID_NAMES = {
        "lpt1", "lpt2", "lpt3", "lpt4", "lpt5", "lpt6",
        "lpt7", "lpt8", "lpt9", "com1", "com2", "com3",
        "com4", "com5", "com6", "com7", "com8", "com9",
        "aux", "con", "prn", "nul"
    };
    private static final String MAC_INVALID_FILENAME_CHARS_REGEXP = ".*[:]+.*";
    private static final int MAX_MAC_PATH_LENGTH = 1024;
    private static final int MAX_MAC_FILE_NAME_LENGTH = 255;

    public FilePathValidator(File file) {
        this.file = file;
    }

    /**
     * Determines if the current file path is valid or not. For Windows, max path length and name
     * requirements are checked. For Mac OS X, the max path length, an empty name and the ':'
     * character are checked.
     *
     * @return true if the current file path is valid, otherwise false.
     */
    public boolean isValid() {
        boolean valid;
        
        if (file == null) {
            valid = false;
        } else if (!isNameValid()) {
            valid = false;
        } else if (!isPathLengthValid()) {
            valid = false;
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Determines if the current file is a root drive.
     *
     * @return True if the file is a root drive, otherwise false.
     */
    public boolean isRootDrive() {
        // A file counts as a root when it equals a root, or when its path, ignoring case, is
        // contained in a root's path. This means an empty path or "C" also matches "C:\".
        boolean isRootDrive = false;
        File[] roots = File.listRoots();
        
        for (File f : roots) {
            if (file.equals(f) || f.getPath().toUpperCase().contains(file.getPath().toUpperCase())) {
                isRootDrive = true;
                break;
            }
        }

        return isRootDrive;
    }

    /**
     * Determines if the current file path does not exceed the maximum allowed length.
     *
     * For Windows, 255 characters For Mac, 1024 characters
     *
     * @return True if the current file path length is valid, otherwise false.
     */
    public boolean isPathLengthValid() {
        boolean valid = true;

        if (file == null) {
            valid = false;
        } else {
            String path = file.getPath();
            int maxPath;
            
            if (PlatformManagement.isMac()) {
                maxPath = MAX_MAC_PATH_LENGTH;
            } else {
                maxPath = MAX_WINDOWS_PATH_LENGTH;
            }

            // The limit applies to getPath(), which may be relative, not the absolute path.
            if (path.length() > maxPath) {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Determines if the current file name is not too long for the operating system.
     *
     * For Windows, 255 characters For Mac, 255 characters
     *
     * @return True if the length is OK, otherwise false.
     */
    public boolean isFileNameLengthValid() {
        // Not called by isValid(). A name that is too long but made of legal characters passes
        // isValid() unless the whole path exceeds the limit.
        boolean valid = true;
        
        if (file == null) {
            valid = false;
        } else {
            String name = file.getName();
            int maxLength;
            
            if (PlatformManagement.isMac()) {
                maxLength = MAX_MAC_FILE_NAME_LENGTH;
            } else {
                maxLength = MAX_WINDOWS_FILE_NAME_LENGTH;
            }

            if (name.length() > maxLength) {
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Determines if the current file name is valid for the operating system.
     *
     * @return True if the name is valid, otherwise false.
     */
    public boolean isNameValid() {
        boolean isNameValid = true;
        if (file == null) {
            isNameValid = false;
        }
        else if (file.getName().equals("")) {
            isNameValid = false;
        }
        else if (containsIllegalCharacters()) {
            isNameValid = false;
        }
        else if (isIllegalName()) {
            isNameValid = false;
        }

        return isNameValid;
    }

    /**
     * Determines if the current file name contains characters that are invalid for the operating
     * system.
     *
     * @return True if the current file name contains invalid characters for the operating
     * system, otherwise false.
     */
    public boolean containsIllegalCharacters() {
        boolean illegalCharactersFound = false;

        // A null file reports no illegal characters. isNameValid() rejects null before calling
        // this.
        if (file == null) {
            illegalCharactersFound = false;
        } else {
            String regexp;
            String name = file.getName();

            if (PlatformManagement.isMac()) {
                regexp = MAC_INVALID_FILENAME_CHARS_REGEXP;
            } else {
                // A drive root is exempt from the character check even though it contains ':' and
                // '\'.
                if (name.matches(WIN_ROOT_DRIVE_PATH_REGEXP)) {
                    illegalCharactersFound = false;
                    return illegalCharactersFound;
                } else {
                    regexp = WIN_INVALID_FILENAME_CHARS_REGEXP;
                }
            }

            if (name.matches(regexp)) {
                illegalCharactersFound = true;
            }
        }

        return illegalCharactersFound;
    }

    /**
     * Determines if the current file name is one of the reserved device names. Note that if the
     * name contains an extension, then said extension is removed before the comparison is made.
     *
     * @return True if the current file name is an illegal name, otherwise false.
     */
    public boolean isIllegalName() {
        boolean isIllegalName = false;

        if (file == null) {
            isIllegalName = false;
        } else {
            String name = file.getName();
            if(PlatformManagement.isMac()) {
                isIllegalName = false;
            } else {
                // Only the last extension is removed. "con.txt" is checked as "con" and rejected,
                // while "con.a.txt" is checked as "con.a" and passes. A leading dot (index 0) is
                // kept.
                int index = name.lastIndexOf('.');

                if (index > 0 && index < name.length()) {
                    name = name.substring(0, index);
                }

                for (int i = 0; i < WINDOWS_INVALID_NAMES.length; i++) {
                    if (name.equalsIgnoreCase(WINDOWS_INVALID_NAMES[i])) {
                        isIllegalName = true;
                        break;
                    }
                }
            }
        }

        return isIllegalName;
    }
}
