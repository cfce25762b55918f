/*
 * Exposes a native script widget to Java through static methods that each pass a long script
 * reference to a matching native method. init stores the LuaIdeApplication in a shared static
 * field and starts the native side; consoleMessage, hasEditor, closeEditor, notifyStop and the
 * image-resource error messages all read that field, so init must run first. The image-resource
 * and API-level methods do not take a reference: they use the script focused in the given
 * application. Native int status codes become a null result, a message string or an
 * ImageResourceHashCollisionException.
 */
package com.ti.et.phoenix.jni;

import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * JNI interface for interacting w/ the native script widget
 */
public class ScriptAppJni {
	final static private Logger LOG = Logger.getLogger(ScriptAppJni.class.getName());
	
	/**
	 * Shared by all callers and set only by init; it stays null until init runs, and any method or
	 * exception message that reads it would then throw a NullPointerException.
	 */
	protected static LuaIdeApplication luaIde;
	
	/**
	 * Each native method takes the reference that identifies the script widget on the native side;
	 * the public wrappers below pass it through unchanged.
	 */
	protected static native String getScriptN(long scriptRef);
	protected static native void setScriptN(long scriptRef, String script);
	protected static native boolean isEditingN(long scriptRef);
	protected static native void setEditingN(long scriptRef, boolean editing);
	protected static native void setDebugN(long scriptRef, boolean debug);
	protected static native boolean isDebuggingN(long scriptRef);
	protected static native void setBreakPointN(long scriptRef, int line);
	protected static native void removeBreakPointN(long scriptRef, int line);
	protected static native void initN();
	protected static native String getLocalsN(long scriptRef);
	protected static native String getCallStackN(long scriptRef);
	protected static native long getWidgetPtrN();
	protected static native Object getWatchVarN(long scriptRef, String name);
	protected static native void stepIntoN(long scriptRef);
	protected static native void stepOverN(long scriptRef);
	protected static native void focusMeN(long scriptRef);
	protected static native void setVisibleScriptTitleN(long scriptRef, boolean visible);
	protected static native boolean isVisibleScriptTitleN(long scriptRef);
	protected static native int getStopLineNumberN(long scriptRef);
	protected static native String getErrorMessageN(long scriptRef);
	protected static native void setScriptTitleN(long scriptRef, String script);
	protected static native String getScriptTitleN(long scriptRef);
	protected static native int[] getBreakPointsN(long scriptRef);
	protected static native ScriptPasswordData getPasswordN(long scriptRef);
	protected static native void setPasswordN(long scriptRef, String pass);
	protected static native int getPermissionsN(long scriptRef);
	protected static native void setPermissionsN(long scriptRef, int permissions);
	protected static native Object[] getImageResourceNamesN(long scriptRef);
	protected static native byte[] getImageResourceN(long scriptRef, String name);
	protected static native void removeImageResourceN(long scriptRef, String name);
	protected static native int addImageResourceN(long scriptRef, String name, byte[] data);
	protected static native String getImageResourceNameN(long scriptRef, byte[] data);
	protected static native int renameImageResourceN(long scriptRef, String from, String to);
	protected static native byte[] getMinimumApiLevelN(long scriptRef);
	protected static native int setMinimumApiLevelN(long scriptRef, byte[] apiLevel);
	
	/**
	 * Private so the class is used only through its static methods.
	 */
	private ScriptAppJni() {
	}
	
	public static String getScript(long scriptRef) {
		return ScriptAppJni.getScriptN(scriptRef);
	}

	public static void setScript(long scriptRef, String script) {
		ScriptAppJni.setScriptN(scriptRef, script);
	}
	
	public static boolean isEditing(long scriptRef) {
		return ScriptAppJni.isEditingN(scriptRef);
	}
	
	public static void setEditing(long scriptRef, boolean edit) {
		ScriptAppJni.setEditingN(scriptRef, edit);
	}

	public static void setDebug(long scriptRef, final boolean debug) {
		LOG.log(Level.FINER, "JNI call setDebug for {0} to {1}", new Object[] { scriptRef, debug });
		ScriptAppJni.setDebugN(scriptRef, debug);
	}

	public static boolean isDebugging(long scriptRef) {
		return ScriptAppJni.isDebuggingN(scriptRef);
	}
	
	public static void setBreakPoint(long scriptRef, int line) {
		ScriptAppJni.setBreakPointN(scriptRef, line);
	}
	
	public static void removeBreakPoint(long scriptRef, int line) {
		ScriptAppJni.removeBreakPointN(scriptRef, line);
	}
	
	/**
	 * The application is stored before initN runs, so it is already set if native code calls back
	 * into this class during startup.
	 */
	public static void init(LuaIdeApplication luaIde) {
		ScriptAppJni.luaIde = luaIde;
		ScriptAppJni.initN();
	}
	
	public static void close() {
	}
	
	public static int getStopLineNumber(final long scriptRef) {
		return ScriptAppJni.getStopLineNumberN(scriptRef);
	}
	
	public static String getErrorMesssage(final long scriptRef) {
		return ScriptAppJni.getErrorMessageN(scriptRef);
	}
	
	public static String getLocals(final long scriptRef) {
		return ScriptAppJni.getLocalsN(scriptRef);
	}
	
	public static String getCallStack(final long scriptRef) {
		return ScriptAppJni.getCallStackN(scriptRef);
	}
	
	/**
	 * Forwards text to the application as an error update for that script.
	 */
	public static void consoleMessage(final long scriptRef, final String str) {
		luaIde.updateError(scriptRef, str);
	}
	
	public static boolean hasEditor(final long scriptRef) {
		return luaIde.hasEditor(scriptRef);
	}
	
	public static void closeEditor(final long scriptRef) {
		luaIde.closeScriptEditor(scriptRef, false);
	}
	
	/**
	 * Logs the script reference and stop type at FINE, then hands both to the application.
	 */
	public static void notifyStop(long scriptRef, int type) {
		LOG.log(Level.FINE, "notify stop callback. script id {0}, stop type {1}", new Object[] { scriptRef, type });
		luaIde.notifyStop(scriptRef, type);
	}
	
	public static long getScriptReference(long scriptRef) {
		return ScriptAppJni.getWidgetPtrN();
	}
	
	public static Object getWatchValue(final long scriptRef, final String str) {
		return ScriptAppJni.getWatchVarN(scriptRef, str);
	}
	
	public static void stepInto(long scriptRef) {
		LOG.fine("stepinto");
		ScriptAppJni.stepIntoN(scriptRef);
	}
	
	public static void stepOver(long scriptRef) {
		LOG.fine("stepover");
		ScriptAppJni.stepOverN(scriptRef);
	}
	
	public static void focusMe(long scriptRef) {
		ScriptAppJni.focusMeN(scriptRef);
	}
	
	public static void setVisibleScriptTitle(long scriptRef, boolean visible) {
		ScriptAppJni.setVisibleScriptTitleN(scriptRef, visible);
	}
	
	public static boolean isVisibleScriptTitle(long scriptRef) {
		return ScriptAppJni.isVisibleScriptTitleN(scriptRef);
	}

	/**
	 * These values match the standard Lua status codes for yield, runtime, syntax, memory and
	 * error-handler failures.
	 */
	public static final int LUA_YIELD = 1;
	public static final int LUA_ERRRUN = 2;
	public static final int LUA_ERRSYNTAX = 3;
	public static final int LUA_ERRMEM = 4;
	public static final int LUA_ERRERR = 5;
	
	/**
	 * These stop kinds begin at 1001, outside the 1 to 5 Lua range above, so one int can hold
	 * either set without ambiguity.
	 */
	public static final int TISCRIPT_BREAKPOINT = 1001;
	public static final int TISCRIPT_STEPINTO = 1002;
	public static final int TISCRIPT_STEPOVER = 1003;
	
	public static void setScriptTitle(long scriptRef, String title) {
		ScriptAppJni.setScriptTitleN(scriptRef, title);
	}
	
	public static String getScriptTitle(long scriptRef) {
		return ScriptAppJni.getScriptTitleN(scriptRef);
	}
	
	public static int[] getBreakPoints(long scriptRef) {
		return ScriptAppJni.getBreakPointsN(scriptRef);
	}
	
	/**
	 * Logs the bit mask in binary for reading; for example, permissions 5 are logged as "101".
	 */
	public static int getPermissions(long scriptRef) {
		int permissions = ScriptAppJni.getPermissionsN(scriptRef);
		LOG.fine("Got permissions " + Integer.toBinaryString(permissions));
		return permissions;
	}
	
	public static void setPermissions(long scriptRef, int permissions) {
		LOG.fine("Setting permissions to " + Integer.toBinaryString(permissions));
		ScriptAppJni.setPermissionsN(scriptRef, permissions);
	}
	
	public static ScriptPasswordData getPasswordData(long scriptRef) {
		return ScriptAppJni.getPasswordN(scriptRef);
	}

	public static void setScriptPassword(long scriptRef, String pass) {
		ScriptAppJni.setPasswordN(scriptRef, pass);
	}
	
	/**
	 * Thrown when native code reports that image data clashes with an existing resource;
	 * collidedWith holds the other name when it is known, otherwise null.
	 */
	public static final class ImageResourceHashCollisionException extends Exception {
		private String collidedWith;
		private static final long serialVersionUID = 1L;

		public ImageResourceHashCollisionException(String collidedWith) {
			super();
			this.collidedWith = collidedWith;
		}
		
		public ImageResourceHashCollisionException() {
			this(null);
		}
		
		/**
		 * Get the name of the collided with filename, if known
		 * @return the filename, or null
		 */
		public String getCollisionName() {
			return collidedWith;
		}
		
		/**
		 * This is looked up once, when the nested class is first initialized, so ScriptAppJni.init
		 * must have been called before that.
		 */
		public static final String defaultErrorMessage =
				ScriptAppJni.luaIde.getResourceManager().lookupMessage("simulation.resources.exception.text");
		
		@Override
		public String getLocalizedMessage() {
			// If no colliding name is known, the fixed default text is used; otherwise a formatted
			// message that includes the name is built.
			String ret = defaultErrorMessage;
			if (getCollisionName() != null) {
				ret = ScriptAppJni.luaIde.getResourceManager().getFormattedString(
						"simulation.resources.exception.known.text", new Object[] { getCollisionName() });
			}
			return ret;
		}
	};
	
	public static String renameImageResource(LuaIdeApplication app,
			String from,
			String to) {
		// Status 0 gives null (success), -1 gives the localized low-memory text, and any other
		// code gives a generic text such as "renameImageResource: UNKNOWN ERROR 3".
		int status = ScriptAppJni.renameImageResourceN(app.getFocusedScript().getScriptReference(), from, to);
		if (status == 0) { // 0 == success
			return null;
		} else if (status == -1) {
			return luaIde.getResourceManager().lookupMessage("simulation.resources.error.lowMemory");
		}
		return String.format("renameImageResource: UNKNOWN ERROR %d", status);
	}
	
	public static String getImageResourceName(LuaIdeApplication app, byte[] data)
			throws ImageResourceHashCollisionException {
		// A null name passes straight through. The marker "<not_managed>" throws an exception with
		// no name, and a "collision:" prefix throws one carrying the rest of the string.
		String name = ScriptAppJni.getImageResourceNameN(app.getFocusedScript().getScriptReference(), data);
		if (name != null) {
			if (name.equals("<not_managed>")) {
				throw new ImageResourceHashCollisionException();
			} else if (name.startsWith("collision:")) {
				// The prefix "collision:" is 10 characters long, so "collision:logo.png" yields
				// "logo.png".
				throw new ImageResourceHashCollisionException(name.substring(10));
			}
		}
		return name;
	}

	public static byte[] getImageResource(LuaIdeApplication app, String name) {
		return ScriptAppJni.getImageResourceN(app.getFocusedScript().getScriptReference(), name);
	}
	
	public static String addImageResource(LuaIdeApplication app, String name, byte[] data)
			 throws ImageResourceHashCollisionException {
		// The result is null on success or a message string on failure, except status 6, which is
		// reported as a hash collision by throwing an exception instead.
		int status = ScriptAppJni.addImageResourceN(app.getFocusedScript().getScriptReference(), name, data);
		if (status == 0) { // 0 == success
			return null;
		} else if (status == -1) {
			return luaIde.getResourceManager().lookupMessage("simulation.resources.error.lowMemory");
		} else if (status == 6) {
			throw new ImageResourceHashCollisionException();
		}
		return String.format("addImageResource: UNKNOWN ERROR %d", status);
	}

	public static String[] getImageResourceNames(LuaIdeApplication app) {
		// A null array from native code is returned as null. Each element that is a String is
		// copied across, and any other element becomes null, so the result always has the same
		// length as the native array.
		Object[] jNames = ScriptAppJni.getImageResourceNamesN(app.getFocusedScript().getScriptReference());
		if (jNames == null) {
			return null;
		}
		String[] ret = new String[jNames.length];
		for (int i = 0; i < ret.length; i++) {
			if (jNames[i] instanceof String) {
				ret[i] = (String) jNames[i];
			} else {
				ret[i] = null;
			}
		}
		return ret;
	}

	public static void removeImageResource(LuaIdeApplication app, String name) {
		ScriptAppJni.removeImageResourceN(app.getFocusedScript().getScriptReference(), name);
	}
	
	public static byte[] getMinimumApiLevel(LuaIdeApplication app) {
		return ScriptAppJni.getMinimumApiLevelN(app.getFocusedScript().getScriptReference());
	}
	
	public static void setMinimumApiLevel(LuaIdeApplication app, byte[] data) {
		// A -1 return is only logged as SEVERE and is not passed on to the caller.
		if (ScriptAppJni.setMinimumApiLevelN(app.getFocusedScript().getScriptReference(), data) == -1) {
			LOG.log(Level.SEVERE, "ScriptAppJni.java: Ran out of memory servicing setMinimumApiLevel() call," +
					" most likely a crash is about to occur");
		}
	}
}
