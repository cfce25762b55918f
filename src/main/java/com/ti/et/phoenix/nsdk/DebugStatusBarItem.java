/*
 * Status bar item that shows the current Lua script's run state as a label. In the stepping state
 * it gives the label a rounded border and makes a click jump to the current stop line. initialize
 * builds the layout and must run before refresh or clear. refresh recomputes the text from the
 * script, and clear blanks it.
 */
package com.ti.et.phoenix.nsdk;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class DebugStatusBarItem extends LuaStatusBarItem implements MouseListener
{
   private static final long serialVersionUID = 1L;
   private JLabel statusButton;
   private Border bevel;
   private Border empty;
   /**
    * Gates mouseClicked; true only while the script is stepping.
    */
   private boolean enabled = false;

   @Override
   public void initialize()
   {
      setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
      empty = BorderFactory.createEmptyBorder();
      // A rounded dark-gray 2-pixel line with 2 pixels of padding inside, marking the label as
      // clickable.
      bevel = BorderFactory.createCompoundBorder( new LineBorder( Color.darkGray, 2, true ), BorderFactory.createEmptyBorder( 2, 2, 2, 2 ) );

      statusButton = new JLabel();
      statusButton.setBorder( empty );

      add( Box.createHorizontalStrut( 4 ) );
      add( statusButton );
      add( Box.createHorizontalStrut( 4 ) );

      // Starts disabled so a click before the first refresh does nothing.
      setButtonEnabled( false );
      // The listener is on this whole panel, so a click anywhere on the item, not just on the
      // label, counts.
      addMouseListener( this );
      setLabelText();

      add( Box.createHorizontalGlue() );
   }

   @Override
   public void refresh()
   {
      // show the script's current state
      setLabelText();
   }

   private void setButtonEnabled( boolean buttonEnable )
   {
      enabled = buttonEnable;
      if( enabled )
      {
         statusButton.setBorder( bevel );
      }
      else
      {
         statusButton.setBorder( empty );
      }
   }

   private void setLabelText()
   {
      LuaCodeEditorDocumentComponent luaScript = getLuaScript();
      // With no script attached, the previous text is left in place.
      if( luaScript != null )
      {
         // States are checked in priority order: error, then paused, then active debugging
         // (stepping or not), then running, so an errored script that is also paused shows the
         // error.
         if( luaScript.isErrored() )
         {
            setButtonEnabled( false );
            statusButton.setText( luaScript.getStringForState( ScriptState.ERROR ));
         }
         else if( luaScript.isPaused() )
         {
            setButtonEnabled( false );
            statusButton.setText( luaScript.getStringForState( ScriptState.PAUSED ));
         }
         else if( luaScript.isDebugActive() )
         {
            // Only stepping enables the click, since only then is there a stop line to jump to.
            if( luaScript.isStepping() )
            {
               setButtonEnabled( true );
               statusButton.setText( luaScript.getStringForState( ScriptState.STEPPING ));
            }
            else
            {
               setButtonEnabled( false );
               statusButton.setText( luaScript.getStringForState( ScriptState.DEBUGGING ));
            }
         }
         else
         {
            setButtonEnabled( false );
            statusButton.setText( luaScript.getStringForState( ScriptState.RUNNING ));
         }
      }
      // The text width changes with the state, so layout is invalidated and the item repainted.
      statusButton.invalidate();
      invalidate();
      repaint();
   }

   @Override
   public void mouseClicked( MouseEvent e )
   {
      if( enabled )
      {
         getLuaScript().jumpToCurrentStopLine();
      }
   }

   @Override
   public void mousePressed( MouseEvent e )
   {
   }

   @Override
   public void mouseReleased( MouseEvent e )
   {
   }

   @Override
   public void mouseEntered( MouseEvent e )
   {
   }

   @Override
   public void mouseExited( MouseEvent e )
   {
   }

   /**
    * Removes the border and text.
    */
   @Override
   public void clear()
   {
     statusButton.setBorder( empty );
     statusButton.setText( null );
   }
}
