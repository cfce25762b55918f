/*
 * Renders a Swing component to an image, wraps it in a one-page PDF, stamps a bundled overlay PDF
 * over each page and lets the user save the result. createPDFFromImage is the entry point: it
 * builds the document and passes it to watermarkPDF. watermarkPDF applies the overlay, opens a
 * save chooser and runs checks in order (overwrite, writable folder, path length, read-only file)
 * before writing. When a check fails or the user declines, watermarkPDF calls itself again on the
 * same document, so the chooser reappears. Failures are logged rather than thrown.
 */
package com.ti.et.phoenix.exammode.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.utils.FilePathValidator;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.TIFileChooser;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.pdfbox.multipdf.Overlay;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class CapturePDFHandler {

	private final String DOCUMENT_SAVE_DIALOG_TITLE = MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.title");
	private final String extensionPdf = MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.fileFilter.ext");
	private final String descriptionPdf = MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.fileFilter.desc");
	private final String NAME_PDF = MessageUtils.lookupMessage("printDialog.saveAsPDFDialog.fileName");
	/**
	 * Classpath path under /appicons/ whose file name comes from the message bundle, so each
	 * locale can name its own overlay file.
	 */
	private final String pdfOverlayPath = "/appicons/" + MessageUtils.lookupMessage("manageHH.examMode.summary.pdfOverlay");

	private final Application mApp = Application.getINSTANCE();

	private static final Logger LOG = Logger.getLogger(CapturePDFHandler.class.getName());

	public CapturePDFHandler() {
	}

	/**
	 * The image takes the component's current width and height; a zero-sized component makes the
	 * BufferedImage constructor throw IllegalArgumentException.
	 */
	public BufferedImage imageFromComponent(Component component) {
		Rectangle componentRectangle = component.getBounds();
		BufferedImage bufferedImage = new BufferedImage(componentRectangle.width,
				componentRectangle.height, BufferedImage.TYPE_INT_ARGB);
		Graphics g = bufferedImage.getGraphics();
		component.paint(g);
		return bufferedImage;
	}

	/**
	 * The page is sized to the image, one pixel to one PDF unit: an 800x600 image gives an 800x600
	 * page, with the image drawn from the lower-left corner to cover it exactly.
	 */
	public void createPDFFromImage(BufferedImage image) {
		try {
			PDDocument document = null;
			document = new PDDocument();

			float imageWidth = image.getWidth();
			float imageHeight = image.getHeight();

			PDRectangle pageRect = new PDRectangle(imageWidth, imageHeight);
			PDPage page = new PDPage(pageRect);
			document.addPage(page);

			PDImageXObject pdImage = LosslessFactory.createFromImage(document, image);
			PDPageContentStream contentStream = new PDPageContentStream(document, page);
			contentStream.drawImage(pdImage, 0, 0);

			// Make sure that the content stream is closed:
			contentStream.close();

			// Runs after the content stream is closed, so the page content is complete before the
			// overlay is merged in.
			watermarkPDF(document);
		} catch (Exception e) {
			// Any exception, including runtime ones from the save dialogs below, ends up here as a
			// warning.
			LOG.log(Level.WARNING, "Couldn't create PDF to be overlayed: " + e);
		}
	}

	/**
	 * Stamps the overlay onto every page, then runs the save dialogs. Each failure branch
	 * recurses, so the user keeps choosing until the file is saved or the chooser is cancelled.
	 */
	private void watermarkPDF(PDDocument document) {
		try {
			HashMap<Integer, String> overlayGuide = new HashMap<>();
			// One overlay PDF for each page
			for (int i = 0; i < document.getNumberOfPages(); i++) {
				// Keys are 1-based page numbers. Each call to loadPDFOverlay copies the resource
				// to a new temp file, so a one-page capture uses one temp file per pass.
				overlayGuide.put(i + 1, loadPDFOverlay().getAbsolutePath());
			}

			Overlay overlay = new Overlay();
			overlay.setInputPDF(document);
			// FOREGROUND draws the overlay above the captured image instead of behind it.
			overlay.setOverlayPosition(Overlay.Position.FOREGROUND);
			overlay.overlay(overlayGuide);

			//Saving the document
			MainFrame mainFrame = mApp.getMainFrame();
			// The chooser opens in the Desktop folder under the user's home directory.
			TIFileChooser printDocumentFileChooser = new TIFileChooser(System.getProperty("user.home")
					+ File.separator + "Desktop",
					1, PlatformManagement.KSMACPLATFORM
					, mainFrame);
			printDocumentFileChooser.setMultiSelectionEnabled(false);
			printDocumentFileChooser.setDialogTitle(DOCUMENT_SAVE_DIALOG_TITLE);
			printDocumentFileChooser.setFileNameField(NAME_PDF);
			printDocumentFileChooser.addFilter(descriptionPdf, extensionPdf);
			int retval =
					printDocumentFileChooser.showDialog(mainFrame);
			if (retval == JFileChooser.APPROVE_OPTION) {
				// Appends ".pdf" when needed, so every check below runs on the name that will
				// really be written.
				File f = checkPDFFileName(printDocumentFileChooser.getSelectedFile());

				boolean saveDoc = true;
				FileWriter writer = null;
				// Both halves reduce to f.exists(), so overwrite confirmation is asked on every
				// platform whenever the target already exists.
				if ((f.exists() && !PlatformManagement.isMac()) || (f.exists() && PlatformManagement.isMac())) {
					int saveDocConfirm =
							JOptionPane.showConfirmDialog(mainFrame,
									MessageUtils.wordWrap(MessageUtils.formatMessage(
											"documentSaveDialog.overwriteOption.text",
											Filename.truncate(f.getName(), 100, true))),
									DOCUMENT_SAVE_DIALOG_TITLE,
									JOptionPane.YES_NO_OPTION,
									JOptionPane.WARNING_MESSAGE);
					if (saveDocConfirm != JOptionPane.YES_OPTION) {
						saveDoc = false;
						// Declining runs the whole overlay-and-save flow again on the same
						// document. This outer call then continues with saveDoc false and writes
						// nothing itself.
						watermarkPDF(document);
					}
				}

				// A folder that cannot be written shows an error and restarts the flow rather than
				// attempting the save.
				if (saveDoc && !Filename.isFolderWritable(f.getParentFile())) {
					JOptionPane.showMessageDialog(mApp.getMainFrame(), MessageUtils.formatMessage(
							"documentSaveDialog.folderReadOnly.text",
							MessageUtils.wordWrap(f.getParentFile().getAbsolutePath())),
							DOCUMENT_SAVE_DIALOG_TITLE, JOptionPane
							.ERROR_MESSAGE);
					saveDoc = false;
					watermarkPDF(document);
				}

				String theDir = PlatformManagement.getApplicationDocumentsFolder();
				File appDirFile = new File(theDir);
				// Compares File references, not paths; a newly built File is never the same
				// object, so the length check runs unless an earlier check failed.
				if (saveDoc && f.getParentFile() != appDirFile) {
					// Rejects paths that FilePathValidator finds too long, after the folder check
					// has passed.
					FilePathValidator fileCheck = new FilePathValidator(f);
					if (!fileCheck.isPathLengthValid()) {
						String errorMessage = MessageUtils.formatMessage(
								"documentSaveDialog.fileNameTooLong.text",
								MessageUtils.wordWrap(f.getName()));
						JOptionPane.showMessageDialog(mApp.getMainFrame(),
								errorMessage,
								DOCUMENT_SAVE_DIALOG_TITLE,
								JOptionPane.ERROR_MESSAGE);
						saveDoc = false;
						watermarkPDF(document);
					}
				}

				// Checked last, on the final file: a file that exists and can be read but not
				// written.
				if (saveDoc && isReadOnly(f)) {
					showWarningMessage(f, "documentSaveDialog.fileReadOnly.text",
							DOCUMENT_SAVE_DIALOG_TITLE);
					saveDoc = false;
					watermarkPDF(document);
				}

				if (saveDoc) {
					try {
						// Opening a FileWriter creates or truncates f before PDFBox writes to it.
						// If another program holds the file, this throws, and the user is told it
						// is already opened.
						writer = new FileWriter(f);
						// Recomputes the same path as f from the chooser selection.
						document.save(checkPDFFileName(printDocumentFileChooser.getSelectedFile()));
					} catch (IOException io) {
						showWarningMessage(f,
								"documentSaveDialog.error.documentAlreadyOpened.text", MessageUtils
										.lookupMessage("Error.FileAlreadyExists.title"));
						watermarkPDF(document);
					} finally {
						if (writer != null) {
							writer.close();
						}
					}
				}
			}

			// Also reached when the chooser is cancelled, so the document and overlay are released
			// on that path too.
			document.close();
			overlay.close();
		} catch (IOException e) {
			LOG.log(Level.WARNING, "Couldn't save watermarked PDF: " + e);
		}
	}

	/**
	 * The extension check ignores case under the default locale: "Exam.PDF" is kept as is, while
	 * "exam" becomes "exam.pdf".
	 */
	private File checkPDFFileName(File externalFile) {
		StringBuilder pdf = new StringBuilder(externalFile.getAbsolutePath());
		if (!externalFile.getAbsolutePath().toLowerCase(Locale.getDefault()).endsWith(".pdf")) {
			pdf.append(".pdf");
		}
		return new File(pdf.toString());
	}

	/**
	 * With a null file, the message key is looked up without arguments; otherwise the file name,
	 * truncated to 100 characters, is formatted into it. Runtime exceptions are logged at FINEST
	 * and not rethrown.
	 */
	public void showWarningMessage(File fileName, String theKey, String dialogTitle) {
		try {
			MainFrame mainFrame = mApp.getMainFrame();
			String message = null;
			if (fileName == null) {
				message = MessageUtils.lookupMessage(theKey);
			} else {
				message = MessageUtils.formatMessage(theKey,
						Filename.truncate(fileName.getName(), 100, true));
			}
			JOptionPane.showMessageDialog(mainFrame,
					MessageUtils.wordWrap(message),
					dialogTitle,
					JOptionPane.WARNING_MESSAGE);
			LOG.log(Level.FINEST, "showWarningMessage complete");
		} catch (RuntimeException e) {
			LOG.log(Level.FINEST, "showWarningMessage RuntimeException:", e);
		}
	}

	/**
	 * Null gives false. So does a file that does not exist, because canRead is false for it; only
	 * an existing, readable, non-writable file counts as read-only.
	 */
	public boolean isReadOnly(File theFile) {
		boolean result = false;
		if (theFile == null) {
			result = false;
		} else if (theFile.canRead() && !theFile.canWrite()) {
			result = true;
		}
		return result;
	}

	/******************************************************
	 * Copies the overlay resource into a temporary file, so it
	 * loads the same way in dev and in jar files.
	 *
	 * @return File
	 ******************************************************/
	private File loadPDFOverlay() {
		File result = null;
		try {
			// Create a temporary file to write the contents into:
			Path tmpFile = Files.createTempFile("tempFile", ".tmp");
			tmpFile.toFile().deleteOnExit();

			InputStream stream = getClass().getResourceAsStream(pdfOverlayPath);
			try (stream) {
				// REPLACE_EXISTING is required because createTempFile has already created an empty
				// file at that path.
				Files.copy(stream, tmpFile, StandardCopyOption.REPLACE_EXISTING);
			}

			result = tmpFile.toFile();
		} catch (IOException e) {
			// On failure the method returns null.
			LOG.log(Level.WARNING, "Couldn't load PDF overlay basis: " + e);
		}

		return result;
	}
}
