/*
 * Asks the user whether to install a given OS file, reusing the upgrade prompt dialog from the
 * upgrade library. The centre panel is empty. The message shows the version parsed from the file's
 * name next to the upgradeable software's version. The button row holds Continue, which starts the
 * OS install from the file's absolute path and then disposes the dialog, and a close button that
 * uses CloseAction. The message key and the Continue label are both built from the software type
 * that the handler reports.
 */
package com.ti.et.phoenix.gui;

import com.ti.eps.pxconnect.gui.actions.InstallOSAction;
import com.ti.et.phoenix.app.controller.version.DeviceOSUtils;
import com.ti.et.utils.upgrade.DefaultUpgradeHandler;
import com.ti.et.utils.upgrade.actions.UpgradeAction;
import com.ti.et.utils.upgrade.gui.UpgradePromptDialog;
import com.ti.et.utils.upgrade.util.Link;
import com.ti.et.utils.upgrade.util.PlatformManagement;
import com.ti.et.utils.upgrade.util.ResourceManagement;

import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog that is displayed when app version check indicates
 * that an updated version is available. Gives the user option
 * to install the updated version or to skip this step.
 *
 */
public class InstallUpgradeDialog extends UpgradePromptDialog  {

	private File selectedFile;
	/**
	 * Constructor that makes handler available
	 *
	 * @param inhandler Version control handler for this dialog
	 * @param selectedFile OS file to install
	 */
	public InstallUpgradeDialog(DefaultUpgradeHandler inhandler, File selectedFile) {

		super(inhandler);
		this.selectedFile = selectedFile;
	}

	@Override
	protected JPanel getCenterPanel(){
		return new JPanel();
	}

	protected JLabel getTextForDialog() {
		// Argument order matters to the message format: the version from the file name is first
		// and the handler's software version is second. The key is "upgrade.text." followed by the
		// type.
		Object[] versions = new Object[]{DeviceOSUtils.getInstance().getVersionNumberFromOSFileName(selectedFile.getName()), handler.getUpgradeableSoftware().getVersion()};
		return new JLabel(ResourceManagement.formatMessage("upgrade.text."+handler.getUpgradeableSoftware().getType(), versions));
	}
	protected Link getReleaseNotesLink() {
		return new Link("", "");
	}
	@Override
	protected JPanel getButtonsPanel(){
		JPanel retPanel = new JPanel();
		retPanel.setLayout(new BoxLayout(retPanel, BoxLayout.X_AXIS));
		retPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		JButton continueButton = new JButton(new InstallAction());
		JButton noThanksButton = new JButton(new CloseAction(this));
		JButton defaultButton =  continueButton;
		JButton nonDefaultButton = noThanksButton;
		// On Mac, No Thanks is placed first and Continue second; elsewhere the order is reversed.
		// The glue added first pushes both buttons to one end.
		if (PlatformManagement.isMac()){
			defaultButton = noThanksButton;
			nonDefaultButton = continueButton;
		}
		retPanel.add(Box.createHorizontalGlue());
		retPanel.add(defaultButton);
		retPanel.add(Box.createHorizontalStrut(5));
		retPanel.add(nonDefaultButton);
		// The inherited default button is Continue on every platform, whatever the visual order
		// chosen above.
		this.defaultButton = continueButton;
		return retPanel;
	}

	private class InstallAction extends UpgradeAction {

		private static final long serialVersionUID = 1L;

		public InstallAction(){
			// The label key is "upgrade.continue." plus the software type, which is read from
			// handler each time the action is constructed.
			super("upgrade.continue."+handler.getUpgradeableSoftware().getType());
		}


		public void actionPerformed(ActionEvent e) {
			InstallOSAction.installOS(selectedFile.getAbsolutePath()); 
			// The file reference is dropped once the install has been started, and then the prompt
			// is closed.
			selectedFile =null;
			dialog.dispose();
		}
	}
}
