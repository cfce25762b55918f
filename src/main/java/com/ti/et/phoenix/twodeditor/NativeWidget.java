/*
 * Base class for native widgets. It keeps the handle given to its constructor and forwards
 * geometry queries, resizing, event delivery, box and fraction insertion, and cursor placement to
 * native methods. It implements NativeHandle from the widget package, not the twodeditor one that
 * D2EditorSettings uses. Only resize passes the native status back; the other wrappers return void
 * or the queried value.
 */
package com.ti.et.phoenix.twodeditor;

public class NativeWidget implements com.ti.et.phoenix.widget.NativeHandle {
	
	
	protected native int Widget_moveN(int x, int y);
	protected native int Widget_resizeN(int width, int height);
	protected native int Widget_deleteN();
	protected native int Widget_eventN(NativeEvent event);
	public native int Widget_catalogEventN(NativeEvent event, int x, int y, int i);
	protected native long Widget_getDocHandleN();
	protected native int Widget_getWidthN();
	protected native int Widget_getHeightN();
	protected native int Widget_getXN();
	protected native int Widget_getYN();		
	protected native int Widget_InsertMathExpressionBoxN();
	protected native int Widget_InsertChemExpressionBoxN();
	protected native int Widget_InsertFractionN();
	protected native int SetCursorN(int left, int top);
	
	/**
	 * Set once by the constructor and never changed, not even by delete(), so getHandle() keeps
	 * returning the original value after the native widget is deleted.
	 */
	private long handle = 0;
	
	protected NativeWidget(long handle) {		
		this.handle = handle;
	}
		
	@Override
	public long getHandle() {
			return handle;
	}

	public void processEvent(NativeEvent event) {
		Widget_eventN(event);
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
	
        
	public int resize(int width, int height) {
		return Widget_resizeN(width, height);
	}
	
	public void InsertMathExpressionBox(){
		Widget_InsertMathExpressionBoxN();
	}
	
	public void InsertChemExpressionBox(){
		Widget_InsertChemExpressionBoxN();
	}
	
	public void InsertFraction(){
		Widget_InsertFractionN();
	}
	
	public void SetCursor(int left, int top){
		SetCursorN(left, top);
	}
	
}
