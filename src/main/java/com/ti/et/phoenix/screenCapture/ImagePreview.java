package com.ti.et.phoenix.screenCapture;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * The accessory of a file chooser that shows a small picture of the image file selected in it.
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = Logger.getLogger(ImagePreview.class.getName());
    /**
     * The thumbnail is at most 100 pixels on a side, with a 5 pixel margin around it: a preferred
     * size of 110x110.
     */
    private static final int PREVIEW_SIZE = 100;
    private static final int MARGIN = 5;

    private Image thumbnail = null;

    public ImagePreview(JFileChooser chooser) {
        setPreferredSize(new Dimension(PREVIEW_SIZE + 2 * MARGIN, PREVIEW_SIZE + 2 * MARGIN));
        chooser.addPropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
            // Changing folder clears the preview until a file is selected.
            thumbnail = null;
            repaint();
        } else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
            // The new value is null when the selection is cleared; loadThumbnail then gives no
            // preview.
            thumbnail = loadThumbnail((File) e.getNewValue());
            repaint();
        }
    }

    private Image loadThumbnail(File file) {
        // Folders and missing files show no preview.
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            BufferedImage image = ImageIO.read(file);
            // ImageIO.read returns null for a format it cannot read.
            if (image == null) {
                return null;
            }
            int w = image.getWidth();
            int h = image.getHeight();
            if (w > PREVIEW_SIZE || h > PREVIEW_SIZE) {
                // The longer side is scaled to 100, keeping the aspect ratio: 400x200 becomes
                // 100x50. Images of 100x100 or less are shown unscaled.
                if (w >= h) {
                    return image.getScaledInstance(PREVIEW_SIZE, -1, Image.SCALE_SMOOTH);
                }
                return image.getScaledInstance(-1, PREVIEW_SIZE, Image.SCALE_SMOOTH);
            }
            return image;
        } catch (Exception ex) {
            // A file that fails to load is only logged at FINE and shows no preview.
            LOG.log(Level.FINE, "Cannot preview " + file, ex);
            return null;
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (thumbnail != null) {
            // A scaled instance may report -1 until its size is known; with this component as
            // observer it repaints once the size is known.
            int x = (getWidth() - thumbnail.getWidth(this)) / 2;
            int y = (getHeight() - thumbnail.getHeight(this)) / 2;
            // Centered, but never closer than the margin to the top and left edges.
            g.drawImage(thumbnail, Math.max(x, MARGIN), Math.max(y, MARGIN), this);
        }
    }
}
