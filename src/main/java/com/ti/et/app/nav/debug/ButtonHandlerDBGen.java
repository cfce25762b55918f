/*
 * Swing action handler for a generator window that fills a database with synthetic classes,
 * students, sessions and file events until the database folder on disk grows past a chosen size.
 * The "dbLocation" command picks a target folder. The "generate" command validates the form,
 * stores the size and counts in fields, then starts a progress bar thread and a worker thread. The
 * "quit" command shuts the database down and closes the window. The worker creates the database
 * and inserts users and class periods once, then repeats rounds: it writes a test file, registers
 * it as a resource, records per class a session with send and collect events, and measures the
 * folder.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.model.database.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ButtonHandlerDBGen implements ActionListener {

	private final static Logger	LOGGER	= Logger.getLogger(ButtonHandlerDBGen.class.getName());

	private DatabaseDBGen		database;
	private MainWindowDBGen		mainWindow;
	private ProgressBarDBGen	progressBar;
	/**
	 * Target size in bytes, set by getDBSize; the worker loops until the measured folder size
	 * exceeds it.
	 */
	private int					dbSize;
	private int					numOfStudentsPerClass, numOfClasses;

	/**
	 * Counters that getFileSize increments during a walk; the worker resets both to zero before
	 * every measurement.
	 */
	int							totalFolder, totalFile;

	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if (actionCommand.equals("dbLocation")) {
			LOGGER.log(Level.FINER, "dbLocation");
			JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fc.showOpenDialog(DBGenerator.getMainWindowInstance());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
				LOGGER.log(Level.FINER, f.getPath());
				DBGenerator.getMainWindowInstance().dbLocation_tf.setText(f.getPath());
			}
		} else if (actionCommand.equals("generate")) {//Generate button
			LOGGER.log(Level.FINE, "generate");
			mainWindow = DBGenerator.getMainWindowInstance();
			// Checks run in order, and only the first failing one shows its warning. Empty text is
			// tested before isNumber so each case gets its own message.
			if (mainWindow.dbLocation_tf.getText().equals("")) {
				LOGGER.log(Level.INFO, "DB location missing");
				JOptionPane.showMessageDialog(mainWindow, "DB location missing", "Missing information",
						JOptionPane.WARNING_MESSAGE);
			} else if (mainWindow.numberOfClasses_tf.getText().equals("")) {
				LOGGER.log(Level.INFO, "Number of Classes is missing");
				JOptionPane.showMessageDialog(mainWindow, "Number of Classes is missing", "Missing information",
						JOptionPane.WARNING_MESSAGE);
			} else if (!isNumber(mainWindow.numberOfClasses_tf.getText())) {
				LOGGER.log(Level.INFO, "Number of classes must be a number");
				JOptionPane.showMessageDialog(mainWindow, "Number of classes must be a number", "Missing information",
						JOptionPane.WARNING_MESSAGE);
			} else if (mainWindow.studentsPerClass_tf.getText().equals("")) {
				LOGGER.log(Level.INFO, "Number of students per class is missing");
				JOptionPane.showMessageDialog(mainWindow, "Number of students per class is missing",
						"Missing information", JOptionPane.WARNING_MESSAGE);
			} else if (!isNumber(mainWindow.studentsPerClass_tf.getText())) {
				LOGGER.log(Level.INFO, "Number of students per class must be a number");
				JOptionPane.showMessageDialog(mainWindow, "Number of students per class must be a number",
						"Missing information", JOptionPane.WARNING_MESSAGE);
			} else {
				// Re-enabled only at the end of the worker's run, so a second generate cannot
				// start while one is running.
				mainWindow.generate_button.setEnabled(false);
				// For "Other.." getDBSize leaves dbSize at its previous value, which is 0 on first
				// use.
				getDBSize((String) DBGenerator.getMainWindowInstance().dbSize_cb.getSelectedItem());
				// These parses cannot throw here, since isNumber accepted the same text above.
				numOfClasses = Integer.parseInt(mainWindow.numberOfClasses_tf.getText());
				numOfStudentsPerClass = Integer.parseInt(mainWindow.studentsPerClass_tf.getText());
				progressBar = new ProgressBarDBGen();
				progressBar.setFinalSize(dbSize);
				progressBar.setPreferredSize(new Dimension(250, 15));
				DBGenerator.getMainWindowInstance().progressBarPanel.add(progressBar,
						BorderLayout.WEST);
				// revalidate makes the panel lay out the new bar. The bar and the generation then
				// each run on their own thread, leaving the event thread free. Both threads read
				// fields assigned above, before start.
				DBGenerator.getMainWindowInstance().progressBarPanel.revalidate();
				(new Thread(progressBar)).start();
				(new Thread(new DBProcessDataGeneration())).start();
			}
		} else if (actionCommand.equals("quit")) {
			LOGGER.log(Level.FINE, "quit");
			// The database is shut down only if DBGenerator already holds one; the window is
			// disposed either way.
			if (null != DBGenerator.database) {
				DBGenerator.getDatabaseInstance().shutDown();
			}
			DBGenerator.mainWindow.dispose();
		}
	}

	/**
	 * Worker that runs off the event thread and reads the mainWindow, numOfClasses,
	 * numOfStudentsPerClass, dbSize and progressBar fields that actionPerformed set before
	 * starting it.
	 */
	class DBProcessDataGeneration implements Runnable {

		public void run() {
			//Create the database
			File destinationDir = new File(mainWindow.dbLocation_tf.getText());
			database = DBGenerator.getDatabaseInstance();
			database.createDatabase(destinationDir.getAbsolutePath());
			
			// Test files go into a Resources subfolder of the database location, so they count
			// toward the measured size.
			File resourcesDir = new File(destinationDir.getAbsolutePath() + "\\Resources");
			resourcesDir.mkdir();
			LOGGER.log(Level.FINER, "DB Location: " + destinationDir.getAbsolutePath());
			//Inserts the classes, periods, and user
			insertClassesAndUsers(numOfClasses, numOfStudentsPerClass);
			int CFId, SFId;
			Resource resource = null;
			File dbFile = null;
			double currentDBSize = 0;
			String className = "", testName = "";
			int count = 0;
			String resourcesPath = resourcesDir.getAbsolutePath();
			// The do-while always runs at least one round, even when dbSize is 0.
			do {
				count++;
				//Loop through all available tests
				testName = "Test" + count;
				dbFile = new File(resourcesPath + "\\" + testName + ".tns");
				// Each round's file is one byte longer than the last: round 1 writes 5001 bytes to
				// Test1.tns, and round 2 writes 5002 bytes to Test2.tns.
				createNSpireDoc(dbFile, 5000 + count);
				resource = createResource(dbFile);
				//**Insert resource into database**//
				database.insertIntoTableResources(resource);
				//Loop through all available classes
				for (int i = 1; i <= numOfClasses; i++) {
					className = "Class" + i;
					int classSessionId = startClassSession(i);
					startUserSessions(classSessionId);
					//**Insert event to send file to Class**//
					Integer resourceId = resource.getResourceID();
					SFId = sendFiles(classSessionId, "SF", dbFile, "/" + className + "/" + dbFile.getName(), 1, true, 0,
							resourceId);
					//**Insert event to collect file from class**//
					CFId = SFId;
					collectFiles(CFId, classSessionId, "CF", testName, "/" + className + "/" + testName, 1, true, 0,
							resourceId);
					endClassAndUserSessions(classSessionId);
				}
				// The counters are reset so each getFileSize walk counts from zero. For "25 Mb"
				// the loop ends once the folder exceeds 26,214,400 bytes.
				totalFolder = 0;
				totalFile = 0;
				currentDBSize = (double) getFileSize(destinationDir);
				progressBar.setCurrentSize((int) currentDBSize);
			} while (currentDBSize <= dbSize);
			mainWindow.generate_button.setEnabled(true);			
		}
	}

	/** Get the database size
	 * @param sizeString string representing the database size
	 */
	private void getDBSize(String sizeString) {
		// Maps a size label to bytes; for example, "5 Mb" gives 1024*1024*5 = 5,242,880. Any other
		// label leaves dbSize unchanged.
		if (sizeString.equals("5 Mb")) {
			dbSize = 1024 * 1024 * 5;
		} else if (sizeString.equals("25 Mb")) {
			dbSize = 1024 * 1024 * 25;
		} else if (sizeString.equals("50 Mb")) {
			dbSize = 1024 * 1024 * 50;
		} else if (sizeString.equals("100 Mb")) {
			dbSize = 1024 * 1024 * 100;
		} else if (sizeString.equals("250 Mb")) {
			dbSize = 1024 * 1024 * 250;
		} else if (sizeString.equals("500 Mb")) {
			dbSize = 1024 * 1024 * 500;
		} else if (sizeString.equals("Other..")) {
			LOGGER.log(Level.FINER, "In construction...");
		}
	}

	private void insertClassesAndUsers(int nClasses, int nStudentsPerClass) {
		final int kMAX = 11;
		final String classNamePrefix = "Class";
		int classPeriodId = 4;
		Integer parentId = null;
		final String userNamePrefix = "Student";
		int userType = 1;
		int bitIndex = 0, byteIndex = 0;

		//Insert user
		for (int i = 1; i <= nStudentsPerClass; i++) {
			database.insertIntoTableUsers("", userNamePrefix + i, userNamePrefix + i, userNamePrefix + i, userNamePrefix
					+ i, "", userType);
		}
		//Insert class period
		for (int i = 1; i <= nClasses; i++) {
			//Insert class
			database.insertIntoTableClassPeriods(classNamePrefix + i, classPeriodId, parentId, 0);
			// Both indexes restart for every class, so each class numbers its students from bit 0,
			// byte 0.
			bitIndex = 0;
			byteIndex = 0;
			int userId;
			for (int j = 1; j <= nStudentsPerClass; j++) {
				// j is passed as the user id, in the same order Student1..StudentN were inserted
				// above, so every class gets the same students.
				userId = j;
				database.insertIntoTableClassPeriodUsers(i, userId, bitIndex, byteIndex);
				// Students get bitIndex 0, 64, ..., 704. After the twelfth, bitIndex reaches 768,
				// which is above 64*kMAX = 704, so byteIndex steps to 64 and the thirteenth
				// student gets (bitIndex 0, byteIndex 64).
				bitIndex += 64;
				if (bitIndex > 64 * kMAX) {
					byteIndex += 64;
					bitIndex = 0;
				}
			}
		}
	}

	private int startClassSession(int periodIdParent) {
		return database.insertIntoTableClassSessions(periodIdParent);
	}

	/**
	 * Adds one user session per student id 1..numOfStudentsPerClass, with absent time 0, then
	 * commits.
	 */
	private void startUserSessions(int classSessionId) {
		int absentTime = 0;
		for (int i = 1; i <= numOfStudentsPerClass; i++) {
			database.insertIntoTableUserSessions(classSessionId, i, absentTime);
		}
		database.commit();
	}

	/**
	 * Updates the user sessions and the class session for this id, then commits. The worker calls
	 * this after the send and collect events for the class.
	 */
	private void endClassAndUserSessions(int classSessionId) {
		database.updateTableUserSessions(classSessionId);
		database.updateTableClassSessions(classSessionId);
		database.commit();
	}

	/** Verifies if the passed string is a number
	 * @param aNumberString String to be verified
	 * @return True if number, otherwise false
	 */
	private boolean isNumber(String aNumberString) {
		// Any exception from parseInt gives false, including on empty or out-of-int-range text;
		// "12" gives true and "1.5" gives false.
		boolean isNumber = false;
		try {
			Integer.parseInt(aNumberString);
			isNumber = true;
		} catch (Exception e) {
			LOGGER.log(Level.INFO, "Error in data conversion");
		}
		return isNumber;
	}

	private void createNSpireDoc(File path, int size) {
		FileWriter f;
		try {
			f = new FileWriter(path);
			for (int i = 0; i < size; i++) {
				// num + 48 is the character code of the digit num, so the file holds "0123456789"
				// repeated. An IOException is logged, not thrown.
				int num = (i % 10);
				f.write(num + 48);
			}
			f.flush();
			f.close();
		} catch (IOException e) {
			LOGGER.log(Level.INFO, e.getMessage(), e);
		}
	}

	/**
	 * Return the size of a directory held in a File object. Includes size of
	 * sub folders.
	 * 
	 * @param f
	 *            a File object encapsulating a directory.
	 * @return the size of the directory in bytes
	 */
	public long getFileSize(File f) {
		// Recursive walk that sums file lengths and skips every subfolder named "log" entirely.
		totalFolder++;
		long folderSize = 0;
		File[] files = f.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				if (!files[i].getName().equals("log")) {
					folderSize += getFileSize(files[i]);
				}
			} else {
				totalFile++;
				folderSize += files[i].length();
			}
		}
		return folderSize;
	}

	private int sendFiles(int aClassSessionId, String eventType, File file, String destinationPath, int priority,
			boolean configurationFlag, int displayHint, Integer aResourceId) {
		// The file name becomes the event payload and its absolute path the scope. Each student
		// then gets an event-user row with no submitted resource, before the event is updated.
		Serializable payload = file.getName();
		String scope = file.getAbsolutePath();
		Integer sendFileEventId = database.insertIntoTableClassEvents(null, aClassSessionId, eventType, aResourceId,
				payload.toString(), scope, destinationPath, priority, configurationFlag, displayHint);
		for (int i = 1; i <= numOfStudentsPerClass; i++) {
			database.insertIntoTableEventUsers(sendFileEventId, i, null, null, priority);
		}
		database.updateTableClassEvents(sendFileEventId);
		return sendFileEventId;
	}

	/**
	 * The first parameter is stored as the event's related event, and aSubmittedResourceId as each
	 * user's submitted resource.
	 */
	private void collectFiles(Integer aRelatedEventId, int aClassSessionId, String eventType, String destinationFilename,
			String filter, int priority, boolean configurationFlag, int displayHint, Integer aSubmittedResourceId) {
		// Unlike sendFiles, the resource id goes on each user row instead of the event, and each
		// user's file name is destinationFilename plus ".tns".
		Integer collectFilesEventId = database.insertIntoTableClassEvents(aRelatedEventId, aClassSessionId, eventType, null,
				destinationFilename, null, filter, priority, configurationFlag, displayHint);
		for (int i = 1; i <= numOfStudentsPerClass; i++) {
			database.insertIntoTableEventUsers(collectFilesEventId, i, aSubmittedResourceId,
					destinationFilename + ".tns", priority);
		}
		database.updateTableClassEvents(collectFilesEventId);

	}// end collectFiles()

	/**
	 * Creates a resource object given the specified file.
	 * 
	 * @param inputFile
	 *            the File from which to read the content for the resource
	 * @return a Resource object that is based on the specified file
	 */
	private Resource createResource(File inputFile) {
		// Returns null if Resource.createFromFile throws; the failure is logged at SEVERE.
		Resource resource = null;
		try {
			resource = Resource.createFromFile(inputFile);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error creating resource for file " + inputFile, e);
		}
		return resource;
	}
}
