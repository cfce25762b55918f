package com.ti.et.phoenix.questionPicker.controler;

import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentMode;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.questionPicker.view.QuestionPickerDialog;
import com.ti.et.phoenix.questionPicker.view.QuestionPickerPanel;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class is used for the Action performed when the user select a specific question
 * 
 */
public class InsertQuestionAction extends AbstractAction implements ActionListener, QuestionSelectedListener {

    private static final long serialVersionUID = 8624962391209536751L;

    /** The parent panel */
    private JPanel mParent;

    /** The type of question that for this action */
    private int mQuestionCommand;

    /** reference to Nav Application */
    private NavigatorApplication nApp;

    /**
     * Constructor
     * 
     * @param name : Name of the action
     * @param parent Parent panel of the action
     */
    public InsertQuestionAction(String name, JPanel parent) {
        super(name);
        this.mParent = parent;
    }

    /**
     * Sets the command sent with the insert; update() overwrites it whenever a new template is
     * selected.
     */
    public void setMQuestionCommand(int mQuestionCommand) {
        this.mQuestionCommand = mQuestionCommand;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // insert the custom question selected by user
        IDocumentApplication iApp = Application.getINSTANCE().getDocumentApp();
        // The dialog is told this is not a cancel before it closes, because dispose follows in
        // insertQuestionInDoc.
        if (mParent instanceof QuestionPickerPanel) {
            ((QuestionPickerPanel) mParent).getParentDialog().setCancelAction(false);
        }
        // In quick poll mode the question goes on a new quick poll card rather than on the
        // document that has focus.
        if (QuestionPickerDialog.isAQuickPoll()) { // if it the coming from a quick poll
            // create a card in the quick poll
            nApp = (NavigatorApplication) Application.getINSTANCE().getAppDelegateManager().getDelegate("nav");
            DocController docController = nApp.getQuickPollController().createCardForQuickPoll();
            DocumentMode documentMode = docController.getDocumentMode();
            // and cannot insert any question in scratch view, or docBrowser view, we need to be in page view to do so
            if (documentMode.isDeviceMode() && (documentMode.isInScratchView() || documentMode.isInBrowsersView())) {
                // Reached only when the device is in scratch or browsers view; if it is in neither
                // scratch nor document browser view, only the view is switched and the card
                // created above is kept.
                if (!documentMode.isInScratchView() && !documentMode.isInDocBrowserView()) { // in library view
                    ApplWrapper.switchToPageView();
                } else { // user is in scratch view or in document browser view
                    // A card created in scratch or document browser view cannot take a question,
                    // so after switching to page view a fresh card is created and replaces the
                    // first controller.
                    ApplWrapper.switchToPageView();
                    docController = nApp.getQuickPollController().createCardForQuickPoll();
                }

            }
            insertQuestionInDoc(iApp, docController); // insert the question chosen by user
        }
        else {
            // Outside quick poll mode the question goes into the document controller that
            // currently has focus.
            insertQuestionInDoc(iApp, iApp.focusManager().getCurrentDocController()); // insert the question chosen by
                                                                                      // user
        }
    }

    /**
     * This method is used to insert the question in the card
     * 
     * @param iApp {@link IDocumentApplication} the local instance of the application
     * @param currentWndw {@link DocController} the docController on which the new question will be inserted
     */
    public void insertQuestionInDoc(IDocumentApplication iApp, final DocController currentWndw) {
        // close the dialog
        ((QuestionPickerPanel) mParent).getParentDialog().dispose();
        // request the focus on the card viewer

        if (QuestionPickerDialog.isAQuickPoll() && PlatformManagement.isMac()) {
            // On Mac in quick poll mode the focus request waits until the dialog disposal has been
            // handled by the event queue, and uses requestFocus rather than requestFocusInWindow.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
				public void run() {
                    currentWndw.getCardViewer().requestFocus();
                }
            });
        }
        else { // in any other cases
            currentWndw.getCardViewer().requestFocusInWindow();
        }
        // The insert is sent after focus is requested on the card viewer, with mQuestionCommand as
        // the argument; the question type is the value last set by setMQuestionCommand or update.
        ApplWrapper.DoCommand(currentWndw.getExecContext().getId(), 2900,
                mQuestionCommand);
        // notify that a question has been inserted in the page
        if (iApp.getName().equals("nspire")) {
            ((NspireFocusManager) iApp.getFocusManager()).getQuestionInPageIterator().fireQuestionInPageEvent(true);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ti.et.phoenix.questionPicker.controler.QuestionSelectedListener#update (QuestionSelectedEvent)
     */
    @Override
    @SuppressWarnings("synthetic-access")
    public void update(QuestionSelectedEvent event) {
        // update for the new template selected
        mQuestionCommand = event.getSelectedTemplate().getTypeCommand();
    }
}
