package com.jidesoft.docking.event;

public class DockableFrameAdapter {
}
