package com.ti.et.phoenix.app.controller;

import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;

public class ActionManagerAdapterTest {

    @Test
    public void unknownNameDoesNotStopOtherActionsFromUpdating() throws Exception {
        ActionManagerAdapter manager = new ActionManagerAdapter();
        MasterBaseAbstractAction known = new MasterBaseAbstractAction() {
            public void actionPerformed(ActionEvent e) { }
        };
        known.setEnabled(false);
        manager.actionsMap.put("known", known);
        Map<String, Boolean> states = new HashMap<String, Boolean>();
        states.put("unknown", true);
        states.put("known", true);

        manager.updateActions(states);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });

        assertTrue(known.isEnabled());
    }
}
