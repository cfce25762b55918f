package com.jidesoft.document;

public class DocumentPanePersistenceUtils {
}
