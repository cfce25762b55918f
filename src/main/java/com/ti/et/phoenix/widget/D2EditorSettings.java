package com.ti.et.phoenix.widget;

/**
 * a class for D2 widget specific settings 
 */
public class D2EditorSettings implements NativeHandle, Cloneable {
    private long handle = 0;
    
    /**
     * allocate and return underlying native D2EditorSettings object.
     * @return  pointer to native D2EditorSettings object
     */
    private static native long D2EditorSettings_newN();

    /**
     * clone native D2EditorSettings object.
     * @return  pointer to a newly created native D2EditorSettings object
     */
    private static native long D2EditorSettings_cloneN(D2EditorSettings src);

    /**
     * destroys underlying native D2EditorSettings object and releases allocated memory.
     * @return  error code
     */
    protected native long D2Editor_releaseN();
    
    /**
     * turns on/off rich text mode for the opened document.
     * @param on    boolean flag (true - on, false - off)
     * @return      error code
     */
    protected native long D2Editor_setRichTextModeN(boolean on);
    
    /**
     * turns on/off read-only mode
     * @param readOnly  boolean flag (true - on, false - off)
     * @return          error code
     */
    protected native long D2Editor_setReadOnlyN(boolean readOnly);
    
    protected native long D2Editor_setHorizontalJustificationN(int horizontalJustification);
    
    protected native long D2Editor_setVerticalJustificationN(int verticalJustification);
    
    protected native long D2Editor_setMarginN(int leftRightMargin);
    
    public D2EditorSettings() {
        // The no-argument constructor allocates a fresh native object; the handle it returns
        // becomes the owned handle.
        this(D2EditorSettings_newN());
    }
    
    protected D2EditorSettings(long underlyingHandle) {
        this.handle = underlyingHandle;
    }

    public D2EditorSettings clone() {
        // A zero handle means no native object exists, so there is nothing to copy.
        if (handle == 0)
            throw new IllegalArgumentException("Underlying resource not avaliable");

        // The native side gets this wrapper, not the raw handle, and returns a new independent
        // native object owned by the new wrapper.
        return new D2EditorSettings(D2EditorSettings_cloneN(this));
    }
    
    /**
     * handle D2 accessor
     */
    public long getHandle() {
        return handle;
    }
    
    /**
     * destroys underlying native D2EditorSettings object and releases allocated memory.
     */
    public void release() {
        // release() sets the handle to zero, so a later call or finalize() does not reach the
        // native release again with the same handle.
        if (this.handle != 0) {
            D2Editor_releaseN();
            this.handle = 0;
        }
    }
    
    /**
     * The finalizer is a backstop for objects whose release() was never called; callers should not
     * rely on when it runs.
     */
    protected void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }
}
