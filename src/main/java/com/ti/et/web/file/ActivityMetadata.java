package com.ti.et.web.file;

import com.ti.et.fileManagement.exports.FileManagementException;
import com.ti.et.fileManagement.exports.ISearchCriteria;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Metadata for one activity entry of a feed, with the filters and keyword matching used to search
 * it.
 */
public class ActivityMetadata {

	private IWebFile webFile;
	
	private boolean isActivityMetadata;

	/**
	 * The title.
	 */
	private String title;
	
	/**
	 * The author.
	 */
	private String author;

	/**
	 * The description, including html.
	 */
	private String description;
	
	/**
	 * List of downloadable files. Empty list if none.
	 */
	private List<IWebFile> downloadableFiles = new ArrayList<IWebFile>();
	
	/**
     * SubjectArea list from the feed. Usually contains one value but could have more.
     * For example, could be Subject:Topic:Category
     * which we filter to String[3] before putting into SearchFilters.
     */
    private List<String> subjectArea;
	
	/**
	 * The grade level, e.g. 2 (could be other values if high-school, not just a single integer).
	 * Usually one level but could be multiple.
	 */
	private List<String> gradeLevel;
	
	/**
	 * The devices. e.g. could be MSP430 or Personal_Computer.
	 */
	private List<String> devices;
	
	/**
	 * The estimated time of the activity, e.g. "2 hours".
	 */
	private String activityTime;
	/**
	 * Rebuilt from the subject area each time setSubjectArea runs; null until then, and a null
	 * value makes every filter match.
	 */
	private SearchFilters searchFilters;
	private long updatedDate;
	
	/**
	 * Built once on the first getMetadataMap call and never refreshed, so setters called
	 * afterwards do not show up in it.
	 */
	private Map<String, Object> mMetadataMap = null;
	public static final String NAME_KEY = "Name";
	public static final String AUTHOR_KEY = "Author";
	public static final String DATE_POSTED_KEY = "DatePosted";
	public static final String SIZE_KEY = "Size";
	public static final String DESCRIPTION_KEY = "Description";
	public static final String GRADE_LEVEL_KEY = "GradeLevel";
	public static final String SUBJECT_AREA_KEY = "SubjectArea";
	public static final String DEVICES_KEY = "Devices";
	public static final String ACTIVITY_TIME_KEY = "ActivityTime";
	public static final String SUBJECT_KEY = "Subject";
	public static final String TOPIC_KEY = "Topic";
	public static final String CATEGORY_KEY = "Category";
	public static final String SOURCE_KEY = "Source";
	
	private static final Logger LOG = Logger
	.getLogger(ActivityMetadata.class.getName());
	/**
	 * Keys of getMetadataMap that are always put; the optional ones may carry null values.
	 */
	private String[] requiredMetadataNames = {NAME_KEY, AUTHOR_KEY, SIZE_KEY, SOURCE_KEY};
	private String[] optionalMetadataNames = {DATE_POSTED_KEY, DESCRIPTION_KEY, GRADE_LEVEL_KEY, 
			SUBJECT_AREA_KEY, DEVICES_KEY, ACTIVITY_TIME_KEY,
			SUBJECT_KEY, TOPIC_KEY, CATEGORY_KEY};
	
	@Override
	public String toString() {
		List<String> f = new ArrayList<String>();
		// Sorted so the text depends only on which files are present, not on their order.
		for (IWebFile file : downloadableFiles) {
			f.add(file.getName() + " " + file.getFullPath());
		}
		Collections.sort(f);
		return "ActivityMetadata [activityTime=" + activityTime + ", author="
				+ author + ", description=" + description + ", devices="
				+ devices + ", gradeLevel=" + gradeLevel + ", getLevel0="
				+ (searchFilters == null ? null : searchFilters.getLevel0())
				+ ", getLevel1=" + (searchFilters == null ? null : searchFilters.getLevel1())
				+ ", getLevel2=" + (searchFilters == null ? null : searchFilters.getLevel2()) + ", files=" 
				+ f + ", title="
				+ title + "]";
	}


	public long getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(long updatedDate) {
		this.updatedDate = updatedDate;
	}

	/**
	 * Gets the author.
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * Sets the author.
	 * @param author the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Gets the description, including html.
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description, including html.
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
     * @return the subjectArea
     */
    public List<String> getSubjectArea() {
        return subjectArea;
    }

    /**
     * @param subjectArea the subjectArea to set
     */
    public void setSubjectArea(List<String> subjectArea) {
        this.subjectArea = subjectArea;
        // The filter levels are derived here, so a list changed in place after this call leaves
        // the filters stale.
        searchFilters = new SearchFilters(subjectArea);
    }

    /**
	 * @return the gradeLevel
	 */
	public List<String> getGradeLevel() {
		return gradeLevel;
	}

	/**
	 * @param gradeLevel the gradeLevel to set
	 */
	public void setGradeLevel(List<String> gradeLevel) {
		this.gradeLevel = gradeLevel;
	}

	/**
	 * @return the devices
	 */
	public List<String> getDevices() {
		return devices;
	}

	/**
	 * @param devices the devices to set
	 */
	public void setDevices(List<String> devices) {
		this.devices = devices;
	}

	/**
	 * @return the activityTime
	 */
	public String getActivityTime() {
		return activityTime;
	}

	/**
	 * @param activityTime the activityTime to set
	 */
	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}
	
	
	/**
	 * @return the files
	 */
	List<IWebFile> getFiles() {
		return downloadableFiles;
	}

	/**
	 * Sets the list of downloadable files. Only include full paths and names found in the metadata.
	 * @param files the files to set
	 */
	public void setFiles(List<IWebFile> files) {
		this.downloadableFiles = files;
	}
	
	/**
	 * @return True if the criteria matches this set of metadata.
	 */
	public boolean isMatch(ISearchCriteria criteria){
		// Without filters and keywords the result stays false.
		boolean match = false;
		
		if (criteria.getFilters() != null)
			match = isMatchFilter(criteria);
		
		/**
		 * If there's no filters or the match is positive, run the keyword match too
		 */
		if (criteria.getKeywords() != null){
			
			// Keywords only narrow a filter match: with filters they are checked only when the
			// filters already matched, otherwise they decide alone.
			if (criteria.getFilters() == null)
				match = isMatchKeyword(criteria);
			else if (match) 
				match = isMatchKeyword(criteria);
		}		
		
		return match;
	}

	/**
	 * @return the searchFilters
	 */
	public SearchFilters getSearchFilters() {
		return searchFilters;
	}

	/**
	 * Get title
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Set title
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Each non-null criteria slot must appear at its own level; a null slot is ignored. Expects
	 * criteria filters of at least three entries.
	 */
	public boolean isMatchFilter(ISearchCriteria criteria) {
		if (searchFilters == null)
			return true;
		List<String> filters0 = searchFilters.getLevel0();
		List<String> filters1 = searchFilters.getLevel1();
		List<String> filters2 = searchFilters.getLevel2();
		
		// Slot 0 is compared with level0, slot 1 with level1 and slot 2 with level2, mirroring the
		// split in SearchFilters.
		String[] critFilters = criteria.getFilters();
		String  filter0 = critFilters[0];
		String  filter1 = critFilters[1];
		String  filter2 = critFilters[2];
		if (filter0 != null){
			if (!filters0.contains(filter0))
				return false;
		}
		
		if (filter1 != null){
			if (!filters1.contains(filter1))
				return false;
		}
		
		if (filter2 != null){
			if (!filters2.contains(filter2))
				return false;
		}
		
		return true; 
	}
	
	public boolean isMatchKeyword(ISearchCriteria criteria) {
		
		for (String keyword : criteria.getKeywords()){
			// Title and description are searched only when both are non-null; the test ignores
			// case, so "Math" matches "MATHS".
			if (title != null && description != null && (title.toUpperCase().contains(keyword.toUpperCase()) || description.toUpperCase().contains(keyword.toUpperCase())))
				return true;
		}
		
		// Falls back to the downloadable files, so a keyword found only in a file name still
		// matches the activity.
		for(int i = 0; i < downloadableFiles.size(); ++i){
			if(downloadableFiles.get(i).isMatch(criteria))
				return true;
		}
		
		return false;
	}


	public String[] getRequiredMetadataNames()
	{
		return requiredMetadataNames;
	}
	
	public String[] getOptionalMetadataNames()
	{
		return optionalMetadataNames;
	}
	
	public Map<String,Object> getMetadataMap()
	{
		if(mMetadataMap == null)
		{
			// The null test sits outside the lock, so two threads can each build a map; the last
			// assignment wins.
			synchronized(ActivityMetadata.class)
			{
				mMetadataMap = new HashMap<String, Object>();
				mMetadataMap.put(NAME_KEY,getTitle());
				mMetadataMap.put(AUTHOR_KEY, getAuthor());
				try {
					// A failure here leaves the date or size key absent while the keys after it
					// are still filled.
					mMetadataMap.put(DATE_POSTED_KEY, webFile == null ? null :webFile.getModifiedDate());
					mMetadataMap.put(SIZE_KEY, webFile == null ? null : webFile.getSize());
				} catch (FileManagementException e) {
					LOG.warning("Unable to retrieve date or size from the feed: " + e.getMessage());
				}
				mMetadataMap.put(DESCRIPTION_KEY, getDescription());
				mMetadataMap.put(GRADE_LEVEL_KEY, getGradeLevel());
				mMetadataMap.put(SUBJECT_KEY, getSearchFilters() != null ? getSearchFilters().getLevel0() : null);
				mMetadataMap.put(TOPIC_KEY, getSearchFilters() != null ? getSearchFilters().getLevel1() : null);
				mMetadataMap.put(CATEGORY_KEY, getSearchFilters() != null ? getSearchFilters().getLevel2() : null);
				mMetadataMap.put(SUBJECT_AREA_KEY, getSubjectArea());
				mMetadataMap.put(DEVICES_KEY, getDevices());
				mMetadataMap.put(ACTIVITY_TIME_KEY, getActivityTime());
			}
		}
		
		return mMetadataMap;
	}
	
	public void setWebFile(IWebFile file) {
		this.webFile = file;
	}
	
	public IWebFile getWebFile() {
		return webFile;
	}
	
	public void setActivityMetadata(boolean isActivityMetadata) {
		this.isActivityMetadata = isActivityMetadata;
	}
	
	/**
	 * Convenience method to know if the associated feed is an "Activity Metadata Feed".
	 */
	public boolean isActivityMetadata() {
		return isActivityMetadata;
	}
}
