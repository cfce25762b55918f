// Stand-in for com.jidesoft.pane.event.CollapsiblePaneEvent (commercial JIDE pane package).
package com.jidesoft.pane.event;

import java.awt.AWTEvent;

public class CollapsiblePaneEvent extends AWTEvent {

    private static final long serialVersionUID = 1L;

    public static final int COLLAPSIBLE_PANE_EXPANDING = 5099;
    public static final int COLLAPSIBLE_PANE_EXPANDED = 5100;
    public static final int COLLAPSIBLE_PANE_COLLAPSING = 5101;
    public static final int COLLAPSIBLE_PANE_COLLAPSED = 5102;

    public CollapsiblePaneEvent(Object source, int id) {
        super(source, id);
    }
}
