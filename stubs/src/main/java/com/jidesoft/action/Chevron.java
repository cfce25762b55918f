// Stand-in for com.jidesoft.action.Chevron (commercial JIDE action package): the menu at the end
// of a command bar that offers the items for which the bar has no room.
package com.jidesoft.action;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class Chevron extends JMenu {

    private static final long serialVersionUID = 1L;

    private final CommandBar bar;

    public Chevron(CommandBar bar) {
        super("\u00BB");
        this.bar = bar;
        setName("Chevron");
        addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                fill();
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
    }

    /** Lists the hidden items; choosing one clicks the item it stands for. */
    private void fill() {
        removeAll();
        for (Component c : bar.getHiddenComponents()) {
            if (c instanceof JMenu) {
                JMenu original = (JMenu) c;
                JMenu copy = new JMenu(original.getText());
                copy.setIcon(original.getIcon());
                for (Component item : original.getMenuComponents()) {
                    if (item instanceof JMenuItem) {
                        copy.add(mirror((JMenuItem) item));
                    }
                }
                add(copy);
            } else if (c instanceof AbstractButton) {
                add(mirror((AbstractButton) c));
            }
        }
    }

    private static JMenuItem mirror(final AbstractButton original) {
        JMenuItem item = new JMenuItem(original.getText(), original.getIcon());
        item.setToolTipText(original.getToolTipText());
        item.setEnabled(original.isEnabled());
        item.addActionListener(e -> original.doClick());
        return item;
    }
}
