package com.ti.et.app.nav.debug;

import com.ti.education.utils.log.NspireLogUtils;

import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Log handler for exceptions, throw a pop-up containing exception Stack Trace.
 *
 */
public class DebugToolkitHandler  extends Handler {

	/**
	 * Created to start listening for exceptions. If this is not called,
	 * then exception will not be caught by this handler.  
	 */
	public void startLoggerHandler(){
		// Calling this more than once registers this handler again, and each registration shows
		// its own popup.
		NspireLogUtils.addHandlerToAllTopLevelLog(this);
	}
	
	/**
	 * Called when an exception occurs. If Exception Logged panel if
	 * unselected, it won't log anything.
	 *
	 * @param record Error message returned from the Exception.
	 */
	@Override
	public void publish(LogRecord record) {
		if(record != null){

			Level level = record.getLevel();
			//format message to be used
			if(ExceptionLogger.isEnabled()){
				// Only records at exactly SEVERE level produce a popup. Other levels are ignored
				// even while logging is enabled.
				if (level.intValue() == Level.SEVERE.intValue()) {
					DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
					// The time uses the local time of day with millisecond precision, e.g.
					// 14:03:27.512.
					String message = dateFormat.format((record.getMillis())) 
						+ "\n" + "ClassName: " + record.getSourceClassName() 
						+ "\n" + "Method: " + record.getSourceMethodName() + "\n" 
						+ "Message: " + record.getMessage() + "\n";
						
					Throwable throwable = record.getThrown();
					if(throwable != null){
						message += ("ThrowableInformation: " + throwable.toString());
						StringWriter trace = new StringWriter();
						throwable.printStackTrace(new PrintWriter(trace));
						trace.toString(); 
						message += trace.toString();
					}           
					printException(record, message);
				}				
				
			}
		}
	}
	
	@Override
	public void flush() {
	}
	
	@Override
	public void close() throws SecurityException {
	}

	/**
	 * Show a pop-up with the details of the exception 
	 *
	 * @param record Error message returned from the Exception.
	 * @param message string containing stack trace information.
	 */
	public void printException(LogRecord record, String message){
		JTextArea textArea = new JTextArea(message);
		JScrollPane scrollPane = new JScrollPane(textArea);  
		textArea.setLineWrap(true);  
		textArea.setWrapStyleWord(true); 
		scrollPane.setPreferredSize( new Dimension( 500, 500 ) );
		// A modal dialog blocks the thread that logged the record until the user closes it.
		JOptionPane.showMessageDialog(null, scrollPane, "Severe Exception Logged", JOptionPane.ERROR_MESSAGE);
	}

}
