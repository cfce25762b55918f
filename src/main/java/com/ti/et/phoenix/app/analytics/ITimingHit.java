/*
 * Adds the category and variable strings identifying a timing hit.
 */
package com.ti.et.phoenix.app.analytics;

public interface ITimingHit extends IAnalyticsHit {
    String category();
    String variable();
}
