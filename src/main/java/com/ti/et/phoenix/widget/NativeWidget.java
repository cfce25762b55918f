/*
 * Wraps a native widget whose handle is given at construction and only read here. Each public
 * method forwards to a native call on this object and returns its int or long result. processEvent
 * and delete discard the native error code, while resize returns it.
 */
package com.ti.et.phoenix.widget;

public class NativeWidget implements NativeHandle {
    private long handle = 0;
    
    protected native int Widget_moveN(int x, int y);
    
    /**
     * Height comes before width, as in resize.
     */
    protected native int Widget_resizeN(int h, int w);
    
    protected native int Widget_deleteN();
    
    protected native int Widget_eventN(NativeEvent evt);

    protected native long Widget_getDocHandleN();
    
    protected native int Widget_getWidthN();

    protected native int Widget_getHeightN();
    
    protected native int Widget_getXN();
    
    protected native int Widget_getYN();
    
    
    /**
     * The only way to set the handle is this protected constructor, so a subclass or caller in the
     * package must supply it.
     */
    protected NativeWidget(long h) {
        handle = h;
    }
    
    public long getHandle() {
        return handle;
    }
    
    public void processEvent(NativeEvent evt) {
        Widget_eventN(evt);
    }
    
    public void delete() {
        Widget_deleteN();
    }
    public int getWidth() {
        return Widget_getWidthN();
    }
    public int getHeight() {
        return Widget_getHeightN();
    }
    public int getX() {
        return Widget_getXN();
    }
    public int getY() {
        return Widget_getYN();
    }
    public long getDocHandle() {
        return Widget_getDocHandleN();
    }
    /**
     * sets new size of the widget
     * @param h new height 
     * @param w new width
     * @return err error code
     */
    public int resize(int h, int w) {
        // Arguments pass through unchanged; resize(300, 400) asks for height 300 and width 400.
        return Widget_resizeN(h, w);
    }
};
