package com.ti.et.lb.implementation;

import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.fileManagement.implementation.HostFile;

import java.io.File;

/**
 * A file inside a lesson bundle folder. Its parent is the bundle itself.
 */
public class LessonBundleChildFile extends HostFile {

	public LessonBundleChildFile(HostFile file) {
		super(file.getFullPath());
	}

	public LessonBundleChildFile(File file) {
		super(file);
	}

	/**
	 * The bundle is given as it is: opening the parent does not extract or package it.
	 */
	public IFile getParent() {
		// The parent path is wrapped as a lesson bundle, so a child file's parent is its bundle.
		return new LessonBundleHostFile(new File(getParentPath()));
	}

	/**
	 * Files inside a bundle are always reported deletable.
	 */
	public boolean isDeleteable() {
		return true;
	}
}
