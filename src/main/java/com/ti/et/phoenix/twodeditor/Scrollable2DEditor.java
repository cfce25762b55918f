/*
 * Puts a J2DEditor into a JScrollPane that never scrolls horizontally and scrolls vertically as
 * needed. Unless the editor is for math, a MathFloatingEditorButton sits beside it. The inner
 * PanelHolder reports a preferred viewport size capped at MAXIMUM_WIDTH by MAXIMUM_HEIGHT and is
 * laid out at the viewport's width. setEnabled pushes one enabled flag to the pane, editor, panel
 * and button. destroy drops those references, after which the pane can no longer be used.
 */
package com.ti.et.phoenix.twodeditor;

import com.ti.et.phoenix.configPanel.EditableStructure;
import com.ti.et.phoenix.utilities.view.MathFloatingEditorButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.Scrollable;

public class Scrollable2DEditor extends JScrollPane implements EditableStructure{

	/**
	 * Serialization version ID number for this class
	 */
	private static final long serialVersionUID = -4976892505229078300L;
	
	private class PanelHolder extends JPanel implements Scrollable
	{
		/**
		 * Serialization version ID number for this class
		 */
		private static final long serialVersionUID = -6175632859475908798L;

		/**
		 * Each axis is capped on its own. A preferred size of 240 by 60 gives a viewport of 100 by
		 * 60, and 80 by 300 gives 80 by 150. Sizes below both caps pass through unchanged.
		 */
		@Override
		public Dimension getPreferredScrollableViewportSize() 
		{
			// Get current dimensions for the scroll box
			Dimension currentSize = super.getPreferredSize();
			int scrollBoxX = (int) currentSize.getWidth();
			int scrollBoxY = (int) currentSize.getHeight();
			
			// Cap the y value if over the maximum value
			if (currentSize.getHeight() > MAXIMUM_HEIGHT) scrollBoxY = MAXIMUM_HEIGHT;
			
			// Cap the x value if over the maximum value
			if (currentSize.getWidth() > MAXIMUM_WIDTH) scrollBoxX = MAXIMUM_WIDTH;
			
			// Return the capped size
			return new Dimension (scrollBoxX, scrollBoxY);
		}

		/**
		 * Unit and block increments are both a fixed 5 pixels in every orientation and direction,
		 * so a page scroll moves no farther than one arrow click.
		 */
		@Override
		public int getScrollableBlockIncrement(Rectangle visibleRect,
				int orientation, int direction) 
		{
			return 5;
		}

		@Override
		public boolean getScrollableTracksViewportHeight() 
		{
			return false;
		}

		/**
		 * Returning true makes the viewport give the panel its own width. With
		 * HORIZONTAL_SCROLLBAR_NEVER this keeps content within the visible width. Height is not
		 * tracked, so taller content brings up the vertical scroll bar.
		 */
		@Override
		public boolean getScrollableTracksViewportWidth() 
		{
			return true;
		}

		@Override
		public int getScrollableUnitIncrement(Rectangle visibleRect,
				int orientation, int direction) 
		{
			return 5;
		}
		
	}
	
	/**
	 * Read-only is set to the inverse of the flag, and the text colour switches between BLACK_TEXT
	 * and GRAY_TEXT. Then the expression is refreshed, the cursor moves to the end and the
	 * subscript and exponent buttons are disabled, whichever way the flag goes. This throws
	 * NullPointerException after destroy(), because m2DEditor is then null.
	 */
	@Override 
	public void setEnabled(boolean enableEditor){
		super.setEnabled(enableEditor);
		m2DEditor.setEnabled(enableEditor);
		m2DEditor.setReadOnly(!enableEditor);
		if(enableEditor) 			
			m2DEditor.getD2widget().setTextColor(BLACK_TEXT);
		else 
			m2DEditor.getD2widget().setTextColor(GRAY_TEXT);
		mainPanel.setEnabled(enableEditor);
		// The button exists only when the pane was built for non-math content, and in the
		// six-argument constructor only when it is not read-only, so it may be null here.
		if(mfEditor != null)
			mfEditor.setEnabled(enableEditor);
		
		// Refresh the display
		m2DEditor.refreshExpression();
		m2DEditor.setCursorToEnd(false, false);
		m2DEditor.getActionManager().enableSubscriptMathAndExponentMathButtons(false);
	}
	
	// ********************** Static values **********************//
	public static final int MAXIMUM_HEIGHT =150;
	public static final int MAXIMUM_WIDTH = 100;
	public static final int MINIMUM_HEIGHT = 32;
	public static final int MINIMUM_WIDTH = 20;
	public static final int GRAY_TEXT = 0x808080;
	public static final int BLACK_TEXT = 0x000000;
	
	private J2DEditor m2DEditor;
	private MathFloatingEditorButton mfEditor;
	/**
	 * Created at field initialisation, before either constructor body runs, so the constructors
	 * can set its layout straight away.
	 */
	private JPanel mainPanel = new PanelHolder();
	
	public Scrollable2DEditor(boolean isConfigMode, long D2EditorSettings, boolean math, boolean isRichText, boolean isWYSIWYG){
		super();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));
		Box editorBox = Box.createHorizontalBox();
		this.setBackground(Color.WHITE);
		mainPanel.setBackground(Color.WHITE);
		m2DEditor = new J2DEditor(this, isConfigMode, D2EditorSettings, math, isRichText, isWYSIWYG);
		editorBox.add(m2DEditor);
		if(!math){
			mfEditor = new MathFloatingEditorButton(this);
			editorBox.add(Box.createHorizontalStrut(5));
			editorBox.add(mfEditor);
		}
		// The pane itself takes no focus, so keyboard focus stays with the components inside it.
		this.setFocusable(false);
		this.getVerticalScrollBar().setName("MiniScrollBar");
		mainPanel.add(editorBox);
		this.setViewportView(mainPanel);
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.setMinimumSize(new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT));
		
		// Presses on the scroll pane itself hand focus to the editor. The null check keeps the
		// listener harmless once destroy() has cleared m2DEditor.
		this.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mousePressed(MouseEvent arg0){
				if(m2DEditor != null){
					m2DEditor.requestFocusInWindow();
				}
			}
		});
	}
	
	/**
	 * Same layout as the constructor above, with three differences: readOnlymode is passed on to
	 * J2DEditor, it also suppresses the floating editor button, and no mouse listener is added, so
	 * pressing on the pane does not move focus to the editor.
	 */
	public Scrollable2DEditor(boolean isConfigMode, long D2EditorSettings, boolean math, boolean isRichText, boolean isWYSIWYG, boolean readOnlymode){
		super();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.LINE_AXIS));
		Box editorBox = Box.createHorizontalBox();
		this.setBackground(Color.WHITE);
		mainPanel.setBackground(Color.WHITE);
		m2DEditor = new J2DEditor(this, isConfigMode, D2EditorSettings, math, isRichText, isWYSIWYG, readOnlymode);
		editorBox.add(m2DEditor);
		if(!math && !readOnlymode){
			mfEditor = new MathFloatingEditorButton(this);
			editorBox.add(Box.createHorizontalStrut(5));
			editorBox.add(mfEditor);
		}
		this.setFocusable(false);
		this.getVerticalScrollBar().setName("MiniScrollBar");
		mainPanel.add(editorBox);
		this.setViewportView(mainPanel);
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		this.setMinimumSize(new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT));
	}

	public J2DEditor get2DEditor(){
		return m2DEditor;
	}

	public MathFloatingEditorButton getMathFloatingEditor() {
		return mfEditor;
		
	}

	/**
	 * Empties the panel before destroying the editor, then clears every reference. Afterwards
	 * get2DEditor and getMathFloatingEditor return null and setEnabled must not be called.
	 */
	@Override
	public void destroy() {
		this.mainPanel.removeAll();
		m2DEditor.destroy();		
		m2DEditor = null;
		mfEditor = null;
		mainPanel = null;
		
	}
}
