// Stand-in for com.jidesoft.swing.LayoutPersistenceManager (commercial JIDE docking framework):
// stores the layouts of several parts of a window together, as one XML document.
package com.jidesoft.swing;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class LayoutPersistenceManager extends AbstractLayoutPersistence {

    private final List<LayoutPersistence> parts = new ArrayList<LayoutPersistence>();

    public void addLayoutPersistence(LayoutPersistence part) {
        parts.add(part);
    }

    public void removeLayoutPersistence(LayoutPersistence part) {
        parts.remove(part);
    }

    @Override
    public void beginLoadLayoutData() {
        for (LayoutPersistence part : parts) {
            part.beginLoadLayoutData();
        }
    }

    /** Lets every part read its layout; succeeds only if all of them did. */
    @Override
    public boolean loadLayoutFrom(Document document) {
        boolean all = true;
        for (LayoutPersistence part : parts) {
            all &= part.loadLayoutFrom(document);
        }
        loaded(document);
        setLoadDataSuccessful(all);
        return all;
    }

    @Override
    public void saveLayoutTo(Document document) throws ParserConfigurationException {
        for (LayoutPersistence part : parts) {
            part.saveLayoutTo(document);
        }
    }

    @Override
    public void loadInitialLayout(Document initialLayout) {
        loadLayoutFrom(initialLayout);
    }

    @Override
    public void resetToDefault() {
        for (LayoutPersistence part : parts) {
            part.resetToDefault();
        }
    }
}
