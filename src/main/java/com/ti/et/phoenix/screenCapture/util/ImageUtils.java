/*
 * Resizes an image to a target width and height in repeated passes rather than one draw. Each pass
 * halves or doubles the width, divides the height by 1.8 or doubles it, clamps both to the target,
 * and redraws the last result with the caller's interpolation hint. It stops once both sizes
 * match; on running out of memory it flushes the images it holds and rethrows.
 */
package com.ti.et.phoenix.screenCapture.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.logging.Logger;

public class ImageUtils
{
    /** logger for this class. */
    private static final Logger LOG = Logger.getLogger(ImageUtils.class.getName());

    /** Scale in which image is zoom out.*/
    static final double zoomOutScale = 1.8;

    /** Scale in which image is zoom in.*/
    static final double zoomInScale = 2.0;

    /**
     * Method to scale an image.
     * @param source image to be scale
     * @param targetWidth width
     * @param targetHeight height
     * @param hint specifies interpolation
     * @return Buffered image
     * @throws OutOfMemoryError the requested image size is too large
     */
    public static BufferedImage getScaledInstance
    (final BufferedImage source, final int targetWidth, final int targetHeight, final Object hint)
    throws OutOfMemoryError
    {
        // Every pass builds a TYPE_INT_RGB image, so the result has no alpha channel.
        int type = BufferedImage.TYPE_INT_RGB;
        BufferedImage bufferedImage = null;
        BufferedImage tmp = null;
        Graphics2D graphics2D = null;
        bufferedImage = source;
        int w = source.getWidth();
        int h = source.getHeight();
        long startMem = Runtime.getRuntime().freeMemory();
        LOG.finest(((Long) startMem).toString());
        try
        {
            do
            {
                if (w > targetWidth)
                {
                    // Example, 1000 wide to 300: 1000/2 gives 500, then 250 clamps to 300. Once
                    // equal, the else branch doubles to 600 and clamps back to 300, so the width
                    // holds.
                    w = (int) (w / ImageUtils.zoomInScale);
                    w = w < targetWidth ? targetWidth : w;
                }
                else
                {
                    w = (int) (w * ImageUtils.zoomInScale);
                    w = w > targetWidth ? targetWidth : w;
                }
                if (h > targetHeight)
                {
                    // Height shrinks more slowly: 1000 to 300 goes 555, 308, then 171 clamped to
                    // 300, taking three passes.
                    h = (int) (h / ImageUtils.zoomOutScale);
                    h = h < targetHeight ? targetHeight : h;
                }
                else
                {
                    h = (int) (h * ImageUtils.zoomInScale);
                    h = h > targetHeight ? targetHeight : h;
                }
                System.gc();
                tmp = new BufferedImage(w, h, type);
                graphics2D = tmp.createGraphics();
                graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
                graphics2D.drawImage(bufferedImage, 0, 0, w, h, null);
                graphics2D.dispose();
                graphics2D = null;
                // The next pass draws from this result, not from the source.
                bufferedImage = tmp;
                tmp.flush();
                tmp = null;
                System.gc();

            } while (w != targetWidth || h != targetHeight);

            long mem_used = startMem - Runtime.getRuntime().freeMemory();
            return bufferedImage;
        }
        catch(final OutOfMemoryError ex)
        {
            // tmp is non-null only if the error struck after a pass image was allocated and before
            // tmp was cleared.
            if (tmp != null)
            {
                tmp.flush();
            }
            if (bufferedImage != null)
            {
                bufferedImage.flush();
                bufferedImage = null;
            }
            throw ex;
        }
    }
}
