/*
 * Redoes the last change in the current document. It closes handheld popups and, only when redo is
 * available, either sends a redo event (device mode) or runs the redo command. It then clears the
 * page sorter tree selection and refreshes that viewer. Focus goes back to the card viewer whether
 * or not the redo ran.
 */
package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CommandClass;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.pagesorter.view.ACardStackViewer;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
public class RedoAction extends NspireAbstractAction {

	private static final long serialVersionUID = -1754625337205682405L;

	public RedoAction(NspireApplication app, String name) {
		super(app, name);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
			ApplWrapper.dismissPopupsInHandheld(mWnd.getExecContext().getId());
			if (ApplWrapper.IsCommandAvailable(mWnd.getExecContext().getId(), CommandClass.CMD_REDO, 0, mDoc) != 0)
			{
				// Device mode routes the redo through the native event queue, stamped with the
				// current time truncated to int; other modes issue the command directly.
				if (mWnd.getDocumentMode().isDeviceMode())
					ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(EventClass.EV_REDO, 0, 128, (int)System.currentTimeMillis()));
				else
					DoCommand(CommandClass.CMD_REDO, 0);
				if(this.mDoc.getCardStackViewer()!=null){
					ACardStackViewer csv = this.mDoc.getCardStackViewer();
					if(csv.getCardStackTree()!=null)
						csv.getCardStackTree().setSelectionPath(null);
					csv.updateMenuState();
					csv.update();
				}
			}
			//unless the current desktop view is 1, set the focus back to card viewer
			if(mWnd.getDocumentDesktopView().getCurrentDocDesktopView() != 1)
				mDoc.getCardViewer().requestFocusInWindow();
	}

}
