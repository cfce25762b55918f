/*
 * Defines the file-dialog calls TIFileChooser forwards to, mirroring JFileChooser so MacChooser
 * can back them with an AWT FileDialog and WinChooser with a JFileChooser. Both implementations
 * return 0 from the show methods on approval, matching JFileChooser.APPROVE_OPTION.
 */
package com.ti.et.app.nav.utilities;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

interface Chooser
{
    public void setCurrentDirectory( File parentDirectory );

    public int showOpenDialog( Component parentComponent );

    public void setFileFilter( FileFilter fileFilter );

    public void setApproveButtonText( String approveButtonText );

    public void setMultiSelectionEnable( boolean b );

    public File getSelectedFile();

    public int showDialog( Component component, String s );

    public void setApproveButtonMnemonic( int mnemonic );

    public void setFileSelectionMode( int pageSetup );

    public void setDialogTitle( String title );

    public File getCurrentDirectory();

    public void addChoosableFileFilter( FileFilter fileFilter );

    public JFileChooser getJFileChooser();
}
