package com.ti.et.phoenix.pagesorter.controller;

import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.gui.PopupWindow;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CommandClass;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.phoenix.pagesorter.view.CardStackViewer;
import com.ti.et.phoenix.pagesorter.view.MiniCardPanel;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class implements a listener that responds to selection changes on the
 * PageSorter tree. When a card or problem node is selected, it moves the
 * document to the corresponding card and then updates the menu state.
 * 
 * @see CardStackViewer
 */
public class CardSelectionListener implements TreeSelectionListener {
    
    /**
     * Card Stack Viewer Object
     */
    private final CardStackViewer cardStackViewer;

    /**
     * Constructor. Creates a new instance of "CardSelectionListener"
     * 
     * @param cardStackViewer
     *            The CardStackViewer
     */
    public CardSelectionListener(final CardStackViewer cardStackViewer) {
        this.cardStackViewer = cardStackViewer;
    }

    /**
     * This method forces the card stack to select a particular card.
     * 
     * @param evnt TreeSelectionEvent
     */
    public void valueChanged(TreeSelectionEvent evnt) {
        // ignore all callbacks while processing.
        if (!cardStackViewer.isProcessingStack()) {
            // The guard drops tree callbacks that arrive while the viewer is itself moving cards;
            // without it the document move below would fire this listener again.
            DefaultMutableTreeNode node = null;
            TreePath oldPath = evnt.getOldLeadSelectionPath();
            TreePath newPath = evnt.getNewLeadSelectionPath();
            if (null != newPath) {
                node = (DefaultMutableTreeNode) newPath.getLastPathComponent();
            }
            if (node == null) {
                // someone un-selected a node, just return
                return;
            }
            if (oldPath != null && oldPath.equals(newPath)) {
                // The new selection path is same as the old path. Do nothing.
                return;
            }

            // Tree positions start at 0, but the document's card index is compared and passed as
            // one larger, so 1 is added. Example: tree position 2 is sent as 3.
            final int cardIndex = cardStackViewer.getCardIndexInDocument(node) + 1;
            final long wndRef = cardStackViewer.getDocument().getWnd().getExecContext().getId();
            if (node.getUserObject() instanceof MiniCardPanel) {

                // update the current card index of the document module to the one specified.
                cardStackViewer.updateCurrentCardIndex();
                // The move is made only when the document is on a different card and no modal
                // dialog is open; otherwise only the viewer's index is refreshed.
                if ((DocProperty.getOverallCardIndex(wndRef, cardStackViewer.getProblemId(), cardStackViewer.getPageId()) != cardIndex)
                        && (ApplWrapper.getModalDialogCount() == 0)) {
                    // start processing here...
                    cardStackViewer.beginProcessing();
                    // hide the popup before moving to the next card
                    PopupWindow.hidePopup();
                    // beginProcessing is called before the command and endProcessing after it, so
                    // selection changes the command causes are ignored by the guard above.
                    ApplWrapper.DoCommand(wndRef, CommandClass.CMD_GOTO_CARD, cardIndex);
                    cardStackViewer.endProcessing(false);
                }
                cardStackViewer.updateCurrentCardIndex();
            } else if (cardStackViewer.getRoot().isNodeChild(node)) {
                // getIndex is 0-based and problem ids are 1-based, so problem position 0 is
                // problem 1.
                int problemIndex = cardStackViewer.getRoot().getIndex(node);
                if (cardStackViewer.getProblemId() != (problemIndex + 1)) {
                    // The selected node is a problem node.
                    cardStackViewer.updateCurrentCardIndex();
                    int currIndex = DocProperty.getOverallCardIndex(wndRef, cardStackViewer.getProblemId(), cardStackViewer.getPageId());
                    int newCardIndex = DocProperty.getStartingCardIndexForProblem(wndRef, problemIndex + 1);
                    // Don't set focus on the selected card while switching problems.
                    cardStackViewer.setFocusOnSelectCard(false);

                    if (currIndex != newCardIndex) {
                        cardStackViewer.beginProcessing();
                        // hide the popup before moving to the next card
                        PopupWindow.hidePopup();
                        // Switching problems moves to the first card of the chosen problem, and
                        // only when that differs from the current card.
                        ApplWrapper.DoCommand(wndRef, CommandClass.CMD_GOTO_CARD, newCardIndex);
                        cardStackViewer.endProcessing(false);
                    }

                    cardStackViewer.updateCurrentCardIndex();
                    cardStackViewer.setFocusOnSelectCard(true);
                }
            }
            // The repaint and status bar update run whenever the guard passes, even when no move
            // was made.
            cardStackViewer.getCardStackTree().repaint();
            ((IDocFocusManager) cardStackViewer.getApp().getFocusManager()).getStatusBarItemListenerIterator().
            fireStatusBarPageProbItemUpdate(new StatusBarPageProbItemUpdated(cardStackViewer.getDocument()));
        }
        // Update the menu state
        cardStackViewer.updateMenuState();
    }

}
