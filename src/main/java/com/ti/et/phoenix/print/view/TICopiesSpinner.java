package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Spinner extension adapted to the Number of Copies Printer Driver requisites.<br>
 * The Main SpinnerModel has min:1, max:100 and step:1. <br>
 * On a ChangeEvent the editor text is refreshed from the model value. <br>
 * The editor is replaced in order to validate that the number of copies is between 1-100
 *
 */
public class TICopiesSpinner extends JSpinner implements ChangeListener, ActionListener {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(TICopiesSpinner.class.getName());

	/** Minimum number of copies */
	public static final int MIN_NUM_COPIES = 1;
	/** Maximum number of copies */
	public static final int MAX_NUM_COPIES = 100;
	/** Copies step between adjacent numbers on the spinner model. */
	public static final int STEP_NUM_COPIES = 1;
	/** Initial value for number of copies. */
	public static final int INIT_VAL_COPIES = 1;

	/**
	 * Creates the Model and the editor used to validate the NumCopies.
	 */
	public TICopiesSpinner() {
		super();
		// The model bounds 1..100 are the same range fitsPattern enforces, so typed and spun
		// values share one limit.
		SpinnerModel spinnerModel = new SpinnerNumberModel(INIT_VAL_COPIES, MIN_NUM_COPIES,
				MAX_NUM_COPIES, STEP_NUM_COPIES);
		setModel(spinnerModel);
		// Installing TICopiesEditor makes commitEdit take the branch that rewrites the editor text
		// from the model instead of parsing it.
		setEditor(new TICopiesEditor(this));
	}

	/**
	 * We intercept any ChangeEvent, and update the related editor.
	 */
	@Override
	public void stateChanged(ChangeEvent changeEvent) {
		commitEdit();
	}

	/**
	 * Attempts to commit the value currently being edited by the editor
	 */
	@Override
	public void commitEdit() {
		// If a custom TICopiesEditor is installed, its text is refreshed from the model value.
		JComponent editor = getEditor();
		try {
			if (editor instanceof JSpinner.DefaultEditor) {
				super.commitEdit();
			} else if (editor instanceof TICopiesEditor) {
				TICopiesEditor copiesEditor = (TICopiesEditor) editor;
				// With this editor nothing is parsed; the text is overwritten from the model, so a
				// rejected entry reverts to the last valid value.
				copiesEditor.setText(this.getModel().getValue().toString());
			}
		} catch (ParseException pe) {
			LOG.warning("Issue refreshing copies value. " + pe);
		}
	}

	/**
	 * Process the events thrown by Spinner's sub-components.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		checkAndCommit();
	}

	/**
	 * Checks that the editor's text is a number of copies between 1-100 and assigns it to the
	 * model. Otherwise a warning dialog is shown and the editor is reset to the model value.
	 */
	public void checkAndCommit() {
		Boolean committed = false;

		TICopiesEditor editor = (TICopiesEditor) getEditor();
		try {
			// fitsPattern already stores a valid number in the model; commitEdit then only
			// rewrites the text, for example " 7" stays as 7 after reformatting.
			if (this.fitsPattern(editor.getText())) {
				commitEdit();
				committed = true;
			}
		} catch (Exception e) {
			// Reached when the editor is not a TICopiesEditor (class cast) or commitEdit throws;
			// committed stays false, so the dialog below still runs.
			PrintControl.getINSTANCE().setPrintValidationError(true);
			LOG.fine("Copies value was not valid." + e);
		}

		try {
			if (!committed) {
				TICopiesEditor copiesEditor = (TICopiesEditor) getEditor();
				PrintControl.getINSTANCE().setPrintValidationError(true);
				// Focus listeners are removed while the modal dialog is shown, so losing focus to
				// it does not run the check again and open a second dialog.
				copiesEditor.removeFocusList();
				JOptionPane.showMessageDialog(PrintControl.getINSTANCE().getPrintDialog(),
						MessageUtils.lookupMessage("printDialog.error.invalidInput.numberCopies.desc"), MessageUtils
								.lookupMessage("printDialog.error.invalidInput.title"),
						JOptionPane.WARNING_MESSAGE);
				// Restores the editor text to the model value, which is unchanged because
				// fitsPattern only sets it for valid input.
				commitEdit();
				copiesEditor.requestFocus();
				copiesEditor.addFocusList();
			}
		} catch (Exception e) {
			LOG.log(Level.SEVERE, "checkAndCommit caught an exception", e);
		}
	}

	/**
	 * Check if the text is a valid number of copies and, if so, set it on the model.
	 *
	 * @param text
	 *            The text
	 * @return True if the text is an integer between 1 and 100
	 */
	public boolean fitsPattern(String text) {
		boolean fits = false;
		try {
			Object value = null;
			// Empty, decimal or overflowing text such as "3.5" or "" throws NumberFormatException,
			// which is logged and yields false.
			Integer actualNumber = Integer.parseInt(text);
			if (null != actualNumber && actualNumber.intValue() >= MIN_NUM_COPIES
					&& actualNumber.intValue() <= MAX_NUM_COPIES) {
				// Side effect: a valid value is written to the model here, before the caller
				// commits.
				this.getModel().setValue(actualNumber);
				fits = true;
			}
		} catch (Exception ex) {
			LOG.log(Level.SEVERE, "fitsPattern caught an exception", ex);
		}

		return fits;
	}
}
