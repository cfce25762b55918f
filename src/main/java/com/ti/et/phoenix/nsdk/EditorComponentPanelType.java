/*
 * Enumerates the editor's panels, each with a display name, an id and the action that hides it.
 * The editor and tools panels carry no action. A separate array lists the five panels that have an
 * action, and getToolPanels hands out a copy of it.
 */
package com.ti.et.phoenix.nsdk;

import com.ti.et.phoenix.nsdk.actions.LuaActions;

public enum EditorComponentPanelType
{
   CodeEditorPanel("Lua Editor", "LuaEditor", null),
   ToolsPanel("ToolsPanel","ToolsPanel", null),
   ConsoleToolPanel("Console", "ErrorConsole", LuaActions.HideToolPanelActionConsole),
   GlobalsToolPanel("Globals", "Globals", LuaActions.HideToolPanelActionGlobals),
   CallstackToolPanel("Call Stack", "CallStack", LuaActions.HideToolPanelActionCallstack),
   ResourcesToolPanel("Resources","Resources", LuaActions.HideToolPanelActionResources),
   LocalsToolPanel("Locals", "Locals", LuaActions.HideToolPanelActionLocals)
   ;

   /**
    * The order differs from declaration order: Locals comes before Resources here.
    */
   private static EditorComponentPanelType[] toolPanels = new EditorComponentPanelType[]
   {
      ConsoleToolPanel, GlobalsToolPanel, CallstackToolPanel, LocalsToolPanel, ResourcesToolPanel
   };

   EditorComponentPanelType(final String panelName, final String panelId, final LuaActions action)
   {
      this.panelName = panelName;
      this.panelId = panelId;
      this.panelAction = action;
   }

   public String getPanelId()
   {
      return panelId;
   }

   public String getPanelName()
   {
      return panelName;
   }

   public LuaActions getPanelAction()
   {
      return panelAction;
   }

   /**
    * Delegates to the hide action's key, so it applies to the five tool panels that have an
    * action.
    */
   public String getResourceKey()
   {
      return panelAction.getKey();
   }

   private String panelId;
   private String panelName;
   private LuaActions panelAction;

   /**
    * Enum constants are singletons, so a rename is seen by every user of this constant for the
    * rest of the run.
    */
   public void setPanelName( String panelName )
   {
      this.panelName = panelName;
   }

   public static EditorComponentPanelType[] getToolPanels()
   {
      EditorComponentPanelType[] panels = null;
      if( toolPanels != null )
      {
         // Returns a copy so callers cannot reorder or replace entries in the shared array.
         panels = toolPanels.clone();
      }
      return panels;
   }

}
