package com.ti.et.phoenix.license;

import com.ti.et.app.debug.GracefulShutdown;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.TILicenseWrapper;
import com.ti.et.phoenix.app.analytics.view.ProductImprovementsDialog;
import com.ti.et.phoenix.license.errors.LicenseErrorAction;
import com.ti.et.phoenix.license.errors.TILicenseError;
import com.ti.et.phoenix.license.exports.ITILicenseListener;
import com.ti.et.phoenix.license.ui.LicenseDialogManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

/**
 * This class will handle the license interface events.
 * 
 *
 */
public class LicenseListener implements ITILicenseListener {

	/**
	 * Logger for this class.
	 */
	private static final Logger LOG = Logger.getLogger(LicenseListener.class.getName());

	/**
	 * This shows the error that is not set any possible action
	 * 
	 * @param error
	 *            error that is calling this function
	 */
	private void showErrorMessage(TILicenseError error) {
		LOG.log(Level.FINEST, "Show Error Message: " + error);
		LicenseDialogManager.showError(error);
	}

	/**
	 * This shows the force sign out error
	 * 
	 * @param error
	 *            error that is calling this function
	 * @return result of the force sign out error dialog
	 */
	private boolean showErrorMessageWithFunction(TILicenseError error) {
		LOG.log(Level.FINEST, "Show Force SO Error Message");
		return LicenseDialogManager.showErrorForceSignOut(error);
	}

	/**
	 * This shows the error and then closes the application
	 * 
	 * @param error
	 *            error that is calling this function
	 */
	private void showErrorMessageAndClose(TILicenseError error) {
		LicenseDialogManager.showError(error);
		closeApplication();
	}

	/**
	 * This shows the error and then also add a first logout window action and a close of the application
	 * 
	 * @param error
	 *            error that is calling this function
	 */
	private void showErrorMessageAndSignout(TILicenseError error) {
		LicenseDialogManager.showError(error);
		LicenseManager.getMediator().logoutFlow();
		closeApplication();
	}

	/**
	 * This shows the error and then enables the graceful shutdown, logs out and closes the main application
	 * 
	 * @param error
	 *            error that is calling this function
	 */
	private void showErrorMessageGracefulShutdown(TILicenseError error) {
		LicenseDialogManager.showError(error);
		final ProductImprovementsDialog instance = ProductImprovementsDialog.getInstance();
		if (null != instance) {
			if (instance.isVisible()) {
				if (null != Application.getINSTANCE().getSplashScreen()) {
					LicenseManager.getMediator().logoutFlow();
					closeApplication();
				} else {
					instance.dispose();
				}
			}
		}
		// Queued on the EDT so the error dialog and any dispose above are handled before logout
		// and close.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Graceful shutdown is enabled before the close callbacks run; canAppClose's
				// result is not used.
				GracefulShutdown.getInstance().setGracefulShutdownEnabled(true);
				LicenseManager.canAppClose();
				LOG.log(Level.INFO, "App is ready to close");
				LicenseManager.getMediator().logoutFlow();
				LicenseManager.closeMainApplication();
			}

		});
	}

	/**
	 * This shows the error and then also add a first logout window action and a close of the application
	 * 
	 * @param error
	 *            error that is calling this function
	 */
	private void showErrorMessageReleaseShutdown(TILicenseError error) {
		LOG.log(Level.FINEST, "Release Sign Out Error");
		LicenseDialogManager.showError(error);
		LicenseManager.getMediator().logoutFlow();
		LicenseManager.closeMainApplication();
	}

	/**
	 * This closes the application
	 * 
	 */
	private void closeApplication() {
		LOG.log(Level.FINEST, "Closing main window");
		// Exits with -1 without the logout flow.
		TILicenseWrapper.getInstance().closeAbruptly(-1);
	}

	@Override
	public void validateLicenseResult(boolean result) {
		if (!result) {
			LOG.log(Level.FINEST, "No actions from login ui");
			closeApplication();
		}
	}

	@Override
	public void validateLicenseResult(TILicenseError error) {
		LOG.log(Level.SEVERE, "License Error: \n" + error);
		// Errors arriving while the app is already closing are ignored, and actions other than
		// these three are only logged.
		if (null != error && !LicenseManager.isAppClosing()) {
			if (error.getErrorAction().equals((LicenseErrorAction.CLOSE_ACTION))) {
				showErrorMessageAndClose(error);
			} else if (error.getErrorAction().equals((LicenseErrorAction.SIGNOUT_ACTION))) {
				showErrorMessageAndSignout(error);
			} else if (error.getErrorAction().equals((LicenseErrorAction.REFRESH_SHUTDOWN))) {
				showErrorMessageGracefulShutdown(error);
			}
		}
	}

	@Override
	public boolean validateReleaseResult(TILicenseError error) {
		// Stays false unless the user confirms a forced sign-out or there is no error at all.
		boolean released = false;
		if (null != error) {
			LOG.log(Level.FINEST, "Release Error: \n" + error.toString());
			if (error.getErrorAction().equals(LicenseErrorAction.FORCE_SIGNOUT_ACTION)) {
				// Logout happens only when the force sign-out dialog returns true.
				if (showErrorMessageWithFunction(error)) {
					LicenseManager.getMediator().logoutFlow();
					released = true;
				}
			} else if (error.getErrorAction().equals(LicenseErrorAction.SIGNOUT_ACTION)) {
				showErrorMessageReleaseShutdown(error);
			} else {
				showErrorMessage(error);
			}
		} else {
			// A null error means the release succeeded.
			released = true;
		}
		return released;
	}

}
