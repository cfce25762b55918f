// Stand-in for the maker's remote software-update server, which cannot be reached from here.
// It answers an update check with the content of a file on this machine, the one named by the
// setting upgrade.answerFile; without such a file the server is unreachable, as when offline.
// The installers it offers can only be fetched from this machine (file: addresses).
package com.ti.et.utils.upgrade.connections;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class SoftwareUpdateServer {

    private SoftwareUpdateServer() {
    }

    /**
     * Returns the server's answer (a JSON object) to a check for productCode on platform at
     * currentVersion.
     *
     * @throws IOException when the server cannot be reached
     */
    static String query(String productCode, String platform, String currentVersion, File answerFile) throws IOException {
        if ((answerFile == null) || !answerFile.isFile()) {
            throw new ConnectException("The software-update server cannot be reached");
        }
        return new String(Files.readAllBytes(answerFile.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Opens the installer at url, as named in an answer.
     *
     * @throws IOException when it cannot be fetched
     */
    static InputStream download(String url) throws IOException {
        if (!url.startsWith("file:")) {
            throw new ConnectException("The software-update server cannot be reached: " + url);
        }
        return new URL(url).openStream();
    }
}
