/*
 * Keeps one static list of listeners for the whole process and sends each access point connection
 * event to them in the order they were added.
 */
package com.ti.et.nm.integration.controller;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class APConnectionListener {

	/**
	 * Every caller shares this list, and it allows duplicates: a listener added twice is notified
	 * twice, and removeListener drops only its first entry.
	 */
	private static List<Listener> listeners = new LinkedList<Listener>();
	
	public static void addListener(Listener listener){
		listeners.add(listener);
	}
	
	public static void removeListener(Listener listener){
		listeners.remove(listener);
	}
	
	public static void removeAllListeners(){
		listeners.clear();
	}
	
	public static void fireAPConnected(APConnectionEvent event){
		// Iterate over a copy so listeners may unregister while being notified
		LinkedList<Listener> list = new LinkedList<Listener>(listeners);
		Iterator<Listener> it = list.iterator();
		while( it.hasNext() ){
			Listener l = it.next();
			l.apConnected(event);
		}
	}
	
    public static interface Listener {
    	
        public void apConnected(APConnectionEvent event);
        
    }
    
}
