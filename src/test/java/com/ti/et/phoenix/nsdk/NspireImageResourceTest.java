package com.ti.et.phoenix.nsdk;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class NspireImageResourceTest {

    /** Header as the image import writes it, then 16-bit RGB565 pixels (and alpha bytes). */
    private static byte[] encoded(int width, int height, int[] pixels565, byte[] alphas) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[54];
        header[0] = 'B';
        header[1] = 'M';
        header[18] = (byte) width;
        header[22] = (byte) height;
        header[28] = 16;
        out.write(header, 0, header.length);
        for (int p : pixels565) {
            // Each pixel is written low byte first.
            out.write(p & 0xFF);
            out.write(p >> 8);
        }
        if (alphas != null) {
            // One alpha byte per pixel follows all the pixels.
            out.write(alphas, 0, alphas.length);
        }
        return out.toByteArray();
    }

    @Test
    public void rowsRunBottomUpWithoutAlphaAndTopDownWithIt() {
        // 0xF800 puts red in the top five bits, and blue sits in the bottom five.
        int red = 0x1F << 11;
        int blue = 0x1F;
        // first stored row is red, second blue
        BufferedImage plain = NspireImageResource.decode(encoded(1, 2, new int[] { red, blue }, null));
        // Without alpha the rows run bottom-up, so the first stored row, red, is y = 1.
        assertEquals(0xFF0000FF, plain.getRGB(0, 0));
        assertEquals(0xFFFF0000, plain.getRGB(0, 1));

        BufferedImage withAlpha = NspireImageResource.decode(
                encoded(1, 2, new int[] { red, blue }, new byte[] { (byte) 0x80, (byte) 0xFF }));
        // With alpha the rows run top-down, so red is y = 0 and takes the first alpha, 0x80.
        assertEquals(0x80FF0000, withAlpha.getRGB(0, 0));
        assertEquals(0xFF0000FF, withAlpha.getRGB(0, 1));
    }

    @Test
    public void thumbnailKeepsProportions() {
        BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        // Fitting 300 x 100 into 150 x 150 halves both sides, giving 150 x 50.
        BufferedImage thumbnail = NspireImageResource.getThumbnail(image, 150, 150);
        assertEquals(150, thumbnail.getWidth());
        assertEquals(50, thumbnail.getHeight());
        assertEquals("150 x 50", NspireImageResource.getDescription(thumbnail.getWidth(), thumbnail.getHeight()));
    }
}
