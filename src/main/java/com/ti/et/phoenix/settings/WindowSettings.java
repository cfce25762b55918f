package com.ti.et.phoenix.settings;

/**
 * The window (visible range) of a question's graph, which the engine fills in when asked for
 * the graph settings or image of a question.
 */
public class WindowSettings {

    /** Smallest x shown. */
    public double xMin;

    /** Largest x shown. */
    public double xMax;

    /** Smallest y shown. */
    public double yMin;

    /** Largest y shown. */
    public double yMax;
}
