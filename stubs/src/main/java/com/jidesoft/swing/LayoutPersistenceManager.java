package com.jidesoft.swing;

public class LayoutPersistenceManager {
}
