/*
 * Marks a page's configuration as unsaved when one of its setting controls changes. Item events
 * act only on selection, and change events only while the button is pressed. Both go through
 * doAction, which skips the update while the page is loading, so changes made by code do not count
 * as edits. The change-event path also casts the page to PressToTestPage to recheck the select-all
 * state.
 */
package com.ti.et.app.managehh.actions;

import com.ti.et.app.managehh.gui.AbstractManageHHPage;
import com.ti.et.app.managehh.gui.ManageHHDialog;
import com.ti.et.app.managehh.gui.PressToTestPage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingListener implements ItemListener,ChangeListener
{
    private final AbstractManageHHPage mhp;
    
    public SettingListener(AbstractManageHHPage mhp)
    {
        this.mhp=mhp;
    }
    
    
    public AbstractManageHHPage getMHHPage(){
        return mhp;
    }
    

    @Override
    public void itemStateChanged(ItemEvent ie)
    {
        
        if(ItemEvent.SELECTED==ie.getStateChange()){
            doAction();
        }

    }
    
    
    @Override
    
    public void stateChanged(ChangeEvent ce)
    {
        AbstractButton abstractButton = (AbstractButton)ce.getSource();
        
        if(abstractButton.getModel().isPressed()){
            doAction();
            PressToTestPage pttPage= (PressToTestPage) mhp;
            pttPage.checkAllSelected();
        }
        
        
    }

    protected void doAction()
    {
        if(!mhp.isLoading()){
            mhp.setLoading(true);
            mhp.setState(AbstractManageHHPage.ButtonsStatus.UNSAVED);
            mhp.setLoading(false);
        }
    }

    protected void enableSavebutton(boolean enabled)
    {
        mhp.getSaveButton().setEnabled(enabled);
    }

    /**
     * Reaches the accept button through the ManageHHDialog singleton and does nothing if that
     * button does not exist yet.
     */
    protected void enableNextbutton(boolean enabled)
    {
        ManageHHDialog inst = ManageHHDialog.getInstance();
        if (inst.getAcceptButton() != null)
        {
            inst.getAcceptButton().setEnabled(enabled);
        }
        
    }
    
    
    
    
}
