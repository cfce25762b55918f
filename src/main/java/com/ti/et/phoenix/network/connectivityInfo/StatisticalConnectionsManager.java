/*
 * Swing action that opens a fixed-layout window of per-node connection statistics taken from the
 * comm proxy's statistical map. actionPerformed builds the window only while it is hidden. initGUI
 * sizes, centres and shows the frame and wires the buttons once, and initConnectionsGui refills
 * the panel from a freshly fetched map. The refresh button's worker thread hands
 * initConnectionsGui back to the Swing event thread through invokeLater. The log button's worker
 * thread writes the same rows and totals through the logger. Totals come from summing helpers that
 * each walk the map, and percentages are derived from those totals.
 */
package com.ti.et.phoenix.network.connectivityInfo;

import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.education.commproxy.ICommProxy;
import com.ti.et.education.commproxy.IStatisticalObject;
import com.ti.et.navnetcommproxy.NavNetNodeID;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 *
 * This class constructs the GUI that will display connectivity information for local networks of
 * connected devices
 *
 */

@SuppressWarnings("unchecked")
public class StatisticalConnectionsManager extends AbstractAction {

	private static final long serialVersionUID = 1L;

	/*Table Variables*/
	DefaultTableModel model = new DefaultTableModel();

	/*Columns for the JTable*/
	private final String[] columnNames1 = {"DeviceID", "Connections", "Disconnections", "Logins", "Connection Fails", "Login Fails"};

	/*ICommProxy for getting connectivity information*/
	private final ICommProxy proxy = NavOneHomeFactory.getInstance().getCommProxy();

	/*For log*/
	private static final Logger LOGGER = Logger.getLogger(StatisticalConnectionsManager.class.getName());

	/*GUI Elements*/
	private final JFrame mainFrame = new JFrame();
	/**
	 * Uses a null layout, so every child is placed by the explicit location and size set in
	 * initConnectionsGui.
	 */
	private final JPanel mainPanel = new JPanel();

	/*For accessing the data model*/
	private JTable table = new JTable();

	/**
	 * These button objects persist across rebuilds, so listeners attached once in addActions
	 * survive removeAll.
	 */
	private final JButton refreshConnectivityButton = new JButton();
	private final JButton printConnectivityLogButton = new JButton();

	/**
	 * Labels 1 to 5 form the left column beside texts 1 to 5, and labels 6 and 7 form the right
	 * column beside texts 6 and 7.
	 */
	private final JLabel dataLabel1 = new JLabel("Total Connections: ");
	private final JLabel dataLabel2 = new JLabel("Total Disconnections: ");
	private final JLabel dataLabel3 = new JLabel("Total Logins/Relogins: ");
	private final JLabel dataLabel4 = new JLabel("Total Connection Fails: ");
	private final JLabel dataLabel5 = new JLabel("Total Login Fails: ");
	private final JLabel dataLabel6 = new JLabel("Successful Connection Percentage: ");
	private final JLabel dataLabel7 = new JLabel("Successful Login Percentage: ");

	/**
	 * Read-only fields that are refilled with totals and percentages on every rebuild.
	 */
	private final JTextField dataText1 = new JTextField();
	private final JTextField dataText2 = new JTextField();
	private final JTextField dataText3 = new JTextField();
	private final JTextField dataText4 = new JTextField();
	private final JTextField dataText5 = new JTextField();
	private final JTextField dataText6 = new JTextField();
	private final JTextField dataText7 = new JTextField();

	/*Stack size of the worker threads started by the buttons*/
	private static final int KILOBYTE = 1024;
	/**
	 * Worker threads request 1024 * 256 = 262144 bytes of stack.
	 */
	private static final int KILOBYTES_PER_THREAD = 256;

	public StatisticalConnectionsManager(){
		super();
	}

	public void actionPerformed(ActionEvent e) {
		// Building only when the frame is hidden avoids rebuilding a window already on screen.
		// JFrame hides on close by default, so the next action reopens it with fresh data.
		if(!mainFrame.isVisible()){
			// initGUI shows the frame first, then initConnectionsGui fills the panel and repaints
			// it.
			this.initGUI();
			this.initConnectionsGui();
		}
	}


	/*Initiates the main GUI of the window with all the gui components*/
	public void initGUI(){

		// With null layouts, the 990x450 panel at (5,5) sits inside the 1020x520 frame.
		mainFrame.setSize(new Dimension(1020,520));
		mainFrame.setLayout(null);
		mainFrame.setTitle("Connections Information Window");
		mainFrame.setResizable(false);
		mainFrame.setAlwaysOnTop(true);

		mainPanel.setSize(new Dimension(990, 450));
		mainFrame.add(mainPanel);
		mainPanel.setLayout(null);
		mainPanel.setLocation(5, 5);
		mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		/*This portion of code centers the mainFrame in the screen*/
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int w = mainFrame.getSize().width;
		int h = mainFrame.getSize().height;
		// Example: on a 1920x1080 screen, x = (1920-1020)/2 = 450 and y = (1080-520)/2 = 280.
		int x = (d.width-w)/2;
		int y = (d.height-h)/2;
		mainFrame.setLocation(x, y);

		/*Adds actionListeners to the buttons of the GUI.*/
		if(refreshConnectivityButton.getActionListeners().length == 0){
			addActions();
		}

		mainFrame.setVisible(true);
	}

	/*Creates and builds the main panel of the window*/
	public void initConnectionsGui(){
		// Clears the previous scroll pane and table so a refresh does not stack them. The same
		// buttons, labels and text fields are added back below.
		mainPanel.removeAll();
		/*Creates the JTable from the current statistical data*/
		Map<Object, IStatisticalObject> statisticalMapCNPNodes = proxy.getStatisticalMap(new NavNetNodeID());
		table = new JTable(buildTable(statisticalMapCNPNodes), columnNames1);

		/*Adds the table to the scroll and the scroll to the panel*/
		JScrollPane scrollPane = new JScrollPane(table);
		// The table's background then fills the scroll area even when there are only a few rows.
		table.setFillsViewportHeight(true);
		mainPanel.add(scrollPane);

		mainPanel.add(refreshConnectivityButton);
		mainPanel.add(dataLabel1);
		mainPanel.add(dataLabel2);
		mainPanel.add(dataLabel3);
		mainPanel.add(dataLabel4);
		mainPanel.add(dataLabel5);
		mainPanel.add(dataLabel6);
		mainPanel.add(dataLabel7);
		mainPanel.add(dataText1);
		mainPanel.add(dataText2);
		mainPanel.add(dataText3);
		mainPanel.add(dataText4);
		mainPanel.add(dataText5);
		mainPanel.add(dataText6);
		mainPanel.add(dataText7);
		mainPanel.add(printConnectivityLogButton);

		/*Set the properties of all the GUI components*/
		table.setSize(new Dimension(960,190));
		table.setLocation(10, 10);
		scrollPane.setSize(new Dimension(955,185));
		scrollPane.setLocation(10,10);

		TableColumn column = null;
	    // The bound of 6 must match columnNames1. The device column asks for 250 and the others
	    // for 10, and JTable's resizing spreads the remaining width.
	    for (int c = 0; c < 6; c++) {
	        column = table.getColumnModel().getColumn(c);
	        if (c == 0) {
	            column.setPreferredWidth(250);
	        } else {
	            column.setPreferredWidth(10);
	        }
	    }

		refreshConnectivityButton.setLocation(10,200);
		refreshConnectivityButton.setSize(new Dimension(200,20));
		refreshConnectivityButton.setText("Refresh Table");

		printConnectivityLogButton.setLocation(220,200);
		printConnectivityLogButton.setSize(new Dimension(200,20));
		printConnectivityLogButton.setText("Send Info To Log");

		dataLabel1.setLocation(10,240);
		dataLabel1.setSize((new Dimension(200,20)));

		dataLabel2.setLocation(10,270);
		dataLabel2.setSize((new Dimension(200,20)));

		dataLabel3.setLocation(10,300);
		dataLabel3.setSize((new Dimension(200,20)));

		dataLabel4.setLocation(10,330);
		dataLabel4.setSize((new Dimension(200,20)));

		dataLabel5.setLocation(10,360);
		dataLabel5.setSize((new Dimension(200,20)));

		dataText1.setLocation(220,240);
		dataText1.setSize((new Dimension(40,20)));
		dataText1.setEditable(false);

		dataText2.setLocation(220,270);
		dataText2.setSize((new Dimension(40,20)));
		dataText2.setEditable(false);

		dataText3.setLocation(220,300);
		dataText3.setSize((new Dimension(40,20)));
		dataText3.setEditable(false);

		dataText4.setLocation(220,330);
		dataText4.setSize((new Dimension(40,20)));
		dataText4.setEditable(false);

		dataText5.setLocation(220,360);
		dataText5.setSize((new Dimension(40,20)));
		dataText5.setEditable(false);

		dataLabel6.setLocation(370,240);
		dataLabel6.setSize((new Dimension(220,20)));

		dataLabel7.setLocation(370,270);
		dataLabel7.setSize((new Dimension(220,20)));

		dataText6.setLocation(600,240);
		dataText6.setSize((new Dimension(40,20)));
		dataText6.setEditable(false);

		dataText7.setLocation(600,270);
		dataText7.setSize((new Dimension(40,20)));
		dataText7.setEditable(false);

		/*Fills the text data of the necessary components*/
		dataText1.setText(String.valueOf(this.calculateTotalConnections(statisticalMapCNPNodes)));
		dataText2.setText(String.valueOf(this.calculateTotalDisconnections(statisticalMapCNPNodes)));
		dataText3.setText(String.valueOf(this.calculateTotalLogins(statisticalMapCNPNodes)));
		dataText4.setText(String.valueOf(this.calculateTotalConnectionFails(statisticalMapCNPNodes)));
		dataText5.setText(String.valueOf(this.calculateTotalLoginFails(statisticalMapCNPNodes)));

		// Example: 45 connections and 5 connection fails give 45*100/50 = 90.
		dataText6.setText(String.valueOf(this.calculateConnectionsPercentage(this.calculateTotalConnections(statisticalMapCNPNodes), this.calculateTotalConnectionFails(statisticalMapCNPNodes))));
		dataText7.setText(String.valueOf(this.calculateLoginsPercentage(this.calculateTotalLogins(statisticalMapCNPNodes), this.calculateTotalLoginFails(statisticalMapCNPNodes))));

		// Repaints after components are added back so the rebuilt panel is drawn.
		mainPanel.repaint();
	}

	/*Constructs a string of n spaces. Where n is the last index - first index*/
	public String spaceBuilder(int index1, int index2){
		// A zero or negative difference yields an empty string because the loop never runs.
		// spaceBuilder(9,59) yields 50 spaces.
		int stringDim = index2 - index1;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < stringDim; i++){
			sb.append(" ");
		}
		return sb.toString();
	}
	/*Prints the connectivity information into a log.*/
	public void printConnectionsLog(){
		Map<Object, IStatisticalObject> statisticalMapCNPNodes = proxy.getStatisticalMap(new NavNetNodeID());
		String deviceIDString = "";
		LOGGER.info("CONNECTIONS INFORMATION:");
		// Header widths match the row padding: "DEVICE ID" is 9 characters plus 50 spaces = 59,
		// "CONN" is 4+15 = 19, "DISCONN" is 7+15 = 22, "LOGINS" is 6+15 = 21, "CONN FAIL" is 9+15
		// = 24 and "LOGIN FAIL" is 10+15 = 25.
		LOGGER.info("DEVICE ID" + spaceBuilder(0,50) + "CONN" + spaceBuilder(0,15) + "DISCONN" + spaceBuilder(0,15) + "LOGINS" + spaceBuilder(0,15) + "CONN FAIL" + 
				spaceBuilder(0,15) + "LOGIN FAIL" + spaceBuilder(0,15));
		Set<?> set = statisticalMapCNPNodes.keySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			// A node without an id is printed as "Not known". An id longer than 59 characters gets
			// no padding and shifts the rest of its row.
			if(statisticalMapCNPNodes.get(key).getNodeId() == null){
				deviceIDString = "Not known";
			}else{
				deviceIDString = statisticalMapCNPNodes.get(key).getNodeId().toString();
			}
			// Each value is padded to its column width minus its digit count. For example, 123
			// connections gets 16 spaces to reach 19.
			LOGGER.info(deviceIDString + spaceBuilder(deviceIDString.length(),59) + statisticalMapCNPNodes.get(key).getConnections() + spaceBuilder(String.valueOf(statisticalMapCNPNodes.get(key).getConnections()).length(),19) 
					+ statisticalMapCNPNodes.get(key).getDisconnections() + spaceBuilder(String.valueOf(statisticalMapCNPNodes.get(key).getDisconnections()).length(),22) + statisticalMapCNPNodes.get(key).getLogins() + 
					spaceBuilder(String.valueOf(statisticalMapCNPNodes.get(key).getLogins()).length(),21) + statisticalMapCNPNodes.get(key).getConnectionFails() + spaceBuilder(String.valueOf(statisticalMapCNPNodes.get(key).getConnectionFails()).length(),24) + 
					statisticalMapCNPNodes.get(key).getLoginFails() + spaceBuilder(String.valueOf(statisticalMapCNPNodes.get(key).getLoginFails()).length(),25));
		}

		// Totals follow the rows and use the same helpers as the window, so both views agree for
		// the same map.
		LOGGER.info("TOTAL CONNECTIONS: " + this.calculateTotalConnections(statisticalMapCNPNodes) );
		LOGGER.info("TOTAL DISCONNECTIONS: " + this.calculateTotalDisconnections(statisticalMapCNPNodes) );
		LOGGER.info("TOTAL LOGINS/RELOGINS: " + this.calculateTotalLogins(statisticalMapCNPNodes) );
		LOGGER.info("TOTAL CONNECTION FAILS: " + this.calculateTotalConnectionFails(statisticalMapCNPNodes) );
		LOGGER.info("TOTAL LOGIN FAILS: " + this.calculateTotalLoginFails(statisticalMapCNPNodes) );
		LOGGER.info("SUCCESSFUL CONNECTION PERCENTAGE: " + this.calculateConnectionsPercentage(this.calculateTotalConnections(statisticalMapCNPNodes), this.calculateTotalConnectionFails(statisticalMapCNPNodes)));
		LOGGER.info("SUCCESSFUL LOGIN PERCENTAGE: " + this.calculateLoginsPercentage(this.calculateTotalLogins(statisticalMapCNPNodes), this.calculateTotalLoginFails(statisticalMapCNPNodes)));

	}

	/*Returns the sum of total connections.*/
	public int calculateTotalConnections(Map<Object, IStatisticalObject> statisticalMapCNPNodes){
		// Sums getConnections over every entry as an int, and an empty map gives 0.
		int totalConnections = 0;
		Set<?> set = statisticalMapCNPNodes.keySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			totalConnections += statisticalMapCNPNodes.get(key).getConnections();
		}
		return totalConnections;

	}
	/*Returns the sum of total disconnections*/
	public int calculateTotalDisconnections(Map<Object, IStatisticalObject> statisticalMapCNPNodes){
		// Same walk as the connection total, summing getDisconnections instead.
		int totalDisconnections = 0;
		Set<?> set = statisticalMapCNPNodes.keySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			totalDisconnections += statisticalMapCNPNodes.get(key).getDisconnections();
		}
		return totalDisconnections;

	}
	/*Returns the sum of total logins*/
	public int calculateTotalLogins(Map<Object, IStatisticalObject> statisticalMapCNPNodes){
		// Same walk, summing getLogins.
		int totalLogins = 0;
		Set<?> set = statisticalMapCNPNodes.keySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			totalLogins += statisticalMapCNPNodes.get(key).getLogins();
		}
		return totalLogins;

	}

	/*Returns the sum of total connection fails.*/
	public int calculateTotalConnectionFails(Map<Object, IStatisticalObject> statisticalMapCNPNodes){
		// Same walk, summing getConnectionFails. Its result is the failure count fed to
		// calculateConnectionsPercentage.
		int totalConnectionFails = 0;
		Set<?> set = statisticalMapCNPNodes.keySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			totalConnectionFails += statisticalMapCNPNodes.get(key).getConnectionFails();
		}
		return totalConnectionFails;

	}
	/*Returns the sum of total login fails.*/
	public int calculateTotalLoginFails(Map<Object, IStatisticalObject> statisticalMapCNPNodes){
		// Same walk, summing getLoginFails. Its result is the failure count fed to
		// calculateLoginsPercentage.
		int totalLoginFails = 0;
		Set<?> set = statisticalMapCNPNodes.keySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			totalLoginFails += statisticalMapCNPNodes.get(key).getLoginFails();
		}
		return totalLoginFails;

	}
	/*Returns the percentage of successful connections.*/
	public long calculateConnectionsPercentage(int successfulConnections, int failedConnections){
		long rate = 0;
		// Zero successes returns 0 before dividing, which also covers the case where both counts
		// are zero.
		if(successfulConnections == 0){
			return rate;
		}
		// Computed in int and then widened to long, with truncation. For example, 2 successes and
		// 1 fail give 200/3 = 66.
		rate = (successfulConnections*100)/(successfulConnections + failedConnections);
		return rate;
	}
	/*Returns the percentage of successful logins.*/
	public long calculateLoginsPercentage(int successfulLogins, int failedLogins){
		long rate = 0;
		// Same rule as for connections. For example, 7 logins and 3 login fails give 700/10 = 70.
		if(successfulLogins == 0){
			return rate;
		}
		rate = (successfulLogins*100)/(successfulLogins + failedLogins);
		return rate;
	}

	/*Generates the data for the JTable, one row per node*/
	public Object[][] buildTable(Map<Object, IStatisticalObject> statisticalMapCNPNodes) {
		// One row per map entry, filled in key iteration order, with columns in the order of
		// columnNames1.
		Object[][] fileObjects = new Object[statisticalMapCNPNodes.size()][6];
		int fileIndex = 0;
		int varIndex = 0;
		Set<?> set = statisticalMapCNPNodes.keySet();
		for (Iterator iterator = set.iterator(); iterator.hasNext();) {
			Object key = iterator.next();
			varIndex = 0;
			// The node id object is stored as is, and the table renders it as text.
			fileObjects[fileIndex][varIndex] = statisticalMapCNPNodes.get(key).getNodeId();
			varIndex++;
			fileObjects[fileIndex][varIndex] = statisticalMapCNPNodes.get(key).getConnections();
			varIndex++;
			fileObjects[fileIndex][varIndex] = statisticalMapCNPNodes.get(key).getDisconnections();
			varIndex++;
			fileObjects[fileIndex][varIndex] = statisticalMapCNPNodes.get(key).getLogins();
			varIndex++;
			fileObjects[fileIndex][varIndex] = statisticalMapCNPNodes.get(key).getConnectionFails();
			varIndex++;
			fileObjects[fileIndex][varIndex] = statisticalMapCNPNodes.get(key).getLoginFails();
			varIndex++;
			// Advances to the next row only after all six cells are set.
			fileIndex++;
		}
		return fileObjects;
	}
	/**
	 * Called from initGUI only while the refresh button has no listeners, so each button gets
	 * exactly one listener.
	 */
	public void addActions(){
		//ActionListener for the refresh table button.
		refreshConnectivityButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The worker thread only schedules initConnectionsGui with invokeLater, so the map
				// fetch and the component rebuild run on the Swing event thread.
				Runnable threadJob = new Runnable(){
					public void run(){
						SwingUtilities.invokeLater(new Runnable(){
							public void run(){
								initConnectionsGui();
							}
						});
					}
				};
				// A null thread group means the new thread joins the current thread's group, and
				// the last argument requests the stack size.
				Thread statThread = new Thread(null, threadJob,"staticalActionThread" ,(KILOBYTE * KILOBYTES_PER_THREAD));
				statThread.start();
			}
		});

		//ActionListener for the print info to log button.
		printConnectivityLogButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				Runnable threadJob = new Runnable(){
					public void run(){
						// Runs on the worker thread itself, so the map fetch and logging happen
						// off the event thread and no Swing component is touched.
						printConnectionsLog();
					}
				};
				Thread statThread = new Thread(null, threadJob,"staticalActionThread" ,(KILOBYTE * KILOBYTES_PER_THREAD));
				statThread.start();
			}
		});
	}
}
