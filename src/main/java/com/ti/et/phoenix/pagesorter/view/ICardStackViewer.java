package com.ti.et.phoenix.pagesorter.view;

import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.document.model.Document;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The page sorter of a document: a tree of its problems and their pages, with thumbnails that are
 * kept up to date by timers.
 */
public interface ICardStackViewer {

    IApplication getApp();

    Document getDocument();

    JTree getCardStackTree();

    JScrollPane getCardStackViewerScrollPane();

    CardTreeMenu getCardTreeMenu();

    ProblemTreeMenu getProblemTreeMenu();

    void setFocusOnSelectCard(boolean focus);

    void cleanUpImageBuffers();

    void stopTimers();

    void suspendTimers();

    void resumeTimers();

    void resumePausedTimers();

    void stopResumeTimer();

    void updateProblemNames();

    void updateCardImage();

    DefaultMutableTreeNode getDocumentNode(int index);

    int getProblemId();

    int getPageId();

    /**
     * The four values are the x, y, width and height of the area to repaint, in that order.
     */
    void repaintActiveMiniCardPanel(int dirty_minx, int dirty_miny, int dirty_w, int dirty_h);

    void gotoPath(TreePath path);

    void gotoPath(TreePath path, boolean force);

    void suspend();

    boolean isSuspended();

    void expandAll();

    void expandAll(TreePath parent);

    void collapseAll();

    void collapseAll(TreePath parent);

    boolean isProcessingStack();

    void beginProcessing();

    void endProcessing();

    void endProcessing(boolean moveCardToFocus);

    void panelResized();

    void setRoot(DefaultMutableTreeNode root);

    DefaultMutableTreeNode getRoot();

    DefaultTreeModel getTreeModel();

    void setLastFocusedComponent(JComponent component);

    JComponent getLastFocusedComponent();

    boolean isShutdown();

    void renameProblem(int selProblemIndex);

    void shutdown();

    void update();

    void updateMenuState();

    void updateCurrentCardIndex();

    boolean isCardSelected();

    boolean isActiveCardVisible();

    void makeCardVisible();

    void focusCardInViewer();

    void focusProblemInViewer(boolean grabFocus);

    void gotoCard(int targetProblem, int targetCard);

    void nextCard();

    void previousCard();

    void cardAdded(int problemId, int cardId);

    void cardDeleted(int problemId, int cardId);

    void cardMoved(int problemId, int cardId, int toProblemId, int toCardId);

    void cardSelected(int problemId, int cardId);

    void problemAdded(int id);

    void problemDeleted(int problemId);

    void problemMoved(int problemId, int toProblemId);

    void problemRenamed(int indexProblem);

    void removeListenersAndSuspendTimers();

    void addListenersAndRestartTimers();

    void rebuildCardStackTree(boolean force);

    void rebuildCardStackTreeHelper();

    int getCardIndexInDocument(DefaultMutableTreeNode cardNode);

    /**
     * userGiven is a boxed Boolean, so callers may pass null.
     */
    void changeProblemName(String change, String prev, Boolean userGiven, int selectedProblemIndex, boolean emptyName);

    void focusCardInViewer(boolean grabFocus);

    void gotoCard(int targetProblem, int targetCard, boolean grabFocus);

    boolean isRenaming();
}
