package com.ti.et.phoenix.resource;

import java.awt.Font;
import java.io.InputStream;
import java.net.URL;

/**
 * Finds the program's resources (below a code base and a resource path), loads fonts from them
 * and copies resource files, for example to the temporary folder.
 */
public interface IResourceLoaderHelper {

    /**
     * The root that fileCopyCodebaseToTemp copies from; a new value applies to the copies made
     * afterwards.
     */
    String getCodeBase();

    void setCodeBase(String newCodeBase);

    /**
     * The root of resource lookups and of fileCopyResToTemp; a new value applies to later calls.
     */
    String getResourcePath();

    void setResourcePath(String newResourcePath);

    /**
     * The temporary folder that fileCopyResToTemp and fileCopyCodebaseToTemp write into.
     */
    String getTempResourcePath();

    void setTempResourcePath(String newTempPath);

    URL getResource(String name);

    InputStream getResourceAsStream(String name);

    /**
     * @return the font from the resources, or null if it cannot be loaded
     */
    Font loadFont(String fontName);

    /**
     * @return the path of the copy, or null if the copy failed
     */
    String fileCopy(String srcPath, String dstPath);

    /**
     * @return the path of the copy, or null if the copy failed
     */
    String fileCopy(String srcDir, String srcName, String dstDir, String dstName);

    /**
     * Copies a file of the resource path to the temporary folder.
     *
     * @return the path of the copy, or null if the copy failed
     */
    String fileCopyResToTemp(String fileName, String destName);

    /**
     * Copies a file of the code base to the temporary folder.
     *
     * @return the path of the copy, or null if the copy failed
     */
    String fileCopyCodebaseToTemp(String fileName, String destName);
}
