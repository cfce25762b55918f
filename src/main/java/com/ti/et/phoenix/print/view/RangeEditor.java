package com.ti.et.phoenix.print.view;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Class that represents the Range Editor used by the range combo box. When the text field
 * loses focus while empty, the combo box is notified of a change.
 * 
 *
 */
public class RangeEditor extends BasicComboBoxEditor {

    /** Logger for this class. */
    private static final Logger LOG = Logger.getLogger(RangeEditor.class.getName());

    RangeComboBox mCombo = null;

    /**
     * Create a new instance of the RangeEditor.
     * @param combo The combo box to edit
     */
    public RangeEditor(RangeComboBox combo) {
        super();
        mCombo = combo;
        JTextField tf = (JTextField) getEditorComponent();
        tf.addFocusListener(new FocusListener() {

            public void focusLost(FocusEvent fe) {
                try {
                    JTextField tf = (JTextField) fe.getSource();

                    // Only blank text triggers this. A non-blank entry is left to the combo's
                    // normal action handling.
                    if ("".equals(tf.getText())) {
                        // blank entry
                        ActionEvent actionEvent = new ActionEvent(mCombo,
                                ActionEvent.ACTION_PERFORMED, "comboBoxChanged", 0);
                        // This fires the combo's standard "comboBoxChanged" command by hand, so
                        // its listeners see the cleared entry even though no edit action was
                        // fired.
                        mCombo.actionPerformed(actionEvent);
                    }
                } catch (Exception e) {
                    LOG.log(Level.SEVERE, "focusLost caught an exception", e);
                }
            }

            public void focusGained(FocusEvent fe) {
            }
        });
    }
}
