package com.ti.et.phoenix.app.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class TISplashScreenPanel extends JPanel 
{
	private static final long serialVersionUID = 1L;
    private Image backgroundImage;
    private String textProgress = "";
	
	public TISplashScreenPanel(BorderLayout bl, boolean isDoubleBuffered, Icon splashScreen)
	{
		super(bl, isDoubleBuffered);
		
		// The icon must be an ImageIcon; any other Icon throws a ClassCastException here.
		setImage(((ImageIcon) splashScreen).getImage());
	}
    
	/**
	 * Sets the instance variables of the panel.
	 * 
	 * @param img The image target.
	 */
	private void setImage (Image img)
	{
		this.backgroundImage = img;
		
		// Ensure the shape of the UI will be sized for the image.
		Dimension imgDim = new Dimension(img.getWidth(null), img.getHeight(null));
		setPreferredSize(imgDim);
		setMinimumSize(imgDim);
		setMaximumSize(imgDim);
		setSize(imgDim);
		// No layout manager, so children keep the sizes they are given.
		setLayout(null);
	}
	  
	/**
	 * Paints the component with the given image.
	 * 
	 * @param graphics The target for the graphical elements.
	 */
	public void paintComponent (Graphics graphics)
	{
		super.paintComponent(graphics);
		
		graphics.drawImage(backgroundImage, 0, 0, null);
		
		Font font = new Font("Helvetica Neue LT", Font.PLAIN, 13);
		graphics.setFont(font);
		graphics.setColor(Color.white);
		// The text is drawn at a fixed place over the image, so it depends on the image layout.
		graphics.drawString(textProgress, 62, 330);
	}
	
	public void setTextProgress(final String s)
	{
		textProgress = s;
	}
	
	public String getTextProgress()
	{
		return textProgress;
	}
	
	public Image getBackgroundImage()
	{
		return backgroundImage;
	}
	
	public void setBackgroundImage(Image backgroundImage)
	{
		this.backgroundImage = backgroundImage;
	}
}
