package com.ti.et.phoenix.screenCapture;

import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>Common utility routines.</p>
 */
public class Utils {

    /** Logger. */
    private static final Logger LOG = Logger.getLogger(Utils.class.getName());
    /**
     * Used in identifying <em>JPEG</em> files.
     */
    public static final String jpeg = "jpeg";
    /**
     * Used in identifying <em>JPG</em> files.
     */
    public static final String jpg = "jpg";
    /**
     * Used in identifying <em>GIF</em> files.
     */
    public static final String gif = "gif";
    /**
     * Number of colors in a GIF image.
     */
    public static final int COLORS_FOR_GIF_FORMAT = 255;
    /**
     * Used in identifying <em>TIFF</em> files.
     */
    public static final String tiff = "tiff";
    /**
     * Used in identifying <em>TIF</em> files.
     */
    public static final String tif = "tif";
    /**
     * Used in identifying <em>PNG</em> files.
     */
    public static final String png = "png";
    /**
     * Used in identifying <em>.tnc</em> PhoenixLite various files.
     */
    public static final String tnc = "tnc";
    /**
     * Used in identifying <em>.tno</em> PhoenixLite object files.
     */
    public static final String tno = "tno";
    /**
     * Used in identifying <em>BMP</em> files.
     */
    public static final String bmp = "bmp";
    /**
     * Used to identify <em>POSSIBLE IMAGE FILETYPES</em> files.
     */
    public static final String images = "jpg, jpeg, bmp, png";
    /**
     * Used to describe <em>.tnc</em> files.
     */
    public static final String tnc_dsc = "*.tnc";
    /**
     * Used to describe <em>.tno</em> files.
     */
    public static final String tno_dsc = "*.tno";
    /**
     * Used to describe <em>JPEG/JPG</em> files.
     */
    public static final String jpg_dsc = "*.jpg, *.jpeg";
    /**
     * Used to describe <em>TIFF/TIF</em> files.
     */
    public static final String tif_dsc = "*.tiff, *.tif";
    /**
     * Used to describe <em>GIF</em> files.
     */
    public static final String gif_dsc = "*.gif";
    /**
     * Used to describe <em>PNG </em> files.
     */
    public static final String png_dsc = "*.png";
    /**
     * Used to describe <em>BMP</em> files.
     */
    public static final String bmp_dsc = "*.bmp";
    /**
     * Used to describe <em>POSSIBLE IMAGE FILETYPES</em> files.
     */
    public static final String images_dsc = MessageUtils.lookupMessage("InsertImageDialog.filter.allImages") + " (*.jpg, *.jpeg, *.bmp, *.png)";
    /**
     * Used to describe <em>ALL IMAGE FILETYPES</em> files.
     */
    public static final String img_dsc = "*.gif, *.jpg, *.jpeg, *.tif, *.tiff, *.png";
    /**
     * <p>Root package path to resources.</p>
     */
    public static final String RESOURCE_PATH = "/resources/";
    /**
     * <p>Image package path to image resources.</p>
     */
    public static final String IMAGE_PATH = "/resources/images/";
    /**
     * <p>Used to handle screen display changed.</p>
     */
    public static final String COMBOBOXCHANGED = "comboBoxChanged";
    /**
     * <p>Events for interface to handle updating screen shot.</p>
     */
    public static final String UPDATETRIMODEVIEW = "Update Tri-mode View";
    /**
     * <p>Events for interface to handle selecting and pasting screen shot.</p>
     */
    public static final String SELECTED_SCREEN_SHOT = "Selected Screen Shot";
    /**
     * <p>Events for interface to handle Ctrl selecting for deselection a
     * screenShot from a CaptureWindow.</p>
     */
    public static final String CTRL_SELECTED_SCREEN_SHOT_FOR_CAPTURE_WND = "Ctrl Selected Screen Shot For Capture Wnd";
    /**
     * <p>Events for interface to handle Shift selecting for deselection a
     * group of screenShots from a CaptureWindow.</p>
     */
    public static final String SHIFT_SELECTED_SCREEN_SHOT_FOR_CAPTURE_WND = "Shift Selected Screen Shot For Capture Wnd";
    /**
     * <p>Events for interface to handle Ctrl selecting for deselection a
     * screenShot from a ScreenShotPanel.</p>
     */
    public static final String CTRL_SELECTED_SCREEN_SHOT_FOR_SCREENSHOT = "Ctrl Selected Screen Shot For ScreenShot";
    /**
     * <p>Events for interface to handle Shift selecting for deselection a group
     * of screenShots from a ScreenShotPanel.</p>
     */
    public static final String SHIFT_SELECTED_SCREEN_SHOT_FOR_SCREENSHOT = "Shift Selected Screen Shot For ScreenShot";
    public static final int READY_STATE = 0;
    public static final int RECORDING_STATE = 1;
    public static final int PLAYING_STATE = 2;
    public static final int PAUSE_STATE = 3;
    public static final int GRAYOUTALL_STATE = 4;
    public static final int NO_DEVICE_CONNECTED_STATE = -2;
    public static final int DEVICE_CONNECTED_STATE = -1;
    public static final int NO_SCREENSHOT_STATE = 0;
    public static final int SINGLE_SCREENSHOT_SELECTED_STATE = 1;
    public static final int MULTIPLE_SCREENSHOT_SELECTED_STATE = 2;
    public static final int EQUATION = 0;
    public static final int TABLE = 1;
    public static final int GRAPH = 2;
    public static final int STATPLOT = 3;
    public static final int LIST = 4;
    public static final int WINDOW = 5;
    public static final String NM_EQUATION = "Equation";
    public static final String NM_TABLE = "Table";
    public static final String NM_GRAPH = "Graph";
    public static final String NM_STATPLOT = "StatPlot";
    public static final String NM_LIST = "List";
    public static final String NM_WINDOW = "Window";
    public static final int MultiViewNum = 3;

    /**
     * Get the extension of a file.
     * @param f the file whose extension is returned
     * @return string representing file extension
     */
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        // The dot must be neither the first nor the last character: ".bashrc" and "a." give null,
        // while "Pic.PNG" gives "png".
        int i = s.lastIndexOf('.');

        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * Grab all the pixels from an image, returning them as a pixel array.
     * @param img image to grab pixels from
     * @return the pixels indexed as [x][y]
     * @throws IOException
     */
    public static int[][] getPixels(Image img) throws IOException {
        int w = img.getWidth(null);
        int h = img.getHeight(null);

        // One int per pixel in row-major order, for example 3x2 gives 6 ints, with pixel (x,y) at
        // y*3+x.
        int[] data = new int[w * h];
        // Grab the pixels from the image.
        PixelGrabber pg = new PixelGrabber(img, 0, 0, w, h, data, 0, w);
        try {
            if (!pg.grabPixels()) {
                throw new IOException("Grabber returned false: " + pg.status());
            }
        }
        catch (InterruptedException e) {
            // An interrupt is only logged, and the interrupt flag is not restored. The array may
            // then be returned partly or entirely filled with zeros.
            LOG.log(Level.SEVERE, "Exception when grabbing pixels from GIF image: " + e.getMessage(), e);
        }

        /*
         * Transfer the pixels to a 2-D array
         * to make it easier to use that data.
         */

        int[][] retval = new int[w][h];

        // Counts down from w-1 to 0; the result is the same as counting up, since every cell is
        // written once.
        for (int x = w; x-- > 0;) {
            for (int y = h; y-- > 0;) {
                retval[x][y] = data[y * w + x];
            }
        }

        return retval;
    }
}
