/*
 * Immutable holder for one access point's type, band and firmware strings, set in the constructor
 * and read back through three getters.
 */
package com.ti.et.nm.integration.controller;

public class APConnectionEvent {

	private String mAPType;
	private String mAPBand;
	private String mAPFirmware;
	
	public APConnectionEvent( String type, String band, String firmware ){
		mAPType = type;
		mAPBand  = band;
		mAPFirmware = firmware;
	}
	
	public String getAPType(){
		return( mAPType );
	}
	
	public String getAPBand(){
		return( mAPBand );
	}

	public String getAPFirmware(){
		return( mAPFirmware );
	}
}
