package com.ti.et.phoenix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

public class ImageConverterTest {

    /** A red and a blue pixel converted to the 16 bpp 5-6-5 pixel bytes, low byte first. */
    private static byte[] convertRedBlue(int imageType) {
        BufferedImage image = new BufferedImage(2, 1, imageType);
        image.setRGB(0, 0, 0xFF0000);
        image.setRGB(1, 0, 0x0000FF);
        ImageConverter converter = new ImageConverter();
        assertTrue(converter.loadImage(image));
        byte[] data = new byte[converter.getImageSize()];
        assertTrue(converter.getImageData(data));
        return Arrays.copyOfRange(data, 66, 70);
    }

    @Test
    public void a555ImageKeepsItsColours() {
        assertArrayEquals(new byte[] { 0x00, (byte) 0xF8, 0x1F, 0x00 },
                convertRedBlue(BufferedImage.TYPE_USHORT_555_RGB));
    }

    @Test
    public void a565ImageKeepsItsColours() {
        assertArrayEquals(new byte[] { 0x00, (byte) 0xF8, 0x1F, 0x00 },
                convertRedBlue(BufferedImage.TYPE_USHORT_565_RGB));
    }
}
