package com.ti.et.phoenix.screenCapture;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Helpers for buffered images.
 */
public final class BufferedImageUtil {

    private BufferedImageUtil() {
    }

    /**
     * A copy of the image at the given size (at least 1x1).
     *
     * @param fast true for nearest-neighbour scaling, false for bilinear scaling.
     */
    public static BufferedImage scaleImage(BufferedImage image, int width, int height, boolean fast) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        int type = image.getType();
        if (type == BufferedImage.TYPE_CUSTOM || type == BufferedImage.TYPE_BYTE_INDEXED
                || type == BufferedImage.TYPE_BYTE_BINARY) {
            type = BufferedImage.TYPE_INT_ARGB;
        }
        BufferedImage scaled = new BufferedImage(width, height, type);
        Graphics2D g = scaled.createGraphics();
        try {
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, fast
                    ? RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
                    : RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, width, height, null);
        } finally {
            g.dispose();
        }
        return scaled;
    }
}
