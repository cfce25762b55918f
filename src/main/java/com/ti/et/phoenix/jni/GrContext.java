/*
 * Wraps a native graphics context handle together with a Java2D Graphics2D, and every drawing call
 * made on an instance renders into that Graphics2D. Callers bracket a pass with begin and end.
 * begin saves the transform, setWindow resets to it and translates to a new origin, and end
 * restores it. Fonts are named by packed integer IDs that makeFont decodes into family index,
 * scale mode, style and size, and it caches each result per instance until setScaleFactors changes
 * a factor. Static state holds the font family and size lists, part of them filled on a background
 * thread, and a shared instance used for text metrics. Icons are decoded from raw buffers in
 * device mode or painted from resources otherwise, and paths and platform images are handed out as
 * opaque objects.
 */
package com.ti.et.phoenix.jni;

import com.ti.education.utils.images.ImageUtils;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.utils.DesktopUtils;
import com.ti.et.phoenix.utils.ResUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Static members hold the font lists and the metrics instance, which every context shares.
 * Instance members hold one context's graphics, native handle, scale factors and font and stroke
 * caches.
 */
public class GrContext {
    private static final Logger LOG = Logger.getLogger(GrContext.class.getName());

    public static final int FONT_SMALL = 10;
    /**
     * FONT_MEDIUM also stands in for a zero size field when makeFont decodes a font ID.
     */
    public static final int FONT_MEDIUM = 11;
    public static final int FONT_LARGE = 12;

    /**
     * fillRectGradient subtracts this from the height, so a vertical gradient reaches its end
     * colour 2 pixels above the bottom edge.
     */
    public static final int HEIGHT_GRADIENT_ADJUSTMENT = 2;

    public static native void GCManagerInit();

    /**
     * The constructor stores the handle returned here in mGCJava, and getGC hands it out.
     */
    private native long CreateGrContext(long hGC);

    /**
     * DestroyGC zeroes mGCJava after calling this, so each handle is passed here at most once.
     */
    private native void DestroyGrContext(long hContext);

    // GC flag bits
    /// rotate 0° = 0, 90° = 0x100, 180° = 0x200, 270° = 0x300
    public static final int ROTATE_CW_90 = 0x100;
    public static final int ROTATE_CW_180 = 0x200;
    public static final int ROTATE_CW_270 = 0x300;
    /**
     * ROTATE_CW and ROTATE_CCW take their degrees from drawShape's angle argument, positive or
     * negated. drawString has no case for them, so text drawn with either goes through the rotated
     * path with a 0° turn.
     */
    public static final int ROTATE_CW = 0x400;
    public static final int ROTATE_CCW = 0x500;
    /**
     * The rotation nibble (bits 8–11) and the alignment nibble (bits 4–7) do not overlap, so flags
     * combine by OR. For example, ROTATE_CW_90 | ALIGN_TOP is 0x140, and the two masks split it
     * back into 0x100 and 0x40.
     */
    public static final int ROTATE_MASK = 0xf00;

    /**
     * drawString applies these only when no rotation is set and flags is non-zero. ALIGN_BASELINE
     * matches none of its branches, so y stays on the baseline.
     */
    public static final int ALIGN_BASELINE = 0x10;
    public static final int ALIGN_BOTTOM = 0x20;
    public static final int ALIGN_MIDDLE = 0x30;
    public static final int ALIGN_TOP = 0x40;
    public static final int ALIGN_V_MASK = 0xf0;

    /**
     * Set once by CreateStaticGRContext. While it is present, getStaticInstanceForMetrics returns
     * it and GetStaticGRContext returns its native handle.
     */
    private static GrContext StaticInstanceForMetrics = null;

    /**
     * Multiplies font sizes in content scale mode. Only setScaleFactors changes it, and that
     * method also flushes fontCache so cached sizes never mix old and new factors.
     */
    private float mContentScaleFactor = 1.0f;
    private static final float FONT_HANDHELD_DPI_FACTOR = 1.3333334f;
    /**
     * makeFont multiplies every decoded size by this before any scale mode applies, so a size of
     * 12 becomes about 16.
     */
    private static final float FONT_DPI_NORMALIZATION_FACTOR = FONT_HANDHELD_DPI_FACTOR;
    /**
     * These are the values of bits 10–11 of a font ID, which select the factor makeFont multiplies
     * by. Self scale applies none beyond the normalization.
     */
    private static final int FONT_CONTENT_SCALE = 0;
    private static final int FONT_SELF_SCALE = 1;
    private static final int FONT_PHYSICAL_SCALE = 2;
    private static final int FONT_UI_PROPORTIONAL_SCALE = 3;
    /**
     * Family at index 0, and the fallback when a font ID names an index that has no entry.
     */
    private static final String FONT_PHOENIX = "TI-Nspire Sans";
    private static final String FONT_PARK_CENTRAL = "TI-Nspire";
    /**
     * Family names keyed by index. Keys 0 and 1 hold the built-in families, and later keys are
     * added by the FontLoader thread. Reads and writes therefore lock on this map.
     */
    private static final HashMap<Integer, String> fontListNormalView = new HashMap<Integer, String>();

    /**
     * Holds only the two built-in families, at the same indices as the normal view.
     */
    private static final HashMap<Integer, String> fontListHHView = new HashMap<Integer, String>();

    /**
     * Both size arrays are null until InitFontsSizes runs, and their getters return copies.
     */
    private static String[] fontsSizesNormalView;

    private static String[] fontsSizesHHView;
    
    /**
     * Stored and returned as given, with no copy, unlike the size lists.
     */
    private static HashMap<Integer, String> currentFontList;
    
    private static String[] currentFontSizeList;

    /**
     * Started by InitFontsNormalView and joined by waitForFonts.
     */
    private static Thread fontLoader;

    private static final int TEST_GC_VALUE = 0x80000001; // handle value for which no native GC is created

    /**
     * Fonts built by makeFont, keyed by the full font ID. The cache is cleared when scale factors
     * change, because the cached sizes already include them.
     */
    private final Map<Integer, Font> fontCache = new Hashtable<Integer, Font>();

    /**
     * Zero means no native object: none was created, or DestroyGC has released it.
     */
    private long mGCJava; // handle of the native GC object

    private float mPhysicalScaleFactor = 1.0f;

    private float mUIProportionalScaleFactor = 1.0f;

    /**
     * Target of every drawing call. Most methods dereference it without a null check, so
     * setGraphics or an offscreen context must supply it before drawing.
     */
    private Graphics2D mGraphics;

    /**
     * Captured in begin. end restores it, and setWindow resets to it before each translation.
     */
    private AffineTransform mSavedTransform;

    /**
     * Backing image when this context renders offscreen. StretchBlit reads regions of it, and its
     * presence makes setWindow subtract the card insets.
     */
    BufferedImage mOffscreenImage;

    private Font mCurrentFont;

    /**
     * Always paired with mCurrentFont. makeFont returns that font directly when asked for this ID.
     */
    private int mCurrentFontID;

    private final StringBuilder fontKeyBuilder = new StringBuilder();

    private static final int FILL_TOP_TO_BOTTOM = 0;
    private static final int FILL_LEFT_TO_RIGHT = 1;

    /**
     * Added to stroked coordinates in the double-precision methods, so a one-pixel stroke on an
     * integer coordinate is centred on a pixel row instead of straddling two.
     */
    public static final double ORIGIN_OFFSET = 0.5;

    /**
     * Width of the transparent border added around images drawn with bicubic interpolation at
     * fractional positions.
     */
    public static final int SPACE_FOR_INTERPOLATION = 1;

	/**
	 * When true, setWindow subtracts the card insets even if there is no offscreen image.
	 */
	private boolean remove23Pixels;

	/**
	 * Blocks until the FontLoader thread finishes, so the normal-view family list is complete. It
	 * returns at once if the thread was never started or has already ended. If interrupted, it
	 * logs and returns with the list possibly still growing.
	 */
	public static void waitForFonts() {
		if (fontLoader != null && fontLoader.isAlive()) {
			// Don't return until the font loader thread has finished
			try {
				fontLoader.join();
			} catch (final InterruptedException e) {
				LOG.log(Level.WARNING, "Join to Font Loader thread interrupted", e);
			}
		}
	}

	/**
	 * Populates both family lists. The normal-view list finishes asynchronously, so callers
	 * needing every installed family call waitForFonts.
	 */
	public static void InitFonts() {
        InitFontsNormalView();
        InitFontsHHView();
    }

    public static void InitFontsSizes() {
        InitFontsSizesNormalView();
        InitFontsSizesHHView();
    }

    public static void InitFontsNormalView() {
    	
        // Fonts list aren't set again
        if (fontListNormalView.size() > 0)
            return;

        // Indices 0 and 1 are fixed. Installed families start at 2, in the order
        // GraphicsEnvironment reports them. A second call returns before this point because the
        // map is already non-empty.
        int i = 0;
        // Default fonts
        fontListNormalView.put(i++, FONT_PHOENIX);
        fontListNormalView.put(i++, FONT_PARK_CENTRAL);
        final int nFirstFontFromAWT = i;

        // Enumeration runs on a minimum-priority thread, so this method returns before the list is
        // complete. The local i is captured through the final nFirstFontFromAWT.
        fontLoader = new Thread("FontLoader") {
			@Override
            public void run() {
                int i = nFirstFontFromAWT;
                for (final String fontFamilyName : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
                    // Skipped names leave no gap in the keys, because i advances only when a name
                    // is stored.
                    if (!fontFamilyName.startsWith("TI-Nspire")) { // TI-Nspire fonts are already in the list
                        synchronized (fontListNormalView) {
                            fontListNormalView.put(i++,fontFamilyName);
                        }
                    }
               	}
            }
        };
        fontLoader.setPriority(Thread.MIN_PRIORITY);
        fontLoader.start();
    }

    /**
     * Writes the same two entries on every call, so repeating it leaves the map unchanged.
     */
    public static void InitFontsHHView() {
        fontListHHView.put(0, FONT_PHOENIX);
        fontListHHView.put(1, FONT_PARK_CENTRAL);

    }

    /**
     * Point sizes as strings in ascending order, offered as choices for the normal view.
     */
    public static void InitFontsSizesNormalView() {
        fontsSizesNormalView = new String[] {"7","8", "9", "10", "11", "12", "14", "16",
                "18", "20", "24", "28", "32", "36", "40", "44", "48",
                "54", "60", "66", "72", "78", "84", "90", "96"};

    }

    public static void InitFontsSizesHHView() {
        fontsSizesHHView = new String[] {"7","9", "10", "11", "12", "16", "24"};

    }

    /**
     * Builds a context for the given native handle and gives it a 3-byte BGR offscreen image of
     * the screen size, plus graphics drawing into that image.
     */
    public static void CreateOffscreenGrContext( long WinInstance, final int screenWidth, final int screenHeight ) {
        GrContext ctx = new GrContext( WinInstance );

    	ctx.mOffscreenImage = new BufferedImage( screenWidth, screenHeight,
                BufferedImage.TYPE_3BYTE_BGR );
        ctx.mGraphics = (Graphics2D) ImageUtils.createGraphics( ctx.mOffscreenImage );
    }

    public static void DrawPixelBuffer( GrContext dstCtx, int dstX, int dstY, int w, int h, GrContext srcCtx, int srcX, int srcY, int srcW, int srcH) {
        // Intentionally does nothing
    }
    
    /**
     * TEST_GC_VALUE skips native creation and leaves mGCJava at 0, so the context works purely
     * through Java2D. Any other handle, including 0, goes to CreateGrContext.
     */
    public GrContext(long hContext) {	
 
        if (hContext != TEST_GC_VALUE) {
        	mGCJava = CreateGrContext( hContext );
        }
    }

    /**
     * A repeated call does nothing, because the handle is zeroed after its release.
     */
    public void DestroyGC() {
        if (mGCJava != 0) {
            DestroyGrContext(mGCJava);
            mGCJava = 0;
        }
    }

     public long getGC() {
        return mGCJava;
    }


    /**
     * Copies a region of srcCtx's offscreen image onto dstCtx's graphics. Outside printing, the
     * region is first resampled smoothly to the destination size times the document boldness and,
     * in device mode, its scale value. drawImage then fits the result into dstW by dstH. For
     * example, dstW 100 with boldness 1.5 and scale 2 gives a 300-pixel-wide intermediate that is
     * drawn 100 wide. The region must lie inside the source image, or getSubimage throws.
     */
    public static void StretchBlit( GrContext srcCtx, int srcX, int srcY, int srcW, int srcH,
    	GrContext dstCtx, int dstX, int dstY, int dstW, int dstH) {

    	Image img;
        // Requires a focused document controller, because its document mode supplies both boldness
        // and scale.
        DocController controller = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController();
        double boldness = controller.getDocumentMode().getBoldnessValue();
        double scale = 1;
        BufferedImage subImage = srcCtx.mOffscreenImage
            .getSubimage(srcX, srcY, srcW, srcH);
        if (controller.getDocumentMode().isDeviceMode())
            scale = controller.getDocumentMode().getScaleValue();
        // While a print control instance exists, the subimage is drawn without resampling.
        if (PrintControl.getINSTANCE() != null) {
            img = subImage;
        }
        else
            img = subImage.getScaledInstance((int) Math.round(dstW*boldness*scale),
                (int) Math.round(dstH*boldness*scale),
                Image.SCALE_SMOOTH );

    	dstCtx.mGraphics.drawImage( img, dstX, dstY, dstW, dstH, null );


    }

   	/**
   	 * Creates the metrics instance only once, from a copy of graphics reset to an identity
   	 * transform, so later calls do nothing. The instance gets a native context created from handle
   	 * 0.
   	 */
   	public static void CreateStaticGRContext(Graphics graphics) {
       if (StaticInstanceForMetrics == null) {
    	   Graphics2D localGraphics = (Graphics2D) graphics.create();
           localGraphics.setTransform(new AffineTransform());
           StaticInstanceForMetrics = new GrContext(0L);
           StaticInstanceForMetrics.setGraphics(localGraphics);
           localGraphics.dispose();
       }
   }


	/**
	 * Returns a native handle in this priority order. First the metrics instance; else, with no
	 * focused controller, the document context; else the card viewer's context if its handle is
	 * non-zero; else the document context. Any exception is logged and 0 is returned.
	 */
	public static long GetStaticGRContext() {   

		try {

			if (StaticInstanceForMetrics != null)
			{
				return StaticInstanceForMetrics.mGCJava;
			}

			else {

				IDocumentApplication documentApplication = Application.getINSTANCE().getDocumentApp();
				DocController controller = documentApplication.focusManager().getCurrentDocController();

	        	//This means we've not opened the document, so Static is not set
				if (controller == null) {
	        		return documentApplication.getCurrentDocContext().getGC();
	        	}

				final TIDocumentDesktopViewer viewer = controller.getCardViewer();
				viewer.getContentPane();

				final GrContext contentGC = viewer.graphicsContext();

				if (contentGC.getGC() != 0) {
					return contentGC.getGC();
				}

	        	return documentApplication.getCurrentDocContext().getGC();
	        }
	    }
	     catch( Exception e ) {
	        LOG.log(Level.SEVERE, "ERROR: Exception getting static Gr Context.", e);
	    }

	    return 0;

	}

	/**
	 * Scratch graphics backed by a fixed 320 by 240 RGB image, for measuring or for drawing that
	 * is thrown away.
	 */
	public static Graphics2D createTempGraphics() {
        return (Graphics2D) ImageUtils.createGraphics(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB));
	}
   	/**
   	 * Same fallback order as GetStaticGRContext, but it returns the context object itself and does
   	 * not check the viewer's handle for zero.
   	 */
   	public static GrContext getStaticInstanceForMetrics() {
   		
   		if (StaticInstanceForMetrics != null) {
	   			return StaticInstanceForMetrics;
		}
	   	else {
	     		final IDocumentApplication documentApplication = Application.getINSTANCE().getDocumentApp();
	     		DocController controller = documentApplication.focusManager().getCurrentDocController();
	     		
	     		//This means we've not opened the document, so Static is not set
	     		if (controller == null) {
	     			return documentApplication.getCurrentDocContext();
	     		}

	     		final TIDocumentDesktopViewer cardViewer = controller.getCardViewer();
	     		return cardViewer.graphicsContext();
	     	}

     }

    /**
     * Returns 1 when drawing can proceed and 0 when no graphics is set. It saves the transform
     * used by setWindow and end, then turns on antialiasing, speed-oriented alpha interpolation
     * and no dithering for the whole pass.
     */
    public int begin() {
        LOG.finest("begin()");
    
    	if ( mGraphics != null ) {
    		mSavedTransform = mGraphics.getTransform();
    		setAntialiasing(1);
            setAlphaRenderingHints();
    		return 1;
    	}
    		
        return 0;
    }

    /**
     * Restores the transform saved by begin, so translations from setWindow do not outlive the
     * pass. Toolkit sync flushes pending drawing to the display.
     */
    public void end() {
        LOG.finest("end()");
        if (mGraphics != null) {
        	mGraphics.setTransform(mSavedTransform);
            Toolkit.getDefaultToolkit().sync();
        }
    }

    /**
     * Each call replaces the previous window instead of adding to it: the transform is reset to
     * the one saved in begin and then translated. For example, with insets of 10 and 5 and an
     * offscreen image, setWindow(0, 100, w, h) translates by (0, 85). width and height are only
     * logged.
     */
    public void setWindow(int offsetX, int offsetY, int width, int height) {

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest( "setWindow(" + offsetX + ", " + offsetY + ", " + width + ", " + height + ")" );
        }

		if ( mOffscreenImage != null || isRemove23Pixels()) {
			// subtract the card's top and bottom insets
			offsetY -= ApplWrapper.getCardResolution().getInsetTop()
					+ ApplWrapper.getCardResolution().getInsetBottom();
		}


        if (mSavedTransform != null) {
            mGraphics.setTransform( mSavedTransform );
        }

        mGraphics.translate(offsetX, offsetY);
    }

    /**
     * enable 1 and 2 both clip to the rectangle. Any other value installs an empty clip, so
     * nothing drawn afterward appears until the clip is set again.
     */
    public void setClipRect(int x, int y, int width, int height, int enable) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("Clip is x:" + x + " y:" + y + " w:" + width
                    + " h:" + height + " mode:" + enable);
        }

        if ( enable == 1 ) {
            mGraphics.setClip( x, y, width, height );
        }
        else if ( enable == 2 ) {
            mGraphics.setClip( x, y, width, height );
        }
        else{
            mGraphics.setClip(0,0,0,0);
        }
    }

    /**
     * Components must be 0 to 255, or the Color constructor throws IllegalArgumentException.
     * setColor also replaces any gradient paint left by fillRectGradient.
     */
    public void setColorRGB(int red, int green, int blue) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("setColorRGB(" + red + ", " + green + ", " + blue + ")");
        }
        mGraphics.setColor(new Color(red, green, blue));
    }

    /**
     * value is on a 0 to 255 scale, so 128 gives about 0.502 opacity with source-over blending. A
     * value outside that range yields an alpha that AlphaComposite rejects with
     * IllegalArgumentException. The composite stays in force until the next call.
     */
    public void setAlpha(int value) {


        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("setAlpha("+ value + ")");
        }
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)((float)value/255.0));
        mGraphics.setComposite(ac);
    }




    /**
     * Any positive value turns antialiasing on, and zero or a negative value turns it off.
     */
    public void setAntialiasing(int value) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("setAntialiasing(" + value + ")");
        }


        if (value > 0) {
            mGraphics.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON );
        } else {
            mGraphics.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_OFF );
        }


    }

    /**
     * Applied once per pass from begin, trading alpha quality for speed and turning off dithering.
     */
    private void setAlphaRenderingHints() {

    	mGraphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
    	mGraphics.setRenderingHint(RenderingHints.KEY_DITHERING,
                RenderingHints.VALUE_DITHER_DISABLE);

    }

  

    // constants for pen cache
    private static final int PEN_SMALL = 0;
    /**
     * Size indexes. setPen maps them to widths of 1, 3, 5, 7 and 1 pixels, from PEN_SMALL through
     * PEN_THIN.
     */
    private static final int PEN_MEDIUM = 1;
    private static final int PEN_LARGE = 2;
    private static final int PEN_EXTRALARGE = 3;
    private static final int PEN_THIN = 4;

    private static final int NUM_PEN_SIZES = 5;

    /**
     * Style indexes for solid, dotted and dashed strokes.
     */
    private static final int PEN_SMOOTH = 0;
    private static final int PEN_DOTTED = 1;
    private static final int PEN_DASHED = 2;

    private static final int NUM_PEN_STYLES = 3;

    /**
     * Strokes built lazily per size and style and then reused. clearPenCache empties it when
     * setScaleFactors sees a change.
     */
    private final Stroke[][] penCache = new Stroke[NUM_PEN_SIZES][NUM_PEN_STYLES];

    private void clearPenCache() {
        for (int s=0; s<NUM_PEN_SIZES; s++)
            for (int p=0; p<NUM_PEN_STYLES; p++)
                penCache[s][p] = null;
    }

    public void setPen(int size, int pen) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("setPen(" + size + ", " + pen +")");
        }
        // Out-of-range values fall back rather than throw: setPen(9, 7) gives a 1-pixel solid
        // stroke.
        if ((size < 0) || (size >= NUM_PEN_SIZES)) {
            size = PEN_SMALL;
        }

        if ((pen < 0) || (pen >= NUM_PEN_STYLES)) {
            pen = PEN_SMOOTH;
        }

        Stroke stroke = penCache[size][pen];
        if (stroke == null) {
            final float penWidth;
            switch (size) {
            case PEN_SMALL:
                penWidth = 1.0f;
                break;
            case PEN_MEDIUM:
                penWidth = 3.0f;
                break;
            case PEN_LARGE:
                penWidth = 5.0f;
                break;
            case PEN_EXTRALARGE:
                penWidth = 7.0f;
                break;
            case PEN_THIN:
                penWidth = 1.0f;
                break;

            default:
                penWidth = 1.0f;
                break;
            }

            // Dash lengths scale with the width, so a medium dotted pen is 3 on and 6 off, and a
            // medium dashed pen is 9 on and 6 off. Butt caps keep the drawn dashes exactly those
            // lengths.
            switch (pen) {
            case PEN_DOTTED:
                final float[] dottedSegments = new float[] { 1.0f * penWidth,
                        2.0f * penWidth };
                stroke = new BasicStroke(penWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dottedSegments,0.0f);
                break;

            case PEN_DASHED:
                final float[] dashedSegments = new float[] { 3.0f * penWidth,
                        2.0f * penWidth };
                stroke = new BasicStroke(penWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f, dashedSegments,0.0f);

                break;

            default:
                stroke = new BasicStroke(penWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1.0f);
                break;
            }

            penCache[size][pen] = stroke;
        }

        mGraphics.setStroke(stroke);
    }

    /**
     * Takes effect only when at least one factor differs. Cached fonts and strokes are dropped,
     * and the current font ID is applied again so that mCurrentFont is rebuilt at the new size.
     */
    public void setScaleFactors( final float documentScale, final float physicalScale, final float uiScale ) {
 
        if (!(documentScale == mContentScaleFactor &&
              physicalScale == mPhysicalScaleFactor &&
              uiScale == mUIProportionalScaleFactor))
        {
			mContentScaleFactor = documentScale;
			mPhysicalScaleFactor = physicalScale;
			mUIProportionalScaleFactor = uiScale;

			fontCache.clear();

			// Both resets are needed. Without them, setFont would see the same ID and skip, and
			// makeFont would return the old mCurrentFont at the old size.
			int newFont = mCurrentFontID;
			mCurrentFontID = Integer.MIN_VALUE; // fake it out for setFont
			mCurrentFont = null; // fake it out for setFont
			setFont(newFont);

            clearPenCache();
        }
    }

    /**
     * Draws inImage into a square ARGB image whose side is floor(16 × scaleBy), for example 24 by
     * 24 at 1.5, and wraps it as an icon.
     */
    private ImageIcon scaleImage(Image inImage, float scaleBy) {

        int iconWidth = (int) Math.floor((14.0f+2.0f)*scaleBy);
        int iconHeight = (int) Math.floor((14.0f+2.0f)*scaleBy);

        BufferedImage newImage = new BufferedImage(iconWidth, iconHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = (Graphics2D)ImageUtils.createGraphics(newImage);
        g2d.drawImage(inImage, 0, 0, iconWidth, iconHeight, null);
        g2d.dispose();
        return new ImageIcon(newImage);
    }

    /**
     * In device mode the icon comes as a raw buffer from ApplWrapper.GetIcon. It starts with a
     * 20-byte little-endian header (width at bytes 0–3, height at 4–7, plane size at 12–15, bits
     * per pixel at 16–17), followed by colour data and then a mask or alpha plane height ×
     * planeBytes bytes further on. Outside device mode a resource icon is painted instead.
     */
    public void drawIcon(int resId, int iconIndex, int xOffset, int yOffset, int flags) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawIcon ("+resId + ", " + iconIndex + ", " + xOffset + ", " + yOffset +", " + flags + ")");
        }

        if (ApplWrapper.isDeviceMode()) {

        	int resourceType = 0;
    		int resourceID = 0;

    		byte iconBuffer[] = null;
    		int header[] = new int[20];

    		iconBuffer = ApplWrapper.GetIcon(resId, iconIndex);

    		for (int i=0; i<20; i++) {
    			header[i] = ((int)iconBuffer[i]) & 0xff;
    		}

    		// Little-endian assembly: header bytes 10 00 00 00 give a width of 16.
    		int width = (header[0] << 0) | (header[1] << 8) | (header[2] << 16) | (header[3] << 24);
    		int height = (header[4] << 0) | (header[5] << 8) | (header[6] << 16) | (header[7] << 24);
    		int bpp = (header[16] << 0) | (header[17] << 8);
    		int planeBytes = (header[12] << 0) | (header[13] << 8) | (header[14] << 16) | (header[15] << 24);


    		// Check if the icon image will intersect with the current clipping.
    		// If it will not there is no need to continue the decode.
			if (mGraphics.hitClip(xOffset, yOffset, width, height)) {

    		// Decoded pixels are packed ARGB ints in row order, and the raster built below reads
    		// them from this array.
    		int[] pixels = new int[width*height];

    		DataBuffer db = new DataBufferInt(pixels, width*height);
    		ColorModel colorModel = ColorModel.getRGBdefault();
    		int i = 20, index = 0;
    		int j = 0, b = 0;
    		for (int y=0; y<height; y++) {
    			for (int x=0; x<width; x++) {
    				// Each byte holds two pixels, high nibble first. A nibble n becomes grey n ×
    				// 255 / 15, so 8 gives 136, and the matching nibble in the mask plane becomes
    				// alpha the same way.
    				if (bpp == 4) { // black and white
    					j = (iconBuffer[i]& 0xF0) / 16 * 255/15;
    					b = (iconBuffer[i+height*planeBytes]& 0xF0) / 16 * 255/15;
    					db.setElem(index++, j|(j<<8)|(j<<16)| (b<<24) );

    					j = (iconBuffer[i]& 0x0F) * 255/15;
    					b = (iconBuffer[i+height*planeBytes]& 0x0F) * 255/15;
    					if (x + 1 < width)
    						db.setElem(index++, j*9/10|(j<<8)|(j*9/10<<16)| (b<<24) );
    					// x is advanced twice per byte; with an odd width the last low nibble of a
    					// row is padding and is not written.
    					i++; x++;
    				}
    				else if (bpp == 16) { // 16 bit color
    					// Each pixel is a two-byte little-endian 5-6-5 word. The top five bits go
    					// to red, the middle six to green and the low five to blue, each stretched
    					// to 0–255. For example, 0xF800 stored as 00 F8 gives pure red.
    					j = ((iconBuffer[i+1] & 0xF8) >> 3) * 255 / 31;
    					b = ((iconBuffer[i+1] & 0x07) << 3 | (iconBuffer[i] & 0xE0) >> 5) * 255 / 63;
    					int r = (iconBuffer[i] & 0x1F) * 255 / 31;

    					// (i − 20) / 2 is the pixel number, so one alpha byte per pixel is read
    					// from the plane after the colour data. The first pixel's special case
    					// yields the same offset.
    					byte a;
    					if (i == 20)
    						a = iconBuffer[i+height*planeBytes];
    					else
    						a = iconBuffer[(i-20)/2+height*planeBytes+20];
    					db.setElem(index++, (a<<24) | (j<<16) | (b<<8) | r);
    					i += 2;
    				}
    				else if (bpp == 32) { // 32 bit color
    					// Four bytes per pixel in red, green, blue, alpha order, repacked as ARGB.
    					j = iconBuffer[i]&0x000000FF;
    					b = iconBuffer[i+1]&0x000000FF;
    					int r = iconBuffer[i+2]&0x000000FF;
    					int a = iconBuffer[i+3]&0x000000FF;
    					db.setElem(index++, (a<<24) | (j<<16) | (b<<8) | r);
    					i += 4;
    				}
    			}
    		}


            // The masks match the default ARGB colour model, so each int reads as alpha in the top
            // byte, then red, green and blue.
            int[] bandMasks = new int[4];
            bandMasks[0] = 0xff << 16;
            bandMasks[1] = 0xff << 8;
            bandMasks[2] = 0xff;
            bandMasks[3] = 0xff << 24;
            WritableRaster raster = Raster.createPackedRaster(db, width, height, width, bandMasks, null);
            BufferedImage im = new BufferedImage(colorModel, raster, false, null);

    		// Render the 32-bit color image.
			mGraphics.drawImage(im, xOffset, yOffset, null);

		} // end of 'hitClip' branch

        }

       else {


    	// Nothing is painted when the resource is missing or lies wholly outside the clip.
    	ImageIcon img = ResUtils.getIcon(resId, iconIndex);

        if (img != null) {
        	// Check if the icon image will intersect with the current clipping.
        	// If it does not, there is no need to continue.
			if (mGraphics.hitClip(xOffset, yOffset, img.getIconWidth(), img.getIconHeight())) {

        		img.paintIcon(null, mGraphics, xOffset, yOffset);
        	}


         }
      }

  }


    /**
     * Uses the same decoding as drawIcon, but each colour channel becomes 255 minus its value
     * while alpha is kept. For 4-bit icons, a full nibble yields green 0 with red and blue 26.
     */
    public void drawIconInverse(int resId, int iconIndex, int xOffset, int yOffset, int flags) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawIcon ("+resId + ", " + iconIndex + ", " + xOffset + ", " + yOffset +", " + flags + ")");
        }

        if (ApplWrapper.isDeviceMode()) {

        	int resourceType = 0;
    		int resourceID = 0;

    		byte iconBuffer[] = null;

    		iconBuffer = ApplWrapper.GetIcon(resId, iconIndex);

    		// Same header fields as drawIcon, with each byte masked to unsigned inline.
    		int width = ((iconBuffer[0] & 0xff) << 0) | ((iconBuffer[1] & 0xff) << 8) | ((iconBuffer[2] & 0xff) << 16) | ((iconBuffer[3] & 0xff) << 24);
    		int height = ((iconBuffer[4] & 0xff) << 0) | ((iconBuffer[5] & 0xff) << 8) | ((iconBuffer[6] & 0xff) << 16) | ((iconBuffer[7] & 0xff) << 24);
    		int bpp = ((iconBuffer[16] & 0xff) << 0) | ((iconBuffer[17] & 0xff) << 8);
    		int planeBytes = ((iconBuffer[12] & 0xff) << 0) | ((iconBuffer[13] & 0xff) << 8) | ((iconBuffer[14] & 0xff) << 16) | ((iconBuffer[15] & 0xff) << 24);


    		// Check if the icon image will intersect with the current clipping.
    		// If it will not there is no need to continue the decode.
			if (mGraphics.hitClip(xOffset, yOffset, width, height)) {

    		int[] pixels = new int[width*height];

    		DataBuffer db = new DataBufferInt(pixels, width*height);
    		ColorModel colorModel = ColorModel.getRGBdefault();
    		int i = 20, index = 0;
    		int j = 0, b = 0;
    		for (int y=0; y<height; y++) {
    			for (int x=0; x<width; x++) {
    				if (bpp == 4) { // black and white
    					j = (iconBuffer[i]& 0xF0) / 16 * 255/15;
    					b = (iconBuffer[i+height*planeBytes]& 0xF0) / 16 * 255/15;
    					db.setElem(index++, (255 - j*9/10)|((255 - j)<<8)|((255 - j*9/10)<<16)| (b<<24) );

    					j = (iconBuffer[i]& 0x0F) * 255/15;
    					b = (iconBuffer[i+height*planeBytes]& 0x0F) * 255/15;
    					db.setElem(index++, (255 - j*9/10)|((255 - j)<<8)|((255 - j*9/10)<<16)| (b<<24) );
    					i++; x++;
    				}
    				else if (bpp == 16) { // 16 bit color
    					j = 255 - ((iconBuffer[i+1] & 0xF8) >> 3) * 255 / 31;
    					b = 255 - ((iconBuffer[i+1] & 0x07) << 3 | (iconBuffer[i] & 0xE0) >> 5) * 255 / 63;
    					int r = 255 - (iconBuffer[i] & 0x1F) * 255 / 31;

    					byte a;
    					if (i == 20)
    						a = iconBuffer[i+height*planeBytes];
    					else
    						a = iconBuffer[(i-20)/2+height*planeBytes+20];
    					db.setElem(index++, (a<<24) | (j<<16) | (b<<8) | r);
    					i += 2;
    				}
    				else if (bpp == 32) { // 32 bit color
    					j = 255 - (iconBuffer[i]&0x000000FF);
    					b = 255 - (iconBuffer[i+1]&0x000000FF);
    					int r = 255 - (iconBuffer[i+2]&0x000000FF);
    					int a = iconBuffer[i+3]&0x000000FF;
    					db.setElem(index++, (a<<24) | (j<<16) | (b<<8) | r);
    					i += 4;
    				}
    			}
    		}


            int[] bandMasks = new int[4];
            bandMasks[0] = 0xff << 16;
            bandMasks[1] = 0xff << 8;
            bandMasks[2] = 0xff;
            bandMasks[3] = 0xff << 24;
            WritableRaster raster = Raster.createPackedRaster(db, width, height, width, bandMasks, null);
            BufferedImage im = new BufferedImage(colorModel, raster, false, null);

    		// Render the 32-bit color image.
			mGraphics.drawImage(im, xOffset, yOffset, null);

		} // end of 'hitClip' branch

        }

       else {

    	ImageIcon img = ResUtils.getIcon(resId, iconIndex);



			if (img != null && mGraphics.hitClip(xOffset, yOffset, img.getIconWidth(), img.getIconHeight())) {

        		img.paintIcon(null, mGraphics, xOffset, yOffset);
        	}



      }

  }

    /**
     * Reads one channel of the current colour: 0 for red, 1 for green, 2 for blue, and 0 for any
     * other selector.
     */
    public int getPenColor(int rgb) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("getPenColor(" + rgb + ")");
        }
        int color;
        switch (rgb) {
        case 0:
            color = mGraphics.getColor().getRed();
            break;

        case 1:
            color = mGraphics.getColor().getGreen();
            break;

        case 2:
            color = mGraphics.getColor().getBlue();
            break;

        default:
            color = 0;
            break;
        }
        return color;
    }

    /**
     * pixelData must hold at least width × height packed ARGB ints. A rotation flag in fill turns
     * the graphics about (xOffset, yOffset) and moves x and y into the rotated frame. For example,
     * ROTATE_CW_90 with offset (50, 50) and x 60 draws at local x 10 after a 90° turn. The
     * transform is restored afterward, but the bicubic hint stays set.
     */
    public void drawShape(int x, int y, int width, int height, int[] pixelData, int fill, int xOffset, int yOffset, int angle) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawShape(" + x + ", " + y + ", " + width + ", " + height + ", " + pixelData + ", " + fill + ", " + xOffset + ", " + yOffset + ", " + angle + ")");
        }

        BufferedImage img = null;
        AffineTransform originalTransform = null;

        // Rotate around (xOffset, yOffset) when a rotation flag is set.
        if ((fill & ROTATE_MASK) != 0) {
            originalTransform = mGraphics.getTransform();

            AffineTransform transform = (AffineTransform) mGraphics.getTransform().clone();


            // Default value = ROTATE_0.
            double rotationRequired = 0.0d;

            switch (fill & ROTATE_MASK) {
                case ROTATE_CW_90:   rotationRequired = 90.0d; break;
                case ROTATE_CW_180:  rotationRequired = 180.0d; break;
                case ROTATE_CW_270:  rotationRequired = 270.0d; break;
                case ROTATE_CW:  rotationRequired = angle; break;
                case ROTATE_CCW: rotationRequired = -angle; break;
            }

            transform.translate(xOffset, yOffset);
            transform.rotate(Math.toRadians(rotationRequired));

            mGraphics.setTransform(transform);

            x -= xOffset;
            y -= yOffset;

        }

        // Check if the image intersects with the current clipping.
        if (mGraphics.hitClip(x, y, width, height)) {
        	DataBufferInt dbi = new DataBufferInt(pixelData, pixelData.length);
        	ColorModel colorModel = ColorModel.getRGBdefault();
        	int[] bandMasks = new int[4];
        	bandMasks[0] = 0xff << 16;
        	bandMasks[1] = 0xff << 8;
        	bandMasks[2] = 0xff;
        	bandMasks[3] = 0xff << 24;


        	WritableRaster clearRaster = Raster.createPackedRaster(dbi, width, height, width, bandMasks, null);
        		
        	img = new BufferedImage(colorModel, clearRaster, false, null);

			mGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

			mGraphics.drawImage(img, x, y, null);

        }

        if (originalTransform != null) {
            mGraphics.setTransform(originalTransform);
        }
    }

    /**
     * Draws pixels as a width by height ARGB image at (left, top) only when part of it falls
     * inside the clip. pixels must hold at least width × height ints.
     */
    public void displayImage(int left, int top, int width, int height, int[] pixels,
			int flags) {

    	 BufferedImage img = null;
         // Check if the image width and height will intersect with the current clipping.
         // If it will not there is no need to continue the decode.
         if (mGraphics.hitClip(left, top, width, height)) {
        	 
        	 DataBufferInt dbi = new DataBufferInt(pixels, pixels.length);
         	 ColorModel colorModel = ColorModel.getRGBdefault();
         	 int[] bandMasks = new int[4];
         	 bandMasks[0] = 0xff << 16;
         	 bandMasks[1] = 0xff << 8;
         	 bandMasks[2] = 0xff;
         	 bandMasks[3] = 0xff << 24;


         	 WritableRaster clearRaster = Raster.createPackedRaster(dbi, width, height, width, bandMasks, null);
         	
         	 img = new BufferedImage(colorModel, clearRaster, false, null);

             mGraphics.drawImage(img, left, top, null);


         }


	}


    public void drawLine(int xFrom, int yFrom, int xTo, int yTo) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawLine ("+ xFrom + ", " + yFrom +", " + xTo + ", " + yTo + ")");
        }
        mGraphics.drawLine(xFrom, yFrom, xTo, yTo);

    }

    /**
     * points holds interleaved x, y pairs, so it needs 2 × nPoints entries. For example, [1, 2, 3,
     * 4] with nPoints 2 draws from (1, 2) to (3, 4).
     */
    public void drawPolyLine(int nPoints, int[] points) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawPolyline (" + nPoints + ", " + points.toString()+ ")");
        }
        int[] xPoints = new int[nPoints];
        int[] yPoints = new int[nPoints];
        for (int i = 0; i < nPoints; i++) {
            xPoints[i] = points[2*i];
            yPoints[i] = points[2*i+1];
        }
        mGraphics.drawPolyline(xPoints, yPoints, nPoints);
    }

    /**
     * Same point layout as drawPolyLine. fillPolygon closes the shape back to the first point.
     */
    public void fillPolygon(int nPoints, int[] points) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("fillPolygon (" + nPoints + ", " + points.toString()+ ")");
        }
        int[] xPoints = new int[nPoints];
        int[] yPoints = new int[nPoints];
        for (int i = 0; i < nPoints; i++) {
            xPoints[i] = points[2*i];
            yPoints[i] = points[2*i+1];
        }
        mGraphics.fillPolygon(xPoints, yPoints, nPoints);
    }

    /**
     * Antialiasing is off during the fill so edges land on whole pixels, and it is switched on
     * afterward whatever its earlier state was.
     */
    public void fillRect(int x, int y, int width, int height) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("fillRect (" + x + ", " + y + ", " + width + ", " + height + ")");
        }
        setAntialiasing(0);
        mGraphics.fillRect( x, y, width, height );
        setAntialiasing(1);

    }

    /**
     * The gradient runs from (x, y). Direction 1 runs horizontally across
     * width; any other value runs vertically, to 2 pixels short of height.
     */
    public void fillRectGradient(int x, int y, int width, int height,
    		int rgb1, int rgb2, int direction) {

   	    // Example: a vertical gradient with height 20 ends 18 below y, while direction 1 ends at x
   	    // + width on the same row.
   	    int direction1 = 0;
        int direction2 = height - HEIGHT_GRADIENT_ADJUSTMENT;
        if (direction == 1){
        	direction1 = width;
        	direction2 = 0;
        }


    	final GradientPaint colorPaint = new GradientPaint(x,
                y,
                new Color(rgb1),
                x + direction1,
                y + direction2,
                new Color(rgb2));


           // The gradient stays installed, so later fills use it until setColorRGB or another
           // paint replaces it.
           mGraphics.setPaint(colorPaint);
        mGraphics.fillRect(x, y, width, height);
    }


    public void drawRect(int x, int y, int width, int height) {
        if ( LOG.isLoggable(Level.FINEST) ) {
            LOG.finest("drawRect(" + x + ", " + y + ", " + width + ", " + height + ")");
        }
        mGraphics.drawRect(x, y, width, height);


    }

    /**
     * Angles arrive in tenths of a degree and are divided by 10 with integer division, so 905
     * becomes 90. Nothing is drawn when the bounding box misses the clip.
     */
    public void fillArc(int left, int top,int width, int height, int arcStart, int arcAngle) {
        if ( LOG.isLoggable(Level.FINEST) ) {
            LOG.finest("fillArc(" + left + ", " + top + ", " + width + ", " + height + ", " + arcStart + ", " + arcAngle + ")");
        }
        boolean inclip = mGraphics.hitClip(left, top, width, height);
        if ( inclip )
        {
            mGraphics.fillArc(left, top, width, height, arcStart / 10, arcAngle / 10 );
        }


    }

    /**
     * Same tenths-of-a-degree conversion and clip test as fillArc.
     */
    public void drawArc(int left, int top,int width, int height, int arcStart, int arcAngle) {
        if ( LOG.isLoggable(Level.FINEST) ) {
            LOG.finest("drawArc(" + left + ", " + top + ", " + width + ", " + height + ", " + arcStart + ", " + arcAngle + ")");
        }
        boolean inclip = mGraphics.hitClip(left, top, width, height);
        if ( inclip )
        {
            mGraphics.drawArc(left, top, width, height, arcStart / 10, arcAngle / 10 );
        }

    }
    /**
     * Text is drawn in mCurrentFont, with characters the font lacks shifted by
     * validateCharsInFont. A rotation flag draws through a temporary copy of the graphics placed
     * at (x, y), with no device-mode or alignment adjustment.
     */
    public void drawString(String text, int x, int y, int flags) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawString(" + text + ", " + x + ", " + y + ", "
                    + flags + ")");
        }

        mGraphics.setFont(mCurrentFont);
        
        String string = validateCharsInFont( mCurrentFont, text);

        final int rotate = flags & ROTATE_MASK;
        if (rotate != 0) {
            Graphics2D g2 = (Graphics2D) mGraphics.create();
            double rotateValue = 0;
            switch (rotate) {
            case ROTATE_CW_90:
                rotateValue = 90;
                break;

            case ROTATE_CW_180:
                rotateValue = 180;
                break;

            case ROTATE_CW_270:
                rotateValue = 270;
                break;
                
            }

            g2.translate(x, y);
            g2.rotate(Math.toRadians(rotateValue));
            g2.drawString(string,0, 0);
            g2.dispose();
        } else {

            // Height minus baseline is the descent, so y moves up by descent − 3. A descent of 4
            // lifts the text by 1 pixel.
            if (ApplWrapper.isDeviceMode()) { 
                y -= getFontHeight(mCurrentFontID) - getBaselinePosition( mCurrentFontID ) - 3;
            }

            

            // Example: ascent 12 and descent 4 shift ALIGN_TOP by +12, ALIGN_MIDDLE by 12 − 8 = 4,
            // and ALIGN_BOTTOM by −4.
            if ( flags != 0) {
                final FontMetrics fm = mGraphics.getFontMetrics();
                final int vAlign = flags & ALIGN_V_MASK;
                if (vAlign == ALIGN_TOP) {
                    y += fm.getAscent();
                } else if (vAlign == ALIGN_MIDDLE) {
                    y += fm.getAscent() - (fm.getAscent() + fm.getDescent()) / 2;
                } else if (vAlign == ALIGN_BOTTOM) {
                    y -= fm.getDescent();
                }
            }


            mGraphics.drawString(string, x, y);

        }
    }

    /**
     * A null g is logged but still stored, so later drawing calls dereference null.
     */
    public void setGraphics(final Graphics g) {

        if (g == null) {
            LOG.severe("graphics is null");
        }

        mGraphics = (Graphics2D) g;

    }

    /**
     * Writes the width to result[0] and the height to result[1], so result needs two entries.
     * Returns 1, or 0 when, outside device mode, the resource icon is missing.
     */
    public int getIconSize(int i, int j, int[] result) {
        if (ApplWrapper.isDeviceMode()) {
        	
        	byte[] iconBuffer = null;
        	int[] header = new int[20];
        	
        	iconBuffer = ApplWrapper.GetIcon(i, j);
    		
            for (int x=0; x<20; x++) {
            		header[x] = ((int)iconBuffer[x]) & 0xff;
            }

            result[0] = (header[0] << 0) | (header[1] << 8) | (header[2] << 16) | (header[3] << 24);
            result[1] = (header[4] << 0) | (header[5] << 8) | (header[6] << 16) | (header[7] << 24);
        } else {
        	final ImageIcon img = ResUtils.getIcon( i, j );
        	if( img == null )
        	    return 0;
            result[0] = img.getIconWidth();
            result[1] = img.getIconHeight();
        }
        return 1;
    }

    /**
     * Returns 0 for null text or when there is no graphics. A negative len means the whole string,
     * and when nOffset + len runs past the end the whole string is measured instead. For example,
     * "Hello" with offset 1 and length 3 measures "ell". Widths are taken after
     * validateCharsInFont substitution.
     */
    public int getCharsWidth(int nFont, String strText, int nOffset, int len) {
        Font font = null;

        String str = null;
        int width = 0;
        if (strText != null) {
            font = makeFont(nFont);
            
            String string = validateCharsInFont(font, strText);
   
            if (mGraphics != null) {
                final FontMetrics metrics = mGraphics.getFontMetrics(font);
                int stringLength = string.length();

                if (len < 0) {
                    len = stringLength;
                }

                if (len > 0) {
                    if (len + nOffset <= stringLength) {
                        String str2 = string.substring(nOffset, nOffset
                            + len);
                        width = metrics.stringWidth(str2);
                    } else {
                        width = metrics.stringWidth(string);
                    }
                }
                str = null;
            }
        }

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("getCharsWidth(" + nFont + ", " + strText + ", "
                + nOffset + ", " + len + ") == " + width);
        }

        return width;
    }

    /**
     * Logs and returns 0 if anything throws, including a null mGraphics after the warning.
     */
    public int getCharWidth(final int nFont, char ch) {
        int charWidth = 0;
        char displayChar = ch;
        try {
            if (mGraphics == null) {
                LOG.warning("null graphics object");
            }

            final Font f = makeFont(nFont);
            if (!f.canDisplay(displayChar)) {
                // Shift into the private use area.
                displayChar += 0xF000;
            }

            final FontMetrics metrics = mGraphics.getFontMetrics(f);
            charWidth = metrics.charWidth(displayChar);

        } catch (final Exception e) {
            LOG.log(Level.SEVERE, "getCharWidth(font: " + nFont + ", char: " + displayChar + ")", e);
        }
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("getCharWidth(" + nFont + ", " + ch + ") == " + charWidth);
        }
        return charWidth;
    }

    /**
     * Returns the font's ascent, the distance from the top to the baseline, or 0 when there is no
     * graphics.
     */
    public int getBaselinePosition(final int nFont) {
        int ascent = 0;

        if (mGraphics == null) {
            LOG.warning("attempting to getBaselinePosition with a null mGraphics object");
        } else {
            final Font f = makeFont(nFont);
            final FontMetrics fontMetrics = mGraphics.getFontMetrics( f );
            ascent = fontMetrics.getAscent();
        }
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("getBaselinePosition("+ nFont +") == " + ascent );
        }
        return ascent;
    }

    /**
     * Height is ascent plus descent, without leading, or 0 when there is no graphics.
     */
    public int getFontHeight(final int nFont) {
        int height = 0;

        if (mGraphics == null) {
            LOG.warning("attempting to getFontHeight with a null mGraphics object");
        } else {
            final Font f = makeFont(nFont);

            final FontMetrics metrics = mGraphics.getFontMetrics(f);
            height = metrics.getAscent() + metrics.getDescent();
        }

        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("getFontHeight(" + nFont + ") == " + height);
        }
        return height;
    }



    /**
     * Rebuilding is skipped when the ID matches. setScaleFactors gets around this by clearing the
     * stored ID first.
     */
    public void setFont(int nFont) {
        if (nFont != mCurrentFontID) {
            mCurrentFont = makeFont(nFont);
            mCurrentFontID = nFont;
            if (LOG.isLoggable(Level.FINEST)) {
                LOG.finest("setFont(" + nFont + ") set the font to "
                                 + mCurrentFont.getFontName() + " in size "
                                 + mCurrentFont.getSize2D());
            }
        } else {
            if (LOG.isLoggable(Level.FINEST)) {
                LOG
                    .finest("Skipping setFont as requested font is already set");
            }
        }
    }
    
    public int getFont() {
    	return mCurrentFontID;
    }

    /**
     * Results are cached per ID, and the current ID short-circuits to mCurrentFont. Cached fonts
     * stay correct only because scale factors change through setScaleFactors, which clears both.
     */
    private Font makeFont(int fontID) {
        Font f = null;

        if (fontID == mCurrentFontID) {
            f = mCurrentFont;
        } else {
            f = fontCache.get(Integer.valueOf(fontID));
            if (f == null) {
                // The ID packs the family index in bits 16 and up, the scale mode in bits 10–11,
                // the AWT style in bits 8–9 and the size in bits 0–7. For example, 0x0001050C
                // gives family 1, mode 1 (self scale), style 1 (bold) and size 12, which becomes
                // about 16 before tiRound.
                final int fnt = fontID >> 16;

                final int fntScaleMode = (fontID >> 10) & 0x3;

                final int fntStyle = (fontID >> 8) & 0x3;
                float fntSize = fontID & 0xFF;

                if (fntSize == 0) {
                    fntSize = FONT_MEDIUM;
                }

                fntSize *= FONT_DPI_NORMALIZATION_FACTOR;

                switch (fntScaleMode) {
                case FONT_CONTENT_SCALE:
                    fntSize *= mContentScaleFactor;
                    break;

                case FONT_SELF_SCALE:
                    break;

                case FONT_PHYSICAL_SCALE:
                    fntSize *= mPhysicalScaleFactor;
                    break;

                case FONT_UI_PROPORTIONAL_SCALE:
                    fntSize *= mUIProportionalScaleFactor;
                    break;

                default:
                    fntSize *= mContentScaleFactor;
                    break;
                }

                fntSize = DesktopUtils.tiRound( fntSize);

				String name;
				// Locked because the FontLoader thread may be adding entries. An index that is not
				// loaded yet, or not present at all, falls back to the default family.
				synchronized (fontListNormalView) {
					name = fontListNormalView.get(Integer.valueOf(fnt));
				}
				if (name == null) {
					name = FONT_PHOENIX;
				}

                if (f == null) {
                    f = new Font(name, fntStyle, (int) fntSize);
                }

                // deriveFont applies the float size from tiRound, whereas the constructor above
                // takes only an int.
                f = f.deriveFont(fntStyle, fntSize );
                fontCache.put(fontID, f);
            }
        }

        return f;
    }

    

    public static Font loadFont(String filename) {
        return Application.getResourceLoader().loadFont(filename);
    }

    public Graphics2D getGraphics() {
        return mGraphics;
    }

	public void setRemove23Pixels(boolean remove23Pixels) {
		this.remove23Pixels = remove23Pixels;
	}

	public boolean isRemove23Pixels() {
		return remove23Pixels;
	}
	
	public static String getDefaultFont() {
		return FONT_PHOENIX;
	}
	
	/**
	 * Returns the live map, not a copy, so reading it while the loader runs needs a lock on the
	 * map.
	 */
	public static HashMap<Integer, String> getFontListNormalView() {
		return fontListNormalView;
	}
	
	public static HashMap<Integer, String> getFontListHHView() {
		return fontListHHView;
	}
	
	/**
	 * The copy keeps callers from changing the shared array. The result is null before
	 * InitFontsSizes.
	 */
	public static String[] getFontsSizesNormalView() {
		String[] copy = null;
		if (fontsSizesNormalView != null) {
			copy = fontsSizesNormalView.clone();
		}
		
		return copy;
	}
	
	public static String[] getFontsSizesHHView() {
		String[] copy = null;
		if (fontsSizesHHView != null) {
			copy = fontsSizesHHView.clone();
		}
		
		return copy;
		
	}
	
	public static void setCurrentFontList(HashMap<Integer, String> list) {
		currentFontList = list;
	}
	
	public static HashMap<Integer, String> geCurrentFontList() {
		return currentFontList;
	}
	
	/**
	 * Stores a copy, and a null list throws NullPointerException.
	 */
	public static void setCurrentFontSizeList(String[] list) {

		currentFontSizeList = list.clone();
		
	}
	
	public static String[] getCurrentFontSizeList() {
		
		String[] copy = null;
		if (currentFontSizeList != null) {
			copy = currentFontSizeList.clone();
		}
		
		return copy;
	}
	
    /**
     * Returns the input unchanged when the font can display all of it. Otherwise each char the
     * font cannot display is raised by 0xF000 into the private use area, so 0x0041 would become
     * 0xF041.
     */
    private String validateCharsInFont( final Font font, final String string ) {

    	if( font.canDisplayUpTo( string ) == -1 )
    	{
    		return string;
    	}
    	else
    	{
    		char charArray[] = string.toCharArray();

    		for( int i = 0; i < charArray.length; ++i )
    		{
    			if( !font.canDisplay(charArray[i]) )
    			{
    				charArray[i] += 0xF000;
    			}
    		}

    		return String.copyValueOf(charArray);
    	}
    }
    
    public float getScaleFactor() {
    	return mContentScaleFactor;
    }


    // ------------------------------------------------------------------------
    // Path support
    // ------------------------------------------------------------------------

    public Object allocatePath(String pathData) {
        // Returns null with a log for null data, and otherwise an opaque path object for drawPath,
        // fillPath and transformPath.
        if( pathData == null ) {
            LOG.severe("pathData cannot be null");
            return null;
        }
        return new GrContextPath( pathData );
    }

    public Object allocateTransformedPath(String pathData, double[][] appendTransform) {
        if( pathData == null ) {
            LOG.severe("pathData cannot be null");
            return null;
        }
        if( appendTransform == null ) {
            LOG.severe("appendTransform cannot be null");
            return null;
        }
        // The matrix must be exactly 3 rows of 3. For example, a translation by (5, 7) is {{1, 0,
        // 5}, {0, 1, 7}, {0, 0, 1}}.
        if( appendTransform.length != 3 ) {
            LOG.severe("appendTransform must be a 3x3 array. rows=" + appendTransform.length);
            return null;
        }

        for( int k=0; k<appendTransform.length; k++ ) {
            if( appendTransform[k].length != 3 ) {
                LOG.severe("appendTransform must be a 3x3 array. row=" + k + " has length=" + appendTransform[k].length);
                return null;
            }
        }
        return new GrContextPath( pathData, appendTransform );
    }

    public Object transformPath( Object path, double[][] appendTransform ) {
        if( path == null ) {
            LOG.severe("path cannot be null");
            return null;
        }
        if( appendTransform == null ) {
            LOG.severe("appendTransform cannot be null");
            return null;
        }
        if( appendTransform.length != 3 ) {
            LOG.severe("appendTransform must be a 3x3 array. rows=" + appendTransform.length);
            return null;
        }

        for( int k=0; k<appendTransform.length; k++ ) {
            if( appendTransform[k].length != 3 ) {
                LOG.severe("appendTransform must be a 3x3 array. row=" + k + " has length=" + appendTransform[k].length);
                return null;
            }
        }

        // Any non-null object that is not a GrContextPath throws ClassCastException here.
        GrContextPath p = (GrContextPath)path;
        return new GrContextPath( p, appendTransform );
    }

    public void drawPath( Object path, int x, int y ) {
        if( path == null ) {
            LOG.severe("path parameter cannot be null");
            return;
        }
        GrContextPath grpath;
        if( path instanceof GrContextPath ) {
            grpath = (GrContextPath)path;
        } else {
            LOG.severe("path must be an instance of GrContext.GrContextPath");
            return;
        }

        // draw a translated copy, leaving the original path unchanged
        if( x != 0 || y != 0 ) {
            double translateMat[][] = { { 1.0, 0.0, x },
                                        { 0.0, 1.0, y },
                                        { 0.0, 0.0, 1.0 } };
            grpath = (GrContextPath) transformPath( path, translateMat );
        }
        // The outline uses the current stroke from setPen and the current colour or paint.
        mGraphics.draw( grpath.getShape() );
    }

    public void fillPath( Object path, int x, int y ) {
        if( path == null ) {
            LOG.severe("path parameter cannot be null");
            return;
        }
        GrContextPath grpath;
        if( path instanceof GrContextPath ) {
            grpath = (GrContextPath)path;
        } else {
            LOG.severe("path must be an instance of GrContext.GrContextPath");
            return;
        }

        // fill a translated copy, leaving the original path unchanged
        if( x != 0 || y != 0 ) {
            double translateMat[][] = { { 1.0, 0.0, x },
                                        { 0.0, 1.0, y },
                                        { 0.0, 0.0, 1.0 } };
            grpath = (GrContextPath) transformPath( path, translateMat );
        }
        mGraphics.fill( grpath.getShape() );
    }

    public void freePath( Object path ) {
        // nothing to do
    }

    // ------------------------------------------------------------------------
    // abstracted images support
    // ------------------------------------------------------------------------

    public Object allocatePlatformImage(int[] dataArray, int width, int height, int format) {

        // dataArray holds width × height packed ARGB ints in rows. setData copies the pixels into
        // a new TYPE_INT_ARGB image, so the returned object does not follow later changes to the
        // array.
        if( dataArray == null ) {
            LOG.log(Level.SEVERE, "image data cannot be null. " + getClass().getName());
            return null;
        }

        BufferedImage bufImage = null;

        DataBufferInt dbi = new DataBufferInt(dataArray, dataArray.length);
        int[] bandMasks = new int[4];
        bandMasks[0] = 0xff << 16;
        bandMasks[1] = 0xff << 8;
        bandMasks[2] = 0xff;
        bandMasks[3] = 0xff << 24;
        WritableRaster clearRaster = Raster.createPackedRaster(dbi, width, height, width, bandMasks, null);
        bufImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        bufImage.setData( clearRaster );

        return new PlatformImage( bufImage );
    }

    public Object allocateTransformedPlatformImage(Object platformImage, float[] transform) {

        // Both arguments are required, and each null returns null with a log. Any other object
        // type throws ClassCastException on the cast below.
        if( platformImage == null ) {
            LOG.log(Level.SEVERE, "platformImage in allocateTransformedPlatformimage cannot be null. " + getClass().getName());
            return null;
        }
        if( transform == null ) {
            LOG.log(Level.SEVERE, "transform vector in allocateTransformedPlatformImage cannot be null. " + getClass().getName());
            return null;
        }
        return new PlatformImage( (PlatformImage)platformImage, transform );
    }

    /**
     * The draw transform is a translation by (x, y) followed by the image's own transform.
     * Nearest-neighbour interpolation is set and left on, and grayscale picks the grey variant of
     * the image.
     */
    public void drawPlatformImage(Object platformImage, int x, int y, int blend, boolean grayscale) {

        PlatformImage image = (PlatformImage)platformImage;

        AffineTransform inTransform = new AffineTransform();
        inTransform.translate( x, y );

        inTransform.concatenate( image.getTransform() );

        mGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);

        if( grayscale ) {
            mGraphics.drawImage( image.getGrayBufferedImage(), inTransform, null );
        } else {
            mGraphics.drawImage( image.getBufferedImage(), inTransform, null );
        }
    }

    public void freePlatformImage(Object platformImage) {
        LOG.log(Level.FINE,"freeing platformImage. " + getClass().getName());
        ((PlatformImage)platformImage).dispose();
    }

    /**
     * Returns null with a log when the image has no transform.
     */
    public int[] getPlatformImageBoundingBox(Object platformImage) {

        if( ((PlatformImage)platformImage).getTransform() == null ) {
            LOG.log(Level.SEVERE, "Transform matrix for bounding box cannot be null. " + getClass().getName());
            return null;
        }
        return ((PlatformImage)platformImage).getBoundingBox();
    }

    //
    // Floating point rendering methods
    //

    public void drawShape(double x, double y, int width, int height, int[] pixelData, int fill, double xOffset, double yOffset, int angle) {
        // Double-precision variant of drawShape. It has the same rotation handling, but the clip
        // test floors x and y, and the image is padded before it is drawn at a fractional
        // position.
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawShapeF(" + x + ", " + y + ", " + width + ", " + height + ", " + pixelData + ", " + fill + ", " + xOffset + ", " + yOffset + ", " + angle + ")");
        }

        BufferedImage img = null;
        AffineTransform originalTransform = null;

        // Rotate around (xOffset, yOffset) when a rotation flag is set.
        if ((fill & ROTATE_MASK) != 0) {
            originalTransform = mGraphics.getTransform();

            AffineTransform transform = (AffineTransform) mGraphics.getTransform().clone();


            // Default value = ROTATE_0.
            double rotationRequired = 0.0d;

            switch (fill & ROTATE_MASK) {
                case ROTATE_CW_90:   rotationRequired = 90.0d; break;
                case ROTATE_CW_180:  rotationRequired = 180.0d; break;
                case ROTATE_CW_270:  rotationRequired = 270.0d; break;
                case ROTATE_CW:  rotationRequired = angle; break;
                case ROTATE_CCW: rotationRequired = -angle; break;
            }

            transform.translate(xOffset, yOffset);
            transform.rotate(Math.toRadians(rotationRequired));

            mGraphics.setTransform(transform);

            x -= xOffset;
            y -= yOffset;

        }

        // Check if the image intersects with the current clipping.
        if (mGraphics.hitClip((int)Math.floor(x), (int)Math.floor(y), width, height)) {
            DataBufferInt dbi = new DataBufferInt(pixelData, pixelData.length);
            ColorModel colorModel = ColorModel.getRGBdefault();
            int[] bandMasks = new int[4];
            bandMasks[0] = 0xff << 16;
            bandMasks[1] = 0xff << 8;
            bandMasks[2] = 0xff;
            bandMasks[3] = 0xff << 24;


            WritableRaster clearRaster = Raster.createPackedRaster(dbi, width, height, width, bandMasks, null);

            // Surround the image with a transparent border of SPACE_FOR_INTERPOLATION pixels;
            // the drawing position is shifted back by the same amount.
            int paddedWidth = width + SPACE_FOR_INTERPOLATION * 2;
            // Example: a 10 by 8 image becomes 12 by 10, with its pixels starting at (1, 1). It is
            // drawn at (x − 1, y − 1) so those pixels land at (x, y) and the edge samples blend
            // with transparent pixels.
            int paddedHeight = height + SPACE_FOR_INTERPOLATION * 2;
            WritableRaster paddedRaster = Raster.createPackedRaster(new DataBufferInt(paddedWidth*paddedHeight), paddedWidth, paddedHeight, paddedWidth, bandMasks, null);
            paddedRaster.setRect(SPACE_FOR_INTERPOLATION,SPACE_FOR_INTERPOLATION, clearRaster);
            img = new BufferedImage(colorModel, paddedRaster, false, null);
            AffineTransform atx = new AffineTransform();

            // - 1.0 to account for transparent border
            atx.translate(x - 1.0, y - 1.0);

            mGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

            mGraphics.drawImage(img, atx, null);
        }

        if (originalTransform != null) {
            mGraphics.setTransform(originalTransform);
        }

    }

    public void drawLine(double xFrom, double yFrom, double xTo, double yTo) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawLineF ("+ xFrom + ", " + yFrom +", " + xTo + ", " + yTo + ")");
        }
        // Example: a line from (0, 0) to (10, 0) runs along y = 0.5.
        Line2D line = new Line2D.Double(xFrom+ORIGIN_OFFSET, yFrom+ORIGIN_OFFSET, xTo+ORIGIN_OFFSET, yTo+ORIGIN_OFFSET);

        mGraphics.draw(line);
    }

    /**
     * Needs nPoints ≥ 1, since the first pair is read unconditionally.
     */
    public void drawPolyLine(int nPoints, double[] points) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawRealPolylineF (" + nPoints + ", " + points.toString()+ ")");
        }
        Path2D polyLine = new Path2D.Double();
        polyLine.moveTo(points[0] + ORIGIN_OFFSET, points[1] + ORIGIN_OFFSET);
        for (int i = 1; i < nPoints; i++) {
            polyLine.lineTo(points[2*i] + ORIGIN_OFFSET, points[2*i+1] + ORIGIN_OFFSET);
        }
        mGraphics.draw(polyLine);
    }

    /**
     * closePath joins the last point back to the first before filling.
     */
    public void fillPolygon(int nPoints, double[] points) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("fillPolygon (" + nPoints + ", " + points.toString()+ ")");
        }
        Path2D path = new Path2D.Double();
        path.moveTo(points[0] + ORIGIN_OFFSET, points[1] + ORIGIN_OFFSET);
        for (int i = 1; i < nPoints; i++) {
            path.lineTo(points[2*i] + ORIGIN_OFFSET, points[2*i+1] + ORIGIN_OFFSET);
        }
        path.closePath();

        mGraphics.fill(path);
    }

    /**
     * Fills are not shifted by ORIGIN_OFFSET, so a rectangle at integer coordinates covers whole
     * pixels. As in the int version, antialiasing is left on afterward.
     */
    public void fillRect(double x, double y, double width, double height) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("fillRectF (" + x + ", " + y + ", " + width + ", " + height + ")");
        }
        setAntialiasing(0);
        mGraphics.fill(new Rectangle2D.Double(x, y, width, height));
        setAntialiasing(1);
    }

    /**
     * Shifted by ORIGIN_OFFSET like the other strokes, so its edges centre on pixel rows and
     * columns.
     */
    public void drawRect(double x, double y, double width, double height) {
        if ( LOG.isLoggable(Level.FINEST) ) {
            LOG.finest("drawRect(" + x + ", " + y + ", " + width + ", " + height + ")");
        }
        Rectangle2D rect = new Rectangle2D.Double(x + ORIGIN_OFFSET, y + ORIGIN_OFFSET, width, height);

        mGraphics.draw(rect);
    }

    /**
     * The clip box is widened to whole pixels, with floor on the origin and ceil on the size.
     * Angles are divided by 10 as ints before becoming doubles, so 455 draws 45°.
     */
    public void drawArc(double left, double top,double width, double height, int arcStart, int arcAngle) {
        if ( LOG.isLoggable(Level.FINEST) ) {
            LOG.finest("drawArcF(" + left + ", " + top + ", " + width + ", " + height + ", " + arcStart + ", " + arcAngle + ")");
        }
        boolean inclip = mGraphics.hitClip((int)Math.floor(left), (int)Math.floor(top), (int)Math.ceil(width), (int)Math.ceil(height));
        if ( inclip )
        {
            Arc2D arc = new Arc2D.Double(left + ORIGIN_OFFSET, top + ORIGIN_OFFSET, width, height, arcStart / 10, arcAngle / 10, Arc2D.OPEN);
            mGraphics.draw(arc);
        }

    }

    /**
     * PIE closes the arc to the centre, giving a wedge.
     */
    public void fillArc(double left, double top,double width, double height, int arcStart, int arcAngle) {
        if ( LOG.isLoggable(Level.FINEST) ) {
            LOG.finest("fillArc(" + left + ", " + top + ", " + width + ", " + height + ", " + arcStart + ", " + arcAngle + ")");
        }
        boolean inclip = mGraphics.hitClip((int)Math.floor(left), (int)Math.floor(top), (int)Math.ceil(width), (int)Math.ceil(height));
        if ( inclip )
        {
            Arc2D arc = new Arc2D.Double(left + ORIGIN_OFFSET, top + ORIGIN_OFFSET, width, height, arcStart / 10, arcAngle / 10, Arc2D.PIE);
            mGraphics.fill(arc);
        }


    }

    /**
     * Unlike the int version there is no device-mode branch: the icon always comes from
     * ApplWrapper.GetIcon and is decoded as in drawIcon. It is then padded and drawn with bicubic
     * interpolation at the fractional position.
     */
    public void drawIcon(int resId, int iconIndex, double xOffset, double yOffset, int flags) {
        if (LOG.isLoggable(Level.FINEST)) {
            LOG.finest("drawIcon (" + resId + ", "+ iconIndex +", " + xOffset + ", " + yOffset + ", " + flags +")");
        }

        int resourceType = 0;
        int resourceID = 0;

        byte iconBuffer[] = null;
        int header[] = new int[20];

        iconBuffer = ApplWrapper.GetIcon(resId, iconIndex);

        for (int i=0; i<20; i++) {
            header[i] = ((int)iconBuffer[i]) & 0xff;
        }

        int width = (header[0] << 0) | (header[1] << 8) | (header[2] << 16) | (header[3] << 24);
        int height = (header[4] << 0) | (header[5] << 8) | (header[6] << 16) | (header[7] << 24);
        int bpp = (header[16] << 0) | (header[17] << 8);
        int planeBytes = (header[12] << 0) | (header[13] << 8) | (header[14] << 16) | (header[15] << 24);


        // Check if the icon image will intersect with the current clipping.
        // If it will not there is no need to continue the decode.
        if (mGraphics.hitClip((int)Math.floor(xOffset), (int)Math.floor(yOffset), width, height)) {

            int[] pixels = new int[width*height];

            DataBuffer db = new DataBufferInt(pixels, width*height);
            ColorModel colorModel = ColorModel.getRGBdefault();
            int i = 20, index = 0;
            int j = 0, b = 0;
            for (int y=0; y<height; y++) {
                for (int x=0; x<width; x++) {
                    if (bpp == 4) { // black and white
                        j = (iconBuffer[i]& 0xF0) / 16 * 255/15;
                        b = (iconBuffer[i+height*planeBytes]& 0xF0) / 16 * 255/15;
                        db.setElem(index++, j|(j<<8)|(j<<16)| (b<<24) );

                        j = (iconBuffer[i]& 0x0F) * 255/15;
                        b = (iconBuffer[i+height*planeBytes]& 0x0F) * 255/15;
                        db.setElem(index++, j*9/10|(j<<8)|(j*9/10<<16)| (b<<24) );
                        i++; x++;
                    }
                    else if (bpp == 16) { // 16 bit color
                        j = ((iconBuffer[i+1] & 0xF8) >> 3) * 255 / 31;
                        b = ((iconBuffer[i+1] & 0x07) << 3 | (iconBuffer[i] & 0xE0) >> 5) * 255 / 63;
                        int r = (iconBuffer[i] & 0x1F) * 255 / 31;

                        byte a;
                        if (i == 20)
                            a = iconBuffer[i+height*planeBytes];
                        else
                            a = iconBuffer[(i-20)/2+height*planeBytes+20];
                        db.setElem(index++, (a<<24) | (j<<16) | (b<<8) | r);
                        i += 2;
                    }
                    else if (bpp == 32) { // 32 bit color
                        j = iconBuffer[i]&0x000000FF;
                        b = iconBuffer[i+1]&0x000000FF;
                        int r = iconBuffer[i+2]&0x000000FF;
                        int a = iconBuffer[i+3]&0x000000FF;
                        db.setElem(index++, (a<<24) | (j<<16) | (b<<8) | r);
                        i += 4;
                    }
                }
            }


            int[] bandMasks = new int[4];
            bandMasks[0] = 0xff << 16;
            bandMasks[1] = 0xff << 8;
            bandMasks[2] = 0xff;
            bandMasks[3] = 0xff << 24;
            WritableRaster rasterDst = Raster.createPackedRaster(db, width, height, width, bandMasks, null);

            BufferedImage im;

            // Surround the icon with a transparent border of SPACE_FOR_INTERPOLATION pixels;
            // the drawing position is shifted back by the same amount.
            width = width + SPACE_FOR_INTERPOLATION * 2;
            height = height + SPACE_FOR_INTERPOLATION * 2;

            WritableRaster raster1 = Raster.createPackedRaster(new DataBufferInt(width*height), width, height, width, bandMasks, null);
            raster1.setRect(SPACE_FOR_INTERPOLATION,SPACE_FOR_INTERPOLATION,rasterDst);

            im = new BufferedImage(colorModel, raster1, false, null);

            AffineTransform atx = new AffineTransform();

            // Extra border requires extra border correction
            atx.translate(xOffset - 1.0, yOffset - 1.0);

            // Render the 32-bit color image.
            mGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            mGraphics.drawImage(im, atx, null);
        }
    }

    public static void main(String[] args) {
        JFrame jFrame = new JFrame("GrContext Test App");
        final JComponent container = (JComponent) jFrame.getContentPane();
        container.setLayout(new BorderLayout());
           
    }


}
