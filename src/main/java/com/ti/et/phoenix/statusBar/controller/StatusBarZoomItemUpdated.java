package com.ti.et.phoenix.statusBar.controller;

/**
 * Event that tells that the zoom of the handheld view was changed, so the document has changed.
 */
public class StatusBarZoomItemUpdated {
}
