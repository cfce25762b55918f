package com.ti.et.phoenix.app;

import com.ti.et.phoenix.properties.SettingPreferencesDesktop;

/**
 * Controller to encapsulate logic related to the Exact property. This will be
 * used by various actions. It is used to code similar behavior among different
 * locations such as, Settings have the same behavior associated as the
 * corresponding action. Exact should be modifiable from the  UI.
 * 
 */
public class ExactController {

	// Singleton instance of this class
	private static ExactController instance = null;

	/**
	 * Current exact status 
	 */
	private Boolean exactEnabled = false;

	/**
	 * Method used to get the singleton instance of this class
	 */
	public static ExactController getInstance() 
	{
		synchronized (ExactController.class) 
		{
			if (instance == null) 
			{
				instance = new ExactController();
			}
		}
		return instance;
	}

	/**
	 * Default constructor initializing the exact status from the saved preferences.
	 */
	public ExactController() 
	{
		exactEnabled = SettingPreferencesDesktop.getInstance().getExactEnabledAsBoolean(); 
	}

	public Boolean isExactEnabled() 
	{
		return exactEnabled;
	}

	public void setExactEnabled(boolean enable) 
	{
		this.exactEnabled = enable;
	}

	/**
	 * Save Exact property
	 */
	public void saveExactProperty() 
	{
		// Writes the value, saves it, then clears the preferences instance.
		SettingPreferencesDesktop.getInstance().setExactEnabled(Boolean.toString(exactEnabled));
		SettingPreferencesDesktop.getInstance().save();
		SettingPreferencesDesktop.clean();
	}
	
	
	/**
	 * Changes the value in memory and persists it in one step; callers use this so memory and file
	 * stay in step.
	 */
	public void setAndSaveExactAction(boolean enabled)
	{
		setExactEnabled(enabled);
		saveExactProperty();
	}

}
