// Stand-in for com.jidesoft.status.EmptyStatusBarItem (commercial JIDE status package): an item
// that shows nothing and only takes space.
package com.jidesoft.status;

public class EmptyStatusBarItem extends StatusBarItem {

    private static final long serialVersionUID = 1L;

    public EmptyStatusBarItem() {
        setOpaque(false);
        setBorder(null);
    }
}
