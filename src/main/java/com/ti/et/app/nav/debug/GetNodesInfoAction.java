/*
 * Swing action that asks the comm proxy for the connected nodes and, if there are any, opens a
 * non-modal dialog with a table, then starts one background thread per node to fetch that node's
 * info. Each thread hands its result to the shared table model, which appends the info and node ID
 * on the event thread and fires a change, so rows appear in the order replies arrive. A node whose
 * fetch throws is logged and gets no row.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.education.commproxy.INodeID;
import com.ti.et.education.commproxy.INodeInfo;
import com.ti.et.education.commproxy.ISoftwareVersion;
import com.ti.et.education.commproxy.info.IWirelessInfo;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

public class GetNodesInfoAction extends AbstractAction {
	private static final Logger LOGGER = Logger.getLogger(GetNodesInfoAction.class.getName());

	private static final long serialVersionUID = 1L;

	public GetNodesInfoAction() {

		super("Get Connected Nodes Info");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
	 * )
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		final JFrame frame = NavCompLocator.getInstance().getAppUtils()
				.getAppFrame();

		INodeID[] nodeIDs = NavCompLocator.getInstance().getCommProxy()
				.getConnectedNodes();

		// With no nodes connected the action shows an error and stops before any dialog, model or
		// thread is made.
		if (nodeIDs.length == 0) {
			JOptionPane.showMessageDialog(frame, "Zero Nodes connected...",
					" Can't call GetNodesInfoAction", JOptionPane.ERROR_MESSAGE);
			return;
		}

		final NodesInfoModel niModel = new NodesInfoModel();
		// The tooltip shows the full text of the cell under the mouse, so a value cut off by a
		// narrow column, such as an extension list, can still be read.
		final JTable table = new JTable(niModel) {

			private static final long serialVersionUID = 1L;

			@Override
			public String getToolTipText(MouseEvent event) {
				String ret = "";

				int col = columnAtPoint(event.getPoint());
				int row = rowAtPoint(event.getPoint());

				Object val = getModel().getValueAt(row, col);

				if (null != val) {
					ret = val.toString();
				}
				return ret;
			}
		};

		table.getColumnModel().setColumnSelectionAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(true);

		final JDialog d = new JDialog(frame);
		d.setTitle("Nodes Info...");

		d.add(new JScrollPane(table));

		d
				.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		d.setLocationRelativeTo(frame);

		// Preferred size is set before pack, so pack sizes the dialog to 400 by 400 rather than to
		// the table's own preferred size.
		d.setPreferredSize(new Dimension(400, 400));
		d.setModal(false);
		d.pack();

		d.toFront();
		// The dialog is shown before any thread starts, so it opens with an empty table that fills
		// in as replies come back.
		d.setVisible(true);

		// start separate thread for each node
		for (final INodeID nodeID : nodeIDs) {
			// All threads share the one model; their results reach it only through
			// addInodeInfo4NodeID, which moves the list changes onto the event thread.
			new GetNodeInfoThread(nodeID, niModel).start();
		}
	}

	/**
	 * Internal Thread
	 * 
	 */
	private class GetNodeInfoThread extends Thread {
		private final INodeID nodeID;
		private final NodesInfoModel model;

		public GetNodeInfoThread(final INodeID nodeID,
				final NodesInfoModel model) {

			this.nodeID = nodeID;
			this.model = model;
		}

		@Override
		public void run() {

			try {
				INodeInfo nodeInfo = NavCompLocator.getInstance()
						.getCommProxy().getNodeInfo(nodeID);
				model.addInodeInfo4NodeID(nodeInfo, nodeID);

			} catch (Exception e) {

				// Logs the wrapped cause if there is one, so the severe line names the underlying
				// failure; the full stack trace is logged only at FINE.
				Throwable cause = (null != e.getCause()) ? e.getCause() : e;
				LOGGER.severe(cause.toString());
				LOGGER.log(Level.FINE, "run in GetNodeInfoThread caught exception", e);
			}
		}

	}

	/**
	 * A table model to hold and display INodeInfo
	 * 
	 */
	private class NodesInfoModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		/**
		 * Column order must match the case numbers in getValueAt, e.g. index 1, "Craddle ID", is
		 * served by case 1, which reads the wireless cradle ID.
		 */
		private final String[] columns = { "UserName", "Craddle ID",
				"Node Elctronic ID", "Name", "OS Version", "Node Type Code",
				"Serial Number", "File Extensions", "OS Extensions",
				"File Separator" };
		/**
		 * Parallel lists: table row i shows nodesInfo.get(i), and nodesID.get(i) is the node that
		 * supplied it; addInodeInfo4NodeID adds to both in the same step.
		 */
		private final List<INodeInfo> nodesInfo = new LinkedList<INodeInfo>();
		private final List<INodeID> nodesID = new LinkedList<INodeID>();

		NodesInfoModel() {
			// do nothing;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.TableModel#getColumnName(int)
		 */
		@Override
		public String getColumnName(int column) {

			return columns[column];
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.TableModel#getColumnCount()
		 */
		@Override
		public int getColumnCount() {

			return columns.length;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see javax.swing.table.TableModel#getRowCount()
		 */
		@Override
		public int getRowCount() {

			return nodesInfo.size();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * javax.swing.table.TableModel#getValueAt(int, int)
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {

			Object ret = null;
			// The table asks only for rows below getRowCount, which is the size of nodesInfo.
			INodeInfo ni = nodesInfo.get(rowIndex);
			if (null != ni) {
				IWirelessInfo wi = null;
				switch (columnIndex) {
				// Finds the user logged in on this row's node through the current class session,
				// keeping "Not logged in" when there is no session, no node ID or no user session
				// for that node.
				case 0:
					ret = "Not logged in";

					final ClassSession cs = ClassSession.getCurrent();
					if (null != cs) {
						INodeID id = nodesID.get(rowIndex);
						if (null != id) {
							UserSession us = cs.findUserSessionByDeviceID(id);
							if (null != us) {
								ret = us.getUserName();
							}
						}
					}

					break;
				case 1:
					ret = "N/A";
					wi = ni.getWirelessInfo();
					if (null != wi) {
						ret = "" + wi.getCradleId();
					}
					break;
				case 2:
					ret = ni.getElectronicId();
					break;
				case 3:
					ret = ni.getName();
					break;
				case 4:
					ret = "null";
					ISoftwareVersion ver = ni.getNodeSWVersionsInfo()
							.getVersion();
					if (null != ver) {
						ret = ver.getMajor() + "." + ver.getMinor() + "."
								+ ver.getPatch() + "." + ver.getBuild();
					}

					break;
				case 5:
					ret = ni.getNodeTypeCode();
					break;
				case 6:
					ret = ni.getSerialNumber();
					break;
				case 7:
					ret = "null";
					String[] arr = ni.getNodeFilesInfo().getFileExtensions();
					if (null != arr) {
						// Each extension is followed by ", ", so a trailing separator remains,
						// e.g. entries a and b give "a, b, ".
						StringBuffer sb = new StringBuffer("");
						for (String str : arr) {
							sb.append(str + ", ");
						}
						ret = sb.toString();
					}
					break;
				case 8:
					ret = "null";
					String[] arr2 = ni.getNodeFilesInfo().getOsExtensions();
					if (null != arr2) {
						StringBuffer sb2 = new StringBuffer("");
						for (String str2 : arr2) {
							sb2.append(str2 + ", ");
						}
						ret = sb2.toString();
					}
					break;
				case 9:
					ret = ni.getFileSeparator();
					break;
				}
			}

			return ret;
		}

		// called from several threads; the lists change and the table hears of it on the event
		// thread, which reads them, so both lists stay aligned row by row
		public void addInodeInfo4NodeID(final INodeInfo nodeInfo, final INodeID nodeID) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					nodesInfo.add(nodeInfo);
					nodesID.add(nodeID);
					// A full data-changed event makes the table reread every row, not just the one
					// added.
					fireTableDataChanged();
				}
			});
		}
	}
}
