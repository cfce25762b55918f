/*
 * Toggle action that switches one docked panel between docked and autohide state and keeps its
 * selected flag in step. init must be called with the panel first. It registers a frame listener
 * so that docking or autohiding done elsewhere updates the selection, then syncs the flag once.
 * actionPerformed asks the perspective's docking manager to toggle the panel by key, then re-reads
 * the panel's state.
 */
package com.ti.et.app.actions.controller;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.event.DockableFrameAdapter;
import com.jidesoft.docking.event.DockableFrameEvent;
import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.et.app.actions.view.ToggleAbstractAction;
import com.ti.et.framework.DockingPerspective;
import com.ti.et.phoenix.app.IApplication;

import java.awt.event.ActionEvent;

public class AutohidePanelAction extends MasterBaseAbstractAction implements ToggleAbstractAction {
    
    private static final long serialVersionUID = -4331065222763393926L;
    IApplication mApp;
    DockableFrame panel;

    public AutohidePanelAction(IApplication app, String key) {
        super(app.getResourceManager(), key);
        mApp = app;
    }

    public void init(final DockableFrame df) {
        panel = df;
        // Calling init with null leaves the action doing nothing, since actionPerformed returns
        // early on a null panel.
        if (panel == null)
            return;

        panel.addDockableFrameListener(new DockableFrameAdapter() {
            @Override
            public void dockableFrameDocked(DockableFrameEvent event) {
                ActionSupportForJDK5.setActionSelected(AutohidePanelAction.this, false);
            }

            @Override
            public void dockableFrameAutohidden(DockableFrameEvent event) {
                ActionSupportForJDK5.setActionSelected(AutohidePanelAction.this, true);
            }
        });
        // Initial sync, so the flag matches the panel's state at the moment init is called.
        updateActionSelection();
    }

    public void actionPerformed(ActionEvent e) {
        // The cast requires the application's perspective to be a DockingPerspective.
        DockingPerspective dockingPerspective = (DockingPerspective) mApp
                .getPerspective();

        if (panel == null)
            return;
        dockingPerspective.getDockingManager().toggleAutohideState(
                panel.getKey());
        // Re-reading the panel after the toggle keeps the flag correct even if no docking event
        // arrives.
        updateActionSelection();
    };

    private void updateActionSelection() {
        boolean state = false;

        // Counts as selected while the panel is autohidden, whether or not its slide-out is
        // currently showing.
        if (panel.isAutohide() || panel.isAutohideShowing()) {
            state = true;
        }
        ActionSupportForJDK5.setActionSelected(AutohidePanelAction.this, state);
    }

    /**
     * Sets only the flag; the panel itself is not moved.
     */
    public void setToggleState(boolean selected) {
        ActionSupportForJDK5.setActionSelected(AutohidePanelAction.this, selected);
    }

    public boolean getToggleState() {
        return ActionSupportForJDK5
                .isActionSelected(AutohidePanelAction.this);
    }

}
