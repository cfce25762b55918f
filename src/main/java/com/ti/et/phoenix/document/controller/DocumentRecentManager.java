/*
 * Keeps a newest-first list of up to nine absolute document paths and mirrors it into a submenu of
 * open actions. initRecentDocumentsSubMenu loads the list from the user properties recentDocument1
 * upward, builds the items and keeps the submenu. After that, addToRecentDocumentList reorders the
 * list and rebuilds the submenu through updateRecentDocumentsMenu. storeRecentDocuments writes the
 * list back to the same numbered properties, with index 0 going to recentDocument1.
 */
package com.ti.et.phoenix.document.controller;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.education.utils.gui.JTIMenuItem;
import com.ti.et.document.actions.controller.file.OpenRecentDocumentAction;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.utils.ConversionUtils;
import com.ti.et.phoenix.utils.GuiUtils;

import java.io.File;
import java.util.LinkedList;

import javax.swing.ImageIcon;

public class DocumentRecentManager{

	/**
	 * Absolute paths with the newest at index 0. addToRecentDocumentList removes an equal path
	 * before adding and trims the list to MAX_FILE_NUMBER.
	 */
	public LinkedList<String> mRecentDocuments;
	public static final int MAX_FILE_NAME_LENGTH = 64;
	public static final int MAX_FILE_NUMBER = 9;
	
	private final IDocumentApplication mApp; 
      
  /**
   * Null until initRecentDocumentsSubMenu runs, and updateRecentDocumentsMenu does nothing while
   * it is null.
   */
  private JTIMenu recentDocumentsSubMenu;
  private OpenRecentDocumentAction openRecentDocumentAction;
	
  
  private JTIMenuItem openRecentDocumentItem;
	
	public DocumentRecentManager(IDocumentApplication app) {
		  mRecentDocuments = new LinkedList<String>();
		  mApp = app;
	}
	
	public void initRecentDocumentsSubMenu(JTIMenu menu) {
		recentDocumentsSubMenu = menu;
		
		boolean emptyFirstIndex = true;
		
		// Loading stops at the first missing or "empty" slot. For example, if recentDocument3 is
		// "empty", only slots 1 and 2 are loaded, even when slot 4 holds a path.
		for(int i = 1; i <= MAX_FILE_NUMBER; i++) {		
			String recentDocument =	mApp.getParentApp().getUserPropertyManager().getUserProperty("recentDocument"+i);
					
			if(recentDocument == null || recentDocument.equals("empty"))
				break;
			
			File file = new File(recentDocument);
			
			openRecentDocumentAction = new OpenRecentDocumentAction(mApp, recentDocument, i);
			openRecentDocumentItem = GuiUtils.createMenuItem(openRecentDocumentAction);
			openRecentDocumentItem.setToolTipText(recentDocument);
			
			ImageIcon ico = ConversionUtils.getIcon(file);
			openRecentDocumentItem.setIcon(ico);
			menu.add(openRecentDocumentItem);
			
			mRecentDocuments.add(recentDocument);
			
			emptyFirstIndex = false;
		}
		// The submenu is disabled when not even recentDocument1 produced an item.
		recentDocumentsSubMenu.setEnabled(!emptyFirstIndex);
	}

	/**
	 * With nine entries and a new path, the last entry is dropped and the new path becomes index
	 * 0. If the path was already listed, it is removed first, the size falls to eight and nothing
	 * else is dropped.
	 */
	public void addToRecentDocumentList(File file) {
		

		if(file == null)
			return;
		
		if(mRecentDocuments.contains(file.getAbsolutePath())){
				removeFileFromList(file);
		}
		if(mRecentDocuments.size() >= MAX_FILE_NUMBER){
			mRecentDocuments.removeLast();
		}
		
		mRecentDocuments.addFirst(file.getAbsolutePath());
		
		updateRecentDocumentsMenu();
	}
	
	public void removeFileFromList(File file){

		String fileAbsolutePath;
	
		// Iterates over an array copy so that removing from the live list cannot disturb the loop;
		// every entry equal to the file's absolute path is removed.
		Object[] recentDocuments = mRecentDocuments.toArray();
		
		for(int i= 0; i < recentDocuments.length; i++){
			
			fileAbsolutePath = (String)recentDocuments[i];
			
			if(fileAbsolutePath != null){
				if(fileAbsolutePath.equals(file.getAbsolutePath())){
					mRecentDocuments.remove(fileAbsolutePath);
				}
			}
		}
	}

	public void storeRecentDocuments() {
		
		// Sets slots 2 through 9 to "empty" before writing, so slots past the current list size
		// read as the end marker on the next load.
		for(int i= 1; i < MAX_FILE_NUMBER; i++)
			mApp.getParentApp().getUserPropertyManager().setUserProperty("recentDocument"+(i+1), "empty");
		
		
		Object[] recentDocuments = mRecentDocuments.toArray();
		
		for(int i= 0; i < recentDocuments.length; i++){
			mApp.getParentApp().getUserPropertyManager().setUserProperty("recentDocument"+(i+1), (String)recentDocuments[i]);
		}
	}
		
	public void updateRecentDocumentsMenu() {
		
		//nothing to update until the submenu has been initialized
		if(recentDocumentsSubMenu == null)
			return;
		
		boolean emptyFirstIndex = true;
		
		Object[] recentDocuments = mRecentDocuments.toArray();
		 
		// The rebuild follows the current list order, and each action gets its index plus one as
		// its slot number.
		recentDocumentsSubMenu.removeAll(); 
		
		for(int i= 0; i < recentDocuments.length; i++){
			
			String curFile = (String)recentDocuments[i];
			File file = new File(curFile);
			
			if(curFile != null){
				
					openRecentDocumentAction = new OpenRecentDocumentAction(mApp, curFile, i+1);
					openRecentDocumentItem = GuiUtils.createMenuItem(openRecentDocumentAction);
					openRecentDocumentItem.setToolTipText(curFile);
					
					ImageIcon ico = ConversionUtils.getIcon(file);
					openRecentDocumentItem.setIcon(ico);
					recentDocumentsSubMenu.add(openRecentDocumentItem);
					emptyFirstIndex = false;
					
			}
		}
		recentDocumentsSubMenu.setEnabled(!emptyFirstIndex);
	}

	/**
	 * @return the mRecentDocuments
	 */
	public LinkedList<String> getRecentDocuments() {
		return mRecentDocuments;
	}
}
