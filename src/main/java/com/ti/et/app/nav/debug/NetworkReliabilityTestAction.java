/*
 * Runs a repeated transfer test between the host and the devices of selected students in the
 * current class session, and records the results. actionPerformed collects options from a two-page
 * wizard and starts a Task on its own thread. In each iteration, Task writes a digit file, sends
 * it through the queue manager, collects it back, sends a third request for the same device file,
 * and collects again to find files that were left behind. It then appends a row to a CSV file in
 * the app data directory. StatusDialog shows progress and holds a cancel flag that it forwards to
 * Task. Task also listens for node connect and disconnect events, so it can drop students who
 * leave and wait for them to return between iterations.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.DeviceFileSelection;
import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.queue.ParticipantQueueItem;
import com.ti.eps.nav.host.model.queue.QueueManager;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Student;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.debug.DebugToolkit;
import com.ti.et.classws.gui.dialogs.ParticipantPickerPanel;
import com.ti.et.classws.gui.wizards.HandheldFolderComboBox;
import com.ti.et.classws.gui.wizards.SimpleWizardDialog;
import com.ti.et.classws.gui.wizards.SimpleWizardPanel;
import com.ti.et.education.commproxy.INodeConnectionListener;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.IUnsupportedNodeID;
import com.ti.et.io.CsvPrintWriter;
import com.ti.et.navnetcommproxy.NavNetCommProxy;
import com.ti.et.phoenix.network.Network;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;

/**
 * Swing action whose label comes from the message bundle. Each invocation builds a fresh options
 * wizard, status dialog and worker thread.
 */
public class NetworkReliabilityTestAction extends AbstractAction {

    private static final long serialVersionUID = 1L;
    /**
     * Keys of the options map. TestOptionsPanel.getResult writes them and actionPerformed reads
     * them back.
     */
    private static final String NUM_IT = "NUM_IT";
    private static final String DATA_SIZE = "DATA_SIZE";    
    private static final String SAVE_TO_PORTFOLIO = "SAVE_TO_PORTFOLIO";
    private static final String DESTINATION_FOLDER = "DESTINATION_FOLDER";
    private static final String CLEAR_CLASS_RECORD = "CLEAR_CLASS_RECORD";
    
    private static final Logger LOG = Logger.getLogger( NetworkReliabilityTestAction.class.getName() );
    
    /**
     * Set from the class session on every invocation and read by Task.run when it builds each send
     * list, so it holds the period of the most recent invocation.
     */
    private ClassPeriod 		period;

    public NetworkReliabilityTestAction() {
        super(MessageUtils.lookupMessage("action.networkReliabilityTest.text"));
    }

    /**
     * Checks for a class session, shows the wizard, turns the chosen people into user names,
     * parses the options with fallbacks, then hands everything to a Task on a new thread.
     */
    public void actionPerformed(ActionEvent e) {
        ClassSession 					classSession = ClassSession.getCurrent();

        // Without a current class session there is no period, roster or queue manager to test
        // against, so the action only shows a message.
        if (classSession == null) {
        	JOptionPane.showMessageDialog(DebugToolkit.getFrame(), MessageUtils.lookupMessage("action.networkReliabilityTest.noClassSession"));
        	return;
        }
        
        period = classSession.getPeriod();
        Student[] 						selectedStudents;

        // Students already selected in the app seed the picker, so the wizard opens with them
        // checked.
        selectedStudents = NavCompLocator.getInstance().getAppSelectionManager().getSelectedStudents();

        ParticipantPickerPanel studentPickerPanel;

        studentPickerPanel = new ParticipantPickerPanel(period, selectedStudents, false, false);
        studentPickerPanel.setTitle(MessageUtils.lookupMessage("sendWizard.selectStudents.title"));

        Object[] results;

        // The wizard returns one result per panel. results[0] is the options map from
        // TestOptionsPanel, and the picker's selection is read from the panel itself afterwards.
        results = SimpleWizardDialog.showWizard(DebugToolkit.getFrame(), new SimpleWizardPanel[] {
        		new TestOptionsPanel(), studentPickerPanel}, false);
        
        // An array shorter than two is treated as an unfinished wizard, and no test is started.
        if (results.length < 2) {
        	return;
        }
        
        // Task and the queue manager work with user names, so each chosen Person is reduced to its
        // user name here.
        Person[]   selStudents = studentPickerPanel.getBiasedPersonSelection(classSession);                       
        List<String> studentNames = new ArrayList<String>();       
        for(Person student : selStudents)
        	studentNames.add(student.getUserInfo().getUserName());

        // These defaults stay in effect unless the parsing below replaces them.
        int dataSize = 1;
        int numIterations = 1;
        boolean saveToPortFolio = false;
        String destinationFolder = "";

        Map<?, ?> testOptions = (Map<?, ?>)results[0];
        {       
        	String test     = (String)testOptions.get(NUM_IT);

        	try {
        		// A number is used as typed. Otherwise "Random" in any case becomes -1 and any
        		// other text becomes 1. Examples: "12" gives 12, "RANDOM" gives -1, "abc" gives 1.
        		numIterations   = Integer.parseInt(test);
        	} catch (NumberFormatException nfe) {
        		numIterations   = "Random".equalsIgnoreCase(test) ? -1 : 1;
        	}
        
        	test = (String)testOptions.get(DATA_SIZE);
        	try {
        		// The value -1 tells Task to choose a new random size in each iteration. Example:
        		// "10240" gives 10240 characters, "x" gives 1.
        		dataSize	= Integer.parseInt(test);
        	} catch (NumberFormatException nfe) {
        		if("Random".equalsIgnoreCase(test)) {
        			dataSize		= -1;
        		} else {
        			dataSize		= 1;
        		}
        	}
        		
        	// getResult always puts both check box values as Boolean, so these casts and the later
        	// unboxing find a value.
        	Boolean clearClassRecord = (Boolean)testOptions.get(CLEAR_CLASS_RECORD);
        	saveToPortFolio = (Boolean) testOptions.get(SAVE_TO_PORTFOLIO);
        	destinationFolder = (String) testOptions.get(DESTINATION_FOLDER); 
        
        	// Build Status Dialog
        	StatusDialog statusDialog = new StatusDialog(DebugToolkit.getFrame());
        	// The Task constructor registers itself with the comm proxy and with the status
        	// dialog, so disconnects and cancels are seen from the moment the thread starts.
        	Task task = new Task(statusDialog, studentNames, numIterations, dataSize, clearClassRecord, classSession, saveToPortFolio, destinationFolder);
        	// The test sleeps and polls for minutes. Running it off the event dispatch thread
        	// keeps the status dialog responsive.
        	new Thread(task, "NetworkReliabilityTest").start();
        }
    }

    
    /**
     * First wizard page. It lays out label and control pairs and gives the raw field values to the
     * wizard as a map.
     */
    private class TestOptionsPanel extends SimpleWizardPanel {
        private static final long serialVersionUID = 1L;
        private JTextField 		numItField;
        private JTextField 		varSizeField;
        private JCheckBox 		clearClassRecordField;
        private JCheckBox 		saveToPortfolioCheck;
        private HandheldFolderComboBox handheldFolderCombo;
        private JLabel 			handheldFolderLabel;

        public TestOptionsPanel() {
            // Five rows of two cells with 10-pixel gaps. The blank label added before the
            // portfolio check box fills the left cell of the last row.
            JPanel mainPanel = new JPanel(new GridLayout(5, 2, 10, 10));
            JLabel label;

            {       

            	// Number of Iterations
            	label = new JLabel(MessageUtils.lookupMessage("action.networkReliabilityTest.iterations"), SwingConstants.RIGHT);
            	mainPanel.add(label);

            	// The default text is parsed only after the wizard closes, so what the user types
            	// here is not checked while typing.
            	numItField = new JTextField("5");
            	mainPanel.add(numItField);

            	// Variable Size Code File Size
            	label = new JLabel(MessageUtils.lookupMessage("action.networkReliabilityTest.dataSize"), SwingConstants.RIGHT);
            	mainPanel.add(label);

            	// Default data size: the test file will hold this many digit characters.
            	varSizeField = new JTextField("10240");
            	mainPanel.add(varSizeField);
            	// Clear Class Record
            	label = new JLabel("action.networkReliabilityTest.clearClassRecord", SwingConstants.RIGHT);
            	mainPanel.add(label);

            	clearClassRecordField = new JCheckBox("Clear class record after each iteration");
            	mainPanel.add(clearClassRecordField);
            	              
            	// The combo box is a shared instance, so its list is refreshed before each
            	// display.
            	handheldFolderCombo = HandheldFolderComboBox.getInstance();
            	handheldFolderCombo.refreshList();
            	handheldFolderLabel = new JLabel(MessageUtils.lookupMessage("sendWizard.handheldFolder.text"));
            	handheldFolderLabel.setLabelFor(handheldFolderCombo);
            	// The mnemonic is the first character of the looked-up message, so an empty
            	// message would make charAt throw.
            	handheldFolderLabel.setDisplayedMnemonic(MessageUtils.lookupMessage("sendWizard.handheldFolder.mnemonic").charAt(0));
            	mainPanel.add(handheldFolderLabel);
            	mainPanel.add(handheldFolderCombo);
            	
            	mainPanel.add(new JLabel());
                saveToPortfolioCheck = new JCheckBox("Save to Portfolio");
                mainPanel.add(saveToPortfolioCheck);
            }


            add(mainPanel, BorderLayout.CENTER);
        }

        /**
         * Text fields go into the map as raw strings and are parsed in actionPerformed. The folder
         * choice is converted to a device path before it is stored.
         */
        public Object getResult() throws CantContinueException {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(NUM_IT, numItField.getText());
            map.put(DATA_SIZE, varSizeField.getText());
            map.put(CLEAR_CLASS_RECORD, clearClassRecordField.isSelected());
            map.put(SAVE_TO_PORTFOLIO, saveToPortfolioCheck.isSelected());
            map.put(DESTINATION_FOLDER, HandheldFolderComboBox.toPathOnDevice(handheldFolderCombo.getDestinationFolder()));
            return map;
        }

        public String getTitle() {
            return "Test Options";
        }

        /**
         * Focusing the iteration field re-enables the wizard's Next button. This is the only hook
         * the panel installs.
         */
        public void setWizard(final SimpleWizardDialog wizard) {
            numItField.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    wizard.setNextEnabled(true);
                }
            });
     
        }

        /**
         * This page never blocks the wizard. Bad numbers fall back to defaults when
         * actionPerformed parses them.
         */
        public boolean canContinue() {
            return true;
        }
    }

    /**
     * Non-modal progress window shared by the action and the worker thread. All widget work goes
     * through swing, and cancel requests are passed on to Task.
     */
    private class StatusDialog {
        private JDialog 		statusDialog;
        private JTextField 		iterationStatusField;
        private JProgressBar 	iterationProgressBar;
        private JEditorPane 	totalStatusField;
        private JProgressBar 	totalProgressBar;
        private JButton 		cancelButton;

        private Task 			task;
        /**
         * Remembers a cancel that arrives before setTask, so the Task can still be told once it is
         * attached.
         */
        private boolean 		cancel = false;

        /**
         * Widgets are built inside swing. When this runs on the event dispatch thread they exist
         * as soon as the constructor returns; from another thread they are created later.
         */
        public StatusDialog(final JDialog mainFrame) {
            swing(new Runnable() {
                public void run() {
                    // getClass() here belongs to the anonymous Runnable, so the title shows that
                    // class name followed by " Status".
                    statusDialog = new JDialog(mainFrame, getClass().getName() + " Status");

                    totalStatusField = new JEditorPane("text/plain", "");
                    totalStatusField.setEditable(false);
                    totalStatusField.setPreferredSize(new Dimension(725, 200));
                    JScrollPane statusScroll = new JScrollPane(totalStatusField);
                    statusScroll.setPreferredSize(new Dimension(750, 200));

                    statusDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                    statusDialog.getContentPane().add(statusScroll, BorderLayout.NORTH);

                    Box statusBox = new Box(BoxLayout.Y_AXIS);

                    iterationStatusField = new JTextField();
                    statusBox.add(iterationStatusField);
                    // Takes percentages from setIterationStatus. The overall bar's range is reset
                    // on each addTotalStatus call.
                    iterationProgressBar = new JProgressBar(0, 100);
                    statusBox.add(iterationProgressBar);
                    totalProgressBar = new JProgressBar(0, 1);
                    statusBox.add(totalProgressBar);

                    statusDialog.getContentPane().add(statusBox, BorderLayout.CENTER);

                    // The button marks the test cancelled and then disposes of the window.
                    cancelButton = new JButton(new AbstractAction() {
                		private static final long serialVersionUID = 1L;

						public void actionPerformed(ActionEvent e) {
                            cancel();
                            statusDialog.dispose();
                        }
                    });
                    cancelButton.setText(MessageUtils.lookupMessage("action.networkReliabilityTest.button.cancellabel"));

                    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
                    buttonPanel.add(cancelButton);

                    statusDialog.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

                    statusDialog.pack();
                    statusDialog.setLocationRelativeTo(mainFrame);
                    statusDialog.setVisible(true);
                }
            });
        }

        /**
         * If cancel ran before the Task existed, the stored flag is replayed now so the Task stops
         * at its next check.
         */
        public void setTask(Task task) {
            this.task = task;

            if (cancel) {
                this.cancel();
            }
        }

        /**
         * Sets the local flag, stops the Task at its next shutdown check, then adjusts the button
         * on the event dispatch thread.
         */
        public void cancel() {
            cancel = true;

            if (task != null) {
                task.cancel();
            }

            swing(new Runnable() {
                public void run() {
                    // The button is relabelled only when its text is exactly "Cancel". Any other
                    // text, including the looked-up labels, hides the dialog instead.
                    if (cancelButton.getText().equals("Cancel")) {
                        cancelButton.setText(MessageUtils.lookupMessage("action.networkReliabilityTest.button.closelabel"));
                    } else {
                        statusDialog.setVisible(false);
                    }
                }
            });
        }

        /**
         * Queued to the event dispatch thread, so the worker never touches widgets directly.
         */
        public void setIterationStatus(final String text, final int percentComplete) {
            swing(new Runnable() {
                public void run() {
                	iterationStatusField.setText(text);
                    iterationProgressBar.setValue(percentComplete);
                }
            });
        }
       
        /**
         * Appends a line to the log and moves the overall bar. Example: iteration 3 of 5 sets the
         * bar to 3 out of 5.
         */
        public void addTotalStatus(final String text, final int iteration, final int numIterations) {
            swing(new Runnable() {
                public void run() {
                    int pos = totalStatusField.getDocument().getLength();
                
                    try {
                    	// Iteration 0 gets no leading newline, so the header line starts the log
                    	// without a blank line.
                    	totalStatusField.getDocument().insertString(pos, (iteration == 0 ? "" : "\n") + text, null);
                    } catch (BadLocationException ble) {
                        // Inserting at the current document length should not fail. If it does,
                        // the error is logged and the progress bar is still updated.
                        LOG.log( Level.SEVERE,ble.getMessage(), ble );

                    }                    
                    totalProgressBar.setMinimum(0);
                    totalProgressBar.setMaximum(numIterations);
                    totalProgressBar.setValue(iteration);                    
                }
            });
        }
    }


    /**
     * The test worker. It runs the iteration loop and also receives node connection events from
     * the comm proxy thread. Those events feed the shared lists below, which the loop reads.
     */
    private class Task implements Runnable, INodeConnectionListener {
        /**
         * Set by cancel, by the wait loop when no students remain, and at start when the class has
         * no user sessions. The loop checks it between phases.
         */
        private boolean shutdown = false;
        private StatusDialog statusDialog;
        /**
         * The students targeted in each phase. It shrinks when a device disconnects and grows
         * again during recovery.
         */
        private List<String> studentNames = new ArrayList<String>();
        /**
         * The fixed picker selection. Recovery only re-adds names from this list.
         */
        private List<String> initialStudentNames = new ArrayList<String>();
        /**
         * Filled by nodeConnected and drained by recoverDisconnectedDevicesTimeout.
         */
        private List<INodeID> connectedNodeIDs =  Collections.synchronizedList(new ArrayList<INodeID>());
        /**
         * Filled by nodeDisconnected. The wait loop drops these students, and recovery clears the
         * list.
         */
        private List<String> removedStudentNames = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Maps node IDs to user names, so listener callbacks, which only carry a node ID, can be
         * tied to students. It is filled at the start of run and extended during recovery.
         */
        private Map<INodeID, String> studentsMap = Collections.synchronizedMap(new HashMap<INodeID, String>());
        private int numIterations;
        private ClassSession classSession;
        private int dataSize=1;
        private Boolean clearClassRecord;
        private boolean saveToPortFolio;
        private String destinationFolder;
        private QueueManager queueMgr;
        
        /**
         * Copies the names twice, so the working list can change while the original selection
         * stays intact.
         */
        public Task(StatusDialog statusDialog, List<String> studentNames, int numIterations, int dataSize, Boolean clearClassRecord, ClassSession classSession, boolean saveToPortFolio, String destinationFolder) {
            this.statusDialog = statusDialog;
            this.studentNames.addAll(studentNames);
            this.initialStudentNames.addAll(studentNames);
            this.numIterations = numIterations;
            this.dataSize = dataSize;
            this.clearClassRecord = clearClassRecord;
            this.classSession = classSession;
            this.saveToPortFolio = saveToPortFolio;
            this.destinationFolder = destinationFolder;
            Network.getInstance().getCommproxy().addNodeConnectionListener(this);
            statusDialog.setTask(this);
        }

        /**
         * Only sets the flag. Work already in progress finishes its current wait before the loop
         * sees it.
         */
        public void cancel() {
            shutdown = true;
        }

        /**
         * Prepares the output folder and CSV file, trims the target list to students with
         * sessions, then runs the four queue phases per iteration. After each iteration it records
         * timing and counts.
         */
        public void run() {
            try {
                String VAR_TYPE 				= "tns";
                SimpleDateFormat 	fileDateFormat 	= new SimpleDateFormat("yyyyMMdd-HHmm");
                SimpleDateFormat 	dateFormat 		= new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                Date        		startTime 		= new Date();
                queueMgr					= classSession.getQueueManager();

                DecimalFormat 		fileNumFormat 		= new DecimalFormat("00000");
                int					 elementIDOfSentFiles	= 0;
                // Create folder
                File documentsDirectory = NavCompLocator.getInstance().getAppUtils().getDocumentsDirectory();
                // The folder name includes the start time to the minute. The result of mkdir is
                // not checked.
                File folder = new File(documentsDirectory, "NetworkReliabilityTest_" + fileDateFormat.format(startTime));
                folder.mkdir();
                // The CSV file is opened for appending. Headers are written only when the file did
                // not exist before it was opened, so rows from several runs share one header.
                File csvFile = NavCompLocator.getInstance().getAppUtils().getAppDataDirectory(); 
                csvFile = new File(csvFile, "NetworkReliabilityTest_results.csv");
                boolean csvExists = csvFile.exists();
                FileOutputStream csvOut = new FileOutputStream(csvFile, true);
                CsvPrintWriter csvPrinter = new CsvPrintWriter(csvOut, true);
                if(csvExists == false) {
                	// Write the CSV file headers
                	csvPrinter.printCell("TEST_START_TIME");
                	csvPrinter.printCell("ITERATION");
                	csvPrinter.printCell("NUM_STUDENTS");
                	csvPrinter.printCell("DATA_SIZE");
                	csvPrinter.printCell("HW_TYPE");
                	csvPrinter.printCell("OS_NAME");
                	csvPrinter.printCell("OS_ARCH");
                	csvPrinter.printCell("OS_VERSION");
                	csvPrinter.printCell("NUM_ITERATIONS");
                	csvPrinter.printCell("DURATION");
                	csvPrinter.printCell("NUM_CORRUPT");
                	csvPrinter.printCell("NUM_MISSSING");
                	csvPrinter.printCell("THINK_NOT_DELETED");
                	csvPrinter.printCell("ACUTUAL_NOT_DELETED");
                	csvPrinter.printRow();
                }
                // Gather information
                String osName = System.getProperty("os.name");
                String osArch = System.getProperty("os.arch");
                String osVersion = System.getProperty("os.version");
                
                // Variables to record Statistics
                long average = 0;
                // Starting at the extremes lets the first duration replace both values.
                long shortest = Long.MAX_VALUE;
                long longest = Long.MIN_VALUE;
                
                // Passing 0 as the iteration resets the overall bar to 0 of numIterations.
                statusDialog.addTotalStatus("Iteration Results:", 0, numIterations);

                // Copies the sessions once, so the checks below work on a stable snapshot.
                List<UserSession> uSessions = new ArrayList<UserSession>();
        		uSessions.addAll(classSession.getUserSessions());
        		for (UserSession userSession : uSessions) {
        			studentsMap.put(userSession.getNodeID(), userSession.getUserName());
        			    			
        		}    		
        		int counter=0;        			
        		boolean userPresent = false;
        		// Drop selected students that have no session in this class
        		for (String userName: initialStudentNames){
        			for (UserSession userSession: uSessions)
        			{
        				if(userName.equals(userSession.getUserName()))
        				{
        					userPresent = true;
        					break;
        				}
        			}
        			if(userPresent == false)
        			{
    					studentNames.remove(userName);
    					userPresent = false;
        				continue;
        			}
        			userPresent = false;
        		}
        		// With no sessions the loop still writes the first file, then breaks at the first
        		// shutdown check.
        		if(uSessions.size()==0)
    				shutdown = true;
				// Holds the names targeted by the current phase. It is cleared and refilled before
				// each request, so the counts use the names that were actually sent.
				List<String>	studentsBatch = Collections.synchronizedList(new ArrayList<String>());
                int numStudents;
                for (int ii = 0; ii < numIterations; ii++) {
                    // Reset the counters and the durations
                	int dataSize = this.dataSize;
                    int numCorrupt = 0;
                    int numMissing = 0;
                    int numThinkNotDeleted = 0;
                    int numActualNotDeleted = 0;
                    long start;
                    long duration;
                    statusDialog.setIterationStatus(MessageUtils.formatMessage("action.networkReliabilityTest.iterationStatus.init", ii + 1), 0);                    
                    start = System.currentTimeMillis();
                    statusDialog.setIterationStatus(MessageUtils.formatMessage("action.networkReliabilityTest.iterationStatus.randomAppVar", ii + 1), 5);
                    
                    if(dataSize < 0) {
                    	// Math.random gives 0 to 999 after the cast, and sizes below 2 are raised
                    	// to 2. Example: 0.0005 gives 0, which becomes 2; 0.73 gives 730.
                    	dataSize = (int) (Math.random() * 1000);
                    	dataSize = Math.max(2, dataSize);
                    	dataSize = Math.min(9216, dataSize);
                    }


                    // Create a new file
                    String varName = (new StringBuilder("TEST")).append(fileNumFormat.format(ii + 1)).toString();
                    File tnsFile = new File(folder, varName + "." + VAR_TYPE);

                    // Create a tns file of dataSize digit characters with no header or footer
                    createRandomNSpireDoc(tnsFile, dataSize);
                    if (shutdown) {
                        break;
                    }
                    studentsBatch.clear();
                    statusDialog.setIterationStatus(MessageUtils.formatMessage("action.networkReliabilityTest.iterationStatus.sending", new Object[] {ii + 1, varName}), 25);
                    List<File> filesList = Arrays.asList(tnsFile);
					SendableToClassList sendablesList = new SendableToClassList(filesList, period);
					numStudents = studentNames.size();
					// Send the file and count the students that did not receive it
					if(numStudents > 0) {
						studentsBatch.addAll(studentNames);
						// The queue manager returns one item per student. The first item's element
						// ID identifies the whole request in the queue history.
						ParticipantQueueItem[] participantQueueItems = queueMgr.addToQueue(sendablesList, studentNames, true, destinationFolder);
						elementIDOfSentFiles = participantQueueItems[0].getQueueElementId();
						waitForQueueElementCompletion(elementIDOfSentFiles, participantQueueItems);
						// Counts the names in this batch whose status is not 1 once the request
						// ends.
						numMissing += ensureAllState(elementIDOfSentFiles,studentsBatch, 1);
					}
                    if (shutdown) {
                        break;
                    }
                    studentsBatch.clear();
                    // Collect the datafile back from the devices
                    statusDialog.setIterationStatus(MessageUtils.formatMessage("action.networkReliabilityTest.iterationStatus.sending", new Object[] {ii + 1, varName}), 45);
                    // The same device file selection is used for the collect, delete and recollect
                    // phases.
                    DeviceFileSelection copyDevice = new DeviceFileSelection(varName);
                    // Collected files are saved into the test folder under a name the queue
                    // manager builds from this pattern.
                    String pattern = folder.getAbsolutePath() + File.separator + "{2}-{0}.{4}";
					numStudents = studentNames.size();
					if(numStudents > 0) {
						studentsBatch.addAll(studentNames);
						ParticipantQueueItem[] participantQueueItems = queueMgr.addToQueue(copyDevice, studentNames, pattern, true, destinationFolder);
						elementIDOfSentFiles = participantQueueItems[0].getQueueElementId();

						// Adding datafile to portfolio 
						ClassQueueHistoryElement cqhe = null;
		            	// With portfolio saving on, the history element is looked up and given a
		            	// default portfolio name when its action is 1.
		            	if(saveToPortFolio) {		            		
		            		cqhe = NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().findByElementId(elementIDOfSentFiles);
		            		if(cqhe.getAction() == 1)
		            			cqhe.setDefaultPortfolioName();
		            	}		            		
		            	
		            	// The wait on the element found for the portfolio runs first. The wait by
		            	// ID below runs in every case.
		            	if(cqhe != null)
		            		waitForQueueElementCompletion(cqhe, participantQueueItems);

						waitForQueueElementCompletion(elementIDOfSentFiles, participantQueueItems);
						numMissing += ensureAllState(elementIDOfSentFiles,studentsBatch, 1);
					}
                    if (shutdown) {
                        break;
                    }
                    studentsBatch.clear();
                    // Delete the file
                    // Progress 80%
                    statusDialog.setIterationStatus(MessageUtils.formatMessage("action.networkReliabilityTest.iterationStatus.deleting", new Object[] {ii + 1, varName}), 80);
					numStudents = studentNames.size();
					if(numStudents > 0) {
						studentsBatch.addAll(studentNames);
						// Third request, with no save pattern. The status shows it as the delete
						// step, and students who don't reach status 1 are counted as
						// think-not-deleted.
						ParticipantQueueItem[] participantQueueItems = queueMgr.addToQueue(copyDevice, studentNames, true, destinationFolder);
						elementIDOfSentFiles = participantQueueItems[0].getQueueElementId();
						waitForQueueElementCompletion(elementIDOfSentFiles, participantQueueItems);
						numThinkNotDeleted += ensureAllState(elementIDOfSentFiles,studentsBatch, 1);
					}
                    if (shutdown) {
                        break;
                    }

                    // Confirm that each file was deleted
                    // Collect the data
                    // Progress 90%
                    studentsBatch.clear();
                    statusDialog.setIterationStatus(MessageUtils.formatMessage("action.networkReliabilityTest.iterationStatus.recollecting", new Object[] {ii + 1, varName}), 90);
                    // Files that can still be collected after the delete step are saved with a
                    // NotDeleted_ prefix.
                    pattern = folder.getAbsolutePath() + File.separator + "NotDeleted_{2}-{0}.{4}";
					numStudents = studentNames.size();
					if(numStudents > 0) {
						studentsBatch.addAll(studentNames);
						ParticipantQueueItem[] participantQueueItems = queueMgr.addToQueue(copyDevice, studentNames, pattern, true, destinationFolder);
						elementIDOfSentFiles = participantQueueItems[0].getQueueElementId();
						waitForQueueElementCompletion(elementIDOfSentFiles, participantQueueItems);
					}
                    if (shutdown) {
                        break;
                    }
                    // Progress 99%
                    statusDialog.setIterationStatus(MessageUtils.formatMessage("action.networkReliabilityTest.iterationStatus.ensuring", new Object[] {ii + 1}), 99);  
                    // Uses the history element of the recollect request. A student at status 1,
                    // the value ensureAllState treats as done, still had the file.
                    ClassQueueHistoryElement element = NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().findByElementId(elementIDOfSentFiles);
                    for(int contStudents=0;contStudents<studentsBatch.size();contStudents ++){             		
                    	if(element.getUserStatus(studentsBatch.get(contStudents)) == 1)
                       		numActualNotDeleted ++;
            		}
                       if (shutdown) {
                           break;
                       }
                       // Runs before the duration is taken, so time spent waiting for devices to
                       // reconnect counts in the iteration's duration.
                       recoverDisconnectedDevicesTimeout();

                    // Record details

                    duration = System.currentTimeMillis() - start;
                    // Running mean with integer division. Example: durations of 1000 and 1500 ms
                    // give 1000, then (1000*1+1500)/2 = 1250.
                    average = (average*ii+duration)/(ii+1);
                    shortest = Math.min(shortest, duration);
                    longest = Math.max(longest, duration);


                    statusDialog.addTotalStatus("Iteration " + (ii + 1) + ": dataSize=" + dataSize + " corrupt=" + numCorrupt + "  missing=" + numMissing + "  thinkNotDeleted=" + numThinkNotDeleted + "  actualNotDeleted=" + numActualNotDeleted + "  Duration=" + duration + "ms", ii + 1, numIterations);
                    
                    // Write the data to the CSV file
                    csvPrinter.printCell(dateFormat.format(startTime));
                    // The CSV row stores the zero-based index, while the status text shows ii + 1.
                    csvPrinter.printCell(ii);
                    // Records the working list size after recovery, so students dropped during the
                    // iteration are not counted.
                    csvPrinter.printCell(studentNames.size());
                    csvPrinter.printCell(dataSize);
                    csvPrinter.printCell("1");
                    csvPrinter.printCell(osName);
                    csvPrinter.printCell(osArch);
                    csvPrinter.printCell(osVersion);
                    csvPrinter.printCell(numIterations);
                    csvPrinter.printCell(duration);
                    csvPrinter.printCell(numCorrupt);
                    csvPrinter.printCell(numMissing);
                    csvPrinter.printCell(numThinkNotDeleted);
                    csvPrinter.printCell(numActualNotDeleted);                
                    csvPrinter.printRow();                  	                	                	
                    statusDialog.setIterationStatus("Iteration: "+(ii+1)+" - Done", 100);

                    // Progress 100%
                    if(clearClassRecord) {
                    	NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().clearQueueHistory();
                    }
                    statusDialog.setIterationStatus("Iteration: "+(ii+1)+" - Done - Deleted Class Record", 100);
                }
                // If the loop ends before any iteration finishes, Quickest and Slowest still show
                // their starting extremes.
                statusDialog.addTotalStatus("Quickest=" + shortest + "ms  Slowest=" + longest + "ms  Average=" + average + "ms", numIterations, numIterations);

                // Close and delete folder
                folder.delete();
                csvPrinter.close();
            } catch (Exception ex) {
                LOG.log( Level.SEVERE, ex.getMessage(), ex );
            }
        }

        /**
         * Between iterations, polls every 200 ms for up to 900 tries (about 180 s) while any
         * disconnected student is still missing. Reconnected initial students go back into the
         * working list. Names that are still missing afterwards are dropped, and the disconnect
         * list is cleared.
         */
        private void recoverDisconnectedDevicesTimeout() {
        	int tries = 0;
        	List<INodeID> nodesToRemove = new ArrayList<INodeID>();
        	int missingStudentsSize = 0;
        	// Snapshot of the missing count. It changes only when a student is found again, and
        	// the loop condition uses it.
        	synchronized (removedStudentNames) {
        		missingStudentsSize = removedStudentNames.size();
        	}
    		LOG.log(Level.INFO,"Enter in recovering connections state");         	
        	// The loop body runs at least once, so nodes that connected during the iteration are
        	// drained even when nobody is missing.
        	do{
        		List<UserSession> uSessions = new ArrayList<UserSession>();
        		uSessions.addAll(classSession.getUserSessions());
        		// Reconnected students may have new node IDs, so their sessions are mapped again
        		// before the connected nodes are matched.
        		for (UserSession userSession : uSessions) {
        			if(!(initialStudentNames.contains(userSession.getUserName())))
        				continue;
        			if(studentsMap.containsKey(userSession.getNodeID())){
        				continue;
        			}
        			else
        				studentsMap.put(userSession.getNodeID(), userSession.getUserName());        			
        		}
        		String studentName = "";
            	// Locks are taken in the order connectedNodeIDs, this, removedStudentNames. The
            	// listener callbacks each take only one of these locks.
            	synchronized (connectedNodeIDs) {
            		for (INodeID nodeID : connectedNodeIDs) {
                		synchronized (this) {
                			studentName = studentsMap.get(nodeID);
                			// Example: B disconnects in iteration 2, so B is in
                			// removedStudentNames. B's device reconnects and nodeConnected records
                			// its ID. The next pass re-adds B to the working list, the missing
                			// count falls to 0, and the loop ends after that sleep.
                			if(studentsMap.containsKey(nodeID) && initialStudentNames.contains(studentName)){
                				if(!studentNames.contains(studentName)){
                					LOG.log(Level.INFO,"User "+studentName+" was added to NRT");
                					studentNames.add(studentName);
                				}
                				else{
                					LOG.log(Level.INFO,"User "+studentName+" was alredy on NRT (Disconnected and connected on recovering time)");
                				}
                    			nodesToRemove.add(nodeID);
                    			synchronized (removedStudentNames) {
									if(removedStudentNames.contains(studentName))
									{
										LOG.log(Level.INFO,"This user was removed from removedStudentNames list: "+studentName);
										removedStudentNames.remove(studentName);
										missingStudentsSize = removedStudentNames.size();
									}
									else{
										LOG.log(Level.INFO,"This user was not logged from the beginning of the test or it was disconnected in a previous iteration");										
									}                    			
								}                    			
                			}
                		}
                	}
				}
        		// Nodes are removed after the loop over connectedNodeIDs finishes, because
        		// changing a list while iterating over it would throw
        		// ConcurrentModificationException.
        		for (INodeID nodeID2 : nodesToRemove){ 
        			LOG.log(Level.INFO,"Removing NodeID from connectedNodeIDs: "+nodeID2.toString());
        			synchronized (connectedNodeIDs) {
        				connectedNodeIDs.remove(nodeID2);
					}        		
        		}
        		nodesToRemove.clear();
        		try {
	        		// An interrupted sleep is logged and that try is not counted.
	        		Thread.sleep(200);
	        		tries++;
	            } catch (InterruptedException e) {
	                LOG.log( Level.SEVERE, e.getMessage(), e );
	            }
        	}while((missingStudentsSize) >0 && tries < 900);

        	LOG.log(Level.INFO,"Exiting from recovering connections state");
        	
        	List<String> missingStudentNames = new ArrayList<String>();
        	synchronized(removedStudentNames) {
        		missingStudentNames.addAll(removedStudentNames);
        	}
        	// Anyone still on the disconnect list after the timeout is left out of later
        	// iterations. They can rejoin only through a later recovery pass.
        	if(missingStudentNames.size() > 0){
        		for (String studentName : missingStudentNames) {
        			LOG.log(Level.INFO,"Removing "+studentName+" from NRT after recover timeout");
        			studentNames.remove(studentName);
				}
        	}
        	synchronized(removedStudentNames) {
        		removedStudentNames.clear();
        	}
		}

		/**
		 * Polls every 200 ms until the element's state is 2 or shutdown is set. There is no
		 * overall timeout. Each pass drops students who have disconnected, and every 200 passes
		 * (about 40 s) devices with pending items are notified again.
		 */
		private void waitForQueueElementCompletion(ClassQueueHistoryElement element, ParticipantQueueItem[] unfinishedParticipantQueueItems) throws InterruptedException{
            int tries = 0;
            do {
                Thread.sleep(200);
                
				// Make sure everyone is still here.
                for (ParticipantQueueItem item : unfinishedParticipantQueueItems) {
                	synchronized (removedStudentNames) {
                		// Only students still in the working list are handled, so each disconnect
                		// is processed once even though it stays on the list until recovery.
                		if(removedStudentNames.contains(item.getUsername()) && studentNames.contains(item.getUsername())){
                			studentNames.remove(item.getUsername());
                			// Items not yet at transfer status 1 are taken off that student's
                			// queue, so the request can end without them.
                			if(item.getTransferStatus() != 1) {
                				queueMgr.getQueue(item.getUsername()).remove(item, -1);
                				LOG.log(Level.SEVERE,"User "+item.getUsername()+" was removed from the queue on network reliability test");
                			}
                			// With nobody left to test, the whole run stops rather than waiting on
                			// an empty request.
                			if(studentNames.size()==0){
                				LOG.log( Level.SEVERE,"Due to disconnected devices/no students in the list Network Reliability Test will stop");
                				shutdown = true;
                			}
                		}
					}
                }
                if (shutdown) {
                    return;
                }
                tries++;
                if(element.getState() == 2){
                	LOG.log(Level.INFO,"ClassQueueHistoryElement has end correctly. STATE HISTORY" );
                	break;
                }
                // Periodically nudge devices that still have pending items
                if(tries == 200){
                 	for (ParticipantQueueItem item2 : unfinishedParticipantQueueItems) {
                		if(item2.getTransferStatus() != 1)
                    		{
								LOG.log(Level.INFO,"SendPendingQueueItemsNotification Manually on NRT for user: "+  item2.getUsername());
								if(classSession.getQueueManager().getQueue(item2.getUsername()).getLength()!=0)
								{
									// The node ID is found by a reverse lookup, because the queue
									// items carry only user names.
									NavNetCommProxy.getInstance().sendPendingQueuedItemsNotification( getKeyByValue( studentsMap, item2.getUsername() ) );
								}
                    		}
                	}
                 	tries = 0;
                }
    }while (true);
}

/**
 * Returns the key of the first entry whose value equals the given name, or null when no entry
 * matches. The lookup is a linear scan.
 */
public INodeID getKeyByValue(Map<INodeID, String> map, String value) {
    for (Map.Entry<INodeID, String> entry : map.entrySet()) {
        if (value.equals(entry.getValue())) {
            return entry.getKey();
        }
    }
    return null;
}

		/**
		 * Looks up the history element by ID and waits on it with the same rules as the overload
		 * above.
		 */
		private void waitForQueueElementCompletion(int elementId, ParticipantQueueItem[] unfinishedParticipantQueueItems) throws Exception{
			waitForQueueElementCompletion(NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().findByElementId(elementId), unfinishedParticipantQueueItems);
		}

		/**
		 * The list holds user names. It returns how many of them have a status other than the
		 * given state on the element. Example: three names with statuses 1, 1 and 0, checked
		 * against state 1, give 1.
		 */
		private int ensureAllState(int elementId, List<String> unfinishedParticipantQueueItems, int state) throws Exception{
			int numMissing = 0;
			ClassQueueHistoryElement element = NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().findByElementId(elementId);
			for(int contStudents=0;contStudents<unfinishedParticipantQueueItems.size();contStudents ++){             		
        		if(element.getUserStatus(unfinishedParticipantQueueItems.get(contStudents)) != state)
        			numMissing++;
			}
			return numMissing;
		}

		
		/**
		 * Called by the comm proxy. Duplicate IDs are ignored, so each node is handled once per
		 * recovery pass.
		 */
		public void nodeConnected(INodeID nodeId) {

			synchronized (connectedNodeIDs) {
        		if(! connectedNodeIDs.contains(nodeId))
        			connectedNodeIDs.add(nodeId);
        	}
		}

		
		/**
		 * A node not in studentsMap maps to null, and that null is recorded like a name.
		 */
		public void nodeDisconnected(INodeID nodeId) {			
			String studentName = studentsMap.get(nodeId);
			synchronized (removedStudentNames) {
				if(removedStudentNames.contains(studentName)==false)
					removedStudentNames.add(studentName);
			}
		}

		
		/**
		 * Unsupported nodes have no bearing on the test, so both callbacks do nothing.
		 */
		public void unsupportedNodeConnected(IUnsupportedNodeID nodeId) {
		}

		
		public void unsupportedNodeDisconnected(IUnsupportedNodeID nodeId) {
		}
    }

    // Runs the task on the event dispatch thread
    public final static void swing(Runnable runnable) {
        // On the event dispatch thread the runnable runs inline and in order with the caller. From
        // any other thread it is queued, and this method returns before the widgets change.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
    
  
	
    /**
     * Writes exactly size bytes of cycling digit characters with no header or footer. Example:
     * size 12 gives "012345678901", and size 0 gives an empty file.
     */
    public final static void createRandomNSpireDoc(File tnsFile, int size) throws IOException {
        FileOutputStream fos = new FileOutputStream(tnsFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos, 65536);
        int pos = 0;
        for (int ii = 0; ii < size; ii++) {
            // write(int) keeps only the low byte, so '0' + pos writes the digit's character code.
            bos.write('0' + pos);
            pos = (pos + 1) % 10;
        }
        bos.flush();
        bos.close();
    }

}
