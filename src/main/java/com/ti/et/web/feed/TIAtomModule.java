package com.ti.et.web.feed;

import com.sun.syndication.feed.module.Module;
import com.ti.et.web.file.IWebFile;

import java.util.List;

/**
 * An interface for TI extension
 */

public interface TIAtomModule extends Module{
	
    /**
     * This URI is the namespace the parser registers under and is also the module URI passed to
     * the implementation.
     */
    public static final String TI_URI="http://education.ti.com/content-metadata";
    /**
     * The standard Atom namespace, used to find title, category and link elements.
     */
    public static final String ATOM_URI="http://www.w3.org/2005/Atom";
    /**
     * The prefix paired with TI_URI when building the namespace.
     */
    public static final String TI_PREFIX="ti";

	/**
	 * Returns the activity time.
	 * 
	 * @return the activity time
	 * */

	public String getActivityTime();
	
	/**
	 * Sets the activity time.
	 * 
	 * @param activityTime the activity time
	 * */
	
	public void setActivityTime(String activityTime);

	/**
	 * Returns the supported devices.
	 * 
	 * @return the supported devices
	 * */
	
	public List<String> getDevices();

	/**
	 * Sets the supported devices.
	 * 
	 * @param devices the supported devices
	 * */

	public void setDevices(List<String> devices);

	/**
	 * Returns a list of levels for supported devices
	 * @return a list of levels for supported devices
	 */
	public List<String> getLevels();

	/**
	 * Sets a list of levels for the supported devices
	 * @param levels list of levels for the supported devices
	 */
	public void setLevels(List<String> levels);
	
	/**
	 * Returns a list of subject areas for the supported devices
	 * @return a list of subject areas for the supported devices
	 */
	public List<String> getSubjectAreas();
	
	/**
	 * Sets a list of subject areas for the supported devices
	 * @param subjectAreas list of subject areas for the supported devices
	 */
	public void setSubjectAreas(List<String> subjectAreas);
	
	/**
	 * Returns a list of downloadable files
	 * @return a list of downloadable files
	 */
	public List<IWebFile> getDownloadableFiles(); 
	
	/**
	 * Sets a list of downloadable files
	 * @param downloadableFile a list of downloadable files
	 */
	public void setDownloadableFiles(List<IWebFile> downloadableFile);
	
}
