package com.ti.et.phoenix.license;

import com.ti.et.host.security.SecurityVerifier;
import com.ti.et.phoenix.app.TILicenseWrapper;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.license.mediator.LicenseMediator;
import com.ti.et.phoenix.license.model.EntitlementInformation;
import com.ti.et.phoenix.license.model.ProxyData;

import java.awt.Window;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains all the license flow actions and performs the required authentication authorization flow. It
 * contains the most important functions that the main application can call during the authentication, authorization,
 * verification, license agreement and the close process of the application.
 * 
 */
public class LicenseManager {

	private static final Logger LOG = Logger.getLogger(LicenseManager.class.getName());

	/**
	 * This mediator contains all the functions of the license workflow
	 */
	private static LicenseMediator licMediator;

	/**
	 * This listener contains all the functions of license and also release error to handle it correctly
	 */
	private static LicenseListener listener;

	/**
	 * This license callback allows the license manager to call a callback of a specific function that is necessary and
	 * critical at the time of closing the main application
	 */
	private static LicenseCloseCallback<Void> closeAppAction;
	/**
	 * All three callbacks stay null unless license checking is enabled at initLicenseManager.
	 */
	private static LicenseCloseCallback<Boolean> canAppCloseAction;

	private static LicenseCloseCallback<Boolean> isAppClosingAction;
	private LicenseManager() {
	}

	/**
	 * This initializes the license mediator and the license listener to start the license flow
	 */
	private static void initMediator(Window parent) {
		listener = new LicenseListener();
		LogInDialogBridge login = new LogInDialogBridge(parent);
		ProxyDialogBridge proxy = new ProxyDialogBridge(parent);
		licMediator = new LicenseMediator(listener, login, proxy);
	}

	/**
	 * This initializes the product configuration
	 * 
	 * @param productName
	 *            product name
	 */
	private static void initLicenseProduct(String productName) {
		ProductInfo.initializeLicenseConfiguration(productName);
	}

	/**
	 * This returns the license mediator that is used to initialize the license flow
	 * 
	 * @return license mediator
	 */
	public static LicenseMediator getMediator() {
		// Guards callers from using the mediator before initLicenseManager ran with license
		// checking enabled.
		if (null == licMediator) {
			throw new IllegalStateException(
					"Initialize first the license manager before returning the mediator");
		}
		return licMediator;
	}

	/**
	 * This initializes different managers including the mediator that will be used to perform license functions and
	 * make specific license calls
	 * 
	 * @param productName
	 *            product name
	 * @param parent
	 *            parent window of the license dialogs
	 * @param closeApp
	 *            lambda function to call close function
	 * @param canAppClose
	 *            lambda function to check if the app can close
	 * @param isAppClosing
	 *            lambda function to check if the app is closing
	 */
	public static void initLicenseManager(final String productName, final Window parent, LicenseCloseCallback<Void> closeApp, LicenseCloseCallback<Boolean> canAppClose, LicenseCloseCallback<Boolean> isAppClosing) {
		if (ApplWrapper.isLicenseCheckEnabled()) {
			closeAppAction = closeApp;
			canAppCloseAction = canAppClose;
			isAppClosingAction = isAppClosing;

			initLicenseProduct(productName);
			initMediator(parent);
		}
	}

	/**
	 * This initializes the authentication flow
	 */
	public static void startLicense() {
		if (ApplWrapper.isVerificationEnabled()) {
			// Jar signature verification runs before the license flow, whether or not license
			// checking is on.
			SecurityVerifier.verifyClasses();
		} else {
			LOG.log(Level.SEVERE, "Verification disabled in build. No Jar Signatures were verified.");
		}
		if (ApplWrapper.isLicenseCheckEnabled()) {
			try {
				licMediator.initializeFlow();
			} catch (final Exception e) {
				LOG.log(Level.SEVERE, "Exception: " + e.getMessage());
				// Any failure starting the flow ends the app with -1 rather than running
				// unlicensed.
				TILicenseWrapper.getInstance().closeAbruptly(-1);
			}
		}
	}

	/**
	 * @return value of property entitlementInformation
	 */
	public static EntitlementInformation getEntitlementInfo() {
		// Unlike the guarded methods, these calls assume licMediator is set and throw
		// NullPointerException if it is not.
		return licMediator.getEntitlementInformation();
	}

	/**
	 * This enable to call the release function during the close application process and also validate release result
	 * 
	 * @return true if the application can continue with the release process or false otherwise
	 */
	public static boolean releaseProcess() {
		if (ApplWrapper.isLicenseCheckEnabled()) {
			// Without license checking the release is always reported as successful.
			return listener.validateReleaseResult(licMediator.releaseLicenseFlow());
		}
		return true;
	}

	/**
	 * This enable to execute the close refresh process
	 */
	public static void closeRefreshProcess() {
		if (ApplWrapper.isLicenseCheckEnabled()) {
			licMediator.closeRefreshFlow();
		}
	}

	/**
	 * This enable to execute pause in the licence refresh process
	 */
	public static void pauseRefreshProcess() {
		if (ApplWrapper.isLicenseCheckEnabled()) {
			licMediator.pauseRefreshProcess();
		}
	}

	/**
	 * This enable to execute enable in the licence refresh process
	 */
	public static void enableRefreshProcess() {
		if (ApplWrapper.isLicenseCheckEnabled()) {
			licMediator.enableRefreshProcess();
		}
	}

	/**
	 * This enables to close the main application context, it is critical function because depends of each application
	 */
	public static void closeMainApplication() {
		if (ApplWrapper.isLicenseCheckEnabled()) {
			closeAppAction.call();
		}
	}

	/**
	 * This enables to check if the main application can close.
	 */
	public static boolean canAppClose() {
		// These call their callbacks without a license check guard, so they fail with
		// NullPointerException when initLicenseManager skipped setting them.
		return canAppCloseAction.call();
	}
	
	/**
	 * This enables to evaluate if the main application is closing.
	 */
	public static boolean isAppClosing() {
		return isAppClosingAction.call();
	}
	/**
	 * This enable to start proxy flow process
	 * 
	 * @return proxy data instance
	 */
	public static ProxyData startProxyFlow() {
		return licMediator.startProxyFlow();
	}
}
