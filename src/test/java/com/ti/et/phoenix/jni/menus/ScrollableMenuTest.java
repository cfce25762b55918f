package com.ti.et.phoenix.jni.menus;

import static org.junit.Assert.assertTrue;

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
}
