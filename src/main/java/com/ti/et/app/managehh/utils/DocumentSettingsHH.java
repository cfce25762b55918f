/*
 * Holds one named set of nine document settings values. They can come from explicit values, from a
 * Properties object, or from defaults read from messages, and toProperties converts them back. The
 * Properties constructor first applies setDefaultValues and then sets each field from the
 * validated property, with the current value passed as the second argument. It skips the CAS-only
 * fields when cas_mode is false and maps exactOrApprox 2 down to 1 in that case. toProperties
 * writes all nine fields and the name under the same keys the Properties constructor reads.
 * lastStateSettings is a separate string that is only stored and returned.
 */
package com.ti.et.app.managehh.utils;

import com.ti.education.utils.properties.SettingsUtils;
import com.ti.education.utils.settings.DocumentSettings;
import com.ti.et.education.commproxy.ISettings;
import com.ti.et.phoenix.utils.MessageUtils;

import java.io.Serializable;
import java.util.Properties;

/**
 * Implements the ISettings interface for the document settings fields.
 * 
 * 
 */
public class DocumentSettingsHH extends DocumentSettings implements ISettings, Serializable {


	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * The last stored state of the settings.
     */
	private String lastStateSettings="";

    /**
     * Creates the settings with the given values and name.
     * 
     */
	public DocumentSettingsHH(int displayDigits, int angle, int exponentialFormat, int complexFormat,
			int exactOrApproximate, int CASAndExactMode, int vectorFormat, int base, int unitSystem, String name) {
    	// The nine values go straight to DocumentSettings; only the name is kept here.
    	super(displayDigits, angle, exponentialFormat, complexFormat, exactOrApproximate, CASAndExactMode, vectorFormat, base,
				unitSystem);
    	this.name=name;
	}

    public DocumentSettingsHH(Properties p, String title, boolean cas_mode) {
		// Start from the default values; each property falls back to its current value
    	setDefaultValues();
        setDisplayDigits(SettingsUtils.validateIntPropery(p.getProperty("displayDigits"), getDisplayDigits()));

        // angleFormat
        setAngle(SettingsUtils.validateIntPropery(p.getProperty("angleFormat"), getAngle()));

        // expFormat
        setExponentialFormat(SettingsUtils.validateIntPropery(p.getProperty("expFormat"), getExponentialFormat()));

        // complexFormat
        setComplexFormat(SettingsUtils.validateIntPropery(p.getProperty("complexFormat"), getComplexFormat()));

        int exactOrApprox = SettingsUtils.validateIntPropery(p.getProperty("exactOrApprox"), getExactOrApproximate());
        // Without CAS mode, the value 2 is mapped down to 1.
        int subtractValue = 0;
        // For example, with cas_mode false, a value of 2 is stored as 1; with cas_mode true, 2 is
        // stored unchanged. Every other value is stored as read.
        if (!(cas_mode) && (exactOrApprox == 2)) {
            subtractValue = 1;
        }

        setExactOrApproximate((exactOrApprox - subtractValue));

        // casAndExactMode, CAS ONLY
        if (cas_mode) {
            // When cas_mode is false, casAndExactMode and unitSystem keep the values set by
            // setDefaultValues, whatever the properties hold.
            setCASAndExactMode(SettingsUtils.validateIntPropery(p.getProperty("casAndExactMode"), getCASAndExactMode()));
        } 

        // vectorFormat
        setVectorFormat(SettingsUtils.validateIntPropery(p.getProperty("vectorFormat"), getVectorFormat()));

        // base
        setBase(SettingsUtils.validateIntPropery(p.getProperty("base"), getBase()));

        // unitSystem, CAS ONLY
        if (cas_mode) {
            setUnitSystem(SettingsUtils.validateIntPropery(p.getProperty("unitSystem"), getUnitSystem()));
        } 
        
        //get the name from the properties
        String name = (String)p.get("name");
        // A missing or empty name falls back to the title passed in.
        if(name==null || "".equals(name))
        	setName(title);
        else
        	setName(name);
    }
	
	/**
	 * Sets no values itself, so name stays null; createDefaultSettings adds the defaults
	 * afterwards.
	 */
	public DocumentSettingsHH() {
		//Default constructor
    }

    public static DocumentSettingsHH createDefaultSettings() {
    	DocumentSettingsHH settings = new DocumentSettingsHH();
    	// setDefaultValues sets all nine numeric fields but not the name, which stays null here.
    	settings.setDefaultValues();
        return settings;
    }
    
    /**
     * Every number is written as a decimal string. casAndExactMode and unitSystem are always
     * written, even though the Properties constructor reads them back only in CAS mode.
     */
    public Properties toProperties()
    {
        Properties docSettings = new Properties();
        docSettings.put("displayDigits", Integer.toString(this.getDisplayDigits()));
        docSettings.put("angleFormat", Integer.toString(this.getAngle()));
        docSettings.put("expFormat", Integer.toString(this.getExponentialFormat()));
        docSettings.put("complexFormat", Integer.toString(this.getComplexFormat()));
        docSettings.put("exactOrApprox", Integer.toString((this.getExactOrApproximate())));
        docSettings.put("casAndExactMode", Integer.toString((this.getCASAndExactMode())));
        docSettings.put("vectorFormat", Integer.toString(this.getVectorFormat()));
        docSettings.put("base", Integer.toString(this.getBase()));
        docSettings.put("unitSystem", Integer.toString(this.getUnitSystem()));
        // The value written here is whatever getName returns, including when no name was set.
        docSettings.put("name", this.getName());

        return docSettings;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastStateSettings() {
		return lastStateSettings;
	}

	public void setLastStateSettings(String lastStateSettings) {
		this.lastStateSettings = lastStateSettings;
	}

    // Default values setter
    public void setDefaultValues() {
        // Each default message holds a 1-based number that is stored 0-based; a message value of 3
        // is stored as 2. A message that is not an integer makes parseInt throw
        // NumberFormatException.
        setDisplayDigits(Integer.parseInt(MessageUtils.lookupMessage("general.displayDigits.default")) - 1);
        setAngle(Integer.parseInt(MessageUtils.lookupMessage("general.angleFormat.default")) - 1);
        setExponentialFormat(Integer.parseInt(MessageUtils.lookupMessage("general.expFormat.default")) - 1);
        setComplexFormat(Integer.parseInt(MessageUtils.lookupMessage("general.complexFormat.default")) - 1);
        setExactOrApproximate(Integer.parseInt(MessageUtils.lookupMessage("general.exactOrApprox.default")) - 1);
        setCASAndExactMode(Integer.parseInt(MessageUtils.lookupMessage("general.casAndExactMode.default")) - 1);
        setVectorFormat(Integer.parseInt(MessageUtils.lookupMessage("general.vectorFormat.default")) - 1);
        setBase(Integer.parseInt(MessageUtils.lookupMessage("general.base.default")) - 1);
        setUnitSystem(Integer.parseInt(MessageUtils.lookupMessage("general.unitSystem.default")) - 1);
    }

}
