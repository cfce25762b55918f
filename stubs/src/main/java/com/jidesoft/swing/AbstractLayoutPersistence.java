package com.jidesoft.swing;

public abstract class AbstractLayoutPersistence implements LayoutPersistence {
}
