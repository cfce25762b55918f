/*
 * Installs developer certificates on connected devices while a status dialog reports progress.
 * actionPerformed opens the dialog and starts a worker thread that walks the connected nodes. For
 * each device not yet handled and of a supported type that lacks a certificate file, the worker
 * asks an HTTP server to generate a certificate. It then downloads the linked file to a temp file
 * and sends it to the device. The dialog's Close button stays disabled until the worker finishes.
 */
package com.ti.et.app.nav.debug;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeInfo;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.navnetcommproxy.ProgressStatus;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.MainFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class SendCertificateAction extends AbstractAction {
	private static final Logger LOGGER = Logger.getLogger(SendCertificateAction.class.getName());
	private static final long serialVersionUID = 1L;
	
	private static final String CERT_HOST = "certgen.example";
	private static final String PATH_GRAYSCALE = "/cert-gen-bw/certgen-grey.jsp";
	private static final String PATH_COLOR = "/cert-gen-color/certgen-color.jsp";
	private static final String DEVICE_FOLDER = "Developer Unit";
	private static final String DEVICE_CERT = "devunit.cer.tns";
	/**
	 * Resolves to "Developer Unit/devunit.cer.tns", the on-device path checked by isCertInstalled
	 * and written by sendCertificate.
	 */
	private static final String DEVICE_PATH = DEVICE_FOLDER +"/"+ DEVICE_CERT;
	private static final String MIME_BOUNDARY = "AaB03x";
	private static final Pattern LINK_PATTERN = Pattern.compile("\\<a href=\"(http://" + CERT_HOST + "[/\\w\\-\\.]+)\"\\>certificates\\</a\\>");
	
	/**
	 * Reused by createCertificateOnServer, first for the request body and then for the response
	 * text; it is touched only on the worker thread.
	 */
	private StringBuilder  message = new StringBuilder();
	/**
	 * Accumulated progress text; it is appended only inside invokeLater runnables, so it is
	 * changed on the event thread.
	 */
	private StringBuilder  status  = new StringBuilder();
	private StatusDialog   dialog;
	
	public SendCertificateAction() {
		super("Send Dev Certificates");
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Clears text left over from a previous run before a new dialog is opened.
		status.setLength(0);
		MainFrame mainFrame = Application.getINSTANCE().getMainFrame();
		dialog = new StatusDialog(mainFrame);
		
		Thread t;
		// Network and device transfers run off the event thread so the status dialog keeps
		// repainting.
		t = new Thread(SendCertificateAction.class.getSimpleName()) {
			public void run() {
				sendCertificates();
			}
		};
		t.start();
		return;
	}
	
	/**
	 * Appends on the event thread and moves the caret to the end so the newest progress line stays
	 * in view.
	 */
	private void updateDialog(final String message) {
		if ((dialog != null) && (dialog.textArea != null)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					status.append(message);
					
					dialog.textArea.setText(status.toString());
					dialog.textArea.setCaretPosition(dialog.textArea.getDocument().getLength());
				}
			});
		}
	}
	
	private void enableDialogClose() {
		if ((dialog != null) && (dialog.closeButton != null)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					dialog.closeButton.setEnabled(true);
				}
			});
		}
	}
	
	private void sendCertificates() {
		NavNetCommProxy commProxy = NavNetCommProxy.getInstance();
		// Electronic IDs already handled in this run, whatever the outcome, so no device is
		// visited twice.
		Set<String> processed = new HashSet<String>();
	
		try {
			// After each device is handled, the labeled continue restarts with a fresh
			// connected-node list, which picks up devices that connect mid-run. The method returns
			// only when a full pass finds every ID already processed. With devices A and B: pass 1
			// handles A, pass 2 skips A and handles B, pass 3 skips both and returns.
			nodes: while (true) {
				for (INodeID nodeID : commProxy.getConnectedNodes()) {
					INodeInfo nodeInfo = commProxy.getNodeInfoCached(nodeID);
					String eID = nodeInfo.getElectronicId();
					if (processed.contains(eID)) {
						continue;
					}
					
					updateDialog(eID +"...");
					
					String certUrlPath = null;
					byte nodeType = nodeInfo.getNodeTypeCode();
					if (LOGGER.isLoggable(Level.INFO)) {
						LOGGER.info("electronicID="+ eID);
						LOGGER.info("nodeTypeCode="+ nodeType);
					}
					// The type code selects the color or grayscale generator path; any other code
					// is marked processed with an "unsupported" message.
					switch(nodeType) {
						case 15:
						case 28:
						case 29:
						case 31:
						case 46:
							certUrlPath = PATH_COLOR;
							break;
						case 14:
						case 30:
							certUrlPath = PATH_GRAYSCALE;
							break;
						default:
							processed.add(eID);
							updateDialog("unsupported device type\n");
							// This continue resumes the inner for loop rather than restarting the
							// node list.
							continue;
					}
					
					// A device whose certificate file already has a nonzero size is reported as
					// already done and not sent a new one.
					if (!isCertInstalled(commProxy, nodeID)) {
						updateDialog("Creating Cert...");
						LOGGER.info("Creating certificate for device "+ eID);
						File certFile = createCertificate(eID, certUrlPath);
						if (certFile != null) {
							updateDialog("Sending Cert...");
							LOGGER.info("Sending certificate to device");
							sendCertificate(commProxy, nodeID, certFile);
							updateDialog("DONE\n");
						} else {
							updateDialog("FAILED\n");
							LOGGER.warning("Failed to create certificate");
						}
					} else {
						updateDialog("ALREADY DONE\n");
						LOGGER.info("Cert was already installed. Skipping this device.");
					}
					
					// Recorded even after a failure, so failed devices are not retried until the
					// action is run again.
					processed.add(eID);
					// Start over with a fresh list of connected nodes
					continue nodes;
				}
				return;
			}
		} finally {
			// Runs even when an exception escapes the loop, so the user can always close the
			// dialog.
			enableDialogClose();
		}
	}
	
	/**
	 * Any communication error is logged at FINE and treated as not installed.
	 */
	private boolean isCertInstalled(NavNetCommProxy commProxy, INodeID nodeID) {
		boolean isInstalled = false;
		try {
			isInstalled = commProxy.getFileAttributes(nodeID, DEVICE_PATH).getSize() > 0;
		} catch (NodeCommException nce) {
			LOGGER.log(Level.FINE, "Error "+ nce.getResult() +" finding cert file");
		} catch (NodeNotResponsiveException nnre) {
			LOGGER.log(Level.FINE, "Node not responsive while finding cert file");
		}
		return isInstalled;
	}
	
	/**
	 * Takes two network steps, generating on the server and then downloading, and returns null if
	 * either fails.
	 */
	private File createCertificate(String eID, String certUrlPath) {
		File cert = null;
		URL url = createCertificateOnServer(eID, certUrlPath);
		if (url != null) {
			cert = getCertificate(url);
		} else {
			LOGGER.warning("createCertificateOnServer returned null");
		}
		return cert;
	}
	
	private URL createCertificateOnServer(String eID, String certUrlPath) {
		URL url = null;
		
		// Random request identifier in the range 0 to 999999.
		int bugID = (int)(Math.random() * 1000000);
		
		// Create the MIME message to send to the web server

		message.setLength(0);

		// Builds a multipart/form-data body with a "bugid" part and a "serials" part holding the
		// device ID, each preceded by a boundary line. The body ends with a final boundary marker.
		message.append("--");
		message.append(MIME_BOUNDARY);
		message.append("\r\n");
		message.append("content-disposition: form-data; name=\"bugid\"\r\n");
		message.append("\r\n");
		message.append(bugID);
		message.append("\r\n");
		message.append("--");
		message.append(MIME_BOUNDARY);
		message.append("\r\n");
		message.append("content-disposition: form-data; name=\"serials\"\r\n");
		message.append("\r\n");
		message.append(eID);
		message.append("\r\n");
		message.append("--");
		message.append(MIME_BOUNDARY);
		// writeBytes emits one byte per char, so this char count matches the number of bytes sent.
		int contentLength = message.length();
		 
		// Send the request to the web server to generate the certificate
		
		String certServerUrl = "http://"+ CERT_HOST + certUrlPath;
		try {
			URL certServerURL = new URL(certServerUrl);
			HttpURLConnection connection = (HttpURLConnection)certServerURL.openConnection(Proxy.NO_PROXY);

			connection.setDoInput(true);
			connection.setDoOutput(true);
			// A redirect response is not followed, so the link must appear in the body of this
			// first response.
			connection.setInstanceFollowRedirects(false);
			connection.setRequestMethod("POST");

			connection.setRequestProperty("Content-type", "multipart/form-data, boundary="+ MIME_BOUNDARY);
			connection.setRequestProperty("Content-Length", Integer.toString(contentLength));

			connection.setUseCaches(false);

			OutputStream os = connection.getOutputStream();
			DataOutputStream dos = new DataOutputStream(os);
			dos.writeBytes(message.toString());
			dos.flush();
			dos.close();
			
			InputStream is = connection.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line;
			String certLink = null;
			// The buffer now collects the response lines, without separators, for use in the error
			// message if no link is found.
			message.setLength(0);
			while ((line = br.readLine()) != null) {
				message.append(line);
				Matcher m = LINK_PATTERN.matcher(line);
				// If several lines match, the last match wins.
				if (m.find()) {
					certLink = m.group(1);
				}
			}
			
			if (certLink != null) {
				String certFile = certLink + "/"+ DEVICE_CERT;
				url = new URL(certFile);
			} else {
				// Thrown only to reach the catch below, which logs it and leaves url null.
				throw new RuntimeException("Couldn't find link to certificate in http response. response="+ message.toString());
			}
			
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Error creating certificate from '"+ certServerUrl +"'", e);
		}
		return url;
	}
	
	/**
	 * Streams the downloaded file into a temp file. On any exception it deletes the temp file and
	 * returns null.
	 */
	private File getCertificate(URL url) {
		File cert = null;
		File tmpFile = null;
		try {
			tmpFile = FileUtilsGen.createTmpFile("cert", ".tns");
			OutputStream out = new FileOutputStream(tmpFile);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection(Proxy.NO_PROXY);
			connection.setDoInput(true);
			connection.setDoOutput(false);
			InputStream in = connection.getInputStream();
			byte buf[] = new byte[1024];
			int len;
			// read returns -1 at end of stream, which ends the loop.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			out.flush();
			out.close();
			cert = tmpFile;
		} catch (Exception e) {
			if (tmpFile != null) {
				tmpFile.delete();
			}
		}
		return cert;
	}
	
	private boolean sendCertificate(NavNetCommProxy commProxy, INodeID nodeID, File cert) {
		boolean sent = false;
		
		try {
			// A mkDir failure is only logged, and the file send below is still attempted.
			commProxy.mkDir(nodeID, DEVICE_FOLDER);
		} catch (NodeCommException nce) {
			LOGGER.log(Level.FINE, "Error "+ nce.getResult() +" sending cert file");
		} catch (NodeNotResponsiveException nnre) {
			LOGGER.log(Level.FINE, "Node not responsive while sending cert file");
		}
		
		try {
			ProgressStatus status = new ProgressStatus();
			// Returns true only when sendFile completes without throwing either communication
			// exception.
			commProxy.sendFile(nodeID, cert.getAbsolutePath(), DEVICE_PATH, status);
			sent = true;
		} catch (NodeCommException nce) {
			LOGGER.log(Level.FINE, "Error "+ nce.getResult() +" sending cert file");
		} catch (NodeNotResponsiveException nnre) {
			LOGGER.log(Level.FINE, "Node not responsive while sending cert file");
		}
		
		return sent;
	}
	
	/**
	 * Non-modal progress window whose window-close is disabled. Close becomes usable only through
	 * enableDialogClose once the worker ends.
	 */
	private class StatusDialog extends JDialog {
		private static final long serialVersionUID = 1L;
		
		private JTextArea textArea = new JTextArea();
		private JButton closeButton;
		
		private StatusDialog(JFrame frame) {
			super(frame, "Send Dev Certificates");
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			
			textArea.setEditable(false);
			
			JComponent contentPane = (JComponent)this.getContentPane();
			contentPane.setLayout(new BorderLayout());
			contentPane.add(new JScrollPane(textArea), BorderLayout.CENTER);
			
			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
			closeButton = new JButton("Close");
			closeButton.setEnabled(false);
			closeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			buttonPanel.add(closeButton);
			contentPane.add(buttonPanel, BorderLayout.SOUTH);
			
			setSize(500, 500);
			// Shown inside the constructor; since it is not modal, actionPerformed goes on to
			// start the worker thread.
			setVisible(true);
			setLocationRelativeTo(frame);
		}
	}
}
