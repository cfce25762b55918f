package com.jidesoft.document;

public interface PopupMenuCustomizer {
}
