// Stand-in for com.jidesoft.document.IDocumentGroup (commercial JIDE document pane): one group of
// tabs in a document pane.
package com.jidesoft.document;

public interface IDocumentGroup {

    int getDocumentCount();

    DocumentComponent getDocumentAt(int index);

    DocumentComponent getSelectedDocument();
}
