// Stand-in for com.jidesoft.pane.CollapsiblePanes (commercial JIDE pane package): a panel that
// stacks collapsible panes along one axis with a gap between them.
package com.jidesoft.pane;

import java.awt.Component;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class CollapsiblePanes extends JPanel {

    private static final long serialVersionUID = 1L;

    private int axis = BoxLayout.Y_AXIS;
    private int gap;

    public CollapsiblePanes() {
        setLayout(new BoxLayout(this, axis));
    }

    /** BoxLayout.X_AXIS or BoxLayout.Y_AXIS. */
    public void setAxis(int axis) {
        this.axis = axis;
        setLayout(new BoxLayout(this, axis));
        revalidate();
    }

    /** Space between two panes added after this call. */
    public void setGap(int gap) {
        this.gap = gap;
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        if (gap > 0 && getComponentCount() > 0 && comp instanceof CollapsiblePane) {
            Component strut = axis == BoxLayout.X_AXIS ? Box.createHorizontalStrut(gap) : Box.createVerticalStrut(gap);
            super.addImpl(strut, null, index);
            if (index >= 0) {
                index++;
            }
        }
        super.addImpl(comp, constraints, index);
    }

    /** Adds glue at the end, so the panes keep their preferred sizes and the space left stays empty. */
    public void addExpansion() {
        super.addImpl(axis == BoxLayout.X_AXIS ? Box.createHorizontalGlue() : Box.createVerticalGlue(), null, -1);
    }
}
