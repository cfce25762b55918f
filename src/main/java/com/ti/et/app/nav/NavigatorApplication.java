/*
 * Runs the Navigator part of a larger Application: it builds the class-network services (database,
 * participant queue, quick poll, tool bar, action manager, class-session listener) in
 * initDelegate, activates them in didOpen, and tears them down in didClose through a background
 * NavAppDisposer plus shutdown(). The isActive flag is the shared gate: initDelegate and didOpen
 * act only while it is false, and didClose acts only while it is true. The expected order is
 * constructor, initDelegate, willOpen, didOpen, then later didClose; didEnableClassNetwork and
 * didDisableClassNetwork drive that cycle at run time. The rest of the class forwards to the
 * access-point and wizard adapters, and many of those calls are skipped when the isUnitTesting
 * system property is "true".
 */
package com.ti.et.app.nav;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.education.utils.gui.CouldTakeAwhile;
import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.eps.nav.exports.INavDataStoreHelper;
import com.ti.eps.nav.host.FileUtils;
import com.ti.eps.nav.host.actionSupport.NameFormatManager;
import com.ti.eps.nav.host.database.copy.CopyDatabaseController;
import com.ti.eps.nav.host.model.database.DatabaseState;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.queue.ParticipantQueue;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.navnet.NavnetSocket;
import com.ti.eps.nav.host.service.NspireSyncService;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.eps.nav.integration.ResUtilsConfigurator;
import com.ti.et.app.nav.analytics.NavigatorAnalyticsEvent;
import com.ti.et.app.nav.analytics.NavigatorAnalyticsTiming;
import com.ti.et.app.nav.quickpoll.QuickPollController;
import com.ti.et.app.nav.utilities.AppUtils;
import com.ti.et.app.nav.view.GlobalToolBar;
import com.ti.et.classws.gui.dialogs.ErrorStatusDialog;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.framework.IPerspective;
import com.ti.et.myfilesws.actions.controller.file.SendSelectedFilesAction;
import com.ti.et.nm.integration.WizardAdapter;
import com.ti.et.nm.integration.controller.AccessPointAdapter;
import com.ti.et.nm.integration.controller.NetworkManagerAdapter;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.controller.IStatusBarConfigurator;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.upgrade.TIDocFrameworkSoftware;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.et.reviewws.QuickPollManager;
import com.ti.et.transferTool.implementation.TransferTool;
import com.ti.et.transfertool.TransferToolSendFilesListener;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;
import com.ti.et.userPropertyManagement.implementation.UserPropertyManagementFactory;
import com.ti.et.utils.upgrade.software.TISoftware;
import com.ti.et.wizardframework.external.IWizard;
import com.ti.et.wizardframework.external.IWizardSlide;
import com.ti.et.wizardframework.external.IWizardStep;

import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Subclasses can replace collaborators by overriding the protected ...2Use factory methods and
 * hooks; ListenerSubscriber supplies the registerListeners/unRegisterListeners pair used for the
 * transfer-tool listener.
 */
public class NavigatorApplication extends AbstractApplication implements ListenerSubscriber {

    /**
     * Parent application
     */
    private final Application parentApp;

    /**
     * Resource Management
     */
    private IResourceManagement resourceManagement;

    /**
     * Global Tool Bar
     */
    private GlobalToolBar globalToolBar;

    /**
     * QuickPoll Controller
     */
    private QuickPollController quickPollController;

    /**
     * Created in initDelegate, then cleared and nulled in shutdown(), so it is null before the
     * first init and after every close.
     */
    protected NavigatorActionManager mActionManager;
    private IStatusBarConfigurator statusBarConfigurator;
    /**
     * Time at which initDataBase ran; NavAppDisposer copies only files newer than this into the
     * backup database.
     */
    private Date initDate;

    private static final Logger LOG = Logger.getLogger(NavigatorApplication.class.getName());
    private IUserPropertyManagement userPropertiesManagement;
    /**
     * The same folder and file name are used to open the store in initDelegate and to remove it in
     * didClose, so they must stay in step.
     */
    private static final String PREF_FILE_NAME = "NavigatorPreferences";
    /**
     * Action keys shared with the myfiles action manager; ClassSessionListener disables or
     * restores them when a class period opens or closes.
     */
    public static final String SEND_TO_HAND_HELD = "action.myfiles.sendToHH";
    public static final String SAVE_SELECTED_TO_TRANSFER_TOOL = "action.myfiles.saveSelectedToTT";
    /**
     * Set true only at the end of didOpen and false only at the end of didClose; an exception
     * partway through either leaves the previous value in place.
     */
    private boolean isActive = false;
    private ClassSessionListener classSessionListener = null;
    private TransferToolSendFilesListener transferToolListener;
    /**
     * True only while initDelegate's body runs and read live by the AppUtils callback
     * isNavAppInitializing; if initDelegate throws before the end, it stays true.
     */
    private boolean isNavAppInitializing = false;
    /**
     * Stays NO_ACTION until a didDisableClassNetwork completes; after that, willClose passes its
     * close decision on to the access-point monitor thread.
     */
    private Action2TakeWithAccessPoint action2TakeWithAccessPoint = Action2TakeWithAccessPoint.NO_ACTION;

    /**
     * Runs before initDelegate and makes sure the "nav" subscriber list exists before initDelegate
     * reads it.
     */
    public NavigatorApplication(Application parentApp) {
        this.parentApp = parentApp;
        setName("nav");
        Application.getINSTANCE().getListenerSubscriberManager().initSubscribers("nav");
        configureAccessPointAdapter();
    }

    @Override
    public void initDelegate() {
        // With the network disabled or the delegate already active, nothing is built, and the
        // fields used by didOpen and didClose stay null.
        if (ProductConfig.isNetworkEnabled() && !isActive) {
            SpacerEvent spacerEvent = new SpacerEvent("Loading Navigator Application ", LOG);
            spacerEvent.start();
            isNavAppInitializing = true;
            // The navigator preference store is loaded first because the name format is read from
            // it on the next line; 1 is the fallback when the key is absent.
            userPropertiesManagement = UserPropertyManagementFactory.getUserPropertyManagement(ProductConfig.getAppPrefsFolder(), PREF_FILE_NAME,
                    null);
            NameFormatManager.setNameFormat(userPropertiesManagement.getInteger("nav.app.name.format.type", NameFormatManager.DEFAULT_NAME_FORMAT.getFormatType()));
            // Started here and stopped in shutdown(), so each init/close pair starts and stops the
            // queue once.
            ParticipantQueue.startParticipantQueue();
            ResUtilsConfigurator
                    .config(ResourceManagementFactory.getResourceManagement("classroomstrings", "/classroomicons/"));

            SpacerEvent spacerEvent1 = new SpacerEvent("Loading Init DataBase ", LOG);
            spacerEvent1.start();

            // initDataBase configures NavCompLocator, so the data-store check below depends on it
            // having run.
            initDataBase();
            spacerEvent1.stop();

            // A null data store aborts initialization with an exception; nothing built above is
            // undone.
            if (NavCompLocator.getInstance().getNavDataStoreService() == null) {
                throw new NavigatorApplicationInitException("Cannot Initialize NavDataStoreService");
            }

            // Host models are loaded only after the data store exists, because they read from it.
            NavCompLocator.getInstance().getHostModelManager().loadAll();
            resourceManagement = ResourceManagementFactory.getResourceManagement("navigatorstrings",
                    "/navigatoricons/");

            // Both get this application; the tool bar's class picker is what willClose and
            // willForceClose later ask about the session.
            quickPollController = new QuickPollController(this);
            globalToolBar = new GlobalToolBar(this);
            // Fetches the same folder and file name as the earlier call, so it refers to the same
            // navigator preference store.
            userPropertiesManagement = UserPropertyManagementFactory.getUserPropertyManagement(ProductConfig.getAppPrefsFolder(), PREF_FILE_NAME,
                    null);
            navAnalyticsConfigurator();
            QuickPollManager.getInstance();
            // Boolean.valueOf on a missing property gives false, so the dialog is installed unless
            // isUnitTesting is exactly "true" (case ignored).
            if (!Boolean.valueOf(System.getProperty("isUnitTesting"))) {
				NavOneHomeFactory.getInstance().setErrorStatusDialog(new ErrorStatusDialog());
			}
            ResUtilsConfigurator.setNavAppRes(getResourceManager());
            // Hands over every subscriber registered under "nav"; didClose later unregisters and
            // clears the same list.
            setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nav"));
            NavnetSocket.registerShutdownHook();
            // The three factory methods below let a subclass supply its own status bar, action
            // manager and session listener; the status bar is also installed on the parent
            // application.
            statusBarConfigurator = getStatusBarConfigurator2Use();
            Application.getINSTANCE().setStatusBarConfigurator(statusBarConfigurator);
            mActionManager = getNavigatorActionManager2Use(this);
            classSessionListener = getClassSessionListener2Use();
            // Registered here and removed first thing in didClose's try block.
            ClassSession.addListener(classSessionListener);
            configurequickPollController();
            isNavAppInitializing = false;

            spacerEvent.stop();
        }
    }

    @Override
    public void registerListeners() {
        // A new listener is made on every registration, and unRegisterListeners removes only the
        // most recent one stored in the field.
        transferToolListener = new TransferToolSendFilesListener();
        TransferTool.addTransferToolFileSentListener(transferToolListener);
    }

    @Override
    public void unRegisterListeners() {
        TransferTool.removeTransferToolFileSentListener(transferToolListener);
    }

    private void navAnalyticsConfigurator() {
        navAnalyticsEventConfigurator();
        navAnalyticsTimingConfigurator();
    }

    protected void navAnalyticsEventConfigurator() {
        // Created only for the side effects of its constructor; the instance is not kept.
        new NavigatorAnalyticsEvent();
    }

    protected void navAnalyticsTimingConfigurator() {
        new NavigatorAnalyticsTiming();
    }

    protected NavStatusBarConfigurator getStatusBarConfigurator2Use() {
        return new NavStatusBarConfigurator();
    }

    protected NavigatorActionManager getNavigatorActionManager2Use(NavigatorApplication app) {
        return new NavigatorActionManager(app);
    }

    protected ClassSessionListener getClassSessionListener2Use() {
        return new ClassSessionListener();
    }

    /**
     * Empty hook run near the end of initDelegate, once the action manager and session listener
     * exist.
     */
    protected void configurequickPollController() {
    }

    /**
     * Runs from the constructor, before any init, and gives the access-point adapter the main
     * frame as its parent window.
     */
    private void configureAccessPointAdapter() {
        if (!Boolean.valueOf(System.getProperty("isUnitTesting"))) {
			AccessPointAdapter.setParentWindow(Application.getINSTANCE().getMainFrame());
		}
    }

    /**
     * Lazily rebuilds the controller once shutdown() has nulled it, but only while the network is
     * enabled; otherwise it may return null. The lock is the class object, shared by every
     * instance.
     */
    public QuickPollController getQuickPollController() {
        synchronized (NavigatorApplication.class) {
            if (ProductConfig.isNetworkEnabled() && null == quickPollController) {
                quickPollController = new QuickPollController(this);
            }
        }
        return quickPollController;
    }

    public GlobalToolBar getGlobalToolBar() {
        return globalToolBar;
    }

    public IActionManager getActionManager() {
        return mActionManager;
    }

    /**
     * This application supplies no focus manager or perspective; callers get null.
     */
    public IFocusManager getFocusManager() {
        return null;
    }

    public MainFrame getMainFrame() {
        return parentApp.getMainFrame();
    }

    public Application getParentApp() {
        return parentApp;
    }

    public IPerspective getPerspective() {
        return null;
    }

    public IResourceManagement getResourceManager() {
        return resourceManagement;
    }

    @Override
    public IUserPropertyManagement getUserPropertyManager() {
        // Returns the parent's property store, which is not the navigator preference store held in
        // userPropertiesManagement.
        return parentApp.getUserPropertyManager();
    }

    /**
     * Records the launch time, sets platform flags, configures the data-store factory with current
     * and legacy settings, copies the legacy database if needed, and reconfigures the locator.
     */
    public void initDataBase() {
        initDate = Calendar.getInstance().getTime();
        PlatformManagementFactory.getInstance().setClassroomEdition(true);
        PlatformManagementFactory.getInstance().setLaptopEnabled(isLaptopEnabled());
        PlatformManagementFactory.getInstance().setFirstLaunch(Application.isFirstLaunch());
        String navDBFolder = getnavDBFolder2Use();
        // The locator is configured once before the factory config call and again at the end,
        // after copyDatabaseAtLaunch has read its helpers.
        NavCompLocator.config(NavOneHomeFactory.getInstance());
        // Both maps use the same database and backup names and differ only in NAV_FOLDER: the
        // current folder versus the legacy folder.
        Map<String, String> map = new HashMap<String, String>();
        Map<String, String> mapLegacy = new HashMap<String, String>();

        map.put("DBNAME", "navNspireTSDB");
        map.put("BACKUP_DBNAME", "bkNavNspireTSDB");
        map.put("NAV_FOLDER", navDBFolder);

        mapLegacy.put("DBNAME", "navNspireTSDB");
        mapLegacy.put("BACKUP_DBNAME", "bkNavNspireTSDB");
        mapLegacy.put("NAV_FOLDER", getnavlegacyDBFolder2Use());

        // Callbacks through which the host layer reaches the frame, shutdown, software info, init
        // state, UTF-8 URL coding and resources.
        NavOneHomeFactory.getInstance().config(map, mapLegacy, new AppUtils() {
            public JFrame getAppFrame() {
                return parentApp.getMainFrame();
            }

            public void shutDown() {
                Application.getINSTANCE().closeApp();
            }

            public TISoftware getTISoftware() {
                return TIDocFrameworkSoftware.getInstance();
            }

            public Boolean isAppInitializing() {
                return Application.getINSTANCE().isAppInitializing();
            }

            // Reads the outer field at call time, so it reports true only while initDelegate is
            // running.
            public Boolean isNavAppInitializing() {
                return isNavAppInitializing;
            }

            // Reverses form-URL encoding: for example "a+b%20c" becomes "a b c"; on a malformed
            // escape the error is logged and null is returned.
            public String getDecodedUTF8(String value) {
                String rslt = null;

                try {
                    rslt = URLDecoder.decode(value, "UTF-8");
                } catch (Exception e) {
                    LOG.log(Level.SEVERE, "Error: " + e.getMessage(), e);
                }

                return rslt;
            }

            // Form-URL encodes: for example "a b&c" becomes "a+b%26c"; on failure it logs and
            // returns null.
            public String getEncodedUTF8(String value) {
                String rslt = null;

                try {
                    rslt = URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    LOG.log(Level.SEVERE, "Error: " + e.getMessage(), e);
                }

                return rslt;
            }

            public IResourceManagement getResourceManagement() {
                return getResourceManager();
            }
        }, new FileMngService(), isLaptopEnabled());
        // Runs after the factory is configured, because it reads the data-store helpers through
        // NavCompLocator.
        copyDatabaseAtLaunch();
        NavCompLocator.config(NavOneHomeFactory.getInstance());
    }

    protected String getnavDBFolder2Use() {
        return PlatformManagementFactory.getNavAppTxt();
    }

    protected String getnavlegacyDBFolder2Use() {
        return PlatformManagementFactory.getLegacyNavAppTxt();
    }

    /**
     * Always false here; a subclass can override it to turn on the laptop platform flag and
     * factory mode.
     */
    protected boolean isLaptopEnabled() {
        return false;
    }

    @Override
    public boolean willClose() {

        boolean close = false;
        if (ProductConfig.isNetworkEnabled()) {
            close = globalToolBar.getClassPicker().shouldClose();
        } else {
            close = true;
        }

        if (Action2TakeWithAccessPoint.CLOSE_AP_MONITOR_THREAD == action2TakeWithAccessPoint) {
            shouldcloseNotifyApplicationClosingToAPMonitorThread(close);
        }
        return close;
    }

    /**
     * Only a positive close decision is forwarded; false sends nothing.
     */
    protected void shouldcloseNotifyApplicationClosingToAPMonitorThread(boolean close) {
        if (close) {
            NavigatorApplication.notifyApplicationClosingToAPMonitorThread(true);
        }
    }

    @Override
    public boolean willForceClose() {

        if (null != ClassSession.getCurrent()) {
            globalToolBar.getClassPicker().endSelectedClassPeriod();
        }
        return true;
    }

    @Override
    public void didOpen() {
        if (ProductConfig.isNetworkEnabled() && !isActive) {

            globalToolBar.init();

            // Reread here because didOpen can follow a later initDelegate, which loads a new
            // preference store.
            NameFormatManager.setNameFormat(userPropertiesManagement.getInteger("nav.app.name.format.type", NameFormatManager.DEFAULT_NAME_FORMAT.getFormatType()));
            mActionManager.getStartStopPollAction().registerListenersToStartStopPollAction();
            mActionManager.getSendQPToMissingAction().registerListenersToSendQPToMissingAction();
            // Goes through the getter so a controller nulled by shutdown() is rebuilt before use.
            getQuickPollController().registerListenersToQuickPollAction();
            configureNetworkManagerOnDidOpen();
            SessionLoggerManager.start();
            isActive = true;
        }
    }

    public void setSelectedStudentNameFormat() {
        NameFormatManager.setNameFormat(userPropertiesManagement.getInteger("nav.app.name.format.type", NameFormatManager.DEFAULT_NAME_FORMAT.getFormatType()));
    }

    /**
     * Gives the network manager the current comm proxy and the product's online help URL.
     */
    protected void configureNetworkManagerOnDidOpen() {
        setCommProxyToNetworkManager(Network.getInstance().getCommproxy());
        setHelpURLToNetworkManager(Application.getINSTANCE().productConfig().getOnlineHelpURL());
    }

    @Override
    public void didClose() {
        if (isActive) {
            
            SpacerEvent spacerEvent = new SpacerEvent("Closing Navigator Application ", LOG);
            spacerEvent.start();
            Application.getINSTANCE().setWaitCursor();
            // The NavAppDisposer is constructed here, on this thread, so it captures the fields
            // before shutdown() clears them.
            new CouldTakeAwhile(getMainFrame(), getResourceManager().lookupMessage("navigatorws.close.backupDB.progressMsg"),
                    new NavAppDisposer()).start();
            try {
                ClassSession.removeListener(classSessionListener);
                UserPropertyManagementFactory.removeUserPropertyManagement(ProductConfig.getAppPrefsFolder(), PREF_FILE_NAME, null);
                Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nav")
                        .forEach(listenerSubscriber -> {
                            listenerSubscriber.unRegisterListeners();
                        });
                Application.getINSTANCE().getListenerSubscriberManager().clearSubscribers("nav");
                shutdown();
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Can't while removing registered listeners", e);
            }
            Application.getINSTANCE().setDefaultCursor();

            try {
                // Saving properties has its own try so that a failure does not stop the
                // session-log backup or the reset of isActive.
                NavCompLocator.getInstance().getPropertyManager().saveAppProperties();
            } catch (Exception e1) {
                LOG.log(Level.SEVERE, "cant't save nav application properties", e1);
            }
            try {
                SessionLoggerManager.stop();
                SessionLoggerManager.backupSessionLogs();
            } catch (Exception e) {
                LOG.log(Level.WARNING, "Can't backup session logs", e.getCause());
            }
            // Reset last, so initDelegate and didOpen can run again after a later enable.
            isActive = false;
            spacerEvent.stop();
        }
    }

    /**
     * Runs on the CouldTakeAwhile worker that didClose starts. It takes userPropertiesManagement
     * and initDate when it is constructed, because didClose goes on to call shutdown(), which
     * nulls both.
     */
    class NavAppDisposer implements Runnable {

        /**
         * Copies taken when the disposer is constructed; run() reads only these, not the outer
         * fields that shutdown() nulls.
         */
        private final IUserPropertyManagement disposerProperties = userPropertiesManagement;
        private final Date disposerInitDate = initDate;

        @Override
        public void run() {
            try {
                disposerProperties.setInteger("nav.app.name.format.type", NameFormatManager.getCurrenNameFormat().getFormatType());
                FileUtils.getTransfersTmpRootLocation();
                // The database and backup paths are the data directory joined with each name; for
                // example, dir "/d" and name "db" give "/d" + separator + "db".
                String dbPath =
                        NavOneHomeFactory.getInstance().getNavDataStoreHelper().getDatastoreDataDirectory().getPath();

                final String dbFile =
                        new StringBuilder(dbPath).append(File.separator).append(
                                NavOneHomeFactory.getInstance().getNavDataStoreHelper().getDBName()).toString();

                final String backupFile =
                        new StringBuilder(dbPath).append(File.separator)
                                .append(
                                        NavOneHomeFactory.getInstance().getNavDataStoreHelper().getBackupDBName()).toString();

                // Sync threads are waited on and the instance cleared before shutdownDatabase, so
                // no sync work is still running during shutdown.
                if (NspireSyncService.getInstance() != null) {
                    NspireSyncService.getInstance().waitingForThreads();
                    NspireSyncService.getInstance().clearInstance();
                }
                LOG.log(Level.INFO, "Calling shutdownDatabase()");
                NavCompLocator.getInstance().getNavDataStoreService().shutdownDatabase();
                if (NavOneHomeFactory.getInstance().getNavDataStoreHelper().getDatabaseState().equals(DatabaseState.ONLINE)) {
                    LOG.log(Level.INFO, new StringBuilder("Backing up DB:\nFrom:").append(dbFile)
                            .append("\n  To:").append(backupFile).toString());
                    try {
                        SpacerEvent spacer = new SpacerEvent("DB Backup ", LOG);
                        spacer.start();
                        // The backup's "log" directory is removed first; then only files changed
                        // since the launch time are copied over.
                        FileUtils.deleteDirTree(new File(new StringBuilder(backupFile).append(
                                File.separator).append("log").toString()));
                        FileUtils.copyRecentFiles(new File(dbFile), new File(backupFile),
                                disposerInitDate);
                        spacer.stop();
                        LOG.log(Level.INFO, "Backing up DB: done");
                    } catch (Exception error) {
                        LOG.log(Level.SEVERE, "can't backup database", error);
                    }
                }
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "can't shutdown the database", e.getCause());
            }
        }
    }

    /**
     * Releases everything initDelegate built, stops the queues and detaches the status bar;
     * afterwards initDelegate must run again before didOpen can work.
     */
    private void shutdown() {

        quickPollController = null;
        userPropertiesManagement = null;
        statusBarConfigurator = null;
        initDate = null;
        // Cleared before the reference is dropped; ClassSession removal has already happened in
        // didClose.
        classSessionListener.clearActions();
        classSessionListener = null;
        globalToolBar.clearComponents();
        globalToolBar = null;
        resourceManagement = null;
        mActionManager.clear();
        mActionManager = null;
        Application.getINSTANCE().setStatusBarConfigurator(null);
        NavCompLocator.getInstance().getHostModelManager().shutdown();
        transferToolListener = null;
        ClassQueueHistoryElement.shutdown();
        ParticipantQueue.stopParticipantQueue();
    }

    /**
     * Reuses one map: each update clears it, fills in the keys for one application, and pushes
     * them to that application's action manager.
     */
    protected class ClassSessionListener implements ClassSession.Listener {

        /**
         * Hashtable refuses null keys and values; every value put here is a boxed boolean.
         */
        private final Map<String, Boolean> actions = new Hashtable<String, Boolean>();

        public ClassSessionListener() {
            actions.clear();
        }

        @Override
        public void close() {
            // noop
        }

        @Override
        public void removeUserSession(UserSession session) {
            // noop
        }

        @Override
        public void addUserSession(UserSession session) {
            // noop
        }

        /**
         * Invoked when a classperiod is opened.
         *
         * @param classPeriod the class period about to be opened.
         */
        @Override
        public void open(ClassPeriod classPeriod) {
            clearActions();
            actions.put(SEND_TO_HAND_HELD, false);
            actions.put(SAVE_SELECTED_TO_TRANSFER_TOOL, false);
            actions.put("action.navigatorws.file.launchTT", false);
            actions.put("action.navigatorws.file.sendToClass",
                    ((SendSelectedFilesAction) parentApp.getParentApp().getAppDelegateManager().getDelegate("myfiles")
                            .getActionManager().getAction("action.navigatorws.file.sendToClass")).checkForValidSelectionAndSession());
            updateAppActions("myfiles", actions);
            clearActions();
            actions.put("action.navigatorws.file.launchTT", false);
            updateAppActions("classroom", actions);
            clearActions();
            actions.put("action.navigatorws.file.launchTT", false);
            updateAppActions("review", actions);
            configureClassSessionStateToAPMonitorThreadOnOpen();
        }

        /**
         * Nothing happens when the named delegate is missing or not active.
         */
        public void updateAppActions(String appDescriptor, Map<String, Boolean> action) {
            IApplication app = parentApp.getParentApp().getAppDelegateManager()
                    .getDelegate(appDescriptor);
            if (null != app && app.isActive()) {
                app.getActionManager().updateActions(actions);
            }
        }

        protected void configureClassSessionStateToAPMonitorThreadOnOpen() {
            NavigatorApplication.setClassSessionStateToAPMonitorThread(true);
        }

        /**
         * Invoked when a classperiod is closed.
         */
        @Override
        public void closed() {

            IActionManager myFilesActionManager = parentApp.getParentApp().getAppDelegateManager()
                    .getDelegate("myfiles").getActionManager();
            clearActions();
            // Restore the state of the Send to Handhelds and Save Files to Transfer Tool:
            actions.put(SEND_TO_HAND_HELD, myFilesActionManager.getAction(SEND_TO_HAND_HELD).isEnabled());
            actions.put(SAVE_SELECTED_TO_TRANSFER_TOOL, myFilesActionManager.getAction(SAVE_SELECTED_TO_TRANSFER_TOOL).isEnabled());
            actions.put("action.navigatorws.file.launchTT", false);
            actions.put("action.navigatorws.file.sendToClass",
                            ((SendSelectedFilesAction) myFilesActionManager.getAction("action.navigatorws.file.sendToClass")).checkForValidSelectionAndSession());
            updateAppActions("myfiles", actions);

            clearActions();
            // Cleared between applications so classroom and review each receive only the
            // launch-transfer-tool key.
            actions.put("action.navigatorws.file.launchTT", true);
            updateAppActions("classroom", actions);
            clearActions();
            actions.put("action.navigatorws.file.launchTT", true);
            updateAppActions("review", actions);
            configureClassSessionStateToAPMonitorThreadOnClosed();
        }

        protected void configureClassSessionStateToAPMonitorThreadOnClosed() {
            NavigatorApplication.setClassSessionStateToAPMonitorThread(false);
        }

        public void clearActions() {
            actions.clear();
        }
    }

    /**
     * True while any class session is current, whatever this delegate's state.
     */
    public static boolean isNavSessionStarted() {
        return ClassSession.getCurrent() != null;
    }

    /**
     * Copies the legacy database only when all of these hold: automation is off,
     * classNetworkSwitched is 0, the legacy file exists and is readable and writable, and the
     * current database file is absent. For example, a readable legacy database with no current one
     * present starts a copy.
     */
    protected void copyDatabaseAtLaunch() {
        int legacyDbFound = 0;
        int navSessionExists = 0;
        final NavCompLocator navCompLocator = NavCompLocator.getInstance();
        final INavDataStoreHelper navDataStoreHelper = navCompLocator.getNavDataStoreHelper();
        final File navDBFolder = navDataStoreHelper.getDatastoreDataDirectory();
        final File legacyNavDBFolder = NavCompLocator.getInstance().getNavDataStoreLegacyHelper()
                .getDatastoreDataDirectory();
        final INavDataStoreHelper navLegacyDataStoreHelper = navCompLocator.getNavDataStoreLegacyHelper();
        // If the current folder is missing, navSessionExists stays 0, which counts as no current
        // database.
        if (navDBFolder.exists()) {
            navSessionExists = new File(new StringBuilder(String.valueOf(navDBFolder))
                    .append(File.separator).append(NavCompLocator.getInstance().getNavDataStoreHelper().getDBName())
                    .toString()).exists() ? 1 : 0;
        }
        final StringBuilder legacyDbFilePath;
        File dbFile;
        if (legacyNavDBFolder.exists()) {
            legacyDbFilePath = new StringBuilder().append(legacyNavDBFolder).append(File.separator)
                    .append(navLegacyDataStoreHelper.getDBName());
            dbFile = new File(legacyDbFilePath.toString());
            if (dbFile.exists() && FileUtilsGen.isReadableAndWritable(Paths.get(legacyDbFilePath.toString()))) {
                legacyDbFound = 1;
            }
        }
        if (!Application.isAutomationModeOn() && 0 == parentApp.getUserPropertyManager().getInteger("classNetworkSwitched", 0) && 0 != legacyDbFound && 0 == navSessionExists) {
            final SpacerEvent spacerEvent = new SpacerEvent("Loading Copy Database At Launch ", LOG);
            spacerEvent.start();
            // The destination is built from the default database directory plus the folder and
            // database names, not from navDBFolder above.
            new CopyDatabaseController(Application.getINSTANCE().getMainFrame(),
                    new File(legacyNavDBFolder + File.separator + navLegacyDataStoreHelper.getDBName()),
                    new File(navCompLocator.getDBDirFromDefault().getAbsolutePath() + File.separator
                            + navDataStoreHelper.getNavDBFolderName() + File.separator + navDataStoreHelper.getDBName()));
            spacerEvent.stop();
        }
    }

    /**
     * Tells willClose whether its decision must also be sent to the access-point monitor thread.
     */
    private enum Action2TakeWithAccessPoint {
        NO_ACTION, CLOSE_AP_MONITOR_THREAD;
    }

    /**
     * Starts or stops access-point detection; it does nothing when isUnitTesting is "true".
     */
    public void activateAccessPointDetection(boolean activate) {
        if (!Boolean.valueOf(System.getProperty("isUnitTesting"))) {
			AccessPointAdapter.runMonitorThread(activate);
		}
    }

    public void upgradeAPFirmware() {
        if (!Boolean.valueOf(System.getProperty("isUnitTesting"))) {
			AccessPointAdapter.upgradeAPFirmware();
		}

    }

    public boolean isAPConfigured() {
        return WizardAdapter.isAPConfigured();
    }

    public void startSetupWizard(Window parentWindow) {
        WizardAdapter.startSetupWizard(parentWindow);
    }

    public static void setRunningFromStartupWizard(boolean startupWizard) {
        WizardAdapter.setRunningFromStartupWizard(startupWizard);
    }

    public static boolean isRunningFromStartupWizard() {
        return WizardAdapter.isRunningFromStartupWizard();
    }

    public void startUpdateApWizard(Window parentWindow) {
        WizardAdapter.startUpdateApWizard(parentWindow);
    }

    /**
     * Passes the session state to the adapter's USB monitor thread; open() sends true and closed()
     * sends false.
     */
    public static void setClassSessionStateToAPMonitorThread(boolean running) {
        if (!Boolean.valueOf(System.getProperty("isUnitTesting"))) {
			AccessPointAdapter.setClassSessionStateToUSBMonitorThread(running);
		}
    }

    public static void notifyApplicationClosingToAPMonitorThread(boolean closing) {
        if (!Boolean.valueOf(System.getProperty("isUnitTesting"))) {
			AccessPointAdapter.notifyApplicationClosingToAPMonitorThread(closing);
		}
    }

    public void setCommProxyToNetworkManager(ICommProxy proxy) {
        WizardAdapter.setCommProxy(proxy);
    }

    public void addPropertyChangeListenerToNetworkManagerWizard(PropertyChangeListener listener) {
        WizardAdapter.addListener(listener);
    }

    public Map<Integer, IWizardSlide> getAllSlidesFromNetworkManagerWizard() {
        return WizardAdapter.getAllSlides();
    }

    public static Map<Integer, IWizardStep> getAllStepsFromNetworkManagerWizard() {
        return WizardAdapter.getAllSteps();
    }

    public static IWizard getNetworkManagerWizard() {
        return WizardAdapter.getWizard();
    }

    /**
     * Forwards the given slide ids unchanged; with no arguments an empty array is passed.
     */
    public static Collection<IWizardSlide> getNetworkManagerWizardSlides(Integer... slideIds) {
        return WizardAdapter.getWizardSlides(slideIds);
    }

    public static Collection<IWizardStep> getNetworkManagerWizardSteps(Integer... stepIds) {
        return WizardAdapter.getWizardSteps(stepIds);
    }

    public static void setHelpURLToNetworkManager(String onlineHelpURL) {
        NetworkManagerAdapter.setHelpURL(onlineHelpURL);
    }

    public static void setLatestHandheldOSVersionToNM(int major, int minor, int maintenance, int build) {
        WizardAdapter.setLatestHandheldOSVersion(major, minor, maintenance, build);
    }

    public static void addSetupWizardValue(String key, Object value) {
        WizardAdapter.addWizardValue(key, value);
    }

    /**
     * Opens the network manager wizard as a modal dialog over the main frame.
     */
    public static void launchNetworkSetupWizard() {
        IWizard networkSetupWizard = getNetworkManagerWizard();
        networkSetupWizard.setParentContainer(Application.getINSTANCE().getMainFrame());
        networkSetupWizard.setModal(true);
        networkSetupWizard.start();
    }

    /**
     * Runs the full startup sequence only when inactive; under unit testing didOpen is skipped, so
     * isActive stays false.
     */
    public void didEnableClassNetwork() {
        if (!isActive) {
            initDelegate();
            willOpen();
            if (!Boolean.valueOf(System.getProperty("isUnitTesting"))) {
				didOpen();
			}
        }
    }

    /**
     * NO_ACTION is set before didClose so that this close does not notify the monitor thread;
     * CLOSE_AP_MONITOR_THREAD is set only after the locator is cleared, and it affects later
     * willClose calls.
     */
    public void didDisableClassNetwork() {
        if (isActive) {
            NetworkManagerAdapter.closeNetworkManager();
            action2TakeWithAccessPoint = Action2TakeWithAccessPoint.NO_ACTION;
            didClose();
            NavCompLocator.clear();
            action2TakeWithAccessPoint = Action2TakeWithAccessPoint.CLOSE_AP_MONITOR_THREAD;
        }
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public boolean willDisableClassNetwork() {
        return willClose();
    }

}
