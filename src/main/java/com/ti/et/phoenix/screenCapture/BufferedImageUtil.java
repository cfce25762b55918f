package com.ti.et.phoenix.screenCapture;

import com.ti.et.phoenix.screenCapture.util.ImageUtils;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Helpers for buffered images.
 */
public final class BufferedImageUtil {

    /**
     * No instances; the class holds static helpers only.
     */
    private BufferedImageUtil() {
    }

    /**
     * A copy of the image at the given size (at least 1x1), scaled in steps by
     * ImageUtils.getScaledInstance; the copy has no alpha.
     *
     * @param fast true for nearest-neighbour scaling, false for bilinear scaling.
     */
    public static BufferedImage scaleImage(BufferedImage image, int width, int height, boolean fast) {
        // Math.max keeps a zero or negative size away from the scaler: a width of 0 gives 1 pixel.
        return ImageUtils.getScaledInstance(image, Math.max(1, width), Math.max(1, height), fast
                ? RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
                : RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    }
}
