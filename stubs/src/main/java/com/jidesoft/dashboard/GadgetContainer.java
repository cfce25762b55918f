// Stand-in for com.jidesoft.dashboard.GadgetContainer (commercial JIDE dashboard package): one
// column of a dashboard, holding gadget components top to bottom.
package com.jidesoft.dashboard;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class GadgetContainer extends JPanel {

    private static final long serialVersionUID = 1L;

    private final Dashboard dashboard;

    public GadgetContainer(Dashboard dashboard) {
        this.dashboard = dashboard;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setOpaque(false);
    }

    public Dashboard getDashboard() {
        return dashboard;
    }
}
