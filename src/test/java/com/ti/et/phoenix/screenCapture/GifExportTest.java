package com.ti.et.phoenix.screenCapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class GifExportTest {

    @Test
    public void fewColorsAreKeptExactly() {
        // Three distinct colors, with green in two pixels.
        int[][] pixels = { { 0xFF0000, 0x00FF00 }, { 0x00FF00, 0x0000FF } };
        // Rewrites the pixels in place as palette indexes and returns the palette; the asserts
        // below index the palette with them.
        int[] palette = Quantize.quantizeImage(pixels, 255);
        // Three colors under a limit of 255 get exactly three entries, each kept exactly.
        assertEquals(3, palette.length);
        assertEquals(0x00FF00, palette[pixels[0][1]]);
        assertEquals(palette[pixels[0][1]], palette[pixels[1][0]]);
        assertEquals(0x0000FF, palette[pixels[1][1]]);
    }

    @Test
    public void manyColorsAreReducedToTheLimit() {
        int[][] pixels = new int[64][64];
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                // Every (x, y) gives its own color, for example x 1, y 2 gives 0x040806: 4096
                // colors against a limit of 16.
                pixels[x][y] = (x * 4) << 16 | (y * 4) << 8 | ((x + y) * 2);
            }
        }
        int[] palette = Quantize.quantizeImage(pixels, 16);
        assertTrue(palette.length <= 16);
        for (int[] column : pixels) {
            for (int index : column) {
                // Every rewritten pixel must index into the palette.
                assertTrue(index >= 0 && index < palette.length);
            }
        }
    }

    @Test
    public void encodedGifReadsBackWithSameSizeAndColors() throws Exception {
        BufferedImage image = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        // All black except the bottom-right pixel, which is white.
        image.setRGB(39, 19, 0xFFFFFF);
        // Indexed [x][y], width first, the same shape the pixel arrays above have.
        int[][] rgb = new int[40][20];
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                rgb[x][y] = image.getRGB(x, y);
            }
        }
        int[] palette = Quantize.quantizeImage(rgb, 255);
        ImageFrame frame = new ImageFrame();
        frame.setImage(palette, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GIFEncoder(frame.getImage()).Write(out);

        BufferedImage back = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(40, back.getWidth());
        assertEquals(20, back.getHeight());
        // getRGB returns alpha in the top byte; the mask compares only the color.
        assertEquals(0xFFFFFF, back.getRGB(39, 19) & 0xFFFFFF);
        assertEquals(0, back.getRGB(0, 0) & 0xFFFFFF);
    }
}
