package com.ti.et.phoenix.screenCapture;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Shows one captured screen: the image, scaled by the zoom factor and framed by a border, with its
 * name below it. The scaled image is kept until it is cleared (setBiNew(null)), so that shots that
 * are not shown need not hold one. The shot can be dragged out as an image, and it remembers its
 * names and whether it has been saved.
 */
public class CalcScreen extends JLabel implements MouseListener, DragGestureListener, DragSourceListener {

    private static final long serialVersionUID = 1L;

    /** Whether this shot is selected. */
    protected boolean f_selected = false;
    /** Color of the border drawn around the image. */
    public Color m_colorBorder = Color.black;
    /** Width of the border drawn around the image, in pixels. */
    protected int m_borderWidth = 1;

    /**
     * screenShot is the source and biNew the render of it at zoomfactor with the current border.
     * Changing the shot, zoom or border drops biNew, so the next displayScreen renders again.
     */
    private BufferedImage screenShot;
    private BufferedImage biNew;
    /**
     * May be null; renderScreen then makes a TYPE_INT_RGB image instead.
     */
    private final GraphicsConfiguration configuration;
    private double zoomfactor = 1.0;
    /**
     * Only stored and returned here; rendering uses zoomfactor alone.
     */
    private double thumbnailsZoomFactor = 1.0;
    private String defaultName;
    private String givenName;
    private String fileNamePath;
    /**
     * Names, path and saved flag are only stored here; nothing in this class sets them by itself.
     */
    private boolean saved = false;

    public CalcScreen(BufferedImage image, GraphicsConfiguration configuration) {
        this.screenShot = image;
        this.configuration = configuration;
        setHorizontalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
    }

    /**
     * Listens to the mouse on this shot and lets it be dragged; drags go through the screen
     * capture window, which can drag several selected shots at once.
     */
    public void addListeners() {
        addMouseListener(this);
        // Copy only: dragDropEnd does nothing, so the shot stays where it is after a drop.
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY,
                new DragGestureListener() {
                    public void dragGestureRecognized(DragGestureEvent e) {
                        // While the capture window exists it handles the drag, so the drag can
                        // carry all selected shots.
                        if (ScreenShotWindow.isInstantiated()) {
                            ScreenShotWindow.getInstance().dragGestureRecognized(e);
                        } else {
                            CalcScreen.this.dragGestureRecognized(e);
                        }
                    }
                });
    }

    public BufferedImage getScreenShot() {
        return screenShot;
    }

    public void setScreenShot(BufferedImage image) {
        this.screenShot = image;
        // The kept render shows the old image, so it is dropped; the new image shows only after
        // displayScreen.
        setBiNew(null);
    }

    /**
     * @return the scaled, framed image shown, or null when none is kept.
     */
    public BufferedImage getBiNew() {
        return biNew;
    }

    /**
     * Neither flushes the old image nor repaints; passing null makes the next displayScreen render
     * again.
     */
    public void setBiNew(BufferedImage image) {
        this.biNew = image;
    }

    public double getZoomfactor() {
        return zoomfactor;
    }

    /**
     * Sets the scale the image is shown at and shows it so.
     */
    public void setZoomfactor(double zoomfactor) {
        // Only a real change drops the render; displayScreen runs in either case, so this also
        // refreshes the icon.
        if (this.zoomfactor != zoomfactor) {
            this.zoomfactor = zoomfactor;
            if (biNew != null) {
                // flush releases the old render's image data now rather than when it is collected.
                biNew.flush();
                biNew = null;
            }
        }
        displayScreen();
    }

    public double getThumbnailsZoomFactor() {
        return thumbnailsZoomFactor;
    }

    /**
     * @param factor the capture's own scale: the factor that brings the captured image to the
     *            size of the handheld screen. Views multiply their zoom by it.
     */
    public void setThumbnailsZoomFactor(double factor) {
        this.thumbnailsZoomFactor = factor;
    }

    /**
     * @return the capture's own scale used by the single view; the same as the thumbnails one.
     */
    public double getSingleZoomFactor() {
        return thumbnailsZoomFactor;
    }

    public void setBorderWidth(int width) {
        // An unchanged width keeps the render; a change drops it but shows only after
        // displayScreen.
        if (m_borderWidth != width) {
            m_borderWidth = width;
            setBiNew(null);
        }
    }

    public void setBorderColor(Color color) {
        // The color must not be null, since equals is called on it.
        if (!color.equals(m_colorBorder)) {
            m_colorBorder = color;
            setBiNew(null);
        }
    }

    /**
     * @return the image scaled by the zoom and framed by the border.
     */
    public BufferedImage renderScreen(BufferedImage image, double zoom) {
        // A 320x240 shot at zoom 1.5 gives 480x360 inside the border; with a border of 2 the
        // result is 484x364. Sizes below 1 become 1, and a negative border counts as 0.
        int w = Math.max(1, (int) Math.round(image.getWidth() * zoom));
        int h = Math.max(1, (int) Math.round(image.getHeight() * zoom));
        int b = Math.max(0, m_borderWidth);
        BufferedImage result;
        // A compatible image has the pixel layout of the screen it is shown on.
        if (configuration != null) {
            result = configuration.createCompatibleImage(w + 2 * b, h + 2 * b);
        } else {
            result = new BufferedImage(w + 2 * b, h + 2 * b, BufferedImage.TYPE_INT_RGB);
        }
        Graphics2D g = result.createGraphics();
        try {
            g.setColor(m_colorBorder);
            // The whole image is filled with the border color first; the shot then covers all of
            // it but the frame of b pixels.
            g.fillRect(0, 0, w + 2 * b, h + 2 * b);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            // Drawn scaled into the inside of the frame at (b, b).
            g.drawImage(image, b, b, w, h, null);
        } finally {
            // Disposed in finally, so the graphics are released even if drawing throws.
            g.dispose();
        }
        return result;
    }

    /**
     * Shows the image at the current zoom, rendering it first if no rendered image is kept.
     */
    public void displayScreen() {
        // With no shot there is nothing to render; the icon is cleared.
        if (screenShot == null) {
            setIcon(null);
            return;
        }
        if (biNew == null) {
            biNew = renderScreen(screenShot, zoomfactor);
        }
        // A new icon each time; revalidate lets the layout take the new size.
        setIcon(new ImageIcon(biNew));
        revalidate();
        repaint();
    }

    /**
     * Frees the image data; the shot can still be shown again afterwards.
     */
    public void flush() {
        // Only the render is dropped; screenShot stays set, so displayScreen can render it again.
        if (biNew != null) {
            biNew.flush();
            biNew = null;
        }
        if (screenShot != null) {
            screenShot.flush();
        }
    }

    /**
     * Lets go of the images and listeners; the shot is not used afterwards.
     */
    public void dispose() {
        // With screenShot null, displayScreen only clears the icon and a drag starts nothing.
        removeMouseListener(this);
        setIcon(null);
        biNew = null;
        screenShot = null;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getFileNamePath() {
        return fileNamePath;
    }

    public void setFileNamePath(String fileNamePath) {
        this.fileNamePath = fileNamePath;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    /**
     * Drags this shot out as an image.
     */
    @Override
    public void dragGestureRecognized(DragGestureEvent e) {
        if (screenShot != null) {
            // The drag carries the shot at zoom 1.0 with its border, not the zoomed view; it is
            // rendered anew for each drag.
            e.startDrag(DragSource.DefaultCopyDrop, new ImageSelection(renderScreen(screenShot, 1.0)), this);
        }
    }

    /**
     * These callbacks are required by the interfaces; this class reacts to none of these events.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void dragEnter(DragSourceDragEvent dsde) {
    }

    @Override
    public void dragOver(DragSourceDragEvent dsde) {
    }

    @Override
    public void dropActionChanged(DragSourceDragEvent dsde) {
    }

    @Override
    public void dragExit(DragSourceEvent dse) {
    }

    @Override
    public void dragDropEnd(DragSourceDropEvent dsde) {
    }
}
