package com.ti.et.phoenix.app;

import com.ti.education.nspirejdk.NspireJDK;
import com.ti.education.nspirejdk.math.IMathEngine;
import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.eps.nav.host.model.database.DatabaseState;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.classws.gui.DatabaseStatusPanel;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.nav.math.TINSpireCASMathEngine;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.app.analytics.AnalyticsManager;
import com.ti.et.phoenix.app.analytics.controller.NspireAnalyticsScreen;
import com.ti.et.phoenix.app.analytics.controller.NspireAnalyticsTiming;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.ClipboardManager;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.jni.HostApplication;
import com.ti.et.phoenix.license.LicenseManager;
import com.ti.et.phoenix.license.mediator.LicenseMediator;
import com.ti.et.phoenix.license.model.EntitlementInformation;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.utils.AppLaunchInfo;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.web.handler.WebHandler;

import java.awt.Toolkit;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;

/**
 * Starts the application once per test run, as Application.main does, on the folders that the
 * build's pom gives the tests (the application home, AppData and ALLUSERSPROFILE under
 * target/test-run). The licence step stays in force: the tests begin behind it, so this runs the
 * steps that Application.run takes after the licence step, through the program's own classes.
 */
public final class StartedApplication {

    private static Application app;

    /** The edition that prepareInstallation writes into the manifest (is-CE). */
    private static boolean classroomEdition;

    private StartedApplication() {
    }

    /** Application up to its licence step: main window, splash, engine and logging. */
    public static synchronized Application initialized() throws Exception {
        if (Application.INSTANCE == null) {
            prepareInstallation();
            // what main does before it builds the application
            setStatic("javaLaunchSpacerEvent", new SpacerEvent("Java Application Launch", null));
            setStatic("javaRunConfigSpacerEvent", new SpacerEvent("Java Application Run Config", null));
            onEdt(() -> {
                Application.INSTANCE = new Application(new String[0]);
                acceptLicenceAgreement(Application.INSTANCE);
                Application.INSTANCE.initApplication(new String[0]);
            });
        }
        return Application.INSTANCE;
    }

    /**
     * Application with its workspaces, tool bars and perspectives, as run() leaves it: every step
     * that run() takes after the licence step, through the program's own methods, on a user who
     * has started the program before (so no first-start dialog waits for an answer).
     */
    public static synchronized Application started() throws Exception {
        if (app == null) {
            final Application a = initialized();
            onEdt(() -> {
                earlierStart(a);
                GrContext.GCManagerInit();
                GrContext.InitFonts();
                GrContext.InitFontsSizes();
                Toolkit.getDefaultToolkit().setDynamicLayout(true);
                a.mApplWrapper = new ApplWrapper();
                NspireFolderManager folders = new NspireFolderManager();
                set(a, "mNspireFolderManager", folders);
                folders.validateFolder();
                signedIn(a);
                TILicenseWrapper.getInstance().setHttpProxy();
                AnalyticsManager.checkForAnalyticsSetting(a.getMainFrame(), a.getResourceManager(),
                        AppLaunchInfo.isFirstLaunch());
                a.getSplashScreen().setVisible(true);
                a.mClipboardManager = new ClipboardManager();
                a.initJNI();
                set(a, "network", Network.getInstance());
                FileManagementFactory.configureFactory(a.getResourceManager(), NavNetCommProxy.getInstance(),
                        WebHandler.instance);
                call(a, "initPXConnectExternalAPI");
                set(a, "actionManager", new AppActionManager(a));
                a.registerAppDelegate(a);
                a.createChildApps();
                a.getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.INIT);
                a.getMainFrame().initToolBars();
                a.getNetwork().start();
                a.getMainFrame().addPerspectivesToMainFrame();
                a.openFileListenerForPC();
                // the host side that the engine reports to (pages added and selected, ...)
                a.setHostApp(new HostApplication());
                ApplWrapper.RegisterHostApplication(a.getHostApp());
                AnalyticsManager.initAnalytics(a.getMainFrame());
                set(a, "analyticsTimingListener", new NspireAnalyticsTiming());
                new NspireAnalyticsScreen();
                a.getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.WILL_OPEN);
                a.getMainFrame().initializePerspectiveManager((String) call(a, "getPerspectiveKeyToLoad"));
                a.getHostApp().setActive(true);
                a.getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.DID_OPEN);
                ApplWrapper.InitGoIO();
                // not a first start, no documents named: the upgrade check, then the access point
                call(a, "initUpgrade");
                if (ProductConfig.isClassroomEdition()) {
                    ((NavigatorApplication) a.getAppDelegateManager().getDelegate(Application.NAV_APP))
                            .activateAccessPointDetection(true);
                    if (ProductConfig.isNetworkEnabled() && NavOneHomeFactory.getInstance().getNavDataStoreHelper()
                            .getDatabaseState().equals(DatabaseState.OFFLINE)) {
                        DatabaseStatusPanel.databaseMsgOffline();
                    }
                }
                NspireJDK.installMathEngine(IMathEngine.class, new TINSpireCASMathEngine());
                new NodeNotSupportedHandler(a.getNetwork());
                a.initializing = false;
            });
            app = a;
        }
        return app;
    }

    /**
     * The classroom edition (manifest flag is-CE=true), started as started() starts the other one.
     * The edition is read once per process: the build runs each test class in a process of its own.
     */
    public static synchronized Application startedClassroom() throws Exception {
        classroomEdition = true;
        return started();
    }

    /** Runs the step on the event dispatch thread and hands on what it throws. */
    public static void onEdt(Step step) throws Exception {
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** The first component of the type inside the container, depth first, or null. */
    public static <T> T find(Container in, Class<T> type) {
        for (Component c : in.getComponents()) {
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every component of the type in the tree from root (root included), depth first. */
    public static <T> List<T> findAll(Component root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(findAll(child, type));
            }
        }
        return found;
    }

    /** A step of the start that may throw. */
    public interface Step {
        void run() throws Exception;
    }

    /**
     * What an installation leaves on disk: lib/docfw.jar with the edition flags and the shared data
     * folder.
     */
    private static void prepareInstallation() throws IOException {
        File home = new File(System.getProperty("nspire.app.home"));
        File lib = new File(home, "lib");
        lib.mkdirs();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("is-CE", String.valueOf(classroomEdition));
        manifest.getMainAttributes().putValue("is-Cas", "true");
        try (OutputStream out = new JarOutputStream(new FileOutputStream(new File(lib, "docfw.jar")), manifest)) {
            out.flush();
        }
        // each test class starts on an installation of its own: no user settings left by another
        for (File userFolder : new File[] {new File(System.getenv("AppData")), new File(System.getProperty("user.home"))}) {
            if (userFolder.exists()) {
                try (Stream<Path> paths = Files.walk(userFolder.toPath())) {
                    paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
        }
        new File(System.getenv("AppData")).mkdirs();
        ProductConfig.getFullSharedDataFolder();
        new File(System.getenv("ALLUSERSPROFILE"), ProductConfig.getSharedDataFolder()).mkdirs();
        // the handheld type that the user picks at the first start
        ExactController.getInstance().setAndSaveExactAction(false);
    }

    /** The user accepts the licence agreement of this version, as the agreement dialog records it. */
    private static void acceptLicenceAgreement(Application a) throws IOException {
        File userData = new File(a.getUserPropertyManager().getUserDataPath());
        userData.mkdirs();
        Files.write(new File(userData, "license.properties").toPath(),
                ("EULA.Accept=Yes\nEULA.Agreed.Version=" + ProductConfig.getVersionString() + "\n")
                        .getBytes(StandardCharsets.UTF_8));
    }

    /**
     * What the user's settings hold after an earlier start, as the program records them: not the
     * first start, this version, and the answer to the product improvement question.
     */
    private static void earlierStart(Application a) {
        AppLaunchInfo.setFirstLaunch(false);
        a.getUserPropertyManager().setUserProperty("version", MessageUtils.lookupMessage("version"));
        a.getUserPropertyManager().setUserProperty("installed", Long.toString(AppLaunchInfo.getInstallationDate()));
        a.getUserPropertyManager().setUserProperty("analytics.userenabled", "false");
    }

    /**
     * Where the tests begin, behind the licence step: the licence wrapper's own set-up of the
     * licence manager, without its licence step (the sign-in), and the licence that a sign-in
     * would have given. The test sets it itself; the licence server's stand-in refuses every
     * sign-in.
     */
    private static void signedIn(Application a) throws ReflectiveOperationException {
        TILicenseWrapper wrapper = TILicenseWrapper.getInstance();
        Field owner = TILicenseWrapper.class.getDeclaredField("mApp");
        owner.setAccessible(true);
        owner.set(wrapper, a);
        LicenseManager.initLicenseManager(ProductConfig.getAppTitle(), a.getMainFrame(), () -> wrapper.closeAtRefreshError(),
                () -> wrapper.checkIfAppCanClose(), () -> wrapper.checkIfAppIsClosing());
        EntitlementInformation licence = new EntitlementInformation("test", "", "", "2026-01-01", "2099-12-31", "", "",
                60, "", "");
        Field held = LicenseMediator.class.getDeclaredField("entitlement");
        held.setAccessible(true);
        held.set(LicenseManager.getMediator(), licence);
    }

    private static Object call(Application a, String method) throws ReflectiveOperationException {
        Method m = Application.class.getDeclaredMethod(method);
        m.setAccessible(true);
        return m.invoke(a);
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        Field f = Application.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static void setStatic(String name, Object value) throws ReflectiveOperationException {
        set(null, name, value);
    }
}
