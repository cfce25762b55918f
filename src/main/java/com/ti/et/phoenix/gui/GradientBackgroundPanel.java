/*
 * Paints the panel's whole area with a JIDE gradient running from the light colour to the dark
 * colour, instead of the normal flat background. Each constructor calls init to take both colours
 * from the look and feel, and makeLight and makeDark swap the pair later. Those two methods only
 * assign fields, so a change shows at the next repaint.
 */
package com.ti.et.phoenix.gui;

import com.jidesoft.swing.JideSwingUtilities;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.JPanel;

/*
   We extend JPanel and override the paintComponent() method
   of JComponent so that we can paint our own background
*/
public class GradientBackgroundPanel extends JPanel {
	private static final long serialVersionUID = 236290883567444957L;

	/**
	 * Replaced by init() in each constructor before the panel can be shown, so these starting
	 * values are not what gets painted.
	 */
	private Color light = new Color(20,20,20);
	private Color dark = SystemColor.window;

	public GradientBackgroundPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	    init();

   }

	public GradientBackgroundPanel(LayoutManager layout) {
		super(layout);
	    init();

   	}

	public GradientBackgroundPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	    init();

   	}
	  public GradientBackgroundPanel() {
	    super();
	    init();
	  }

  	public void makeLight() {
			light = SystemColor.WHITE;
			dark = SystemColor.controlShadow;
	}

	public void makeDark() {
		light = PlatformManagement.getLafBackgroundLight();
		dark = PlatformManagement.getLafBackground();
}

	void init(){
		light = PlatformManagement.getLafBackgroundLight();
		dark = PlatformManagement.getLafBackground();
		// Setting the component background to the dark end keeps getBackground() in step with the
		// gradient for code that reads it.
		setBackground(dark);
	}
  //==================================================================================
  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D g2= (Graphics2D)g;

    int w = getWidth();
    int h = getHeight();

		// super.paintComponent is not called, so this fill covers the full width and height and
		// the gradient replaces the usual background fill.
		JideSwingUtilities.fillGradient(g2, new Rectangle(0, 0, w, h), light, dark, true);
  }
}
