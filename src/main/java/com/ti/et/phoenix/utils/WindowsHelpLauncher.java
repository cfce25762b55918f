/*
 * Finds a locale-specific PDF help file and opens it, or opens a URL, by passing a rundll32
 * command line to Runtime.exec. launch tries the default locale's file first and falls back to the
 * English one. A failure to run a command is logged, not thrown.
 */
package com.ti.et.phoenix.utils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

class WindowsHelpLauncher extends HelpLauncher {
  private static final Logger LOG = Logger.getLogger(WindowsHelpLauncher.class.getName());
  private static final String helpCmd = "rundll32 SHELL32.DLL,ShellExec_RunDLL ";
  private static final String helpExt = ".pdf";
  private static final boolean explicitLocale = true;

  /**
   * Builds dir/fileBase + "_" + uppercase language + ".pdf". For locale de it yields
   * "guide_DE.pdf"; with default locale en_GB and locale ENGLISH it yields "guide_EN_GB.pdf".
   */
  public static File getHelpFile(File dir, String fileBase, Locale locale) {
      String language = "";
      language = "_" + locale.getLanguage().toUpperCase();
      // The country comes from the default locale and is appended only when the given locale has
      // the same language as the default locale.
      if (locale.getLanguage().equals(Locale.getDefault().getLanguage()) &&
          ((Locale.getDefault().getCountry().toUpperCase().equals("GB")) ||
          (Locale.getDefault().getCountry().toUpperCase().equals("CN")) ||
              (Locale.getDefault().getCountry().toUpperCase().equals("TW")))) {
          language += "_" + Locale.getDefault().getCountry().toUpperCase();
      }
      return new File(dir, fileBase + language + helpExt);
  }

  @Override
  public void launch(File htmlDir, String helpPage) {
    File helpFile = null;
    helpFile = getHelpFile(htmlDir, helpPage,  Locale.getDefault());
    // explicitLocale is always true, so a missing default-locale file leads to the English name,
    // whose existence is not checked.
    if (explicitLocale && !helpFile.exists()) {
        helpFile = getHelpFile(htmlDir, helpPage, Locale.ENGLISH);
    }

    Runtime rt = Runtime.getRuntime();
    try {
       LOG.info("Launching Help:"+helpFile.getAbsolutePath());
       String cmd = helpCmd + "\""+helpFile.getAbsolutePath()+"\"";
       rt.exec(cmd);
     } catch (Exception e) {
       LOG.log(Level.SEVERE,"Cannot launch help",e);
     }
  }
  
  @Override
  public void launchURL(String url) {
    Runtime rt = Runtime.getRuntime();
    try {
      String cmd = "rundll32 url.dll,FileProtocolHandler "+url;
      rt.exec(cmd);
    } catch (IOException e) {
      LOG.log(Level.SEVERE,"error launching help url:",e);
    }
  }


}
