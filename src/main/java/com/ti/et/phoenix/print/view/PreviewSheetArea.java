package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * The sheet display area is the corresponding part of the main panel
 * that represents the space over which the sheet should be displayed.
 * This class is used to render a sheet on screen.
 * It is set to paint only if the preview visibility setting is "on".
 */
public class PreviewSheetArea extends JPanel {

   private static final Logger LOG = Logger.getLogger(PreviewSheetArea.class.getName());

   private static final long serialVersionUID = 4119168317410991574L;

   // Member attributes
   // The preview sheet
   private PreviewSheet mPreviewSheet;

   // Settings
   private PrintAttribute mPrintAttribute;
   
   // Buffered image for content rendering
   BufferedImage sheetImage;
   
   /**
    * Constructor
    */
   public PreviewSheetArea() {
      super();
      // Create the preview sheet
      mPreviewSheet = new PreviewSheet();
      // Set the layout
      setLayout(null);
      // Get the print settings
      mPrintAttribute = PrintControl.getINSTANCE().getPrintAttribute();
   }

   /**
    * Paints the sheet display area. If a sheet should be displayed (depending
    * upon the sheet visibility settings) then the sheet is painted inside the
    * sheet display area.
    *
    * @param g is the graphic context on which to draw.
    */
   @Override
   public void paintComponent(Graphics g) {

      Graphics2D g2 = (Graphics2D) g;

      // Fill with a medium gray background color (This is the area around the page)
      g2.setColor(Color.GRAY);
      g2.fillRect(0, 0, this.getWidth(), this.getHeight());

      // When the preview setting is off, only the gray background is painted.
      if (mPrintAttribute.getViewPreviewSettings().getValue()) {
         try {
            // Determine the correct scaling factor for the preview page
            Dimension mediaSize = mPrintAttribute.getSheetSizeSettings().getMediaSize(2);
            // The 20 pixels are held back so there is at least a 10-pixel gray margin on each
            // side.
            float xScale = (float) (getWidth() - 20);
            float yScale = (float) (getHeight() - 20);
            // The scale fits the width first and drops to fit the height if the page would be too
            // tall. Example: in a 400 x 300 area with a 612 x 792 page, 380/612 gives a height of
            // 492, which is over 280, so the factor becomes 280/792, about 0.354.
            double factor = xScale / mediaSize.getWidth();
            
            if (mediaSize.getHeight() * factor > yScale) {
               factor = yScale / mediaSize.getHeight();
            }
            
            // Compute the print page area
            int pageWidth = (int) Math.round(mediaSize.getWidth() * factor);
            int pageHeight = (int) Math.round(mediaSize.getHeight() * factor);
            
            // Find a point to center the rendered page 
            Point offset = centerSheet(pageWidth, pageHeight);

            // Try to set the best quality rendering for the preview page
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
            Graphics2D sheetGraphics2D = null;
            // Paint the sheet directly on the panel
            sheetGraphics2D = (Graphics2D) g.create(offset.x, offset.y, pageWidth, pageHeight);
            // Scaling happens after the clip, so the sheet paints in media units and they map onto
            // pageWidth x pageHeight.
            sheetGraphics2D.scale(factor, factor);
            if (sheetGraphics2D != null) {
               mPreviewSheet.paint(sheetGraphics2D);
            }
            
            // Draw the buffered sheet image on the panel
            g2.drawImage(sheetImage, offset.x, offset.y, pageWidth, pageHeight, null);
         } catch (Exception e) {
            // Any failure is only logged, so a broken sheet leaves the gray area showing instead
            // of breaking the repaint.
            LOG.log(Level.SEVERE, "Unable to paint the preview sheet: " + e.getMessage(), e);
         }
      }
   }

   public PreviewSheet getPreviewSheet() {
      return this.mPreviewSheet;
   }

   private Point centerSheet(int pageWidth, int pageHeight) {

      int maxWidth = this.getWidth();
      int maxHeight = this.getHeight();

      // Each half is rounded down by integer division. Example: a width of 401 with a page width
      // of 380 gives 200 - 190 = 10.
      int offsetX = ((maxWidth / 2) - (pageWidth / 2));
      int offsetY = ((maxHeight / 2) - (pageHeight / 2));

      Point offset = new Point(0, 0);
      offset.setLocation(offsetX, offsetY);

      return offset;
   }
}
