package com.ti.et.app.nav.debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel containing information telling if severe exceptions are being
 * logged or not.
 * 
 *
 */

public final class ExceptionLogger {

	private static ExceptionLogger exceptionLogger;
	
    private static JPanel panel = null;
    
    private static boolean Enable;
    
    private static boolean handlerAttached;
    
    /**
     * Only static state is used, and the instance exists only to return the panel.
     */
    private ExceptionLogger() {

    }
    
    private static void setEnable(boolean state){
    	Enable = state;
    }
    
	/**
	 * Specific to Exception Logger class, creates a
	 *  new instance of the class if this doesn't exists.
	 *  Useful for only adding one exception logger JPanel.
	 *
	 * @return exceptionLogger instance of the ExceptionLogger class
	 */
    public static ExceptionLogger getInstance() {		
    	if (exceptionLogger == null) {
    		exceptionLogger = new ExceptionLogger();
        }
    	// A new panel and checkbox are built on every call, replacing the previous one. The log
    	// handler is attached only once, whichever panel is checked first.
    	panel = createJPanel();
    	// This reads the flag back into itself, so the enabled state is kept across calls.
    	Enable = isEnabled();
		return exceptionLogger;
	}
    
	/**
	 * Panel containing a checkbox and a label
	 *
	 * @return panel containing  text and a checkbox.
	 */
    public JPanel getPanel() {

        return panel;
    }
    
	/**
	 * Creates a JPanel containing a JCheckBox and a JLabel.
	 * 
	 * @return panel containing a checkbox component and a label component
	 */
    private static JPanel createJPanel(){
    	
    	JLabel label = new JLabel("Severe Exception Logged");
    	
    	/**
    	 * checkbox that will be the graphic component to enable and disable 
    	 * severe exception logging 
    	 */
    	JCheckBox cb = new JCheckBox();
    	
    	/**
    	 * Listener for the checkbox component.
    	 */
    	cb.addActionListener(new ActionListener() { 

    		public void actionPerformed(ActionEvent event) {
				if (cb.isSelected()) {
					// checkbox has been selected 
					setEnable(true);
					//attach handler to log any exception and show it to user.
					// The handler is added on the first check only, while unchecking only clears the flag.
					// The handler stays attached but publishes nothing while the flag is false.
					if (!handlerAttached) {
						DebugToolkitHandler handler = new DebugToolkitHandler();
						handler.startLoggerHandler();
						handlerAttached = true;
					}
				} else {
					// checkbox has been deselected 
					setEnable(false);
				}
			}
    	} );
    	
    	label.setLabelFor(cb);
    	
    	JPanel panel = new JPanel();
    	panel.add(cb);
    	panel.add(label);
		
		return panel;
    }
    
	/**
	 * Tells whether or not exceptions are being logged
	 * @return a boolean value describing the status of the exception logger 
	 */
    public static boolean isEnabled(){
    	return Enable;
    }
}
