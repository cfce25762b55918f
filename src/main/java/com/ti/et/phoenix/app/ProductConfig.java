/*
 * Derives product names, edition-specific resource keys, help URLs, version numbers and folder
 * paths from the host platform and two native flags read through ApplWrapper: classroom edition
 * and CAS. Most text lookups go through getConfigResourceSuffix, which turns a base key into an
 * edition-specific one before MessageUtils resolves it, so one message bundle serves all four
 * edition and CAS combinations. Folder methods build paths from user.home, environment variables
 * and the working directory, and the two application folder methods create missing directories
 * before returning. getFullSharedDataFolder fills a static field with the shared data folder name
 * on first use. The path resolvers read that field, so they depend on that call coming first.
 */
package com.ti.et.phoenix.app;

import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.AppLaunchUtils;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;

/**
 * Responsible for providing product configuration values
 */
public class ProductConfig {

    private static final Logger LOG = Logger.getLogger(ProductConfig.class.getName());
    /**
     * Read once when the class loads; the Mac paths and the Windows fallback preferences path are
     * built on it.
     */
    private static final String KS_HOME_FOLDER_PATH = System.getProperty("user.home");//NOI18N
    private static final String APP = "app";//NOI18N
    
    /**
     * Null until setSharedDataFolder runs; afterwards it keeps one of the three names below for
     * the rest of the process, so a later change in the edition or CAS flag is not picked up.
     */
    private static String sharedDataFolder;
    /**
     * Folder names under the shared data root, one per product variant, chosen in
     * setSharedDataFolder.
     */
    private static final String SDF_CX_NONCAS = "TI-Nspire CX";//NOI18N
    private static final String SDF_CX_CAS = "TI-Nspire CX CAS";//NOI18N
    private static final String SDF_CX_PREMIUMTS = "TI-Nspire CX Prem TS";//NOI18N
    
    /**
     * The SystemDrive variable is read at class load, so the Windows admin deployment root is
     * fixed for the process.
     */
    private static final String WIN_ADMIN_DEPL_LOC = System.getenv("SystemDrive") //NOI18N
            + "\\Users\\Public\\Texas Instruments";//NOI18N
    private static final String MAC_ADMIN_DEPL_LOC = "/opt/Texas Instruments";//NOI18N
    

    /**
     * Picks one of four program names from the edition and CAS flags and then adds the platform
     * extension, so a classroom CAS install on Windows yields the CAS Premium Teacher name ending
     * in .exe.
     */
    public String getProductExe(){
        StringBuffer dest = null;
        boolean casEnabled = isCASEnabled();
        if (isClassroomEdition()) {
            // Classroom Edition
            if (casEnabled) {
                dest = new StringBuffer("TI-Nspire CX CAS Premium Teacher Software");//NOI18N


            } else {
                dest = new StringBuffer("TI-Nspire CX Premium Teacher Software");//NOI18N
            }
        } else {
            // Student Edition
            if (casEnabled) {
                dest = new StringBuffer("TI-Nspire CX CAS Student Software");//NOI18N
            } else {
                dest = new StringBuffer("TI-Nspire CX Student Software");//NOI18N
            }
        }
         if (PlatformManagement.isMac()) {
            dest.append(".App");//NOI18N
        } else {
            dest.append(".exe");//NOI18N
        }
         return dest.toString();
    }

    protected Icon getSplashScreenIcon() {
        // The key is "app" plus the edition suffix, e.g. "app.ce.nonCAS.splashScreen" for a
        // classroom non-CAS install.
        String nameSplash = MessageUtils.lookupMessage(APP + getConfigResourceSuffix(".splashScreen"));//NOI18N
        return  GuiUtils.createImageIcon(nameSplash);
    }

    public List<? extends Image> getAppImageIcons() {
        
        List<Image> icons = new ArrayList<Image>();
        long i = 24;
        int exp = 5;
        // sizes 24, 32, 64 and 128
        while(i <= 128) {
            icons.add(GuiUtils.createImageIcon(
                    MessageUtils.lookupMessage(APP + getConfigResourceSuffix(".icon." + i))).getImage());
            // i starts at 24 and exp at 5; after each icon i becomes 2^exp, so the loop loads 24,
            // 32, 64 and 128, and then 2^8 = 256 ends it.
            i = Math.round(Math.pow(2, exp++));
        }
        return icons;
    }

    public static String getAppTitle() {
        return MessageUtils.lookupMessage(APP + getConfigResourceSuffix(".title"));//NOI18N
    }

    /**
     * Resolved per edition, e.g. "app.se.nonCAS.preferences.folder" for a student non-CAS install.
     */
    public static String getAppPrefsFolder() {
        return MessageUtils.lookupMessage(APP + getConfigResourceSuffix(".preferences.folder"));//NOI18N
    }

    public static String getAppDefaultName() {
        // Same message as the preferences folder name; the application preferences, logs and admin
        // deployment paths all use it as their last folder.
        return getAppPrefsFolder();
    }

    /**
     * Prepends the edition and CAS prefix to a_text: ".title" becomes ".ce.title" (classroom CAS),
     * ".ce.nonCAS.title" (classroom non-CAS), ".se.title" (student CAS) or ".se.nonCAS.title"
     * (student non-CAS); callers then prefix "app".
     */
    public static String getConfigResourceSuffix(String a_text) {
        StringBuffer result = new StringBuffer(a_text);
        if (isClassroomEdition()) {
            StringBuffer suffix = new StringBuffer(".ce");//NOI18N
            if (isCASEnabled()) {
                result.insert(0, suffix);
            } else {
                // Adding a String to the StringBuffer concatenates its text, giving ".ce.nonCAS".
                result.insert(0, suffix + ".nonCAS");//NOI18N
            }
        } else {
            if( isCASEnabled() ) {
                result.insert(0, ".se");//NOI18N
            } else {
                result.insert(0, ".se.nonCAS");//NOI18N
            }
        }
        return result.toString();
    }
    
    /**
     * Classroom edition returns "TINspirePremTS" whatever the CAS flag. Otherwise
     * isStudentEdition, being the negation of the classroom check, adds "SE", so a student CAS
     * install yields "TI-NspireCASSE" and a non-CAS one "TI-NspireSE".
     */
    public String getFeatureName() {
        StringBuffer featureName = new StringBuffer("TI-Nspire");
        if (ProductConfig.isClassroomEdition()) {
            featureName = new StringBuffer("TINspirePremTS");
        } else {
            if (ProductConfig.isCASEnabled()) {
                featureName.append("CAS");
            }
            if (ProductConfig.isStudentEdition()) {
                featureName.append("SE");
            }
        }

        return featureName.toString();
    }

    public String getOnlineHelpURL() {
       StringBuffer url = new StringBuffer(MessageUtils.lookupMessage("app.onlineHelp.url"));//NOI18N
       // The value "###" in the message bundle turns off online help, and the method then returns
       // an empty string.
       if( url.toString().equals("###") ) {//NOI18N
           url = new StringBuffer();
       } else {
           String authoringTool = null;
           // Classroom edition maps to "NAVHH" and student edition to "SS"; student is defined as
           // not classroom, so one of the two is chosen.
           if( isClassroomEdition() ){
               authoringTool = "NAVHH";//NOI18N
           } else if( isStudentEdition() ){
               authoringTool = "SS";//NOI18N
           }
           url.append(authoringTool);
           url.append('/');

           // Only major and minor go into the URL, so the result has the form base +
           // tool/major.minor/LOCALE, with the user's locale string uppercased.
           int[] versionArray = getVersionIntArray();
           url.append(versionArray[0]+"."+versionArray[1]);//NOI18N
           url.append('/');
           url.append(Application.getINSTANCE().getUserPropertyManager().getLocale().toUpperCase());
       }
       return url.toString();
    }

    /**
     * Builds the context help link from the general help URL, then "#", then the ID that the CSH
     * properties file maps helpIdStringFromFrame to; if the general URL is empty, the result
     * starts with "#".
     */
    public String getOnlineHelpURL(String helpIdStringFromFrame) {
       StringBuffer url = new StringBuffer(getOnlineHelpURL()+"#");//NOI18N
       String helpID = null;
       String csfUSFPath = AppLaunchUtils.getAppHome() + "CSH"+File.separator+"Luna_Help_CSH_IDs.properties";
       FileInputStream in = null;
       try {
            in = new FileInputStream(csfUSFPath);
            Properties prop = new Properties();
            prop.load(in);
            helpID = (String)prop.get(helpIdStringFromFrame);
       }
       catch (Exception e) {
            // Any failure to open or read the file, including a missing file, is only logged;
            // helpID stays null, so the default below applies.
            LOG.log(Level.WARNING, "Not able to load CSH file");
       }
       finally{
            // Closing runs whether or not loading succeeded; a null stream means opening failed
            // and there is nothing to close.
            try{
                if(in != null){
                    in.close();
                }
            }catch(IOException e){
                LOG.log(Level.WARNING, "Exception while Closing FileInputStream");
            }
        }
       // A missing or empty mapping falls back to help ID "1000".
       if (helpID == null || helpID.isEmpty() ){
           helpID = "1000";
       }
       url.append(helpID);
       return url.toString();
    }

    public int[] getVersionIntArray() {
        int major = 0;
        int minor = 0;
        int patch = 0;
        int build = 0;

        try {
            String version = MessageUtils.lookupMessage("version");//NOI18N
            String v1 = MessageUtils.lookupMessage("version.major");//NOI18N
            String v2 = MessageUtils.lookupMessage("version.minor");//NOI18N
            String v3 = MessageUtils.lookupMessage("version.patch");//NOI18N
            String v4 = MessageUtils.lookupMessage("version.build");//NOI18N

            LOG.log(Level.INFO, "Version:: " + v1 + "-" + v2 + "-" + v3);

            if (!version.equalsIgnoreCase("@VERSION@")) {//NOI18N
                major = Integer.parseInt(v1);
                minor = Integer.parseInt(v2);
                patch = Integer.parseInt(v3);
                build = Integer.parseInt(v4);
            }

        } catch (Exception e) {
            // A lookup or parse failure lands here. Parts parsed before the failure keep their
            // values and the rest stay 0, e.g. a non-numeric patch yields {major, minor, 0, 0}.
            LOG.log(Level.SEVERE, "Exception while Retrieving build info, using default to 0: "+e.getMessage());
        }


        return new int[] { major, minor, patch, build };
    }

    public static String getVersionString() {
        return MessageUtils.lookupMessage("version");
    }

    /**
     * EXACT mode
     * @return true if in EXACT mode, false otherwise
     */
    public static boolean isExactEnabled(){
        // The controller's answer is used only for CAS products, where a null Boolean counts as
        // false.
        Boolean isEnabled = ExactController.getInstance().isExactEnabled();
        if (isCASEnabled()) {
            return isEnabled == null ? false : isEnabled;
    } else {
            // Non-CAS products ask the native layer.
            return ApplWrapper.isExactEnabled() == 1;
        }
    }

    public static boolean isCASEnabled() {
        // Only a native value of exactly 1 counts as CAS enabled.
        return ApplWrapper.isCasEnabled() == 1;
    }

    public static boolean isCopyrightEditable() {
        return isClassroomEdition();
    }

    public static boolean isQuestionAppAuthoringEnabled() {
        return isClassroomEdition();
    }

    public static boolean isClassroomEdition() {
        // A native value of 1 means classroom edition; any other value means student edition,
        // since isStudentEdition is the negation.
        return ApplWrapper.isClassroomEdition() == 1;
    }

    public static boolean isStudentEdition() {
        return !isClassroomEdition();
    }

    public static boolean isNetworkEnabled() {
        // Never enabled in EXACT mode; otherwise controlled by the
        // "isClassroom" user property.
        return isExactEnabled() ? false : ((Application.getINSTANCE().getUserPropertyManager()).getInteger("isClassroom", 0) == 1);
    }

    /**
     * Returns the platform-specific location of the logs folder.
     * @return given platform's specific logs folder
     */
    public static String getLogsFolder(){
        String logsFolderPath = null;
        // On Mac logs go to ~/Library/Logs; on other platforms they share the preferences folder.
        if( PlatformManagement.isMac() ){
            logsFolderPath = KS_HOME_FOLDER_PATH + "/Library/Logs";
        } else {
            logsFolderPath = getPreferencesFolder();
        }
        return logsFolderPath;
    }


    public static String getPreferencesFolder() {
        String prefFolderPath = null;
        if (PlatformManagement.isMac()) {
            prefFolderPath = KS_HOME_FOLDER_PATH + "/Library/Preferences"; //NOI18N
        } else {
            // On Windows the per-user AppData variable is preferred.
            prefFolderPath = System.getenv("AppData");//NOI18N
            if (null == prefFolderPath) {
                // Fall back when AppData is not set
                prefFolderPath = KS_HOME_FOLDER_PATH + "\\Application Data";//NOI18N
            }
        }

        return prefFolderPath;
    }


    /**
     * Returns the folder where we save files.
     * Make sure that the containing folders are created before returning 
     * this path.
     *
     * @return full path to the applications files
     */
    public String getApplicationPreferencesFolder(){
        // The result ends with a separator, e.g. <AppData>\Texas Instruments\<prefs folder name>\,
        // so callers can append a file name directly.
        String appPrefsPath = getPreferencesFolder() + File.separatorChar +
                "Texas Instruments" + File.separatorChar + //NOI18N
                     getAppDefaultName() + File.separatorChar;
        File prefsFolder = new File(appPrefsPath);
        if( ! prefsFolder.exists() ){
            // mkdirs also creates every missing parent folder in the chain.
            prefsFolder.mkdirs();
        }
        return appPrefsPath;
    }

    /**
     * Returns the folder where we save log files.
     * Make sure that the containing folders are created before returning
     * this path.
     *
     * @return full path to the applications files
     */
    public String getApplicationLogsFolder(){
        // Same layout as the preferences folder but rooted at the logs folder; off Mac both
        // methods return the same path.
        String logsFolderPath = getLogsFolder() + File.separatorChar +
                "Texas Instruments" + File.separatorChar + //NOI18N
                     getAppDefaultName() + File.separatorChar;
        File logsFolder = new File(logsFolderPath);
        if( ! logsFolder.exists() ){
            logsFolder.mkdirs();
        }
        return logsFolderPath;
    }
    
    /**
     * @return the shared data folder under ALLUSERSPROFILE, or null if
     * ALLUSERSPROFILE does not exist
     */
    protected static Path resolveWinPathByAllUsersProfile() {
        // Resolves <ALLUSERSPROFILE>\<shared folder name>. The name comes from the cached field,
        // so setSharedDataFolder must already have run; the method returns null when
        // ALLUSERSPROFILE does not exist.
        Path allUsersPath = Paths.get(System.getenv("ALLUSERSPROFILE"));//NOI18N
        Path productSharedFolder = null;
        if (Files.exists(allUsersPath)) {
            Path sharedFolder = Paths.get(getSharedDataFolder());
            productSharedFolder = allUsersPath.resolve(sharedFolder);
        }
        return productSharedFolder;
    }

    public static String getSharedDataFolder() {
        // Null until getFullSharedDataFolder has been called once.
        return sharedDataFolder;
    }

    /**
     *
     * @return full path like "C:\ProgramData\TI-Nspire CX CAS"
     */
    public static String getFullSharedDataFolder() {
        Path pathToSharedFolder = null;
        // Must run before either resolver, since both read the name through getSharedDataFolder.
        setSharedDataFolder();
        if (PlatformManagement.isMac()) {
            pathToSharedFolder = resolveMacPath();
        } else {
            pathToSharedFolder = resolveWinPath();
        }
        return pathToSharedFolder.toString();
    }

    /**
     * Uses the drive root of the working directory: a working directory of D:\apps\ti gives
     * D:\ProgramData\<shared folder name>. Returns null when the working directory does not exist.
     */
    protected static Path resolveWinPathByUserDir() {
        String workingDirectoryStringPath = System.getProperty("user.dir");//NOI18N
        Path workingDirectoryPath = Paths.get(workingDirectoryStringPath);
        Path productSharedFolder = null;
        if (Files.exists(workingDirectoryPath)) {
            Path rootPath = workingDirectoryPath.getRoot();
            Path dataFolder = Paths.get("ProgramData");//NOI18N
            Path sharedFolder = Paths.get(getSharedDataFolder());
            if (dataFolder != null && sharedFolder != null) {
                productSharedFolder = rootPath.resolve(dataFolder).resolve(sharedFolder);
            }
        }
        return productSharedFolder;
    }

    /**
     * Builds <root of working directory>/Library/Application Support/<shared folder name>; if that
     * folder is absent, it returns the absolute /Library/Application Support path for the same
     * name without checking that it exists.
     */
    private static Path resolveMacPath() {
        String workingDirectoryStringPath = System.getProperty("user.dir");//NOI18N
        Path productSharedFolder = null;
        Path rootPath = Paths.get(workingDirectoryStringPath).getRoot();
        Path libraryPath = Paths.get("Library");//NOI18N
        Path ApplicationSupportPath = Paths.get("Application Support");//NOI18N
        Path sharedFolder = Paths.get(getSharedDataFolder());
        if (libraryPath != null && ApplicationSupportPath != null && sharedFolder != null) {
            productSharedFolder = rootPath.resolve(libraryPath).resolve(ApplicationSupportPath).resolve(sharedFolder);
        }
        if (productSharedFolder == null || !Files.exists(productSharedFolder)) {
            StringBuilder builder = new StringBuilder();
            builder.append("/Library/Application Support").append(File.separator).append(getSharedDataFolder());//NOI18N
            productSharedFolder = Paths.get(builder.toString());
        }
        return productSharedFolder;
    }

    /**
     * Tries three candidates in order: the ALLUSERSPROFILE folder, then ProgramData on the working
     * directory's drive, then C:\ProgramData. The first two count only if they exist, checked
     * without following symbolic links; the last is returned unchecked, e.g. a student CAS install
     * with neither found gives C:\ProgramData\TI-Nspire CX CAS.
     */
    private static Path resolveWinPath() {
        Path productSharedFolder = resolveWinPathByAllUsersProfile();
        if (productSharedFolder == null || !Files.exists(productSharedFolder, LinkOption.NOFOLLOW_LINKS)) {
            productSharedFolder = null;
        } else {
            LOG.log(Level.FINE, "All users profile: " + productSharedFolder.toString());
        }

        Path productSharedFolderNew = resolveWinPathByUserDir();
        // The working-directory candidate is used only when the ALLUSERSPROFILE one was rejected.
        if (productSharedFolder == null && productSharedFolderNew != null && Files.exists(productSharedFolderNew, LinkOption.NOFOLLOW_LINKS)) {
            productSharedFolder = productSharedFolderNew;
            LOG.log(Level.FINE, "User dir: " + productSharedFolder.toString());
        }

        if (productSharedFolder == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("C:\\ProgramData").append(File.separator).append(getSharedDataFolder());//NOI18N
            productSharedFolder = Paths.get(builder.toString());
            LOG.log(Level.FINE, "default: " + productSharedFolder.toString());
        }
        return productSharedFolder;
    }
    
    private static void setSharedDataFolder() {
        // Only the first call sets the name. Classroom edition gets the Prem TS name regardless of
        // CAS, and student editions get the CAS or non-CAS name.
        if (sharedDataFolder == null) {
            boolean isCas = false;

            isCas = isCASEnabled();

            if (isClassroomEdition()){
                sharedDataFolder =  SDF_CX_PREMIUMTS;
            }
            else{                 
                if (isCas){ 
                   sharedDataFolder=SDF_CX_CAS;
                 }
                else {sharedDataFolder =SDF_CX_NONCAS;}
            }
        }
    }

    public static Path getFullAdminDeployedLoc() {
        // Mac gives /opt/Texas Instruments/<default name>; Windows gives
        // <SystemDrive>\Users\Public\Texas Instruments\<default name>.
        return Paths.get(PlatformManagement.isMac() ? MAC_ADMIN_DEPL_LOC: WIN_ADMIN_DEPL_LOC, getAppDefaultName());
    }
}
