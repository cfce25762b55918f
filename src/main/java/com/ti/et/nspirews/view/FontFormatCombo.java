package com.ti.et.nspirews.view;

import com.ti.et.phoenix.app.view.IFocusManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A combo of the font toolbar. Its entries are read again each time its list opens, because they
 * depend on the view mode (handheld or computer). A choice is sent to the engine as one font
 * format item; while the listeners are removed (see {@link #removeListeners()}) the combo can be
 * set to the engine's state without sending it back.
 */
abstract class FontFormatCombo extends JComboBox<String> {

    private static final long serialVersionUID = 1L;

    private final IFocusManager mFocusManager;

    private final ActionListener selectionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object item = getSelectedItem();
            // A null or blank choice, such as the blank entry for mixed sizes, sends nothing, and
            // the focus stays in the combo.
            if (item == null || item.toString().trim().isEmpty()) {
                return;
            }
            applySelection(item.toString());
            // The focus goes back to the component that had it, so typing goes on there. With no
            // focus manager the combo keeps the focus.
            JComponent focused = mFocusManager == null ? null : mFocusManager.getCurrentFocusedComponent();
            if (focused != null) {
                focused.requestFocusInWindow();
            }
        }
    };

    private final PopupMenuListener reloadListener = new PopupMenuListener() {
        @Override
        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            reloadEntries();
        }

        @Override
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }

        @Override
        public void popupMenuCanceled(PopupMenuEvent e) {
        }
    };

    FontFormatCombo(IFocusManager focusManager) {
        mFocusManager = focusManager;
        setEditable(false);
        // The first fill comes before the listeners are added, so building the combo sends nothing
        // to the engine.
        reloadEntries();
        addPopupMenuListener(reloadListener);
        addListeners();
    }

    /**
     * @return the entries for the current view mode
     */
    protected abstract String[] readEntries();

    /**
     * Sends the chosen entry to the engine.
     */
    protected abstract void applySelection(String item);

    /**
     * Stops sending choices to the engine.
     */
    public void removeListeners() {
        removeActionListener(selectionListener);
    }

    /**
     * Sends choices to the engine again; the listener is never added twice.
     */
    public void addListeners() {
        removeActionListener(selectionListener);
        addActionListener(selectionListener);
    }

    private void reloadEntries() {
        String[] entries = readEntries();
        if (entries == null) {
            return;
        }
        Object selected = getSelectedItem();
        // A reload must not switch sending back on when a caller had removed the listeners.
        boolean listening = Arrays.asList(getActionListeners()).contains(selectionListener);
        // Clearing and refilling the items changes the selection, which fires action events.
        // Without this the reload would send an entry to the engine.
        removeListeners();
        removeAllItems();
        for (String entry : entries) {
            addItem(entry);
        }
        // The shown value stays, even when the new list does not hold it.
        boolean editable = isEditable();
        // A non-editable combo ignores setSelectedItem for an item not in its list, so the combo
        // is editable just for this call.
        setEditable(true);
        setSelectedItem(selected);
        setEditable(editable);
        if (listening) {
            addListeners();
        }
    }
}
