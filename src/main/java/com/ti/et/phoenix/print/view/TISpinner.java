package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.controller.TISpinnerListener;
import com.ti.et.phoenix.print.model.Unit;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerListModel;
import javax.swing.SpinnerModel;
import javax.swing.SwingConstants;

/**
 * Order and cycle through the sequence of values for this models data set.
 */
public class TISpinner extends JSpinner {
    private static final long serialVersionUID = 1L;

    private final TISpinnerListener spinnerListener;
    private final String spinnerName;
    private final SpinnerModel spinnerModel;

    /**
     * Preferred start value; it is used only when it appears in the unit's list, which holds for
     * the centimetre list and not for the inch list.
     */
    private static final Object DEFAULT_VALUE = Double.valueOf(0.5);

    /**
     * Class constructor
     */
    public TISpinner(String name, String initialUnit) {
        super();

        spinnerName = name;
        // Built before the listener and editor, because createEditor reads the model's current
        // value.
        spinnerModel = createModel(initialUnit, true);

        spinnerListener = new TISpinnerListener(this);

        initializeComponents();

        spinnerListener.initializeSettings();
    }

    /**
     * Initialize spinner components
     */
    private void initializeComponents() {
        // The editor is installed and reset before setModel, so the text is already a Double
        // string when the model change fires.
        setEditor(createEditor());
        /*
         * Reset the editor value
         */
        reset();

        setName(spinnerName);
        // The change listener is added before setModel, so it sees the model swap as a change
        // event.
        addChangeListener(spinnerListener);
        setModel(spinnerModel);
    }

    public static SpinnerListModel createModel(String unit, boolean initialValueInMiddle) {
        List<?> spinnerValues = getModelValues(unit);
        SpinnerListModel model = new SpinnerListModel(spinnerValues);
        if (initialValueInMiddle) {
            // startpoint for the spinner is middle of the list
            model.setValue(getMiddleValue(spinnerValues));
        }
        return model;
    }

    /**
     * Get a list of spinner values.
     *
     * @param unit
     * @return List containing valid spinner values. For paperUnits with "inch"
     *         values step is 0.25" Else other units treated as centimeters with
     *         step of 0.5 cm
     */
    private static List<Double> getModelValues(String unit) {
        List<Double> list = new ArrayList<Double>();

        // Inch list: 0.25, 0.5 ... 2.0, eight values in steps of 0.25.
        if (unit.equalsIgnoreCase(Unit.INCH.toString())) {
            double incrStep = 0.25;
            double start = incrStep;
            for (int i = 0; i < 8; i++) {
                list.add(start);
                start = start + incrStep;
            }
        }
        // Assume that unconstrained PaperUnits are centimeter based
        else {
            // Any other unit gives 0.5, 1.0 ... 5.0, ten values in steps of 0.5; the steps are
            // powers of two, so the repeated addition stays exact.
            double incrStep = 0.5;
            double start = incrStep;
            for (int i = 0; i < 10; i++) {
                list.add(start);
                start = start + incrStep;
            }
        }
        return list;
    }

    /**
     * Get the current default value of this spinner
     *
     * @return Returns the current default value
     */
    public Object getDefaultValue() {
        // List.contains uses equals, so Double 0.5 matches. Centimetres give 0.5; inches fall back
        // to the middle value, 1.0.
        return (((SpinnerListModel) spinnerModel).getList().contains(DEFAULT_VALUE)) ? DEFAULT_VALUE
                : getMiddleValue();
    }

    /**
     * Get the middle value in a given list
     *
     * @param list
     *            of Double objects.
     * @return Returns the value in middle of the list. For a list of 10 values.
     *         the middle value would be 5th element
     *
     */
    public static Object getMiddleValue(List<?> list) {
        // Integer division: 10 values give index 4, which is 2.5; 8 values give index 3, which is
        // 1.0. A list of one or zero values would give index -1.
        int length = (list.size() / 2);
        return list.get(length - 1);
    }

    /**
     * Get the middle value of this spinner.
     *
     * @return Returns the value in middle of a given list. For a list of 10
     *         values. the middle value would be 5th element
     *
     */
    public Object getMiddleValue() {
        return getMiddleValue(((SpinnerListModel) spinnerModel).getList());
    }

    /**
     * Reset the value of this spinner and the editor
     */
    public void reset() {
        Object defaultValue = getDefaultValue();
        // Sets the value through the spinner and also directly on the stored model, since setModel
        // may not have run yet during construction.
        setValue(defaultValue);
        spinnerModel.setValue(defaultValue);

        // reset the editor text
        ((JFormattedTextField) getEditor()).setText(((Double) defaultValue).toString());

        // repaint and resize components
        repaint();
        validate();
    }

    /**
     * Pairs with removeListeners; calling addListeners twice registers the listener twice, and
     * events are then delivered twice.
     */
    public void addListeners() {
        addChangeListener(spinnerListener);
        getEditor().addFocusListener(spinnerListener);
        ((JFormattedTextField) getEditor()).addActionListener(spinnerListener);
    }

    public void removeListeners() {
        removeChangeListener(spinnerListener);
        getEditor().removeFocusListener(spinnerListener);
        ((JFormattedTextField) getEditor()).removeActionListener(spinnerListener);
    }

    /**
     * Construct the editor for the spinner.
     *
     * @return Returns the spinner editor
     */
    private JComponent createEditor() {
        Dimension editorFieldDim = new Dimension(50, 15);
        JFormattedTextField ftf = new JFormattedTextField();
        ftf.setColumns(4);
        ftf.setHorizontalAlignment(SwingConstants.RIGHT);
        ftf.setMinimumSize(editorFieldDim);
        ftf.setPreferredSize(editorFieldDim);
        ftf.setSize(editorFieldDim);
        ftf.setName(spinnerName);
        ftf.addActionListener(spinnerListener);
        ftf.addFocusListener(spinnerListener);
        Double value = (Double) spinnerModel.getValue();
        ftf.setText(value.toString());
        return ftf;
    }

}
