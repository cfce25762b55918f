/*
 * Offers the navigator's send-to-class command for lesson bundle selections. The constructor wraps
 * the navigator's registered action in a Send2ClassFromLBAction, which getSwingAction returns in
 * place of the manager's own action. isEnabled turns the selection into IFiles and lets the
 * wrapper decide.
 */
package com.ti.et.lb.actions;

import com.ti.et.app.nav.actions.SendFilesAction;
import com.ti.et.fileManagement.exports.IFile;
import com.ti.et.lb.exports.ILBActionManager;
import com.ti.et.lb.exports.ILessonBundleAction;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

public class LBSendToClass implements ILessonBundleAction
{

	private static final Logger LOG = Logger.getLogger(LBSendToClass.class.getName());
	private IResourceManagement resMgmt;
	private ILBActionManager actionManager;
	private Send2ClassFromLBAction sendToClassFromLBAction;

	public LBSendToClass(IResourceManagement localisation,
			ILBActionManager actionManager)
	{

		this.resMgmt = localisation;
		this.actionManager = actionManager;
		// The registered action must be a SendFilesAction, otherwise the cast throws and
		// construction fails.
		sendToClassFromLBAction =
			new Send2ClassFromLBAction(
					(SendFilesAction) actionManager
					.getAction("action.navigatorws.tools.sendToClass"),
					actionManager);
	}

	public String getName()
	{
		return resMgmt.lookupMessage("action.myfiles.sendToClass.text");
	}

	public void doAction() throws Exception
	{
		LOG.log(Level.FINE, "Send to connected handhelds"); //$NON-NLS-1$
	}

	public Action getSwingAction()
	{
		return sendToClassFromLBAction;
	}

	public boolean isEnabled()
	{
		boolean bRet = false;

		Object[] objSelection = actionManager.getSelection();

		// Null when any element is not an IFile or the selection is empty; the wrapper ignores
		// this argument and follows the navigator action's enabled state.
		IFile[] iFileSelection = sendToClassFromLBAction.toIFiles(objSelection);

		bRet = sendToClassFromLBAction.shouldEnable4Selection(iFileSelection);

		return bRet;
	}

}
