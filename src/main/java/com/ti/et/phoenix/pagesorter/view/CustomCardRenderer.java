/*
 * Card nodes in the card stack tree are drawn by the MiniCardPanel stored in the node, and every
 * other node gets the default label rendering. Before a mini card is returned, its enabled,
 * active, selected, label and overall-index state is set from the CardStackViewer. For a focused
 * problem row, the full problem name from ApplWrapper becomes this renderer's tooltip when the row
 * text looks like a shortened form of that name. The tooltip is then shown, because the default
 * path returns this renderer.
 */
package com.ti.et.phoenix.pagesorter.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Color;
import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders card nodes of the card stack tree as mini cards and sets a tooltip
 * with the full name on problem nodes.
 */
public class CustomCardRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = -7696906327147874359L;
	private static final Logger LOG = Logger.getLogger( CustomCardRenderer.class.getName() );
    
	/**
	 * Supplies the tree, the current page and problem ids, and the card position lookups.
	 */
	private final CardStackViewer cardStackViewer;

    public CustomCardRenderer(CardStackViewer cardStackViewer){
    	super();
    	this.cardStackViewer = cardStackViewer;
        // The same background for selected and unselected cells, so a selection shows only through
        // the mini card's own state.
        this.setBackgroundNonSelectionColor(PlatformManagement.getLafBackground());
        this.setBackgroundSelectionColor(PlatformManagement.getLafBackground());
        this.setTextSelectionColor(Color.black);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus){

    	Component c = null;
        if((value != null) && (value instanceof DefaultMutableTreeNode)){
            Object userObj = ((DefaultMutableTreeNode)value).getUserObject();

            if(userObj instanceof MiniCardPanel minicard){
            	// The card follows the tree, so it is drawn disabled whenever the tree is
            	// disabled.
            	minicard.setEnabled(cardStackViewer.getCardStackTree().isEnabled());
                // The viewer's lookups are zero based, but page and problem ids are one based,
                // hence the +1.
                int cardIndex = cardStackViewer.getCardIndexInProblem((DefaultMutableTreeNode)value) + 1;
                int problemIndex = cardStackViewer.getProblemIndexOfCard((DefaultMutableTreeNode) value) + 1;
                // A card is active only when both its page and its problem match the document's
                // current position.
                minicard.setActive((cardIndex == cardStackViewer.getPageId()) && (problemIndex == cardStackViewer.getProblemId()));
                minicard.setSelected(sel);
                
                int overallCardIndex = cardStackViewer.getCardIndexInDocument((DefaultMutableTreeNode)value)+1;

                minicard.setMiniCardLabel(Integer.toString(cardIndex));
                minicard.setOverallCardIndex(overallCardIndex);
                c = minicard;
            } else {

                DefaultMutableTreeNode dmtNode = (DefaultMutableTreeNode) value;
                
                IDocumentApplication docTool = Application.getINSTANCE().getDocumentApp();

                if( docTool.focusManager() != null && docTool.focusManager().getCurrentDocController() != null ){
                	
                	if( dmtNode != null ){
                		if( !(dmtNode.getUserObject() instanceof MiniCardPanel) ){
                			//problem row - check if tooltip needs to be set
                			
                			Document doc = docTool.focusManager().getCurrentDocController().getDocument();
                			if( doc != null ){
                				
                				String problemName = ApplWrapper.GetProblemName(doc.getWnd().getExecContext().getId(), doc.getWnd().getDocument().getProblemId());
                				String tooltip = null;
                				Pattern p = Pattern.compile("<[^>]*>");
                				// Without focus the tooltip is left as it was on the last focused
                				// render.
                				if( problemName != null && hasFocus){
                					String cleanProblemName = p.matcher(dmtNode.getUserObject().toString().trim()).replaceAll("");
                					// Every '<' is escaped before stripping and restored
                					// afterwards, so literal '<' characters in the application's
                					// name are kept.
                					String cleanApplProblemName = p.matcher( problemName.replaceAll("<", "&lt;") ).replaceAll("").replaceAll("&lt;", "<");
        	        					
                					// Width of the page sorter panel in the current perspective,
                					// used to judge whether the name is likely cut off.
                					int width = docTool.getPerspective().getPanel(docTool.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey() + "pagesorter").getWidth();
                					
                					try {
                						// The length guard keeps substring from failing on row
                						// text of four characters or fewer.
                						if( cleanProblemName.length()-4>0 ){
                							// The last four characters of the row text are ignored
                							// in the prefix check; with a 300 pixel panel, the
                							// name must be longer than 20 characters.
                							if( cleanApplProblemName.startsWith(cleanProblemName.substring(0,cleanProblemName.length()-4)) &&
                									cleanApplProblemName.length()>width/15 ){
                								tooltip = cleanApplProblemName;
                								this.setToolTipText(tooltip);
                							} else {
                								this.setToolTipText(null);
                							}
                						} else {
                							this.setToolTipText(null);
                						}
                					} catch(IndexOutOfBoundsException e){
                						LOG.log(Level.SEVERE, e.getMessage(), e);
                					}
                				}
                			}
                		}
                	}

                }

            }
        }
        if (c == null){
        	// Also used when value is not a DefaultMutableTreeNode, or for problem rows, which get
        	// the tooltip set above.
        	c = super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
        }

        return c;
    }
}
