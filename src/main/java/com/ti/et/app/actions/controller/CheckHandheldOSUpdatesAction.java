/*
 * Action that checks a connected handheld for OS updates and runs the matching upgrade step. Its
 * enabled state mirrors an OS-update action obtained from the external connect API in a background
 * SwingWorker. After that fetch, and on each later enabled change of that action,
 * updateEnabledState copies its flag; it stays false if no action was obtained. actionPerformed
 * reads the connected device, lets CheckDeviceOSVersions decide what to do and dispatches on that
 * result.
 */
package com.ti.et.app.actions.controller;

import com.ti.eps.pxconnect.app.PXDevice;
import com.ti.eps.pxconnect.ext.IPXConnectExternalAPI;
import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.upgrade.CheckDeviceOSVersions;
import com.ti.et.phoenix.upgrade.UpgradeActions;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.SwingWorker;

public class CheckHandheldOSUpdatesAction extends MasterBaseAbstractAction
        implements PropertyChangeListener {

    private static final long serialVersionUID = 3351744285379198064L;
    protected static final Logger LOG = Logger
            .getLogger(CheckHandheldOSUpdatesAction.class.getName());

    private Action clinkOSUpgradeAction;

    private IPXConnectExternalAPI connAPIs;

    private CheckDeviceOSVersions checkOSVersions;

    public CheckHandheldOSUpdatesAction(final Application app, String key) {
        super(app.getResourceManager(), key);

        // In the student edition, test-mode changes also set the enabled flag. This and
        // updateEnabledState write the same flag, so whichever runs last wins.
        if (ProductConfig.isStudentEdition()) {
            TestModeController.getInstance().addPropertyChangeListener(this);
            this.setEnabled(!TestModeController.getInstance()
                    .isTestModeEnabled());
        }
        // Connect to the ConnectAPI in the background, off the event dispatch thread.
        SwingWorker<Void, Void> insideET = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {

                // Runs on a worker thread, so fetching the API instance does not block the UI.
                connAPIs = PXConnectExternalAPI.getInstance();

                clinkOSUpgradeAction = connAPIs.getCheckOSUpdateAction();
                if (null != clinkOSUpgradeAction) {
                    clinkOSUpgradeAction
                            .addPropertyChangeListener(new PropertyChangeListener() {
                                public void propertyChange(PropertyChangeEvent ev) {
                                    // Only enabled changes are mirrored; other property changes of
                                    // the wrapped action are ignored.
                                    if (ev.getPropertyName().equals("enabled")) {
                                        updateEnabledState();
                                    }
                                }
                            });
                }
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread after the background work, giving a first sync
                // even if no property change ever fires.
                updateEnabledState();

            }

        };

        insideET.execute();
        
    }

    /**
     * With no wrapped action the result is false, so the action is disabled.
     */
    private void updateEnabledState() {
        boolean enabled = false;
        if (null != clinkOSUpgradeAction) {
            enabled = clinkOSUpgradeAction.isEnabled();
        }
        this.setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent e) {
        // connAPIs is assigned by the background worker, so this relies on that work having run.
        PXDevice deviceInfo = (PXDevice) connAPIs.getConnectedDevice();
        // A new checker is built on each click and kept in the field so performAction acts on the
        // same device.
        checkOSVersions = new CheckDeviceOSVersions(deviceInfo);
        performAction(checkOSVersions.getActionToTake());
    }

    private void performAction(UpgradeActions action) {
        // CHECK_FOR_OS_UPDATE hands off to the wrapped action with a null event; the other cases
        // call into the checker just built.
        switch (action) {
        case CHECK_FOR_OS_UPDATE:
            if (null != clinkOSUpgradeAction) {
                clinkOSUpgradeAction.actionPerformed(null);
            }
            break;
        case INSTALL_OS:
            checkOSVersions.installOSInDevice();
            break;
        case UP_TO_DATE:
            checkOSVersions.versionUptoDate();
            break;
        case NO_UPDATES_AVAILABLE:
            checkOSVersions.noUpdatesAvailable();
            break;
        default:
            // Any other UpgradeActions value is only logged.
            LOG.log(Level.INFO, "Action not supported");
        }
    }

    /**
     * Expects a Boolean test-mode flag; test mode on disables the action.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        this.setEnabled(!((Boolean) evt.getNewValue()).booleanValue());
    }
}
// End CheckHandheldOSUpdatesAction
