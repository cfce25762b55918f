/*
 * Holds the TI feed metadata for one entry: an activity time and lists of devices, levels, subject
 * areas and downloadable files. TIAtomModuleParser creates one and fills it through the setters.
 * Each setter stores the reference it is given, and the getter returns that same list. Every field
 * stays null until it is set.
 */
package com.ti.et.web.feed;

import com.sun.syndication.feed.module.ModuleImpl;
import com.ti.et.web.file.IWebFile;

import java.util.List;

/**
 * An implementation for TI extension
 */
public class TIAtomModuleImpl extends ModuleImpl implements TIAtomModule, Cloneable{

	private static final long serialVersionUID = 1L;
	
	/** Activity time */
	private String activityTime;
	
	/** Supported devices */
	private List<String> devices;

	/**
	 * These lists are set by the parser only from category or link data; levels may be empty, and
	 * downloadableFile stays null when an entry has no links.
	 */
	private List<String> levels;
	private List<String> subjectAreas;
	private List<IWebFile> downloadableFile;

	public List<String> getLevels() {
		return levels;
	}

	public void setLevels(List<String> levels) {
		this.levels = levels;
	}

	public List<String> getSubjectAreas() {
		return subjectAreas;
	}

	public void setSubjectAreas(List<String> subjectAreas) {
		this.subjectAreas = subjectAreas;
	}

	public List<IWebFile> getDownloadableFiles() {
		return downloadableFile;
	}

	public void setDownloadableFiles(List<IWebFile> downloadableFile) {
		this.downloadableFile = downloadableFile;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public TIAtomModuleImpl() {
		// Registers the module under TI_URI, the same URI TIAtomModuleParser returns from
		// getNamespaceUri.
		super(TIAtomModule.class, TI_URI);
	}

	public String getActivityTime() {
		return activityTime;
	}
	
	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public List<String> getDevices() {
		return devices;
	}

	public void setDevices(List<String> devices) {
		this.devices = devices;
	}
	
	
	/** 
	 * Copying from another module is not implemented.
	 */
	@Override
	public void copyFrom(Object o) {
	}

	/**
	 * Not implemented; returns null.
	 */
	@Override
	public Class<?> getInterface() {
		return null;
	}
	

	@Override
	public String toString() {
		return "TIAtomModuleImpl [activityTime=" + activityTime + ", devices="
				+ devices + ", downloadableFile=" + downloadableFile
				+ ", levels=" + levels + ", subjectAreas=" + subjectAreas + "]";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Relies on the superclass clone and casts its result back to this type.
		return (TIAtomModuleImpl) super.clone();
	}
	
	
	
}
