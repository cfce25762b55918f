/*
 * A JIDE toggle button driven by a LuaAbstractAction. Its starting selection comes from the
 * action's SELECTED_KEY, and it uses separate icons for the on and off states. It also keeps label
 * and tooltip strings for both states, read from the action's onName, offName, tooltipOn and
 * tooltipOff values. An item listener switches the text and tooltip each time the selection
 * changes.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.swing.JideToggleButton;
import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;
import com.ti.et.phoenix.nsdk.actions.LuaActions;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Action;
import javax.swing.SwingConstants;

public class LuaToggleButton extends JideToggleButton {
    private static final long serialVersionUID = 1L;

    /**
     * Label and tooltip pairs, one for each state; they are filled from the action in the
     * constructor and applied by the item listener.
     */
    private String mySelectedText = null;
    private String myUnSelectedText = null;
    private String mySelectedToolTip = null;
    private String myUnSelectedToolTip = null;

    private static final Insets MARGINS = new Insets(2, 2, 2, 2);

    public LuaToggleButton(LuaAbstractAction action) {
        super(action);
        // The Boolean is unboxed, so the action must carry a non-null Boolean under SELECTED_KEY
        // or construction fails with a NullPointerException.
        setSelected((Boolean) action.getValue(Action.SELECTED_KEY));
        setMargin(MARGINS);

        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);

        setRolloverEnabled(false);

        // Off and on icons come from separate action keys; Swing shows the selected icon
        // automatically while the button is selected.
        setIcon(action.getToolBarIconForToggledState("offIcon")); //$NON-NLS-1$
        setSelectedIcon(action.getToolBarIconForToggledState("onIcon")); //$NON-NLS-1$
        setText(LuaActions.getButtonFormattedLabel(action.getString(Action.NAME)));
        setMySelectedText(LuaActions.getButtonFormattedLabel(action.getString("onName"))); //$NON-NLS-1$
        setMyUnSelectedText(LuaActions.getButtonFormattedLabel(action.getString("offName"))); //$NON-NLS-1$

        setMySelectedToolTip(action.getString("tooltipOn")); //$NON-NLS-1$
        setMyUnSelectedToolTip(action.getString("tooltipOff")); //$NON-NLS-1$

        // On each selection change, a selected button receives myUnSelectedText and
        // myUnSelectedToolTip, and a deselected button receives the selected pair. It then
        // revalidates because the label width can change.
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                if (isSelected()) {
                    // finish the toggle, change text
                    setText(myUnSelectedText);
                    setToolTipText(myUnSelectedToolTip);
                } else {
                    // finish the toggle, change text
                    setText(mySelectedText);
                    setToolTipText(mySelectedToolTip);
                }
                revalidate();
                repaint();
            }
        });
    }

    public void setMySelectedText(String selectedText) {
        mySelectedText = selectedText;
    }

    public void setMyUnSelectedText(String unSelectedText) {
        myUnSelectedText = unSelectedText;
    }

    public void setMySelectedToolTip(String selectedToolTip) {
        mySelectedToolTip = selectedToolTip;
    }

    public void setMyUnSelectedToolTip(String unSelectedToolTip) {
        myUnSelectedToolTip = unSelectedToolTip;
    }
}
