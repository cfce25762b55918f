package com.ti.et.wizardframework.external;

import java.awt.Window;

/**
 * A wizard that leads the user through its slides, one step after another. It is configured first
 * (owner window, modality) and then started.
 */
public interface IWizard {

	/**
	 * @param parent the window the wizard is shown over
	 */
	public void setParentContainer(Window parent);

	/**
	 * @param modal true to block the parent window while the wizard is shown
	 */
	public void setModal(boolean modal);

	/**
	 * Shows the wizard on its first slide.
	 */
	public void start();
}
