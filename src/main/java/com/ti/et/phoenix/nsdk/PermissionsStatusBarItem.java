package com.ti.et.phoenix.nsdk;

import java.util.EnumSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Shows the protection of the current script: the lock icon when it is locked, and the names of
 * its permissions.
 */
public class PermissionsStatusBarItem extends LuaStatusBarItem
{
   private static final long serialVersionUID = 1L;
   private JLabel label;

   @Override
   public void initialize()
   {
      setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
      label = new JLabel();
      add( Box.createHorizontalStrut( 4 ) );
      add( label );
      add( Box.createHorizontalStrut( 4 ) );
   }

   @Override
   public void refresh()
   {
      LuaCodeEditorDocumentComponent script = getLuaScript();
      // With no script the previous text and icon stay; only clear empties them.
      if( script != null )
      {
         EnumSet<ScriptPermissions> permissions = script.getPermissions();
         StringBuilder text = new StringBuilder();
         ImageIcon icon = null;
         if( permissions != null )
         {
            LuaIdeApplication app = LuaIdeApplication.getInstance();
            for( ScriptPermissions permission : permissions )
            {
               // Without an application no names can be looked up, so at most the icon appears.
               String name = app == null ? null : app.getResourceManager().lookupMessage( permission.getKey() );
               // Permissions with no message text are skipped, so the list never has empty
               // entries.
               if( name != null && !name.isEmpty() )
               {
                  // Separates names with a comma and none before the first, as in "A, B".
                  if( text.length() > 0 )
                  {
                     text.append( ", " );
                  }
                  text.append( name );
               }
            }
            if( permissions.contains( ScriptPermissions.LOCKED ) )
            {
               // Looked up under the LOCKED key plus ".icon"; a null result leaves the label
               // without an icon.
               icon = script.getResource( ImageIcon.class, ScriptPermissions.LOCKED.getKey() + ".icon" );
            }
         }
         label.setText( text.toString() );
         label.setIcon( icon );
      }
      label.setVisible( true );
      invalidate();
      repaint();
   }

   @Override
   public void clear()
   {
      label.setText( null );
      label.setIcon( null );
   }
}
