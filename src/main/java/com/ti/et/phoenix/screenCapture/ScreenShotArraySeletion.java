package com.ti.et.phoenix.screenCapture;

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
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 *
 * <p>Class to represent requirements for the system clipboard.</p>
 */
public class ScreenShotArraySeletion implements Transferable, ClipboardOwner {

	/** Logger */
	private static final Logger LOG = Logger.getLogger(ScreenShotArraySeletion.class.getName());
	/** List of screenshots as buffered images*/
	protected BufferedImage[] imageArray;	
	/** HTML Flavor*/
	private final DataFlavor htmlFlavor = new DataFlavor("text/html; class=java.io.InputStream","Html text");
	/** List of flavors for a screenshot*/
	DataFlavor[] supportedFlavors = {htmlFlavor, DataFlavor.javaFileListFlavor };
	/** Path to system's temporary directory. */
	File systemTempDir = null;
	
	/**
	 * <p>Constructor for ScreenShotArraySeletion.</p>
	 *
	 * @param images Array screenshot to store (copy to clipboard)
	 */
	public ScreenShotArraySeletion( BufferedImage[] images )  {
		// Only the array is copied. The BufferedImage objects are shared with the caller, so later
		// changes to those images show up in what is pasted.
		imageArray = images.clone(); //Creates a shallow copy of the array using java api function
		File tempDirFile = null;
        try {
            // A temporary file is created only to learn the system temp directory from its parent,
            // then deleted. If creation throws, the exception escapes the constructor.
            tempDirFile = FileUtilsGen.createTmpFile("tempemulatorfile");
            systemTempDir = new File(tempDirFile.getParent());
            tempDirFile.delete();
        }
        finally {tempDirFile = null;} 
        
        
        
	}
	/**
	 * <p>Return an instance of the transferable images.</p>
	 * @param flavor the requested flavor for the data.
	 *
	 */
	@Override
	public Object getTransferData(DataFlavor flavor)
                           throws UnsupportedFlavorException, IOException {
		int total = imageArray.length;
		String[] imgTags = new String[total];
		
		// Each request rewrites screenshotN.png in the shared temp directory, so a later copy
		// overwrites the files an earlier paste still refers to.
		if (flavor.equals(htmlFlavor)) {
			String imageHTML = "";

			//loop to generate html body of image html tags
			for (int i=0; i <total; i++){
				String fileName = "screenshot"+i+".png";				
				String tmpPath = this.systemTempDir.getPath() + File.separator + fileName;
				// Save image to path
				this.saveImageToFile(imageArray[i], tmpPath);
				// Add line to body of image html tags for current screen shot file
				imgTags[i] = "<img src=\"" + tmpPath + "\" alt=\"Border\" align=\"bottom\"/>";
				imageHTML += imgTags[i];
			}
			/*
			 * Construct the entire html document (still need images in temp directory).
			 */
			String htmlDataFromPastedImages = "<html>" + imageHTML + "</html>";
			//Return html document as an input stream
			return new ByteArrayInputStream(htmlDataFromPastedImages.getBytes("UTF-8"));
		} else if (flavor.equals(DataFlavor.javaFileListFlavor)) {
			List list = new LinkedList();			
			for (int i=0; i <total; i++){
				String fileName = "screenshot"+i+".png";				
				String tmpPath = this.systemTempDir.getPath() + File.separator + fileName;
				// Save image to path
				this.saveImageToFile(imageArray[i], tmpPath);				
				list.add(new File(tmpPath));
			}			
			return list;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	/**
	 * <p>Save an image to specified path.</p>
	 *
	 *@param img image to save
	 *@param path the path to save the image in (file specified as well)
	 */
	public boolean saveImageToFile(BufferedImage img, String path){
		BufferedImage bi = img;
		try {
			//writing the image to specified path with png file type.
			ImageIO.write(bi, "png", new File(path));
		} catch (IOException ex) {
			LOG.log(Level.SEVERE, ex.getMessage(), ex);
		}
		// This returns true even when writing fails; the failure is only logged.
		return true;
	}
	/**
	 * Suported flavors for a screenshot.
	 */
	@Override
	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] returnFlavors = null;
		if (supportedFlavors != null) {
			returnFlavors = supportedFlavors.clone();
		}
		return returnFlavors;
	}
	/**
	 * Check if flavor is on list of suported flavors
	 */
	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (DataFlavor supportedFlavor : supportedFlavors) {
			if (supportedFlavor.equals(flavor))
				return true;
		}
		return false;

	}
	/**
	 * Owner has lost the selection.
	 */
	@Override
	public void lostOwnership(Clipboard clip, Transferable trans) {
	}
	
}
