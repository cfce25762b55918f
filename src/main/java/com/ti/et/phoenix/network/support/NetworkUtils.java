package com.ti.et.phoenix.network.support;

import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.AppDelegateManager;
import com.ti.et.phoenix.app.AppDelegateManager.NotifyDelegates;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.network.controller.EnableClassNetworkAction;

import java.util.logging.Logger;

/**
 * Common methods and variables related to Class Network functionality.
 */
public final class NetworkUtils {
  /** Logger */
  private static final Logger LOG = Logger.getLogger(NetworkUtils.class.getName());

  /** Whether the Class Network is on */
  public static Boolean isNetworkEnabled = ProductConfig.isNetworkEnabled();

  /**
   * Check if the action can be performed
   *
   * @return true, if it can perform or not.
   */
  public static final boolean canPerformAction() {
    // Both checks run even when the first has already refused, so the class-session warning dialog
    // can still show.
    boolean performAction = true;
    // an open Nspire modal dialog consumes the action
    AppDelegateManager appDelegateManager = Application.getINSTANCE().getAppDelegateManager();
    if (appDelegateManager != null) {
      NspireApplication nspireApplication = (NspireApplication) appDelegateManager
          .getDelegate("nspire");
      if (nspireApplication != null) {
        // Only consulted when the nspire delegate exists; a true result means a modal dialog took
        // the action.
        boolean stateSelected = NspireModalManager.consumeAction();
        if (stateSelected) {
          performAction = false;
        }
      }
    }

    if (ProductConfig.isClassroomEdition()) {
      // check if any class session is going on
      EnableClassNetworkAction enableClassNetworkAction = EnableClassNetworkAction.getInstance();
      // This call shows a warning dialog as a side effect whenever a session is open.
      if (enableClassNetworkAction.isClassSessionInProgress()) {
        performAction = false;
      }
    }
    return performAction;
  }

  /**
   * Method to enable and disable the Network, event flow and state flows.
   *
   * @param enable to enable or disable network
   * @return - false - if the delegates refused the change, true otherwise
   */
  public static final boolean enableDisableNetwork(final boolean enable) {
    boolean performAction = true;

    // Unboxes the shared flag; the XOR makes a request for the current state a no-op that returns
    // true.
    if (enable ^ isNetworkEnabled) {

      String actionStatus = null;
      NotifyDelegates will = null;
      NotifyDelegates did = null;

      // check if its enable network
      if (enable) {
        LOG.info("Class Network functionality will be enabled");
        will = NotifyDelegates.WILL_NETWORK_ENABLED;
        did = NotifyDelegates.DID_NETWORK_ENABLED;
        actionStatus = "Enabled";
      } else {
        LOG.info("Class Network functionality will be disabled");
        will = NotifyDelegates.WILL_NETWORK_DISABLED;
        did = NotifyDelegates.DID_NETWORK_DISABLED;
        actionStatus = "Disabled";
      }

      // checking if delegates allow the change of network state
      performAction = Application.getINSTANCE().getAppDelegateManager()
          .notifyDelegates(will);

      // The setting is saved before the flag changes and the did notification is sent, so
      // listeners reading it see the new value.
      if (performAction) {
        // save the state in user properties
        updateClassNetworkProperty(enable);

        // apply the action
        isNetworkEnabled = enable;
        // The UI is updated before the did notification, so delegates see a label that matches the
        // new state.
        EnableClassNetworkAction.getInstance().updateUIState(isNetworkEnabled);

        // notify the delegates that the network state has changed
        Application.getINSTANCE().getAppDelegateManager()
            .notifyDelegates(did);

        // The wizard check reads classNetworkSwitched before it is set to 1, so the wizard can
        // only show the first time the network is enabled.
        if (isNetworkEnabled) {
          // Perform the after network enabled actions
          Application.getINSTANCE().afterNetworkEnabled();

          // UX: Launch Network Setup Wizard
          launchNetworkSetupWizard();

          // Set Property At the End After Completing all the Sequence
          Application.getINSTANCE().getUserPropertyManager()
              .setInteger("classNetworkSwitched", 1);
        }
        LOG.info("Class Network functionality is "
            + actionStatus);
      }
    }
    return performAction;
  }

  /**
   * Update user property elements for isClassroom.
   *
   * @param enable , if is enable or disabled
   */
  private static final void updateClassNetworkProperty(final boolean enable) {
    // With Exact on, isClassroom is never written, but the in-memory network state still changes.
    if (!ProductConfig.isExactEnabled()) {
      // save as disabled
      int propertyObj = 0;

      // check if its enable network
      if (enable) {
        // update it to enabled
        propertyObj = 1;
      }
      // saving property
      Application.getINSTANCE().getUserPropertyManager().setInteger(
          "isClassroom", propertyObj);
    }
  }

  /**
   * UX: Launches the Network Setup wizard if the access point is configured,
   * the Class Network has not been switched on before and automation mode
   * is off.
   */
  private static final void launchNetworkSetupWizard() {
    NavigatorApplication nApplication = (NavigatorApplication) Application
        .getINSTANCE().getAppDelegateManager().getDelegate(
        "nav");
    int showWizard = Application.getINSTANCE()
        .getUserPropertyManager().getInteger(
        "classNetworkSwitched", 0);

    // nApplication is used without a null check, so the "nav" delegate must be registered whenever
    // the network is enabled.
    if (nApplication.isAPConfigured()
        && showWizard == 0
        && !Application.isAutomationModeOn()) {
      NavigatorApplication.launchNetworkSetupWizard();
    }
  }

  /**
   * Private constructor for utility class.
   */
  private NetworkUtils() {
  }
}
