/*
 * Boots the desktop application and runs its lifecycle. main builds the singleton, whose
 * constructor creates the product config, main frame and look and feel. It then runs a library
 * license check and initApplication (locale, EULA, native setup, event queue, managers, logging)
 * on the Swing event thread, and queues run. run loads native graphics, validates folders, creates
 * the child delegates by reflection, notifies them of INIT, WILL_OPEN and DID_OPEN, and picks the
 * starting perspective. Other code reaches the delegates, the perspective-to-app map and the
 * static singletons through getters. Closing goes from canApplicationClose to finallyCloseApp,
 * which notifies DID_CLOSE, shuts down the native layer and the network, and exits the VM.
 */
package com.ti.et.phoenix.app;

import com.jidesoft.utils.Lm;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.management.OperatingSystemMXBean;
import com.ti.education.nspirejdk.NspireJDK;
import com.ti.education.nspirejdk.math.IMathEngine;
import com.ti.education.utils.files.FileUtilsGen;
import com.ti.education.utils.log.NspireLogLevel;
import com.ti.education.utils.miscellaneous.JarUtils;
import com.ti.education.utils.spacer.SpacerBackgroundTask;
import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.eps.nav.host.model.database.DatabaseState;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.eps.pxconnect.app.PXConnectApp;
import com.ti.eps.pxconnect.ext.IProductConfig;
import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.analytics.utils.PlatformUtils;
import com.ti.et.app.debug.DebugToolkit;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.classws.gui.DatabaseStatusPanel;
import com.ti.et.education.commproxy.NspireNetworkInterfaceAvailabilityListener;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.framework.DockingPerspective;
import com.ti.et.framework.IPerspective;
import com.ti.et.framework.IPerspectiveManager;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.nav.math.TINSpireCASMathEngine;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.nm.integration.controller.AccessPointAdapter;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.analytics.AnalyticsManager;
import com.ti.et.phoenix.app.analytics.controller.NspireAnalyticsScreen;
import com.ti.et.phoenix.app.analytics.controller.NspireAnalyticsTiming;
import com.ti.et.phoenix.app.automation.AutomationDocumentHandler;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.controller.IStatusBarConfigurator;
import com.ti.et.phoenix.app.controller.StatusBarConfigurator;
import com.ti.et.phoenix.app.controller.version.StartupScreenManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.app.view.SplashScreen;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.ExecutionContext;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.gui.PhxDialog;
import com.ti.et.phoenix.gui.ProgressBarWindow;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.ClipboardManager;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.jni.HostApplication;
import com.ti.et.phoenix.license.LicensePropertyManager;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.network.controller.EnableClassNetworkAction;
import com.ti.et.phoenix.resource.BaseResourceLoaderHelper;
import com.ti.et.phoenix.resource.IResourceLoaderHelper;
import com.ti.et.phoenix.screenCapture.ScreenShotWindow;
import com.ti.et.phoenix.settings.Settings;
import com.ti.et.phoenix.upgrade.DocFrameworkUpgradeHandler;
import com.ti.et.phoenix.upgrade.TIDocFrameworkSoftware;
import com.ti.et.phoenix.utils.AppLaunchInfo;
import com.ti.et.phoenix.utils.AppLaunchUtils;
import com.ti.et.phoenix.utils.LoggerUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.OpenFileListener;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;
import com.ti.et.userPropertyManagement.implementation.UserPropertyManagementFactory;
import com.ti.et.utils.upgrade.DefaultUpgradeHandler;
import com.ti.et.utils.upgrade.UpgradeAPI;
import com.ti.et.web.handler.WebHandler;

import java.awt.Cursor;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.lang.reflect.Constructor;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The Application base class is responsible for initializing all the common services first and then starting the chain of other apps in the order -
 * NavigatorWS, Nspire ..
 */

public class Application implements Runnable, IApplication, PerspectiveChangeListener {

	/**
	 * Static timers for the whole launch and for the run configuration. main starts both; run
	 * stops the configuration timer at its end and the launch timer in a later event-thread task;
	 * finallyCloseApp computes total run time from the launch timer's start.
	 */
	private static SpacerEvent javaLaunchSpacerEvent;
	private static SpacerEvent javaRunConfigSpacerEvent;
	private static SpacerEvent appCloseSpacerEvent;
	/**
	 * Per-instance timers around single startup steps in run; they log through LOG, which as a
	 * static field is already set when the instance is constructed.
	 */
	private final SpacerEvent sEinitJNI = new SpacerEvent("Loading Native ", LOG);
	private final SpacerEvent sEGCMgrInit = new SpacerEvent("Loading GC ", LOG);
	private final SpacerEvent sEValidateFolder = new SpacerEvent("Loading Validate Folder ", LOG);
	private final SpacerEvent sEcheckAnalytic = new SpacerEvent("Loading Check For Analytics Setting ", LOG);

	private final static Logger LOG = Logger.getLogger(Application.class.getName());
	/**
	 * Singleton assigned once in main; getINSTANCE, getApp and afterNetworkEnabled read it, so
	 * they see null if called before main has constructed the object.
	 */
	protected static Application INSTANCE;
	/**
	 * Created by setSystemLookAndFeel during construction; registerApplicationWithOS later uses it
	 * to find and hide the title-pane menu button on the Mac.
	 */
	protected static ILookAndFeelFactory lookAndFeelFactory;

	// Perspectives
	public static final String MYFILES_PERSPECTIVE = "myfiles";
	public static final String CLASS_PERSPECTIVE = "classroom";
	public static final String NSPIRE_PERSPECTIVE = "nspire";
	public static final String HANDHELD_ONLY_PERSPECTIVE = "handheldonly";
	public static final String REVIEW_PERSPECTIVE = "review";
	public static final String PORTFOLIO_PERSPECTIVE = "portfolio";

	// Apps
	public static final String MYFILES_APP = "myfiles";
	public static final String CLASS_APP = "classroom";
	public static final String NSPIRE_APP = "nspire";
	public static final String REVIEW_APP = "review";
	public static final String PORTFOLIO_APP = "portfolio";
	public static final String NAV_APP = "nav";

	// Resources
	public static final String TEMP_FOLDER_SEPARATOR = ";";
	public static final String TEMP_FOLDER_NAME = "temporalNspireFolder";

	// App Frame used by main application
	protected MainFrame appFrame;

	/**
	 * Shared splash window created by initializeSplashScreen; disposeSplashScreen sets it to null,
	 * after which setSplashScreenMessage skips its update and getSplashScreen returns null.
	 */
	private static SplashScreen splashScreen;

	protected HostApplication mHostApp;
	protected ApplWrapper mApplWrapper;
	protected ProductConfig mProductConfig;
	/**
	 * Decoded launch file arguments set in initApplication; a nonzero length makes the start
	 * perspective NSPIRE_PERSPECTIVE and makes run call initUpgrade directly instead of queuing
	 * it.
	 */
	protected String[] cmdLineArgs;
	protected static OSXAppAdapter osxAppAdapter;

	private OpenFileListener openFileListener;

	private StartupScreenManager startupScreenManager;

	/** @see AppActionManager */
	private AppActionManager actionManager;

	/** The desktopUpgradeHandler knows how to handle basic upgrade tasks **/
	private DefaultUpgradeHandler desktopUpgradeHandler;

	/** The nsappfolder manager **/
	private NspireFolderManager mNspireFolderManager;

	protected ClipboardManager mClipboardManager;

	private Settings mSystemSettings;
	/**
	 * Set to 1 in initApplication and post-incremented by getNextUntitledDocNumber, so the first
	 * call returns 1, the second 2, and so on.
	 */
	private int nextUntitledDocNumber;

	protected PhxEventQueue phxEventQueue;

	private File mApplicationDir;

	/**
	 * True from construction until a task queued at the very end of run clears it;
	 * isAppInitializing exposes it.
	 */
	protected Boolean initializing = true;

	/** Resource Management strings in the default locale **/
	private IResourceManagement resourceManagement = null;

	/**
	 * Set by canApplicationClose when a close starts and put back to false if any delegate or the
	 * parent refuses.
	 */
	private boolean closedFlag = false;

	private Network network;

	/** @see AppDelegateManager */
	protected AppDelegateManager appDelegateManager;

	/** @see ListenerSubscriberManager */
	protected ListenerSubscriberManager listenerSubscriberManager;

	protected EnableClassNetworkAction enableClassNetworkAction;

	/**
	 * Cached process id where zero means not read yet, so getProcessID queries the OS only on its
	 * first call.
	 */
	private int processID;

	private static IResourceLoaderHelper resourceLoader;

	/**
	 * Mapping between perspective and application.
	 */
	private Map<IPerspective, IApplication> mapPerspectiveToApp;

	/**
	 * Status bar configurator; defaults to StatusBarConfigurator and can be replaced through the setter.
	 */
	private IStatusBarConfigurator statusBarConfigurator;

	/**
	 * Built during field initialization, before the constructor body, so overrideLocale,
	 * initLogging and getPerspPreferenceFromFile can use it. PREF_FILE_NAME is a compile-time
	 * constant, so its later declaration does not leave it unset here.
	 */
	private final IUserPropertyManagement userPropertyManagement = UserPropertyManagementFactory.getUserPropertyManagement(ProductConfig
			.getAppPrefsFolder(), PREF_FILE_NAME, null);
	private static final String PREF_FILE_NAME = "preferences";
	private static final String LOCALE_FILE_NAME = "locale.properties";
	private File[] pendingOpeningFiles;

	/**
	 * used for remember the last open and save here when the user naviates through an actual file location.
	 */
	public String openSaveDirLocation;

	private NspireAnalyticsTiming analyticsTimingListener;

	/**
	 * InitGoIO result that counts as success; any other value makes run show the data-collection
	 * conflict warning.
	 */
	private static final int TI_DC_INIT_GOIO_SUCCESS = 0;

	private static final String DATACOLLECTION_CONFLICT_TITLE = "dc.conflict.title";
	private static final String DATACOLLECTION_CONFLICT_MESSAGE = "dc.conflict.msg";

	/**
	 * The boolean variable to determine whether the application is in the middle of closing the all the documents.
	 */
	public static boolean isClosingAll = false;

	/**
	 * Name of the resource archive chosen by initJNI; it stays null until initJNI runs.
	 */
	private static String resourceZip = null;

	public static boolean isClosingAll() {
		return isClosingAll;
	}

	public static String getResourceZipName() {
		return resourceZip;
	}

	public static void setClosingAll(boolean isClosingAll) {
		Application.isClosingAll = isClosingAll;
	}

	/**
	 * Both timers start first so their lengths cover all of startup. The instance is built on the
	 * main thread, while initApplication and the resource loader setup run on the event thread.
	 * run is queued again with invokeLater, so it executes only after initApplication and the
	 * loader setup have finished. The loader built here replaces any lazily built one and gets a
	 * fresh temporary resource folder, which initJNI copies the archive into.
	 */
	public static void main(String[] args) {
		javaLaunchSpacerEvent = new SpacerEvent("Java Application Launch" , null);
		javaLaunchSpacerEvent.start();
		javaRunConfigSpacerEvent = new SpacerEvent("Java Application Run Config" , null);
		javaRunConfigSpacerEvent.start();
		// create the main window
		INSTANCE = new Application(args.clone());
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Lm.verifyLicense("EXAMPLE_COMPANY", "EXAMPLE_PROJECT", "YOUR_JIDE_LICENSE_KEY");
				INSTANCE.initApplication(args);
				resourceLoader = new BaseResourceLoaderHelper(AppLaunchUtils.getAppHome(), getResourceDirPath());
				resourceLoader.setTempResourcePath(getTempResourceDirPath());
				SwingUtilities.invokeLater(INSTANCE);
			}
		});
	}

	/**
	 * Delegates are created and registered in a fixed order: the navigator first (classroom
	 * edition only), then the document app, then the classroom-only workspaces. A missing class is
	 * only logged, so startup continues without that delegate. Last, the connection app gets a
	 * product config whose two queries forward to ProductConfig.
	 */
	protected void createChildApps() {
		if (ProductConfig.isClassroomEdition()) {
			loadApplicationClass("com.ti.et.app.nav.NavigatorApplication");
		}

		// Loading of StudentAppDelegates
		loadApplicationClass("com.ti.et.nspirews.NspireApplication");
		if (ProductConfig.isClassroomEdition()) {
			loadApplicationClass("com.ti.et.myfilesws.MyFilesApplication");
			loadApplicationClass("com.ti.et.classws.ClassApplication");
			loadApplicationClass("com.ti.et.portfoliows.PortfolioApplication");
			loadApplicationClass("com.ti.et.reviewws.ReviewApplication");
		}

		PXConnectApp.getInstance().setProductConfig(new IProductConfig() {
			@Override
			public boolean isStudentEdition() {
				return ProductConfig.isStudentEdition();
			}
			@Override
			public boolean isClassroomEdition() {
				return ProductConfig.isClassroomEdition();
			}
		});
	}

	/**
	 * The class must have a constructor taking an Application; it receives the singleton from
	 * getINSTANCE. Any failure, including an error thrown by the constructor, is logged as SEVERE
	 * and swallowed, and that delegate is then not registered.
	 */
	public void loadApplicationClass(String className) {
		IApplication delegate = null;
		try {
			Constructor constructor = Class.forName(className).getDeclaredConstructor(Application.class);
			delegate = (IApplication) constructor.newInstance(getINSTANCE());
			registerAppDelegate(delegate);
		} catch (ClassNotFoundException cnfe) {
			LOG.log(Level.SEVERE, "Couldn't create delegate: " + className);
		} catch (Throwable t) {
			LOG.log(Level.SEVERE, "Exception while loading delegate: " + className, t);
		}
	}

	/**
	 * Register a new perspective and its associated application
	 * 
	 * @param application
	 *            the associated application
	 * @param perspective
	 *            the perspective object
	 */
	public void registerPerspective(IApplication application, IPerspective perspective) {
		// A second registration of the same perspective is ignored, so the first application stays
		// mapped.
		if (!mapPerspectiveToApp.containsKey(perspective)) {
			mapPerspectiveToApp.put(perspective, application);
		}
	}

	/**
	 * Unregister a perspective and its associated application
	 * 
	 * @param perspective
	 *            the perspective object
	 */
	public void deRegisterPerspective(IPerspective perspective) {
		// Removal also drops the perspective from the main frame by its key; a perspective that
		// was never registered is ignored.
		if (mapPerspectiveToApp.containsKey(perspective)) {
			mapPerspectiveToApp.remove(perspective);
			getMainFrame().removePerspective(perspective.getKey());
		}
	}

	/**
	 * Retrieves the command line arguments to the Application.
	 */

	public String[] getAppCmdLineArgs() {
		// Returns a copy, so callers cannot change the stored array; null until initApplication
		// has stored the decoded arguments.
		String[] args = null;
		if (cmdLineArgs != null) {
			args = cmdLineArgs.clone();
		}
		return args;
	}

	/**
	 * The arguments are not used here; initApplication decodes the same arguments later, when main
	 * passes them again.
	 */
	protected Application(String[] args) {
		initializeConfiguration();
	}

	/**
	 * Sets up locale, licensing checks, splash screen, event queue, delegate managers and logging.
	 */
	protected void initApplication(String[] args) {
		// Order matters. The locale comes first so the license and EULA dialogs and all later
		// strings use it. The splash needs the constructor's configuration, and the event queue is
		// pushed before any user input is possible. Logging needs cmdLineArgs for its -d check,
		// and OS registration needs logging. Any exception stops the remaining steps and is only
		// logged, so later fields such as appDelegateManager may stay null.
		try {
			overrideLocale();
			// A missing shared-data folder only shows an error dialog; startup continues after it
			// is closed.
			if (!isLicenseFolderLocationExists()) {
				showLicenseFolderError();
			}
			if (new LicensePropertyManager().checkForEULAProperties()) {
				TIEULADialog eula = new TIEULADialog(appFrame, getResourceManager());
				eula.showEULADialog(true);
			}
			ApplWrapper.initPhoenix();
			PlatformManagement.init();
			// The class network action is fetched only for editions that are neither student nor
			// exact; otherwise the field stays null.
			if (!ProductConfig.isStudentEdition() && !ProductConfig.isExactEnabled()) {
				enableClassNetworkAction = EnableClassNetworkAction.getInstance();
			}
			initializeSplashScreen(); // needs configuration
			FileUtilsGen.setTempFolderConfiguration(ProductConfig.isClassroomEdition(), ProductConfig.isCASEnabled());

			phxEventQueue = new PhxEventQueue(); // Must be done before any user input in each component!!
			Toolkit.getDefaultToolkit().getSystemEventQueue().push(phxEventQueue);
			nextUntitledDocNumber = 1;
			appDelegateManager = new AppDelegateManager();
			listenerSubscriberManager = new ListenerSubscriberManager();
			mapPerspectiveToApp = new HashMap<IPerspective, IApplication>();
			// Launch arguments are decoded before initLogging, which scans them for -d.
			cmdLineArgs = AppLaunchUtils.decodeFileNames(args);
			initLogging();
			// Disable polling print service
			System.setProperty("sun.java2d.print.polling", "false");
			loadCommonDialogStrings();
			registerApplicationWithOS(); // must come after initLogging
			setMenuBarPosition();
		} catch (Exception e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	/**
	 * Shows the dialog that says installation files are not accessible.
	 */
	private void showLicenseFolderError() {
		TISettingErrorDialog errDlg = new TISettingErrorDialog(getResourceManager(), PlatformManagement.isMac());
		errDlg.initDialog(getAppImageIcons());
		errDlg.setVisible(true);
	}

	/**
	 * True only when the shared-data path from ProductConfig exists on disk; File.exists does not
	 * check that the path is a directory.
	 */
	private boolean isLicenseFolderLocationExists() {
		String shrDataFolder = ProductConfig.getFullSharedDataFolder();
		File viewDataFolder = new File(shrDataFolder);
		if (viewDataFolder.exists()) {
			return true;
		} else {
			return false;
		}
	}

	private void setMenuBarPosition() {
		// Only on the Mac and only in automation mode is the screen menu bar turned off, so menus
		// stay inside the window.
		if (PlatformManagement.isMac() && isAutomationModeOn()) {
			System.setProperty("apple.laf.useScreenMenuBar", "false");
		}
	}

	private final void initializeConfiguration() {
		// Runs from the constructor, so the product config, main frame and look and feel already
		// exist when initApplication starts.
		mProductConfig = new ProductConfig();
		appFrame = new MainFrame(this);
		appFrame.setTitle(ProductConfig.getAppTitle());
		setSystemLookAndFeel();
	}

	private final void initializeSplashScreen() {
		// The splash's owner window gets the app icons. The status bar configurator is created
		// here, so getStatusBarConfigurator returns null until initApplication reaches this point.
		splashScreen = SplashScreen.getInstance(appFrame, mProductConfig.getSplashScreenIcon());
		splashScreen.getOwner().setIconImages(this.getAppImageIcons());
		this.statusBarConfigurator = new StatusBarConfigurator();
	}

	private String getPerspectiveKeyToLoad() {
		// next, determine what perspective to load at initialization
		// 1. If there are command line arguments, then load NSpire WS.
		// 2. Else, load the preference from file
		return cmdLineArgs.length > 0 ? NSPIRE_PERSPECTIVE : getPerspPreferenceFromFile();
	}


	/**
	 * Examples: a stored "review" becomes "myfiles" in the classroom edition and "nspire" in the
	 * others; a missing value is handled the same way. A stored "classroom" or "portfolio" becomes
	 * "myfiles" when the network is disabled. Any other stored key is returned unchanged.
	 */
	private String getPerspPreferenceFromFile() {
		String perspective;
		perspective = getUserPropertyManager().getUserProperty("perspective");
		if (perspective == null || perspective.equals(REVIEW_PERSPECTIVE)) {
			if (ProductConfig.isClassroomEdition()) {
				perspective = MYFILES_PERSPECTIVE;
			} else {
				perspective = NSPIRE_PERSPECTIVE;
			}
		} else if (ProductConfig.isNetworkEnabled() == false
				&& (perspective.equals(CLASS_PERSPECTIVE) || perspective.equals(PORTFOLIO_PERSPECTIVE)
						|| perspective.equals(REVIEW_PERSPECTIVE))) {
			perspective = MYFILES_PERSPECTIVE;
		}

		return perspective;
	}

	@Override
	public void run() {
		LOG.log( Level.INFO, "Entering Application Run." );
		if ( Logger.getLogger("de.javasoft").getLevel() != null) {
			LOG.log( Level.INFO, "Synthetica log level: " + Logger.getLogger("de.javasoft").getLevel().toString() );
		}
		// The whole configuration runs under the lock on this object, which the synchronized close
		// and markAllDocsDirty methods also use, so those cannot interleave with startup.
		synchronized (this) {

			sEGCMgrInit.start();
			// The native graphics manager and fonts are set up before ApplWrapper and the folder
			// manager are built, as the comment below requires.
			GrContext.GCManagerInit();
			GrContext.InitFonts();
			GrContext.InitFontsSizes();
			Toolkit.getDefaultToolkit().setDynamicLayout(true);

			// Must be done here because we have to ensure that GC Manager Init is done
			mApplWrapper = new ApplWrapper();
			mNspireFolderManager = new NspireFolderManager();
			sEValidateFolder.start();
			mNspireFolderManager.validateFolder();
			sEValidateFolder.stop();
			
			// initialize License Manager
			TILicenseWrapper.getInstance().initializeLicenseManager(getINSTANCE().getMainFrame());
			TILicenseWrapper.getInstance().setHttpProxy();

			sEcheckAnalytic.start();
			// The analytics check runs before the splash is shown and is told whether this is the
			// first launch.
			AnalyticsManager.checkForAnalyticsSetting(appFrame, getResourceManager(), AppLaunchInfo.isFirstLaunch());
			sEcheckAnalytic.stop();

			splashScreen.setVisible(true);

			mClipboardManager = new ClipboardManager();

			sEinitJNI.start();
			initJNI(); // must come after ApplWrapper instantiated
			sEinitJNI.stop();
			// The network singleton is stored before the background threads start, because the API
			// thread registers with it and network.start runs later.
			network = Network.getInstance();
			FileManagementFactory.configureFactory(getResourceManager(), NavNetCommProxy.getInstance(), WebHandler.instance);
			// Runs on its own thread so startup does not wait for it; it reads appFrame and
			// network, which are both already set.
			new Thread("initPXConnectExternalAPI") {
				@Override
				public void run() {
					LOG.log(Level.INFO, "Initializing PXConnectExternalAPI...");
					initPXConnectExternalAPI();
					LOG.log(Level.INFO, "Initializing PXConnectExternalAPI...done");
				}
			}.start();
			if (Logger.getLogger("de.javasoft").getLevel() != null) {
				LOG.log(Level.INFO, "Synthetica log level: " + Logger.getLogger("de.javasoft").getLevel().toString());
			}
			actionManager = new AppActionManager(this);// must come after initJNI
			// The parent registers itself under the name "Parent Application", so it is notified
			// together with the child delegates.
			registerAppDelegate(this);
			
			try {
				createChildApps();
				getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.INIT);
			} catch (RuntimeException ex) {
				// The splash is hidden first so the dialog is not covered. The message appears
				// only when the cause is the navigator init exception, matched by class name. The
				// process exits in every case.
				splashScreen.setVisible(false);
				// NAV is the only one that throws an exception
				if (ex.getCause().getClass().getName().equals("com.ti.et.app.nav.NavigatorApplicationInitException")) {
					String msg = getResourceManager().lookupMessage("app.error.multipleAppInstancesError");
					showMessageDialog(msg);
				}
				System.exit(0);
			}
			appFrame.initToolBars();// must come after createChildApps
			// run it in a separate thread
			new SpacerBackgroundTask(new Runnable() {
				@Override
				public void run() {
					network.start();
				}
			}, "Loading Nspire Network Interfaces", LOG).start();

			appFrame.addPerspectivesToMainFrame();
			String applicationVersion = Application.getApplicationVersion();
			splashScreen.setSplashMessage(getResourceManager().lookupMessage("about.build") + applicationVersion);
			openFileListenerForPC();

			// Decimal megabytes: the byte count is divided by 1,000,000, so 268,435,456 bytes logs
			// as 268MB.
			LOG.log(Level.INFO, "Memory: Total:" + (Runtime.getRuntime().totalMemory() / 1000000) + "MB Used:"
					+ ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1000000) + "MB");

			if (Logger.getLogger("de.javasoft").getLevel() != null) {
				LOG.log(Level.INFO, "Synthetica log level: " + Logger.getLogger("de.javasoft").getLevel().toString());
			}

			// The host application is registered with the native wrapper after the perspectives
			// are added; it becomes active only after the perspective manager is initialized.
			mHostApp = new HostApplication();
			ApplWrapper.RegisterHostApplication(mHostApp);

			AnalyticsManager.initAnalytics(this.appFrame);
			this.analyticsTimingListener = new NspireAnalyticsTiming();
			new NspireAnalyticsScreen();

			// WILL_OPEN comes first, and during it the parent's willOpen adds the perspective
			// listener. The perspective manager then starts with the key from
			// getPerspectiveKeyToLoad, so later switches update the title, and DID_OPEN follows.
			getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.WILL_OPEN);
			appFrame.initializePerspectiveManager(getPerspectiveKeyToLoad());
			mHostApp.setActive(true);
			// do last things
			getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.DID_OPEN);

			// A failed data-collection init only shows a warning and startup continues. The
			// strings come from the resourceManagement field that overrideLocale set.
			if (ApplWrapper.InitGoIO() != TI_DC_INIT_GOIO_SUCCESS) {
				JOptionPane.showMessageDialog(this.getMainFrame(), resourceManagement.lookupMessage(DATACOLLECTION_CONFLICT_MESSAGE),
						resourceManagement.lookupMessage(DATACOLLECTION_CONFLICT_TITLE), JOptionPane.WARNING_MESSAGE);
			}
			
			if (Logger.getLogger("de.javasoft").getLevel() != null) {
				LOG.log(Level.INFO, "Synthetica log level: " + Logger.getLogger("de.javasoft").getLevel().toString());
			}

		}
		if (Logger.getLogger("de.javasoft").getLevel() != null) {
			LOG.log(Level.INFO, "Synthetica log level: " + Logger.getLogger("de.javasoft").getLevel().toString());
		}
		// show the startup screen or start access point detection, then check for upgrades
		if (!isAutomationModeOn()
				&& (isFirstLaunch() || AppLaunchInfo.isVersionUpgraded())) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (ProductConfig.isClassroomEdition()) {
						if (ProductConfig.isNetworkEnabled()) {
							getStartUpScreenManager().showStartUpScreen();
						} else { // if network is disabled (in settings or failed
							// to load)
							NavigatorApplication nav =
								(NavigatorApplication) appDelegateManager.getDelegate(Application.NAV_APP);
							nav.activateAccessPointDetection(true);
						}
					}
					initUpgrade();
				}
			});
		} else if (cmdLineArgs.length == 0) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					initUpgrade();
					if (ProductConfig.isClassroomEdition()) {
						NavigatorApplication nav = (NavigatorApplication) appDelegateManager.getDelegate(Application.NAV_APP);
						nav.activateAccessPointDetection(true);
					}
				}
			});
		} else {
			initUpgrade();

			// Act the same way here as we do with Nav delegate for offline only version,
			// the activateAccessPointDetection will try and find the naviagator access point.
			// If it finds it, then the network is enabled.
			if (ProductConfig.isClassroomEdition()) {
				NavigatorApplication nav = (NavigatorApplication) appDelegateManager.getDelegate(Application.NAV_APP);
				nav.activateAccessPointDetection(true);
			}
		}

		// The offline database message is shown only for the classroom edition with the network
		// enabled.
		if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
			// Ask the NavDataStoreHelper from navOneHomeFactory instance what the status of the database is
			if (NavOneHomeFactory.getInstance().getNavDataStoreHelper().getDatabaseState().equals(DatabaseState.OFFLINE)) {
				DatabaseStatusPanel.databaseMsgOffline();
			}
		}

		NspireJDK.installMathEngine(IMathEngine.class, new TINSpireCASMathEngine());

		// checking to see if sun.rmi is logging
		Logger rmiLogger = Logger.getLogger("sun.rmi");
		// The level name comes from the rmiLogLevel property, default INFO; an unrecognized name
		// makes Level.parse throw out of run.
		String rmiLevel = System.getProperty("rmiLogLevel", "" + Level.INFO);
		if (rmiLogger != null) {
			LOG.log(Level.INFO, "Logging sun.rmi :" + rmiLevel);
			rmiLogger.setLevel(Level.parse(rmiLevel));
		}

		LOG.log(Level.FINEST, "Exiting run...");
		if (Logger.getLogger("de.javasoft").getLevel() != null) {
			LOG.log(Level.INFO, "Synthetica log level: " + Logger.getLogger("de.javasoft").getLevel().toString());
		}
		
		disposeSplashScreen();
		
		javaRunConfigSpacerEvent.stop();
		LOG.log(NspireLogLevel.SPACER,javaRunConfigSpacerEvent.getEventInfo());

		// Queued, so it runs after the tasks queued above. It stops the launch timer, gives the
		// open time to the analytics listener created earlier in run, starts the unsupported-node
		// check and clears initializing.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				javaLaunchSpacerEvent.stop();
				LOG.log(NspireLogLevel.SPACER,javaLaunchSpacerEvent.getEventInfo());
				analyticsTimingListener.setAppOpenTime(javaLaunchSpacerEvent.getEventLength());
				//Start check for Unsupported Nodes
				new NodeNotSupportedHandler(network);
				initializing = false;
			}
		});
		// The first-launch flag is cleared only at the end, so every check above still sees the
		// first launch.
		if (isFirstLaunch())
			AppLaunchInfo.setFirstLaunch(false);
	}

	/**
	 * Disposes the splash screen if its visible
	 */
	public void disposeSplashScreen() {
		// Disposes only a visible splash; the null assignment makes setSplashScreenMessage skip
		// later updates.
		if (splashScreen.isVisible()) {
			splashScreen.setVisible(false);
			splashScreen.dispose();
			splashScreen = null;
		}
	}

	public NspireFolderManager getNspireFolderManager() {
		return mNspireFolderManager;
	}

	private void initPXConnectExternalAPI() {
		// Runs on the background thread started in run. The API is set up with the frame, its
		// title, and the preferences and log folders. The cast requires the API object to
		// implement the network availability listener interface.
		PXConnectExternalAPI api = PXConnectExternalAPI.getInstance();
		api.init(appFrame, appFrame.getTitle(), new File(PlatformManagement.getApplicationPreferencesFolder()), new MySaveableFactory(),
				new File(PlatformManagement.getAppLogFolderPath()), true);
		network.addNspireNetworkInterfaceAvailabilityListener((NspireNetworkInterfaceAvailabilityListener) api);
	}

	/**
	 * check if the application initialization is done
	 * 
	 * @return
	 */
	public Boolean isAppInitializing() {
		return initializing;
	}

	protected void registerApplicationWithOS() {
		// Handle all Mac specific features
		if (PlatformManagement.isMac()) {
			osxAppAdapter = new OSXAppAdapter(Application.this);
			if (lookAndFeelFactory.findComponent("RootPane.titlePane.menuButton", appFrame.getRootPane()) != null) {
				
				lookAndFeelFactory.findComponent("RootPane.titlePane.menuButton", appFrame.getRootPane()).setVisible(
						false);
			}
		}
	}

	/**
	 * Null until main has constructed the application.
	 */
	public static Application getINSTANCE() {
		return INSTANCE;
	}

	/**
	 * Reads the id through the Windows kernel API on the first call and returns the cached value
	 * after that.
	 */
	public int getProcessID() {
		if (processID == 0)
			processID = Kernel32.INSTANCE.GetCurrentProcessId();
		return processID;
	}

	public MainFrame getMainFrame() {
		return appFrame;
	}

	public Network getNetwork() {
		return network;
	}

	public HostApplication getHostApp() {
		return this.mHostApp;
	}

	public void setHostApp(HostApplication HostApp) {
		this.mHostApp = HostApp;
	}

	/**
	 * The port depends on edition and CAS flag: classroom with CAS 45005, classroom without 45006,
	 * other editions with CAS 45001, without 45002. On the Mac no listener is created, and
	 * openFileListener stays null; didClose checks for that.
	 */
	protected void openFileListenerForPC() {
		if (!PlatformManagement.isMac()) {
			int listeningPort = 0;
			if (ProductConfig.isClassroomEdition()) {
				if (ProductConfig.isCASEnabled()) {
					listeningPort = 45005;
				} else {
					listeningPort = 45006;
				}
			} else {
				if (ProductConfig.isCASEnabled()) {
					listeningPort = 45001;
				} else {
					listeningPort = 45002;
				}
			}
			openFileListener = new OpenFileListener(listeningPort);
			openFileListener.start();
		}
	}

	protected void setSystemLookAndFeel() {
		lookAndFeelFactory = new NspireLookAndFeelFactory();
		lookAndFeelFactory.setLookAndFeel();
	}

	/**
	 * An explicit fileLogLevel property always wins. Otherwise the arguments are scanned: for
	 * ["a.tns","-d"] the first pass sets INFO and the second sets FINE and stops. Without -d the
	 * last value written is INFO, and with no arguments it is INFO directly. jniFileLogLevel
	 * defaults to 3 and is read later by initJNI.
	 */
	protected void initLogging() {
		try {
			String fileLogProp = System.getProperty("fileLogLevel");

			if (fileLogProp == null) {
				if (cmdLineArgs.length > 0) {
					// "-d" selects the FINE level
					for (String arg : cmdLineArgs) {
						if (arg.equalsIgnoreCase("-d")) {
							System.setProperty("fileLogLevel", "" + Level.FINE);
							break;
						}
						// default to info otherwise
						System.setProperty("fileLogLevel", "" + Level.INFO);
					}
				} else
					System.setProperty("fileLogLevel", "" + Level.INFO);
			}
			if (System.getProperty("jniFileLogLevel") == null) {
				System.setProperty("jniFileLogLevel", Integer.toString(3));
			}
			String filename = "";
			// The log folder is created if missing. The file name uses the preferences folder name
			// as its base and ends in -%g.log, the java.util.logging placeholder for the rotating
			// file's generation number.
			String rootFolder = PlatformManagement.getAppLogFolderPath();
			File rootDir = new File(rootFolder);
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
			filename = rootFolder + ProductConfig.getAppPrefsFolder() + "-%g.log";

			// hard default
			if (filename == null || "".equals(filename)) {
				filename = rootFolder + "TI-Nspire-Generic" + ".log";
			}

			
			LoggerUtils.setupLogging(filename);
			// Set the log level of the logger to the property we have
			Logger log4JLogger = Logger.getLogger("com.ti.et"); // acts as root for
			// the TI Java
			// logs
			if (log4JLogger != null)
				log4JLogger.setLevel(Level.parse(System.getProperty("fileLogLevel")));

			// Set log level for JIDE logger
			Logger jLogger = Logger.getLogger("com.jidesoft");
			// The JIDE and Synthetica logger levels come from system properties and default to
			// INFO; an unknown name makes Level.parse throw, and the catch below logs it.
			String jLevel = System.getProperty("jideLogLevel", "" + Level.INFO);
			if (jLogger != null)
				jLogger.setLevel(Level.parse(jLevel));

			// Set log level for Synthetica logger
			Logger sLogger = Logger.getLogger("de.javasoft");
			String sLevel = System.getProperty("syntheticaLogLevel", "" + Level.INFO);
			if (sLogger != null)
				sLogger.setLevel(Level.parse(sLevel));

			// Generate a line of log output with DateFormat
			SimpleDateFormat dateAndTime = new SimpleDateFormat("MMMMM dd yyyy hh:mm:ss aaa");
			// The logged startup time is the launch timer's start, so main must have created that
			// timer before this runs.
			Date timeNow = new Date(javaLaunchSpacerEvent.getStartTime());
			LOG.log(Level.INFO, "Startup time(ms):" + javaLaunchSpacerEvent.getStartTime());
			LOG.log(Level.INFO, "Startup time    :" + dateAndTime.format(timeNow));
			LOG.log(Level.INFO, "Build version   :" + MessageUtils.lookupMessage("version"));
			LOG.log(Level.INFO, "Build type  " + '\t' + " :" + MessageUtils.lookupMessage("build.type"));
			LOG.log(Level.INFO, "os.arch         :" + System.getProperty("os.arch"));
			// check the os.name and os.version and correct it if necessary
			PlatformManagement mgr = new PlatformManagement();
			// OS name and version are corrected before they are logged, so the log shows the
			// corrected values.
			mgr.fixOSNameAndVersionIfNecessary();
			LOG.log(Level.INFO, "os.name         :" + PlatformUtils.getOSName());
			LOG.log(Level.INFO, "os.version      :" + PlatformUtils.getOSVersion());
			LOG.log(Level.INFO, "OS Locale       :" + System.getProperty("user.language") + "_" + System.getProperty("user.country"));
			LOG.log(Level.INFO, "App Locale      :" + Locale.getDefault().getDisplayName());

			LOG.log(Level.INFO, "Install folder  :" + AppLaunchUtils.getAppHome());
			LOG.log(Level.INFO, "AppData Roaming :" + System.getProperty("user.appdata.path"));
			LOG.log(Level.INFO, "AppData Local   :" + System.getProperty("user.local.appdata.path"));
			LOG.log(Level.INFO, "AppData folder  :" + getUserPropertyManager().getUserDataPath());

			LOG.log(Level.INFO, "ShrData folder  :" + System.getProperty("app.slas.licDir"));
			LOG.log(Level.INFO, "Home folder     :" + System.getProperty("user.home"));
			LOG.log(Level.INFO, "Temp folder     :" + FileUtilsGen.getNspireTempFolder().getAbsolutePath());
			LOG.log(Level.INFO, "App Log filename:" + filename);
			LOG.log(Level.INFO, "App Log level   :" + System.getProperty("fileLogLevel"));
			LOG.log(Level.INFO, "App JRE version :" + System.getProperty("java.version"));
			LOG.log(Level.INFO, "noSplash        :" + System.getProperty("app.nspire.noSplash"));

			// The Synthetica level was set just above, so getLevel is not null here.
			LOG.log(Level.INFO, "Synthetica log level: " + Logger.getLogger("de.javasoft").getLevel().toString());
			LOG.log(Level.INFO, "is this the first launch? " + Application.isFirstLaunch());
			JarUtils.getJarsVersion().forEach((key,value) -> LOG.log(Level.INFO, "Third Party Jar: " + key + " version: " + value));

			// The extra JVM details and VM arguments are logged only in automation mode.
			if (isAutomationModeOn()) {
				LOG.log(Level.INFO, "Java home                    : " + System.getProperty("java.home"));
				LOG.log(Level.INFO, "Java VM version              : " + System.getProperty("java.vm.version"));
				LOG.log(Level.INFO, "Java specification version   : " + System.getProperty("java.specification.version"));
				LOG.log(Level.INFO, "Java class version           : " + System.getProperty("java.class.version"));
				LOG.log(Level.INFO, "Java class path              : " + System.getProperty("java.class.path"));
				LOG.log(Level.INFO, "Java library path            : " + System.getProperty("java.library.path"));
				LOG.log(Level.INFO, "Java io temp folder          : " + System.getProperty("java.io.tmpdir"));
				LOG.log(Level.INFO, "Java compiler                : " + System.getProperty("java.compiler"));
				LOG.log(Level.INFO, "Java ext dirs                : " + System.getProperty("java.ext.dirs"));
				RuntimeMXBean runtimeMxBean = ManagementFactory.getRuntimeMXBean();
				List<String> arguments = runtimeMxBean.getInputArguments();
				for(int i=0; i < arguments.size(); i++){
					LOG.log(Level.INFO, "VM Argument: " + arguments.get(i));
				}
			}

			// checking to see if sun.rmi is logging
			Logger rmiLogger = Logger.getLogger("sun.rmi");
			String rmiLevel = System.getProperty("rmiLogLevel", "" + Level.INFO);
			if (rmiLogger != null) {
				LOG.log(Level.INFO, "Logging sun.rmi :" + rmiLevel);
				rmiLogger.setLevel(Level.parse(rmiLevel));
			}

			// Display System memory information
			try {
				// Binary megabytes: 8,589,934,592 bytes logs as 8192 MB. The cast needs the
				// extended operating system bean; a failure is caught and only logged.
				LOG.log(Level.INFO, "Total system memory: "
						+ ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalPhysicalMemorySize()
						/ (1024 * 1024) + " MB");
				LOG.log(Level.INFO, "Free system memory: "
						+ ((OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getFreePhysicalMemorySize()
						/ (1024 * 1024) + " MB");
			} catch (Exception e) {
				LOG.log(Level.INFO, "Unable to get the system memory information.", e.getMessage());
			}

			// Display screen resolution information
			try {
				// Monitors are numbered from 0 in the order the graphics environment lists them.
				int count = 0;
				for (GraphicsDevice gd : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
					LOG.log(Level.INFO, "Screen resolution: " + "monitor" + (count++) + ": "
							+ gd.getDisplayMode().getWidth() + " x " + gd.getDisplayMode().getHeight());
				}
			} catch (Exception e) {
				LOG.log(Level.INFO, "Unable to get the display resolution.", e.getMessage());
			}

		} catch (RuntimeException e) {
			// Any failure ends setup at that point and is only logged, so logging may be only
			// partly set up.
			LOG.log(Level.SEVERE, e.getMessage(), e);
		} catch (Exception e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	/**
	 * The automatic software upgrade check runs at most once per process, through the static
	 * autoCheckDone flag, and is skipped while an upgrade is active. Device upgrade checks are
	 * enabled on every call.
	 */
	private void initUpgrade() {
		if (!DocFrameworkUpgradeHandler.autoCheckDone && !UpgradeAPI.isActive()) {
			DocFrameworkUpgradeHandler autoUpgradeHandler = new DocFrameworkUpgradeHandler(TIDocFrameworkSoftware.getInstance(), null,
					appFrame);
			LOG.log(Level.INFO, "Calling UpgradeAPI.autoUpgrade");
			UpgradeAPI.autoUpgradeSoftware(autoUpgradeHandler);
			DocFrameworkUpgradeHandler.autoCheckDone = true;
		}

		// Allow notification of device upgrades
		PXConnectExternalAPI.getInstance().allowDeviceUpgradeChecks();

	}

	/**
	 * Adds the Swing resource bundle to the UI defaults once, at startup, as the comment below
	 * says.
	 */
	protected void loadCommonDialogStrings() {
		// This line sets up the strings for a common dialog. Do this only once to enhance performance.
		UIManager.getDefaults().addResourceBundle("SwingResources");
	}

	public boolean modalDialogIsUp(boolean consume) {
		// Counts the visible, showing modal JDialogs owned by the main frame. Exactly one counts
		// as up. With zero or several, the modal manager decides: consumeAction when consume is
		// true, modalDialogPresent otherwise. Example: two such dialogs, and the manager reports
		// none, gives false.
		boolean isUp = false;
		Window[] winAttached = this.getMainFrame().getOwnedWindows();
		int count = 0;
		for (int i = 0; i < winAttached.length; i++) {
			if (winAttached[i] != null && winAttached[i] instanceof JDialog && ((JDialog) winAttached[i]).isModal()
					&& winAttached[i].isVisible() && winAttached[i].isShowing()) {
				count++;
			}
		}
		if (consume) {
			if (count == 1 || NspireModalManager.consumeAction()) {
				isUp = true;
			}
		} else {
			if (count == 1 || NspireModalManager.modalDialogPresent()) {
				isUp = true;
			}
		}
		return isUp;
	}

	public PhxDialog currentModalDialog() {
		// Returns the first visible, showing modal PhxDialog in the frame's owned-window order, or
		// null when there is none.
		Window[] winAttached = this.getMainFrame().getOwnedWindows();
		PhxDialog dialog = null;
		for (int i = 0; i < winAttached.length; i++) {
			if (winAttached[i] != null && winAttached[i] instanceof JDialog && ((JDialog) winAttached[i]).isModal() && winAttached[i].isVisible()
					&& winAttached[i].isShowing() && winAttached[i] instanceof PhxDialog) {
				dialog = (PhxDialog) winAttached[i];
				break;
			}
		}
		return dialog;
	}

	// Changes mouse pointer to hourglass
	public void setWaitCursor() {
		appFrame.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
	}

	// Changes the mouse point to Arrow Shape
	public void setDefaultCursor() {
		appFrame.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
	}

	public void resumeAllAppTimers() {
		HostApplication.resumeAllAppTimers();
	}

	/* This function pauses any timers that are running */
	public void pauseAllAppTimers() {
		HostApplication.pauseAllAppTimers();
	}

	public void toggleHeartBeatTimer(boolean on) {
		// Does nothing before run has created the host application.
		if (mHostApp != null)
			mHostApp.toggleHeartBeatTimer(on);
	}

	/* Checks whether this is a debug build */
	public static boolean isDebug() {
		// True only when build.type equals "debug", ignoring case.
		boolean debug = false;
		String build = MessageUtils.lookupMessage("build.type");
		if ("debug".equalsIgnoreCase(build)) {
			debug = true;
		}
		return debug;
	}

	protected boolean isNoSplash() {
		// The system property takes priority; the environment variable is read only when the
		// property is absent. Only "true", in any case, disables the splash, so a property of
		// "false" with the variable "true" gives false.
		String prop = System.getProperty("app.nspire.noSplash", "NOT_DEFINED");
		if (prop.equalsIgnoreCase("NOT_DEFINED")) {
			prop = System.getenv("appNspireNoSplash");
		}

		if (prop != null && prop.equalsIgnoreCase("true"))
			return true;
		else
			return false;
	}

	/**
	 * Delegate method for getting the application images icon
	 * 
	 *@see ProductConfig#getAppImageIcons()
	 */
	public List<? extends Image> getAppImageIcons() {
		return mProductConfig.getAppImageIcons();
	}

	/**
	 * Updates title of main app window
	 * 
	 */
	public void updateTitle() {

		appFrame.setTitle(getTitle());
	}

	/**
	 * Composes the Application title from the current app title, the product title and the license title.
	 * 
	 */
	@Override
	public String getTitle() {
		// Joins the parts with no separator: the current app's title, the product title, then the
		// license title. Without a current perspective the first part is skipped.
		String title = "";

		if (getApp() != null) {
			title += getApp().getTitle();
		}
		if (mProductConfig != null) {
			title += ProductConfig.getAppTitle();
		}

		title += TILicenseWrapper.getInstance().getAppTitle();

		return title;
	}

	public void setDocumentsFolder() {
		// Only the classroom edition gets a "documents" folder. mkdir creates just the last level,
		// and in other editions mApplicationDir stays null.
		if (ProductConfig.isClassroomEdition()) {
			mApplicationDir = new File(PlatformManagement.getApplicationDocumentsFolder() + "documents");
			if (!mApplicationDir.exists()) {
				mApplicationDir.mkdir();
			}
		}
	}

	public File getApplicationDir() {
		return mApplicationDir;
	}

	/*
	 * Initializes the player resources
	 */
	public void initPlayerResources(String resPath, String resZip)
	{
	}

	public void initJNI() {
		// Exact builds without CAS use resexact.zip and all others use res.zip; the chosen archive
		// is copied into the temporary resource folder under the name res.zip. An unparsable
		// jniFileLogLevel keeps level 3 and is logged. The preferences and documents paths drop
		// their last character, so "/home/u/prefs/" becomes "/home/u/prefs"; an empty path would
		// throw.
		LOG.log(Level.FINEST, "Init JNI");
		
		// this is the resource zip that differentiates between exact and other builds
		if(!ProductConfig.isCASEnabled() && ProductConfig.isExactEnabled()) {
			resourceZip = "resexact.zip";
		} else {
			resourceZip = "res.zip";
		}
		String logFileName = PlatformManagement.getAppLogFolderPath() + ProductConfig.getAppPrefsFolder() + "-C.log";

		/* Get the product name default value */
		String productNameDefaultValue = ProductConfig.getAppDefaultName();
		int logLevel = 3;
		try {
			logLevel = Integer.parseInt(System.getProperty("jniFileLogLevel"));

		} catch (NumberFormatException nfe) {
			LOG.log(Level.SEVERE, "getProperty(LoggerUtils.JNI_FILE_LOG_LEVEL_PROP:" + System.getProperty("jniFileLogLevel"));
		}
		String root = PlatformManagement.getApplicationPreferencesFolder();
		String prefsPath = root.substring(0, root.length() - 1);

		String docRoot = PlatformManagement.getApplicationDocumentsFolder();
		String docsPath = docRoot.substring(0, docRoot.length() - 1);

		getResourceLoader().fileCopyResToTemp(resourceZip, "res.zip");
		String resourcePath = getResourceLoader().getTempResourcePath();
		getResourceLoader().getResourceAsStream(resourceZip);
		initPlayerResources(resourcePath, resourceZip);
		
		// The resource folder is the app home plus "res", so this yields the app home's absolute
		// path with a trailing separator.
		String appPreDir = new File(getResourceDirPath()).getParentFile().getAbsolutePath()+File.separator;
		String libDir;
		String mainExecPath;
		if(PlatformManagement.isMac()){
			// The path is cut just after the last ".app", searched case-insensitively, so
			// "/Applications/X.app/Contents/" gives "/Applications/X.app". Without ".app" the
			// index is -1+4, which keeps the first three characters.
			mainExecPath = appPreDir.substring(0, appPreDir.toLowerCase().lastIndexOf(".app")+".app".length());
			libDir = appPreDir+"Java";
		}else {
			libDir = appPreDir+"lib";
			mainExecPath = productNameDefaultValue+".exe";
		}

		// getSystemSettings depends on the user locale that overrideLocale stored, so this call
		// needs initApplication to have run.
		mApplWrapper.ApplicationInit(getSystemSettings(), resourcePath, logFileName, logLevel, prefsPath, docsPath, libDir, mainExecPath);
	}

	private static String getTempResourceDirPath() {
		// Each call creates a new temporary folder and returns its absolute path with a trailing
		// separator.
		String tmpSpacePath = FileUtilsGen.createTmpFolder("nsp", "tmp", null).getAbsolutePath() + File.separator;
		LOG.log(Level.INFO, "Resource Path   :" + tmpSpacePath);
		return tmpSpacePath;
	}

	/**
	 * Copy the file source to file desination
	 * 
	 * @param src -
	 *             file to copy
	 * @param dst -
	 *             destination file name
	 */
	public static void fileCopy(String src, String dst) {
		// A single transferFrom call copies the file; a short count is only logged. A missing
		// source or any IOException is logged and not rethrown, and both channels are closed in
		// finally.
		FileChannel inChannel = null;
		FileChannel outChannel = null;

		try {

			inChannel = new FileInputStream(src).getChannel();
			outChannel = new FileOutputStream(dst).getChannel();
			if (outChannel.transferFrom(inChannel, 0, inChannel.size()) != inChannel.size()) {
				LOG.log(Level.SEVERE, "Could not copy resources to:" + dst);
			}
		} catch (IOException e) {
			LOG.log(Level.SEVERE, "filecopy exception...", e);
		} finally {
			try {
				if (inChannel != null)
					inChannel.close();
				if (outChannel != null)
					outChannel.close();
			} catch (IOException e) {
				LOG.log(Level.SEVERE, "filecopy exception...", e);
			}
		}
	}

	private static String getResourceDirPath() {
		// Points at "res" under the app home as an absolute path; the path is logged on each call.
		String homePath = AppLaunchUtils.getAppHome();
		File resDir = new File(homePath, "res");
		String resourceDirPath = resDir.getAbsolutePath();
		LOG.info("resourceDirPath = " + resourceDirPath);

		return resourceDirPath;
	}

	private void showMessageDialog(String msg) {
		JOptionPane.showMessageDialog(appFrame, msg);
	}

	/**
	 * Supplies the InterApplicationClipboard for applications
	 * 
	 * @return ClipboardManager for this VM
	 */
	public ClipboardManager getClipboardManager() {
		return mClipboardManager;
	}

	public SplashScreen getSplashScreen() {
		return splashScreen;
	}

	private void overrideLocale() {
		// The locale comes from saved user properties when they load, otherwise from the installed
		// locale. "ar", when unsupported, becomes en_US. For nl, en, zh and pt: pt gets country
		// BR; two letters keep the current country; five characters, such as "en_gb", become
		// "en_GB"; longer ones become en_US. Other languages keep their first two letters with the
		// current country, so "fr_CA" with default country US becomes fr_US. zh on the Mac becomes
		// plain "en".
		String appLocale = null;
		try {
			boolean found = getUserPropertyManager().loadUserProperties();
			if (found) {
				appLocale = getUserPropertyManager().getUserProperty("locale");
				LOG.log(Level.INFO, "User Preference App Locale:" + appLocale);
			} else {
				appLocale = getUserPropertyManager().getLocaleProperty("locale");
				LOG.log(Level.INFO, "Application installed locale " + appLocale);
			}

			if (!Settings.isLocaleSupported(appLocale) && appLocale != null && appLocale.equals("ar")) {
				LOG.log(Level.INFO, "Defaulting Application locale to en_US from " + appLocale
						+ " - unauthorized locale");
				appLocale = "en_US";
				Locale defaultLocale = new Locale(appLocale.substring(0, 2), appLocale.substring(3).toUpperCase());
				Locale.setDefault(defaultLocale);
			}

			// The country is read before any override, so the two-letter and other-language
			// branches reuse the system's country.
			String localeCountry = Locale.getDefault().getCountry();
			getUserPropertyManager().setLocaleCountry(localeCountry);
			if (appLocale != null && !"".equals(appLocale)) {
				if (appLocale.toLowerCase().startsWith("nl") || appLocale.toLowerCase().startsWith("en")
						|| appLocale.toLowerCase().startsWith("zh") || appLocale.toLowerCase().startsWith("pt")) {
					if (appLocale.toLowerCase().startsWith("pt")) {
						Locale defaultLocale = new Locale(appLocale.toLowerCase().substring(0, 2), "BR");
						Locale.setDefault(defaultLocale);
						LOG.log(Level.INFO, "Application locale2 set to:" + Locale.getDefault());
					} else if (appLocale.length() == 2) {
						appLocale = appLocale.toLowerCase().substring(0, 2);
						Locale defaultLocale = new Locale(appLocale.toLowerCase().substring(0, 2), localeCountry);
						Locale.setDefault(defaultLocale);
						LOG.log(Level.INFO, "Application locale2 set to:" + Locale.getDefault());
					} else if (appLocale.length() == 5) {
						appLocale = appLocale.toLowerCase().substring(0, 2) + "_" + appLocale.toUpperCase().substring(3);
						String countryCode = appLocale.toUpperCase().substring(3);
						Locale defaultLocale = new Locale(appLocale.toLowerCase().substring(0, 2), countryCode);
						Locale.setDefault(defaultLocale);
						LOG.log(Level.INFO, "Application locale5 set to:" + Locale.getDefault());
					} else if (appLocale.length() > 5) {
						LOG.log(Level.INFO, "Defaulting Application locale to en_US"
								+ "...locale is corrupt/ >5 chars:" + appLocale);
						appLocale = "en_US";
						Locale defaultLocale = new Locale("en", "US");
						Locale.setDefault(defaultLocale);
						LOG.log(Level.INFO, "Application locale6 set to:" + Locale.getDefault());
					}

				} else {
					// other languages keep only the language code with the current country
					appLocale = appLocale.toLowerCase().substring(0, 2);
					Locale defaultLocale = new Locale(appLocale.toLowerCase().substring(0, 2), localeCountry);
					Locale.setDefault(defaultLocale);
					LOG.log(Level.INFO, "Application locale1 set to:" + Locale.getDefault());
				}

			}
			if ((null != appLocale) && appLocale.toLowerCase().startsWith("zh") && PlatformManagement.isMac()) {
				LOG.log(Level.INFO, "Defaulting Application locale to en from zh - unauthorized locale");
				appLocale = "en";
				Locale defaultLocale = new Locale(appLocale.substring(0, 2));
				Locale.setDefault(defaultLocale);
			}

			LOG.log(Level.INFO, "Application launched in user choosen locale:" + Locale.getDefault().getLanguage() + " Country:"
					+ Locale.getDefault().getCountry());
			getUserPropertyManager().setLocale(appLocale);

			// Strings are reloaded after the default locale changes so later lookups use it.
			MessageUtils.loadBundle("strings");
			resourceManagement = ResourceManagementFactory.reloadResourceManagement("strings", "/appicons/");

		} catch (Exception ex) {
			// Any failure, such as substring on a one-character locale, falls back to English with
			// the current country. The finally block makes Swing's default locale match either
			// way.
			Locale defaultLocale = new Locale("en", Locale.getDefault().getCountry());
			appLocale = "en";
			Locale.setDefault(defaultLocale);
			getUserPropertyManager().setLocale(appLocale);

			LOG.log(Level.SEVERE, ex.getMessage() + " \nApplication locale set to:" + Locale.getDefault());
		} finally {
			JComponent.setDefaultLocale(Locale.getDefault());
		}
	}

	public int getNextUntitledDocNumber() {
		return nextUntitledDocNumber++;
	}

	public Settings getSystemSettings() {
		// Loaded lazily and cached. File settings are replaced by factory defaults when missing or
		// when their locale string differs from the user locale. A NumberFormatException returns
		// defaults without caching them, so the next call reads the file again.
		try {
			if (null == mSystemSettings) {
				mSystemSettings = Settings.getSystemSettingsFromFile();
				String appLocale = getUserPropertyManager().getLocale();
				if (null == mSystemSettings || !appLocale.equals(mSystemSettings.getStringLocale())) {
					mSystemSettings = Settings.getFactoryDefaultSettings();
				}
			}

			return mSystemSettings;

		} catch (NumberFormatException n) {
			return Settings.getFactoryDefaultSettings();
		}
	}

	public void setSystemSettings(Settings inSettings) {
		// Non-null settings are cached and persisted; null clears the cache, so the next
		// getSystemSettings reloads.
		mSystemSettings = inSettings;
		if (null != mSystemSettings) {
			mSystemSettings.persistSettingsToFile(inSettings);
		}
	}

	/**
	 * Iterates through all the control windows in the application notifying them that any content or settings changes are dirty and must be saved
	 */
	public synchronized void markAllDocsDirty() {
		// Only the NSPIRE_APP delegate's windows are marked; documents that are null are skipped.
		ADocumentApplication docApp = (ADocumentApplication) getAppDelegateManager().getDelegate(Application.NSPIRE_APP);
		for (DocController controlWnd : docApp.mWindows) {
			Document doc = controlWnd.getDocument();
			if (null != doc)
				doc.setDirty(true);

		}
	}

	/**
	 * Asks the delegates and the parent app whether the application may close.
	 */

	public synchronized boolean canApplicationClose() {
		// closedFlag is set before asking, so isClosed is already true while delegates handle
		// WILL_CLOSE. The parent check runs only when the delegates agree, because || stops at the
		// first true operand.
		boolean canclose = true;
		closedFlag = true;
		if (!getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.WILL_CLOSE) || !canCloseParentApp()) {
			canclose = false;
			closedFlag = false; // since we cancelled, the flag should be set back to false.
		}
		return canclose;
	}
	/**
	 * Closes the app, prompts for document save.
	 */
	public synchronized void closeApp() {

		if (canApplicationClose()) {
			finallyCloseApp();
		}
	}

	public synchronized void forceCloseApp() {
		// Exits at once, without delegate notification or any save prompt.
		System.exit(0);
	}

	public synchronized void finallyCloseApp() {
		
		appCloseSpacerEvent = new SpacerEvent("App shutdown", LOG);
		appCloseSpacerEvent.start();
		
		if (ProductConfig.isClassroomEdition())
		{
			// Stops listening for changes in WiFi connectivity
			AccessPointAdapter.runMonitorThread(false);
		}
		ProgressBarWindow progressBar = new ProgressBarWindow(this.getMainFrame(), 0, false);
		progressBar.updateImmediately(0, getResourceManager().lookupMessage("action.close.network.progressMsg"));

		SpacerBackgroundTask networkShutdownSpacer = new SpacerBackgroundTask(new Runnable() {
			@Override
			public void run() {
				network.shutdown();
			}
		}, "Shutting Down Network", LOG);
		networkShutdownSpacer.start();
		progressBar.dispose();

		long startWorkspaceShutdown = System.currentTimeMillis();
		progressBar = new ProgressBarWindow(this.getMainFrame(), 0, false);
		progressBar.updateImmediately(0, getResourceManager().lookupMessage("action.close.workspaces.progressMsg"));
		Point progBarPoint = progressBar.getLocation();

		getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.DID_CLOSE);
		progressBar.dispose();

		long elapsedTime = System.currentTimeMillis() - startWorkspaceShutdown;
		LOG.log(Level.INFO, "Shutting down workspaces took:" + elapsedTime / 1000 + " seconds");

		appFrame.shutdown();
		ExecutionContext.deleteDefaultExecContext();

		ApplWrapper.ApplUninit();
		closeLicenseRefresh();
		ExactController.getInstance().saveExactProperty();
		ApplWrapper.appShutdown();

		progressBar = new ProgressBarWindow(this.getMainFrame(), 0, false);
		progressBar.setLocation(progBarPoint);
		progressBar.updateImmediately(0, getResourceManager().lookupMessage("action.close.shutdown.progressMsg"));
		progressBar.dispose();

		appFrame.close();

		LOG.log(Level.INFO, "Waiting for network shutdown thread to join...");
		// The VM exits only after the network shutdown thread has joined.
		networkShutdownSpacer.wait4it();
		LOG.log(Level.INFO, "Waiting for network shutdown thread to join...done");

		appCloseSpacerEvent.stop();
		getUserPropertyManager().setLong("totalShutdownTime", appCloseSpacerEvent.getEventLength());
		// Close end minus launch start: a launch timer started at 1000 and a close ending at 61000
		// store 60000 ms.
		long totalRunTime = appCloseSpacerEvent.getEndTime() - javaLaunchSpacerEvent.getStartTime();
		getUserPropertyManager().setLong("totalRunTime", totalRunTime);
		LOG.log(NspireLogLevel.INFO,"totalRunTime (ms) "+totalRunTime);
		LOG.log(Level.INFO, "Exiting App.");
		System.exit(0);
	}

	public static int selectFileToSave(String filePath, String defaultFileName) {
		// A new handler rooted at the documents folder is created per call; its integer result is
		// passed through unchanged.
		AutomationDocumentHandler saveDocumentHandler = new AutomationDocumentHandler(PlatformManagement.getApplicationDocumentsFolder());
		return saveDocumentHandler.fileToSaveHandler(filePath, defaultFileName);
	}

	public static int selectFileToOpen(String defaultPath, String defaultFileName) {
		AutomationDocumentHandler openDocumentHandler = new AutomationDocumentHandler(PlatformManagement.getApplicationDocumentsFolder());
		return openDocumentHandler.fileToOpenHandler(defaultPath, defaultFileName);
	}

	public void updateApp() {

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (!UpgradeAPI.isActive()) {
					// Call the upgrade method on the UpgradeAPI with the shared desktop upgrade handler.
					if (desktopUpgradeHandler == null) {
						desktopUpgradeHandler = new DocFrameworkUpgradeHandler(TIDocFrameworkSoftware.getInstance(), null, Application.this
								.getMainFrame());
					}
					LOG.log(Level.INFO, "Calling UpgradeAPI.autoUpgrade");
					UpgradeAPI.upgradeSoftware(desktopUpgradeHandler, false);
				}
			}
		});
	}

	public long getInstallDate() {
		// Uses the last-modified time of locale.properties in the app home, or 0 when that file is
		// missing. The path is built by plain concatenation, so the app home must end with a
		// separator.
		long installDate = 0;
		String fullPathLocaleFile = AppLaunchUtils.getAppHome() + LOCALE_FILE_NAME;
		File localeFile = new File(fullPathLocaleFile);
		if (localeFile.exists()) {
			long time = localeFile.lastModified();
			installDate = time;
		}
		return installDate;
	}

	public OSXAppAdapter getOsxAppAdapter() {
		return osxAppAdapter;
	}

	public ProductConfig productConfig() {
		return mProductConfig;
	}

	public StartupScreenManager getStartUpScreenManager() {
		// Created on first request and reused after that.
		if (startupScreenManager == null) {
			startupScreenManager = new StartupScreenManager(this);
		}
		return startupScreenManager;
	}

	public IResourceManagement getResourceManager() {
		// Built lazily only when overrideLocale has not already set it; overrideLocale reloads it
		// after changing the locale.
		if (resourceManagement == null) {
			resourceManagement = ResourceManagementFactory.getResourceManagement("strings", "/appicons/");
		}
		return resourceManagement;
	}

	public boolean isClosed() {
		return closedFlag;
	}
	
	/**
	 * Registers a new app delegate
	 */
	public void registerAppDelegate(IApplication delegate) {
		getAppDelegateManager().addDelegate(delegate.getName(), delegate);
	}
	
	/**
	 * Removes registered app delegate
	 */
	public void removeAppDelegate(IApplication delegate) {
		getAppDelegateManager().removeDelegate(delegate);
	}

	public IApplication getApp() {
		// Maps the current perspective key to its perspective and then to the registered app;
		// returns null when there is no key or the perspective is not registered.
		IPerspectiveManager manager = INSTANCE.getMainFrame().getPerspectiveManager();
		String key = manager.getCurrentPerspectiveKey();
		
		if(key == null) {
			return null;
		}
	
		IPerspective aPerspective = manager.getPerspective(key);
		return mapPerspectiveToApp.get(aPerspective);	
	}
	
	public IApplication getAppForPerspective(IPerspective perspective) {
		if(perspective == null)
			return null;
		return mapPerspectiveToApp.get(perspective);	
	}
	
	public IDocumentApplication getDocumentApp() {
		// Falls back to the NSPIRE_APP delegate when the current app is null or not a document
		// app.
		IApplication app = getApp();
		if(app instanceof ADocumentApplication) {
			return (ADocumentApplication) app;
		}
		else {
			// NspireApplication is the common application for these controllers.
			return (ADocumentApplication) getAppDelegateManager().getDelegate(NSPIRE_APP);
		}
	}

	/**
	 * Indicates if the Application can be closed
	 * 
	 * @return <code>true</code> if it is possible to close the Application.
	 */
	public boolean canCloseParentApp() {
		// Closing is refused when screen capture cannot save its pending content.
		boolean canCloseApp = true;
		// give screen capture a chance to save any pending content
		if (!ScreenShotWindow.savePendingContent(true)) {
			canCloseApp = false;
		}
		
		return canCloseApp;
	}

	@Override
	public String getName() {
		return "Parent Application";
	}

	@Override
	public Application getParentApp() {
		return this;
	}

	public AppDelegateManager getAppDelegateManager() {
		return appDelegateManager;
	}

	public ListenerSubscriberManager getListenerSubscriberManager() {
		return listenerSubscriberManager;
	}

	public String getOpenSaveDirLocation() {
		// The first call loads "lastOpenSaveDir" from preferences. An empty value, "###", or a
		// directory that no longer exists falls back to the documents folder; this check runs on
		// every call.
		if (openSaveDirLocation == null) {
			openSaveDirLocation = getUserPropertyManager().getUserProperty("lastOpenSaveDir");
			if (openSaveDirLocation == null || openSaveDirLocation.equals(""))
				openSaveDirLocation = PlatformManagement.getApplicationDocumentsFolder();
		}

		File lastDirectory = new File(openSaveDirLocation);
		if (openSaveDirLocation.equalsIgnoreCase("") || openSaveDirLocation.equalsIgnoreCase("###") || !lastDirectory.exists())
			openSaveDirLocation = PlatformManagement.getApplicationDocumentsFolder();
		return openSaveDirLocation;
	}

	public void setOpenSaveDirLocation(String openSaveDirLocation) {
		this.openSaveDirLocation = openSaveDirLocation;
	}

	@Override
	public boolean willClose() {
		return true;
	}

	@Override
	public boolean willOpen() {
		// Registering as the perspective listener makes each perspective switch call
		// perspectiveChanged and refresh the title.
		appFrame.getPerspectiveManager().addPerspectiveChangeListener(this);
		return true;
	}

	@Override
	public IFocusManager getFocusManager() {
		// should be overridden by instantiating
		// class
		return null;
	}

	@Override
	public DockingPerspective getPerspective() {
		// Returns null when the current perspective is not a docking perspective.
		String currPersKey = appFrame.getPerspectiveManager().getCurrentPerspectiveKey();
		IPerspective currPers = appFrame.getPerspectiveManager().getPerspective(currPersKey);
		if (currPers instanceof DockingPerspective) {
			return (DockingPerspective) currPers;
		} else
			return null;
	}
	@Override
	public void didClose() {
		getUserPropertyManager().setUserProperty("lastOpenSaveDir", getOpenSaveDirLocation());
		getUserPropertyManager().setUserProperty("layout_version",
				Integer.toString(2));
		getUserPropertyManager().setUserProperty("perspective",
				getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey());
		// stop listening for file open requests
		if (!PlatformManagement.isMac()) {
			if (openFileListener != null)
				openFileListener.setKeepListening(false);
		}
		if (ScreenShotWindow.isInstantiated() && ScreenShotWindow.getInstance() != null)
			ScreenShotWindow.getInstance().shutdownScreenCapture();
	}

	@Override
	public void didOpen() {

		// The temporary folder is cleared each time the application opens.
		FileUtilsGen.clearTempFolder();
		// a debug build, or the start option showDebugToolkit=true, opens the classroom edition's debug toolkit
		if (ProductConfig.isClassroomEdition() && (isDebug() || Boolean.getBoolean("showDebugToolkit"))) {
			DebugToolkit.showToolkit();
		}
	}

	/**
	 * @see AppActionManager
	 */
	@Override
	public IActionManager getActionManager() {
		return actionManager;
	}

	@Override
	public IUserPropertyManagement getUserPropertyManager() {
		return userPropertyManagement;
	}

	public DocController getNspireWndFromExecId(long execContextId) {
		// Searches each document delegate in the set's iteration order; the first non-null window
		// wins, and null means no delegate owns that execution context.
		Set<String> appDelegates = getAppDelegateManager().getAppDelegates();
		DocController nspireWnd = null;

		for (String appName : appDelegates) {
			IApplication app = getAppDelegateManager().getDelegate(appName);

			if (app instanceof IDocumentApplication) {

				nspireWnd = ((IDocumentApplication) app).getNspireWndFromExecContextId(execContextId);

				if (nspireWnd != null)
					break;
			}
		}

		return nspireWnd;
	}

	public IPerspective getPerspective(String key) {
		// should be overridden by instantiating
		// class
		return null;
	}
	public boolean isHandheldOnly() {

		// True only when the current perspective is NSPIRE_PERSPECTIVE and the NSPIRE_APP delegate
		// reports handheld-only.
		NspireApplication nspireApp = ((NspireApplication) getAppDelegateManager().getDelegate(NSPIRE_APP));
		if (getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals(NSPIRE_PERSPECTIVE)) {
			if (nspireApp.isHandheldOnly())
				return true;
		}

		return false;
	}

	/**
	 * @see IStatusBarConfigurator
	 */
	public IStatusBarConfigurator getStatusBarConfigurator() {
		return statusBarConfigurator;
	}

	/**
	 * @see IResourceLoaderHelper
	 */
	public static void setResourceLoader(IResourceLoaderHelper resourceLoader) {
		Application.resourceLoader = resourceLoader;
	}

	/**
	 * @see IResourceLoaderHelper
	 */

	public static IResourceLoaderHelper getResourceLoader() {
		// Built lazily when main's setup has not run; unlike main, this path does not set a
		// temporary resource path.
		if (resourceLoader == null) {
			resourceLoader = new BaseResourceLoaderHelper(AppLaunchUtils.getAppHome(), getResourceDirPath());
		}
		return resourceLoader;
	}

	@Override
	public void perspectiveChanged(String prevPersKey, String currentPerspKey) {
		this.updateTitle();

	}
	/**
	 * Setter for statusBarConfigurator variable
	 * 
	 */
	public void setStatusBarConfigurator(IStatusBarConfigurator delegate) {
		this.statusBarConfigurator = delegate;
	}

	public ADocumentApplication[] getDocumentApps() {
		// Always a one-element array holding the NSPIRE_APP delegate, which is null if that
		// delegate is not registered.
		ADocumentApplication[] apps = new ADocumentApplication[1];
		ADocumentApplication app = (ADocumentApplication) getAppDelegateManager().getDelegate(Application.NSPIRE_APP);
		apps[0] = app;

		return apps;
	}

	@Override
	public boolean willForceClose() {
		return true;
	}

	public static String getApplicationVersion() {
		// Appends "-" and the stream name only when the name is not blank, so "X" and "Y" give
		// "X-Y" and a blank name leaves "X".
		StringBuffer sb = new StringBuffer(MessageUtils.lookupMessage("version"));
		String streamName = MessageUtils.lookupMessage("version.streamName");
		if (streamName != null && streamName.trim().length() > 0) {
			sb.append('-').append(streamName);
		}
		return sb.toString();
	}

	public static boolean isAutomationModeOn() {
		// True only when the setAutomationMode system property equals "true", ignoring case.
		boolean automationModeOn = false;

		String ps = System.getProperty("setAutomationMode");
		if (ps != null && ps.equalsIgnoreCase("true"))
			automationModeOn = true;

		return automationModeOn;
	}

	public static boolean isFirstLaunch() {
		return AppLaunchInfo.isFirstLaunch();
	}

	public void setPendingOpeningFiles(File[] pendingOpeningFiles) {
		this.pendingOpeningFiles = pendingOpeningFiles;
	}

	public File[] getPendingOpeningFiles() {
		return pendingOpeningFiles;
	}

	/**
	 * This method set the message on the splash screen
	 * 
	 * @param percentComplete
	 *            the progress status; not used for the message.
	 * @param resourceId
	 *            the resourceId is used for the message in the splash screen.
	 */
	public void setSplashScreenMessage(int percentComplete, String resourceId) {
		// percentComplete is ignored; nothing happens after the splash has been disposed.
		if (splashScreen != null) {
			splashScreen.setSplashMessage(getResourceManager().lookupMessage(resourceId));
		}
	}

	@Override
	public void initDelegate() {
	}
	
	public boolean willEnableClassNetwork() {
		return true;
	}
	
	public boolean willDisableClassNetwork() {
		// Follows willClose's answer, which is always true in this class.
		return willClose();
	}
	
	public void didEnableClassNetwork() {
	}

	public void didDisableClassNetwork() {
		// Outside the NSPIRE and MYFILES perspectives this switches to NSPIRE when the manager has
		// it, otherwise to the first perspective in the manager's array. With no perspectives it
		// stays put.
		String currPersKey = getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey();
		if (!currPersKey.equals(NSPIRE_PERSPECTIVE) && !currPersKey.equals(MYFILES_PERSPECTIVE)) {
			if (getMainFrame().getPerspectiveManager().getPerspective(NSPIRE_PERSPECTIVE) == null) {
				IPerspective[] perspectives = getMainFrame().getPerspectiveManager().getPerspectives();
				if(perspectives.length > 0) {
					getMainFrame().getPerspectiveManager().switchPerspective(perspectives[0].getKey());
				}
			} else {
				getMainFrame().getPerspectiveManager().switchPerspective(NSPIRE_PERSPECTIVE);
			}
		}
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public void closePerspective() {
		// nothing by default
	}

	public void afterNetworkEnabled() {
		// Both casts need their delegates registered, the navigator only existing in the classroom
		// edition; afterwards the current document controller is reactivated.
		NavigatorApplication nav = (NavigatorApplication) getINSTANCE().getAppDelegateManager().getDelegate(Application.NAV_APP);
		nav.setSelectedStudentNameFormat();

		NspireApplication nsp = (NspireApplication) getINSTANCE().getAppDelegateManager().getDelegate(Application.NSPIRE_APP);
		nsp.focusManager().getCurrentDocController().activate();
	}
	
	/**
	 * A close-time license refresh
	 */
	protected void closeLicenseRefresh() {
		// Refreshes only when native license checks are enabled and the license wrapper reports a
		// close refresh as active. finallyCloseApp calls it after ApplUninit and before
		// appShutdown.
		if ( ApplWrapper.isLicenseCheckEnabled() &&
			 TILicenseWrapper.getInstance().isCloseRefreshActive() ) {
			LOG.log(Level.INFO, "Refresh at close");
			TILicenseWrapper.getInstance().closeRefreshLicense();
		}
	}
}
