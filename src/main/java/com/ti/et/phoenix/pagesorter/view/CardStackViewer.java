package com.ti.et.phoenix.pagesorter.view;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.gui.PopupWindow;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CommandClass;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.phoenix.pagesorter.controller.CardSelectionListener;
import com.ti.et.phoenix.pagesorter.controller.DocumentPageSorterKeyEventListener;
import com.ti.et.phoenix.pagesorter.controller.PageSorterPopupListener;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;
import com.ti.et.phoenix.utils.FixedSizePlainDocument;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class CardStackViewer extends ACardStackViewer {
	private static final Logger LOG = Logger.getLogger(CardStackViewer.class.getName());

	private final static CardStackFlavorMap FLAVOR_MAP = new CardStackFlavorMap();
	
	// list of all listeners
	private CardSelectionListener csl;
	private PageSorterPopupListener pspl;
	private DocumentPageSorterKeyEventListener pgkl;
	
	private AdjustmentZacListener zal;
	
	/**
	 * Create the content of the the page sorter
	 * 
	 * @param iApp
	 * @param inDoc
	 */
	public CardStackViewer(IDocumentApplication iApp, Document inDoc) {
		
		this((ADocumentApplication)iApp, inDoc);
	}
	
	/**
	 * Create the content of the the page sorter
	 * 
	 * @param iApp
	 * @param inDoc
	 */
	public CardStackViewer(ADocumentApplication iApp, Document inDoc) {
		super(iApp, inDoc);
		
		// assign the customized tree cell renderer
		CustomCardRenderer renderer = new CustomCardRenderer(this);
		cardStackTree.setCellRenderer(renderer);

		// A row height of zero makes the tree ask the renderer for each row's size, so card rows
		// and problem rows can differ in height.
		cardStackTree.setRowHeight(0); // row height determined by the renderer

		cardStackTree.setDoubleBuffered(true);

		// restrict selection mode
		cardStackTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// listen to card selection changes
		csl = new CardSelectionListener(this);
		cardStackTree.addTreeSelectionListener(csl);

		// now add a popup listener so we can call back ourselves
		pspl = new PageSorterPopupListener(this);
		cardStackTree.addMouseListener(pspl);

		// add input and key listeners
		pgkl = new DocumentPageSorterKeyEventListener(this);
		cardStackTree.addKeyListener(pgkl);

		// remove the clipboard accelerators from the tree
		InputMap inputMap = cardStackTree.getInputMap(JTree.WHEN_FOCUSED);
		// The clipboard keys are bound in the parent of the focused input map, the shared tree
		// bindings, so they are removed there; removing them from the child map would leave the
		// tree's own cut, copy and paste active.
		inputMap = inputMap.getParent();
		inputMap.remove(KeyStroke.getKeyStroke("ctrl pressed C"));
		inputMap.remove(KeyStroke.getKeyStroke("ctrl pressed V"));
		inputMap.remove(KeyStroke.getKeyStroke("meta pressed C"));
		inputMap.remove(KeyStroke.getKeyStroke("meta pressed V"));
		inputMap.remove(KeyStroke.getKeyStroke("ctrl pressed X"));
		inputMap.remove(KeyStroke.getKeyStroke("meta pressed X"));

		// hide the root node
		cardStackTree.setRootVisible(false);

		// initialize drag and drop
		DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(cardStackTree, DnDConstants.ACTION_COPY_OR_MOVE, new CardStackDragSource(this));
		DropTarget t = new DropTarget(cardStackTree, new CardStackDropListener(this));
		t.setDefaultActions(DnDConstants.ACTION_COPY_OR_MOVE);
		t.setFlavorMap(FLAVOR_MAP);
		
		// initialize the scroll pane
		mCardStackScrollPane = new JScrollPane(getCardStackTree(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mCardStackScrollPane.setName(MessageUtils.lookupMessage("cardStackViewer.name"));

		// clean up image buffers when scrolling has finished
		zal = new AdjustmentZacListener();
		mCardStackScrollPane.getVerticalScrollBar().addAdjustmentListener(zal);
		mCardStackScrollPane.setDoubleBuffered(false);
		mCardStackScrollPane.setIgnoreRepaint(true);
		mCardStackScrollPane.setMinimumSize(new Dimension(0,0));
	}


	@Override
	public void removeListenersAndSuspendTimers() {
		
		suspendTimers();
	    
        // remove all focus listeners
		cardStackTree.removeFocusListener(psfl);
			
	    // remove selection listener
	    cardStackTree.removeTreeSelectionListener(csl);
	    cardStackTree.removeMouseListener(pspl);
	    cardStackTree.removeKeyListener(pgkl);
	}

	
	@Override
	public void addListenersAndRestartTimers() {
		
		resumeTimers();

		// add all focus listeners
		cardStackTree.addFocusListener(psfl);
	    
	   // now add selection listener
	   cardStackTree.addTreeSelectionListener(csl);
	   
	   cardStackTree.addMouseListener(pspl);
	   cardStackTree.addKeyListener(pgkl);
	}

	
	/**
	 * @param rebuildingIndex the rebuildingIndex to set
	 */
	
	public void setRebuildingIndex(boolean rebuildingIndex) {
		this.rebuildingIndex = rebuildingIndex;
	}

	
	/**
	 * @return the rebuildingIndex
	 */
	
	public boolean isRebuildingIndex() {
		return rebuildingIndex;
	}
	
	
	/**
	 * Shut down the page sorter: stop the timers, remove the listeners and
	 * release the tree and its references.
	 */
	
	@Override
	public void shutdown() {
		LOG.fine("Shutdown CardStackViewer");
		
		// set the shutting down flag to true
		shuttingDown = true;
		//flush all timers
		stopTimers();
		
		//now, remove all listeners
		cardStackTree.removeFocusListener(psfl);
		cardStackTree.removeTreeSelectionListener(csl);
		cardStackTree.removeMouseListener(pspl);
		cardStackTree.removeKeyListener(pgkl);
		
		cleanUpImageBuffers();
		
		mCardStackScrollPane.getVerticalScrollBar().removeAdjustmentListener(zal);
		
		// destroy all references to mini card panels
	    getRoot().removeAllChildren();
	    treeModel.reload();
		cardStackTree.removeAll();
	    cardStackTree.updateUI();
	   
	    cardStackTree = null;
	}

	
	/**
	 * Rebuild the tree in the card stack
	 * 
	 */
	
	@Override
	public void rebuildCardStackTree(boolean force) {
		// Background erasing is turned off only while the tree is rebuilt and focused, and turned
		// back on afterwards.
		System.setProperty("sun.awt.noerasebackground", "true");
		if (force) {
			// rebuild the card stack tree after removing all nodes
			rebuildCardStackTreeHelper();
		} else {
			// add the first problem
			problemAdded(1);
		}
		// Runs after either branch so the card that the doc properties report as active is
		// selected again after nodes were replaced.
		focusCardInViewer();
		System.setProperty("sun.awt.noerasebackground", "false");
	}

	
	/**
	 * Reads the active problem and page from the doc properties and stores them in the document
	 * 
	 */
	
	@Override
	public void updateCurrentCardIndex() {
		// property 2: active problem number, property 3: active page number
		int activeProblemId = DocProperty.getProperty(mDoc.getWnd().getExecContext().getId(), 2);
		int activeCardId = DocProperty.getProperty(mDoc.getWnd().getExecContext().getId(), 3);
		
		mDoc.setPageId(activeCardId);
		mDoc.setProblemId(activeProblemId);

		LOG.finest("updateCurrentCardIndex() execContextId: " + mDoc.getWnd().getExecContext().getId() + "- activeProblemId: "
				+ activeProblemId + " , activeCardId: " + activeCardId);

		mDoc.setProblemIdAndPageId(activeProblemId, activeCardId);
	}

	
	/**
	 * Get the absolute card index within the document -1 is failure
	 * 
	 */
	@Override
	public int getCardIndexInDocument(DefaultMutableTreeNode cardNode) {
		int index = -1;
		// A detached card node has no parent, so -1 is returned without walking the problems.
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) cardNode.getParent();
		if (parent == null) {
			LOG.severe("Overall card index is -1, parent of card might be unknown");
			return index;
		}
		index = parent.getIndex(cardNode);
		// Adds the card counts of every problem above the card's parent. Example: problems of 3
		// and 2 cards, card at child index 1 in the third problem gives 1 + 3 + 2 = 6. The result
		// is 0 based.
		for (int i = 0; i < getRoot().getIndex(parent); i++) {
			index += getRoot().getChildAt(i).getChildCount();
		}
		return index;
	}

	
	/**
	 * Handle move notification from common code and make sure that the card is moved from its source location to given
	 * target location
	 * 
	 * @param problemId
	 *            source problem
	 * @param cardId
	 *            source card
	 * @param toProblemId
	 *            target problem
	 * @param toCardId
	 *            target card
	 */
	
	@Override
	public void cardMoved(int problemId, int cardId, int toProblemId, int toCardId) {

		// get parent node of problem to move card back to
		DefaultMutableTreeNode problemNode = (DefaultMutableTreeNode) getTreeModel().getChild(
				getRoot(), toProblemId - 1);
		
		// get source problem node
		DefaultMutableTreeNode problemNode2 = (DefaultMutableTreeNode) getTreeModel().getChild(
				getRoot(), problemId - 1);
		
		// get node that was moved
		DefaultMutableTreeNode cardNode = (DefaultMutableTreeNode) getTreeModel().getChild(
				problemNode2, cardId - 1);
		
		// remove the source node
		getTreeModel().removeNodeFromParent(cardNode);
		
		// insert the source node at the target location
		getTreeModel().insertNodeInto(cardNode, problemNode, toCardId - 1);
		
		// do some refreshing tricks
		getTreeModel().nodeChanged(problemNode2);
		getTreeModel().nodeChanged(problemNode);
		getTreeModel().nodeChanged(cardNode);
		
		// now update the active card indices from the common code
		updateCurrentCardIndex();
		
		// and finally: show selected card!
		gotoCard(mDoc.getProblemId(), mDoc.getPageId(), false);
	}

	
	/**
	 * Handle move problem notification from common code and make sure that the problem is moved from source location to
	 * target location
	 * 
	 * @param problemId
	 *            Source problem
	 * @param toProblemId
	 *            target location
	 */

	@Override
	public void problemMoved(int problemId, int toProblemId) {
		
		DefaultMutableTreeNode oldChildNode = (DefaultMutableTreeNode) getTreeModel().getChild(getRoot(), problemId - 1);
		TreePath oldPath = new TreePath(getTreeModel().getPathToRoot(oldChildNode));
		boolean collapsed = false;
		
		/* Hier wird ausgelesen, ob der Knoten beim verschieben aufgeklappt oder eingeklappt war */
		collapsed = cardStackTree.isCollapsed(oldPath);
	
		getTreeModel().removeNodeFromParent(oldChildNode);
		getTreeModel().insertNodeInto(oldChildNode, getRoot(), toProblemId - 1);
		getTreeModel().nodeChanged(oldChildNode);
		
		TreePath newPath = new TreePath(getTreeModel().getPathToRoot(oldChildNode));
		
		// update document indices
		mFocusOnSelectCard = false;
		updateCurrentCardIndex();

		gotoPath(newPath);
		// restore the previous expansion state
		if (collapsed) {
			cardStackTree.collapsePath(newPath);
		} else {
			cardStackTree.expandPath(newPath);
		}
		
		mFocusOnSelectCard = true;

		updateProblemNames();
		if (mFocusOnSelectCard) {
			gotoCard(mDoc.getProblemId(), mDoc.getPageId(), false);
		}

	}

	
	/**
	 * Mark a problem as renamed
	 * 
	 * @param indexProblem
	 */
	
	@Override
	public void problemRenamed(int indexProblem) {
		
		DefaultMutableTreeNode treeItem = (DefaultMutableTreeNode) getTreeModel().getChild(getRoot(), indexProblem -1);
		
		// now mark the problem as renamed
		try {
			LOG.finest("Problem Renamed in CardStackViewer call back from common code");
			
			String name = null;
			JLabel instruction = null;
			name = ApplWrapper.GetProblemName(mDoc.getWnd().getExecContext().getId(), indexProblem);
			
			// A blank name falls back to the default label with the 1 based problem number. A non
			// blank name has "<" escaped so the name is not read as HTML markup.
			if (name != null && !"".equals(name.trim())) {
			name = name.replaceAll("<", "&lt;");
			instruction = new JLabel("<html><b>" + name + "</html></b>");
			instruction.setFont(FONT);
			} else {
				name = "<html><b>" + DEFAULT_PROBLEM + " " + indexProblem + "</b></html>";
				instruction = new JLabel(name);
			}
			treeItem.setUserObject(instruction.getText());
			getTreeModel().nodeChanged(getRoot().getChildAt(indexProblem -1));
			StatusBarPageProbItemUpdated sb = new StatusBarPageProbItemUpdated(mDoc);
			mApp
			.focusManager().getStatusBarItemListenerIterator().fireStatusBarPageProbItemUpdate(sb);
			
		} catch (Exception rne) {
			LOG.log(Level.SEVERE, "problemRenamed (problem: " + prevProblemName + " failed:)", rne);
		}
	}
	
	
	/**
	 * Start in-place renaming of the problem at the given 1 based index
	 */
	
	@Override
	public void renameProblem(final int selectedProblemIndex) {
		
		setIsRenaming(true);
		problemNode = (DefaultMutableTreeNode) getTreeModel().getChild(getRoot(), selectedProblemIndex - 1);
		
		// get previous problem name
		prevProblemName = ApplWrapper.GetProblemName(mDoc.getWnd().getExecContext().getId(),
				selectedProblemIndex);
		// All of the renaming setup runs only when a previous name is known; otherwise the
		// renaming flag stays set and no editor is started.
		if (prevProblemName != null) {
		final boolean isPrevNameUserGiven;
		prevProblemName = prevProblemName.replaceAll("<", "&lt;");
		Pattern pattern = null;
		Matcher matcher = null;
		String check = prevProblemName;
				
		//**Entferne alle HTML-Tags von Problemnamen**\\
		pattern = Pattern.compile("<[^>]*>");
		matcher = pattern.matcher(prevProblemName);
		check = matcher.replaceAll("");
		
		// alle html enteties in regelmäßige < ersetzen
		prevProblemName = check.replaceAll("&lt;", "<");
		
		// A problem that still has a generated name starts editing with an empty field rather than
		// the default label.
		if (ApplWrapper.IsUserGivenProblemName(mDoc.getWnd().getExecContext().getId(), selectedProblemIndex) == 0) {
			problemNode.setUserObject("");
			isPrevNameUserGiven = false;
		} else {
			problemNode.setUserObject(prevProblemName);
			isPrevNameUserGiven = true;
		}
		
		final DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) cardStackTree.getCellRenderer();
		
		int size = mApp.getPerspective().getPanel((MessageUtils
				.lookupMessage("app.panel.pageSorter.name"))).getWidth();
		// The column count is the page sorter panel width divided by 15; a 300 pixel panel gives
		// 20 columns.
		final JTextField enterTitle = new JTextField((size/15));
		enterTitle.setEditable(true);
		enterTitle.setFont(FONT);
		DefaultCellEditor editor1 = new DefaultCellEditor(enterTitle);
		final DefaultTreeCellEditor editor = new DefaultTreeCellEditor(cardStackTree, renderer, editor1);
		// limit the title length
		enterTitle.setDocument(new FixedSizePlainDocument(256));
		editor.addCellEditorListener(new CellEditorListener() {
			// On cancel the editor value is passed with emptyName false, so an empty value
			// restores the previous name without an error dialog.
			@Override
			public void editingCanceled(ChangeEvent arg0) {
				changeProblemName(editor.getCellEditorValue().toString(), prevProblemName, isPrevNameUserGiven,
						selectedProblemIndex, false);
				cardStackTree.setEditable(false);
				updateProblemNames();
				setIsRenaming(false);
			}

			
			@Override
			public void editingStopped(ChangeEvent arg0) {
				// On stop the name is read from the node's user object, which the editor has just
				// replaced, and is trimmed so a blank entry counts as empty.
				changeProblemName(problemNode.getUserObject().toString().trim(), 
						prevProblemName, isPrevNameUserGiven, selectedProblemIndex, true);
				cardStackTree.setEditable(false);
				updateProblemNames();
				setIsRenaming(false);
			}
		});
		cardStackTree.setCellEditor(editor);
		// Editing starts at the current selection, which is expected to be the problem that was
		// chosen for renaming.
		TreePath path = cardStackTree.getSelectionPath();
		cardStackTree.setEditable(true);
		cardStackTree.startEditingAtPath(path);
	}
	}
	
	
	
	/**
	 * 
	 * Change the problem name after editing in the renaming cell editor
	 * 
	 * @param change
	 *      The new name
	 * @param prev
	 *      Previous name in case new name is empty 	
	 * @param userGiven
	 *      was it previously user given?  
	 * @param selectedProblemIndex
	 *      1 based index of the problem
	 * @param emptyName
	 *      show an error dialog if the new name is empty
	 */
	
	@Override
	public void changeProblemName(String change, String prev, Boolean userGiven, int selectedProblemIndex, boolean emptyName) {
		
		// An empty name restores the previous name in the node; the error dialog and node refresh
		// happen only when emptyName is true.
		if ((change.length() == 0) || "".equals(change)) {
			prev = prev.replaceAll("<", "&lt;");
			// Only a user given name is shown in bold HTML; a generated name is stored as it is.
			if (userGiven) {
				problemNode.setUserObject("<html><b>" + prev + "</html></b>");
			} else {
				problemNode.setUserObject(prev);
			}
			if (emptyName) {
			JOptionPane.showMessageDialog(Application.getINSTANCE().getMainFrame()	, 
					MessageUtils.lookupMessage("renaming.errorDialog.string"), 
					MessageUtils.lookupMessage("renaming.errorDialog.title"),
					JOptionPane.ERROR_MESSAGE);
			getTreeModel().nodeChanged(getRoot().getChildAt(selectedProblemIndex - 1));
			}
		} else if (change.equals(prev)) {
			prev = prev.replaceAll("<", "&lt;");
			if (userGiven) {
				problemNode.setUserObject("<html><b>" + prev + "</html></b>");
			} else {
				problemNode.setUserObject(prev);
			}
			getTreeModel().nodeChanged(getRoot().getChildAt(selectedProblemIndex - 1));

		} else {
			// Escaped "<" is turned back into a plain character before the name is stored in the
			// document.
			change = change.replaceAll("&lt;", "<");
			LOG.finest("Setting the problem name of Problem: " + selectedProblemIndex + "in CardStackViewer to "
					+ change);
			try {
				ApplWrapper.SetProblemName(mDoc.getWnd().getExecContext()
						.getId(), selectedProblemIndex, change);
				StatusBarPageProbItemUpdated sb = new StatusBarPageProbItemUpdated(mDoc);
				mApp
				.focusManager().getStatusBarItemListenerIterator().fireStatusBarPageProbItemUpdate(sb);
				
			} catch (Exception rne) {
				LOG.log(Level.SEVERE, "Setting problemName(problem: " + prev + " failed:)", rne);
			}
		}
		// The tree sized this row while renameProblem left it blank and laid the rows below out from
		// that; told of a change under the row (not of the row alone, a child of the hidden root), it
		// sizes the row again and moves them back below its name.
		getTreeModel().nodesChanged(problemNode, new int[] {0});
	}

	
	/**
	 * Make the currently *active* card visible
	 * 
	 */
	
	@Override
	public void makeCardVisible() {
		try {
			updateCurrentCardIndex();
			// Problem and page ids are 1 based; an id out of range throws and is only logged,
			// leaving the scroll position unchanged.
			DefaultMutableTreeNode activeCardNode = (DefaultMutableTreeNode) getRoot().getChildAt(
					mDoc.getProblemId() - 1).getChildAt(mDoc.getPageId() - 1);
			cardStackTree.scrollPathToVisible(new TreePath(activeCardNode.getPath()));
		} catch (Exception e) {
			LOG.log(Level.WARNING, "makeCardVisible caught an exception", e);
		}
	}

	
	/**
	 * Force this pagesorter to bring the current actively selected card in the card tree in focus
	 * without grabbing the focus explicitely.
	 */
	
	@Override
	public void focusCardInViewer() {
		focusCardInViewer(false);
	}
	
	
	/**
	 * 
	 * @param f
	 *            <code>true</code> focus will be grabbed explicitely
	 */
	
	@Override
	public void focusCardInViewer(boolean f) {
		
		updateCurrentCardIndex();
		// Without an explicit request, the tree is moved to the active card only while focus
		// following is on.
		if (mFocusOnSelectCard || f)
			gotoCard(mDoc.getProblemId(), mDoc.getPageId(), f);
	}

	
	/**
	 * Force this pagesorter to bring the current actively selected problem in the card tree in focus.
	 * 
	 * @param grabFocus
	 *            - <code>false</code> focus will be moved wrt to the currently selected cell <code>true</code> focus
	 *            will be grabbed explicitely
	 */
	
	@Override
	public void focusProblemInViewer(boolean grabFocus) {
		
		updateCurrentCardIndex();
		if (mFocusOnSelectCard || grabFocus) {
			DefaultMutableTreeNode activeProblemNode = (DefaultMutableTreeNode) getRoot().getChildAt(
					mDoc.getProblemId() - 1);
			gotoPath(new TreePath(activeProblemNode.getPath()), grabFocus);
		}
	}

	
	/**
	 * Retuns whether the current active card (must be set before calling this function) is visible or not
	 * 
	 * @return boolean Returns <code>true</code> if the current card is visible and <code>false</code> otherwise
	 */
	
	@Override
	public boolean isActiveCardVisible() {
		try {
			DefaultMutableTreeNode activeCardNode = (DefaultMutableTreeNode) getRoot().getChildAt(
					mDoc.getProblemId() - 1).getChildAt(mDoc.getPageId() - 1);
			return cardStackTree.isVisible(new TreePath(activeCardNode.getPath()));
		} catch (Exception e) {
			LOG.log(Level.WARNING, "isActiveCardVisible caught an exception", e);
		}
		return false;
	}

	
	/**
	 * Force a switch to another card in the pagesorter
	 * 
	 * @param targetProblem
	 * @param targetCard
	 */
	
	@Override
	public void gotoCard(int targetProblem, int targetCard) {
		LOG.log(Level.FINEST, "gotoCard(problemId: " + targetProblem + " , cardId: " + targetCard + ")");
		gotoCard(targetProblem, targetCard, false);
	}

	
	/**
	 * @param targetProblem -
	 *            target problem being focused upon
	 * @param targetCard -
	 *            target card in target problem being focused upon
	 * @param grabFocus -
	 *            <code>false</code> focus will be moved wrt to the currently selected cell <code>true</code> focus
	 *            will be grabbed explicitely
	 */
	
	@Override
	public void gotoCard(int targetProblem, int targetCard, boolean grabFocus) {
		LOG.log(Level.FINER, "gotoCard(problemId: " + targetProblem + " , cardId: " + targetCard + ")");
		DefaultMutableTreeNode targetCardNode = null;
		try {
			// Only ids above the upper bound are checked here; a zero or negative id throws inside
			// getChildAt and is caught below.
			if (targetProblem > getRoot().getChildCount()) {
				LOG.log(Level.FINEST, "Invalid problem id...problemId: " + targetProblem + " , cardId: " + targetCard);
				return;
			}
			if (targetCard > getRoot().getChildAt(targetProblem - 1).getChildCount()) {
				LOG.log(Level.FINEST, "Invalid card id...problemId: " + targetProblem + " , cardId: " + targetCard);
				return;
			}
			targetCardNode = (DefaultMutableTreeNode) getRoot().getChildAt(targetProblem - 1).getChildAt(targetCard - 1);
			gotoPath(new TreePath(targetCardNode.getPath()), grabFocus);
			StatusBarPageProbItemUpdated sb = new StatusBarPageProbItemUpdated(mDoc);
			mApp
			.focusManager().getStatusBarItemListenerIterator().fireStatusBarPageProbItemUpdate(sb);
		
		} catch (RuntimeException e) {
			LOG.log(Level.SEVERE, "gotoCard(problemId: " + targetProblem + " , cardId: " + targetCard + ")");

		}
	}

	
	/**
	 * Switch the doc to the next card
	 * 
	 */
	
	@Override
	public void nextCard() {
		// Begin and end processing bracket the command so tree updates caused by the card change
		// are treated as one processing step.
		beginProcessing();
		// dismiss the currently open popup
		PopupWindow.hidePopup();
		// remove menu selection otherwise a popup menu might open
		MenuSelectionManager.defaultManager().clearSelectedPath();
		// command 2002: next card
		ApplWrapper.DoCommand(mDoc.getWnd().getExecContext().getId(),
				CommandClass.CMD_NEXT_CARD, 0);
		endProcessing();
	}


	/**
	 * Switch the doc to the previous card
	 * 
	 */
	
	@Override
	public void previousCard() {
		beginProcessing();
		// dismiss the currently open popup
		PopupWindow.hidePopup();
		// remove menu selection otherwise a popup menu might open
		MenuSelectionManager.defaultManager().clearSelectedPath();
		// command 2001: previous card
		ApplWrapper.DoCommand(mDoc.getWnd().getExecContext().getId(),
				CommandClass.CMD_PREV_CARD, 0);
		endProcessing();
	}

	
	/**
	 * Rebuild the tree in the card stack
	 * 
	 */
	
	@Override
	public void rebuildCardStackTreeHelper() {
		// Problems are re-added in order 1 to n, so each insertion index equals the current child
		// count.
		getRoot().removeAllChildren();
		Application.getINSTANCE().setWaitCursor();
		// property 5: number of problems
		int nbProblems = DocProperty.getProperty(mDoc.getWnd().getExecContext().getId(), 
		5);
		for (int i = 1; i <= nbProblems; i++)
			problemAdded(i);
		Application.getINSTANCE().setDefaultCursor();
	}
	
	
	@Override
	public void update() {
		// now update the tree using the card index
		setRebuildingIndex(true);
		
		// The model is reloaded after clearing so the tree view drops all rows before the rebuild
		// adds them again.
		getRoot().removeAllChildren();
		getTreeModel().reload();
		
		rebuildCardStackTree(true);
		// Timers are resumed here because a rebuild may follow a suspended state.
		resumeTimers();
		setRebuildingIndex(false);
	}

	
	/**
	 * Callback used by common code to indicate that a card was added to some problem in a document
	 * 
	 * Note : the interpretation of problemId and cardId is 1 based (that is problemId = 1 is the first problem in the
	 * document, cardId = 3 is the third card in the problem...) this has to be remapped to a zero based address space
	 * for an JTreeIndex
	 * 
	 * @param problemId
	 * @param cardId
	 */
	
	@Override
	public void cardAdded(int problemId, int cardId) {
		LOG.log(Level.FINER, "cardAdded(problemNumber: " + problemId + " , cardNumber: " + cardId + ")");
		// Each cardAdded call opens a processing step; during a rebuild it is closed by the
		// counter decrement below instead of endProcessing.
		beginProcessing();
		TreeNode problemNode = getRoot().getChildAt(problemId - 1);
        DefaultMutableTreeNode cardNode = new DefaultMutableTreeNode();
		int index = DocProperty.getOverallCardIndex(mDoc.getWnd().getExecContext().getId(), 
		                                            problemId, cardId);
		// The mini card panel receives the overall card index from the document, not the index
		// within the problem.
		cardNode.setUserObject(new MiniCardPanel(mApp, mDoc,index));
		treeModel.insertNodeInto(cardNode, (MutableTreeNode) problemNode, cardId - 1);
		
		// unlock the cursor if we are doing a rebuild and return focus to the cardstack
		if (isRebuildingIndex()) {
			
			// The cursor is reset only when the counter reaches zero; a negative value means more
			// ends than begins were seen.
			processStack--;
			if (processStack == 0)
				Application.getINSTANCE().setDefaultCursor();
			if (processStack < 0) {
				LOG.severe("CRITICAL PROCESS STACK ERROR (process markers are uneven) - stacklevel:" + processStack);
			}
			// now walk along to the added card
			gotoCard(problemId, cardId);
		} else {
			// we are currently adding single cards and in process state
			endProcessing(false);
		}
		// Problem names are refreshed after every card, since an added card may change a problem's
		// label.
		updateProblemNames();
	}
	
	
	/**
	 * Card deleted was issued by common code;
	 * 
	 * Note : the interpretation of problemId and cardId is 1 based (that is problemId = 1 is the first problem in the
	 * document, cardId = 3 is the third card in the problem...) this has to be remapped to a zero based address space
	 * for an JTreeIndex
	 * 
	 * @param problemId
	 * @param cardId
	 */
	
	@Override
	public void cardDeleted(int problemId, int cardId) {
		beginProcessing();
		LOG.log(Level.FINER, "cardDeleted(problemNumber: " + problemId + " , cardNumber: " + cardId + ")");
		TreeNode problemNode = getRoot().getChildAt(problemId - 1);
		TreeNode cardNode = problemNode.getChildAt(cardId - 1);
		treeModel.removeNodeFromParent((MutableTreeNode) cardNode);
		endProcessing();
	}
	
	
	/**
	 * Callback used by common code to indicate that a problem was added to a document
	 * 
	 * @param id
	 *            1 based address space
	 */
	
	@Override
	public void problemAdded(int id) {
		int problemId = id;
		
		// The problem id is clamped to 1 through child count + 1, so an out of range id appends at
		// the end instead of failing. Example: with 3 problems an id of 9 becomes 4.
		if (problemId < 1)
			problemId = 1;
		if (problemId - 1 > treeModel.getChildCount(getRoot()))
			problemId = treeModel.getChildCount(getRoot()) + 1;
		beginProcessing();
		if (LOG.isLoggable(Level.FINEST))
			LOG.log(Level.FINEST, "problemAdded(problemNumber: " + problemId + " )");
		try {
			DefaultMutableTreeNode treeItem = new DefaultMutableTreeNode(DEFAULT_PROBLEM + " " + problemId);
			treeModel.insertNodeInto(treeItem, getRoot(), problemId - 1);
		} catch (java.lang.ArrayIndexOutOfBoundsException ai) {
			LOG.log(Level.SEVERE, "problemAdded(problemNumber: " + problemId + " )", ai);
		}
		// property 6: number of cards in the problem
		int nbCards = DocProperty.getProperty(mDoc.getWnd().getExecContext().getId(), 
				problemId, 6);
		// Cards are added 1 to n so each insertion index equals the number of cards already in the
		// problem.
		for (int i = 1; i <= nbCards; i++) {
			cardAdded(problemId, i);
		}
		
		updateProblemNames();
		endProcessing();
	}
	
	
	/**
	 * Problem deleted was issued by common code;
	 * 
	 * @param problemId
	 *            1 based address space
	 */
	
	@Override
	public void problemDeleted(int problemId) {
		beginProcessing();
		// Focus following is off during removal so selection changes caused by it do not move to a
		// card.
		mFocusOnSelectCard = false;
		LOG.log(Level.FINEST, "problemDeleted(problemNumber: " + problemId + " )");
		
		try {
			DefaultMutableTreeNode treeItem = (DefaultMutableTreeNode) getRoot().getChildAt(problemId - 1);
			treeModel.removeNodeFromParent((MutableTreeNode) treeItem);
		} catch (ArrayIndexOutOfBoundsException e) {
			LOG
					.log(Level.SEVERE,
							"The common code wants us to delete a problem we do not have in the CardStackViewer.");
		}
		mFocusOnSelectCard = true;
		endProcessing();
	}
	
	
	/**
	 * Marks the card at the position given by problemNumber and cardNumber as selected
	 * 
	 * @param problemId
	 *            problemId selected
	 * @param cardId
	 *            cardId selected
	 */
	
	@Override
	public void cardSelected(int problemId, int cardId) {
		// A mismatch with the active card in the document is only logged; the focus step still
		// uses the document's ids.
		if (problemId != mDoc.getProblemId() || cardId != mDoc.getPageId())
			LOG.fine("cardSelected was called with " + problemId + "." + cardId + 
			         " while active cardnumber is " + mDoc.getProblemId() + "." 
			         + mDoc.getPageId());
		LOG.log(Level.FINE, "selectCard(problemNumber: " + problemId + " , cardNumber: " + cardId + ")");
		
		// should be take the focus?
		if (mFocusOnSelectCard) {
			focusCardInViewer();
		}
	}
	
	
	/**
	 * To check if there is a card Selected or not
	 * 
	 * @return boolean - true if card selected false if problem selected or no selection
	 */
	
	@Override
	public boolean isCardSelected() {
		TreePath selectionPath = cardStackTree.getSelectionPath();
		if (selectionPath != null) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectionPath.getLastPathComponent();
			if (node != null) {
				// check if this is a card
				if (node.getUserObject() instanceof MiniCardPanel)
					return true;
			}
		}
		return false;
	}

	
	@Override
	public boolean isRenaming() {
		return renamingInProgress;
	}

	
	public void setIsRenaming(boolean renaming) {
		renamingInProgress = renaming;
	}
	
	
	/**
	 * @return Returns the suspended.
	 */
	
	@Override
	public boolean isSuspended() {
		return suspended;
	}
	
	
	/**
	 * Update the menu state information
	 */

	@Override
	public void updateMenuState() {
		ADocumentActionManager actionManager = mApp.actionManager();
		Hashtable actionTable = new Hashtable();
		// Command 2200 decides all insert actions that need an active problem.
		boolean enableActiveProblemFeatures = actionManager.isCmdEnabled(CommandClass.CMD_ADD_WIDGET);
		/** Page menu * */
		Hashtable newActionTable = new Hashtable();
		newActionTable.put("action.createProblemSpace", actionManager.isCmdEnabled(CommandClass.CMD_NEW_PROBLEM));
		newActionTable.put("action.insertCard", actionManager.isCmdEnabled(CommandClass.CMD_NEW_CARD));
		newActionTable.put("action.deleteCard", actionManager.isCmdEnabled(CommandClass.CMD_DELETE_CARD));		
		newActionTable.put("action.insertScratchPad", enableActiveProblemFeatures);
		newActionTable.put("action.insertGrapher", enableActiveProblemFeatures);
		newActionTable.put("action.insertGeometry", enableActiveProblemFeatures);
		newActionTable.put("action.insertTabulator", enableActiveProblemFeatures);
		newActionTable.put("action.insertNotepad", enableActiveProblemFeatures);
		newActionTable.put("action.insertVernierDataQuest", enableActiveProblemFeatures);
		
		
		// set the card layout actions (commands 2300 - 2307)
		for (int i = 1; i <= 8; i++) {
			newActionTable.put("action.cardLayout" + i,
					actionManager.isCmdEnabled(CommandClass.CMD_LAYOUT + i - 1));
		}
		// Page menu actions are updated only while the current document is in page view.
		if (mApp.focusManager().getCurrentDocController() != null &&
		    mApp.focusManager().getCurrentDocController().getDocumentMode()
				.isInPageView()) {
			actionManager.updateActions(newActionTable);
		}
		
		// Edit menu state for PageSorter
		actionTable.put("action.Undo", actionManager.isCmdEnabled(CommandClass.CMD_UNDO));
		actionTable.put("action.Redo", actionManager.isCmdEnabled(CommandClass.CMD_REDO));
		// With the tree focused, cut, copy, paste and delete use card commands when a card is
		// selected and problem commands otherwise; renaming is offered only for a selected
		// problem.
		if (getLastFocusedComponent() instanceof javax.swing.JTree) {
			if (isCardSelected()) {
				actionTable.put("action.Cut", actionManager.isCmdEnabled(CommandClass.CMD_CUT_CARD));
				actionTable.put("action.Copy", actionManager.isCmdEnabled(CommandClass.CMD_COPY_CARD));
				actionTable.put("action.Paste", actionManager.isCmdEnabled(CommandClass.CMD_PASTE_CARD));
				actionTable.put("action.Delete", actionManager.isCmdEnabled(CommandClass.CMD_DELETE_CARD));
				actionTable.put("action.group", actionManager.isCmdEnabled(
						CommandClass.EDIT_GROUP_CMD));
				actionTable.put("action.ungroup", actionManager.isCmdEnabled(
						CommandClass.EDIT_UNGROUP_CMD));
			} else {
				actionTable.put("action.Cut", actionManager.isCmdEnabled(CommandClass.CMD_CUT_PROBLEM));
				actionTable.put("action.Copy", actionManager.isCmdEnabled(CommandClass.CMD_COPY_PROBLEM));
				actionTable.put("action.Paste", actionManager.isCmdEnabled(CommandClass.CMD_PASTE_PROBLEM));
				/* Enable the rename menu item */				
				actionTable.put("action.Rename", true);
				// Problem deletion is checked against the active problem id.
				actionTable.put("action.Delete", actionManager.isCmdEnabled(CommandClass.CMD_DELETE_PROBLEM, mDoc.getProblemId()));
			}
		} else if (getLastFocusedComponent() instanceof JPanel) {
			actionTable.put("action.Cut", actionManager.isCmdEnabled(CommandClass.CMD_CUT));
			actionTable.put("action.Copy", actionManager.isCmdEnabled(CommandClass.CMD_COPY));
			actionTable.put("action.Paste", actionManager.isCmdEnabled(CommandClass.CMD_PASTE));
			actionTable.put("action.Delete", actionManager.isCmdEnabled(CommandClass.CMD_DELETE));
		}
		actionManager.updateActions(actionTable);
		actionManager.updatePrevNextPageActions();
	}
	
	
	/**
	 * Clears image buffers once scrolling ends, not while the scroll bar is being dragged or the
	 * viewer is suspended.
	 */
	private class AdjustmentZacListener implements AdjustmentListener {
		@Override
		public void adjustmentValueChanged(AdjustmentEvent ae) {
			if (isSuspended() || mCardStackScrollPane.getVerticalScrollBar().getValueIsAdjusting()) {
				return;
			}
			// update image data
			cleanUpImageBuffers();
		}
	}
	
}
