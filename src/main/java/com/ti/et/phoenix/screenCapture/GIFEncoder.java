package com.ti.et.phoenix.screenCapture;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Writes an image as a GIF file, through the GIF writer of the Java runtime. An image with an
 * indexed color model keeps its palette; other images are reduced by the runtime's writer.
 */
public class GIFEncoder {

    private final BufferedImage image;

    public GIFEncoder(Image image) {
        // Used as it is, not copied: later changes to the image show in the written GIF.
        if (image instanceof BufferedImage) {
            this.image = (BufferedImage) image;
        } else {
            // getWidth(null) and getHeight(null) are -1 while the size is not known yet; Math.max
            // keeps the copy at least 1x1.
            int w = image.getWidth(null);
            int h = image.getHeight(null);
            BufferedImage copy = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = copy.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
            this.image = copy;
        }
    }

    /**
     * Writes the GIF to the stream; the stream is left open.
     */
    public void Write(OutputStream out) throws IOException {
        // ImageIO.write returns false when no writer fits; that becomes an IOException.
        if (!ImageIO.write(image, "gif", out)) {
            throw new IOException("No GIF writer available");
        }
        out.flush();
    }
}
