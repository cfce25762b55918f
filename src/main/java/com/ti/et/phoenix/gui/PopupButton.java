package com.ti.et.phoenix.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Button that opens its popup menu just below itself when pressed, and paints a small downward
 * arrow at its right edge to mark that.
 */
public class PopupButton extends JButton {

	private static final long serialVersionUID = -8459321192469956321L;
	
	private JPopupMenu mPopupMenu = null;

	public PopupButton(JPopupMenu popupMenu) {
		init(popupMenu);
	}
	
	public PopupButton(JPopupMenu popupMenu, Icon icon) {
		super(icon);
		init(popupMenu);
	}
	
	/**
	 * @param popupMenu the popupMenu to set
	 */
	public void setPopupMenu(JPopupMenu popupMenu) {
		this.mPopupMenu = popupMenu;
	}
	
	/**
	 * @return the popupMenu
	 */
	public JPopupMenu getPopupMenu() {
		return mPopupMenu;
	}
	
	private void init(JPopupMenu popupMenu) {
		setButtonProperties();
		this.mPopupMenu = popupMenu;
		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				if(isEnabled()) {
					// When the button is enabled, the first enabled JMenuItem is armed, so that
					// item shows as highlighted when the menu opens. Separators and disabled items
					// are skipped. If no item qualifies, nothing is armed.
					for(int i = 0; i < mPopupMenu.getComponentCount(); i++) {
						Component component = mPopupMenu.getComponent(i); 
						if(component instanceof JMenuItem && component.isEnabled()) {
							((JMenuItem)component).setArmed(true);
							break;
						}
					}
					// The menu is shown in the parent's coordinates, at the button's left edge and one
					// button height below its top, so it opens directly under the button. mPopupMenu
					// must not be null here. The constructors accept whatever menu they are given, and
					// setPopupMenu can replace it later. A disabled button opens no menu.
					mPopupMenu.show(event.getComponent().getParent(), event.getComponent().getLocation().x,
							event.getComponent().getLocation().y + event.getComponent().getHeight());
				}
			}
		});
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(Color.BLACK);
		g2d.setStroke(new BasicStroke(2.0f));
		Rectangle r = this.getBounds();
		// The arrow points down and is drawn from bounds height and width, so it follows resizing.
		// For example, with the preferred 36x24 size the offset is 11. The triangle's top edge
		// then runs at y=13 from x=21 to x=31, and its tip is at (26, 18).
		int offset = (r.height / 2) - 1;
		// small downward arrow at the right edge of the button
		g2d.fillPolygon(new int[] { r.width - 15, r.width - 5, r.width - 10 }, new int[] { r.height - offset, r.height - offset, r.height - offset + 5 }, 3);
	}
	
	private void setButtonProperties() {
		this.setHorizontalAlignment(SwingConstants.LEFT);
		// Preferred 36x24 lies between the minimum 24x16 and the maximum 48x32. The right 15
		// pixels are taken by the arrow, so text is left-aligned with zero margins.
		this.setMaximumSize(new Dimension(48, 32));
		this.setMinimumSize(new Dimension(24, 16));
		this.setPreferredSize(new Dimension(36, 24));
		this.setFont(new Font("Tahoma", Font.PLAIN, 9));
		this.setMargin(new Insets(0, 0, 0, 0));		
	}

}
