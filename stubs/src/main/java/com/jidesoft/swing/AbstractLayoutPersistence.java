// Stand-in for com.jidesoft.swing.AbstractLayoutPersistence (commercial JIDE docking framework):
// stores a layout under a name, either in the user's Java preferences or as a file in a layout
// directory. Subclasses say how the layout is written and read.
package com.jidesoft.swing;

import com.jidesoft.utils.PersistenceUtilsCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public abstract class AbstractLayoutPersistence implements LayoutPersistence {

    private static final Logger LOG = Logger.getLogger(AbstractLayoutPersistence.class.getName());
    private static final String SUFFIX = ".layout";
    private static final String DEFAULT_NAME = "default";

    private String profileKey = "default";
    private boolean usePref = true;
    private String layoutDirectory;
    private short version;
    private boolean useFrameState = true;
    private boolean useFrameBounds = true;
    private boolean last;
    private boolean xmlFormat = true;
    private String xmlEncoding = "UTF-8";
    private String layoutPersistenceName = DEFAULT_NAME;
    private boolean needFormatCheck = true;
    private PersistenceUtilsCallback.Save saveCallback;
    private PersistenceUtilsCallback.Load loadCallback;
    private boolean loadDataSuccessful;

    public abstract void beginLoadLayoutData();

    public abstract boolean loadLayoutFrom(Document document);

    public abstract void saveLayoutTo(Document document) throws ParserConfigurationException;

    public abstract void loadInitialLayout(Document initialLayout);

    public abstract void resetToDefault();

    /** Parses the stream and reads the layout out of it; an unreadable stream is a failed load. */
    public boolean loadLayoutFrom(InputStream in) {
        try {
            return loadLayoutFrom(parse(in));
        } catch (ParserConfigurationException | SAXException | IOException e) {
            LOG.log(Level.FINE, "Cannot read layout", e);
            loadDataSuccessful = false;
            return false;
        }
    }

    public boolean isLoadDataSuccessful() {
        return loadDataSuccessful;
    }

    protected void setLoadDataSuccessful(boolean successful) {
        loadDataSuccessful = successful;
    }

    /** Writes the layout into a new layout document and that to the stream. */
    public void saveLayoutTo(OutputStream out) throws IOException {
        try {
            Document document = newLayoutDocument();
            saveLayoutTo(document);
            write(document, out);
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        }
    }

    public void setProfileKey(String profileKey) {
        this.profileKey = profileKey;
    }

    public String getProfileKey() {
        return profileKey;
    }

    public short getVersion() {
        return version;
    }

    public void setVersion(short version) {
        this.version = version;
    }

    public void setUsePref(boolean usePref) {
        this.usePref = usePref;
    }

    public boolean isUsePref() {
        return usePref;
    }

    public String getLayoutDirectory() {
        return layoutDirectory;
    }

    public void setLayoutDirectory(String layoutDirectory) {
        this.layoutDirectory = layoutDirectory;
    }

    private Preferences node() {
        return Preferences.userRoot().node("com/jidesoft/layouts/" + profileKey);
    }

    private File file(String key) {
        return new File(layoutDirectory == null ? System.getProperty("user.home") : layoutDirectory,
                profileKey + "_" + key + SUFFIX);
    }

    /** The stored bytes for the key (a two-byte version, then the layout), or null. */
    private byte[] read(String key) {
        if (usePref) {
            return node().getByteArray(key, null);
        }
        File f = file(key);
        try {
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot read layout " + f, e);
            return null;
        }
    }

    private void write(String key, byte[] data) {
        if (usePref) {
            node().putByteArray(key, data);
            return;
        }
        File f = file(key);
        File dir = f.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot write layout " + f, e);
        }
    }

    private byte[] withVersion(byte[] layout) {
        byte[] data = new byte[layout.length + 2];
        data[0] = (byte) (version >> 8);
        data[1] = (byte) version;
        System.arraycopy(layout, 0, data, 2, layout.length);
        return data;
    }

    public List<String> getAvailableLayouts() {
        List<String> names = new ArrayList<String>();
        if (usePref) {
            try {
                names.addAll(Arrays.asList(node().keys()));
            } catch (BackingStoreException e) {
                LOG.log(Level.WARNING, "Cannot list layouts", e);
            }
        } else {
            File dir = file(DEFAULT_NAME).getParentFile();
            String prefix = profileKey + "_";
            String[] files = dir == null ? null : dir.list();
            if (files != null) {
                for (String name : files) {
                    if (name.startsWith(prefix) && name.endsWith(SUFFIX)) {
                        names.add(name.substring(prefix.length(), name.length() - SUFFIX.length()));
                    }
                }
            }
        }
        return names;
    }

    public boolean isLayoutAvailable(String key) {
        return read(key) != null;
    }

    public void removeLayout(String key) {
        if (usePref) {
            node().remove(key);
        } else {
            file(key).delete();
        }
    }

    /** Whether the layout stored under key was written with this version. */
    public boolean isLayoutDataVersionValid(String key) {
        byte[] data = read(key);
        return data != null && data.length >= 2 && (short) (((data[0] & 0xff) << 8) | (data[1] & 0xff)) == version;
    }

    public void loadLayoutData() {
        loadLayoutDataFrom(layoutPersistenceName);
    }

    /** Reads the layout stored under key; with none, or one of another version, resets to default. */
    public void loadLayoutDataFrom(String key) {
        byte[] data = read(key);
        beginLoadLayoutData();
        if (data == null || data.length < 2 || !isLayoutDataVersionValid(key)) {
            resetToDefault();
            return;
        }
        if (!loadLayoutFrom(new ByteArrayInputStream(data, 2, data.length - 2))) {
            resetToDefault();
        }
    }

    public void loadLayoutDataFromFile(String fileName) {
        beginLoadLayoutData();
        try (InputStream in = new FileInputStream(fileName)) {
            if (!loadLayoutFrom(in)) {
                resetToDefault();
            }
        } catch (IOException e) {
            LOG.log(Level.FINE, "Cannot read layout file " + fileName, e);
            resetToDefault();
        }
    }

    public void saveLayoutData() {
        saveLayoutDataAs(layoutPersistenceName);
    }

    public void saveLayoutDataAs(String key) {
        byte[] layout = getLayoutRawData();
        if (layout != null) {
            write(key, withVersion(layout));
        }
    }

    public void saveLayoutDataToFile(String fileName) {
        try (OutputStream out = new FileOutputStream(fileName)) {
            saveLayoutTo(out);
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot write layout file " + fileName, e);
        }
    }

    /** The layout as bytes, or null if it cannot be written. */
    public byte[] getLayoutRawData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            saveLayoutTo(out);
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Cannot write layout", e);
            return null;
        }
        return out.toByteArray();
    }

    public void setLayoutRawData(byte[] data) {
        beginLoadLayoutData();
        if (!loadLayoutFrom(new ByteArrayInputStream(data))) {
            resetToDefault();
        }
    }

    public void loadInitialLayout(String initialLayoutFile) throws ParserConfigurationException, SAXException, IOException {
        try (InputStream in = new FileInputStream(initialLayoutFile)) {
            loadInitialLayout(in);
        }
    }

    public void loadInitialLayout(InputStream in) throws ParserConfigurationException, SAXException, IOException {
        loadInitialLayout(parse(in));
    }

    /** Parses an XML layout; DOCTYPE declarations are refused, so no outside entity is read. */
    protected static Document parse(InputStream in) throws ParserConfigurationException, SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(in);
    }

    /** A new document whose document element is "layout". */
    protected static Document newLayoutDocument() throws ParserConfigurationException {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        document.appendChild(document.createElement("layout"));
        return document;
    }

    /** Writes the document to the stream in this persistence's encoding. */
    protected void write(Document document, OutputStream out) throws IOException {
        if (saveCallback != null) {
            saveCallback.save(document, document.getDocumentElement(), this);
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, xmlEncoding);
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    /** Tells the load callback, if any, that the document was read. */
    protected void loaded(Document document) {
        if (loadCallback != null) {
            loadCallback.load(document, document.getDocumentElement(), this);
        }
    }

    public void setUseFrameState(boolean useFrameState) {
        this.useFrameState = useFrameState;
    }

    public boolean isUseFrameState() {
        return useFrameState;
    }

    public void setUseFrameBounds(boolean useFrameBounds) {
        this.useFrameBounds = useFrameBounds;
    }

    public boolean isUseFrameBounds() {
        return useFrameBounds;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isXmlFormat() {
        return xmlFormat;
    }

    public void setXmlFormat(boolean xmlFormat) {
        this.xmlFormat = xmlFormat;
    }

    public PersistenceUtilsCallback.Save getSaveCallback() {
        return saveCallback;
    }

    public void setSaveCallback(PersistenceUtilsCallback.Save saveCallback) {
        this.saveCallback = saveCallback;
    }

    public PersistenceUtilsCallback.Load getLoadCallback() {
        return loadCallback;
    }

    public void setLoadCallback(PersistenceUtilsCallback.Load loadCallback) {
        this.loadCallback = loadCallback;
    }

    public String getXmlEncoding() {
        return xmlEncoding;
    }

    public void setXmlEncoding(String xmlEncoding) {
        this.xmlEncoding = xmlEncoding;
    }

    public String getLayoutPersistenceName() {
        return layoutPersistenceName;
    }

    public void setLayoutPersistenceName(String layoutPersistenceName) {
        this.layoutPersistenceName = layoutPersistenceName;
    }

    public boolean isNeedFormatCheck() {
        return needFormatCheck;
    }

    public void setNeedFormatCheck(boolean needFormatCheck) {
        this.needFormatCheck = needFormatCheck;
    }
}
