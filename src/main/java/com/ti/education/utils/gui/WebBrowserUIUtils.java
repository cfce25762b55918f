package com.ti.education.utils.gui;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Opens web pages in the user's default browser.
 */
public final class WebBrowserUIUtils {

    private WebBrowserUIUtils() {
    }

    /**
     * @return the process that opens the page
     * @throws UncheckedIOException when it could not be started
     */
    public static Process launchDefaultBrowser(String url, Boolean isMac) {
        ProcessBuilder builder;
        // isMac is a Boolean, so null counts as not a Mac and falls through to the os.name check.
        if (Boolean.TRUE.equals(isMac)) {
            builder = new ProcessBuilder("open", url);
        } else if (System.getProperty("os.name", "").startsWith("Windows")) {
            builder = new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url);
        } else {
            builder = new ProcessBuilder("xdg-open", url);
        }
        try {
            // Returns as soon as the process starts; it does not wait for the browser to open the
            // page.
            return builder.start();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot open the browser for " + url, e);
        }
    }
}
