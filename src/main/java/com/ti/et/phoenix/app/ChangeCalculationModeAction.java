package com.ti.et.phoenix.app;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.network.controller.EnableClassNetworkAction;
import com.ti.et.phoenix.network.support.NetworkUtils;
import com.ti.et.phoenix.utils.GuiUtils;

import java.awt.event.ActionEvent;

/**
 * Implements action to modify Exact property. Without CAS enabled, the change
 * requires the application to be closed.
 * 
 */
public class ChangeCalculationModeAction extends MasterBaseAbstractAction
{

	private static final long serialVersionUID = 1L;
	private final Application mApp;
	private final boolean exactEnabled;

	public ChangeCalculationModeAction(Application app, String key, boolean exactEnabled)
	{
		super(app.getResourceManager(), key);
		mApp = app;
		this.exactEnabled = exactEnabled;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// check if selected value is not the same as what's already set
		if (this.exactEnabled != ExactController.getInstance().isExactEnabled())
		{
			// With CAS the change is applied in place; without it the new value is saved and the
			// application must close for it to take effect.
			if (ProductConfig.isCASEnabled()) 
			{
				boolean canPerformAction = NetworkUtils.canPerformAction();
				if (canPerformAction)
				{
					updateExactPropertyAndUIState();
				}
			}
			else
			{
				// ask the user to close the application to apply the change
				boolean applicationClose = GuiUtils.changeHandheldTypeDialog(mApp.getMainFrame());
				if (applicationClose)
				{
					ExactController.getInstance().setAndSaveExactAction(exactEnabled);
					Application.getINSTANCE().closeApp();
				}
			}
		}
	}

	
	/**
	 * Updates the exact property. In the classroom edition, also updates the
	 * network state and UI state, restoring the property on failure.
	 */
	private void updateExactPropertyAndUIState()
	{
		// The new value is saved before the network is switched, so on failure it is saved back to
		// the opposite value to undo the change.
		ExactController.getInstance().setAndSaveExactAction(this.exactEnabled);
		
		boolean restoreProperty = false;
		if (ProductConfig.isClassroomEdition()) 
		{
			if (NetworkUtils.enableDisableNetwork(ProductConfig.isNetworkEnabled()))
			{
				// Update UI
				EnableClassNetworkAction.getInstance().updateUIState(NetworkUtils.isNetworkEnabled);
			}
			else
			{
				// Notify fail to enable/disable
				restoreProperty = true;
			}
		}

		if (restoreProperty)
		{
			ExactController.getInstance().setAndSaveExactAction(!this.exactEnabled);
		}
		else
		{
			// Switch perspective and reset UI for new monitor mode
			mApp.getMainFrame().getPerspectiveManager().switchPerspective("nspire");
			GuiUtils.switchKeypad();
		}
	}
	

}
