package com.ti.et.classws.gui.wizards;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * One page of a {@link SimpleWizardDialog}. When the wizard is finished, every page gives its
 * result.
 */
public abstract class SimpleWizardPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public SimpleWizardPanel() {
		// Pages add their parts to a BorderLayout, e.g. CENTER and SOUTH.
		super(new BorderLayout());
	}

	/**
	 * @return what the user chose on this page
	 * @throws Exception when the page cannot give a result; its message is shown to the user and
	 *             the wizard goes back to the page
	 */
	public abstract Object getResult() throws Exception;

	/**
	 * @return the title shown above the page
	 */
	public abstract String getTitle();

	/**
	 * Called once when the page is put in its wizard.
	 */
	public void setWizard(SimpleWizardDialog wizard) {
	}

	/**
	 * @return true when the user may go on to the next page (or finish)
	 */
	public boolean canContinue() {
		// By default a page always lets the user go on.
		return true;
	}
}
