package com.ti.et.phoenix.widget;

/**
 * a base class for other native events
 *
 */
public class NativeEvent implements NativeHandle {
    /**
     * event type
     */
    protected int eventType;
    
    /**
     * event native handle
     */
    protected long handle;
    
    /**
     * event allocator
     */
    protected static native long allocN();
    
    /**
     * event delete
     */
    protected native int deleteN();
    
    /**
     * set event type
     */
    protected native int setEventTypeN(int type);
    
    /**
     * set event time stamp
     */
    protected native int setTimeStampN(long ts);
    
    /**
     * set event modifiers
     */
    protected native int setModifiersN(int modifiers);
    
    /**
     * get event type
     */
    protected native int getEventTypeN();
    
    /**
     * get event time stamp
     */
    protected native long getTimeStampN();
    
    /**
     * get event modifiers
     */
    protected native int getModifiersN();
    
    
    /**
     * The handle is passed in rather than allocated here; allocN() exists for subclasses to obtain
     * one.
     */
    protected NativeEvent(long handle) {
        this.handle = handle;
    }

    public int getEventType() {
        return getEventTypeN();
    }
    
    public long getTimeStamp() {
        return getTimeStampN();
    }
    
    /**
     * The native int is widened to long; the values are unchanged.
     */
    public long getModifiers() {
        return getModifiersN();
    }
    
    /**
     * delete() leaves the handle field unchanged, so getHandle() still returns the old value
     * afterward.
     */
    public void delete() {
        deleteN();
    }
    
    public long getHandle() {
        return handle;
    }
}
