package com.ti.et.utils.upgrade.software;

/**
 * A version major.minor.revision.build. Versions are ordered part by part from the left, so
 * 4.10.0.0 is newer than 4.9.9.9.
 */
public final class SoftwareVersion implements Comparable<SoftwareVersion> {

    /**
     * Always four parts, in the order major, minor, revision, build.
     */
    private final int[] parts;

    public SoftwareVersion(int major, int minor, int revision, int build) {
        parts = new int[] { major, minor, revision, build };
    }

    /**
     * Reads a version written as up to four numbers separated by dots; missing parts are 0, so
     * "6.2" reads as 6.2.0.0.
     *
     * @throws IllegalArgumentException if text is not such a version
     */
    public static SoftwareVersion parse(String text) {
        String[] fields = (text == null) ? new String[0] : text.trim().split("\\.");
        if ((fields.length == 0) || (fields.length > 4) || fields[0].isEmpty()) {
            throw new IllegalArgumentException("Not a version: " + text);
        }
        int[] values = new int[4];
        for (int i = 0; i < fields.length; i++) {
            try {
                // Values beyond int range fail here. A leading + is accepted.
                values[i] = Integer.parseInt(fields[i]);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("Not a version: " + text, e);
            }
            if (values[i] < 0) {
                throw new IllegalArgumentException("Not a version: " + text);
            }
        }
        return new SoftwareVersion(values[0], values[1], values[2], values[3]);
    }

    public boolean isNewerThan(SoftwareVersion other) {
        return compareTo(other) > 0;
    }

    @Override
    public int compareTo(SoftwareVersion other) {
        for (int i = 0; i < parts.length; i++) {
            // Parts compare as numbers, so 10 is newer than 9.
            if (parts[i] != other.parts[i]) {
                return (parts[i] < other.parts[i]) ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches compareTo, and hashCode hashes the same four parts.
        return (obj instanceof SoftwareVersion) && (compareTo((SoftwareVersion) obj) == 0);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(parts);
    }

    @Override
    public String toString() {
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }
}
