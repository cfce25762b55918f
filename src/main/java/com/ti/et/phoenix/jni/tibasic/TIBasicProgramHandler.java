package com.ti.et.phoenix.jni.tibasic;

import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Class that notifies TIBasic program close event. Literally, is a wrapper that will auto stop a TIBasic program if it
 * is still running by interrupting its execution. It will auto close the break dialog, if shown to the user, once the
 * program interruption is satisfied
 *
 */
public final class TIBasicProgramHandler implements INotifyNativeDialogEvent {

	private static final Logger LOGGER = Logger.getLogger(TIBasicProgramHandler.class.getName());
	public static TIBasicProgramHandler instance = null;

	/**
	 * Evaluates if the TIBasic program break dialog is being shown
	 */
	private final AtomicBoolean dismissBreakDialog = new AtomicBoolean(false);

	/**
	 * Evaluates if the TIBasic program is being running
	 */
	private final AtomicBoolean isProgramRunning = new AtomicBoolean(false);

	private TIBasicProgramHandler() {

	}

	public static TIBasicProgramHandler getInstance() {
		// Lazily creates the single handler under the class lock, so two threads calling at once
		// still share one instance.
		synchronized (TIBasicProgramHandler.class) {
			if (instance == null) {
				instance = new TIBasicProgramHandler();
			}
			return instance;
		}
	}

	/**
	 * Stops the TI-Basic program interrupting its execution, if it is still running
	 *
	 * @see ApplWrapper#isTIBasicProgramRunning()
	 * @see ApplWrapper#interruptAppSetN(int)
	 */
	public void stopTIBasicProgramRunning() {
		// The running check, dialog disposal and interrupt all run on the EDT, so Swing dialogs
		// are only touched from that thread.
		runInEDT(() -> {
			isProgramRunning.set(ApplWrapper.isTIBasicProgramRunning());
			if (isProgramRunning.get()) {
				// Open modal dialogs are disposed before the interrupt is sent, so none is left
				// blocking when the break dialog appears.
				disposeModalDialogs();
				ApplWrapper.interruptAppSetN(1);
				// Set only after an interrupt was sent, so notifyNativeDialogEvent closes a break
				// dialog only when this handler caused it.
				dismissBreakDialog.set(true);
			} else {
				dismissBreakDialog.set(false);
			}
		});
	}

	private void disposeModalDialogs() {
		Window[] windows = Window.getWindows();
		if (windows != null) {
			for (Window w : windows) {
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) {
					((JDialog) w).dispose();
				}
			}
		}
	}

	/**
	 * Runs the given task in the EDT
	 *
	 * @param runnable
	 *            task to run
	 */
	private void runInEDT(final Runnable runnable) {
		// Already on the EDT the task is queued rather than run inline, so the caller returns
		// before it runs.
		if (SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(runnable);
		} else {
			try {
				SwingUtilities.invokeAndWait(runnable);
			} catch (final Exception e) {
				// Any failure of invokeAndWait, interruption included, is only logged and the task
				// may not have run.
				LOGGER.log(Level.INFO, "Thread interrupted");
			}
		}
	}

	/**
	 * @see INotifyNativeDialogEvent#notifyNativeDialogEvent(boolean)
	 */
	@Override
	public void notifyNativeDialogEvent(boolean programFinished) {
		// Both conditions are needed: a finished program with no interrupt from this handler
		// leaves its dialogs alone.
		if (dismissBreakDialog.get() && programFinished) {
			runInEDT(() -> {
				if (ApplWrapper.isDeviceMode()) {
					ApplWrapper.dismissDialogs();
				} else {
					NspireModalManager.dismissCurrentDialogShown();
				}
				// Cleared after dismissal so a later finish event does not close another dialog.
				dismissBreakDialog.set(false);
				LOGGER.log(Level.INFO, "stopTIBasicProgramRunning()-closing the break dialog");
			});
		}

	}
}
