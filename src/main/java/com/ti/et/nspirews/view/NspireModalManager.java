package com.ti.et.nspirews.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.gui.PhxDialog;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.MessageUtils;

import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Decides whether a user command should be dropped because a modal dialog, a running TI-Basic
 * program, or a common modal dialog is open. All state is static, so the last instance constructed
 * sets the application used by every static call.
 */
public class NspireModalManager {

    private static final Logger LOG = Logger.getLogger(NspireModalManager.class.getName());

    private static PhxDialog currentDialogShown;
    private static ADocumentApplication mApp;

    /**
     * Event codes in this list are still passed to the emulator while a modal dialog is open.
     */
    private static final Vector< Integer> exceptionEvents = new Vector<Integer>();

    static {
        // commands still available while a modal dialog is present
        exceptionEvents.add(Integer.valueOf(2702));
        exceptionEvents.add(Integer.valueOf(2704));
    }

    public NspireModalManager(ADocumentApplication aApp) {
        mApp = aApp;
    }

    /**
     * Check if a modal dialogue is present or a TI-Basic program is running.
     *
     * If the main window state is iconified it will try to revive it first.
     *
     * @return true if the current action should be ignored.
     */
    public static boolean consumeAction() {
        boolean consume = false;
        // A minimized main window is restored first, so that the warning dialog shown below can be
        // seen.
        if ((mApp.getMainFrame().getState() & JFrame.ICONIFIED) == JFrame.ICONIFIED) {
            mApp.getMainFrame().setExtendedState(JFrame.NORMAL);
        }
        // without a modal dialog or running program, or outside the Nspire application,
        // only a common modal dialog consumes the action
        if (!(modalDialogPresent() || isProgramRunning()) || !(mApp instanceof NspireApplication)) {
            if (getCommonModalDialogPresent()) {
                consume = true;
            }
        } else {
            // This local deliberately shadows the static field, with the narrower type.
            NspireApplication mApp = (NspireApplication) NspireModalManager.mApp;
            // If the device, current keypad, or its timer is null --> ignore..
            if (mApp.getEmulatorDevice() == null
                        || mApp.getEmulatorDevice().getCurrentKeypad() == null
                        || mApp.getEmulatorDevice().getCurrentKeypad().getKeysHandler() == null) {
                LOG.finer("Keypad null, skipping stop timers event");
            }
            else  { // this is the normal case - stop keypress timers
                // Stopping the key timers keeps a held key from repeating while input is blocked.
                mApp.getEmulatorDevice().getCurrentKeypad().getKeysHandler().stopTimers();
            }
            // Dismiss the font toolbar combobox popups while a modal dialog is active.
            NspireFontToolBar fontToolbar = ((NspirePerspective) mApp.getPerspective()).getFontToolBar();
            if (null != fontToolbar) {
                fontToolbar.getTextFontCombos().getFontSizeCombo().hidePopup();
                fontToolbar.getTextFontCombos().getFontTypeCombo().hidePopup();
            }

            // Display the proper modal warning message
            showModalWarning();

            // Regardless ignore the command -- ie the keyboard is disabled...
            consume = true;
            LOG.finer("Consuming event/command because of modal dialog or TI-Basic program in execution");
        }
        return consume;
    }

    /**
     * Return true if the current dialog handler indicates one or more dialogues are present
     */
    public static boolean modalDialogPresent() {
        boolean isPresent = false;
        if (ApplWrapper.getModalDialogCount() > 0) {
            isPresent = true;
            LOG.finer("Modal Dialog present");
        }
        return isPresent;
    }

    /**
     * Return true if a TI-Basic program is running.
     */
    public static boolean isProgramRunning() {
        return ApplWrapper.isTIBasicProgramRunning();
    }

    /**
     * display the "a modal dialog is running", with type appropriate text, in a modal warning dialog.
     */
    public static void showModalWarning() {
        // Any runtime failure while looking up messages or showing the dialog is only logged, so
        // consumeAction still reports the action as consumed.
        try {
            String disableKeyMsg = "";
            if (isProgramRunning()) {
                disableKeyMsg = MessageUtils.lookupMessage("TIBasicProgramRunning.text");
            } else {
                disableKeyMsg = MessageUtils.lookupMessage("ModalOpenDialog.text");
            }
            String disableKeyTitle = MessageUtils.lookupMessage("ModalOpenDialog.title");
            // If either message is missing the dialog is skipped, but the log line below is still
            // written.
            if (disableKeyMsg != null && disableKeyTitle != null) {
                JOptionPane.showMessageDialog(mApp.getMainFrame(), disableKeyMsg, disableKeyTitle,
                    JOptionPane.WARNING_MESSAGE);
            }
            LOG.finer("Displaying warning message because of modal dialog");
        } catch (RuntimeException e) {
            LOG.finer("ModalOpenWarning RuntimeException:" + e.toString());
        }
    }

    /**
     * Returns if the event should be ignored if modal dialog running.
     *
     * @param event
     * @return true if the event should be sent to the emulator even if modal dialog running, false otherwise.
     */
    public static boolean isCommandAvailableInModalDialog(int event) {
        // The int is autoboxed, so the lookup compares Integer values by equals.
        return exceptionEvents.contains(event);
    }

    /**
     * Passing null clears the common dialog, so it no longer blocks actions.
     */
    public static void setCommonModalDialog(PhxDialog currentDialogShown) {
        NspireModalManager.currentDialogShown = currentDialogShown;
    }

    public static boolean getCommonModalDialogPresent() {
        return null != currentDialogShown;
    }

    public static PhxDialog getCommonModalDialog() {
        return currentDialogShown;
    }

    /**
     * The field is not cleared here. That is left to setCommonModalDialog(null).
     */
    public static void dismissCurrentDialogShown() {
        if (null != currentDialogShown) {
            currentDialogShown.dismiss();
        }
    }


}
