package com.ti.et.phoenix.screenCapture;

import com.ti.et.phoenix.utils.CustomFileFilter;

/**
 * A file chooser filter for one image type, named by its usual extension ("jpg" also accepts
 * "jpeg", "tif" also accepts "tiff").
 */
public class ImageFilter extends CustomFileFilter {

    public ImageFilter(String extension) {
        super(description(extension), extensions(extension));
    }

    private static String description(String extension) {
        // jpg and jpeg, like tif and tiff, share one description and accept both spellings, so
        // either name gives the same filter.
        if (Utils.jpg.equals(extension) || Utils.jpeg.equals(extension)) {
            return Utils.jpg_dsc;
        } else if (Utils.tif.equals(extension) || Utils.tiff.equals(extension)) {
            return Utils.tif_dsc;
        } else if (Utils.gif.equals(extension)) {
            return Utils.gif_dsc;
        } else if (Utils.png.equals(extension)) {
            return Utils.png_dsc;
        } else if (Utils.bmp.equals(extension)) {
            return Utils.bmp_dsc;
        }
        // Any other extension is described by its pattern: "raw" gives "*.raw".
        return "*." + extension;
    }

    private static String[] extensions(String extension) {
        if (Utils.jpg.equals(extension) || Utils.jpeg.equals(extension)) {
            return new String[] { Utils.jpg, Utils.jpeg };
        } else if (Utils.tif.equals(extension) || Utils.tiff.equals(extension)) {
            return new String[] { Utils.tif, Utils.tiff };
        }
        return new String[] { extension };
    }
}
