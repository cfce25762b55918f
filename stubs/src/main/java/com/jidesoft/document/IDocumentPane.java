// Stand-in for com.jidesoft.document.IDocumentPane (commercial JIDE document pane).
package com.jidesoft.document;

public interface IDocumentPane {

    void openDocument(DocumentComponent document);

    void closeDocument(String name);

    DocumentComponent getDocument(String name);

    int getDocumentCount();

    void setActiveDocument(String name);

    String getActiveDocumentName();
}
