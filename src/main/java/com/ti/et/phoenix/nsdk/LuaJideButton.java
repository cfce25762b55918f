/*
 * Provides a toolbar-style JIDE button driven by a LuaAbstractAction. It takes its text, name,
 * icon and tooltip from string values of the action and formats the label with
 * LuaActions.getButtonFormattedLabel. It sets the foreground from the UI defaults whenever the
 * enabled state changes. It also mirrors the action's custom hide_action_text property into the
 * button's hide-text flag.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.swing.JideButton;
import com.ti.et.phoenix.nsdk.actions.LuaAbstractAction;
import com.ti.et.phoenix.nsdk.actions.LuaActions;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

public class LuaJideButton extends JideButton {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field initializers run only after super(action) returns, so these colors are still null
     * during any override that the superclass constructor calls.
     */
    private ColorUIResource enabledColor = (ColorUIResource) UIManager.getDefaults()
            .get("Button.foreground");
    private ColorUIResource disabledColor = (ColorUIResource) UIManager.getDefaults()
            .get("Button.disabledForeground");

    public LuaJideButton(final LuaAbstractAction action) {
        super(action);
        setText(action.getString(Action.NAME));
        setName(action.getString("buttonName")); //$NON-NLS-1$
        setIcon(action.getToolBarIcon());
        setToolTipText(action.getString("ToolTipText")); //$NON-NLS-1$

        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);

        setRolloverEnabled(true);
        setButtonStyle(TOOLBAR_STYLE);

        // setEnabled may already have run inside super(action) while disabledColor was null, so a
        // disabled action's color is applied again here once the fields are set.
        if (!action.isEnabled()) {
            setForeground(disabledColor);
        }

        setMargin(new Insets(4, 4, 4, 4));

        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent fe) {
            }
        });

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }
        });
    }

    /**
     * Null passes through unformatted; any other text goes through the shared label formatter.
     * Because the override reads no instance field, it behaves the same when the superclass
     * constructor calls it.
     */
    @Override
    public void setText(String text) {
        if(text == null) {
            super.setText(text);
        } else {
            super.setText(LuaActions.getButtonFormattedLabel(text));
        }
    }

    /**
     * The foreground is reset on every call, even when the state does not change, but repaint is
     * only requested when the enabled state actually flips.
     */
    @Override
    public void setEnabled(boolean newValue) {
        final boolean oldValue = isEnabled();

        if (newValue) {
            setForeground(enabledColor);
        }
        else {
            setForeground(disabledColor);
        }

        super.setEnabled(newValue);

        if (newValue != oldValue) {
            repaint();
        }
    }

    @Override
    protected void actionPropertyChanged(Action action, String propertyName) {
        super.actionPropertyChanged(action, propertyName);
        // Responds to the LuaAbstractAction-specific property by copying its current
        // isHideActionText value, then relayouts because the size changes with the label.
        if ("hide_action_text".equals(propertyName)) {
            setHideActionText(((LuaAbstractAction) action).isHideActionText());
            revalidate();
            repaint();
        }
    }

    /**
     * Runs whenever the look and feel is reinstalled, so the colors follow the new UI defaults.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        enabledColor = (ColorUIResource) UIManager.getDefaults().get("Button.enabledForeground");
        disabledColor = (ColorUIResource) UIManager.getDefaults().get("Button.disabledForeground");
    }
}
