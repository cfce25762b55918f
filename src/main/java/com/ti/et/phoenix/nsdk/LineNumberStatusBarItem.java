/*
 * Status bar item that wraps the JIDE caret position display and keeps it bound to the current
 * script's code editor. initialize creates the delegate, so it must run before setLuaScript,
 * refresh or clear.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.editor.status.CaretModelPositionStatusBarItem;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class LineNumberStatusBarItem extends LuaStatusBarItem
{
   private static final long serialVersionUID = 1L;
   private CaretModelPositionStatusBarItem delegate;
   
   @Override
   public void initialize()
   {
      setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
      
      delegate = new CaretModelPositionStatusBarItem();
      delegate.initialize();
      
      add( Box.createHorizontalStrut( 4 ) );
      add( delegate );
      add( Box.createHorizontalStrut( 4 ) );
   }

   @Override
   public void setLuaScript( LuaCodeEditorDocumentComponent script )
   {
      super.setLuaScript( script );
      // The script must be non-null here, since its editor is read directly.
      delegate.setCodeEditor( script.getCodeEditor() );
   }
   
   @Override
   public void refresh()
   {
      final LuaCodeEditorDocumentComponent script = getLuaScript();
      if( script != null )
      {
         // Rebinds on every refresh, so a script whose editor changed is picked up.
         delegate.setCodeEditor( script.getCodeEditor() );
         delegate.invalidate();
      }
      // Shown even with no script attached, undoing a previous clear.
      delegate.setVisible( true );
   }

   @Override
   public void clear()
   {
      delegate.setVisible( false );
   }
}
