/*
 * Loads plug-ins at startup. It first loads the built-in activity table, plus a test plug-in when
 * the ResponseSimulator system property is set. It then reads every .properties file in the
 * application home's plugins folder and in a per-platform shared folder. Each file names a working
 * directory, a semicolon-separated classpath and an IPlugIn class, which is loaded through its own
 * URLClassLoader, built with its no-argument constructor and initialised. The loaders are kept in
 * a static list so clear() can later reset configuration models reachable through them and then
 * drop them. getActivityTable returns null until init has run.
 */
package com.ti.et.phoenix.app;

import com.ti.education.nspirejdk.IConfigurationModel;
import com.ti.education.nspirejdk.IPlugIn;
import com.ti.et.phoenix.utils.AppLaunchUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.reviewws.contributionListPlugin.ActivityTablePlugin;
import com.ti.et.reviewws.testplugin.TestPlugIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PlugInManager {

    private static final Logger LOGGER = Logger.getLogger(PlugInManager.class.getName());

    /**
     * Appended to the system application support folder; the Mac suffix uses forward slashes and
     * the Windows one backslashes.
     */
    private static final String MAC_PLUGIN_DIR_SUFFIX = "/TI Education/TI-Nspire/plugins";
    private static final String WIN_PLUGIN_DIR_SUFFIX = "\\TI Shared\\TI-Nspire\\plugins";

    /**
     * Keys read from each plug-in properties file.
     */
    private static final String PLUGIN_WORKDIR = "PlugIn.workdir";
    private static final String PLUGIN_CLASSPATH = "PlugIn.classpath";
    private static final String PLUGIN_CLASS = "PlugIn.class";

    private static final String PLOT_CONFIGURATION_MODEL_CLASS = "com.inquirelearning.cartesian.PlotConfigurationModel";
    private static final String BAR_CHART_LIST_ROLE_MODEL_CLASS = "com.inquirelearning.cartesian.PlotConfigurationModel";

    /**
     * Public and static, so it is shared by every PlugInManager and keeps the loaders from all
     * init calls until clear() runs.
     */
    public static List<URLClassLoader> urlClassLoaders = new ArrayList<URLClassLoader>();

    private ActivityTablePlugin activityTable;

    public void init() {
        LOGGER.info("Loading plugins");

        String nspireEmuHome = AppLaunchUtils.getAppHome();
        File plugInFolder = locatePlugInFolder();

        loadHardCodedPlugins();
        // Plug-ins in the application home load after the built-in ones and before those in the
        // shared folder.
        loadPlugins(new File(nspireEmuHome, "plugins"));
        // plugInFolder is null on platforms without a shared plug-in folder.
        if (plugInFolder != null) {
            loadPlugins(plugInFolder);
        }

    }

    private File locatePlugInFolder() {
        File plugInFolder = null;
        String appSupportFolder = PlatformManagement.getSystemAppSupportFolder();
        LOGGER.info("appSupportFoler=" + appSupportFolder);

        if (PlatformManagement.isMac()) {
            plugInFolder = new File(appSupportFolder + MAC_PLUGIN_DIR_SUFFIX);
        } else if (PlatformManagement.isWindows()) {
            plugInFolder = new File(appSupportFolder + WIN_PLUGIN_DIR_SUFFIX);
        } else {
            // On a platform that is neither Mac nor Windows, no shared folder is used.
            LOGGER.severe("Unsupported Platform");
        }

        if (plugInFolder != null) {
            LOGGER.info("plugInFolder=" + plugInFolder.getAbsolutePath());
        }
        
        return plugInFolder;
    }

    private void loadHardCodedPlugins() {
        if (System.getProperty("ResponseSimulator") != null) {
            new TestPlugIn().init();
        }
        activityTable = new ActivityTablePlugin();
        activityTable.init();
    }

    /**
     * @return the table of the students' answers, once init ran
     */
    public ActivityTablePlugin getActivityTable() {
        return activityTable;
    }

    private void loadPlugins(File absoluteDir) {

    	// Made absolute so relative work directories resolve against a full path and log messages
    	// show that path.
    	absoluteDir = absoluteDir.getAbsoluteFile();
        try {
            // The listing may come back in any order, so the load order within one folder is not
            // fixed.
            File[] propertyFiles = findPropertyFiles(absoluteDir);

            for (File propertyFile : propertyFiles) {

                Properties props = new Properties();
                // Each file has its own catch, so one broken plug-in is logged and the rest still
                // load.
                try {
                    props.load(new FileInputStream(propertyFile));

                    String workDir = props.getProperty(PLUGIN_WORKDIR);
                    String classpath = props.getProperty(PLUGIN_CLASSPATH);
                    // A missing PlugIn.class entry makes trim throw, and this file's catch logs
                    // it.
                    String classname = props.getProperty(PLUGIN_CLASS).trim();

                    List<URL> urlList = getClasspathURLs(absoluteDir, workDir, classpath);

                    URLClassLoader urlClassLoader = new URLClassLoader(urlList.toArray(new URL[urlList.size()]));
                    // The loader is added before loadClass, so it stays in the list and is visited
                    // by clear() even when its class then fails to load.
                    urlClassLoaders.add(urlClassLoader);
                    Class pluginClass = urlClassLoader.loadClass(classname);

                    LOGGER.info("Loading plugin '" + classname + "'");

                    IPlugIn plugIn = (IPlugIn) pluginClass.getDeclaredConstructor().newInstance();
                    plugIn.init();

                } catch (Throwable t) {
                    LOGGER.log(Level.SEVERE, "Could not load plugin from:" + propertyFile.getName(), t);
                }
            }
        } catch (Exception e) {
            // Catches failures outside a single file, such as iterating a null listing.
            LOGGER.warning("Error loading external tools from dir:" + absoluteDir + "\n" + e.getMessage());
        }
    }

    public static void clear() {
        // For each loader, tries both configuration model class names, then empties the list.
        for (int i = 0; i < urlClassLoaders.size(); i++) {
            URLClassLoader classLoader = urlClassLoaders.get(i);
            clearConfigurationModelClassDependencies(classLoader, PLOT_CONFIGURATION_MODEL_CLASS);
            clearConfigurationModelClassDependencies(classLoader, BAR_CHART_LIST_ROLE_MODEL_CLASS);
        }
        urlClassLoaders.clear();
    }

    private static void clearConfigurationModelClassDependencies(URLClassLoader classLoader, String className) {
        try {
            // A loader that cannot find the class only logs at INFO. A ClassCastException or other
            // runtime exception is not caught here and ends clear() before the list is emptied.
            Class configurationModelClass = classLoader.loadClass(className);
            IConfigurationModel configurationModel = (IConfigurationModel) configurationModelClass.newInstance();
            configurationModel.clear();
        } catch (ClassNotFoundException e) {
            LOGGER.log(Level.INFO, "Class " + className + " Not Found when disabling network");
        } catch (InstantiationException ex) {
            LOGGER.log(Level.INFO, "Fail instantiating the class " + className + " when disabling network");
        } catch (IllegalAccessException e) {
            LOGGER.log(Level.INFO, "Do not have access to the definition class" + className + "when disabling network");
        }
    }

    /**
     * Given a set of CLASSPATH entries separated by a semicolon, extract each item as a file/URL
     *
     * @param absoluteDir CLASSPATH items might be given relative to this directory
     * @param workDir directory for resolving relative CLASSPATH items. Relative to absoluteDir
     * @param classpath CLASSPATH items to convert to URLs
     * @return absolute URLs for each CLASSPATH Item
     */
    private List<URL> getClasspathURLs(File absoluteDir, String workDir, String classpath) {
        // Worked example: absoluteDir /app/plugins, workDir tools and classpath
        // lib/a.jar;/opt/b.jar give /app/plugins/tools/lib/a.jar and /opt/b.jar. A null workDir or
        // classpath throws, and the caller's catch skips that plug-in.
        File workDirFile = new File(workDir);

        if (!workDirFile.isAbsolute()) {
            workDirFile = new File(absoluteDir, workDir);
        }

        List<URL> urlList = new ArrayList<URL>();

        // Entries are split on semicolons on every platform; an entry that cannot become a URL is
        // logged and left out.
        for (String classpathItem : classpath.split(";")) {
            File classpathEntryFile = new File(classpathItem);
            if (!classpathEntryFile.isAbsolute()) {
                classpathEntryFile = new File(workDirFile, classpathItem);
            }

            try {
                URL classpathEntryUrl = classpathEntryFile.toURI().toURL();
                urlList.add(classpathEntryUrl);
                LOGGER.info("adding classpath entry for:" + classpathEntryUrl.toString());
            } catch (MalformedURLException e) {
                LOGGER.severe("Unable to create URI/URL for " + classpathItem);
            }
        }

        return urlList;
    }

    private File[] findPropertyFiles(File absoluteDir) {
        // A missing folder also fails this check and returns an empty array, so nothing is loaded
        // from it.
        if (!absoluteDir.isDirectory()) {
            LOGGER.warning("plugin directory is not a directory");
            return new File[0];
        }

        if (!absoluteDir.exists()) {
            LOGGER.warning("plugin directory does not exist");
            return new File[0];
        }

        return absoluteDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Case-insensitive suffix match, so a file named Tool.PROPERTIES is accepted.
                return name.toLowerCase().endsWith(".properties");
            }
        });
    }

}
