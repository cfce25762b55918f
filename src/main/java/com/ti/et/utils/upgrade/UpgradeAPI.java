package com.ti.et.utils.upgrade;

import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnection;
import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnection.UpdateInfo;
import com.ti.et.utils.upgrade.connections.JsonSoftwareUpdateConnection.UpdateServiceException;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts checks for a newer version of the software; one check runs at a time, on its own
 * thread, and reports to its handler.
 */
public final class UpgradeAPI {

    private static final Logger LOG = Logger.getLogger(UpgradeAPI.class.getName());

    /**
     * Set by start through compareAndSet and cleared when the check thread ends.
     */
    private static final AtomicBoolean active = new AtomicBoolean(false);

    private UpgradeAPI() {
    }

    /** True while a check is running. */
    public static boolean isActive() {
        return active.get();
    }

    /**
     * The check made at start-up: it runs only when the user has not turned it off, and it stays
     * silent unless a newer version is found.
     */
    public static void autoUpgradeSoftware(DefaultUpgradeHandler handler) {
        if (!handler.isAutoCheckEnabled()) {
            LOG.info("Automatic check for updates is turned off");
            // done is still called, so the handler sees an end even when no check ran.
            handler.done();
            return;
        }
        start(handler, true);
    }

    /**
     * A check the user asked for. When silent, only a newer version is reported to the user.
     */
    public static void upgradeSoftware(DefaultUpgradeHandler handler, boolean silent) {
        start(handler, silent);
    }

    private static void start(final DefaultUpgradeHandler handler, final boolean silent) {
        // A call made while a check runs is dropped, not queued; its handler hears nothing.
        if (!active.compareAndSet(false, true)) {
            LOG.info("A check for updates is already running");
            return;
        }
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    check(handler, silent);
                } finally {
                    // Cleared in finally, so a failed check does not block later ones.
                    active.set(false);
                }
            }
        }, "UpgradeCheck");
        // A daemon thread, so a check still running does not keep the program from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    static void check(DefaultUpgradeHandler handler, boolean silent) {
        // Set before the first callback, so every message obeys it.
        handler.setSilent(silent);
        handler.connecting();
        try {
            UpdateInfo update = JsonSoftwareUpdateConnection.getInstance().checkForUpdate(
                    handler.getUpgradeableSoftware(), handler.getAnswerFile());
            // Only a version for which isNewerThan holds is stored and offered; any other answer
            // counts as up to date.
            if (update.getVersion().isNewerThan(handler.getUpgradeableSoftware().getVersion())) {
                LOG.info("Version " + update.getVersion() + " is available");
                handler.setUpdate(update);
                handler.updateFound();
            } else {
                handler.versionUptoDate();
            }
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot reach the update service: " + e.getMessage());
            handler.cantConnect();
        } catch (UpdateServiceException e) {
            LOG.log(Level.WARNING, e.getMessage());
            handler.connectionError();
        } catch (RuntimeException e) {
            handler.unknownErrorOccurred(e);
        } finally {
            handler.done();
        }
    }
}
