package com.ti.et.phoenix.document.model;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class get the copyright information of a tns file
 */
public class CopyrightRecord {
    private int type;
    private String author;
    private String year;
    private String owner;
    private String comments;

    static final Logger LOG = Logger.getLogger(CopyrightRecord.class.getName());

    /**
     * Method to get the configurations for Copyright
     * 
     * @return - reference for CopyrightRecord object
     */
	public CopyrightRecord getDocCopyright() {
		// Stays null if the native call throws, so callers must handle a null result even though
		// the fields of this object may be unchanged.
		CopyrightRecord ReferenceCopyrightRecord = null;
		try {
			ReferenceCopyrightRecord = ApplWrapper
					.GetDocCopyright(Application.getINSTANCE()
							.getDocumentApp().focusManager()
							.getCurrentDocController().getExecContext()
							.getId());
			this.author = ReferenceCopyrightRecord.author;
			this.year = ReferenceCopyrightRecord.year;
			this.owner = ReferenceCopyrightRecord.owner;
			this.comments = ReferenceCopyrightRecord.comments;
			this.type = ReferenceCopyrightRecord.type;
		} catch (RuntimeException e) {
			// Only RuntimeException is caught; the failure is logged and null is returned instead
			// of propagating.
			LOG.log(Level.SEVERE,
					"Getting Document Copyright in CopyrightRecord.java failed:)",
					e);
		}
		return ReferenceCopyrightRecord;
	}

    /**
     * Method to get the default copyright
     * 
     * @return default copyright record
     */
    public static CopyrightRecord getDefaultCopyright() {
        return getDefaultCopyrightFromFile();
    }

    /**
     * Indicates if default copyright is enabled
     * 
     * @return true if default copyright is enabled
     */
    public static boolean isDefaultCopyrightEnabled() {
        boolean isDefaultCopyright = false;
        if (!(Application.getINSTANCE().getUserPropertyManager().getString("Copyright.Default",
                        "noCopyRight").equals("noCopyRight")) &&
            (Application.getINSTANCE().getUserPropertyManager().getUserProperty("Copyright." +
                                                                         "Default").equals("1"))) {
            isDefaultCopyright = true;
        }
        return isDefaultCopyright;
    }

    /**
     * Method to fill and return the copyrights record with default values
     * 
     * @return copyright record filled from the user properties
     */
    private static CopyrightRecord getDefaultCopyrightFromFile() {
        CopyrightRecord copyright = new CopyrightRecord();

        // Throws NumberFormatException if the stored type is missing or not an integer, for
        // example "abc"; nothing here catches it.
        copyright.setType(Integer.parseInt(Application.getINSTANCE()
        				.getUserPropertyManager().getUserProperty("Copyright.CopyrightType")));
        copyright.setAuthor(Application.getINSTANCE().getUserPropertyManager()
                        .getUserProperty("Copyright.Author"));
        copyright.setYear(Application.getINSTANCE().getUserPropertyManager()
                        .getUserProperty("Copyright.Year"));
        copyright.setOwner(Application.getINSTANCE().getUserPropertyManager()
                        .getUserProperty("Copyright.Owner"));
        copyright.setComments(Application.getINSTANCE().getUserPropertyManager()
                        .getUserProperty("Copyright.Comments"));

        return copyright;
    }

    /**
     * Method to check if the document is protected by some copyright
     * 
     * @return true if document is copyrighted else false
     */
    public boolean isDocumentCopyrighted() {
        boolean isCopyrightEnabled = true;

        if ((getAuthor() == null) && (getYear() == null) && (getOwner() == null) &&
            (getComments() == null)) {
            isCopyrightEnabled = false;
        }

        return isCopyrightEnabled;
    }

    /**
     * Set the type of copy right
     * @param type copyright type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * returns the type of copy right configured
     * @return copyright type
     */
    public int getType() {
        return this.type;
    }
    /**
     * 
     * @param author
     *            value to assign
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * 
     * @return author
     */
    public String getAuthor() {
        return author;
    }

    /**
     * 
     * @param year
     *            value to assign
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * 
     * @return year
     */
    public String getYear() {
        return year;
    }

    /**
     * 
     * @param owner
     *            value to assign
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * 
     * @return owner
     */
    public String getOwner() {
        return owner;
    }

    /**
     * 
     * @param comments
     *            value to assign
     */
    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * 
     * @return comments
     */
    public String getComments() {
        return comments;
    }
}
