package com.ti.et.phoenix.jni;

import static org.junit.Assert.assertEquals;

import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

import org.junit.Test;

public class GrContextPathTest {

    @Test
    public void pairsAfterAMoveToAreLineTos() {
        // Both bare pairs after the move must become line segments, not further moves.
        PathIterator it = GrContextPath.parsePathData("M 0 0 10 0 10 10").getPathIterator(null);
        double[] coords = new double[6];
        assertEquals(PathIterator.SEG_MOVETO, it.currentSegment(coords));
        it.next();
        assertEquals(PathIterator.SEG_LINETO, it.currentSegment(coords));
        it.next();
        assertEquals(PathIterator.SEG_LINETO, it.currentSegment(coords));
    }

    @Test
    public void negativeExponentKeepsTheNumber() {
        // 2.5e-1 must read as 0.25, with the exponent's minus kept in the number: width 0.25,
        // height 4.
        Rectangle2D bounds = GrContextPath.parsePathData("M 0 0 L 2.5e-1 4").getBounds2D();
        assertEquals(0.25, bounds.getWidth(), 1e-9);
        assertEquals(4, bounds.getHeight(), 1e-9);
    }
}
