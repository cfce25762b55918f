package com.jidesoft.document;

public interface IDocumentPane {
}
