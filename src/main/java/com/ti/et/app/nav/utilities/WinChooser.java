/*
 * Implements Chooser with one Swing JFileChooser created with the object, passing each call
 * straight to it. Because the same instance is reused for every show, the title, filters, mode and
 * last browsed folder carry over from one dialog to the next. The show methods return its option
 * codes unchanged.
 */
package com.ti.et.app.nav.utilities;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class WinChooser implements Chooser
{

    private JFileChooser fileChooser = new JFileChooser();

    WinChooser()
    {
        // Named at construction so every dialog shown from this instance carries it; MacChooser
        // uses "Open Dialog" with a space.
        fileChooser.setName( "OpenDialog" );
    }

    @Override
    public void setCurrentDirectory( File parentDirectory )
    {
        fileChooser.setCurrentDirectory( parentDirectory );
    }

    @Override
    public void setDialogTitle( String title )
    {
        fileChooser.setDialogTitle( title );
    }

    @Override
    public void setFileSelectionMode( int pageSetup )
    {
        fileChooser.setFileSelectionMode( pageSetup );
    }

    @Override
    public void setApproveButtonMnemonic( int mnemonic )
    {
        fileChooser.setApproveButtonMnemonic( mnemonic );
    }

    @Override
    public int showDialog( Component parent, String approveButtonName )
    {
        // JFileChooser.showDialog applies the given button text before showing, replacing any
        // approve text set earlier.
        return fileChooser.showDialog( parent, approveButtonName );
    }

    @Override
    public File getSelectedFile()
    {
        return fileChooser.getSelectedFile();
    }

    @Override
    public void setMultiSelectionEnable( boolean b )
    {
        fileChooser.setMultiSelectionEnabled( b );
    }

    @Override
    public void setApproveButtonText( String approveButtonText )
    {
        fileChooser.setApproveButtonText( approveButtonText );
    }

    @Override
    public void setFileFilter( FileFilter fileFilter )
    {
        // Filters added earlier through addChoosableFileFilter stay choosable here, whereas
        // MacChooser's setFileFilter discards them.
        fileChooser.setFileFilter( fileFilter );
    }

    @Override
    public int showOpenDialog( Component parent )
    {
        return fileChooser.showOpenDialog( parent );
    }

    @Override
    public void addChoosableFileFilter( FileFilter fileFilter )
    {
        fileChooser.addChoosableFileFilter( fileFilter );
    }

    @Override
    public File getCurrentDirectory()
    {
        return fileChooser.getCurrentDirectory();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.et.app.nav.utilities.Chooser#getJFileChooser()
     */
    @Override
    public JFileChooser getJFileChooser()
    {
        // Returns the live instance, so changes made through it affect every later dialog shown by
        // this object.
        return fileChooser;
    }

}
