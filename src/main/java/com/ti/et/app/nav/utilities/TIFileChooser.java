/*
 * Gives callers one JFileChooser-like object whose calls all forward to a Chooser picked once at
 * construction. MacChooser, backed by an AWT FileDialog, is used when NavPlatformManagement
 * reports a Mac; otherwise WinChooser, backed by a Swing JFileChooser. It keeps no state of its
 * own, so all settings live in that delegate.
 */
package com.ti.et.app.nav.utilities;

import com.ti.eps.nav.host.platform.utils.NavPlatformManagement;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class TIFileChooser
{
    /**
     * Fixed at construction; the platform check is not repeated.
     */
    private Chooser iChooser;

    public TIFileChooser()
    {
        if ( NavPlatformManagement.isMac() )
        {
            iChooser = new MacChooser();
        }
        else
        {
            iChooser = new WinChooser();
        }
    }

    public void setCurrentDirectory( File parentDirectory )
    {
        iChooser.setCurrentDirectory( parentDirectory );
    }

    public void setDialogTitle( String title )
    {
        iChooser.setDialogTitle( title );
    }

    public void setFileSelectionMode( int pageSetup )
    {
        iChooser.setFileSelectionMode( pageSetup );
    }

    public void setApproveButtonMnemonic( int mnemonic )
    {
        iChooser.setApproveButtonMnemonic( mnemonic );
    }

    public int showDialog( Component parent, String approveButtonName )
    {
        return iChooser.showDialog( parent, approveButtonName );
    }

    public File getSelectedFile()
    {
        return iChooser.getSelectedFile();
    }

    public void setMultiSelectionEnabled( boolean b )
    {
        // Has no effect on a Mac, where MacChooser ignores this setting.
        iChooser.setMultiSelectionEnable( b );
    }

    public void setApproveButtonText( String approveButtonText )
    {
        iChooser.setApproveButtonText( approveButtonText );
    }

    public void setFileFilter( FileFilter fileFilter )
    {
        iChooser.setFileFilter( fileFilter );
    }

    public int showOpenDialog( Component parent )
    {
        return iChooser.showOpenDialog( parent );
    }

    public void addChoosableFileFilter( FileFilter fileFilter )
    {
        iChooser.addChoosableFileFilter( fileFilter );
    }

    public JFileChooser getChooser()
    {
        // On a Mac this is a new JFileChooser unlinked from the dialog; elsewhere it is the same
        // instance that shows the dialog, so edits to it carry over.
        return iChooser.getJFileChooser();
    }

}
