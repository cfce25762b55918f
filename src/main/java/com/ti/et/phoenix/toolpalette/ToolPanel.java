/*
 * A Swing panel that holds the tool palette area in a vertically scrolling pane, draws a border
 * that changes colour with focus, and maps arrow, Space and Enter keys to activating the first or
 * last tool menu item. Installing and removing the palette goes through the NspirePerspective
 * taken from the Application singleton's document application. safeRemoveToolPalette also drops
 * the native toolboxes of the current document before clearing the left panel. The palette
 * reference is shared by the keyboard actions and the lazy getter, and the keyboard actions do
 * nothing until installToolPalette or getmToolPalette has set it.
 */
package com.ti.et.phoenix.toolpalette;

import com.ti.et.framework.IPerspective;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.ToolPalette;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

public class ToolPanel extends JPanel implements PropertyChangeListener,
											FocusListener
{

	private static final long serialVersionUID = 4970666126409817910L;

	
	/**
	 * Null until installToolPalette or getmToolPalette sets it; the activate methods check for
	 * null.
	 */
	private ToolCommandBar mToolPalette = null; 
	private JScrollPane mBin = null;
	

	public ToolPanel() {
		super(new BorderLayout());
		
		// Same 2-pixel width as the focus border, so only the colour changes when focus moves.
		setBorder(
				BorderFactory.createMatteBorder(2, 2, 2, 2, UIManager.getColor("control")));
		
		mBin = new JScrollPane(); 
        mBin.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        mBin.setMinimumSize(new Dimension(100, 46));
        mBin.setPreferredSize(new Dimension(100, 46));
        
        setPreferredSize(new Dimension(200, 52));
        
        mBin.addComponentListener(new ComponentAdapter()
        {
           // Forces the viewport's view to the viewport size, so the content follows the pane's
           // width with no horizontal scrolling.
           public void componentResized(ComponentEvent e)
            {
                JViewport viewport = ((JScrollPane)e.getComponent()).getViewport();
                Dimension viewportSize = viewport.getSize();
                if (viewportSize != null && viewport.getView() != null)
                {
                    viewport.getView().setSize(viewportSize);
                }
            }
        });
        mBin.setBorder( BorderFactory.createEtchedBorder() );
        add (mBin, BorderLayout.CENTER);
        // Focus is needed because getInputMap() without arguments returns the map used only while
        // this component has focus.
        setFocusable(true);
        addFocusListener(this);
        
        // Keyboard bindings
        InputMap iMap = getInputMap();
        // Space, Enter, Right and Down go to the first tool menu item; Up and Left go to the last.
        iMap.put( KeyStroke.getKeyStroke("SPACE"), "firstCard" );
        iMap.put( KeyStroke.getKeyStroke("ENTER"), "firstCard" );
        iMap.put( KeyStroke.getKeyStroke("UP"), "lastCard" );
        iMap.put( KeyStroke.getKeyStroke("RIGHT"), "firstCard" );
        iMap.put( KeyStroke.getKeyStroke("LEFT"), "lastCard" );
        iMap.put( KeyStroke.getKeyStroke("DOWN"), "firstCard" );
        ActionMap aMap = getActionMap();

        aMap.put( "lastCard", new AbstractAction(){
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) 
			{
				activateLastToolMenu();
			}
        });

        aMap.put( "firstCard", new AbstractAction(){
			private static final long serialVersionUID = 1L;
			public void actionPerformed(ActionEvent e) 
			{
				activateFirstToolMenu();
			}
        });
	}

	public void removeToolPalette()
	{
		IPerspective p = Application.getINSTANCE().getDocumentApp().getPerspective();
	    // Does nothing unless the perspective is an NspirePerspective that has loaded; passing
	    // null with false clears the left panel.
	    if (!(p instanceof NspirePerspective) ||
	         !p.isLoaded())
	      return;
		NspirePerspective np = (NspirePerspective)p;
       np.installToolPaletteOnLeftPanel(null, false);
	}
	
	public void showScriptAppinPlaceMsg() 
	{
		((NspirePerspective)Application.getINSTANCE().
				getDocumentApp().getPerspective()).showScriptAppInPlaceMsg();
	}

	/**
	 * Removes the native toolboxes for the current document's execution context when a document
	 * controller exists, then clears the palette from the perspective in either case.
	 */
	public void safeRemoveToolPalette()
	{
		DocController dc = Application.getINSTANCE()
									  .getDocumentApp()
									  .focusManager()
									  .getCurrentDocController();
		
		if (dc != null)
		{
		   ApplWrapper.removeToolBoxes(dc.getExecContext().getId());
		}
		removeToolPalette();
	}

	public void installToolPalette(ToolCommandBar tpPanel) 
	{
	   NspirePerspective np = (NspirePerspective) Application.getINSTANCE().
	      getDocumentApp().getPerspective();
	   // Installs only for a non-null panel in the perspective keyed "nspire"; otherwise the
	   // stored palette is left unchanged.
	   if ( np.getKey().equals("nspire") && tpPanel != null ) 
	   {
	      this.mToolPalette = tpPanel;
	      np.installToolPaletteOnLeftPanel(mToolPalette, true);
	      // The working area is revalidated so the left panel's new contents are laid out before
	      // the repaint.
	      np.getWorkingArea().validate();
	      repaint();
	   }
	}

	public void doLayout()
	{
		super.doLayout();
	}
	
	/**
	 * Revalidates the panel when its size changes.
	 */
	public void propertyChange(PropertyChangeEvent evt) 
	{
		// Reacts only to the "size" property; all other property changes are ignored.
		if( evt.getPropertyName().equals("size") )
		{
			validate();
		}
	}
	
	/**
	 * Activate the first tool menu item
	 */
	public void activateFirstToolMenu()
	{
		if( mToolPalette != null )
		{
			mToolPalette.activateFirstToolMenuItem();
		}

	}
	
	/**
	 * Activate the last tool menu item
	 */
	public void activateLastToolMenu()
	{
		if( mToolPalette != null )
		{
			mToolPalette.activateLastToolMenuItem();
		}

	}

	public void focusGained(FocusEvent e)
	{
        // Switches the border to the highlight colour at the same width to mark keyboard focus.
        setBorder(
			BorderFactory.createMatteBorder(2, 2, 2, 2, UIManager.getColor("textHighlight")));		
	}


	public void focusLost(FocusEvent e)
	{
        setBorder(
			BorderFactory.createMatteBorder(2, 2, 2, 2, UIManager.getColor("control")));		
	}

	/**
	 * Get the tool palette instance 
	 * 
	 * @return - the tool palette will be created if it doesn't exist already
	 */
	public ToolCommandBar getmToolPalette() 
	{
	   // Returns the stored palette if there is one; otherwise it creates a ToolPalette once and
	   // keeps it, without installing it anywhere.
	   if ( mToolPalette != null )
	      return mToolPalette;
	   mToolPalette = new ToolPalette(0L);
      return mToolPalette;
	}

}
