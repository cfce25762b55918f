/*
 * Opens the Lua API documentation through the operating system's help launcher.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;
import com.ti.et.phoenix.utils.HelpLauncher;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.event.ActionEvent;

public class ShowLuaAPIHelpAction extends LuaAbstractAction {

    private static final long serialVersionUID = 1L;

    public ShowLuaAPIHelpAction(LuaIdeApplication app) {
        super(app, LuaActions.ShowAPIHelpAction);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ti.et.phoenix.nsdk.actions.LuaAbstractAction#actionPerformed(java.
     * awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The address comes from the message resources under action.simulation.help.api.url, so
        // moving the docs needs only a resource change.
        String luaDeveloperDocsUrl = MessageUtils
                .lookupMessage("action.simulation.help.api.url");
        HelpLauncher.getOSHelpLauncher().launchURL(luaDeveloperDocsUrl);

    }

}
