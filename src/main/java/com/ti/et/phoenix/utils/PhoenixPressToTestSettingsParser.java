/*
 * Converts between an exam code and a set of press-to-test restriction flags, with the native
 * wrapper doing the code-to-bit-mask mapping. examCodeToPttFlags unpacks that mask into a boolean
 * array, and pttFlagsToPTTSettings copies each array entry into one settings object that both
 * methods overwrite and return.
 */
package com.ti.et.phoenix.utils;

import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.mhh.utils.PressToTestSettingsParser;
import com.ti.et.phoenix.jni.ApplWrapper;

public class PhoenixPressToTestSettingsParser extends PressToTestSettingsParser {

    private final PressToTestSettingsHH settings = new PressToTestSettingsHH() ;

    public PhoenixPressToTestSettingsParser() {
	super() ;
    }

    public PhoenixPressToTestSettingsParser(IPressToTestSettings keySettings) {
	super(keySettings) ;
    }

    public int getExamCodeTest() {
	return ApplWrapper.pttFlagsToExamCode(getRestrictionsValue()) ;
    }

    public PressToTestSettingsHH examCodeToPttFlags(int pttCode) {
	final int flags = ApplWrapper.examCodeToPTTFlags(pttCode) ;

	final boolean[] res = new boolean[getPttRestrictions().length] ;
	int offset = 0 ;

	// A negative mask skips unpacking, so every flag stays false and the negative value itself is
	// stored as the exam code.
	if (flags > -1) {
	    // Entries 0 to 9 read bits 0 to 9, entry 10 reads bit 11, and entry 11 reads bit 13, so
	    // bits 10 and 12 never reach the array.
	    for (int i = 0; i < res.length; i++) {
		res[i] = ((1 & (flags >> offset)) == 1) ;
		offset++ ;
		// bits after entries 9 and 10 are skipped
		if ((i == 9) || (i == 10)) {
		    offset++ ;
		}
	    }
	    settings.setExamCode(pttCode) ;
	} else {
	    settings.setExamCode(flags) ;
	}

	return pttFlagsToPTTSettings(res) ;
    }
    
    /**
     * Reads indexes 0 to 15, so the array needs at least 16 entries.
     */
    public PressToTestSettingsHH pttFlagsToPTTSettings(boolean[] pttFlags) {
	settings.setLimitGeometry(pttFlags[0]) ;
	settings.setDisableFunctionConicGrabMove(pttFlags[1]) ;
	settings.setDisableVector(pttFlags[2]) ;
	settings.setDisableIsPrime(pttFlags[3]) ;
	settings.setDisableDifferential(pttFlags[4]) ;
	settings.setDisableInequal(pttFlags[5]) ;
	settings.setDisable3D(pttFlags[6]) ;
	settings.setDisableImplicitGraphing(pttFlags[7]) ;
	settings.setLimitTrigonometric(pttFlags[8]) ;
	settings.setDisableLogbx(pttFlags[9]) ;
	settings.setDisablePolynomial(pttFlags[10]) ;
	settings.setDisableCAS(pttFlags[11]) ;
	settings.setDisableExact(pttFlags[12]) ;
	// A set flag 13 gives angle 0, a clear one gives 1.
	settings.setAngle(pttFlags[13] ? 0 : 1) ;
	settings.setDisableNsolver(pttFlags[14]) ;
	settings.setDisableSliders(pttFlags[15]) ;

	return settings ;
    }
}
