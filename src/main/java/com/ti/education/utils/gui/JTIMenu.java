package com.ti.education.utils.gui;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenu;

/**
 * A menu built from its text, component name, mnemonic and icon. On a Mac neither the mnemonic nor
 * the icon is set, since menus there show neither.
 */
public class JTIMenu extends JMenu {

    private static final long serialVersionUID = 1L;

    public JTIMenu(String text) {
        super(text);
    }

    public JTIMenu(Action action) {
        super(action);
    }

    public JTIMenu(boolean isMac, String text, String name, int mnemonic, Icon icon) {
        super(text);
        setName(name);
        if (!isMac) {
            // A mnemonic of 0 means none; mnemonics are also skipped for locales that do not use
            // them.
            if (mnemonic != 0 && GenericUIUtils.isMnemonicEnabledByLocale()) {
                setMnemonic(mnemonic);
            }
            // Set even when the icon is null, which leaves the menu without one.
            setIcon(icon);
        }
    }
}
