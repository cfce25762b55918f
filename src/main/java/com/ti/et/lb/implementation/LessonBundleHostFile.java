/*
 * Wraps a host-file path as a lesson bundle (.tilb) that behaves as a folder. A packaged bundle is
 * extracted when the object is built from a path, and again before any listing, through the
 * LessonBundleUtil singleton. Listings wrap the host files found inside as LessonBundleChildFile,
 * and copyTo copies those children into a folder on the destination device. Size, packaging state
 * and extraction are all delegated to LessonBundleUtil. Static helpers create a uniquely named
 * bundle in a host folder and fill it by copying files into it.
 */
package com.ti.et.lb.implementation;

import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.IStatus;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.HostFile;
import com.ti.et.lb.LessonBundleUtil;
import com.ti.et.lb.exports.ILessonBundleFile;
import com.ti.et.lb.metadata.IMetadataStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

public class LessonBundleHostFile extends HostFile implements ILessonBundleFile {
	
	private IMetadataStorage metadata;
	private static final Logger LOGGER = Logger.getLogger(LessonBundleHostFile.class.getName());
	
	/**
	 * Extraction happens here only when the path names an existing regular file ending in ".tilb"
	 * (case-sensitive); an already-extracted directory is left alone. Any failure is logged rather
	 * than thrown, so construction never fails on a bad bundle.
	 */
	public LessonBundleHostFile(String path) {
		super(path);
		
		// Extract the LB
		try {			
			File f = new File(path);
			if(f.isFile()) {
				// Check to see if this is a lesson bundle, if so then extract it
			  if (f.getName().endsWith(".tilb")){
			    LessonBundleUtil.getInstance().extractLessonBundle(path);
			  }
			}
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
		}		
	}
	
	/**
	 * Unlike the String constructor, this one does not extract; extraction is deferred to the
	 * first listing call.
	 */
	public LessonBundleHostFile(File f) {
		super(f);
	}
	
	/**
	 * Transfers the LessonBundleHostFile's contents into the destination,
	 * treating the bundle as a folder.
	 */
	public void copyTo(IFile destination, IProgressObserver progressObserver) {
		IFile destDir = null;
		IFile srcDir = null;
		IFile[] children = null;
		
		try {
			// A missing destination on a type-3 device is created first, so the later getFile call
			// has a parent folder to resolve against.
			if (destination.getDevice().getDeviceType() == 3 
						&& !destination.doesExist()) {
				// Destination folder does not exist yet, create it.
				srcDir = destination.getDevice().getFile(destination.getFullPath());
				srcDir.mkDir();
			}
			else if (destination instanceof LessonBundleHostFile) {
				// Destination is a lesson bundle 
				destDir = destination;
			} else if (destination.isFile()) {
				// Destination is a file. 
				srcDir = destination.getDevice().getFile(destination.getParentPath());
			} else if (destination.isFolder()) {
				// Destination is a normal folder 
				srcDir = destination.getDevice().getFile(destination.getFullPath());
			} 
			
			// The device type picks both the target folder's name and the child set. Type 1 uses
			// getName() and includes every non-folder child; type 3 uses getDisplayName() and
			// includes only the filtered children from listSupported.
			if (destination.getDevice().getDeviceType() == 1) {
				// Target folder named after the full bundle name
				if (destDir == null)
					destDir = destination.getDevice().getFile(srcDir != null ? srcDir.getFullPath() : destination.getFullPath(), this.getName());
				if (!destDir.doesExist())
					destDir.mkDir();
				// Include every non-folder child.
				children = listAllNoPackage();
			
			} else if (destination.getDevice().getDeviceType() == 3) {
				// Target folder named after the display name
				if (destDir == null)
					destDir = destination.getDevice().getFile(srcDir != null ? srcDir.getFullPath() : destination.getFullPath(), getDisplayName());
				if (!destDir.doesExist())
					destDir.mkDir();
				children = listSupported();
				
			} 
			
			// Each child gets a fresh observer that drops per-file progress but forwards errors,
			// confirmations and cancellation to the caller's observer. Cancellation is therefore
			// checked per child copy, not between children.
			for (IFile f : children) {
				f.copyTo(destDir, new IProgressObserver() {
					public void setOverallCompletionCount(int numerator, int denominator) {}
					public void setPercentage(int percentage) {}
					public void setCurrentFile(IFile file) {}
					public void reportError(IFile file, IStatus status) {
						progressObserver.reportError(file, status);
					}
					public int confirm(IFile file) {
						return progressObserver.confirm(file);
					}
					public boolean hasBeenCanceled() {
						return progressObserver.hasBeenCanceled();
					}});
			}
		} catch (FileManagementException e) {
			// Children already copied before the exception stay in place; the error is reported
			// against the destination as a whole, using the exception's status.
			LOGGER.log(Level.SEVERE, "COPY TO ERROR", e);
			progressObserver.reportError(destination, e.getStatus());
		}
	}
	
	/*
	 * Extracts the lesson bundle on demand and lists its non-folder children.
	*/
	private IFile[] listAllNoPackage() {

		//extract the LB before listing the content.
		try {
			// An IOException here is only logged, so the listing below still runs on whatever is
			// currently on disk.
			extractLessonBundle();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
		}		
		IFile[] listing = null;
		
		listing= super.listFiles(false, null);

		ArrayList<LessonBundleChildFile> lbFiles = new ArrayList<LessonBundleChildFile>();
		for(int i = 0 ; i < listing.length; i++) {
			try {
        // isFolder is evaluated inside the try, so an entry whose type cannot be read is logged
        // and skipped without aborting the whole listing.
        if (listing[i] instanceof HostFile && !listing[i].isFolder()) 
          lbFiles.add(new LessonBundleChildFile((HostFile)listing[i]));
      } catch (FileManagementException e) {
        LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
      }
		}
		
		return lbFiles.toArray(new LessonBundleChildFile[lbFiles.size()]);
	}
	
	/**
	 * Unlike the other listing methods, this one wraps every HostFile entry, subfolders included,
	 * and applies no filter.
	 */
	public IFile[] listAll() {

		//extract the LB before listing the content.
		try {
			extractLessonBundle();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
		}		
		IFile[] listing = null;
		
		listing= super.listFiles(false, null);

		ArrayList<LessonBundleChildFile> lbFiles = new ArrayList<LessonBundleChildFile>();
		for(int i = 0 ; i < listing.length; i++) {
			if (listing[i] instanceof HostFile) {
			  LessonBundleChildFile child = new LessonBundleChildFile((HostFile) listing[i]);
			  lbFiles.add(child);
			}
		}
		
		return lbFiles.toArray(new LessonBundleChildFile[lbFiles.size()]);
	}
	
	public IFile[] listSupported() {
	 //extract the LB before listing the content.
		try {
			extractLessonBundle();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
		}		
		IFile[] listing = null;
		
		// Passing true asks the superclass for its filtered listing; folders are then dropped, so
		// only supported non-folder files remain.
		listing= super.listFiles(true, null);

		ArrayList<LessonBundleChildFile> lbFiles = new ArrayList<LessonBundleChildFile>();
		for(int i = 0 ; i < listing.length; i++) {
			try {
        if (listing[i] instanceof HostFile && !listing[i].isFolder()) 
          lbFiles.add(new LessonBundleChildFile((HostFile)listing[i]));
      } catch (FileManagementException e) {
        LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
      }
		}
		
		return lbFiles.toArray(new LessonBundleChildFile[lbFiles.size()]);
	}
	
	/**
	 * This is the inverse of listFiles: only subfolder entries are returned, and delete relies on
	 * it to find them.
	 */
	public IFile[] listFolders() {
		 //extract the LB before listing the content.
		try {
			extractLessonBundle();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
		}		
		IFile[] listing = null;
		
		listing= super.listFiles(false, null);

		ArrayList<LessonBundleChildFile> lbFiles = new ArrayList<LessonBundleChildFile>();
		for(int i = 0 ; i < listing.length; i++) {
			try {
        if (listing[i] instanceof HostFile && listing[i].isFolder()) 
          lbFiles.add(new LessonBundleChildFile((HostFile)listing[i]));
      } catch (FileManagementException e) {
        LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
      }
		}
		
		return lbFiles.toArray(new LessonBundleChildFile[lbFiles.size()]);
	}
	
	public void delete() throws FileManagementException {
		// Subfolders are removed through java.io.File first, and then super.delete runs on what is
		// left. The booleans returned by File.delete are ignored.
		for (IFile folder : listFolders()) {
			recursiveDelete(new File(folder.getFullPath()));
		}
		super.delete();
	}
	
	public void hardDelete() throws FileManagementException {
	  // Removes the whole tree through java.io.File and bypasses super.delete entirely.
	  recursiveDelete(new File(this.getFullPath()));
	}
	
	/**
	 * Depth-first: a directory's contents are deleted before the directory itself, because
	 * File.delete refuses non-empty directories.
	 */
	private void recursiveDelete(File file) {
	  if (file.isDirectory()) {
	    for (File del : file.listFiles()) {
	      recursiveDelete(del);
	    }
	  }
	  file.delete();
	}
	
	/*
	 * Overrides
	 */
	public IDevice getDevice() {
		return super.getDevice();
	}

	public String getDisplayName() {
		return super.getDisplayName();
	}

	public String getExtension() {
		return ".tilb";
	}

	public String getFullPath() {
		return super.getFullPath();
	}

	public String[] getHierarchy() {
		return super.getHierarchy();
	}

	public Icon getIcon() throws FileManagementException {
		return super.getIcon();
	}

	public long getModifiedDate() throws FileManagementException {
		return super.getModifiedDate();
	}

	public String getName() {
		return super.getName();
	}

	public IFile getParent() {
		return super.getParent();
	}

	public String getParentName() {
		return super.getParentName();
	}

	public String getParentPath() {
		return super.getParentPath();
	}

	public String getRenameablePortionOfName() {
		return super.getRenameablePortionOfName();
	}

	public long getSize() throws FileManagementException {
		// The size comes from LessonBundleUtil rather than from the host file's own length, so it
		// reflects the bundle as LessonBundleUtil measures it.
		return LessonBundleUtil.getInstance().getLessonBundleSize(this);
	}

	public String getTypeString() throws FileManagementException {
		return super.getTypeString();
	}

	public boolean isFile() throws FileManagementException {
		// This is true when the path is not a directory (for example, a packaged .tilb archive),
		// while isFolder stays true. A packaged bundle therefore reports both.
		return !new File(this.getFullPath()).isDirectory();
	}

	public boolean isFolder() {
		// Bundles are always presented as folders, so callers browse into them and list their
		// contents.
		return true;
	}

	public boolean isReadable() throws FileManagementException {
		return super.isReadable();
	}

	public boolean isWritable() throws FileManagementException {
		return super.isWritable();
	}

	public boolean isDeleteable() {
		return true;
	}

	public IFile[] listFiles(boolean filtered, IProgressObserver observer) {
		//extract the LB before listing the content.
		try {
			// This override is what general browsing calls, so any browse of a packaged bundle
			// extracts it before its contents are shown.
			extractLessonBundle();
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
		}		
		IFile[] listing = null;
		
		listing= super.listFiles(filtered, observer);

		ArrayList<LessonBundleChildFile> lbFiles = new ArrayList<LessonBundleChildFile>();
		for(int i = 0 ; i < listing.length; i++) {
			try {
        if (listing[i] instanceof HostFile && !listing[i].isFolder()) 
          lbFiles.add(new LessonBundleChildFile((HostFile)listing[i]));
      } catch (FileManagementException e) {
        LOGGER.log(Level.SEVERE, "Unable to extract Lesson Bundle", e);
      }
		}
		
		return lbFiles.toArray(new LessonBundleChildFile[lbFiles.size()]);
	}

	public void mkDir() throws FileManagementException {
	  super.mkDir();
	}

	public IFile mkUniqueChildDir(String progenitor) throws FileManagementException {
		return super.mkUniqueChildDir(progenitor);
	}

	public IFile mkUniqueLessonBundle(String progenitor) throws FileManagementException {
	  
	  // don't allow making a bundle in a bundle
	  return null;
	}

	public void rename(String newName) throws FileManagementException {
	  super.rename(newName);
	}

	/*
	 * Specific Methods
	 */
	
	public boolean isPackaged() {
		return LessonBundleUtil.getInstance().isPackaged(this);
	}
	
	public boolean packageLessonBundle() {
		return LessonBundleUtil.getInstance().packageBundle(this);
	}
	
	/*
	 * get File Metadata
	 */
	public IMetadataStorage getMetadata() {
		return metadata;
	}
	
	public void extractLessonBundle() throws IOException {
		// Calling this twice is harmless: once LessonBundleUtil no longer reports the bundle as
		// packaged, later calls return immediately.
		if (!this.isPackaged() || !this.doesExist()) // not packaged or does not exist, so can't extract
			return; 
		
		LessonBundleUtil.getInstance().extractLessonBundle(this.getFullPath());
	}
	
	@Override
	public IPXFile createFromIFile() {
		return super.createFromIFile();
	}
	
	@Override
	public String getPreviewString() {
		return super.getPreviewString();
	}

	public void addFilesToBundle(IFile[] files) {
		for (IFile f : files) {
			// The observer passed to each copy ignores errors, always answers confirm with 0 and
			// never reports cancellation, so every file is attempted and failures are silent.
			f.copyTo(this, new IProgressObserver() {
				public void setOverallCompletionCount(int numerator, int denominator) {}
				public void setPercentage(int percentage) {}
				public void setCurrentFile(IFile file) {}
				public void reportError(IFile file, IStatus status) {}
				public int confirm(IFile file) {return 0;}
				public boolean hasBeenCanceled() {return false;}});
			}
	}
	
	// Utility
	
	/**
	 * Utility method to create a lesson bundle from a list of files.
	 * 
	 * @param dest Location to create the Lesson Bundle in.
	 * @param files List of files to copy into the Lesson Bundle.
	 * @return The created file, or null if dest is not a host file
	 * @throws FileManagementException If the bundle cannot be created in dest
	 */
	public static IFile createLessonBundleFromFiles(IFile dest, IFile[] files) throws FileManagementException {
		IFile newBundle = null;
		
		if (dest instanceof HostFile) {
		  // The new bundle's name is derived from LessonBundleUtil's prefix by
		  // dest.mkUniqueLessonBundle. The resulting path is re-wrapped through hostFileFactory,
		  // so the factory decides the concrete file type.
		  newBundle = FileManagementFactory.hostFileFactory(dest.mkUniqueLessonBundle(LessonBundleUtil.getInstance().getNewLessonBundlePrefix()).getFullPath());
		  // Files are copied in only when the factory produced a LessonBundleHostFile; otherwise
		  // the created file is returned empty.
		  if (newBundle instanceof LessonBundleHostFile)
		    ((LessonBundleHostFile) newBundle).addFilesToBundle(files);
		}
		
		return newBundle;
	}

	/**
	 * Utility method to append the lesson bundle extension to a string, if the 
	 * extension is not already there.
	 */
	
	public static String convertToLessonBundleName(String name) {
		// The match is case-sensitive. For example, "Physics" becomes "Physics.tilb",
		// "Physics.tilb" is unchanged, and "Physics.TILB" becomes "Physics.TILB.tilb".
		if (name.endsWith(".tilb")) {
			return name;
		} else {
			return name + ".tilb";
		}
	}
	
	/**
	 * Converts the provided "file" into a lesson bundle.
	 * 
	 * @param file File to be converted.
	 */
	
	// Unimplemented
	public static void convertToLessonBundle(IFile file) throws FileManagementException {
		if(!file.isFolder()) {
			
		}
	}
}
