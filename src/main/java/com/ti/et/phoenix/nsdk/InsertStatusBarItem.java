/*
 * Status bar item that wraps the JIDE caret overwrite indicator and points it at the current
 * script's code editor on each refresh. clear hides the indicator without detaching it.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.status.CaretOverwriteStatusBarItem;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class InsertStatusBarItem extends LuaStatusBarItem
{
   private static final long serialVersionUID = 1L;
   private CaretOverwriteStatusBarItem delegate;
   private CodeEditor currentEditor;

   @Override
   public void initialize()
   {
      delegate = new CaretOverwriteStatusBarItem();
      setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
      add( Box.createHorizontalStrut( 4 ) );
      add( delegate );
      add( Box.createHorizontalStrut( 4 ) );
   }

   @Override
   public void refresh()
   {
      final LuaCodeEditorDocumentComponent script = getLuaScript();
      if( script != null )
      {
         // Detaches from the previous editor before switching, so the indicator never listens to
         // two editors at once.
         delegate.unregisterListener( currentEditor );
         currentEditor = script.getCodeEditor();
         // currentEditor may become null here; it is then not registered.
         if( currentEditor != null )
         {
            delegate.registerListener( currentEditor );
         }
      }
      // Shown even when no script is attached, undoing a previous clear.
      delegate.setVisible( true );
   }

   @Override
   public void clear()
   {
      delegate.setVisible(false);
   }
}
