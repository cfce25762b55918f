/*
 * A tablet-view action that is bound to its resource bundle key through the shared superclass
 * constructor; its handler body is empty, so triggering it changes nothing.
 */
package com.ti.et.document.actions.controller.view;

import com.ti.et.nspirews.actions.controller.NspireAbstractAction;
import com.ti.et.phoenix.app.ADocumentApplication;

import java.awt.event.ActionEvent;

public class ViewTabletAction extends NspireAbstractAction
{
  private static final long serialVersionUID = 1L;

  public ViewTabletAction(ADocumentApplication app, String resourceBundleKey)
  {
    super(app, resourceBundleKey);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
  }
}
