package com.ti.et.phoenix.utils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

class MacOSXHelpLauncher extends HelpLauncher {

    private static final Logger LOG = Logger.getLogger(MacOSXHelpLauncher.class.getName());
    private static final String helpCmd = "open ";
    private static final String helpExt = "pdf";

    /**
     * Return the file to be opened.
     * @param helpLocation the path where the help file is located.
     * @param helpName the name of the help page.
     * @param helpExt the extension of the file to open.
     * @return the file to open.
     */
    public static File getHelpFile( String helpLocation, String helpName, String helpExt)
    {
        try
        {
            File helpFolder = new File( helpLocation );
            String hfName = helpFolder.getAbsolutePath() + File.separator + helpName + "." + helpExt;
            return new java.io.File( hfName );

        }
        catch ( Exception e )
        {
            LOG.log( Level.SEVERE, "Exception getting help path:", e );
        }

        return null;

    }

    /**
     * Launch the platform specific help source.
     * @param helpFolder the name of the directory the help pages are located.
     * @param helpName the name of the help page to open.
     */
    @Override
    public void launch(final File helpFolder, final String helpName) {

        // Runs on a separate thread so starting the external viewer does not block the caller.
        Thread t = new Thread() {

            @Override
            public void run() {
                // Help files are named by upper-cased language, e.g. "help_FR"; for GB, CN and TW
                // the country is appended, e.g. "help_ZH_TW".
                String lang = helpName + "_" +
                Locale.getDefault().getLanguage().toUpperCase();

                if ((Locale.getDefault().getCountry().toUpperCase().equals("GB")) ||
                (Locale.getDefault().getCountry().toUpperCase().equals("CN"))        ||
                (Locale.getDefault().getCountry().toUpperCase().equals("TW")))
                {
                   lang = lang + "_" + Locale.getDefault().getCountry().toUpperCase();
                }

                File helpFile = getHelpFile(helpFolder.getAbsolutePath(), lang, helpExt);

                if ( helpFile == null )
                {
                    LOG.severe( "Unable to launch, helpFile is null:" + helpName + "_" +
                                    Locale.getDefault().getLanguage().toUpperCase() );
                    return;
                }

                try {
                    LOG.info( "Launching Help:" + helpCmd + helpFile.getAbsolutePath() );
                    // Runs "open" with only the file name, using the help folder as the working
                    // directory, so the full path is never split on spaces.
                    Runtime.getRuntime().exec( helpCmd + helpFile.getName(), null, helpFile.getParentFile() );
                } catch (Exception e) {
                    LOG.log( Level.SEVERE, "error launching help:", e );
                }
            }
        };
        t.start();

    }

    /**
     * Launch the given help URL.
     * @param url
     */
    @Override
    public void launchURL(String url) {
        Runtime rt = Runtime.getRuntime();
        try {
            // The URL is appended to the command string, so a URL containing spaces is split into
            // separate arguments.
            rt.exec( helpCmd + url );
        } catch (IOException e) {
            LOG.log( Level.SEVERE, "error launching help url:", e );
        }
    }



}
