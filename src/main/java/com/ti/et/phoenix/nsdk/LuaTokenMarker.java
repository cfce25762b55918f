/*
 * Splits each line of Lua source into typed spans for editor highlighting: plain text, strings,
 * comments and keywords. It also tells registered listeners when whole lines are inserted or
 * removed. markTokensImpl runs a per-character state machine that starts in the state the previous
 * line ended in, emits spans through addToken, and returns the state still open at the end of the
 * line. Whenever a word ends, it calls doKeyword, which looks the word up in a keyword map that
 * getLuaKeywords builds once and every instance shares. lastOffset and lastKeyword are cursors
 * that markTokensImpl and doKeyword share; they are reset at the start of every scan. insertLines
 * and deleteLines call the base class and then fireTokenEvent, which notifies listeners added
 * through addListener.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.tokenmarker.Token;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import java.util.logging.Logger;

import javax.swing.event.EventListenerList;
import javax.swing.text.Segment;

/**
 * A Lua token marker that handles the following:
 *
 * <ul>
 * <li>Single and multiline Strings</li>
 * <li>Single and multiline Comments</li>
 * <li>Keywords</li>
 * </ul>
 */
public class LuaTokenMarker extends TokenMarker {
    
    /**
     * Used only by fireTokenEvent, at FINEST level.
     */
    private static final Logger LOG = Logger.getLogger(LuaTokenMarker.class.getName());

    // Internal lexer states
    private static final byte SINGLE_QUOTE = 100;

    /**
     * These state codes are case labels next to Token.NULL in the switches of markTokensImpl, so
     * they must stay distinct from it and from each other, or the class will not compile.
     */
    private static final byte DOUBLE_QUOTE = 101;

    /**
     * Open state for a comment started by "--[[", which stays open until "]]", even across lines.
     */
    private static final byte MULTI_COMMENT = 102;

    /**
     * Open state for a long string started by "[[", which also ends at "]]".
     */
    private static final byte MULTI_LITERAL = 126;
    
    /**
     * Event code that fireTokenEvent maps to linesInserted; any other value notifies nobody.
     */
    public static final int LINES_ADDED = 36864;
    /**
     * Event code that fireTokenEvent maps to linesDeleted.
     */
    public static final int LINES_REMOVED = 36865;

    /**
     * Built lazily by getLuaKeywords; once set, it is never replaced.
     */
    private static KeywordMap luaKeywords;

    // Only instantiate once
    private final KeywordMap keywords = getLuaKeywords();

    /**
     * Absolute index in the segment buffer where the text not yet emitted as a token begins.
     */
    private int lastOffset;
    /**
     * Absolute index where the current candidate word begins; doKeyword moves it past each
     * delimiter.
     */
    private int lastKeyword;
    /**
     * Holds TokenEventListener registrations as class/listener pairs.
     */
    private final EventListenerList listeners = new EventListenerList();

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertLines(int offset, int lines) {
        super.insertLines(offset, lines);
        // Listeners are notified only after the base class call returns.
        fireTokenEvent(LINES_ADDED, offset, lines);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteLines(int offset, int lines) {
        super.deleteLines(offset, lines);
        // Listeners are notified only after the base class call returns.
        fireTokenEvent(LINES_REMOVED, offset, lines);
    }

    /**
     * {@inheritDoc}
     */
    public byte markTokensImpl(byte token, Segment segment, int lineIndex) {
        // Indexes below are absolute positions in this shared buffer, starting at segment.offset,
        // so every token length is a difference of two absolute indexes.
        char[] array = segment.array;
        int offset = segment.offset;
        lastOffset = offset;
        lastKeyword = offset;
        // This is the exclusive end index, not a count: offset 10 with count 5 gives 15.
        int length = segment.count + offset;
        // True while an odd number of backslashes directly precedes the current character.
        boolean backslash = false;

        // The loop is labelled so that a single-line comment can leave it from inside the nested
        // switch; a plain break would only leave the switch.
        loop: for (int i = offset; i < length; i++) {
            // Index of the next character, used for lookahead and as the exclusive end of a
            // closing-quote token.
            int i1 = (i + 1);
            char c = array[i];

            // A backslash never reaches the state switch, and each one flips the flag. In "\\\""
            // inside a double-quoted string, the first two cancel out, so the quote after them is
            // escaped. With just "\\", the flag is clear again and the next quote closes the
            // string.
            if (c == '\\') {
                backslash = !backslash;
                continue;
            }

            switch (token) {
                case Token.NULL:

                    // Outside strings an escape means nothing, so the flag is cleared here and
                    // cannot carry into a string that starts later.
                    if (backslash) {
                        backslash = false;
                    }

                    switch (c) {
                        case '"':
                            // Ends any word before the quote, then emits the pending plain text up
                            // to, but not including, the quote; token is still NULL at this point.
                            doKeyword(segment, i);
                            addToken(i - lastOffset, token);
                            token = DOUBLE_QUOTE;
                            lastKeyword = i;
                            // The opening quote becomes the first character of the literal span.
                            lastOffset = i;

                            break;
                        case '\'':
                            doKeyword(segment, i);
                            addToken(i - lastOffset, token);
                            token = SINGLE_QUOTE;
                            lastKeyword = i;
                            lastOffset = i;

                            break;
                        case '[':

                            // Only "[[" opens a long string; a single '[' is left as ordinary
                            // text.
                            if (i1 < length && array[i1] == '[') {
                                doKeyword(segment, i);
                                addToken(i - lastOffset, token);
                                token = MULTI_LITERAL;
                                lastKeyword = lastOffset = i;
                                // Together with the loop's own increment, this skips both
                                // brackets, so the second '[' is not examined again.
                                i++;
                            }

                            break;
                        // A single '-' is ordinary text; only "--" starts a comment.
                        case '-':

                            //Comment format is --[[....]]
                            if (i1 < length && array[i1] == '-') {
                                doKeyword(segment, i);
                                addToken(i - lastOffset, token);

                                // The guard leaves room for at least two characters after "--"
                                // before checking for "[[" at i + 2. For "--[[" starting at i, the
                                // last bracket is at i + 3.
                                if (i < (length - 2) && SyntaxUtilities.regionMatches(false, segment, i + 2, "[[")) {
                                    token = MULTI_COMMENT;
                                    lastKeyword = lastOffset = i;

                                    // skip past "--[["
                                    i += 3;
                                } else {
                                    // single-line comment runs to the end of the line
                                    addToken((length - i), Token.COMMENT1);
                                    // Both cursors move to the end, so the flush after the loop
                                    // has no plain text left to emit from this line.
                                    lastKeyword = lastOffset = length;
                                    // Stops the scan, because the rest of the line has already
                                    // been emitted as one COMMENT1 token.
                                    break loop;
                                }
                            }

                            break;
                        default:
                            // Any character other than a letter, digit or '_' ends the current
                            // word.
                            if (!Character.isLetterOrDigit(c) && (c != '_')) {
                                doKeyword(segment, i);
                            }

                            break;
                    }

                    break;
                case SINGLE_QUOTE:
                    // The escaped character, including an escaped quote, stays inside the string.
                    if (backslash) {
                        backslash = false;

                        break;
                    }

                    if (c == '\'') {
                        // The span runs from the opening quote through the closing one. For the
                        // line 'ab' at offset 0, the opening quote set lastOffset to 0 and the
                        // closing quote is at i = 3, so i1 = 4 and the token length is 4.
                        addToken(i1 - lastOffset, Token.LITERAL1);
                        token = Token.NULL;
                        // Scanning resumes in plain state right after the closing quote.
                        lastKeyword = lastOffset = i1;
                    }

                    break;
                case DOUBLE_QUOTE:
                    if (backslash) {
                        backslash = false;

                        break;
                    }

                    if (c == '"') {
                        addToken(i1 - lastOffset, Token.LITERAL1);
                        token = Token.NULL;
                        lastKeyword = lastOffset = i1;
                    }

                    break;

                // A long string only looks for "]]"; quotes inside it have no effect.
                case MULTI_LITERAL:

                    // The flag is only cleared here, so a backslash does not stop "]]" from
                    // closing a long string or comment.
                    if (backslash) {
                        backslash = false;
                    }

                    if (SyntaxUtilities.regionMatches(false, segment, i, "]]")) {
                        // The literal span ends after the second ']'.
                        addToken((i + 2) - lastOffset, Token.LITERAL1);
                        token = Token.NULL;
                        lastKeyword = lastOffset = i + 2;

                        // skip the second ']'
                        i++;
                    }

                    break;
                case MULTI_COMMENT:

                    if (backslash) {
                        backslash = false;
                    }

                    // Same closing rule as MULTI_LITERAL, but the span is emitted as COMMENT1.
                    if (SyntaxUtilities.regionMatches(false, segment, i, "]]")) {
                        addToken((i + 2) - lastOffset, Token.COMMENT1);
                        token = Token.NULL;
                        lastKeyword = lastOffset = i + 2;

                        // skip the second ']'
                        i++;
                    }

                    break;
                default:
                    // Reached only if the incoming state is none of the five handled ones and the
                    // line contains a character other than a backslash.
                    throw new InternalError("Invalid state: " + token);
            }
        }

        // Flushes whatever is still pending when the end of the line is reached.
        switch (token) {
            case Token.NULL:
                // The end of the line also ends a word. This case falls through into default,
                // which emits the remaining plain text.
                doKeyword(segment, length);

            default:
                // When the single-line comment path was taken, lastOffset already equals length,
                // so this length is zero.
                addToken(length - lastOffset, token);

                break;
            // An unfinished string or long string keeps the rest of the line colored as LITERAL1.
            case DOUBLE_QUOTE:
            case SINGLE_QUOTE:
            case MULTI_LITERAL:
                addToken(length - lastOffset, Token.LITERAL1);

                break;
            // An unfinished "--[[" comment colors the rest of the line as COMMENT1.
            case MULTI_COMMENT:
                addToken(length - lastOffset, Token.COMMENT1);

                break;
        }

        // Returning the still-open state lets a caller pass it back in as the starting token for
        // the next line. That is how strings and comments continue across lines.
        return token;
    }

    /**
     * Synchronized so that concurrent first callers build only one map; every later call, and
     * every instance's keywords field, receives that same map.
     */
    public static synchronized KeywordMap getLuaKeywords() {
        if (luaKeywords == null) {
            luaKeywords = new KeywordMap(false);
            // Reserved words get KEYWORD1.
            luaKeywords.add("break", Token.KEYWORD1);
            luaKeywords.add("do", Token.KEYWORD1);
            luaKeywords.add("else", Token.KEYWORD1);
            luaKeywords.add("elseif", Token.KEYWORD1);
            luaKeywords.add("end", Token.KEYWORD1);
            luaKeywords.add("for", Token.KEYWORD1);
            luaKeywords.add("function", Token.KEYWORD1);
            luaKeywords.add("if", Token.KEYWORD1);
            luaKeywords.add("in", Token.KEYWORD1);
            luaKeywords.add("local", Token.KEYWORD1);
            luaKeywords.add("repeat", Token.KEYWORD1);
            luaKeywords.add("require", Token.KEYWORD1);
            luaKeywords.add("return", Token.KEYWORD1);
            luaKeywords.add("then", Token.KEYWORD1);
            luaKeywords.add("until", Token.KEYWORD1);
            luaKeywords.add("while", Token.KEYWORD1);
            // The constant values false, nil and true get LITERAL2 instead of KEYWORD1.
            luaKeywords.add("false", Token.LITERAL2);
            luaKeywords.add("nil", Token.LITERAL2);
            luaKeywords.add("true", Token.LITERAL2);
            // The logical operators are grouped with the reserved words as KEYWORD1.
            luaKeywords.add("and", Token.KEYWORD1);
            luaKeywords.add("not", Token.KEYWORD1);
            luaKeywords.add("or", Token.KEYWORD1);

            //Symbols
            luaKeywords.add("_G", Token.KEYWORD2);
            // Global names such as _G and the base functions get KEYWORD2.
            luaKeywords.add("_VERSION", Token.KEYWORD2);
            luaKeywords.add("assert", Token.KEYWORD2);
            luaKeywords.add("class", Token.KEYWORD2);
            luaKeywords.add("gcinfo", Token.KEYWORD2);
            luaKeywords.add("newproxy", Token.KEYWORD2);
            luaKeywords.add("collectgarbage", Token.KEYWORD2);
            luaKeywords.add("error", Token.KEYWORD2);
            luaKeywords.add("getfenv", Token.KEYWORD2);
            luaKeywords.add("getmetatable", Token.KEYWORD2);
            luaKeywords.add("ipairs", Token.KEYWORD2);
            luaKeywords.add("load", Token.KEYWORD2);
            luaKeywords.add("loadfile", Token.KEYWORD2);
            luaKeywords.add("loadstring", Token.KEYWORD2);
            luaKeywords.add("module", Token.KEYWORD2);
            luaKeywords.add("next", Token.KEYWORD2);
            luaKeywords.add("pairs", Token.KEYWORD2);
            luaKeywords.add("pcall", Token.KEYWORD2);
            luaKeywords.add("print", Token.KEYWORD2);
            luaKeywords.add("rawequal", Token.KEYWORD2);
            luaKeywords.add("rawget", Token.KEYWORD2);
            luaKeywords.add("rawset", Token.KEYWORD2);
            luaKeywords.add("require", Token.KEYWORD2);
            luaKeywords.add("select", Token.KEYWORD2);
            luaKeywords.add("setfenv", Token.KEYWORD2);
            luaKeywords.add("setmetatable", Token.KEYWORD2);
            luaKeywords.add("tonumber", Token.KEYWORD2);
            luaKeywords.add("tostring", Token.KEYWORD2);
            luaKeywords.add("type", Token.KEYWORD2);
            luaKeywords.add("unpack", Token.KEYWORD2);
            luaKeywords.add("xpcall", Token.KEYWORD2);
                // Every entry from here to the end of the list is a name written with '.' or ':'
                // and gets KEYWORD3.
                luaKeywords.add("D2Editor.newRichText", Token.KEYWORD3);
        luaKeywords.add("D2Editor.getText", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setText", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setFontSize", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setBorder", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setBorderColor", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setTextColor", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setVisible", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setReadOnly", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setSelectable", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setColorable", Token.KEYWORD3);
        luaKeywords.add("D2Editor.getExpression", Token.KEYWORD3);
        luaKeywords.add("D2Editor.getFormattedExpression", Token.KEYWORD3);
        luaKeywords.add("D2Editor.getExpressionSelection", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setExpression", Token.KEYWORD3);
        luaKeywords.add("D2Editor.registerFilter", Token.KEYWORD3);
        luaKeywords.add("D2Editor.move", Token.KEYWORD3);
        luaKeywords.add("D2Editor.resize", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setFocus", Token.KEYWORD3);
        luaKeywords.add("D2Editor.hasFocus", Token.KEYWORD3);
        luaKeywords.add("D2Editor.isVisible", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setDisable2DinRT", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setTextChangeListener", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setTextSizeListener", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setMainFont", Token.KEYWORD3);
        luaKeywords.add("D2Editor.setWordWrapWidth", Token.KEYWORD3);
        luaKeywords.add("D2Editor.createMathBox", Token.KEYWORD3);
        luaKeywords.add("D2Editor.createChemBox", Token.KEYWORD3);
        luaKeywords.add("clipboard.addText", Token.KEYWORD3);
        luaKeywords.add("clipboard.getText", Token.KEYWORD3);
        luaKeywords.add("coroutine.create", Token.KEYWORD3);
        luaKeywords.add("coroutine.resume", Token.KEYWORD3);
        luaKeywords.add("coroutine.running", Token.KEYWORD3);
        luaKeywords.add("coroutine.status", Token.KEYWORD3);
        luaKeywords.add("coroutine.wrap", Token.KEYWORD3);
        luaKeywords.add("coroutine.yield", Token.KEYWORD3);
        luaKeywords.add("cursor.hide", Token.KEYWORD3);
        luaKeywords.add("cursor.set", Token.KEYWORD3);
        luaKeywords.add("cursor.show", Token.KEYWORD3);
        luaKeywords.add("document.markChanged", Token.KEYWORD3);
        luaKeywords.add("document.markChanged", Token.KEYWORD3);
        // Entries written with ':' follow the same rule as those written with '.'.
        luaKeywords.add("gc:clipRect", Token.KEYWORD3);
        luaKeywords.add("gc:drawArc", Token.KEYWORD3);
        luaKeywords.add("gc:drawImage", Token.KEYWORD3);
        luaKeywords.add("gc:drawLine", Token.KEYWORD3);
        luaKeywords.add("gc:drawPolyLine", Token.KEYWORD3);
        luaKeywords.add("gc:drawRect", Token.KEYWORD3);
        luaKeywords.add("gc:drawString", Token.KEYWORD3);
        luaKeywords.add("gc:fillArc", Token.KEYWORD3);
        luaKeywords.add("gc:fillPolygon", Token.KEYWORD3);
        luaKeywords.add("gc:fillRect", Token.KEYWORD3);
        luaKeywords.add("gc:getStringHeight", Token.KEYWORD3);
        luaKeywords.add("gc:getStringWidth", Token.KEYWORD3);
        luaKeywords.add("gc:setColorRGB", Token.KEYWORD3);
        luaKeywords.add("gc:setFont", Token.KEYWORD3);
        luaKeywords.add("gc:setPen", Token.KEYWORD3);
        luaKeywords.add("image.copy", Token.KEYWORD3);
        luaKeywords.add("image.height", Token.KEYWORD3);
        luaKeywords.add("image.new", Token.KEYWORD3);
        luaKeywords.add("image.rotate", Token.KEYWORD3);
        luaKeywords.add("image.width", Token.KEYWORD3);
        luaKeywords.add("locale.name", Token.KEYWORD3);
        luaKeywords.add("math.abs", Token.KEYWORD3);
        luaKeywords.add("math.acos", Token.KEYWORD3);
        luaKeywords.add("math.asin", Token.KEYWORD3);
        luaKeywords.add("math.atan", Token.KEYWORD3);
        luaKeywords.add("math.atan2", Token.KEYWORD3);
        luaKeywords.add("math.ceil", Token.KEYWORD3);
        luaKeywords.add("math.cos", Token.KEYWORD3);
        luaKeywords.add("math.cosh", Token.KEYWORD3);
        luaKeywords.add("math.deg", Token.KEYWORD3);
        luaKeywords.add("math.eval", Token.KEYWORD3);
        luaKeywords.add("math.evalStr", Token.KEYWORD3);
        luaKeywords.add("math.exp", Token.KEYWORD3);
        luaKeywords.add("math.floor", Token.KEYWORD3);
        luaKeywords.add("math.fmod", Token.KEYWORD3);
        luaKeywords.add("math.frexp", Token.KEYWORD3);
        luaKeywords.add("math.getEvalSettings", Token.KEYWORD3);
        luaKeywords.add("math.huge", Token.KEYWORD3);
        luaKeywords.add("math.ldexp", Token.KEYWORD3);
        luaKeywords.add("math.log", Token.KEYWORD3);
        luaKeywords.add("math.log10", Token.KEYWORD3);
        luaKeywords.add("math.max", Token.KEYWORD3);
        luaKeywords.add("math.min", Token.KEYWORD3);
        luaKeywords.add("math.modf", Token.KEYWORD3);
        luaKeywords.add("math.pi", Token.KEYWORD3);
        luaKeywords.add("math.pow", Token.KEYWORD3);
        luaKeywords.add("math.rad", Token.KEYWORD3);
        luaKeywords.add("math.random", Token.KEYWORD3);
        luaKeywords.add("math.randomseed", Token.KEYWORD3);
        luaKeywords.add("math.setEvalSettings", Token.KEYWORD3);
        luaKeywords.add("math.sin", Token.KEYWORD3);
        luaKeywords.add("math.sinh", Token.KEYWORD3);
        luaKeywords.add("math.sqrt", Token.KEYWORD3);
        luaKeywords.add("math.tan", Token.KEYWORD3);
        luaKeywords.add("math.tanh", Token.KEYWORD3);
        luaKeywords.add("on.activate", Token.KEYWORD3);
        luaKeywords.add("on.arrowDown", Token.KEYWORD3);
        luaKeywords.add("on.arrowKey", Token.KEYWORD3);
        luaKeywords.add("on.arrowLeft", Token.KEYWORD3);
        luaKeywords.add("on.arrowRight", Token.KEYWORD3);
        luaKeywords.add("on.arrowUp", Token.KEYWORD3);
        luaKeywords.add("on.charIn", Token.KEYWORD3);
        luaKeywords.add("on.backspaceKey", Token.KEYWORD3);
        luaKeywords.add("on.backtabKey", Token.KEYWORD3);
        luaKeywords.add("on.clearKey", Token.KEYWORD3);
        luaKeywords.add("on.construction", Token.KEYWORD3);
        luaKeywords.add("on.contextMenu", Token.KEYWORD3);
        luaKeywords.add("on.copy", Token.KEYWORD3);
        luaKeywords.add("on.createMathBox", Token.KEYWORD3);
        luaKeywords.add("on.cut", Token.KEYWORD3);
        luaKeywords.add("on.deactivate", Token.KEYWORD3);
        luaKeywords.add("on.destroy", Token.KEYWORD3);
        luaKeywords.add("on.enterKey", Token.KEYWORD3);
        luaKeywords.add("on.escapeKey", Token.KEYWORD3);
        luaKeywords.add("on.getFocus", Token.KEYWORD3);
        luaKeywords.add("on.getSymbolList", Token.KEYWORD3);
        luaKeywords.add("on.grabDown", Token.KEYWORD3);
        luaKeywords.add("on.grabUp", Token.KEYWORD3);
        luaKeywords.add("on.help", Token.KEYWORD3);
        luaKeywords.add("on.loseFocus", Token.KEYWORD3);
        luaKeywords.add("on.mouseDown", Token.KEYWORD3);
        luaKeywords.add("on.mouseMove", Token.KEYWORD3);
        luaKeywords.add("on.mouseUp", Token.KEYWORD3);
        luaKeywords.add("on.paint", Token.KEYWORD3);
        luaKeywords.add("on.paste", Token.KEYWORD3);
        luaKeywords.add("on.resize", Token.KEYWORD3);
        luaKeywords.add("on.restore", Token.KEYWORD3);
        luaKeywords.add("on.returnKey", Token.KEYWORD3);
        luaKeywords.add("on.rightMouseDown", Token.KEYWORD3);
        luaKeywords.add("on.save", Token.KEYWORD3);
        luaKeywords.add("on.tabKey", Token.KEYWORD3);
        luaKeywords.add("on.timer", Token.KEYWORD3);
        luaKeywords.add("on.varChange", Token.KEYWORD3);
        luaKeywords.add("physics.BB", Token.KEYWORD3);
        luaKeywords.add("physics.Body", Token.KEYWORD3);
        luaKeywords.add("physics.CircleShape", Token.KEYWORD3);
        luaKeywords.add("physics.DampedRotarySpring", Token.KEYWORD3);
        luaKeywords.add("physics.DampedSpring", Token.KEYWORD3);
        luaKeywords.add("physics.GearJoint", Token.KEYWORD3);
        luaKeywords.add("physics.GrooveJoint", Token.KEYWORD3);
        luaKeywords.add("physics.PinJoint", Token.KEYWORD3);
        luaKeywords.add("physics.PivotJoint", Token.KEYWORD3);
        luaKeywords.add("physics.PolyShape", Token.KEYWORD3);
        luaKeywords.add("physics.RatchetJoint", Token.KEYWORD3);
        luaKeywords.add("physics.RotaryLimitJoint", Token.KEYWORD3);
        luaKeywords.add("physics.SegmentShape", Token.KEYWORD3);
        luaKeywords.add("physics.SimpleMotor", Token.KEYWORD3);
        luaKeywords.add("physics.SlideJoint", Token.KEYWORD3);
        luaKeywords.add("physics.Space", Token.KEYWORD3);
        luaKeywords.add("physics.Vect", Token.KEYWORD3);
        luaKeywords.add("physics.misc", Token.KEYWORD3);
        luaKeywords.add("physics.misc.INFINITY", Token.KEYWORD3);
        luaKeywords.add("physics.misc.momentForBox", Token.KEYWORD3);
        luaKeywords.add("physics.misc.momentForCircle", Token.KEYWORD3);
        luaKeywords.add("physics.misc.momentForPoly", Token.KEYWORD3);
        luaKeywords.add("physics.misc.momentForSegment", Token.KEYWORD3);
        luaKeywords.add("platform.hw", Token.KEYWORD3);
        luaKeywords.add("platform.isColorDisplay", Token.KEYWORD3);
        luaKeywords.add("platform.isDeviceModeRendering", Token.KEYWORD3);
        luaKeywords.add("platform.registerErrorHandler", Token.KEYWORD3);
        luaKeywords.add("platform.window", Token.KEYWORD3);
        // Names can combine '.' and ':', as in platform.window:height.
        luaKeywords.add("platform.window:height", Token.KEYWORD3);
        luaKeywords.add("platform.window:width", Token.KEYWORD3);
        luaKeywords.add("platform.window:invalidate", Token.KEYWORD3);
        luaKeywords.add("platform.window:setFocus", Token.KEYWORD3);
        luaKeywords.add("platform.withGC", Token.KEYWORD3);
        luaKeywords.add("string.byte", Token.KEYWORD3);
        luaKeywords.add("string.char", Token.KEYWORD3);
        luaKeywords.add("string.dump", Token.KEYWORD3);
        luaKeywords.add("string.find", Token.KEYWORD3);
        luaKeywords.add("string.format", Token.KEYWORD3);
        luaKeywords.add("string.gfind", Token.KEYWORD3);
        luaKeywords.add("string.gmatch", Token.KEYWORD3);
        luaKeywords.add("string.gsub", Token.KEYWORD3);
        luaKeywords.add("string.len", Token.KEYWORD3);
        luaKeywords.add("string.lower", Token.KEYWORD3);
        luaKeywords.add("string.match", Token.KEYWORD3);
        luaKeywords.add("string.rep", Token.KEYWORD3);
        luaKeywords.add("string.reverse", Token.KEYWORD3);
        luaKeywords.add("string.split", Token.KEYWORD3);
        luaKeywords.add("string.sub", Token.KEYWORD3);
        luaKeywords.add("string.uchar", Token.KEYWORD3);
        luaKeywords.add("string.upper", Token.KEYWORD3);
        luaKeywords.add("string.usub", Token.KEYWORD3);
        luaKeywords.add("table.concat", Token.KEYWORD3);
        luaKeywords.add("table.foreach", Token.KEYWORD3);
        luaKeywords.add("table.foreachi", Token.KEYWORD3);
        luaKeywords.add("table.getn", Token.KEYWORD3);
        luaKeywords.add("table.insert", Token.KEYWORD3);
        luaKeywords.add("table.maxn", Token.KEYWORD3);
        luaKeywords.add("table.remove", Token.KEYWORD3);
        luaKeywords.add("table.setn", Token.KEYWORD3);
        luaKeywords.add("table.sort", Token.KEYWORD3);
        luaKeywords.add("timer.getMilliSecCounter", Token.KEYWORD3);
        luaKeywords.add("timer.start", Token.KEYWORD3);
        luaKeywords.add("timer.stop", Token.KEYWORD3);
        luaKeywords.add("toolpalette.enable", Token.KEYWORD3);
        luaKeywords.add("toolpalette.enableCopy", Token.KEYWORD3);
        luaKeywords.add("toolpalette.enableCut", Token.KEYWORD3);
        luaKeywords.add("toolpalette.enablePaste", Token.KEYWORD3);
        luaKeywords.add("toolpalette.register", Token.KEYWORD3);
        luaKeywords.add("var.list", Token.KEYWORD3);
        luaKeywords.add("var.makeNumericList", Token.KEYWORD3);
        luaKeywords.add("var.monitor", Token.KEYWORD3);
        luaKeywords.add("var.recall", Token.KEYWORD3);
        luaKeywords.add("var.recallAt", Token.KEYWORD3);
        luaKeywords.add("var.recallstr", Token.KEYWORD3);
        luaKeywords.add("var.store", Token.KEYWORD3);
        luaKeywords.add("var.storeAt", Token.KEYWORD3);
        luaKeywords.add("var.unmonitor", Token.KEYWORD3);
        }

        // The same map object is returned on every call.
        return luaKeywords;
    }

    /**
     * Registered under TokenEventListener.class, which is the class fireTokenEvent matches on.
     */
    public void addListener(TokenEventListener listener) {
        listeners.add(TokenEventListener.class, listener);
    }

    /**
     * Must be given the same listener object that was added.
     */
    public void removeListener(TokenEventListener listener) {
        listeners.remove(TokenEventListener.class, listener);
    }

    /**
     * Takes the span from lastKeyword up to i as a word and looks it up. On a match, it first
     * emits any plain text between lastOffset and lastKeyword, then the word with its id. For "x =
     * nil;" at offset 0, the call at ';' (i = 7) finds "nil" at 4 with length 3, emits 4 NULL
     * characters for "x = " and then 3 as LITERAL2, and sets lastOffset to 7.
     */
    private void doKeyword(Segment line, int i) {
        // The character at i is the delimiter, so the next word can start no earlier than i + 1.
        int i1 = i + 1;
        // Zero when a delimiter directly follows another delimiter.
        int len = i - lastKeyword;
        byte id = keywords.lookup(line, lastKeyword, len);

        if (id != Token.NULL) {
            // This avoids emitting an empty plain token when the keyword starts exactly where the
            // pending text starts.
            if (lastKeyword != lastOffset) {
                addToken(lastKeyword - lastOffset, Token.NULL);
            }

            addToken(len, id);
            // The keyword has been emitted, so pending text now starts at the delimiter.
            lastOffset = i;
        }

        // Moves past the delimiter whether or not a keyword was found.
        lastKeyword = i1;
    }

    /**
     * Dispatches a line-count change to every registered TokenEventListener, choosing the callback
     * from eventType.
     */
    private void fireTokenEvent(int eventType, int lineStart, int numLines) {
        LOG.finest("fire token event. Line start " + lineStart + " num" + eventType * numLines + " lines ");
        LOG.finest("Token document " + getDocument());
        // The returned array interleaves each listener's class with the listener itself.
        Object[] listeners = this.listeners.getListenerList();

        // Walks the class/listener pairs from the end in steps of two, so the most recently added
        // listener is notified first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // Skips any pair registered under a different class.
            if (listeners[i] == TokenEventListener.class) {
                // Any event code other than LINES_ADDED or LINES_REMOVED reaches no listener.
                if (eventType == LINES_ADDED) {
                    ((TokenEventListener) listeners[i + 1]).linesInserted(lineStart, numLines);
                } else if (eventType == LINES_REMOVED) {
                    ((TokenEventListener) listeners[i + 1]).linesDeleted(lineStart, numLines);
                }
            }
        }
    }
}
