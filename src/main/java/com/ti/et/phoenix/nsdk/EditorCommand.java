/*
 * Base for editor commands that pair a LuaActions value with a string-keyed data map. Subclasses
 * apply the command to a LuaCodeEditorDocumentComponent in execute.
 */
package com.ti.et.phoenix.nsdk;

import com.ti.et.phoenix.nsdk.actions.LuaActions;

import java.util.HashMap;
import java.util.Map;

public abstract class EditorCommand
{
   private LuaActions action;
   private final Map<String,Object> actionData = new HashMap<String, Object>();
   
   protected EditorCommand( LuaActions action )
   {
      this.action = action;
   }
   
   protected EditorCommand(LuaActions action, Map<String,Object> newActionData)
   {
      this( action );
      // Entries are copied at construction, so later changes to the caller's map are not seen
      // here.
      actionData.putAll( newActionData );
   }

   public LuaActions getAction()
   {
      return action;
   }

   public void putActionData( String key, Object value )
   {
      actionData.put( key, value );
   }
   
   public Object getActionData( String key )
   {
      // Returns null both for an absent key and for a key stored with a null value.
      return actionData.get( key );
   }
   
   public abstract void execute( LuaCodeEditorDocumentComponent component );
}
