// Stand-in for com.jidesoft.swing.LayoutPersistenceManager (commercial JIDE docking framework):
// stores the layouts of several parts of a window together, as one XML document.
package com.jidesoft.swing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class LayoutPersistenceManager extends AbstractLayoutPersistence {

    private static final Logger LOG = Logger.getLogger(LayoutPersistenceManager.class.getName());

    private final List<LayoutPersistence> parts = new ArrayList<LayoutPersistence>();
    private boolean success;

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

    @Override
    public boolean loadLayoutFrom(InputStream in) {
        try {
            return loadLayoutFrom(parse(in));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            LOG.log(Level.FINE, "Cannot read layout", e);
            success = false;
            return false;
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
        success = all;
        return all;
    }

    @Override
    public boolean isLoadDataSuccessful() {
        return success;
    }

    @Override
    public void saveLayoutTo(OutputStream out) throws IOException {
        try {
            Document document = newLayoutDocument();
            saveLayoutTo(document);
            write(document, out);
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        }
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
