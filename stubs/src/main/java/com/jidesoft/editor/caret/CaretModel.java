// Stand-in for com.jidesoft.editor.caret.CaretModel (commercial JIDE code editor): the caret of a
// code editor, telling its listeners whenever it moves.
package com.jidesoft.editor.caret;

import com.jidesoft.editor.CodeEditor;

import javax.swing.event.EventListenerList;
import javax.swing.text.JTextComponent;

public class CaretModel {

    private final CodeEditor editor;
    private final JTextComponent textComponent;
    private final EventListenerList listeners = new EventListenerList();

    public CaretModel(CodeEditor editor, JTextComponent textComponent) {
        this.editor = editor;
        this.textComponent = textComponent;
        textComponent.addCaretListener(e -> {
            CaretEvent event = new CaretEvent(this.editor);
            for (CaretListener l : listeners.getListeners(CaretListener.class)) {
                l.caretUpdated(event);
            }
        });
    }

    public void addCaretListener(CaretListener l) {
        listeners.add(CaretListener.class, l);
    }

    public void removeCaretListener(CaretListener l) {
        listeners.remove(CaretListener.class, l);
    }

    public int getOffset() {
        return textComponent.getCaretPosition();
    }
}
