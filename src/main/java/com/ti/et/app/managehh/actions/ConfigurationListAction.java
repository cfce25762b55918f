/*
 * Handles selection changes in a page's configuration combo box. Unless the page is already
 * loading, it sets the loading flag and validates the test code when the page is an
 * EnterPTTCodePage. It then sets the status to factory default or normal from the selected name,
 * lets loadSettigns set it again, and clears the flag.
 */
package com.ti.et.app.managehh.actions;

import com.ti.et.app.managehh.gui.AbstractManageHHPage;
import com.ti.et.app.managehh.gui.EnterPTTCodePage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ConfigurationListAction implements ItemListener
{
    private final AbstractManageHHPage mhp;

    public ConfigurationListAction(AbstractManageHHPage mhp)
    {

        this.mhp = mhp;
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        if (!mhp.isLoading())
        {
            // only do work if not loading
            mhp.setLoading(true);

            if (mhp instanceof EnterPTTCodePage)
            {
                EnterPTTCodePage codeMHP = (EnterPTTCodePage) mhp;
                codeMHP.pttCodeValidation();
            }

            if (mhp.isDefaultSelected())
            {
                mhp.setState(AbstractManageHHPage.ButtonsStatus.TIFACTORYDEFAULT);

            } else
            {
                mhp.setState(AbstractManageHHPage.ButtonsStatus.NORMAL);

            }
            mhp.loadSettigns();

            mhp.setLoading(false);

        }

    }

}
