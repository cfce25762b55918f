package com.ti.et.phoenix.publisher.view;

import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.ExecutionContext;
import com.ti.et.phoenix.jni.GrContext;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * An extended JLabel view for previewing a card. 
 * The view is set to an icon image of the specified width and height.
 * 
 * This class sets the icon of the label to the image produced by {@code getImage(... )}.
 * Note that all the setting of the icon is done within the constructor.
 * 
 */
public class PreviewLabel extends JLabel {
	
	private static final long serialVersionUID = 2635932806541661376L;
	//global card number
	private int globalCardNumber;
	//Executioncontext for the card
	private ExecutionContext execContext;
	//The fixed image width
	private int imageWidth;
	//The fixed image height
	private int imageHeight;
	
	/**
	 * Constructor. Sets the image to an icon image of the specified width and height
	 * and brings the label to the centre of the view.
	 * Sets the global card number and execution context from the arguments.
	 * @param context The execution context for the thumbnail
	 * @param globalCardNumber The global card number of the thumbnail
	 * @param controller The related document controller (unused)
	 * @param fixedWidth The width of the preview thumbnail
	 * @param fixedHeight The height of the preview thumbnail
	 */
	public PreviewLabel (ExecutionContext context, int globalCardNumber, 
			DocController controller, int fixedWidth, int fixedHeight){
		// The icon is fixed at construction. Changing the width, height or card number afterwards
		// does not redraw it.
		super();
		this.imageWidth = fixedWidth;
		this.imageHeight = fixedHeight;
		this.globalCardNumber = globalCardNumber;
		this.execContext = context;
		setIcon(new ImageIcon(getImage()));
		setHorizontalAlignment(CENTER);
		setVerticalAlignment(CENTER);
		setHorizontalTextPosition(CENTER);
	}
	
	
	/**
	 * This gives a fixedWidth by fixedHeight image scaled from a source image. The context and
	 * card number are not used here.
	 */
	private Image getImage(){
		BufferedImage im = new BufferedImage (imageWidth,imageHeight,BufferedImage.TYPE_INT_RGB);
		
		// Placeholder image; no card rendering is done here.
		
		new GrContext(0L).DestroyGC();
		return scaleImage (im, imageWidth,imageHeight);
	}
	
	
	/**
	 * Scales the {@code source} by {@code fixedWidth} and {@code fixedHeight}
	 * @param source The source image
	 * @param fixedWidth The fixed with image
	 * @param fixedHeight The fixed height image
	 * @return The scaled image
	 */
	public BufferedImage scaleImage(BufferedImage source, int fixedWidth, int fixedHeight) {
	
	    BufferedImage scaled = null; 
	    // The result always has the requested size and no alpha channel; the source is stretched
	    // to fill it. A width or height of 0 makes the BufferedImage constructor throw.
	    scaled = new BufferedImage(fixedWidth, fixedHeight, BufferedImage.TYPE_INT_RGB);
	    
	    Graphics2D g2d = scaled.createGraphics();
	    
	    // The hints favour quality over speed for small thumbnails.
	    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
	    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
	    g2d.drawImage(source, 0, 0, fixedWidth, fixedHeight, null);
	    // The Graphics is disposed, because it was created here and holds native resources.
	    g2d.dispose();

	    return scaled;
	}


	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}


	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}


	public int getImageWidth() {
		return imageWidth;
	}


	public int getGlobalCardNumber() {
		return globalCardNumber;
	}


	public void setGlobalCardNumber(int globalCardNumber) {
		this.globalCardNumber = globalCardNumber;
	}
	
	
}
