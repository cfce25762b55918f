package com.ti.et.web.file;

import com.sun.syndication.feed.synd.SyndFeed;
import com.ti.education.utils.files.FileUtilsGen;
import com.ti.eps.pxconnect.app.IPXFile;
import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.exports.IProgressObserver;
import com.ti.et.fileManagement.exports.ISearchCriteria;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.Status;
import com.ti.et.lb.implementation.LessonBundleHostFile;
import com.ti.et.web.handler.WebHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JFileChooser;

/**
 * A node of a web feed tree: a feed, an activity metadata entry, or a remote file, told apart by
 * webFileType.
 */
public class WebFile implements IWebFile, Cloneable, Comparable<IWebFile> {
	
	private String fullPath = null;
	private String name = null;
	private IWebFile parent = null;
	private IWebLocation location = null;
	private long modifiedDate;
	private int size;
	private SyndFeed syndFeed = null;
	private ActivityMetadata metadata = null;
	private String mimeType = null;
	
	private static final Logger LOG = Logger.getLogger(WebFile.class.getName());	
	// -1 uninitialized, 0 feed, 1 activity metadata, 2 remote file
	private int webFileType = -1; 
	
	private static final String TMP_DIR_PREFIX = "WEB";
	private static IFile tmpDir = null; 
	
	private WebFile(IWebLocation location, IWebFile parent, String fileName, String fullPath, String mimeType, ActivityMetadata metadata, SyndFeed syndFeed) {
		this.location = location;
		this.fullPath = fullPath;
		this.name = fileName;
		this.parent = parent;
		this.metadata = metadata;
		this.syndFeed = syndFeed;
		this.mimeType = mimeType;
	}

	/**
	 * Constructor for the table root nodes. Initializes to Default values.. 
	 */
	public WebFile () {
		this (null, null, "DEFAULT_FILE_NAME", null /* Full Path */, null, null /* ActivityMetadata */, null);
		webFileType = 0; 
	}
	
	/**
	 * Constructor for feeds
	 * @param loc
	 * @param feed
	 */
	public WebFile (IWebLocation loc, SyndFeed feed) {
		this (loc, null, feed.getTitle(), feed.getLink(), null, null, feed);
		webFileType = 0; 
		// A feed is its own parent.
		this.parent = this;
	}

	/**
	 * Constructor for an ActivityMetadata file
	 * @param parent
	 * @param fileName
	 * @param fullPath
	 * @param metadata
	 */
	public WebFile(IWebFile parent, String fileName, String fullPath, ActivityMetadata metadata) {
		this (null, parent, fileName, fullPath, null /* mimetype */, metadata, null);
		
		// Lesson bundle names go through getAllowedFileName first, so characters outside the
		// allowed set are removed before the conversion.
		name = LessonBundleHostFile.convertToLessonBundleName(getAllowedFileName());
		webFileType = 1;
		
		/** 
		 * Set the size to be the sum of the file sizes of the children. ActivityMetadata does not have a
		 * file resource by itself so it actually does not have a real size. Hence the size of the files that will
		 * be transferred is the size of the container...
		 * Same for the ModifiedDate. Set that from the ActivityMetadata updated date
		 * we know the files as well, so just initialize them instantly...
		 */
		location = (IWebLocation)parent.getDevice();
		int size = 0;
		IFile[] list = listFiles(true, null);
		for (int i = 0; list != null && i < list.length; i ++){
			try {
				((WebFile)list[i]).parent = this;
				((WebFile)list[i]).location = (IWebLocation)getDevice();
				size += list[i].getSize();
			} catch (FileManagementException e) {
				LOG.log(Level.INFO, "Error computing file size for " + list[i].getFullPath(), e);
			}
		}
		this.size = size;	
		modifiedDate = metadata.getUpdatedDate();
	}

	/**
	 * Constructor for remote file
	 * @param fileName
	 * @param fullPath
	 * @param mimeType
	 * @param size
	 */
	public WebFile(String fileName, String fullPath, String mimeType, int size) {
		this (null, null, fileName, fullPath, mimeType, null, null);
		this.size = size; 
		webFileType = 2;
	}
	
	@Override
	public String getFullPath() {
		return fullPath;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getParentName() {
		return parent == null ? null : parent.getName();
	}

	@Override
	public String getParentPath() {
		return parent == null ? null : parent.getFullPath();
	}

	@Override
	public boolean isFile() throws FileManagementException {
		return !isFolder();
	}

	@Override
	public boolean isFolder() throws FileManagementException {
		// TODO Revisit this to actually check something insted of just returning false
		return false;
	}

	@Override
	public boolean isReadable() throws FileManagementException {
		// TODO Revisit. We can read from the web, correct ? 
		return true;
	}

	@Override
	public boolean isWritable() throws FileManagementException {
		// TODO Revisit. We can write to the web, correct ? 
		return false;
	}

	@Override
	public void delete() throws FileManagementException {
		throw new FileManagementException(new Status("Error.DeleteFileFailed"));
	}

	@Override
	public void hardDelete() throws FileManagementException {
		delete ();
	}

	@Override
	public boolean isDeleteable() {
		return false;
	}

	@Override
	public String getRenameablePortionOfName() {
		return null;
	}

	@Override
	public String getExtension() {
		String ext = "";
		// The dot is kept, so "a.tilb" gives ".tilb"; a name without a dot gives "".
		int lastIndexOfDot = getName().lastIndexOf(".");
		if (lastIndexOfDot != -1) {
			ext = name.substring(lastIndexOfDot);
		}
		return ext;
	}

	@Override
	public void copyTo(IFile dest, IProgressObserver observer) {
		// Only metadata entries and remote files are downloaded; feeds and roots are just logged.
		if (getWebFileType() == 1 || getWebFileType() == 2) {
			WebHandler.instance.downloadFile (this, dest, observer);
		} else {
			LOG.info("Unable to copy " + this + " to " + dest);
		}
	}

	@Override
	public IDevice getDevice() {
		return location;
	}

	@Override
	public long getModifiedDate() throws FileManagementException {
		return modifiedDate;
	}

	@Override
	public IFile getParent() {
		return parent;
	}


	@Override
	public long getSize() throws FileManagementException {
		return size;
	}

	@Override
	public IFile[] listFiles(boolean recursive, IProgressObserver observer) {
		IWebFile[] list = null;
		if (getWebFileType() == 0) {
			list = WebHandler.instance.listFeedItems (this, observer);
		} else if ((getWebFileType() == 1) && metadata != null && metadata.getFiles() != null && metadata.getFiles().size() > 0) {
			 // Returns null when there are no files, not an empty array.
			 list = metadata.getFiles().toArray(new IWebFile[1]);
		}
		
		return list;
	}

	@Override
	public void mkDir() throws FileManagementException {
		throw new FileManagementException(new Status("Error.MakeDirectoryFailed"));
	}

	@Override
	public IFile mkUniqueChildDir(String prefix)
			throws FileManagementException {
		throw new FileManagementException(new Status("Error.MakeDirectoryFailed"));
	}

	@Override
	public void rename(String fileName) throws FileManagementException {
		throw new FileManagementException(new Status("Error.RenameFailed"));
	}

	@Override
	public IFile[] listFilesPerSearchCriteria(boolean recursive,
			IProgressObserver observer, ISearchCriteria searchCriteria) {
		// An empty criteria returns every listed child unfiltered.
		if (searchCriteria.isEmpty()){
			return listFiles(recursive, observer);
		} 
		
		List<IFile> matchingFiles = new ArrayList<IFile>();
		IWebFile[] files = (IWebFile[])listFiles(recursive, observer);
		
		
		if (files != null && files.length != 0){
			for (int i = 0; i < files.length; i  ++) {
				IWebFile f = files[i];
				if (f.isMatch(searchCriteria)) {
					LOG.finest("Is this a match ? YES " + f);
					matchingFiles.add (f);
				} else {
					LOG.finest("Is this a match ? NO " + f);
				}
			}	
		}
		else {
			if (isMatch (searchCriteria)) {
				LOG.finest("Is this a match ? YES " + this);
				matchingFiles.add(this);
			} else {
				LOG.finest("Is this a match ? NO " + this);
			}
		}
			
		return matchingFiles.toArray(new IWebFile[matchingFiles.size()]);
	}

	/**
	 * @return the metadata
	 */
	@Override
	public ActivityMetadata getActivityMetadata() {
		return metadata;
	}

	@Override
	public String getMimeType() {
		return mimeType;
	}

	@Override
	public boolean doesExist() throws FileManagementException {
		// TODO Always false for now. Update this to actually check
		return false;
	}

	static JFileChooser fileChooser = null;
	
	@Override
	public Icon getIcon() throws FileManagementException {
		Icon icon = null;
		
		File tmpFile = null;
		// Create a corresponding file in the tmp directory based on the extension
		tmpFile = FileUtilsGen.createTmpFile("icon", getExtension());
		// Use JFileChooser to get the icon for us
		if (tmpFile.exists() == false)
			throw new FileManagementException(new Status("Unable to craete tempFile"));
		
		if (fileChooser == null)
			fileChooser = new JFileChooser();
		
		icon = fileChooser.getIcon(tmpFile);
		tmpFile.delete();
		
		return icon;
	}
	
	public SyndFeed getSyndFeed() {
		return syndFeed;
	}

	@Override
	public int getWebFileType() {
		return webFileType;
	}
	
	@Override
	public String toString() {
		return " WebFile [name=" + name + ", fullPath=" + fullPath
				+ ", webFileType=" + webFileType 
				+ ", metadata=" + metadata + ", modifiedDate=" + modifiedDate
				+ ", size=" + size + "]";
	}

	public IFile convert() throws FileManagementException {
		return null;
	}

	public IFile convertToTempFile() throws FileManagementException {
		return null;
	}

	@Override
	public String[] getHierarchy() {
		return new String[0];
	}

	@Override
	public String getPreviewString() {
		return null;
	}

	public boolean isConvertible() {
		return false;
	}

	@Override
	public String getTypeString() throws FileManagementException {
		return null;
	}

	@Override
	public IPXFile createFromIFile() {
		return null;
	}

	@Override
	public IFile mkUniqueLessonBundle(String prefix) {
		return null;
	}

	public boolean isConverted() {
		return false;
	}

	public void setIsConverted(boolean state) {
		 
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return ((IWebFile)super.clone());
	}

	@Override
	public boolean isMatch(ISearchCriteria criteria) {
		boolean match = false;
		
		// Metadata entries delegate to their metadata; remote files compare name and keywords
		// ignoring case; feeds never match.
		if (getWebFileType() == 1) {
			match = metadata.isMatch(criteria);
		}
		else if (getWebFileType() == 2 && criteria.getKeywords() != null){
			String mainFileName = getDisplayName();
			
			for (String keyword : criteria.getKeywords()) {
				if (mainFileName.toLowerCase().indexOf(keyword.toLowerCase()) != -1)
					return true;
			}		
		}
		
		return match;
	}

	@Override
	public int compareTo(IWebFile o) {
		return getName().compareTo(o.getName());
	}
	
	
	/***
	 * This method creates the tmp directory that will be used to place the webfiles into
	 * @return the tmp directory
	 * @throws FileManagementException if the directory cannot be read or written
	 */
	 public static IFile createTmpDir () throws FileManagementException {
		IFile tmpFolder = null;
		 File tmpDir = null;
		 
		 
		 tmpDir = FileUtilsGen.createTmpFolder (TMP_DIR_PREFIX);
		 if (!tmpDir.exists() || !tmpDir.canRead() || !tmpDir.canWrite()) {
			 throw new FileManagementException (new Status ("Err.With.Tmp.Dir"));
		 }
		 tmpFolder = FileManagementFactory.hostFileFactory(tmpDir.getAbsolutePath());
		 
		 return tmpFolder;
	}
	 
	 /**
	  * A file that still carries the default name is not initialized
	  */
	 @Override
	 public boolean isInitialized() {
		 // The metadata constructor renames to a lesson bundle name, so its default name carries
		 // the ".tilb" extension.
		 String def = "DEFAULT_FILE_NAME";
		 if (getWebFileType() == 1) {
			 def = def + ".tilb";
		 }
		 
		 if (def.equals(getName())) {
			 return false;
		 }
		 return true;
	}
	 
	 
	 /**
	  * Checks if we are in the tmp directory
	  * @param dest
	  * @return
	  */
	 public static boolean isTmpDest (IFile dest) {
		 boolean isTmp = false;
		 
		// The lock covers creating the shared temp folder once; if creation fails it is tried
		// again on the next call.
		synchronized (WebFile.class) {
		 if (tmpDir == null) {
			 try {
				 tmpDir = createTmpDir();
			} catch (FileManagementException e) {
				LOG.log(Level.WARNING, e.getMessage(), e);
			}
		 }
		 
		 if ((tmpDir != null) && (dest != null)) {
			 // Counts as temp when the destination sits beside the shared temp folder and both
			 // names start with the prefix.
			 if (tmpDir.getParentPath().equals(dest.getParentPath()) &&
					 tmpDir.getName().startsWith(TMP_DIR_PREFIX) &&
					 dest.getName().startsWith(TMP_DIR_PREFIX)) {
				 isTmp = true;
			 }
		 }
		}
		 
		return isTmp;
	 }
	 
	 /**
	  * Returns a file name from the full filename that is allowed
	  * The string is stripped of the extension, non-alphanumeric characters are removed and then the extension is put back on
	  */
	 private String getAllowedFileName () {
		 // Word characters, '-', '~', '+' and space are kept: "my file!.tns" becomes "my
		 // file.tns".
		 Pattern p = Pattern.compile ("[^\\w\\-\\ ~\\+]"); // The special characters that we allow are - ~ + and space.
		 Matcher m = null;
		 String allowedFileName = null;
		 
		 // Strip the file of its extension
		 allowedFileName = getName().substring(0, getName().length() - getExtension().length());
		 // Remove all non-alphanumeric characters
		 m = p.matcher(allowedFileName);
		 allowedFileName = m.replaceAll(""); 
		 // Put the extension back on
		 allowedFileName += getExtension();
		 return allowedFileName;
	 }
	 
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof IWebFile == false) {
				return false;
			}
			
			// Equality and hash use toString, so files with the same name, path, type, metadata
			// text, date and size are equal.
			return ((IWebFile)obj).toString().equals(toString()); 
		}

		@Override
		public int hashCode() {
			return toString().hashCode();
		}

		@Override
		public boolean hasChildren() {
			return true;
		}
}
