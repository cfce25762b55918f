package com.ti.et.nspirews.panels;

import static org.junit.Assert.assertEquals;

import com.ti.et.phoenix.app.StartedApplication;

import javax.swing.JPanel;

import org.junit.Test;

public class DocumentsToolboxTest {

    @Test
    public void clearingTheSelectionLeavesTheToolboxWithNoSelectedTab() throws Exception {
        StartedApplication.started();
        StartedApplication.onEdt(() -> {
            DocumentsToolbox toolbox = new DocumentsToolbox(null, "docs", "Documents", null);
            toolbox.getTabbedPane().addTab("only", new JPanel());

            toolbox.setSelectedTab(-1);

            assertEquals(-1, toolbox.getSelectedTab());
        });
    }
}
