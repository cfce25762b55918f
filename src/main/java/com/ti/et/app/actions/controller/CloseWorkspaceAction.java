/*
 * Closes one workspace, chosen by its key, when the action fires. The key nav only removes the
 * application delegate and clears NavCompLocator. Any other key needs a registered perspective:
 * its delegate is closed and removed before the perspective leaves the main frame. If the closed
 * perspective was the one showing, it is saved and the menu bar cleared first, and
 * switchToDefaultPerspective then picks another one.
 */
package com.ti.et.app.actions.controller;

import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.view.MainFrame;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class CloseWorkspaceAction extends AbstractAction
{

	private static final Logger LOG = Logger.getLogger(CloseWorkspaceAction.class.getName());

	private static final long serialVersionUID = 1L;

	private final String wsToBeRestarted;

	public CloseWorkspaceAction(String wsToBeRestarted)
	{
		super("Restart Workspace " + wsToBeRestarted);
		this.wsToBeRestarted = wsToBeRestarted;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		IApplication app;

		Application applicationInstance = Application.getINSTANCE();

		// Requires a non-null key. In the other branch, a key with no perspective does nothing
		// because the lookup returns null.
		if (wsToBeRestarted.equals("nav"))
		{
			app = applicationInstance.getAppDelegateManager().getDelegate(wsToBeRestarted);
			if (app != null)
			{
				app.willClose();
				app.didClose();
				applicationInstance.getAppDelegateManager().removeDelegate(app);
				NavCompLocator.clear();
			}

		} else
		{
			MainFrame mainFrame = applicationInstance.getMainFrame();
			IPerspective perspective = mainFrame.getPerspectiveManager().getPerspective(wsToBeRestarted);
			if (perspective != null)
			{
				String ws_key = perspective.getKey();
				// Taken before anything is removed, so both later checks compare against the
				// perspective that was showing when the action began.
				String currentKey = mainFrame.getPerspectiveManager().getCurrentPerspectiveKey();

				app = applicationInstance.getAppDelegateManager().getDelegate(wsToBeRestarted);
				app.willClose();
				app.didClose();
				applicationInstance.getAppDelegateManager().removeDelegate(app);

				if (currentKey.equals(ws_key))
				{
					// Saving happens while the perspective is still registered, because this
					// lookup goes through the perspective manager again.
					mainFrame.getPerspectiveManager().getPerspective(wsToBeRestarted).save();
					mainFrame.setJMenuBar(null);
				}

				mainFrame.removePerspective(wsToBeRestarted);

				LOG.info(wsToBeRestarted + " has been closed");

				if (currentKey.equals(ws_key))
				{
					switchToDefaultPerspective();
				}
			}
		}
	}

	public void switchToDefaultPerspective()
	{
		MainFrame frame = Application.getINSTANCE().getMainFrame();
		// Prefers the nspire perspective, otherwise the first remaining one; with no perspectives
		// left nothing is switched.
		if (frame.getPerspectiveManager().getPerspective("nspire") == null)
		{
			IPerspective[] perspectives = frame.getPerspectiveManager().getPerspectives();
			if (perspectives.length > 0)
			{
				IPerspective perspective = perspectives[0];
				frame.getPerspectiveManager().switchPerspective(perspective.getKey());
			}
		} else
		{
			frame.getPerspectiveManager().switchPerspective("nspire");
		}

	}
}
