/*
 * Applies a select-all control's new state to every box on the press-to-test page and marks the
 * page unsaved.
 */
package com.ti.et.app.managehh.actions;

import com.ti.et.app.managehh.gui.AbstractManageHHPage;
import com.ti.et.app.managehh.gui.PressToTestPage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class SelectAllAction implements ActionListener
{

    
    private final PressToTestPage pttPage;
    
    public SelectAllAction(PressToTestPage pttPage)
    {
       this.pttPage=pttPage;
    }


    @Override
    public void actionPerformed(ActionEvent ae)
    {
        AbstractButton abstractButton = (AbstractButton)ae.getSource();
        boolean selected = abstractButton.getModel().isSelected();
        
        // Loading stays set during the bulk change so that SettingListener, which checks it, does
        // not react to each box.
        pttPage.setLoading(true);
        pttPage.selectAllBoxes(selected);
        pttPage.setState(AbstractManageHHPage.ButtonsStatus.UNSAVED);
        pttPage.setLoading(false);
    }

}
