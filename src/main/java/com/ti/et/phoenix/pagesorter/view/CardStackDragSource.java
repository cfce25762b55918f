package com.ti.et.phoenix.pagesorter.view;

import com.ti.et.phoenix.jni.ApplWrapper;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Starts drags from the card stack tree and listens to their end. A leaf node is dragged as a
 * card, any other node as a whole problem.
 */
class CardStackDragSource implements DragGestureListener, DragSourceListener{

    private final CardStackViewer cardStackViewer;

    CardStackDragSource(CardStackViewer cardStackViewer){
        this.cardStackViewer = cardStackViewer;
    }

    /*
     * Start a card drag
     */
    private void dragCard(DragGestureEvent aDragEvent, TreePath aPath,
            DefaultMutableTreeNode anNode){

        //Applications Wrapper might not signal a problem change because modal dialog
        //is open. Make sure it is safe to sort (no modal dialogs) 
        if(ApplWrapper.getModalDialogCount() == 0){

            // The cast assumes every leaf holds a MiniCardPanel as its user object; a leaf with
            // any other object throws ClassCastException.
            MiniCardPanel cardPanel = (MiniCardPanel) anNode.getUserObject();

            //Start drag of card
            if(DragSource.isDragImageSupported()) {
                // The card panel is the Transferable, so the drop side receives the panel itself.
                // The scaled image only shows where the platform supports drag images.
                aDragEvent.startDrag(DragSource.DefaultMoveDrop, cardPanel.getScaledBufferedImage(), new Point(0, 0), cardPanel, this);
            }
            else {
                aDragEvent.startDrag(DragSource.DefaultMoveDrop, null, new Point(0, 0), cardPanel, this);
            }
        }
    }

    /*
     * Start a problem drag
     */
    private void dragProblem(DragGestureEvent aDragEvent, TreePath aPath,
            DefaultMutableTreeNode anNode){

        //Use the indexes of the problem not the cards!
        ProblemItem problemItem = new ProblemItem(cardStackViewer.getDocument().getWnd().getExecContext().getId(),
                anNode.getParent().getIndex(anNode)+1);
        // The problem index is the node's position under its parent plus one, so the first problem
        // is 1. A null cursor lets the drag source pick the default cursor.
        aDragEvent.startDrag(null, null, new Point(5,5), problemItem, this);
    }

    @Override
    public void dragGestureRecognized(DragGestureEvent aDragEvent){
        //Get tree path at current mouse position
        Point scrPt = aDragEvent.getDragOrigin();
        // Returns null when the press is not over a row, and in that case no drag starts.
        TreePath selPath = cardStackViewer.cardStackTree.getPathForLocation(scrPt.x, scrPt.y);
        if(selPath == null){
            return;
        }
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();

        if(selectedNode.isLeaf()){
            //a card
            dragCard(aDragEvent, selPath, selectedNode);
        }else{
            //a problem
            dragProblem(aDragEvent, selPath, selectedNode);
        }

        //Repaint so that a stale drag image is cleaned up
        cardStackViewer.mDoc.getCardViewer().repaint();
    }

    /* Unused DragSourceListener Methods */
    @Override
    public void dragEnter(DragSourceDragEvent aDragEvent){}

    @Override
    public void dragOver(DragSourceDragEvent aDragEvent){}    

    @Override
    public void dragExit(DragSourceEvent aDragEvent){}

    @Override
    public void dropActionChanged(DragSourceDragEvent aDragEvent){}

    @Override
    public void dragDropEnd(DragSourceDropEvent aDragEvent){
        // The tree is repainted only after a successful move; a copy or a failed drop leaves it
        // unchanged.
        if(aDragEvent.getDropSuccess() && aDragEvent.getDropAction() == DnDConstants.ACTION_MOVE){
            cardStackViewer.cardStackTree.repaint();
        }
    }
}
