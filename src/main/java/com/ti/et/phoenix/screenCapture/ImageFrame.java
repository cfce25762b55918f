package com.ti.et.phoenix.screenCapture;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;

/**
 * Builds an image with an indexed color model from a palette and the palette index of each pixel
 * (as Quantize gives them).
 */
public class ImageFrame {

    private BufferedImage image;

    /**
     * @param palette the RGB colors (at most 256).
     * @param indices the palette index of each pixel, indexed [x][y].
     */
    public void setImage(int[] palette, int[][] indices) {
        // An empty palette still gets one entry, since IndexColorModel needs a size of at least 1;
        // entries not filled stay black.
        int size = Math.max(1, palette.length);
        byte[] r = new byte[size];
        byte[] g = new byte[size];
        byte[] b = new byte[size];
        for (int i = 0; i < palette.length; i++) {
            // The byte casts keep the low 8 bits: 0xFF8040 gives r 0xFF, g 0x80 and b 0x40.
            r[i] = (byte) (palette[i] >> 16);
            g[i] = (byte) (palette[i] >> 8);
            b[i] = (byte) palette[i];
        }
        // 8 bits per pixel, matching the byte raster of an indexed image.
        IndexColorModel colorModel = new IndexColorModel(8, size, r, g, b);
        int width = indices.length;
        // An empty indices array gives a 1x1 image of palette index 0.
        int height = width == 0 ? 0 : indices[0].length;
        image = new BufferedImage(Math.max(1, width), Math.max(1, height), BufferedImage.TYPE_BYTE_INDEXED, colorModel);
        WritableRaster raster = image.getRaster();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // The first column sets the height, so every column must be at least that long.
                raster.setSample(x, y, 0, indices[x][y]);
            }
        }
    }

    /**
     * @return the image last built, or null before setImage.
     */
    public Image getImage() {
        return image;
    }
}
