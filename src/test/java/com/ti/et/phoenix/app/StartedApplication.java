package com.ti.et.phoenix.app;

import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.app.controller.AppActionManager;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.ClipboardManager;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.jni.HostApplication;
import com.ti.et.phoenix.license.LicenseManager;
import com.ti.et.phoenix.license.mediator.LicenseMediator;
import com.ti.et.phoenix.license.model.EntitlementInformation;
import com.ti.et.web.handler.WebHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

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

    /** Application with its workspaces, tool bars and perspectives, as run() leaves it after the licence step. */
    public static synchronized Application started() throws Exception {
        if (app == null) {
            final Application a = initialized();
            onEdt(() -> {
                GrContext.GCManagerInit();
                GrContext.InitFonts();
                GrContext.InitFontsSizes();
                a.mApplWrapper = new ApplWrapper();
                NspireFolderManager folders = new NspireFolderManager();
                set(a, "mNspireFolderManager", folders);
                folders.validateFolder();
                signedIn(a);
                a.getSplashScreen().setVisible(true);
                a.mClipboardManager = new ClipboardManager();
                a.initJNI();
                FileManagementFactory.configureFactory(a.getResourceManager(), NavNetCommProxy.getInstance(),
                        WebHandler.instance);
                set(a, "actionManager", new AppActionManager(a));
                a.registerAppDelegate(a);
                a.createChildApps();
                a.getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.INIT);
                a.getMainFrame().initToolBars();
                a.getMainFrame().addPerspectivesToMainFrame();
                // the host side that the engine reports to (pages added and selected, ...)
                a.setHostApp(new HostApplication());
                ApplWrapper.RegisterHostApplication(a.getHostApp());
                a.getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.WILL_OPEN);
                a.getMainFrame().initializePerspectiveManager(Application.NSPIRE_PERSPECTIVE);
                a.getHostApp().setActive(true);
                a.getAppDelegateManager().notifyDelegates(AppDelegateManager.NotifyDelegates.DID_OPEN);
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
     * Where the tests begin, behind the licence step: the licence manager as Application sets it
     * up, holding the licence that a sign-in would have given. The test sets it itself; the licence
     * server's stand-in refuses every sign-in.
     */
    private static void signedIn(Application a) throws ReflectiveOperationException {
        LicenseManager.initLicenseManager(ProductConfig.getAppTitle(), a.getMainFrame(), () -> null, () -> true,
                () -> false);
        EntitlementInformation licence = new EntitlementInformation("test", "", "", "2026-01-01", "2099-12-31", "", "",
                60, "", "");
        Field held = LicenseMediator.class.getDeclaredField("entitlement");
        held.setAccessible(true);
        held.set(LicenseManager.getMediator(), licence);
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
