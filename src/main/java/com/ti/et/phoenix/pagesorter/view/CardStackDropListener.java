package com.ti.et.phoenix.pagesorter.view;

import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.CommandClass;
import com.ti.et.phoenix.jni.DocProperty;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Accepts card and problem drops on the card stack tree, draws a two pixel cue line while
 * dragging, and turns a drop into a card move or copy or a problem move.
 */
class CardStackDropListener implements DropTargetListener{

    private final CardStackViewer cardStackViewer;

    static final Logger LOG = Logger.getLogger(CardStackDropListener.class.getName());

    /**
     * The rectangle to display to the user.
     */
    private final Rectangle2D m_raCueLine = new Rectangle2D.Float();

    /**
     * The rectangle we have to clear after each move.
     */
    private Rectangle2D mRaGhost = new Rectangle2D.Float();

    /**
     * The color to use.
     */
    private final Color m_colorCueLine;


    public CardStackDropListener(CardStackViewer cardStackViewer){
        this.cardStackViewer = cardStackViewer;
        m_colorCueLine = Color.LIGHT_GRAY;
    }

    private TreeNode getNodeForEvent(DropTargetDropEvent aDropEvent){
        Point loc = aDropEvent.getLocation();

        JTree treeSource = (JTree)aDropEvent.getDropTargetContext().getComponent();
        // The closest path is used so that a drop below the last row still resolves to a node. The
        // path is null only when the tree has no rows.
        TreePath destinationPath = treeSource.getClosestPathForLocation(loc.x, loc.y);
        return (TreeNode)destinationPath.getLastPathComponent();
    }

    /**
     * Returns the 1-based problem number for a card node (its parent's position) or for a problem
     * node (its own position under the root). For example, the third problem gives 2 + 1 = 3.
     */
    private int getProblemIndex(TreeNode nodeDropped){

        //Is this a leaf (card); if not is this a problem
        int problemIndex = 0;
        if(nodeDropped.isLeaf()){
            problemIndex = cardStackViewer.cardStackTree.getModel().getIndexOfChild(cardStackViewer.getRoot(),
                    nodeDropped.getParent());
        }else{
            problemIndex = cardStackViewer.cardStackTree.getModel().getIndexOfChild(cardStackViewer.getRoot(),
                    nodeDropped);
        }
        problemIndex += 1; //tree is base 0 but pages are base 1
        return(problemIndex);        
    }

    /**
     * Returns the 1-based position of a card inside its problem, or 0 for a problem node. A drop
     * on a problem therefore targets the position in front of its first card.
     */
    private int getCardIndex(TreeNode nodeDropped){


        int cardIndex = 0;
        if(nodeDropped.isLeaf()){
            cardIndex = cardStackViewer.cardStackTree.getModel().getIndexOfChild(nodeDropped.getParent(), nodeDropped);
            cardIndex += 1;
        }
        return(cardIndex);
    }


    @Override
    public void dragEnter(DropTargetDragEvent aDragEvent){
        if(isDragAcceptable(aDragEvent)){
            aDragEvent.acceptDrag(aDragEvent.getDropAction());
        }else{
            aDragEvent.rejectDrag();
        }
    }

    @Override
    public void dragExit(DropTargetEvent aDropEvent){
        // Repaints everything the cue line has covered since the drag began, so no stale line
        // stays on screen.
        cardStackViewer.cardStackTree.repaint(mRaGhost.getBounds());
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent aDragEvent){
        if(isDragAcceptable(aDragEvent)){
            aDragEvent.acceptDrag(aDragEvent.getDropAction());
        }else{
            aDragEvent.rejectDrag();
        }
    }

    /**
     * Maps the drop point to a 1-based target index for a problem move. When the source comes
     * after the target, the result is raised by one so the moved problem lands after the node it
     * was dropped on. For example, moving problem 5 onto a card of problem 2 gives 3.
     */
    public int getProblemIndexForInsert(int problemIndex, DropTargetDropEvent aDropEvent){
        int retTarget = 0;
        Point loc = aDropEvent.getLocation();
        JTree treeTarget =  cardStackViewer.cardStackTree;
        TreePath destinationPath = treeTarget.getClosestPathForLocation(loc.x, loc.y);
        TreeNode childDestNode = (TreeNode)destinationPath.getLastPathComponent();
        TreeNode parentDestNode = null;
        if(destinationPath.getParentPath() != null){
            parentDestNode = (TreeNode)destinationPath.getParentPath().getLastPathComponent();
        }

        if(childDestNode.isLeaf()){
            //Dropping onto a child node
            retTarget = getProblemIndex(childDestNode);
            //Adjust position to ensure original moves down
            if(problemIndex > retTarget){
                retTarget = retTarget + 1;
            }
        }else{
            // This reads parentDestNode without a null check, so the target path must have a
            // parent; a drop resolving to the root would throw here.
            if(parentDestNode.getIndex(childDestNode) == 0){
                //Problem is collapsed. Drop could be on first child or on top of problem
                Rectangle r = treeTarget.getPathBounds(destinationPath);
                // Compares the half height with loc.y, not with the distance from r.y. It
                // therefore only splits the first row correctly when that row starts at y 0.
                if(r.height/2 > loc.y){
                    retTarget=1;
                }else{
                    retTarget=parentDestNode.getIndex(childDestNode) +1;
                    //Adjust position to ensure original moves down
                    if(problemIndex > retTarget){
                        retTarget = retTarget + 1;
                    }
                }
            }else{

                //The top problem (i.e. last problem) cannot be collapsed. Therefore, there is only
                //index of parent as parameter. Therefore, we are dropping before the actual node 
                retTarget=parentDestNode.getIndex(childDestNode) +1;
                //Adjust position to ensure original moves down
                if(problemIndex > retTarget){
                    retTarget = retTarget + 1;
                }
            }
        }
        return(retTarget);

    }

    @Override
    public void dragOver(DropTargetDragEvent aDragEvent){

        Point loc = aDragEvent.getLocation();
        JTree treeTarget =  cardStackViewer.cardStackTree;
        TreePath destinationPath = treeTarget.getClosestPathForLocation(loc.x, loc.y);
        int nY=0;
        // Only the first offered flavor decides between a problem drag and a card drag.
        if(ProblemItem.PROBLEM_FLAVOR.equals(aDragEvent.getCurrentDataFlavors()[0])){

            //Problem are not always on top level. Therefore, we must ensure problems are moved to a valid location  
            TreeNode childDestNode = (TreeNode)destinationPath.getLastPathComponent();
            TreeNode parentDestNode = null;
            if(destinationPath.getParentPath() != null){
                parentDestNode = (TreeNode)destinationPath.getParentPath().getLastPathComponent();
            }
            if(childDestNode.isLeaf()){
                if(parentDestNode != null){
                    // A problem can only go after the last card of a problem; over any other card
                    // dragOver returns and the cue line stays where it was.
                    if(parentDestNode.getChildCount() == parentDestNode.getIndex(childDestNode)+1){
                        // destination node is a card and it is the last card in problem. Dropping after this card is ok
                        nY = treeTarget.getPathBounds(destinationPath).y + treeTarget.getPathBounds(destinationPath).height;
                    }else{
                        //we are dropping on a card, but the card is not the last card in the problem. 
                        //There are no spaces between cards. Reject the drag.
                        return;
                    }
                }else{
                    return;
                }
            }else{
                if(parentDestNode.getIndex(childDestNode) == 0){
                    //Dropping on the first problem. Determine if we are dropping toward the top half of the problem
                    Rectangle r = treeTarget.getPathBounds(destinationPath);
                    if(r.height/2 > loc.y){
                        //We are dropping toward top half. Drop in front of problem
                        nY = treeTarget.getPathBounds(destinationPath).y;
                    }else{
                        //Only a collapsed problem accepts a drop after it
                        if(!treeTarget.isCollapsed(destinationPath)){
                            return;
                        }
                        nY = treeTarget.getPathBounds(destinationPath).y + treeTarget.getPathBounds(destinationPath).height;
                    }
                }else{
                    //The top problem (i.e. last problem) cannot be collapsed. Therefore, there is only
                    //index of parent as parameter. According to the rules stated above, we can only drop in front
                    //of child so map y to module index of previous child
                    boolean isCollapsed = treeTarget.isCollapsed(destinationPath);
                    if(isCollapsed){
                        nY = treeTarget.getPathBounds(destinationPath).y + treeTarget.getPathBounds(destinationPath).height;
                    }else{
                        //we are dropping on an expanded problem. The drop could be on the problem or in front of a certain module.
                        //Do not move the cue line here
                        return;
                    }
                }
            }
        }else{
            //Cards. The easy case. Can always drop in front of targeted module
            nY = treeTarget.getPathBounds(destinationPath).y + treeTarget.getPathBounds(destinationPath).height;

        }

        // Paints straight onto the tree's Graphics instead of going through the normal paint
        // cycle. The old cue area is first repainted immediately, so only one line is visible.
        Graphics2D g2 = (Graphics2D)treeTarget.getGraphics();
        // Blank and set the new location.
        treeTarget.paintImmediately(m_raCueLine.getBounds());
        m_raCueLine.setRect(0, nY, treeTarget.getWidth(), 2);
        // Draw the cue line.
        g2.setColor(m_colorCueLine);
        g2.fill(m_raCueLine);
        // Update our reference to the ghost rectangle.
        mRaGhost = mRaGhost.createUnion(m_raCueLine);

    }  //End dragOver()


    /**
     * Handle a drop.
     *
     * @param aDropEvent The drop event holding further data
     */
    @Override
    public void drop(DropTargetDropEvent aDropEvent){
        //Does the drop location accept an exchange
        if(! isDropAcceptable(aDropEvent)){
            aDropEvent.rejectDrop();
            cardStackViewer.cardStackTree.invalidate();
            return;
        }

        //Get the data passed to the target
        Transferable transferableData = aDropEvent.getTransferable();
        DataFlavor[] flavors = transferableData.getTransferDataFlavors();

        // The flavor is again decided by the first entry only. The card and problem branches are
        // separate ifs, and both fall through to dropComplete(true).
        if (flavors[0].equals(MiniCardPanel.CARD_DATA_FLAVOR)) {
            //Drop location accepts card data so move it

            //Find out problem and card index dropped on
            int problemIndex = getProblemIndex(getNodeForEvent(aDropEvent));
            int cardIndex = getCardIndex(getNodeForEvent(aDropEvent));
            // On a drop inside the source problem, a drop on the dragged card itself is rejected.
            // A target to its right is shifted down by one, because removing the source card moves
            // the later cards up.
            if(problemIndex == cardStackViewer.mDoc.getProblemId() && aDropEvent.getDropAction() != DnDConstants.ACTION_COPY){
                //Dropping onto source problem
                if(cardIndex == cardStackViewer.mDoc.getPageId()){
                    // This returns without calling dropComplete and without clearing the
                    // defer-delete flag.
                    aDropEvent.rejectDrop();
                    return;
                }else if(cardIndex > cardStackViewer.mDoc.getPageId()){
                    //Sourcing TO the right.  Adjust by 1 as the source card will be removed from the mapping
                    //Otherwise, the new pageid=1 resolves to the old page=1
                    cardIndex = cardIndex -1;
                }
                //Avoid subscript out of range 
                if(cardIndex < 0){
                    cardIndex = 0;
                }
            }

            //Drop location accepts dragged data
            aDropEvent.acceptDrop(aDropEvent.getDropAction());
            //what is the actual operation
            if(aDropEvent.getDropAction() == DnDConstants.ACTION_COPY){
                //copy the card to the destination
                int firstCardIndex = DocProperty.getStartingCardIndexForProblem(cardStackViewer.getDocument().getWnd().getExecContext().getId(), problemIndex);

                //The destination's card index is zero based. Destination problem index is 1 based
                int destCardIndex = firstCardIndex + (cardIndex-1);
                ApplWrapper.DoCommand(cardStackViewer.getDocument().getWnd().getExecContext().getId(),
                        CommandClass.CMD_GOTO_CARD, (destCardIndex));

            }else{
                //move from SOURCE_ID.PAGE_ID to DEST_ID.PAGE_ID

                //The source location's card index is zero based. The destination's card index is also zero based
                //That is, moving from card0 to card 0 would be an illegal move. Therefore, increase to ensure base 1
                LOG.info("SafeMoveCard(" + cardStackViewer.mDoc.getProblemId() +
                        "." + cardStackViewer.mDoc.getPageId() + " - " + problemIndex + "." + (cardIndex+1) + ")");
                // The card index is sent plus one, so a drop on a problem node (index 0) becomes
                // card 1.
                ApplWrapper.SafeMoveCard(cardStackViewer.getDocument().getWnd().getExecContext().getId(), cardStackViewer.mDoc.getProblemId(), cardStackViewer.mDoc.getPageId(), problemIndex, (cardIndex + 1));
            }
            //moved to active document
            LOG.info("Moved to " + cardStackViewer.getDocument().getWnd().getExecContext().getId());
        
        }

        if (flavors[0].equals(ProblemItem.PROBLEM_FLAVOR)) {

            LOG.fine("moving problem");
            aDropEvent.acceptDrop(aDropEvent.getDropAction());

            //Drop location accepts problems

            Object objProblem = null;
            try{
                objProblem = transferableData.getTransferData(ProblemItem.PROBLEM_FLAVOR);

            }catch(UnsupportedFlavorException e){
                LOG.log(Level.SEVERE, e.getMessage(), e);
                aDropEvent.dropComplete(false);
                return;
            }catch(IOException e){
                LOG.log(Level.SEVERE, e.getMessage(), e);
                aDropEvent.dropComplete(false);
                return;
            }
            ProblemItem sourceProblem = (ProblemItem)objProblem;
                        
            //Standard problem drop
            int currentIndex = sourceProblem.getCurrentIndex();
            int destArray = this.getProblemIndexForInsert(currentIndex,aDropEvent);
            ApplWrapper.SafeMoveProblem(cardStackViewer.getDocument().getWnd().getExecContext().getId(), currentIndex, destArray);
            
            LOG.fine("Moved problem from " + currentIndex + " to " + destArray);
        }

        //Clear problem flag for move
        cardStackViewer.setDeferDeleteProblem(false);
        aDropEvent.dropComplete(true);

        return;

    }  //End drop()


    /**
     * The drag is accepted only when the action includes copy or move and one of the two flavors
     * is offered.
     */
    public boolean isDragAcceptable(DropTargetDragEvent aDragEvent){
        //Ensure the drop site offers valid operations
        if((aDragEvent.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) == 0){
            return(false);
        }

        //Accept only card or problem data
        if(aDragEvent.isDataFlavorSupported(MiniCardPanel.CARD_DATA_FLAVOR) ||
                aDragEvent.isDataFlavorSupported(ProblemItem.PROBLEM_FLAVOR)){
            return(true);
        }else{
            return(false);
        }    
    }


    public boolean isDropAcceptable(DropTargetDropEvent aDropEvent){
        //Ensure the drop site offers valid operations
        if((aDropEvent.getDropAction() & DnDConstants.ACTION_COPY_OR_MOVE) == 0){
            return(false);
        }

        //Accept only card or problem data
        if(aDropEvent.isDataFlavorSupported(MiniCardPanel.CARD_DATA_FLAVOR) ||
                aDropEvent.isDataFlavorSupported(ProblemItem.PROBLEM_FLAVOR)){
            return(true);
        }else{
            return(false);
        }    
    }
}
