package com.ti.et.phoenix.app.analytics;

/**
 * Adds no members; marks event hits that are sent with a string.
 */
public interface IEventHitWithString extends IEventHit {
    // Marker for event hits posted with a string
}
