// Stand-in for com.jidesoft.editor.caret.CaretListener (commercial JIDE code editor).
package com.jidesoft.editor.caret;

import java.util.EventListener;

public interface CaretListener extends EventListener {

    void caretUpdated(CaretEvent e);
}
