/*
 * Turns a list of colon-separated strings into three lists of distinct values, one list per level.
 * The constructor stores the list and builds the levels at once. splitFilters maps each string
 * into a three-slot array, filling the last slots first. buildFilters then adds each slot to its
 * level unless the value is already there. After building, each level is sorted with null first.
 */
package com.ti.et.web.file;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

public class SearchFilters {

	private List<String> level0 = new ArrayList<String>();
	private List<String> level1 = new ArrayList<String>();
	private List<String> level2 = new ArrayList<String>();
	
	private List<String> filterStrList = null;
	
	private static final Logger LOG = Logger.getLogger(SearchFilters.class.getName());

	/**
	 * Natural String order cannot compare null, so this puts null before any text and compares the
	 * rest with compareTo.
	 */
	private static final Comparator<String> NULLS_FIRST = new Comparator<String>() {
		public int compare(String a, String b) {
			if (a == null) return b == null ? 0 : -1;
			if (b == null) return 1;
			return a.compareTo(b);
		}
	};

	public SearchFilters(List<String> filterStrList) {
		this.filterStrList = filterStrList;
		buildFilters();
	}

	/**
	 * @return the level0
	 */
	public List<String> getLevel0() {
		return level0;
	}

	/**
	 * @param level0 the level0 to set
	 */
	public void setLevel0(List<String> level0) {
		this.level0 = level0;
	}

	/**
	 * @return the level1
	 */
	public List<String> getLevel1() {
		return level1;
	}

	/**
	 * @param level1 the level1 to set
	 */
	public void setLevel1(List<String> level1) {
		this.level1 = level1;
	}

	/**
	 * @return the level2
	 */
	public List<String> getLevel2() {
		return level2;
	}

	/**
	 * @param level2 the level2 to set
	 */
	public void setLevel2(List<String> level2) {
		this.level2 = level2;
	}
	
	/**
	 * Parts fill from the right: "A:B:C" gives [A,B,C], "B:C" gives [null,B,C] and "C" gives
	 * [null,null,C]; parts past the third are dropped. A string of only colons splits to nothing
	 * and yields all nulls.
	 */
	public String[] splitFilters(String filterString) {
		String[] filtersArr = filterString.split(":");
		
		String[] filterStringSplit = new String[3];
		
		if (filtersArr.length >= 3){
			filterStringSplit[0] = filtersArr[0].trim();
			filterStringSplit[1] = filtersArr[1].trim();
			filterStringSplit[2] = filtersArr[2].trim();
		}
		
		else if (filtersArr.length == 2) {
			filterStringSplit[1] = filtersArr[0].trim();
			filterStringSplit[2] = filtersArr[1].trim();
		}
			
		else if (filtersArr.length == 1){
			filterStringSplit[2] = filtersArr[0].trim();
		}
		
		LOG.finest("FILTERS: " + filterStringSplit[0] + " " + filterStringSplit[1] + " " + filterStringSplit[2]);
		return filterStringSplit;
	}
	
	public void buildFilters(){
		for (String filterString : filterStrList){
			String[] filterStringSplit = splitFilters(filterString);
			
			// contains accepts null, so a missing slot adds at most one null to each level.
			if(!level0.contains(filterStringSplit[0]))
				level0.add(filterStringSplit[0]);
			
			if(!level1.contains(filterStringSplit[1]))
				level1.add(filterStringSplit[1]);
			
			if(!level2.contains(filterStringSplit[2]))
				level2.add(filterStringSplit[2]);
		}		
		// A level holds both null and text when short and full subject strings are mixed;
		// null sorts before text.
		Collections.sort(level0, NULLS_FIRST);
		Collections.sort(level1, NULLS_FIRST);
		Collections.sort(level2, NULLS_FIRST);
	}
}
