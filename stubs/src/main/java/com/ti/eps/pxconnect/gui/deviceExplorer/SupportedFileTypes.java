// Stand-in for the handheld file explorer library (com.ti.eps.pxconnect), which this project does not hold.
package com.ti.eps.pxconnect.gui.deviceExplorer;

/** Which file names are handheld documents, OS files or publish-view documents, by extension. */
public class SupportedFileTypes {
    private static final String DOCUMENT = ".tns";
    private static final String PV_DOCUMENT = ".tnsp";
    private static final String[] OS_TYPES = { ".tco", ".tcc", ".tco2", ".tcc2", ".tmo", ".tmc", ".tlo", ".tno", ".tnc" };

    private SupportedFileTypes() {
    }

    private static boolean endsWith(String name, String extension) {
        return name != null && name.toLowerCase().endsWith(extension);
    }

    /** A handheld document; name may also be a path or URI. */
    public static boolean isDocumentFileType(String name) {
        return endsWith(name, DOCUMENT);
    }

    /** A document the handhelds and this program work with. */
    public static boolean isDocumentFileTypeSupported(String name) {
        return isDocumentFileType(name);
    }

    public static boolean isOSType(String name) {
        for (String extension : OS_TYPES) {
            if (endsWith(name, extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPVDocumentFileType(String name) {
        return endsWith(name, PV_DOCUMENT);
    }
}
