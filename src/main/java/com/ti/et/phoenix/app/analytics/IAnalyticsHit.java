/*
 * Root hit contract, reporting only whether a hit is enabled.
 */
package com.ti.et.phoenix.app.analytics;

public interface IAnalyticsHit {
    Boolean isEnabled();
}
