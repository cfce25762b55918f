package com.ti.et.phoenix.print;

import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.FontMetrics;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has some useful utility methods.
 */
public final class PrintUtils {

    /**
     * Represents a small '...' string indicating that the text has been cut.
     */
    public static final String ELLIPSIS = "\u2026";
    /**
     * Shared across all calls and reset at the start of each three-argument truncate; the
     * four-argument overload reads it right after, so concurrent callers can see each other's
     * value.
     */
    private static boolean shouldTruncate = false;
    private static final Logger LOG = Logger.getLogger(PrintUtils.class.getName());


    private PrintUtils() {
    }

    /**
     * Removes characters of the passed String until its width is less than the
     * specified maximum, or until the String is empty.
     *
     * @param s The string to check
     * @param maxWidth Maximum width expected for this string
     * @param metrics Metrics for the font this string is written in
     * @return A String which length is equal or shorter than {@code maxWidth},
     * according to the passed {@code metrics}; or an empty String
     */
    public static String truncate(String s, final int maxWidth, FontMetrics metrics) {
        String result = s;
        char[] chars = s.toCharArray();
        int length = chars.length;
        int charsWidth = metrics.charsWidth(chars, 0, length);

        try {
            shouldTruncate = false;

            // Drops one trailing char at a time and re-measures; stops at an empty string if even
            // one char is wider than maxWidth, including when maxWidth is zero or negative.
            while (charsWidth > maxWidth && length > 0) {
                --length;
                charsWidth = metrics.charsWidth(chars, 0, length);
                // set flag to true, so we can know we are truncating
                shouldTruncate = true;
            }

            result = new String(chars, 0, length);

            // Replaces the last two kept chars with a single ellipsis, e.g. "Document" cut to
            // "Docume" becomes "Docu…". Results of two chars or fewer are left without an
            // ellipsis.
            if (shouldTruncate && (length > 2)) {
                result = result.substring(0, result.length() - 2) + PrintUtils.ELLIPSIS;
            }
        } catch (Exception e) {
            LOG.log(Level.SEVERE, e.getMessage(), e);
        }

        return result;
    }

    /**
     * Removes characters of the passed String until its width is less than the
     * specified maximum, or until the String is empty. When {@code at} is 2 and
     * the text was truncated, the file extension is kept after the ellipsis.
     *
     * @param s The string to check
     * @param maxWidth Maximum width expected for this string
     * @param metrics Metrics for the font this string is written in
     * @param at position of the file name; 2 keeps the file extension
     * @return A String which length is equal or shorter than {@code maxWidth},
     * according to the passed {@code metrics}; or an empty String
     */
    public static String truncate(String s, final int maxWidth, FontMetrics metrics, int at) {
        String result = PrintUtils.truncate(s, maxWidth, metrics);
        // Only acts when the previous truncate call cut the text; the last six chars are swapped
        // for an ellipsis, a dot and the looked-up extension, so the result can end up wider than
        // maxWidth.
        if (at == 2 && PrintUtils.shouldTruncate && result.length() > 6) {
            result = result.substring(0, result.length() - 6) + PrintUtils.ELLIPSIS + "." + MessageUtils.lookupMessage("documentSaveDialog.fileFilter.ext");
        }

        return result;
    }

    /**
     * Wrap the text {@code s} into pieces of {@code lineLength} length.
     *
     * <p>The method {@code Pattern.compile(...)} can be compiled once
     * statically (if you're using {@code lineLength} as constant), and then
     * reused in method {@code wrap()}.</p>
     *
     * @param s The text to be wrapped.
     * @param lineLength The length of each line.
     * @return The wrapped text, each line will be ended by "\n".
     */
    public static String wrap(String s, int lineLength) {
        // First branch splits a run of exactly lineLength non-space chars; the second takes an
        // over-long word whole, or up to lineLength chars ending at whitespace or end of text. The
        // whitespace is kept in the group, so lines may end with spaces before the added newline.
        Pattern pattern = Pattern.compile("(\\S{" + lineLength + "})|((\\S\\S{" + lineLength + ",}|.{1," + lineLength + "})(\\s+|$))");
        StringBuffer buffer = new StringBuffer("");
        // A null input yields an empty string rather than an exception.
        if (s != null) {
            Matcher m = pattern.matcher(s);
            while (m.find()) {
                buffer.append(m.group());
                buffer.append('\n');
            }
        }

        return buffer.toString();
    }

    /**
     * Wrap the text {@code s} in lines as the width of {@code width}. The
     * wrapping position decided by averaging the text's width in the
     * {@code metrics} font. This is why you need to supply the {@code metrics}.
     *
     * @param s The text to wrap
     * @param width The width of the container which will contain this text
     * @param metrics The font metrics that the text uses
     * @return The wrapped text
     */
    public static String wrap(String s, int width, FontMetrics metrics) {
        // get the length per line by calculate the average character width
        int lineLength = metrics.stringWidth(s) > 0 ? (width * s.length()) / metrics.stringWidth(s) : 1;
        // Example: width 200, a 50-char string 400 wide gives 200*50/400 = 25 chars per line. Zero
        // measured width falls back to 1 char per line.
        return wrap(s, lineLength);
    }

    /**
     * Wrap the text {@code s} into the size of {@code width}, and move the
     * extra contents to the last line.
     *
     * @param s The text to wrap
     * @param width The width of the container
     * @param metrics The font metrics
     * @param lines Number of lines to show
     * @return The wrapped text, does not contain the extra text
     */
    public static String wrap(String s, int width, FontMetrics metrics, int lines) {
        String st = wrap(s, width, metrics);
        // The split drops trailing empty strings, so arr counts only the non-empty lines.
        String[] arr = st.split("\n");
        StringBuffer result = new StringBuffer("");
        // The first lines-1 lines keep their newlines; every remaining line is joined with no
        // separator into the last line. With lines 0 or less, the first loop does nothing and all
        // text lands on one line.
        if (arr.length > lines) {
            for (int i = 0; i < lines - 1; i++) {
                result.append(arr[i]);
                result.append('\n');
            }

            for (int i = lines - 1; i < arr.length; i++) {
                result.append(arr[i]);
            }
        } else {
            result.append(st);
        }

        return result.toString();
    }
}
