/*
 * Action that opens a web page in the default browser. It takes the address from LinksConstants
 * and falls back to a built-in default when that value is null, blank or throws. In the student
 * edition it listens to TestModeController and stays disabled while test mode is on. Failures to
 * launch the browser are reported to the user in an error dialog rather than propagated.
 */
package com.ti.et.app.actions.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.utils.upgrade.util.LinksConstants;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class ActivitiesExchangeAction extends MasterBaseAbstractAction
implements PropertyChangeListener
 {
	
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(ActivitiesExchangeAction.class.getName());	
	private Application mApp;
	/**
	 * Fallback address returned by getLocalizedLinkConstant.
	 */
	private static final String DEFAULT_URL = "http://portal.example";
	
	public ActivitiesExchangeAction(Application mApp, String actionKey) {
		super(mApp.getResourceManager(), actionKey);
		this.mApp = mApp;
        if (ProductConfig.isStudentEdition()) {
            TestModeController.getInstance().addPropertyChangeListener(this);
            this.setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }
		
	}
 	
	/**
	 * The argument is already-looked-up text; it is word-wrapped and shown under the app.error
	 * title, owned by the main frame.
	 */
	private void doErrorMsg(String stringKey) {
		// output an error dialog with the message passed in
    	JOptionPane.showMessageDialog(mApp.getMainFrame(),
    			MessageUtils.wordWrap(stringKey),
                MessageUtils.lookupMessage("app.error"),
                JOptionPane.ERROR_MESSAGE);
	}
	
	private String getLocalizedLinkConstant(){
		String urlToPass ;
		try{
			urlToPass = LinksConstants.TI_ACTIVITIES_EXCHANGE_ALL_APPS ;
			// Null is tested first so equalsIgnoreCase is never called on null; either case
			// switches to the default.
			if(urlToPass==null||urlToPass.equalsIgnoreCase(""))	{
				LOG.log(Level.FINEST, "getLocalizedLinkConstant LinksConstants.TI_ACTIVITIES_EXCHANGE_ALL_APPS returned null or blank!");
				urlToPass = DEFAULT_URL ;	
				LOG.log(Level.FINEST, "getLocalizedLinkConstant assigning default value:" + DEFAULT_URL);
			}
		}catch(Exception ex){
			// Any exception while reading the constant also yields the default, so the method
			// itself never throws.
			LOG.log(Level.FINEST, "getLocalizedLinkConstant Exception:" , ex);
			urlToPass = DEFAULT_URL ;	
			LOG.log(Level.FINEST, "getLocalizedLinkConstant assigning default value:" + DEFAULT_URL);
		}
		return urlToPass;
	}
	
	public void actionPerformed(ActionEvent e) {
		try{
 	        // Any exception from the launch becomes an error dialog, keeping it from reaching the
 	        // event thread.
 	        GuiUtils.launchDefaultBrowser(getLocalizedLinkConstant());			
			LOG.log(Level.WARNING, "Launched Browser!");
		}catch(Exception ex){
			doErrorMsg(MessageUtils.lookupMessage("guiUtils.launchDefaultBrowser")) ; 
			LOG.log(Level.FINEST, "actionPerformed Exception:" , ex);
		}
	}
	
    /**
     * Expects a Boolean test-mode flag as the new value; test mode on disables the action.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        this.setEnabled(!((Boolean)evt.getNewValue()).booleanValue());
    }	
}
