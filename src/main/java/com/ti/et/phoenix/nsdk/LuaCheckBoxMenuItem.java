/*
 * Checkbox menu item bound to a LuaAbstractAction that re-reads its checked state from the action
 * whenever any action property changes.
 */
package com.ti.et.phoenix.nsdk;

import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

public class LuaCheckBoxMenuItem extends JCheckBoxMenuItem
{
   private static final long serialVersionUID = 1L;

   public LuaCheckBoxMenuItem(LuaAbstractAction action)
   {
      super( action );
   }

   @Override
   protected void actionPropertyChanged( Action action, String propertyName )
   {
      super.actionPropertyChanged( action, propertyName );
      // The key is the string value of Action.SELECTED_KEY; the action must hold a Boolean there,
      // since unboxing null would throw.
      setSelected((Boolean) action.getValue("SwingSelectedKey"));
   }
}
