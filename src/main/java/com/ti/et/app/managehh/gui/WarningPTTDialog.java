/*
 * Shows a warning that asks whether to go ahead with entering PTT, and turns the user's pick into
 * an int code. The message, button labels, button names, dialog name and title all come from the
 * resource manager by key. showDialog delegates to createDialog, which passes two buttons to
 * TIJOptionPane.showOptionDialogObject with the cancel button as the initial value. It then maps
 * the returned object back to 0 for enter or 1 for cancel.
 */
package com.ti.et.app.managehh.gui;

import com.ti.education.utils.gui.TIJOptionPane;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Display the EnterPTT Warning
 *
 */
public class WarningPTTDialog {

    private final IResourceManagement mResourceMgr;
    /**
     * Passed through unchanged as the parent component of the option pane.
     */
    private final JDialog parent;
    private static final Logger LOG = Logger.getLogger(WarningPTTDialog.class.getName());



    public WarningPTTDialog(IResourceManagement resourceMgr, JDialog parent) {
        mResourceMgr = resourceMgr;
        this.parent=parent;
    }
    
    /**
     * Show dialog
     * 
     * @return Result of the dialog.
     * see : TIJOptionPane.showOptionDialogObject(..)
     */
    public int showDialog() {
        // Returns 0 for the enter button and 1 for cancel or any result that is not a JButton. It
        // returns -1 only if a JButton other than the two choices comes back.
        return createDialog();
    }
    
    /**
     * Create the dialog.
     * 
     * @return selected button
     *         
     */
    private int createDialog() {
        
    	StringBuffer msg;
    	int selOpt=-1;
    	
    	// HTML is used so the Swing label puts the two message parts on separate lines at the <br>
    	// tags.
    	msg = new StringBuffer("<html><div align='left'>");
    	msg.append(mResourceMgr.lookupMessage("manageHH.pressToTest.warningEnterPTT.warning.p1"));
    	msg.append("<br>");
    	msg.append(mResourceMgr.lookupMessage("manageHH.pressToTest.warningEnterPTT.warning.p2"));
    	msg.append("<br>");
    	msg.append("</html>");
    	
    	JButton[] choices;
    	
        // The order matters: index 0 is the enter button and index 1 is cancel, and both the
        // initial value and the selection mapping below depend on these positions.
        choices = new JButton[] {
                new JButton(mResourceMgr.lookupMessage("manageHH.pressToTest.warningEnterPTT.warning.enterButton")),
                new JButton(mResourceMgr.lookupMessage("manageHH.pressToTest.warningEnterPTT.warning.cancelButton")) };
        
        choices[0].setName(mResourceMgr.lookupMessage("manageHH.pressToTest.warningEnterPTT.warning.enterButton.name"));
        choices[1].setName(mResourceMgr.lookupMessage("manageHH.pressToTest.warningEnterPTT.warning.cancelButton.name"));
        
        String dialogTitle = mResourceMgr.lookupMessage("common.title.text.Warning");
        
        // choices[1] is given as the initial value, so the cancel button is the default choice.
        Object selectedValue = TIJOptionPane.showOptionDialogObject(
        		parent, 
        		msg.toString(), 
        		dialogTitle, 
        		mResourceMgr.lookupMessage("manageHH.pressToTest.warningEnterPTT.dialog.name"),
                JOptionPane.DEFAULT_OPTION, 
                JOptionPane.WARNING_MESSAGE, 
                choices, 
                choices[1]);

		/*
		 * Handling of the selection option
		 */
        if (selectedValue instanceof JButton){
           	// JButton does not override equals, so this compares button identity: the returned
           	// object must be one of these two instances, and labels play no part.
           	if(choices[1].equals(selectedValue)){
           		LOG.log(Level.FINER, "WarningPTTDialog - Selected option was: 1=Cancel");
                selOpt = 1;
            } 
            else if (choices[0].equals(selectedValue)){
            	LOG.log(Level.FINER, "WarningPTTDialog - Selected option was: 0= Continue");
            	selOpt= 0;
            }
        }
		else{
			// the user pressed ESC, we consider it as a cancel operation
            LOG.log(Level.FINER, "WarningPTTDialog - Selected option was: 1=Cancel, after pressing ESC");
			// Any result that is not a JButton, including null, is counted as cancel.
			selOpt= 1;
		}
        
        LOG.log(Level.FINER, "WarningPTTDialog - Selected option was:"+selOpt);
        return selOpt;
    }
}
