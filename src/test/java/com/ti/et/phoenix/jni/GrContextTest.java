package com.ti.et.phoenix.jni;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class GrContextTest {

    /** The handle for which no native graphics context is created. */
    private static final long NO_NATIVE_CONTEXT = 0x80000001;

    @Test
    public void gradientStartsAtTheRectangle() {
        BufferedImage image = new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB);
        GrContext gc = new GrContext(NO_NATIVE_CONTEXT);
        gc.setGraphics(image.createGraphics());
        // The fill starts at x = 20, so the rectangle's first column must hold the start colour,
        // red.
        gc.fillRectGradient(20, 0, 20, 10, 0xFF0000, 0x0000FF, 1);
        // The mask drops the alpha byte that getRGB includes.
        assertEquals(0xFF0000, image.getRGB(20, 5) & 0xFFFFFF);
    }
}
