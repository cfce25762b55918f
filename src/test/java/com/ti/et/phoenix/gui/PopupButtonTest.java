package com.ti.et.phoenix.gui;

import static org.junit.Assert.assertFalse;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PopupButtonTest {

    @Test
    public void disabledButtonOpensNoMenu() throws Exception {
        final JPopupMenu menu = new JPopupMenu();
        menu.add(new JMenuItem("item"));
        final boolean[] shown = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                PopupButton button = new PopupButton(menu);
                frame.add(button);
                frame.pack();
                frame.setVisible(true);
                button.setEnabled(false);
                MouseEvent press = new MouseEvent(button, MouseEvent.MOUSE_PRESSED,
                        System.currentTimeMillis(), 0, 1, 1, 1, false);
                for (MouseListener listener : button.getMouseListeners()) {
                    listener.mousePressed(press);
                }
                shown[0] = menu.isVisible();
                menu.setVisible(false);
                frame.dispose();
            }
        });
        assertFalse(shown[0]);
    }
}
