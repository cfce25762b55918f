package com.ti.et.phoenix.app.analytics;

public class AnalyticsManager {
}
