package com.ti.et.document.actions.controller.tools;

import com.ti.eps.pxconnect.ext.PXConnectExternalAPI;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IUnsupportedNodeID;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.network.Network;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * This action executes the native InstallOSAction from the PXConnect application.
 * It follows the enabled state of the native action.
 * Once the action is enabled the native action will be executed when the use clicks on it
 *
 */
public class InstallOSAction extends MasterBaseAbstractAction implements INodeConnectionListener,PropertyChangeListener{

    private static final long serialVersionUID = 3351744285379198064L;
    /**
     * Modifier value sent to the PXConnect action so it shows its device selection dialog.
     */
    private static final int SHOW_SELECTION_DIALOG_MODIFIER = 16;

    private Action innerAction = null;
    private PropertyChangeListener listener = null;
    private final Application mApp;

    /**
     * In the student edition, the exam-mode listener and initial state are set first. The inner
     * action's state then overrides them, and isEnabled() applies the exam rule again.
     */
    public InstallOSAction(Application mainApp, String resourceKey) {
        super(mainApp.getResourceManager(), resourceKey);
        if (ProductConfig.isStudentEdition()) {
            // Disable this action based on whether or not we are running an exam now.
            TestModeController.getInstance().addPropertyChangeListener(this);
            // This is disabled before the exam starts so we need to check the
            // current state of the property.
            setEnabled(!TestModeController.getInstance().isTestModeEnabled());
        }
        
        mApp = mainApp;
        Action action = getInnerAction();
        // Returns early when PXConnect is not initialized yet, so no node connection listener is
        // registered for this instance.
        if (action == null)
            return;
        setEnabled(action.isEnabled());

        Network.getInstance().getCommproxy()
                .addNodeConnectionListener(this);
    }

    /**
     * Inform about the new enabled state of this action.
     * Uses the native action's state for that.
     */
    public void init() {
        informNewEnableState();
    }

    /**
     * Adds extra modiefier so that the selection dialog will be shown.
     * Invokes the inner action.
     *
     */
    public void actionPerformed(ActionEvent event) {
        Action action = getInnerAction();
        if (action != null) {
            // Source, ID and command are copied from the original event; only the modifiers are
            // replaced.
            action.actionPerformed(new ActionEvent(event.getSource(),
                    event.getID(), event.getActionCommand(), SHOW_SELECTION_DIALOG_MODIFIER));
        }
    }

    /**
     * Returns the same state as the native PXConnect InstallOS action.
     * We will disable this if an exam is running.
     */
    public boolean isEnabled() {
        // False whenever the inner action is unavailable. Outside the classroom edition, an exam
        // also disables it.
        boolean enabled = false;
        Action action = getInnerAction();
        if (null != action) {
            if (ProductConfig.isClassroomEdition()) {
                enabled = action.isEnabled();
            } else {
                enabled = !TestModeController.getInstance().isTestModeEnabled()
                        && action.isEnabled();
            }
        }
        return enabled;
    }

    /**
     * Gets the enabled state of the native action
     * and feeds the actions processor with it.
     */
    private void informNewEnableState() {
        Action action = getInnerAction();
        if (action == null)
            return;
        // Pushes the inner action's raw state, without the exam check that isEnabled() applies.
        String[] actionIds = { "action.installOS" };
        boolean[] states = { action.isEnabled() };
        mApp.getActionManager().updateActions(actionIds, states);
    }

    /**
     * Gets the native action.
     * Registers a listener for the "enabled" property of the native action.
     * 
     * @return the native action
     */
    private synchronized Action getInnerAction() {
        if (innerAction == null
                && PXConnectExternalAPI.getInstance().wasInitialized())
            innerAction = PXConnectExternalAPI.getInstance()
                    .getInstallOSAction();
        if (innerAction != null && listener == null) {
            listener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    if (event.getPropertyName().equals("enabled")) {
                        informNewEnableState();
                    }
                }
            };
            innerAction.addPropertyChangeListener(listener);
        }
        return innerAction;
    }

    public void unsupportedNodeConnected(IUnsupportedNodeID id) {
        return;
    }

    public void nodeConnected(INodeID id) {
        // Node events may arrive off the event thread, so the state update is moved onto it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setEnabled(isEnabled());
            }
        });
    }

    public void unsupportedNodeDisconnected(IUnsupportedNodeID id) {
        return;

    }

    public void nodeDisconnected(INodeID id) {
        // Connect and disconnect both just recompute the enabled state.
        nodeConnected(id);
    }

    public void propertyChange(PropertyChangeEvent event) {
        // The new value must be a Boolean; an active exam disables the action.
        setEnabled(!((Boolean) event.getNewValue()).booleanValue());
    }
}
