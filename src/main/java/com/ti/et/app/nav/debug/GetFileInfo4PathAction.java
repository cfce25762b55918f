/*
 * Debug menu action that asks every connected node about one path and shows the answers in a
 * table. The first dialog holds a prompt naming the path separator, a text field and a button. The
 * button converts the text to a device path, opens a non-modal results dialog backed by
 * PathInfoModel, and starts one thread per node. Each thread queries the comm proxy, wraps the
 * answer in a PathInfo and passes it to the model, which adds the row on the event thread. Rows
 * appear in the order the nodes finish.
 */
package com.ti.et.app.nav.debug;

import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.classws.gui.wizards.HandheldFolderComboBox;
import com.ti.et.education.commproxy.INodeID;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

public class GetFileInfo4PathAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	public GetFileInfo4PathAction() {
		super("Get file info for path...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFrame appFrame = NavCompLocator.getInstance().getAppUtils().getAppFrame();

		JDialog modalDlg = new JDialog(appFrame);
		modalDlg.setTitle("Get file info for path...");

		modalDlg.setLayout(new GridBagLayout());
		GridBagConstraints layoutConstraints = new GridBagConstraints();

		// Three rows in one column: prompt, field, button. The prompt and button rows take weighty
		// 0.5 and the field row 0, so extra height is split between them while the field keeps its
		// height and stretches only sideways.
		layoutConstraints.gridy = 0;
		layoutConstraints.gridx = 0;
		layoutConstraints.weightx = 1.0d;
		layoutConstraints.weighty = 0.5d;
		layoutConstraints.insets = new Insets(10, 10, 10, 10);
		layoutConstraints.fill = GridBagConstraints.BOTH;
		modalDlg.add(new JLabel("Please enter the path requesting info from separated by  " + "\" "
				+ NavCompLocator.getInstance().getSuportedFilesService().getPathSeparator() + " \""), layoutConstraints);

		JTextField pathTextField = new JTextField();
		// The button's action keeps this field and reads its text only when clicked.
		JButton requestInfo4PathFromNodesActionButton = new JButton(new RequestInfo4PathFromNodesAction(pathTextField));
		requestInfo4PathFromNodesActionButton.setEnabled(true);
		layoutConstraints.gridy = 1;
		layoutConstraints.gridx = 0;
		layoutConstraints.weighty = 0.0d;
		layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		modalDlg.add(pathTextField, layoutConstraints);

		layoutConstraints.gridy = 2;
		layoutConstraints.gridx = 0;
		layoutConstraints.weighty = 0.5d;
		layoutConstraints.fill = GridBagConstraints.NONE;
		modalDlg.add(requestInfo4PathFromNodesActionButton, layoutConstraints);

		modalDlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		modalDlg.setLocationRelativeTo(appFrame);
		// Non-modal, so actionPerformed returns as soon as the dialog is shown.
		modalDlg.setModal(false);
		modalDlg.pack();
		modalDlg.setVisible(true);

	}

	private class RequestInfo4PathFromNodesAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private final JTextField textField;

		public RequestInfo4PathFromNodesAction(final JTextField textField) {
			super("Get Info for Path");

			this.textField = textField;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			JFrame appFrame = NavCompLocator.getInstance().getAppUtils().getAppFrame();

			INodeID[] nodeIDs = NavCompLocator.getInstance().getCommProxy().getConnectedNodes();
			// With no connected nodes, an error is shown and the method returns before any results
			// dialog is built.
			if (nodeIDs.length == 0) {
				JOptionPane.showMessageDialog(appFrame, "Zero Nodes connected...",
						" Can't call Request Path Info Action", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The text is trimmed, then converted to the device path used for every node request
			// and for the dialog title.
			String path = HandheldFolderComboBox.toPathOnDevice(textField.getText().trim());

			PathInfoModel model = new PathInfoModel();

			JTable pathInfos = new JTable(model) {
				private static final long serialVersionUID = 1L;

				// The tooltip shows the full text of the hovered cell, so a long Children string
				// stays readable.
				@Override
				public String getToolTipText(MouseEvent e) {
					String tip = "";
					int colIndex = columnAtPoint(e.getPoint());
					int rowIndex = rowAtPoint(e.getPoint());
					return ((PathInfoModel) getModel()).getValueAt(rowIndex, colIndex).toString();
				}
			};
			pathInfos.getColumnModel().setColumnSelectionAllowed(false);
			pathInfos.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
			pathInfos.getTableHeader().setReorderingAllowed(false);
			pathInfos.getTableHeader().setResizingAllowed(true);

			JDialog pathInfoDlg = new JDialog(appFrame);
			pathInfoDlg.setTitle("Results for \'" + path + "\'");
			pathInfoDlg.add(new JScrollPane(pathInfos));
			pathInfoDlg.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			pathInfoDlg.setLocationRelativeTo(appFrame);
			pathInfoDlg.setPreferredSize(new Dimension(400, 400));
			// The results dialog opens empty; rows arrive as each node thread finishes.
			pathInfoDlg.setModal(false);
			pathInfoDlg.pack();
			pathInfoDlg.toFront();
			pathInfoDlg.setVisible(true);

			// All threads share one model, so results from every node land in the same table.
			for (INodeID nodeID : nodeIDs) {
				new RequestInfo4PathFromNodesThread(nodeID, path, model).start();
			}

		}

	}

	private class PathInfo {
		private final boolean exists;
		private final boolean isFolder;
		private final String[] children;
		private final INodeID node;

		public PathInfo(final String path, final INodeID nodeID, final boolean exists, final boolean isFolder,
				final String[] children) {
			this.node = nodeID;
			this.exists = exists;
			this.isFolder = isFolder;
			// Children are cloned on the way in and again in getChildren, so callers never share
			// the stored array; null stays null.
			this.children = children == null ? null : children.clone();
		}

		public boolean exists() {
			return this.exists;
		}

		public boolean isFolder() {
			return this.isFolder;
		}

		public String[] getChildren() {
			String[] cp = null;
			if (children != null) {
				cp = children.clone();
			}
			return cp;
		}

		public INodeID getNode() {
			return node;
		}
	}

	private class PathInfoModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		final String[] columns = { "Node ID", "Exists", "isFolder", "Children" };
		/**
		 * Changed only inside addResult's invokeLater and read by the table's getters, so all
		 * access happens on the event thread.
		 */
		private final List<PathInfo> results = new LinkedList<PathInfo>();

		PathInfoModel() {
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public int getRowCount() {
			return results.size();
		}

		/**
		 * Called by the node threads at the same time; the result is added and the table told on
		 * the event thread, which reads the results.
		 */
		public void addResult(final PathInfo pathInfo) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					results.add(pathInfo);
					// Tells the table to reread the row count and repaint after each added row.
					fireTableDataChanged();
				}
			});
		}

		public String getColumnName(int column) {
			return columns[column];
		}

		public Object getValueAt(int rowIndex, int columnIndex) {

			Object o = "NULL";
			// rowIndex must be below getRowCount. The column index picks which PathInfo value
			// fills the cell.
			PathInfo pathInfo = results.get(rowIndex);

			if (null != pathInfo) {
				switch (columnIndex) {
				case 0:
					o = pathInfo.getNode().getIDDisplayString();
					break;
				case 1:
					o = pathInfo.exists();
					break;
				case 2:
					o = pathInfo.isFolder();
					break;
				case 3:
					// Children render as "[ a , b ,  ]", and a null array renders as "[  ]".
					StringBuffer buf = new StringBuffer("[ ");
					String[] children = pathInfo.getChildren();
					if (null != children) {
						for (String child : children) {
							buf.append(child + " , ");
						}
					}
					buf.append(" ]");
					o = buf.toString();
					break;
				}
			}

			return o;
		}

	}

	private class RequestInfo4PathFromNodesThread extends Thread {
		private final static String EXCEPTION_INFO_LABEL = "Unable to get info for \'";
		private final static String EXCEPTION_INFO_D_LABEL = "\'";
		private final Logger LOGGER = Logger.getLogger(RequestInfo4PathFromNodesThread.class.getName());

		private final INodeID nodeID;
		private final String path;
		private final PathInfoModel model;

		public RequestInfo4PathFromNodesThread(final INodeID nodeID, final String path, final PathInfoModel model) {
			this.nodeID = nodeID;
			this.path = path;
			this.model = model;
		}

		public void run() {
			boolean pathExists = false;
			boolean isFolder = false;
			String[] children = null;
			// If any comm proxy call throws, the defaults false, false and null are kept, so the
			// node still gets a row.
			String tmpPath = EXCEPTION_INFO_LABEL + path + EXCEPTION_INFO_D_LABEL;

			try {
				pathExists = NavCompLocator.getInstance().getCommProxy().doesPathExist(nodeID, path);
				isFolder = NavCompLocator.getInstance().getCommProxy().isFolder(nodeID, path);
				children = NavCompLocator.getInstance().getCommProxy().listChildren(nodeID, path);
				tmpPath = path;
			} catch (Exception ex) {
				// Logs the exception's cause when there is one, and the exception itself
				// otherwise.
				Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
				LOGGER.severe(cause.toString());
			}
			PathInfo pathInfo = new PathInfo(tmpPath, nodeID, pathExists, isFolder, children);

			model.addResult(pathInfo);
		}
	}

}
