package com.ti.et.phoenix.nsdk;

import java.util.EventListener;

/**
 * Told by the token marker when lines are inserted into or deleted from the script text.
 */
public interface TokenEventListener extends EventListener {

    /**
     * Called with the first line's index and the number of lines inserted.
     */
    void linesInserted(int lineStart, int numLines);

    /**
     * Called with the first line's index and the number of lines deleted.
     */
    void linesDeleted(int lineStart, int numLines);
}
