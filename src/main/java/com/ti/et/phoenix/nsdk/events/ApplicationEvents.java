package com.ti.et.phoenix.nsdk.events;

/**
 * Defines the list of events that can be fired.   The {@link #getEventId()}
 * value is used as the id of an {@link java.awt.AWTEvent} object, so any 'number'
 * returned should not conflict with other core Java Events.  The values start
 * at 0x8000.
 */
public enum ApplicationEvents {

	/**
	 * 1 << 15 is 0x8000 (32768), so ids run from 32768 for StateChange to 32779 for
	 * PermissionsChanged. New constants should take the next value to stay unique.
	 */
	StateChange(1 << 15),

	Closed((1 << 15) + 1),
	
	Opened((1 << 15) + 2),

	Hidden((1 << 15) + 3),

	Shown((1 << 15) + 4),
	
	Activated((1 << 15) + 5),
	
	Deactivated((1 << 15) + 6),

	Reset((1 << 15) + 7),

	FocusGained((1 << 15) + 8),

	FocusLost((1 << 15) + 9),

	PropertiesChanged((1 << 15) + 10),

	PermissionsChanged((1 << 15) + 11);

	private final int eventId;
	
	ApplicationEvents(final int eventId) {
		this.eventId = eventId;
	}
	
	public int getEventId() {
		return eventId;
	}
}
