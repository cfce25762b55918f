package com.jidesoft.docking;

public interface PopupMenuCustomizer {
}
