package com.ti.et.resourceManagement.implementation;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import com.ti.et.resourceManagement.exports.IResourceManagement;

/**
 * Reads the texts of a .properties bundle from the class path, for the default locale, and loads
 * icons from a class path folder.
 */
public class ResourceManagement implements IResourceManagement {

    private static final Logger LOG = Logger.getLogger(ResourceManagement.class.getName());

    private final String iconFolder;
    private final ResourceBundle bundle;
    private final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    public ResourceManagement(String bundleName, String iconFolder) {
        // A trailing slash is ensured, so "/icons" becomes "/icons/" and iconFolder + name forms a
        // path.
        this.iconFolder = iconFolder.endsWith("/") ? iconFolder : iconFolder + "/";
        ResourceBundle found = null;
        try {
            found = ResourceBundle.getBundle(bundleName, Locale.getDefault());
        } catch (MissingResourceException e) {
            LOG.log(Level.WARNING, "No resource bundle named " + bundleName);
        }
        // A missing bundle leaves this null, and every lookup then answers DEFAULT_MSG.
        this.bundle = found;
    }

    public String lookupMessage(String key) {
        if (key == null || bundle == null) {
            return DEFAULT_MSG;
        }
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            LOG.log(Level.FINE, "No text for key " + key);
            return DEFAULT_MSG;
        }
    }

    public int lookupMnemonic(String key) {
        String text = lookupMessage(key);
        // A missing key gives 0, not the '#' of DEFAULT_MSG.
        if (DEFAULT_MSG.equals(text) || text.isEmpty()) {
            return 0;
        }
        // This is the first UTF-16 char of the text, not a code point.
        return text.charAt(0);
    }

    public String getFormattedString(String key, Object[] args) {
        String pattern = lookupMessage(key);
        try {
            // MessageFormat treats single quotes as quoting, so the text must write "it''s" to
            // print "it's".
            return MessageFormat.format(pattern, args);
        } catch (IllegalArgumentException e) {
            LOG.log(Level.WARNING, "Bad message pattern for key " + key);
            // On a bad pattern the text is returned with its placeholders unreplaced.
            return pattern;
        }
    }

    public ImageIcon getImageIcon(String key) {
        return createImageIcon(lookupMessage(key));
    }

    public synchronized ImageIcon createImageIcon(String name) {
        ImageIcon icon = icons.get(name);
        // Only found icons are cached. A missing name is searched again on each call and gets a
        // new 1x1 transparent icon.
        if (icon == null) {
            URL location = findIcon(name);
            if (location == null) {
                LOG.log(Level.FINE, "No icon " + iconFolder + name);
                return emptyIcon(1);
            }
            icon = new ImageIcon(location, name);
            icons.put(name, icon);
        }
        return icon;
    }

    public ImageIcon createImageIcon(String name, int size) {
        if (size <= 0) {
            throw new IllegalArgumentException("size must be > 0");
        }
        // Scaled icons are not cached; each call reads and scales the file again.
        URL location = findIcon(name);
        // The name is tried as a file name first, then as a key.
        if (location == null) {
            // the name may be the key of the file name
            location = findIcon(lookupMessage(name));
        }
        if (location == null) {
            return emptyIcon(size);
        }
        Image image = new ImageIcon(location).getImage().getScaledInstance(size, size, Image.SCALE_SMOOTH);
        return new ImageIcon(image, name);
    }

    public String wordWrap(String text, int width) {
        return wordWrap(text, width, false);
    }

    public String wordWrap(String text, int width, boolean breakLongWords) {
        // Null text or a width of 0 or less comes back unchanged.
        if (text == null || width <= 0) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        StringBuilder line = new StringBuilder();
        // Any run of whitespace, newlines included, becomes one space. Empty text gives "".
        for (String word : text.trim().split("\\s+")) {
            // With width 4, "abcdefghij" gives "abcd<br>efgh<br>ij".
            while (breakLongWords && word.length() > width) {
                if (line.length() > 0) {
                    appendLine(out, line);
                }
                line.append(word, 0, width);
                appendLine(out, line);
                word = word.substring(width);
            }
            // The 1 is the joining space. An unbroken word longer than width gets its own line,
            // which then exceeds width.
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                appendLine(out, line);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        // The last line gets no trailing "<br>".
        out.append(line);
        return out.toString();
    }

    private static void appendLine(StringBuilder out, StringBuilder line) {
        out.append(line).append("<br>");
        line.setLength(0);
    }

    private URL findIcon(String name) {
        // "###" is never looked up as a file, so a missing key does not become an icon path.
        if (name == null || name.isEmpty() || DEFAULT_MSG.equals(name)) {
            return null;
        }
        return ResourceManagement.class.getResource(iconFolder + name);
    }

    private static ImageIcon emptyIcon(int size) {
        return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), "null");
    }
}
