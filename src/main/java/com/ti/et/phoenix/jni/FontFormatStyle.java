package com.ti.et.phoenix.jni;

/**
 * The font format of the current text selection as the engine last reported it: face, size,
 * styles and effects, and whether the selection is in a math box. The engine reports it through
 * {@link #setFontFormat}; the font toolbar reads it.
 */
public final class FontFormatStyle {

    /**
     * Until the engine's first report the face is empty, the size is 0 and every flag is false.
     */
    private static String fontFace = "";
    private static int fontSize;
    private static boolean styleBold;
    private static boolean styleItalic;
    private static boolean effectSuperscript;
    private static boolean effectSubscript;
    private static boolean effectUnderline;
    private static boolean effectStrikethrough;
    private static boolean mathBox;

    private FontFormatStyle() {
    }

    /**
     * Called by the engine when the format of the text selection changes.
     *
     * @param face the font face name
     * @param size the font size; 255 when the selection has no single size
     */
    public static synchronized void setFontFormat(String face, int size, boolean bold, boolean italic,
            boolean superscript, boolean subscript, boolean underline, boolean strikethrough, boolean inMathBox) {
        // All fields are written under one lock, so each getter returns a value from a single
        // report. Calling several getters in a row can still mix two reports.
        fontFace = face;
        // 255 is stored as it is. Readers must treat it as meaning the selection has no single
        // size.
        fontSize = size;
        styleBold = bold;
        styleItalic = italic;
        effectSuperscript = superscript;
        effectSubscript = subscript;
        effectUnderline = underline;
        effectStrikethrough = strikethrough;
        mathBox = inMathBox;
    }

    public static synchronized String getFontFace() {
        return fontFace;
    }

    public static synchronized int getFontSize() {
        return fontSize;
    }

    public static synchronized boolean isStyleBold() {
        return styleBold;
    }

    public static synchronized boolean isStyleItalic() {
        return styleItalic;
    }

    public static synchronized boolean isEffectSuperscript() {
        return effectSuperscript;
    }

    public static synchronized boolean isEffectSubscript() {
        return effectSubscript;
    }

    public static synchronized boolean isEffectUnderline() {
        return effectUnderline;
    }

    public static synchronized boolean isEffectStrikethrough() {
        return effectStrikethrough;
    }

    public static synchronized boolean isMathBox() {
        return mathBox;
    }
}
