/*
 * Stand-in for the network manager's setup wizard adapter (the classroom access point set-up,
 * loaded by name from the network manager library, which this project does not hold). It keeps
 * the handheld communication the classroom workspace hands it and the wizard values it is given;
 * it has no slides or steps, no access point is ever found, and no access point is set up.
 */
package com.ti.eps.networkmanager.gui.setupwizard;

import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.wizardframework.external.IWizard;
import com.ti.et.wizardframework.external.IWizardSlide;
import com.ti.et.wizardframework.external.IWizardStep;

import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NetworkManagerWizardAdapter {

    /** Wizard value keys: the access point is configured; skip the handheld OS version slide. */
    public static final String AP_CONFIGURED = "apConfigured";
    public static final String SKIP_IDENTIFY_HH_OS_VERSION_SLIDE = "showIdentifyHHOSVersionSlide";

    private static ICommProxy commProxy;
    private static boolean runningFromStartupWizard;
    private static int[] latestHandheldOSVersion;
    private static final Map<String, Object> wizardValues = new HashMap<String, Object>();
    private static final PropertyChangeSupport listeners =
            new PropertyChangeSupport(NetworkManagerWizardAdapter.class);

    /** The wizard's slides and steps by id: the library's set-up pages are absent, so none. */
    private static final HashMap<Integer, IWizardSlide> slides = new HashMap<Integer, IWizardSlide>();
    private static final HashMap<Integer, IWizardStep> steps = new HashMap<Integer, IWizardStep>();

    private NetworkManagerWizardAdapter() {
    }

    /** The handheld communication the wizard's access point steps use. */
    public static synchronized void setCommProxy(ICommProxy proxy) {
        commProxy = proxy;
    }

    public static HashMap<Integer, IWizardSlide> getAllSlides() {
        return new HashMap<Integer, IWizardSlide>(slides);
    }

    public static HashMap<Integer, IWizardStep> getAllSteps() {
        return new HashMap<Integer, IWizardStep>(steps);
    }

    public static ArrayList<IWizardSlide> getWizardSlides(Integer... keys) {
        ArrayList<IWizardSlide> found = new ArrayList<IWizardSlide>();
        for (Integer key : keys) {
            if (slides.containsKey(key)) {
                found.add(slides.get(key));
            }
        }
        return found;
    }

    public static ArrayList<IWizardStep> getWizardSteps(Integer... keys) {
        ArrayList<IWizardStep> found = new ArrayList<IWizardStep>();
        for (Integer key : keys) {
            if (steps.containsKey(key)) {
                found.add(steps.get(key));
            }
        }
        return found;
    }

    /** The set-up wizard; it has no slides, so starting it shows nothing. */
    public static IWizard getWizard() {
        return new IWizard() {
            public void setParentContainer(Window parent) {
            }

            public void setModal(boolean modal) {
            }

            public void start() {
            }
        };
    }

    /** Would walk through setting up the access point; none is ever found. */
    public static void startSetupWizard(Window parent) {
    }

    /** Would update the access point's firmware; none is ever found. */
    public static void startUpdateApWizard(Window parent) {
    }

    public static synchronized void setRunningFromStartupWizard(boolean running) {
        runningFromStartupWizard = running;
    }

    public static synchronized boolean isRunningFromStartupWizard() {
        return runningFromStartupWizard;
    }

    /** Whether an access point has been set up: never, as none is ever found. */
    public static boolean isAPConfigured() {
        return false;
    }

    public static void addListener(PropertyChangeListener listener) {
        listeners.addPropertyChangeListener(listener);
    }

    /** Keeps a value the wizard's pages read, and tells the listeners of it. */
    public static void addWizardValue(String key, Object value) {
        Object old;
        synchronized (wizardValues) {
            old = wizardValues.put(key, value);
        }
        listeners.firePropertyChange(key, old, value);
    }

    /** The newest handheld OS version, which the wizard offers to install on the handhelds. */
    public static synchronized void setLatestHandheldOSVersion(int smmr, int mmr, int mr, int bld) {
        latestHandheldOSVersion = new int[] { smmr, mmr, mr, bld };
    }
}
