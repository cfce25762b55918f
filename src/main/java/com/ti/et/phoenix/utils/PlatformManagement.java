package com.ti.et.phoenix.utils;

import com.ti.et.phoenix.app.ProductConfig;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;

/**
 * This class is used to determine platform specific paths for documents and
 * preferences.
 */
public class PlatformManagement {

   private static final Logger LOG = Logger
            .getLogger(PlatformManagement.class.getName());

   private static final String KSHOMEFOLDERPATH = System
            .getProperty("user.home");
   /**
    * Computed once during class initialization; every path getter below branches on this cached
    * value, while some methods call isMac() again on each use.
    */
   public static final boolean KSMACPLATFORM = PlatformManagement.isMac();

 // The parent folder of the application's data folder
   private static String mApplicationParentFolder = null;

   // Path for special Resources for the application's data
   private static String mApplicationDocumentsFolder = null;

   private static String tiPlayerUrlEnvVar = null;
   private static String tiCreateIframeJavaScriptUrl = null;
   private static String tiPlayerUrl = null;
   private static String tiPlayerAppUrl = null;

   private static final String COMMON_FILES_DIR_PROPERTY = "commonFilesDir";
   private static final String COMMON_FILES_DEFAULT = "\\Program Files\\Common Files";
   private static final String PYTHON_EXTRACT_FOLDER = "PyExtract";

   /**
    * Domain specifiers
    */
   public static final short KSYSTEMDOMAIN = -32766;
   public static final short KLOCALDOMAIN = -32765;
   public static final short KNETWORKDOMAIN = -32764;
   public static final short KUSERDOMAIN = -32763;
   public static final short KCLASSICDOMAIN = -32762;
   public static final int ABSOLUTE_PATHLENGTH_ON_WINDOWS = 255;
   public static final int FILELENGTH_ON_MAC = 255;
   public static final int ABSOLUTE_PATHLENGTH_ON_MAC = 1024;

   /**
    * Null until init() runs; getPreferencesFolder() and everything built on it read this field and
    * give a path starting with "null" if init() was skipped.
    */
   public static String sPrefsFolder;

   // floor and ceiling values
   static final int SUPPORTED_HIGH_JAVA_VERSION = 6;
   /**
    * Compared against the number after the last '_' in java.version, so 22 means an update level
    * such as "1.6.0_22", not a major release.
    */
   static final int SUPPORTED_LOW_JAVA_VERSION = 22;

   public static void init() {
      // Must run before any preferences, log or Python extract path is requested, since those read
      // sPrefsFolder instead of recomputing it.
      sPrefsFolder = getPreferencesFolderOnce();
   }

   public static boolean isMac() {

      try {
         boolean retVal = false;

         String strOSName = System.getProperty("os.name");
         // Any exception, including a null os.name, is logged and reported as not Mac.
         if (strOSName.startsWith("Mac OS")) {
            retVal = true;
         }

         return retVal;

      } catch (Exception e) {
         LOG.log(Level.SEVERE, "Error determining OS", e);
      }

      return false;
   }

   public static boolean isRunningOn32bit() {
      // Prefers the data model property and falls back to os.arch, then to "32"; only a value
      // containing "64" counts as 64-bit, so an unknown value is treated as 32-bit.
      String arch = System.getProperty("sun.arch.data.model", System.getProperty("os.arch","32"));
      if ( arch != null && !"".equals(arch) && arch.contains("64")) {
         return false;
      }
      return true;
   }

   public static synchronized String getTiPlayerUrl() {

      String url;
      String location = PlatformManagement.getTiPlayerUrlEnvVar();

      // The URL is looked up on the first call and cached in tiPlayerUrl for later calls.
      if( PlatformManagement.tiPlayerUrl == null || "".equals( PlatformManagement.tiPlayerUrl)) {
         if( "localhost".equalsIgnoreCase( location)) {
            url = MessageUtils.lookupMessage("player.URL.localhost");
         } else if( "dev".equalsIgnoreCase( location)) {
            url = MessageUtils.lookupMessage("player.URL.dev");
         } else if( "preprod".equalsIgnoreCase( location)) {
            url = MessageUtils.lookupMessage("player.URL.preprod");
         } else {
            url = MessageUtils.lookupMessage("player.URL");
         }

         PlatformManagement.tiPlayerUrl = url;
      }

      return PlatformManagement.tiPlayerUrl;
   }

   public static synchronized String getTiPlayerAppUrl() {

      String url;
      String location = PlatformManagement.getTiPlayerUrlEnvVar();

      // The URL is looked up on the first call and cached in tiPlayerAppUrl for later calls.
      if( PlatformManagement.tiPlayerAppUrl == null || "".equals( PlatformManagement.tiPlayerAppUrl)) {
         if( "localhost".equalsIgnoreCase( location)) {
            url = MessageUtils.lookupMessage("player.app.URL.localhost");
         } else if( "dev".equalsIgnoreCase( location)) {
            url = MessageUtils.lookupMessage("player.app.URL.dev");
         } else if( "preprod".equalsIgnoreCase( location)) {
            url = MessageUtils.lookupMessage("player.app.URL.preprod");
         } else {
            url = MessageUtils.lookupMessage("player.app.URL");
         }

         PlatformManagement.tiPlayerAppUrl = url;
      }

      return PlatformManagement.tiPlayerAppUrl;
   }

   public static synchronized String getTiCreateIframeJavaScriptUrl() {

      String jsUrl;
      String location = PlatformManagement.getTiPlayerUrlEnvVar();

      if( PlatformManagement.tiCreateIframeJavaScriptUrl == null || "".equals( PlatformManagement.tiCreateIframeJavaScriptUrl)) {

         if( "localhost".equalsIgnoreCase( location)) {
            jsUrl = MessageUtils.lookupMessage("player.js.URL.localhost");
         } else if( "dev".equalsIgnoreCase( location)) {
            jsUrl = MessageUtils.lookupMessage("player.js.URL.dev");
         } else if( "preprod".equalsIgnoreCase( location)) {
            jsUrl = MessageUtils.lookupMessage("player.js.URL.preprod");
         } else {
            jsUrl = MessageUtils.lookupMessage("player.js.URL");
         }

         PlatformManagement.tiCreateIframeJavaScriptUrl = jsUrl;
      }

      return PlatformManagement.tiCreateIframeJavaScriptUrl;
   }

   /**
    * Read once and cached; a missing variable is stored as "" so later calls do not query the
    * environment again and the getters fall through to the default URL keys.
    */
   public static synchronized String getTiPlayerUrlEnvVar() {

      if( PlatformManagement.tiPlayerUrlEnvVar == null) {
         PlatformManagement.tiPlayerUrlEnvVar = System.getenv( "TI_Player_Url");

         // if environment variable is not found, assume the default value
         if( PlatformManagement.tiPlayerUrlEnvVar == null) {
            PlatformManagement.tiPlayerUrlEnvVar = "";
         }
      }

      return PlatformManagement.tiPlayerUrlEnvVar;
   }

   public static boolean isMacOSXSnowLeopardOrBetter() {
      // Mac OS X Test
      if (!System.getProperty("os.name").startsWith("Mac OS X")) {
         return false;
      }

      // Verify Mac OS >= 10.6.x
      final String[] fields = System.getProperty("os.version").split("\\.");

      // Mac OS Major Version Test
      if (!fields[0].equals("10")) {
         return fields[0].matches("\\d{1,9}") && Integer.parseInt(fields[0]) > 10;
      }

      // Mac OS Minor Version Test
      if (fields.length < 2) {
         return false;
      } else {
         try {
            final int minor = Integer.parseInt(fields[1]);
            if (minor < 6) {
               return false;
            }
            // 10.6+
            return true;
         } catch (NumberFormatException e) {
            if (LOG.isLoggable(Level.WARNING)) {
               LOG.warning("isMacOSXSnowLeopardOrBetter threw a NumberFormatException when parsing "
                        + fields[1]);
            }
            return false;
         }
      }
   }

   public static boolean isWindows() {

      try {
         boolean retVal = false;

         String strOSName = System.getProperty("os.name");
         if (strOSName.startsWith("Windows")) {
            retVal = true;
         }

         return retVal;

      } catch (Exception e) {
         LOG.log(Level.SEVERE, "Error determining OS", e);
      }

      return false;
   }

   public static boolean isVista() {

      try {
         boolean retVal = false;

         String strOSName = System.getProperty("os.name");
         if (strOSName.startsWith("Windows Vista")) {
            retVal = true;
         }

         return retVal;

      } catch (Exception e) {
         LOG.log(Level.WARNING, "isVista threw an exception", e);
      }

      return false;
   }

   /**
    * If the system reports Windows 8 or version 6.2 / 6.3, runs the shell
    * command "cmd ver" to query the installed version. If that reports
    * version 10, the os.name and os.version properties are changed to
    * Windows 10 and the reported version.
    */
   public void fixOSNameAndVersionIfNecessary() {
      if (PlatformManagement.isWindows()) {
         String strOSName = System.getProperty("os.name");
         String strOSVersion = System.getProperty("os.version");

         // Checks name or version, so a system reporting 6.2 or 6.3 under any Windows name also
         // triggers the shell query.
         if (strOSName.startsWith("Windows 8") || strOSVersion.startsWith("6.2") || strOSVersion.startsWith("6.3")) {
            try {
               Process p = Runtime.getRuntime().exec("cmd ver");
               InputStream in = p.getInputStream();
               BufferedReader br = new BufferedReader(new InputStreamReader(in));
               String ver = br.readLine();
               if (ver != null) {
                  int open = ver.indexOf("[");
                  if (open != -1) {
                     // Takes the text between the first space after '[' and the following ']'; for
                     // example "[Version 10.0.19045]" yields "10.0.19045".
                     int space = ver.indexOf(" ", open);
                     if (space != -1) {
                        int close = ver.indexOf("]", space);
                        if (close != -1) {
                           ver = ver.substring(space+1, close);
                           // The properties are rewritten only when the extracted text starts with
                           // "10"; otherwise the values from the JVM are kept.
                           if(ver.startsWith("10")) {
                              System.setProperty("os.version", ver);
                              System.setProperty("os.name", "Windows 10");
                           }
                        }
                     }
                  }
               }
            } catch (IOException ioe) {
              LOG.log(Level.INFO, "CONFIG", "Unable to determine Windows 8 vs. Windows 10 due to problem executing cmd ver");
            }
         }
      }
   }

   public static void main(String argv[]) {
   }

   public static String getPreferencesFolder() {
      return sPrefsFolder;
   }

   /**
    * Returns the path to the preferences folder
    */
   private static String getPreferencesFolderOnce() {
      // Local variable shadows the static field; this method only returns the path and init()
      // performs the assignment.
      String sPrefsFolder = null;
      File fPrefs;
      if (KSMACPLATFORM) {
         sPrefsFolder = KSHOMEFOLDERPATH + "/Library/Preferences";
         fPrefs = new File(sPrefsFolder);
         if (!fPrefs.exists()) {
            try {
               if (fPrefs.mkdir()) {
                  LOG.log(Level.INFO, "Directoy was created at Library/Preferences.");
               }
            } catch (Exception e) {
               LOG.log(Level.WARNING, "Unable to make Library/Preferences Directory", e);
            }
         }
      } else {
         sPrefsFolder = System.getProperty("user.appdata.path");
         if (null == sPrefsFolder) {
            // Used on any non-Mac platform when the user.appdata.path property is absent.
            sPrefsFolder = KSHOMEFOLDERPATH + "\\Application Data";
         }
      }
      return sPrefsFolder;
   }

   private static String getAppPrefsFolder() {
      return ProductConfig.getAppPrefsFolder();
   }

   public static String getApplicationPreferencesFolder() {
     // Ends with a separator, so callers append a bare folder or file name.
     return getPreferencesFolder() + File.separatorChar + "Texas Instruments" + File.separatorChar + getAppPrefsFolder() + File.separatorChar;
   }

   /**
    * Returns the path to the Documents folder
    */
   public static String getDocumentsFolder() {
      String sDocumentsFolder = "";
      File fDocuments;

      if (KSMACPLATFORM) {
         sDocumentsFolder = KSHOMEFOLDERPATH + "/Documents";
         fDocuments = new File(sDocumentsFolder);

         if (!fDocuments.exists()) {
            try {
               if (fDocuments.mkdir()) {
                  LOG.log(Level.INFO, "Directoy was created at Documents.");
               }
            } catch (Exception e) {
               LOG.log(Level.WARNING, "Unable to make Documents Directory", e);
            }
         }
      } else {
         // Non-Mac path comes from the Swing file system view default directory, with no existence
         // check or directory creation.
         javax.swing.filechooser.FileSystemView fsv = javax.swing.filechooser.FileSystemView
                  .getFileSystemView();
         File temp = fsv.getDefaultDirectory();
         sDocumentsFolder = temp.getAbsolutePath();
      }
      return sDocumentsFolder;
   }

   /**
    * Returns the path to the Program Files Folder
    */
   public static String getProgramFilesFolder() {
      String sProgramFilesFolder = "";
      File fProgramFiles;

      if (KSMACPLATFORM) {
         sProgramFilesFolder = KSHOMEFOLDERPATH + "/Applications";
         fProgramFiles = new File(sProgramFilesFolder);

         if (!fProgramFiles.exists()) {
            try {
               if (fProgramFiles.mkdir()) {
                  LOG.log(Level.INFO, "Directoy was created at Applications Directory.");
               }
            } catch (Exception e) {
               LOG.log(Level.WARNING, "Unable to make Applications Directory", e);
            }
         }
      } else {
         sProgramFilesFolder = System.getenv("ProgramFiles");
         if (null == sProgramFilesFolder) {
            sProgramFilesFolder = "C:\\Program Files";
         }
      }
      return sProgramFilesFolder;
   }

   /**
    * Returns the path to the Desktop folder. On Windows the root of the
    * default file system view is used; if that gives no value, the
    * 'user.home' property plus /Desktop is returned.
    * 
    * @return the path to the Desktop of the current User.
    */
   public static String getDesktopFolder() {
      String sDesktopFolder = "";

      if (KSMACPLATFORM) {
         sDesktopFolder = KSHOMEFOLDERPATH + "/Desktop";
         File fDesktop = new File(sDesktopFolder);

         if (!fDesktop.exists()) {
            try {
               if (fDesktop.mkdir()) {
                  LOG.log(Level.INFO, "Directoy was created at Desktop Directory.");
               }
            } catch (Exception e) {
               LOG.log(Level.WARNING, "Unable to make Desktop Directory", e);
            }
         }
      } else {
         // Windows
         try {
            // Get the root of the default file system view, should be the
            // same as the desktop
            javax.swing.filechooser.FileSystemView fsv = javax.swing.filechooser.FileSystemView
                     .getFileSystemView();
            // Any exception here, including an empty roots array, leaves the value empty so the
            // user.home fallback below applies.
            sDesktopFolder = fsv.getRoots()[0].getAbsolutePath();
         } catch (Exception e) {
            LOG.log(Level.WARNING, "getDesktopFolder threw an exception", e);
         }
         // Sanity check to make sure that we have some valid value
         if (sDesktopFolder.length() < 1 || "".equals(sDesktopFolder)) {
            sDesktopFolder = System.getProperty("user.home") + "/Desktop";
         }
      }
      return sDesktopFolder;
   }

   /**
    * Parses output from reg.exe - returns null on any kind of failure
    */
   private static String queryPathFromRegistry(final String sQuery) {
      try {
         final Runtime rt = Runtime.getRuntime();
         final StringBuilder winReg = new StringBuilder();
         winReg.append("reg query ");
         // Reads the per-user Explorer Shell Folders key through the reg command; the value name
         // is quoted because names such as "My Pictures" contain spaces.
         winReg.append("\"HKEY_CURRENT_USER\\Software\\Microsoft\\Windows\\");
         winReg.append("CurrentVersion\\Explorer\\Shell Folders\" /v ");
         winReg.append("\"");
         winReg.append(sQuery);
         winReg.append("\"");
         final Process pr = rt.exec(winReg.toString());
         final InputStream r_in = pr.getInputStream();
         StringWriter sw = new StringWriter();
         int ch = r_in.read();
         while (ch != -1) {
            sw.write(ch);
            ch = r_in.read();
         }
         final String sBuffer = sw.toString();
         // Find the value in the response by looking for the Registry Type
         final String sRegType = "REG_SZ";
         // Everything after the first REG_SZ marker, trimmed, is taken as the path; output without
         // that marker gives null so callers fall back to the Documents folder.
         final int iIndex = sBuffer.indexOf(sRegType);
         if (iIndex == -1) {
            return null;
         }
         return sBuffer.substring(iIndex + sRegType.length()).trim();
      } catch (Exception e) {
         LOG.log(Level.SEVERE, "queryPathFromRegistry threw an exception", e);
      }
      return null;
   }

   /**
    * Returns the path to the Images folder
    */
   public static String getImagesFolder() {
      if (isMac()) {
         return KSHOMEFOLDERPATH + "/Pictures";
      }
      // Else PC OS
      String sPath = queryPathFromRegistry("My Pictures");
      // Return Documents as a default folder
      if (sPath == null) {
         sPath = getDocumentsFolder();
      }
      return sPath;
   }

   /**
    * Returns the path to the pre-loaded images folder
    */
   public static String getPreLoadedImagesFolder() {
      return getApplicationDocumentsFolder()
               + MessageUtils.lookupMessage("app.images.relocate.folder");
   }

   /**
    * Returns the path to Video folder
    */
   public static String getVideosFolder() {
      String sVideosFolder = null;

      if (isMac()) {
         sVideosFolder = KSHOMEFOLDERPATH + "/Movies";
      } else {
         sVideosFolder = queryPathFromRegistry("My Video");
         if (sVideosFolder == null) {
            sVideosFolder = getDocumentsFolder();
         }
      }

      return sVideosFolder;
   }

   /**
    * Return the application's documents folder
    */
   public static String getApplicationDocumentsFolder() {
      // Before setApplicationsDocumentsFolder() is called this returns "null" followed by a
      // separator.
      return mApplicationDocumentsFolder + File.separatorChar;
   }

   /**
    * Return the location where the python library is held
    */
   public static String getApplicationPythonLibraryDocumentsFolder() {
      // The Python folder inside the application's documents folder, followed by a separator.
      return getApplicationProgramPythonLibraryFolder() + File.separatorChar;
   }

   /**
    * Get the stacks documents folder
    */
   public static String getApplicationDocumentsStacksFolder() {
      String sStacksDirectoryPath = getApplicationDocumentsFolder()
               + MessageUtils.lookupMessage("Prompt.StacksDir") + File.separatorChar;
      File sStacksDir = new File(sStacksDirectoryPath);
      if (!sStacksDir.exists()) {
         sStacksDir.mkdirs();
      }

      return sStacksDirectoryPath;
   }

   /**
    * Set the application path for the user's documents
    * 
    * @param applicationsDocumentPath
    */
   public static void setApplicationsDocumentsFolder(String applicationsDocumentPath) {
      PlatformManagement.mApplicationDocumentsFolder = applicationsDocumentPath;
   }

   /**
    * Return location to the expanded python library
    */
   public static String getApplicationProgramPythonExtractFolder() {
      return getApplicationPreferencesFolder() + PYTHON_EXTRACT_FOLDER;
   }

   /**
    * Get the My Widgets directory
    */
   public static String getApplicationMyWidgetsFolder() {
      return getApplicationDocumentsFolder()
               + MessageUtils.lookupMessage("app.myWidgets.folder");
   }

   /**
    * Get the Program Library directory
    */
   public static String getApplicationProgramLibraryFolder() {
      return getApplicationDocumentsFolder()
               + MessageUtils.lookupMessage("app.programLibrary.folder");
   }

   /**
    * Get the Python library directory
    */
   public static String getApplicationProgramPythonLibraryFolder() {
      return getApplicationDocumentsFolder()
               + MessageUtils.lookupMessage("app.python.folder");
   }

   /**
    * Return the location for screen captures
    */
   public static String getApplicationDocumentsScreenCapturesFolder() {
      String sScreenCaptureDirectoryPath = getApplicationDocumentsFolder()
               + MessageUtils.lookupMessage("Prompt.StartScreenCaptureDir")
               + File.separatorChar;
      File fScreenCaptureDirectory = new File(sScreenCaptureDirectoryPath);
      if (!fScreenCaptureDirectory.exists()) {
         fScreenCaptureDirectory.mkdirs();
      }

      return sScreenCaptureDirectoryPath;
   }

   public static String getAppSupportFolder() {
      String sAppSupportFolder = "";
      File fAppSupport;
      if (KSMACPLATFORM) {
         sAppSupportFolder = KSHOMEFOLDERPATH + "/Library/Application Support";
         fAppSupport = new File(sAppSupportFolder);
         if (!fAppSupport.exists()) {
            try {
               if (fAppSupport.mkdir()) {
                  LOG.log(Level.INFO, "Directoy was created at Library Application Support.");
               }
            } catch (Exception e) {
               LOG.log(Level.WARNING, "Unable to make Libabry Applicaction Support Directory", e);
            }
         }
      } else {
         sAppSupportFolder = getPreferencesFolder();
      }
      return sAppSupportFolder;
   }

   /**
    * Common Files application support folder for any platform
    */
   public static String getSystemAppSupportFolder() {
      String sAppSupportFolder = "";
      File fAppSupport;
      if (KSMACPLATFORM) {
         sAppSupportFolder = "/Library/Application Support";
         fAppSupport = new File(sAppSupportFolder);
         if (!fAppSupport.exists()) {
            try {
               if (fAppSupport.mkdir()) {
                  LOG.log(Level.INFO, "Directoy was created at Application Support.");
               }
            } catch (Exception e) {
               LOG.log(Level.WARNING, "Unable to make Library Application Support Directory",
                        e);
            }
         }
      } else {
         sAppSupportFolder = System
                  .getProperty(PlatformManagement.COMMON_FILES_DIR_PROPERTY);
         if (sAppSupportFolder == null) {
            // A drive-less Windows path, relative to the current drive.
            sAppSupportFolder = PlatformManagement.COMMON_FILES_DEFAULT;
         }
      }
      return sAppSupportFolder;
   }

   /**
    * Returns the path where application log folder can be created.
    */
   public static String getAppLogFolderPath() {
     return getApplicationPreferencesFolder() + "logs" + File.separatorChar;
   }

   /**
    * Returns the path to where application support documents are stored
    */
   public static String getApplicationSupportFolder() {
      return getAppSupportFolder() + File.separatorChar
               + MessageUtils.lookupMessage("documentSaveDialog.startupDir")
               + File.separatorChar;
   }

   /**
    * Packs the four bytes big-endian, first character in the top byte; input that is null or not
    * four characters long yields 0.
    */
   public static int getIntFromMacOsType(String type) {
      // This method takes a four letter String and turns it into an integer
      // with the same bits.
      if (type == null || type.length() != 4) {
         return 0;
      }
      int code = 0;
      // Uses the platform default charset; a character that encodes to several bytes shifts the
      // later characters, and only the first four bytes are used.
      byte[] codeBytes = type.getBytes();
      for (int i = 0; i < 4; i++) {
         code |= (codeBytes[i] & 0xFF) << ((3 - i) * 8);
      }
      return code;
   }

   /**
    * Verifies the length of the file on both the platforms. This method
    * checks whether the length of the absolute path and the filename for a
    * given file do not exceed their corresponding maximum allowed limits for
    * that platform.
    * 
    * @param file
    *           The file whose absolute path and the filename are to be
    *           checked.
    * @return true if the file exists and the corresponding path and filename
    *         for a given file do not exceed their corresponding maximum
    *         allowed limits for that platform, false otherwise.
    */
   public static boolean isFileLengthValid(File file) {
      // Sanity check
      if (null == file || !file.exists())
         return false;

      String filepath = file.getAbsolutePath();
      String filename = file.getName();

      // On Mac both the absolute path and the filename are checked, on
      // Windows only the absolute path
      if (PlatformManagement.isMac()) {
         // On Mac both limits apply: 1024 characters for the full path and 255 for the name.
         if (filepath.length() <= PlatformManagement.ABSOLUTE_PATHLENGTH_ON_MAC
                  && filename.length() <= PlatformManagement.FILELENGTH_ON_MAC)
            return true;
      } else {
         if (filepath.length() <= PlatformManagement.ABSOLUTE_PATHLENGTH_ON_WINDOWS)
            return true;
      }
      return false;
   }

   public static void open(File file) throws IOException
   {
      String path = file.getPath();
      if (!isMac())
      {
         // On every non-Mac platform the file is opened through the Windows shell, with the path
         // wrapped in quotes so spaces survive the single command string.
         Runtime.getRuntime().exec (
                     "rundll32 SHELL32.DLL,ShellExec_RunDLL \"" + path + "\"");
         }
      else
      {
         // Passed as an argument array so that no quoting of the path is needed.
         Runtime.getRuntime().exec(new String[] {"open", path});
      }
   }

   public static Color getLafBackground() {
      Color c;
      if (isMac())
         c = UIManager.getColor("window");
      else
         c = UIManager.getColor("controlHighlight");
      return c;
   }

   public static Color getLafBackgroundLight() {
      Color c;
      if (isMac())
         c = new Color(20, 20, 20);
      else
         c = UIManager.getColor("controlHighlight");
      return c;
   }

   /**
    * Java 1.6 or better method.
    */
   public static boolean isJava16OrBetter() {

      // See what version Java is running on - old numbers or new numbers
      String[] fields = System.getProperty("java.version").split("\\.");
      // See the first number...
      try {
         // Post-1.x version strings such as "9" or "11.0.2" have a first field above 1 and pass
         // immediately; "1.8.0" falls through to the minor check.
         if (Integer.parseInt(fields[0]) > 1) {
            return true;
         }
      } catch (NumberFormatException e) {
         if (LOG.isLoggable(Level.WARNING)) {
            LOG.warning("isJava16OrBetter threw a NumberFormatException when parsing "
                     + fields[0]);
         }
      }
      // The paths are the same at this point
      if (fields.length < 2)
         return false;
      try {
         int minor = Integer.parseInt(fields[1]);
         if (minor < 6)
            return false;
         // 1.6+
         return true;
      } catch (NumberFormatException e) {
         if (LOG.isLoggable(Level.WARNING)) {
            LOG.warning("isJava16OrBetter threw a NumberFormatException when parsing "
                     + fields[1]);
         }
         return false;
      }
   }

   /**
    * Java 1.7 or better method.
    */
   public static boolean isJava17OrBetter() {

      // See what version Java is running on - old numbers or new numbers
      String[] fields = System.getProperty("java.version").split("\\.");
      // See the first number...
      try {
         if (Integer.parseInt(fields[0]) > 1) {
            return true;
         }
      } catch (NumberFormatException e) {
         if (LOG.isLoggable(Level.WARNING)) {
            LOG.warning("isJava17OrBetter threw a NumberFormatException when parsing "
                     + fields[0]);
         }
      }
      // The paths are the same at this point
      if (fields.length < 2)
         return false;
      try {
         int minor = Integer.parseInt(fields[1]);
         if (minor < 7)
            return false;
         // 1.7+
         return true;
      } catch (NumberFormatException e) {
         if (LOG.isLoggable(Level.WARNING)) {
            LOG.warning("isJava17OrBetter threw a NumberFormatException when parsing "
                     + fields[1]);
         }
         return false;
      }
   }

   /**
    * Check if the Java Version is supported
    * 
    * @return boolean true if it a supported version, false otherwise
    */
   public static boolean isJavaVersionSupported() {
      try {
         String sJavaVersion = System.getProperty("java.version");
         int iFirstDotOccurance = sJavaVersion.indexOf('.');

         // Reads only the single character after the first dot, so "1.8.0_221" gives 8; a string
         // without '.' gives the first character.
         final int supportedHighJavaVersion = Integer.valueOf(sJavaVersion
                  .substring(iFirstDotOccurance + 1, iFirstDotOccurance + 2));

         int iLowerJavaVersion = sJavaVersion.lastIndexOf('_');

         // Without '_' the whole string is parsed and throws, so versions such as "11.0.2" are
         // reported as unsupported.
         final int supportedLowJavaVersion = Integer.valueOf(sJavaVersion
                  .substring(iLowerJavaVersion + 1));

         if ((supportedHighJavaVersion < PlatformManagement.SUPPORTED_HIGH_JAVA_VERSION)
                  || (supportedLowJavaVersion < PlatformManagement.SUPPORTED_LOW_JAVA_VERSION)) {
            return false;
         }

         return true;
      } catch (NumberFormatException e) {
         LOG.log(Level.WARNING, "isJavaVersionSupported threw a NumberFormatException", e);
         return false;
      }
   }
}
