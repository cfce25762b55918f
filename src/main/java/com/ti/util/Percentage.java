package com.ti.util;

/**
 * A share of a whole, kept as a fraction: 0.7 is 70 %. Being a Number, it formats with a percent
 * NumberFormat.
 */
public class Percentage extends Number {

    private static final long serialVersionUID = 1L;

    private final double fraction;

    public Percentage(double fraction) {
        this.fraction = fraction;
    }

    @Override
    public double doubleValue() {
        return fraction;
    }

    @Override
    public float floatValue() {
        return (float) fraction;
    }

    /**
     * The casts drop the fraction: 0.7 (70 %) gives 0 and 1.5 gives 1. Only doubleValue and
     * floatValue keep the share.
     */
    @Override
    public long longValue() {
        return (long) fraction;
    }

    @Override
    public int intValue() {
        return (int) fraction;
    }
}
