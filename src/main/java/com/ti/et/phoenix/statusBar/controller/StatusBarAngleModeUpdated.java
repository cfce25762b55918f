/*
 * A mutable update event that carries the angle mode text and its tooltip to listeners through
 * statusBarAngleModeUpdated; both values can be replaced after construction.
 */
package com.ti.et.phoenix.statusBar.controller;

public class StatusBarAngleModeUpdated {
	private String angleMode;
	private String angleTooltip;
	
	public StatusBarAngleModeUpdated(String angleMode, String angleTooltip) {
		this.angleMode = angleMode;
		this.angleTooltip = angleTooltip;
	}

	public void setAngleMode(String angleMode) {
		this.angleMode = angleMode;
	}

	public String getAngleMode() {
		return angleMode;
	}

	public String getAngleTooltip() {
		return angleTooltip;
	}

	public void setAngleTooltip(String angleTooltip) {
		this.angleTooltip = angleTooltip;
	}
}
