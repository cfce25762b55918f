package com.ti.et.phoenix.document.view;

import com.ti.et.phoenix.document.controller.DocController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.border.LineBorder;

/**
 * This is the component that shows the card area and 
 * contains within it the document area view and the vertical scroll bar on the side.
 */
public class CardArea extends JPanel {
	
	
	/**
	 * Holds the card view in the centre and a vertical page scroll bar on the east side.
	 */
	private static final long serialVersionUID = -563377718749787217L;
	
	/**
	 * This is the vertical scroll bar beside the view area.
	 */
	private final JScrollBar vBar;
	private static final int MINIMUM = 1;
	private static final int SCROLL_EXTENT = 1;
	private static final int SCROLL_UNIT_INCREMENT = 1;
	private static final int SCROLL_BLOCK_INCREMENT = 1;
	
	/**
	 * The controller of the shown document.
	 */
	private final DocController docController;
	/**
	 * This is the actual component that displays the card.
	 */
	private JPanel panel;
		
	/**
	 * @param docController
	 */
	public CardArea(DocController docController){
		
		//set a border to the complete area.
		this.setBorder(new LineBorder(Color.GRAY, 1, true));
		
		this.docController = docController;
		this.setLayout(new BorderLayout());
		
		//Create the scroll bar
		vBar = new JScrollBar(JScrollBar.VERTICAL);
		// Hidden until udpateVbar finds more than one page.
		vBar.setVisible(false);
		
		/*
		 * Adding vbar as a part of the card panel
		 */
		this.add(vBar, BorderLayout.EAST);
		
		// Value and minimum are both 1 with an extent of 1, so a single page gives a range of
		// exactly one position.
		vBar.setValues(MINIMUM, SCROLL_EXTENT, MINIMUM, MINIMUM + SCROLL_EXTENT);
		vBar.setBlockIncrement(SCROLL_BLOCK_INCREMENT);
		vBar.setUnitIncrement(SCROLL_UNIT_INCREMENT);
		
	}
	
	/**
	 * Set the values in the vertical scroll bar. The scroll bar 
	 * is only visible if there is more than one page. 
	 */
	public void udpateVbar() {
		
		// If automatic view mode, then we won't be updating the Vbar state.
		if (docController.getDocumentDesktopView().getCurrentDocDesktopView() == 1) {
			return;
		}

		if (docController.getDocument() != null) {
			int nDocumentPages = docController.getDocument().getNumberOfPages();
			if (nDocumentPages > 1) {
				vBar.setVisible(true);
				String tooltip = docController.generatePageToolTip();
				setToolTipToScrollBar(tooltip);
				// Setting the values while adjusting is flagged tells listeners this is a
				// programmatic update rather than a user scroll.
				vBar.setValueIsAdjusting(true);
				// The maximum is pages plus 1 with an extent of 1, so values run from 1 to the
				// page count; with 3 pages the range is 1 to 3.
				vBar.setValues(docController.getDocument().getRelativePageId(), SCROLL_EXTENT, MINIMUM,
						nDocumentPages + MINIMUM);
				vBar.setValueIsAdjusting(false);
			} else {
				vBar.setVisible(false);
			}
		} 
		else {
			vBar.setVisible(false);
		}
	}

	public void setInternalComponent(JPanel internalComponent) {
		// Any previous centre component is removed first, because BorderLayout keeps only one
		// component per region.
		if(this.panel != null){
			this.remove(this.panel);
		}
		this.panel = internalComponent;
		this.add(this.panel, BorderLayout.CENTER);
		// validate lays out the new child at once and repaint draws it.
		validate();
		repaint();
	}
	
	public Object getInternalComponent(){
		return this.panel;
	}
	
	/**
	 * Adds a listener to the vertical scroll bar.
	 * @param adjustmentListener
	 */
	public void addAdjustmentListener(AdjustmentListener adjustmentListener) {
		vBar.addAdjustmentListener(adjustmentListener);
	}
	
	/**
	 * @return the vertical scroll bar
	 */
	public JScrollBar getScrollBar(){
		return this.vBar;
	}
	
	/**
	 * Sets the text for the tool tip located on the scrollbar popup.
	 * 
	 * @param message
	 *            - The message to display within the tooltip.
	 */
	public void setToolTipToScrollBar(String message){
		vBar.setToolTipText(message);
	}
}
