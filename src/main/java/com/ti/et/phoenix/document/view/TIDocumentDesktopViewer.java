package com.ti.et.phoenix.document.view;

import com.ti.et.phoenix.jni.GrContext;

import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Base panel for document desktop viewers, exposing image buffer and canvas
 * graphics context access.
 */
public abstract class TIDocumentDesktopViewer extends JPanel implements IDocumentDesktopViewer{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Viewer surface that draws a document into image buffers and a native canvas graphics
	 * context.
	 */
	public abstract BufferedImage getTempImage();

	/**
	 * Card and problem numbers identify which content getImageBuffer currently holds.
	 */
	public abstract int getImageBufferCardNumber();

	public abstract int getImageBufferProblemNumber();

	public abstract BufferedImage getImageBuffer();

	/**
	 * @param invalidate
	 *            whether or not the cursor should be forced to invalidate.
	 */
	public abstract void setForceCursorInvalidate(boolean invalidate);

	/**
	 * @return an id used to reference the canvas graphics context
	 */
	public abstract long createCanvasGC();

	/**
	 * <p>
	 * Used to release any resources associated with the long token used to
	 * reference the canvas. The GC is not created until the 'createCanvasGC' is
	 * called so it makes sence that some resources need to be released...
	 * </p>
	 * 
	 * @return true if successful, false otherwise
	 */
	public abstract boolean destroyCanvasGC();
	
	/**
	 * The context and image set here are the values the matching getters return for the canvas.
	 */
	public abstract void setCanvasGRContext(GrContext context);
	
	public abstract void setCanvasBufferedImage(BufferedImage image);
	
	public abstract GrContext getCanvasGRContext();
	
	public abstract BufferedImage getCanvasBufferedImage();
	
	public abstract void setUseBufferEnabled( boolean value );
}
