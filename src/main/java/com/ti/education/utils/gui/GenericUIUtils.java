package com.ti.education.utils.gui;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers for windows and menus.
 */
public final class GenericUIUtils {

    /** Languages whose keyboards do not type the letters that mnemonics use. */
    private static final List<String> NO_MNEMONIC_LANGUAGES = Arrays.asList("zh", "ja", "ko");

    private GenericUIUtils() {
    }

    /**
     * @return false for a default locale whose language is not written with the letters mnemonics use
     */
    public static boolean isMnemonicEnabledByLocale() {
        // Compared with the code Locale gives, such as "ja".
        return !NO_MNEMONIC_LANGUAGES.contains(Locale.getDefault().getLanguage());
    }

    /**
     * Moves the window onto the screen of the owner when some of it lies off that screen; a window
     * larger than the screen is put at the screen's top left corner.
     */
    public static void adjustLocation(Window window, Window owner) {
        // The owner's screen is used when there is an owner, so a child opens on the same screen
        // as its owner.
        GraphicsConfiguration gc = owner != null ? owner.getGraphicsConfiguration() : window.getGraphicsConfiguration();
        if (gc == null) {
            return;
        }
        Rectangle screen = gc.getBounds();
        Rectangle bounds = window.getBounds();
        // Clamped between the left edge and the right edge minus the width, and max goes last so a
        // too-wide window keeps its left edge on the screen. With a screen from 0 to 1920, a width
        // of 800 and x at 1500, x becomes 1120.
        int x = Math.max(screen.x, Math.min(bounds.x, screen.x + screen.width - bounds.width));
        int y = Math.max(screen.y, Math.min(bounds.y, screen.y + screen.height - bounds.height));
        // A window already in place is not moved again.
        if (x != bounds.x || y != bounds.y) {
            window.setLocation(x, y);
        }
    }
}
