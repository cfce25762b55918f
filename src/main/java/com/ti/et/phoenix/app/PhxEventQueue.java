/*
 * AWT event queue whose dispatch logs any RuntimeException from an event as SEVERE, with the event
 * text and stack, and then carries on with the next event.
 */
package com.ti.et.phoenix.app;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class PhxEventQueue extends EventQueue {
    private final static Logger LOG = Logger.getLogger(PhxEventQueue.class.getName());
    protected void dispatchEvent(AWTEvent e) 
    {
        try {
            super.dispatchEvent(e);
        } catch (final RuntimeException ex) {
            final LogRecord record = new LogRecord(Level.SEVERE,"Exception in event thread for event " +e.toString());
            record.setThrown(ex);
            // Tags the record with the exportStackTrace parameter alongside the thrown exception.
            record.setParameters(new Object[] {"exportStackTrace"});
            LOG.log(record);            
        }
    }
    public void processEvent(AWTEvent e) 
    {      
        dispatchEvent(e);
    }

    public void flushPendingEvents() {
        try {
            Class<?> SunToolkit = Class.forName("sun.awt.SunToolkit");
            Method flushPendingEvents = SunToolkit.getMethod("flushPendingEvents");
            // The target is null because the method is static; a missing or inaccessible class or
            // method is only logged.
            flushPendingEvents.invoke(null);
        } catch (Exception e) {
            LOG.log(Level.SEVERE, "Unable to flush the pending events on System Event Queue", e);
        }
    }
    
}
