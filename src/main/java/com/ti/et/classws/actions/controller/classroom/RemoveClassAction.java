package com.ti.et.classws.actions.controller.classroom;

import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Roster;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.classws.actions.controller.ClassBaseAbstractAction;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.logging.Logger;

/**
 * Removes a class from the roster. The class is chosen first with {@link #setClassToRemove}.
 */
public class RemoveClassAction extends ClassBaseAbstractAction {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(RemoveClassAction.class.getName());

	/** The property changed when a class was removed; its old value is the class. */
	public static final String REMOVED = "removed";

	private ClassPeriod classToRemove;

	public RemoveClassAction(IResourceManagement mr, String key) {
		super(mr, key);
	}

	public void setClassToRemove(ClassPeriod classPeriod) {
		this.classToRemove = classPeriod;
	}

	/**
	 * Removes the chosen class; nothing happens when none is chosen.
	 *
	 * @throws IllegalStateException when the chosen class is running
	 */
	public void actionPerformed(ActionEvent e) {
		// Read once, so the running check and the removal act on the same class.
		ClassPeriod period = classToRemove;
		if (period == null) {
			return;
		}
		ClassSession current = ClassSession.getCurrent();
		// Compared by identity: only this very period counts as running.
		if (current != null && current.getPeriod() == period) {
			throw new IllegalStateException("Cannot remove the class that is running");
		}
		Roster roster = NavCompLocator.getInstance().getHostModelManager().getRoster();
		List<ClassPeriod> periods = roster.getAllClassPeriods();
		boolean removed;
		// The roster's own list is changed under its lock, so code holding the same lock never
		// sees it mid-change.
		synchronized (periods) {
			removed = periods.remove(period);
		}
		LOG.info((removed ? "Removed class " : "No such class to remove: ") + period.getNameString());
		// Cleared even when the class was not found, so a second run does nothing.
		classToRemove = null;
		// Fired even when nothing was removed; the new value is always null.
		firePropertyChange(REMOVED, period, null);
	}
}
