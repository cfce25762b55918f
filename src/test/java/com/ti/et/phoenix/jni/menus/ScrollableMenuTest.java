package com.ti.et.phoenix.jni.menus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Test;

import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.jni.MenuFactory;

public class ScrollableMenuTest {

    private final JFrame frame = new JFrame();

    @After
    public void close() throws Exception {
        StartedApplication.onEdt(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            frame.dispose();
        });
    }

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
            ScrollableMenu menu = openMenu();
            press(menu, menu.getItem(1), false);
            assertTrue(menu.getItem(1).isVisible());
        });
    }

    @Test
    public void downOnTheFirstItemOfAnOverflowingPopupMenuKeepsItShown() throws Exception {
        StartedApplication.onEdt(() -> {
            ScrollablePopupMenu popup = (ScrollablePopupMenu) MenuFactory.popupMenuNew();
            for (int i = 0; i < 60; i++) {
                MenuFactory.popupMenuAdd(popup, MenuFactory.menuItemNew("Item " + i, 0, 0, -1, 0, "item" + i));
            }
            MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[] { popup, (JMenuItem) popup.getComponent(1) });
            popup.scroll(false);
            assertTrue(popup.getComponent(1).isVisible());
        });
    }

    @Test
    public void wrappingAroundALongScrolledMenuShowsOneWindowOfItems() throws Exception {
        StartedApplication.onEdt(() -> {
            ScrollableMenu menu = openMenu();
            int shown = shown(menu);
            press(menu, menu.getItem(shown), false);
            press(menu, null, true);
            assertEquals(shown, shown(menu));
            assertTrue(menu.getItem(60).isVisible());
            press(menu, menu.getItem(60), false);
            assertEquals(shown, shown(menu));
            assertTrue(menu.getItem(1).isVisible());
        });
    }

    /** 60 items, more than half a screen holds, in the open menu of the frame's menu bar. */
    private ScrollableMenu openMenu() {
        ScrollableMenu menu = (ScrollableMenu) MenuFactory.menuNew("Menu", 0, 0, "menu");
        for (int i = 0; i < 60; i++) {
            MenuFactory.menuAdd(menu, MenuFactory.menuItemNew("Item " + i, 0, 0, -1, 0, "item" + i));
        }
        JMenuBar bar = new JMenuBar();
        bar.add(menu);
        frame.setJMenuBar(bar);
        frame.setSize(300, 200);
        frame.setVisible(true);
        MenuSelectionManager.defaultManager().setSelectedPath(new MenuElement[] { bar, menu, menu.getPopupMenu() });
        return menu;
    }

    /** Selects the item (null: none) and presses the key, as the menu's key listener calls scroll. */
    private static void press(ScrollableMenu menu, JMenuItem item, boolean upKey) {
        MenuElement[] path = { (JMenuBar) menu.getParent(), menu, menu.getPopupMenu(), item };
        MenuSelectionManager.defaultManager().setSelectedPath(
                item == null ? new MenuElement[] { path[0], path[1], path[2] } : path);
        menu.scroll(upKey);
    }

    /** The number of items shown; getItem(0) is the up arrow, not an item. */
    private static int shown(ScrollableMenu menu) {
        int shown = 0;
        for (int i = 1; i <= 60; i++) {
            shown += menu.getItem(i).isVisible() ? 1 : 0;
        }
        return shown;
    }
}
