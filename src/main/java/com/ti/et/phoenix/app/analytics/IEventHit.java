/*
 * Adds the category and action strings identifying an event hit.
 */
package com.ti.et.phoenix.app.analytics;

public interface IEventHit extends IAnalyticsHit {
    String category();
    String action();
}
