/*
 * Stand-in for the classroom server's stored resource (the content of a file that a class event
 * sent, collected or analysed).
 */
package com.ti.eps.nav.host.model.database;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;

public class Resource {

    private Integer resourceID;
    private final String name;
    private final String mimeType;
    private final byte[] data;
    private final String md5;
    private final Timestamp updated;

    public Resource(String name, String mimeType, byte[] data, Timestamp updated) {
        this.name = name;
        this.mimeType = mimeType;
        this.data = data.clone();
        this.md5 = md5Of(data);
        this.updated = updated;
    }

    /**
     * A resource holding the current content of the file, named after it.
     */
    public static Resource createFromFile(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        if (mimeType == null) {
            mimeType = "application/octet-stream";
        }
        return new Resource(file.getName(), mimeType, data, new Timestamp(file.lastModified()));
    }

    private static String md5Of(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public Integer getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }

    public String getName() {
        return name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getSize() {
        return data.length;
    }

    public String getMd5() {
        return md5;
    }

    /** A new stream over the content. */
    public InputStream getData() {
        return new ByteArrayInputStream(data);
    }

    public Timestamp getUpdated() {
        return updated;
    }

    /** When the resource was deleted; null, as nothing here deletes a resource. */
    public Timestamp getDeleted() {
        return null;
    }
}
