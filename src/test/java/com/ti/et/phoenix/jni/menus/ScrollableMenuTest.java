package com.ti.et.phoenix.jni.menus;

import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.jni.MenuFactory;

public class ScrollableMenuTest {

    @Test
    public void aClickedItemOfTheMenuIsReported() throws Exception {
        StartedApplication.onEdt(() -> {
            ScrollableMenu menu = (ScrollableMenu) MenuFactory.menuNew("Menu", 0, 0, "menu");
            MenuCallbackItem item = (MenuCallbackItem) MenuFactory.menuItemNew("Item", 0, 0, -1, 0, "item");
            MenuFactory.menuAdd(menu, item);
            item.setWasClicked(true);
            assertTrue(menu.getWasClicked());
        });
    }

    @Test
    public void cleaningUpRunsTheCleanCallbackOfEachItem() throws Exception {
        final boolean[] cleaned = { false };
        StartedApplication.onEdt(() -> {
            ScrollableMenu menu = (ScrollableMenu) MenuFactory.menuNew("Menu", 0, 0, "menu");
            MenuFactory.menuAdd(menu, new MenuCallbackItem() {
                @Override
                public void callCleanCallbackItem() {
                    cleaned[0] = true;
                }
            });
            menu.callCleanCallbackItems();
        });
        assertTrue(cleaned[0]);
    }

    @Test
    public void downOnTheFirstItemOfAnOverflowingMenuKeepsItShown() throws Exception {
        StartedApplication.onEdt(() -> {
            JMenu menu = MenuFactory.menuNew("Menu", 0, 0, "menu");
            JMenuItem first = null;
            for (int i = 0; i < 60; i++) {
                JMenuItem item = MenuFactory.menuItemNew("Item " + i, 0, 0, -1, 0, "item" + i);
                MenuFactory.menuAdd(menu, item);
                first = first == null ? item : first;
            }
            JMenuBar bar = new JMenuBar();
            bar.add(menu);
            JFrame frame = new JFrame();
            frame.setJMenuBar(bar);
            frame.setSize(300, 200);
            frame.setVisible(true);
            try {
                MenuSelectionManager.defaultManager().setSelectedPath(
                        new MenuElement[] { bar, menu, menu.getPopupMenu(), first });
                // what the menu's key listener does for the down key
                ((ScrollableMenu) menu).scroll(false);
                assertTrue(first.isVisible());
            } finally {
                MenuSelectionManager.defaultManager().clearSelectedPath();
                frame.dispose();
            }
        });
    }
}
