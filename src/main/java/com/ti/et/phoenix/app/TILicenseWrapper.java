package com.ti.et.phoenix.app;

import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.license.LicenseCloseCallback;
import com.ti.et.phoenix.license.LicenseManager;
import com.ti.et.phoenix.license.config.LicenseConfig;
import com.ti.et.phoenix.license.model.EntitlementInformation;

import java.awt.Window;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * TI's bridge between Application and LicenseManager.
 */

public class TILicenseWrapper
{
    /**
     * Singleton that connects the Application to LicenseManager and tracks whether the license
     * refresh may still close the application.
     */
    private static final Logger LOG = Logger.getLogger(TILicenseWrapper.class.getSimpleName());

    /**
     * The instance is created eagerly at class load. mApp stays null until
     * initializeLicenseManager runs, so the other instance methods must not be called before then.
     */
    private static volatile TILicenseWrapper instance = new TILicenseWrapper();

    private Application mApp;

    private boolean closeRefreshActive = true;

    private TILicenseWrapper()
    {

    }

    /**
     * Initialize the license manager.
     *
     * @param theMainFrame the main frame of TI-Nspire application
     */
    public void initializeLicenseManager(final Window theMainFrame)
    {
        try
        {
            this.mApp = Application.getINSTANCE();

            // The three callbacks let LicenseManager close the application, ask whether it can
            // close, and ask whether it is already closing, without depending on Application
            // directly.
            final LicenseCloseCallback refreshErrorCB = () -> closeAtRefreshError();

            final LicenseCloseCallback canApplicationShutDowncb = () -> checkIfAppCanClose();

            final LicenseCloseCallback applicationShutDownCb = () -> checkIfAppIsClosing();

            LicenseManager
                    .initLicenseManager(ProductConfig.getAppTitle(), theMainFrame, refreshErrorCB, canApplicationShutDowncb, applicationShutDownCb);

            // The license is started before the splash screen is shown. A SecurityException from
            // either LicenseManager call ends the process with exit code -1.
            LicenseManager.startLicense();
            if (!mApp.isNoSplash())
            {
                // Keeps the splash screen up for at least 3000 ms.
                mApp.getSplashScreen().setMinVisibleTime(3000);
                mApp.getSplashScreen().setVisible(true);
                mApp.getSplashScreen().setSplashMessage(mApp.getResourceManager().lookupMessage("app.splashScreen.progressTxt8"));
            }

        }
        catch (final SecurityException e)
        {
            LOG.log(Level.SEVERE, "Error verifying Security classes.", e);
            System.exit(-1);
        }

    }

    /**
     * Close the app at refresh error
     *
     * @return null
     */
    Void closeAtRefreshError()
    {
        // The flag is cleared before closing, so later checks of isCloseRefreshActive see that the
        // refresh path has already handled the close.
        closeRefreshActive = false;
        this.mApp.finallyCloseApp();
        return null;
    }

    /**
     * @return true if application can close safely
     */
    boolean checkIfAppCanClose()
    {
        return this.mApp.canApplicationClose();
    }

    /**
     * @return Returns true if app is closing.
     */
    boolean checkIfAppIsClosing()
    {
        return this.mApp.isClosed();
    }

    /**
     * @return the instance of TILicenseWrapper
     */
    public static TILicenseWrapper getInstance()
    {
        return instance;
    }

    /**
     * Trigger the application to shut down if it can close and the license
     * has been released.
     */
    public void triggerReleaseAndLogout()
    {
        // releaseLicense only runs when the application can close, because && stops at the first
        // false. If either check fails, refresh-driven closing is re-armed.
        if (this.mApp.canApplicationClose() && this.releaseLicense())
        {
            this.mApp.finallyCloseApp();
        }
        else
        {
            this.closeRefreshActive = true;
        }
    }

    /**
     * Release the license
     *
     * @return true if license has been released.
     */
    public boolean releaseLicense()
    {
        // The flag is cleared even when releaseProcess returns false.
        this.closeRefreshActive = false;
        return LicenseManager.releaseProcess();
    }

    /**
     * @return the closeRefreshActive
     */
    public boolean isCloseRefreshActive()
    {
        return closeRefreshActive;
    }

    /**
     * Stops the license manager refresh thread
     */
    public void closeRefreshLicense()
    {
        LicenseManager.closeRefreshProcess();
    }

    /**
     * Pause the refresh process
     */
    public void pauseRefreshLicense()
    {
        LicenseManager.pauseRefreshProcess();
    }

    /**
     * Enables the refresh process
     */
    public void enableRefreshLicense()
    {
        LicenseManager.enableRefreshProcess();
    }

    /**
     * Set http proxy.
     */
    public void setHttpProxy()
    {
        LicenseConfig.getInstance().setHttpProxy();
    }

    /**
     * @return Suffix for the main title bar, empty unless license checking is disabled.
     */
    public String getAppTitle()
    {
        String title = "";
        // add Dev build notice to main title bar
        if (!ApplWrapper.isLicenseCheckEnabled())
        {
            title = " [DEV BUILD - DO NOT DISTRIBUTE]";
        }
        return title;
    }

    /**
     * Send a close all windows event.
     */
    public void closeWithPrompt()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // Calls closeApp on the event thread until the nspire delegate reports no windows.
                // If a close is refused, for example by the user cancelling a prompt, the count
                // never drops and the loop spins.
                while (((ADocumentApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire"))
                        .getWindowCount() > 0)
                {
                    Application.getINSTANCE().closeApp();
                }
            }
        });
    }

    /**
     * Log the abrupt close and exit the application.
     *
     * @param exitCode the exit code
     */
    public void closeAbruptly(final int exitCode)
    {
        LOG.log(Level.SEVERE, "Application closed abruptly " + exitCode);
        // The exit status is always 1; exitCode is only written to the log.
        System.exit(1);
    }

    /**
     * Checks if subscription expiration date is less than 30 days from current date. If true, display notification dialog
     *
     * @return true if the subscription expiration date is less than 30 days away from now
     */
    public boolean subExpirationNotificationApplies()
    {

        boolean displayNotificationDialog = false;

        if (ApplWrapper.isLicenseCheckEnabled())
        {
            try
            {
                final String subscriptionDate = getEntitlementInfo().getSubscriptionExpirationDate();
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                final Date d1 = sdf.parse(subscriptionDate);
                final Date d2 = new Date();

                //check days to expiration
                final long diff = Math.abs(d1.getTime() - d2.getTime());
                // The conversion truncates, so 29.9 days counts as 29.
                final long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                if (days < 30)
                {
                    displayNotificationDialog = true;
                }

            }
            catch (final ParseException e)
            {
                // This overload treats the second argument as the message and the third as a
                // parameter, so the parse error text is not part of the logged message. A null
                // date is not caught here.
                LOG.log(Level.SEVERE, TILicenseWrapper.class.getSimpleName(), "Unable to retrieve/parse date." + e);
            }

        }

        return displayNotificationDialog;
    }

    /**
     * @return Object containing all relevant entitlement information to be displayed in nspire.
     */
    public EntitlementInformation getEntitlementInfo()
    {
        return LicenseManager.getEntitlementInfo();
    }
}
