/*
 * Static helpers that show modal error dialogs built from message keys. The missing-files and
 * unsupported-configuration dialogs close the application once they are dismissed. The
 * critical-error dialog shows the error number and then disposes the main frame only if it is the
 * temporary frame.
 */
package com.ti.et.phoenix.app;

import com.ti.et.phoenix.utils.MessageUtils;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class CriticalErrorAPIs
{
	public final static String TMP_JFRAME_NAME = "PHX_TMP_JFRAME";

	/*
	 * Displays a missing files error dialog and immediately quits
	 */
	public static void displayMissingFilesError()
    {
        // With a null parent the dialog is not tied to any frame; the call blocks until the user
        // dismisses it, and only then is the application closed.
        JOptionPane.showMessageDialog(null, MessageUtils.lookupMessage("app.run.error.missingFiles"), MessageUtils.lookupMessage("app.title"), JOptionPane.ERROR_MESSAGE);
        Application.getINSTANCE().closeApp();
    }
	
	public static void displayUnSupportedConfigError()
    {
        JOptionPane.showMessageDialog(null, MessageUtils.lookupMessage("app.run.error.unSupportedConfig"), MessageUtils.lookupMessage("app.title"), JOptionPane.ERROR_MESSAGE);
        Application.getINSTANCE().closeApp();
    }

    /*
	 * Displays a critical error message and disposes the main frame if it is
	 * the temporary one.
	 */
    public static void displayCriticalError(long aGrID, int nError)
    {
        JFrame mFrame = Application.getINSTANCE().getMainFrame();
        // The error number is put in brackets after the message text, for example error 7 shows as
        // the text followed by "[7]".
        JOptionPane.showMessageDialog(mFrame, MessageUtils.lookupMessage("app.jni.criticalError") + "[" + nError + "]"
            , MessageUtils.lookupMessage("app.jni.criticalError.title"), JOptionPane.ERROR_MESSAGE);
      // The temporary frame is recognized only by its name being equal to TMP_JFRAME_NAME.
      if (TMP_JFRAME_NAME.equals(mFrame.getName()))
      {
          mFrame.dispose();
          mFrame = null;
      }
    }
    
}
