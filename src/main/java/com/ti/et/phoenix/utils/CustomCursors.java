/*
 * Builds every cursor once, in the constructor, into a map keyed by index. Index -1 holds a
 * transparent cursor. Indexes 0 to 37 are built from images under /cursors, whose file names and
 * hotspots come from message keys. The getters only read that map.
 */
package com.ti.et.phoenix.utils;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.net.URL;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CustomCursors {

    private static final Logger LOG = Logger.getLogger(CustomCursors.class.getName());
    /**
     * Inclusive bound, so the loop fills 38 entries (0..37) besides -1.
     */
    private static final int LAST_CURSOR = 37;
    private static final String PREFIX = "cursor.";
    private static final String SUFFIX = ".file";
    private final HashMap<Integer, CursorData> cursorCache = new HashMap<Integer, CursorData>();

    public CustomCursors() {
        CursorData cd;
        cd = new CursorData(getTransparentCursor(), null, null, null);
        cursorCache.put(-1, cd);

        for (int i = 0; i <= LAST_CURSOR; i++) {
            Point thePoint = new Point();
            Image theImage = null;
            String cursorFileName = MessageUtils.lookupMessage(PREFIX + i + SUFFIX);
            URL url = GuiUtils.class.getResource("/cursors/" + cursorFileName);
            // A missing resource still yields an entry, using the null icon image and hotspot 0,0,
            // so every index in range can be looked up.
            if (url != null) {
                theImage = GuiUtils.loadImage(url);
                // If the .x or .y message is not an integer, parseInt throws and construction
                // fails.
                thePoint.x = Integer.parseInt(MessageUtils.lookupMessage(PREFIX + i + ".x"));
                thePoint.y = Integer.parseInt(MessageUtils.lookupMessage(PREFIX + i + ".y"));
            } else {
                theImage = GuiUtils.createNullIcon().getImage();
                thePoint.x = 0;
                thePoint.y = 0;
            }
            cd = new CursorData(GuiUtils.createCursor(theImage, thePoint, cursorFileName), theImage, thePoint, cursorFileName);
            cursorCache.put(i, cd);
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.log(Level.FINEST, "Loaded custom cursor:" + MessageUtils.lookupMessage(PREFIX + i + SUFFIX) + " Hotspot x=" + thePoint.x + " y=" + thePoint.y);
            }
        }
    }

    /**
     * The int array starts all zero, and each pixel is read as ARGB with alpha 0, so the 16x16
     * image shows nothing.
     */
    private Cursor getTransparentCursor() {
        int[] pixels = new int[16 * 16];
        Image image = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(16, 16, pixels, 0, 16));
        return Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "invisiblecursor");
    }

    /**
     * Only -1 through 37 are in the map; any other index gets null from get and throws
     * NullPointerException.
     */
    public Cursor getCursor(int index) {
        return cursorCache.get(index).cursor;
    }

    public Image getImage(int index) {
        return cursorCache.get(index).image;
    }

    public Point getHotspot(int index) {
        return cursorCache.get(index).point;
    }

    public String getName(int index) {
        return cursorCache.get(index).name;
    }
}
