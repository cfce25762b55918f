package com.ti.et.phoenix.license.mediator;

import com.ti.et.phoenix.license.config.LicenseConfig;
import com.ti.et.phoenix.license.errors.LicenseErrorAction;
import com.ti.et.phoenix.license.errors.LicenseRefusedException;
import com.ti.et.phoenix.license.errors.TILicenseError;
import com.ti.et.phoenix.license.exports.ITILicenseListener;
import com.ti.et.phoenix.license.model.EntitlementInformation;
import com.ti.et.phoenix.license.model.ProxyData;
import com.ti.et.phoenix.license.oauth.ui.OAuthLogInDialogBridge;
import com.ti.et.phoenix.license.oauth.ui.OAuthProxyDialogBridge;
import com.ti.et.phoenix.license.utils.TIProxy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The licence workflow: sign-in through the licence server, the periodic refresh of the licence
 * while the application runs, and giving the licence back at sign-out. Without a licence granted
 * by the server the application does not run.
 */
public class LicenseMediator {

    private static final Logger LOG = Logger.getLogger(LicenseMediator.class.getName());

    private final ITILicenseListener listener;
    private final OAuthLogInDialogBridge loginBridge;
    private final OAuthProxyDialogBridge proxyBridge;

    /** What the server granted; null while no licence is held. */
    private volatile EntitlementInformation entitlement;

    private ScheduledExecutorService refresher;
    private volatile boolean refreshPaused;

    public LicenseMediator(ITILicenseListener listener, OAuthLogInDialogBridge loginBridge, OAuthProxyDialogBridge proxyBridge) {
        this.listener = listener;
        this.loginBridge = loginBridge;
        this.proxyBridge = proxyBridge;
        // The sign-in dialog calls back into this mediator, for example signIn when the user
        // presses sign-in.
        loginBridge.setMediator(this);
    }

    /**
     * Signs the user in: asks for the proxy credentials when needed, then shows the sign-in dialog
     * until it is closed, and reports whether a licence was granted.
     */
    public void initializeFlow() {
        if (TIProxy.isProxyAuthRequired()) {
            ProxyData data = startProxyFlow();
            // Without usable proxy credentials the server cannot be reached, so the sign-in dialog
            // is not shown.
            if ((data == null) || data.isInvalid()) {
                listener.validateLicenseResult(false);
                return;
            }
        }
        // The result is read after the dialog closes. Only a successful signIn sets the
        // entitlement.
        loginBridge.showDialog();
        listener.validateLicenseResult(entitlement != null);
    }

    /**
     * Asks the server for a licence; called when the user presses sign-in.
     */
    public void signIn() {
        LicenseConfig config = LicenseConfig.getInstance();
        try {
            // Uses whatever getHardwareID returns, so setHardwareID must already have run.
            entitlement = LicenseServer.signIn(config.getHardwareID(), config.getFeatureName());
        } catch (LicenseRefusedException e) {
            LOG.log(Level.WARNING, "Sign-in refused: " + e.getMessage());
            // A refused sign-in leaves the dialog open and the entitlement unchanged.
            listener.validateLicenseResult(new TILicenseError(e.getCode(), LicenseErrorAction.CLOSE_ACTION));
            return;
        }
        loginBridge.closeDialog();
        // Refresh starts only after a licence was granted, so the entitlement is non-null here.
        startRefresh();
    }

    public EntitlementInformation getEntitlementInformation() {
        return entitlement;
    }

    /**
     * Gives the licence back to the server.
     *
     * @return null when nothing was held or it was given back, else the error
     */
    public TILicenseError releaseLicenseFlow() {
        // Read once into a local variable, because the refresh thread may replace the field in the
        // meantime.
        EntitlementInformation held = entitlement;
        if (held == null) {
            return null;
        }
        try {
            LicenseServer.release(held);
            return null;
        } catch (LicenseRefusedException e) {
            LOG.log(Level.WARNING, "Release refused: " + e.getMessage());
            return new TILicenseError(e.getCode(), LicenseErrorAction.FORCE_SIGNOUT_ACTION);
        }
    }

    /** Drops the licence held on this computer. */
    public void logoutFlow() {
        // Refresh is stopped before the licence is cleared, so that no further refresh is
        // scheduled for it.
        closeRefreshFlow();
        entitlement = null;
    }

    public synchronized void closeRefreshFlow() {
        if (refresher != null) {
            // shutdownNow cancels the scheduled refreshes and interrupts one that is in progress.
            refresher.shutdownNow();
            refresher = null;
        }
    }

    public void pauseRefreshProcess() {
        // Paused refreshes stay scheduled. Each tick just returns until refresh is enabled again.
        refreshPaused = true;
    }

    public void enableRefreshProcess() {
        refreshPaused = false;
    }

    private synchronized void startRefresh() {
        // Any earlier refresher is stopped, so at most one runs.
        closeRefreshFlow();
        // At least one minute, because a period of 0 would make scheduleAtFixedRate throw.
        long period = Math.max(1, entitlement.getRefreshPeriodInMinutes());
        refresher = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "LicenseRefresh");
            // A daemon thread, so the refresher does not keep the JVM alive after the application
            // exits.
            thread.setDaemon(true);
            return thread;
        });
        // The first refresh comes one full period after sign-in, for example 30 minutes later for
        // a 30-minute period.
        refresher.scheduleAtFixedRate(this::refresh, period, period, TimeUnit.MINUTES);
    }

    private void refresh() {
        EntitlementInformation held = entitlement;
        // Also covers a licence that logout dropped between ticks.
        if (refreshPaused || (held == null)) {
            return;
        }
        // Any other exception thrown here would cancel all later runs, as scheduleAtFixedRate does
        // with a task that fails.
        try {
            entitlement = LicenseServer.refresh(held);
        } catch (LicenseRefusedException e) {
            LOG.log(Level.WARNING, "Refresh refused: " + e.getMessage());
            // Stops further ticks before the listener is told to shut down.
            closeRefreshFlow();
            listener.validateLicenseResult(new TILicenseError(e.getCode(), LicenseErrorAction.REFRESH_SHUTDOWN));
        }
    }

    /**
     * Asks the user for the proxy credentials and uses them from then on.
     *
     * @return the credentials, or null when the user cancelled
     */
    public ProxyData startProxyFlow() {
        proxyBridge.showDialog(false);
        ProxyData data = proxyBridge.takeProxyData();
        // Credentials are applied only when they are given and valid. Invalid ones are still
        // returned, so the caller can refuse them.
        if ((data != null) && !data.isInvalid()) {
            TIProxy.setCredentials(data);
        }
        return data;
    }
}
