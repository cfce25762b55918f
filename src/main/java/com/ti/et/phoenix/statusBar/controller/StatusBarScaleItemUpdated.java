/*
 * A scale update event carrying a factor where 1.0 shows as 100 percent, plus a zoom-to-fit flag
 * that stays false unless it is set.
 */
package com.ti.et.phoenix.statusBar.controller;

public class StatusBarScaleItemUpdated {

	private double scaleValue;
	private boolean isZoomToFit;
	
	public StatusBarScaleItemUpdated(double scale) {
		setScaleValue(scale);
	}

	public void setScaleValue(double scaleValue) {
		this.scaleValue = scaleValue;
	}

	public double getScaleValue() {
		return scaleValue;
	}

	public boolean isZoomToFit() {
		return isZoomToFit;
	}

	public void setZoomToFit(boolean isZoomToFit) {
		this.isZoomToFit = isZoomToFit;
	}
}
