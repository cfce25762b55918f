/*
 * Brings an already opened document to the front when its entry in a menu is chosen. The menu
 * item's name serves as the key for the document viewer manager, and the opened-documents manager
 * then refreshes its selection marks. Any event whose source is not a JMenuItem is ignored.
 */
package com.ti.et.document.actions.controller.window;

import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.controller.OpenedDocumentsManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

public class ActivateOpenedDocumentAction extends AbstractAction
{
  private static final long serialVersionUID = -8886674773949616273L;

  private ADocumentApplication mApp;
  private OpenedDocumentsManager mOpenedDocManager;

  public ActivateOpenedDocumentAction(ADocumentApplication app, OpenedDocumentsManager manager)
  {
    super();
    mApp = app;
    mOpenedDocManager = manager;
  }

  public void actionPerformed(ActionEvent e)
  {
    // Only menu items carry the name used as the document key, so events from other sources are
    // ignored.
    if (e.getSource() instanceof JMenuItem)
    {
      JMenuItem menuItem = (JMenuItem) e.getSource();
      // If a modal state consumes the action, the item's selection is undone and the active
      // document stays as it was.
      if (NspireModalManager.consumeAction())
      {
        menuItem.setSelected(false);
        return;
      }
      // The item's component name must match the key the viewer manager uses for that document.
      mApp.getDocViewerManager().setActiveDocument(menuItem.getName());
      mOpenedDocManager.updateSelection();
    }
  }
}
