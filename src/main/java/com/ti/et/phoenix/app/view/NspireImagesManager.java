/*
 * Validates image files chosen for insertion and passes accepted images to the native application.
 * Callers check a file's extension with isValidFormat and its size with isValidSize, then call
 * loadImage. loadImage reads the file through an ImageConverter and hands that converter to
 * ApplWrapper. Each failed check shows a modal error dialog through doErrorMsg. Exceptions are
 * logged and not rethrown.
 */
package com.ti.et.phoenix.app.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ImageConverter;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class NspireImagesManager {
	
	private static final Logger LOG = Logger
			.getLogger(NspireImagesManager.class.getName());
	/**
	 * Inclusive limit of 10 × 1024 × 1024 bytes: a file of exactly 10485760 bytes passes, and one
	 * of 10485761 bytes fails.
	 */
	private static final long MAXIMUM_SIZE = 10485760; 		//10MB
	/**
	 * Holds three single extensions plus one combined entry. isValidFormat tests against the
	 * combined text directly.
	 */
	final String supportedImages[] = {"jpg", "bmp", "png", "jpg, jpeg, bmp, png"};
	private final ImageConverter mImageConverter;
	
	public NspireImagesManager() {
		mImageConverter = new ImageConverter();
		
	}
	
	/**
	 * Returns a copy, so callers cannot change the shared array.
	 */
	public String[] getSupportedImages() {
		String[] value = null;
		if(supportedImages != null) {
			value = supportedImages.clone();
		}
		return value;
	}

	public void loadImage(String path) {
		try {
			if (path == null) {
				LOG.log(Level.WARNING, "Error loading image.   Path is null");
				return;
			}
			LOG.log(Level.FINER,"Loading image: "+path);
			int i = 0;
			// readImageFile fills the converter, which is then passed whole to the native side. On
			// a read failure, only the file name, not the full path, is shown in the dialog.
			boolean value = mImageConverter.readImageFile(path);
			if(value) {
				//Pass the image data to the native application
				value = ApplWrapper.loadImage(mImageConverter);
			}else{
				
				String fName = new File(path).getName();
				doErrorMsg(fName
						,"InsertImageDialog.error.invalidFormat.desc"
						,"InsertImageDialog.error.noFile.title");
			}
			// value is the native result when reading succeeded; otherwise it is false.
			LOG.log(Level.FINER,"Image supported: "+ value);
		} catch (Exception e) {
			// Exceptions from reading, the native call or the dialog are logged here and not
			// rethrown.
			LOG.log(Level.SEVERE, "Error loading image"+  e.getMessage());
		}
	}
	
	public boolean isValidFormat(File file) {
		boolean formatOk = false;
		try{	
			String fName;
			String fExt;
			
			if (file == null) {
				LOG.log(Level.WARNING, "Error checking format.   File is null");
				return formatOk;
			}
			
			fName = file.getName();
			LOG.log(Level.FINER,"Selected image name: " + fName);
			// Takes the text after the last dot, or an empty string when there is no dot;
			// "archive.tar.png" gives "png".
			fExt = fName.lastIndexOf(".") == -1 ? ""
					: fName.substring(fName.lastIndexOf(".") + 1,
							fName.length());
			LOG.log(Level.FINER,"Selected image extension: " + fExt);

			// Substring test against one string. "photo.PNG" becomes "png", which is found.
			// "a.gif" gives "gif", which is not, so the dialog is shown and false is returned.
			if ("jpg, jpeg, bmp, png".contains(fExt.toLowerCase())) {
				formatOk = true;
			}
			
			if(!formatOk){
				doErrorMsg(file
						,"InsertImageDialog.error.invalidExtension.desc"
						,"InsertImageDialog.error.noFile.title");
			}
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Error checking format" + e.getMessage());
		}
		// Also false when an exception was logged.
		return formatOk;
	}
	
	public boolean isValidSize(File file) {	
		boolean ValidSize = false;
		try{	
			if (file == null) {
				LOG.log(Level.WARNING, "Error checking size.   File is null");
				return ValidSize;
			}
			
			long size = file.length();
			LOG.log(Level.FINER,"Selected file size: "+size);
			// Files over the limit trigger an error dialog before false is returned.
			if (size <= MAXIMUM_SIZE){
				ValidSize = true;
			}else{
				doErrorMsg(file
						,"InsertImageDialog.error.invalidFormat.desc"
						,"InsertImageDialog.error.noFile.title");
			}
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "Error checking size" + e.getMessage());
		}
		return ValidSize;
	}
	
	/**
	 * Rejects null, the empty string and the literal "###"; anything else, including blank text,
	 * passes.
	 */
	public boolean isInputValid(String input) {	
		boolean valid = true;

		if (input == null || input.equalsIgnoreCase("")
				|| input.equalsIgnoreCase("###")) {
			valid = false;
		}

		return valid;
	}
	
	/**
	 * A null file shows no dialog at all.
	 */
	public void doErrorMsg(File file, String messageKey ,String titleKey) {
		if(file != null) {
			doErrorMsg(file.getName(), messageKey, titleKey);
		}
	}
	
	public void doErrorMsg(String fName, String messageKey, String titleKey) {
		String msg = null;
		// Without a name, the message is used as is. Otherwise, the name, shortened by
		// Filename.truncate with a limit of 100, is formatted into the message.
		if (fName == null) {
			msg = MessageUtils.lookupMessage(messageKey);
		} else {
			msg = MessageUtils.formatMessage(messageKey, Filename.truncate(
					fName, 100, true));
		}
		// Shows a modal error dialog over the main frame, with word-wrapped text.
		JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(),
				MessageUtils.wordWrap(msg), MessageUtils
						.lookupMessage(titleKey),
				JOptionPane.ERROR_MESSAGE);
	}
}
