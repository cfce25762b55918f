/*
 * Opens a URL string with the platform's own mechanism after normalising it. On Mac, file URLs go
 * to "open" and others to java.awt.Desktop.browse. On Windows the URL goes to rundll32. Elsewhere
 * it goes to the first browser that "which" finds. Any failure is shown in a dialog and logged.
 * Also holds array-reversal and rounding helpers.
 */
package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.Application;

import java.io.File;
import java.net.URI;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 *
 * this is a utility class that will open URLs in a browser when given a URLStr
 *
 */
public class DesktopUtils {

    private static final Logger LOGGER = Logger.getLogger(DesktopUtils.class.getName());
    /**
     * Order is priority: the first name that "which" finds is the one launched.
     */
    final static String[] browsers = {"firefox", "opera", "konqueror",
        "epiphany", "seamonkey", "galeon", "kazehakase", "mozilla", "netscape"};

    public static void openURL(String urlStr) {

        urlStr = DesktopUtils.formatURI(urlStr);
        openURL_old(urlStr);
    }

    private static void openURL_old(String urlStr) {

        String osName = System.getProperty("os.name");

        try {
            if (PlatformManagement.isMac()) {
                //File URLs are opened with the "open" command, others through java.awt.Desktop
                if (urlStr.startsWith("file")) {
                    Runtime.getRuntime().exec(new String[]{"open", urlStr});
                } else {
                    // Desktop is reached by reflection, so this class names it only as a string.
                    Class fileDesktop = Class.forName("java.awt.Desktop");
                    Object userDesktop = fileDesktop.getMethod("getDesktop").invoke(null);
                    fileDesktop.getMethod("browse", URI.class).invoke(userDesktop, new URI(urlStr));
                }

            } else if (osName.startsWith("Windows")) {
                Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", urlStr});
            } else { //assume Unix or Linux
                boolean found = false;
                // Once a browser is found, later names are skipped. waitFor blocks until each
                // "which" check exits.
                for (String browser : browsers) {
                    if (!found) {
                        found = Runtime.getRuntime().exec(
                                new String[]{"which", browser}).waitFor() == 0;
                        if (found) {
                            Runtime.getRuntime().exec(new String[]{browser, urlStr});
                        }
                    }
                }
                if (!found) {
                    // Thrown so the catch below shows the same error dialog as a failed launch.
                    throw new Exception(Arrays.toString(browsers));
                }
            }
        } catch (Exception e) {
            // Any failure above, including a bad URI or exec error, ends here; nothing is
            // rethrown.
            String errMsg = MessageUtils.lookupMessage("contentPanel.errorOpeningBrowser");
            JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(), errMsg);
            LOGGER.log(Level.SEVERE, null, e.getMessage());
        }
    }

    public static String formatURI(String urlStr) {

        String returnStr = urlStr.trim();
        if (PlatformManagement.isMac() && (returnStr.startsWith("/") || returnStr.startsWith("..") || returnStr.startsWith("./"))) {
            File file = new File(returnStr);
            URI fileURI = file.toURI();

            returnStr = fileURI.toString();
        } else if (returnStr.contains(":") || returnStr.startsWith("\\\\")) {
            //Anything containing ':' or starting with a UNC prefix is left unchanged
        } else {

            if (!returnStr.startsWith("http")) {
                returnStr = "http://" + returnStr;
            }
        }

        return returnStr;
    }

    /**
     * Swaps pairs from both ends in place: [a,b,c] becomes [c,b,a], and the middle element stays.
     * A null array is ignored.
     */
    public static void reverseArray(Object[] array) {
        if (array == null) {
            return;
        }
        int i = 0;
        int j = array.length - 1;
        Object tmp;
        while (j > i) {
            tmp = array[j];
            array[j] = array[i];
            array[i] = tmp;
            j--;
            i++;
        }
    }

    /**
     * Adds 0.5, then the cast truncates toward zero: 2.5 gives 3 and 2.4 gives 2, but -2.7 gives
     * (int)-2.2, which is -2.
     */
    public static int tiRound(double value) {
        return (int) (value + 0.5);
    }
}
