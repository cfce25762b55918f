package com.ti.et.phoenix.print.controller;

import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.view.TISpinner;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the margin spinner, its text editor and the shared print attribute margin settings in
 * step, and reports each accepted change to the print control.
 */
public class TISpinnerListener implements ChangeListener, FocusListener, ActionListener {

    private static final Logger LOG = Logger.getLogger(TISpinnerListener.class.getName());

    private final TISpinner spinner;
    private final PrintControl mPrintControl;
    private final PrintAttribute mPrintAttribute;
    /**
     * Regular expression that typed editor text must fully match before it is parsed as a number.
     */
    private final String SPINNER_PATTERN = MessageUtils
            .lookupMessage("printDialog.controlPanel.margins.spinner.pattern");

    /**
     * Creates the listener, and saves the spinner
     *
     * @param spinner the spinner to set up
     */
    public TISpinnerListener(TISpinner spinner) {
        this.spinner = spinner;
        mPrintControl = PrintControl.getINSTANCE();
        mPrintAttribute = mPrintControl.getPrintAttribute();
    }

    /**
     * Reinitialize the spinner to the default or saved values
     */
    public void initializeSettings() {

        try {

            // The cast requires the spinner to return a JFormattedTextField as its editor, or the
            // catch below logs a warning.
            JFormattedTextField edit = (JFormattedTextField) spinner
                    .getEditor();
            double savedValue = mPrintAttribute.getMarginSettings()
                    .getSavedValue(spinner.getName());

            // A saved value of zero counts as nothing saved, so the editor keeps its current text.
            if (savedValue != 0) {
                edit.setText(String.valueOf(savedValue));
                // The model is updated with this listener detached, so setting the saved value
                // does not fire stateChanged.
                updateSpinnerModelValue(savedValue);
            }

            String editorText = edit.getText();
            // Runs whether or not a saved value exists, so the margin settings always take
            // whatever text the editor shows.
            setMarginAttributeValue(edit, editorText);

        } catch (Exception e) {
            LOG.warning("Error initializing margin "
                    + spinner.getName() + " settings. Cause: " + e);
        }
    }

    /**
     * Validates the user input in the spinner
     *
     * @param value the string representation in inches
     * @return whether input is valid
     */
    private boolean validateEditorValue(String value) {

        boolean result = true;

        // Empty text is rejected and flags a validation error, like a pattern mismatch or an out
        // of range value.
        if (!"".equals(value)) {

            Pattern pattern = Pattern.compile(SPINNER_PATTERN);
            Matcher matcher = pattern.matcher(value);

            if (!matcher.matches()) {
                result = false;
                mPrintControl.setPrintValidationError(true);
            } else {

                SpinnerListModel spinListModel = (SpinnerListModel) spinner
                        .getModel();

                List<?> list = spinListModel.getList();
                // The list must hold Doubles in ascending order, since its first and last entries
                // are taken as the allowed range.
                double lowerLimit = (Double) list.get(0);
                double upperLimit = (Double) list.get(list.size() - 1);

                double doubleValue = Double.parseDouble(value);

                // Bounds are inclusive; a value outside them flags a validation error but changes
                // no stored setting.
                if ((doubleValue < lowerLimit) || (doubleValue > upperLimit)) {
                    result = false;
                    mPrintControl.setPrintValidationError(true);
                }
            }

        } else {
            result = false;
            mPrintControl.setPrintValidationError(true);
        }

        return result;
    }

    /**
     * Return the pixel value of margin
     *
     * @param value the string representation
     * @return the pixel value
     */
    private int getPixelValue(String value) {
        // The text is turned into pixels by the print control metric, separate from the double
        // parse below.
        return mPrintControl.getMetric().getValue(value);
    }

    /**
     * Fetches the double value of the text field
     *
     * @param edit the text field
     * @return the double value
     */
    private double getMarginAttributeValue(JFormattedTextField edit) {

        double valueToSet = 0;
        String name = edit.getName();

        // The editor name picks the margin; any other name gives 0.
        if (name.equalsIgnoreCase("spinnerTop")) {
            valueToSet = mPrintAttribute.getMarginSettings().getTopMargin();
        } else if (name.equalsIgnoreCase("spinnerBottom")) {
            valueToSet = mPrintAttribute.getMarginSettings().getBottomMargin();
        } else if (name.equalsIgnoreCase("spinnerLeft")) {
            valueToSet = mPrintAttribute.getMarginSettings().getLeftMargin();
        } else if (name.equalsIgnoreCase("spinnerRight")) {
            valueToSet = mPrintAttribute.getMarginSettings().getRightMargin();
        }

        return valueToSet;
    }

    /**
     * Sets the attributes based on spinner type and sets internal state of print control
     *
     * @param edit  Text field to use
     * @param value String value to set
     */
    public void setMarginAttributeValue(JFormattedTextField edit, String value) {

        String name = edit.getName();
        // The pixel value is computed before the parse check, so the metric also receives text
        // that fails to parse.
        int pixelValue = getPixelValue(value);
        double doubleValue = 0;
        try {
            doubleValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            LOG.warning("Cannot set Margin values. Cause: " + e);
            // Unparseable text leaves both the inch and the pixel margins unchanged.
            return;
        }

        // Inch and pixel margins for a side are always written together so they stay consistent.
        if (name.equalsIgnoreCase("spinnerTop")) {
            mPrintAttribute.getMarginSettings().setTopMargin(doubleValue);
            mPrintAttribute.getMarginSettings().setTopPixelMargin(pixelValue);
        } else if (name.equalsIgnoreCase("spinnerBottom")) {
            mPrintAttribute.getMarginSettings().setBottomMargin(doubleValue);
            mPrintAttribute.getMarginSettings().setBottomPixelMargin(pixelValue);
        } else if (name.equalsIgnoreCase("spinnerLeft")) {
            mPrintAttribute.getMarginSettings().setLeftMargin(doubleValue);
            mPrintAttribute.getMarginSettings().setLeftPixelMargin(pixelValue);
        } else if (name.equalsIgnoreCase("spinnerRight")) {
            mPrintAttribute.getMarginSettings().setRightMargin(doubleValue);
            mPrintAttribute.getMarginSettings().setRightPixelMargin(pixelValue);
        }
    }

    /**
     * Sets the text field and spinner to the appropriate values based on whether the attribute
     * value is legal
     *
     * @param edit Text field to use
     */
    private void setSpinnerValue(JFormattedTextField edit) {

        double value = getMarginAttributeValue(edit);
        SpinnerListModel model = (SpinnerListModel) spinner.getModel();
        List<?> list = model.getList();
        // A value not on the list rounds up to the next list entry, for example 0.3 between 0.25
        // and 0.5 becomes 0.5.
        if (!list.contains(value)) {
            for (int i = 0; i < list.size(); i++) {
                Double lowerNeighbor = (Double) list.get(i);
                // Reading i + 1 needs the value to fall within the list range, because the last
                // pass reads past the end of the list.
                Double higherNeighbor = (Double) list.get(i + 1);

                // Checks if margin value is between a range and round up value
                if ((value >= lowerNeighbor) && (value <= higherNeighbor)) {
                    value = higherNeighbor;
                    break;
                }
            }
        }

        setMarginAttributeValue(edit, String.valueOf(value));
        // Unlike updateSpinnerModelValue, this setValue runs with listeners attached, so
        // stateChanged may fire.
        spinner.setValue(value);
        edit.setText(String.valueOf((Double) spinner.getValue()));
    }

    /**
     * Notify the print control of a change to the print state
     */
    private void fireUpdateEvent() {
        // The singleton may not exist yet, and then the event is skipped.
        if (PrintControl.getINSTANCE() != null) {
            PrintControl.getINSTANCE().fireChangeEvent(0);
        }
    }

    /**
     * Update spinner model value
     *
     * @param value new value
     */
    private void updateSpinnerModelValue(double value) {
        // Detaching listeners stops the model change from calling stateChanged again.
        spinner.removeListeners();
        spinner.getModel().setValue(value);
        spinner.addListeners();
    }

    /**
     * Validates a string value present on the list
     *
     * @param value the value of the spinner
     */
    private void validateValueOnList(String value, JFormattedTextField edit) {

        SpinnerListModel model = ((SpinnerListModel) spinner.getModel());
        List<?> list = model.getList();

        // Valid text that is exactly a list entry also moves the spinner model to it; other valid
        // text changes only the stored margins.
        if (list.contains(Double.valueOf(value))) {
            setSpinnerValue(edit);
        }
    }

    @Override
    public void stateChanged(ChangeEvent evt) {

        JSpinner spnr = (JSpinner) evt.getSource();
        JFormattedTextField edit = (JFormattedTextField) spnr.getEditor();

        // Starts from the stored margin, not the model value, so a typed value between list
        // entries rounds up here.
        double value = getMarginAttributeValue(edit);
        SpinnerListModel model = (SpinnerListModel) spnr.getModel();
        List<?> list = model.getList();

        if (!list.contains(value)) {

            for (int i = 0; i < list.size(); i++) {
                Double lowerNeighbor = (Double) list.get(i);
                // Like setSpinnerValue, reading i + 1 needs the stored value to be within the list
                // range.
                Double higherNeighbor = (Double) list.get(i + 1);

                // Checks if margin value is between a range and round up value
                if ((value >= lowerNeighbor) && (value <= higherNeighbor)) {
                    value = higherNeighbor;
                    edit.setText(String.valueOf(value));
                    setMarginAttributeValue(edit, String.valueOf(value));
                    updateSpinnerModelValue(value);
                    break;
                }
            }
        } else {
            // If the stored margin is on the list, the model value becomes the new editor text and
            // the stored margin.
            String modelValue = model.getValue().toString();
            edit.setText(modelValue);
            setMarginAttributeValue(edit, modelValue);
            updateSpinnerModelValue(Double.parseDouble(modelValue));
        }
        fireUpdateEvent();
    }

    @Override
    public void focusGained(FocusEvent e) {}

    /**
     * When the JFormattedTextField loses the focus, check its value and update
     */
    @Override
    public void focusLost(FocusEvent e) {
        if (e.getSource() instanceof JFormattedTextField) {

            JFormattedTextField edit = (JFormattedTextField) e.getSource();

            String value = edit.getText().trim();

            // Valid text is stored as typed, and invalid text returns the editor to the stored
            // margin.
            if (validateEditorValue(value)) {
                setMarginAttributeValue(edit, value);
                validateValueOnList(value, edit);
            } else {
                setSpinnerValue(edit);
            }

            fireUpdateEvent();
        }
    }

    /**
     * When an action is performed on the text field, check the new value and update
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Same handling as focusLost, run when the user presses Enter in the editor.
        if (e.getSource() instanceof JFormattedTextField) {

            JFormattedTextField edit = (JFormattedTextField) e.getSource();
            String value = edit.getText().trim();

            if (validateEditorValue(value)) {
                setMarginAttributeValue(edit, value);
                validateValueOnList(value, edit);
            } else {
                setSpinnerValue(edit);
            }

            fireUpdateEvent();
        }
    }
}
