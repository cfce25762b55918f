/*
 * Stand-in for the classroom server's view of the hosting application (its frame, folders,
 * platform services and text encoding), which the application implements.
 */
package com.ti.eps.nav.exports;

import com.ti.et.platformManagement.exports.IPlatformManagement;

import java.io.File;

import javax.swing.JFrame;

public interface IAppUtils {

    File getDocumentsDirectory();

    File getAppDataDirectory();

    JFrame getAppFrame();

    IPlatformManagement getPlatformManagement();

    /** The value URL-decoded as UTF-8, or null if it cannot be decoded. */
    String getDecodedUTF8(String value);

    /** The value URL-encoded as UTF-8, or null if it cannot be encoded. */
    String getEncodedUTF8(String value);
}
