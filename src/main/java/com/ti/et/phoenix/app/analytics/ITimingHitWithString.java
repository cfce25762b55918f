package com.ti.et.phoenix.app.analytics;

/**
 * Adds no members; marks timing hits that are sent with a string.
 */
public interface ITimingHitWithString extends ITimingHit {
    // Marker for timing hits posted with a string
}
