/*
 * Connects the Java desktop shell to a native library through JNI: it loads the library at startup
 * and declares the native entry points, most behind small static wrappers. Native calls whose
 * negative status is fatal (events, commands, card and problem moves) are logged, reported through
 * CriticalErrorAPIs and end the process. Work the native side requests moves onto the Swing event
 * thread with invokeLater, as commands, as queued events that can be canceled per document, or as
 * raw callbacks. Key presses from the system event queue are turned into native key codes and a
 * modifier mask before normal dispatch. initPhoenix must run first; until the library loads, the
 * CAS and classroom-edition queries read flags from a jar.
 */
package com.ti.et.phoenix.jni;

import com.ti.education.utils.miscellaneous.JarUtils;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.AppDelegateManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.CardResolution;
import com.ti.et.phoenix.app.CriticalErrorAPIs;
import com.ti.et.phoenix.app.ExactController;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.ImageConverter;
import com.ti.et.phoenix.app.PhxEventQueue;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.view.WorkSpacePerspectiveUtils;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.CopyrightRecord;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.gui.SelectHandheldTypeDialog;
import com.ti.et.phoenix.settings.Settings;
import com.ti.et.phoenix.settings.WindowSettings;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;
import com.ti.et.phoenix.smartview.view.SmartViewOptionsPanel;
import com.ti.et.phoenix.utils.AppLaunchUtils;
import com.ti.et.phoenix.utils.MenuItemData;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Apart from ApplicationInit, every member is static, so each field below is shared by all
 * documents and execution contexts.
 */
public class ApplWrapper {
	private final static Logger LOG = Logger.getLogger(ApplWrapper.class
			.getName());

	/**
	 * Set by RegisterHostApplication; InvalPointer does nothing while it is null.
	 */
	private static HostApplication mHostApplication;
	/**
	 * Hash code of the thread that called ApplicationInit, 0 before that; ProcessEvent, DoCommand
	 * and TimerNotification compare the current thread's hash code against it.
	 */
	private static long eventThreadId = 0;
	/**
	 * While true, those thread checks pass on any thread; it starts true.
	 */
	private static boolean ignoreCheckThreadId = true;

    /**
     * Cached is-CE and is-Cas jar flags; null means the jar has not been read yet, so each flag is
     * read at most once.
     */
    private static Boolean isCE = null;
    private static Boolean isCas = null;

	/**
	 * Set only when System.loadLibrary succeeds; isCasEnabled and isClassroomEdition use it to
	 * choose between the native answer and the jar flags.
	 */
	private static boolean isLibLoaded = false;
    
    /**
     * QueuedEvents posted by QueueEvent that have not finished running; removeEventsForDocument
     * walks this list to flag entries as canceled.
     */
    private static List<QueuedEvent> queuedEvents = new ArrayList<ApplWrapper.QueuedEvent>();

	/**
	 * Loads the native library once at startup and does nothing when the system property
	 * cunit.enabled is "true". The name comes from getPhoenixLibraryName, which may show a dialog.
	 * If System.loadLibrary fails, the mapped file is loaded by absolute path from the directory
	 * of the jar holding this class; a failure there exits with status 1.
	 */
	public static void initPhoenix() {
		if (!"true".equals(System.getProperty("cunit.enabled"))) {
			String libName = getPhoenixLibraryName();
			try {
				System.loadLibrary(libName);
				isLibLoaded = true;
				LOG.info("successfully loaded phoenix library");
			} catch (UnsatisfiedLinkError ex) {
				// mapLibraryName adds the platform prefix and suffix, for example phoenix.dll on
				// Windows or libphoenix.so on Linux.
				String filename = System.mapLibraryName(libName);
				LOG.log(Level.WARNING, "Failed to load library " + filename
						+ " using java.library.path of '"
						+ System.getProperty("java.library.path")
						+ "' message=" + ex.getMessage());

				//
				// Loading through java.library.path failed, so
				// explicitly load from the directory of the jar.
				//
				ProtectionDomain protect = ApplWrapper.class
						.getProtectionDomain();
				CodeSource cs = protect.getCodeSource();
				URL codeLocation = cs.getLocation();

				try {
					// use File::getParent to determine what the working
					// directory for the main jar is
					File mainJar = new File(URLDecoder.decode(
							codeLocation.getFile(), "UTF-8"));
					// The code source location is a URL, so it is URL-decoded first and %20
					// becomes a space; for /app/lib/main.jar the parent is /app/lib, and the
					// library file is looked for there.
					File mainJarParent = mainJar.getParentFile();
					File dll = new File(mainJarParent, filename);
					String dllPath = dll.getAbsolutePath();
					LOG.info("attempting to load phoenix library from "
							+ dllPath);

					try {
						System.load(dllPath);
						LOG.info("successfully loaded phoenix library");
					} catch (UnsatisfiedLinkError e) {
						LOG.log(Level.SEVERE,
								"Failed to load library from absolute path "
										+ dllPath, e);
						// Neither load path worked, and none of the native methods can be called
						// without the library.
						System.exit(1);
					}

				} catch (UnsupportedEncodingException e) {
					LOG.log(Level.SEVERE,
							"Failed to convert code source to file path", e);
					System.exit(1);
				}
			}

		}

	}

	/**
	 * Moves a card through the native MoveCard and treats any negative status as unrecoverable: it
	 * logs, shows the critical error for the context with that status and exits with -1. A zero or
	 * positive status is returned unchanged.
	 */
	public static int SafeMoveCard(long execContextId, int fromIndex,
			int fromCategory, int toIndex, int toCategory) {
		int status = 0;
		try {
			LOG.info("Move card in " + execContextId + " from " + fromIndex
					+ "." + fromCategory + " to " + toIndex + "." + toCategory);
			status = MoveCard(execContextId, fromIndex, fromCategory, toIndex,
					toCategory);
			// check status
			if (status < 0) {
				// Thrown only to reach the shared catch below, which carries the failing status.
				throw new CriticalException("Error:" + status
						+ " occurred in MoveCard, cannot recover from it");
			}
		} catch (CriticalException ce) {
			LOG
					.severe("Critical Exception while processing MoveCard:\n"
							+ ce.getMessage());
			CriticalErrorAPIs.displayCriticalError(execContextId, status);
			System.exit(-1);
		}

		return status;
	}

	/**
	 * Same fatal-status handling as SafeMoveCard, for moving a problem from srcIndex to destIndex.
	 */
	public static int SafeMoveProblem(long execContextId, int srcIndex,
			int destIndex) {
		int status = 0;
		try {
			status = MoveProblem(execContextId, srcIndex, destIndex);
			// check status
			if (status < 0) {
				throw new CriticalException("Error:" + status
						+ " occurred in MoveProblem, cannot recover from it");
			}
		} catch (CriticalException ce) {
			LOG.severe("Critical Exception while processing MoveProblem:\n"
					+ ce.getMessage());
			CriticalErrorAPIs.displayCriticalError(execContextId, status);
			System.exit(-1);
		}
		return status;
	}

	/**
	 * Reads flagName through JarUtils.findAttribute on lib/docfw.jar under the application home.
	 * Boolean.valueOf gives true only for "true" in any letter case, so a missing attribute gives
	 * false.
	 */
	private static boolean getFlagFromJar(String flagName) {
		return Boolean.valueOf(JarUtils.findAttribute(AppLaunchUtils
				.getAppHome()
				+ "lib" + File.separator + "docfw.jar", flagName));
	}

	/**
	 * Reads is-CE on the first call and returns the cached value afterwards.
	 */
	private static boolean isCEInJar() {
        if (isCE == null)
        {
            isCE = getFlagFromJar("is-CE");
        }
		return isCE.booleanValue();
	}

	/**
	 * Reads is-Cas on the first call and returns the cached value afterwards.
	 */
	private static boolean isCasInJar() {
        if (isCas == null)
        {
            isCas = getFlagFromJar("is-Cas");
        }
		return isCas.booleanValue();
	}

    
    /**
     * Chooses between "phoenix" and "phoenixexact". When no exact setting is stored, the
     * handheld-type dialog asks, told whether CAS is on. The exact library is used only when exact
     * is on and CAS is off: exact on with isCasEnabled() returning 1 still gives "phoenix". The
     * choice is saved in every case.
     */
    private static String getPhoenixLibraryName()
    {
        String libName = "phoenix";
        boolean useExactLibrary = false;
        Boolean exactEnabled = ExactController.getInstance().isExactEnabled();
        if ( exactEnabled == null )
        {
            // Called only from initPhoenix before any library is loaded, so isCasEnabled answers
            // from the is-Cas jar flag here.
            exactEnabled = SelectHandheldTypeDialog.createSelectHandheldTypeDialog( isCasEnabled() == 1 );
        }
        if ( exactEnabled )
        {
            if ( isCasEnabled() == 0 )
            {
                useExactLibrary = true;
            }
        }            
        
        if ( useExactLibrary )
        {
            // For example, "phoenix" becomes "phoenixexact". The fallback path in initPhoenix
            // maps the same name that was tried first.
            libName = libName + "exact";
        }
        ExactController.getInstance().setAndSaveExactAction( exactEnabled );
        
        return libName;
    }
    
    private static native void deviceTypeChangedN();
    
	/**
	 * Makes the document window match the execution context lpData: an unknown context is ignored,
	 * and the matching DocController is activated only when it is not already the focused one.
	 */
	public static void UpdateExecContextToJava(long lpData){
		IDocumentApplication aDocApp = Application.getINSTANCE()
				.getDocumentApp();
		DocController  docWnd = aDocApp.getNspireWndFromExecContextId(lpData);
		if ( docWnd == null ) return;
		if (aDocApp.focusManager().getCurrentDocController()!= docWnd){
			docWnd.activate();
		}
	}

	public static void UpdateCaps(boolean caps) {
		UpdateCapsIndication(caps);
	}

	public static native void UpdateDocumentsLocation(String newPath);
	public static native void ApplInit(Settings settings, String pathtoconfig,
			String logFileName, int logLevel, String phoenixLocale,
			String userDocumentPath, String docFwConfigPath,
			String executionContextMode);

    public static native void ApplUninit();
    public static native void UpdateCapsIndication(boolean CTRLON);
    public static native int  InitGoIO();
    public static native int  SetLogLevel(int level);
    public static native int  GetActiveObjectColorN(int objectType);
    public static native int  getCurrentWidgetTypeN();
    public static native void activateCurrentViewN(long lpData);
    public static native void deactivateDocumentN(long lpData);
    public static native void removeToolBoxesN(long lpData);

    public static void removeToolBoxes(long lpData) {
        removeToolBoxesN(lpData);
    }

    public static native int GetDocViewMode(long lpData);

	// execContextId=The execution context id that the device is running
	// hostEvent=Event to send to the device
	public static native int ProcessEventN(long execContextId, EventClass hostEvent) throws CriticalException;
	/**
	 * When the document application has no windows and is an NspireApplication, it opens a blank
	 * document with openDocument(null) and activates the newest window before the event goes to
	 * ProcessEvent.
	 */
	public static int ProcessQueueEvent(long execContextId, EventClass hostEvent){
		ADocumentApplication aDocApp = (ADocumentApplication) Application.getINSTANCE()
				.getDocumentApp();
		if ( aDocApp.getWindowCount() == 0
				&& aDocApp instanceof NspireApplication ) {
				LOG.fine("Creating blank doc.");
				aDocApp.openDocument(null);
				aDocApp.getWindows().lastElement()
						.activate();
		}
		return ProcessEvent(execContextId, hostEvent);
	}
	/**
	 * Calls ProcessEventN when the current thread's hash code equals eventThreadId or
	 * ignoreCheckThreadId is set; otherwise the event is logged and dropped with status 0. A
	 * negative native status or a thrown CriticalException is logged, shown for the context and
	 * ends the process with -1; when the native call throws, the status shown is still 0.
	 */
	public static int ProcessEvent(long execContextId, EventClass hostEvent) {
		int status = 0;
		try {
			if (Thread.currentThread().hashCode() == eventThreadId
					|| ignoreCheckThreadId) {
				status = ProcessEventN(execContextId, hostEvent);
			} else {
				LOG.warning("ProcessEvent:Received event on a diff event thread->"
						+ hostEvent);
			}

			// check status
			if (status < 0) {
				throw new CriticalException("Error:" + status
						+ " occurred, cannot recover from it");
			}
		} catch (CriticalException ce) {
			LOG.severe("Critical Exception while processing event:\n"
					+ ce.getMessage());
			CriticalErrorAPIs.displayCriticalError(execContextId, status);
			System.exit(-1);
		}

		return status;
	}

	private static native int IsCommandAvailable(long execContextId,
			int commandIdentifier, int apcCommandParameters);

	/**
	 * Asks the native side only when a document is given; a null pDocument returns 0 without a
	 * native call. The document itself is not passed on.
	 */
	public static int IsCommandAvailable(long execContextId,
			int commandIdentifier, int apcCommandParameters,
			Document pDocument) {
		if (pDocument != null) {

			int status = IsCommandAvailable(execContextId, commandIdentifier,
					apcCommandParameters);
			return status;
		}
		return 0;
	}

	public static native int DoCommandN(long execContextId,
			int commandIdentifier, int apcCommandParameters)
			throws CriticalException;

	/**
	 * Runs a command through DoCommandN under the same thread check and fatal-status rule as
	 * ProcessEvent. Any other Throwable, including errors from the native call, is only logged,
	 * and 0 is returned.
	 */
	public static int DoCommand(long execContextId, int commandIdentifier,
			int apcCommandParameters) {
		int status = 0;
		try {
			// commands not allowed while a modal dialog is up are swallowed
			if (!NspireModalManager.isCommandAvailableInModalDialog(commandIdentifier) && NspireModalManager.consumeAction()){
				return status;
			}

			if (Thread.currentThread().hashCode() == eventThreadId
					|| ignoreCheckThreadId) {
				status = DoCommandN(execContextId, commandIdentifier,
						apcCommandParameters);
			} else {
				LOG.warning("DoCommand:Received in diff thread ignoring: cmd="
						+ commandIdentifier + " param=" + apcCommandParameters);
			}

			// check status
			if (status < 0) {
				throw new CriticalException("Error:" + status
						+ " occurred in DoCommand, cannot recover from it");
			}
		} catch (CriticalException ce) {
			LOG
					.severe("Critical Exception while processing DoCommand:"
							+ commandIdentifier + "  \n" + ce.getMessage());
			CriticalErrorAPIs.displayCriticalError(execContextId, status);
			System.exit(-1);
		}
        catch (Throwable t){
            LOG
            .severe("Critical Exception while processing DoCommand:"
                    + commandIdentifier + "  \n" + t.getMessage());

        }

		return status;	}

	public static native int MoveCard(long execContextId,
			int lpMoveToFromIndex, int lpMoveToFromcategory,
			int lpMoveToToIndex, int lpMoveToTocategory);

	public static native int MoveProblem(long execContextId,
			int lpProblemIndexFrom, int lpProblemIndexTo);

	public static native int GetIntegerProperty(long execContextId, int id,
			int one);

	public static native void SetSystemSettings(Settings settings);

        public static native Settings GetDocumentSettings(long docID);

        public static native void SetDocumentSettings(long docID, Settings settings, boolean graphSett);

	public static native int SetIntegerProperty(long execContextId,
			int commandIdentifier, int one, int newValue);

	public static native int SetDocumentPreview(long execContextId, int one,
			int x, int y);

	public static native String GetString(int cc, int stringIdentifier);

	/**
	 * Only a positive cc reaches GetString; zero or a negative value returns an empty string.
	 */
	public static String getStringFromCC(int cc, int stringIdentifier) {
		String result = "";
		if (cc > 0) {
			result = GetString(cc, stringIdentifier);
		}
		return result;
	}

	public static native String GetCurrentCardXml();

	public static native String GetCurrentProblemXml();

	public static native String GetCurrentProblemCardsXml();

	public static native String GetCurrentSymbolTableXml();

	public static native String GetCurrentCardSymbolsXml();

	public static native String GetDialogName();

	public static native String GetDialogListContent();

	public static native String GetFocusedCheckboxState();

	public static native String GetFocusedToggleButtonState();

	public static native String GetCurrentSelectionPathAndName();

	public static native String GetDocumentStructure();

	public static native byte[] GetIcon(int size, int lut);

	public static native int IsDeviceModeRenderingN();

	private static native int SendDataToNspireDocN(String keys[], String values[], long id, int type, boolean sendNow);

	
	public static int sendDataToNspireDoc(String keys[], String values[], long id, int type, boolean sendNow) {
	    return SendDataToNspireDocN(keys, values, id, type, sendNow);
	    
	}
	
	/**
	 * Any nonzero native result counts as device mode.
	 */
	public static boolean isDeviceMode() {
		return (IsDeviceModeRenderingN() != 0);
	}

	private static native String getResponseFormatByGuidN(byte guidBytes[]);

	/**
	 * Converts the hex guid with stringToGuid, where null becomes an empty array, then strips line
	 * breaks from the native result: first each backslash followed by a newline, then any newline
	 * left. For a, backslash, newline, b, newline, c the result is abc. A null result is returned
	 * as null.
	 */
	public static String getResponseFormatByGuid(String guid) {
		byte guidBytes[] = stringToGuid(guid);
		String responseFormat = getResponseFormatByGuidN(guidBytes);
		if (responseFormat != null) {
			responseFormat = responseFormat.replaceAll("\\\\\\n", "").replaceAll("\n", "");
		}
		return responseFormat;
	}

	public static native void TimerNotificationN(long execContextId,
			long notificationRefCon);

	/**
	 * Same thread check as ProcessEvent but with no status: a notification on another thread is
	 * logged and dropped.
	 */
	public static void TimerNotification(long execContextId,
			long notificationRefCon) {
		if (Thread.currentThread().hashCode() == eventThreadId
				|| ignoreCheckThreadId) {
			TimerNotificationN(execContextId, notificationRefCon);
		} else {
			LOG.warning("ProcessEvent:Received timer notification on a diff event thread->"
					+ execContextId);
		}
	}

	/**
	 * Records the calling thread's hash code before ApplInit, so later thread checks compare
	 * against the thread that initialized the native side.
	 */
	public void ApplicationInit(Settings settings, String dataPath,
			String logFileName, int logLevel, String phoenixLocale,
			String userDocumentPath, String docFwConfigPath,
			String executionContextMode) {
		// get the event thread id, used to make sure that all events arrive on
		// the gui event thread
		eventThreadId = Thread.currentThread().hashCode();
		LOG.info("C Log file      :" + logFileName);
		LOG.info("C Log level     :" + logLevel);
		ApplInit(settings, dataPath, logFileName, logLevel, phoenixLocale,
					userDocumentPath, docFwConfigPath, executionContextMode);
	}

	/**
	 * Keeps one host; a later call replaces the earlier one.
	 */
	public static void RegisterHostApplication(HostApplication hostappl) {
		mHostApplication = hostappl;
	}

	/**
	 * Invalidates the fixed rectangle 0, 0, 320, 240 for dataTag through the static
	 * HostApplication.invalRect, only when a host is registered and the native side reports device
	 * mode.
	 */
	public static void InvalPointer(long dataTag) {
		if (null != mHostApplication && isDeviceMode()) {
			HostApplication.invalRect(dataTag, 0, 0, 320, 240);
		}
	}

	/**
	 * Defers the native callback to the Swing event thread and returns before it runs;
	 * AsyncCallbackRunnable passes fp and dataref back to AsyncCallback unchanged.
	 */
	public static synchronized void QueueAsyncCallback(long fp, long dataref) {
		SwingUtilities.invokeLater(new AsyncCallbackRunnable(fp, dataref));
	}

	public static synchronized native void AsyncCallback(long fp, long dataref);

	public static native int interruptAppSetN(int flag);

	private static native int isExactEnabledN();

	public static int isExactEnabled() {
		return isExactEnabledN();
	}

	private static native int examCodeToPTTFlagsN(int examCode);

	public static int examCodeToPTTFlags(int examCode) {
		return examCodeToPTTFlagsN(examCode);
	}

	private static native int pttFlagsToExamCodeN(int examCode);

	public static int pttFlagsToExamCode(int pttFlags) {
		return pttFlagsToExamCodeN(pttFlags);
	}

	private static native int enterExamModeN(int examCode);

	public static int enterExamMode(int examCode) {
		return enterExamModeN(examCode);
	}

	private static native int quitExamModeN();

	public static int quitExamMode() {
		return quitExamModeN();
	}

	private static native int isPythonActiveN();

	public static int isPythonActive() {
		return isPythonActiveN();
	}

	private static native int isCasEnabledN();

	/**
	 * Until the library is loaded, answers 1 or 0 from the is-Cas jar flag; after that the native
	 * value is returned as is.
	 */
	public static int isCasEnabled() {
		int isCas = 0;
		if (isLibLoaded) {
			isCas = isCasEnabledN();
		} else {
			isCas = (isCasInJar() ? 1 : 0);
		}
		return isCas;
	}

	public static native int isTeacherEditionN();

	private static native int isClassroomEditionN();

    /**
     * Same choice as isCasEnabled, using the is-CE jar flag before the library is loaded.
     */
    public static int isClassroomEdition() {
        int cls = 0;
        if (isLibLoaded)
        {
            cls = isClassroomEditionN();
        }
        else
        {
            cls = (isCEInJar() ? 1 : 0);
        }
        return cls;
    }

	private static native int isLicenseCheckEnabledN();

	private static native int isVerificationEnabledN();

	/**
	 * Only a native value of exactly 1 counts as enabled; 0 or any other value gives false, and
	 * isVerificationEnabled follows the same rule.
	 */
	public static boolean isLicenseCheckEnabled() {
		return isLicenseCheckEnabledN() == 1;
	}

	public static boolean isVerificationEnabled() {
		return isVerificationEnabledN() == 1;
	}

	/**
	 * Posts DoCommand to the Swing event thread and returns 1 at once, so the command's status and
	 * any fatal-status handling happen later and are never seen by the caller.
	 */
	public static int QueueCommand(final long lpData, final int command,
			final int lParam) {
        final long finalExecContext = lpData;
        final int finalCommand = command;
        final int finalParam = lParam;
        LOG.fine("Queueing command:" + finalCommand);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LOG.fine("Executing queued command:" + finalCommand);
				DoCommand(finalExecContext, finalCommand, finalParam);
			}
		});

		return 1;
	}
	
	/**
	 * Clears any queued events for the document associated with the
	 * given handle.
	 * @param clearContext context handle
	 */
	public static void removeEventsForDocument(long clearContext) {
	    // Events are only flagged here: each stays in queuedEvents until its run on the event
	    // thread skips it and removes it.
	    for (QueuedEvent qe: queuedEvents) {
	        if (qe.getDocumentHandle() == clearContext) {
	            qe.setCanceled(true);
	        }
	    }
	}
	
	/**
	 * Adds the event to queuedEvents before posting it, so removeEventsForDocument can cancel it
	 * until it runs. lpData is the context that receives the event and clearContext the handle
	 * cancellation matches: QueueEvent(5, 9, e) is canceled by removeEventsForDocument(9), not by
	 * 5. Always returns 1.
	 */
	public static int QueueEvent(final long lpData, long clearContext,
			final int eventClass) {
        final long finalExecContext = lpData;
        final int finalEvent = eventClass;
        QueuedEvent qe = new QueuedEvent(finalExecContext, clearContext, finalEvent);
        queuedEvents.add(qe);
		
		SwingUtilities.invokeLater(qe);

		return 1;
	}

	public static void deviceTypeChanged() {
	    deviceTypeChangedN();
	}
	private static native int refreshLibraryN();

	public static int refreshLibrary() {
		int status = -1;
		status = refreshLibraryN();
		return status;
	}

	public static String getDLF() {
		return PlatformManagement.getApplicationProgramLibraryFolder();
	}

	public static String getDPLF() {
	    return PlatformManagement.getApplicationProgramPythonLibraryFolder();
	}

	public static String getDPEF() {
	    return PlatformManagement.getApplicationProgramPythonExtractFolder();
	}

	/* Returns the folder where widgets are stored */
	public static String getDWF() {
		return PlatformManagement.getApplicationMyWidgetsFolder();
	}


	private static native int appShutdownN();

	public static int appShutdown() {
		int status = 0;
		LOG.info("Calling app shutdown on jni...");
		status = appShutdownN();
		LOG.info("Calling app shutdown on jni...returned:" + status);
		return status;
	}

	private static native int getCurrentMouseModeN();

	public static final int MOUSE_MODE_MOUSE = 0;
	public static final int MOUSE_MODE_KEY = 1;

	/**
	 * Any native value other than MOUSE_MODE_MOUSE is reported as MOUSE_MODE_KEY; for example 2 or
	 * -1 both give 1.
	 */
	public static int getCurrentMouseMode() {
		int mode = getCurrentMouseModeN();
		return mode == MOUSE_MODE_MOUSE ? MOUSE_MODE_MOUSE : MOUSE_MODE_KEY;

	}

	private static native int getModalDialogCountN();

	public static int getModalDialogCount() {
		return getModalDialogCountN();
	}

    /**
     * Dismisses only the tool palette, through dismissToolPaletteN; dialogs are dismissed through
     * dismissDialogs.
     */
    public static void dismissPopupsInHandheld(long lpData)
    {
        dismissToolPaletteN(lpData);
    }
    
	public static native void dismissToolPaletteN(long lpData);
	private static native int dismissDialogsN();

	public static int dismissDialogs() {
		return dismissDialogsN();
	}

	private static native void switchToPageViewN();

	public static void switchToPageView() {
		switchToPageViewN();
	}

	public static boolean touchpadPresent() {
        return true;
	}

	/*
	 * Returns the keypad image code for the keypad type selected in the
	 * emulator, or 0 when there is none.
	 */
	public static int getCurrentEmulatorKeypadDeviceCode()
    {
        NspireApplication application = null;
        AppDelegateManager delegateManager = null;
        
        NspireEmulatorDevice smartViewDevice = null;  
        SmartViewOptionsPanel  svOptionsPanel = null;
        
        int keyPadDeviceCode = 0;
        int nspireKeyPadType = 0;
        try
        {
            // Each lookup may give null: a missing delegate manager or delegate returns 0, and a
            // missing device or options panel leaves keypad type 0, which also yields 0. A
            // delegate that is not an NspireApplication throws ClassCastException, caught below.
            delegateManager = Application.getINSTANCE().getAppDelegateManager();
            if ( delegateManager != null){
                application = (NspireApplication) delegateManager.getDelegate("nspire");            
            }
            if ( application == null )
            {
                return keyPadDeviceCode;
            }
            smartViewDevice = application.getEmulatorDevice();
            if ( smartViewDevice != null )
            {
                svOptionsPanel = smartViewDevice.getSwitchingPanel();
                if ( svOptionsPanel != null )
                {
                    nspireKeyPadType = svOptionsPanel.getKeypadType();
                }
            }
            
            // Type 1 picks by product, CAS first: CAS gives kImg_Keypad_Cas_Exact, otherwise exact
            // gives kImg_Keypad_8Evo_Exact and neither gives kImg_Keypad_8Evo. Type 0 keeps 0, and
            // any other type gives kImg_NumKeypad_Cas.
            switch( nspireKeyPadType )
            {
            case 0:
                break;
                
            case 1:
                if ( ProductConfig.isCASEnabled() )
                {
                    keyPadDeviceCode = kImg_Keypad_Cas_Exact;
                }
                else
                {
                    if ( ProductConfig.isExactEnabled() )
                    {
                        keyPadDeviceCode = kImg_Keypad_8Evo_Exact;
                    }
                    else
                    {
                        keyPadDeviceCode = kImg_Keypad_8Evo;
                    }
                }
                break;

            default:
                keyPadDeviceCode = kImg_NumKeypad_Cas;
                break;
            }   
        }
        catch ( Exception e)
        {
            // Logged only at FINER; the code set so far, 0 unless the switch already ran, is
            // returned.
            LOG.log(Level.FINER, "Exception ocurred in getCurrentEmulatorKeypadDeviceCode : " + e);
        }
        return keyPadDeviceCode;
    }
    private static final int kImg_NumKeypad_Cas = 14;
    private static final int kImg_Keypad_8Evo   = 29;
    private static final int kImg_Keypad_Cas_Exact = 28;
    private static final int kImg_Keypad_8Evo_Exact = 46;

	/**
	 * Takes one event per call; the cast needs the system event queue to be a PhxEventQueue,
	 * otherwise ClassCastException. Returns the translated key event when getKeyPressed claims the
	 * press, and null otherwise, including after an InterruptedException, which is only logged.
	 */
	public static EventClass GetNextEvent() {
		EventClass keyEv = null;
        PhxEventQueue queue = ((PhxEventQueue) Toolkit
                .getDefaultToolkit().getSystemEventQueue());
		AWTEvent event = null;
		// Key presses are offered to phoenix first; those it does not take,
		// and all other events, are dispatched as usual.
		try {
			event = queue.getNextEvent();
			switch (event.getID()) {
			case KeyEvent.KEY_PRESSED: {
				// A KEY_PRESSED event that is not a KeyEvent is neither translated nor dispatched.
				if (event instanceof KeyEvent) {
					KeyEvent ke = (KeyEvent) event;
					keyEv = getKeyPressed(ke);
					if (keyEv == null) {
						queue.processEvent(event);
					}
				}
				break;
			}
			default:
				queue.processEvent(event);
				break;
			}
		} catch (InterruptedException e) {
			LOG.log(Level.SEVERE, "Exception", e);
		}
		return keyEv;
	}

	/**
	 * Returns an EventClass carrying a native key code, or null. 0x78 marks an unmapped key
	 * throughout: any key still at 0x78 returns null without being consumed, while a mapped key is
	 * consumed. Shortcuts clear modifier to 0 so the key code alone carries them. Modifiers must
	 * match exactly: Ctrl+Shift+G gives 192 from getModifiers, not 128, so G stays unmapped.
	 */
	public static EventClass getKeyPressed(KeyEvent ke) {
		int phoenixKey = 0;
		EventClass keyEv = null;
		// Clears any open menu selection for every key press, including ones ignored below.
		MenuSelectionManager.defaultManager().clearSelectedPath();

		// An event consumed earlier is not translated again; GetNextEvent then dispatches it as
		// usual.
		if (ke.isConsumed()) {
			LOG.fine("keyPressed:Ignoring consumed event Char:" + ke.getKeyChar() + "   Code:" + ke.getKeyCode());
			return keyEv;
		}

		phoenixKey = 0x78; // make KEY_NULL
		int modifier = getModifiers(ke);
		int keyCode = ke.getKeyCode();
		char keyCharPress = ke.getKeyChar();

		// modifier 128 is the command modifier, see getModifiers
		switch (keyCode) {
		// Ctrl or Meta with Backspace gives 172 with modifier 0; any other Backspace gives 128 and
		// keeps the modifier, so Shift+Backspace sends 128 with 64.
		case KeyEvent.VK_BACK_SPACE:
			if (modifier == 128) {
				phoenixKey = 172;
				modifier = 0;
			} else {
				phoenixKey = 128;
			}
			break;
		case KeyEvent.VK_TAB:
			phoenixKey = 123;
			break;
		// Ctrl+Enter gives 169 with modifier 0; any other Enter gives 121 with the modifier kept,
		// so Shift+Enter sends 121 with 64.
		case KeyEvent.VK_ENTER: {
			if (modifier == 128) {
				modifier = 0;
				phoenixKey = 169;
			} else {
				phoenixKey = 121;
			}
		}
		break;
		case KeyEvent.VK_ESCAPE:
			phoenixKey = 0x7a;
			break;
		case KeyEvent.VK_PAGE_UP:
			phoenixKey = 179;
			break;
		case KeyEvent.VK_PAGE_DOWN:
			phoenixKey = 180;
			break;
		case KeyEvent.VK_END:
			phoenixKey = 171;
			break;
		case KeyEvent.VK_HOME:
			phoenixKey = 170;
			break;
		// With the command modifier an arrow key is consumed and returns null, so the native side
		// gets nothing; GetNextEvent still hands the now consumed event to processEvent.
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_KP_LEFT:
			if (modifier == 128) {
				ke.consume();
				return null;
			}

			phoenixKey = 124;
			break;
		case KeyEvent.VK_UP:
		case KeyEvent.VK_KP_UP:
			if (modifier == 128) {
				ke.consume();
				return null;
			}

			phoenixKey = 126;
			break;
		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_KP_RIGHT:
			if (modifier == 128) {
				ke.consume();
				return null;
			}

			phoenixKey = 125;
			break;
		case KeyEvent.VK_DOWN:
		case KeyEvent.VK_KP_DOWN:
			if (modifier == 128) {
				ke.consume();
				return null;
			}

			phoenixKey = 127;
			break;
		// Only Alt alone (512) maps minus to 165; Alt+Shift gives 576 and leaves it unmapped.
		case KeyEvent.VK_MINUS:
			if (modifier == 512) {
				modifier = 0;
				phoenixKey = 165;
			} else {
				phoenixKey = 0x78;
			}
			break;
		// Ctrl+period (128) and Ctrl+Shift+semicolon (128 + 64 = 192) both give 503; any other
		// period or semicolon stays at 0x78 and returns null.
		case KeyEvent.VK_PERIOD:
		case KeyEvent.VK_SEMICOLON:
			// command + '.' or command + shift + ';'
			if ((KeyEvent.VK_PERIOD == keyCode && modifier == 128)
					|| (KeyEvent.VK_SEMICOLON == keyCode && modifier == 192)) {
				modifier = 0;
				phoenixKey = 503;
			}
			break;
		case KeyEvent.VK_SLASH: // '/':
			if (modifier == 128) {
				modifier = 0;
				phoenixKey = 152;
			} else {
				phoenixKey = 0x78;
			}
			break;
		case KeyEvent.VK_EQUALS: // '=':
			if (modifier == 128) {
				modifier = 0;
				phoenixKey = 177;
			}
			break;
		case KeyEvent.VK_G:
			if (modifier == 128) {
				modifier = 0;
				phoenixKey = 502;
			}
			break;
		case KeyEvent.VK_R:
			if (modifier == 128) {
				modifier = 0;
				phoenixKey = 504;
			}
			break;
		case KeyEvent.VK_T:
			if (modifier == 128) {
				modifier = 0;
				phoenixKey = 501;
			}
			break;
		// Delete stays at 0x78 without the FINEST logging of the default case, so it returns null
		// and goes to normal dispatch.
		case KeyEvent.VK_DELETE:
			break;
		default:
			phoenixKey = 0x78;

	if(LOG.isLoggable(Level.FINEST)) LOG.finest(
			"Phoenix KEYDOWN Event:" + phoenixKey
					+ "    KeyCharPress:" + (int)keyCharPress + "    KeyCode:" + ke.getKeyCode()
					+ "   Modifier=" + modifier);
			break;
		}

		if (phoenixKey != 0x78) {
			ke.consume();
	if(LOG.isLoggable(Level.FINEST)) LOG.finest(
			"Phoenix Event:" + phoenixKey
					+ "    KeyPress:" + (int)keyCharPress + "    KeyCode:" + ke.getKeyCode()
					+ "   Modifier=" + modifier);

			// getWhen is a long time in milliseconds; the int cast keeps only its low 32 bits.
			return new EventClass(phoenixKey, keyCharPress, modifier,
					(int) ke.getWhen());
		}

		return keyEv;
	}

	/**
	 * Builds the native modifier mask from the extended modifiers: Ctrl or Meta gives 128, and
	 * both together still 128 because it is a single OR; Shift adds 64, Alt 512 and AltGr 8192.
	 * Each flag is added at most once, so every combination has its own sum, such as Ctrl+Shift
	 * 192 and Ctrl+Alt 640.
	 */
	public static int getModifiers(InputEvent ie) {
		int phoenixModifier = 0;
		// Control or Meta maps to the command modifier
		if ((ie.getModifiersEx() & (InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK))
				!= 0) {
			phoenixModifier |= 128;
		}

		if ((ie.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) != 0) {
			phoenixModifier += 64;
		}

		if ((ie.getModifiersEx() & InputEvent.ALT_DOWN_MASK) != 0) {
			phoenixModifier += 512;
		}
		if ((ie.getModifiersEx() & InputEvent.ALT_GRAPH_DOWN_MASK) != 0) {
			phoenixModifier += 8192;
		}

		return phoenixModifier;
	}

	/**
	 * Calls the queue's flushPendingEvents before peekEvent; true means peekEvent found no event
	 * afterwards.
	 */
	public static boolean isEventQueueEmpty() {
		PhxEventQueue queue = ((PhxEventQueue) Toolkit.getDefaultToolkit()
				.getSystemEventQueue());
		queue.flushPendingEvents();
		return (queue != null && queue.peekEvent() == null);
	}

    public static native CardResolution GetCardResolutionFromDevice();
    
    public static CardResolution getCardResolution() {
            return GetCardResolutionFromDevice();
    }
    
    public static native long getCurrentExecutionContextN();
    public static native int setCurrentExecutionContextN(long ctxID);
    private static native long createExecutionContextN(int dmType);
    
    public static long createExecutionContext(int dmType) {
        return createExecutionContextN(dmType);
    }
    
    /**
     * The no-argument form uses dmType 1.
     */
    public static long createExecutionContext()
    {
        return createExecutionContextN(1);
    }
    
    private static native int deleteExecutionContextN(long ctxID);
    public static int deleteExecutionContext(long ctxID){
        return deleteExecutionContextN(ctxID);
    }
    
    public static native int LibsGetNumberLibrariesN();
    public static int LibsGetNumberLibraries() {
        return LibsGetNumberLibrariesN();
    }
    
    public static native String LibsGetLibraryNameN(int num);
    public static String LibsGetLibraryName(int num) {
        return LibsGetLibraryNameN(num);
    }

    public static native int LibsGetLibraryItemsN(int num);
    public static int LibsGetLibraryItems(int num) {
        return LibsGetLibraryItemsN(num);
    }

    public static native String LibsGetLibraryItemPasteN(int libNum, int num);
    /**
     * Returns the string from LibsGetLibraryItemPasteN for the same library and item indices.
     */
    public static String LibsGetLibraryItemHelp(int libNum, int num) {
        return LibsGetLibraryItemPasteN(libNum, num);
    }

    public static native String LibsGetLibraryItemLabelN(int libNum, int num);
    public static String LibsGetLibraryItemLabel(int libNum, int num) {
        return LibsGetLibraryItemLabelN(libNum, num);
    }
    
    public static native int LibsGetLibraryItemFunctionN(int libNum, int num);
    public static int LibsGetLibraryItemFunction(int libNum, int num) {
        return LibsGetLibraryItemFunctionN( libNum, num);
    }
    
    public static native int IsUserGivenProblemName(long execContextId, int problemIndex);
    public static native String GetProblemName(long execContextId, int problemIndex);
    public static native void SetProblemName(long execContextId, int problemIndex, String name);
    
    public static native void SetReadOnlyMode(long ctxId, int readOnly);
    public static native void SetWillBeReadOnlyMode(long ctxId, int readOnly);
    public static native int GetReadOnlyMode(long ctxId);
    
    public static native void SetBoldnessFactor(long ctxId, int factor);
    public static native int GetBoldnessFactor(long ctxId);
    
    private native static void setDocumentIntendedDataN(long ctxId, int mode, int language, float angle);
    public static void setDocumentIntendedData(long ctxId, int mode, int language, float angle) {
        setDocumentIntendedDataN(ctxId, mode, language, angle);
    }
    
    public static native void AddDocCopyright(long ctxId, int pageNumber, String author, String owner,
            String date, String notice);
    public static native CopyrightRecord GetDocCopyright(long ctxId);
    
    public static native String[] GetASISketchInfoN();
    
    public static native int  ShowSketchInfoN();
    public static int  showSketchInfo() {
        return ShowSketchInfoN();
    }
    
    public static void setColor(long pen, Color c, int penWidth) {
    }
    
    private static native boolean loadImageN(ImageConverter ic);
    public static boolean loadImage(ImageConverter ic) {
        return (loadImageN(ic));
    }
    /* Scratch pad */
    public static native int IsScratchPadOpen(long ctxId);
    
    /*library manager*/
    public static native void LibsInitLibraryManagerN();
    public static void LibsInitLibraryManager() {
        LibsInitLibraryManagerN();
    }

    public static native void LibsNotifyUtilitiesPanelFocusN();
    public static void LibsNotifyUtilitiesPanelFocus() {
        LibsNotifyUtilitiesPanelFocusN();
    }
    
    /* returns current active workspace id */
    public static int GetCurrentWorkspace() {
        return WorkSpacePerspectiveUtils.getCurrentWorkSpace();
    }
    
    /** evaulate expression in phoenix. */
    public static native String evalExpression(String expr);
    
    /** evaulate expression in phoenix, with settings as a parameter*/
    public static native String evalExpressionWithSettings(String expr, Settings settings);
    
    /** simplify expression in phoenix. */
    public static native String simplifyExpression(String expr);
    
    /** tests wether 2 expressions are equivalent in phoenix. */
    public static native boolean areExpressionsEquivalent(String expr1, String expr2);
    
    private static native byte[] getC1WidgetGuidBytes(long execContextId, int problemIndex, int cardIndex);

    /**
     * Returns null when the native side gives no bytes; otherwise the lowercase hex form from
     * guidToString, for example bytes 0x0A, 0xFF give "0aff".
     */
    public static String getC1WidgetGuid(long execContextId, int problemIndex, int cardIndex) {
    	String guid = null;
    	byte bytes[] = getC1WidgetGuidBytes(execContextId, problemIndex, cardIndex);
    	if (bytes != null) {
    		guid = guidToString(bytes);
    	}
    	return guid;
    }

    public static String getSuggestedResponse(long execContextId, int problemIndex, int cardIndex) {
    	return null;
    }
    
    /**
     * Masks each byte with 0xFF so negative bytes print as two digits (byte -1 becomes "ff", not
     * "ffffffff") and pads single digits with a leading 0, giving exactly two characters per byte;
     * an empty array gives an empty string.
     */
    private static String guidToString(byte bytes[]) {
    	StringBuffer guid = new StringBuffer();
    	for (byte b : bytes) {
    		String hexByte = Integer.toHexString(b & 0xFF);
    		if (hexByte.length() < 2) {
    			guid.append('0');
    		}
    		guid.append(hexByte);
    	}
    	return guid.toString();
    }

    /**
     * Inverse of guidToString: null gives an empty array, an odd length gets a leading 0, and each
     * pair of hex digits in either case becomes one byte. For "abc" the padded "0abc" gives 0x0A,
     * 0xBC. A pair that is not hex throws NumberFormatException from parseInt.
     */
    private static byte[] stringToGuid(String guid) {
    	if (guid == null) {
    	    return new byte[0];
    	}
        if ((guid.length() % 2) != 0) {
            guid = "0" + guid;
        }
        byte bytes[] = new byte[guid.length()/2];
        for (int i = 0, b = 0; i < guid.length(); i += 2, b++) {
            String hexStr = guid.substring(i, i+2);
            int hexByte = (Integer.parseInt(hexStr, 16) & 0xFF);
            bytes[b] = (byte) hexByte;
        }
        return bytes;
    }
    
    public static native void copyCurrentPageToNewDocumentN(String name, String permission);
    /**
     * Sends the absolute path; a null path throws NullPointerException before the native call.
     */
    public static void copyCurrentPageToNewDocument(File path, String permission) {
        copyCurrentPageToNewDocumentN(path.getAbsolutePath(), permission);
    }
    
    public static native int addCurrentPageToNewProblemInDocN(long ctx, String name);
    public static int addCurrentPageToNewProblemInDoc(long ctx, String name) {
        return addCurrentPageToNewProblemInDocN(ctx, name);
    }
    
    public static native int extractLastPageToNewQuickPollDocN(long ctx, String name);
    public static int extractLastPageToNewQuickPollDoc(long ctx, String name) {
        return extractLastPageToNewQuickPollDocN(ctx, name);
    }
    public static boolean isModalDialogShowing()
    {
        return Application.getINSTANCE().modalDialogIsUp( false );
    }
    
    /**
     * The guid is converted with stringToGuid and the drawing context passed as the long handle
     * from getGC; getImageQuestionLabelHighlighted below does the same.
     */
    public static boolean getQuestionGraphImage(String guid, GrContext context, WindowSettings settings) {
    	return getQuestionGraphImageN(stringToGuid(guid), context.getGC(), settings);
    }
    
    public static native boolean getQuestionGraphImageN(byte bytes[], long context, WindowSettings settings);
    
    public static void getQuestionGraphSettings(String guid, WindowSettings settings) {
    	getQuestionGraphSettingsN(stringToGuid(guid), settings);
    }
    
    public static native void getQuestionGraphSettingsN(byte bytes[], WindowSettings settings);
    
    public static native int getFocusedWidgetIndex();

    public static native boolean is2dTemplateActive();
    public static native boolean isCatalogActive();
    public static native boolean isHomeScreenActive();
    public static native boolean isMyDocsScreenActive();
    public static native boolean isPageSorterActive();
    public static native boolean isPTTEnabled();
    public static native boolean isQuickpollActive();
    public static native boolean isTIBasicProgramRunning();
    public static native boolean isScratchpadActive();
    public static native boolean isSymbolPalleteActive();

    
    public static native String GetCurrentWidgetXml();

    public static native String GetPythonEditorText();
    public static native String GetPythonEditorContent();
    public static native String GetPythonEditorStatusText();
    public static native String GetPythonShellLastText();

    public static native String[] GetActiveMenuItems();
    public static native String GetSelectedMenuItem();
    public static native MenuItemData GetMenuItemDataByName(String itemName);

    public static native int selectFile(String extensionName);    
    public static native int selectFileToSave(String extensionName, String suggestedName);
    public static native void setCatalogToDefaultState();
 
    private static native boolean getImageQuestionLabelHighlightedN(byte bytes[], long context, int templateElementIndex);
    public static boolean getImageQuestionLabelHighlighted(String guid, GrContext context, int templateElementIndex) {
        return getImageQuestionLabelHighlightedN(stringToGuid(guid),context.getGC(),templateElementIndex);
    }

    public static native void setTextFontFormatN(int formatItem, int formatValue);
    
    public static native void GetDefaultCurrentFontFormatN();
    public static void getDefaultCurrentFontFormat() {
        GetDefaultCurrentFontFormatN();
    }
    public static native boolean isCollectingData();
    
    public static native boolean prepareForQuickPoll();
    
    public static native int[] vstGetComponentCoords(String componentid);
    
    public static native char[] GetSelectionN();
    
    public static native int getAngleModeIndicatorValue();

    /**
     * Returns the IsCtlgEnabledN answer for the catalog and string index unchanged.
     */
    public static boolean isCtlgStringValid(int catalogIndex, int stringIndex) {
        return IsCtlgEnabledN(catalogIndex, stringIndex);
    }

    public static native boolean IsCtlgEnabledN(int catalogIndex, int stringIndex);

	/**
	 * Carries one native callback pointer and its data reference to the event thread. run is
	 * synchronized on the instance and still calls AsyncCallback after warning when it is not on
	 * the dispatch thread.
	 */
	public static class AsyncCallbackRunnable implements Runnable {

		long callback;
		long dataref;

		public AsyncCallbackRunnable(long fCallback, long dataref) {
			callback = fCallback;
			this.dataref = dataref;
		}

		public synchronized void run() {
			if (!SwingUtilities.isEventDispatchThread()) {
				LOG.warning("async callback not on dispatch thread!");
			}
			AsyncCallback(callback, dataref);
		}

	}
	
	/**
	 * One deferred native event: execContext is where it is delivered and documentHandle is what
	 * removeEventsForDocument matches to cancel it. canceled is set from that method and read in
	 * run on the event thread.
	 */
	public static class QueuedEvent implements Runnable{
	    
	    private long execContext;
	    
	    private long documentHandle;
	    
	    private int event;
	    
	    private boolean canceled = false;

        public QueuedEvent(long execContext, long documentHandle, int event) {
            super();
            this.execContext = execContext;
            this.documentHandle = documentHandle;
            this.event = event;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }

        public long getDocumentHandle() {
            return documentHandle;
        }

        public void setDocumentHandle(long documentHandle) {
            this.documentHandle = documentHandle;
        }

        public long getExecContext() {
            return execContext;
        }

        public void setExecContext(long execContext) {
            this.execContext = execContext;
        }

        public int getEvent() {
            return event;
        }

        public void setEvent(int event) {
            this.event = event;
        }

        @Override
        public void run() {
            if (!canceled) {
                LOG.fine("Executing queued event[ESC]:" + event);
                Application instance = Application.getINSTANCE();
                String currentPerspectiveKey = instance.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey();
                if (event == 189) {
                    if (!("nspire".equals(currentPerspectiveKey))) {
                    	if (instance.modalDialogIsUp(false)) {
                    		LOG.fine("There is java modal dialog open, not processing probe connected event.");
                    		// Removed here because the early return skips the removal at the end.
                    		queuedEvents.remove(this);
                    		return;
                    	}
                        instance.getMainFrame().getPerspectiveManager().switchPerspective("nspire");
                    }
                    ProcessQueueEvent(execContext, new EventClass(event, 0, 0, 0));
                } else if (event != 1003) {
                    ProcessQueueEvent(execContext, new EventClass(event, 0, 0, 0));
                }
            }

            // Reached on every other path, canceled or not, so the list only holds events whose
            // run has not finished.
            queuedEvents.remove(this);
	    }
	    
	}
}
