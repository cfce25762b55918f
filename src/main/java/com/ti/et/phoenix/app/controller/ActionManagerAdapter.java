package com.ti.et.phoenix.app.controller;

import com.ti.et.app.actions.controller.MasterBaseAbstractAction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class ActionManagerAdapter implements IActionManager {

	public Map<String, MasterBaseAbstractAction> actionsMap = new HashMap<String, MasterBaseAbstractAction>();

	private static final Logger LOG = Logger
			.getLogger(ActionManagerAdapter.class.getName());
	
	/**
	 * Applies queued action updates on the event dispatch thread
	 */
	private static UpdateActionsEventDispatchThread updater = new UpdateActionsEventDispatchThread();
	
	
	/**
	 * This class is used to ensure that all EnableAction calls occur on the
	 * swing thread.
	 * 
	 */
	private static class UpdateActionsEventDispatchThread {

		/**
		 * Set when a flush is posted to the event queue and cleared when it finishes, so repeated
		 * update() calls post at most one pending flush.
		 */
		private static boolean onQueue = false;
		/**
		 * Keyed by action, so when one action is queued more than once only the last requested
		 * state is applied.
		 */
		private static Map<MasterBaseAbstractAction, Boolean> actionsMap =
				new HashMap<MasterBaseAbstractAction, Boolean>();
		
		/**
		 * Queues the enabled state of an action; it is applied on the next
		 * call to update()
		 * 
		 * @param action
		 * @param enable boolean Controls if the action is on (true) or off (false)
		 */
		public void updateAction(MasterBaseAbstractAction action, boolean enable) {
			// Callers may queue from any thread while the flush runs on the EDT, so every access
			// to the pending map locks on it.
			synchronized(actionsMap){
				// A name that is not registered gives a null action, which is not queued.
				if (action == null) {
					return;
				}
				if (actionsMap.containsKey(action)) {
					actionsMap.remove(action);
				}
				actionsMap.put(action, enable);

			}
		}
		
		/**
		 * updates all of the actions that are queued to be updated
		 */
		public void update(){
			// When a flush is already pending, the new entries are picked up by that flush and no
			// second Runnable is queued. The flag is read and reset under the map's lock, so an
			// update() that comes after a flush has cleared the map always posts a new one.
			synchronized(actionsMap){
				if (!onQueue) {
					onQueue = true;
					SwingUtilities.invokeLater(new Runnable() {

				        public void run() {
							synchronized(actionsMap){
				        		try {
									for (MasterBaseAbstractAction action : actionsMap.keySet()) {
										// Runs on the event dispatch thread, where Swing expects
										// setEnabled to be called.
										action.setEnabled(actionsMap.get(action));
									}
									// Cleared inside the lock, so no entry queued during the loop is
									// dropped without being applied.
									actionsMap.clear();
								} catch (Exception e) {
									LOG.log(Level.SEVERE, "Unable to update actions", e);

								} finally {
									// Reset in finally so that one failed flush does not stop every later
									// update() from posting.
									onQueue = false;
								}
							}

				        }
				    });
				}
			}
		}

	}
	
	public void disableActions(String[] actionNames) {
		// A new boolean array is already all false; the fill keeps this symmetric with
		// enableActions.
		boolean[] statusArray = new boolean[actionNames.length];
		Arrays.fill(statusArray,false);
		updateActions(actionNames, statusArray);
	}

	
	public void enableActions(String[] actionNames) {
		boolean[] statusArray = new boolean[actionNames.length];
		Arrays.fill(statusArray,true);
		updateActions(actionNames, statusArray);
	}

	
	public void updateActions(Map<String, Boolean> updateList) {
		for (String actionName : updateList.keySet()) {
			// A name that is not registered gives a null action here, which updateAction skips.
			updater.updateAction(actionsMap.get(actionName), updateList.get(actionName));
		}
		updater.update();
	}
	
	public void updateActions(String[] actionNames, boolean[] statusArray) {
		// Names and states are paired by index, so arrays of different lengths are rejected as a
		// whole and no action is changed.
		if (actionNames.length != statusArray.length) {
			LOG.log(Level.SEVERE, "updateActions: "
					+ "Array Length does not match");
			return;
		}
		for (int i = 0; i < actionNames.length; i++) {
			updater.updateAction(actionsMap.get(actionNames[i]), statusArray[i]);
		}
		updater.update();
	}
	
	public MasterBaseAbstractAction getAction(String id) {
		return actionsMap.get(id);
	}

	public void initActions() {

	}

	/**
	 * This is used for adding new actions to the ActionManager HashMap; 
	 * overridden by subclasses
	 */
	
	public void addActionsToVector() {

	}
	
	
	/**
     * This is used for updating the properties of an Actions
     */
	
	public void updatePropertiesActions(String[] actionNames) {
		for (int i = 0; i < actionNames.length; i++) {
			// Every name must be registered; an unknown name throws a NullPointerException and the
			// rest of the names are skipped.
			actionsMap.get(actionNames[i]).updateProperties();
		}
	}
	
}
