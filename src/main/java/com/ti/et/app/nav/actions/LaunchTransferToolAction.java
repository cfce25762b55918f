/*
 * Opens the transfer tool from the navigator, first showing an information dialog when the tool is
 * already open in a mode other than 0. The dialog text and title are looked up once in the
 * constructor and kept in final fields. isEnabled turns the action off under that same
 * open-and-nonzero-mode condition.
 */
package com.ti.et.app.nav.actions;

import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.phoenix.app.Application;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class LaunchTransferToolAction extends NavigatorBaseAbstractAction
{
  private static final long serialVersionUID = 3351744285379198064L;

  private static final String ERROR_KEY = "action.navigatorws.tools.TT.errorDialog";
  private static final String ERROR_DLG_TITLE_KEY = "action.navigatorws.tools.TT.errorDialog.title";
  private final String errorMsg;
  private final String errorDlgTitle;

  public LaunchTransferToolAction(IResourceManagement resourceManager, String defaultResourcePath)
  {
    super(resourceManager, defaultResourcePath);
    errorMsg = resourceManager.lookupMessage(ERROR_KEY);
    errorDlgTitle = resourceManager.lookupMessage(ERROR_DLG_TITLE_KEY);
  }

  public void actionPerformed(ActionEvent evt)
  {
    // Both branches end with launchTransferTool. The dialog is modal, so in the first branch the
    // launch runs only after the user dismisses it.
    if (TransferTool.isTransferToolOpen() && TransferTool.getInstance().getMode() != 0)
    {
      JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame(), errorMsg, errorDlgTitle, JOptionPane.INFORMATION_MESSAGE);
      TransferTool.getInstance().launchTransferTool();
    } else
    {
      TransferTool.getInstance().launchTransferTool();
    }
  }

  /**
   * @see javax.swing.Action#isEnabled()
   */
  public boolean isEnabled()
  {
    // Enabled only if the base action is enabled and the tool is either closed or open in mode 0.
    return (super.isEnabled() && (!TransferTool.isTransferToolOpen() || TransferTool.getInstance().getMode() == 0));
  }
}
