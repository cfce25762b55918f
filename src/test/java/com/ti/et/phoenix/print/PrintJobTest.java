package com.ti.et.phoenix.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.print.view.PrintHeaderTextArea;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;

public class PrintJobTest {

    @Test
    public void printPreviewSavesTheDocumentAsPdfWithOnePagePerSheet() throws Exception {
        Application app = StartedApplication.started();
        // the test machine has no printer; the print dialog lists the one installed here
        PrintServiceLookup.registerService(new InstalledPrinter());
        // Runs on the event thread; the dialog it opens is read only after the next onEdt.
        StartedApplication.onEdt(() -> app.getDocumentApp().getActionManager().getAction("action.print")
                .actionPerformed(new ActionEvent(app.getMainFrame(), ActionEvent.ACTION_PERFORMED, "print")));
        // the preview is filled in later on the event thread
        StartedApplication.onEdt(() -> { });
        PrintControl control = PrintControl.getINSTANCE();
        assertNotNull(control);
        try {
            assertTrue(control.getPrintDialog().isShowing());
            int sheets = control.getNumberOfPrintableSheets();
            assertTrue(sheets >= 1);

            // A fixed file under the user's home. Its folder is created and any old file removed,
            // so the page count read below comes from this run.
            File pdf = new File(System.getProperty("user.home"), "printed/document.pdf");
            pdf.getParentFile().mkdirs();
            pdf.delete();
            AbstractButton saveAsPdf = (AbstractButton) find(control.getPrintDialog(), "PDFButton");
            // the button opens the modal save dialog; the user picks the file in it
            SwingUtilities.invokeLater(saveAsPdf::doClick);
            JFileChooser chooser = waitForChooser();
            StartedApplication.onEdt(() -> {
                chooser.setSelectedFile(pdf);
                chooser.approveSelection();
            });
            // Lets the save and the closing of the print dialog finish before the checks.
            StartedApplication.onEdt(() -> { });

            // After the save the print control is gone and the main frame is shown again.
            assertNull(PrintControl.getINSTANCE());
            assertTrue(app.getMainFrame().isVisible());
            try (PDDocument document = PDDocument.load(pdf)) {
                // One PDF page per printable sheet.
                assertEquals(sheets, document.getNumberOfPages());
            }
        } finally {
            // Only reached with the dialog still open when the test failed before the save.
            if (PrintControl.getINSTANCE() != null) {
                StartedApplication.onEdt(() -> control.getPrintDialog().closeDialog());
            }
        }
    }

    @Test
    public void headerSpacesThatWrapToAThirdRowAreCut() throws Exception {
        StartedApplication.onEdt(() -> {
            PrintHeaderTextArea header = new PrintHeaderTextArea();
            // the header keeps the words that fit in its two rows
            header.setText("word ".repeat(100));
            String twoRows = header.getText();
            // The added spaces would wrap to a third row, so they are cut and the trimmed text is
            // unchanged.
            header.setText(twoRows.trim() + " ".repeat(100));
            assertEquals(twoRows.trim(), header.getText().trim());
        });
    }

    /**
     * Depth-first search by component name; returns the first match, or null when there is none.
     */
    private static Component find(Container root, String name) {
        for (Component c : root.getComponents()) {
            if (name.equals(c.getName())) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls for up to 10 seconds (200 × 50 ms). Only showing windows count, so a hidden window
     * holding an old chooser is passed over.
     */
    private static JFileChooser waitForChooser() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                Component chooser = w.isShowing() ? StartedApplication.find(w, JFileChooser.class) : null;
                if (chooser != null) {
                    return (JFileChooser) chooser;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no save dialog");
    }

    /** A printer as the system would list it; nothing is sent to it in this test. */
    private static final class InstalledPrinter implements PrintService {
        public String getName() {
            return "Test printer";
        }

        public DocPrintJob createPrintJob() {
            // Nothing is printed in this test; a job request fails at once.
            throw new UnsupportedOperationException();
        }

        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        public PrintServiceAttributeSet getAttributes() {
            // Reports no attributes; the getters below likewise report nothing as supported.
            return new HashPrintServiceAttributeSet();
        }

        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
            return null;
        }

        public DocFlavor[] getSupportedDocFlavors() {
            return new DocFlavor[0];
        }

        public boolean isDocFlavorSupported(DocFlavor flavor) {
            return false;
        }

        public Class<?>[] getSupportedAttributeCategories() {
            return new Class<?>[0];
        }

        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
            return false;
        }

        public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
            return null;
        }

        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
                AttributeSet attributes) {
            return null;
        }

        public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
            return false;
        }

        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
            return null;
        }

        public ServiceUIFactory getServiceUIFactory() {
            return null;
        }
    }
}
