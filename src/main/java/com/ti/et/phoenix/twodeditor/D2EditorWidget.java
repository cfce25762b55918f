/*
 * Wraps a native 2D expression editor as a NativeWidget. Each constructor asks one of the
 * D2Editor_new overloads for a widget handle and hands it to the NativeWidget constructor, and
 * each public method forwards to one native call on that widget. Expressions go in as plain or
 * encoded strings and come back as strings, and settings travel as NativeHandle objects. Most
 * wrappers return void, so the int or long status from the native call does not reach the caller.
 */
package com.ti.et.phoenix.twodeditor;

/**
 *         Native 2D editor widget
 *
 */

public class D2EditorWidget extends NativeWidget {

	protected static native long D2Editor_new( NativeWidget parent, int width, int height );	
	protected static native long D2Editor_new( NativeWidget parent, int width, int height, long D2EditorSettings );
	protected static native long D2Editor_new( NativeWidget parent );	
	protected native int D2Editor_setRTFModeN( boolean val );
	protected native int D2Editor_setTransparencyN( boolean val );
	protected native int D2Editor_setExpressionN( String expression, int width, int height, String contextInfo );
	protected native int D2Editor_setFormattedExpressionN( String encodedExpression, String contextInfo );
	protected native int D2Editor_appendFormattedExpressionSeparatedByCommaN( String encodedExpression, String contextInfo );
	protected native String D2Editor_getExpressionN();
	protected native void D2Editor_refreshExpressionN();
	protected native String D2Editor_getFormattedExpressionN();
	protected native int D2Editor_setSettingsN( NativeHandle settings );
	protected native D2EditorSize D2Editor_getOptimalWidgetSizeN();
	protected native D2EditorSize D2Editor_getExpressionSizeN();
	
	protected native int D2Editor_UndoN();
	protected native int D2Editor_RedoN();
	protected native int D2Editor_setReadOnlyN();
	protected native int D2Editor_setSelectableN(int mode);
	protected native int D2Editor_setFontSizeN(int sizeInPixels);
	
	protected native int D2Editor_setHorizontalJustificationN(int justification);
	protected native int D2Editor_setTextColorN(int textColor);
	protected native long D2Editor_getSettingsN();
	protected native int D2Editor_setEnableChemboxExpressionsN(boolean enable);	
	protected native int D2Editor_setEnableTextFormattingN(boolean enable);	
	protected native int D2Editor_showCursorN(boolean show);
	protected native long D2Editor_setCursorToEndN(boolean expand, boolean delete);
	protected native int D2Editor_D2EditorSettingsReleaseN(NativeHandle settings);
	
	public D2EditorWidget() {						
		super( D2Editor_new(null ) );	
	}	

	/**
	 * The settings argument is a raw native handle value, such as getHandle() of a
	 * D2EditorSettings, and is passed unchanged to the native constructor. The editor is created
	 * with a null parent.
	 */
	public D2EditorWidget(Object lse_nameWidget, int width, int height, long D2EditorSettings) {						
		super( D2Editor_new(null, width, height, D2EditorSettings	) );	
	}	
		
	/**
	 * Same as above, but the editor is created inside the given native parent.
	 */
	public D2EditorWidget(NativeWidget parent, int width, int height, long D2EditorSettings) {						
		super( D2Editor_new(parent, width, height, D2EditorSettings) );	
	}	

	public D2EditorWidget(Object lse_nameWidget, int width, int height) {						
		super( D2Editor_new(null, width, height ) );	
	}	

	public D2EditorWidget(NativeWidget parent, int width, int height) {						
		super( D2Editor_new(parent, width, height) );	
	}	
	
	public void D2Editor_Undo() {}
	public void D2Editor_Redo() {}
	
	/**
	 * The settings object itself goes to native code, not a raw handle. After
	 * D2EditorSettings.release() its getHandle() returns 0, so pass settings before releasing
	 * them.
	 */
	public void setSettings( NativeHandle settings ) {
		D2Editor_setSettingsN( settings );
	}	
	
	public void setExpression(String expression, int fontsize, 
								  int fontname, String unitSystem) {
		D2Editor_setExpressionN(expression, fontsize, fontname, unitSystem );
	}
		
	public String getExpression() {
		return D2Editor_getExpressionN();
	}
	
	public void refreshExpression() {
		D2Editor_refreshExpressionN();
	}
	
	public void setFormattedExpression(String expression,  String unitSystem) {
		D2Editor_setFormattedExpressionN(expression,  unitSystem);		
	}
	
	public void appendFormattedExpressionSeparatedByComma(String expression, String unitSystem) {
		D2Editor_appendFormattedExpressionSeparatedByCommaN(expression, unitSystem);		
	}
	
	public String getFormattedExpression() {
		return D2Editor_getFormattedExpressionN();		
	}

	/**
	 * The D2EditorSize is built by the native call. Nothing is cached on the Java side, so each
	 * call queries native code again, and so does getOptimalWidgetSize.
	 */
	public D2EditorSize getExpressionSize() {
                return D2Editor_getExpressionSizeN();
	}
	
	public D2EditorSize getOptimalWidgetSize() {
                return D2Editor_getOptimalWidgetSizeN();
	}
	
	public void setRTFMode(boolean val) {
		D2Editor_setRTFModeN(val);
	}
	
	public void setTransparency(boolean val) {
		D2Editor_setTransparencyN(val);
	}
	
	public void setReadOnly() {
		D2Editor_setReadOnlyN();
	}
	
	public void setSelectable(int mode) {
		D2Editor_setSelectableN(mode);
	}

	public void setFontSize(int sizeInPixels) {
		D2Editor_setFontSizeN(sizeInPixels);
	}

	public void setHorizontalJustification(int justification) {
		D2Editor_setHorizontalJustificationN(justification);
	}
	
	public void setTextColor(int textColor){
		D2Editor_setTextColorN(textColor);
	}

	/**
	 * Each call wraps the native handle in a new D2EditorSettings through its handle constructor.
	 * That wrapper frees the handle when release() is called or when it is finalized, so every
	 * returned object owns the handle it was given.
	 */
	public D2EditorSettings getSettings() {
		return  new D2EditorSettings( D2Editor_getSettingsN() );
	}
	
	public void D2Editor_setEnableChemboxExpressions(boolean enable) {
		D2Editor_setEnableChemboxExpressionsN(enable);
	}
	
	public void setEnableTextFormatting(boolean enable) {
		D2Editor_setEnableTextFormattingN(enable);
	}
	
	public void showCursor(boolean show) {
		D2Editor_showCursorN(show);
	}
	
	/**
	 * Both flags are forwarded unchanged. Scrollable2DEditor.setEnabled calls this with false,
	 * false right after refreshing the expression.
	 */
	public void setCursorToEnd(boolean expand, boolean delete){
		D2Editor_setCursorToEndN(expand,delete);
	}
	
}
