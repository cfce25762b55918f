// Stand-in for com.jidesoft.editor.KeywordMap (commercial JIDE code editor): maps words to token
// ids, so that a token marker can colour keywords.
package com.jidesoft.editor;

import com.jidesoft.editor.tokenmarker.Token;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.text.Segment;

public class KeywordMap {

    private final boolean ignoreCase;
    private final Map<String, Byte> keywords = new LinkedHashMap<String, Byte>();

    public KeywordMap(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    /** Adds the word; adding a word again gives it the later id. */
    public void add(String keyword, byte id) {
        keywords.put(ignoreCase ? keyword.toLowerCase() : keyword, id);
    }

    /** The id of the word at offset..offset+length in the segment, or Token.NULL. */
    public byte lookup(Segment text, int offset, int length) {
        if (length <= 0) {
            return Token.NULL;
        }
        String word = new String(text.array, offset, length);
        Byte id = keywords.get(ignoreCase ? word.toLowerCase() : word);
        return id == null ? Token.NULL : id;
    }

    public Set<String> keyWordSet() {
        return keywords.keySet();
    }

    public boolean getIgnoreCase() {
        return ignoreCase;
    }
}
