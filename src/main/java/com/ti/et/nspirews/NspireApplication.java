package com.ti.et.nspirews;

import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.framework.IPerspective;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.DocViewerManager;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.controller.OpenedDocumentsManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.app.view.NspireKeyboardManager;
import com.ti.et.phoenix.color.ColorPickerManager;
import com.ti.et.phoenix.configPanel.ConfigPanelManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentMode;
import com.ti.et.phoenix.document.controller.DocumentModeChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentModeListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.controller.DocumentRecentManager;
import com.ti.et.phoenix.document.controller.DocumentSavedAsEvent;
import com.ti.et.phoenix.document.controller.DocumentSavedAsListenerInterface;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.model.DocumentIntendedData;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exceptions.BadDocumentException;
import com.ti.et.phoenix.jni.DialogManager;
import com.ti.et.phoenix.jni.HostApplication;
import com.ti.et.phoenix.jni.MenuFactory;
import com.ti.et.phoenix.jni.ToolPalette;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.view.PrintDialog;
import com.ti.et.phoenix.smartview.controller.EmulatorWindow;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;
import com.ti.et.phoenix.smartview.view.SmartViewOptionsPanel;
import com.ti.et.phoenix.statusBar.controller.StatusBarAngleModeUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarApplicationStateItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarBoldItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerInterface;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarZoomItemUpdated;
import com.ti.et.phoenix.toolpalette.ToolPanel;
import com.ti.et.phoenix.utils.AppLaunchUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;
import com.ti.et.userPropertyManagement.implementation.UserPropertyManagementFactory;

import java.awt.Rectangle;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class NspireApplication extends ADocumentApplication implements
        PerspectiveChangeListener, StatusBarItemListenerInterface,
        DocumentListenerInterface, DocumentSavedAsListenerInterface,
        DocumentModeListenerInterface {
    private static final Logger LOG = Logger.getLogger(NspireApplication.class
            .getName());

    /**
     * The handheld scaling range runs from 100 to 500, and boldness runs from 100 to 200. These
     * values are returned through the getters below.
     */
    private static final int HH_SCALING_MINIMUM = 100;

    private static final int HH_SCALING_MAXIMUM = 500;
    private static final int BOLDNESS_MINIMUM = 100;
    private static final int BOLDNESS_MAXIMUM = 200;

    private DocViewerManager mDocViewerManager = null;
    private ToolPanel mToolPanel;
    private EmulatorWindow mEmulatorWindow;
    private NspireEmulatorDevice mEmulatorDevice;
    private NspireFocusManager mFocusManager;
    private NspireActionManager mActionManager;
    private Boolean docMode = true;
    private OpenedDocumentsManager mOpenedDocumentsManager;
    private NspirePerspective nspirePerspective;
    public NspireKeyboardManager mNspireKeyboardManager;
    public DocumentRecentManager mDocumentRecentManager;
    public IUserPropertyManagement userPropertyManagement;
    private NspireModalManager mModalDialogManager;
    private static final String PREF_FILE_NAME = "NspirePreferences";
    private IResourceManagement resourceManagement;
    private Application parentApp;
    private ColorPickerManager colorPickerManager;
    private boolean latestDocMode;
    private boolean zoomToFit = true;
    private boolean isActive = false;

    public NspireApplication() {
        super();
        setName("nspire");
    }

    public NspireApplication(Application parentApp) {
        super();
        this.parentApp = parentApp;
        LOG.info("NspireApp is created!!!");
        setName("nspire");
    }

    @Override
    public void initDelegate() {
        // Initialization runs only while the workspace is inactive. isActive is set true in
        // didOpen() and false in didClose(), so a workspace that was closed runs initDelegate()
        // again and rebuilds all of its managers.
        if (!isActive) {
            // update the progress bar info
            parentApp.setSplashScreenMessage(
                    1,
                    "app.splashScreen.progressTxt5");

            final SpacerEvent event = new SpacerEvent("Loading WS "
                    + getName(), LOG);
            event.start();

            try {
                // Subscribers are registered under this workspace name.
                // unregisterListenerSubscriber() later looks them up and clears them by the same
                // name.
                Application.getINSTANCE().getListenerSubscriberManager().initSubscribers(getName());

                // Init the ToolPalette manager.
                ToolPalette.TP_ManagerInit();

                // Init the Dialog manager.
                DialogManager.DM_Init();

                // Init the ConfigPanel manager.
                ConfigPanelManager.CP_ManagerInit();

                // Init the menu manager
                MenuFactory.Init();

                resourceManagement = ResourceManagementFactory
                        .getResourceManagement(
                                "strings",
                                "/nspireicons/");

                // Init user property management.
                userPropertyManagement = UserPropertyManagementFactory
                        .getUserPropertyManagement(
                                ProductConfig.getAppPrefsFolder(),
                                PREF_FILE_NAME, null);

                // Init the recent docs list.
                mDocumentRecentManager = new DocumentRecentManager(this);

                // Init the document viewer manager.
                mDocViewerManager = new DocViewerManager(this);

                mToolPanel = new ToolPanel();

                // Init the focus manager.
                mFocusManager = new NspireFocusManager(this);

                // Init the action manager.
                mActionManager = new NspireActionManager(this);
                // This runs after the user property manager is created above, because it reads the
                // "view" and "defaultDocPreview" preferences.
                docMode = isPrefFileOnHandheldMode();

                // Init the opened documents manager.
                mOpenedDocumentsManager = new OpenedDocumentsManager(
                        new NspireOpenedDocumentsAdapter(this));

                // Init the nspire keyboard manager.
                mNspireKeyboardManager = new NspireKeyboardManager(this);

                // Init the modal dialog handler
                mModalDialogManager = new NspireModalManager(this);

                colorPickerManager = new ColorPickerManager(this);

                nspirePerspective = new NspirePerspective(this);

                // Init the ConfigPanel manager.
                new ConfigPanelManager(this);

                // Init the emulator window.
                mEmulatorWindow = new EmulatorWindow(this);

                // init Handheld Emulator device
                mEmulatorDevice = new NspireEmulatorDevice(this);
                // The emulator device is initialized before the perspective is registered with the
                // parent application.
                mEmulatorDevice.init();

                // register NspirePerspective to Application
                parentApp.registerPerspective(this, nspirePerspective);

                // Make sure the application support folder exists.
                createAppFolderSupport();

                // link nSpireDocumentHelper with PXConnectExternalAPI
                PXConnectExternalAPI.getInstance().setNspireDocumentHelper(this);

                // The saved boldness, scaling and zoom-to-fit values are restored last, after
                // every manager they may depend on has been created.
                loadBoldnessSaved(null);
                loadScalingSaved(null);
                loadZoomToFitSaved();
                event.stop();
            } catch (Throwable e) {

                // Any failure during initialization, including errors, ends the whole process with
                // status 1 rather than leaving a partly built workspace.
                LOG.log(Level.SEVERE, "Error during initialization", e);
                System.exit(1);
            }
        }
    }


    /**
     * Load the zoom-to-fit status from user property manager.
     */
    private void loadZoomToFitSaved() {
        try {
            // A missing property defaults to 1, so zoom-to-fit is on unless the value 0 was
            // stored. Any other stored number also counts as off.
            setZoomToFit(getParentApp().getUserPropertyManager().getInteger(
                    "zoomToFitEnabled", 1) == 1);
        } catch (Exception e){
            // If the property cannot be read, zoom-to-fit falls back to on.
            setZoomToFit(true);
        }
    }

    /**
     * Get ColorPickerManager.
     *
     * @return ColorPickerManager
     */
    public ColorPickerManager colorPickerManager() {
        return colorPickerManager;
    }

    /**
     * Create app folder support.
     */
    private void createAppFolderSupport() {
        final File spacerFile = new File(PlatformManagement
                .getApplicationSupportFolder());

        // The folder is created with any missing parents. The result of mkdirs is not checked.
        if (!spacerFile.exists()) {
            spacerFile.mkdirs();
        }
    }

    /**
     * Register listeners.
     */
    private void registerListeners() {
        // Register perspective change listener.
        getMainFrame().getPerspectiveManager()
                .addPerspectiveChangeListener(this);

        // register for status bar updates
        mFocusManager.getStatusBarItemListenerIterator()
                .addStatusBarItemListenerInterface(this);

        // Register document listeners.
        mFocusManager.getDocumentListenerIterator()
                .addDocumentListenerInterface(this);

        mFocusManager.getDocumentModeListenerIterator()
                .addDocumentModeListenerInterface(this);

        // listen to document for save as
        mFocusManager.getDocumentSavedAsListenerIterator()
                .addDocumentSavedAsListenerInterface(this);
    }

    /**
     * Unregister listeners.
     */
    private void unregisterListeners() {

        // Unregister document listeners.
        mFocusManager.getDocumentListenerIterator()
                .removeDocumentListenerInterface(this);
        mFocusManager.getDocumentModeListenerIterator()
                .removeDocumentModeListenerInterface(this);
        mFocusManager.getDocumentSavedAsListenerIterator()
        .removeDocumentSavedAsListenerInterface(this);
        // Listener subscribers are unregistered as part of this, so calling this method also
        // clears the subscribers registered in initDelegate().
        unregisterListenerSubscriber();

    }

    /**
     * Unregister and clear the listener subscribers of this workspace.
     */
    public void unregisterListenerSubscriber() {
        // Every subscriber stored under this workspace name is told to unregister, and then the
        // list is cleared so the same subscribers are not unregistered twice.
        Application.getINSTANCE().getListenerSubscriberManager()
        .getSubscribers(getName()).forEach(subscriber->{
            subscriber.unRegisterListeners();
        });

        Application.getINSTANCE().getListenerSubscriberManager()
        .clearSubscribers(getName());
    }
    /**
     * @return IActionManager
     */
    @Override
    public IActionManager getActionManager() {
        return mActionManager;
    }

    /**
     * @return IFocusManager
     */
    @Override
    public IFocusManager getFocusManager() {
        return mFocusManager;
    }

    /**
     * @return MainFrame
     */
    @Override
    public MainFrame getMainFrame() {
        return getParentApp().getMainFrame();
    }

    /**
     * @return Application
     */
    @Override
    public Application getParentApp() {
        return parentApp;
    }


    /**
     *
     * @return IResourceManagement
     */
    @Override
    public IResourceManagement getResourceManager() {
        return resourceManagement;
    }

    /**
     * @return DocViewerManager
     */
    @Override
    public DocViewerManager getDocViewerManager() {
        return mDocViewerManager;
    }

    /**
     * @return OpenedDocumentsManager
     */
    @Override
    public OpenedDocumentsManager getOpenedDocumentsManager() {
        return mOpenedDocumentsManager;
    }

    /**
     * @return EmulatorWindow
     */
    public EmulatorWindow getEmulatorWindow() {
        return mEmulatorWindow;
    }

    /**
     * Check to see if default document opened mode is on HH mode.
     *
     * @return boolean
     */
    private boolean isPrefFileOnHandheldMode() {

        String docView = getParentApp().getUserPropertyManager()
                .getUserProperty("view");
        String defaultView = getParentApp().getUserPropertyManager()
                .getUserProperty("defaultDocPreview");

        // An explicit default preview of "handheld" or "computer" overrides the last used view.
        // With no default, or with "none", the stored "view" value decides, and a missing value
        // means handheld, except in the classroom edition.
        if ((defaultView == null) || defaultView.equals("none")) {
            if ((docView == null) && ProductConfig.isClassroomEdition()) {
                // This early return leaves the docMode field unchanged, while the other branches
                // set it before returning.
                return false;
            } else {
                if ((docView == null) || docView.equals("handheld")) {
                    docMode = true;
                } else {
                    docMode = false;
                }
            }
        } else {
            // An unrecognised defaultView value sets nothing, so the current docMode is returned
            // as it stands.
            if ("handheld".equals(defaultView)) {
                docMode = true;
            }
            if ("computer".equals(defaultView)) {
                docMode = false;
            }
        }

        return docMode;
    }

    /**
     * Launcher did close notification.
     */
    @Override
    public void didClose() {
        // Teardown runs only for an active workspace, so a second didClose() call does nothing.
        if (isActive) {
            final SpacerEvent event = new SpacerEvent("Closing WS " + getName(), LOG);
            event.start();

            // Store the list of recently opened documents.
            mDocumentRecentManager.storeRecentDocuments();

            // Unregister listeners.
            unregisterListeners();

            // unregister listeners in the action manager
            mActionManager.unregisterListeners();

            // Unregister listeners in the opened docs manager
            mOpenedDocumentsManager.unregisterListeners();

            // The boldness, handheld scale and zoom-to-fit state are written to preferences on
            // close, and loadBoldnessSaved, loadScalingSaved and loadZoomToFitSaved read them back
            // in initDelegate(). Zoom-to-fit is stored as 1 or 0.
            getParentApp().getUserPropertyManager().setUserProperty("boldness",
                    Double.toString(getNormalBoldnessValue()));

            getParentApp().getUserPropertyManager().setUserProperty(
                    "handheldScale",
                    Double.toString(getHandheldScalingValue()));
            getParentApp().getUserPropertyManager().setInteger("zoomToFitEnabled",
                    zoomToFit ? 1 : 0);

            if (nspirePerspective.isLoaded()) {
                nspirePerspective.shutdown();
            }
            // Clearing the flag lets a later willOpen(), didOpen() and initDelegate() run their
            // setup again.
            isActive = false;
            event.stop();
        }
    }

    /**
     * Notified when the application status bar's application state item was
     * updated.
     *
     * @param pEvent
     *            a StatusBarApplicationStateItemUpdated
     */
    @Override
    public void statusBarApplicationStateItemUpdated(
            StatusBarApplicationStateItemUpdated pEvent) {
    }

    /**
     * Notified when the application status bar's page prob item was updated.
     *
     * @param pEvent
     *            a StatusBarPageProbItemUpdated
     */
    @Override
    public void statusBarPageProbItemUpdated(
            StatusBarPageProbItemUpdated pEvent) {
    }

    /**
     * Notified when the application status bar's bold item was updated.
     *
     * @param pEvent
     *            a StatusBarBoldItemUpdated
     */
    @Override
    public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated pEvent) {
    }

    /**
     * Notified when the application status bar's scale item was updated.
     *
     * @param pEvent
     *            a StatusBarScaleItemUpdated
     */
    @Override
    public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated pEvent) {
        // The status bar scale is stored in mHandheldScale. getHandheldScalingValue() returns a
        // value that didClose() then saves.
        mHandheldScale = pEvent.getScaleValue();
    }

    /**
     * Notified when the applications status bar item for Handheld Settings was
     * updated.
     *
     * @param pEvent
     *            a StatusBarSettingsItemUpdated
     */
    @Override
    public void statusBarSettingsItemUpdated(StatusBarSettingsItemUpdated pEvent) {
    }

    /**
     * Notified when the application status bar's zoom item was updated.
     *
     * @param pEvent
     *            a StatusBarZoomItemUpdated
     */
    @Override
    public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated pEvent) {
    }

    /**
     * Notified when the applications status bar's angle mode item was updated.
     *
     * @param pEvent
     *            a StatusBarAngleModeUpdated
     */
    @Override
    public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated pEvent) {
    }

    @Override
    public void documentChanged(DocumentChangedEvent event) {
        // Check and make the proper doc mode selected
    	docMode = event.getCurrentNspireWindow().getDocumentMode()
                .isDeviceMode();
        getParentApp().updateTitle();

        getToolPanel().getmToolPalette().validate();
        getToolPanel().getmToolPalette().repaint();
    }

    @Override
    public void documentClosed(DocumentClosedEvent event) {
        getParentApp().updateTitle();

        // If we have no docs remaining, switch to the start page
        if ((getWindowCount() == 0) && !isHandheldOnly()
                && !getParentApp().isClosed()) {
            nspirePerspective.activateLeftPanel();
        }
    }

    @Override
    public void documentOpened(DocumentOpenedEvent event) {
        // Check and make the proper doc mode selected
        docMode = event.getCurrentNspireWindow().getDocumentMode()
                .isDeviceMode();
        getParentApp().updateTitle();
    }

    @Override
    public void documentModeChanged(DocumentModeChangedEvent event) {
        docMode = event.getDocumentMode().isDeviceMode();
    }

    @Override
    public void documentSavedAs(DocumentSavedAsEvent event) {
        getParentApp().updateTitle();
    }

    /**
     * @return true if the document is in handheld mode
     */
    @Override
    public boolean isAppDocMode() {
        return docMode;
    }

    public boolean getLatestAppDocMode() {
        return latestDocMode;
    }

    public void setLatestAppDocMode(boolean b) {
        latestDocMode = b;
    }

    public boolean isHandheldOnly()
    {
        // The default is false when there is no emulator device or no switching panel.
        boolean ret = false;
        NspireEmulatorDevice device = getEmulatorDevice();
        if (device != null) {
            SmartViewOptionsPanel panel = device.getSwitchingPanel();
            if (panel != null)
                ret = panel.isHandheldOnly();
        }
        return ret;
    }
    @Override
    public void saveAppDocModeToPrefFile(DocController pWnd) {
        // intended size 3 is the handheld size
        if (pWnd.getDocument().getIntendedSize() == 3) {
            getParentApp().getUserPropertyManager().setUserProperty("view",
                    "handheld");
        } else {
            getParentApp().getUserPropertyManager().setUserProperty("view",
                    "computer");
        }
    }

    /**
     * Perform initialization that can be performed before preferences are
     * loaded.
     *
     * @return true if successful; otherwise, false.
     */
    @Override
    public boolean willOpen() {
        if (!isActive) {
            // Listeners and menus are registered only before the first didOpen(). After that,
            // isActive blocks repeated registration.
            registerListeners();

            // Add the menus.
            mActionManager.registerListeners();
        }
        return true;
    }

    /**
     * Perform initialization that can be performed after preferences are
     * loaded.
     */
    @Override
    public void didOpen() {
        if (!isActive) {
            // Activate system action state. Needs to have refresh state here,
            // after menu was created.
            ((NspireActionManager) actionManager()).appDidOpen();

            // Command-line documents take priority. Files queued by macOS file-open events are
            // used only when there are no arguments, and otherwise a blank document is opened.
            if (getParentApp().getAppCmdLineArgs().length > 0) {
                // document(s) pass in is via command line
                openDocuments(getParentApp().getAppCmdLineArgs());
            } else {
                // File Open OS X
                if (PlatformManagement.isMac()
                        && getParentApp().getPendingOpeningFiles() != null
                        && getParentApp().getPendingOpeningFiles().length > 0) {
                    int index = 0;
                    String[] cmd = new String[getParentApp()
                            .getPendingOpeningFiles().length];
                    for (File doc : getParentApp().getPendingOpeningFiles()) {
                        cmd[index] = doc.getAbsolutePath();
                        LOG.log(Level.INFO, "Path to new opening document: "
                                + doc.getAbsolutePath());
                        index++;
                    }
                    openDocuments(cmd);
                    cmd = null;
                    // The pending list is cleared once it has been used, so the same files are not
                    // opened again.
                    getParentApp().setPendingOpeningFiles(null);
                } else {
                    updateIntendedPageSize();
                    if (nspirePerspective.isLoaded()) {
                        // A null file opens a new untitled document.
                        openDocument(null);
                    }
                }
            }
            if (nspirePerspective.isLoaded()) {
                nspirePerspective.readUserStoredSelectedTab();
            }
            if (!ProductConfig.isStudentEdition()) {
                mEmulatorDevice.getAlwaysOnTopController()
                        .setAlwaysOnTop();
            }
            // The workspace is marked active only at the end, so the guards in the methods above
            // stay open until setup is complete.
            isActive = true;
        }
    }

    /**
     * Prompts user to quit with any contents modified.
     *
     * @return boolean
     */
    public boolean willClose(boolean force) {
        boolean canQuit = true;

        // See if the modal dialog manager has a pending action.
        if (!force && NspireModalManager.consumeAction()) {
            // A pending modal action is consumed and the close is halted. A forced close skips
            // this check, so it never stops here.
            return false; // Halt close event.
        }

        // The window list is cloned before iterating because closing a document window can remove
        // it from mWindows; iterating the live list while windows close would disturb the
        // iteration.
        Vector windows = (Vector)mWindows.clone();
        Iterator iterator = windows.iterator();

        try {
            // The closing-all flag is raised for the whole loop and lowered on every exit path:
            // when a window refuses to close, after a runtime exception, and after a normal
            // finish.
            Application.setClosingAll(true);
            DocController docWnd;
            while (iterator.hasNext()) {
                docWnd = (DocController) iterator.next();
                getDocViewerManager().getActiveDocViewer().setActiveDocument(
                        docWnd.getName());
                // The first window that refuses to close stops the whole sequence, so any windows
                // after it are left open and the workspace reports that it cannot close.
                canQuit = docWnd.close(force);
                if (!canQuit) {
                    Application.setClosingAll(false);
                    return false;
                }
            }
        } catch (RuntimeException runtimeExp) {
            Application.setClosingAll(false);
            LOG.log(Level.SEVERE, MessageUtils.throwableToString(runtimeExp));
            return false;
        }
        Application.setClosingAll(false);
        return true;
    }

    /**
     * close WS but use prompt to see if the user want to save his document
     *
     * @return boolean
     */
    @Override
    public boolean willClose() {
        // An inactive workspace answers false, so it never closes documents or prompts when it was
        // never opened.
        boolean canQuit = false;
        if (isActive) {
            canQuit = willClose(false);
        }
        return canQuit;
    }
    /**
     * Close the workspace without prompting for modified documents.
     *
     * @return boolean
     */
    @Override
    public boolean willForceClose() {
        // A forced close does not check isActive, unlike willClose(), so it runs even when the
        // workspace is not active.
        return willClose(true);
    }

    /**
     * Get emulator device for interactive with UI.
     *
     * @return NspireEmulatorDevice
     */
    public NspireEmulatorDevice getEmulatorDevice() {
        return mEmulatorDevice;
    }

    /**
     * get the modal manager
     *
     * @return NSpireModalManager
     */
    public NspireModalManager getModalManager() {
        return mModalDialogManager;
    }

    /**
     * This method is used to get the ToolPanel associated with a particular
     * application.
     *
     * @return ToolPanel
     */
    public ToolPanel getToolPanel() {
        return mToolPanel;
    }

    /**
     * Open a document.
     *
     * @param file
     *            File
     * @param position
     *            Position to show the document in.
     * @return boolean
     */
    @Override
    public boolean openDocument(File file , int position) {
        // No document opens while a modal dialog is up; the main frame is brought to the front
        // instead.
        if(getParentApp().modalDialogIsUp(true)){
            LOG.log(Level.WARNING, "Not opening document because modal dialog is showing.");
            getMainFrame().toFront();
            return false;
        }
        return super.openDocument(file,false,false,position);
    }
    /**
     * Open a document.
     *
     * @param file
     *            File
     * @return boolean true if doc was opened successfully.
     */
    @Override
    public boolean openDocument(File file) {
        boolean result = false;
        //Check to see if testMode is enabled. If enabled we do not allow the user to open the document.
        if (TestModeController.getInstance().isTestModeEnabled()
                && (file != null)) {
            String message = MessageUtils
                    .lookupMessage("Error.OpenDocument.unableToOpenDoc");
            HostApplication.showJavaErrorDialog(null, message);
        } else {
            result = openDocument(file, false);
            // The file goes into the recent list only if it opened and is a saved file.
            updateRecentDocs(file, result);
        }
        return result;
    }

    /**
     * Open given document in specified mode.
     *
     * @param file
     *            File
     * @param handheldMode
     *            boolean
     * @return boolean
     */
    public boolean openDocument(File file, boolean handheldMode) {
        if(getParentApp().modalDialogIsUp(true)){
            LOG.log(Level.WARNING, "Not opening document because modal dialog is showing.");
            getMainFrame().toFront();
            return false;
        }
        return super.openDocument(file, false, false, handheldMode,0);
    }

    /**
     * Open given document at given size in the current document window.
     * @param file
     *            File
     * @param intendedWidth
     *            int
     * @param intendedHeight
     *            int
     * @param intendedScale
     *            float
     * @return boolean
     */
    public synchronized boolean openDocumentFromEmulator(final File file, int intendedWidth, int intendedHeight, float intendedScale) {
        DocumentIntendedData documentIntendedData = new DocumentIntendedData();
        documentIntendedData.setDocumentIntendedData(intendedWidth,intendedHeight,intendedScale);
        if (file != null) {
            Document doc = getDocumentForFile(file);
            if (doc != null) {
                DocController wnd = doc.getWnd();
                if (wnd != null) {
                    wnd.activate();
                    getDocViewerManager().getActiveDocViewer()
                    .setActiveDocument(wnd.getName());
                    // The file is already open in another window. That window is activated and
                    // false is returned, so no second copy is loaded and the recent list is left
                    // unchanged.
                    return false;
                }
            }
        }
        try {
            final DocController emWnd = mFocusManager
                    .getCurrentDocController();
            Document pixDoc = (emWnd != null) ? emWnd.getDocument() : null;

            // The new document is bound to emWnd, so this path expects a current document
            // controller to exist when it is reached.
            final Document doc = new Document(this, emWnd, false);
            doc.initDocWithFile(file, false, false);
            if (pixDoc != null) {

                // Drop the current document of the window once the new one has loaded.
                // The old document is removed from mDocuments and a closed event is fired for it
                // before the new document is put into the same window. Listeners therefore see a
                // close followed by an open on one window, not two windows.
                mDocuments.remove(pixDoc);

                DocumentClosedEvent docClosedEvent = new DocumentClosedEvent(
                        emWnd, 0,
                        emWnd,
                        mFocusManager.getLastDocController(),true);
                mFocusManager.getDocumentListenerIterator().fireDocumentClosed(docClosedEvent);

                if (pixDoc.getCardStackViewer() != null) {
                    pixDoc.getCardStackViewer().shutdown();
                }
            }

            if(documentIntendedData != null){
                doc.setDocumentIntendedData(documentIntendedData);
            }
            mDocuments.add(doc);
            emWnd.setDocument(doc);
            emWnd.activate();
            emWnd.open();
            emWnd.getDocumentMode().adjustViewModeOpenedDoc(true);

            // Scrolling the card stack to its origin is deferred to the event thread, so it runs
            // after the window has opened. By that time the window may already be closed, which is
            // why the check below exists.
            SwingUtilities.invokeLater(new Runnable(){
                @Override
                public void run() {
                    if (emWnd.isClosed()) {
                        // The wnd was closed right after it was opened, so
                        // there is nothing to scroll.
                        LOG.log(Level.WARNING,
                                "not activating doc for closed wnd: "
                                        + emWnd.getName());
                        return;
                    }
                    if (emWnd.getDocument().getCardStackViewer() != null) {
                        emWnd.getDocument().getCardStackViewer()
                        .getCardStackTree()
                        .scrollRectToVisible(new Rectangle(0, 0, 0, 0));
                    }
                }
            });

            LOG.log(Level.FINEST, "Opened document " + doc.getDocumentFileName());
            updateRecentDocs(file,true);
            return true;
        } catch (BadDocumentException e) {
            LOG.log(Level.SEVERE, "Error Opening Document");
        }

        return false;
    }

    /**
     * Open the document.
     *
     * @param cmdline
     *            String array of command line args.
     */
    @Override
    synchronized public void openDocuments(String[] cmdline) {
        // check to see if the print dialog is open
        PrintControl printControl = PrintControl.getINSTANCE();
        // While a print control instance exists, no document is opened; the user is shown a
        // warning instead.
        if (printControl != null) {
            showPrintDialogOpenMessage(printControl.getPrintDialog());
            return;
        }
        final File[] files = AppLaunchUtils.parseCmdLineArgs(cmdline);
        boolean opened = false;

        // get the initial document count of all open documents
        int initialDocumentCnt = mWindows.size();
        // Each file is opened in turn, and only the result of the last file is kept. Example: if
        // the first of two files opens and the second fails, opened is false.
        if ((files != null) && (files.length > 0)) {
            LOG.log(Level.FINEST, "Opening document(s)");
            for (int x = 0; x < files.length; x++) {
                opened = openDocument(files[x]);
            }
        }
        // after opening a document close the empty document that is opening by default after app launch
        DocController currFocusController = mFocusManager.getCurrentDocController();

        // A launch starts with one window holding an empty document. When a file has now opened,
        // that first window is closed, but only if its document is unmodified and was never saved
        // to a file.
        if(opened && initialDocumentCnt == 1){
            Document emptyDocument = mWindows.get(0).getDocument();
            if(null!=emptyDocument && !emptyDocument.isDirty() && !emptyDocument.isSavedFile()){
                emptyDocument.getWnd().close();
            }
        } else if (!opened && null != currFocusController
                && 0 < currFocusController.getApplication().getDocumentCount()){
            //reactivate the last opened document if unable to find the document to open
            currFocusController.activate();
        }
    }

    /**
     * Show print dialog open message.
     *
     * @param printDialog
     *            PrintDialog
     */
    private void showPrintDialogOpenMessage(final PrintDialog printDialog) {
        JOptionPane.showMessageDialog(printDialog, MessageUtils
                .wordWrap(MessageUtils
                        .lookupMessage("Error.OpenDocument.printDialogOpen.message")),
                MessageUtils
                        .lookupMessage("Error.OpenDocument.printDialogOpen.title"),
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Refresh intended page size.
     */
    public void refreshIntendedPageSize() {
        DocController currentDocController = focusManager()
                .getCurrentDocController();

        // This assumes there is a current document controller with a document.
        if (currentDocController.getDocument().isHHIntendedSize()) {
            currentDocController.getDocumentMode().switchViewMode(
                    true, DocumentMode.DocPreviews.HH_VIEW);
        } else {
            currentDocController.getDocumentMode().switchViewMode(
                    false, DocumentMode.DocPreviews.DESKTOP_VIEW);
        }
    }

    /**
     * Add the opened document to the recent list.
     *
     * @param openedFile
     *            File
     * @param opened
     *            boolean
     */
    public void updateRecentDocs(File openedFile, boolean opened) {
        // Do not add the document if it was not successfully opened.
        Document targetDoc = getDocumentForFile(openedFile);
        // Unsaved documents and failed opens are kept out of the recent list, which is saved right
        // after each change.
        if ((targetDoc != null) && opened && targetDoc.isSavedFile()) {
            // Add the document name to the recent doc list.
            getParentApp().getDocumentApp().getDocumentRecentManager()
                    .addToRecentDocumentList(openedFile);
            getParentApp().getDocumentApp().getDocumentRecentManager()
                    .storeRecentDocuments();
        }
    }

    /**
     * Disable all docs except active doc in the docs vector.
     *
     * @param enable
     *            boolean
     */
    @Override
    public synchronized void setEnableAllDocsExceptActive(boolean enable) {
        for (final DocController wg : mWindows) {
            // The current document is left untouched. Every other window has both its enabled
            // state and its listeners switched, so input and events stay in step.
            if (wg != ((NspireFocusManager) getFocusManager())
                    .getCurrentDocController()) {
                getDocViewerManager().getActiveDocViewer().setDocumentEnabled(
                        wg.getName(), enable);
                wg.getCardViewer().setEnabled(enable);
                wg.getCardViewer().setFocusable(enable);
                if (enable) {
                    wg.getCardViewer().addListeners();
                    wg.getDocComponent().registerListeners();
                } else {
                    wg.getCardViewer().removeListeners();
                    wg.getDocComponent().unregisterListeners();
                }
            }
        }
    }

    /**
     * Notified when the perspective has changed.
     *
     * @param oldPerspective
     *            old perspective
     * @param newPerspective
     *            new perspective
     */
    @Override
    public void perspectiveChanged(String oldPerspective, String newPerspective) {
        // The heartbeat timer is only switched on here, for the "nspire" and "handheldonly"
        // perspectives. No other perspective switches it off in this method.
        if (newPerspective.equals("nspire")
                || newPerspective.equals("handheldonly")) {
            getParentApp().toggleHeartBeatTimer(true);
        }
    }

    /**
     * Get the title of this app.
     *
     * @return java.lang.String
     */
    @Override
    public String getTitle() {
        // The title is a prefix ending in " - ", or empty when there is no focus manager, no
        // window, no current controller, or the current window is the emulator.
        String title = "";

        if (getFocusManager() == null) {
            return title;
        }
        if (getWindowCount() > 0) {
            DocController wnd = ((NspireFocusManager) getFocusManager())
                    .getCurrentDocController();
            if (wnd == null) {
                return title;
            }
            if (wnd instanceof EmulatorWindow) {
                return title;
            }

            // The read-only marker is shown only when the document is read-only and also marked to
            // become read-only.
            if ((wnd.getDocument() != null) && wnd.getDocument().isReadOnly()
                    && wnd.getDocument().isSetWillBeReadOnly()) {
                title += ((NspireFocusManager) getFocusManager())
                        .getCurrentDocController().getTitle()
                        + " "
                        + MessageUtils.lookupMessage("readonly.title")
                        + " - ";
            } else {
                title += ((NspireFocusManager) getFocusManager())
                        .getCurrentDocController().getTitle()
                        + " - ";
            }
        }
        return title;
    }



    @Override
    public NspireKeyboardManager getNspireKeyboardManager() {
        return mNspireKeyboardManager;
    }

    @Override
    public DocumentRecentManager getDocumentRecentManager() {
        return mDocumentRecentManager;
    }

    @Override
    public IUserPropertyManagement getUserPropertyManager() {
        return userPropertyManagement;
    }

    @Override
    public void closeEmptyWorkspace() {
    }

    @Override
    public IPerspective getPerspective() {
        return nspirePerspective;
    }

    public boolean isDocumentOpen(File file) {
        return isFileOpen(file);
    }

    public boolean isZoomToFit() {
        return zoomToFit;
    }

    public void setZoomToFit(boolean zoomToFit) {
        this.zoomToFit = zoomToFit;
    }

    @Override
    public int getMaxHandheldScaling() {
        return HH_SCALING_MAXIMUM;
    }

    @Override
    public int getMinHandheldScaling() {
        return HH_SCALING_MINIMUM;
    }

    @Override
    public int getMaxBoldness() {
        return BOLDNESS_MAXIMUM;
    }

    @Override
    public int getMinBoldness() {
        return BOLDNESS_MINIMUM;
    }

    @Override
    public boolean willDisableClassNetwork() {
        return true;
    }

    @Override
    public void didEnableClassNetwork() {
        mActionManager.addNavActionsToMap();
        nspirePerspective.switchClassNetworkItems(true);
    }

    @Override
    public void didDisableClassNetwork() {
        // Only the listener subscribers of the class network items go; the document listeners stay.
        // Enabling it again rebuilds those items, which subscribe again.
        unregisterListenerSubscriber();
        mActionManager.removeNavActionsFromMap();
        nspirePerspective.switchClassNetworkItems(false);
    }

    @Override
    public boolean isActive() {
        return isActive;
    }
}
