package com.ti.et.myfilesws.view;

import com.ti.et.phoenix.app.view.IFocusManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;

/**
 * Knows which pane of the My Files workspace has the focus, and tells listeners (property
 * "focusedComponent") when that changes.
 */
public class MyFilesFocusManager implements IFocusManager {

	/**
	 * Listeners registered through addPropertyChangeListener receive events under this property
	 * name.
	 */
	public static final String FOCUSED_COMPONENT = "focusedComponent";

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	private JComponent currentFocusedComponent;

	public JComponent getCurrentFocusedComponent() {
		return currentFocusedComponent;
	}

	public void setCurrentFocusedComponent(JComponent component) {
		JComponent old = currentFocusedComponent;
		currentFocusedComponent = component;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same component again notifies nobody. Null to null still fires.
		support.firePropertyChange(FOCUSED_COMPONENT, old, component);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}
}
