/*
 * Toggles zoom-to-fit for the active document window. It asks the window's document mode for the
 * scale that fits, then fires a status-bar scale event that carries both that scale and the
 * action's own selected state through the focus manager's status bar listener iterator.
 */
package com.ti.et.document.actions.controller.view;

import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;

import java.awt.event.ActionEvent;

public class ZoomToFitAction extends NspireAbstractAction
{
  private static final long serialVersionUID = 6942276363395414582L;

  public ZoomToFitAction(ADocumentApplication app, String resourceBundleKey)
  {
    super(app, resourceBundleKey);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The fit scale is computed and sent whether the toggle is on or off.
    double scale = mWnd.getDocumentMode().getZoomToFitScale();
    // The action's selected state becomes the event's zoom-to-fit flag, so deselecting the toggle
    // sends the same scale with the flag cleared.
    boolean zoomed = ActionSupportForJDK5.isActionSelected(this);
    StatusBarScaleItemUpdated sbsiu = new StatusBarScaleItemUpdated(scale);
    sbsiu.setZoomToFit(zoomed);
    mFocusManager.getStatusBarItemListenerIterator().fireStatusBarScaleItemUpdate(sbsiu);
  }
}
