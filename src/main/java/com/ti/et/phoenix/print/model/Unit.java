/*
 * Lists the measurement units offered to the print dialog, each holding a message key for its
 * description and one for its abbreviation. toString shows the localized abbreviation, and
 * getLocExpectedUnit picks a default unit from the user's locale. INCH_1_72 carries the same keys
 * as INCH, so both show the same text.
 */
package com.ti.et.phoenix.print.model;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.utils.MessageUtils;

import java.util.logging.Logger;

public enum Unit {

	INCH("printDialog.units.inch.desc",
			"printDialog.units.inch.abbrev"),
	CM("printDialog.units.cm.desc",
			"printDialog.units.cm.abbrev"),
	INCH_1_72("printDialog.units.inch.desc",
			"printDialog.units.inch.abbrev");

	private static final Logger LOG = Logger.getLogger(Unit.class.getName());
    private String mLocKey;
    private String mAbbrevKey;

	Unit(String desc, String abbrev) {
	    this.mLocKey = desc;
	    this.mAbbrevKey = abbrev;
	}

    public String getLocKey(){
    	return mLocKey;
    }
    public String getAbbrevKey(){
    	return mAbbrevKey;
    }

    /**
     * If the message lookup throws, a warning is logged and an empty string is returned.
     */
    public String toString() {
        String locUnitStr = "";
        try {
        	locUnitStr = MessageUtils.lookupMessage(this.mAbbrevKey);
        }
        catch (Exception e) {
        	LOG.warning("Issue looking unit name " + e);
        }
        return locUnitStr;
	}

    public static Unit getLocExpectedUnit() {
        Unit expectedUnit = null;
        String localexStr = Application.getINSTANCE().getUserPropertyManager().getLocale();

        // Only "US" or "EN", in any letter case, give INCH; any other locale string, for example
        // "fr", gives CM.
        if (localexStr.equalsIgnoreCase("US") ||
            localexStr.equalsIgnoreCase("EN") ) {
            expectedUnit = INCH;
        }
        else {
            expectedUnit = CM;
        }
        return expectedUnit;
    }
}
