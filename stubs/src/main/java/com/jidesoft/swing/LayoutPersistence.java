// Stand-in for com.jidesoft.swing.LayoutPersistence (commercial JIDE docking framework): something
// whose layout can be written into and read back from an XML document.
package com.jidesoft.swing;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public interface LayoutPersistence {

    /** Names the group of stored layouts this one belongs to. */
    void setProfileKey(String key);

    void setUsePref(boolean usePref);

    void setLayoutDirectory(String directory);

    /** Called before a layout is read. */
    void beginLoadLayoutData();

    /** Reads this layout out of the document; false if the document holds none for it. */
    boolean loadLayoutFrom(Document document);

    /** Writes this layout into the document, under its document element. */
    void saveLayoutTo(Document document) throws ParserConfigurationException;

    boolean isLoadDataSuccessful();

    void resetToDefault();
}
