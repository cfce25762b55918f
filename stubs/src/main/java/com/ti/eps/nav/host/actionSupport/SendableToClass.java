/*
 * Stand-in for the classroom server's file that can be sent to a class.
 */
package com.ti.eps.nav.host.actionSupport;

import java.io.File;

public class SendableToClass {

    /** Characters a handheld does not allow in a file name. */
    private static final String INVALID_NAME_CHARS = "\\/:*?\"<>|";

    private final File file;

    public SendableToClass(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /** True when the file name has no character that a handheld does not allow. */
    public boolean hasValidNameForHH() {
        String name = file.getName();
        if (name.isEmpty()) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < ' ' || INVALID_NAME_CHARS.indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }
}
