package com.ti.et.document.actions.controller.file;

import com.jidesoft.swing.JideButton;
import com.ti.education.utils.files.FileUtilsGen;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * Class to handle the Send To Class action.
 * 
 * Handles processing in the following sequence for Send To Class:
 * 1.    Check that Navigator is listening on its socket.
 * 2.		If not, show the user an error message asking to start the Class.
 * 3.    Temp "Save" the file.
 * 4.    Pass the path to Navigator using a socket.
 * 
 * SendToClassAction:doSendToClass Calls:
 *   SendToClassAction:doTempSaveAction()
 *   SendToClassAction:setIsNavigatorSocketConnecting()
 *   SendToClassAction:createXml()
 *   SendToClassAction:connectToNavClass()
 *   
 *  SendToClassAction:connectToNavClass() Calls:
 *   SendToClassAction:doSocketXMLWriteSend()
 *   SendToClassAction:doSocketXMLRead()
 *   
 * 
 * Uses an XML container to send data to Navigator.
 */

@Deprecated
public class SendToClassAction extends MasterBaseAbstractAction {

	private static final long serialVersionUID 							= 1L;
	private static final Logger LOG          							= Logger.getLogger(SendToClassAction.class.getName());
	private static String userSendToClassLabel                          = null;      //Static reference to "SendToClassFile" used at runtime throughout
	private static String defaultUserSendToClassLabel					= "SendToClassFile:";
	
    private static final int PORT = 45000;            //Hard coded port matching Navigator
    
    private Socket sock 						= null; 
    
    private File sourceFile						= null;
    private String sourcePath					= null;
    private String sFilePath					= null;
    
    private File sendToClassFile				= null;
    private String sendToClassFilePath			= null;
    
    public String xmlString;
    private File	tempDir 							= null;
	private static final String NAME_SEPERATOR 	= "."; // never used
    
    /**
     * Matched against the full text of a caught exception's toString(), which includes the
     * exception class name, so an exact match depends on how the exception renders.
     */
    private static final String classNotStartedCondition = "Connection refused: connect";
    
	public boolean isReady                                          = false;
	public boolean isNavigatorSocketConnecting                      = false;
	public boolean isClassStarted                                   = false;


	public SendToClassAction(IApplication application, String key) {
		super(application.getResourceManager(), key);
		try {
		init();
		}
		catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "SendToClassAction RuntimeException:", e);
		}			 
	}
	
	public SendToClassAction(IApplication application, String key, String FilePath) {
		super(application.getResourceManager(), key);
	    sFilePath = FilePath;
		try {
		init();
		}
		catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "SendToClassAction RuntimeException:", e);
		}		 
		
	}	
	
	/** 
	 * Creates a button for the toolbar using this class as the action and icon from base
	 */
	public JideButton getToolBarButton() {
		JideButton b = new JideButton();
		b.setAction(this);
		b.setText(null);
		b.setIcon(getToolBarIcon());
		return b;
	}
	
	/**
	 * Dismiss any open popups on the handheld that we are about to send to the class.
	 * 
	 * Handles processing in the following sequence:
	 * 1.    Check that Navigator is listening, otherwise show an error
	 * 2.    Temp save the file
	 * 3.		Pass the path to class
	 * 
	 * @param ev event
	 */	
	@Override
	public void actionPerformed(ActionEvent ev) {		
        // Dismiss any popups on the handheld of the current document before sending
        DocController ctrl = 
            Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController();
        if(ctrl != null) {
        	ApplWrapper.dismissPopupsInHandheld(ctrl.getExecContext().getId());
        }
        
		try {
	        setIsNavigatorSocketConnecting();    
	        if(!isNavigatorSocketConnecting) {
	        	LOG.log(Level.WARNING, "actionPerformed failed, " + getClassNotStartedText());
	        	showNoAppListeningError();
	        	return;
	        }
	        doSendToClass( ctrl, sFilePath );
		}
		catch (Exception e) {
        	LOG.log(Level.SEVERE, "actionPerformed Exception:", e);
		}
	}
	
	/**
	 * Do a modal dialog error message to the user, and stop.
	 */
	public void showNoAppListeningError() {    
	    doErrorMsg(getClassNotStartedText());     
	}
	
	private String getClassNotStartedText() {
	    String someText = "";
	    try {
	    someText = MessageUtils.lookupMessage("action.send.error.ClassNotStarted");	 

        if (!isInputValid(someText)) {
        	LOG.log(Level.FINEST, "getClassNotStartedText action.send.error.ClassNotStarted was invalid:" + someText);       
        }
	    }
	    
		catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "getNavigatorNotRunningText RuntimeException:", e);
		}	    
        return someText;        
	}	
	
	/**
	 * Determine if text input is valid
	 * 
	 * @param someText string
	 */
    private boolean isInputValid(String someText) {
    	if ((someText != null) &&
    			(! someText.equalsIgnoreCase("")) &&
    			(! someText.equalsIgnoreCase("###"))) {
    		return true;
    	}
    	else {
    		return false;
    	}	
    }	
	
	 /**
		* Determine if Navigator's socket is connecting.
      * This implies the OS is listening on port 45000
	   */
	  public boolean isSocketOpen() {
		  setIsNavigatorSocketConnecting();     
		  return isNavigatorSocketConnecting;
	  }	    
	
    /**
	 * Determine if Navigator's socket is connecting.
    * This implies the OS is listening on port 45000
	 */  
	private boolean setIsNavigatorSocketConnecting() {
	    try {			  
	    	// Probe only: a 2 second connect attempt to the local port, closed again at once, so
	    	// the real send must open a fresh socket later.
	    	InetAddress serverHostIP = InetAddress.getByName("localhost");
	    	InetSocketAddress isa = new InetSocketAddress(serverHostIP, PORT);
	         sock = new Socket();
	         int timeoutMs = 2000;   //2 seconds
	        
	         try {
	        	sock.connect(isa, timeoutMs);
	         } catch(IOException e) {
	        	LOG.log(Level.FINE, "Unable to connect Navigator");
	         }
	         // A failed connect is swallowed above, so isConnected() is the only signal; both
	         // flags move together here.
	         if (sock.isConnected()) {
	            LOG.log(Level.FINE, "Navigator socket connected!");
	            isNavigatorSocketConnecting = true;
	            isClassStarted = true;
	         } else {
		    	  LOG.log(Level.WARNING, "Navigator did not socket connected!");
		    	  isNavigatorSocketConnecting = false;
		    	  isClassStarted = false;
	         }          
	         // The probe socket is closed on every path that reaches here; an exception before
	         // this line leaves the flags as set in the catch blocks.
	         sock.close();
	      } catch (UnknownHostException e) {
		      isNavigatorSocketConnecting = false;
	    	  LOG.log(Level.SEVERE, "setIsNavigatorSocketConnecting UnknownHostException:", e);	 
	    	  String stringOfE = e.toString();	    	  
	       if (stringOfE.equalsIgnoreCase(classNotStartedCondition)) {
		    	  LOG.log(Level.WARNING, "Possible class not started condition detected");
		    	  isClassStarted = false;
	        }
	    } catch (IOException e) {
	    	  isNavigatorSocketConnecting = false;
	    	  LOG.log(Level.WARNING, "setIsNavigatorSocketConnecting IOException:", e);	    	  
	       String stringOfE = e.toString();	    	  
	       if (stringOfE.equalsIgnoreCase(classNotStartedCondition)) {
		    	  LOG.log(Level.WARNING, "Possible class not started condition detected", e);
		    	  isClassStarted = false;
	       }
	    }
	    return isNavigatorSocketConnecting;   
	  }  
/**
 * Parse and log when this returns. Sample output:
 * <Response><File DeviceFileName="fabpicture" LocalFileName="\x42\Temp\202004172228092957\fabpicture.tns" StorageType="Archive" FileType="Picture" UserName="" PRGMLength="0" StatusCode="Success" StatusMessage="" StatusSeverity="0"/></Response>
 * 
 * @param someTransaction
 */	  
  private void getNavigatorFileStatus(String someTransaction) {		
	  String deviceFileName = "DeviceFileName=";
	  String statusCode = "StatusCode=";
	  String localFileName = "LocalFileName=";
	  String statusSeverity = "StatusSeverity=";	
	  try {			  
		  // lastIndexOf returns -1 when a key is absent and substring(-1) then throws, which the
		  // catch below logs; statusCode then keeps whatever partial value it had.
		  deviceFileName = someTransaction.substring(someTransaction.lastIndexOf(deviceFileName));
		  statusCode = someTransaction.substring(someTransaction.lastIndexOf(statusCode));
		  localFileName = someTransaction.substring(someTransaction.lastIndexOf(localFileName));
		  statusSeverity = someTransaction.substring(someTransaction.lastIndexOf(statusSeverity));
		  
		  // Cuts at the first space, so for StatusCode="Success" StatusMessage... this keeps
		  // StatusCode="Success" with its quotes.
		  statusCode = statusCode.substring(0, statusCode.indexOf(" "));
	  }
	  catch (RuntimeException e) {
		  LOG.log(Level.SEVERE, "getNavigatorFileStatus RuntimeException:", e);	  
	  }
      LOG.log(Level.FINE, "Navigator returned file status:" + statusCode);		  	  
	return;	  	  
  }	   
  
  /**
   * Temp file path is the source file name inside the temp directory
   * 
   */	  
  private String setSendToClassTempFile() {	
	  try {
		// The temp file keeps the source file's own name, so the device file name sent later
		// matches the document name.
		this.sendToClassFilePath = this.tempDir.getPath() + File.separator + this.sourceFile.getName();
	    LOG.log(Level.FINE, "set Send To Class Temp File:" + sendToClassFilePath);
	    this.sendToClassFile = new File(this.sendToClassFilePath);
	  }
	  catch (RuntimeException e) {
		  return "";
	  	}
	  // Removal happens only at JVM exit, and only if the file exists then.
	  sendToClassFile.deleteOnExit();
	  return this.sendToClassFilePath;
	}
  
    /**
     * Synthesize a name for this file if it is not currently saved
     */
	private File setSourceFileObject() {
		try {		  
			  Application app = Application.getINSTANCE();
			  Document doc = app.getDocumentApp().focusManager().getCurrentDocController().getDocument();
			  if (doc == null) {
				  return null;
			  }
			  sourceFile = doc.getDocumentFile();
			  // A never-saved document has no file, so a path is built from the documents folder,
			  // title and the localized extension; nothing is written here.
			  if (sourceFile == null) {
				  //you are not a saved file
			  
				  String docExtension = MessageUtils.lookupMessage("documentOpenDialog.fileFilter.ext");
				    sourcePath = PlatformManagement.getApplicationDocumentsFolder() + 
	 			     		doc.getDocumentTitle() + "." + docExtension;				  
					LOG.log(Level.WARNING, "Unsaved file:" + sourcePath);
			      sourceFile = new File(sourcePath);
				  
				  LOG.log(Level.FINE, "Created new file object:" + sourceFile.getPath());
			  }
			  else {
				    sourcePath = doc.getDocumentFile().getAbsolutePath();		
					LOG.log(Level.FINE, "Saved File:" + sourcePath);
			        sourceFile = doc.getDocumentFile();
			        LOG.log(Level.FINE, "Using file object:" + sourceFile.getPath());
			  }
			  
			}
			catch (RuntimeException e) {
				LOG.log(Level.SEVERE, "getValidFileObject RuntimeException:", e);
			}
	  return sourceFile;
	}
    /**
     * Create a temporary working directory
     */
	private String setTempDirectory() {
    try {
    	 String fileName = sourceFile.getName();  
    	     		    
    String TempFolderName = FileUtilsGen.getNspireTempFolder().getAbsolutePath();
    LOG.log(Level.FINE, "Send To Class uses Temp folder:" + TempFolderName);
	
    String folderPrefix = TempFolderName + File.separator;
    
    //Determine a safe max length to use
    int availableLength = 100 - fileName.length();
    int maxSafePadLength = 9;   //You can make this bigger if required later.

    // A name of 100 characters or more is halved plus "x", e.g. 120 becomes 61 characters;
    // availableLength stays non-positive, so maxNumber stays empty and parseInt throws
    // NumberFormatException.
    if (availableLength <= 0) {
    	LOG.log(Level.FINE, "The file name is too long to add additional characters!");
    	int half = fileName.length() >> 1;
    	fileName = fileName.substring(0, half); // trim the string in half and append something from here on
    	fileName += "x";	
    }
    String baseString = folderPrefix + fileName;
        String maxNumber = new String();  
       if (availableLength > maxSafePadLength) {
    	   availableLength = maxSafePadLength;
       }
       for (int i = 1; i <= availableLength; i++) {
    	  maxNumber = maxNumber + "9";
       }
       // At most nine 9s, which stays below Integer.MAX_VALUE.
       int maxSuffix = Integer.parseInt(maxNumber);	     
       // Takes the first suffix whose directory does not exist yet; if every one exists, tempDir
       // is left at the last candidate.
       for (int i = 0; i <= maxSuffix; i++) {   //0 to max value we can use
	       fileName = baseString;
	       fileName = fileName + "." + i;
	       tempDir = new File(fileName);		
		   if (!tempDir.exists()) break;	
		   
	       }
        // mkdir's result is not checked; deleteOnExit only removes the directory if it is empty at
        // exit.
        tempDir.mkdir();
		tempDir.deleteOnExit();
		LOG.log(Level.FINE, "new temp dir:" + tempDir.getPath());
		}
		catch (NumberFormatException e) {
			LOG.log(Level.SEVERE, "setTempDirectory NumberFormatException", e);
		}  
		catch (Exception ee) {
		        LOG.log(Level.SEVERE, "setTempDirectory Exception", ee);
		}
		// Throws NullPointerException if tempDir was never assigned, which the caller's
		// RuntimeException handler catches.
		return tempDir.getPath();
	}

//=== For data persistence ===
  
    /**
     * Persist the Send to Class file and map this to the action text
     */
	private boolean setUserSendToClassActivity() {
		// don't store undefined files in data persistence area
		if (! isInputValid(sendToClassFilePath)) {
			LOG.log(Level.WARNING, "setUserMyLib argument is invalid:" + sendToClassFilePath);
			return false;
		}
		else {
			// Stored under the label loaded by initUserPropLabel; a null label reaches the
			// property manager unchanged if init failed.
			Application.getINSTANCE().getUserPropertyManager().setUserProperty(userSendToClassLabel, sendToClassFilePath);
		}
		return true;
	}
    
    /**
     * Connect to the Navigator class and transmit the path of the Send To Class file
 	 * as follows:
 	 * 1.  	Connect to the Navigator
 	 * 2.		Transmit the XML and read the response
     * 
     */
	private boolean connectToNavClass()
	{		
		try {		  
			
   	       InetAddress serverHostIP = InetAddress.getByName("localhost"); 
   	       InetSocketAddress isa = new InetSocketAddress(serverHostIP, PORT);
			sock = new Socket();
		    int timeoutMs = 2000;   //2 seconds
	        // Unlike the probe, a connect failure here throws and the method returns false.
	        sock.connect(isa, timeoutMs);
	        
	          if (sock.isConnected()) {
	        	 LOG.log(Level.FINE, "connectToNavClass, Navigator socket connected and attempting to send to class!");
	        	 isNavigatorSocketConnecting = true;
	          } else {
	        	  LOG.log(Level.WARNING, "connectToNavClass(), Navigator did not socket connected and can not send to class!"); 
	        	  isNavigatorSocketConnecting = false;
	          }   
	          
	        // The read below blocks until Navigator responds or the stream ends.
   	 
	        if (!doSocketXMLWriteSend())  {
			  LOG.log(Level.FINE, "doSendToClass, Failed to write XML to Navigator!");  	 
		   	  return false;
		    }
  	 
		    // The read loop ends only when the peer closes the stream; its result is always true.
		    if (!doSocketXMLRead()) {
			  LOG.log(Level.FINE, "doSendToClass, Failed to read from Navigator!");  	 
		   	  return false;
	        }
   	        sock.close();
          		   
		  } 		 
		  catch (UnknownHostException e) {
	    	  LOG.log(Level.SEVERE, "connectToNavClass UnknownHostException:", e);
			  return false;
		  } catch (SocketTimeoutException e) {
	    	  LOG.log(Level.SEVERE, "connectToNavClass SocketTimeoutException:", e);
			  return false;
		  }
		  catch (Exception ex ) {
			  LOG.log(Level.SEVERE, "connectToNavClass SocketTimeoutException:", ex);
			  return false;
		  } 
		  finally {
          // Runs on every return path, including the early returns after write or read failures; a
          // close failure overrides a true result.
          if (sock != null) {
             try {sock.close();}
             catch(IOException e) {
            	LOG.log(Level.SEVERE, "connectToNavClass IOException:", e);
               return false;
              }
          	}
      	}
	     return true;
	}
	
	/** Create an XML container with the file name
	 *  Return success or failure
	 *  Attributes: Convert="No" DeviceStorageType="Archive" DeviceFileType="AppVariable"
	 */  	
	
	private boolean createXml(String someFilePath) {			
	 	org.w3c.dom.Document doc = null;
	 	Element rootElement = null; 
	    Element sendElement = null; 
	    Element fileElement = null; 	

	    // A null path keeps the temp-save path set by doTempSaveAction, so the temp save must run
	    // first.
	    if (someFilePath != null) {
	    	this.sendToClassFilePath = someFilePath;
	    	this.sendToClassFile = new File(someFilePath);
	    }	    
	    try {		      
		  DocumentBuilderFactory docBuilderfactory = DocumentBuilderFactory.newInstance();		
		  DocumentBuilder docBuilder = docBuilderfactory.newDocumentBuilder();		
		  doc = docBuilder.newDocument();	
		   
		  rootElement = doc.createElement("Transaction");
	      doc.appendChild(rootElement);
	      // Element and attribute names form the message format the listener expects; renaming any
	      // breaks the exchange.
	      rootElement.setAttribute("SignInRequired", "Yes");
	      
		  sendElement = doc.createElement("Send");
		  
		  fileElement = doc.createElement("File");
		  fileElement.setAttribute("Convert", "No");			  
	      fileElement.setAttribute("LocalFileName", sendToClassFilePath);
	      fileElement.setAttribute("DeviceStorageType", "Archive");
	      fileElement.setAttribute("DeviceFileType", "AppVariable"); 
	      fileElement.setAttribute("DeviceFileName", sendToClassFile.getName());
	      
		  sendElement.appendChild(fileElement);  		  
		  rootElement.appendChild(sendElement);
		  
	        final Transformer tf = TransformerFactory.newInstance().newTransformer();
	        tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	        tf.setOutputProperty(OutputKeys.INDENT, "yes");
	 
	        final StringWriter writer = new StringWriter();
	        final StreamResult result = new StreamResult(writer);
	 
	        final DOMSource source = new DOMSource(doc);
	        tf.transform(source, result);
	        xmlString = writer.toString();
	        // The {END} line marks the end of the transaction for the reader on the other side.
	        xmlString = xmlString + "\n{END}\n";
		
	        return true;				
	    } catch (Exception e) {
	    	LOG.log(Level.SEVERE, "createXml Exception:", e);
	        return false;
	    }	  
	}    	    
	
    /**
     * Display a modal dialog to notify the user there is a problem
     * then stop.
     * 
     * MessageUtils.wordWrap(inputString) - inserts line breaks (\n) of a predefined width
     */
	private void doErrorMsg(String someMsg) {   
	    MainFrame  mainFrame = Application.getINSTANCE().getMainFrame();
        JDialog dialog = new JOptionPane(MessageUtils.wordWrap(someMsg), 
                                         JOptionPane.ERROR_MESSAGE, 
                                         JOptionPane.DEFAULT_OPTION).createDialog(mainFrame, 
                MessageUtils.lookupMessage("action.send.error.title"));
        dialog.setAlwaysOnTop(true);
        dialog.setVisible(true);
        // setVisible blocks until the modal dialog is closed, so dispose runs only after the user
        // dismisses it.
        dialog.dispose();
	}	

	/**
     * Sequence all the required actions to send to class
     */
	private boolean doSendToClass(DocController isDoc, String someFilePath) {
		try {		
			if (someFilePath == null) {   //no file path given, so temp save the active document
			    if (!doTempSaveAction(isDoc)) {
				  LOG.log(Level.WARNING, "doSendToClass, Failed to do temporary save!");  
		   	      return false;
			    }
			}
			// Only logged: a failed probe does not stop the send, which fails later in
			// connectToNavClass instead.
			if (!setIsNavigatorSocketConnecting()) {
				  LOG.log(Level.WARNING, "doSendToClass, Navigator class may not been started!");  			   	      						  
			}
			// Passes the original argument, which is null after a temp save so that createXml uses
			// the temp path.
			if (!createXml(someFilePath)) {
				  LOG.log(Level.WARNING, "doSendToClass, Failed to create XML!");  			   	      						  			  
				  return false;
			}			
			if (!connectToNavClass()) 
			{
				  LOG.log(Level.WARNING, "doSendToClass, Failed to connect to navigator class!");  	
		   	      return false;
			}					
		}
		catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "doSendToClass RuntimeException:", e);
			return false;
		} 		
		LOG.log(Level.FINE, "doSendToClass, Successful Send to Class!");
		return true;
	};		
	
	private boolean doSocketXMLRead(){	
	 	  String resultTag = new String("<File");	    	  
	      try {	    	 
		       BufferedReader input = new BufferedReader(new InputStreamReader(sock.getInputStream()));
		       // The readLine() blocks until Navigator responds.
		       String inData = input.readLine();
		       while (inData != null) {    //Loop until the stream ends		    	   
		           LOG.log(Level.FINE, "Navigator Output:" + inData.trim());  	 
		    	   if (inData.contains(resultTag)) {
		    		   getNavigatorFileStatus(inData);
		    		}
		    	   inData = input.readLine();	    	   		    	   		    	   
		    	  }			   
		    	
		        // Closing the reader also closes the socket stream.
		        input.close();		     		    	    }	
		      catch (IOException e) {
	    	  LOG.log(Level.SEVERE, "sendToClass IOException Read:" + e.toString());
	      } 
	      return true;		 
	  }	    	    
	            
	    
    /**
     * Write the XML transaction to Navigator over the open socket, UTF-8 encoded.
     */
	private boolean doSocketXMLWriteSend()
	{      
	       try {
	    	   // The writer is left open on purpose; closing it would close the socket before the
	    	   // response is read.
	    	   BufferedWriter out = new BufferedWriter(new OutputStreamWriter(sock.getOutputStream(), "UTF-8"));
		       out.write(xmlString);   
		       out.flush();
		  } 
		    catch (IOException e) {
		    	  LOG.log(Level.SEVERE, "doSocketXMLWriteSend IOException Write:", e );		
		    	  return false;
		    }			
	       return true;
	}		 
	 
	 
	 
/*    	
	* Save the current document to a temporary file for sending;
	* some documents have never been saved.
    */
	private boolean doTempSaveAction(DocController someCtrl) {
		try {
		  setSourceFileObject();		  
		  if (sourceFile == null) {
			  return false;
		  }
		  setTempDirectory();
		  if (tempDir == null) {
			  return false;
		  }			  
		  setSendToClassTempFile();
		  if (sendToClassFile == null) {
			  return false;
		  }
		  Document doc = someCtrl.getDocument();
		  if (doc != null) {
		    // The document is written to the temp path before the path is recorded and sent.
		    doc.saveDocumentN(someCtrl.getExecContext().getId(), sendToClassFilePath);
		    setUserSendToClassActivity();
		    return true;		  
		  }
		  else {
			  return false;
		  }
		}
		catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "doTempSaveAction RuntimeException:", e);
		}
		return false;
	}
	 

  	private boolean init() {
  		if (!initUserPropLabel()) {
  				LOG.log(Level.WARNING, "init initUserPropLabel failed!");
  				isReady = false;
  				return false;
  		}
   		isReady = true;
    	// Re-applies the current enabled state.
    	setEnabled(isEnabled());
     	return isReady;
     }  
  	
    private boolean initUserPropLabel() {
    	String localUserSendToClassLabel = MessageUtils.lookupMessage("action.send.userLabel");
    	
    	if (!isInputValid(localUserSendToClassLabel)) {
        	LOG.log(Level.WARNING, "initUserPropLabel did not find value action.send.userLabel");
        	return false;       	
        } else {
        	// The default is overwritten at once; only a valid lookup value is ever kept.
        	userSendToClassLabel = defaultUserSendToClassLabel;    //Assign default
        	userSendToClassLabel = localUserSendToClassLabel;    //assign found value       	
        }   
    	return true;
    }   
  	 	 
}
