/*
 * A JSplitPane whose divider position is saved and restored as a fraction of the pane's extent
 * through JIDE's LayoutPersistence interface. Most interface methods forward to a private inner
 * AbstractLayoutPersistence. On save, that inner object writes the current divider fraction into
 * one XML element. On load, it reads the fraction back and passes it to
 * setDividerLocation(double). That method applies the fraction at once when the pane is showing
 * and sized, and otherwise waits for the pane to be shown or resized through a listener that
 * removes itself after one use. resetToDefault sends the default fraction down the same path, so
 * it also works before the pane is on screen.
 */
package com.ti.et.phoenix.nsdk;

import com.jidesoft.swing.AbstractLayoutPersistence;
import com.jidesoft.swing.LayoutPersistence;
import com.jidesoft.utils.PersistenceUtilsCallback;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JSplitPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is designed to extend the {@code JSplitPane}
 * <p>
 * It provide the functionality to save the <code>JSplitPane</code> divider location.<br>
 * This {@code PersistentSplitPane} implements {@code LayoutPersistence} from JIDE 
 *
 * @see javax.swing.JSplitPane
 */
public class PersistentSplitPane extends JSplitPane implements LayoutPersistence
{
    private static final long serialVersionUID = 1L;
    /**
     * Used only at FINE level, to trace each load and save call and to record XML parse or
     * configuration failures.
     */
    private static final Logger LOG = Logger.getLogger(PersistentSplitPane.class.getName());
    /**
     * Version number that the constructor gives to the delegate; setVersion can replace it later.
     */
    private static final short DEFAULT_VERSION = 1;
    
    /**
     * This is the default proportional position of the divider
     */
    private static final double DEFAULT_POSITION = 0.75;
    
    // -------------------------------------------------------------------------
    private final AbstractLayoutPersistence persistenceDelegate = new PersistenceDelegate();
    
    /**
     * The delegate field's initializer runs after super() and before this body, so the delegate
     * already exists when setVersion is called on it here.
     */
    public PersistentSplitPane() {
        super();
        persistenceDelegate.setVersion(DEFAULT_VERSION);
    }      
    
    /**
     * Returns the current divider location as a fraction of the pane's extent, for example 300 / 400
     * = 0.75. Before the pane has a size the default 0.75 is returned instead.
     */
    private double getProportionalDividerLocation() {
        double proportionalLocation = DEFAULT_POSITION;
        // getDividerLocation returns pixels as an int; storing it in a double makes the later
        // division floating point, so 300 / 400 gives 0.75 rather than integer 0.
        double dividerLocation = getDividerLocation();
        // the divider moves along the height for vertical splits, along the width otherwise
        int size = getOrientation() == VERTICAL_SPLIT ? getHeight() : getWidth();
        
        // Before the first layout the size is 0; without this guard the division would produce
        // Infinity or NaN and that would be saved.
        if(size > 0) {
            // Save proportional location
            proportionalLocation = dividerLocation / size;
        }
        
        return proportionalLocation;
    }      
    
    /**
     * Calls super explicitly to reach JSplitPane's own fraction-to-pixels conversion; calling the
     * overridden method in this class would run the show and size checks again, and from a
     * listener could register another listener. JSplitPane rejects fractions outside 0..1 with
     * IllegalArgumentException.
     */
    private void setProportionalDividerLocation(double proportionalLocation) {
        super.setDividerLocation(proportionalLocation);
    }   
    
    /**
     * Set the expected proportional divider location of the {@code PersisitentSplitPane}
     * 
     * This value must be between 0 and 1
     * 
     * If the component is not yet shown or sized, the location is applied later
     * @param proportionalLocation the expected position
     * 
     */
    public void setDividerLocation(final double proportionalLocation) {

        // isShowing is true only when this component and every ancestor are visible and the
        // top-level window is displayable.
        if(isShowing() == true) {
            
            // A pane can be showing before its first layout and still have a zero width or height,
            // so JSplitPane would convert the fraction from an extent of zero; the fraction is
            // therefore kept until the first resize.
            if(getWidth() <= 0 || getHeight() <= 0) {
                // not yet sized, set later
                addComponentListener(new ComponentAdapter() {
                    @Override
                    public void componentResized(ComponentEvent e) {
                        // The listener removes itself before applying the fraction, so later
                        // resizes do not move back a divider the user has dragged since.
                        removeComponentListener(this);
                        // proportionalLocation is captured from the enclosing call, so each
                        // pending listener applies the value it was created with.
                        setProportionalDividerLocation(proportionalLocation);
                    }
                });
                
            } else {
                // Showing and sized, so the fraction converts to a real pixel position right away.
                setProportionalDividerLocation(proportionalLocation);
            }            
        } else {
            
            // not yet shown, set later
            addHierarchyListener(new HierarchyListener() {
                // Hierarchy events also fire for parent and displayability changes; the fraction
                // is applied only when the SHOWING_CHANGED bit is set and the pane has actually
                // become visible.
                public void hierarchyChanged(HierarchyEvent e) {
                    if( (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 &&
                            isShowing() == true) {
                        
                        // The listener is removed first so it runs once; hiding and showing the
                        // pane again will not reset the divider.
                        removeHierarchyListener(this);
                        setProportionalDividerLocation(proportionalLocation);
                    }
                }
            });            
        }
    }
    
    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setProfileKey(java.lang.String)
     */
    @Override
    public void setProfileKey(String s) {
        
        // Forwards the JIDE profile key to the delegate; this pane keeps no profile state of its
        // own.
        persistenceDelegate.setProfileKey(s);
    }    
    
    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#getVersion()
     */
    public short getVersion() {
        
        return persistenceDelegate.getVersion();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#setVersion(short)
     */
    public void setVersion(short i) {
        
        // Replaces the version set by the constructor; the delegate holds the only copy.
        persistenceDelegate.setVersion(i);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#setUsePref(boolean)
     */
    public void setUsePref(boolean flag) {
        
        persistenceDelegate.setUsePref(flag);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#getAvailableLayouts()
     */
    public List<String> getAvailableLayouts() {
        
        return persistenceDelegate.getAvailableLayouts();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#isLayoutAvaialble(java.lang.String)
     */
    public boolean isLayoutAvailable(String key) {
        
        return persistenceDelegate.isLayoutAvailable(key);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#removeLayout(java.lang.String)
     */
    public void removeLayout(String key) {
        
        persistenceDelegate.removeLayout(key);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#loadLayoutData()
     */
    public void loadLayoutData() {
        
        LOG.fine("loading layout data");
        // The base class does the key-based loading, and the divider value itself is read by the
        // delegate's loadLayoutFrom overrides further down.
        persistenceDelegate.loadLayoutData();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#loadLayoutDataFrom(java.lang.String)
     */
    public void loadLayoutDataFrom(String key) {
        
        LOG.fine("loading layout data from " + key);
        persistenceDelegate.loadLayoutDataFrom(key);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#isLayoutDataVersionValid(java.lang.String)
     */
    public boolean isLayoutDataVersionValid(String key) {
        
        return persistenceDelegate.isLayoutDataVersionValid(key);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#loadLayoutDataFromFile(java.lang.String)
     */
    public void loadLayoutDataFromFile(String fileName) {
        
        LOG.fine("loading layout date from file ");
        // The file name is passed to the delegate unchanged and is not logged.
        persistenceDelegate.loadLayoutDataFromFile(fileName);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#loadLayoutFrom(java.io.InputStream)
     */
    public boolean loadLayoutFrom(InputStream in) {
        
        LOG.fine("loading layout data from stream ");
        // Returns false when the stream cannot be parsed as XML; in that case the divider is left
        // where it is.
        return persistenceDelegate.loadLayoutFrom(in);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#loadLayoutFrom(org.w3c.dom.Document)
     */
    public boolean loadLayoutFrom(Document document) {
        
        LOG.fine("loading layout date from Document ");
        // Returns the success flag that the Document loader leaves behind; the outer
        // setDividerLocation may still postpone the actual move until the pane is shown.
        return persistenceDelegate.loadLayoutFrom(document);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#isLoadDataSuccessful()
     */
    public boolean isLoadDataSuccessful() {
        
        // Reads the same flag that the delegate's loadLayoutFrom(Document) sets, so it reflects
        // the most recent load attempt.
        return persistenceDelegate.isLoadDataSuccessful();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#saveLayoutData()
     */
    public void saveLayoutData() {
        
        LOG.fine("saving layout data");
        // The delegate's saveLayoutTo overrides write the current divider fraction as computed by
        // getProportionalDividerLocation.
        persistenceDelegate.saveLayoutData();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#saveLayoutDataAs(java.lang.String)
     */
    public void saveLayoutDataAs(String key) {
        
        LOG.fine("saving layout data as " + key);
        persistenceDelegate.saveLayoutDataAs(key);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#saveLayoutDataToFile(java.lang.String)
     */
    public void saveLayoutDataToFile(String fileName) {
        
        LOG.fine("saving layout data to file");
        persistenceDelegate.saveLayoutDataToFile(fileName);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#saveLayoutTo(java.io.OutputStream)
     */
    public void saveLayoutTo(OutputStream out) throws IOException {
        
        LOG.fine("saving layout data to stream");
        // Writes a complete XML document: a "layout" root holding one PSplit_Pane element. The
        // caller keeps ownership of the stream and must close it.
        persistenceDelegate.saveLayoutTo(out);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#saveLayoutTo(org.w3c.dom.Document)
     */
    public void saveLayoutTo(Document document) throws ParserConfigurationException {
        
        LOG.fine("saving layout data to document");
        // Appends this pane's element under the given document's root element, so the document
        // must already have one; this lets several components share one document.
        persistenceDelegate.saveLayoutTo(document);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#getLayoutRawData()
     */
    public byte[] getLayoutRawData() {
        
        // Raw layout bytes are stored and returned by the delegate; this class does not read them.
        return persistenceDelegate.getLayoutRawData();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#setLayoutRawData(byte[])
     */
    public void setLayoutRawData(byte[] data) {
        
        // Stores the bytes in the delegate only; the divider does not move until a load call reads
        // them.
        persistenceDelegate.setLayoutRawData(data);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#getLayoutDirectory()
     */
    public String getLayoutDirectory() {
        
        // The layout directory is held by the delegate and is used by its file-based save and
        // load.
        return persistenceDelegate.getLayoutDirectory();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#setLayoutDirectory(java.lang.String)
     */
    public void setLayoutDirectory(String name) {
        
        persistenceDelegate.setLayoutDirectory(name);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.LayoutPersistence#resetToDefault()
     */
    public void resetToDefault() {
        
        // Does not touch the delegate. It moves the divider back to 0.75 through the same
        // wait-until-shown path that loading uses, so it also works on a pane that is not yet
        // visible.
        setDividerLocation(DEFAULT_POSITION);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setUseFrameState(boolean)
     */
    public void setUseFrameState(boolean b) {
        
        // Frame state and frame bounds options are passed through to the delegate unchanged.
        persistenceDelegate.setUseFrameState(b);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setUseFrameBounds(boolean)
     */
    public void setUseFrameBounds(boolean b) {
        
        persistenceDelegate.setUseFrameBounds(b);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#beginLoadLayoutData()
     */
    public void beginLoadLayoutData() {
        // The delegate's override only sets its begin flag.
        persistenceDelegate.beginLoadLayoutData();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#isLast()
     */
    public boolean isLast() {
        
        // isLast and setLast pass straight through to the delegate's own flag.
        return persistenceDelegate.isLast();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setLast(boolean)
     */
    public void setLast(boolean last) {
        
        persistenceDelegate.setLast(last);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#loadInitialLayout(java.lang.String)
     */
    public void loadInitialLayout(String initialLayoutFile)
            throws ParserConfigurationException, SAXException, IOException {
        // The file and stream forms of loadInitialLayout are handled by the JIDE base class; this
        // class adds no behaviour of its own.
        persistenceDelegate.loadInitialLayout(initialLayoutFile);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#loadInitialLayout(java.io.InputStream)
     */
    public void loadInitialLayout(InputStream in) throws ParserConfigurationException,
            SAXException, IOException {
        persistenceDelegate.loadInitialLayout(in);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#loadInitialLayout(org.w3c.dom.Document)
     */
    public void loadInitialLayout(Document initialLayout) {
        // The delegate overrides this Document form with an empty body, so this call leaves the
        // divider unchanged.
        persistenceDelegate.loadInitialLayout(initialLayout);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#isXmlFormat()
     */
    public boolean isXmlFormat() {
        
        // Reports the delegate's format flag. The overrides below always read and write XML
        // whatever the flag holds.
        return persistenceDelegate.isXmlFormat();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setXmlFormat(boolean)
     */
    public void setXmlFormat(boolean xmlFormat) {
        
        persistenceDelegate.setXmlFormat(xmlFormat);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#getSaveCallback()
     */
    public PersistenceUtilsCallback.Save getSaveCallback() {
       
        // Save and load callbacks are stored on the delegate and returned unchanged.
        return persistenceDelegate.getSaveCallback();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setSaveCallback(com.jidesoft.utils.PersistenceUtilsCallback.Save)
     */
    public void setSaveCallback(PersistenceUtilsCallback.Save save) {
        
        persistenceDelegate.setSaveCallback(save);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#getLoadCallback()
     */
    public PersistenceUtilsCallback.Load getLoadCallback() {
        
        return persistenceDelegate.getLoadCallback();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setLoadCallback(com.jidesoft.utils.PersistenceUtilsCallback.Load)
     */
    public void setLoadCallback(PersistenceUtilsCallback.Load load) {
        
        persistenceDelegate.setLoadCallback(load);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#getXmlEncoding()
     */
    public String getXmlEncoding() {
        
        // The encoding is kept on the delegate; the stream writer below builds its OutputFormat
        // from the document alone.
        return persistenceDelegate.getXmlEncoding();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setXmlEncoding(java.lang.String)
     */
    public void setXmlEncoding(String xmlEncoding) {
        
        persistenceDelegate.setXmlEncoding(xmlEncoding);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#getLayoutPersistenceName()
     */
    public String getLayoutPersistenceName() {
        
        // The persistence name is held by the delegate and used by the base class when it saves
        // under a key.
        return persistenceDelegate.getLayoutPersistenceName();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setLayoutPersistenceName(java.lang.String)
     */
    public void setLayoutPersistenceName(String name) {
        
        persistenceDelegate.setLayoutPersistenceName(name);
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#isNeedFormatCheck()
     */
    public boolean isNeedFormatCheck() {
        
        // Format-check setting is held by the delegate and used only by base-class code.
        return persistenceDelegate.isNeedFormatCheck();
    }

    /* (non-Javadoc)
     * @see com.jidesoft.swing.AbstractLayoutPersistence#setNeedFormatCheck(boolean)
     */
    public void setNeedFormatCheck(boolean needFormatCheck) {
        
        persistenceDelegate.setNeedFormatCheck(needFormatCheck);
    }

    /**
     * Non-static inner class, so its overrides can call the enclosing pane's
     * getProportionalDividerLocation and setDividerLocation directly; it holds the begin and
     * success flags.
     */
    private class PersistenceDelegate extends AbstractLayoutPersistence
    {
        private boolean begin = false;
        /**
         * Set by loadLayoutFrom(Document) and returned by isLoadDataSuccessful.
         */
        private boolean success = false;
        
        /**
         * Saved layouts are found by this tag together with id="divider"; changing any of these
         * three strings makes earlier saved layouts unreadable.
         */
        private static final String ELEMENT_TAG = "PSplit_Pane";
        private static final String ELEMENT_ID = "id";
        private static final String DIVIDER_ID = "divider";        
        
        public PersistenceDelegate() {
            super();
        }        
        
        /* (non-Javadoc)
         * @see com.jidesoft.swing.AbstractLayoutPersistence#beginLoadLayoutData()
         */
        @Override
        public void beginLoadLayoutData() {
            // Only records that loading has begun; no other method in this class reads the flag.
            this.begin = true;
        }        
          
        /* (non-Javadoc)
         * @see com.jidesoft.utils.PersistenceUtilsCallback.Load#loadLayoutFrom(java.io.InputStream)
         */
        @Override
        public boolean loadLayoutFrom(InputStream in) {
            
            // Stays false when the parser cannot be configured, the XML is malformed or the stream
            // fails.
            boolean result = false;
            
            // create the document and set byte stream
            DocumentBuilderFactory factory = 
                            DocumentBuilderFactory.newInstance();
            
            InputSource inputSource = new InputSource();
            // Giving the parser a byte stream rather than a character reader lets it detect the
            // encoding from the XML declaration.
            inputSource.setByteStream(in);           
            
            // setFeature is inside the try because a parser that lacks this feature throws
            // ParserConfigurationException; the load then returns false instead of parsing.
            try {
                // reject DOCTYPE declarations so no external entities are resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                
                // create document builder
                DocumentBuilder builder = factory.newDocumentBuilder();
                
                // create document
                Document document = builder.parse(inputSource);
                
                // load
                result = loadLayoutFrom(document);
                
            } catch (ParserConfigurationException e) {
                // Each failure is logged at FINE and the method returns false; the stream is not
                // closed here.
                LOG.fine("Unable to load document from input stream " + e);
            
            } catch (SAXException e) {
                LOG.fine("Unable to load document from input stream " + e);
                
            } catch (IOException e) {
                LOG.fine("Unable to load document from input stream " + e);
            }
            
            return result;
        }
        
        /* (non-Javadoc)
         * @see com.jidesoft.utils.PersistenceUtilsCallback.Load#loadLayoutFrom(org.w3c.dom.Document)
         */
        @Override
        public boolean loadLayoutFrom(Document document) {
            
            String dividerText = null;   // stays null if no divider element is found
            
            // Searches the whole document at any depth, so the element is found whether it sits
            // under "layout" or under a root shared with other components.
            NodeList nodeList = document.getElementsByTagName(PersistenceDelegate.ELEMENT_TAG);
            
            if(nodeList != null){
                
                // Walks from the last match to the first, so the last divider element in document
                // order wins; with values 0.3 and then 0.6 saved, 0.6 is loaded.
                int dsize = nodeList.getLength() - 1;
                for (int i = dsize; i >= 0; i--) {

                    Node node = nodeList.item(i);

                    // Elements returned by getElementsByTagName are Element nodes; the check only
                    // guards the cast.
                    if(node instanceof Element) {

                        // getAttribute returns an empty string when the attribute is missing, so
                        // elements without an id are skipped instead of throwing.
                        if(((Element)node).getAttribute(PersistenceDelegate.ELEMENT_ID).
                                            equals(PersistenceDelegate.DIVIDER_ID) == true) {
                            // getTextContent joins all descendant text, for example "0.75" from
                            // the saved element.
                            dividerText = node.getTextContent();                
                            break;
                        }
                    }
                }
                
                if(dividerText != null){
                    
                    try {
                        // Double.valueOf ignores surrounding whitespace, so pretty-printed text
                        // such as " 0.75 " still parses.
                        double newLocation = Double.valueOf(dividerText);
                        // Calls the outer pane's method, so the fraction is applied now or after
                        // the pane is shown and sized; it must lie in 0..1 for JSplitPane to
                        // accept it.
                        setDividerLocation(newLocation);
                        // Set as soon as the value parses, even if the divider move is still
                        // waiting for a listener.
                        success = true;
                    
                    } catch(NumberFormatException e) {
                        LOG.fine("Unable to load persistent data " + e);
                        success = false;
                    }                
                }
            }
            
            // When no divider element is present, neither branch runs and the flag keeps its
            // earlier value.
            return success;
        }        
        
        /* (non-Javadoc)
         * @see com.jidesoft.utils.PersistenceUtilsCallback.Load#isLoadDataSuccessful()
         */
        @Override
        public boolean isLoadDataSuccessful() {
            // Returns the flag written by loadLayoutFrom(Document).
            return success;
        }        
        
        /* (non-Javadoc)
         * @see com.jidesoft.utils.PersistenceUtilsCallback.Save#saveLayoutTo(java.io.OutputStream)
         */
        @Override
        public void saveLayoutTo(OutputStream out) throws IOException{
            
            // create the document
            DocumentBuilderFactory factory = 
                            DocumentBuilderFactory.newInstance();
            
            // Only ParserConfigurationException is caught; an IOException from serialization
            // reaches the caller.
            try {
                
                // create document builder
                DocumentBuilder builder = factory.newDocumentBuilder();
                
                // create a new document
                Document document = builder.newDocument();
                
                // create the root element 
                Element rootElement = document.createElement("layout");
                // The root must exist before the call below, because saveLayoutTo(Document)
                // appends to the document element.
                document.appendChild(rootElement);
                
                // save layout to the document
                saveLayoutTo(document);
                
                // prepare output format
                OutputFormat outputFormat = new OutputFormat(document);
                
                // Now write the document to the outputstream
                XMLSerializer serializer = 
                    new XMLSerializer(out, outputFormat);
            
                // Writes the whole document to the caller's stream using Xerces XMLSerializer; the
                // stream is not closed here.
                serializer.serialize(document);
                
            } catch (ParserConfigurationException e) {
                LOG.fine("Unable to save document to outputstream " + e);
            }                       
        }
        
        /* (non-Javadoc)
         * @see com.jidesoft.utils.PersistenceUtilsCallback.Save#saveLayoutTo(org.w3c.dom.Document)
         */
        @Override
        public void saveLayoutTo(Document document) throws ParserConfigurationException{
            
            // create the root element node for this component
            Element rootElement = document.createElement(ELEMENT_TAG);
            
            // set the identifier for this component
            rootElement.setAttribute(ELEMENT_ID, DIVIDER_ID);
            // Marks id as a DOM ID attribute so the element can be looked up with getElementById;
            // loading here searches by tag name instead.
            rootElement.setIdAttribute(ELEMENT_ID, true);
            
            // save the text content
            rootElement.setTextContent(
                String.valueOf(getProportionalDividerLocation()));            
        
            // append the element to the document's root element
            document.getDocumentElement().appendChild(rootElement);            
        }
        
        /**
         * Resetting is done by the enclosing pane's resetToDefault, which calls setDividerLocation
         * with 0.75.
         */
        public void resetToDefault() {
            // intentionally does nothing
        }

        /* (non-Javadoc)
         * @see com.jidesoft.utils.PersistenceUtilsCallback.Load#loadInitialLayout(org.w3c.dom.Document)
         */
        @Override
        public void loadInitialLayout(Document initialLayout) {
        }        
    }
}
