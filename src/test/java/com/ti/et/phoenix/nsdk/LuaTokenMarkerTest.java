package com.ti.et.phoenix.nsdk;

import static org.junit.Assert.assertEquals;

import com.jidesoft.editor.SyntaxDocument;
import com.jidesoft.editor.tokenmarker.Token;

import javax.swing.text.Segment;

import org.junit.Test;

public class LuaTokenMarkerTest {

    /** The line's tokens as "id:text" pairs, empty tokens left out. */
    private static String tokens(LuaTokenMarker marker, SyntaxDocument doc, int line) throws Exception {
        String text = doc.getLineText(line);
        StringBuilder out = new StringBuilder();
        int offset = 0;
        // Tokens run back to back through the line, so offset tracks where each one starts in the
        // text.
        for (Token t = marker.markTokens(new Segment(text.toCharArray(), 0, text.length()), line); t != null; t = t.next) {
            if (t.length > 0) {
                out.append('[').append(t.id).append(':').append(text, offset, offset + t.length).append(']');
            }
            offset += t.length;
        }
        return out.toString();
    }

    private static SyntaxDocument document(String text, LuaTokenMarker marker) throws Exception {
        SyntaxDocument doc = new SyntaxDocument();
        doc.insertString(0, text, null);
        doc.setTokenMarker(marker);
        return doc;
    }

    @Test
    public void marksKeywordStringAndLineComment() throws Exception {
        LuaTokenMarker marker = new LuaTokenMarker();
        SyntaxDocument doc = document("local s = \"ab\" -- c", marker);

        // The string keeps its quotes, and the line comment runs to the end of the line.
        assertEquals("[6:local][0: s = ][3:\"ab\"][0: ][1:-- c]", tokens(marker, doc, 0));
    }

    @Test
    public void blockCommentCarriesOverToTheNextLine() throws Exception {
        LuaTokenMarker marker = new LuaTokenMarker();
        SyntaxDocument doc = document("x = 1 --[[ start\nstill ]] print(x)", marker);

        assertEquals("[0:x = 1 ][1:--[[ start]", tokens(marker, doc, 0));
        // The comment ends at ]], and the rest of the line is code again.
        assertEquals("[1:still ]]][0: ][7:print][0:(x)]", tokens(marker, doc, 1));
    }
}
