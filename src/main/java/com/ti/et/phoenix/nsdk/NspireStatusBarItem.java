package com.ti.et.phoenix.nsdk;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

/**
 * Shows where the current script lives: the title of its document, and its problem and page.
 */
public class NspireStatusBarItem extends LuaStatusBarItem
{
   private static final long serialVersionUID = 1L;
   private JLabel label;

   @Override
   public void initialize()
   {
      setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
      label = new JLabel();
      // A 4-pixel gap before the text, and glue after it so the text stays at the left.
      add( Box.createHorizontalStrut( 4 ) );
      add( label );
      add( Box.createHorizontalGlue() );
   }

   @Override
   public void refresh()
   {
      LuaCodeEditorDocumentComponent script = getLuaScript();
      // With no script the label keeps its previous text; only clear empties it.
      if( script != null )
      {
         // For example "Geometry.tns  1.2" for page 2 of problem 1.
         StringBuilder text = new StringBuilder();
         if( script.getNspireDocumentTitle() != null )
         {
            text.append( script.getNspireDocumentTitle() );
         }
         // Problem and page are shown only when both are known; otherwise just the title appears.
         if( script.getNspireDocumentProblem() != null && script.getNspireDocumentPage() != null )
         {
            text.append( "  " ).append( script.getNspireDocumentProblem() ).append( '.' )
                .append( script.getNspireDocumentPage() );
         }
         label.setText( text.toString() );
      }
      label.setVisible( true );
      invalidate();
      repaint();
   }

   @Override
   public void clear()
   {
      label.setText( null );
   }
}
