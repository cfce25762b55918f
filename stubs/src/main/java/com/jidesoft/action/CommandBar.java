// Stand-in for com.jidesoft.action.CommandBar (commercial JIDE action package): a bar of menus,
// buttons and other actions in one row. Items that do not fit are hidden and offered by the
// chevron menu at the end of the bar.
package com.jidesoft.action;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class CommandBar extends JMenuBar {

    private static final long serialVersionUID = 1L;

    private final Chevron chevron;
    private final List<Component> hidden = new ArrayList<Component>();
    private boolean rearrangable = true;
    private boolean hidable = true;
    private boolean floatable = true;
    private boolean stretch;
    private boolean chevronAlwaysVisible;

    public CommandBar() {
        this(null);
    }

    public CommandBar(String key) {
        setName(key);
        chevron = new Chevron(this);
        super.addImpl(chevron, null, -1);
    }

    /** Children go before the chevron, which stays last. */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        int chevronIndex = getComponentIndex(chevron);
        if (chevronIndex >= 0 && (index < 0 || index > chevronIndex)) {
            index = chevronIndex;
        }
        super.addImpl(comp, constraints, index);
    }

    /** Adds glue, so what is added later sits at the far end. */
    public void addExpansion() {
        add(Box.createHorizontalGlue());
    }

    /** Adds a thin vertical line between two groups of items. */
    public void addSeparator() {
        JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
        separator.setMaximumSize(new Dimension(8, Integer.MAX_VALUE));
        add(separator);
    }

    /** Whether the user may drag the bar out into its own window; this stand-in keeps bars in place. */
    public void setFloatable(boolean floatable) {
        this.floatable = floatable;
    }

    public boolean isFloatable() {
        return floatable;
    }

    public void setRearrangable(boolean rearrangable) {
        this.rearrangable = rearrangable;
    }

    public boolean isRearrangable() {
        return rearrangable;
    }

    public void setHidable(boolean hidable) {
        this.hidable = hidable;
    }

    public boolean isHidable() {
        return hidable;
    }

    /** A stretched bar takes the whole width its container offers. */
    public void setStretch(boolean stretch) {
        this.stretch = stretch;
        revalidate();
    }

    public boolean isStretch() {
        return stretch;
    }

    public void setChevronAlwaysVisible(boolean visible) {
        chevronAlwaysVisible = visible;
        revalidate();
    }

    public Chevron getChevron() {
        return chevron;
    }

    /** The items the last layout had no room for. */
    public Component[] getHiddenComponents() {
        return hidden.toArray(new Component[hidden.size()]);
    }

    /** Items shown in the bar, the chevron and hidden items left out. */
    @Override
    public int getMenuCount() {
        int count = 0;
        for (Component c : getComponents()) {
            if (c != chevron && !hidden.contains(c)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (!chevronAlwaysVisible) {
            size.width -= chevron.getPreferredSize().width;
        }
        if (stretch && getParent() != null) {
            size.width = Math.max(size.width, getParent().getWidth());
        }
        return size;
    }

    @Override
    public void doLayout() {
        super.doLayout();
        hidden.clear();
        int chevronWidth = chevron.getPreferredSize().width;
        int limit = getWidth() - getInsets().right;
        boolean overflow = false;
        for (Component c : getComponents()) {
            if (c != chevron && c.isVisible() && c.getX() + c.getWidth() > limit) {
                overflow = true;
            }
        }
        if (overflow) {
            limit -= chevronWidth;
            for (Component c : getComponents()) {
                if (c != chevron && c.isVisible() && c.getX() + c.getWidth() > limit) {
                    hidden.add(c);
                    c.setBounds(0, 0, 0, 0);
                }
            }
        }
        if (overflow || chevronAlwaysVisible) {
            chevron.setBounds(getWidth() - getInsets().right - chevronWidth, getInsets().top, chevronWidth,
                    getHeight() - getInsets().top - getInsets().bottom);
        } else {
            chevron.setBounds(0, 0, 0, 0);
        }
    }
}
