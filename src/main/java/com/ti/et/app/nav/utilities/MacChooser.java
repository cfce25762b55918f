/*
 * Emulates the Chooser calls with an AWT FileDialog. Setters only record title, directory, mode
 * and filters in fields. Each show call builds a new FileDialog from them, blocks while it is
 * open, then stores the chosen file. Mnemonic, approve-text and multi-selection settings have no
 * effect.
 */
package com.ti.et.app.nav.utilities;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Util class for displaying Mac fileChooser
 */
class MacChooser implements Chooser
{
    /**
     * Used both as the FileDialog mode, where 0 is FileDialog.LOAD, and as the return code for a
     * chosen file, matching JFileChooser.APPROVE_OPTION.
     */
    private final int APPROVE = 0;
    /**
     * Returned when the dialog closes without a file; its value 1 equals
     * JFileChooser.CANCEL_OPTION.
     */
    private final int DIRECTORY_EXISTS = 1;
    private FileDialog dialog;
    private File workingDir;
    private File selectedFile;
    /**
     * Handed by reference to MacFileFilter, which accepts a name when any filter here does; an
     * empty list lets every name pass.
     */
    private List<FileFilter> filters = new LinkedList<>();
    private String title;
    /**
     * Holds a JFileChooser selection mode; only DIRECTORIES_ONLY changes behaviour, and every
     * other value selects files through the filters.
     */
    private int fileSelectionMode = 0;
    private Component parentComponent;
    private int dialogType = 0;

    MacChooser()
    {
    }

    @Override
    public void setCurrentDirectory( File parentDirectory )
    {
        workingDir = parentDirectory;
    }

    @Override
    public void setDialogTitle( String title )
    {
        this.title = title;
    }

    @Override
    public void setFileSelectionMode( int pageSetup )
    {
        fileSelectionMode = pageSetup;
    }

    @Override
    public void setApproveButtonMnemonic( int mnemonic )
    {
        /* not yet implemented */
    }

    @Override
    public int showDialog( Component parent, String approveButtonName )
    {
        // approveButtonName is not used, so this opens the same load dialog as showOpenDialog.
        setParentComponent( parent );
        setDialogType( APPROVE );
        return showDialogWithCurrentSettings();
    }

    @Override
    public File getSelectedFile()
    {
        return selectedFile;
    }

    @Override
    public void setMultiSelectionEnable( boolean b )
    {
        /* not yet implemented */
    }

    @Override
    public void setApproveButtonText( String approveButtonText )
    {
        /* not yet implemented */
    }

    @Override
    public void setFileFilter( FileFilter fileFilter )
    {
        // Replaces every filter added so far, unlike addChoosableFileFilter, which appends.
        filters.clear();
        filters.add( fileFilter );
    }

    @Override
    public int showOpenDialog( Component parent )
    {
        setParentComponent( parent );
        setDialogType( APPROVE );
        return showDialogWithCurrentSettings();
    }

    @Override
    public void addChoosableFileFilter( FileFilter fileFilter )
    {
        filters.add( fileFilter );
    }

    @Override
    public File getCurrentDirectory()
    {
        return workingDir;
    }

    private void setParentComponent( Component component )
    {
        parentComponent = component;
    }

    private void setDialogType( int type )
    {
        dialogType = type;
    }

    private int showDialogWithCurrentSettings()
    {
        // Stays 1 unless the user picks a file.
        int retCode = DIRECTORY_EXISTS;

        // A Frame or Dialog parent owns the dialog and gets the stored load mode; any other
        // parent, including null, gets a new invisible Frame as owner and FileDialog's default
        // load mode.
        if ( parentComponent instanceof Frame )
        {
            dialog = new FileDialog( (Frame) parentComponent, title, dialogType );
        }
        else if ( parentComponent instanceof Dialog )
        {
            dialog = new FileDialog( (Dialog) parentComponent, title, dialogType );
        }
        else
        {
            dialog = new FileDialog( new Frame(), title );
        }

        // set "Open Dialog" dialog owner name
        dialog.setName( "Open Dialog" );

        String key = "apple.awt.fileDialogForDirectories";
        String value = "false";
        if ( fileSelectionMode == JFileChooser.DIRECTORIES_ONLY )
        {
            value = "true";
        }
        else
        {
            // Filters only apply to file selection; with no filters added, MacFileFilter accepts
            // every name.
            MacFileFilter f = new MacFileFilter( filters );
            dialog.setFilenameFilter( f );
        }
        // The macOS property is JVM-wide, so it is set on every show, to false for file selection,
        // to keep a directory-only dialog from carrying over into later file dialogs.
        System.setProperty( key, value );

        String dir = null;

        if ( null != workingDir )
        {
            dir = workingDir.getAbsolutePath();
        }
        else
        {
            // With no stored directory, a JFileChooser reset with null falls back to the user's
            // default directory; if that is also null, setDirectory gets null and the dialog
            // chooses its own start folder.
            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory( null );

            if ( null != chooser.getCurrentDirectory() )
            {
                dir = chooser.getCurrentDirectory().getAbsolutePath();
                chooser = null;
            }
        }

        dialog.setDirectory( dir );
        // FileDialog is modal, so this blocks until the user closes it.
        dialog.setVisible( true );

        String filename = dialog.getFile();
        // Cleared first so a cancelled dialog leaves getSelectedFile returning null rather than
        // the previous choice.
        selectedFile = null;

        if ( null != filename )
        {
            selectedFile = new File( dialog.getDirectory() + File.separator + filename );
            // The chosen file's folder becomes the start folder for the next show on this
            // instance.
            workingDir = selectedFile.getParentFile();
            retCode = APPROVE;
        }

        return retCode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.et.app.nav.utilities.Chooser#getJFileChooser()
     */
    @Override
    public JFileChooser getJFileChooser()
    {
        // Returns a fresh JFileChooser on each call, unconnected to the title, folder or filters
        // stored here, so changes made to it never reach the FileDialog.
        return new JFileChooser();
    }
}
