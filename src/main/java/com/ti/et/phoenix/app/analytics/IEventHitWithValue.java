package com.ti.et.phoenix.app.analytics;

/**
 * Adds no members; marks event hits that are sent with an int.
 */
public interface IEventHitWithValue extends IEventHit {
    // Marker for event hits posted with a value
}
