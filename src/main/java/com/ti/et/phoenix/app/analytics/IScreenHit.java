/*
 * Adds the screen name identifying a screen hit.
 */
package com.ti.et.phoenix.app.analytics;

public interface IScreenHit extends IAnalyticsHit {
    String screen();
}
