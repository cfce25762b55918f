package com.ti.et.phoenix.smartview.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jidesoft.swing.JideSplitButton;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.StartedApplication;
import com.ti.et.phoenix.smartview.view.GenericKeypad;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenuItem;

import org.apache.batik.anim.dom.SVGOMDocument;
import org.apache.batik.bridge.UpdateManager;
import org.apache.batik.css.engine.CSSEngine;
import org.apache.batik.css.engine.CSSStylableElement;

import org.junit.Test;

/**
 * Picks a keypad colour from the options menu and checks that the new keypad and its loaded
 * drawing both take it.
 */
public class ChangeKeypadModeActionTest {

    /** The keypad options button's menu item of the given name. */
    private static JMenuItem keypadOption(Container panel, String name) {
        // Only direct children of the panel are searched. Null when no split button holds an item
        // of that name.
        for (Component c : panel.getComponents()) {
            if (c instanceof JideSplitButton) {
                for (Component item : ((JideSplitButton) c).getMenuComponents()) {
                    if (name.equals(item.getName())) {
                        return (JMenuItem) item;
                    }
                }
            }
        }
        return null;
    }

    /** True once the keypad's canvas has built the drawing and runs its updates. */
    private static boolean built(GenericKeypad keypad, SVGOMDocument drawing) {
        // The update manager is null until the canvas has built a drawing. Comparing its document
        // rules out a manager left over from an earlier drawing.
        UpdateManager updates = keypad.svgCanvas.getUpdateManager();
        return updates != null && updates.getDocument() == drawing;
    }

    @Test
    public void choosingTheLightKeypadShowsTheColorKeypadWithTheLightFaceplate() throws Exception {
        final NspireApplication app = (NspireApplication) StartedApplication.started().getDocumentApp();
        final NspireEmulatorDevice device = app.getEmulatorDevice();
        final GenericKeypad[] keypad = new GenericKeypad[1];
        StartedApplication.onEdt(() -> {
            JMenuItem light = keypadOption(device.getSwitchingPanel(), "lightKeypad");
            assertNotNull(light);
            light.doClick();

            // The switching panel and the new keypad must report the same colour value.
            assertEquals(2, device.getSwitchingPanel().getColor());
            assertTrue(light.isSelected());
            keypad[0] = device.getCurrentKeypad();
            assertNotNull(keypad[0]);
            assertEquals(2, keypad[0].getKeypadColor());
        });
        // the keypad drawing loads in the background and takes the faceplate's style when loaded
        for (int i = 0; i < 300 && !NspireEmulatorDevice.isEmulatorLoaded(); i++) {
            Thread.sleep(100);
        }
        assertTrue(NspireEmulatorDevice.isEmulatorLoaded());
        String style = keypad[0].svgCanvas.getSVGDocument().getDocumentElement().getAttribute("class");
        // The class text is the failure message, so a mismatch shows what the drawing carries.
        assertTrue(style, style.contains("ti_theme_light"));
        // the faceplate's stylesheet, linked by handheld type, gives the body the light theme's colour
        // read once the canvas has built the drawing, whose styles its builder thread works out
        SVGOMDocument drawing = (SVGOMDocument) keypad[0].svgCanvas.getSVGDocument();
        for (int i = 0; i < 300 && !built(keypad[0], drawing); i++) {
            Thread.sleep(100);
        }
        assertTrue(built(keypad[0], drawing));
        CSSEngine css = drawing.getCSSEngine();
        // The first rect in the drawing is taken as the keypad body.
        CSSStylableElement body = (CSSStylableElement) drawing.getDocumentElement().getElementsByTagName("rect").item(0);
        // Batik gives the computed fill in rgb() form.
        assertEquals("rgb(228, 228, 228)", css.getComputedStyle(body, null, css.getPropertyIndex("fill")).getCssText());

        // Puts back the dark keypad so later tests on the same started application do not inherit
        // the light one.
        StartedApplication.onEdt(() -> keypadOption(device.getSwitchingPanel(), "darkKeypad").doClick());
    }
}
