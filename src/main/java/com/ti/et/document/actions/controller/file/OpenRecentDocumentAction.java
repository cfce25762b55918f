/*
 * Menu item for one recent-documents entry, labelled with its position and file name. When fired
 * it opens the file, or, if the file no longer exists, it shows an error, removes the entry from
 * the recent list and rebuilds the menu; wrapNameOnDialog wraps the name and path shown in that
 * error.
 */
package com.ti.et.document.actions.controller.file;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class OpenRecentDocumentAction extends MasterBaseAbstractAction {

    private static final long serialVersionUID = -8851774065703664397L;
    private static final int MAX_FILE_NAME_LENGTH = 64;
    
    private String mDisplayName;
    private String mPath;    
    private File mFile;
    private IDocumentApplication mApp;
    
    private static final Logger LOG = Logger.getLogger(OpenRecentDocumentAction.class.getName());
    
    public OpenRecentDocumentAction(IDocumentApplication app, String path, int nth) {
        this.mApp = app;
        this.mPath = path;        
        this.mFile = new File(path);
        this.mDisplayName = Filename.truncate(Filename.getName(mFile),MAX_FILE_NAME_LENGTH, true);

        this.putValue(Action.NAME, nth + " " + mDisplayName);
        // The mnemonic is the first digit of nth, so entry 12 gets '1' (code 49), the same key as
        // entry 1.
        this.putValue(Action.MNEMONIC_KEY, (int)("" + nth).charAt(0));        
    }
    
    /**
     * Inserts a newline after every 37 characters, but only for names longer than 47. With
     * longLine true the counter starts at 0, so the first line holds 38 characters; with it false
     * the counter starts at 23, so the first break comes after 15 characters. Later lines hold 37
     * characters.
     */
    public String wrapNameOnDialog(String name, boolean longLine){
        String wrapped = "";        
        int lineCount = 0;        
        int wrapAt = 47;
        int maxLineSize = 37;
        
        // short lines start partially filled, so they break earlier
        if (!longLine){
            lineCount = 23;            
        } 
                
        if (name.length() > wrapAt) {
            char[] charArr = name.toCharArray();
            
            for(int i=0; i<charArr.length; i++) {                
                wrapped += charArr[i];
                
                if ((lineCount==maxLineSize) && (i>0)) {
                    wrapped += "\n";
                    lineCount = 0;
                }
                
                lineCount += 1;
            }               
        } else {
            wrapped = name;
        }
        
        return wrapped;        
    }

    @Override
    public void actionPerformed(ActionEvent evt) {       
    	
        String extraMsg = "";
        // When NspireModalManager.consumeAction() returns true, nothing is opened or reported.
        if (NspireModalManager.consumeAction())
            return;
            
        if (mFile.exists()) {
            // Opening is deferred to a later event-dispatch pass instead of being done inside this
            // handler.
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    mApp.openDocuments(new String[] {mPath});
                }
            });            
        } else {
            LOG.finer("File does not exist to be loaded:"+extraMsg);
            
            String errorMsg = MessageUtils.formatMessage("action.openRecentDocument.errorMesagge.text", new Object[] {wrapNameOnDialog(mFile.getName(),false), wrapNameOnDialog(mFile.getAbsolutePath(),true)});
            JOptionPane.showMessageDialog(mApp.getMainFrame(), errorMsg,
            MessageUtils.lookupMessage("action.openRecentDocument.errorMesagge.title"), JOptionPane.ERROR_MESSAGE);
            
            // The stale entry is dropped before the menu is rebuilt, so the rebuilt menu no longer
            // lists it.
            mApp.getDocumentRecentManager().removeFileFromList(mFile);
            mApp.getDocumentRecentManager().updateRecentDocumentsMenu();                        
        }
    }
        
}
