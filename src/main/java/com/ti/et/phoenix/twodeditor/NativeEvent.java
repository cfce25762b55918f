/*
 * Abstract base for events held in native memory. Subclasses pass an existing handle to the
 * protected constructor, and the getters read type, timestamp and modifiers back through native
 * calls rather than from Java fields.
 */
package com.ti.et.phoenix.twodeditor;

public abstract class NativeEvent implements NativeHandle {

	protected native int deleteN();
	protected native int setEventTypeN( int type );
	protected native int setTimeStampN( long timeStamp );
	protected native int setModifiersN( int modifiers );
	protected native int getEventTypeN();
	protected native long getTimeStampN();
	protected native int getModifiersN();
	
	protected long handle = 0;
	
	protected NativeEvent(long handle) {		
		this.handle = handle;
	}	
		
	protected static native long allocN();
	public static final int EV_MATH_FN_INPUT = 11;
	public static final int EV_CHAR_INPUT = 13;
	protected int eventType;
	
	
	public int getEventType() {
		return getEventTypeN();			
	};
	
	public long getTimeStamp() {
		return getTimeStampN();
	}
	
	/**
	 * The int from getModifiersN is widened to long here.
	 */
	public long getModifiers() {
		return getModifiersN();	
	}

	public void delete() {
		deleteN();
	}


	@Override
	public long getHandle() {
			return handle;
	}

}
