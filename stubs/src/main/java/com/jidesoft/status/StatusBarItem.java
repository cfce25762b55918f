// Stand-in for com.jidesoft.status.StatusBarItem (commercial JIDE status package): one item of a
// status bar, with the width the status bar gives it.
package com.jidesoft.status;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class StatusBarItem extends JPanel {

    private static final long serialVersionUID = 1L;

    private int preferredWidth = -1;

    public StatusBarItem() {
        super(new BorderLayout());
        setBorder(UIManager.getBorder("StatusBarItem.border"));
    }

    public StatusBarItem(String name) {
        this();
        setName(name);
    }

    /** The name the item is known by in its status bar. */
    public String getItemName() {
        return getName();
    }

    /** The width the item asks for; a negative value leaves it to the layout of its children. */
    public void setPreferredWidth(int width) {
        preferredWidth = width;
        revalidate();
    }

    public int getPreferredWidth() {
        return preferredWidth;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (preferredWidth >= 0 && !isPreferredSizeSet()) {
            size.width = preferredWidth;
        }
        return size;
    }
}
