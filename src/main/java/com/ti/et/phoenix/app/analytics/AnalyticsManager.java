package com.ti.et.phoenix.app.analytics;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.analytics.view.ProductImprovementsDialog;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.GraphicsEnvironment;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

/**
 * Collects the usage hits (screens, events and timings) of the program when the user agreed to
 * take part in product improvement. The hits are written to the program's log only; nothing is
 * sent to another machine.
 * <p>
 * An administrator can fix the choice for all users with the system property
 * {@value #ADMIN_SETTING} (true or false); then the user is not asked and cannot change it.
 */
public final class AnalyticsManager {

    private static final Logger LOG = Logger.getLogger(AnalyticsManager.class.getName());

    /** System property by which an administrator fixes the analytics choice. */
    public static final String ADMIN_SETTING = "analytics.enabled";

    /** User property that holds the user's choice, as stored by the product improvements dialog. */
    private static final String USER_SETTING = "analytics.userenabled";

    /**
     * Volatile because initAnalytics sets it and postHit may read it from any thread. It is false
     * until initAnalytics runs, so earlier hits are dropped.
     */
    private static volatile boolean analyticsEnabled = false;

    private AnalyticsManager() {
    }

    /**
     * @return true when an administrator fixed the analytics choice, so the user is not offered it
     */
    public static boolean isAnalyticsSettingAvailable() {
        String value = System.getProperty(ADMIN_SETTING);
        // A blank property counts as unset. Any other value fixes the choice, and one that is not
        // "true" (ignoring case) fixes it to off.
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Asks the user whether to take part in product improvement, on the first launch or while no
     * choice is stored, unless an administrator fixed the choice.
     */
    public static void checkForAnalyticsSetting(JFrame parent, IResourceManagement resourceManagement, boolean firstLaunch) {
        // No dialog can be shown when headless, and a fixed choice needs no question.
        if (isAnalyticsSettingAvailable() || GraphicsEnvironment.isHeadless()) {
            return;
        }
        String stored = getUserChoice();
        // On the first launch the user is asked even when a choice is stored.
        if (firstLaunch || stored == null || stored.isEmpty()) {
            LOG.log(Level.INFO, "Asking the user for the analytics preference");
            new ProductImprovementsDialog(parent, resourceManagement).showAnalyticsDialog(true);
        }
    }

    /**
     * Reads the analytics choice, the administrator's if there is one, else the user's.
     */
    public static void initAnalytics(JFrame parent) {
        if (isAnalyticsSettingAvailable()) {
            // Trimmed so that padding around "true" still counts.
            analyticsEnabled = Boolean.parseBoolean(System.getProperty(ADMIN_SETTING).trim());
        } else {
            // parseBoolean(null) is false, so no stored choice, or no application yet, means off.
            analyticsEnabled = Boolean.parseBoolean(getUserChoice());
        }
        LOG.log(Level.INFO, "Analytics enabled: " + analyticsEnabled);
    }

    public static void postHit(IScreenHit hit) {
        if (accepts(hit)) {
            // Labels are not checked; a null label is written as "null".
            record("screen " + hit.screen());
        }
    }

    public static void postHit(IEventHit hit) {
        if (accepts(hit)) {
            record("event " + hit.category() + "/" + hit.action());
        }
    }

    public static void postHit(IEventHitWithString hit, String label) {
        if (accepts(hit)) {
            record("event " + hit.category() + "/" + hit.action() + " label=" + label);
        }
    }

    public static void postHit(IEventHitWithValue hit, int value) {
        if (accepts(hit)) {
            record("event " + hit.category() + "/" + hit.action() + " value=" + value);
        }
    }

    public static void postHit(IEventHitWithValue hit, String label, int value) {
        if (accepts(hit)) {
            record("event " + hit.category() + "/" + hit.action() + " label=" + label + " value=" + value);
        }
    }

    /**
     * @param time the duration in milliseconds
     */
    public static void postHit(ITimingHit hit, long time) {
        if (accepts(hit)) {
            record("timing " + hit.category() + "/" + hit.variable() + " " + time + " ms");
        }
    }

    /**
     * @param label the label of the timing
     * @param time the duration in milliseconds
     */
    public static void postHit(ITimingHit hit, String label, long time) {
        if (accepts(hit)) {
            record("timing " + hit.category() + "/" + hit.variable() + " label=" + label + " " + time + " ms");
        }
    }

    private static boolean accepts(IAnalyticsHit hit) {
        // The global switch is checked first, so a hit is not asked while analytics is off. Only a
        // true from isEnabled passes.
        return analyticsEnabled && hit != null && Boolean.TRUE.equals(hit.isEnabled());
    }

    private static void record(String text) {
        // Hits are logged at FINE, below the INFO default of java.util.logging, so they show only
        // when the logger level is lowered.
        LOG.log(Level.FINE, "Analytics hit: " + text);
    }

    private static String getUserChoice() {
        Application app = Application.getINSTANCE();
        // Called before the application or its property manager exists, this gives null, which is
        // read as off.
        if (app == null || app.getUserPropertyManager() == null) {
            return null;
        }
        return app.getUserPropertyManager().getString(USER_SETTING, null);
    }
}
