package com.ti.et.phoenix.nsdk;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * An image resource of a script, decoded from the bytes it is stored as. Those are the bytes
 * ImportLuaImageResourceAction makes: a 54-byte BMP header (width at byte 18, height at byte 22),
 * then 16-bit RGB565 pixels, least significant byte first. Without alpha the rows run bottom up;
 * with alpha they run top down and one alpha byte per pixel follows the pixels. Bytes in any other
 * image format the runtime can read are decoded as such.
 */
public class NspireImageResource {

    private static final Logger LOG = Logger.getLogger(NspireImageResource.class.getName());
    private static final int HEADER_BYTES = 54;

    private final String name;
    private final BufferedImage image;

    public NspireImageResource(String name, byte[] bytes) {
        this.name = name;
        this.image = decode(bytes);
    }

    static BufferedImage decode(byte[] bytes) {
        // Only a BM signature with 16 bits per pixel at byte 28 takes the RGB565 path; anything
        // else goes to ImageIO.
        if (bytes != null && bytes.length >= HEADER_BYTES && bytes[0] == 'B' && bytes[1] == 'M'
                && readInt16(bytes, 28) == 16) {
            int width = readInt32(bytes, 18);
            int height = readInt32(bytes, 22);
            // A long, so the product cannot overflow before the size check: 50000 x 50000 is
            // 2,500,000,000.
            long pixels = (long) width * height;
            if (width > 0 && height > 0 && HEADER_BYTES + 2 * pixels <= bytes.length) {
                // Alpha is assumed when there are at least 3 bytes per pixel after the header. For
                // example, 10 x 10 needs 254 bytes without alpha and 354 with it.
                boolean hasAlpha = HEADER_BYTES + 3 * pixels <= bytes.length;
                BufferedImage result = new BufferedImage(width, height,
                        hasAlpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
                // Fits in an int because the size check above bounds it by the array length.
                int alphaStart = (int) (HEADER_BYTES + 2 * pixels);
                for (int row = 0; row < height; row++) {
                    // Without alpha, the first row of the data is the bottom row of the image.
                    int y = hasAlpha ? row : height - 1 - row;
                    for (int x = 0; x < width; x++) {
                        int index = row * width + x;
                        int value = readInt16(bytes, HEADER_BYTES + 2 * index);
                        // Scales the 5- and 6-bit channels to 0..255. For example, 31 gives 255
                        // and 16 gives 131.
                        int r = ((value >> 11) & 0x1F) * 255 / 31;
                        int g = ((value >> 5) & 0x3F) * 255 / 63;
                        int b = (value & 0x1F) * 255 / 31;
                        // Alpha bytes follow the pixels in the same order, one byte per pixel.
                        int a = hasAlpha ? bytes[alphaStart + index] & 0xFF : 0xFF;
                        result.setRGB(x, y, (a << 24) | (r << 16) | (g << 8) | b);
                    }
                }
                return result;
            }
        }
        // Also reached when the header looks like this format but the sizes do not fit, so those
        // bytes go to ImageIO as well.
        if (bytes != null) {
            try {
                return ImageIO.read(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                // Unreadable bytes are logged at FINE only; the resource then has no image.
                LOG.log(Level.FINE, "Cannot decode image resource", e);
            }
        }
        return null;
    }

    private static int readInt16(byte[] bytes, int offset) {
        // Least significant byte first: the bytes 0x34 0x12 give 0x1234.
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
    }

    private static int readInt32(byte[] bytes, int offset) {
        return readInt16(bytes, offset) | readInt16(bytes, offset + 2) << 16;
    }

    /**
     * @return the size of the image as text ("width x height"); empty when it cannot be decoded.
     */
    public String getDescription() {
        return image == null ? "" : getDescription(image.getWidth(), image.getHeight());
    }

    public static String getDescription(int width, int height) {
        return width + " x " + height;
    }

    /**
     * @return the image scaled down to fit the given size, or null when it cannot be decoded.
     */
    public BufferedImage getThumbnail(int maxWidth, int maxHeight) {
        return image == null ? null : getThumbnail(image, maxWidth, maxHeight);
    }

    /**
     * @return the image scaled down, keeping its proportions, to fit the given size; the image
     *         itself when it fits already.
     */
    public static BufferedImage getThumbnail(BufferedImage image, int maxWidth, int maxHeight) {
        int width = image.getWidth();
        int height = image.getHeight();
        // Returns the image itself, not a copy.
        if (width <= maxWidth && height <= maxHeight) {
            return image;
        }
        double scale = Math.min((double) maxWidth / width, (double) maxHeight / height);
        // At least one pixel per side. For example, 1000 x 2 fitted into 100 x 100 scales by 0.1,
        // so the height of 0.2 rounds to 0 and becomes 1.
        int w = Math.max(1, (int) Math.round(width * scale));
        int h = Math.max(1, (int) Math.round(height * scale));
        // ARGB so that transparent images keep their alpha.
        BufferedImage thumbnail = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = thumbnail.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, w, h, null);
        } finally {
            // Disposed even when drawing fails.
            g.dispose();
        }
        return thumbnail;
    }

    /**
     * Shows the image at its own size in a dialog titled with the resource name.
     */
    public void showPreviewPane(Component parent) {
        Object content;
        if (image == null) {
            content = getDescription();
        } else {
            JScrollPane scroll = new JScrollPane(new JLabel(new ImageIcon(image)));
            // The pane is 20 pixels larger than the image, capped at 800 x 600; larger images
            // scroll.
            scroll.setPreferredSize(new java.awt.Dimension(Math.min(image.getWidth() + 20, 800),
                    Math.min(image.getHeight() + 20, 600)));
            content = new Object[] { scroll, getDescription() };
        }
        JOptionPane.showMessageDialog(parent, content, name, JOptionPane.PLAIN_MESSAGE);
    }
}
