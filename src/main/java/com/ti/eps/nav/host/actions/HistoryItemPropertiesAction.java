/*
 * Swing action that opens a details dialog for one queue history element, picked by the element's
 * action code. It is enabled only when an element is set and its record event type is not
 * QUICK_POLL. Callers set the element first, and each set recomputes the enabled flag that
 * actionPerformed checks.
 */
package com.ti.eps.nav.host.actions;

import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryModel;
import com.ti.eps.nav.host.model.queue.ClassRecordEventType;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.classws.actions.controller.ClassBaseAbstractAction;
import com.ti.et.classws.gui.dialogs.ClassEventDataViewer;
import com.ti.et.classws.gui.dialogs.HistoryItemPropertiesDialog;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;

/**
 * History action that shows the properties of the selected history element
 */
public class HistoryItemPropertiesAction extends ClassBaseAbstractAction {

	private static final long serialVersionUID = 1L;

	/**
	 * The element the action works on. It stays null until set, and while null the action is
	 * disabled.
	 */
	private ClassQueueHistoryElement historyElement;

	public HistoryItemPropertiesAction(IResourceManagement resMgt, String name) {
		super(resMgt,name);
	}

	public void setClassQueueHistoryElement(
			ClassQueueHistoryElement historyElement) {
		this.historyElement = historyElement;
		// Recomputed on every set, so the enabled flag matches the new element, null included.
		updateEnabledState();

	}

	public void actionPerformed(ActionEvent e) {
		// Checked here as well, so a direct call to actionPerformed also respects the flag set by
		// updateEnabledState.
		if (!isEnabled())
			return;

		if (null != historyElement) {

			switch (historyElement.getAction()) {
			// Action code 12 opens the event data viewer. After its setVisible call returns, the
			// element's status is updated and the history model, when one exists, refreshes that
			// element.
			case 12:
				ClassEventDataViewer evDataDlg = new ClassEventDataViewer(NavCompLocator
						.getInstance().getAppUtils().getAppFrame(),
						historyElement);
				evDataDlg.setVisible(true);
				ClassQueueHistoryModel model = NavCompLocator.getInstance()
						.getHostModelManager().getClassQueueHistoryModel();
				historyElement.updateStatus();
				if (null != model)
					model.refreshStatus(historyElement);
				break;
			// Every other action code opens the generic properties dialog, with no status refresh
			// afterwards.
			default:
				HistoryItemPropertiesDialog dlg = new HistoryItemPropertiesDialog(
						historyElement);
				dlg.setVisible(true);
				break;
			}
		}
	}

	public void updateEnabledState() {

		// The null test comes first, so the && stops before getClassRecordEventType would be
		// called on a null element.
		setEnabled(  ( historyElement !=null)  &&  !historyElement.getClassRecordEventType().equals(ClassRecordEventType.QUICK_POLL) 	);
	}

}
