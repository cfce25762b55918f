package com.ti.et.phoenix.gui;

import com.ti.et.nspirews.panels.ConfigPanel;
import com.ti.et.nspirews.view.NspireModalManager;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

/**
 * Key listener implementation for all our spinners
 */
class SpinnerKeyListener extends KeyAdapter
{
    /**
     * Logger
     */
    private static final Logger LOG = Logger.getLogger(PhxPanel.class.getName());
    
    /**
     * {@inheritDoc}
     */
    public void keyTyped(KeyEvent ke)
    {    
        // Short-circuit order matters: the source type check guards the casts, and consumeAction
        // is only asked for spinners inside a ConfigPanel dialog.
        if ((ke.getSource() instanceof JFormattedTextField) &&
            (PhxPanel.getParentDialog((JSpinner)((JSpinner.NumberEditor)((JFormattedTextField)ke.getSource()).getParent()).getParent()).getParentComponent() instanceof ConfigPanel) &&
            NspireModalManager.consumeAction())
        {
            ke.consume();
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void keyPressed(KeyEvent ke)
    {
        // Compares the key character against the VK codes; Enter and Escape share their numeric
        // values with '\n' and the escape character.
        char keyChar = ke.getKeyChar();
        
        JSpinner spinner = null;
        
        if (ke.getSource() instanceof JFormattedTextField)
        {
            // The chain assumes a spinner NumberEditor: text field, then editor, then spinner.
            spinner = (JSpinner)((JSpinner.NumberEditor)((JFormattedTextField)ke.getSource()).getParent()).getParent();
        }
        
        if (keyChar == KeyEvent.VK_ENTER)
        {
            LOG.log(Level.FINER, "ENTER key pressed in spinner");
            if (spinner != null)
            {
                try
                {
                    // Commits the typed text first so the default callback sees the edited value;
                    // a parse failure is logged and the callback still runs.
                    spinner.commitEdit();
                }
                catch (ParseException pe)
                {
                    LOG.log(Level.SEVERE, "ParseException");
                }                

                // retrieve the parent dialog that the spinner is contained it.
                // call the dialog's doDefaultCallback method
                PhxUI pDialog = PhxPanel.getParentDialog(spinner);
                pDialog.doDefaultCallback(spinner, 85003);
            }
        }
        else if (keyChar == KeyEvent.VK_ESCAPE)
        {
            LOG.log(Level.FINER, "ESCAPE key pressed in spinner");
            if (spinner != null)
            {
                // retrieve the parent dialog that the spinner is contained it.
                // Call the dialog's escape callback method:-
                PhxUI pDialog = PhxPanel.getParentDialog(spinner);
                pDialog.doEscapeCallback(spinner, 85003);
            }
        }
        else if(keyChar != KeyEvent.CHAR_UNDEFINED)
        {
            LOG.log(Level.FINER, "Key pressed:" + keyChar);
            if (spinner != null)
            {
                //Generate an update based on the value within the spinner text field.
                //Just take whatever numeric value is shown within the text field. It may be invalid, but
                //that fact will be contained within the data to be updated.
                //Sending an update ensures that the underlying interface will be kept in sync.
                LOG.log(Level.FINER, "Key pressed...doing callback");
                ((PhxPanel)spinner.getParent()).doCallback(spinner, 85005);
            }
        }
    }
}
