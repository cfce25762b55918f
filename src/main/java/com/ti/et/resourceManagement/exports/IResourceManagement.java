package com.ti.et.resourceManagement.exports;

import javax.swing.ImageIcon;

/**
 * Gives access to one bundle of localized texts and to the icons of one icon folder.
 */
public interface IResourceManagement {

    /** Value returned for a key that the bundle does not hold. */
    String DEFAULT_MSG = "###";

    /**
     * @return the text of the key, or {@link #DEFAULT_MSG} when the bundle has no such key
     */
    String lookupMessage(String key);

    /**
     * @return the first character of the key's text, or 0 when there is no text
     */
    int lookupMnemonic(String key);

    /**
     * @return the text of the key with the arguments formatted into its {0}, {1}... places
     */
    String getFormattedString(String key, Object[] args);

    /**
     * @return the icon whose file name is the text of the key
     */
    ImageIcon getImageIcon(String key);

    /**
     * @return the icon of that file name in the icon folder; an empty icon when there is none
     */
    ImageIcon createImageIcon(String name);

    /**
     * @return the icon of that file name (or of the file the key names) scaled to size x size
     */
    ImageIcon createImageIcon(String name, int size);

    /**
     * Breaks the text into lines of at most width characters, joined with "&lt;br&gt;".
     */
    String wordWrap(String text, int width);

    /**
     * Breaks the text into lines of at most width characters, joined with "&lt;br&gt;"; when
     * breakLongWords is true a word longer than a line is cut, else it stays whole on its own line.
     */
    String wordWrap(String text, int width, boolean breakLongWords);
}
