package com.ti.et.phoenix.nsdk;

import com.jidesoft.editor.KeywordMap;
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
    
    private static final Logger LOG = Logger.getLogger(LuaTokenMarker.class.getName());

    // Internal lexer states
    private static final byte SINGLE_QUOTE = 100;

    private static final byte DOUBLE_QUOTE = 101;

    private static final byte MULTI_COMMENT = 102;

    private static final byte MULTI_LITERAL = 126;
    
    /**
     * These are event ids passed to fireTokenEvent. Any other value is ignored by it.
     */
    public static final int LINES_ADDED = 36864;
    public static final int LINES_REMOVED = 36865;

    private static KeywordMap luaKeywords;

    // Only instantiate once
    private final KeywordMap keywords = getLuaKeywords();

    private int lastOffset;
    private int lastKeyword;
    private final EventListenerList listeners = new EventListenerList();

    /**
     * {@inheritDoc}
     */
    @Override
    public void insertLines(int offset, int lines) {
        // The superclass updates its per-line state first, so listeners see a marker that already
        // reflects the new lines.
        super.insertLines(offset, lines);
        fireTokenEvent(LINES_ADDED, offset, lines);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteLines(int offset, int lines) {
        // This uses the same order as insertLines: the superclass removes the lines before
        // listeners are told.
        super.deleteLines(offset, lines);
        fireTokenEvent(LINES_REMOVED, offset, lines);
    }

    /**
     * {@inheritDoc}
     */
    public byte markTokensImpl(byte token, Segment segment, int lineIndex) {
        // lastOffset marks the start of text not yet handed to addToken, and lastKeyword marks the
        // start of the word being collected. Both begin at the segment offset because addToken
        // takes lengths, not positions.
        char[] array = segment.array;
        int offset = segment.offset;
        lastOffset = offset;
        lastKeyword = offset;
        // length is an end index into the array, not a count. For example, offset 10 and count 5
        // give 15.
        int length = segment.count + offset;
        boolean backslash = false;

        loop: for (int i = offset; i < length; i++) {
            int i1 = (i + 1);
            char c = array[i];

            // Backslashes toggle, so a run of two cancels out and a run of three leaves the flag
            // set. The backslash itself is not examined by any state, because it skips the switch.
            if (c == '\\') {
                backslash = !backslash;
                continue;
            }

            switch (token) {
                case 0:

                    // Outside strings the flag has no effect and is only cleared. Because of that,
                    // an escaped quote in plain code still opens a string.
                    if (backslash) {
                        backslash = false;
                    }

                    switch (c) {
                        case '"':
                            // The word before the quote must be checked for a keyword first, so it
                            // is emitted with its own id and not merged into the plain-text run.
                            doKeyword(segment, i);
                            // This flushes the plain text up to the quote. The quote character
                            // starts the string token, so it is counted in the string's length.
                            // For example, in x = "ab" the opening quote at 4 emits 4 plain
                            // characters, and the closing quote at 7 emits 8 - 4 = 4 string
                            // characters, both quotes included.
                            addToken(i - lastOffset, token);
                            token = DOUBLE_QUOTE;
                            lastKeyword = i;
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

                            // A single '[' stays plain text. Only "[[" opens a long literal, and
                            // the bounds check keeps the lookahead inside the line.
                            if (i1 < length && array[i1] == '[') {
                                doKeyword(segment, i);
                                addToken(i - lastOffset, token);
                                token = MULTI_LITERAL;
                                lastKeyword = lastOffset = i;
                                // This skips the second '['. Otherwise it would be examined again
                                // in the new state.
                                i++;
                            }

                            break;
                        case '-':

                            //Comment format is --[[....]]
                            if (i1 < length && array[i1] == '-') {
                                doKeyword(segment, i);
                                addToken(i - lastOffset, token);

                                // The two characters after "--" decide between a block comment and
                                // a line comment. The test i < length - 2 keeps i + 2 inside the
                                // line.
                                if (i < (length - 2) && SyntaxUtilities.regionMatches(false, segment, i + 2, "[[")) {
                                    token = MULTI_COMMENT;
                                    lastKeyword = lastOffset = i;

                                    // skip past "--[["
                                    i += 3;
                                } else {
                                    // single-line comment runs to the end of the line
                                    addToken((length - i), (byte) 1);
                                    // Both markers jump to the line end so the final switch adds
                                    // nothing more. The state stays 0, so the next line starts in
                                    // normal code.
                                    lastKeyword = lastOffset = length;
                                    break loop;
                                }
                            }

                            break;
                        default:
                            // Any character that cannot be part of an identifier ends the current
                            // word and triggers a keyword lookup. Letters, digits and '_' extend
                            // the word.
                            if (!Character.isLetterOrDigit(c) && (c != '_')) {
                                doKeyword(segment, i);
                            }

                            break;
                    }

                    break;
                case SINGLE_QUOTE:
                    // The character after a backslash is consumed here, so \' does not close the
                    // string. The same holds for \" in double-quoted strings.
                    if (backslash) {
                        backslash = false;

                        break;
                    }

                    if (c == '\'') {
                        // i1 includes the closing quote in the string token, and the next token
                        // starts just after it.
                        addToken(i1 - lastOffset, (byte) 3);
                        token = 0;
                        lastKeyword = lastOffset = i1;
                    }

                    break;
                case DOUBLE_QUOTE:
                    if (backslash) {
                        backslash = false;

                        break;
                    }

                    if (c == '"') {
                        addToken(i1 - lastOffset, (byte) 3);
                        token = 0;
                        lastKeyword = lastOffset = i1;
                    }

                    break;

                case MULTI_LITERAL:

                    // Long literals and block comments ignore escapes. The flag is cleared only so
                    // that it does not carry over to the next character.
                    if (backslash) {
                        backslash = false;
                    }

                    if (SyntaxUtilities.regionMatches(false, segment, i, "]]")) {
                        // The token ends after both ']' characters. The literal therefore spans
                        // from "[[" through "]]".
                        addToken((i + 2) - lastOffset, (byte) 3);
                        token = 0;
                        lastKeyword = lastOffset = i + 2;

                        // skip the second ']'
                        i++;
                    }

                    break;
                case MULTI_COMMENT:

                    if (backslash) {
                        backslash = false;
                    }

                    if (SyntaxUtilities.regionMatches(false, segment, i, "]]")) {
                        addToken((i + 2) - lastOffset, (byte) 1);
                        token = 0;
                        lastKeyword = lastOffset = i + 2;

                        // skip the second ']'
                        i++;
                    }

                    break;
                default:
                    // The token value is not one of the five states this marker produces. That can
                    // happen if a state from elsewhere is passed in.
                    throw new InternalError("Invalid state: " + token);
            }
        }

        // This flushes whatever is still pending at the line end. The returned state becomes the
        // next line's starting token, so an unclosed string, literal or comment continues on the
        // next line.
        switch (token) {
            case 0:
                // This falls through into default on purpose. The last word is checked for a
                // keyword first, and the rest is emitted as plain text.
                doKeyword(segment, length);

            default:
                addToken(length - lastOffset, token);

                break;
            case DOUBLE_QUOTE:
            case SINGLE_QUOTE:
            case MULTI_LITERAL:
                // Text inside an open string or literal is marked the same way as a closed one.
                // The marker stays open, so the next line continues it.
                addToken(length - lastOffset, (byte) 3);

                break;
            case MULTI_COMMENT:
                addToken(length - lastOffset, (byte) 1);

                break;
        }

        return token;
    }

    /**
     * This builds one shared map lazily, and every instance uses it. The synchronized keyword
     * keeps two threads from building it twice. Entries are only added, never removed. A later add
     * of the same word, such as "require", takes part in the lookup with whatever rule KeywordMap
     * applies to duplicates.
     */
    public static synchronized KeywordMap getLuaKeywords() {
        if (luaKeywords == null) {
            luaKeywords = new KeywordMap(false);
            luaKeywords.add("break", (byte) 6);
            luaKeywords.add("do", (byte) 6);
            luaKeywords.add("else", (byte) 6);
            luaKeywords.add("elseif", (byte) 6);
            luaKeywords.add("end", (byte) 6);
            luaKeywords.add("for", (byte) 6);
            luaKeywords.add("function", (byte) 6);
            luaKeywords.add("if", (byte) 6);
            luaKeywords.add("in", (byte) 6);
            luaKeywords.add("local", (byte) 6);
            luaKeywords.add("repeat", (byte) 6);
            luaKeywords.add("require", (byte) 6);
            luaKeywords.add("return", (byte) 6);
            luaKeywords.add("then", (byte) 6);
            luaKeywords.add("until", (byte) 6);
            luaKeywords.add("while", (byte) 6);
            luaKeywords.add("false", (byte) 4);
            luaKeywords.add("nil", (byte) 4);
            luaKeywords.add("true", (byte) 4);
            luaKeywords.add("and", (byte) 6);
            luaKeywords.add("not", (byte) 6);
            luaKeywords.add("or", (byte) 6);

            //Symbols
            luaKeywords.add("_G", (byte) 7);
            luaKeywords.add("_VERSION", (byte) 7);
            luaKeywords.add("assert", (byte) 7);
            luaKeywords.add("class", (byte) 7);
            luaKeywords.add("gcinfo", (byte) 7);
            luaKeywords.add("newproxy", (byte) 7);
            luaKeywords.add("collectgarbage", (byte) 7);
            luaKeywords.add("error", (byte) 7);
            luaKeywords.add("getfenv", (byte) 7);
            luaKeywords.add("getmetatable", (byte) 7);
            luaKeywords.add("ipairs", (byte) 7);
            luaKeywords.add("load", (byte) 7);
            luaKeywords.add("loadfile", (byte) 7);
            luaKeywords.add("loadstring", (byte) 7);
            luaKeywords.add("module", (byte) 7);
            luaKeywords.add("next", (byte) 7);
            luaKeywords.add("pairs", (byte) 7);
            luaKeywords.add("pcall", (byte) 7);
            luaKeywords.add("print", (byte) 7);
            luaKeywords.add("rawequal", (byte) 7);
            luaKeywords.add("rawget", (byte) 7);
            luaKeywords.add("rawset", (byte) 7);
            luaKeywords.add("require", (byte) 7);
            luaKeywords.add("select", (byte) 7);
            luaKeywords.add("setfenv", (byte) 7);
            luaKeywords.add("setmetatable", (byte) 7);
            luaKeywords.add("tonumber", (byte) 7);
            luaKeywords.add("tostring", (byte) 7);
            luaKeywords.add("type", (byte) 7);
            luaKeywords.add("unpack", (byte) 7);
            luaKeywords.add("xpcall", (byte) 7);
                // Dotted and colon names are stored as single entries. The scanner splits words at
                // any non-identifier character, so these entries are looked up only in the pieces
                // it passes to doKeyword.
                luaKeywords.add("D2Editor.newRichText", (byte) 8);
        luaKeywords.add("D2Editor.getText", (byte) 8);
        luaKeywords.add("D2Editor.setText", (byte) 8);
        luaKeywords.add("D2Editor.setFontSize", (byte) 8);
        luaKeywords.add("D2Editor.setBorder", (byte) 8);
        luaKeywords.add("D2Editor.setBorderColor", (byte) 8);
        luaKeywords.add("D2Editor.setTextColor", (byte) 8);
        luaKeywords.add("D2Editor.setVisible", (byte) 8);
        luaKeywords.add("D2Editor.setReadOnly", (byte) 8);
        luaKeywords.add("D2Editor.setSelectable", (byte) 8);
        luaKeywords.add("D2Editor.setColorable", (byte) 8);
        luaKeywords.add("D2Editor.getExpression", (byte) 8);
        luaKeywords.add("D2Editor.getFormattedExpression", (byte) 8);
        luaKeywords.add("D2Editor.getExpressionSelection", (byte) 8);
        luaKeywords.add("D2Editor.setExpression", (byte) 8);
        luaKeywords.add("D2Editor.registerFilter", (byte) 8);
        luaKeywords.add("D2Editor.move", (byte) 8);
        luaKeywords.add("D2Editor.resize", (byte) 8);
        luaKeywords.add("D2Editor.setFocus", (byte) 8);
        luaKeywords.add("D2Editor.hasFocus", (byte) 8);
        luaKeywords.add("D2Editor.isVisible", (byte) 8);
        luaKeywords.add("D2Editor.setDisable2DinRT", (byte) 8);
        luaKeywords.add("D2Editor.setTextChangeListener", (byte) 8);
        luaKeywords.add("D2Editor.setTextSizeListener", (byte) 8);
        luaKeywords.add("D2Editor.setMainFont", (byte) 8);
        luaKeywords.add("D2Editor.setWordWrapWidth", (byte) 8);
        luaKeywords.add("D2Editor.createMathBox", (byte) 8);
        luaKeywords.add("D2Editor.createChemBox", (byte) 8);
        luaKeywords.add("clipboard.addText", (byte) 8);
        luaKeywords.add("clipboard.getText", (byte) 8);
        luaKeywords.add("coroutine.create", (byte) 8);
        luaKeywords.add("coroutine.resume", (byte) 8);
        luaKeywords.add("coroutine.running", (byte) 8);
        luaKeywords.add("coroutine.status", (byte) 8);
        luaKeywords.add("coroutine.wrap", (byte) 8);
        luaKeywords.add("coroutine.yield", (byte) 8);
        luaKeywords.add("cursor.hide", (byte) 8);
        luaKeywords.add("cursor.set", (byte) 8);
        luaKeywords.add("cursor.show", (byte) 8);
        luaKeywords.add("document.markChanged", (byte) 8);
        luaKeywords.add("document.markChanged", (byte) 8);
        luaKeywords.add("gc:clipRect", (byte) 8);
        luaKeywords.add("gc:drawArc", (byte) 8);
        luaKeywords.add("gc:drawImage", (byte) 8);
        luaKeywords.add("gc:drawLine", (byte) 8);
        luaKeywords.add("gc:drawPolyLine", (byte) 8);
        luaKeywords.add("gc:drawRect", (byte) 8);
        luaKeywords.add("gc:drawString", (byte) 8);
        luaKeywords.add("gc:fillArc", (byte) 8);
        luaKeywords.add("gc:fillPolygon", (byte) 8);
        luaKeywords.add("gc:fillRect", (byte) 8);
        luaKeywords.add("gc:getStringHeight", (byte) 8);
        luaKeywords.add("gc:getStringWidth", (byte) 8);
        luaKeywords.add("gc:setColorRGB", (byte) 8);
        luaKeywords.add("gc:setFont", (byte) 8);
        luaKeywords.add("gc:setPen", (byte) 8);
        luaKeywords.add("image.copy", (byte) 8);
        luaKeywords.add("image.height", (byte) 8);
        luaKeywords.add("image.new", (byte) 8);
        luaKeywords.add("image.rotate", (byte) 8);
        luaKeywords.add("image.width", (byte) 8);
        luaKeywords.add("locale.name", (byte) 8);
        luaKeywords.add("math.abs", (byte) 8);
        luaKeywords.add("math.acos", (byte) 8);
        luaKeywords.add("math.asin", (byte) 8);
        luaKeywords.add("math.atan", (byte) 8);
        luaKeywords.add("math.atan2", (byte) 8);
        luaKeywords.add("math.ceil", (byte) 8);
        luaKeywords.add("math.cos", (byte) 8);
        luaKeywords.add("math.cosh", (byte) 8);
        luaKeywords.add("math.deg", (byte) 8);
        luaKeywords.add("math.eval", (byte) 8);
        luaKeywords.add("math.evalStr", (byte) 8);
        luaKeywords.add("math.exp", (byte) 8);
        luaKeywords.add("math.floor", (byte) 8);
        luaKeywords.add("math.fmod", (byte) 8);
        luaKeywords.add("math.frexp", (byte) 8);
        luaKeywords.add("math.getEvalSettings", (byte) 8);
        luaKeywords.add("math.huge", (byte) 8);
        luaKeywords.add("math.ldexp", (byte) 8);
        luaKeywords.add("math.log", (byte) 8);
        luaKeywords.add("math.log10", (byte) 8);
        luaKeywords.add("math.max", (byte) 8);
        luaKeywords.add("math.min", (byte) 8);
        luaKeywords.add("math.modf", (byte) 8);
        luaKeywords.add("math.pi", (byte) 8);
        luaKeywords.add("math.pow", (byte) 8);
        luaKeywords.add("math.rad", (byte) 8);
        luaKeywords.add("math.random", (byte) 8);
        luaKeywords.add("math.randomseed", (byte) 8);
        luaKeywords.add("math.setEvalSettings", (byte) 8);
        luaKeywords.add("math.sin", (byte) 8);
        luaKeywords.add("math.sinh", (byte) 8);
        luaKeywords.add("math.sqrt", (byte) 8);
        luaKeywords.add("math.tan", (byte) 8);
        luaKeywords.add("math.tanh", (byte) 8);
        luaKeywords.add("on.activate", (byte) 8);
        luaKeywords.add("on.arrowDown", (byte) 8);
        luaKeywords.add("on.arrowKey", (byte) 8);
        luaKeywords.add("on.arrowLeft", (byte) 8);
        luaKeywords.add("on.arrowRight", (byte) 8);
        luaKeywords.add("on.arrowUp", (byte) 8);
        luaKeywords.add("on.charIn", (byte) 8);
        luaKeywords.add("on.backspaceKey", (byte) 8);
        luaKeywords.add("on.backtabKey", (byte) 8);
        luaKeywords.add("on.clearKey", (byte) 8);
        luaKeywords.add("on.construction", (byte) 8);
        luaKeywords.add("on.contextMenu", (byte) 8);
        luaKeywords.add("on.copy", (byte) 8);
        luaKeywords.add("on.createMathBox", (byte) 8);
        luaKeywords.add("on.cut", (byte) 8);
        luaKeywords.add("on.deactivate", (byte) 8);
        luaKeywords.add("on.destroy", (byte) 8);
        luaKeywords.add("on.enterKey", (byte) 8);
        luaKeywords.add("on.escapeKey", (byte) 8);
        luaKeywords.add("on.getFocus", (byte) 8);
        luaKeywords.add("on.getSymbolList", (byte) 8);
        luaKeywords.add("on.grabDown", (byte) 8);
        luaKeywords.add("on.grabUp", (byte) 8);
        luaKeywords.add("on.help", (byte) 8);
        luaKeywords.add("on.loseFocus", (byte) 8);
        luaKeywords.add("on.mouseDown", (byte) 8);
        luaKeywords.add("on.mouseMove", (byte) 8);
        luaKeywords.add("on.mouseUp", (byte) 8);
        luaKeywords.add("on.paint", (byte) 8);
        luaKeywords.add("on.paste", (byte) 8);
        luaKeywords.add("on.resize", (byte) 8);
        luaKeywords.add("on.restore", (byte) 8);
        luaKeywords.add("on.returnKey", (byte) 8);
        luaKeywords.add("on.rightMouseDown", (byte) 8);
        luaKeywords.add("on.save", (byte) 8);
        luaKeywords.add("on.tabKey", (byte) 8);
        luaKeywords.add("on.timer", (byte) 8);
        luaKeywords.add("on.varChange", (byte) 8);
        luaKeywords.add("physics.BB", (byte) 8);
        luaKeywords.add("physics.Body", (byte) 8);
        luaKeywords.add("physics.CircleShape", (byte) 8);
        luaKeywords.add("physics.DampedRotarySpring", (byte) 8);
        luaKeywords.add("physics.DampedSpring", (byte) 8);
        luaKeywords.add("physics.GearJoint", (byte) 8);
        luaKeywords.add("physics.GrooveJoint", (byte) 8);
        luaKeywords.add("physics.PinJoint", (byte) 8);
        luaKeywords.add("physics.PivotJoint", (byte) 8);
        luaKeywords.add("physics.PolyShape", (byte) 8);
        luaKeywords.add("physics.RatchetJoint", (byte) 8);
        luaKeywords.add("physics.RotaryLimitJoint", (byte) 8);
        luaKeywords.add("physics.SegmentShape", (byte) 8);
        luaKeywords.add("physics.SimpleMotor", (byte) 8);
        luaKeywords.add("physics.SlideJoint", (byte) 8);
        luaKeywords.add("physics.Space", (byte) 8);
        luaKeywords.add("physics.Vect", (byte) 8);
        luaKeywords.add("physics.misc", (byte) 8);
        luaKeywords.add("physics.misc.INFINITY", (byte) 8);
        luaKeywords.add("physics.misc.momentForBox", (byte) 8);
        luaKeywords.add("physics.misc.momentForCircle", (byte) 8);
        luaKeywords.add("physics.misc.momentForPoly", (byte) 8);
        luaKeywords.add("physics.misc.momentForSegment", (byte) 8);
        luaKeywords.add("platform.hw", (byte) 8);
        luaKeywords.add("platform.isColorDisplay", (byte) 8);
        luaKeywords.add("platform.isDeviceModeRendering", (byte) 8);
        luaKeywords.add("platform.registerErrorHandler", (byte) 8);
        luaKeywords.add("platform.window", (byte) 8);
        luaKeywords.add("platform.window:height", (byte) 8);
        luaKeywords.add("platform.window:width", (byte) 8);
        luaKeywords.add("platform.window:invalidate", (byte) 8);
        luaKeywords.add("platform.window:setFocus", (byte) 8);
        luaKeywords.add("platform.withGC", (byte) 8);
        luaKeywords.add("string.byte", (byte) 8);
        luaKeywords.add("string.char", (byte) 8);
        luaKeywords.add("string.dump", (byte) 8);
        luaKeywords.add("string.find", (byte) 8);
        luaKeywords.add("string.format", (byte) 8);
        luaKeywords.add("string.gfind", (byte) 8);
        luaKeywords.add("string.gmatch", (byte) 8);
        luaKeywords.add("string.gsub", (byte) 8);
        luaKeywords.add("string.len", (byte) 8);
        luaKeywords.add("string.lower", (byte) 8);
        luaKeywords.add("string.match", (byte) 8);
        luaKeywords.add("string.rep", (byte) 8);
        luaKeywords.add("string.reverse", (byte) 8);
        luaKeywords.add("string.split", (byte) 8);
        luaKeywords.add("string.sub", (byte) 8);
        luaKeywords.add("string.uchar", (byte) 8);
        luaKeywords.add("string.upper", (byte) 8);
        luaKeywords.add("string.usub", (byte) 8);
        luaKeywords.add("table.concat", (byte) 8);
        luaKeywords.add("table.foreach", (byte) 8);
        luaKeywords.add("table.foreachi", (byte) 8);
        luaKeywords.add("table.getn", (byte) 8);
        luaKeywords.add("table.insert", (byte) 8);
        luaKeywords.add("table.maxn", (byte) 8);
        luaKeywords.add("table.remove", (byte) 8);
        luaKeywords.add("table.setn", (byte) 8);
        luaKeywords.add("table.sort", (byte) 8);
        luaKeywords.add("timer.getMilliSecCounter", (byte) 8);
        luaKeywords.add("timer.start", (byte) 8);
        luaKeywords.add("timer.stop", (byte) 8);
        luaKeywords.add("toolpalette.enable", (byte) 8);
        luaKeywords.add("toolpalette.enableCopy", (byte) 8);
        luaKeywords.add("toolpalette.enableCut", (byte) 8);
        luaKeywords.add("toolpalette.enablePaste", (byte) 8);
        luaKeywords.add("toolpalette.register", (byte) 8);
        luaKeywords.add("var.list", (byte) 8);
        luaKeywords.add("var.makeNumericList", (byte) 8);
        luaKeywords.add("var.monitor", (byte) 8);
        luaKeywords.add("var.recall", (byte) 8);
        luaKeywords.add("var.recallAt", (byte) 8);
        luaKeywords.add("var.recallstr", (byte) 8);
        luaKeywords.add("var.store", (byte) 8);
        luaKeywords.add("var.storeAt", (byte) 8);
        luaKeywords.add("var.unmonitor", (byte) 8);
        }

        return luaKeywords;
    }

    /**
     * Listeners are kept in an EventListenerList under the TokenEventListener key. Adding the same
     * listener twice makes it receive each event twice.
     */
    public void addListener(TokenEventListener listener) {
        listeners.add(TokenEventListener.class, listener);
    }

    public void removeListener(TokenEventListener listener) {
        listeners.remove(TokenEventListener.class, listener);
    }

    /**
     * This ends the word that runs from lastKeyword up to index i. If that word is in the map, any
     * plain text before it is emitted with id 0, then the word itself is emitted with its id.
     * Otherwise the word stays in the pending plain run.
     */
    private void doKeyword(Segment line, int i) {
        int i1 = i + 1;
        int len = i - lastKeyword;
        byte id = keywords.lookup(line, lastKeyword, len);

        if (id != 0) {
            if (lastKeyword != lastOffset) {
                addToken(lastKeyword - lastOffset, (byte) 0);
            }

            addToken(len, id);
            // Only a matched word moves lastOffset. Unmatched words keep accumulating into one
            // plain token.
            lastOffset = i;
        }

        // The next word starts after the separator at i, because the separator is never part of a
        // keyword.
        lastKeyword = i1;
    }

    private void fireTokenEvent(int eventType, int lineStart, int numLines) {
        LOG.finest("fire token event. Line start " + lineStart + " num" + eventType * numLines + " lines ");
        LOG.finest("Token document " + getDocument());
        Object[] listeners = this.listeners.getListenerList();

        // The listener array holds pairs of class and listener, so the loop steps by two. Walking
        // it backwards notifies the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TokenEventListener.class) {
                // Only these two event types reach listeners. Any other id falls through without a
                // call.
                if (eventType == LINES_ADDED) {
                    ((TokenEventListener) listeners[i + 1]).linesInserted(lineStart, numLines);
                } else if (eventType == LINES_REMOVED) {
                    ((TokenEventListener) listeners[i + 1]).linesDeleted(lineStart, numLines);
                }
            }
        }
    }
}
