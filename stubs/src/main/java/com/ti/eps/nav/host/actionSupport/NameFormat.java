/*
 * Stand-in for the classroom server's ways of showing a person's name, with the type code each
 * has.
 */
package com.ti.eps.nav.host.actionSupport;

public enum NameFormat {
    HIDDEN(0),
    LASTNAME_FIRSTNAME(1),
    FULL_NAME(2),
    USERNAME(3),
    DISPLAY_NAME(4),
    STUDENT_ID(5);

    private final int formatType;

    NameFormat(int formatType) {
        this.formatType = formatType;
    }

    public int getFormatType() {
        return formatType;
    }

    /** The format of the type code, or null for an unknown code. */
    public static NameFormat fromFormatType(int formatType) {
        for (NameFormat format : values()) {
            if (format.formatType == formatType) {
                return format;
            }
        }
        return null;
    }
}
