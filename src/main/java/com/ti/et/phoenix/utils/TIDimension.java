package com.ti.et.phoenix.utils;

import java.awt.Dimension;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *  Extend Dimension class to get few more methods useful in handling dimensions of parent and child.
  */
public class TIDimension extends Dimension {

    private static final long serialVersionUID = 2L;
    private static final Logger LOGGER = Logger.getLogger(TIDimension.class.getName());

    /** Constructor
    * @param d
    */
    public TIDimension(Dimension d) {
        super(d);
    }

    /** Constructor
        * @param width
        * @param height
     */
    public TIDimension(int width, int height) {
        super(width, height);
    }

    /**
     * Is this wider that other?
     * @param other
     * @return boolean
     */
    public boolean widerThan(Dimension other) {
        // Dimension's getWidth returns a double copy of the int field, so the comparison is exact.
        return this.getWidth() > other.getWidth();
    }

    /**
     * Is this taller than other?
     * @param other
     * @return boolean
     */
    public boolean tallerThan(Dimension other) {
        return this.getHeight() > other.getHeight();
    }

    /**
     * Is this same width as other?
     * @param other
     * @return boolean
     */
    public boolean equalWidth(Dimension other) {
        return this.getWidth() == other.getWidth();
    }

    /**
     * Is this same height as other?
     * @param other
     * @return boolean
     */
    public boolean equalHeight(Dimension other) {
        return this.getHeight() == other.getHeight();
    }

    /**
     * Is this wider or same width as other?
     * @param other
     * @return boolean
     */
    public boolean widerThanInc(Dimension other) {
        return this.getWidth() >= other.getWidth();
    }

    /**
     * Is this taller or same height as other?
     * @param other
     * @return boolean
     */
    public boolean tallerThanInc(Dimension other) {
        return this.getHeight() >= other.getHeight();
    }

    /**
     * Subtract given from this
     *  If the resulting dimension has negative values, it will use zero for those, so its biggest possible size inside this is zero
     * @param subtract
     * @return TIDimension
     * @throws IllegalArgumentException if subtract calculation fails
     */
    public TIDimension substract(TIDimension subtract) throws IllegalArgumentException {
        TIDimension result = null;

        try {
            // int subtraction can overflow for extreme values; for example, 0 minus
            // Integer.MIN_VALUE wraps round to Integer.MIN_VALUE and is then clamped to 0.
            int h = this.height - subtract.height;
            int w = this.width - subtract.width;

            // Clamping means a child larger than this yields 0 rather than a negative size; for
            // example, (100,50) minus (30,80) gives width 70 and height 0.
            h = h < 0 ? 0 : h;
            w = w < 0 ? 0 : w;
            result = new TIDimension(w, h);
        } catch (Exception e) { // log the failure; a missing result is reported below
           LOGGER.log(Level.WARNING, "substract method caught exception", e);
        }
         if (null == result ) {
             throw new IllegalArgumentException("Can't obtain new size for child.");
        }
        return result;
    }

    /** add the other to this
     * @param other, of type TIDmension which is the dimension that is added to this.
     * Any exception during the addition is logged and not rethrown.
     **/
    public void plus(TIDimension other) throws NullPointerException {
        try {
            // A null other throws on this first line before any field changes, so this stays
            // unchanged; int sums can wrap to a negative value without any error being raised.
            this.height += other.height;
            this.width += other.width;

        } catch (Exception e) { // log the failure and leave this unchanged
            LOGGER.log(Level.WARNING, "plus method caught exception", e);
        }
    }


    /**
     * Update this to have zero for any negative values
        That is, if height and or width are negative, will update them to zero */

    public void fixNegative() {
        try {
            this.height = this.height < 0 ? 0 : this.height;
            this.width = this.width < 0 ? 0 : this.width;

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "fixNegative method caught exception", e);
        }
    }

    /**
     * Check whether either values are negative
     *
     * @return true if any value is negative
     */

    public boolean hasNegative() {
        return (this.height < 0 || this.width < 0);
    }


    /**
    * This area can fit given other areas exact size?
    *    If both are of same size, method will return true. */

    public boolean fitsArea(TIDimension other) {
        boolean fits = false;
        try {
            // Compares with the double getters, so an equal size counts as fitting; a null other
            // is logged and gives false.
            fits = !this.tallerThan(other) && !this.widerThan(other);
        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "fitsArea method caught exception", e);
        }
        return fits;
    }
}
