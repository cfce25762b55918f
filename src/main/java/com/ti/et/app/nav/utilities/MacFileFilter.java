package com.ti.et.app.nav.utilities;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * Adapts Swing FileFilters to the AWT FilenameFilter used by FileDialog.
 */
class MacFileFilter implements FilenameFilter
{

    private List<FileFilter> filters;

    public MacFileFilter( List<FileFilter> filters )
    {
        // Keeps the given list itself, so later changes to it affect filtering.
        this.filters = filters;
    }

    /**
     * Tests if a specified file should be included in a file list.
     * 
     * @param directory the directory in which the file was found.
     * @param filename the name of the file.
     * @return <code>true</code> if and only if the name should be included in the file list; <code>false</code> otherwise.
     */
    @Override
    public boolean accept( File directory, String filename )
    {
        // A name passes if any filter accepts it; a null or empty list accepts every name.
        boolean accepted = null == filters || filters.isEmpty();
        if ( null != filters )
        {
            for ( FileFilter filter : filters )
            {
                if ( filter.accept( new File( directory, filename ) ) )
                {
                    accepted = true;
                    break;
                }
            }
        }
        return accepted;
    }

}
