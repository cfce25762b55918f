package com.ti.et.app.actions.view;

import javax.swing.Icon;
import com.jidesoft.swing.JideButton;

/**
 * The toolbar button of an {@link ACAction}: it shows the action's icon (medium size first) with
 * the action's name as its tooltip, the counterpart of {@link ACMenuItem} in menus.
 */
public class ACButton extends JideButton {

    private static final long serialVersionUID = 1L;

    public ACButton(ACAction action) {
        super(action);
        // Medium icon first, then small, then large; with none of them the button keeps showing
        // the action's text.
        Icon icon = (Icon) action.getValue(ACAction.MEDIUM_ICON);
        if (icon == null) {
            icon = (Icon) action.getValue(ACAction.SMALL_ICON);
        }
        if (icon == null) {
            icon = (Icon) action.getValue(ACAction.LARGE_ICON);
        }
        // A button with an icon shows no text; the name moves to the tooltip unless the action
        // has a description of its own.
        if (icon != null) {
            setIcon(icon);
            setHideActionText(true);
            if (getToolTipText() == null) {
                setToolTipText((String) action.getValue(javax.swing.Action.NAME));
            }
        }
        // Not focusable, so clicking it leaves the keyboard focus where it was.
        setFocusable(false);
    }
}
