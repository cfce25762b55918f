package com.ti.et.phoenix.screenCapture.util;

import com.ti.education.utils.files.FileUtilsGen;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * This class is used to put an array of BufferedImages on the clipboard
 * as an HTML snippet referencing PNG files saved in the system temp directory.
 *
 */
public class ScreenShotArraySeletion implements Transferable, ClipboardOwner
{
    /** The images that we're transferring. */
    protected BufferedImage[] imageArray;
    
    /** The logger for this class. */
    private static final Logger LOG = Logger.getLogger(ScreenShotArraySeletion.class.getName());
    
    /** The flavor we're providing.  We'll handle HTML text. */
    private final DataFlavor htmlFlavor = new DataFlavor("text/html; class=java.io.InputStream", "Html text");
    
    /** systemTempDir store the File object.**/
    File systemTempDir = null;
   
    /**
     * Standard constructor for our clipboard object.  Saves a copy of the image array.
     * @param image the images we'll be putting on the clipboard
     */
    public ScreenShotArraySeletion(final BufferedImage[] image) 
    {
        // The array is cloned, but the images are shared, so later changes to them show in the
        // pasted output.
        imageArray = image.clone();
        File systemTempFile = null;
        // A temp file is created only to find the temp directory, then it is deleted again.
        systemTempFile = FileUtilsGen.createTmpFile("tempemulatorfile");
        systemTempDir = new File(systemTempFile.getParent());
        systemTempFile.delete();
    }
    /**
     * Callback to get the image data (with the requested flavor).
     * @param flavor the requested flavor for this transfer.  This method only knows
     *        how to handle HTML flavor data.
     * @throws UnsupportedFlavorException if we weren't passed HTML flavor
     * @return Object representing the image data sent back to the clipboard
     * @throws IOException if there's any IO exception reading the data
     * 
     */
    @Override
    public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException,IOException 
    {
        // Only the HTML flavor is served. Every call rewrites the PNG files, so the result
        // reflects the images as they are at that moment.
        if (flavor.equals(htmlFlavor)) 
        {            
            int argsLen = imageArray.length;  
            String[] imgSrc = new String[argsLen];
            String imgInHtml = "";        
            for (int count=0;count < argsLen; count++)
            {
                // Paths use the platform separator, and file names depend only on the index, so
                // each new selection overwrites the files of the one before.
                String destPath = systemTempDir.getPath() + File.separator + "screenshot"+ count + ".png"; 
                saveImageToFile(imageArray[count], destPath);
                imgSrc[count]= "<img src=\"" + destPath + "\" alt=\"Border\" align=\"bottom\"/>";
                imgInHtml = imgInHtml + imgSrc[count];
            }          
            String snippet = "<html>" + imgInHtml + "</html>";
            // The HTML is returned as a UTF-8 byte stream, matching the InputStream class named in
            // the flavor.
            return new ByteArrayInputStream(snippet.getBytes("UTF-8"));
        }
        else 
        {
            throw new UnsupportedFlavorException(htmlFlavor);
        }
    }

    /**
     * This function saves the image as PNG file to the given path.
     * @param image buffered Image
     * @param savePath file name in which image need to save.
     * @return always true
     */
    public boolean saveImageToFile(final BufferedImage image, final String savePath)
    {       
        BufferedImage img = image;             
        try
        {
            // Save the image to a file
            ImageIO.write(img, "png", new File(savePath));
        }
        catch (IOException e)
        {
            // A write failure is only logged. The caller still gets true, and the HTML still
            // refers to the missing file.
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }
        return true;
    }
    /**
     * Returns the DataFlavor associated with this selection.
     * @return DataFlavor[] the supported DataFlavor
     */
    @Override
    public DataFlavor[] getTransferDataFlavors() 
    {
        return new DataFlavor[] { htmlFlavor };
    }
    
    /**
     * Returns whether or not the given DataFlavor is supported.
     * @param flavor the requested flavor for the data
     * @return boolean whether data flavor is supported
     */
    @Override
    public boolean isDataFlavorSupported(final DataFlavor flavor) 
    {
        return htmlFlavor.equals(flavor);
    }

    /**
     * Callback for when ownership of this clipboard object is lost.
     * @param clipboard the clipboard object
     * @param contents this data
     */
    @Override
    public void lostOwnership(final Clipboard clipboard, final Transferable contents) 
    {
    }
    
}
