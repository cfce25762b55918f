package com.ti.et.app.nav.debug;

/** Generates a DB on a given location with a given size
* 
*/
public class DBGenerator {
	/**
	 * The fields are read directly elsewhere, e.g. quit checks database for null.
	 */
	static MainWindowDBGen	mainWindow;

	static DatabaseDBGen database;
	
	/**
	 * A new window is created whenever the field is null, and it is not stored back in the field.
	 */
	public static MainWindowDBGen getMainWindowInstance(){
		if(null != mainWindow){
			return mainWindow;
		}else{
			return  new MainWindowDBGen( "Texas Instruments Database Generator");
		}
	}
	
	/**
	 * A new DatabaseDBGen is returned on every call while the field is null, so callers do not
	 * share one instance.
	 */
	public static DatabaseDBGen getDatabaseInstance(){
		if(null != database){
			return database;
		}else{
			return  new DatabaseDBGen();
		}
	}
}
