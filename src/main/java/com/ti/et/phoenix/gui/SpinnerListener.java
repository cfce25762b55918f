package com.ti.et.phoenix.gui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * ChangeListener class to capture changes on our spinners
 */
class SpinnerListener implements ChangeListener
{        
    /**
     * Logger
     */
    private static final Logger LOG = Logger.getLogger(PhxPanel.class.getName());
    
    /**
     * {@inheritDoc}
     */
    public void stateChanged(ChangeEvent ce)
    {
        //A state change occurred within a spinner, probably indicating a user key
        //pressed within the text contained therein.
        //Just take whatever numeric value is shown within the text field. It may be
        //invalid, but that fact will be contained within the data to be updated.
        //Sending an update ensures that the underlying interface will be kept
        //in sync.
        LOG.log(Level.FINER, "Spinner state changed...doing callback");
        // The spinner's parent must be a PhxPanel; any other parent throws ClassCastException.
        JSpinner spinner = (JSpinner)ce.getSource();
        ((PhxPanel)spinner.getParent()).doCallback(spinner, 85005);              
    }
}
