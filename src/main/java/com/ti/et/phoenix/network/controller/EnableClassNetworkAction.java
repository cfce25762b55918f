package com.ti.et.phoenix.network.controller;

import com.ti.education.utils.gui.TIJOptionPane;
import com.ti.education.utils.ui.dialogs.TIModalOptionPane;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.nm.integration.controller.APConnectionEvent;
import com.ti.et.nm.integration.controller.APConnectionListener;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.network.support.NetworkUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * This class performs the action to turn on/off Class Network Services (Access Point).
 */
public class EnableClassNetworkAction extends MasterBaseAbstractAction implements
    APConnectionListener.Listener {

  private static final long serialVersionUID = 1L;

  /** The app we're attached to */
  private final Application mApp;

  // check if class session is on going
  private boolean classSessionInProgress = (ClassSession.getCurrent() != null);
  // Check if access point connected event is started.
  private static boolean accessPointConnectedEvent = false;

  private ClassSessionListener classListener = null;

  private static EnableClassNetworkAction instance = null;

  /**
   * Returns the single shared instance of this action, creating it on first use.
   *
   * @return the singleton.
   */
  public static EnableClassNetworkAction getInstance() {
    // Locking on the class keeps two threads from each creating and registering an action, which
    // would add its listeners twice.
    synchronized (EnableClassNetworkAction.class) {
      if (null == instance) {
        instance = new EnableClassNetworkAction(Application
            .getINSTANCE(), ClassNetworkActionManager.ENABLE_CLASS_NETWORK_ACTION);
        // Set after construction, so this wins over whatever the constructor's updateUIState
        // chose; the action stays disabled while Exact is on.
        instance.setEnabled(!ProductConfig.isExactEnabled());
      }
    }
    return instance;
  }

  /**
   * Constructor is protected
   *
   * @param app             the application this acts on
   * @param ActionClassName The setupClass to use for this action
   */
  protected EnableClassNetworkAction(final Application app, final String ActionClassName) {
    super(app.getResourceManager(), ActionClassName);
    mApp = app;
    // Reads the shared network flag as it stands at creation time, so the label matches the
    // current network state from the start.
    updateUIState(NetworkUtils.isNetworkEnabled);
    addListeners();
  }

  /**
   * Adds the listeners.
   */
  public void addListeners() {
    classListener = new ClassSessionListener();
    // Registered from the constructor and never removed unless removeListeners is called, so the
    // singleton stays subscribed for the life of the process.
    ClassSession.addListener(classListener);
    APConnectionListener.addListener(this);
  }

  /**
   * Removes the listeners.
   */
  public void removeListeners() {
    ClassSession.removeListener(classListener);
    APConnectionListener.removeListener(this);
  }

  /**
   * Performs the action of Enabling or Disabling the Class Network depending on the state of the toggle (which is represented as the 
   * state the application is moving to) - if an access point connected while the Class Network was off, enable it and close any Info Dialog.
   *
   * @param evt parameter of ActionEvent
   */
  @Override
  public void actionPerformed(final ActionEvent evt) {
    // Serialises toggles that arrive from the UI and from the invokeLater posted by apConnected.
    synchronized (this) {
      if (NetworkUtils.canPerformAction()) {
        Boolean enable;

        // Defaults to flipping the current state; the branch below can force it back to true.
        enable = !NetworkUtils.isNetworkEnabled;

        // An access point connected while the network was off always means enable, never toggle,
        // and the pending flag is cleared once used.
        if (ProductConfig.isNetworkEnabled() == false && accessPointConnectedEvent) {
          enable = true;
          dismissClassNetworkDialog();
          accessPointConnectedEvent = false;
        }
        // This is never null here, since enable always holds a value after the assignments above.
        if (enable != null) {
          NetworkUtils.enableDisableNetwork(enable);
        }
      }
    }
  }

  /**
   * Updates the Class Network UI States depending on enable/disable states
   *
   * @param enable boolean value either true/false
   */
  public void updateUIState(final boolean enable) {
    if (enable) {
      // disable the class network
      this.putValue(NAME, mApp.getResourceManager().
          lookupMessage("action.classNetwork.disable.text"));
    } else {
      // enable the class network
      this.putValue(NAME, mApp.getResourceManager().
          lookupMessage("action.classNetwork.enable.text"));
    }
    // Runs on every state change, so the enabled flag is reapplied each time and cannot drift from
    // the Exact setting.
    boolean isExact = ProductConfig.isExactEnabled();
    setEnabled(!isExact);
  }

  /**
   * Dismiss's any Info Dialogs created by the Class Network app
   */
  public void dismissClassNetworkDialog() {
    if (PlatformManagement.isMac()) {
      TIModalOptionPane.dismissDialog();
    } else {
      TIJOptionPane.dismissDialog();
    }
  }


  /**
   * Checks whether a class session is in progress and, if so, shows a warning dialog
   *
   * @return true if Class Session is in progress
   */
  public boolean isClassSessionInProgress() {
    // Returns the state as read before the dialog shows, so a session closing while the dialog is
    // up does not change the result.
    final boolean classSessionLive = classSessionInProgress;
    if (classSessionInProgress) {
      final String title = mApp.getResourceManager().lookupMessage("classIsOpen.dialog.title");
      final String message = mApp.getResourceManager().lookupMessage("classIsOpen.dialog.message");
      final String dialogName = mApp.getResourceManager().lookupMessage("classIsOpen.dialog.name");
      if (PlatformManagement.isMac()) {
        TIModalOptionPane.showMessageDialog(mApp.getMainFrame(), message, title, JOptionPane.WARNING_MESSAGE, null, dialogName);
      } else {
        TIJOptionPane.showMessageDialog(mApp.getMainFrame(), message, title, JOptionPane.WARNING_MESSAGE, null, dialogName);
      }
     
    }
    return classSessionLive;
  }

 
  /**
   * Handle Access Point being connected - The Class Network dialog should be dismissed and Class Network should be enabled
   */
  @Override
  public void apConnected(final APConnectionEvent evt) {
    // Only posts an enable when Exact is off and the product config still reports the network off;
    // otherwise the event is ignored.
    if (!ProductConfig.isExactEnabled()
        && !ProductConfig.isNetworkEnabled()) {
      accessPointConnectedEvent = true;

      // Deferred to the Swing event thread because dialogs are dismissed and UI state is updated
      // inside actionPerformed.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          // A null event is accepted; actionPerformed never reads its argument.
          actionPerformed(null);
        }
      });
    }
  }

  /**
   * Listens to Class Session Changes 
   */
  private class ClassSessionListener implements ClassSession.Listener {

    @Override
    public void addUserSession(UserSession session) {
      // nothing to do
    }

    @Override
    public void close() {

      classSessionInProgress = false;

    }

    @Override
    public void closed() {
      classSessionInProgress = false;

    }

    @Override
    public void open(ClassPeriod period) {
      // Reads the session again instead of assuming true, so a failed open leaves the flag false.
      classSessionInProgress = (ClassSession.getCurrent() != null);
      

    }

    @Override
    public void removeUserSession(UserSession session) {
      // nothing to do
    }

  }
}
