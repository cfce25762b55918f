package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.DeviceFileSelection;
import com.ti.eps.nav.host.FileUtils;
import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.queue.ParticipantQueueItem;
import com.ti.eps.nav.host.model.queue.QueueException;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.model.roster.Teacher;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.education.commproxy.ICommAutomation;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.exceptions.NodeCommException;
import com.ti.et.education.commproxy.exceptions.NodeNotResponsiveException;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class RunPhoenixXferTestsAction extends AbstractAction{

	private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = Logger.getLogger( RunPhoenixXferTestsAction.class.getName() );
	
	public RunPhoenixXferTestsAction() {
		super ("Run Phoenix Xfer Tests");
	}

	/**
	 * The tests run in sequence on the calling thread, and each one blocks on fixed sleeps, so the
	 * caller is held for the total of those waits.
	 */
	public void actionPerformed(ActionEvent e) {
		deleteFileTest();
		sendCollectRedistributeTest();
		unpromptedSendTest();
		
	}

	/**
	 * This test takes awhile.
	 * 
	 * It creates a file and sends it to all devices, collects a file that is not there, then
	 * collects the sent file and redistributes it to every device. It also checks that
	 * files which should not arrive are not in this class's unprompted folder.
	 */
	public void sendCollectRedistributeTest() {
		INodeID[] connectedDeviceIDArray = NavCompLocator.getInstance().getCommProxy().getConnectedNodes();
		File unprompedLocation = NavCompLocator.getInstance().getPropertyManager().getUnsolicitedFileLocation(ClassSession.getCurrent().getPeriod());
		JFrame frame = NavCompLocator.getInstance().getAppUtils().getAppFrame();
		ClassSession cs = ClassSession.getCurrent();
		String classPeriodNameInQuestion = cs.getPeriod().getName().getName();
		
		int response = JOptionPane.showConfirmDialog(frame, MessageUtils.formatMessage(
				"runXferTest.delete.confirm", unprompedLocation.getAbsolutePath()));
		// Cancel aborts the test; No skips the folder wipe but still runs the test against
		// whatever files are already there.
		switch (response) {
		case JOptionPane.CANCEL_OPTION:
			return;
		case JOptionPane.YES_OPTION:
			FileUtils.deleteDirTree(unprompedLocation);
			try {
				// Short pause after wiping the folder before new transfers start writing into it.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			break;
		}
		//Send a bogus file and a good file, so the good file is still distributed even though
		//the bogus one fails the validity check.

		//create a temporary file on the drive
		File fileToSend = null;
		try {
			// If creating the temp file fails, fileToSend stays null and later uses of its name
			// throw.
			fileToSend = File.createTempFile("testing",".tns");
		} catch (IOException e) {
			LOGGER.log(Level.FINER, e.getMessage(), e);
		}
		//send a bogus file to everyone
		cs.getQueueManager().addSendActionToQueue(new File[]{new File("__THIS_IS_NOT_REAL_FILE.tns")},null, true);
		
		//file to send.
		cs.getQueueManager().addSendActionToQueue(new File[]{fileToSend},null,true);
		
		// Fixed delays stand in for completion checks; if the handhelds are slower, the later
		// checks report false failures.
		try {
			//wait for the command to make its way out to NSP.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}


		//issue a collect for something that isn't there, make sure it fails.
		
		String thisAintThere = "__thisAintThere__";
		
		ClassPeriod cp = cs.getPeriod();
		List<Person> students = cp.getStudents();
		// The collect pattern decides the names of collected files in the unprompted folder, and
		// the checks below build the names they expect to match it.
		String[] patterns = new String[]{unprompedLocation.getAbsolutePath()+ File.separator
				+"{5}_{6}_{2}.{4}"};
		try {
			cs.getQueueManager().addCollectActionToQueue(null ,new DeviceFileSelection[]{new DeviceFileSelection(thisAintThere)},students,patterns  ,true);
		} catch (QueueException e) {
			JOptionPane.showMessageDialog(frame, e.getMessage());
		}
		
		try {
			//wait for the command to make its way out to NSP.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
		
		// Only the most recent history element is read, so any other queued action that finishes
		// in between would be checked instead.
		ClassQueueHistoryElement latest = NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().getMostRecentHistoryElement();
		//the latest element should have failed for everyone!
		for(Person student : students)
		{
			//any status other than -1 means the collect did not fail for this user
			if(latest.getUserStatus(student.getUserInfo().getUserName()) != -1)
			{
				String failureText  = MessageUtils.formatMessage("runXferTest.results", new Object[]{student.getFirstName(), thisAintThere});
				JOptionPane.showMessageDialog(frame, failureText);
			}
		}
		
		//Now that the missing file has failed, collect the file that does exist.

		String tempFileName = fileToSend.getName();
		// Device file selections use the name without its extension, for example "testing123.tns"
		// becomes "testing123".
		tempFileName = FileUtils.filePathWithoutExtension(tempFileName);

		ClassQueueHistoryElement realWork = null;
		try {
			ParticipantQueueItem[] elements = cs.getQueueManager().addCollectActionToQueue(null ,new DeviceFileSelection[]{new DeviceFileSelection(tempFileName)},students,patterns  ,true);
			// Uses the first returned item's element id; this fails if the collect fails or
			// returns no items.
			realWork = NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().findByElementId(elements[0].getQueueElementId());
		} catch (QueueException e) {
			JOptionPane.showMessageDialog(frame, e.getMessage());
		} 
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			
		}

		// realWork is null here if the collect above threw.
		cs.getQueueManager().addRedistributeActionToQueue(realWork, tempFileName, students.toArray(new Person[students.size()]), true);
		try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }

		// The redistributed copy is expected under the class name with a "(1)" suffix, for example
		// "Period1/testing123(1).tns".
		String redistributedFileName = classPeriodNameInQuestion+"/"+tempFileName+"(1)"+FileUtils.getExtension(fileToSend.getName());
		try {
			//check the nodes to make sure the redistributed file is there
			for(INodeID nodeId : connectedDeviceIDArray){
				// Only nodes whose user is on the student list are checked, so a teacher's device
				// is skipped.
				if(students.contains(FileUtils.getPerson(cs.findUserSessionByDeviceID(nodeId))) && 
						!(NavCompLocator.getInstance().getCommProxy().doesPathExist(nodeId,redistributedFileName  ))){
					JOptionPane.showMessageDialog(frame,"After redistribute, DeviceID: "+nodeId+" did not have file: "+redistributedFileName);
				}
			}
		} catch (NodeNotResponsiveException e1) {
			JOptionPane.showMessageDialog(frame, e1.getMessage());
		} catch (NodeCommException e1) {
			JOptionPane.showMessageDialog(frame, e1.getMessage());
		}
		
		
		//now issue  a collect
		try {
			cs.getQueueManager().addCollectActionToQueue(null ,new DeviceFileSelection[]{new DeviceFileSelection(tempFileName)},students,patterns  ,true);
		} catch (QueueException e) {
			JOptionPane.showMessageDialog(frame, e.getMessage());
		}
		try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }

         
        //make sure both are in the unsolicited files directory
        for(INodeID nodeID : connectedDeviceIDArray)
        {
        	Person currentStudent = FileUtils.getPerson(cs.findUserSessionByDeviceID(nodeID));
        	
        	// Expected names follow lastname_firstname_file, for example
        	// "Doe_Jane_testing123.tns".
        	File unprompedFile = new File(unprompedLocation, currentStudent.getLastName()+"_"+currentStudent.getFirstName()+"_"+fileToSend.getName());
        	// Teacher devices are not expected to supply collected files, so their absence is not
        	// reported.
        	if(!unprompedFile.exists() && !(currentStudent instanceof Teacher)) {
        		JOptionPane.showMessageDialog(frame,"File "+unprompedFile.getName()+" never arrived in unprompted folder.");
        	}
        	
        	unprompedFile = new File(unprompedLocation, currentStudent.getLastName()+"_"+currentStudent.getFirstName()+"_"+FileUtils.filePathWithoutExtension(fileToSend.getName())+"(1)"+FileUtils.getExtension(fileToSend.getName()));
        	if(!unprompedFile.exists() && !(currentStudent instanceof Teacher)) {
        		JOptionPane.showMessageDialog(frame,"File "+unprompedFile.getName()+" never arrived in unprompted folder.");
        	}
        	
        	//the file that isn't there must not have arrived either.
        	unprompedFile = new File(unprompedLocation, currentStudent.getLastName()+"_"+currentStudent.getFirstName()+"_"+thisAintThere+".tns");
        	if(unprompedFile.exists()) {
        		JOptionPane.showMessageDialog(frame,"File "+unprompedFile.getName()+" shouldn't be in unprompted folder.");
        	}
        }
        
		fileToSend.delete();
		
	}

	public void unpromptedSendTest() {
		ICommProxy commproxy = NavCompLocator.getInstance().getCommProxy();
		INodeID[] connectedDeviceIDArray = commproxy.getConnectedNodes();
		File unprompedLocation = NavCompLocator.getInstance().getPropertyManager().getUnsolicitedFileLocation(ClassSession.getCurrent().getPeriod());
		JFrame frame = NavCompLocator.getInstance().getAppUtils().getAppFrame();
		ClassSession cs = ClassSession.getCurrent();

		// Each node gets its own temp file, kept here so the check loop can rebuild the expected
		// names.
		Map<INodeID, File> filesSent = new HashMap<INodeID, File>();
		String msg = "Is it okay to delete the contents of the unprompted folder: "+unprompedLocation.getAbsolutePath()+"?";
		int response = JOptionPane.showConfirmDialog(frame , msg);
		switch (response) {
		case JOptionPane.CANCEL_OPTION:
			return;
		case JOptionPane.YES_OPTION:
			FileUtils.deleteDirTree(unprompedLocation);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			break;
		}
		
		//send a file to every device specific folder.
		for(INodeID nodeID : connectedDeviceIDArray)
		{
			//send the file, then tell it to send the file unprompted directly to the host! Make sure it got there.

			//create a temporary file on the drive
			File fileToSend = null;
			try {
				fileToSend = File.createTempFile("testing",".tns");
			} catch (IOException e) {
				LOGGER.log(Level.INFO, e.getMessage(), e);
			}
			// If createTempFile failed above, fileToSend is null and this line throws.
			fileToSend.deleteOnExit();

			filesSent.put(nodeID, fileToSend);

			try {

				NavCompLocator.getInstance().getCommProxy().mkDir(nodeID, "CLTEST");
				NavCompLocator.getInstance().getCommProxy().sendFileToNode(nodeID, fileToSend.getAbsolutePath(), "CLTEST/"+ fileToSend.getName());
			} catch (NodeNotResponsiveException e) {
				JOptionPane.showMessageDialog(null,e.getMessage());
			} catch (NodeCommException e) {
				JOptionPane.showMessageDialog(null,e.getMessage());
			}
			
			
			// Unprompted sends can only be triggered through the automation interface; without it
			// no files are sent and the checks below report them missing.
			if(commproxy instanceof ICommAutomation){
				((ICommAutomation)commproxy).tellNodeToSendFile(nodeID, "CLTEST/"+ fileToSend.getName());
				try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
				//send the same file again; it should arrive under a "(1)" name.
				((ICommAutomation)commproxy).tellNodeToSendFile(nodeID, "CLTEST/"+ fileToSend.getName());
				
			
			}
		}
		//wait for all files to be sent unprompted.
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}

		
		//make sure both are in the unsolicited files directory
		for(INodeID nodeID : connectedDeviceIDArray)
		{
			Person currentStudent = FileUtils.getPerson(cs.findUserSessionByDeviceID(nodeID));
			File currentFileDistributed = filesSent.get(nodeID);
			
			File unprompedFile = new File(unprompedLocation, currentStudent.getLastName()+"_"+currentStudent.getFirstName()+"_"+currentFileDistributed.getName());
			if(!unprompedFile.exists()) {
				JOptionPane.showMessageDialog(frame,"File "+unprompedFile.getName()+" never arrived in unprompted folder.");
			}
			
			unprompedFile = new File(unprompedLocation, currentStudent.getLastName()+"_"+currentStudent.getFirstName()+"_"+FileUtils.filePathWithoutExtension(currentFileDistributed.getName())+"(1)"+FileUtils.getExtension(currentFileDistributed.getName()));
			if(!unprompedFile.exists()) {
				JOptionPane.showMessageDialog(frame,"File "+unprompedFile.getName()+" never arrived in unprompted folder.");
			}
		}
	
	}

	public void deleteFileTest() {
		INodeID[] connectedDeviceIDArray = NavCompLocator.getInstance().getCommProxy().getConnectedNodes();
		ClassSession cs = ClassSession.getCurrent();
		ClassPeriod cp = cs.getPeriod();
		JFrame frame = NavCompLocator.getInstance().getAppUtils().getAppFrame();
		//send a file
		//delete the file
		
		//create a temporary file on the drive
		File fileToSend = null;
		try {
			fileToSend = File.createTempFile("deltest",".tns");
		} catch (IOException e) {
			LOGGER.log(Level.INFO, e.getMessage(), e);
		}
		//send a file
		cs.getQueueManager().addSendActionToQueue(new File[]{fileToSend},null, true);
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
		
		//delete the file on the devices
		String tempFileName = fileToSend.getName();
		tempFileName = FileUtils.filePathWithoutExtension(tempFileName);
		DeviceFileSelection[] dfs = new DeviceFileSelection[]{new DeviceFileSelection(tempFileName)};
		
		
		try {
			cs.getQueueManager().addDeleteActionToQueue(dfs, true);
		} catch (QueueException e) {
			JOptionPane.showMessageDialog(frame, e.getMessage());
		}
		
		try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        }
		 
		//make sure its no longer in class period directory.
        for(INodeID nodeID : connectedDeviceIDArray)
        {
        	try {
                // The path is built from the session object's string form, not from the class
                // period name used in the redistribute test.
                if(NavCompLocator.getInstance().getCommProxy().doesPathExist(nodeID, cs +"/"+fileToSend.getName()))
                {
                    //fail
                	JOptionPane.showMessageDialog(frame,"File not deleted,"+fileToSend.getName());
                }
            } catch (NodeNotResponsiveException e) {
                JOptionPane.showMessageDialog(frame,e.getMessage());
            } catch (NodeCommException e) {
                JOptionPane.showMessageDialog(frame,e.getMessage());
            }
        }
		//clean up the temp file we made
		fileToSend.delete();
		
		//ensure that when you try to delete it now it fails!
		
		try {
			// The local file was deleted above, but this delete targets the devices, where the
			// file should already be gone, so every student is expected to fail.
			cs.getQueueManager().addDeleteActionToQueue(dfs, true);
		} catch (QueueException e) {
			JOptionPane.showMessageDialog(frame, e.getMessage());
		}

		//The latest element should have failed for everyone!
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
		ClassQueueHistoryElement latest = NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().getMostRecentHistoryElement();
		for(Person student : cp.getStudents())
		{
			//any status other than -1 means the delete did not fail for this user
			if(latest.getUserStatus(student.getUserInfo().getUserName()) != -1)
			{
				JOptionPane.showMessageDialog(frame, "this user should have failed to delete!");
			}
		}
		
	}

}
