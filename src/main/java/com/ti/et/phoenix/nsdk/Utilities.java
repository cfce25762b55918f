package com.ti.et.phoenix.nsdk;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Helpers of the script editor: byte conversions for image data, permission bit sets, message
 * dialogs, password hashes and the user settings for importing images.
 */
public final class Utilities {

    private static final Logger LOG = Logger.getLogger(Utilities.class.getName());

    /** Image data limit used while the user has set none: 1 MB. */
    private static final int DEFAULT_MAX_IMAGE_BYTES = 1024 * 1024;

    /** The user settings of the script editor's image import. */
    public enum UTILITY_PROPERTY {
        /** largest number of bytes of image data (Integer) */
        LuaImagesMaxBytes,
        /** whether images are imported with their alpha channel (Boolean) */
        LuaImagesImportWithAlpha
    }

    /**
     * Guarded by the class lock through the synchronized accessors. It stays at 1 MB until a
     * positive Integer is loaded.
     */
    private static int maxImageBytes = DEFAULT_MAX_IMAGE_BYTES;
    private static boolean imageAlphaEnabled = false;

    private Utilities() {
    }

    /**
     * Takes the settings found in the map; settings missing from it keep their current value.
     */
    public static synchronized void loadUserUtilityPreferences(Map<UTILITY_PROPERTY, Object> properties) {
        // The map must not be null. A value of the wrong type is ignored rather than rejected.
        Object maxBytes = properties.get(UTILITY_PROPERTY.LuaImagesMaxBytes);
        // Zero or negative limits are skipped, so the limit always stays positive.
        if (maxBytes instanceof Integer && ((Integer) maxBytes).intValue() > 0) {
            maxImageBytes = ((Integer) maxBytes).intValue();
        }
        Object alpha = properties.get(UTILITY_PROPERTY.LuaImagesImportWithAlpha);
        if (alpha instanceof Boolean) {
            imageAlphaEnabled = ((Boolean) alpha).booleanValue();
        }
    }

    public static synchronized int getConfiguredMaxImageBytes() {
        return maxImageBytes;
    }

    public static synchronized boolean isConfiguredIsImageAlphaEnabled() {
        return imageAlphaEnabled;
    }

    /**
     * @return the four bytes of the value, least significant first (the byte order of BMP files).
     */
    public static byte[] int32ToByteArray(int value) {
        // Example: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}. A negative value gives its two's
        // complement bytes.
        return new byte[] { (byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24) };
    }

    /**
     * @return the two low bytes of the value, least significant first.
     */
    public static byte[] int16ToByteArray(int value) {
        // Bits above the low 16 are dropped: 0x12345 gives {0x45, 0x23}.
        return new byte[] { (byte) value, (byte) (value >>> 8) };
    }

    /**
     * @return the constants of the enum whose bit (1 shifted left by the ordinal) is set.
     */
    public static <E extends Enum<E>> EnumSet<E> bitMapToEnumSet(Class<E> enumClass, int bitMap) {
        EnumSet<E> set = EnumSet.noneOf(enumClass);
        for (E constant : enumClass.getEnumConstants()) {
            // Example: bitMap 5 selects the constants of ordinals 0 and 2. Set bits with no
            // constant are ignored.
            if ((bitMap & (1 << constant.ordinal())) != 0) {
                set.add(constant);
            }
        }
        return set;
    }

    /**
     * @return the bits (1 shifted left by the ordinal) of the constants in the set.
     */
    public static <E extends Enum<E>> int enumSetToBitMap(EnumSet<E> set) {
        // An empty set gives 0. This is the inverse of bitMapToEnumSet.
        int bitMap = 0;
        for (E constant : set) {
            bitMap |= 1 << constant.ordinal();
        }
        return bitMap;
    }

    /**
     * @return the width and height of the image in the file, read from its header; 0 x 0 when the
     *         file is not an image that can be read.
     */
    public static Dimension getImageSizeFromFile(File file) {
        // Only the first reader is tried, and only the image at index 0 is measured.
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            if (in != null) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (readers.hasNext()) {
                    ImageReader reader = readers.next();
                    try {
                        reader.setInput(in);
                        return new Dimension(reader.getWidth(0), reader.getHeight(0));
                    } finally {
                        // The reader is disposed here, before try-with-resources closes the
                        // stream.
                        reader.dispose();
                    }
                }
            }
        } catch (Exception e) {
            // This is logged only at FINE, so the caller learns of a failed read only through the
            // 0 x 0 size.
            LOG.log(Level.FINE, "Cannot read image size of " + file, e);
        }
        return new Dimension(0, 0);
    }

    /**
     * Keeps only the characters allowed in image resource names (letters, digits and '_').
     *
     * @return the name so formed, or null when no character is left.
     */
    public static String formatImageResourceFilterStr(String text) {
        if (text == null) {
            return null;
        }
        // Example: "my-img 1.png" becomes "myimg1png". Accented and other non-ASCII letters are
        // dropped too.
        String formatted = text.replaceAll("[^a-zA-Z0-9_]", "");
        return formatted.isEmpty() ? null : formatted;
    }

    /**
     * The hash under which a script password is stored, in hexadecimal: SHA-256 for scripts of
     * the current format, MD5 for scripts of the older format.
     */
    public static String getStringHash(String text, boolean isCurrentFormat) {
        try {
            // Stored hashes match only while the algorithm, the UTF-8 encoding and the lowercase
            // hex stay the same. Every Java platform must provide both algorithms.
            MessageDigest digest = MessageDigest.getInstance(isCurrentFormat ? "SHA-256" : "MD5");
            // Null is hashed as though it were the empty string.
            byte[] hash = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Two lowercase digits per byte: 64 characters for SHA-256, 32 for MD5.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void showLuaIdeErrorMessage(String message) {
        // With no application frame, the parent is null and Swing uses its default frame. The
        // title is then null too.
        Component parent = getLuaIdeFrame();
        JOptionPane.showMessageDialog(parent, message, getLuaIdeTitle(), JOptionPane.ERROR_MESSAGE);
    }

    public static void showLuaIdeMultiWarningMessage(String message, String title, List<String> warnings) {
        showMultiMessage(message, title, warnings, JOptionPane.WARNING_MESSAGE);
    }

    public static void showLuaIdeMultiErrorMessage(String message, String title, List<String> errors) {
        showMultiMessage(message, title, errors, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows the message above a scrolling list of the items.
     */
    private static void showMultiMessage(String message, String title, List<String> items, int type) {
        JPanel panel = new JPanel(new java.awt.BorderLayout(0, 8));
        panel.add(new JLabel(message), java.awt.BorderLayout.NORTH);
        JList<String> list = new JList<String>(items.toArray(new String[items.size()]));
        // Between 1 and 10 rows are shown: 25 items show 10 and scroll, and an empty list still
        // gets one row.
        list.setVisibleRowCount(Math.min(10, Math.max(1, items.size())));
        JScrollPane scroll = new JScrollPane(list);
        scroll.setBorder(BorderFactory.createEtchedBorder());
        panel.add(scroll, java.awt.BorderLayout.CENTER);
        JOptionPane.showMessageDialog(getLuaIdeFrame(), panel, title, type);
    }

    private static Component getLuaIdeFrame() {
        LuaIdeApplication app = LuaIdeApplication.getInstance();
        return app == null ? null : app.getFrame();
    }

    private static String getLuaIdeTitle() {
        LuaIdeApplication app = LuaIdeApplication.getInstance();
        if (app != null && app.getFrame() != null) {
            return app.getFrame().getTitle();
        }
        return null;
    }
}
