// Stand-in for com.jidesoft.document.DocumentComponent (commercial JIDE document pane): a
// component shown in a tab of a document pane, with the tab's name, title, tip and icon.
package com.jidesoft.document;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.EventListenerList;

public class DocumentComponent {

    private JComponent component;
    private final String name;
    private String title;
    private String tooltip;
    private Icon icon;
    private boolean allowClosing = true;
    private Component defaultFocusComponent;
    private DocumentPane documentPane;
    private final EventListenerList listeners = new EventListenerList();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public DocumentComponent(JComponent component, String name) {
        this(component, name, name, null);
    }

    public DocumentComponent(JComponent component, String name, String title, Icon icon) {
        this.component = component;
        this.name = name;
        this.title = title;
        this.icon = icon;
    }

    public JComponent getComponent() {
        return component;
    }

    protected void setComponent(JComponent component) {
        this.component = component;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        changes.firePropertyChange("title", old, title);
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        String old = this.tooltip;
        this.tooltip = tooltip;
        changes.firePropertyChange("tooltip", old, tooltip);
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        Icon old = this.icon;
        this.icon = icon;
        changes.firePropertyChange("icon", old, icon);
    }

    /** Whether a request to close the tab may close it. */
    public boolean isAllowClosing() {
        return allowClosing;
    }

    public void setAllowClosing(boolean allowClosing) {
        this.allowClosing = allowClosing;
    }

    /** The component that gets the focus when the document is activated. */
    public Component getDefaultFocusComponent() {
        return defaultFocusComponent;
    }

    public void setDefaultFocusComponent(Component component) {
        defaultFocusComponent = component;
    }

    /** The pane the document is open in, or null. */
    public DocumentPane getDocumentPane() {
        return documentPane;
    }

    void setDocumentPane(DocumentPane documentPane) {
        this.documentPane = documentPane;
    }

    public void addDocumentComponentListener(DocumentComponentListener l) {
        listeners.add(DocumentComponentListener.class, l);
    }

    public void removeDocumentComponentListener(DocumentComponentListener l) {
        listeners.remove(DocumentComponentListener.class, l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String property, Object oldValue, Object newValue) {
        changes.firePropertyChange(property, oldValue, newValue);
    }

    /** Lets go of the listeners, once the document is closed for good. */
    public void cleanup() {
        for (DocumentComponentListener l : listeners.getListeners(DocumentComponentListener.class)) {
            listeners.remove(DocumentComponentListener.class, l);
        }
        for (PropertyChangeListener l : changes.getPropertyChangeListeners()) {
            changes.removePropertyChangeListener(l);
        }
    }

    /** Tells the listeners; id is one of the DocumentComponentEvent ids. */
    public void fireDocumentComponentEvent(int id) {
        DocumentComponentEvent e = new DocumentComponentEvent(this, id);
        for (DocumentComponentListener l : listeners.getListeners(DocumentComponentListener.class)) {
            switch (id) {
                case DocumentComponentEvent.DOCUMENT_COMPONENT_OPENED: l.documentComponentOpened(e); break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSING: l.documentComponentClosing(e); break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSED: l.documentComponentClosed(e); break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_ACTIVATED: l.documentComponentActivated(e); break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED: l.documentComponentDeactivated(e); break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_DOCKED: l.documentComponentDocked(e); break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_FLOATED: l.documentComponentFloated(e); break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_MOVING: l.documentComponentMoving(e); break;
                default: l.documentComponentMoved(e); break;
            }
        }
    }
}
