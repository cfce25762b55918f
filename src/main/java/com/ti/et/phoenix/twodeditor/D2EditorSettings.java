package com.ti.et.phoenix.twodeditor;

// Java wrapper matching the native type D2EditorSettings.
// This type is instantiated by calling D2EditorSettings_newN
// or it is extracted from the editor by the D2Editor_getSettingsN call
public class D2EditorSettings implements NativeHandle, Cloneable {

	
        private static native long D2EditorSettings_newN();
        private static native long D2EditorSettings_cloneN(D2EditorSettings instance);
        protected native long D2Editor_releaseN();

	private long handle = 0;
	        

        // Primary constructor
        public D2EditorSettings() {
                // The default constructor asks the native side for a fresh settings object and
                // adopts its handle.
                this(D2EditorSettings_newN());
        }

        // Constructor for internal use only
        protected D2EditorSettings(long handle) {
                // Adopts an existing native handle as is; a handle of 0 marks an object with no
                // native resource, and clone refuses it.
                this.handle = handle;
        }
        
        
        @Override
        public D2EditorSettings clone() {
                if (handle == 0)
                        throw new IllegalArgumentException("Underlying resource not avaliable");
                
                // The clone gets its own native handle from the native copy call, so each instance
                // owns a separate native object.
                return new D2EditorSettings(D2EditorSettings_cloneN(this));
            }

	@Override
	public long getHandle() {
		return handle;
	}
	
	// Releases underlying native resources.
	public void release() {
        // A handle of 0 skips the native call; the handle is reset to 0 once released.
        if (handle != 0) {
                D2Editor_releaseN();
                handle = 0;
        }
	}



	@Override
	protected void finalize() throws Throwable {
		// Releases native memory when the object is collected; super.finalize still runs even if
		// release throws.
		try {
        		release();
		} finally {
			super.finalize();
		}
	}

        // ********************** Specific methods **********************                
	protected native long D2Editor_setRichTextModeN(boolean enable);
	protected native long D2Editor_setReadOnlyN(boolean readOnly);
	protected native long D2Editor_setHorizontalJustificationN(int justification);
	protected native long D2Editor_setVerticalJustificationN(int justification);
	protected native long D2Editor_setMarginN(int top_bottom, int left_right);
	protected native long D2Editor_enableColorN(boolean enable);
	protected native long D2Editor_enableImages(boolean enable);
	protected native long D2Editor_setBackGround(int color);
	protected native long D2Editor_showCursorN(boolean show);
	protected native long D2Editor_setDisableFormatToolbarNotifications(boolean disabled) ;
	protected native long D2Editor_setEnableTextFormatting(boolean enable);
	protected native long D2Editor_setDisableTextFormatToolBarFlags(int disableFlags);
	protected native long D2Editor_setCursorExtensionsColor(int color);

}
