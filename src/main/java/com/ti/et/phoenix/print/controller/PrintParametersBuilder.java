package com.ti.et.phoenix.print.controller;

import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.jni.PrintWrapper;
import com.ti.et.phoenix.print.PrintAttribute;
import com.ti.et.phoenix.print.PrintControl;
import com.ti.et.phoenix.print.model.DocumentInformation;
import com.ti.et.phoenix.print.model.MarginSettings;
import com.ti.et.phoenix.print.model.RangeSettings;
import com.ti.et.phoenix.print.model.Sheet;
import com.ti.et.phoenix.print.model.TICard;
import com.ti.et.phoenix.print.view.Body;
import com.ti.et.phoenix.print.view.CardSheet;
import com.ti.et.phoenix.print.view.DocumentInfo;
import com.ti.et.phoenix.print.view.TIPrintable;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * This object compute all measures and position of the cards, body dimension,
 * etc.
 */
public class PrintParametersBuilder {

    private static final Logger LOG = Logger.getLogger(PrintParametersBuilder.class.getName());
    /**
     * header height.
     */
    public static final int HEADER_SIZE = 40;
    /**
     * footer height.
     */
    public static final int FOOTER_SIZE = 20;
    /**
     * The minimum space that we need to put between each line. This constant is
     * using to compute the number of lines that each card can display
     */
    private static final int SPACE_BETWEEN_AREAS = 4;
    /**
     * this constant is used for space between problem name and equivalent
     * number
     */
    private static final int SPACE_PROBLEM_NAME = 8;
    private static final int SPACE_PAGE = 8;
    private static final int COMMENTS_SPACE = 30;
    private static final int MINIMUN_MARGIN = 18;
    private final PrintControl mPrintControl = PrintControl.getINSTANCE();
    // list of print settings chosen by user.
    private final PrintAttribute mPrintAttribute = mPrintControl.getPrintAttribute();

    /**
     * Return the list of sheet. This method is used to build different sheet,
     * depending of what the user selected in the print dialog.
     *
     * @return vector of printable sheets.
     */
    public Vector<Sheet> buildSheets() {

        Vector<Sheet> sheets = new Vector<>();

        Vector<Vector<TICard>> problems = mPrintControl.getProblems();
        RangeSettings range = mPrintAttribute.getRangeSettings();
        long executionContextId = Application.getINSTANCE().getDocumentApp().focusManager().getCurrentDocController().getExecContext().getId();
        TICard firstCardInSelection = (TICard) range.getFirst();
        TICard lastCardInSelection = (TICard) range.getLast();

        int startingProblem = 1;
        int startingCard = 1;
        int endProblem = mPrintControl.getNumberOfProblems();
        int endCard = mPrintControl.getLastCard();
        // In any mode other than ALL_PAGES, the bounds come from the first and last cards of the
        // selection; these must be non-null in those modes. All bounds are 1-based, problem first,
        // then card within the problem.
        if (mPrintAttribute.getRangeSettings().getMode() != RangeSettings.MODE.ALL_PAGES) {
            startingProblem = firstCardInSelection.getProblemID();
            startingCard = firstCardInSelection.getCardOrder();
            endProblem = lastCardInSelection.getProblemID();
            endCard = lastCardInSelection.getCardOrder();
        }

        Sheet sheetGroupedByProblem = null;
        TICard ticard = null;
        /**
         * Sheet Id for sheets (pages) per sheet = 1
         */
        int idForSheetPerPageEqualsOne = 1;

        // Print-all mode makes one sheet per native sheet number, each holding a single card.
        if (mPrintAttribute.isPrintAll()) {
            DocumentInformation sheetInfo = null;
            boolean firstCardInProblem = false;
            int lastProblemProcessed = 0;

            for (int sheetNumber = 1; sheetNumber <= mPrintControl.getNumberOfSheets(); sheetNumber++) {
                firstCardInProblem = false;
                sheetInfo = PrintWrapper.getSheetInfo(executionContextId, sheetNumber);
                // Skips sheets before the selection start, comparing by problem number and then
                // card number.
                if (sheetInfo.getProblemNumber() < startingProblem || (sheetInfo.getProblemNumber() == startingProblem && sheetInfo.getCardNumber() < startingCard)) {
                    continue;
                }
                /**
                 * exit if the current processed problem and card are greater
                 * than the endProblem and endCard. Which means that the current
                 * card comes from a problem that does not belong to the
                 * selection interval.
                 */
                if ((sheetInfo.getProblemNumber() == endProblem && sheetInfo.getCardNumber() > endCard) || sheetInfo.getProblemNumber() > endProblem) {
                    break;
                }

                sheetGroupedByProblem = new Sheet(idForSheetPerPageEqualsOne++);
                ticard = new TICard(sheetNumber, sheetInfo.getProblemNumber(), new Point(0, 0));
                ticard.setCardOrder(sheetInfo.getCardNumber());
                /*
                 * Here we determine if this current sheet we are building is the first card in problem, 
                 * we've not seen before.
                 * We do it by setting a variable "lastProblemProcessed" containing the last problem id
                 * we've processed. If this problem id is still "< to" the current problem we process
                 * that means we are dealing with new problem. So we set the value "firstCardInProblem" to true.
                 */
                if (sheetInfo.getProblemNumber() > lastProblemProcessed) {
                    lastProblemProcessed = sheetInfo.getProblemNumber();
                    firstCardInProblem = true;
                }
                
                ticard.setIsFistCardInList(firstCardInProblem);

                sheetGroupedByProblem.addCard(ticard);

                sheets.add(sheetGroupedByProblem);
            }
        } else {
            /*
             * Creates sheets depending on different settings while considering
             * the grouping setting
             */
            int pagesPerSheet = mPrintAttribute.getPagesPerSheetSettings().getValue();
            boolean groupByProblem = mPrintAttribute.getGroupPagesByProblemSettings().getValue();
            // Example: 4 pages per sheet gives 2 columns and 2 rows; 1 or 2 pages give 1 column
            // with 1 or 2 rows; layout 0 then swaps them.
            int sheetColumns = (pagesPerSheet <= 2) ? 1 : 2;
            int sheetRows = pagesPerSheet / sheetColumns;
            int currentColumn = 0;
            int currentRow = 0;

            // layout 0 swaps columns and rows
            if (mPrintAttribute.getLayoutSettings().getValue().intValue() == 0) {
                int switchFactor = sheetColumns;
                sheetColumns = sheetRows;
                sheetRows = switchFactor;
            }

            int problemCount = 0;
            int idSheet = 1;
            Sheet newSheet = new Sheet(idSheet);
            for (Vector<TICard> problem : problems) {
                problemCount++;

                // Problems are counted from 1, matching the problem IDs used as range bounds.
                if (problemCount < startingProblem) {
                    continue;
                }

                int tiCardLoop = 0;
                for (TICard ticardIt : problem) {
                    tiCardLoop++;
                    // Card positions within a problem are counted from 1 and compared with the
                    // card order of the selection start.
                    if (problemCount == startingProblem && tiCardLoop < startingCard) {
                        continue;
                    }
                    ticardIt.setIsFistCardInList(false);
                    // set "is first card in list" property
                    // consider only the first card of starting problem
                    // if it is the first card then set it to true
                    if ((problemCount == startingProblem && tiCardLoop == startingCard)
                            // or the first card in the next problems
                            || (problemCount != startingProblem && tiCardLoop == 1)) {
                        ticardIt.setIsFistCardInList(true);
                    }

                    ticardIt.setCardPosition(currentColumn++, currentRow);
                    newSheet.addCard(ticardIt);

                    // Fills cells left to right, then top to bottom. A full sheet is stored and a
                    // fresh one started with the next id.
                    if (currentColumn >= sheetColumns) {
                        currentColumn = 0;
                        currentRow++;
                        if (currentRow >= sheetRows) {
                            currentRow = 0;
                            sheets.add(newSheet);
                            newSheet = new Sheet(++idSheet);
                        }
                    }

                    // Stops after the selection's last card. Checking problemCount >= endProblem
                    // makes this apply only in the last problem.
                    if (problemCount >= endProblem && tiCardLoop >= endCard) {
                        break;
                    }
                }

                if (problemCount < endProblem) {
                    // With grouping on, the next problem starts on a new row, so a partly filled
                    // row is abandoned and may also close the sheet.
                    if (currentColumn != 0 && groupByProblem) {
                        currentRow += 1;
                        if (currentRow >= sheetRows) {
                            currentRow = 0;
                            sheets.add(newSheet);
                            newSheet = new Sheet(++idSheet);
                        }
                        currentColumn = 0;
                    }
                } else {
                    // The last partial sheet is added only if it holds cards; a sheet that was
                    // just filled was already added above.
                    if (currentColumn != 0 || currentRow != 0) {
                        sheets.add(newSheet);
                    }
                    // Leaves the problem loop at the end problem. If the problems run out first, a
                    // partial last sheet is never added.
                    break;
                }
            }

            LOG.info(sheets.size() + " printable sheets were created.");
        }

        return sheets;
    }

    /**
     * Computes the position and size of the body that contains the card
     * sheets.
     *
     * @return the body area.
     */
    public Body getBody() {
        // define the body that will contain card sheets
        MarginSettings margins = mPrintAttribute.getMarginSettings();
        int marginTop = margins.getTopPixelMargin();
        int marginRight = margins.getRightPixelMargin();
        int marginLeft = margins.getLeftPixelMargin();
        int marginBottom = margins.getBottomPixelMargin();

        Dimension mediaSize = mPrintAttribute.getSheetSizeSettings().getMediaSize(2);
        int sheetWidth = mediaSize.width;
        int sheetHeight = mediaSize.height;
        int footerPositionY = sheetHeight - MINIMUN_MARGIN - FOOTER_SIZE;
        int bodyWidth = sheetWidth - (marginRight + marginLeft);

        int bodyPositionX = marginLeft;
        int bodyTop = HEADER_SIZE + SPACE_BETWEEN_AREAS;
        int bodyBottom = FOOTER_SIZE;

        if (!mPrintAttribute.getHeaderSettings().getValue()) {
            bodyTop = 0;
        }

        // The footer band is reserved when print-all with problem info is on, or when page numbers
        // are on.
        if ((!mPrintAttribute.isPrintAll() || !mPrintAttribute.getProblemSettings().getValue())
                && !mPrintAttribute.getPageSettings().getValue()) {
            bodyBottom = 0;
        }

        // Example: header on, footer band on gives 18 + 44 + 20 = 82. A top margin above 18 +
        // bodyTop moves the body down to that margin instead.
        int bodyPositionY = MINIMUN_MARGIN + bodyTop + bodyBottom;
        if (marginTop > (MINIMUN_MARGIN + bodyTop)) {
            bodyPositionY = marginTop + bodyBottom;
        }

        // The footer sits at sheetHeight - 38, so by default the body ends 38 + 4 px from the
        // bottom, minus the footer band. A larger bottom margin replaces that reserve.
        int bodyHeight = sheetHeight - bodyPositionY - bodyBottom - (sheetHeight - footerPositionY) - SPACE_BETWEEN_AREAS;
        if (marginBottom > (sheetHeight - footerPositionY)) {
            bodyHeight = sheetHeight - bodyPositionY - bodyBottom - marginBottom;
        }

        Body body = new Body();
        body.setPosition(new Point(bodyPositionX, bodyPositionY));
        body.setDimension(new Dimension(bodyWidth, bodyHeight));
        return body;
    }

    /**
     * This method compute all measures and position of the cards, body
     * dimension, etc.
     *
     * @param currentPage the 1-based number of the sheet to lay out
     * @return the header, footer, body and card sheets of the page, or
     * {@code null} in publish view or for an invalid page
     */
    public Vector<TIPrintable> updateSheet(int currentPage) {
        if (mPrintControl.isPublishView()) {
            return null;
        }

        Vector<Sheet> sheets = mPrintControl.getPrintableSheets();

        // currentPage is 1-based. A value of 0 or below is not checked here and fails at
        // sheets.get.
        if (currentPage > sheets.size()) {
            LOG.info("The page " + currentPage + " is invalid, no printables were generated");
            return null;
        }

        Sheet sheet = sheets.get(currentPage - 1);

        Dimension mediaSize = mPrintAttribute.getSheetSizeSettings().getMediaSize(2);
        int problemsPerSheet = mPrintAttribute.getPagesPerSheetSettings().getValue();
        // Print-all sheets hold exactly one card, so the grid is forced to 1 by 1.
        if (mPrintAttribute.isPrintAll()) {
            problemsPerSheet = 1;
        }

        int width = mediaSize.width;
        int height = mediaSize.height;
        int columns = (problemsPerSheet <= 2) ? 1 : 2;
        int rows = problemsPerSheet / columns;
        MarginSettings margins = mPrintAttribute.getMarginSettings();
        int marginTop = margins.getTopPixelMargin();
        int marginRight = margins.getRightPixelMargin();
        int marginLeft = margins.getLeftPixelMargin();
        int marginBottom = margins.getBottomPixelMargin();

        Vector<TIPrintable> sheetItems = new Vector<>();

        // layout 0 swaps columns and rows
        if (mPrintAttribute.getLayoutSettings().getValue().intValue() == 0) {
            int switchFactor = columns;
            columns = rows;
            rows = switchFactor;
        }

        // define the header and its size
        DocumentInfo header;
        int headerPositionX = marginLeft;
        // Fixed at the minimum margin; the top margin only moves the body.
        int headerPositionY = MINIMUN_MARGIN; /* header position Y does not respond to top margin setting */
        int headerSheetWidth = (width - (marginRight + marginLeft));
        int headerHeight = HEADER_SIZE;
        if (!mPrintAttribute.getHeaderSettings().getValue()) {
            headerHeight = 0;
        } else {
            header = new DocumentInfo();
            header.setTypeOfInfo(1);
            header.setLeftText(mPrintAttribute.getHeaderSettings().getHeaderText());
            header.setRightText("");
            header.setPosition(new Point(headerPositionX, headerPositionY));
            header.setDimension(new Dimension(headerSheetWidth, headerHeight));
            sheetItems.add(header);
        }

        // define the footer that will contain page number and execution context location
        DocumentInfo footer;
        int footerPositionX = marginLeft;
        int footerPositionY = height - MINIMUN_MARGIN - FOOTER_SIZE;
        int footerSheetWidth = (width - (marginRight + marginLeft));
        int footerHeight = FOOTER_SIZE;
        footer = new DocumentInfo();
        footer.setTypeOfInfo(2);
        if (mPrintAttribute.getFooterSettings().getValue()) {
            /* send the document file name to the footer if footer is enabled; the page number is always shown */
            footer.setLeftText(mPrintControl.getDocument().getDocumentFileName());
        }
        // The page number is always shown, as "id of total", using the sheet's own id.
        footer.setRightText(sheet.getId().intValue() + " " + MessageUtils.lookupMessage("printDialog.previewPanel.of.label") + " " + mPrintControl.getNumberOfPrintableSheets());
        footer.setPosition(footerPositionX, footerPositionY);
        footer.setDimension(footerSheetWidth, footerHeight);
        sheetItems.add(footer);


        // define the body that will contain card sheets
        int bodyPositionX = marginLeft;
        int bodyPositionY = MINIMUN_MARGIN + headerHeight;
        if (mPrintAttribute.getHeaderSettings().getValue()) {
            bodyPositionY += SPACE_BETWEEN_AREAS;
        }
        // A top margin larger than the space taken by the header moves the body down; a smaller
        // one is ignored.
        if (marginTop > bodyPositionY) {
            bodyPositionY = marginTop;
        }
        int bodyWidth = width - (marginRight + marginLeft);
        // Example for a 792-high sheet: the footer starts at 734, so the body ends 62 px above the
        // bottom less 4 spacing. A bottom margin over 58 replaces that.
        int bodyHeight = height - bodyPositionY - (height - footerPositionY) - SPACE_BETWEEN_AREAS;
        if (marginBottom > (height - footerPositionY)) {
            bodyHeight = height - bodyPositionY - marginBottom;
        }

        Body body = new Body();
        body.setPosition(new Point(bodyPositionX, bodyPositionY));
        body.setDimension(new Dimension(bodyWidth, bodyHeight));
        sheetItems.add(body);

        int cardWidth = body.getWidth() / columns;
        int cardHeight = body.getHeight() / rows;
        int problemSpace = 0;
        int problemNameSpace = 0;
        int pageSpace = 0;
        int commentSpace = 0;
        if (mPrintAttribute.getProblemSettings().getValue()) {
            problemSpace = 12;
        }

        // space reserved above the card content
        int cardTopSpace = 12;

        if (mPrintAttribute.getPageSettings().getValue()) {
            // The page-number space is reserved only when comments and grouping are both off, or
            // in print-all mode. && binds before ||.
            if (!mPrintAttribute.getShowCommentSettings().getValue() && !mPrintAttribute.getGroupPagesByProblemSettings().getValue()
                    || mPrintAttribute.isPrintAll()) {
                pageSpace = cardTopSpace + problemSpace;
            }
        }

        if (mPrintAttribute.getShowCommentSettings().getValue() && !mPrintAttribute.isPrintAll()) {
            commentSpace = COMMENTS_SPACE + SPACE_BETWEEN_AREAS;
        }

        for (TICard ticard : sheet.getCards()) {

            // setup of card size
            Point position = ticard.getCardPosition();
            int cardWidth1 = cardWidth;
            int cardHeight1 = cardHeight;

            int cardStartPositionX = (cardWidth * position.x) + body.getX();
            int cardStartPositionY = (cardHeight * position.y) + body.getY();

            // In multi-column grids, each card is narrowed by a tenth of its cell width, e.g. a
            // 250-px cell gives a 225-px card, leaving a gap between columns.
            int cardReductionFactor = cardWidth1 / 10;
            cardWidth1 = (columns > 1) ? (cardWidth1) - cardReductionFactor : cardWidth1;
            // Multi-row grids take 2 px off each card so adjacent rows do not touch.
            cardHeight1 = (rows > 1) ? (cardHeight1 - 2) : cardHeight1;

            // The card content area is the cell minus the problem label, top space, comment box
            // and page-number band. It can go negative for small cells.
            int cardSheetHeight = cardHeight1 - (problemSpace + cardTopSpace) - commentSpace - pageSpace;
            CardSheet cardSheet = getNewCardSheet();
            cardSheet.setPosition(cardStartPositionX, cardStartPositionY);
            cardSheet.setDimension(cardWidth1, cardHeight1);
            cardSheet.setCardSize(cardStartPositionY + problemSpace + cardTopSpace, cardSheetHeight);
            cardSheet.setCard(ticard);

            sheetItems.add(cardSheet);
        }

        return sheetItems;
    }

    /**
     * Creation is kept in a method so a subclass can supply its own CardSheet.
     */
    protected CardSheet getNewCardSheet() {
        return new CardSheet();
    }
}
