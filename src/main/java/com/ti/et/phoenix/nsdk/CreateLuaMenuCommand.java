/*
 * Contract for building a JTIMenu from a resource manager and the Lua action manager.
 */
package com.ti.et.phoenix.nsdk;

import com.ti.education.utils.gui.JTIMenu;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

public interface CreateLuaMenuCommand
{
   JTIMenu createMenu(IResourceManagement manager, LuaActionManager actionManager);
}
