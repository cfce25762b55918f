package com.jidesoft.document;

public class DocumentComponent {
}
