package com.ti.education.utils.gui;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * A combo box whose drop-down list is as wide as its longest item, however narrow the box is; its
 * listeners can be taken off and put back while its items are replaced.
 */
public class WideComboBox<E> extends JComboBox<E> {

    private static final long serialVersionUID = 1L;

    /**
     * True only while doLayout runs, so layout sees the real size and the popup sees the widened
     * one.
     */
    private boolean layingOut;
    private ActionListener[] removedActionListeners = new ActionListener[0];
    private ItemListener[] removedItemListeners = new ItemListener[0];

    public WideComboBox() {
        super();
    }

    public WideComboBox(E[] items) {
        super(items);
    }

    @Override
    public void doLayout() {
        layingOut = true;
        try {
            super.doLayout();
        } finally {
            layingOut = false;
        }
    }

    /**
     * The popup takes its width from the box's size; outside of layout that size is widened to the
     * preferred width, so the list fits its items.
     */
    @Override
    public Dimension getSize() {
        Dimension size = super.getSize();
        if (!layingOut) {
            // Example: a box 80 wide whose longest item needs 150 reports 150; a box wider than
            // its items keeps its own width.
            size.width = Math.max(size.width, getPreferredSize().width);
        }
        return size;
    }

    /** Takes off all action listeners, keeping them for {@link #restoreActionListener()}. */
    public void removeActionListener() {
        // Calling this again before a restore replaces the kept set with an empty one, so restore
        // then adds nothing back.
        removedActionListeners = getActionListeners();
        for (ActionListener l : removedActionListeners) {
            removeActionListener(l);
        }
    }

    /** Takes off all item listeners, keeping them for {@link #restoreItemListener()}. */
    public void removeItemListener() {
        removedItemListeners = getItemListeners();
        for (ItemListener l : removedItemListeners) {
            removeItemListener(l);
        }
    }

    public void restoreActionListener() {
        for (ActionListener l : removedActionListeners) {
            addActionListener(l);
        }
        // Emptied after restoring so that a second restore adds no listener twice.
        removedActionListeners = new ActionListener[0];
    }

    public void restoreItemListener() {
        for (ItemListener l : removedItemListeners) {
            addItemListener(l);
        }
        removedItemListeners = new ItemListener[0];
    }
}
