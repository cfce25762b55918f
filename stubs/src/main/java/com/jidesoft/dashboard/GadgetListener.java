// Stand-in for com.jidesoft.dashboard.GadgetListener (commercial JIDE dashboard package).
package com.jidesoft.dashboard;

import java.util.EventListener;

public interface GadgetListener extends EventListener {

    void eventHappened(GadgetEvent e);
}
