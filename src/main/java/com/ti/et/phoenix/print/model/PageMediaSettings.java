package com.ti.et.phoenix.print.model;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

/**
 * This class manages the current PageMedia set from paper dialog
 */
public class PageMediaSettings implements Settings {

    /**
     * Number of points in an inch
     */
    private static final double UNITS_PER_INCH = 72d;

    /**
     * Return a PageFormat that corresponds to the supplied
     * printRequestAttributeSet
     */
    public PageFormat getPageFormat(PrintRequestAttributeSet printRequestAttributeSet) {

        PageFormat pageFormat = new PageFormat();
        Paper paper = pageFormat.getPaper();

        // The cast needs the Media attribute to be a MediaSizeName; a tray or other Media type
        // throws ClassCastException.
        Media media = (Media) printRequestAttributeSet.get(Media.class);
        MediaSize size = MediaSize.getMediaSizeForName((MediaSizeName) media);

        MediaPrintableArea printableArea =
                (MediaPrintableArea) printRequestAttributeSet.get(MediaPrintableArea.class);

        // Without a known media size the default PageFormat paper is kept, and only orientation is
        // applied.
        if (size != null) {
            // A media size of 8.5 by 11 inches gives 612 by 792 points.
            double width = ((size.getX(MediaSize.INCH) * UNITS_PER_INCH));
            double height = (size.getY(MediaSize.INCH) * UNITS_PER_INCH);

            paper.setSize(width, height);

            if (printableArea == null) {
                // With no printable area given, one inch (72 points) is left on every side, so 612
                // wide gives 468 imageable.
                paper.setImageableArea(UNITS_PER_INCH, UNITS_PER_INCH, width - UNITS_PER_INCH - UNITS_PER_INCH, height - UNITS_PER_INCH - UNITS_PER_INCH);
            } else {
                double printableWidth = ((printableArea.getWidth(MediaPrintableArea.INCH) * UNITS_PER_INCH));
                // The printable width and height are limited to the paper size; the origin is
                // passed on unchanged.
                printableWidth = (printableWidth < width) ? printableWidth : width;

                double printableHeight = (printableArea.getHeight(MediaPrintableArea.INCH) * UNITS_PER_INCH);
                printableHeight = (printableHeight < height) ? printableHeight : height;

                paper.setImageableArea(printableArea.getX(MediaPrintableArea.INCH) * UNITS_PER_INCH,
                        printableArea.getY(MediaPrintableArea.INCH) * UNITS_PER_INCH, printableWidth,
                        printableHeight);
            }

            pageFormat.setPaper(paper);
        }

        OrientationRequested orientationRequested =
                (OrientationRequested) printRequestAttributeSet
                        .get(OrientationRequested.class);

        // Orientations other than landscape or portrait, like a missing one, leave the default
        // orientation.
        if (orientationRequested != null) {
            if (orientationRequested.getValue() == OrientationRequested.LANDSCAPE.getValue()) {
                pageFormat.setOrientation(PageFormat.LANDSCAPE);
            } else if (orientationRequested.getValue() == OrientationRequested.PORTRAIT
                    .getValue()) {
                pageFormat.setOrientation(PageFormat.PORTRAIT);
            }
        }

        return pageFormat;
    }

    /**
     * This interface method is not used by the PageMediaSetting class, but needs to be declared due
     * to the Settings interface.
     */
    @Override
    public Object getValue() throws IllegalArgumentException {
        return null;
    }

    /**
     * This interface method is not used by the PageMediaSetting class, but needs to be declared due
     * to the Settings interface.
     */
    @Override
    public void reset() throws IllegalStateException {}

    /**
     * This interface method is not used by the PageMediaSetting class, but needs to be declared due
     * to the Settings interface.
     */
    @Override
    public void setValue(Object value) {}

    /**
     * This interface method is not used by the PageMediaSetting class, but needs to be declared due
     * to the Settings interface.
     */
    @Override
    public Object getSavedValue() {
        return null;
    }

    /**
     * This interface method is not used by the PageMediaSetting class, but needs to be declared due
     * to the Settings interface.
     */
    @Override
    public void setSavedValue() {}
}
