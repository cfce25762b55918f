// Stand-in for com.jidesoft.document.DocumentPane (commercial JIDE document pane): holds document
// components as tabs in one or more groups (tabbed panes side by side or stacked), shows the
// chosen one, switches between them, closes them and tells their listeners. A right click on a
// tab offers a context menu that a customizer may change.
package com.jidesoft.document;

import com.jidesoft.swing.AbstractLayoutPersistence;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DocumentPane extends JPanel implements IDocumentPane {

    private static final long serialVersionUID = 1L;

    /** Changes each tabbed pane (document group) the document pane makes. */
    public interface TabbedPaneCustomizer {
        void customize(JideTabbedPane tabbedPane);
    }

    /** One group of documents: a tabbed pane. */
    private class DocumentGroup extends JideTabbedPane implements IDocumentGroup {
        private static final long serialVersionUID = 1L;

        DocumentGroup() {
            setTabPlacement(tabPlacement);
            setShowCloseButtonOnTab(true);
            setCloseAction(new AbstractAction() {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    DocumentComponent doc = null;
                    if (e.getSource() instanceof Component) {
                        doc = documentOf((Component) e.getSource());
                    }
                    if (doc == null) {
                        doc = getSelectedDocument();
                    }
                    if (doc != null) {
                        closeSingleDocument(doc.getName());
                    }
                }
            });
            addChangeListener(e -> {
                DocumentComponent selected = getSelectedDocument();
                if (selected != null && !moving) {
                    activate(selected);
                }
            });
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    popup(e);
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    popup(e);
                }

                private void popup(MouseEvent e) {
                    int index = indexAtLocation(e.getX(), e.getY());
                    if (e.isPopupTrigger() && index >= 0 && showContextMenu) {
                        showContextMenu(DocumentGroup.this, getDocumentAt(index), e.getX(), e.getY());
                    }
                }
            });
            if (tabbedPaneCustomizer != null) {
                tabbedPaneCustomizer.customize(this);
            }
        }

        public int getDocumentCount() {
            return getTabCount();
        }

        public DocumentComponent getDocumentAt(int index) {
            return documentOf(getComponentAt(index));
        }

        public DocumentComponent getSelectedDocument() {
            int index = getSelectedIndex();
            return index < 0 ? null : getDocumentAt(index);
        }

        int indexOf(DocumentComponent doc) {
            return indexOfComponent(doc.getComponent());
        }
    }

    private final Map<String, DocumentComponent> documents = new LinkedHashMap<String, DocumentComponent>();
    private final List<DocumentGroup> groups = new ArrayList<DocumentGroup>();
    private final PropertyChangeListener documentChange = evt -> updateDocument(((DocumentComponent) evt.getSource()).getName());
    private DocumentComponent activeDocument;
    private TabbedPaneCustomizer tabbedPaneCustomizer;
    private PopupMenuCustomizer popupMenuCustomizer;
    private int tabPlacement = SwingConstants.TOP;
    private int orientation = SwingConstants.HORIZONTAL;
    private boolean floatingAllowed = true;
    private boolean groupsAllowed = true;
    private boolean showContextMenu = true;
    private boolean reorderAllowed = true;
    private boolean rearrangeAllowed = true;
    private boolean moving;
    private final DocumentPaneLayout layoutPersistence = new DocumentPaneLayout();

    public DocumentPane() {
        super(new GridLayout(1, 0));
        addGroup(0);
    }

    private DocumentGroup addGroup(int index) {
        DocumentGroup group = new DocumentGroup();
        groups.add(Math.max(0, Math.min(index, groups.size())), group);
        relayout();
        return group;
    }

    private void relayout() {
        removeAll();
        setLayout(orientation == SwingConstants.VERTICAL ? new GridLayout(0, 1) : new GridLayout(1, 0));
        for (DocumentGroup group : groups) {
            add(group);
        }
        revalidate();
        repaint();
    }

    private DocumentComponent documentOf(Component c) {
        for (DocumentComponent doc : documents.values()) {
            if (doc.getComponent() == c) {
                return doc;
            }
        }
        return null;
    }

    private DocumentGroup groupOf(DocumentComponent doc) {
        for (DocumentGroup group : groups) {
            if (group.indexOf(doc) >= 0) {
                return group;
            }
        }
        return null;
    }

    private DocumentGroup activeGroup() {
        DocumentGroup group = activeDocument == null ? null : groupOf(activeDocument);
        return group != null ? group : groups.get(0);
    }

    /** Adds the document as a tab of the active group and makes it the active document. */
    public void openDocument(DocumentComponent document) {
        if (documents.containsKey(document.getName())) {
            setActiveDocument(document.getName());
            return;
        }
        documents.put(document.getName(), document);
        document.setDocumentPane(this);
        document.addPropertyChangeListener(documentChange);
        DocumentGroup group = activeGroup();
        moving = true;
        try {
            group.addTab(document.getTitle(), document.getIcon(), document.getComponent(), document.getTooltip());
        } finally {
            moving = false;
        }
        document.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_OPENED);
        setActiveDocument(document.getName());
    }

    /** Takes the document out of the pane, telling its listeners it is closing and closed. */
    public void closeDocument(String name) {
        DocumentComponent document = documents.get(name);
        if (document == null) {
            return;
        }
        document.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSING);
        if (!documents.containsKey(name)) {
            return; // a listener closed it already
        }
        documents.remove(name);
        DocumentGroup group = groupOf(document);
        boolean wasActive = document == activeDocument;
        if (wasActive) {
            activeDocument = null;
            document.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED);
        }
        if (group != null) {
            moving = true;
            try {
                group.removeTabAt(group.indexOf(document));
            } finally {
                moving = false;
            }
            if (group.getTabCount() == 0 && groups.size() > 1) {
                groups.remove(group);
                relayout();
            }
        }
        document.removePropertyChangeListener(documentChange);
        document.setDocumentPane(null);
        document.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSED);
        if (wasActive) {
            DocumentComponent next = activeGroup().getSelectedDocument();
            if (next != null) {
                activate(next);
            }
        }
    }

    /** Closes the document as the user asked, unless the document no longer allows closing. */
    public void closeSingleDocument(String name) {
        DocumentComponent document = documents.get(name);
        if (document != null && document.isAllowClosing()) {
            closeDocument(name);
        }
    }

    public void closeAll() {
        for (String name : getDocumentNames()) {
            closeSingleDocument(name);
        }
    }

    public void closeAllButThis(String name) {
        for (String other : getDocumentNames()) {
            if (!other.equals(name)) {
                closeSingleDocument(other);
            }
        }
    }

    /** Closes every document without asking and forgets the listeners' documents. */
    public void dispose() {
        for (String name : getDocumentNames()) {
            closeDocument(name);
        }
    }

    public DocumentComponent getDocument(String name) {
        return documents.get(name);
    }

    public boolean isDocumentOpened(String name) {
        return documents.containsKey(name);
    }

    public int getDocumentCount() {
        return documents.size();
    }

    /** The names of the open documents, group by group in tab order. */
    public String[] getDocumentNames() {
        List<String> names = new ArrayList<String>();
        for (DocumentGroup group : groups) {
            for (int i = 0; i < group.getDocumentCount(); i++) {
                DocumentComponent doc = group.getDocumentAt(i);
                if (doc != null) {
                    names.add(doc.getName());
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /** The index of the document's tab in its group, or -1. */
    public int indexOfDocument(String name) {
        DocumentComponent doc = documents.get(name);
        DocumentGroup group = doc == null ? null : groupOf(doc);
        return group == null ? -1 : group.indexOf(doc);
    }

    /** The name of the tab before this one in its group, or null. */
    public String getPreviousDocument(String name) {
        int index = indexOfDocument(name);
        if (index <= 0) {
            return null;
        }
        DocumentComponent previous = groupOf(documents.get(name)).getDocumentAt(index - 1);
        return previous == null ? null : previous.getName();
    }

    public IDocumentGroup getDocumentGroup(String name) {
        DocumentComponent doc = documents.get(name);
        return doc == null ? null : groupOf(doc);
    }

    public IDocumentGroup getDocumentGroupAt(int index) {
        return groups.get(index);
    }

    public int getDocumentGroupCount() {
        return groups.size();
    }

    public int indexOfDocumentGroup(IDocumentGroup group) {
        return groups.indexOf(group);
    }

    public DocumentComponent getActiveDocument() {
        return activeDocument;
    }

    public String getActiveDocumentName() {
        return activeDocument == null ? null : activeDocument.getName();
    }

    /** Selects the document's tab and makes it the active document. */
    public void setActiveDocument(String name) {
        DocumentComponent doc = documents.get(name);
        DocumentGroup group = doc == null ? null : groupOf(doc);
        if (group == null) {
            return;
        }
        moving = true;
        try {
            group.setSelectedIndex(group.indexOf(doc));
        } finally {
            moving = false;
        }
        activate(doc);
    }

    private void activate(DocumentComponent doc) {
        if (doc == activeDocument) {
            return;
        }
        DocumentComponent old = activeDocument;
        activeDocument = doc;
        if (old != null) {
            old.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED);
        }
        doc.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_ACTIVATED);
        Component focus = doc.getDefaultFocusComponent();
        if (focus != null) {
            focus.requestFocusInWindow();
        }
    }

    /** Shows the document's current title, icon and tip on its tab. */
    public void updateDocument(String name) {
        DocumentComponent doc = documents.get(name);
        DocumentGroup group = doc == null ? null : groupOf(doc);
        if (group == null) {
            return;
        }
        int index = group.indexOf(doc);
        group.setTitleAt(index, doc.getTitle());
        group.setIconAt(index, doc.getIcon());
        group.setToolTipTextAt(index, doc.getTooltip());
    }

    /** Moves the document to another place in its group. */
    public void moveDocument(String name, int index) {
        DocumentComponent doc = documents.get(name);
        DocumentGroup group = doc == null ? null : groupOf(doc);
        if (group == null) {
            return;
        }
        doc.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_MOVING);
        moving = true;
        try {
            group.removeTabAt(group.indexOf(doc));
            int target = Math.max(0, Math.min(index, group.getTabCount()));
            group.insertTab(doc.getTitle(), doc.getIcon(), doc.getComponent(), doc.getTooltip(), target);
            group.setSelectedIndex(target);
        } finally {
            moving = false;
        }
        doc.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_MOVED);
    }

    /**
     * Moves the document into a new group placed at targetIndex among the groups;
     * groupRelativeDisp is where the group goes relative to the document's old group (-1 before,
     * 1 after) when targetIndex is negative.
     */
    public void newDocumentGroup(String name, int targetIndex, int groupRelativeDisp) {
        DocumentComponent doc = documents.get(name);
        DocumentGroup from = doc == null ? null : groupOf(doc);
        if (from == null || !groupsAllowed || from.getTabCount() < 2) {
            return;
        }
        doc.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_MOVING);
        int index = targetIndex >= 0 ? targetIndex : groups.indexOf(from) + (groupRelativeDisp < 0 ? 0 : 1);
        moving = true;
        try {
            from.removeTabAt(from.indexOf(doc));
            DocumentGroup group = addGroup(index);
            group.addTab(doc.getTitle(), doc.getIcon(), doc.getComponent(), doc.getTooltip());
        } finally {
            moving = false;
        }
        doc.fireDocumentComponentEvent(DocumentComponentEvent.DOCUMENT_COMPONENT_MOVED);
        activeDocument = null;
        setActiveDocument(name);
    }

    /** SwingConstants.HORIZONTAL puts the groups side by side, VERTICAL stacks them. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        relayout();
    }

    public int getOrientation() {
        return orientation;
    }

    public void setDocumentEnabled(String name, boolean enabled) {
        DocumentComponent doc = documents.get(name);
        DocumentGroup group = doc == null ? null : groupOf(doc);
        if (group != null) {
            group.setEnabledAt(group.indexOf(doc), enabled);
        }
    }

    /** Where the tabs go (SwingConstants.TOP, BOTTOM, LEFT or RIGHT). */
    public void setTabPlacement(int placement) {
        tabPlacement = placement;
        for (DocumentGroup group : groups) {
            group.setTabPlacement(placement);
        }
    }

    public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
        tabbedPaneCustomizer = customizer;
        if (customizer != null) {
            for (DocumentGroup group : groups) {
                customizer.customize(group);
            }
        }
    }

    public void setPopupMenuCustomizer(PopupMenuCustomizer customizer) {
        popupMenuCustomizer = customizer;
    }

    /** This stand-in never floats documents; the flag is kept for callers. */
    public void setFloatingAllowed(boolean allowed) {
        floatingAllowed = allowed;
    }

    public boolean isFloatingAllowed() {
        return floatingAllowed;
    }

    /** Whether documents may be split into several groups. */
    public void setGroupsAllowed(boolean allowed) {
        groupsAllowed = allowed;
    }

    public void setShowContextMenu(boolean show) {
        showContextMenu = show;
    }

    /** Whether the context menu offers moving tabs into new groups. */
    public void setReorderAllowed(boolean allowed) {
        reorderAllowed = allowed;
    }

    /**
     * In this stub the flag only gates the new-group menu items, and nothing here drags a tab from
     * one group to another. JIDE's document pane lets tabs be dragged between groups.
     */
    public void setRearrangeAllowed(boolean allowed) {
        rearrangeAllowed = allowed;
    }

    private void showContextMenu(DocumentGroup group, final DocumentComponent doc, int x, int y) {
        if (doc == null) {
            return;
        }
        final String name = doc.getName();
        JPopupMenu menu = new JPopupMenu();
        menu.add(item("DocumentPane.close", "Close", () -> closeSingleDocument(name)));
        menu.add(item("DocumentPane.closeOthers", "Close Others", () -> closeAllButThis(name)));
        menu.add(item("DocumentPane.closeAll", "Close All", this::closeAll));
        if (groupsAllowed && reorderAllowed && rearrangeAllowed && group.getTabCount() > 1) {
            menu.addSeparator();
            menu.add(item("DocumentPane.splitHorizontally", "New Horizontal Group", () -> {
                setOrientation(SwingConstants.HORIZONTAL);
                newDocumentGroup(name, -1, 1);
            }));
            menu.add(item("DocumentPane.splitVertically", "New Vertical Group", () -> {
                setOrientation(SwingConstants.VERTICAL);
                newDocumentGroup(name, -1, 1);
            }));
        }
        if (popupMenuCustomizer != null) {
            popupMenuCustomizer.customizePopupMenu(menu, this, name, group, group == activeGroup());
        }
        if (menu.getComponentCount() > 0) {
            menu.show(group, x, y);
        }
    }

    private static JMenuItem item(String name, String text, final Runnable action) {
        JMenuItem item = new JMenuItem(text);
        item.setName(name);
        item.addActionListener(e -> action.run());
        return item;
    }

    /** Stores which documents are in which group, and the orientation of the groups. */
    public AbstractLayoutPersistence getLayoutPersistence() {
        return layoutPersistence;
    }

    private class DocumentPaneLayout extends AbstractLayoutPersistence {
        private static final String ELEMENT = "documentPane";

        @Override
        public void beginLoadLayoutData() {
            setLoadDataSuccessful(false);
        }

        /** Puts the open documents named in the document into the stored groups, in the stored order. */
        @Override
        public boolean loadLayoutFrom(Document document) {
            NodeList panes = document.getElementsByTagName(ELEMENT);
            if (panes.getLength() == 0) {
                setLoadDataSuccessful(false);
                return false;
            }
            Element pane = (Element) panes.item(0);
            setOrientation("vertical".equals(pane.getAttribute("orientation")) ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
            String active = getActiveDocumentName();
            List<List<DocumentComponent>> stored = new ArrayList<List<DocumentComponent>>();
            NodeList groupNodes = pane.getElementsByTagName("group");
            for (int g = 0; g < groupNodes.getLength(); g++) {
                List<DocumentComponent> docs = new ArrayList<DocumentComponent>();
                NodeList docNodes = ((Element) groupNodes.item(g)).getElementsByTagName("document");
                for (int d = 0; d < docNodes.getLength(); d++) {
                    Node node = docNodes.item(d);
                    DocumentComponent doc = documents.get(((Element) node).getAttribute("name"));
                    if (doc != null) {
                        docs.add(doc);
                    }
                }
                if (!docs.isEmpty()) {
                    stored.add(docs);
                }
            }
            if (stored.isEmpty()) {
                setLoadDataSuccessful(true);
                return true;
            }
            moving = true;
            try {
                for (DocumentGroup group : groups) {
                    group.removeAll();
                }
                groups.clear();
                for (List<DocumentComponent> docs : stored) {
                    DocumentGroup group = new DocumentGroup();
                    groups.add(group);
                    for (DocumentComponent doc : docs) {
                        group.addTab(doc.getTitle(), doc.getIcon(), doc.getComponent(), doc.getTooltip());
                    }
                }
                for (DocumentComponent doc : documents.values()) {
                    if (groupOf(doc) == null) {
                        groups.get(0).addTab(doc.getTitle(), doc.getIcon(), doc.getComponent(), doc.getTooltip());
                    }
                }
            } finally {
                moving = false;
            }
            relayout();
            activeDocument = null;
            if (active != null) {
                setActiveDocument(active);
            }
            loaded(document);
            setLoadDataSuccessful(true);
            return true;
        }

        @Override
        public void saveLayoutTo(Document document) throws ParserConfigurationException {
            Element pane = document.createElement(ELEMENT);
            pane.setAttribute("orientation", orientation == SwingConstants.VERTICAL ? "vertical" : "horizontal");
            for (DocumentGroup group : groups) {
                Element g = document.createElement("group");
                for (int i = 0; i < group.getDocumentCount(); i++) {
                    DocumentComponent doc = group.getDocumentAt(i);
                    if (doc != null) {
                        Element d = document.createElement("document");
                        d.setAttribute("name", doc.getName());
                        g.appendChild(d);
                    }
                }
                pane.appendChild(g);
            }
            document.getDocumentElement().appendChild(pane);
        }

        @Override
        public void loadInitialLayout(Document initialLayout) {
            loadLayoutFrom(initialLayout);
        }

        /** One group holding every document. */
        @Override
        public void resetToDefault() {
            for (DocumentGroup group : new ArrayList<DocumentGroup>(groups.subList(1, groups.size()))) {
                for (int i = group.getDocumentCount() - 1; i >= 0; i--) {
                    DocumentComponent doc = group.getDocumentAt(i);
                    moving = true;
                    try {
                        group.removeTabAt(i);
                        groups.get(0).addTab(doc.getTitle(), doc.getIcon(), doc.getComponent(), doc.getTooltip());
                    } finally {
                        moving = false;
                    }
                }
                groups.remove(group);
            }
            relayout();
        }
    }
}
