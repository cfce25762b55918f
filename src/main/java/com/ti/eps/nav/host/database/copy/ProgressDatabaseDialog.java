/*
 * Modal dialog that copies the source folder to the destination on a SwingWorker each time it is
 * shown, with a progress bar and a cancel button, and records the result in the shared controller
 * state. Showing it starts a new CopyFiles worker. A separate polling thread feeds the bar from a
 * CopyProgress object while FileUtilsGen copies. The worker's done hides the dialog and sets DONE
 * unless an error or a cancellation was recorded. Cancel sets CANCEL, which sends the controller
 * back to its first dialog.
 */
package com.ti.eps.nav.host.database.copy;

import com.ti.education.utils.files.CopyProgress;
import com.ti.education.utils.files.FileUtilsGen;
import com.ti.eps.nav.host.MessageUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingWorker;

public class ProgressDatabaseDialog extends GenericCopyDatabaseDialog {

	private static final long serialVersionUID = -9214379997982158645L;
	private static final Logger LOG = Logger.getLogger(ProgressDatabaseDialog.class.getName());

	
	private JTextPane labelText;
    private JButton cancelBtn;
    private JProgressBar progressBar;

    private final File fileSrc;
    private final File fileDest;
    /**
     * A new worker is created on every show. Both cancel and the IOException handler act on
     * whichever worker is current.
     */
    private CopyFiles copyWorker;
    private final CopyDatabaseController copyDBController;

    public ProgressDatabaseDialog(JFrame parent, CopyDatabaseController copyDBController, File fileSrc, File fileDest){
        super(parent);
        this.copyDBController = copyDBController;
        this.fileSrc = fileSrc;
        this.fileDest = fileDest;
        this.setName("dlgProgressDatabaseDialog");
        createDialog();
    }

    private void createDialog(){
        initComponents();
        setTitle(MessageUtils.lookupMessage("Dialog.CopyDatabase.Progress.Title"));
        labelText.setText(MessageUtils.lookupMessage("Dialog.CopyDatabase.Progress.Message"));
        labelText.setForeground(Color.BLUE);
        setPanelTexts();
        addPanels();
    }

    /**
     * The worker starts before super.setVisible(true), because that modal call blocks until the
     * dialog is hidden. Hide calls pass false and start nothing.
     */
    @Override
    public void setVisible(boolean b){
        if(b){
            copyWorker = new CopyFiles(fileSrc, fileDest, this);
            copyWorker.execute();
            // The cancel button is enabled while a copy runs, so cancel() is reachable from the
            // button during that time.
            cancelBtn.setEnabled(true);
        }
        super.setVisible(b);
    }

    private void initComponents(){
        labelText = new JTextPane();
        labelText.setEditable(false);
        labelText.setFocusable(false);
        labelText.setBackground(Color.WHITE);
        cancelBtn = this.getFirstButton();
        cancelBtn.setAction(new CancelAction());
        // The range 0 to 100 matches the percentages that setProgressCopy passes in.
        progressBar = new JProgressBar();
        progressBar.setMinimum(0);
        progressBar.setMaximum(100);
        progressBar.setIndeterminate(false);
        progressBar.setBackground(Color.WHITE);
    }

    private void setPanelTexts() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBackground(Color.WHITE);
        GridBagConstraints cons = new GridBagConstraints();
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.gridx = 0;
        cons.gridy = 0;
        panel.add(labelText, cons);
        cons.gridx = 0;
        cons.gridy = 1;
        // Leaves 30 px above and below the bar.
        cons.insets = new Insets(30,0,30,0);
        panel.add(progressBar,cons);

        this.getMainPanel().setLayout(new BorderLayout());
        this.getMainPanel().add(panel);
    }

    /**
     * The button is disabled first so a second click cannot repeat the cancellation. cancel(true)
     * asks the worker to stop and interrupt its thread. The CANCEL state, set before hiding, sends
     * the controller loop back to the copy dialog.
     */
    private void cancel(){
        if( cancelBtn != null){
            cancelBtn.setEnabled(false);

            if (copyWorker != null) {
                copyWorker.cancel(true);
            }
            copyDBController.setState(CopyDatabaseController.DB_State.CANCEL);
            this.setVisible(false);
        }
    }

    private class CancelAction extends AbstractAction{

        private static final long serialVersionUID = 1L;

        public CancelAction(){
            this.putValue(NAME, MessageUtils.lookupMessage("Dialog.CopyDatabase.Cancel.Button"));
        }
        @Override
        public void actionPerformed(ActionEvent arg0) {
            cancel();
        }
    }

    /**
     * Class representing copyWorker thread performing file copy operation
     */
    class CopyFiles extends SwingWorker<Void, Void> {
        private final File srcDir;
        private final File destDir;

        /**
         * The latest percentage the polling thread read from copyProgress. done also writes 100
         * here.
         */
        private int tmpProgress;
        /**
         * Shared between the copy call, which updates it, and the polling thread, which reads it.
         */
        private final CopyProgress copyProgress;
        private final ProgressDatabaseDialog dialog;

        CopyFiles(final File src, final File dest, final ProgressDatabaseDialog dialog) {
            srcDir = src;
            destDir = dest;
            this.dialog = dialog;
            tmpProgress = 0;
            copyProgress = new CopyProgress();
        }

        @Override
        public Void doInBackground() {
            // Resets the bar at the start of each run, since the same dialog is reused when the
            // copy is retried.
            setProgressCopy(0);

            // Start the timer.
            long startTimeCopy = System.currentTimeMillis();
            // size of the src folder
            long folderSize = FileUtilsGen.getfolderSize(srcDir);

            // A worker cancelled before reaching this point skips the copy and returns null, and
            // done then runs without setting DONE.
            if(!isCancelled()) {
                try {
                    //Start another thread to watch progress of copy operation
                    Thread t = new Thread( new Runnable() {
                        @Override
						public void run() {
                            // Polls every 500 ms, pushing each value to both the worker's progress
                            // property and the bar.
                            while (tmpProgress <= 100) {
                                tmpProgress = copyProgress.getProgress();
                                setProgressCopy(tmpProgress);
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    LOG.log(Level.WARNING, "Database(legacy) waiting period for progress exception...", e);
                                }
                            }
                        }
                    });
                    t.start();

                    // Blocks this worker thread until the copy ends, reporting progress through
                    // copyProgress for the polling thread to read.
                    FileUtilsGen.copyFiles(srcDir, destDir, copyProgress);
                    // Forces the bar to full as soon as the copy returns, even if the poller has
                    // not yet read the final value.
                    setProgressCopy(100);
                    // Stop the timer.
                    long endTimeCopy = System.currentTimeMillis();
                    LOG.log(Level.INFO,"Database took "+(endTimeCopy - startTimeCopy)+" ms to copy "+folderSize+"b from '"+srcDir+"' to '"+destDir+"'");
                } catch( IOException e) {
                    //log an exception
                    copyDBController.setState(CopyDatabaseController.DB_State.ERROR);
                    // copyWorker is the dialog's current worker, normally this one. Cancelling it
                    // makes isCancelled true, so done also keeps DONE out along with the ERROR
                    // state.
                    if (copyWorker != null) {
                        copyWorker.cancel(true);
                    }
                    LOG.log(Level.WARNING, "Database(legacy) filecopy exception...", e);
                }
            }
            return null;
        }

        @Override
        public void done() {
            // done runs on the event dispatch thread after doInBackground returns or after the
            // worker is cancelled.
            tmpProgress = 100;
            // DONE is set only when no ERROR was recorded and the worker was not cancelled. A
            // cancel from the button has already set CANCEL.
            if(copyDBController.getState() != CopyDatabaseController.DB_State.ERROR && !isCancelled()){
                copyDBController.setState(CopyDatabaseController.DB_State.DONE);
            }
            // Hiding ends the controller's modal call. Its loop then stops on DONE or ERROR, or
            // shows the copy dialog again on CANCEL.
            dialog.setVisible(false);
        }

        /**
         * SwingWorker.setProgress accepts only 0 to 100, so callers pass percentages. The same
         * value drives the bar.
         */
        private void setProgressCopy(int i){
            this.setProgress(i);
            progressBar.setValue(i);
        }
    }
}
