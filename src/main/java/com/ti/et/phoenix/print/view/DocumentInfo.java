package com.ti.et.phoenix.print.view;

import com.ti.et.phoenix.print.PrintUtils;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.StringTokenizer;

public class DocumentInfo extends TIPrintable {
    
    /** The space between text. */
    private static final int SPACE_BETWEEN_TEXT = 3;
    
    /** The space between the text and the margin. */
    private static final int SPACE_BETWEEN_MARGIN = 0;
    
    /** Constant to identify the header type of information with your text. */
    public static final int HEADER_TYPE = 1;
    
    /** Constant to identify the footer type of information with your text. */
    public static final int FOOTER_TYPE = 2;
    
    private static final String TAB = "\t";
    
    private static final String TAB_TO_SPACES = "        ";

    /** The left Text to be printed. */
    private String leftText = "";
    
    /** The right Text to be printed. */
    private String rightText = "";

    /** The Type of information printed. */
    private int typeOfInfo;
    
    /**
     * This function sets the type of information.
     * @param typeOfInfo Type of the information.
     */
    public void setTypeOfInfo(int typeOfInfo) {
        this.typeOfInfo = typeOfInfo;
    }
    
    /**
     * Public method to return the left text.
     * @return String with text printed in the left side of the document.
     */
    public String getLeftText() {
        return leftText;
    }

    /**
     * Public method to return the right text.
     * @return String with text printed in the right side of the document.
     */
    public String getRightText() {
        return rightText;
    }
    
    /** 
     * This function will help to position the right text horizontally.
     * @param fm the font metrics object.
     * @return X position in pixels.
     */
    private int getRightTextPosition(FontMetrics fm) {
        char[] rightTextChars = rightText.toCharArray();
        int rightTextWidth = fm.charsWidth(rightTextChars, 0, rightTextChars.length);
        // The right text is aligned so that it ends at the right edge of the printable width.
        return x + (width - (SPACE_BETWEEN_MARGIN) - rightTextWidth);
    }
    
    /**
     * This overridden method paints the header or footer on the document.
     * @param g - The graphics object
     */
    public void paint(Graphics g) {
        StringTokenizer strToken = null;
        Graphics2D gInfo = (Graphics2D) g;
        gInfo.setColor(Color.BLACK);
        
        int lineNumber = 1;
        FontMetrics fm = gInfo.getFontMetrics();
        char[] rightTextChars = rightText.toCharArray();
        int rightTextWidth = fm.charsWidth(rightTextChars, 0, rightTextChars.length);
        // The left text may only use the width that the right text leaves free on the first line,
        // and this limit applies to every line.
        int widthSizeLimit = (width - SPACE_BETWEEN_MARGIN - rightTextWidth);
        String leftTextLines = "";
        if (typeOfInfo == HEADER_TYPE) {
            // Header text is wrapped to at most two lines; footer text keeps only the line breaks
            // it already has.
            leftTextLines = PrintUtils.wrap(leftText, widthSizeLimit, fm, 2);           
        } else {
            leftTextLines = leftText;
        }
        
        strToken = new StringTokenizer(leftTextLines, "\n");
        while (strToken.hasMoreTokens()) {
            String line = strToken.nextToken();
            // countTokens gives the number of lines still left after this one, so 0 marks the last
            // line.
            int remainingLines = strToken.countTokens();
            
            // only the last line gets truncated
            if (remainingLines == 0) {
                line = PrintUtils.truncate(line, widthSizeLimit, fm, typeOfInfo);
            }
            
            // Tabs become eight spaces because drawString does not expand tab characters.
            gInfo.drawString(line.replaceAll(TAB, TAB_TO_SPACES)
                    , x + SPACE_BETWEEN_MARGIN   
                    , y + ((fm.getHeight() * lineNumber) + SPACE_BETWEEN_TEXT * (lineNumber - 1)));

            lineNumber++;
        }
        
        gInfo.drawString(rightText, getRightTextPosition(fm), y + fm.getHeight());
    }

    /**
     * Method to set the string  with text printed in the left side of the document.
     * @param leftText String with text printed in the left side of the document.
     */
    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    /**
     * Method to set the string with text printed in the right side of the document.
     * @param rightText String with text printed in the right side of the document.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }
}
