/*
 * Supplies the navigator buttons for the debug toolbar inherited from DebugToolkit. It adds a
 * fixed set of debug actions and a DB Generator button, then hands the toolbar to subclasses
 * through addSpecificActions2ToolBar4Navs.
 */
package com.ti.et.app.nav.debug;

import com.ti.et.app.debug.DebugToolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

public abstract class NavDebugToolkit extends DebugToolkit {

	private static final long serialVersionUID = 1L;

	@Override
	protected void addSpecificActions2ToolBar(javax.swing.JToolBar toolbar) {

		JButton dbGenBtn;

		toolbar.add(new MakeDirsOnDevicesAction());
		toolbar.add(new NetworkReliabilityTestAction());
		// This entry comes from a static getAction call rather than a new instance.
		toolbar.add(AutoLoginPhoenixDeviceAction.getAction());
		toolbar.add(new AutoSendUnpromptedFiles());
		toolbar.add(new DBViewUtility());
		toolbar.add(new OpenDataDirAction());

		toolbar.add(new GetFileInfo4PathAction());

		toolbar.add(new GetScreenAction());

		toolbar.add(new GetNodesInfoAction());
		toolbar.add(new IdentifyNodeAction());
		
		dbGenBtn = new JButton("DB Generator");
		dbGenBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				// Each click fetches the generator window through getMainWindowInstance and shows
				// it. It then stores the database from getDatabaseInstance in DBGenerator's static
				// field.
				DBGenerator.mainWindow = DBGenerator.getMainWindowInstance();
				DBGenerator.mainWindow.showGUI();
				DBGenerator.database = DBGenerator.getDatabaseInstance();
			}

		});
		
		toolbar.add(dbGenBtn);
		
		// Called last, so subclass buttons sit after the shared ones.
		addSpecificActions2ToolBar4Navs(toolbar);
	}

	protected abstract void addSpecificActions2ToolBar4Navs(
			javax.swing.JToolBar toolbar);
}
