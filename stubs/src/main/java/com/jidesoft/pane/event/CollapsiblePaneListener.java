package com.jidesoft.pane.event;

public interface CollapsiblePaneListener extends java.util.EventListener {
}
