package com.ti.education.utils.settings;

import java.io.Serializable;

/**
 * The settings of a document: each is the index of the chosen option.
 */
public class DocumentSettings implements Serializable {

    /**
     * The class is Serializable, so renaming or removing a field changes its stored form.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each field holds the index of an option, not its value; nothing here checks the range, so
     * any int is kept.
     */
    private int displayDigits;
    private int angle;
    private int exponentialFormat;
    private int complexFormat;
    private int exactOrApproximate;
    private int CASAndExactMode;
    private int vectorFormat;
    private int base;
    private int unitSystem;

    /**
     * Leaves every index at 0, the first option of each setting.
     */
    public DocumentSettings() {
    }

    /**
     * Arguments follow the order of the fields; all are ints, so swapping two still compiles and
     * stores the wrong setting.
     */
    public DocumentSettings(int displayDigits, int angle, int exponentialFormat, int complexFormat,
            int exactOrApproximate, int CASAndExactMode, int vectorFormat, int base, int unitSystem) {
        this.displayDigits = displayDigits;
        this.angle = angle;
        this.exponentialFormat = exponentialFormat;
        this.complexFormat = complexFormat;
        this.exactOrApproximate = exactOrApproximate;
        this.CASAndExactMode = CASAndExactMode;
        this.vectorFormat = vectorFormat;
        this.base = base;
        this.unitSystem = unitSystem;
    }

    public int getDisplayDigits() {
        return displayDigits;
    }

    public void setDisplayDigits(int displayDigits) {
        this.displayDigits = displayDigits;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getExponentialFormat() {
        return exponentialFormat;
    }

    public void setExponentialFormat(int exponentialFormat) {
        this.exponentialFormat = exponentialFormat;
    }

    public int getComplexFormat() {
        return complexFormat;
    }

    public void setComplexFormat(int complexFormat) {
        this.complexFormat = complexFormat;
    }

    public int getExactOrApproximate() {
        return exactOrApproximate;
    }

    public void setExactOrApproximate(int exactOrApproximate) {
        this.exactOrApproximate = exactOrApproximate;
    }

    public int getCASAndExactMode() {
        return CASAndExactMode;
    }

    public void setCASAndExactMode(int CASAndExactMode) {
        this.CASAndExactMode = CASAndExactMode;
    }

    public int getVectorFormat() {
        return vectorFormat;
    }

    public void setVectorFormat(int vectorFormat) {
        this.vectorFormat = vectorFormat;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public int getUnitSystem() {
        return unitSystem;
    }

    public void setUnitSystem(int unitSystem) {
        this.unitSystem = unitSystem;
    }
}
