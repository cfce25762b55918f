package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Class to provide the preview representation of a sheet, including all
 * of its fixed and dynamic subcomponents.
 *
 */
public class PreviewSheet extends TIPrintable implements Printable {

    private static final Logger LOG = Logger.getLogger(PreviewSheet.class.getName());

    /**
     * Landscape printing renders into an image 4 times the sheet size in each direction; a 612 x
     * 792 sheet becomes a 2448 x 3168 RGB image.
     */
    private static final int SCALE_FACTOR = 4;

    private Vector<TIPrintable> mPrintables;

    private int publishViewPageNumber;

    private PrintControl mPrintControl;

    /**
     * Constructor
     */
    public PreviewSheet() {
        super();
        mPrintables = new Vector<TIPrintable>();
        mPrintControl = PrintControl.getINSTANCE();

        // The default sheet takes its size from media size index 2, the same index
        // PreviewSheetArea uses to scale the preview.
        Dimension mediaSize = mPrintControl.getPrintAttribute().getSheetSizeSettings().getMediaSize(2);
        this.width = mediaSize.width;
        this.height = mediaSize.height;
    }

    /**
     * Constructor
     */
    public PreviewSheet(Vector<TIPrintable> printables) {
        super();
        mPrintables = new Vector<TIPrintable>();
        mPrintControl = PrintControl.getINSTANCE();
        // This constructor leaves width and height at whatever TIPrintable sets, because it never
        // reads the media size.
        setPrintableList(printables);
    }

    /**
     * Paint the vector of printables on the current graphics.
     * The sheet is first filled in white, then each printable of its own
     * list is painted on top of it.
     *
     * @param g is the graphic context on which to draw.
     */
    @Override
    public void paint(Graphics g) {
        Graphics2D graphics2D = (Graphics2D) g;

        // First paint the entire sheet in white
        graphics2D.setColor(Color.WHITE);
        // The white fill covers width x height in the current user space, so a scaled context gets
        // a scaled page.
        graphics2D.fillRect(0, 0, this.width, this.height);

       // If we did not establish a printable list, just return because there is nothing to paint
       if (mPrintables == null) {
          // setPrintableList(null) leaves mPrintables null; the sheet still paints blank white
          // instead of throwing.
          LOG.warning("There is nothing to paint in PreviewSheet");
          return;
       }

       // Now paint all of the printables in the list
       for (TIPrintable printable : mPrintables) {
          printable.paint(graphics2D);
       }
    }

    /**
     * Set the list of printables to be painted or printed.
     *
     * @param printables - New list of printables.
     */
    public void setPrintableList(Vector<TIPrintable> printables) {
        if (this.mPrintables != null) {
            // The old list is cleared before it is replaced, so a vector the caller passed earlier
            // and that was stored here is emptied too.
            this.mPrintables.clear();
        }
        // A clone is stored, so later changes to the caller's vector do not change what this sheet
        // paints.
        this.mPrintables = (printables == null) ? null : (Vector<TIPrintable>) printables.clone();
    }

    /**
     * Print the vector of printables on the current graphics.
     * In landscape orientation the sheet is rendered through a scaled
     * temporary image; otherwise it is painted directly.
     * @param g The specific graphics to use for printing
     * @param pageFormat Information about the output page size and orientation
     * @param pageNumber The current page number
     * @return Printable.PAGE_EXISTS
     */
    @Override
    public int print(Graphics g, PageFormat pageFormat, int pageNumber) throws PrinterException {

        Graphics2D g2d = (Graphics2D) g;

        // A null pageFormat takes the direct-paint branch.
        if ((pageFormat != null) && (pageFormat.getOrientation() == PageFormat.LANDSCAPE)) {
            // First create a temporary image to hold the printable data for the current page
            Dimension dimension = new Dimension(this.width * SCALE_FACTOR, this.height * SCALE_FACTOR);
            BufferedImage image = new BufferedImage(dimension.width, dimension.height, BufferedImage.TYPE_INT_RGB);

            Graphics2D imageGraphics2D = image.createGraphics();
            // After scaling, paint() draws in sheet units, and each unit fills 4 x 4 image pixels.
            imageGraphics2D.scale(SCALE_FACTOR, SCALE_FACTOR);

            // Try to set the best quality rendering for the temporary image
            imageGraphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            imageGraphics2D.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            imageGraphics2D.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            imageGraphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            imageGraphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            imageGraphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

            // The white background is painted into the image first, so TYPE_INT_RGB with no alpha
            // is enough.
            paint(imageGraphics2D);

            // Set the rendering hints including scaling
            g2d.setRenderingHints(imageGraphics2D.getRenderingHints());

            // Now paint the image itself.
            g2d.drawImage(image, 0, 0, this.width, this.height, null);
            imageGraphics2D.dispose();

        } else {
            // Draw with a semi-transparent white, then restore the original color
            Color color = g.getColor();
            g.setColor(new Color(255, 255, 255, 128));
            // A zero-size rectangle in half-transparent white; the saved color is restored
            // afterward so paint() sees the caller's color.
            g.drawRect(0, 0, 0, 0);
            g.setColor(color);
            paint(g2d);
        }

        // The y value is -10, above the origin of the current transform.
        g2d.drawString("Print-out", 0, -10);

        // Both branches dispose the graphics passed in by the caller, so the caller must not use
        // it after print returns.
        g2d.dispose();
        // Every pageNumber is reported as existing, so ending the job depends on the caller.
        return (PAGE_EXISTS);
    }

    public void setPublishViewPageNumber(int pageNumber) {
        this.publishViewPageNumber = pageNumber;
    }
}
