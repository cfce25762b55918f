package com.ti.et.phoenix.utilities.view;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.view.IDocFocusManager;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * General grid layout panel that acts as a drag source for its catalog buttons.
 */
public class GridLayoutPanel extends JPanel implements DragGestureListener, DragSourceListener, Transferable {
	private static final long serialVersionUID = -4606188104920430182L;

	/**
	 * Logger
	 */
	private static final Logger LOG = Logger
			.getLogger(GridLayoutPanel.class.getName());

	/**
	 * The various types of grids.
	 */
	public static enum GridType {
		Math_Symbols,
		Math_Templates,
		General_Symbols,
		Generic,
	};

	/**
	 * Holds one flavor; if its construction fails the slot stays null and the error is only
	 * logged.
	 */
	final static DataFlavor[] supportedFlavors = new DataFlavor[1];
	static {
		try {
	        // This MIME type makes the flavor carry a plain reference to a Java object within the
	        // same JVM.
	        supportedFlavors[0] = new DataFlavor("application/x-java-jvm-local-objectref");
		} catch (Exception e) {
			LOG.log(Level.SEVERE,e.getMessage(),e);
		}
	}
	/**
	 * Last catalog button seen during dragOver; getTransferData hands out this reference, so it is
	 * null until a drag has passed over a button.
	 */
	CatalogButton object;
	
	protected CatalogHelpBox mHelpBox;
	
	protected CatalogButton lastFocused;
	
	protected JCheckBox mSelectWizard;
	
	public GridLayoutPanel(){
		super();
	}
	
	/**
	 * Treats the id as a UTF-16 code unit, so 65 gives "A"; values above 0xFFFF are truncated by
	 * the char cast.
	 */
	static public String convertID( int id )
	{
		return "" + (char) id;
	}
	
	public void updateHelpBox( String text )
	{
		mHelpBox.changeContent(text);
	}
	
	/**
	 * Only one button stays highlighted: the previous one is deselected and reset to white before
	 * the new one is tinted. A null cb throws after the old highlight has been cleared.
	 */
	public void setLastFocused( CatalogButton cb )
	{
		if( null != lastFocused )
		{
			lastFocused.setSelected(false);
			lastFocused.setBackground(Color.white);
		}
		lastFocused = cb;
		lastFocused.setBackground(new Color(220,240,255));
	}
	
	public void focusHelpBox()
	{
		mHelpBox.requestFocusInWindow();
		mHelpBox.requestFocusInWindow();
	}
	
	public void focusWizard()
	{
		mSelectWizard.requestFocusInWindow();		
	}
	
	/**
	 * Method invoked to set the drag source context
	 * @param dge Drag Gesture event
	 */
	public void dragGestureRecognized(DragGestureEvent dge) {
		//Set the drag source as this panel
		dge.startDrag(null, this, this);
	}

	/**
	 * Processes Drop Event
	 * @param dsde Drop Source Event
	 */
	public void dragDropEnd(DragSourceDropEvent dsde) {
		//Repaints this panel
		repaint();
		((IDocFocusManager)Application.getINSTANCE().getDocumentApp().getFocusManager()).getCurrentDocController();
	}

	@Override
	public void dragEnter(DragSourceDragEvent dsde) {
	}

	@Override
	public void dragExit(DragSourceEvent dse) {
	}
	/**
	 * Method invoked to set the drag source to the current grid component
	 * @param dsde Drag Source Event
	 */
	public void dragOver(DragSourceDragEvent dsde) {
		// The drag source component is recorded only when it is a catalog button; other sources
		// leave the previous value in place.
		if (dsde.getDragSourceContext().getComponent() instanceof CatalogButton) {
			
			object = (CatalogButton)dsde.getDragSourceContext().getComponent();
			object.requestFocus();
			setLastFocused(object);
		}

	}
	/**
	 * No action is performed when the drop action changes
	 */
	public void dropActionChanged(DragSourceDragEvent dsde) {
	}
	/**
	 * Returns the dragged catalog button for the local object reference flavor
	 */
	public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException {
		// Only the MIME type is compared, so any flavor of that type returns the recorded button,
		// which may be null.
		if (df.isMimeTypeEqual("application/x-java-jvm-local-objectref")) {
            return object;
        }
        return null;
	}
	/**
	 * Method invoked to fetch the transfer data flavors
	 */
	public DataFlavor[] getTransferDataFlavors() {
		DataFlavor[] df = null;
        // A clone is returned so callers cannot replace the shared static entry.
        if (supportedFlavors != null) {
            df = supportedFlavors.clone();
        }
        return df;
	}
	/**
	 * Method invoked to check if a particular data flavor is supported
	 */
	public boolean isDataFlavorSupported(DataFlavor df) {
		return df.isMimeTypeEqual("application/x-java-jvm-local-objectref");
	}
}
