// Stand-in for com.jidesoft.document.DocumentComponentAdapter (commercial JIDE document pane): a
// listener that does nothing until a method is overridden.
package com.jidesoft.document;

public class DocumentComponentAdapter implements DocumentComponentListener {

    public void documentComponentOpened(DocumentComponentEvent e) {
    }

    public void documentComponentClosing(DocumentComponentEvent e) {
    }

    public void documentComponentClosed(DocumentComponentEvent e) {
    }

    public void documentComponentActivated(DocumentComponentEvent e) {
    }

    public void documentComponentDeactivated(DocumentComponentEvent e) {
    }

    public void documentComponentDocked(DocumentComponentEvent e) {
    }

    public void documentComponentFloated(DocumentComponentEvent e) {
    }

    public void documentComponentMoving(DocumentComponentEvent e) {
    }

    public void documentComponentMoved(DocumentComponentEvent e) {
    }
}
