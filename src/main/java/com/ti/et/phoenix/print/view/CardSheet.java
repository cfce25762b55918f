package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.PrintUtils;
import com.ti.et.phoenix.print.model.TICard;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/** CardSheet is responsible for printing the card that it contains. */
public class CardSheet extends TIPrintable {

    /** Class Logger */
    protected static final Logger LOG = Logger.getLogger(CardSheet.class.getName());

    /** Used to trim the ending of the card */
    protected static final int REMOVED_PIXELS_AMOUNT = 23;

    /** The PrintControl instance. */
    protected PrintControl mPrintControl = PrintControl.getINSTANCE();

    /** The CardViewer used with this printable document. */
    protected CardViewer mCardViewer;

    /** The TICard element contained within this CardSheet. */
    protected TICard mCard;

    /** The card's Y value. */
    protected int card_y;

    /** The card's Height. */
    protected int card_h;

    /**
     * public class constructor, it gets the CardViewer instance used with this printable document.
     */
    public CardSheet() {
        this.mCardViewer = (CardViewer) mPrintControl.getDocument().getCardViewer();
    }

    /**
     * This overridden method paints the card onto the page.
     * @param g - The graphics object
     */
    public void paint(Graphics g) {
        int imageHeight = 0;
        Graphics2D graphics2d = (Graphics2D) g;

        boolean printAll = mPrintControl.getPrintAttribute().isPrintAll();       
        long id = mCardViewer.getmWnd().getExecContext().getId();
        if (printAll) {
            // In print-all mode the card is drawn at the full slot size with no scaling and no
            // frame, and the slot height is used for the text below it.
            Dimension size = new java.awt.Dimension(width, card_h);
            long begin = java.util.Calendar.getInstance().getTimeInMillis();
            LOG.info("Painting sheet " + mCard.getCardID() + " whit W=" + width + ", H=" + card_h + "...");
            Graphics2D g2 = (Graphics2D)graphics2d.create(x, card_y, width, card_h);
            Map<RenderingHints.Key, Object> map = new HashMap<RenderingHints.Key, Object>();
            map.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.addRenderingHints(map);
            mCardViewer.getCardImage(this.mCard.getCardID(), size
                    , printAll, g2);
            long end = java.util.Calendar.getInstance().getTimeInMillis();
            LOG.info("Sheet " + mCard.getCardID() + " painted in " + (end - begin) + " milliseconds");
            imageHeight = card_h;
        } else {

            float printableImageWidth = mCardViewer.getWidth();
            float printableImageHeight = mCardViewer.getHeight();
            // In device mode the scale comes from the device resolution, with
            // REMOVED_PIXELS_AMOUNT rows taken off the bottom rather than the viewer size.
            if (mCardViewer.getmWnd().getDocumentMode().isDeviceMode()) {
                printableImageWidth = ApplWrapper.getCardResolution().getWidth();
                printableImageHeight = ApplWrapper.getCardResolution().getHeight() - REMOVED_PIXELS_AMOUNT;
            }

            float pWidth = width;
            float pHeight = card_h;
            // This fits the image inside the slot while keeping its aspect ratio. For example, a
            // 320 by 217 image in a 480 by 300 slot gives 1.5 by width, and 1.5 × 217 is about
            // 326, which is more than 300, so the factor becomes 300 / 217, about 1.38.
            float multiplier = (pWidth / printableImageWidth);
            if (multiplier * printableImageHeight > pHeight) {
                multiplier = (pHeight / printableImageHeight);
            }
            int nWidth = Math.round(multiplier * printableImageWidth);
            imageHeight = Math.round(multiplier * printableImageHeight);
            // The clip covers only the scaled image area, so drawing that spills past the card is
            // cut off.
            Graphics2D g2 = (Graphics2D)graphics2d.create(x, card_y, nWidth, imageHeight);
            g2.scale(multiplier, multiplier);
            Map<RenderingHints.Key, Object> map = new HashMap<RenderingHints.Key, Object>();
            map.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.addRenderingHints(map);
            mCardViewer.getCardImage(this.mCard.getCardID(), new Dimension(width, this.card_h)
                    , printAll, g2, id);
            // The frame is drawn on the original unscaled graphics so its stroke stays one pixel
            // wide at every scale.
            Color original = g.getColor();
            if (this.mPrintControl.isPreview()) {
                g.setColor(Color.GRAY);
            } else {
                g.setColor(Color.BLACK);
            }
            g.drawRect(x, card_y, nWidth, imageHeight);
            g.setColor(original);
        }
        FontMetrics fm = g.getFontMetrics();
        PrintAttribute mPrintAttribute = mPrintControl.getPrintAttribute();
        
        if (mPrintAttribute.getProblemSettings().getValue()){
            
            boolean mGroupPagesByProblem = mPrintAttribute.getGroupPagesByProblemSettings().getValue();
            boolean mIsFirstCardInList = mCard.isFirstCardInList();
            // When pages are grouped by problem, only the first card of each problem shows the
            // problem name.
            if (mGroupPagesByProblem && !mIsFirstCardInList) {
                // do not print card name if user -requested page group by card and
                //this is not first page for that card 
            } else {
                g.drawString(PrintUtils.truncate(mCard.getProblemName(id), width, fm)
                        , x, y + fm.getHeight());
            }
        }
        
        if (mPrintAttribute.getPageSettings().getValue()){
            //Draws the Name
            g.drawString(mCard.toString(), x, y + (card_y - y) + imageHeight
                    + fm.getHeight());
        }
        
        //Draws the Comments
        if (mPrintControl.getPrintAttribute().getShowCommentSettings().getValue()) {
            String commentsLabel = MessageUtils.lookupMessage("printDialog.previewPanel.comments.label");
            int commentX = x;
            int imageNameWidth = 0;
            if (mPrintAttribute.getPageSettings().getValue()){
                // When the page name is printed, the comments label starts one space after it, and
                // its width is taken from what remains of the line.
                commentX = x + fm.stringWidth(mCard +" ");
                imageNameWidth = fm.stringWidth(mCard.toString());
            }

            g.drawString(PrintUtils.truncate(commentsLabel, (width - imageNameWidth), fm)
                    , commentX, y + (card_y - y) + imageHeight + fm.getHeight());
        }
    }

    /**
     * Sets the TICard object associated with this CardSheet.
     * @param card The TICard to set it to.
     */
    public void setCard(TICard card) {
        mCard = card;
    }
    
    /**
     * Sets the card's Y and Height values.
     * @param y - The card's Y value.
     * @param h - The card's Height
     */
    public void setCardSize(int y, int h){
        card_y = y;
        card_h = h;
    }
}
