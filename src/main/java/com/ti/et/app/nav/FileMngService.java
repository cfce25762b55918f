package com.ti.et.app.nav;

import com.ti.eps.nav.exports.ISupportedFilesService;

/**
 * Tells the classroom components how paths on the handhelds are written: folder names are
 * separated by a forward slash.
 */
public class FileMngService implements ISupportedFilesService {

    private static final String HANDHELD_PATH_SEPARATOR = "/";

    @Override
    public String getPathSeparator() {
        return HANDHELD_PATH_SEPARATOR;
    }
}
