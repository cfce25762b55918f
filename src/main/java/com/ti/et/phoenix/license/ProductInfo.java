package com.ti.et.phoenix.license;

import com.ti.et.phoenix.license.config.LicenseConfig;
import com.ti.et.phoenix.license.config.LicenseFeatureName;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class allows to initialize the configuration settings specific for the Product
 * 
 * 
 */
public class ProductInfo {
	/**
	 * private constructor, this class only has static members
	 */
	private ProductInfo() {
		// only needed to avoid creating objects from this class
	}

	/**
	 * This method initializes the different license properties of product name and feature set
	 * 
	 * @param productName
	 *            product name
	 */
	private static void setLicenseConfiguration(String productName) {
		Logger.getLogger(ProductInfo.class.getName()).log(Level.FINEST, "Product: " + productName);
		LicenseFeatureName featureName = LicenseFeatureName.NSPIRE_SE_CX;
		
		// Checks run in order, so "CX CAS Premium" must be tested before "CX Premium"; unmatched
		// names keep NSPIRE_SE_CX.
		if (productName.contains("CX CAS Student")){
			featureName = LicenseFeatureName.NSPIRE_SE_CX_CAS;
		} else if (productName.contains("CX CAS Premium")){
			featureName = LicenseFeatureName.NSPIRE_CE_CX_CAS;
		} else if (productName.contains("CX Premium")){
			featureName = LicenseFeatureName.NSPIRE_CE_CX;
		}
	
		LicenseConfig.getInstance().setProduct(featureName);
		Logger.getLogger(ProductInfo.class.getName()).log(Level.FINEST, "Product: " + LicenseConfig.getInstance().getFeatureName());
	}

	/**
	 * This method initializes the hardware ID
	 */
	private static void setHardwareID() {
		LicenseConfig.getInstance().setHardwareID();
	}

	/**
	 * This method sets the account folder property
	 */
	private static void setAcctFolder() {
		LicenseConfig.getInstance().setAcctPath(PlatformManagement.getApplicationPreferencesFolder());
	}

	/**
	 * This method initializes all different license properties
	 * 
	 * @param productName
	 *            product name
	 */
	public static void initializeLicenseConfiguration(String productName) {
		// Feature set, hardware ID and account folder are all set on the shared LicenseConfig
		// instance.
		setLicenseConfiguration(productName);
		setHardwareID();
		setAcctFolder();
	}

}
