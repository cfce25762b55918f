package com.ti.et.phoenix.app.controller;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.view.IDocFocusManager;

/**
 * Supplies the application, focus manager, menu and display texts needed by the opened-documents
 * UI.
 */
public interface IOpenedDocumentsAdapter {

  /**
   * Getting the Focus Manager instance
   *
   * @return IDocFocusManager
   */
  public IDocFocusManager getFocusManager();

  /**
   * Getting the Window Menu in the application
   *
   * @return
   */
  public JTIMenu getWindowMenu();

  /**
   * Getting the current instance of the application
   *
   * @return
   */
  public ADocumentApplication getApp();

  /**
   * Getting the Key value for the GenericBaseAction
   *
   * @return
   */
  public String getMoreDocumentsActionKey();

  /**
   * This will return the name of the document display when no documents are
   * opened
   */
  public String getNullDocumentNameToDisplay();

  /**
   * When no documents are displayed the tooltip for the drop-down box is returned from this
   * method
   *
   * @return
   */
  public String getNullDocumentTooltipToDisplay();
  
  /**
   * Enables or disables the menu items that depend on an open document
   *
   */
  public void updateDocumentDependentMenus(boolean active);
}
