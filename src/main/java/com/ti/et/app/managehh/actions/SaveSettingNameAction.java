/*
 * Re-evaluates the save dialog's save button whenever text is inserted into or removed from the
 * name field; attribute-only changes are ignored, since they leave the text as it was.
 */
package com.ti.et.app.managehh.actions;

import com.ti.et.app.managehh.gui.SaveDialog;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SaveSettingNameAction  implements DocumentListener
{
        
    private final SaveDialog sD; 
    
    public SaveSettingNameAction(SaveDialog sD)
    {
        
        this.sD=sD; 
        
    }

    @Override
    public void changedUpdate(DocumentEvent arg0)
    {
        

    }

    @Override
    public void insertUpdate(DocumentEvent de)
    {
        sD.toggleSaveButton();
        
    }

    @Override
    public void removeUpdate(DocumentEvent de)
    {
        sD.toggleSaveButton();
        
    }

}
