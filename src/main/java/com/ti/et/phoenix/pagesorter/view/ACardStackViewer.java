/*
 * Holds the tree shared by card stack viewers: a hidden root whose children are problem nodes,
 * each holding card nodes whose user objects may be MiniCardPanel instances. The constructor
 * builds the model, tree, focus listener and four Swing timers, which do work only while neither
 * suspended nor shuttingDown is set. resumeTimers starts the repeating timers, suspendTimers halts
 * them, and stopTimers ends them for good by setting shuttingDown. Problem and page ids from the
 * Document are 1-based and are mapped to 0-based child indices. beginProcessing and endProcessing
 * keep a nesting counter that shows the wait cursor while it is above zero.
 */
package com.ti.et.phoenix.pagesorter.view;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.view.ILeftPanelToolBox;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.gui.AutoscrollTree;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.pagesorter.controller.PageSorterFocusListener;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Abstract class having data attributes shared between card stack viewers.
 * Also provides implementation of some methods that need not be overriden by
 * the derived classes.
 *
 */
public abstract class ACardStackViewer implements ICardStackViewer {
	protected ADocumentApplication mApp;
	protected Document mDoc;
	protected JTree cardStackTree;
	protected DefaultTreeModel treeModel;
	protected DefaultMutableTreeNode root;
	protected JScrollPane mCardStackScrollPane;
	/**
	 * Set to true by expandAll and to false by collapseAll, and also settable through
	 * setFocusOnSelectCard.
	 */
	protected boolean mFocusOnSelectCard = true;
	/**
	 * Only stored and exposed through isDeferDeleteProblem and setDeferDeleteProblem in this
	 * class.
	 */
	private boolean deferDeleteProblem = false;
	protected PageSorterFocusListener psfl;
	protected static final int CRASH_AVOIDANCE_FACTOR = 1;
	/**
	 * Share of the page sorter panel width taken by a mini card image; repaintActiveMiniCardPanel
	 * uses it to scale dirty areas.
	 */
	protected final static double MINICARD_PERCENTAGE_WIDTH = 0.9;
	/**
	 * Result of ApplWrapper.IsUserGivenProblemName when the problem has no user-given name, in
	 * which case updateProblemNames labels it with DEFAULT_PROBLEM and its number.
	 */
	protected static final int IS_USER_GIVEN_PROBLEM_NAME_FALSE = 0;
	protected static final int MAX_PROBLEM_NAME = 256;
	protected boolean renamingInProgress = false;
	protected static final String DOCUMENT_NAME = "Document";
	/**
	 * Looked up once, when the class is initialized.
	 */
	protected static final String DEFAULT_PROBLEM = MessageUtils.lookupMessage("defaultProblem");
	protected ImageIcon problemOpenIcon;
	protected ImageIcon problemClosedIcon;
	/** Used to indicate the viewer is closing. */
	protected Boolean shuttingDown = false;
	/** Whether the timers are suspended. */
	protected Boolean suspended = true;
	/**
	 * Each action below checks shuttingDown and suspended on every tick, so stopping or suspending
	 * also guards against a tick already queued.
	 */
	protected Timer cleanUpTimer;
	protected Timer updateBackupTimer;
	protected Timer updateFullBackupTimer;
	protected Timer resumeTimer;
	protected boolean rebuildingIndex = false;
	/**
	 * Nesting depth of beginProcessing and endProcessing calls; isProcessingStack reports whether
	 * it is nonzero.
	 */
	protected int processStack = 0;
	protected JComponent mLastFocusedComponent; // Not known until user clicks inside

	protected String prevProblemName;
	protected DefaultMutableTreeNode problemNode;

	public static final int FONT_SIZE = 12;
	public static final Font FONT = new Font("TI-Nspire Sans", Font.BOLD, FONT_SIZE);

	private static final Logger LOG = Logger.getLogger(ACardStackViewer.class.getName());

	public ACardStackViewer(ADocumentApplication app, Document doc) {
		this.mApp = app;
		this.mDoc = doc;

		problemOpenIcon = mApp.getResourceManager().createImageIcon("ICN_ARROW_DOWN.png");
		problemClosedIcon = mApp.getResourceManager().createImageIcon("ICN_ARROW_RIGHT.png");

		// The root must exist before the model, because the model is built around getRoot().
		setRoot(new DefaultMutableTreeNode(DOCUMENT_NAME));
		treeModel = new DefaultTreeModel(getRoot());
		cardStackTree = new AutoscrollTree(treeModel);
		cardStackTree.putClientProperty("JTree.lineStyle", "Horizontal");
		// With the root hidden, problem nodes show as the top-level rows.
		cardStackTree.setRootVisible(false);
		cardStackTree.setFont(FONT);
		// A JTree shows tooltips only after it is registered with the shared ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(cardStackTree);

		psfl = new PageSorterFocusListener(this);
		cardStackTree.addFocusListener(psfl);

		// These are global UIManager defaults, so they reach any tree UI that reads Tree.openIcon
		// and Tree.closedIcon after this point, not only this tree.
		UIManager.put("Tree.openIcon", problemOpenIcon);
		UIManager.put("Tree.closedIcon", problemClosedIcon);

		//////////////////////////////////////////////////////////////////////
		// Define the timers that clean up and repaint the mini card images.
		// They are not started until the timers are resumed.
		//////////////////////////////////////////////////////////////////////

		ActionListener cleanupAction = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					if (!shuttingDown && !suspended) {
						cleanUpImageBuffers();
					}
				} catch (Exception e) {
					LOG.log(Level.FINE, "actionPerformed caught an exception", e);
				}
			}
		};
		// Swing Timer delays are in milliseconds; an initial delay of 0 makes each restart fire at
		// once and then every 2500000 ms.
		cleanUpTimer = new Timer(2500000, cleanupAction);
		cleanUpTimer.setInitialDelay(0);
		cleanUpTimer.setRepeats(true);
		// With coalescing, ticks that pile up while the event thread is busy are merged into one
		// action.
		cleanUpTimer.setCoalesce(true);

		ActionListener updateBackupAction = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					if (!shuttingDown && !suspended) {
						if (LOG.isLoggable(Level.FINEST))
							LOG.finest("updateBackupAction: repainting active mini card:" + mDoc.getPageId());
						int minX, minY, maxX, maxY;

						// The dirty area spans the whole card viewer, from 0,0 with the viewer's
						// width and height, which repaintActiveMiniCardPanel reads as width and
						// height rather than corner coordinates.
						minX = 0;
						minY = 0;
						maxX = mDoc.getCardViewer().getWidth();
						maxY = mDoc.getCardViewer().getHeight();

						repaintActiveMiniCardPanel(minX, minY, maxX, maxY);
					}
				} catch (Exception e) {
					LOG.log(Level.FINE, "actionPerformed caught an exception", e);
				}
			}
		};
		updateBackupTimer = new Timer(2000, updateBackupAction);
		updateBackupTimer.setInitialDelay(0);
		updateBackupTimer.setRepeats(true); // repeat for incremental backups
		updateBackupTimer.setCoalesce(true);

		ActionListener updateFullBackupAction = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					if (!shuttingDown && !suspended) {
						if (LOG.isLoggable(Level.FINEST))
							LOG.finest("updateFullBackupAction: repaint visible mini cards - height:"
									+ getCardStackViewerScrollPane().getVisibleRect().height);
						// Repaints only the part of the scroll pane that is visible, so every mini
						// card on screen is redrawn.
						getCardStackViewerScrollPane().repaint(getCardStackViewerScrollPane().getVisibleRect());
					}
				} catch (Exception e) {
					LOG.log(Level.FINE, "actionPerformed caught an exception", e);
				}
			}
		};
		updateFullBackupTimer = new Timer(2000, updateFullBackupAction);
		updateFullBackupTimer.setInitialDelay(0);
		updateFullBackupTimer.setRepeats(true); // repeat for incremental backups
		updateFullBackupTimer.setCoalesce(true);

		ActionListener resumeAction = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					// Goes through the document's card stack viewer rather than calling this
					// instance directly.
					mDoc.getCardStackViewer().resumeTimers();
				} catch (Exception e) {
					LOG.log(Level.FINE, "actionPerformed caught an exception", e);
				}

			}
		};
		// A delay of 0 with no repeats means resumePausedTimers defers exactly one resumeTimers
		// call to a later turn of the event thread.
		resumeTimer = new Timer(0, resumeAction);
		resumeTimer.setRepeats(false); // fire only once per resume
		resumeTimer.setCoalesce(true);
	}
	
	@Override
	public IApplication getApp() {
		return mApp;
	}
	
	@Override
	public JTree getCardStackTree() {
		return cardStackTree;
	}
	
	@Override
	public CardTreeMenu getCardTreeMenu(){
		// A new menu is built on each call, so it reflects the action manager's state at that
		// moment.
		return new CardTreeMenu(mApp.actionManager());
	}	
	
	@Override
	public ProblemTreeMenu getProblemTreeMenu(){
		return new ProblemTreeMenu(mApp.actionManager());
	}	
	
	@Override
	public void setFocusOnSelectCard(boolean focus){
		mFocusOnSelectCard = focus;
	}
	
	@Override
	public Document getDocument() {
		return mDoc;
	}

	@Override
	public void cleanUpImageBuffers() {
		DefaultMutableTreeNode selectedNode;
		DefaultMutableTreeNode parentTreeNode; // Used as a temporary variable.

		// Walks every card under every problem and drops the buffered image of each MiniCardPanel
		// whose row is hidden or lies outside the viewport's view rectangle, so only cards on
		// screen keep an image.
		for (int a = 0; a < getRoot().getChildCount(); a++) {
			parentTreeNode = (DefaultMutableTreeNode) getRoot().getChildAt(a);
			for (int b = 0; b < parentTreeNode.getChildCount(); b++) {
				selectedNode = (DefaultMutableTreeNode) parentTreeNode.getChildAt(b);
				// The && short-circuits, so getPathBounds is asked only for rows the tree reports
				// as visible.
				if (!(cardStackTree.isVisible(new TreePath(selectedNode.getPath())) && getCardStackViewerScrollPane()
						.getViewport().getViewRect()
						.intersects(cardStackTree.getPathBounds(new TreePath(selectedNode.getPath()))))) {
					if (selectedNode.getUserObject() instanceof MiniCardPanel)
						((MiniCardPanel) selectedNode.getUserObject()).clearBufferedImage();
				}
			}
		}
	}

	@Override
	public void stopTimers() {
		LOG.finest("Stopping all timers...");
		// Nothing in this class sets shuttingDown back to false, so after this every timer action
		// does nothing, even if a timer is restarted.
		shuttingDown = true;
		cleanUpTimer.stop();
		updateBackupTimer.stop();
		updateFullBackupTimer.stop();
		resumeTimer.stop();
	}

	@Override
	public void suspendTimers() {
		if (LOG.isLoggable(Level.FINEST))
			LOG.finest("Suspending all timers..." + mDoc.getDocumentFileName());
		// The flag is set before the timers stop so that a tick already queued does nothing.
		suspended = true;

		while (cleanUpTimer.isRunning())
			cleanUpTimer.stop();
		while (updateBackupTimer.isRunning())
			updateBackupTimer.stop();
		while (updateFullBackupTimer.isRunning())
			updateFullBackupTimer.stop();
	}

	@Override
	public void resumeTimers() {
		// The panel key is the application name plus "pagesorter"; if no panel is registered under
		// it, the next line throws.
		String panelName = mApp.getName() + "pagesorter";
		JComponent pagesorterPanel = mApp.getPerspective().getPanel(panelName);

		// The timers start only when the page sorter panel is showing or is the component selected
		// in the left tool box; otherwise suspended keeps its value.
		if (pagesorterPanel.isShowing()
				|| ((ILeftPanelToolBox) mApp.getPerspective().getLeftPanel()).getSelectedComponent().getName().equals(pagesorterPanel.getName())) {
			if (LOG.isLoggable(Level.FINEST))
				LOG.finest("Resuming all timers..." + mDoc.getDocumentFileName());
			suspended = false;
			// restart, together with the initial delay of 0, makes each timer fire at once and
			// then at its regular interval.
			cleanUpTimer.restart();
			updateBackupTimer.restart();
			updateFullBackupTimer.restart();
		}
	}

	@Override
	public void resumePausedTimers() {
		// Restarting a timer that is still pending pushes the single resume call back rather than
		// queuing a second one.
		if (resumeTimer.isRunning()) {
			resumeTimer.restart();
		} else {
			resumeTimer.start();
		}
	}

	@Override
	public void stopResumeTimer() {
		if (resumeTimer.isRunning()) {
			resumeTimer.stop();
		}
	}

	@Override
	public JScrollPane getCardStackViewerScrollPane() {
		return mCardStackScrollPane;
	}

	public int getCardIndexInProblem(DefaultMutableTreeNode selectedNode) {
		// Stays -1 when the node has no parent, otherwise the node's 0-based position among its
		// problem's cards.
		int cardPos = -1;

		DefaultMutableTreeNode problemNode = (DefaultMutableTreeNode) selectedNode.getParent();
		if (problemNode != null) {
			cardPos = problemNode.getIndex(selectedNode);
		}
		return cardPos; // Returns the index of the card within the problem
	}

	public int getProblemIndexOfCard(DefaultMutableTreeNode selectedCard) {
		// Stays -1 when the card has no parent; otherwise it is the parent's 0-based index under
		// the root, which is also -1 if that parent is not a child of the root.
		int problemIdx = -1;

		DefaultMutableTreeNode problemNode = (DefaultMutableTreeNode) selectedCard.getParent();
		if (problemNode != null) {
			problemIdx = getRoot().getIndex(problemNode);
		}
		return problemIdx; // Returns the index of the problem within the document
	}

	/**
	 * If the user has not named the problem in the PropertiesDialog, label the
	 * problem node as "Problem #". Otherwise use the acual name.
	 */
	@Override
	public void updateProblemNames() {
		// Native problem numbers are 1-based, so child a is problem a + 1; for example, the first
		// child is queried as problem 1 and labeled with DEFAULT_PROBLEM and 1.
		for (int a = 0; a < getRoot().getChildCount(); a++) { // Update problem names if needed
			if (ApplWrapper.IsUserGivenProblemName(mDoc.getWnd().getExecContext().getId(), a + 1) == IS_USER_GIVEN_PROBLEM_NAME_FALSE) {
				((DefaultMutableTreeNode) getRoot().getChildAt(a)).setUserObject("<html><b>"
						+ DEFAULT_PROBLEM + ' ' + (a + 1) + "</b></html>");
			} else {
				String problemName = ApplWrapper.GetProblemName(mDoc.getWnd().getExecContext().getId(), a + 1);
				if (problemName != null) {
					String panelName = mApp.getName() + "pagesorter";
					// The length limit passed is the panel width divided by 7 in integer
					// arithmetic; for example, a 350-pixel panel gives 50.
					problemName = Filename.truncateAndDisplayFileName(problemName, mApp.getPerspective()
							.getPanel(panelName).getWidth() / 7);
					// The label is rendered as HTML, so a literal < is escaped to keep it from
					// being read as a tag.
					problemName = problemName.replaceAll("<", "&lt;");
					((DefaultMutableTreeNode) getRoot().getChildAt(a)).setUserObject("<html><b>"
							+ problemName + " </html></b>");
				}
			}
			// Tells the model the node's label changed, so the tree re-measures and repaints that
			// row.
			getTreeModel().nodeChanged(getRoot().getChildAt(a));
		}
	}

	@Override
	public void updateCardImage() {
		// The tree is repainted at once, while update() runs later on the event thread, after the
		// events already queued.
		cardStackTree.repaint();
		cardStackTree.revalidate();

		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				update();
			}
		});
	}

	@Override
	public DefaultMutableTreeNode getDocumentNode(int index) {
		try {
			// The index is 1-based, so index 1 maps to child 0; an index outside the children
			// makes getChildAt throw, and null is returned instead.
			return (DefaultMutableTreeNode) getTreeModel().getChild(getRoot(), index - 1); // index is
																			// 1-based
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	@Override
	public int getProblemId() {
		return mDoc.getProblemId();
	}

	@Override
	public int getPageId() {
		return mDoc.getPageId();
	}

	public void invalidateActiveMiniCardPanel(int dirty_minx, int dirty_miny, int dirty_w, int dirty_h) {
		try {
			if (LOG.isLoggable(Level.FINEST))
				LOG.finest("invalidateActiveMiniCardPanel execContextId: "
						+ mDoc.getWnd().getExecContext().getId() + " problemId: " + mDoc.getProblemId() + " pageId: "
						+ mDoc.getPageId());

			// The active card is found from the document's 1-based problem and page ids; for
			// example, problem 2, page 3 is child 2 of root child 1.
			DefaultMutableTreeNode activeTreeNodeMiniCard = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) getRoot().getChildAt(mDoc.getProblemId() - 1))
					.getChildAt(mDoc.getPageId() - 1);
			// The scale is truncated to an int, so a scale of 2.5 multiplies the dirty area by 2.
			int scale = (int) mDoc.getCardViewer().getRenderingInfo().getMScale();

			((MiniCardPanel) activeTreeNodeMiniCard.getUserObject()).addUpdateArea(dirty_minx * scale, dirty_miny
					* scale, dirty_w * scale, dirty_h * scale);

			// The backup timer is restarted only while the mini card image is not old and the
			// timers are not suspended.
			if (!((MiniCardPanel) activeTreeNodeMiniCard.getUserObject()).isImageOld()) {
				if (!suspended) {
					updateBackupTimer.restart();
				}
			}
		} catch (Exception e) {
			// Any failure, such as ids outside the tree, still restarts the backup timer when not
			// suspended, so a later tick can repaint.
			if (!suspended)
				updateBackupTimer.restart();
		}
	}

	@Override
	public void repaintActiveMiniCardPanel(int dirty_minx, int dirty_miny, int dirty_w, int dirty_h) {
		try {
			if (LOG.isLoggable(Level.FINEST))
				LOG.finest("repaingActiveMiniCardPanel execContextId: "
						+ mDoc.getWnd().getExecContext().getId() + " problemId: " + mDoc.getProblemId() + " pageId: "
						+ mDoc.getPageId());

			// The current card index is refreshed before the active node is looked up.
			updateCurrentCardIndex();
			DefaultMutableTreeNode active = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) getRoot().getChildAt(mDoc.getProblemId() - 1))
					.getChildAt(mDoc.getPageId() - 1);

			// Maps a dirty area given in card viewer pixels to tree coordinates. The row's bounds
			// plus the image offset give the origin; x and width use sx, and y and height use sy.
			// Both factors take their numerator from the panel width. For example, a 400-pixel
			// panel and a 320 by 240 image give sx = 360 / 320 = 1.125 and sy = 360 / 240 = 1.5,
			// so dirty_minx 10 becomes floor(11.25) = 11 and dirty_w 20 becomes ceil(22.5) = 23.
			if (isActiveCardVisible()) {
				Rectangle r = ((MiniCardPanel) active.getUserObject()).getImageBounds();
				Rectangle dirtyPoint = cardStackTree.getPathBounds(new TreePath(active.getPath()));
				int x = dirtyPoint.x + r.x;
				int y = dirtyPoint.y + r.y;
				int imageWidth, imageHeight;
				imageWidth = mDoc.getCardViewer().getWidth(); // original scale image width
				imageHeight = mDoc.getCardViewer().getHeight(); // original scale image height
				int scrollPaneWidth = mApp.getPerspective()
						.getPanel(MessageUtils.lookupMessage("app.panel.pageSorter.name")).getWidth();
				// minicard image panel takes 90 percent (MINICARD_PERCENTAGE_WIDTH) of scroll pane width
				double sx = (scrollPaneWidth * MINICARD_PERCENTAGE_WIDTH) / (double) imageWidth;
				double sy = (scrollPaneWidth * MINICARD_PERCENTAGE_WIDTH) / (double) imageHeight;
				x += (int) Math.floor(sx * dirty_minx);
				y += (int) Math.floor(sy * dirty_miny);
				dirty_w = x + (int) Math.ceil(sx * dirty_w) - x;
				dirty_h = y + (int) Math.ceil(sy * dirty_h) - y;

				dirtyPoint.x = x;
				dirtyPoint.y = y;
				dirtyPoint.width = dirty_w;
				dirtyPoint.height = dirty_h;

				// Areas one pixel or less in either dimension are not repainted.
				if ((dirtyPoint.height > 1) && (dirtyPoint.width > 1))
					cardStackTree.repaint(dirtyPoint.x, dirtyPoint.y, dirtyPoint.width, dirtyPoint.height);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			LOG.log(Level.FINEST, "repaintActiveMiniCardPanel caught an ArrayIndexOutOfBoundsException", e);
		}
	}

	@Override
	public void gotoPath(TreePath path) {
		gotoPath(path, false);
	}

	@Override
	public void gotoPath(TreePath path, boolean force) {
		// Selection is reset only when forced, when path is null, when nothing is selected or when
		// a different path is selected; in every case the path is scrolled into view.
		if (force || path == null || (cardStackTree.getSelectionPath() == null) || !cardStackTree.getSelectionPath().equals(path)) {
			cardStackTree.getSelectionModel().setSelectionPath(path);
		}
		cardStackTree.scrollPathToVisible(path);
	}

	@Override
	public void suspend() {
		// The tree content is dropped before the timers stop.
		getRoot().removeAllChildren();
		suspendTimers();
	}

	@Override
	public void expandAll() {
		// Expands depth first from the root: each node's children are expanded before the node
		// itself, and each level sets mFocusOnSelectCard back to true.
		expandAll(new TreePath(getTreeModel().getPathToRoot(root)));
	}

	@Override
	public void expandAll(TreePath parent) {
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(path);
			}
		}
		mFocusOnSelectCard = true;
		cardStackTree.expandPath(parent);
	}

	@Override
	public void collapseAll() {
		// The path to the document's current problem is taken before collapsing so it can be
		// selected afterwards. The work runs inside a processing block, and endProcessing(false)
		// restores the cursor without focusing a card.
		beginProcessing();
		mFocusOnSelectCard = false;
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) getTreeModel().getChild(getRoot(),
				mDoc.getProblemId() - 1);
		TreePath path = new TreePath(getTreeModel().getPathToRoot(n));
		TreeNode node = root;
		TreePath parent = new TreePath(root.getPath());
		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n1 = (TreeNode) e.nextElement();
				TreePath tempPath = parent.pathByAddingChild(n1);
				collapseAll(tempPath);
			}
		}
		gotoPath(path);
		endProcessing(false);
	}

	@Override
	public void collapseAll(TreePath parent) {
		TreeNode node = (TreeNode) parent.getLastPathComponent();

		if (node.getChildCount() >= 0) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				collapseAll(path);
			}
		}
		// Children are collapsed before their parent, so reopening a problem shows its subtree
		// collapsed.
		cardStackTree.collapsePath(parent);
	}

	@Override
	public boolean isProcessingStack() {
		return (processStack != 0) ? true : false;
	}

	@Override
	public void beginProcessing() {
		// Only the outermost call switches to the wait cursor.
		if (processStack == 0)
			Application.getINSTANCE().setWaitCursor();
		processStack++;
	}

	@Override
	public void endProcessing() {
		boolean hasCards = true;
		// With no problems under the root, no card is focused when processing ends.
		if (getRoot().getChildCount() == 0) {
			hasCards = false;
		}
		endProcessing(hasCards);

	}

	@Override
	public void endProcessing(boolean moveCardToFocus){
		processStack--;
		// Only the call that brings the count back to zero restores the default cursor and may
		// focus a card.
		if (processStack == 0) {
			Application.getINSTANCE().setDefaultCursor();
			if (moveCardToFocus) {
				focusCardInViewer();
			}
		}
		// A count below zero means more end calls than begin calls; it is only logged.
		if (processStack < 0) {
			LOG.severe("CRITICAL PROCESS STACK ERROR (process markers are uneven) - stacklevel:" + processStack);
		}
	}

	@Override
	public void panelResized() {
		//recalc
		update();
	}

	@Override
	public void setRoot(DefaultMutableTreeNode root) {
		this.root = root;
	}

	@Override
	public DefaultMutableTreeNode getRoot() {
		return root;
	}

	@Override
	public DefaultTreeModel getTreeModel(){
		return this.treeModel;
	}

	public boolean isDeferDeleteProblem() {
		return deferDeleteProblem;
	}

	public void setDeferDeleteProblem(boolean deferDeleteProblem) {
		this.deferDeleteProblem = deferDeleteProblem;
	}

	@Override
	public boolean isSuspended() {
		return this.suspended;
	}
	
	@Override
	public void setLastFocusedComponent(JComponent component) {
		mLastFocusedComponent = component;
		// Every change of the last focused component also refreshes the menu state.
		updateMenuState();
	}

	@Override
	public JComponent getLastFocusedComponent() {
		return mLastFocusedComponent;
	}
	
	@Override
	public boolean isShutdown(){
		return shuttingDown;
	}
	
	/**
	 * Renames the problem at the index specified.
	 * 
	 * @param selProblemIndex the problem index.
	 */
	@Override
	public abstract void renameProblem(int selProblemIndex);
	
	public boolean isRenaming() {
		// Always false at this level.
		return false;
	}
	
	/**
	 * Releases the tree, its model and the focus listener.
	 */
	public void clear(){
		// Detaches the focus listener and the model before dropping the tree, so getCardStackTree
		// and getTreeModel return null afterwards.
		if (cardStackTree != null) {
			cardStackTree.removeFocusListener(psfl);
			cardStackTree.setModel(null);
			cardStackTree = null;
		}
		psfl = null;
		treeModel = null;
	}
}
