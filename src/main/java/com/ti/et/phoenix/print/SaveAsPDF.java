package com.ti.et.phoenix.print;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.print.view.PreviewSheet;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.attribute.standard.MediaSizeName;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

/**
 * Responsible for creating a PDF file from a Java Printable object
 */
public class SaveAsPDF {

    private static final Logger LOG = Logger.getLogger(SaveAsPDF.class.getName());
    private static final String SAVE_AS_PDF_TITLE = MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.title");
    /**
     * Pages are rendered at twice the media size in pixels, then drawn back at media size, which
     * doubles the raster resolution in the PDF.
     */
    private static final int SCALE_FACTOR = 2;
    private static final int ROTATION_PORTRAIT = 0;
    private static final int ROTATION_LANDSCAPE = 90;
    private final transient PrintAttribute mPrintAttribute;
    private final transient File mFile;
    private final transient Book mBook;
    private final transient boolean isPublishView;

    /**
     * Builds a SaveAsPDF instance
     *
     * @param pFile the file to write {@code pBook} contents
     * @param pBook the Java Book object containing printables
     * @param pPrintAttribute a {@link PrintAttribute} object
     * @param isPublish whether the publish view is being exported
     */
    public SaveAsPDF(final File pFile, final Book pBook, final PrintAttribute pPrintAttribute, boolean isPublish) {
        mFile = pFile;
        mBook = pBook;
        mPrintAttribute = pPrintAttribute;
        isPublishView = isPublish;
    }

    /**
     * Creates a PDF file by retrieving every printable in {@code mBook} and
     * drawing them into a PDDocument
     */
    public void createPDF() {
        long startTime = System.currentTimeMillis();

        boolean hasErrors = false;

        // The same media-size call with argument 2 is used by PrintParametersBuilder, so layout
        // and PDF page coordinates match.
        Dimension printableMS = mPrintAttribute.getSheetSizeSettings().getMediaSize(2);
        Dimension graphicsPage = new Dimension(printableMS.width * SCALE_FACTOR, printableMS.height * SCALE_FACTOR);

        PDFBoxProperties pdfboxProperties = getPDFBoxProperties();

        try {
            LOG.log(Level.INFO, "PDF file: " + mFile);
            PDDocument pdfDocument = new PDDocument();

            // One raster image per book page. Each page holds a full-size RGB image in memory,
            // which is why OutOfMemoryError is caught separately below.
            for (int i = 0; i < mBook.getNumberOfPages(); i++) {
                Printable printable = mBook.getPrintable(i);
                PageFormat pageFormat = mBook.getPageFormat(i);

                // renders the printable into an image for its own PDF page
                BufferedImage graphicsPageImage = createBufferedImage(graphicsPage);
                Graphics2D graphics = createGraphics(graphicsPageImage);

                // PreviewSheet is painted directly without the PageFormat or page index; every
                // other Printable goes through print().
                if (printable instanceof PreviewSheet) {
                    ((PreviewSheet) printable).paint(graphics);
                } else {
                    printable.print(graphics, pageFormat, i);
                }
                // The PDF page size comes from the sheet setting with width and height swapped for
                // landscape. The image below is always drawn at printableMS size from the origin.
                PDPage pdfPage = new PDPage(pdfboxProperties.getSheetSize());

                pdfDocument.addPage(pdfPage);

                /*
                 * Creates a content stream for the pdfDocument to append the
                 * image onto the page
                 */
                PDImageXObject pdPixelMap = LosslessFactory.createFromImage(pdfDocument, graphicsPageImage);

                PDPageContentStream contentStream = new PDPageContentStream(pdfDocument, pdfPage);
                contentStream.drawImage(pdPixelMap, 0, 0, printableMS.width, printableMS.height);
                graphicsPageImage.flush();
                graphics.dispose();

                // The stream must be closed before save, or the page content is not written.
                contentStream.close();
            }

            pdfDocument.save(mFile);

            pdfDocument.close();

            long elapsedTime = System.currentTimeMillis() - startTime;

            LOG.log(Level.INFO, "PDF created in " + (elapsedTime / 1000.0) + " seconds");
        } catch (OutOfMemoryError e) {
            hasErrors = true;

            LOG.log(Level.WARNING, "An error occurs while creating the PDF file", e);
            SaveAsPDF.this.showWarningMessage("printDialog.saveAsPDFDialog.error.memory");
        } catch (Exception e) {
            hasErrors = true;

            LOG.log(Level.WARNING, "An error occurs while creating the PDF file", e);
            SaveAsPDF.this.showWarningMessage("printDialog.saveAsPDFDialog.error.anyError");
        } finally {
            // On failure, the PDDocument is never closed. Only the output file is removed.
            if (hasErrors) {
                LOG.log(Level.INFO, "Deleting corrupted PDF file...");
                SaveAsPDF.this.deleteFileIfExists();
            }

            LOG.log(Level.INFO, "Print to PDF end");
        }
    }

    /**
     * Creates an RGB buffered image
     *
     * @param pSize The size to determine the pixel rectangle's size
     * @return The buffered image
     */
    private BufferedImage createBufferedImage(Dimension pSize) {
        return new BufferedImage(pSize.width, pSize.height, BufferedImage.TYPE_INT_RGB);
    }

    /**
     * Creates a scaled graphics from the passed
     * {@link java.awt.image.BufferedImage BufferedImage}
     *
     * @param pImg The suitably sized BufferedImage
     * @return Returns a {@link java.awt.Graphics2D Graphics2D} object with
     * rendering hints set for higher (better) quality
     */
    private Graphics2D createGraphics(BufferedImage pImg) {
        Graphics2D g = pImg.createGraphics();
        g.scale(SCALE_FACTOR, SCALE_FACTOR);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        return g;
    }

    /**
     * Retrieves and sets values for a {@link PDFBoxProperties} instance
     *
     * @return the properties for the selected layout and sheet size
     */
    private PDFBoxProperties getPDFBoxProperties() {
        int layout = mPrintAttribute.getLayoutSettings().getValue();
        PDFBoxProperties pdfboxProperties = new PDFBoxProperties();

        // Publish view always uses portrait. Otherwise layout value 1 is portrait and any other
        // value is landscape.
        if (isPublishView || layout == 1) {
            pdfboxProperties.setRotation(ROTATION_PORTRAIT);
        } else {
            pdfboxProperties.setRotation(ROTATION_LANDSCAPE);
        }

        // A media size not listed below keeps the LETTER default from the constructor.
        MediaSizeName msn = mPrintAttribute.getSheetSizeSettings().getValue();

        // Rotation must be set before setSheetSize, since setSheetSize reads it to decide whether
        // to swap dimensions.
        if (msn.equals(MediaSizeName.NA_LETTER)) {
            pdfboxProperties.setSheetSize(PDRectangle.LETTER);
        } else if (msn.equals(MediaSizeName.ISO_A3)) {
            pdfboxProperties.setSheetSize(PDRectangle.A3);
        } else if (msn.equals(MediaSizeName.ISO_A4)) {
            pdfboxProperties.setSheetSize(PDRectangle.A4);
        } else if (msn.equals(MediaSizeName.ISO_A5)) {
            pdfboxProperties.setSheetSize(PDRectangle.A5);
        } else if (msn.equals(MediaSizeName.NA_LEGAL)) {
            pdfboxProperties.setSheetSize(PDRectangle.LEGAL);
        }

        return pdfboxProperties;
    }

    /**
     * Shows a warning message
     *
     * @param messageId key used to look up the message text
     */
    private void showWarningMessage(String messageId) {
        try {
            String errorMessage = MessageUtils.lookupMessage(messageId);
            // Falls back to the main frame when no print dialog exists, so the warning still has a
            // parent window.
            JFrame contextWindow = PrintControl.getINSTANCE().getPrintDialog();

            if (contextWindow == null) {
                contextWindow = Application.getINSTANCE().getMainFrame();
            }

            JOptionPane.showMessageDialog(contextWindow, MessageUtils.wordWrap(errorMessage), SAVE_AS_PDF_TITLE, JOptionPane.WARNING_MESSAGE);

        } catch (RuntimeException e1) {
            LOG.log(Level.FINEST, "showWarningMessage RuntimeException:", e1);
        }
    }

    /**
     * Deletes the file {@code mFile} if it exists
     */
    private void deleteFileIfExists() {
        if (mFile.exists()) {
            try {
                if (mFile.delete()) {
                    LOG.log(Level.INFO, "PDF file deleted");
                } else {
                    LOG.log(Level.INFO, "PDF file could not be deleted");
                }
            } catch (SecurityException e) {
                LOG.log(Level.FINEST, "Error deleting file", e);
            }
        } else {
            LOG.log(Level.INFO, "PDF file does not exist");
        }
    }

    /**
     * Data structure used to store PDFBox related property values.
     */
    class PDFBoxProperties {

        private PDRectangle sheetSize = null;
        private int rotation = 0;

        public PDFBoxProperties() {
            sheetSize = PDRectangle.LETTER;
            rotation = ROTATION_PORTRAIT;
        }

        /**
         * @return the sheetSize
         */
        public PDRectangle getSheetSize() {
            return sheetSize;
        }

        /**
         * @param pSheetSize the sheetSize to set
         */
        public void setSheetSize(PDRectangle pSheetSize) {
            // Any rotation other than ROTATION_PORTRAIT stores a fresh rectangle with width and
            // height swapped, e.g. A4 portrait to landscape.
            if (rotation == ROTATION_PORTRAIT) {
                this.sheetSize = new PDRectangle(pSheetSize.getWidth(), pSheetSize.getHeight());
            } else {
                this.sheetSize = new PDRectangle(pSheetSize.getHeight(), pSheetSize.getWidth());
            }
        }

        /**
         * @return int representing an angle in degrees
         */
        public int getRotation() {
            return rotation;
        }

        /**
         * @param pRotation int representing an angle in degrees
         */
        public void setRotation(int pRotation) {
            this.rotation = pRotation;
        }
    }
}
