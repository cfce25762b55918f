/*
 * Holds a buffered image together with a grayscale copy made with a ColorConvertOp, an affine
 * transform and an intensity-only flag. A derived instance reuses the image objects of an earlier
 * one and composes its own matrix with the earlier transform. getBoundingBox maps the four image
 * corners through the transform and caches the integer extents. Both constructors and
 * setBufferedImage mark that cache as outdated.
 */
package com.ti.et.phoenix.jni;

import java.awt.color.ColorSpace;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;

/** Class to store the internal image object specific to the related platform.
 *
 * This is used in Java.
 *
 * */

public class PlatformImage {
    private BufferedImage image;
    private BufferedImage gray_image;
    private AffineTransform transform;
    private boolean intensityOnly;
    private int bbValues[] = new int[4]; /* transformed bounding box values min_x, max_x, 
                                            min_y, and max_y, int values.*/
    private boolean isBoundingBoxOutdated;
    
    /**
     * The grayscale copy is converted here, once, so later reads of gray_image need no further
     * conversion.
     */
    PlatformImage(BufferedImage image) {
        ColorSpace grayColorSpace = ColorSpace.getInstance(ColorSpace.CS_GRAY);
        ColorConvertOp grayOp = new ColorConvertOp(grayColorSpace, null);

        this.image = image;
        this.gray_image = grayOp.filter(image, null);
        this.transform = new AffineTransform();
        this.intensityOnly = false;
        this.isBoundingBoxOutdated = true;
    }
    
    /**
     * Both image fields point to the same objects as platImagePrev. The earlier transform is
     * concatenated onto tm, so a point is mapped by the earlier transform first and then by tm.
     */
    PlatformImage(PlatformImage platImagePrev, float tm[]) {
        this.image = platImagePrev.image;
        this.gray_image = platImagePrev.gray_image;
        this.transform = new AffineTransform(tm);
        this.transform.concatenate(platImagePrev.transform);
        this.intensityOnly = false;
        this.isBoundingBoxOutdated = true;
    }

    
    /**
     * A null image clears both images together, so the grayscale copy always matches the colour
     * image.
     */
    void setBufferedImage(BufferedImage image) {
        if (image == null) {
            this.image = null;
            this.gray_image = null;
        } else {
            ColorSpace grayColorSpace = ColorSpace.getInstance(ColorSpace.CS_GRAY);
            ColorConvertOp grayOp = new ColorConvertOp(grayColorSpace, null);

            this.image = image;
            this.gray_image = grayOp.filter(image, null);
        }
        this.isBoundingBoxOutdated = true;
    }
    
    void setIntensity(boolean isIntensityOnly) {
        this.intensityOnly = isIntensityOnly;
    }

    BufferedImage getBufferedImage() {
        return this.image;
    }
    
    BufferedImage getGrayBufferedImage() {
        return this.gray_image;
    }
    
    AffineTransform getTransform() {
        return this.transform;
    }
    
    boolean isIntensityOnly() {
        return this.intensityOnly;
    }

    /**
     * getMatrix fills the array as m00, m10, m01, m11, m02, m12, so tf_x is x*m00 + y*m01 + m02.
     * Adding 0.5 before the int cast rounds positive values, for example 2.6 becomes 3.
     */
    private void vUpdateBB(int x, int y) {
        final double [] transM = new double[6];
        this.transform.getMatrix(transM);
        final int tf_x = (int) (x*transM[0] + y*transM[2] + transM[4] + 0.5);
        final int tf_y = (int) (x*transM[1] + y*transM[3] + transM[5] + 0.5);
        
        if (this.bbValues[0] > tf_x) {
            this.bbValues[0] = tf_x;
        }
        if (this.bbValues[1] < tf_x) {
            this.bbValues[1] = tf_x;
        }
        if (this.bbValues[2] > tf_y) {
            this.bbValues[2] = tf_y;
        }
        if (this.bbValues[3] < tf_y) {
            this.bbValues[3] = tf_y;
        }
    }

    /**
     * The array holds min x, max x, min y and max y in that order. While the flag is clear, the
     * same cached array comes back without any work.
     */
    public int[] getBoundingBox() {
        if (!isBoundingBoxOutdated) {
            return this.bbValues;
        }

        final int width = image.getWidth();
        final int height = image.getHeight();
        // bounding box values (left, right, top, bottom)
        this.bbValues[0] = Integer.MAX_VALUE;
        this.bbValues[1] = Integer.MIN_VALUE;
        this.bbValues[2] = Integer.MAX_VALUE;
        this.bbValues[3] = Integer.MIN_VALUE;

        // An affine map turns the image rectangle into a parallelogram, so its extremes lie at the
        // four corners. For example, a 10 by 5 image under a scale of 2 gives [0, 20, 0, 10].
        vUpdateBB(0,0); //tl
        vUpdateBB(width,0); //tr
        vUpdateBB(width,height); //br
        vUpdateBB(0,height); //bl

        this.isBoundingBoxOutdated = false;

        return this.bbValues;
    }

    /**
     * Dispose goes through setBufferedImage(null), which drops both image references and marks the
     * bounding box as outdated.
     */
    public void dispose() {
        this.setBufferedImage(null);
    }}
