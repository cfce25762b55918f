/*
 * Undoes the last change in the current document. It dismisses handheld popups and, only when undo
 * is available, sends an undo event in device mode or runs the undo command otherwise. It then
 * refreshes the page sorter's menu state and view.
 */
package com.ti.et.nspirews.actions.controller;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CommandClass;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.pagesorter.view.ACardStackViewer;

import java.awt.event.ActionEvent;

@SuppressWarnings("serial")
public class UndoAction extends NspireAbstractAction {

	private static final long serialVersionUID = -5645562483522734660L;
	
	public UndoAction(NspireApplication app, String name) {
		super(app, name);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
			ApplWrapper.dismissPopupsInHandheld(mWnd.getExecContext().getId());
			if (ApplWrapper.IsCommandAvailable(mWnd.getExecContext().getId(), CommandClass.CMD_UNDO, 0, mDoc) != 0)
			{
				// The event uses the current time, truncated to int, as its timestamp.
				if (mWnd.getDocumentMode().isDeviceMode())
					ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(EventClass.EV_UNDO, 0, 128, (int)System.currentTimeMillis()));
				else
					DoCommand(CommandClass.CMD_UNDO, 0);
				if(this.mDoc.getCardStackViewer()!=null){
					ACardStackViewer csv = this.mDoc.getCardStackViewer();
					csv.updateMenuState();
					csv.update();
				}
			}
	}
	
}
