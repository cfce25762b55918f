/*
 * Shows a singleton dialog that reports progress while a device manager pushes one command to
 * connected handhelds: clearing the scratchpad, sending document settings, or entering or leaving
 * press-to-test. A send method picks the manager and registers this dialog as its listener, and
 * the manager's callbacks then update the handheld total, the configured count with its progress
 * bar, and a table of per-node errors and warnings. A lock serializes those callbacks, and a
 * synchronized map caches node information used to build display names. The labels and progress
 * bar exist only after showDialog has built the GUI, so showDialog must run before any send
 * method. Hiding the dialog shuts down a running manager and posts analytics about the run.
 */
package com.ti.et.app.managehh.gui;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.education.utils.gui.TaskBarFrame;
import com.ti.et.app.managehh.utils.ClrScratchpadDeviceManager;
import com.ti.et.app.managehh.utils.DocSettingsDeviceManager;
import com.ti.et.app.managehh.utils.EnterPTTDeviceManager;
import com.ti.et.app.managehh.utils.ExitPTTDeviceManager;
import com.ti.et.app.managehh.utils.ManageHHUtils;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeInfo;
import com.ti.et.education.commproxy.IPressToTestSettings;
import com.ti.et.education.commproxy.ISettings;
import com.ti.et.education.commproxy.mhh.utils.AbstractDeviceManager;
import com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener;
import com.ti.et.education.commproxy.mhh.utils.IMHHNodeID;
import com.ti.et.education.commproxy.mhh.utils.NodeStatus;
import com.ti.et.education.commproxy.mhh.utils.OperationResult;
import com.ti.et.fileManagement.exports.IDevice;
import com.ti.et.fileManagement.factory.FileManagementFactory;
import com.ti.et.fileManagement.implementation.FileManagement;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.analytics.AnalyticsManager;
import com.ti.et.phoenix.app.analytics.EventHitWithValue;
import com.ti.et.phoenix.app.analytics.TimingHit;
import com.ti.et.phoenix.app.controller.version.DeviceOSUtils;
import com.ti.et.phoenix.network.Network;
import com.ti.et.phoenix.utils.HandheldUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Manage Hand Helds notification dialog
 */
public class ManageHHNotificationDialog extends EscapeDialog implements ICommDeviceListener
{
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(ManageHHNotificationDialog.class.getName());
	/**
	 * Prefix in a node display name; failures for nodes whose name contains it are never listed.
	 */
	private static final String NOT_READY = "NoR-";
	/**
	 * Marker put in front of the name cell of warning rows; the cell renderer strips it and shows
	 * the warning icon instead of the error icon.
	 */
	private static final String SHOW_WARNING_ICON = "WarIcon";

	private static ManageHHNotificationDialog instance;

	protected static IResourceManagement resourceManagment = Application.getINSTANCE().getResourceManager();
	private boolean mBInitialized;
	private static final int WIDTH = 568;
	private static final int HEIGHT = 436;

	/* The table of errors */
	private DefaultTableModel dtm;

	/**
	 * Set by each send method; only when true can successful or unreported nodes get a warning
	 * row.
	 */
	private boolean showWarnings = false;
	private int totalHH = 0;
	private int configured = 0;

	/* The GUI components */
	private JLabel header;
	private JProgressBar progress;
	private JLabel configuredMsg;
	private final Object deviceListenerlock = new Object();

	/**
	 * Node information keyed by node ID, filled when nodes connect or fail and read by
	 * HandheldUtils to build row names; cleared when Done is pressed.
	 */
	private final Map<INodeID, INodeInfo> nodeInfoMap = Collections.synchronizedMap(new Hashtable<INodeID, INodeInfo>());

	/* To know the current device manager that is managing the handhelds */
	private AbstractDeviceManager deviceManager;

	/**
	 * A failure with this many retries or more is listed even when its result is not one of the
	 * always-shown results.
	 */
	private static final int MAX_NUM_SHOW_RETRIES = 3;

	/**
	 * Private constructor
	 */
	private ManageHHNotificationDialog()
	{
		// The dialog is owned by its own TaskBarFrame; dispose, setVisible and setTitle keep that
		// frame in step with the dialog, and both get the application icons.
		super(new TaskBarFrame());
		((TaskBarFrame)getParent()).setIconImages(Application.getINSTANCE().getAppImageIcons());
		this.setIconImages(Application.getINSTANCE().getAppImageIcons());
	}

	/**
	 * @return the single instance of the dialog
	 */
	public static ManageHHNotificationDialog getInstance()
	{
		synchronized(ManageHHDialog.class)
		{
			if (null == instance)
			{
				instance = new ManageHHNotificationDialog();
			}
		}

		return instance;
	}

	@Override
	public void dispose()
	{
		super.dispose();
		((TaskBarFrame)getParent()).setVisible(false);
	}

	/**
	 * Initialize the GUI components
	 */
	private void initGui()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// Row 0 holds the info panel across both columns; row 1 holds a stretching filler panel in
		// column 0 and the Done button in column 1, pushing the button right.
		setName(resourceManagment.lookupMessage("manageHH.notificationDialog.name"));

		/* Creating the status panel */
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.gridwidth = 2;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 10, 5, 10);
		add(createInfoPanel(), gbc);

		/* Adding a panel to give space between a result pane and the done button */
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(new JPanel(), gbc);

		/* Add the done button */
		gbc.weightx = 0;
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 10, 10, 10);
		JButton button = new JButton(resourceManagment.lookupMessage("manageHH.notificationDialog.doneButton"));
		button.setName(resourceManagment.lookupMessage("manageHH.notificationDialog.doneButton.name"));
		button.addActionListener(new ActionListener()
		{
			/**
			 * Close the dialog
			 */
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// Done only hides the dialog; the dialog and its table are kept and reused by the
				// next showDialog.
				onDone();
			}
		});

		add(button, gbc);
	}

	/**
	 * Creates a panel to display the results
	 * @return a panel with the results
	 */
	private JPanel createInfoPanel()
	{
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new GridBagLayout());
		infoPanel.setBorder(BorderFactory.createEtchedBorder());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.PAGE_START;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.weightx = 1.0;

		header = new JLabel();
		header.setName(resourceManagment.lookupMessage("manageHH.notificationDialog.header.name"));
		progress = new JProgressBar();
		progress.setName(resourceManagment.lookupMessage("manageHH.notificationDialog.progressBar.name"));
		// Runs after header and progress exist but before configuredMsg, because updateTotalHH
		// touches only the first two.
		updateTotalHH(totalHH);

		/* Add the device uploading information */
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(15, 15, 5, 15);
		infoPanel.add(header, gbc);
		gbc.gridy++;

		gbc.insets = new Insets(5, 15, 5, 15);
		infoPanel.add(progress, gbc);
		gbc.gridy++;

		gbc.insets = new Insets(0, 15, 10, 13);
		configuredMsg = new JLabel();
		configuredMsg.setName(resourceManagment.lookupMessage("manageHH.notificationDialog.configured.name"));
		// Must come after configuredMsg is created, since updateConfigured sets its text and icon.
		updateConfigured(configured);
		configuredMsg.setHorizontalTextPosition(SwingConstants.LEFT);
		infoPanel.add(this.configuredMsg, gbc);

		gbc.gridy++;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.fill = GridBagConstraints.BOTH;
		// Empty panel with vertical weight absorbs spare height above the error table.
		gbc.weighty = 0.5;

		infoPanel.add(new JPanel(), gbc);
		gbc.gridy++;

		/**
		 * Add the error panel
		 */
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 15, 0, 15);
		gbc.gridy++;

		/* Create the table of the errors */
		gbc.insets = new Insets(0, 15, 10, 15);
		gbc.weighty = 0.5;

		JScrollPane errorPanel = createNotificationsTable();
		errorPanel.setMinimumSize(new Dimension(387, 170));
		errorPanel.setPreferredSize(new Dimension(387, 206));

		infoPanel.add(errorPanel, gbc);

		return infoPanel;
	}

	/**
	 * Create the errors table
	 */
	private JScrollPane createNotificationsTable()
	{
		String[] columns = new String[3];
		columns[0] = resourceManagment.lookupMessage("manageHH.notificationDialog.errors.header1");
		columns[1] = resourceManagment.lookupMessage("manageHH.notificationDialog.errors.header2");
		// Hidden third column stores each node's ID display string; getIndexNotification matches
		// rows on it so a node has at most one row.
		columns[2] = "";

		final TableCellRenderer customRenderer = new CustomCellRenderer();
		dtm = new DefaultTableModel(0, columns.length);
		dtm.setColumnIdentifiers(columns);

		JTable errors = new JTable(dtm)
		{
			private static final long serialVersionUID = 1L;

			@Override
			public TableCellRenderer getCellRenderer(int row, int column)
			{
				// One shared renderer for every cell, so it can read the warning marker in column
				// 0 and style column 1.
				return customRenderer;
			}

			@Override
			public boolean isCellEditable(int rowIndex, int vColIndex)
			{
				return false;
			}
		};

		// No sorter, so view rows keep the model order set by insertRow and addRow: failures at
		// the top, warnings at the bottom.
		errors.setRowSorter(null);
		errors.setAutoCreateRowSorter(false);
		errors.getColumnModel().getColumn(1).setMinWidth(190);
		// Zero minimum and maximum width keep the node ID column present in the model but
		// invisible.
		errors.getColumnModel().getColumn(2).setMinWidth(0);
		errors.getColumnModel().getColumn(2).setMaxWidth(0);
		errors.getTableHeader().setDefaultRenderer(new CustomHeaderRender());
		errors.getTableHeader().setReorderingAllowed(false);
		errors.getTableHeader().setResizingAllowed(false);
		errors.setFillsViewportHeight(true);
		errors.setShowGrid(false);
		errors.setRowMargin(10);
		errors.setRowHeight(25);
		// Disabled and non-editable, the table only displays rows and takes no selection or edits.
		errors.setEnabled(false);

		JScrollPane error = new JScrollPane(errors);
		error.setName(resourceManagment.lookupMessage("manageHH.notificationDialog.notificationTable.name"));

		return error;
	}

	/**
	 * Custom renderer used on the errors table
	 */
	static class CustomCellRenderer extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = 1L;
		private static ImageIcon errorIcon = null;
		private static ImageIcon warningIcon = null;
		private static Object errorIconLock = new Object();
		private static Object warningIconLock = new Object();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
		{
			// The same label instance paints every cell, so colour, boldness, alignment, icon,
			// border and tooltip are reset first; otherwise the red bold style or icon of one cell
			// would carry into the next.
			setForeground(Color.BLACK);
			// Clears only the bold bit of the current style, keeping any other style bits.
			setFont(getFont().deriveFont(getFont().getStyle() & ~Font.BOLD));
			setHorizontalAlignment(SwingConstants.LEFT);
			setIcon(null);
			this.setBorder(null);
			setToolTipText(null);

			switch (column)
			{
				case 0:
					if ((value instanceof String) && (((String) value).startsWith(SHOW_WARNING_ICON)))
					{
						// A name such as the marker followed by "Calc 1" is displayed as "Calc 1"
						// with the warning icon; any other value gets the error icon.
						value = ((String) value).substring(SHOW_WARNING_ICON.length());
						setIcon(getWarningIcon());
					}
					else
					{
						setIcon(getErrorIcon());
					}

					setHorizontalTextPosition(SwingConstants.RIGHT);
					break;

				case 1:
					setForeground(Color.RED);
					setFont(getFont().deriveFont(getFont().getStyle() | Font.BOLD));
					// The full message is also the tooltip, since long texts can be cut off in the
					// column.
					setToolTipText((String) value);
					break;

				default:
					break;
			}

			if (2 != column)
			{
				// Indents the text of the two visible columns by 12 pixels; the wrapped border is
				// null here because of the reset above.
				this.setBorder(new CompoundBorder(new EmptyBorder(new Insets(0, 12, 0, 0)), this.getBorder()));
			}
			setText((String) value);

			return this;
		}

		/**
		 * @return the error icon to be used
		 */
		private static ImageIcon getErrorIcon()
		{
			synchronized(errorIconLock)
			{
				if (null == errorIcon)
				{
					// Loaded once on first use and then shared by all renderer instances; the lock
					// keeps concurrent first calls from loading it twice.
					errorIcon = resourceManagment.createImageIcon(resourceManagment.lookupMessage("manageHH.notificationDialog.errors.icon"));
				}

				return errorIcon;
			}
		}

		/**
		 * @return the warning icon to be used
		 */
		private static ImageIcon getWarningIcon()
		{
			synchronized(warningIconLock)
			{
				if (null == warningIcon)
				{
					warningIcon = resourceManagment.createImageIcon(resourceManagment.lookupMessage("manageHH.notificationDialog.warning.icon"));
				}

				return warningIcon;
			}
		}
	}

	/**
	 * A custom header renderer
	 */
	class CustomHeaderRender extends DefaultTableCellRenderer
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			// Nested matte borders give a 1-pixel darker grey line on top and bottom and a light
			// grey line on left and right, matching the header background.
			CompoundBorder headerBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(),
				BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(209, 211, 215))), BorderFactory.createMatteBorder(0, 1, 0, 0, new Color(242, 242, 242))), BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(209, 211, 215))),
				BorderFactory.createMatteBorder(0, 0, 0, 1, new Color(242, 242, 242)));

			setBackground(new Color(242, 242, 242));
			// Adds 10 pixels of left padding inside the lines so header text lines up with the
			// indented cell text.
			setBorder(BorderFactory.createCompoundBorder(headerBorder, BorderFactory.createEmptyBorder(2, 10, 2, 2)));
			setText((String) value);

			return this;
		}
	}

	/**
	 * Clears the stored node information and hides the dialog
	 */
	private void onDone()
	{
		nodeInfoMap.clear();
		setVisible(false);
	}

	/**
	 * @return true if the dialog is already open
	 */
	public static boolean isOpen()
	{
		boolean opened = false;

		// False when the dialog has never been created, without creating it.
		if (null != instance)
		{
			opened = instance.isVisible();
		}

		return opened;
	}

	/**
	 * Show the notification dialog
	 */
	public void showDialog()
	{
		if (mBInitialized)
		{
			// On reuse the counters and table from the previous run are cleared; this would also
			// reset a total set by a send method called before showDialog.
			updateTotalHH(0);
			updateConfigured(0);
			dtm.setRowCount(0);
		}
		else
		{
			initGui();
			mBInitialized = true;
		}

		// Fixed 568 by 436 size, not resizable, centred on the owner frame.
		setPreferredSize(new Dimension(WIDTH, HEIGHT));
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
		this.setVisible(true);
	}

	@Override
	public void setVisible(boolean isVisible)
	{
		// Only hiding while a manager still runs triggers shutdown and analytics; showing the
		// dialog or hiding it after the manager stopped skips this block.
		if (!isVisible && null != deviceManager && deviceManager.isRunning())
		{
			/* Shutting downh the device manager when it exits the dialog */
			deviceManager.setShutdown(true);

			// Builds a "successes:failures" value, for example "4:1" when four nodes succeeded and
			// one failed, posted with the total connected count.
			String handheldsReady = deviceManager.getNodeConnectedCount(NodeStatus.SUCCESS) + ":"
				+ deviceManager.getNodeConnectedCount(NodeStatus.FAILURE);
			AnalyticsManager.postHit(getEventHit(deviceManager), handheldsReady, Integer.valueOf(deviceManager.getNodeConnectedCount()));

			if (deviceManager instanceof ClrScratchpadDeviceManager)
			{
				AnalyticsManager.postHit(TimingHit.MANAGEHH_CLEARSCRATCHPAD, "Median", ((ClrScratchpadDeviceManager) deviceManager).getMedianTime());
			}

			// Cleared after the analytics are posted so a later hide cannot report or shut down
			// the same run again.
			deviceManager = null;
		}

		((TaskBarFrame)getParent()).setVisible(isVisible);
		super.setVisible(isVisible);
	}

	/**
	 * Returns the analytics event hit with the device manager received
	 * @param dm the device manager
	 * @return the analytics event hit
	 */
	private EventHitWithValue getEventHit(AbstractDeviceManager dm)
	{
		// Any manager that is not one of the three checked types is reported as the exit
		// press-to-test event.
		EventHitWithValue result;

		if (dm instanceof ClrScratchpadDeviceManager)
		{
			result = EventHitWithValue.MANAGEHH_CLEARSCRATCHPAD;
		}
		else if (dm instanceof DocSettingsDeviceManager)
		{
			result = EventHitWithValue.MANAGEHH_DOC_SETTINGS;
		}
		else if (dm instanceof EnterPTTDeviceManager)
		{
			result = EventHitWithValue.MANAGEHH_ENTER_PTT;
		}
		else
		{
			result = EventHitWithValue.MANAGEHH_EXIT_PTT;
		}

		return result;
	}

	/**
	 * @param total the total handhelds format into the header label
	 */
	private void updateTotalHH(int total)
	{
		this.totalHH = total;
		LOG.log(Level.FINE, "Updating totalHH::" + total);
		String message = "<html><b>" + resourceManagment.lookupMessage("manageHH.notificationDialog.header") + "</b></html>";
		// Each "#" in the localized header is replaced by the total, for example "#" with total 12
		// gives "12"; the bar maximum follows the same total.
		message = message.replace("#", Integer.toString(total));
		header.setText(message);
		progress.setMaximum(total);
	}

	/**
	 * @param configured value to update the label.
	 */
	private void updateConfigured(int configured)
	{
		this.configured = configured;
		LOG.log(Level.FINE, "Updating configured::" + configured);
		configuredMsg.setText(resourceManagment.lookupMessage("manageHH.notificationDialog.configured") + " " + configured);

		// The done icon appears only when every counted handheld is configured, for example 5 of
		// 5; with a total of 0 no icon is shown even though 0 equals 0.
		if ((totalHH == configured) && (0 < totalHH))
		{
			configuredMsg.setIcon(resourceManagment.createImageIcon(resourceManagment.lookupMessage("manageHH.notificationDialog.configured.icon")));
		}
		else
		{
			configuredMsg.setIcon(null);
		}

		progress.setValue(configured);
	}

	/**
	 * Remove an error from the error notification table
	 */
	private void removeError(IMHHNodeID mhg)
	{
		// Looks up the row by the node ID string in the hidden column and does nothing when the
		// node has no row.
		int row = getIndexNotification(mhg.getNodeID().getIDDisplayString());

		if (0 <= row)
		{
			dtm.removeRow(row);
		}
	}

	/**
	 * @param nodeID node whose row is searched in the notification table
	 * @return the row index of the node, or -1 if it is not in the table
	 */
	private int getIndexNotification(String nodeID)
	{
		int result = -1;

		// Linear scan over the hidden column; every row built by updateNotificationTable fills
		// that column, so the value is never null here.
		for (int i = 0; i < dtm.getRowCount(); ++i)
		{
			if (dtm.getValueAt(i, 2).equals(nodeID))
			{
				result = i;
				break;
			}
		}

		return result;
	}

	@Override
	public void queueNodeAdded(IMHHNodeID info)
	{
	}

	@Override
	public void queueNodeRemoved(IMHHNodeID info)
	{
	}

	@Override
	public void workingNodeAdded(IMHHNodeID info)
	{
	}

	@Override
	public void workingNodeRemoved(IMHHNodeID info)
	{
	}

	@Override
	public void successNodeAdded(IMHHNodeID info)
	{
		synchronized(deviceListenerlock)
		{
			// The count comes from the manager rather than a local increment; the old error row is
			// removed first, then a warning row may be added.
			updateConfigured(deviceManager.getNodeConnectedCount(NodeStatus.SUCCESS));
			removeError(info);
			updateNotificationTable(info);
		}

	}

	@Override
	public void successNodeRemoved(IMHHNodeID info)
	{
		synchronized(deviceListenerlock)
		{
			updateConfigured(deviceManager.getNodeConnectedCount(NodeStatus.SUCCESS));
		}
	}

	@Override
	public void failureNodeAdded(IMHHNodeID info)
	{
		synchronized(deviceListenerlock)
		{
			try
			{
				// Refreshes the cached node info before the name is built; on failure the lookup
				// below uses whatever the map already holds.
				nodeInfoMap.put(info.getNodeID(), Network.getInstance().getCommproxy().getNodeInfoCached(info.getNodeID()));
			}
			catch(Exception e)
			{
				LOG.log(Level.FINE, "Incorrect value getting the node information, trying again... Node: " + info.getNodeID().getIDDisplayString());
			}

			String nodeName = HandheldUtils.getNodeNameForPHH(info.getNodeID(), nodeInfoMap);
			LOG.log(Level.WARNING, "ErrorDetected::" + info.getOperationResult().name() + "::NodeID::" + info.getNodeID().getIDDisplayString() + "::retries::" + info.getRetries());

			if (showFailure(nodeName, info))
			{
				updateNotificationTable(info);
			}
		}
	}

	private boolean showFailure(String nodeName, IMHHNodeID info)
	{
		boolean result = false;

		// A failure is listed only if the node name lacks the not-ready prefix and either retries
		// reached 3 or the result is HHOLDSW or UNSUPPORTED_REQUEST; for example 2 retries with
		// another result stays hidden.
		if (!nodeName.contains(NOT_READY) && ((info.getRetries() >= MAX_NUM_SHOW_RETRIES) || info.getOperationResult().equals(OperationResult.HHOLDSW) || info.getOperationResult().equals(OperationResult.UNSUPPORTED_REQUEST)))
		{
			result = true;
		}

		return result;
	}

	@Override
	public void failureNodeRemoved(IMHHNodeID info)
	{
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener#mhhNodeConnected(com.ti.et.education.commproxy.mhh.utils.IMHHNodeID)
	 */
	@Override
	public void mhhNodeConnected(IMHHNodeID info)
	{
		synchronized(deviceListenerlock)
		{
			// The total grows by one per connected node, and updateConfigured is re-run with the
			// same count so the done icon matches the new total.
			updateTotalHH(totalHH + 1);
			updateConfigured(configured);

			/* It is required to store node information that devices works with */
			try
			{
				// Stored so rows can later show a readable node name; a failed lookup is ignored
				// and the node stays out of the map.
				nodeInfoMap.put(info.getNodeID(), Network.getInstance().getCommproxy().getNodeInfoCached(info.getNodeID()));
			}
			catch(Exception e)
			{
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.et.education.commproxy.mhh.utils.ICommDeviceListener#mhhNodeDisconnected(com.ti.et.education.commproxy.mhh.utils.IMHHNodeID)
	 */
	@Override
	public void mhhNodeDisconnected(IMHHNodeID info)
	{
		synchronized(deviceListenerlock)
		{
			// Same as connect in reverse: the total drops by one and the done icon is re-evaluated
			// against it.
			updateTotalHH(totalHH - 1);
			updateConfigured(configured);
		}
	}

	/**
	 * @param info that will be added to the notification table
	 */
	private void updateNotificationTable(IMHHNodeID info)
	{
		String text = null;
		String name = null;
		boolean isFailed = false;

		// Warning branch: only for commands that enable warnings, for nodes that succeeded or have
		// no operation result, and whose installed OS is incompatible or whose node type code
		// matches isHHCX.
		if (showWarnings && (null == info.getOperationResult() || info.getStatus() == NodeStatus.SUCCESS) && ((this.isHHOldSw(info)) || this.isHHCX(info)))
		{
			text = resourceManagment.lookupMessage("manageHH.notificationDialog.WARNING.HHOLDSW");
			name = SHOW_WARNING_ICON + HandheldUtils.getNodeNameForPHH(info.getNodeID(), nodeInfoMap);
		}
		else if (info.getStatus() != NodeStatus.SUCCESS && ((OperationResult.SUCCESS != info.getOperationResult()) || (OperationResult.HHOLDSW == info.getOperationResult())))
		{
			if (null != info.getOperationResult())
			{
				if (info.getOperationResult() == OperationResult.UNSUPPORTED_REQUEST)
				{
					// UNSUPPORTED_REQUEST reuses the HHOLDSW message, so both results show the
					// same text.
					text = resourceManagment.lookupMessage("manageHH.notificationDialog." + OperationResult.HHOLDSW.name());
				}
				else
				{
					text = resourceManagment.lookupMessage("manageHH.notificationDialog." + info.getOperationResult().name());
				}
			}

			name = HandheldUtils.getNodeNameForPHH(info.getNodeID(), nodeInfoMap);
			isFailed = true;
		}

		// With no text, such as a failure whose result is null or a success without a warning, no
		// row is added or changed.
		if (null != text)
		{
			String[] row = new String[3];
			row[0] = name;
			row[1] = text;
			row[2] = info.getNodeID().getIDDisplayString();

			int index = this.getIndexNotification(info.getNodeID().getIDDisplayString());

			// Replacing in place keeps a node's row at its current position while its message
			// changes.
			if (0 <= index)
			{
				/* First of all remove the existing row */
				removeError(info);

				/* Re-add it with the new error */
				dtm.insertRow(index, row);
			}
			else
			{
				/* Add the row to the table */
				if (isFailed)
				{
					// New failures go to the top so they stay visible; new warnings are appended
					// at the bottom.
					dtm.insertRow(0, row);
				}
				else
				{
					dtm.addRow(row);
				}
			}
		}
	}

	@Override
	public void setTitle(String title)
	{
		super.setTitle(title);
		((TaskBarFrame)this.getParent()).setTitle(title);
	}

	/**
	 * Start sending the clrScratchPad command
	 */
	public void sendClearScracthPadCommand()
	{
		this.setTitle(resourceManagment.lookupMessage("manageHH.clrScratchPadDialog.title"));
		this.showWarnings = false;
		// Every send method follows the same steps: set the title, set whether warnings show,
		// create the manager with the comm proxy, this dialog as listener and the preferences
		// folder, then seed the total with the devices connected now.
		this.deviceManager = new ClrScratchpadDeviceManager(Network.getInstance().getCommproxy(), this, new File(PlatformManagement.getApplicationPreferencesFolder()));

		this.updateTotalHH(this.deviceManager.getConnectedDevices().length);
	}

	/**
	 * Start sending the setting document command
	 * @param settings
	 */
	public void sendDocSettingsCommand(ISettings settings)
	{
		this.setTitle(resourceManagment.lookupMessage("manageHH.docsettingsDialog.title"));
		this.showWarnings = true;
		this.deviceManager = new DocSettingsDeviceManager(Network.getInstance().getCommproxy(), this, settings, new File(PlatformManagement.getApplicationPreferencesFolder()));

		this.updateTotalHH(this.deviceManager.getConnectedDevices().length);
	}

	/**
	 * Start sending the PTT enter command to the devices
	 * @param pttSettings settings that will used by the devices
	 */
	public void sendEnterPTTCommand(IPressToTestSettings pttSettings)
	{
		this.setTitle(resourceManagment.lookupMessage("manageHH.pressToTest.title"));
		this.showWarnings = true;
		this.deviceManager = new EnterPTTDeviceManager(Network.getInstance().getCommproxy(), this, pttSettings, generatePTTID(), new File(PlatformManagement.getApplicationPreferencesFolder()));

		this.updateTotalHH(this.deviceManager.getConnectedDevices().length);
	}

	/**
	 * @return the randomly generated PTT ID
	 */
	private int generatePTTID()
	{
		int pttID = 0;
		/* Check that you will not generate a wrong PTT ID */
		while((0 == pttID) || (0xdeadbeef == pttID))
		{
			// Takes the identity hash of a new object as the ID and draws again while it is 0 or
			// equals the excluded constant.
			pttID = new Object().hashCode();
		}

		// The chosen ID is recorded through ManageHHUtils before being handed to the enter
		// manager.
		ManageHHUtils.setRecentPTTID(pttID);

		return pttID;
	}

	/**
	 * Start sending the exit PTT command
	 */
	public void sendExitPTTCommand()
	{
		String title = resourceManagment.lookupMessage("manageHH.pressToTest.title");
		this.setTitle(title);
		this.showWarnings = false;
		((TaskBarFrame)this.getParent()).setTitle(title);

		this.deviceManager = new ExitPTTDeviceManager(Network.getInstance().getCommproxy(), this, new File(PlatformManagement.getApplicationPreferencesFolder()));
		this.updateTotalHH(this.deviceManager.getConnectedDevices().length);
	}

	/**
	 * @param info device to check if has an old SW
	 * @return true if has an old Software version
	 */
	private boolean isHHOldSw(IMHHNodeID info)
	{
		INodeID node = info.getNodeID();
		// The device for the node is looked up through the file management layer and checked
		// against the installed OS compatibility rule; an incompatible OS counts as old software.
		FileManagement fm = (FileManagement) FileManagementFactory.getFileManagement();
		IDevice device = fm.getIDevice(node);

		return !DeviceOSUtils.getInstance().isInstalledDeviceOSCompatible(device);
	}

	/**
	 * Checks the node type code of the device
	 * @return true if the node type code of the device is 15 or 31
	 */
	private boolean isHHCX(IMHHNodeID info)
	{
		return (info.getNodeID().getNodeTypeCode() == 15) || (info.getNodeID().getNodeTypeCode() == 31);
	}
}
