// Stand-in for com.jidesoft.document.DocumentComponentEvent (commercial JIDE document pane). The
// source is the document component.
package com.jidesoft.document;

import java.awt.AWTEvent;

public class DocumentComponentEvent extends AWTEvent {

    private static final long serialVersionUID = 1L;

    public static final int DOCUMENT_COMPONENT_OPENED = 5999;
    public static final int DOCUMENT_COMPONENT_CLOSING = 6000;
    public static final int DOCUMENT_COMPONENT_CLOSED = 6001;
    public static final int DOCUMENT_COMPONENT_ACTIVATED = 6002;
    public static final int DOCUMENT_COMPONENT_DEACTIVATED = 6003;
    public static final int DOCUMENT_COMPONENT_DOCKED = 6004;
    public static final int DOCUMENT_COMPONENT_FLOATED = 6005;
    public static final int DOCUMENT_COMPONENT_MOVING = 6006;
    public static final int DOCUMENT_COMPONENT_MOVED = 6007;

    public DocumentComponentEvent(DocumentComponent source, int id) {
        super(source, id);
    }

    public DocumentComponent getDocumentComponent() {
        return (DocumentComponent) getSource();
    }
}
