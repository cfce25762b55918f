package com.ti.et.phoenix.statusBar;

import com.jidesoft.status.StatusBarItem;
import com.jidesoft.swing.JideBoxLayout;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.document.view.DocumentSettingsDialog;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.settings.Settings;
import com.ti.et.phoenix.statusBar.controller.StatusBarAngleModeUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarApplicationStateItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarBoldItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerInterface;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarZoomItemUpdated;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.JLabel;

/**
 * Container class on the status bar that displays relevant Document settings to the user.
 * Its tool tip text displays the short names of the current document settings:
 * <Exact or Approximate> <Complex format>
 * 
 * Double clicking on the SettingsStatusBarItem container opens the settings dialog
 * of the current document.
 *
 */
public class SettingsStatusBarItem extends StatusBarItem implements MouseListener,
		DocumentListenerInterface, StatusBarItemListenerInterface  {

	private static final long serialVersionUID = 3796935258549018320L;
	private JLabel settingsLabel;
	private IDocumentApplication mApp;
	
	/**
	 * Constructor, creates the SettingsStatusBarItem
	 * @param app  IDocumentApplication to which this status bar item belongs
	 */
	public SettingsStatusBarItem(IDocumentApplication app) {
		// Unlike the other items, listeners are registered inline here, and this class has no
		// matching unregister method.
		mApp = app;
		
		// set the preferred width
		setPreferredWidth(90);
		
		// Set the layout to horizontal one
		setLayout(new JideBoxLayout(this));
		
		// register the listener to others
		mApp.focusManager().getDocumentListenerIterator().addDocumentListenerInterface(this);
		mApp.focusManager().getStatusBarItemListenerIterator().addStatusBarItemListenerInterface(this);
		
		String newLabel = MessageUtils.lookupMessage("statusBar.settingsItem.settingsLabel");
		settingsLabel = new JLabel(newLabel);
		settingsLabel.putClientProperty("JComponent.sizeVariant", "small");
		settingsLabel.setName(MessageUtils.lookupMessage("statusBar.settingsItem.settingsLabel.name"));

		// add a mouse listener to this item to handle double-click action
		addMouseListener(this);

		// adding the Settings label to the layout
		Dimension filler = new Dimension(4, 4);
        add(Box.createRigidArea(filler));
        add(settingsLabel);
        add(Box.createRigidArea(filler));
		// Not excluded from recursive opacity changes, unlike the scale slider item.
		putClientProperty("setOpaqueRecursively.excluded", false);
	}
	
	public String getItemName() {
		return null;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// Only double clicks act, and consuming the event stops another handler from opening a
		// second dialog for the same click.
		if (e.getClickCount() == 2 && !e.isConsumed()) {
			e.consume();
			DocController curDocController = mApp.focusManager().getCurrentDocController();
			// open a dialog for settings for the current document
		    if (curDocController != null && curDocController.getDocument() != null) {
		    	Document doc = curDocController.getDocument();
			    // The document's settings are refreshed from the native layer before the dialog
			    // loads, so it shows the current values.
			    doc.setDocumentSettings(ApplWrapper.GetDocumentSettings(
			    		curDocController.getExecContext().getId()));
				DocumentSettingsDialog.loadSettings(doc, curDocController);
		    }		    
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {		
	}

	@Override
	public void mouseExited(MouseEvent e) {		
	}

	@Override
	public void mousePressed(MouseEvent e) {	
	}

	@Override
	public void mouseReleased(MouseEvent e) {		
	}
	
	// ---------------------------------------------------------------------
	// Document handlers (listeners)
	// ---------------------------------------------------------------------
	
	@Override
	public void documentChanged(DocumentChangedEvent event) {
		// The settings summary is shown only as a tooltip; with no window or no document the
		// tooltip is removed.
		if (event.getCurrentNspireWindow() != null && event.getCurrentNspireWindow().getDocument() != null) {
			Settings settings = ApplWrapper.GetDocumentSettings(event.getCurrentNspireWindow().getExecContext().getId());
			updateModeLabel(settings);
		} else {
			this.setToolTipText(null);
		}
	}

	@Override
	public void documentOpened(DocumentOpenedEvent event) {
		// do nothing
	}

	@Override
	public void documentClosed(DocumentClosedEvent event) {
		// Every close clears the tooltip, even if another document stays focused, until the next
		// change or settings event.
		this.setToolTipText(null);
	}

	/**
	 * Updates the tool tip with the short names of the current document settings
	 * @param settings current document settings
	 */
	public void updateModeLabel(Settings settings) {
		// create a new label based on the new settings
		String newLabel = "";
		// Unknown codes add nothing, so the tooltip can start with the separating space, or be
		// just " " when both codes are unknown.
		switch (settings.getExactOrApproximate()) {
		case 1:
			newLabel += MessageUtils.lookupMessage("general.exactOrApprox.automatic.shortName");
			break;
		case 2:
			newLabel += MessageUtils.lookupMessage("general.exactOrApprox.exact.shortName");
			break;
		case 3:
			newLabel += MessageUtils.lookupMessage("general.exactOrApprox.approximate.shortName");
			break;
		default:
			break;
		}

		newLabel += " ";

		// Complex format codes 1 to 3 map to real, rectangular and polar short names; any other
		// code adds nothing.
		switch (settings.getComplexFormat()) {
		case 1:
			newLabel += MessageUtils.lookupMessage("general.complexFormat.real.shortName");
			break;
		case 2:
			newLabel += MessageUtils.lookupMessage("general.complexFormat.rectangular.shortName");
			break;
		case 3:
			newLabel += MessageUtils.lookupMessage("general.complexFormat.polar.shortName");
			break;
		default:
			break;
		}
		this.setToolTipText(newLabel);
	}

	// ---------------------------------------------------------------------
	// Status bar item handlers (listeners)
	// ---------------------------------------------------------------------
	
	@Override
	public void statusBarPageProbItemUpdated(StatusBarPageProbItemUpdated event) {
		// do nothing
	}
		
	@Override
	public void statusBarSettingsItemUpdated(StatusBarSettingsItemUpdated settingsItemUpdated) {
		// The event payload is not used; settings are always read again for the focused document.
		DocController curDocController = mApp.focusManager().getCurrentDocController();
		// when the settings change then update the label according
		if (curDocController != null && curDocController.getDocument() != null) {
			Settings settings = ApplWrapper.GetDocumentSettings(curDocController.getExecContext().getId());
			updateModeLabel(settings);
		} else {
			this.setToolTipText(null);
		}
	}
	
	@Override
	public void statusBarApplicationStateItemUpdated(
			StatusBarApplicationStateItemUpdated notification) {
		// no-op
	}
	
	@Override
	public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated event) {
		// no-op		
	}
	
	@Override
	public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated event) {
		// no-op
	}
	
	@Override
	public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated notification) {
		// no-op

	}

	@Override
	public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated notification) {
		// no-op
	}
}
