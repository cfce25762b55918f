// Stand-in for com.jidesoft.document.PopupMenuCustomizer (commercial JIDE document pane): may
// change the context menu of a document tab before it is shown.
package com.jidesoft.document;

import javax.swing.JPopupMenu;

public interface PopupMenuCustomizer {

    /**
     * @param documentName the document whose tab was clicked
     * @param group the group holding it
     * @param activeGroup whether that group holds the active document
     */
    void customizePopupMenu(JPopupMenu menu, IDocumentPane pane, String documentName, IDocumentGroup group, boolean activeGroup);
}
