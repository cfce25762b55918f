// Stand-in for com.jidesoft.pane.CollapsiblePaneTitleButton (commercial JIDE pane package): a
// small flat button for the title bar of a collapsible pane.
package com.jidesoft.pane;

import com.jidesoft.swing.JideButton;

import javax.swing.Icon;

public class CollapsiblePaneTitleButton extends JideButton {

    private static final long serialVersionUID = 1L;

    private final CollapsiblePane pane;

    public CollapsiblePaneTitleButton(CollapsiblePane pane, Icon icon) {
        super(icon);
        this.pane = pane;
        setFocusable(false);
        setRequestFocusEnabled(false);
    }

    public CollapsiblePane getPane() {
        return pane;
    }
}
