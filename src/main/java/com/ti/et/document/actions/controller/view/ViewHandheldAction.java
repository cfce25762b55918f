/*
 * Switches the active document window into handheld view, unless a modal state claims the action.
 * In that case it re-applies the window's current device mode, so the view mode does not change.
 * Every step goes through the window's document mode object.
 */
package com.ti.et.document.actions.controller.view;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.document.controller.DocumentMode;

import java.awt.event.ActionEvent;

/**
 * Action that sets the document display into "view handheld mode"
 *
 */
public class ViewHandheldAction extends NspireAbstractAction
{
  private static final long serialVersionUID = 3351744285379198064L;

  public ViewHandheldAction(ADocumentApplication app, String resourceBundleKey)
  {
    super(app, resourceBundleKey);
  }

  public void actionPerformed(ActionEvent e)
  {
    // With no document window there is no document mode to switch, so the action does nothing.
    if (mWnd == null)
    {
      return;
    }
    // When the modal manager consumes the action, the current device-mode flag is passed back, so
    // the view keeps the mode it already has.
    if (NspireModalManager.consumeAction())
    {
      mWnd.getDocumentMode().switchViewMode(mWnd.getDocumentMode().isDeviceMode());
    }
    else
    {
      // true together with HH_VIEW selects device mode with the handheld preview.
      mWnd.getDocumentMode().switchViewMode(true, DocumentMode.DocPreviews.HH_VIEW);
    }
  }
}
