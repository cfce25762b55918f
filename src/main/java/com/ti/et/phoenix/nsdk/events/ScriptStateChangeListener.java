package com.ti.et.phoenix.nsdk.events;

import com.ti.et.phoenix.nsdk.ScriptState;

import java.util.EnumSet;
import java.util.EventListener;

/**
 * Defines a listener interface to accept events that describe the state of the
 * Script.
 */
public interface ScriptStateChangeListener<E extends ApplicationEvent<?>> extends EventListener {
	
	/**
	 * Operations executed within the script can have an affect on the state of the real
	 * Document module.  In addition, the user can make real time changes to the script
	 * itself which can influence the state of the script.  The state of the script is
	 * directly related to available GUI objects that either should or should not be available.
	 * This call back will pass the 'new' state of the script to the listener.
	 * 
	 * @param state the combination of states for which the script is in.
	 */
	public void scriptStateChanged(E event, EnumSet<ScriptState> state);

}
