package com.ti.et.phoenix.screenCapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.screenCapture.util.ScreenShotArraySeletion;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ScreenCaptureJobTest {

    @Test
    public void capturedPageIsListedSavedAsImageFilesAndCopied() throws Exception {
        Application app = StartedApplication.started();
        final Dimension[] page = new Dimension[1];
        // Earlier tests may have left captures in the window, so the count is taken first and the
        // new capture is found at that index.
        int before = ScreenShotWindow.isInstantiated()
                ? ScreenShotWindow.getInstance().getscreenShotsList().getModel().getSize() : 0;
        StartedApplication.onEdt(() -> {
            DocController doc = app.getDocumentApp().focusManager().getCurrentDocController();
            JPanel panel = doc.getCapturable().getCapturablePanel();
            page[0] = panel.getSize();
            Action capture = app.getActionManager().getAction(AppActionManager.STANDARD_SCREEN_CAPTURE_ACTION);
            capture.actionPerformed(new ActionEvent(app.getMainFrame(), ActionEvent.ACTION_PERFORMED, "capture"));
        });
        // the capture itself runs later on the event thread
        StartedApplication.onEdt(() -> { });

        ScreenShotWindow window = ScreenShotWindow.getInstance();
        File dir = new File(System.getProperty("user.home"), "captures");
        try {
            assertEquals(before + 1, window.getscreenShotsList().getModel().getSize());
            ScreenShot shot = (ScreenShot) window.getscreenShotsList().getModel().getElementAt(before);
            // The capture has the page panel's size.
            assertEquals(page[0].width, shot.getScreenShot().getWidth());
            assertEquals(page[0].height, shot.getScreenShot().getHeight());
            // A capture is also put on the system clipboard as an image.
            assertTrue(Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.imageFlavor));

            // Each format is written and read back at the page's size.
            for (String type : new String[] { "gif", "png", "jpg" }) {
                File file = new File(dir, "page." + type);
                final boolean[] saved = new boolean[1];
                StartedApplication.onEdt(() -> saved[0] = window.saveImage(file, shot, false));
                assertTrue(type, saved[0]);
                BufferedImage back = ImageIO.read(file);
                assertEquals(type, page[0].width, back.getWidth());
                assertEquals(type, page[0].height, back.getHeight());
            }
        } finally {
            StartedApplication.onEdt(() -> {
                // Removes every capture and hides the window, so the next test starts with an
                // empty list.
                window.selectAll();
                window.delete();
                window.getScreenCaptureWindow().setVisible(false);
            });
        }
    }

    @Test
    public void exportAllProposesADatedFolderAndWritesEachCaptureUnderANameOfItsOwn() throws Exception {
        Application app = StartedApplication.started();
        Action capture = app.getActionManager().getAction(AppActionManager.STANDARD_SCREEN_CAPTURE_ACTION);
        for (int i = 0; i < 2; i++) {
            StartedApplication.onEdt(() -> capture.actionPerformed(new ActionEvent(app.getMainFrame(), ActionEvent.ACTION_PERFORMED, "capture")));
            // Lets each capture finish on the event thread before the next one starts.
            StartedApplication.onEdt(() -> { });
        }
        ScreenShotWindow window = ScreenShotWindow.getInstance();
        File dir = new File(System.getProperty("user.home"), "exported");
        try {
            // Export All, then the folder chooser it shows
            SwingUtilities.invokeLater(() -> ScreenShotWindow.exportAllScreensAction.actionPerformed(
                    new ActionEvent(window, ActionEvent.ACTION_PERFORMED, "exportAll")));
            JFileChooser[] chooser = new JFileChooser[1];
            // Waits up to 5 seconds for a showing dialog and takes the chooser inside it.
            for (int i = 0; i < 100 && chooser[0] == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        chooser[0] = StartedApplication.find(w, JFileChooser.class);
                    }
                }
            }
            // The proposed folder is three dash-separated numbers followed by " Screen Capture".
            assertTrue(chooser[0].getSelectedFile().getName(),
                    chooser[0].getSelectedFile().getName().matches("\\d+-\\d+-\\d+ Screen Capture"));
            StartedApplication.onEdt(() -> {
                chooser[0].setSelectedFile(dir);
                chooser[0].approveSelection();
            });
            // list() returns null until the folder exists; waits up to 5 seconds for both files.
            for (int i = 0; i < 100 && (dir.list() == null || dir.list().length < 2); i++) {
                Thread.sleep(50);
            }
            String[] written = dir.list();
            // The order of list() is unspecified, so it is sorted before comparing.
            Arrays.sort(written);
            // Each capture gets its own three-digit number from 000 and is written as JPEG.
            assertArrayEquals(new String[] { "000 Screen Capture.jpg", "001 Screen Capture.jpg" }, written);
        } finally {
            StartedApplication.onEdt(() -> {
                window.selectAll();
                window.delete();
                window.getScreenCaptureWindow().setVisible(false);
            });
        }
    }

    @Test
    public void severalCopiedCapturesArePastedAsHtmlPointingToTheirImageFiles() throws Exception {
        ScreenShotArraySeletion copied = new ScreenShotArraySeletion(new BufferedImage[] {
                new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), new BufferedImage(5, 2, BufferedImage.TYPE_INT_RGB) });
        String html;
        // The first flavor's data is read as a stream of HTML.
        try (InputStream in = (InputStream) copied.getTransferData(copied.getTransferDataFlavors()[0])) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Each src attribute in turn, in the order of the images.
        Matcher src = Pattern.compile("src=\"([^\"]*)\"").matcher(html);
        int[] widths = { 4, 5 };
        for (int i = 0; i < widths.length; i++) {
            assertTrue(html, src.find());
            File image = new File(src.group(1));
            // The files are numbered by position from 0: screenshot0.png, then screenshot1.png.
            assertEquals("screenshot" + i + ".png", image.getName());
            assertEquals(widths[i], ImageIO.read(image).getWidth());
            // Removes the image file the transfer wrote.
            image.delete();
        }
    }

}
