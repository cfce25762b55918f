/*
 * Debug dialog variant that DebugToolkit creates for the classroom edition without network. Below
 * the common tools it adds handheld test buttons, log retrieval, the upgrade override toggle, a
 * graceful shutdown switch and the node ID presenter action. It also returns the real log
 * retrieval action in place of the placeholder.
 */
package com.ti.et.app.debug;

import com.ti.et.app.nav.debug.NodeIDLivePresenterAction;
import com.ti.et.app.nav.debug.RetrieveLogFilesFromHandheldsAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class TEDebugToolkit extends DebugToolkit {
    private static final long serialVersionUID = 1L;

    @Override
    protected void addSpecificActions2ToolBar(final JToolBar bar) {
        addSpecificActions4TE2ToolBar(bar);
        addSpecificActions2ToolBar4TEAndNavHH(bar);
    }

    /**
     * Static and uses no instance state, so it can fill any toolbar with this set of buttons.
     */
    public static void addSpecificActions2ToolBar4TEAndNavHH(JToolBar bar) {
        final JButton b = new JButton("Manage Handhelds Test");
        b.addActionListener(new RequestResponseAction());
        bar.add(b);

        final JButton devMgrbutton = new JButton("MHH device Manager Test");
        devMgrbutton.addActionListener(new DeviceManagerAction());
        bar.add(devMgrbutton);

        // Added as an Action, so the toolbar builds its button from the action's own name and
        // state.
        bar.add(RetrieveLogFilesFromHandheldsAction.getInstance());

        final JButton offlineSW = new JButton("Override Upgrade Service");
        offlineSW.addActionListener(new OverrideUpgradeResponseAction());
        bar.add(offlineSW);

        final JButton gracefulShutdownButton = new JButton("Graceful Shutdown");
        gracefulShutdownButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only enables the flag; no control on this toolbar turns it off again.
                GracefulShutdown.getInstance().setGracefulShutdownEnabled(true);
            }
        });
        bar.add(gracefulShutdownButton);

        bar.add(new NodeIDLivePresenterAction());
    }

    private void addSpecificActions4TE2ToolBar(final JToolBar bar) {
    }

    @Override
    protected Action getRetrieveLogFilesFromHandheldsAction() {
        return RetrieveLogFilesFromHandheldsAction.getInstance();
    }
}
