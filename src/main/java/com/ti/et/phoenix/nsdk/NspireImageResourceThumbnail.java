package com.ti.et.phoenix.nsdk;

import java.awt.image.BufferedImage;

/**
 * A small picture of an image resource of a script, with the text that describes the resource.
 */
public class NspireImageResourceThumbnail {

    public final BufferedImage image;
    public final String description;

    /**
     * Stores both as given; nothing checks either of them for null.
     */
    public NspireImageResourceThumbnail(BufferedImage image, String description) {
        this.image = image;
        this.description = description;
    }
}
