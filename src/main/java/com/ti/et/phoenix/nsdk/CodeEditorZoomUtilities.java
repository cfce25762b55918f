/*
 * Static helpers shared by the code editors: a single record of the component that last gained
 * focus, and a mouse-wheel handler that turns Ctrl+wheel into zoom actions and the plain or Shift
 * wheel into scrolling. The focus listener writes the shared field, and any caller reads it
 * through the getter. The wheel listener looks up zoom actions in the application's action manager
 * at event time. It scrolls the editor's own scroll bars directly.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.editor.CodeEditor;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.Action;
import javax.swing.JScrollBar;

public final class CodeEditorZoomUtilities
{
   // Font size constants
   public final static int FONT_DEFAULT_SIZE = 12;
   public final static int FONT_SIZE_LIM_DW = 4;
   public final static int FONT_SIZE_LIM_UP = 96;
   public final static int FONT_SIZE_INC    = 2;

   private CodeEditorZoomUtilities()
   {
      // utility class, not instantiated.
   }

   // Last focus component.
   private static Component componentInFocus;

   public static Component getComponentInFocus()
   {
      return componentInFocus;
   }

   public static void setComponentInFocus(Component componentInFocus)
   {
      CodeEditorZoomUtilities.componentInFocus = componentInFocus;
   }

   public static class CodeEditorZoomFocusListener implements FocusListener
   {
      @Override
      public void focusLost(FocusEvent event)
      {
      }

      @Override
      public void focusGained(FocusEvent event)
      {
         // Records whatever component fired the event, so a listener added to a non-editor
         // component would store that component too.
         CodeEditorZoomUtilities.setComponentInFocus( event.getComponent() );
      }
   }

   public static class ZoomMouseWheelListener implements MouseWheelListener
   {
     @Override
      public void mouseWheelMoved(MouseWheelEvent event)
      {
         // Ctrl is tested before Shift, so Ctrl+Shift+wheel zooms rather than scrolls sideways.
         if( event.isControlDown() )
         {
            // zoom
            if( event.getWheelRotation() < 0 )
            {
               // A negative rotation (wheel moved away from the user) zooms in; zero or positive
               // zooms out.
               Action action = ((LuaActionManager) LuaIdeApplication.getInstance().getActionManager()).getAction(LuaActions.ZoomInAction);
               // If the action is not registered the wheel event is silently ignored.
               if( action != null )
               {
                  // The wheel event is repackaged as an ActionEvent with the same source, id, time
                  // and extended modifiers, and its parameter string as the command.
                  action.actionPerformed( new ActionEvent(event.getSource(), event.getID(), event.paramString(), event.getWhen(), event.getModifiersEx() ));
               }
            }
            else
            {
               Action action = ((LuaActionManager) LuaIdeApplication.getInstance().getActionManager()).getAction(LuaActions.ZoomOutAction);
               if( action != null )
               {
                  action.actionPerformed( new ActionEvent(event.getSource(), event.getID(), event.paramString(), event.getWhen(), event.getModifiersEx() ));
               }
            }

         }
         else if( event.isShiftDown() )
         {
            // horizontal scroll
            JScrollBar horizontalAdjustable = ((CodeEditor)event.getComponent()).getHorizontalScrollBar();
            // The listener must be attached to a CodeEditor, because the component is cast. Units
            // to scroll already include the platform scroll amount, and the increment is asked for
            // in that direction: -3 units at increment 16 gives -48, moving left 48.
            int amount = event.getUnitsToScroll() * horizontalAdjustable.getUnitIncrement(Integer.signum(event.getUnitsToScroll()));
            horizontalAdjustable.setValue( horizontalAdjustable.getValue() + amount );
         }
         else
         {
            // vertical scroll
            JScrollBar verticalAdjustable = ((CodeEditor)event.getComponent()).getVerticalScrollBar();
            int amount = event.getUnitsToScroll() * verticalAdjustable.getUnitIncrement(Integer.signum(event.getUnitsToScroll()));
            // JScrollBar.setValue clamps to the bar's range, so overshooting past either end stops
            // at the end.
            verticalAdjustable.setValue( verticalAdjustable.getValue() + amount );
         }
      }
   }
}
