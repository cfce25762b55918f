package com.ti.et.phoenix.print.model;

/**
 * Converts a length typed in the print dialog, in the unit of the user's locale (inches or
 * centimetres), to printer pixels of 1/72 inch.
 */
public class MetricAmount {

    /** Printer pixels per inch. */
    private static final double PIXELS_PER_INCH = 72.0;

    /** Centimetres per inch. */
    private static final double CM_PER_INCH = 2.54;

    private final Unit mUnit;

    /**
     * Uses the unit expected for the user's locale.
     */
    public MetricAmount() {
        this(Unit.getLocExpectedUnit());
    }

    /**
     * @param unit the unit the lengths are given in
     */
    public MetricAmount(Unit unit) {
        mUnit = unit;
    }

    /**
     * @return the unit the lengths are given in
     */
    public Unit getUnit() {
        return mUnit;
    }

    /**
     * @param value a length in the unit, such as "0.5" (a decimal comma is accepted too)
     * @return the length in printer pixels, rounded; 0 when the text is not a number
     */
    public Integer getValue(String value) {
        double amount;
        try {
            // A decimal comma becomes a point, so "1,5" reads as 1.5, but "1.234,5" fails and
            // gives 0. Null also gives 0.
            amount = Double.parseDouble(value.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
        double inches;
        switch (mUnit) {
            case CM:
                inches = amount / CM_PER_INCH;
                break;
            case INCH_1_72:
                // INCH_1_72 amounts are already pixels, so this division and the later
                // multiplication cancel out.
                inches = amount / PIXELS_PER_INCH;
                break;
            default:
                inches = amount;
                break;
        }
        // Example: 2.54 cm gives 72 and 0.5 inch gives 36. Halves round up.
        return (int) Math.round(inches * PIXELS_PER_INCH);
    }
}
