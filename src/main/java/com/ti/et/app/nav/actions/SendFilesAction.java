/*
 * Distributes files to students of the current class through a two-step wizard: choose files, then
 * choose participants. In the nspire perspective with an open document, sendCurrentModifiedFile
 * saves a copy into a new temporary folder and preloads it into the wizard through
 * sendFilesFromFileArrayList. When that call returns, it deletes the copy and restores the
 * document's original file path and dirty flag. In every other case the wizard opens with no files
 * chosen. sendFiles warns about oversized or badly named files, sends the chosen list once per
 * repeat count, and adds the device destination folder to the recent-folders list.
 */
package com.ti.et.app.nav.actions;

import com.ti.eps.nav.host.FileUtils;
import com.ti.eps.nav.host.MessageUtils;
import com.ti.eps.nav.host.actionSupport.SendableToClass;
import com.ti.eps.nav.host.actionSupport.SendableToClassList;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.model.roster.Person;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.classws.gui.dialogs.ParticipantPickerPanel;
import com.ti.et.classws.gui.dialogs.SelectSendFilesPanel;
import com.ti.et.classws.gui.wizards.HandheldFolderComboBox;
import com.ti.et.classws.gui.wizards.SimpleWizardDialog;
import com.ti.et.classws.gui.wizards.SimpleWizardPanel;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.ActionEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *
 * Action to distribute files
 */
public class SendFilesAction extends NavigatorBaseAbstractAction {
    private static final long serialVersionUID = 1L;

    private static final Logger logger = Logger.getLogger(SendFilesAction.class.getName());

    public SendFilesAction(IResourceManagement resourceMgt, String resourceName) {
        super(resourceMgt, resourceName);
    }

    /**
     * The event is ignored, so every trigger goes through sendCurrentModifiedFile.
     */
    public void actionPerformed(ActionEvent e) {
        sendCurrentModifiedFile();
    }

    private void sendCurrentModifiedFile() {
        Application application = Application.getINSTANCE();
        // The current document is offered only in the nspire perspective; any other perspective
        // opens the generic wizard.
        if( application.getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("nspire") ){
            NspireApplication nspireApp = (NspireApplication)application.getAppDelegateManager().getDelegate("nspire");

            DocController doc = nspireApp.focusManager().getCurrentDocController();
            if ((doc == null) || (doc.getDocument() == null)){
                //Launch generic Send Files dialog
                sendFiles();
            } else {
                //Launch a Send Modified Files dialog with the actual document
                //Save the current document to a temporary folder
                boolean dirty = doc.getDocument().isDirty();
                // The dirty flag and the real path are captured first. After the temporary save
                // they point the document back at its own file with its unsaved state; without
                // this, the document would stay bound to the deleted temporary copy.
                String closeFilePath = doc.getDocument().getDocumentFile().getAbsolutePath();

                // Each call makes a new unique temporary folder. The copy keeps the document's own
                // file name, so it is sent under that name.
                File tmpFile = new File(getTmpFolderPath()+ File.separator + doc.getDocument().getDocumentFileName());
                doc.getDocument().setDocumentFile(tmpFile);
                // The document is saved to the temporary path, using the id of its window's
                // execution context.
                doc.getDocument().saveDocumentN(doc.getDocument().getWnd().getExecContext().getId(), doc.getDocument().getDocumentFile().getAbsolutePath());

                ArrayList<File> filelistSel = new ArrayList<File>();
                filelistSel.add(tmpFile);
                sendFilesFromFileArrayList(filelistSel);

                if(tmpFile != null)
                    tmpFile.delete();

                // The original file and dirty flag are restored, so the temporary save leaves the
                // open document as it was.
                doc.getDocument().setDocumentFile(new File(closeFilePath));
                doc.getDocument().setDirty(dirty);
                return;
            }
        } else {
            sendFiles();
            return;
        }
    }

    /**
     * Returns the absolute path of a new unique folder from FileUtils; this method does not remove
     * the folder.
     */
    private String getTmpFolderPath(){
        File tmpDirectory = FileUtils.generateUniqueTmpFolder();

        return (tmpDirectory.getAbsolutePath());
    }

    /**
     * Wraps the files and the selected class period in a SendableToClassList and opens the wizard
     * with them. Nothing happens if the list is empty or no class period is selected; for example,
     * an empty list opens no wizard.
     */
    public void sendFilesFromFileArrayList(ArrayList<File> filelistSel) {
        NavCompLocator navCompLocator = NavCompLocator.getInstance();
        ClassPeriod classPeriod = navCompLocator.getAppSelectionManager().getSelectedClassPeriod();

        if (filelistSel.size() > 0 && (classPeriod != null)) {
            SendableToClassList sendableToClassList = new SendableToClassList(filelistSel, classPeriod);
            sendFiles(sendableToClassList);
        }
    }

    /**
     * Opens the wizard with no preselected files.
     */
    private void sendFiles() {
        sendFiles(null);
    }

    /**
     * The class period comes from ClassSession.getCurrent(), so a class session must be open;
     * updateEnableState only enables the action in that case. The selected persons seed the
     * participant picker.
     */
    public void sendFiles(SendableToClassList initialSendables) {
        NavCompLocator navCompLocator = NavCompLocator.getInstance();
        
        JFrame appFrame = navCompLocator.getAppUtils().getAppFrame();
        ClassSession classSession = ClassSession.getCurrent();
        ClassPeriod classPeriod = classSession.getPeriod();
        Person[] persons = navCompLocator.getAppSelectionManager().getSelectedPersons();

        SelectSendFilesPanel selectFilesPanel = new SelectSendFilesPanel(MessageUtils.lookupMessage("sendWizard.selectFiles.title"), initialSendables);
        ParticipantPickerPanel participantPickerPanel = new ParticipantPickerPanel(classPeriod, persons, false, false, true, true);
        participantPickerPanel.setForceText(MessageUtils.lookupMessage("sendWizard.selectStudents.force.text"));
        participantPickerPanel.setTitle(MessageUtils.lookupMessage("sendWizard.selectStudents.title"));
        
        Object[] results = null;
        // With a null or empty preselection, the boolean overload of showWizard is used. Otherwise
        // participantPickerPanel is passed as the third argument.
        if(initialSendables == null || initialSendables.isEmpty()) {
            results = SimpleWizardDialog.showWizard(appFrame, new SimpleWizardPanel[]{selectFilesPanel, participantPickerPanel}, true);
        }
        else {
            results = SimpleWizardDialog.showWizard(appFrame, new SimpleWizardPanel[]{selectFilesPanel, participantPickerPanel}, participantPickerPanel);
        }
        // An empty result array means the user cancelled. Otherwise results[0] holds the file list
        // from the first page.
        if (results.length == 0) {
            logger.fine("User selected cancel");
            return;
        }
        
        SendableToClassList lstOfSendables = (SendableToClassList)results[0];
        Person[] selPersons = participantPickerPanel.getBiasedPersonSelection(ClassSession.getCurrent());
        
        if(lstOfSendables.wasInitializedWithInvalidFiles()) {
        	final int maxFileSize = navCompLocator.getCommProxy().getMaxFileSize();
        	final DecimalFormat formatter = new DecimalFormat("###.##");
			// The byte limit is shown in megabytes. For example, 5242880 / 1048576.0 = 5.0 is
			// formatted by "###.##" as "5", and 1572864 gives "1.5".
			final String actualFormattedMax = formatter.format(maxFileSize/1048576.0);
			JOptionPane.showMessageDialog(appFrame, 
				MessageUtils.formatMessage("warning.queueInvalidFiles.text", new Object[]{actualFormattedMax}), 
				MessageUtils.lookupMessage("warning.queueInvalidFiles.title"), 
				JOptionPane.WARNING_MESSAGE);
        }

        // One warning dialog is shown for each item whose name is not valid for the handheld.
        // Sending still goes ahead afterwards.
        for(Iterator iterator = lstOfSendables.iterator(); iterator.hasNext();){
            SendableToClass stc = (SendableToClass) iterator.next();
            if(!(stc.hasValidNameForHH())){
                final IResourceManagement resourceMgr =
                    Application.getINSTANCE().getResourceManager();
                JOptionPane.showMessageDialog(Application.getINSTANCE().getApp().
                    getParentApp().getMainFrame(),
                       resourceMgr.lookupMessage(
                       "documentSaveDialog.invalidCharactersInFileNameWin.text"),
                       MessageUtils.lookupMessage("warning.queueInvalidFiles.title"),
                       JOptionPane.WARNING_MESSAGE);
            }
        }
        
        // The destination is read from the shared folder combo box and converted to a path on the
        // device.
        String folderOnDevice = HandheldFolderComboBox.toPathOnDevice(HandheldFolderComboBox.getInstance().getDestinationFolder());

        if(lstOfSendables != null && selPersons != null) {
            //user selected files to send and wants to repeat the operation for xx number of times
            final int repeat = participantPickerPanel.getRepeatCount();
            // The same list goes to the same persons repeat times; a repeat count of 0 sends
            // nothing.
            for(int i=0; i < repeat; i++) {
                NavOneHomeFactory.getInstance().getNavActionsFacade().sendFiles(lstOfSendables, selPersons, folderOnDevice, true);
            }
        }
        
        //update persistance of the recent list
        HandheldFolderComboBox.getInstance().addFolder(folderOnDevice);
        // The folder is recorded and persisted after every wizard that was not cancelled, whether
        // or not anything was sent.
        HandheldFolderComboBox.getInstance().persistListOfRecentFolders();
    }

    @Override
    public void updateEnableState() {
        // The action is enabled only while a class session is open.
        setEnabled(ClassSession.getCurrent() != null);
    }
}
