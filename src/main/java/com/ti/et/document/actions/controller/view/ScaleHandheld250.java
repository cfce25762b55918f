/*
 * Sets the document zoom to a fixed 250% by building a status-bar scale event and firing it
 * through the inherited focus manager's status bar listener iterator. Apart from the constant
 * factor, it keeps no state.
 */
package com.ti.et.document.actions.controller.view;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;

import java.awt.event.ActionEvent;

/**
 * Scale Handheld 250% action.
 */
public class ScaleHandheld250 extends NspireAbstractAction
{
  private static final long serialVersionUID = 5090294882566038089L;
  /**
   * 2.5 is the scale factor that the class comment names as 250%.
   */
  private static final double SCALEVALUE = 2.5D;

  public ScaleHandheld250(ADocumentApplication app, String resourceBundleKey)
  {
    super(app, resourceBundleKey);
  }

  public void actionPerformed(ActionEvent e)
  {
    StatusBarScaleItemUpdated event = new StatusBarScaleItemUpdated(SCALEVALUE);
    // Clears zoom-to-fit so that the fired event carries a fixed scale instead of a fit state.
    event.setZoomToFit(false);
    mFocusManager.getStatusBarItemListenerIterator().fireStatusBarScaleItemUpdate(event);
  }
}
