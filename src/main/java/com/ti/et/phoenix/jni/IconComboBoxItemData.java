package com.ti.et.phoenix.jni;

/**
 * This class represents a data set for an entry in an ImageComboBox
 * 
 *
 */
public class IconComboBoxItemData {

	/** Icon Id */
	private int iconId;

	/** Icon Module Id */
	private int iconModuleId;

	/** String */
	private String string;

	//---------------------------------------------------
	// METHODS
	//---------------------------------------------------

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public int getIconModuleId() {
		return iconModuleId;
	}

	public void setIconModuleId(int iconModuleId) {
		this.iconModuleId = iconModuleId;
	}

	public String getString() {
		return string;
	}

	public void setString(String string) {
		this.string = string;
	}

	/**
	 * Sets all three fields at once; nothing is validated.
	 */
	public void setObjectData(int iconId, int iconModuleId, String string) {
		this.iconId = iconId;
		this.iconModuleId = iconModuleId;
		this.string = string;
	}

}
