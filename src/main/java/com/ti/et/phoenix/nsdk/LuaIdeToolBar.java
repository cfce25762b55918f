/*
 * Provides the Lua IDE toolbar: a horizontal panel that holds a JIDE CommandBar of buttons, one
 * per action in the order given by LuaActions.getToolBarValues. init turns each entry into either
 * a vertical separator or a button, keeps the buttons in buttonMap, and then fixes the bar so it
 * cannot be moved or hidden. Before each button is added, the keyboard accelerators of the buttons
 * already in the map are rebound window-wide. hideButtonText later uses the same map to toggle
 * every button's label.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.action.CommandBar;
import com.jidesoft.swing.JideButton;
import com.ti.et.phoenix.app.AbstractApplication;
import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;
import com.ti.et.phoenix.nsdk.actions.LuaActionManager;
import com.ti.et.phoenix.nsdk.actions.LuaActions;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ComponentInputMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;

public class LuaIdeToolBar extends JPanel {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Source of the actions behind the toolbar buttons; the cast in the constructor requires a
     * LuaActionManager.
     */
    private final LuaActionManager actionManager;
    /**
     * Holds only real buttons, not separators; accelerator binding and label hiding both iterate
     * over this map.
     */
    private final Map<LuaActions, JideButton> buttonMap = new HashMap<LuaActions, JideButton>();

    /**
     * Inner bar that holds the buttons; the outer panel only adds glue after it.
     */
    private final CommandBar toolBar = new CommandBar("luaToolbar"); //$NON-NLS-1$


    public LuaIdeToolBar(AbstractApplication app) {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        actionManager = (LuaActionManager) app.getActionManager();
        // Sets a global UIManager default, so every Synthetica toolbar button created afterwards
        // paints its border while pressed, not only the buttons in this bar.
        UIManager.put("Synthetica.toolBar.button.pressed.paintBorder", true); //$NON-NLS-1$
    }

    /**
     * Must run once after construction; a second call would append a second set of buttons and add
     * the CommandBar again.
     */
    public void init() {
        LuaActions[] buttonValues = LuaActions.getToolBarValues();
        for (LuaActions aButtonValue : buttonValues) {
            addToolBarItem(aButtonValue);
        }

        add(toolBar);
        // addExpansion and the glue after the bar take up the leftover width, which keeps the
        // buttons packed on the left.
        toolBar.addExpansion();
        add(Box.createHorizontalGlue());
        setFocusable(false);
        toolBar.setFocusable(true);

        toolBar.setRearrangable(false);
        toolBar.setFloatable(false);
        toolBar.setHidable(false);
        toolBar.setChevronAlwaysVisible(false);
        toolBar.invalidate();
        invalidate();
    }

    private void addToolBarItem(LuaActions aButtonValue) {
        // NullAction entries in the toolbar list act as placeholders and become vertical
        // separators without creating a button.
        if(aButtonValue == LuaActions.NullAction) {
            toolBar.add(new JSeparator(SwingConstants.VERTICAL));

        } else {
            // Runs before the current button is put into buttonMap, so this call rebinds only the
            // buttons added earlier.
            setAcceleratorKey();
            final LuaAbstractAction action = (LuaAbstractAction) actionManager.getAction(aButtonValue);
            final JideButton actionButton = aButtonValue.getToolBarButton(action);

            actionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            actionButton.setHorizontalTextPosition(SwingConstants.CENTER);
            buttonMap.put(aButtonValue, actionButton);

            actionButton.validate();
            toolBar.add(actionButton);
            super.validate();
        }
    }

    /**
     * For each mapped button, creates a fresh input map that binds the action's ACCELERATOR_KEY to
     * the action under one shared name. Registering it as WHEN_IN_FOCUSED_WINDOW lets the shortcut
     * fire while any component in the window has focus.
     */
    private void setAcceleratorKey() {
        // replace the UI key binding of every button added so far
        for (JideButton button : buttonMap.values()) {
            final InputMap inputMap = new ComponentInputMap(button);
            final ActionMap actionMap = new ActionMapUIResource();
            Action a = button.getAction();

            // The key stroke is taken from the action's accelerator value.
            inputMap.put((KeyStroke) a.getValue(Action.ACCELERATOR_KEY), "Name"); //$NON-NLS-1$

            // fill in ActionMap
            actionMap.put("Name", a); //$NON-NLS-1$
            SwingUtilities.replaceUIActionMap(button, actionMap);
            SwingUtilities.replaceUIInputMap(button, JComponent.WHEN_IN_FOCUSED_WINDOW, inputMap);
        }
    }

    /**
     * True hides the text and false shows it.
     */
    public void hideButtonText(boolean hideLabels) {
        for(JideButton button : buttonMap.values()) {
            button.setHideActionText(hideLabels);
            button.revalidate();
            button.repaint();
        }
    }
}
