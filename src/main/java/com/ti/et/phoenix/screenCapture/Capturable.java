package com.ti.et.phoenix.screenCapture;

import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Something whose content can be captured as a screen shot: the panel to paint into the capture,
 * or an image of it ready made (null when it has none).
 */
public interface Capturable {

    JPanel getCapturablePanel();

    /**
     * Null means there is no ready image; the panel is then the source.
     */
    BufferedImage getCapturableImage();
}
