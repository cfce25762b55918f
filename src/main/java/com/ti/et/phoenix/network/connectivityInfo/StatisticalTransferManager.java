/*
 * Opens a Swing window that records the file transfers CommProxy reports and shows them as a table
 * with success totals. The class registers itself as a transfer listener when a monitoring radio
 * button is selected; notifyAction then adds each reported TransferActionInfo to the class list or
 * the Transfer Tool list, depending on which flag setMonitoringState set. The filter combo box
 * calls modifyTable, which swaps the table model for one built by a build*Table method, and each
 * builder also rewrites the four summary text fields. The other buttons rebuild the current view,
 * write the lists to the logger, group class transfers by file name into FileStats and write them
 * to a text file, or clear every list.
 */
package com.ti.et.phoenix.network.connectivityInfo;

import com.ti.eps.nav.host.service.NspireSyncService;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.pxconnect.util.PlatformManagement;
import com.ti.et.education.commproxy.CommProxy;
import com.ti.et.education.commproxy.IActionInfo;
import com.ti.et.education.commproxy.IActionRegisterEvent;
import com.ti.et.education.commproxy.TransferActionInfo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class StatisticalTransferManager extends AbstractAction 
	implements IActionRegisterEvent{                 
	
	
	private static final long serialVersionUID = 1L;
	/**
	 * Session read from ClassSession.getCurrent() by the radio button handlers; notifyAction needs
	 * it to look up the user name of each class transfer.
	 */
	private ClassSession classSession; 
	/**
	 * Last class transfer received by notifyAction; the same object is also added to
	 * classInfoList.
	 */
	private TransferActionInfo transferAction;
	
	/**
	 * File names in first-seen order, kept in step with fileStatsList by identifyUniqueFiles so
	 * that index i names the same file in both lists.
	 */
	List<String> files = new ArrayList<String>();			// List With Unique Files Names
	List<FileStats> fileStatsList = new ArrayList<FileStats>();		// Stats for each unique file
	
	// Transfers reported by CommProxy while monitoring class or Transfer Tool transfers
	private List<TransferActionInfo> classInfoList =  Collections.synchronizedList(new ArrayList<TransferActionInfo>());  
	/**
	 * The synchronized wrapper locks each single add, get, size or clear; the loops that read
	 * these lists take no lock of their own.
	 */
	private List<TransferActionInfo> transferToolInfoList =  Collections.synchronizedList(new ArrayList<TransferActionInfo>());  
	/**
	 * "hh" is the 12-hour clock field, so a start time of 13:05 prints as 01:05:07.250, with
	 * milliseconds after the dot.
	 */
	private static final SimpleDateFormat clockTimeFormatter = new SimpleDateFormat("hh:mm:ss.SSS");
	/**
	 * The leading "00" is not a pattern letter and prints as literal text, so only the minute,
	 * second and millisecond fields of the Date built from a duration appear; in a whole-hour time
	 * zone 83,456 ms prints as 00:01:23.456.
	 */
	private static final SimpleDateFormat durationFormatter = new SimpleDateFormat("00:mm:ss.SSS");
	/**
	 * At most one of these two flags is true after setMonitoringState(true, ...); turning
	 * monitoring off leaves both flags as they are.
	 */
	private boolean isClassListener = false;
	private boolean isTransferToolListener = false;
	 
	/**
	 * KILOBYTE * KILOBYTES_PER_THREAD gives the 262,144-byte stack size requested for the button
	 * worker threads.
	 */
	private final static int KILOBYTE = 1024;
	private final static int KILOBYTES_PER_THREAD = 256;
	 
	/**
	 * Type codes for setMonitoringState; the radio button handlers pass the literal values 1 and
	 * 2.
	 */
	private final static int CLASS_EVENT 		=  1;
	private final static int  TT_EVENT 			=  2;
	 
	private final static Logger LOGGER = Logger.getLogger(StatisticalTransferManager.class.getName());
	 
	/**
	 * The order of these entries matters: modifyTable maps combo index 0 to sends, 1 to collects,
	 * 2 to deletes and 3 to the Transfer Tool table.
	 */
	private final String[] options2     	 = {"Sends", "Collects", "Deletes", "Trasnfer Tool" };
	/**
	 * Ten headers, in the order the class-transfer builders fill each row's cells through the
	 * running column index j.
	 */
	private final String[] columnNames2      = { "File Name", "User", "DeviceID", "Type","Kb/Sec", "Start",
			  "Finish", "Total", "Result", "Error"};;
	/**
	 * Eight headers for the Transfer Tool table, which has no User or Type column.
	 */
	private final String[] columnNames3      = { "File Name", "DeviceID", "Kb/Sec", "Start",
			 "Finish", "Total", "Result", "Error"}; 
	
	
	/**
	 * One frame is kept for the object's whole life and is reshown on each open; it and the panel
	 * use null layouts, so every child gets an absolute size and location in initTransferGui.
	 */
	private final JFrame mainFrame =  new JFrame();
	private final JPanel    mainPanel   =  new JPanel();
	private final JLabel   optionsLabel2         =  new JLabel("Filter by: ");
	private final JLabel   transferLabel1        =  new JLabel("Total of Transactions: ");
	private final JLabel   transferLabel2        =  new JLabel("Succes Transactions: ");
	private final JLabel   transferLabel3        =  new JLabel("Fail Transactions: ");
	private final JLabel   transferLabel4        =  new JLabel("Succes Percentage: ");
	private final JTextField transferText1 		   =  new JTextField(); 
	private final JTextField transferText2 		   =  new JTextField();
	private final JTextField transferText3 		   =  new JTextField();
	private final JTextField transferText4 		   =  new JTextField();
	private final JButton refreshTransferButton  = new JButton();
	private final JButton printTransferLogButton = new JButton();
	private final JButton createFileInfoFileButton = new JButton();
	private final JButton cleanMapsButton = new JButton();
	
	/**
	 * The model is replaced on every rebuild, so the column widths are set again after each
	 * setModel call.
	 */
	private JTable table =  new JTable();
	
	private final JComboBox filterComboBox =  new  JComboBox<String>(options2);
	
	private final JRadioButton classRadioButton = new JRadioButton("Monitoring Class Transfers");
	private final JRadioButton transferRadioButton = new JRadioButton("Monitoring Transfer Tool");
	
	/**
	 * The window is rebuilt only when the frame is not the active window; each rebuild resizes and
	 * recenters the frame, clears the panel and rebuilds the table from the class transfers.
	 */
	public void actionPerformed(ActionEvent e) {
	    
		if ( !(mainFrame.isActive()) ) {
			initGUI();
			initTransferGui();
		}
	}
	
	/**
	 * With state true, type picks which list notifyAction will fill and the object registers with
	 * CommProxy; a type other than 1 or 2 leaves both flags unchanged but still registers. With
	 * state false the listener is only removed.
	 */
	public void setMonitoringState(boolean state, int type) {
		
		if ( state ) {
			
			 if ( type == CLASS_EVENT ) {
				 isClassListener    = true; 
	           isTransferToolListener = false;  
			 }
	      else if (type == TT_EVENT ) {
	    	  	 isClassListener    = false; 
	           isTransferToolListener = true;  	  
	        }
			CommProxy.registerTransferListener(this);
		}
		else {
			CommProxy.removeTransferListener(this);
		}	
	}

	/**
	 * Sets the frame and panel geometry and centers the frame on the screen; on a 1920x1080 screen
	 * the 1020x520 frame lands at x = 450, y = 280.
	 */
	public void initGUI() {
	         
	        mainFrame.setSize(new Dimension(1020, 520));
	      	mainFrame.setLayout(null);
	      	mainFrame.setTitle("Transfers Information Window");
	      	mainFrame.setResizable(false);
	      	mainFrame.setAlwaysOnTop(true);
	      	
	      	mainPanel.setSize(new Dimension(990, 450));
			mainFrame.add(mainPanel);
			mainPanel.setLayout(null);
			mainPanel.setLocation(5, 5);
			mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			int frameWidth = mainFrame.getSize().width; 
			int frameHeight = mainFrame.getSize().height; 
			int xCoord = (screenSize.width-frameWidth)/2;
			int yCoord = (screenSize.height-frameHeight)/2;
			mainFrame.setLocation(xCoord, yCoord);
			// Listeners exist only after addActions has run, so this guard wires the buttons once;
			// without it each reopen would add another set of listeners and every click would run
			// its handler several times.
			if (cleanMapsButton.getActionListeners().length == 0)
				addActions();
			mainFrame.setVisible(true);
	}
	 
	/**
	 * Clears the panel and adds every control again, so it can be called repeatedly, as the Clean
	 * Maps handler does. It always shows the unfiltered class view through buildAllTable, whatever
	 * the combo box currently shows, and that call also resets the four summary fields.
	 */
	public void initTransferGui() {    
		
		mainPanel.removeAll();
		
       // If the sync service is running, build the table from the class transfers
   
       if (NspireSyncService.getInstance() != null) {
    	   // With no sync service instance the table is built from an empty list, so it shows no
    	   // rows and the summary fields read 0.
    	   table.setModel(buildAllTable(classInfoList));
       }
       else {
       	table.setModel(buildAllTable(new ArrayList<TransferActionInfo>()));
       }
	    
		// A new scroll pane is created on each call; the one from the previous call was dropped by
		// removeAll above.
		JScrollPane scrollPane = new javax.swing.JScrollPane(table);
		table.setFillsViewportHeight(true);
		
		mainPanel.add(scrollPane);
		mainPanel.add(optionsLabel2);
		mainPanel.add(filterComboBox);
		mainPanel.add(refreshTransferButton);
		mainPanel.add(printTransferLogButton);
		mainPanel.add(createFileInfoFileButton);
		mainPanel.add(cleanMapsButton);
		mainPanel.add(transferLabel1);
		mainPanel.add(transferLabel2);
		mainPanel.add(transferLabel3);
		mainPanel.add(transferLabel4);
		mainPanel.add(transferText1);
		mainPanel.add(transferText2);
		mainPanel.add(transferText3);
		mainPanel.add(transferText4);
		mainPanel.add(classRadioButton);
		mainPanel.add(transferRadioButton);
		
		optionsLabel2.setSize(new Dimension(80, 20));
		optionsLabel2.setLocation(10, 10);
		
		filterComboBox.setSize(new Dimension(230, 20));
		filterComboBox.setLocation(100, 10);
		
		classRadioButton.setSize(new Dimension(250, 20));
		classRadioButton.setLocation(400, 10);
		classRadioButton.setFont(new Font("sansserif", Font.BOLD, 15)); 
		
		transferRadioButton.setSize(new Dimension(250, 20));
		transferRadioButton.setLocation(680, 10);
		transferRadioButton.setFont(new Font("sansserif", Font.BOLD, 15)); 
		
		table.setSize(new Dimension(960, 190));
		table.setLocation(10, 40);

		scrollPane.setSize(new Dimension(955, 185));
		scrollPane.setLocation(10, 40);

		TableColumn tableColumn = null;
		
		// Only the first seven columns get widths; column 2 (DeviceID in the class view) is
		// widened to 250. This needs a model with at least seven columns, which every builder
		// provides.
		for(int i = 0; i < 7; i++) {
			
			tableColumn = table.getColumnModel().getColumn(i);
			if ( i == 0)
				tableColumn.setPreferredWidth(40);
			else
			{
				if ( i == 2 )
					tableColumn.setPreferredWidth(250);
				else
					tableColumn.setPreferredWidth(40);
			}
		}
		
		refreshTransferButton.setLocation(10, 240);
		refreshTransferButton.setSize(new Dimension(200, 20));
		refreshTransferButton.setText("Refresh Info");
		
		printTransferLogButton.setLocation(220, 240);
		printTransferLogButton.setSize(new Dimension(200, 20));
		printTransferLogButton.setText("Send Info To Log");
		
		createFileInfoFileButton.setLocation(430, 240);
		createFileInfoFileButton.setSize(new Dimension(200, 20));
		createFileInfoFileButton.setText("Create Information File");
		
		cleanMapsButton.setLocation(640, 240);
		cleanMapsButton.setSize(new Dimension(200, 20));
		cleanMapsButton.setText("Clean Maps");
		
		transferLabel1.setLocation(10, 300);
		transferLabel1.setSize(new Dimension(180, 20));
		
		transferLabel2.setLocation(10, 330);
		transferLabel2.setSize(new Dimension(180, 20));
		
		transferLabel3.setLocation(10, 360);
		transferLabel3.setSize(new Dimension(180, 20));
		
		transferLabel4.setLocation(10, 390);
		transferLabel4.setSize(new Dimension(180, 20));
		
		transferText1.setLocation(220, 300);
		transferText1.setSize(new Dimension(30, 20));
		
		transferText2.setLocation(220, 330);
		transferText2.setSize(new Dimension(30, 20));
		
		transferText3.setLocation(220, 360);
		transferText3.setSize(new Dimension(30, 20));
		
		transferText4.setLocation(220, 390);
		transferText4.setSize(new Dimension(30, 20));
	 
	 mainPanel.repaint();
   }
	
	/**
	 * Builds one row per entry in sessionList, in list order, and counts successes (transfer
	 * result 0) and failures (any other result). It writes the count, the successes, the failures
	 * and the percentage into the four text fields before returning the model.
	 */
	public DefaultTableModel buildAllTable(List<TransferActionInfo> sessionList) {
	  
		DefaultTableModel allTable = new DefaultTableModel();
		Date tableDate             = new Date();
	     
		// setColumnIdentifiers sets the column count to the header count by itself, so the table
		// ends up with ten columns either way.
		allTable.setColumnCount(columnNames2.length);
		// Rows are sized up front because setValueAt needs an existing row; here each entry fills
		// a row, so the trim after the loop leaves the count unchanged.
		allTable.setRowCount(sessionList.size());
		allTable.setColumnIdentifiers(columnNames2);
	 	  
		int j = 0, row = 0, succes = 0, f = 0;
		String result = "";
		String null_error = "";
		String action_String = "";
		int total = sessionList.size();
		long percent = 0;
		TransferActionInfo action;
		
	 	for(int i = 0; i < sessionList.size(); i++ )
	 	{
	 		action = sessionList.get(i);
	 		
    		// action_String lives outside the loop, so a type other than 1, 2 or 3 shows the label
    		// of the previous row, or an empty string on the first row.
    		switch ( action.getActionType()) {
    		
    			case 1: action_String = "SEND";
					    break;
					
    			case 2: action_String = "COLLECT";
    				    break;
    			
       			case 3: action_String = "DELETE";
    				    break;
    		}
        	
    		if ( action.getTransferResult() == 0) {
    	    	result = "SUCCES";
    	    	succes++;
    	    }
    	   	else {
    	   		result = "FAIL";
    		    f++;
    	   	}
    	    	
    	    // A null error is shown as an empty cell.
    	    if ( action.getError() == null )
    	    	null_error = "";
    	    else
    	    	null_error = action.getError();  
    	    	
    	    j = 0;
 	    	
    	    allTable.setValueAt(sessionList.get(i).getFileName(), row,j++);
    	    allTable.setValueAt(sessionList.get(i).getUserName(), row,j++);
    	    allTable.setValueAt(sessionList.get(i).getDeviceId(), row,j++);
    	    allTable.setValueAt(action_String, row,j++);
    	    allTable.setValueAt(sessionList.get(i).getTransferRate(), row,j++);
    	     	    	
    	    // A single Date is reused for the three time cells; each setTime overwrites the
    	    // previous value before it is formatted.
    	    tableDate.setTime(sessionList.get(i).getStartTime());
    	    allTable.setValueAt(clockTimeFormatter.format(tableDate), row,j++);
    	    tableDate.setTime(sessionList.get(i).getFinishTime());
    	    allTable.setValueAt(clockTimeFormatter.format(tableDate), row,j++);
    	    tableDate.setTime(sessionList.get(i).getTotalTime());
    	    allTable.setValueAt(durationFormatter.format(tableDate), row,j++);
    	    allTable.setValueAt(result, row,j++);
    	    allTable.setValueAt(null_error, row,j++);
    	    
    	    row++;
    	  } 
	 	  
	 	allTable.setRowCount(row);

	 	// Integer division truncates the percentage: 7 successes out of 9 gives 700 / 9 = 77. The
	 	// zero check leaves it at 0 for an empty list.
	 	if ( total != 0 )
			percent =  ( succes*100)/total ;
 	   
	 	transferText1.setText(String.valueOf(total));
	 	transferText2.setText(String.valueOf(succes));
	 	transferText3.setText(String.valueOf(f));
	 	transferText4.setText(String.valueOf(percent));
	 	 	   
	    return allTable;
    }
	
	/**
	 * Keeps only entries of action type 1, packing them into consecutive rows with total as the
	 * row index. With five entries of which the second and fifth are sends, rows 0 and 1 are
	 * filled and the model is trimmed to 2 rows. The totals and percentage count sends only.
	 */
	public DefaultTableModel buildSendTable(List<TransferActionInfo> sessionList) {
  	      	
		   DefaultTableModel sendTable = new DefaultTableModel();
		   Date tableDate              = new Date();
	
		
			   // setColumnIdentifiers on the next line resets the count to the ten headers, so the
			   // model has ten columns, not seven.
			   sendTable.setColumnCount(7);
			   sendTable.setRowCount(sessionList.size());
			   sendTable.setColumnIdentifiers(columnNames2);
		 	   
			   int j = 0, succes = 0, f = 0, total = 0;
			   String null_error = "";
			   String result = "";
			   String action_String = "";
			   long percent = 0; 
			   TransferActionInfo action;
			   
			   for(int i = 0; i < sessionList.size(); i++ )
			   {
	    	     action = sessionList.get(i);
	    	     
	    	     if ( action.getActionType() == 1)
	    	     {
	    	    	action_String = "SEND";
			        if ( action.getTransferResult() == 0) {
			    	    result = "SUCCES";
			    	    succes++;
			    	}
			    	else {
			    	   	result = "FAIL";
			    	    f++;
			    	}
			    	
			    	if ( action.getError() == null )
			    	    null_error = "";
			    	else
			    	    null_error = action.getError();	
	    	    
			    	j = 0;
			    	
	    	        sendTable.setValueAt(sessionList.get(i).getFileName(), total,j++);
	    	        sendTable.setValueAt(sessionList.get(i).getUserName(), total,j++);
	    	        sendTable.setValueAt(sessionList.get(i).getDeviceId(), total,j++);
	    	        sendTable.setValueAt(action_String, total,j++);
	    	        sendTable.setValueAt(sessionList.get(i).getTransferRate(), total,j++);
	    	       	    	
			        tableDate.setTime(sessionList.get(i).getStartTime());
			    	sendTable.setValueAt(clockTimeFormatter.format(tableDate), total,j++);
			    	tableDate.setTime(sessionList.get(i).getFinishTime());
			    	sendTable.setValueAt(clockTimeFormatter.format(tableDate), total,j++);
			    	tableDate.setTime(sessionList.get(i).getTotalTime());
			    	sendTable.setValueAt(durationFormatter.format(tableDate), total,j++);
			    	sendTable.setValueAt(result, total,j++);
			    	sendTable.setValueAt(null_error, total,j++);  
			    	
			    	total++;
	    	    }	
			   } 
			   
	        	// Drops the unused rows that were allocated for the entries that did not match.
	        	sendTable.setRowCount(total);
			
			if ( total != 0 )
				percent =  ( succes*100)/total ;
		   
			transferText1.setText(String.valueOf(total));
			transferText2.setText(String.valueOf(succes));
			transferText3.setText(String.valueOf(f));
			transferText4.setText(String.valueOf(percent));		   
		   
		   return sendTable;
	    }
	 
	/**
	 * Same process as buildSendTable, but it keeps only action type 2 and its totals count
	 * collects only.
	 */
	public DefaultTableModel buildCollectTable(List<TransferActionInfo> sessionList) {
  	      	
		   DefaultTableModel collectTable = new DefaultTableModel();
		   Date tableDate                 = new Date();
	
			   collectTable.setColumnCount(7);
			   collectTable.setRowCount(sessionList.size());
			   collectTable.setColumnIdentifiers(columnNames2);
		 	   
			   int j = 0, succes = 0, f = 0, total = 0;
			   String null_error = "";
			   String action_String = "";
			   String result = "";
			   long percent = 0; 
			   TransferActionInfo action;
			   
			   for(int i = 0; i < sessionList.size(); i++ )
			   {
	    	     action = sessionList.get(i);
	    	     
	    	     if (action.getActionType() == 2 )
	    	     {
	    	    	action_String = "COLLECT";
			        if ( action.getTransferResult() == 0) {
			    	    result = "SUCCES";
			    	    succes++;
			    	}
			    	else {
			    	   	result = "FAIL";
			    	    f++;
			    	}
			    	
			    	if ( action.getError() == null )
			    	    null_error = "";
			    	else
			    	    null_error = action.getError();	
	    	    
			    	j = 0;
			    	
	    	        collectTable.setValueAt(sessionList.get(i).getFileName(), total,j++);
	    	        collectTable.setValueAt(sessionList.get(i).getUserName(), total,j++);
	    	        collectTable.setValueAt(sessionList.get(i).getDeviceId(), total,j++);
	    	        collectTable.setValueAt(action_String, total,j++);
	    	        collectTable.setValueAt(sessionList.get(i).getTransferRate(), total,j++);
	    	       	    	
			        tableDate.setTime(sessionList.get(i).getStartTime());
			    	collectTable.setValueAt(clockTimeFormatter.format(tableDate), total,j++);
			    	tableDate.setTime(sessionList.get(i).getFinishTime());
			    	collectTable.setValueAt(clockTimeFormatter.format(tableDate), total,j++);
			    	tableDate.setTime(sessionList.get(i).getTotalTime());
			    	collectTable.setValueAt(durationFormatter.format(tableDate), total,j++);
			    	collectTable.setValueAt(result, total,j++);
			    	collectTable.setValueAt(null_error, total,j++);  
			    	
			    	total++;
	    	    }	
			   } 
			   
	        	// Drops the rows allocated for the entries that were not collects.
	        	collectTable.setRowCount(total);
			
			if ( total != 0 )
				percent =  ( succes*100)/total ;
		   
			transferText1.setText(String.valueOf(total));
			transferText2.setText(String.valueOf(succes));
			transferText3.setText(String.valueOf(f));
			transferText4.setText(String.valueOf(percent));		   
		   
		   return collectTable;
	    }
	 
	/**
	 * Same process as buildSendTable, but it keeps only action type 3 and its totals count deletes
	 * only.
	 */
	public DefaultTableModel buildDeleteTable(List<TransferActionInfo> sessionList) {
  	      	
		   DefaultTableModel deleteTable = new DefaultTableModel();
		   Date tableDate                = new Date();
	
			   deleteTable.setColumnCount(7);
			   deleteTable.setRowCount(sessionList.size());
			   deleteTable.setColumnIdentifiers(columnNames2);
		 	   
			   int j = 0, succes = 0, f = 0, total = 0;
			   String null_error = "";
			   String action_String = "";
			   String result = "";
			   long percent = 0; 
			   TransferActionInfo action;
			   
			   for(int i = 0; i < sessionList.size(); i++ )
			   {
	    	     action = sessionList.get(i);
	    	     
	    	     if (action.getActionType() == 3 )
	    	     {
	    	    	action_String = "DELETE";
			        if ( action.getTransferResult() == 0) {
			    	    result = "SUCCES";
			    	    succes++;
			    	}
			    	else {
			    	   	result = "FAIL";
			    	    f++;
			    	}
			    	
			    	if ( action.getError() == null )
			    	    null_error = "";
			    	else
			    	    null_error = action.getError();	
	    	    
			    	j = 0;
			    	
	    	        deleteTable.setValueAt(sessionList.get(i).getFileName(), total,j++);
	    	        deleteTable.setValueAt(sessionList.get(i).getUserName(), total,j++);
	    	        deleteTable.setValueAt(sessionList.get(i).getDeviceId(), total,j++);
	    	        deleteTable.setValueAt(action_String, total,j++);
	    	        deleteTable.setValueAt(sessionList.get(i).getTransferRate(), total,j++);
	    	       	    	
			        tableDate.setTime(sessionList.get(i).getStartTime());
			    	deleteTable.setValueAt(clockTimeFormatter.format(tableDate), total,j++);
			    	tableDate.setTime(sessionList.get(i).getFinishTime());
			    	deleteTable.setValueAt(clockTimeFormatter.format(tableDate), total,j++);
			    	tableDate.setTime(sessionList.get(i).getTotalTime());
			    	deleteTable.setValueAt(durationFormatter.format(tableDate), total,j++);
			    	deleteTable.setValueAt(result, total,j++);
			    	deleteTable.setValueAt(null_error, total,j++);  
			    	
			    	total++;
	    	    }	
			   } 
			   
	        	// Drops the rows allocated for the entries that were not deletes.
	        	deleteTable.setRowCount(total);
			
			if ( total != 0 )
				percent =  ( succes*100)/total ;
		   
			transferText1.setText(String.valueOf(total));
			transferText2.setText(String.valueOf(succes));
			transferText3.setText(String.valueOf(f));
			transferText4.setText(String.valueOf(percent));		   
		   
		   return deleteTable;
	    }
	 
	/**
	 * Indexes 0 to 2 filter the class list and index 3 shows the Transfer Tool list; any other
	 * index keeps the current model but still resets the widths. The new model's builder also
	 * rewrites the summary fields.
	 */
	public void modifyTable(int type) {

		if ( type == 0 ) {
			table.setModel(buildSendTable(classInfoList));
		}
		else if (type == 1 ) {
			table.setModel(buildCollectTable(classInfoList));
		}
		else if (type == 2 ) {
			table.setModel(buildDeleteTable(classInfoList));
		}
	    else if (type == 3 ) {
			table.setModel(buildTransferToolTable(transferToolInfoList));
		}
		TableColumn tableColumn = null;
		
		// These narrower widths differ from the ones initTransferGui sets, so after filtering the
		// column sizes are not the same as in the first view.
		for(int i = 0; i < 7; i++) {
				
				tableColumn = table.getColumnModel().getColumn(i);
				if ( i == 0)
					tableColumn.setPreferredWidth(25);
				else
				{
					if ( i == 2 )
						tableColumn.setPreferredWidth(250);
					else
						tableColumn.setPreferredWidth(20);
				}			
		}
	}

	/**
	 * Writes each list to the logger as a header line, one padded line per transfer and a summary;
	 * an empty list logs a single notice instead. It reads only the lists and the formatters, so
	 * it can run off the Swing event thread.
	 */
	public void printTransferInfoLog() {
		
		Date transferDate   = new Date();
		Date transferDate2  = new Date();
		Date transferTotalDate   = new Date();
		
		if ( (classInfoList == null) || (classInfoList.isEmpty()) ) 
			LOGGER.info("NO CLASS TRANSFERS REGISTERED");

		else {
			
			int total = 0, succes = 0, f = 0;
			String action_String = "", null_error = "", result = "";
			long percent = 0;
			
			TransferActionInfo action;
			
			total = classInfoList.size();
			
			LOGGER.info("CLASS TRANSFERS INFORMATION:");
			
			// spaceBuilder(0, n) gives exactly n spaces, so each header is followed by a fixed
			// gap.
			LOGGER.info("FILE NAME" + spaceBuilder(0,30) + "USER" + 
						spaceBuilder(0,20) + "DEVICE ID" + spaceBuilder(0,40) + "TYPE" +
						spaceBuilder(0,10) + "KB/SEC" + spaceBuilder(0,10) + "START"+ 
						spaceBuilder(0,10) + "FINISH" + spaceBuilder(0,10) + "TOTAL" +
						spaceBuilder(0,10) + "RESULT" + spaceBuilder(0,10) + "ERROR");
		 	
			for(int i = 0; i < classInfoList.size(); i++ )
		 	{
				action = classInfoList.get(i);
		 		
	    		switch ( action.getActionType()) {
	    		
	    			case 1: action_String = "SEND";
						    break;
						
	    			case 2: action_String = "COLLECT";
	    				    break;
	    			
	       			case 3: action_String = "DELETE";
	    				    break;
	    		}
	        	
	    		if ( action.getTransferResult() == 0) {
	    	    	result = "SUCCES";
	    	    	succes++;
	    	    }
	    	   	else {
	    	   		result = "FAIL";
	    		    f++;
	    	   	}
	    	    	
	    	    if ( action.getError() == null )
	    	    	null_error = "";
	    	    else
	    	    	null_error = action.getError();  
	    	    	
		    	// The three Date objects are reused across iterations and are set again for every
		    	// entry before formatting.
		    	transferDate.setTime(action.getStartTime());
		    	transferDate2.setTime(action.getFinishTime());
		    	transferTotalDate.setTime(action.getTotalTime());
		    	
	    		// Each value is padded to a fixed column by subtracting its own length from the
	    		// width; a value at least as long as its width gets no padding, and the next value
	    		// then follows it directly.
	    		LOGGER.info(action.getFileName()+ 
	    			   		spaceBuilder(action.getFileName().length(),39) + action.getUserName() +
	    			   		spaceBuilder(action.getUserName().length(),24) + action.getDeviceId() +
	    			   		spaceBuilder(action.getDeviceId().toString().length(),49) + action_String + 	    			   		
	    			   		spaceBuilder(action_String.length(),15) + action.getTransferRate() +
	    			   		spaceBuilder(String.valueOf(action.getTransferRate()).length(),15) + clockTimeFormatter.format(transferDate) + 
	    			   		spaceBuilder(clockTimeFormatter.format(transferDate).length(),15) + clockTimeFormatter.format(transferDate2) + 
	    			   		spaceBuilder(clockTimeFormatter.format(transferDate).length(),16) + durationFormatter.format(transferTotalDate) + 
	    			   		spaceBuilder(clockTimeFormatter.format(transferDate).length(),15) + result + 
	    			   		spaceBuilder(result.length(),15)+ null_error );   		    			   		
		 	} 
		    
		    // No zero check is needed here: this branch runs only when the list is not empty, so
		    // total is at least 1.
		    percent =  ( (succes*100)/total);
		    
		    LOGGER.info("\n\nTOTAL OF TRANSACTIONS: " + total + 
				"\nSUCCES TRANSACTIONS: " + succes +
			    "\nFAIL TRANSACTIONS: " + f +
			    "\nSUCCESS PERCENTAGE: " + percent);
		}
	   
		if ( (transferToolInfoList == null) || (transferToolInfoList.isEmpty()) ) 
			LOGGER.info("NO TRANSFER TOOL TRANSFERS REGISTERED");

		else {
			
			// Every entry in this list is logged and counted whatever its action type, so these
			// totals can differ from the Transfer Tool table, which keeps only type 1.
			int total = 0, succes = 0, f = 0;
			String null_error = "", result = "";
			long percent = 0;	
			TransferActionInfo action;
			total = transferToolInfoList.size();
			
			LOGGER.info("TRANSFER TOOL TRANSFERS INFORMATION:");
			
			LOGGER.info("FILE NAME" + spaceBuilder(0,30)  
					+ "DEVICE ID" + spaceBuilder(0,40) + 
					 "KB/SEC" + spaceBuilder(0,10) + "START"+ 
					spaceBuilder(0,10) + "FINISH" + spaceBuilder(0,10) + "TOTAL" +
					spaceBuilder(0,10) + "RESULT" + spaceBuilder(0,10) + "ERROR");
		 	
			for(int i = 0; i < transferToolInfoList.size(); i++ )
		 	{
				
				action = transferToolInfoList.get(i);

			    if ( action.getTransferResult() == 0) {
	    	    	result = "SUCCES";
	    	    	succes++;
	    	    }
	    	   	else {
	    	   		result = "FAIL";
	    		    f++;
	    	   	}
	    	    	
	    	    if ( action.getError() == null )
	    	    	null_error = "";
	    	    else
	    	    	null_error = action.getError();  
	    	    	
		    	transferDate.setTime(action.getStartTime());
		    	transferDate2.setTime(action.getFinishTime());
		    	transferTotalDate.setTime(action.getTotalTime());
		    	
	    		LOGGER.info(action.getFileName()+ 
	    			   		spaceBuilder(action.getFileName().length(),39) + 
	    			   		action.getDeviceId() +
	    			   		spaceBuilder(action.getDeviceId().toString().length(),49) + 	    			   		
	    			   		action.getTransferRate() +
	    			   		spaceBuilder(String.valueOf(action.getTransferRate()).length(),16) + clockTimeFormatter.format(transferDate) + 
	    			   		spaceBuilder(clockTimeFormatter.format(transferDate).length(),15) + clockTimeFormatter.format(transferDate2) + 
	    			   		spaceBuilder(clockTimeFormatter.format(transferDate).length(),16) + durationFormatter.format(transferTotalDate) + 
	    			   		spaceBuilder(clockTimeFormatter.format(transferDate).length(),15) + result + 
	    			   		spaceBuilder(result.length(),15)+ null_error );   		    			   		
		 	} 
		    
		    // total is at least 1 here for the same reason as in the class branch.
		    percent =  ( (succes*100)/total);
		    
		    LOGGER.info("\n\nTOTAL OF TRANSACTIONS: " + total + 
				"\nSUCCES TRANSACTIONS: " + succes +
			    "\nFAIL TRANSACTIONS: " + f +
			    "\nSUCCESS PERCENTAGE: " + percent);
		}
	 }
	
	/**
	 * Keeps only entries of action type 1 and fills the eight columns of columnNames3 in order,
	 * with no user or type cell. Rows are packed and trimmed as in buildSendTable, and the four
	 * summary fields are updated.
	 */
	public DefaultTableModel buildTransferToolTable(List<TransferActionInfo> sessionList) {
  	      	
		   DefaultTableModel transferToolTable = new DefaultTableModel();
		   Date tableDate              = new Date();
	
			   transferToolTable.setColumnCount(8);
			   transferToolTable.setRowCount(sessionList.size());
			   transferToolTable.setColumnIdentifiers(columnNames3);
		 	   
			   int j = 0, succes = 0, f = 0, total = 0;
			   String null_error = "";
			   String result = "";
			   long percent = 0;
			   TransferActionInfo action;
			   
			   for(int i = 0; i < sessionList.size(); i++ )
			   {
	    	     action = sessionList.get(i);
	    	     
	    	     if ( action.getActionType() == 1)
	    	     {
			        if ( action.getTransferResult() == 0) {
			    	    result = "SUCCES";
			    	    succes++;
			    	}
			    	else {
			    	   	result = "FAIL";
			    	    f++;
			    	}
			    	
			    	if ( action.getError() == null )
			    	    null_error = "";
			    	else
			    	    null_error = action.getError();	
	    	    
			    	j = 0;
			    	
	    	        transferToolTable.setValueAt(sessionList.get(i).getFileName(), total,j++);
	    	        transferToolTable.setValueAt(sessionList.get(i).getDeviceId(), total,j++);
	    	        transferToolTable.setValueAt(sessionList.get(i).getTransferRate(), total,j++);
	    	       	    	
			        tableDate.setTime(sessionList.get(i).getStartTime());
			    	transferToolTable.setValueAt(clockTimeFormatter.format(tableDate), total,j++);
			    	tableDate.setTime(sessionList.get(i).getFinishTime());
			    	transferToolTable.setValueAt(clockTimeFormatter.format(tableDate), total,j++);
			    	tableDate.setTime(sessionList.get(i).getTotalTime());
			    	transferToolTable.setValueAt(durationFormatter.format(tableDate), total,j++);
			    	transferToolTable.setValueAt(result, total,j++);
			    	transferToolTable.setValueAt(null_error, total,j++);  
			    	
			    	total++;
	    	    }	
			   } 
			   
	        	transferToolTable.setRowCount(total);
			
			if ( total != 0 )
				percent =  ( succes*100)/total ;
		   
			transferText1.setText(String.valueOf(total));
			transferText2.setText(String.valueOf(succes));
			transferText3.setText(String.valueOf(f));
			transferText4.setText(String.valueOf(percent));	
		   
		   return transferToolTable;
	 }
	 
	/**
	 * Returns width - length spaces, or an empty string when the value is already as long as the
	 * width or longer; for example spaceBuilder(10, 39) returns 29 spaces.
	 */
	public String spaceBuilder(int length, int width) {
		
		 int padding = width-length;
		 StringBuilder sb = new StringBuilder();
		 
		 for ( int i = 0; i < padding; i++) {
			 sb.append(" ");
		 }
		    
		 return   sb.toString();
	 }
	 
	/**
	 * Attaches one listener to each control; initGUI calls this only while Clean Maps has no
	 * listener yet, so each handler is attached once.
	 */
	public void addActions() { 	  
		
		cleanMapsButton.addActionListener(new ActionListener() 
		{ 
          	public void actionPerformed(ActionEvent e){
          		
          		// Clears both transfer lists and both per-file lists, then rebuilds the panel so
          		// the table and totals show zero; System.gc only requests a collection.
          		classInfoList.clear();
          		transferToolInfoList.clear();
          		fileStatsList.clear();
          		files.clear();
          		initTransferGui();
          		System.gc();
          	}
		});
		
		// The grouping must run first because printUniqueFilesLog reads only fileStatsList; an I/O
		// failure is logged and the window stays open.
		createFileInfoFileButton.addActionListener(new ActionListener() 
		{ 
          	public void actionPerformed(ActionEvent e){
          		
          		//First I create a list with only the unique class files
          		
          		identifyUniqueFiles(classInfoList);
         	   
          		try {
        			printUniqueFilesLog();	
        		} catch (IOException exception) {
        			LOGGER.info("I/O Exception printing file");
        		}
          	}
		});
		
       classRadioButton.addActionListener(new ActionListener() { 
           
    	   	public void actionPerformed(ActionEvent e){
 		    	
    	   		// Selecting the class button with no current session shows a message, clears the
    	   		// selection and unregisters. Otherwise the change takes effect only when the sync
    	   		// service exists; without it the button stays as the user set it and monitoring
    	   		// does not change.
    	   		classSession = ClassSession.getCurrent(); 
 		       if ( ( null == classSession ) && ( classRadioButton.isSelected() ) ) {
 		    	   JOptionPane.showMessageDialog(mainFrame,
 		    	           "The session needs to be initiated");
 		    	   classRadioButton.setSelected(false);
 			   setMonitoringState(false, 1);
 		       }
 		       else {
 		    	   
	 		    	// Clearing the other button keeps the two monitoring modes exclusive, matching
	 		    	// the flags set by setMonitoringState.
	 		    	if ( NspireSyncService.getInstance() != null ) {
	 		    	   transferRadioButton.setSelected(false);
	 		    	   setMonitoringState(classRadioButton.isSelected(), 1);
	 		    	}
 		       }
       	}});
       
       transferRadioButton.addActionListener(new ActionListener() { 
           
    	   	public void actionPerformed(ActionEvent e){
    	   		
    	   	  // Transfer Tool monitoring is refused while a class session is current; in every
    	   	  // other case this clears the class button and turns Transfer Tool monitoring on or
    	   	  // off to match this button.
    	   	  classSession = ClassSession.getCurrent(); 
 		       if ( ( null != classSession ) && ( transferRadioButton.isSelected() ) ) {
 		    	   JOptionPane.showMessageDialog(mainFrame,
 		    	           "TransferTool can not be used if a class is initiated.");
 		    	   transferRadioButton.setSelected(false);
 		    	   setMonitoringState(false, 2);
 		       }
 		       else {
 		    	   classRadioButton.setSelected(false);
 			   setMonitoringState(transferRadioButton.isSelected(), 2);       	   
 		       }		    	   
    	   	}});
      
		filterComboBox.addActionListener(new ActionListener() 
		       { 
	           		public void actionPerformed(ActionEvent e)
	           		{ 			
	           			// The selected index maps straight to modifyTable's type codes, following
	           			// the order of options2.
	           			modifyTable(filterComboBox.getSelectedIndex());
	           		}});
		
		refreshTransferButton.addActionListener(new ActionListener(){ 
          	public void actionPerformed(ActionEvent e){
          		
          		// The worker thread only posts a task to the Swing event thread; re-selecting the
          		// current index fires the combo box's action listener, which rebuilds the table
          		// and totals through modifyTable.
          		final Runnable staticalAction = new Runnable()  
         	   {
         		     public void run(){
         		     
         		    	SwingUtilities.invokeLater(new Runnable() {
         		    		public void run() {
         		    			filterComboBox.setSelectedIndex(filterComboBox.getSelectedIndex());
         		    		}
         		    	});
         		     }
         	   };
         	   
         	   // Runs on a separate thread with a KILOBYTE * KILOBYTES_PER_THREAD (262,144 byte) stack size request, so
         	   // the button handler returns at once.
         	   final Thread staticalActionThread = new Thread(null, staticalAction, "staticalActionThread", KILOBYTE * KILOBYTES_PER_THREAD);
         	   staticalActionThread.start();
         	   }});
		
		// Logging runs on a new thread so a long list does not block the event thread while the
		// lines are written.
		printTransferLogButton.addActionListener(new ActionListener(){ 
          	public void actionPerformed(ActionEvent e){
          		
          		final Runnable staticalAction = new Runnable()  
          	   {
          		     public void run(){
          		     
         		    	printTransferInfoLog();
          		     }
          	   };
          	   
          	   final Thread staticalActionThread = new Thread(null, staticalAction, "staticalActionThread", KILOBYTE * KILOBYTES_PER_THREAD);
          	   staticalActionThread.start();
		}});
	}
	
	
	/**
	 * Rebuilds files and fileStatsList from scratch: the first pass creates one FileStats per
	 * distinct file name, using the size from that name's first entry. The second pass gives each
	 * file its sends (type 1) and collects (type 2); deletes and other types go to neither list.
	 */
	public void identifyUniqueFiles(List<TransferActionInfo> list) {
			
		fileStatsList.clear();
 		files.clear();
 		
 		//First I create a list with only the unique class transfers files
 		
 		for(int i =0; i < list.size(); i++) {
 			
 			// files.contains does a linear scan, so a name already seen is skipped and keeps its
 			// first entry's size; entries A, B, A give two FileStats, for A and B.
 			if ( files.contains(list.get(i).getFileName()) ) {
 				
 			}
 			else {
 				FileStats fileStats = 
 					  new FileStats(list.get(i).getFileName(), list.get(i).getFileSizeKb());

 				fileStatsList.add(fileStats);
 				files.add(list.get(i).getFileName());
 			}
            
 		}
 		
 	     //Now I add to each file Stat object in the list the respective
 	     //send and collect list
 		for (int i = 0; i < fileStatsList.size(); i++) {
 			for (int j = 0; j < list.size(); j++) {
 				if  ( fileStatsList.get(i).getFileName().equals(list.get(j).getFileName()) ) {
 				         if ( list.get(j).getActionType() == 1 ) {
 				        	fileStatsList.get(i).getTransferSendList().add(list.get(j));
 				         }
 				         else if ( list.get(j).getActionType() == 2 ) {
 				        	fileStatsList.get(i).getTransferCollectList().add(list.get(j));
 				         }
 				}
 			}	
 		}
	}
	
	/**
	 * Writes one block per file from fileStatsList, so identifyUniqueFiles must run first or the
	 * file holds only its title line. FileWriter replaces any earlier TRANSFER_INFO.txt in the
	 * application logs folder.
	 */
	public void printUniqueFilesLog() throws IOException  {
	        
		List<TransferActionInfo> trueTransferList = new ArrayList<TransferActionInfo>();
	    	    
	    File informationFile = new File(PlatformManagement.getApplicationLogsFolder()+"\\TRANSFER_INFO.txt");
	    BufferedWriter writer = new BufferedWriter(new FileWriter(informationFile));
	    
	    writer.write("CLASS TRANSFERS INFO PER FILE \n");
	    
	    for (int i = 0; i < fileStatsList.size(); i++)  {
	    	// calculateData must run before the averages are read, since the getters below report
	    	// what it computes.
	    	fileStatsList.get(i).calculateData();
	    	writer.write(" **********" + "   FILE: " + fileStatsList.get(i).getFileName() + "\t\tSize: "
	    			+ fileStatsList.get(i).getSize() + " kb" + " ********** " + "\n");
	    	writer.write("+ SENDS INFO: " + "\n");
	    	
	    	writer.write("\tAverage time: " + formatDuration(fileStatsList.get(i).getAvSendTime()) + "\n");
	    	writer.write("\tAverage rate: " + fileStatsList.get(i).getAvSendRate() + " kb/sec " + "\n");	
	    	writer.write("\t+ DEVICES INFO: " + "\n");
	    	
	    
	    	// The loop variable now points at the FileStats object's own send list, not at the
	    	// list created above; it is only read here.
	    	trueTransferList =  fileStatsList.get(i).getTransferSendList();
	    	
	    	 for (int j = 0; j < trueTransferList.size(); j++) {
	    			 writer.write("\t\tDevice Id: " +
    	    			  String.valueOf(trueTransferList.get(j).getDeviceId()) + "\tTime: " + 
    	    			 formatDuration(trueTransferList.get(j).getTotalTime()) + "\tRate: " +
    	    			trueTransferList.get(j).getTransferRate()+ "kb/sec " + "\n");
	    	 }
	    	
	    	writer.write("\n");
	    	writer.write("+ COLLECTS INFO: " + "\n");
	    	
	    	writer.write("\tAverage time: " + formatDuration(fileStatsList.get(i).getAvCollecTime()) + "\n");
	    	writer.write("\tAverage rate: " + fileStatsList.get(i).getAvCollectRate() + " kb/sec " + "\n");	
	    	writer.write("\t+ DEVICES INFO: " + "\n");

	    	trueTransferList =  fileStatsList.get(i).getTransferCollectList();
	    	
	    	 for (int j = 0; j < trueTransferList.size(); j++) {
	    			 writer.write("\t\tDevice Id: " +
   	    			  String.valueOf(trueTransferList.get(j).getDeviceId()) + "\tTime: " + 
   	    			 formatDuration(trueTransferList.get(j).getTotalTime()) + "\tRate: " +
   	    			trueTransferList.get(j).getTransferRate()+ "kb/sec " + "\n");
	    	 }	   
	    }
	    
	    // Closing flushes the buffered text; nothing reaches the file until the buffer fills or
	    // this call runs.
	    writer.close();
	    
	    
	 }


	/**
	 * Splits a millisecond count into hours, minutes, seconds and milliseconds without any time
	 * zone; 3,723,045 ms gives 1 h, 62 % 60 = 2 min, 3723 % 60 = 3 s and 45 ms, printed as
	 * 01:02:03.045. Unlike durationFormatter, it keeps the hours.
	 */
	private static String formatDuration(long millis) {
		return String.format("%02d:%02d:%02d.%03d", millis / 3600000, (millis / 60000) % 60,
				(millis / 1000) % 60, millis % 1000);
	}

	/**
	 * Called by CommProxy for each reported transfer once this object is registered. The action is
	 * cast to TransferActionInfo, so any other IActionInfo type throws a ClassCastException.
	 */
	public void notifyAction(IActionInfo action) {
		
		if ( isClassListener ) {
			
			transferAction = (TransferActionInfo)action;
			
			// classSession must be set before class monitoring starts, and the class radio handler
			// ensures this before registering; the user name is written into the same action
			// object that is stored in the list.
			transferAction.setUserName(classSession.findUserSessionByDeviceID(transferAction.getDeviceId()).getUserName());
			
			classInfoList.add((TransferActionInfo)action);
		}

		// This check is separate from the class branch, but setMonitoringState never leaves both
		// flags true, so an action goes into at most one list.
		if ( isTransferToolListener  )
            transferToolInfoList.add((TransferActionInfo)action);
	}
}
