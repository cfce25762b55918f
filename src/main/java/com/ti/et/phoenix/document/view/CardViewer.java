package com.ti.et.phoenix.document.view;

import com.ti.education.utils.images.ImageUtils;
import com.ti.et.document.actions.controller.tools.RefreshLibraryAction;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.panels.ConfigPanel;
import com.ti.et.nspirews.view.NspireModalManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.CardResolution;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.RenderingInfo;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.controller.EditableInterface;
import com.ti.et.phoenix.app.controller.InsertInterface;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.app.view.NspireKeyboardManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.MoveMouseInCardEvent;
import com.ti.et.phoenix.document.controller.MoveMouseInCardHandler;
import com.ti.et.phoenix.document.controller.MoveMouseInCardListenerIterator;
import com.ti.et.phoenix.document.model.DocSizeDirHandler;
import com.ti.et.phoenix.document.view.tiledViewer.NspireTileDocComponent;
import com.ti.et.phoenix.document.view.tiledViewer.TiledDocumentGadget;
import com.ti.et.phoenix.gui.PopupWindow;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.jni.HostApplication;
import com.ti.et.phoenix.jni.PrintWrapper;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.publisher.model.Colleague;
import com.ti.et.phoenix.smartview.controller.EmulatorWindow;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;
import com.ti.et.phoenix.utils.DesktopUtils;
import com.ti.et.phoenix.utils.GuiUtils;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.plaf.PreviewPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Registers itself as its own mouse, motion, wheel and focus listener in addListeners; the edit
 * and insert interfaces are served by posting events to the native context or by asking the action
 * manager about command ids.
 */
public class CardViewer extends TIDocumentDesktopViewer implements MouseListener, MouseMotionListener, MouseWheelListener,
		FocusListener, EditableInterface, InsertInterface, Colleague {

	private static final long serialVersionUID = 1L;
	private static final Logger LOG = Logger.getLogger(CardViewer.class.getName());
	/**
	 * When true, paintCanvas draws canvasCacheBufferedImage, the snapshot taken by
	 * setUseBufferEnabled, instead of the live canvas image.
	 */
	private boolean useBufferEnabled = false;
	/**
	 * Context whose Graphics the native renderer draws into; the card-image methods swap its
	 * Graphics for their own target and put the old one back afterwards.
	 */
	private GrContext mGraphingContext;
	private RenderingInfo mRenderingInfo;
	protected DocController mWnd;
	/**
	 * Off-screen image that paintComponent renders into and then stretches onto the component; it
	 * is recreated only when the wanted width or height differs from its current size.
	 */
	private BufferedImage bufferImage = null;

	/**
	 * Built lazily by initCanvasGraphics at the card resolution times the rounded-up scale; it is
	 * never resized afterwards, only dropped by destroyCanvasGC.
	 */
	private BufferedImage canvasBufferedImage = null;
	/**
	 * Copy of the canvas image made by setUseBufferEnabled(true); it keeps the size and type of
	 * the first canvas image it copied until destroyCanvasGC clears it.
	 */
	private BufferedImage canvasCacheBufferedImage = null;
	private GrContext canvasGRContext = null;
	/**
	 * Page and problem ids recorded on each non-publish paint of a loaded document; both stay -1
	 * until then, which makes getGlobalCardNumber return -1.
	 */
	private int imageCardInt = -1;
	private int imageProblemInt = -1;
	private DropTarget dropTarget;
	private ContentPaneListener paneList; // Listen to focus and mouse events in the content pane
	private boolean firstFocusGained = true; //true until the first focus gain has been handled
	/**
	 * Set by mouseEntered and cleared by mouseExited; while true the cursor becomes a Swing
	 * cursor, while false paintComponent draws the cursor image into the card.
	 */
	private boolean mouseIn = false;
	private boolean focused = false;

	/**
	 * mContentPaneBorder is the outer panel holding mContentPane, which in turn holds this
	 * component; calculateCardDimension measures mContentPane and adjustBorder sets its border.
	 */
	protected JPanel mContentPaneBorder;
	protected JPanel mContentPane;

	/**
	 * Size that the no-argument getCardImage scales its result to.
	 */
	public static final Dimension MIN_THUMBNAIL_SIZE = new Dimension(170, 136);
	private Dimension cardSize;
	protected IDocumentApplication mApp;
	private IDocFocusManager focusManager;
	private ADocumentActionManager actionManager;
	private BufferedImage temporaryImage;
	private int cardNumber;
	private int problemNumber;
	public VolatileImage vi;
	protected boolean isPublishViewMode;
	/**
	 * Stays -1 until set; it is only stored and returned in this class.
	 */
	private int savedZOrder = -1;
	private MyComponentAdpater compAdaptor;
	
	public static final Color backgroundColor = new Color(196, 196, 196);
	private DocSizeDirHandler docSizeDirHandler;

	// lowest zoom to fit scale in percent
	private static final int MINIMUM_ZOOM_SCALE = 100;

	// mouse position and cursor
	private static int mMousePosX = 0;
	/**
	 * Together with mMousePosX, these static fields hold one pointer position, cursor image,
	 * hotspot and name shared by all CardViewer instances, the emulator's included; positions are
	 * in unscaled card coordinates.
	 */
	private static int mMousePosY = 0;
	private static Image mCursorImage = null;
	private static Point mCursorHotspot = null;
	private static String mCursorName = null;
	/**
	 * Name, hotspot and scales of the last cursor built by updateMouseScale; a name or scale that
	 * differs from these triggers a rebuild.
	 */
	private static String mCacheCursorName = null;
	private static Point mCacheCursorHotspot = null;
	private static double mCacheCursorScaleX = 1.0;
	private static double mCacheCursorScaleY = 1.0;

	/**
	 * Makes the next updateMouseScale rebuild the cursor even when name and scale are unchanged;
	 * set on mouse entry and on focus gain in device mode, and cleared by the rebuild.
	 */
	private boolean forceCursorInvalidate = false;

	private MoveMouseInCardHandler moveMouseHandler;
	private MoveMouseInCardListenerIterator moveMouseInCardIterator;

	/**
	 * mouseReleased reads these to repost, once, a release that arrives with no press seen before
	 * it.
	 */
	private boolean isMousePressed = false;
	private boolean isDeferredMouseRelease = false;

	/**
	 * Static, and set by mouseEntered and mouseExited of any viewer; it is null before the first
	 * of those, and moveMouseProgramatically sends nothing for null or NONE.
	 */
	public static MouseLocation mouseLoc;

	/**
	 * The int given to each constant is only returned by getMouseLocation.
	 */
	public enum MouseLocation {

		CARDVIEWER(0), EMULATOR(1), NONE(2);
		int location;

		MouseLocation(int location) {
			this.location = location;
		}
		int getMouseLocation() {
			return location;
		}
	}

	/**
	 * The default card size: the temporary graphics image, the scaling in invalRect, the clamping
	 * in setMousePosition and getFullCardImage100pct all use 320 by 240.
	 */
	public static final int DEFAULT_SCREEN_WIDTH = 320;
	public static final int DEFAULT_SCREEN_HEIGHT = 240;

	/**
	 * Height removed from a rendered device-mode image in getCardImage(int, Dimension, boolean).
	 */
	public static final int TOP_BORDER_SIZE = 23;

	/**
	 * Builds the panel nesting before any sizing, since setSize and calculateCardDimension measure
	 * mContentPane; mRenderingInfo and mWnd are assigned before calculateCardDimension, which
	 * reads both, and compAdaptor is created before addListeners registers it.
	 */
	public CardViewer(IDocumentApplication app, DocController wnd) {
		super();
		mApp = app;
		focusManager = mApp.focusManager();
		actionManager = (ADocumentActionManager) mApp.getActionManager();
		createPreviewPanel(); // create mContentPaneBorder
		mContentPaneBorder.setBackground(backgroundColor);
		mContentPaneBorder.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));

		mContentPane = new JPanel();
		moveMouseHandler = new MoveMouseInCardHandler(mApp);
		moveMouseInCardIterator = new MoveMouseInCardListenerIterator();
		mContentPane.setOpaque(false);
		mContentPaneBorder.add(mContentPane, BorderLayout.CENTER);
		mContentPane.add(this);
		mGraphingContext = new GrContext(0);
		// cached graphics used when rendering events are sent for this context
		mGraphingContext.setGraphics(createTempGraphics());
		mRenderingInfo = new RenderingInfo();
		mWnd = wnd;
		docSizeDirHandler = new DocSizeDirHandler(this);

		setName(MessageUtils.lookupMessage("cardViewer.name"));
		// Sizes mContentPane first so calculateCardDimension has an area to fit the card into.
		setSize();
		cardSize = calculateCardDimension();
		setPreferredSize(new Dimension(cardSize.width, cardSize.height));
		setOpaque(false);
		adjustBorder(cardSize);
		setSize(new Dimension(cardSize.width, cardSize.height));
		setFocusable(true);
		//create the component adaptor here
		compAdaptor = new MyComponentAdpater();
		//register the listeners
		addListeners();
		setDropTarget(dropTarget);
		// paintComponent already composes into its own bufferImage, so Swing's double buffer is
		// turned off; ignoring repaint leaves painting to repaint calls made by the program rather
		// than to system paint messages.
		setDoubleBuffered(false);
		setIgnoreRepaint(true);
	}
	public DocSizeDirHandler getDocSizeDirHandler() {
		return docSizeDirHandler;
	}

	/**
	 * Subclasses may override this to supply another outer panel; the override must assign
	 * mContentPaneBorder, which the constructor uses right after this call.
	 */
	protected void createPreviewPanel() {
		mContentPaneBorder = new PreviewPanel(new BorderLayout());
	}

	/**
	 * In tab view mContentPane takes the active viewer component's size less its inset height;
	 * otherwise it gets the fixed tiled gadget size. The active viewer is only dereferenced in the
	 * tab branch.
	 */
	protected void setSize() {

		DocumentViewer docViewer = mApp.getDocViewerManager().getActiveDocViewer();
		if (isInTabView()) {
			mContentPane.setSize(new Dimension((int) docViewer.getViewerComponent().getSize().getWidth(), (int) (docViewer.getViewerComponent()
					.getSize().getHeight() - docViewer.getInsetSize())));
		}
		else {
			mContentPane.setSize(TiledDocumentGadget.getGadgetWidth(), TiledDocumentGadget.getGadgetHeight());
		}
	}

	protected boolean isInTabView() {
		return mApp.getDocViewerManager().isActiveViewerTab();
	}
	public void removeListeners() {
		removeMouseListener(this);
		removeMouseMotionListener(this);
		removeMouseWheelListener(this);
		removeFocusListener(this);
		mContentPane.removeFocusListener(paneList);
		mContentPane.removeMouseListener(paneList);
		mContentPane.removeComponentListener(compAdaptor);
		moveMouseInCardIterator.removeMoveMouseInCardListenerInterface(moveMouseHandler);
	}

	/**
	 * Detaches only the mouse listeners and the move-mouse handler; the focus listener and the
	 * content-pane listeners stay registered.
	 */
	public void removeListenersReview() {
		removeMouseListener(this);
		removeMouseMotionListener(this);
		removeMouseWheelListener(this);
		moveMouseInCardIterator.removeMoveMouseInCardListenerInterface(moveMouseHandler);
	}

	/**
	 * Each call registers everything again and replaces paneList with a new listener, so calls
	 * pair with removeListeners, which detaches whichever paneList is current.
	 */
	public void addListeners() {
		addMouseListener(this);
		addMouseMotionListener(this);
		addMouseWheelListener(this);
		addFocusListener(this);
		paneList = new ContentPaneListener();
		// the content pane gets its own listener so that clicks next to the card activate it too
		mContentPane.addFocusListener(paneList);
		mContentPane.addMouseListener(paneList);
		mContentPane.addComponentListener(compAdaptor);
		moveMouseInCardIterator.addMoveMouseInCardListenerInterface(moveMouseHandler);
	}

	/**
	 * Enabled and focusable state are mirrored onto the outer panel returned by getContentPane.
	 */
	@Override
	public void setEnabled(boolean status) {
		super.setEnabled(status);
		getContentPane().setEnabled(status);
	}

	@Override
	public void setFocusable(boolean status) {
		super.setFocusable(status);
		getContentPane().setFocusable(status);
	}

	@Override
	public JPanel getContentPane() {
		return mContentPaneBorder;
	}

	/**
	 * Only stores the scale and recomputes size and border; unlike resizeCard it sends no
	 * resolution to the native side.
	 */
	@Override
	public void setScalingAndResize(final double scale) {
		boolean isActiveTab = isInTabView();
		LOG.fine("Scaling cardViewer value: " + scale + " for Wnd: " + mWnd.getName());
		if (isActiveTab) {
			getRenderingInfo().setMScale(scale);
		}
		else {
			//outside the tab view the scale is always 1.0
			getRenderingInfo().setMScale(1.0);
		}
		Dimension d = calculateCardDimension();
		setPreferredSize(new Dimension(d.width, d.height));
		adjustBorder(d);
	}
	
	/**
	 * Divides the on-screen card size by the boldness to get the native resolution: a 640x480 card
	 * with boldness 2.0 sets 320x240, each quotient rounded with tiRound.
	 */
	public void setBoldnessAndResize(double value) {
		Dimension docCardDim = this.calculateCardDimension();
		int w = DesktopUtils.tiRound(docCardDim.getWidth() / value);
		int h = DesktopUtils.tiRound(docCardDim.getHeight() / value);
		// property 7: screen resolution
		ApplWrapper.SetIntegerProperty(mWnd.getExecContext().getId(), 7, w, h);
	}

	/**
	 * Device mode reports the card resolution without insets, the reverse of getCardResolution,
	 * which strips insets only outside device mode; other modes report the on-screen card size.
	 */
	public Dimension getDocCardSize() {
		Dimension cardSize = calculateCardDimension();
		Dimension size =null;
		if (mWnd != null && mWnd.getDocumentMode() != null && mWnd.getDocumentMode().isDeviceMode()) {
			// in device mode the card resolution less its insets is used
			CardResolution cardRes = ApplWrapper.getCardResolution();
			size = new Dimension(cardRes.getWidth() - cardRes.getInsetLeft() - cardRes.getInsetRight(),
					cardRes.getHeight() - cardRes.getInsetTop() - cardRes.getInsetBottom());
		}
		else {
			size = new Dimension((int) cardSize.getWidth(), (int) cardSize.getHeight());
		}
		return size;
	}

	public void resizeCard(boolean resizeFlag) {
		Dimension docCardSize = getDocCardSize();
		resizeCard(docCardSize.getWidth(), docCardSize.getHeight(), resizeFlag);
	}

	/**
	 * The on-screen size d is computed before the native resolution changes and is applied to
	 * preferred size and border whether or not the native call ran. Outside device mode with
	 * resizeFlag true the size is divided by boldness, so 600x450 at boldness 1.5 sends 400x300;
	 * the casts truncate. Nothing is sent while a modal dialog is up or when no document is
	 * loaded.
	 */
	public void resizeCard(double width, double height, boolean resizeFlag) {
		Dimension d = calculateCardDimension();
		//don't change the resolution while a modal dialog is up
		if (!NspireModalManager.modalDialogPresent()) {
			double boldness = mWnd.getDocumentMode().getBoldnessValue();
			double w =	width;
			double h = 	height;
			if (!mWnd.getDocumentMode().isDeviceMode() && resizeFlag) {
				w = 	width / boldness;
				h = 	height / boldness;
			}
			if (mWnd.getDocument() != null) {
				// property 7: screen resolution
				ApplWrapper.SetIntegerProperty(mWnd.getExecContext().getId(), 7, (int)w, (int)h);
			}
		}
		setPreferredSize(new Dimension(d.width, d.height));
		adjustBorder(d);
	}

	/**
	 * The resize entry point used by the component adapter; it divides by boldness outside device
	 * mode.
	 */
	public void resizeCard() {
		resizeCard(true);
	}

	/**
	 * Splits the space left around the card into an empty border on mContentPane. Normal mode
	 * shifts the card up using 9 pixels: a 500x400 pane around a 400x300 card gives top 45, left
	 * 50, bottom 54, right 50. Publish view uses a top of yBorder/2 - 8, which is 42 in the same
	 * case, with bottom 50.
	 */
	public void adjustBorder(Dimension d) {
		int xBorder = mContentPane.getWidth() - d.width;
		int yBorder = mContentPane.getHeight() - d.height;
		if (isPublishViewMode) {
			mContentPane.setBorder(BorderFactory.createEmptyBorder(yBorder / 2 - 8, xBorder / 2, yBorder / 2,
					xBorder / 2));
		}
		else {
			mContentPane
					.setBorder(BorderFactory.createEmptyBorder((yBorder - 9) / 2, xBorder / 2, (yBorder + 9) / 2, xBorder / 2));
		}
		mContentPane.invalidate();
	}

	/*
	 * Returns the card resolution; outside device mode the insets are subtracted
	 */
	public Dimension getCardResolution() {
		Dimension res = new Dimension();
        CardResolution cardR = ApplWrapper.getCardResolution();
		if (mWnd != null && mWnd.getDocumentMode() != null && mWnd.getDocumentMode().isDeviceMode()) {
			res.setSize(cardR.getWidth(), cardR.getHeight());
		} else {
			res.setSize(cardR.getWidth() - cardR.getInsetLeft() - cardR.getInsetRight(), cardR.getHeight() - cardR.getInsetTop()
					- cardR.getInsetBottom());
		}
		return res;
	}
	
	
	/**
	 * Only logs for a closed window or while a modal dialog is up; otherwise it posts event 600
	 * with the current time truncated to int.
	 */
	public void showAppPickListPopup() {
		if (mWnd.isClosed()) {
			LOG.warning("not showing showAppPickListPopup for closed wnd: " + mWnd.getName());
			return;
		}
		if(mApp.getParentApp().modalDialogIsUp(false)){
			LOG.warning("not showing showAppPickListPopup modal dialog is already up.");
		}else{
			EventClass appPickEvent = new EventClass(
				600, 0, 0, (int)System.currentTimeMillis());
			ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), appPickEvent);
		}
	}

	/**
	 * Calculates the card size from the usable area of the content pane and the aspect ratio of the card
	 * resolution.
	 */
	public Dimension calculateCardDimension() {
		int availableWidth = 0;
		int availableHeight = 0;
		int currentDocWidth = 0;
		int currentDocHeight = 0;
		// Ten pixels of the pane are kept as a margin around the card.
		availableWidth = mContentPane.getWidth() - 10;
		availableHeight = mContentPane.getHeight() - 10;

		Dimension resolution = getCardResolution();
		currentDocWidth = resolution.width;
		currentDocHeight = resolution.height;
		double aspectRatio = (double) currentDocWidth / (double) currentDocHeight;
		boolean isActiveTab = isInTabView();
		
		// In device mode within the tab view the card is the resolution times the current scale,
		// truncated, so 320x240 at 1.5 gives 480x360; neither this nor the branch below looks at
		// the pane size.
		if(mWnd!=null) {
			if (mWnd.getDocumentMode() != null && mWnd.getDocumentMode().isDeviceMode() && isActiveTab) {
			double scale = getRenderingInfo().getMScale();
			Dimension dim = new Dimension((int)(resolution.getWidth() * scale), (int)(resolution.getHeight() * scale));
			
			LOG.fine("calculateCardDimension return value is width: " + dim.getWidth() + " height: " + dim.getHeight());
				return dim;
			}

			// outside the tab view the card is shown at its resolution
			else if (!isActiveTab && !isPublishViewMode) {
					return resolution;
			}
		}

		// Publish view skips the fitting below and returns the pane area less the margin, without
		// keeping the aspect ratio.
		if (!isPublishViewMode) {
			if (availableWidth < currentDocWidth) {
				// never smaller than the card resolution
				availableWidth = currentDocWidth;
			}
			if (availableHeight < currentDocHeight) {
				availableHeight = currentDocHeight;
			}

			// An intended size counts only if both its width and height are non-zero; then, if
			// either available side is smaller, both sides are replaced by the intended size.
			if (mWnd.getDocument() != null) {
			if ((mWnd.getDocument().getDocumentIntendedData() != null)
					&& (mWnd.getDocument().getDocumentIntendedData().getDocumentIntendedHeight() != 0)
					&& (mWnd.getDocument().getDocumentIntendedData().getDocumentIntendedWidth() != 0)) {

				// do not resize down to intended size, just up to intended size
				if (availableWidth < mWnd.getDocument().getDocumentIntendedData().getDocumentIntendedWidth()
						|| availableHeight < mWnd.getDocument().getDocumentIntendedData().getDocumentIntendedHeight()) {
					availableWidth = mWnd.getDocument().getDocumentIntendedData().getDocumentIntendedWidth();
					availableHeight = mWnd.getDocument().getDocumentIntendedData().getDocumentIntendedHeight();
				}
			}
			}

			// fit the available area while keeping the aspect ratio of the card
			if ((int) Math.round((availableHeight * aspectRatio)) < availableWidth) {
				// adjust available width for square region with preserved aspect ratio
				availableWidth = (int) Math.round((availableHeight * aspectRatio));
				// Width is fitted first, then the height is recomputed from the rounded width.
				// With 800x500 available and a 320x240 card, 500 * 4/3 rounds to 667, which is
				// less than 800, so the result is 667x500; with 600x600 available the else branch
				// keeps width 600 and sets height 450.
				availableHeight = (int) Math.round((availableWidth / aspectRatio));
			}
			else {
				// adjust available height within a fixed width.
				availableHeight = (int) Math.round((availableWidth / aspectRatio));
			}
		}
		Dimension lastDimension = new Dimension(availableWidth, availableHeight);

		return lastDimension;
	}

	/**
	 * Each call makes a new 320x240 RGB image in temporaryImage and returns graphics drawing into
	 * it; the constructor installs them on mGraphingContext.
	 */
	public Graphics2D createTempGraphics() {
		// default size: 320x240
		temporaryImage = new BufferedImage(DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D tempGraphics = (Graphics2D) ImageUtils.createGraphics(temporaryImage);

		return tempGraphics;
	}

	public BufferedImage getTempImage() {
		return temporaryImage;
	}

	public void setTempImage(BufferedImage bufferedImage) {
		temporaryImage = bufferedImage;
	}

	/**
	 * This will set the mouse position in this card
	 *
	 * @param newPos
	 *            in coordinates in relation to not scaled space
	 */
	public void setMousePosition(Point newPos) {
		// Writes through the synchronized setters, then clamps the shared fields directly into
		// 0..319 by 0..239, so (400, -5) becomes (319, 0). Only device mode forwards the position
		// as a programmatic move.
		setmMousePosX(newPos.x);
		setmMousePosY(newPos.y);

		// keep it in card space
		if (mMousePosX < 0) {
			mMousePosX = 0;
		}
		if (mMousePosY < 0) {
			mMousePosY = 0;
		}
		if (mMousePosX > 319) {
			mMousePosX = 319;
		}
		if (mMousePosY > 239) {
			mMousePosY = 239;
		}

		if (mWnd.getDocumentMode().isDeviceMode()) {
			moveMouseProgramatically(new Point(mMousePosX, mMousePosY));
		}
	}

	/**
	 * Move the mouse programatically
	 * 
	 * @param moveMousePoint the mouse location 
	 */
	public void moveMouseProgramatically(Point moveMousePoint) {
		MoveMouseInCardEvent mme = null; 
		// The event targets the emulator's card viewer when the pointer was last over the
		// emulator, and this viewer when it was over a card; for NONE or before any entry, no
		// event fires.
		if(mouseLoc == MouseLocation.EMULATOR) {
			mme = new MoveMouseInCardEvent(this, 0, moveMousePoint, 
					(CardViewer)getEmulatorWindow().getCardViewer());			

		}else if(mouseLoc == MouseLocation.CARDVIEWER) {
			mme = new MoveMouseInCardEvent(this, 0, moveMousePoint, this);
		}
		if(mme!=null)
			moveMouseInCardIterator.fireMoveMouseInCardEvent(mme);
	}

	public static Point getmCacheCursorHotspot() {
		return mCacheCursorHotspot;
	}

	public Point getMousePosition() {
		return (new Point(mMousePosX, mMousePosY));
	}

	/**
	 * The static cursor setters only store values; updateMouseScale calls equals on the name and
	 * paintComponent reads the hotspot, so a name and hotspot must be set whenever an image is.
	 */
	public static void setCursorImage(Image image) {
		mCursorImage = image;
	}

	public static void setCursorHotspot(Point hotspot) {
		mCursorHotspot = hotspot;
	}

	public static void setCursorName(String cursorName) {
		mCursorName = cursorName;
	}

	public void setForceCursorInvalidate(boolean forceCursorInvalidate) {
		this.forceCursorInvalidate = forceCursorInvalidate;
	}

	public BufferedImage getImageBuffer() {
		return bufferImage;
	}

	public int getImageBufferCardNumber() {
		return imageCardInt;
	}

	public int getImageBufferProblemNumber() {
		return imageProblemInt;
	}

	public RenderingInfo getRenderingInfo() {
		return mRenderingInfo;
	}

	public BufferedImage getCapturableImage() {
		return null;
	}

	public JPanel getCapturablePanel() {
		return this;
	}

	public GrContext graphicsContext() {
		return mGraphingContext;
	}

	// memeber function to set the GrContext representing canvas in the current card through this cardViewer
	public void setCanvasGRContext(GrContext grCtx) {
		this.canvasGRContext = grCtx;
	}

	// member funcgtion to get the GrContext representing canvas in the current card through this cardViewer
	public GrContext getCanvasGRContext() {
		return this.canvasGRContext;
	}
	
	// member function to get the BufferedImage representing canvas in the current card through this cardViewer
	public BufferedImage getCanvasBufferedImage() {
		return this.canvasBufferedImage;
	}
	// member function to set the BufferedImage representing canvas in the current card through this cardViewer
	public void setCanvasBufferedImage(BufferedImage image) {
		this.canvasBufferedImage = 	image;
	}
	
	/**
	 * Each call makes a new GrContext whose graphics draw into the canvas image and returns its
	 * native handle; destroyCanvasGC must come after it, since it calls DestroyGC on the stored
	 * context.
	 */
	public long createCanvasGC() {
		canvasGRContext = new GrContext(0);
		final Graphics2D tempG = initCanvasGraphics();
		canvasGRContext.setGraphics(tempG);

		return (canvasGRContext.getGC());
	}

	/**
	 * Drops both canvas images, so the next createCanvasGC builds a new one at the then-current
	 * size.
	 */
	public boolean destroyCanvasGC() {
		this.canvasBufferedImage = null;
		canvasGRContext.DestroyGC();
		canvasGRContext = null;
		canvasCacheBufferedImage = null;
		return true;
	}
	
	/**
	 * The card size uses the scale rounded up to a whole number, so scale 1.5 gives a 640x480
	 * canvas for a 320x240 card. The clip comes from the main graphics context, or the full card
	 * when that has none. The graphics scale uses getScale, also rounded up, and is skipped at
	 * exactly 1.0.
	 */
	private Graphics2D initCanvasGraphics() {
		// use the current card rect as the default clipping area
		Rectangle clipBounds;
		Graphics2D newGraphics;

		int cardWidth = getCardResolution().width * (int) Math.ceil(mRenderingInfo.getMScale());
		int cardHeight = getCardResolution().height * (int) Math.ceil(mRenderingInfo.getMScale());

		clipBounds = mGraphingContext.getGraphics().getClipBounds();
		if (null == clipBounds) {
			clipBounds = new Rectangle(cardWidth, cardHeight);
		}
		// create the canvas image the first time only
			 if (null == canvasBufferedImage) {
				canvasBufferedImage = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration()
						.createCompatibleImage(cardWidth, cardHeight);
		}

		newGraphics = (Graphics2D) ImageUtils.createGraphics(canvasBufferedImage);

		// smooth rendering hints for the new graphics
		newGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		Map<RenderingHints.Key, Object> myRenderingHints = new HashMap<RenderingHints.Key, Object>();
		myRenderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		newGraphics.addRenderingHints(myRenderingHints);

		// scale graphics here
		double tempScale = mRenderingInfo.getScale();

		if (tempScale != 1.0)
			newGraphics.scale(Math.ceil(tempScale), Math.ceil(tempScale));

		newGraphics.setClip(clipBounds);

		return newGraphics;
	}

	/**
	 * Draws nothing for a closed window. The canvas path is taken only when the host reports
	 * canvas painting, the document is in device mode and a canvas context exists.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D screenGraphics = (Graphics2D) g;

		if (mWnd.isClosed()) {
			LOG.severe("Sending paint event with deleted exec context");
			return;
		}

		boolean isDevice = mWnd.getDocumentMode().isDeviceMode();

		if (HostApplication.isCanvasPainting() && isDevice && canvasGRContext != null) {
			paintCanvas(screenGraphics);
		}
		else {
			// Every other path renders through RenderingInfo with the main graphics context.
			mRenderingInfo.setGrContext(mGraphingContext);

			// setting doc im id and problem id for rendering pictures
			if(mWnd.getDocument() != null &&  !isPublishViewMode){
				imageCardInt = mWnd.getDocument().getPageId();
				imageProblemInt = mWnd.getDocument().getProblemId();
            }

			Rectangle clipBounds = screenGraphics.getClipBounds();
			if (null == clipBounds) {
				clipBounds = new Rectangle(getWidth(), getHeight());
			}
            //Maks sure to always setClip
          	screenGraphics.setClip(clipBounds);

			int newWidth = this.getWidth();
			int newHeight = this.getHeight();
			int scaleFactor = 1;

			if(LOG.isLoggable(Level.FINE)) {
				LOG.fine("Size = "+ newWidth +"x = "+newHeight+" ,ScaleFactor = "+mGraphingContext.getScaleFactor());
			}
			
			// In device mode the buffer is the card resolution times the scale rounded up, not the
			// component size, and is stretched to the component at the end; scale 1.5 on a 320x240
			// card gives a 640x480 buffer.
			if (isDevice) {
				newWidth = getCardResolution().width * (int) Math.ceil(mRenderingInfo.getMScale());
				newHeight = getCardResolution().height * (int) Math.ceil(mRenderingInfo.getMScale());
			}
			// A compatible image is made on the first paint and whenever the wanted size changes;
			// otherwise the buffer is reused and drawn over.
			if (null == bufferImage) {
				GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
				GraphicsConfiguration graphicsConfiguration = device.getDefaultConfiguration();
				bufferImage = graphicsConfiguration.createCompatibleImage(newWidth, newHeight);
			} else {
				int width = bufferImage.getWidth();
				int height = bufferImage.getHeight();
				if(width != newWidth || height != newHeight) {
					GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice(); 
					GraphicsConfiguration graphicsConfiguration = device.getDefaultConfiguration();
					bufferImage = graphicsConfiguration.createCompatibleImage(newWidth, newHeight); 
				}
			}

			Graphics2D graphics = (Graphics2D) ImageUtils.createGraphics(bufferImage);
          	graphics.setClip(clipBounds);

			 if (isDevice) {
				graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

				// A preview forces the scale to 1.0 before rendering, which also affects later
				// size calculations that read the same RenderingInfo.
				if (mWnd.isPreview()) {
					mRenderingInfo.setMScale(1.0);
				}

				// fractional metrics for the new graphics
				Map<RenderingHints.Key, Object> myRenderingHints = new HashMap<RenderingHints.Key, Object>();
				myRenderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				graphics.addRenderingHints(myRenderingHints);

				getGraphingContext().setRemove23Pixels(false);
				mRenderingInfo.renderContent(mWnd.getDocumentMode(), mWnd.getExecContext().getId(), graphics);

				// With the pointer over the card, updateMouseScale installs the cursor as a Swing
				// cursor; with it outside, the cursor image is drawn into the buffer at the shared
				// position less the hotspot, except in preview or review.
				if (isMouseIn()) {
					updateMouseScale();
				}
				else {
					graphics.setClip(null);
					//now if we aren't in preview mode and we have a cursor image, draw it
					if (mCursorImage != null && !mWnd.isPreview() && !mWnd.isReview()) {
						graphics.drawImage(mCursorImage, mMousePosX - mCursorHotspot.x, mMousePosY - mCursorHotspot.y, null);
					}
				}

				screenGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
				screenGraphics.drawImage(bufferImage, 0, 0,getWidth(), getHeight(), null);
			}
			else {
				// Outside device mode the scale is reset to the boldness on every paint. Publish
				// view renders the card at getGlobalCardNumber, clipped to the component bounds;
				// otherwise the current content is rendered.
				double boldness = mWnd.getDocumentMode().getBoldnessValue();
				mRenderingInfo.setMScale(boldness);
				if(isPublishViewMode){
					graphics.scale(scaleFactor, scaleFactor);
					graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
					graphics.setClip(this.getBounds());
					mRenderingInfo.renderContentOnCard(mWnd.getDocumentMode(), mWnd.getExecContext().getId(), graphics,getGlobalCardNumber());
				}else{
					mRenderingInfo.renderContent(mWnd.getDocumentMode(), mWnd.getExecContext().getId(), graphics);
				}
				screenGraphics.drawImage(bufferImage, 0, 0, getWidth(), getHeight(), null);
			}
		}
	}

	/**
	 * Enabling snapshots the current canvas image into the cache, creating the cache once with the
	 * canvas image's size and type, so canvasBufferedImage must exist. Disabling keeps the cache,
	 * but paintCanvas then draws the live image.
	 */
	public void setUseBufferEnabled(boolean isUseBufferEnabled) {
		this.useBufferEnabled = isUseBufferEnabled;
		if (useBufferEnabled == true) {
			if (canvasCacheBufferedImage == null) {
				canvasCacheBufferedImage = new BufferedImage(canvasBufferedImage.getWidth(), canvasBufferedImage.getHeight(), canvasBufferedImage
						.getType());
			}
			canvasCacheBufferedImage.getGraphics().drawImage(canvasBufferedImage, 0, 0, null);
		}
	}

	public boolean isUserBufferEnabled() {
		return this.useBufferEnabled;
	}

	/** Draws the canvas image, or its cached copy, and the cursor onto the card viewer graphics */
	private void paintCanvas(Graphics2D screenGraphics) {
		Rectangle clipBounds = screenGraphics.getClipBounds();
		if (null == clipBounds) {
			clipBounds = new Rectangle(getWidth(), getHeight());
		}
		screenGraphics.setClip(clipBounds);
		screenGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// updateMouseScale returns an image only on a call that rebuilt the cursor, so the cursor
		// is drawn here only on such paints and only while the pointer is outside; its position is
		// scaled by getScale.
		BufferedImage buffImage = updateMouseScale();
		
		// draw the cached image while buffering is enabled
		if (useBufferEnabled && canvasCacheBufferedImage != null)
			screenGraphics.drawImage(canvasCacheBufferedImage, 0, 0, this.getWidth(), this.getHeight(), null);
		else {
			screenGraphics.drawImage(canvasBufferedImage, 0, 0, this.getWidth(), this.getHeight(), null);
		}

		if(!isMouseIn() && buffImage != null){

			double tempScale = mRenderingInfo.getScale();
			
			screenGraphics.drawImage(buffImage, (int)((mMousePosX - mCursorHotspot.x) * tempScale), 
					(int)((mMousePosY - mCursorHotspot.y) * tempScale), null);
		}
	}

	/**
	 * Rebuilds only when the name, either scale or the force flag differs from the cache. The size
	 * is capped to the platform's best cursor size, the drawing scale is capped at 2.0, and the
	 * hotspot is scaled and then kept below 32: hotspot (20, 10) at scale 2.0 becomes (40, 20) and
	 * then (31, 20). The cursor goes on mWnd's card viewer, the cache is updated, and null is
	 * returned when nothing was rebuilt.
	 */
	private BufferedImage updateMouseScale() {
		BufferedImage buffImage = null;
		
		//now if we have a mouse image, draw it
		if (mCursorImage != null) {
			double cursorScaleX = mRenderingInfo.getMScale();
			double cursorScaleY = mRenderingInfo.getMScale();

			int cursorWidth = mCursorImage.getWidth(null);
			int cursorHeight = mCursorImage.getHeight(null);

			Dimension bestCursorSize = GuiUtils.getBestCursorSize(cursorWidth, cursorHeight);
			if (bestCursorSize.getWidth() < cursorWidth || bestCursorSize.getHeight() < cursorHeight) {
				cursorWidth = (int) bestCursorSize.getWidth();
				cursorHeight = (int) bestCursorSize.getHeight();
			}

			if (!mCursorName.equals(mCacheCursorName) || cursorScaleX != mCacheCursorScaleX || cursorScaleY != mCacheCursorScaleY
					|| forceCursorInvalidate) {
				forceCursorInvalidate = false;

				buffImage = new BufferedImage(cursorWidth, cursorHeight, BufferedImage.TYPE_INT_ARGB);
				Graphics2D cursorGraphics = (Graphics2D) ImageUtils.createGraphics(buffImage);

				if (cursorScaleX > 2.0 || cursorScaleY > 2.0) {
					cursorScaleX = 2.0;
					cursorScaleY = 2.0;
				}
				cursorGraphics.scale(cursorScaleX, cursorScaleY);
				cursorGraphics.drawImage(mCursorImage, 0, 0, null);

				Point hotSpot = new Point();
				hotSpot.x = (int) (mCursorHotspot.x * cursorScaleX);
				hotSpot.y = (int) (mCursorHotspot.y * cursorScaleY);

				// keep the hotspot inside a 32x32 cursor
				if(hotSpot.x >= 32)
					hotSpot.x = 31;
				
				if(hotSpot.y >= 32)
					hotSpot.y = 31;

				Cursor newCursor = GuiUtils.createCursor(buffImage, hotSpot, mCursorName);

				mWnd.getCardViewer().setCursor(newCursor);

				// cache the cursor
				setCacheCursor(mCursorName, mCursorHotspot, cursorScaleX, cursorScaleY);
				cursorGraphics.dispose();
			}

		}
		return buffImage;
	}

	private void setCacheCursor(String name, Point hotspot, double x, double y) {
		mCacheCursorName = name;
		mCacheCursorHotspot = hotspot;
		mCacheCursorScaleX = x;
		mCacheCursorScaleY = y;
	}

	/**
	 * The region is in relation to the original size of the doc in our screenResolution space; it is scaled
	 * according to the current size of this window or the boldness value of the document.
	 */
	public void invalRect(int x, int y, int width, int height) {
		if (mWnd.getDocumentMode().isDeviceMode()) {
			// Device mode scales from the 320x240 card to the component size: at 640x480, the rect
			// (10, 10, 5, 5) becomes (20, 20, 10, 10), and invalRectHelper then repaints (19, 19,
			// 12, 12). Outside device mode and publish view, the boldness multiplies each value,
			// rounded with tiRound.
			double scaleW = (double) getWidth() / DEFAULT_SCREEN_WIDTH;
			double scaleH = (double) getHeight() / DEFAULT_SCREEN_HEIGHT;
			invalRectHelper(DesktopUtils.tiRound(x * scaleW), DesktopUtils.tiRound(y * scaleH), DesktopUtils.tiRound(width * scaleW), DesktopUtils.tiRound(height * scaleH));
		}
		else if (isPublishViewMode) {
			invalRectHelper(x, y, width, height);
		}
		else {
			double boldnessScaleFactor = mWnd.getDocumentMode().getBoldnessValue();
			invalRectHelper(DesktopUtils.tiRound(x * boldnessScaleFactor), DesktopUtils.tiRound(y * boldnessScaleFactor), DesktopUtils.tiRound(width * boldnessScaleFactor),
					DesktopUtils.tiRound(height * boldnessScaleFactor));

		}
	}

	/**
	 * Device mode grows the repainted area by one pixel on every side.
	 */
	public void invalRectHelper(int x, int y, int width, int height) {
		if (mWnd.getDocumentMode().isDeviceMode()) {
			repaint(x - 1, y - 1, width + 2, height + 2);
		}
		else {
			repaint(x, y, width, height);
		}
	}

	/**
	 * The region is in relation to the original size of the doc in our screenResolution space; it is scaled
	 * by the boldness value, or by the rendering scale in device mode outside tiles.
	 */
	public void paintCardImmediately(int x, int y, int width, int height) {
		double boldnessScaleFactor =  mWnd.getDocumentMode().getBoldnessValue();
		// Tiles keep the boldness even in device mode, while other device-mode cards use the
		// rendering scale; the products are truncated, not rounded.
		boolean isTinyTile = mWnd.getDocComponent() instanceof NspireTileDocComponent;
		if (mWnd.getDocumentMode().isDeviceMode() && !isTinyTile ) {
			boldnessScaleFactor = getRenderingInfo().getMScale();
		}

		paintImmediately((int) (x * boldnessScaleFactor), (int) (y * boldnessScaleFactor), (int) (width * boldnessScaleFactor),
				(int) (height * boldnessScaleFactor));
	}

	/**
	 * Renders for the exec context of the currently focused document controller, which need not be
	 * this viewer's own mWnd.
	 */
	public void getCardImage(int cardNum, Dimension size, boolean rendered, Graphics2D g) {
		getCardImage(cardNum, size, rendered, g, mApp.focusManager().getCurrentDocController().getExecContext().getId());
	}

	/**
	 * g is first cleared to white over size. When rendered is false, the passed size is replaced
	 * by the component size, or by the full card resolution in device mode, and the native side
	 * draws at that size; when true, it draws the rendered image with no size given. The context's
	 * Graphics is swapped to g only around the native call.
	 */
	public void getCardImage(int i, Dimension size, boolean rendered, Graphics2D g, long execContextId) {
		Graphics2D tmp;
		if (!rendered) {
			size = new Dimension(getWidth(), getHeight());
			if (mWnd.getDocumentMode().isDeviceMode()) {
				size.width = ApplWrapper.getCardResolution().getWidth();
				size.height = ApplWrapper.getCardResolution().getHeight();
			}
		}
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size.width, size.height);
		tmp = this.graphicsContext().getGraphics();
		this.graphicsContext().setGraphics(g);
		graphicsContext().setRemove23Pixels(false);
		if (rendered) {
			PrintWrapper.getRenderedImage(graphicsContext().getGC(), execContextId, i);
		}
		else {
			PrintWrapper.getCardImage(this.graphicsContext().getGC(), execContextId, i, size.width, size.height);
		}
		this.graphicsContext().setGraphics(tmp);
	}

	/**
	 * Resizes toward the card resolution in steps of 1.5, clamping each axis at the target, so
	 * 1280x960 goes to 853x640, 568x426, 378x284 and then 320x240. Each step draws the previous
	 * image into a new volatile image, and the loop runs at least once. It returns null if the
	 * current image has lost its contents before a step, and throws for a non-positive resolution.
	 */
	public VolatileImage createThumbnail(VolatileImage image) {
		int cardResWidth = ApplWrapper.getCardResolution().getWidth();
		int cardResHeight = ApplWrapper.getCardResolution().getHeight();

		int imWidth = image.getWidth(null);
		int imHeight = image.getHeight(null);
		if (cardResWidth <= 0 || cardResHeight <= 0)
			throw new IllegalArgumentException("newWidth and newHeight must be greater than 0");

		VolatileImage volImage = image;
		Graphics2D g2 = null;
		VolatileImage imX2 = null;
		// scale in steps of 1.5 until the card resolution is reached
		do {
			if (volImage.contentsLost())
				return null;
			if (imWidth > cardResWidth) {
				imWidth = (int) (imWidth / 1.5);
				if (imWidth < cardResWidth)
					imWidth = cardResWidth;
			}
			else {
				imWidth = (int) (imWidth * 1.5);
				if (imWidth > cardResWidth)
					imWidth = cardResWidth;
			}
			if (imHeight > cardResHeight) {
				imHeight = (int) (imHeight / 1.5);
				if (imHeight < cardResHeight)
					imHeight = cardResHeight;
			}
			else {
				imHeight = (int) (imHeight * 1.5);
				if (imHeight > cardResHeight)
					imHeight = cardResHeight;
			}
			imX2 = createVolatileImage(imWidth, imHeight);
			imX2.setAccelerationPriority(1.0f);
			g2 = (Graphics2D) ImageUtils.createGraphics(imX2);
			g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g2.drawImage(volImage, 0, 0, imX2.getWidth(), imX2.getHeight(), null);
			g2.dispose();
			volImage = imX2;
		}
		while (imWidth != cardResWidth || imHeight != cardResHeight);

		return volImage;
	}

	/**
	 * Flushes the previous image and requests garbage collection before allocating; it uses this
	 * component's graphics configuration, or the default screen's while the component has none, as
	 * happens before it joins a displayed hierarchy.
	 */
	public void createVolatileBufferImage(int newWidth, int newHeight) {
		if (vi != null) {
			vi.flush();
			vi = null;
			System.gc();
		}
		GraphicsConfiguration gc = getGraphicsConfiguration();
		if (gc != null) {
			vi = gc.createCompatibleVolatileImage(newWidth, newHeight);
		}
		else {
			vi = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().createCompatibleVolatileImage(
					newWidth, newHeight);
		}
	}

	/**
	 * Device mode uses the card resolution, with TOP_BORDER_SIZE taken off the height when
	 * rendered; other modes use the component size. resizeCard(false) sends the undivided card
	 * size to the native side for the capture, and resizeCard(true) sends the boldness-divided
	 * size again afterwards. It renders for the focused document controller's exec context.
	 */
	public BufferedImage getCardImage(int i, Dimension size, boolean rendered) {
		Dimension size_;
		BufferedImage image;
		Graphics2D g;
		Graphics2D tmp;

		size_ = new Dimension(getWidth(), getHeight());
		if (mWnd.getDocumentMode().isDeviceMode()) {
			size_.width = ApplWrapper.getCardResolution().getWidth();
			if (rendered)
				size_.height = ApplWrapper.getCardResolution().getHeight() - TOP_BORDER_SIZE;
			else
				size_.height = ApplWrapper.getCardResolution().getHeight();
		}
		this.resizeCard(false);
		image = new BufferedImage(size_.width, size_.height, BufferedImage.TYPE_INT_RGB);
		g = (Graphics2D) ImageUtils.createGraphics(image);

		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size_.width, size_.height);
		tmp = this.graphicsContext().getGraphics();
		this.graphicsContext().setGraphics(g);
		long execContextId = mApp.focusManager().getCurrentDocController().getExecContext().getId();
		 PrintWrapper.getCardImage(this.graphicsContext().getGC(), execContextId, i, size_.width, size_.height);
		this.graphicsContext().setGraphics(tmp);
		this.resizeCard(true);
		return image;
	}

	/**
	 * Paints the whole component into an image of the card resolution times the scale value, crops
	 * 1 at the sides, 28 at the top and 2 at the bottom, each times the scale, and scales the rest
	 * to MIN_THUMBNAIL_SIZE. At scale 1 on a 320x240 card the crop is 318x210 from (1, 28). Any
	 * runtime failure, such as a crop outside the image, is logged and answered with the spacer
	 * icon.
	 */
	public Image getCardImage() {
		int w;
		int h;
		BufferedImage bos;
		BufferedImage img;
		try {
			w = (int) (ApplWrapper.getCardResolution().getWidth() * this.mWnd.getDocumentMode().getScaleValue());
			h = (int) (ApplWrapper.getCardResolution().getHeight() * this.mWnd.getDocumentMode().getScaleValue());
			bos = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
			this.paint(bos.getGraphics());
			img = bos.getSubimage((int) (1 * this.mWnd.getDocumentMode().getScaleValue()), (int) (28 * this.mWnd.getDocumentMode().getScaleValue()),
					w - (int) (2 * this.mWnd.getDocumentMode().getScaleValue()), h - (int) (30 * this.mWnd.getDocumentMode().getScaleValue()));
			return img.getScaledInstance(MIN_THUMBNAIL_SIZE.width, MIN_THUMBNAIL_SIZE.height, Image.SCALE_SMOOTH);
		}
		catch (RuntimeException e) {
			LOG.log(Level.SEVERE, e.getMessage(), e);
			return GuiUtils.createImageIcon("spacer16.png").getImage();
		}
	}

	/**
	 * The boldness scale is applied to g and stays on it after return; the native side draws at
	 * size_ divided by the boldness, rounded, so with boldness 2.0 a 640x480 target is drawn at
	 * 320x240 and scaled up by g.
	 */
	public void getCardImageForPublishView(Dimension size_, Graphics2D g, long execContextId) {// g should be graphics corresponding to the bufferedImage
		double scale = mWnd.getDocumentMode().getBoldnessValue();
		g.scale(scale, scale);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size_.width, size_.height);
		Graphics2D tmp = this.graphicsContext().getGraphics();
		this.graphicsContext().setGraphics(g);
		PrintWrapper.getCardImage(this.graphicsContext().getGC(), execContextId, this.getGlobalCardNumber(),
				(int) Math.round(size_.width / scale), (int) Math.round(size_.height / scale));
		this.graphicsContext().setGraphics(tmp);
	}

	/**
	 * Posts event 300 carrying the component size, the context handle and the slide, with the
	 * context's Graphics swapped to one on a new image and then restored. The component needs a
	 * positive width and height, since BufferedImage rejects zero sizes.
	 */
	public Image getFullCardImage(int slide) {
		Graphics2D tmp;
		int w = this.getWidth();
		int h = this.getHeight();

		tmp = this.graphicsContext().getGraphics();

		BufferedImage bos = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics g = ImageUtils.createGraphics(bos);
		this.graphicsContext().setGraphics(g);
		EventClass ev = new EventClass(300, 0, 0, w, h, this.graphicsContext().getGC(), slide);
		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), ev);
		this.graphicsContext().setGraphics(tmp);
		return bos.getSubimage(0, 0, w, h);
	}

	/**
	 * Works like getFullCardImage, but at the fixed 320x240 size whatever the component's size,
	 * and returns the image itself rather than a subimage.
	 */
	public Image getFullCardImage100pct(int slide) {
		// Creating a full card image of standard 320x240 size straight away
		Graphics2D tmp = this.graphicsContext().getGraphics();

		BufferedImage bos = new BufferedImage(DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics g = ImageUtils.createGraphics(bos);
		this.graphicsContext().setGraphics(g);
		EventClass ev = new EventClass(300, 0, 0, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT, this.graphicsContext().getGC(), slide);
		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), ev);
		this.graphicsContext().setGraphics(tmp);
		return bos;
	}

	// ///////////////// mouse distribution ///////////

	public void mousePressed(MouseEvent e) {
		LOG.log(Level.FINE, "CardViewer.MousePressed BEGIN === ");

		// a press on an inactive card activates it
		if (mWnd != getEmulatorWindow() && mWnd != focusManager.getCurrentDocController()) {
			// deactivate the current document before activating this one
			if (focusManager.getCurrentDocController() != null) {
				focusManager.getCurrentDocController().deactivate();
			}
			// The current document is deactivated at once, but this one is activated later on the
			// event thread, after this press has been handled and sent.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mWnd.activate();
				} });
		}
		requestFocusInWindow();
		double tempScale = mRenderingInfo.getMScale();
		// The position is divided by the scale and rounded half up into shared card coordinates: x
		// 301 at scale 1.5 is 200.67 + 0.5, so 201. These assignments bypass the synchronized
		// setters used elsewhere.
		mMousePosX = (int) ((e.getX() / tempScale) + 0.5);
		mMousePosY = (int) ((e.getY() / tempScale) + 0.5);
		int modifier = NspireKeyboardManager.getModifiers(e);
		// The keyboard manager's alt-click flag is set on every press and is true only when Alt is
		// the sole modifier.
		setAltClickEvent(modifier);
		if (e.isPopupTrigger()) {
			processPopup(e, tempScale);
		}
		else if (SwingUtilities.isRightMouseButton(e)) {
			ApplWrapper
			.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(106, mMousePosX, mMousePosY, modifier, (int) e.getWhen()));
		}
		else {
			// The comparison is exact, so Alt combined with any other modifier takes the plain
			// press path.
			if (modifier == InputEvent.ALT_DOWN_MASK) {
				List eventIds = new ArrayList();
				//determining if it is in grab mode or ungrab mode
				if (ApplWrapper.getCurrentMouseMode() == 0) {
					eventIds.add(616);
					eventIds.add(617);
				}
				else {
					eventIds.add(607);
					eventIds.add(612);
				}
				// send both events of the mode switch
				for (Iterator iterator = eventIds.iterator(); iterator.hasNext();) {
					int eventId = ((Integer) iterator.next()).intValue();
					ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(eventId, mMousePosX, mMousePosY, modifier, (int) e
							.getWhen()));
				}
				// After the pair of events, a synthetic Alt release goes to the keyboard manager.
				setKeyReleased(e);
			}
			else {
			ApplWrapper
				.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(101, mMousePosX, mMousePosY, modifier, (int) e
					.getWhen()));
			}
		}
		
		// Every press clears the keyboard manager's last key and its button queue.
		NspireKeyboardManager nspireKeyboardManager = mApp.getNspireKeyboardManager();
		if (nspireKeyboardManager != null) {
			nspireKeyboardManager.cleanLastPressedKey();
			
			nspireKeyboardManager.clearButtonQueue();
			
		}
		
		// Marks the press, so the matching release is sent straight away instead of being
		// reposted.
		isMousePressed = true;
	}

	/**
	 * Builds a KEY_RELEASED event for VK_ALT with this component as source and hands it to the
	 * keyboard manager directly.
	 */
	protected void setKeyReleased(MouseEvent e) {
		mApp.getNspireKeyboardManager().keyReleased(new KeyEvent(this, KeyEvent.KEY_RELEASED, (long)0, (int) e
				.getWhen(),KeyEvent.VK_ALT,  KeyEvent.CHAR_UNDEFINED));
	}

	protected void setAltClickEvent(int modifier) {
		if (modifier == InputEvent.ALT_DOWN_MASK) {
			mApp.getNspireKeyboardManager().setAltClickEvent(true);
		}
		else {
			mApp.getNspireKeyboardManager().setAltClickEvent(false);
		}
	}

	/**
	 * Unlike mouseMoved, drags are forwarded without checking which document holds focus; the
	 * pointer is invalidated after each one so it is redrawn.
	 */
	public void mouseDragged(MouseEvent e) {
		double tempScale = mRenderingInfo.getMScale();
		setmMousePosX((int) ((e.getX() / tempScale) + 0.5));
		setmMousePosY((int) ((e.getY() / tempScale) + 0.5));

		int modifier = NspireKeyboardManager.getModifiers(e);
		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(102, mMousePosX, mMousePosY, modifier,
				(int) e.getWhen()));
		ApplWrapper.InvalPointer(mWnd.getExecContext().getId());
	}

	/**
	 * Uses floor rather than the half-up rounding of the press handlers, so 301 at scale 1.5 maps
	 * to 200 here but to 201 in mousePressed. On Mac, event 106 is sent before 107.
	 */
	private void processPopup(MouseEvent e, double tempScale) {
		int x = (int) Math.floor(e.getX() / tempScale);
		int y = (int) Math.floor(e.getY() / tempScale);
		int modifier = NspireKeyboardManager.getModifiers(e);
		// on Mac an extra event is sent before the popup event
		if (PlatformManagement.isMac()) {
			ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(106, x, y, modifier, (int) e
					.getWhen()));
		}

		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(107, x, y, modifier, (int) e
					.getWhen()));
	}

	public void mouseReleased(MouseEvent e) {
		LOG.log(Level.FINE, "CardViewer.MouseReleased BEGIN === ");

		double tempScale = mRenderingInfo.getMScale();
		setmMousePosX((int) ((e.getX() / tempScale) + 0.5));
		setmMousePosY((int) ((e.getY() / tempScale) + 0.5));

		int modifier = NspireKeyboardManager.getModifiers(e);

		// A popup trigger on release goes through processPopup, as it does on press.
		if (e.isPopupTrigger()) {
			processPopup(e, tempScale);
		}
		else if (!isMousePressed && !isDeferredMouseRelease) {
			// no press seen yet: repost the release once so it is handled after the pending events
			LOG.log(Level.FINE, "CardViewer === Deferring MouseReleased BEGIN === ");
			isDeferredMouseRelease = true;
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);			
		}
		else {	
			ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(103, mMousePosX, mMousePosY, modifier,
				(int) e.getWhen()));
			isDeferredMouseRelease = false;
		}
		// Cleared on every path, so each release consumes at most one press.
		isMousePressed = false;
	}

	public void mouseMoved(MouseEvent e) {
		// nothing is done while no document is focused
		DocController currentDocController = focusManager.getCurrentDocController();
		if (currentDocController != null) {
			// Over another document's card the cursor is reset to the default and nothing is sent;
			// the emulator window always forwards.
			if (!mWnd.equals(currentDocController) && !(mWnd instanceof EmulatorWindow)) {
				mWnd.getCardViewer().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			else {
				double tempScale = mRenderingInfo.getMScale();
				setmMousePosX((int) ((e.getX() / tempScale) + 0.5));
				setmMousePosY((int) ((e.getY() / tempScale) + 0.5));
				int modifier = NspireKeyboardManager.getModifiers(e);
				ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(102, mMousePosX, mMousePosY, modifier,
						(int) e.getWhen()));

				ApplWrapper.InvalPointer(mWnd.getExecContext().getId());
			}
		}
	}

	public void mouseClicked(MouseEvent e) {}

	public boolean isMouseIn(){
		return mouseIn;
	}
	
	/**
	 * With mouseIn false, paintComponent draws the cursor image into the card, so the pointer is
	 * invalidated for a redraw; any popup window is hidden.
	 */
	public void mouseExited(MouseEvent e) {
		mouseIn = false;
		mouseLoc = MouseLocation.NONE;
		PopupWindow.hidePopup();
		ApplWrapper.InvalPointer(mWnd.getExecContext().getId());
	}

	/**
	 * The location records whether the pointer is over the emulator, and the forced invalidation
	 * makes the next updateMouseScale rebuild the Swing cursor.
	 */
	public void mouseEntered(MouseEvent e) {
		mouseIn = true;
		if (mWnd instanceof EmulatorWindow) {
			mouseLoc = MouseLocation.EMULATOR;
		}else{
			mouseLoc = MouseLocation.CARDVIEWER;
		}
		
		forceCursorInvalidate = true;
		ApplWrapper.InvalPointer(mWnd.getExecContext().getId());
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		int key_id = 127;
		int delta = e.getWheelRotation();
		// In publish view the wheel is consumed and ignored unless this card has focus.
		if(isPublishViewMode() && !hasFocus()) {
			e.consume();
			return;
		}
		// Unit scrolling sends one event per unit from getUnitsToScroll, 126 for a negative
		// rotation and 127 otherwise: a rotation of -1 with 3 units per notch sends 126 three
		// times.
		if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
			int direction;
			if (delta < 0) {
				direction = 126;
			}
			else{
				direction = key_id;
			}

			for (int i = 0; i < Math.abs(e.getUnitsToScroll()); ++i) {
				ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(direction, 40, 0, (int) e.getWhen()));
			}
		}
		else { // for page events
			// Block scrolling sends 179 or 180 once per getScrollAmount.
			int direction;
			if (delta < 0) {
				direction = 179;
			}
			else {
				direction = 180;
			}
			for (int i = 0; i < Math.abs(e.getScrollAmount()); ++i) {
				ApplWrapper
						.ProcessEvent(mWnd.getExecContext().getId(), new EventClass(direction, 40, 0, (int) e.getWhen()));
			}
		}
	}

	public boolean getFirstFocusGained() {
		return firstFocusGained;
	}

	public void setFirstFocusGained(boolean firstFocusGained) {
		this.firstFocusGained = firstFocusGained;
	}
	protected void handlePopUpsAndRefreshLibs() {

		/*
		 * On the first focus gain an unsaved document shows the helper list unless it was modified,
		 * a saved document refreshes the library.
		 */
		if (firstFocusGained && mWnd.getDocument() != null && !mWnd.getDocument().isSavedFile()) {
			// Both tasks run later on the event thread, and firstFocusGained is cleared there
			// rather than here.
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (!mWnd.getDocument().isDirty()) {
							showAppPickListPopup();
						}
						//only done on the first focus gain
						firstFocusGained = false;
					} });
		}

		if (firstFocusGained && mWnd.getDocument() != null && mWnd.getDocument().isSavedFile()) {
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The refresh action runs with a null event and is then registered against
						// this window.
						RefreshLibraryAction refreshLibraryAction = (RefreshLibraryAction) mApp.getActionManager().getAction(
								"action.refreshLibrary");
						refreshLibraryAction.actionPerformed(null);
						refreshLibraryAction.registerWindow(mWnd);
						//only done on the first focus gain
						firstFocusGained = false;
					} });
		}
	}

	/**
	 * The device-mode cursor rebuild is requested before the closed check, so it is also set for a
	 * closed window.
	 */
	public void focusGained(FocusEvent e) {
		if (mWnd.getDocumentMode().isDeviceMode()) {
			forceCursorInvalidate = true;
		}
		if (mWnd.isClosed()) {
			LOG.warning("focus gained for closed wnd: " + mWnd.getName());
			return;
		}		

		setFocused(true);
		// Tiled cards keep their border; other cards get a 3-pixel matte in the look-and-feel text
		// highlight color.
		boolean ti = this.mWnd.getDocComponent() instanceof NspireTileDocComponent;
		if (!ti){
			mContentPaneBorder.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, UIManager.getColor("textHighlight")));
		}
		if (mWnd.getDocComponent() != null) {
			mWnd.getDocComponent().setBorderHighlighted(true);
		}
		handlePopUpsAndRefreshLibs();

		// Under the review application the heartbeat timer, the focused-component registration and
		// event 400 are skipped; the font format query always runs.
		if (!mApp.getName().equals("review")) {		
			mApp.getParentApp().toggleHeartBeatTimer(true);
			focusManager.setCurrentFocusedComponent(this);
			
			EventClass ev = new EventClass(400, (int) System.currentTimeMillis());
			ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), ev);
		}
			
		ApplWrapper.getDefaultCurrentFontFormat();
	}

	/**
	 * The border is removed only when a PrintControl instance exists.
	 */
	protected void setPublishViewBorder(){
		//for publish view mode set no border
		if(PrintControl.getINSTANCE() != null){
			mContentPaneBorder.setBorder(null);
		}
	}
	/**
	 * Returns null unless the application name is the one whose application class has an emulator
	 * window; under other applications the checks in mousePressed and ContentPaneListener
	 * therefore come down to the current controller.
	 */
	private DocController getEmulatorWindow() {
		DocController ecWnd = null;
		if (mApp.getName().equals("nspire")) {
			ecWnd = ((NspireApplication) mApp).getEmulatorWindow();
		}
		return ecWnd;
	}

	/**
	 * The publish-view scroll bar is hidden before the closed check, so this also happens for a
	 * closed window.
	 */
	public void focusLost(FocusEvent e) {
		if (isPublishViewMode) {//hide the vertical scroll bar of the configuration panel
			String configPanelName = Application.getINSTANCE().getResourceManager().lookupMessage("app.panel.configuration.name");
			ConfigPanel confPanel =(ConfigPanel) (Application.getINSTANCE().getPerspective()).getPanel(configPanelName);
			if (confPanel  != null) {
				confPanel.getScrollPane().getVerticalScrollBar().setVisible(false);
			}
		}
		LOG.finer("focus lost for wnd: " + mWnd.getName());
		if (mWnd.isClosed()) {
			LOG.warning("focus lost for closed wnd: " + mWnd.getName());
			return;
		}
		actionManager.cancelSwapWidgetMode();

		// The empty 3-pixel border matches the width of the focus highlight, so the layout keeps
		// its size.
		boolean ti = this.mWnd.getDocComponent() instanceof NspireTileDocComponent;
		if (!ti && !isFocused()){
			mContentPaneBorder.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		}
		if (mWnd.getDocComponent() != null) {
			mWnd.getDocComponent().setBorderHighlighted(false);
		}
		// Mirrors focusGained: the heartbeat timer stops and event 401 is posted, here without the
		// review exception.
		mApp.getParentApp().toggleHeartBeatTimer(false);
		EventClass ev = new EventClass(401, (int) System.currentTimeMillis());
		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), ev);
		PopupWindow.hidePopup();
		NspireKeyboardManager nspireKeyboardManager = mApp.getNspireKeyboardManager();
		if (nspireKeyboardManager != null) {
			nspireKeyboardManager.cleanLastPressedKey();
			
			nspireKeyboardManager.clearButtonQueue();
			
		}	

		// Both this viewer and a paired one get the default cursor: from the emulator the paired
		// one is the focused document's viewer, and from a document under the emulator-bearing
		// application it is the emulator's viewer.
		TIDocumentDesktopViewer emuDesktopViewer = null;
		if (mWnd instanceof EmulatorWindow) {
			emuDesktopViewer = focusManager.getCurrentDocController().getCardViewer();
		}
		else if ((mWnd instanceof DocController) && (mApp.getName().equals("nspire"))) {
			emuDesktopViewer = ((NspireApplication) mApp).getEmulatorWindow().getCardViewer();
		}
		// reset the cursors to the default cursor
		this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if (emuDesktopViewer != null) {
			emuDesktopViewer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		LOG.finest("Focus lost..." + this.getParent());
	}

	/**
	 * Each edit command posts one event with no position and the current time to this card's
	 * context; the is*Enabled checks below ask the action manager about command ids separate from
	 * these event ids.
	 */
	public void doCopy() {
		EventClass ev = new EventClass(185, 0, 0, (int) System.currentTimeMillis());
		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), ev);
	}

	public void doCut() {
		EventClass ev = new EventClass(184, 0, 0, (int) System.currentTimeMillis());
		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), ev);
	}

	public void doDelete() {
		EventClass ev = new EventClass(129, 0, 0, (int) System.currentTimeMillis());
		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), ev);
	}

	public void doPaste() {
		EventClass ev = new EventClass(186, 0, 0, (int) System.currentTimeMillis());
		ApplWrapper.ProcessEvent(mWnd.getExecContext().getId(), ev);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.ti.et.phoenix.app.controller.EditableInterface#doRename()
	 */
	public void doRename() {
		// Renames the document's current problem through its card stack viewer; isRenameEnabled
		// reports false in this class.
		mWnd.getDocument().getCardStackViewer().renameProblem(mWnd.getDocument().getProblemId());
	}

	public boolean isCopyEnabled() {
		return actionManager.isCmdEnabled(2013);
	}

	public boolean isCutEnabled() {
		return actionManager.isCmdEnabled(2012);
	}

	public boolean isDeleteEnabled() {
		return actionManager.isCmdEnabled(2009);
	}

	public boolean isPasteEnabled() {
		return actionManager.isCmdEnabled(2014);
	}

	public boolean isRenameEnabled() {
		return false;
	}

	/**
	 * Keeps the 3-pixel width of the focus border but paints it in the look-and-feel control
	 * color.
	 */
	public void unhighlightBorder() {
		mContentPaneBorder.setBorder(BorderFactory.createMatteBorder(3, 3, 3, 3, UIManager.getColor("control")));
	}

	public void setGraphingContext(GrContext grcontext) {
		mGraphingContext = grcontext;
	}

	/**
	 * @return the graphing context of this CardViewer
	 */
	public GrContext getGraphingContext() {
		return (mGraphingContext);
	}

	public boolean isInsertImageEnabled() {
		return actionManager.isCmdEnabled(2710);
	}

	public DocController getmWnd() {
		return mWnd;
	}

	public void setmWnd(DocController mWnd) {
		this.mWnd = mWnd;
	}

	public int getImageCardInt() {
		return imageCardInt;
	}

	public void setImageCardInt(int imageCardInt) {
		this.imageCardInt = imageCardInt;
	}

	public int getImageProblemInt() {
		return imageProblemInt;
	}

	public void setImageProblemInt(int imageProblemInt) {
		this.imageProblemInt = imageProblemInt;
	}

	/**
	 * @return the cardNumber
	 */
	public int getCardNumber() {
		return cardNumber;
	}

	/**
	 * @param cardNumber
	 *            the cardNumber to set
	 */
	public void setCardNumber(int cardNumber) {
		this.cardNumber = cardNumber;
	}

	/**
	 * @return the problemNumber
	 */
	public int getProblemNumber() {
		return problemNumber;
	}

	/**
	 * @param problemNumber
	 *            the problemNumber to set
	 */
	public void setProblemNumber(int problemNumber) {
		this.problemNumber = problemNumber;
	}

	/**
	 * Publish view changes sizing, border offsets, painting by global card number, invalidation
	 * and wheel handling; each reads the flag on its next call.
	 */
	public void setPublishViewMode(boolean isPublishViewMode) {
		this.isPublishViewMode = isPublishViewMode;
	}

	public boolean isPublishViewMode() {
		return this.isPublishViewMode;
	}

	public int getSavedZOrder() {
		return savedZOrder;
	}

	public void setSavedZOrder(int savedZOrder) {
		this.savedZOrder = savedZOrder;
	}

	public void changed() {}

	/**
	 * @return the mContentPaneBorder
	 */
	public JPanel getmContentPaneBorder() {
		return mContentPaneBorder;
	}

	/**
	 * @param mContentPaneBorder
	 *            the mContentPaneBorder to set
	 */
	public void setmContentPaneBorder(JPanel mContentPaneBorder) {
		this.mContentPaneBorder = mContentPaneBorder;
	}

	/**
	 * @return the mContentPane
	 */
	public JPanel getmContentPane() {
		return mContentPane;
	}

	/**
	 * @param mContentPane
	 *            the mContentPane to set
	 */
	public void setmContentPane(JPanel mContentPane) {
		this.mContentPane = mContentPane;
	}

	/**
	 * Counts the cards before the current problem, with problems numbered from 1: at problem 3,
	 * card 2, with problems 1 and 2 holding 4 and 5 cards, the result is 11. Before a paint has
	 * recorded ids, both are -1 and the result is -1.
	 */
	public int getGlobalCardNumber() {
		int globalCardNumber = 0;
		// add up the card counts (property 6) of all previous problems
		for (int i = 1; i < imageProblemInt; i++) {
			globalCardNumber += DocProperty.getProperty(mWnd.getExecContext().getId(), i, 6);
		}
		return globalCardNumber + imageCardInt;

	}

	/**
	 * Lets presses on the pane around the card activate it; unlike mousePressed, it activates at
	 * once rather than later, and sends no event to the native side.
	 */
	private class ContentPaneListener implements MouseListener, FocusListener {

		public void focusGained(FocusEvent e) {}

		public void focusLost(FocusEvent e) {}

		public void mouseClicked(MouseEvent e) {}

		public void mouseEntered(MouseEvent e) {}

		public void mouseExited(MouseEvent e) {}

		public void mousePressed(MouseEvent e) {
			// a press next to an inactive card activates it
			if (mWnd != getEmulatorWindow() && mWnd != focusManager.getCurrentDocController()) {
				// deactivate the current document before activating this one
				if (focusManager.getCurrentDocController() != null) {
					focusManager.getCurrentDocController().deactivate();
				}

				mWnd.activate();
			}
			requestFocusInWindow();
		}

		public void mouseReleased(MouseEvent e) {}
	}

	private class MyComponentAdpater extends ComponentAdapter {

		public void componentResized(ComponentEvent e) {
			//only the active card is scaled while in the tab view
            DocController activeDoc = mApp.focusManager().getCurrentDocController();
			if((activeDoc != null && mWnd.getExecContext().getId() == activeDoc.getExecContext().getId())
                    || !mApp.getDocViewerManager().isActiveViewerTab()) {
				// In device mode with zoom to fit in the tab view the scale is recomputed and
				// announced; any other case resizes the card.
				if (mWnd.getDocumentMode().isDeviceMode() && mWnd.getDocumentMode().isZoomToFit() 
						&& isInTabView()) {
					zoomToFitScaleChanged();
				}
				else {
					resizeCard();
				}
			}
		}

		/**
		 * Showing the pane always resizes, without the active-card check.
		 */
		public void componentShown(ComponentEvent e) {
			resizeCard();
		}
	}

	public boolean isFocused() {
		return focused;
	}
	public void setFocused(boolean focused) {
	}
	/**
	 * Works like calculateCardDimension but with a 20-pixel margin, and returns a scale rather
	 * than a size. The zoom is the fitted width as a whole percent of the resolution width,
	 * floored at MINIMUM_ZOOM_SCALE: an 820x620 pane on a 320x240 card leaves 800x600, fits
	 * exactly and gives 800*100/320 = 250, so 2.5; a pane leaving 300 wide gives 93, raised to
	 * 100. The result is also stored as the rendering scale.
	 */
	public double calculateZoomToFitScale() {
		int availableWidth = 0;
		int availableHeight = 0;
		int currentDocWidth = 0;
		double tempScale = 1.0;

		availableWidth = mContentPane.getWidth() - 20;
		availableHeight = mContentPane.getHeight() - 20;

		Dimension resolution = getCardResolution();
		currentDocWidth = resolution.width;
		double aspectRatio = (double) currentDocWidth / (double) resolution.height;

		// fit the available area while keeping the aspect ratio of the card
		if ((int) Math.round((availableHeight * aspectRatio)) < availableWidth) {
			// adjust available width for square region with preserved aspect ratio
			availableWidth = (int) Math.round((availableHeight * aspectRatio));
			availableHeight = (int) Math.round((availableWidth / aspectRatio));
		}
		else {
			// adjust available height within a fixed width.
			availableHeight = (int) Math.round((availableWidth / aspectRatio));
		}
		// Calculate the percentage of zooming
		int resolutionWidth = resolution.width;
		int zoomValue = availableWidth * 100 / resolutionWidth;
		if (zoomValue < MINIMUM_ZOOM_SCALE)
			zoomValue = MINIMUM_ZOOM_SCALE;

		tempScale = ((double) zoomValue / (double) 100);
		getRenderingInfo().setMScale(tempScale);
		return tempScale;
	}
	/**
	 * Stores the new scale through calculateZoomToFitScale, then tells status bar listeners the
	 * value and whether zoom to fit is on; it does not resize the card itself.
	 */
	public void zoomToFitScaleChanged() {
		double newScaleValue = calculateZoomToFitScale();
		boolean zoomToFit = mWnd.getDocumentMode().isZoomToFit();		
		StatusBarScaleItemUpdated scaleEvent = new StatusBarScaleItemUpdated(newScaleValue);
		scaleEvent.setZoomToFit(zoomToFit);
		focusManager.getStatusBarItemListenerIterator().fireStatusBarScaleItemUpdate(scaleEvent);
	}
	/**
	 * Static and synchronized, so both setters lock on the CardViewer class.
	 */
	private synchronized static void setmMousePosX(int mousePosX) {
		mMousePosX = mousePosX;
	}
	private synchronized static void setmMousePosY(int mousePosY) {
		mMousePosY = mousePosY;
	}
}
