// Stand-in for com.jidesoft.dashboard.SingleDashboardHolder (commercial JIDE dashboard package): a
// dashboard that owns its gadget manager, of which it is the only dashboard.
package com.jidesoft.dashboard;

public class SingleDashboardHolder extends Dashboard {

    private static final long serialVersionUID = 1L;

    public SingleDashboardHolder(String key, String title) {
        this(key, title, 2);
    }

    public SingleDashboardHolder(String key, String title, int columnCount) {
        this(new GadgetManager());
        setKey(key);
        setTitle(title);
        setColumnCount(columnCount);
    }

    public SingleDashboardHolder(GadgetManager manager) {
        super(null, null, 1);
        manager.addDashboard(this);
    }
}
