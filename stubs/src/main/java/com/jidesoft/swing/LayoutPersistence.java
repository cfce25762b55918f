package com.jidesoft.swing;

public interface LayoutPersistence {
}
