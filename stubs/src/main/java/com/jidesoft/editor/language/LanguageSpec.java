// Stand-in for com.jidesoft.editor.language.LanguageSpec (commercial JIDE code editor): what the
// editor knows of a programming language: its token marker, word characters and comments.
package com.jidesoft.editor.language;

import com.jidesoft.editor.tokenmarker.TokenMarker;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LanguageSpec {

    private static final Logger LOG = Logger.getLogger(LanguageSpec.class.getName());

    private final String name;
    private final String description;
    private final TokenMarker tokenMarker;
    private final String wordCharacters;
    private final String lineComment;
    private final String blockCommentStart;
    private final String blockCommentEnd;

    public LanguageSpec(String name, String description, TokenMarker tokenMarker, String wordCharacters,
            String lineComment, String blockCommentStart, String blockCommentEnd) {
        this.name = name;
        this.description = description;
        this.tokenMarker = tokenMarker;
        this.wordCharacters = wordCharacters;
        this.lineComment = lineComment;
        this.blockCommentStart = blockCommentStart;
        this.blockCommentEnd = blockCommentEnd;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A token marker for one more document: a new one of the registered marker's class (markers
     * keep per-document line states), or the registered one if its class cannot be made anew.
     */
    public TokenMarker createTokenMarker() {
        if (tokenMarker == null) {
            return null;
        }
        try {
            return tokenMarker.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            LOG.log(Level.FINE, "Sharing the token marker of " + name, e);
            return tokenMarker;
        }
    }

    /** Characters besides letters and digits that belong to words. */
    public String getWordCharacters() {
        return wordCharacters;
    }

    public String getLineComment() {
        return lineComment;
    }

    public String getBlockCommentStart() {
        return blockCommentStart;
    }

    public String getBlockCommentEnd() {
        return blockCommentEnd;
    }
}
