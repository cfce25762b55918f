package com.ti.et.phoenix.pagesorter.view;

import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.CardResolution;
import com.ti.et.phoenix.document.controller.DocumentMode;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.document.view.TIDocumentDesktopViewer;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.EventClass;
import com.ti.et.phoenix.jni.GrContext;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class MiniCardPanel extends JPanel implements Transferable {

    private static final Logger LOGGER = Logger.getLogger(MiniCardPanel.class.getName());

    private static final long serialVersionUID = 3891700485074454389L;

    private static final int PAGE_SORTER_PANEL_TAB = 60;
    private static final double MINICARD_PERCENTAGE_WIDTH = 0.90;
    private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(8, 8, 8, 8);

    private static final Color BACKGROUND_COLOR_LIGHT = new Color(111, 178, 203);
    private static final Color BACKGROUND_COLOR_DARK = new Color(48, 153, 180);
    /**
     * The gradient runs vertically, dark at y 329 and light at y 488, in the same coordinate space
     * as BACKGROUND_SHAPE.
     */
    private static final GradientPaint BACKGROUND_GRADIENT = new GradientPaint(306F, 488F, BACKGROUND_COLOR_LIGHT, 306F, 329F,
            BACKGROUND_COLOR_DARK);
    /**
     * A rounded rectangle with corners of radius 6, spanning x 113 to 500 and y 269 to 522, filled
     * behind a selected card.
     */
    private static final GeneralPath BACKGROUND_SHAPE;
    static {
        BACKGROUND_SHAPE = new GeneralPath();
        BACKGROUND_SHAPE.moveTo(500, 516);
        Point2D point = BACKGROUND_SHAPE.getCurrentPoint();
        BACKGROUND_SHAPE.curveTo(point.getX(), point.getY() + 3.3, point.getX() - 2.7, point.getY() + 6, point.getX() - 6, point.getY() + 6);
        Point2D node1cp1 = BACKGROUND_SHAPE.getCurrentPoint();
        BACKGROUND_SHAPE.lineTo(119, node1cp1.getY());
        Point2D node2cp1 = BACKGROUND_SHAPE.getCurrentPoint();
        BACKGROUND_SHAPE.curveTo(node2cp1.getX() - 3.3, node2cp1.getY(), node2cp1.getX() - 6, node2cp1.getY() - 2.7, node2cp1.getX() - 6,
                node2cp1.getY() - 6);
        Point2D node3cp1 = BACKGROUND_SHAPE.getCurrentPoint();
        BACKGROUND_SHAPE.lineTo(node3cp1.getX(), 275);
        Point2D node4cp1 = BACKGROUND_SHAPE.getCurrentPoint();
        BACKGROUND_SHAPE.curveTo(node4cp1.getX(), node4cp1.getY() - 3.3, node4cp1.getX() + 2.7, node4cp1.getY() - 6, node4cp1.getX() + 6,
                node4cp1.getY() - 6);
        Point2D node4cp2 = BACKGROUND_SHAPE.getCurrentPoint();
        BACKGROUND_SHAPE.lineTo(node4cp2.getX() + 375, node4cp2.getY());
        Point2D node5cp1 = BACKGROUND_SHAPE.getCurrentPoint();
        BACKGROUND_SHAPE.curveTo(node5cp1.getX() + 3.3, node5cp1.getY(), node5cp1.getX() + 6, node5cp1.getY() + 2.7, node5cp1.getX() + 6,
                node5cp1.getY() + 6);
        Point2D node5cp2 = BACKGROUND_SHAPE.getCurrentPoint();
        BACKGROUND_SHAPE.lineTo(node5cp2.getX(), 516);
        BACKGROUND_SHAPE.closePath();
    }

    /**
     * Top band of the selection shape whose lower edge is a curve, drawn in a faint translucent
     * colour as a gloss over the gradient.
     */
    private static final GeneralPath BACKGROUND_GLOSS_SHAPE;
    static {
        BACKGROUND_GLOSS_SHAPE = new GeneralPath();
        BACKGROUND_GLOSS_SHAPE.moveTo(500, 275);
        Point2D node1cp1 = BACKGROUND_GLOSS_SHAPE.getCurrentPoint();
        BACKGROUND_GLOSS_SHAPE.curveTo(node1cp1.getX(), node1cp1.getY() - 3.3, node1cp1.getX() - 2.7, node1cp1.getY() - 6, node1cp1.getX() - 6,
                node1cp1.getY() - 6);
        Point2D node1cp2 = BACKGROUND_GLOSS_SHAPE.getCurrentPoint();
        BACKGROUND_GLOSS_SHAPE.lineTo(119, node1cp2.getY());
        Point2D node2cp1 = BACKGROUND_GLOSS_SHAPE.getCurrentPoint();
        BACKGROUND_GLOSS_SHAPE.curveTo(node2cp1.getX() - 3.3, node2cp1.getY(), node2cp1.getX() - 6, node2cp1.getY() + 2.7, node2cp1.getX() - 6,
                node2cp1.getY() + 6);
        Point2D node2cp2 = BACKGROUND_GLOSS_SHAPE.getCurrentPoint();
        BACKGROUND_GLOSS_SHAPE.lineTo(node2cp2.getX(), node2cp2.getY() + 144.708);
        Point2D node3cp1 = BACKGROUND_GLOSS_SHAPE.getCurrentPoint();
        BACKGROUND_GLOSS_SHAPE.curveTo(node3cp1.getX() + 35.771, node3cp1.getY() - 29.957, node3cp1.getX() + 145.276, node3cp1.getY() - 100.462,
                node3cp1.getX() + 387, node3cp1.getY() - 104.524);
        Point2D node3cp2 = BACKGROUND_GLOSS_SHAPE.getCurrentPoint();
        BACKGROUND_GLOSS_SHAPE.lineTo(node3cp2.getX(), 275);
        BACKGROUND_GLOSS_SHAPE.closePath();
    }

    private static final Color BACKGROUND_GLOSS_COLOR = new Color(1, 1, 1, 0.1f);

    /**
     * Computed after both static blocks, since static initialisers run in source order; moving
     * this above them would leave the shape null.
     */
    private static final Rectangle2D BACKGROUND_SHAPE_BOUNDS = BACKGROUND_SHAPE.getBounds2D();

    public static final DataFlavor CARD_DATA_FLAVOR = new DataFlavor(MiniCardPanel.class, "MiniCardPanel");

    private final ADocumentApplication mApp;
    private final String mPageSorterKey;
    private final Dimension mMiniCardPanelDimension = new Dimension();
    private final DataFlavor[] mDataFlavors = new DataFlavor[] { CARD_DATA_FLAVOR, DataFlavor.imageFlavor };
    private final Dimension mCardViewerDimension = new Dimension();

    /** The storage for the scaled buffered image. */
    private transient BufferedImage mThumbImage;
    private Document mDoc;
    private int mOverallCardIndex;
    private boolean mSelected = false;
    private boolean mActive = false;
    private JPanel mMiniCardPanel;
    private JLabel mMiniCardLabel;
    private CustomImageLabel mImageLabel;

    /**
     * Create a MiniCard display panel
     * 
     * @param iApp
     *            The Application
     * @param iDoc
     *            The document of the card
     * @param iOverallCardIndex
     *            The overall card index
     */
    public MiniCardPanel(final ADocumentApplication iApp, final Document iDoc, final int iOverallCardIndex) {
        super();
        mApp = iApp;
        mPageSorterKey = mApp.getName() + "pagesorter";
        mDoc = iDoc;
        mOverallCardIndex = iOverallCardIndex;
        // init turns double buffering back on for this panel; the setting here does not last.
        setDoubleBuffered(false);
        setIgnoreRepaint(true);
        init();
    }

    /**
     * After this call the image label is null, so the update, age and render methods that use it
     * will throw.
     */
    public void clear() {
        mImageLabel.removeAll();
        this.removeAll();
        mImageLabel = null;
    }

    /**
     * Sets the text that appears on the miniCard label
     * 
     * @param iLabelText
     *            the card label
     */
    public void setMiniCardLabel(final String iLabelText) {
        int cardNum = 0;
        try {
            cardNum = Integer.parseInt(iLabelText);
        } catch (NumberFormatException e) {
            LOGGER.warning("setMiniCardLabel NumberFormatException parsing '" + iLabelText + "'.  Card label is expected to be a number in the range of 1-30!");
        }
        // A label that does not parse counts as 0 and gets the wider padding; only values of 10 or
        // more get a single space.
        if (cardNum < 10) {
            // adds spaces to center label
            mMiniCardLabel.setText("   " + iLabelText);
        } else {
            mMiniCardLabel.setText(" " + iLabelText);
        }
    }

    /**
     * @param iCardIndex
     *            the overall card index
     */
    public void setOverallCardIndex(final int iCardIndex) {
        mOverallCardIndex = iCardIndex;
    }

    /**
     * Sets the visual state of this MiniCardPanel
     * 
     * @param iSelected
     *            <code>true</code> to show this MiniCardPanel as being selected
     */
    public void setSelected(final boolean iSelected) {
        mSelected = iSelected;
        repaint();
    }

    public void setActive(final boolean iActive) {
        if (iActive != mActive) {
            mActive = iActive;
            repaint();
        }
    }

    private void init() {
        setDoubleBuffered(true);
        setOpaque(false);
        setName("Card_" + mDoc.getProblemId() + "." + mDoc.getPageId());
        setBackground(PlatformManagement.getLafBackground());
        setBorder(EMPTY_BORDER);
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        mMiniCardPanel = new JPanel(new BorderLayout());
        mMiniCardPanel.setBackground(PlatformManagement.getLafBackground());

        mImageLabel = new CustomImageLabel(mApp.getResourceManager().createImageIcon("spacer16.png"), SwingConstants.CENTER);
        mImageLabel.setPreferredSize(getMinicardPanelDimension());
        mImageLabel.setSize(getMinicardPanelDimension());

        mMiniCardPanel.add(mImageLabel, BorderLayout.CENTER);

        mMiniCardLabel = new JLabel();
        mMiniCardLabel.setVerticalTextPosition(SwingConstants.BOTTOM);

        Box labelBox = Box.createVerticalBox();
        labelBox.add(Box.createVerticalGlue());
        labelBox.add(mMiniCardLabel);

        Box miniCardContainer = Box.createHorizontalBox();
        miniCardContainer.add(mMiniCardPanel);
        miniCardContainer.add(labelBox);
        miniCardContainer.add(Box.createHorizontalGlue());

        add(miniCardContainer);
    }

    @Override
    public Object getTransferData(final DataFlavor iDataFlavor) throws UnsupportedFlavorException, IOException {
        // The thumbnail image is returned whatever flavor is asked for, and may be null before the
        // first render.
        return getScaledBufferedImage();
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] flavors = null;
        if (mDataFlavors != null) {
            flavors = mDataFlavors.clone();
        }
        return flavors;
    }

    @Override
    public boolean isDataFlavorSupported(final DataFlavor iDataFlavor) {
        // Only the card flavor is reported as supported, although imageFlavor is also listed by
        // getTransferDataFlavors.
        return CARD_DATA_FLAVOR.equals(iDataFlavor);
    }

    /**
     * Gets the image bounds in this MiniCardPanel's coordinate space.
     * 
     * @return the bounding rectangle of the mini card image.
     */
    public Rectangle getImageBounds() {
        // Bounds are offset by the inner panel's position only; this works because the image
        // label's bounds come back relative to that panel.
        Rectangle parent = mMiniCardPanel.getBounds();
        Rectangle child = mImageLabel.getBounds();
        child.x += parent.x;
        child.y += parent.y;
        return child;
    }

    public void clearBufferedImage() {
        // Nothing to do.
    }

    public void addUpdateArea(final int iX, final int iY, final int iW, final int iH) {
        mImageLabel.addUpdateArea(iX, iY, iW, iH);
    }

    public boolean isImageOld() {
        return mImageLabel.isImageOld();
    }

    public boolean isUpdateNeeded() {
        return mImageLabel.isUpdateNeeded();
    }

    public long getLastRenderTime() {
        return mImageLabel.lastRenderTime;
    }

    public Image getScaledBufferedImage() {
        return mImageLabel.getScaledBufferedImage();
    }

    /**
     * The shared dimension object is returned and overwritten on each call, so callers must read
     * it before calling again.
     */
    private Dimension getCardViewerDimension() {
        TIDocumentDesktopViewer viewer = mDoc.getCardViewer();
        CardResolution cardResolution = ApplWrapper.getCardResolution();
        DocumentMode docMode = mDoc.getWnd().getDocumentMode();
        int width = viewer.getWidth();
        int height = viewer.getHeight();
        if (docMode.isDeviceMode()) {
            int insets = cardResolution.getInsetTop() + cardResolution.getInsetBottom();
            if (mApp.getDocViewerManager().isActiveViewerTab()) { // apply the current scale
                double scale = docMode.getScaleValue();
                // The insets are scaled like the visible card when the viewer tab is active; the
                // double result is narrowed back into the int height.
                height -= insets * scale;
            } else {
                height -= insets;
            }
        }
        mCardViewerDimension.setSize(width, height);
        return mCardViewerDimension;
    }

    private Dimension getMinicardPanelDimension() {
        // Returns the dimensions of the card (without the insets)
        double width;
        double height;
        if (mDoc.getWnd().getDocumentMode().isDeviceMode()) {
            CardResolution cardResolution = ApplWrapper.getCardResolution();
            width = cardResolution.getWidth();
            // Device mode uses the fixed card resolution without its top and bottom insets; other
            // modes use the live viewer size.
            height = cardResolution.getHeight() - cardResolution.getInsetTop() - cardResolution.getInsetBottom();

        } else {
            Dimension docDim = getCardViewerDimension();
            width = docDim.getWidth();
            height = docDim.getHeight();
        }

        int pageSorterWidth = mApp.getPerspective().getPanel(mPageSorterKey).getWidth();
        int panelWidth = pageSorterWidth - PAGE_SORTER_PANEL_TAB;

        // thumbnail has correct displayed aspect ratio
        final double aspectRatio = height / width;

        // Thumbnail width is 90 percent of the sorter width less the 60 pixel tab, and height
        // follows the card aspect ratio; a 220 wide sorter gives floor(160 * 0.9) = 144 wide, and
        // a 320 by 240 card gives 108 high.
        final int thumbWidth = (int) Math.floor(panelWidth * MINICARD_PERCENTAGE_WIDTH);
        final int thumbHeight = (int) (thumbWidth * aspectRatio);
        mMiniCardPanelDimension.setSize(thumbWidth, thumbHeight);
        return mMiniCardPanelDimension;
    }

    /**
     * @return the mDoc
     */
    public Document getmDoc() {
        return mDoc;
    }

    /**
     * @param doc
     *            the mDoc to set
     */
    public void setmDoc(final Document doc) {
        mDoc = doc;
    }

    /**
     * @return the mOverallCardIndex
     */
    public int getmOverallCardIndex() {
        return mOverallCardIndex;
    }

    /**
     * @param overallCardIndex
     *            the mOverallCardIndex to set
     */
    public void setmOverallCardIndex(final int overallCardIndex) {
        mOverallCardIndex = overallCardIndex;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        if (mSelected) {
            final int w = getWidth();
            final int h = getHeight();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The selection shape is defined in fixed coordinates, so it is scaled and shifted to
            // fill this panel exactly; the aspect ratio is not kept.
            g2.scale(w / BACKGROUND_SHAPE_BOUNDS.getWidth(), h / BACKGROUND_SHAPE_BOUNDS.getHeight());
            g2.translate(-BACKGROUND_SHAPE_BOUNDS.getMinX(), -BACKGROUND_SHAPE_BOUNDS.getMinY());
            g2.setPaint(BACKGROUND_GRADIENT);
            g2.fill(BACKGROUND_SHAPE);
            g2.setPaint(BACKGROUND_GLOSS_COLOR);
            g2.fill(BACKGROUND_GLOSS_SHAPE);
        }
        super.paintComponent(g);
    }

    /**
     * Renders CardViewer images into the pagesorter minicard panel.
     * 
     */
    private class CustomImageLabel extends JPanel {

        private static final long serialVersionUID = -5752062166764337475L;

        /**
         * The maximum age (in milliseconds) of a thumbnail before it is considered old.
         */
        private static final long MAX_AGE = 100;

        /** Time the thumbnail was created */
        private long age = 0;

        private long lastRenderTime = 1;
        private final Rectangle invalidAreaPerm = new Rectangle();
        private final Rectangle invalidAreaUnion = new Rectangle();

        private Rectangle invalidArea = null;

        /**
         * Returns the current thumbnail image.
         * 
         * @return the thumbnail image, or null if none has been rendered yet.
         */
        public Image getScaledBufferedImage() {
            return mThumbImage;
        }

        /**
         * Adds an area of the thumbnail that needs to be updated.
         * 
         * @param x
         *            The x coordinate of the region to be updated.
         * @param y
         *            The y coordinate of the region to be updated.
         * @param w
         *            The w coordinate of the region to be updated.
         * @param h
         *            The h coordinate of the region to be updated.
         */
        public void addUpdateArea(final int x, final int y, final int w, final int h) {
            // Guarded by the same monitor as updateThumbnailIfNeeded, so a region added while a
            // render runs is not lost when invalidArea is cleared.
            synchronized (CustomImageLabel.this) {
                if (invalidArea == null) {
                    // The first region reuses a preallocated rectangle; later ones grow it by
                    // union, so invalidArea ends up covering every region added since the last
                    // render.
                    invalidArea = invalidAreaPerm;
                    invalidArea.setBounds(x, y, w, h);
                } else {
                    invalidAreaUnion.setBounds(x, y, w, h);
                    invalidArea = invalidArea.union(invalidAreaUnion);
                }
            }
        }

        /**
         * Construct a CustomImageLabel; the icon and horizontal alignment are not used.
         * 
         * @param icon
         * @param horizontalAlignment
         */
        public CustomImageLabel(final Icon icon, final int horizontalAlignment) {
            setDoubleBuffered(false);
            setIgnoreRepaint(true);
        }


        @Override
        public int getWidth() {
            return getSize().width;
        }

        @Override
        public int getHeight() {
            return getSize().height;
        }

        /**
         * The thumbnail size depends on the width of the page sorter panel. This method returns the appropriate dimensions for the
         * thumbnail image.
         * 
         * @return The thumbnail's appropriate size.
         */
        @Override
        public Dimension getSize() {
            // The size always follows the page sorter width, ignoring the size set by the layout,
            // so getWidth and getHeight follow it too.
            return getMinicardPanelDimension();
        }

        /**
         * Check whether the thumbnail is so old that it need to be replaced.
         * 
         * @return true if the thumbnail is old and should be regenerated.
         */
        private boolean isImageOld() {
            // Old once more than 100 ms have passed since the last successful render; age starts
            // at 0, so a new thumbnail is always old.
            return age + MAX_AGE < System.currentTimeMillis();
        }

        /**
         * Check if the thumbnail needs to be updated (or regenerated completely).
         * 
         * @return true if the thumbnail needs to be updated.
         */
        public boolean isUpdateNeeded() {
            Dimension dim = getMinicardPanelDimension();
            final int w = dim.width;
            final int h = dim.height;
            // A size change, for example after the page sorter is resized, counts as needing an
            // update even with no invalid area.
            return invalidArea != null || mThumbImage == null || mThumbImage.getWidth() != w || mThumbImage.getHeight() != h;
        }

        /**
         * Check if the thumbnail needs to be updated and update it if necessary.
         * 
         * @param iForce
         *            set to true to force the thumbnail to be updated
         * @return true if the thumbnail was updated.
         */
        private boolean updateThumbnailIfNeeded(final boolean iForce) {
            synchronized (CustomImageLabel.this) {

                // Check if the image needs to be updated
                if (!iForce && !isUpdateNeeded()) {
                    LOGGER.finer("Thumbnail update not needed");
                    return false;
                }

                int x, y, w, h;
                // With no recorded region the whole viewer area is rendered.
                if (invalidArea == null) {
                    Dimension dim = getCardViewerDimension();
                    x = 0;
                    y = 0;
                    w = dim.width;
                    h = dim.height;
                } else {
                    x = invalidArea.x;
                    y = invalidArea.y;
                    w = invalidArea.width;
                    h = invalidArea.height;
                }

                updateThumbnail(x, y, w, h);
                // Cleared even when updateThumbnail skipped drawing because the viewer was not a
                // CardViewer or the area was 1 pixel or smaller, so such a request is dropped.
                invalidArea = null;
                LOGGER.finer("Thumbnail updated");
                return true;
            }
        }

        /**
         * Update the entire thumbnail or any part of it.
         * 
         * @param x
         *            The x coordinate of the region to be updated.
         * @param y
         *            The y coordinate of the region to be updated.
         * @param w
         *            The w coordinate of the region to be updated.
         * @param h
         *            The h coordinate of the region to be updated.
         */
        private void updateThumbnail(final int x, final int y, final int w, final int h) {
            final long t1 = System.nanoTime();

            // Areas one pixel or smaller in width or height are not rendered and leave the
            // thumbnail and its age untouched.
            if (mDoc.getCardViewer() instanceof CardViewer && w > 1 && h > 1) { // if the CardViewer is not ready, we won't be able to get an image

                Dimension dim = getMinicardPanelDimension();
                final int viewWidth = dim.width;
                final int viewHeight = dim.height;

                // Create a new buffered image if needed
                if (mThumbImage == null || mThumbImage.getWidth() != viewWidth || mThumbImage.getHeight() != viewHeight) {
                    GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
                    GraphicsDevice device = env.getDefaultScreenDevice();
                    GraphicsConfiguration config = device.getDefaultConfiguration();
                    mThumbImage = config.createCompatibleImage(viewWidth, viewHeight);
                }

                renderThumbnail(x, y, w, h, viewWidth, viewHeight);

                age = System.currentTimeMillis();
            }

            if (LOGGER.isLoggable(Level.FINEST)) {
                long dt = System.nanoTime() - t1;
                LOGGER.finest("updateThumbnail() took " + dt + "ns");
            }
        }

        /**
         * Renders the current card page into the thumbnail image.
         * 
         * @param x
         *            The x coordinate of the region to be updated.
         * @param y
         *            The y coordinate of the region to be updated.
         * @param w
         *            The w coordinate of the region to be updated.
         * @param h
         *            The h coordinate of the region to be updated.
         * @param viewWidth
         *            the width of the Card View area of the minicard panel
         * @param viewHeight
         *            the height of the Card View area of the minicard panel
         */
        private void renderThumbnail(final int x, final int y, final int w, final int h, final int viewWidth, final int viewHeight) {
            Graphics2D dst = (Graphics2D) mThumbImage.getGraphics();
            TIDocumentDesktopViewer cardViewer = mDoc.getCardViewer();
            DocumentMode docMode = mDoc.getWnd().getDocumentMode();
            GrContext context = cardViewer.graphicsContext();
            long igc = context.getGC();
            long execContext = mDoc.getWnd().getExecContext().getId();

            // The viewer's own Graphics2D is swapped for the thumbnail's while the render event
            // runs, and must be put back afterwards or the card viewer would keep drawing into the
            // thumbnail.
            Graphics2D save = context.getGraphics();
            context.setGraphics(dst);

            if (docMode.isDeviceMode()) {
                CardResolution cardResolution = ApplWrapper.getCardResolution();
                int fullw = cardResolution.getWidth();
                int fullh = cardResolution.getHeight() - cardResolution.getInsetTop() - cardResolution.getInsetBottom();
                if ((docMode.isInPageSorterView() || mActive) && !docMode.isInDocBrowserView()) {
                    context.setRemove23Pixels(true);
                }

                // When in Device mode but not showing the whole card (zoom) then apply the same scale to the minicard.
                double cardScale = docMode.getScaleValue();
                dst.scale(cardScale, cardScale);
                // The two scales compose to viewWidth / fullw horizontally and viewHeight / fullh
                // vertically, so the card scale cancels out; for example a 320 wide card drawn
                // into a 144 wide thumbnail ends up scaled by 0.45 at any zoom.
                dst.scale(viewWidth / (fullw * cardScale), viewHeight / (fullh * cardScale));
                // In device mode the full card size is sent rather than w and h, so the whole card
                // is redrawn even when only a smaller invalid area was recorded.
                ApplWrapper.ProcessEvent(execContext, new EventClass(EventClass.EV_UPDATE_PAINTING_MINICARD, x, y, fullw, fullh, igc, mOverallCardIndex));
                context.setRemove23Pixels(false);
            } else {
                Dimension dim = getCardViewerDimension();
                double docScale = cardViewer.getRenderingInfo().getMScale();
                dst.scale(docScale, docScale);
                // Non device mode: docScale times viewWidth / viewer width maps viewer coordinates
                // onto the thumbnail, so a 600 wide viewer into a 144 wide thumbnail scales by
                // 0.24 times docScale.
                dst.scale(viewWidth / dim.getWidth(), viewHeight / dim.getHeight());
                ApplWrapper.ProcessEvent(execContext, new EventClass(EventClass.EV_UPDATE_PAINTING_MINICARD, x, y, w, h, igc, mOverallCardIndex));
            }
            dst.dispose();

            // Restore the 2D Graphics so things aren't broken.
            if (save != null) {
                context.setGraphics(save);
            }
        }

        /**
         * Paint the thumbnail of the page.
         * 
         * @param g
         *            The 2D Graphics object.
         */
        @Override
        public void paintComponent(final Graphics g) {

            final Graphics2D g2d = (Graphics2D) g;

            ACardStackViewer viewer = mDoc.getCardStackViewer();
            if (viewer == null) {
                super.paintComponent(g);
            } else {
                final long t1 = System.currentTimeMillis();

                // A suspended or shut down viewer paints nothing at all, not even the background.
                if (viewer.isSuspended() || viewer.isShutdown()) {
                    // Don't paint at all if the document is suspended or shutdown.
                    if (viewer.isShutdown()) {
                        LOGGER.severe("BADDDDD trying to paint minicard of doc closed " + mDoc.getDocumentFileName());
                    }
                    return;
                }

                // Update immediately
                updateThumbnailIfNeeded(true);
                if (mThumbImage == null) {
                    return;
                }

                // Paint the image
                final int width = mThumbImage.getWidth();
                final int height = mThumbImage.getHeight();
                g2d.drawImage(mThumbImage, 0, 0, width, height, null);
                lastRenderTime = System.currentTimeMillis() - t1;
                if (LOGGER.isLoggable(Level.FINEST)) {
                    LOGGER.finest("lastRenderTime = " + lastRenderTime);
                }
            }
        }
    }

}
