package com.ti.et.phoenix.jni;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.ti.et.phoenix.app.StartedApplication;

public class ToolPaletteTest {

    @Test
    public void selectingAToolboxItemMakesItsBoxTheSelectedToolbox() throws Exception {
        StartedApplication.started();
        StartedApplication.onEdt(() -> {
            ToolPalette palette = ToolPalette.TP_NewToolPalette(0);
            palette.TP_AddToolBox(new ToolPaletteMenuData(-1, 7, 0, -1, -1, -1, -1, 0, 0, -1, -1, true, "Box", "box"));
            palette.TP_AddToolItem(new ToolPaletteMenuData(-1, 70, 7, -1, -1, -1, -1, 1, 0, -1, -1, true, "Tool", "tool"));
            palette.TP_SelectToolboxItem(7, 70);
            assertEquals(7, palette.TP_GetSelectedToolBox());
        });
    }
}
