package com.ti.et.phoenix.nsdk;

import javax.swing.text.Segment;

/**
 * Text helpers for the syntax highlighting of scripts.
 */
public final class SyntaxUtilities {

    private SyntaxUtilities() {
    }

    /**
     * Tells whether the text of the segment holds the given string at the given position.
     *
     * @param ignoreCase true to compare without regard to case.
     * @param text the segment.
     * @param offset the position in the segment's array (not relative to the segment's offset).
     * @param match the string looked for.
     * @return true when the string lies wholly inside the segment at that position.
     */
    public static boolean regionMatches(boolean ignoreCase, Segment text, int offset, String match) {
        // offset indexes text.array directly, so the bounds are text.offset to text.offset +
        // count. An empty match returns true anywhere in that range.
        int end = offset + match.length();
        if (offset < text.offset || end > text.offset + text.count) {
            return false;
        }
        char[] array = text.array;
        for (int i = offset, j = 0; i < end; i++, j++) {
            char c1 = array[i];
            char c2 = match.charAt(j);
            if (ignoreCase) {
                // Case is folded one character at a time with Character.toUpperCase, with no
                // locale.
                c1 = Character.toUpperCase(c1);
                c2 = Character.toUpperCase(c2);
            }
            if (c1 != c2) {
                return false;
            }
        }
        return true;
    }
}
