/*
 * Runs the teacher's quick poll: it creates and numbers poll documents, starts and stops polls,
 * resends a poll to missing recipients and stores two poll options as user properties. startPoll
 * takes the focused nspire or review document and checks that its current page has a question
 * widget. It then gets or creates a class record event, writes the poll page to a temporary .tns
 * file with the chosen settings, and hands that file to QuickPollManager. currentQPEvent links
 * startPoll to stopPoll and sendQPToMissing. currentDocController is reused by
 * createCardForQuickPoll until a document close or a class session change clears it.
 */
package com.ti.et.app.nav.quickpoll;

import com.ti.education.utils.ui.dialogs.TIModalOptionPane;
import com.ti.eps.nav.host.FileUtils;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.queue.ClassQueueHistoryModel;
import com.ti.eps.nav.host.model.queue.ClassRecordEvent;
import com.ti.eps.nav.host.model.queue.ClassRecordEventState;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.framework.IPerspectiveManager;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentChangedEvent;
import com.ti.et.phoenix.document.controller.DocumentClosedEvent;
import com.ti.et.phoenix.document.controller.DocumentListenerInterface;
import com.ti.et.phoenix.document.controller.DocumentOpenedEvent;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.phoenix.exceptions.BadDocumentException;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.jni.DocProperty;
import com.ti.et.phoenix.questionPicker.view.QuestionPickerDialog;
import com.ti.et.phoenix.settings.Settings;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.reviewws.QuickPollManager;
import com.ti.et.reviewws.ReviewApplication;
import com.ti.et.reviewws.ReviewWSAPI;
import com.ti.et.reviewws.controller.ActiveQPInPageIterator;
import com.ti.et.reviewws.model.ReviewDocument;
import com.ti.et.reviewws.pagesorter.view.ReviewCardStackViewer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Controller for coordinating the quick poll actions
 * 
 */
public class QuickPollController implements QuickPollOptionsListenerInterface, DocumentListenerInterface,
        ListenerSubscriber {

    private static final Logger LOG = Logger.getLogger(QuickPollController.class.getName());

    /**
     * Goes between the class name, the numbered poll label and the date in formatPollDocumentName.
     */
    private static final String SEPARATOR = ", ";

    private static final String SPACE = " ";

    /**
     * Appended last, so every generated poll document name ends in .tns.
     */
    private static final String TNS_EXTENSION = ".tns";

    private final NavigatorApplication mApp;

    /**
     * Counter for poll documents opened in the editor. It starts at 1, only createCardForQuickPoll
     * advances it, and it is not kept per class.
     */
    private int nextPollNumberDocWK = 1;

    /**
     * Per-class count of polls created through the review workspace, keyed by getClassName(). Only
     * getNextPollNumberinReviewWk reads or writes it.
     */
    private final Map<String, Integer> mapClassToPollSetInReviewWK;

    /**
     * Threshold for the high byte of a document's version; at or above it, snapshotConfigFilter is
     * passed as true to QuickPollManager.
     */
    private static final byte LAST_TNS_VERSION = 6;

    private ActiveQPInPageIterator activeQPIterator;

    /**
     * Start and stop notifications go through this iterator via fireQuickPollStarted and
     * fireQuickPollStopped.
     */
    private final QuickPollStartStopListenerIterator iterator;

    /**
     * registerListeners adds this controller to this iterator, so option changes reach
     * statusAllowDocumentAccessState and statusAllowResubmit.
     */
    private final QuickPollOptionsListenerIterator quickPollOptionsIterator;

    // Class event of current quick poll
    private ClassRecordEvent currentQPEvent;

    /**
     * Loaded from user properties in the constructor, updated by statusAllowDocumentAccessState,
     * and passed to QuickPollManager on each start or resend.
     */
    private boolean allowDocumentAccessState;

    /**
     * Loaded and updated like allowDocumentAccessState, but defaults to false and is persisted
     * under "allowResubmit".
     */
    private boolean allowResubmitState;

    // place holder for execution context id of current quick poll doc
    private long currentQPExeContext = 0;

    /**
     * Editor poll document that createCardForQuickPoll reuses while it stays open. documentClosed
     * and the class session listener set it back to null.
     */
    private DocController currentDocController = null;

    /**
     * nspire delegate, filled by createNewQuickPoll or lazily by createCardForQuickPoll.
     */
    private ADocumentApplication mADocumentApp = null;

    /**
     * Added to ClassSession in registerListeners, removed in unRegisterListeners, then set to null
     * by clear().
     */
    private ClassSessionListener classSessionListener;

    /**
     * mApp must be assigned first, because getQuickPollOptionsState reads user properties through
     * mApp.getParentApp().
     */
    public QuickPollController(NavigatorApplication app) {
        mApp = app;

        iterator = new QuickPollStartStopListenerIterator();
        activeQPIterator = new ActiveQPInPageIterator();
        quickPollOptionsIterator = new QuickPollOptionsListenerIterator();
        classSessionListener = new ClassSessionListener();

        // Passes the subscriber set registered under "nav" to setupListenerSubscriber; the
        // iterators above already exist at this point.
        setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers(
                "nav"));

        // Reads the two poll options before any poll can start. The map is built afterwards, and
        // nothing here reads it.
        getQuickPollOptionsState();
        // Initialize mapClassToPollSetInReviewWK
        mapClassToPollSetInReviewWK = new Hashtable<String, Integer>();
    }

    // Register this controller as document listener of the nspire focus manager
    public void registerListenersToQuickPollAction() {
        ((NspireFocusManager) ((NspireApplication) mApp.getParentApp().getAppDelegateManager().getDelegate(
                "nspire")).getFocusManager()).getDocumentListenerIterator()
                .addDocumentListenerInterface(this);
    }

    @Override
    public void registerListeners() {
        // Only the options and class session listeners are added here; the document listener is
        // added separately by registerListenersToQuickPollAction.
        quickPollOptionsIterator.addQuickPollOptionsListenerInterface(this);
        // Register ClassSession listener to be notified when session opened/closed
        ClassSession.addListener(classSessionListener);
    }

    @Override
    public void unRegisterListeners() {
        // Removes everything added by registerListeners and registerListenersToQuickPollAction, in
        // one call.
        quickPollOptionsIterator.removeQuickPollOptionsListenerInterface(this);
        ClassSession.removeListener(classSessionListener);
        ((NspireFocusManager) ((NspireApplication) mApp.getParentApp().getAppDelegateManager().getDelegate(
                "nspire")).getFocusManager()).getDocumentListenerIterator()
                .removeDocumentListenerInterface(this);
        // After this, classSessionListener is null.
        clear();
    }

    private void clear() {
        classSessionListener = null;
    }

    /**
     * Get the active quick poll in page iterator
     * 
     * @return the iterator
     */
    public ActiveQPInPageIterator getActiveQPInPageIterator() {
        return activeQPIterator;
    }

    /**
     * Get the quick poll start/stop listener iterator
     * 
     * @return the iterator
     */
    public QuickPollStartStopListenerIterator getQuickPollStartStopIterator() {
        return iterator;
    }

    /**
     * Get the quick poll options listener iterator
     * 
     * @return the quick poll option iterator
     */
    public QuickPollOptionsListenerIterator getQuickPollOptionsListenerIterator() {
        return quickPollOptionsIterator;
    }

    /**
     * Create new quick poll document
     * 
     */
    public void createNewQuickPoll() {
        // Cached so that createCardForQuickPoll can reuse the same delegate without looking it up
        // again.
        mADocumentApp = (ADocumentApplication) mApp.getParentApp().getAppDelegateManager().getDelegate(
                "nspire");
        QuestionPickerDialog questionPickerDialog = new QuestionPickerDialog(mADocumentApp, true);
        // Show QuestionPickerDialog - start
        questionPickerDialog.showDialog();
        // Show QuestionPickerDialog - End
        if (!questionPickerDialog.isActionCanceled()) {
            // Switch to editor perspective
            IPerspectiveManager perspectiveManager = mApp.getParentApp().getMainFrame().getPerspectiveManager();
            // Switches only when the nspire perspective is not already showing.
            if (!perspectiveManager.getCurrentPerspectiveKey().equals("nspire")) {
                perspectiveManager.switchPerspective("nspire");
            }
            ((IDocFocusManager) ((NspireApplication) mApp.getParentApp().getAppDelegateManager().getDelegate(
                    "nspire")).getFocusManager()).getCurrentDocController().getCardViewer()
                    .setFirstFocusGained(false);
        }
    }

    /**
     * create a quick poll card
     * 
     * @return the doc controller of the quick poll document
     */
    public DocController createCardForQuickPoll() {
        // Covers callers that reach here without createNewQuickPoll having run first.
        if (mADocumentApp == null) {
            mADocumentApp = (ADocumentApplication) mApp.getParentApp().getAppDelegateManager().getDelegate(
                    "nspire");
        }
        // The previous poll document is reused only if the active viewer still reports it open
        // under its name.
        if (currentDocController != null
                && mADocumentApp.getDocViewerManager().getActiveDocViewer().isDocumentOpened(
                        currentDocController.getName())) {
            // Reads document property 5 of the existing document's context. Below 30, the document
            // is reactivated and command 2005 is sent; otherwise a fresh numbered document is
            // opened.
            if (DocProperty.getProperty(currentDocController.getExecContext().getId(), 5) < 30) {
                mADocumentApp.getDocViewerManager().getActiveDocViewer().setActiveDocument(
                        currentDocController.getName());
                currentDocController.activate();
                // Uses the context id recorded when this document was opened, not the controller's
                // current context.
                ApplWrapper.DoCommand(currentQPExeContext, 2005, 0);
            } else {
                // open a new document named with the next poll number
                mADocumentApp.openBlankDocumentWithName(formatPollDocumentName(getNextPollNumberDocWk()));
                // The current execution context is read right after the blank document is opened,
                // and that id is used to look up the new document's controller, so these steps
                // must stay in this order.
                currentQPExeContext = ApplWrapper.getCurrentExecutionContextN();
                currentDocController = mADocumentApp.getNspireWndFromExecContextId(currentQPExeContext);

                // Set icon
                currentDocController.setIcon(mApp.getResourceManager().createImageIcon(
                        mApp.getResourceManager().lookupMessage(
                                "action.navigatorws.file.quickPoll.smallIcon")));
                // We must update the component right after we set the icon
                currentDocController.updateDocComponent();
            }

        } else {// no open quick poll document, open a new one
            // Same steps as the branch above, for when no poll document is open or the old one was
            // closed.
            mADocumentApp.openBlankDocumentWithName(formatPollDocumentName(getNextPollNumberDocWk()));
            currentQPExeContext = ApplWrapper.getCurrentExecutionContextN();
            currentDocController = mADocumentApp.getNspireWndFromExecContextId(currentQPExeContext);

            // Set icon
            currentDocController.setIcon(mApp.getResourceManager().createImageIcon(
                    mApp.getResourceManager().lookupMessage("action.navigatorws.file.quickPoll.smallIcon")));
            // We must update the component right after we set the icon
            currentDocController.updateDocComponent();
        }
        return currentDocController;

    }

    // Returns the next Poll Number in Doc
    private int getNextPollNumberDocWk() {
        // Post-increment: the first call returns 1 and leaves 2, the next returns 2, and so on.
        int pollNum = nextPollNumberDocWK;
        nextPollNumberDocWK++;
        return pollNum;
    }

    /**
     * Index 0 reads the class's current count without advancing it, so the file name matches the
     * number most recently assigned.
     */
    private int getCurrentPollNumberinReviewWk() {
        return getNextPollNumberinReviewWk(0);

    }

    // Returns the next Poll Number in Review Workspace for the given Class
    private int getNextPollNumberinReviewWk(int index) {
        // The class name is resolved again on every call, so switching the class picker or session
        // changes which counter is used.
        String className = getClassName();
        Integer n = mapClassToPollSetInReviewWK.get(className);
        int nextPollNum = 0;
        // On the first use for a class, index itself is stored. For "P1" with index 1 the method
        // stores 1 and returns 1; if the first call uses index 0, it stores 0 and returns 0.
        if (n == null) {
            nextPollNum = index;
            mapClassToPollSetInReviewWK.put(className, index);
        } else {
            nextPollNum = n.intValue() + index;
            // With a stored 1, index 0 returns 1 and leaves the map alone, while index 1 returns 2
            // and stores 2.
            if (index > 0) {
                mapClassToPollSetInReviewWK.put(className, n.intValue() + index);
            }
        }
        return nextPollNum;
    }

    // Returns the current date
    private String getFormattedDate() {
        Date now = new Date();
        // The pattern comes from the user-property locale, but formatting uses the JVM default
        // locale; with only digits in the pattern, the locale matters little.
        SimpleDateFormat sdf = new SimpleDateFormat(getDatePattern(), java.util.Locale.getDefault());
        return sdf.format(now);
    }

    public String getDatePattern() {
        String locale = mApp.getParentApp().getUserPropertyManager().getLocale().toLowerCase();
        String pattern;
        // Matches only the lower-cased values "en", "en_us" and "en-us". For example, "en_GB"
        // becomes "en_gb" and gets "dd-MM".
        if (locale.equals("en") || locale.equals("en_us") || locale.equals("en-us")) {
            pattern = "MM-dd";
        } else { // non en locale
            pattern = "dd-MM";
        }
        return pattern;
    }

    /**
     * Get current class period.
     * 
     * @return The string of current class period.
     */
    private String getClassName() {
        // Reads from the class picker when no session is open, and otherwise reads from the open
        // session's period.
        String className = "";
        // If there is no current ClassSession, use period name in ClassPickerComp.
        if (ClassSession.getCurrent() == null) {
            // get period name
            className = mApp.getGlobalToolBar().getClassPicker().getSelectedClassPeriod();
        } else {
            className = ClassSession.getCurrent().getPeriod().getName().getName();
        }
        return className;
    }

    /**
     * format the document name
     * 
     * @return Formatted poll document name
     */
    private String formatPollDocumentName(int content) {
        // For class "Period 1", looked-up label "Poll", content 3 and March 5 in an English
        // locale, the result is "Period 1, Poll 3, 03-05.tns".
        StringBuilder pollDocName = new StringBuilder();
        // Compose class name
        pollDocName.append(getClassName());
        // Compose separator
        pollDocName.append(SEPARATOR);
        // Compose document name
        pollDocName.append(mApp.getResourceManager()
                .lookupMessage("poll.pollDocument.text"));
        // Compose document number
        pollDocName.append(SPACE).append(content);
        // Compose separator
        pollDocName.append(SEPARATOR);
        // Compose current date
        pollDocName.append(getFormattedDate());
        // Compose document extension
        pollDocName.append(TNS_EXTENSION);
        return pollDocName.toString();
    }

    /**
     * Toggle the quick poll state - start/stop
     */
    public void toggleStartPollState() {
        // Locks the class object. startPoll and stopPoll lock the same monitor again, which Java
        // allows because monitors are reentrant.
        synchronized (QuickPollController.class) {
            // Chooses based on QuickPollManager's active flag, not on whether currentQPEvent is
            // set.
            if (QuickPollManager.getInstance().isActiveQuickPoll()) {
                stopPoll();
            } else {
                startPoll();
            }
        }
    }

    // Send quick poll to recipients who did not successfully download
    public void sendQPToMissing() {
        synchronized (QuickPollController.class) {
            // Depends on currentQPEvent having been set by an earlier startPoll, because it is
            // marked ACTIVE and monitored below.
            Application mainApp = mApp.getParentApp();

            mainApp.setWaitCursor();

            ReviewApplication reviewApp = (ReviewApplication) mainApp.getAppDelegateManager().getDelegate(
                    "review");
            DocController reviewWk = reviewApp.focusManager().getCurrentDocController();

            DocController theViewlessWndController = null;

            // Open the quick poll
            File quickPollDoc = new File(getTmpFolderPath() + File.separator
                    + formatPollDocumentName(getCurrentPollNumberinReviewWk()));
            // The last page of the focused review document becomes the file to resend; index 0
            // gives it the same poll number as the running poll.
            ApplWrapper.extractLastPageToNewQuickPollDoc(reviewWk.getExecContext().getId(),
                    quickPollDoc.getAbsolutePath());

            boolean snapshotConfigFilter = false;
            byte version = 0;
            if (quickPollDoc != null) {
                int ver = Document.getDocumentVersion(quickPollDoc.getAbsolutePath());
                // Keeps the bits above the low byte: a version of 0x0605 shifted right by 8 gives
                // 6.
                version = (byte) (ver >> 8);
            }
            if (version >= LAST_TNS_VERSION) {
                snapshotConfigFilter = true;
            }

            Settings srcSettings = null;
            // The current review question's settings are applied to the extracted file before it
            // is sent.
            srcSettings = ReviewWSAPI.getCurrentQuestionSettings();

            try {
                // The file is opened without a view, settings are applied on both the native
                // context and the document model, the document is saved, and the view is closed
                // before QuickPollManager reads the file.
                theViewlessWndController = reviewApp.openViewlessDoc(quickPollDoc);
                // Apply the settings
                ApplWrapper.SetDocumentSettings(theViewlessWndController.getExecContext().getId(), srcSettings,
                        false);
                theViewlessWndController.getDocument().setDocumentSettings(srcSettings);
                // Sets integer property 0 to 1 on the document's context before saving, as
                // startPoll does.
                ApplWrapper.SetIntegerProperty(theViewlessWndController.getExecContext().getId(), 0, 1, 0);

                Document tnsDoc = theViewlessWndController.getDocument();
                tnsDoc.save(false);

                theViewlessWndController.closeViewlessDoc();
            } catch (BadDocumentException e) {
                // Unable to get document or document is invalid
                LOG.log(Level.SEVERE, "QuickPoll Settings cannot be applied: " + e.getMessage());
            }

            // Only users who did not already receive the poll get it. An IOException is logged,
            // and the steps below still run.
            try {
                // Start the quick Poll
                QuickPollManager.getInstance().startExcludingUsersSuccessfullySentTo(quickPollDoc,
                        allowDocumentAccessState, allowResubmitState, snapshotConfigFilter);
            } catch (IOException e) {
                LOG.log(Level.SEVERE, e.getMessage(), e);
            }
            // The event is marked ACTIVE even if the send above threw.
            currentQPEvent.setState(ClassRecordEventState.ACTIVE);

            // Set Review Workspace as current Execution Context
            ApplWrapper.setCurrentExecutionContextN(reviewWk.getExecContext().getId());
            // Add monitoring sent quick poll
            ReviewWSAPI.monitoringResentQP(currentQPEvent);

            // We have to register new listeners to monitor QP events:
            ((ReviewCardStackViewer) ((ReviewDocument) reviewWk.getDocument()).getCardStackViewer())
                    .registerQPMonitoringListeners();

            // Notify listeners that the quick poll started
            QuickPollStartStopEvent startEvent = new QuickPollStartStopEvent(this, 0);
            // Listeners receive a started event, just as after startPoll.
            getQuickPollStartStopIterator().fireQuickPollStarted(startEvent);
            String[] disabledActionIds = new String[] {
                    "action.navigatorws.tools.allowDocumentAccess", "action.navigatorws.tools.allowResubmit" };
            // The two option actions stay disabled while a poll runs; stopPoll enables them again.
            mApp.getActionManager().disableActions(disabledActionIds);
            // notify session logger
            ReviewWSAPI.notifySessionLogger(currentQPEvent);

            mainApp.setDefaultCursor();
        }
    }

    /**
     * Stop the poll
     */
    private void stopPoll() {
        // Order: stop the manager, stop monitoring the event, notify listeners, move the event to
        // HISTORY, then re-enable the option actions. currentQPEvent must not be null here.
        synchronized (QuickPollController.class) {
            // Stop the quick poll manager
            QuickPollManager.getInstance().stop();
            ReviewWSAPI.stopMonitoring(currentQPEvent);
            // Notify Quick Poll have been stopped
            QuickPollStartStopEvent event = new QuickPollStartStopEvent(this, 0);
            getQuickPollStartStopIterator().fireQuickPollStopped(event);
            String[] enabledActionIds = new String[] {
                    "action.navigatorws.tools.allowDocumentAccess", "action.navigatorws.tools.allowResubmit" };
            currentQPEvent.setState(ClassRecordEventState.HISTORY);
            mApp.getActionManager().enableActions(enabledActionIds);
        }
    }

    /**
     * Quick polls can start only from the nspire or review perspective, and only when the focused
     * page has a question widget. Every failure path is logged and restores the default cursor.
     */
    private void startPoll() {
        synchronized (QuickPollController.class) {
            try {
                // Passed to formatPollProblemName and startQuickPoll so they know which workspace
                // the poll came from.
                boolean isReviewWS = false;

                Application mainApp = mApp.getParentApp();
                // Returning here happens before the wait cursor is set, so there is no cursor to
                // restore.
                if (mainApp == null) {
                    return;
                }

                // Get history model
                ClassQueueHistoryModel historyModel = NavCompLocator.getInstance().getHostModelManager()
                        .getClassQueueHistoryModel();

                mainApp.setWaitCursor();

                IPerspectiveManager perspectiveDelegate = mainApp.getMainFrame().getPerspectiveManager();

                // Focused doc controller and the application it belongs to
                DocController focusedWk = null;
                ADocumentApplication delegate = null;

                // Get focused doc controller
                if (perspectiveDelegate.getCurrentPerspectiveKey().equals("nspire")) {
                    delegate = (NspireApplication) mainApp.getAppDelegateManager().getDelegate("nspire");
                    focusedWk = delegate.focusManager().getCurrentDocController();
                } else if (perspectiveDelegate.getCurrentPerspectiveKey().equals("review")) {
                    delegate = (ReviewApplication) mainApp.getAppDelegateManager().getDelegate("review");
                    focusedWk = delegate.focusManager().getCurrentDocController();
                    isReviewWS = true;
                }

                if (focusedWk == null || focusedWk.getDocument() == null) {
                    LOG.log(Level.WARNING, "Starting Poll Failed: No document in focus.");
                    mApp.getParentApp().setDefaultCursor();
                    return;
                }

                Document doc = focusedWk.getDocument();

                Settings settings = null;
                // Only a page with at least one question widget can be polled; otherwise the
                // warning branch at the end runs.
                if (doesCurrentPageHaveQuestionWidget(doc)) {

                    // Make sure the review workspace is enabled
                    ReviewWSAPI.enableReviewWorkspace();

                    DocController theEditWk = null;
                    DocController todayPollInReviewWk = null;

                    // In the editor, settings are read from the focused document's context; in the
                    // review workspace, the current question's settings are used.
                    if (perspectiveDelegate.getCurrentPerspectiveKey().equals("nspire")) {
                        settings = ApplWrapper.GetDocumentSettings(focusedWk.getExecContext().getId());
                    } else if (perspectiveDelegate.getCurrentPerspectiveKey().equals("review")) {
                        settings = ReviewWSAPI.getCurrentQuestionSettings();
                    }

                    // Get quick poll class record event
                    currentQPEvent = ReviewWSAPI.getQuickPollClassRecordEvent();

                    // No opened poll doc in review workspace, Create a new .tns file
                    if (currentQPEvent == null) {
                        // Index 1 advances this class's poll counter, giving the new document the
                        // next number.
                        File pollDoc = new File(getTmpFolderPath() + File.separator
                                + formatPollDocumentName(getNextPollNumberinReviewWk(1)));
                        // The new document's record event is created on the current ClassSession,
                        // so a class session must be open.
                        ApplWrapper.copyCurrentPageToNewDocument(pollDoc, ReviewWSAPI
                                .formatPollProblemName(isReviewWS));
                        // Add a new quick poll history record event
                        currentQPEvent = ClassSession.getCurrent().getQueueManager().addQuickPoll(pollDoc);
                    } else if (historyModel.findByClassEventId(currentQPEvent.getClassEventID()) == null) {
                        // A reused event is added to the history model only if its id is not
                        // already there, which avoids duplicate rows.
                        historyModel.addRow((ClassQueueHistoryElement) currentQPEvent);
                    }

                    // Returns the review document whose last page becomes the poll file below.
                    todayPollInReviewWk = ReviewWSAPI.startQuickPoll(currentQPEvent, settings,
                            focusedWk.getExecContext(), isReviewWS,
                            perspectiveDelegate.getCurrentPerspectiveKey());

                    // Open the quick poll
                    File quickPollDoc = new File(getTmpFolderPath() + File.separator
                            + formatPollDocumentName(getCurrentPollNumberinReviewWk()));

                    // extract current page to poll Document
                    ApplWrapper.extractLastPageToNewQuickPollDoc(todayPollInReviewWk.getExecContext()
                            .getId(), quickPollDoc.getAbsolutePath());
                    byte version = 0;
                    boolean snapshotConfigFilter = false;
                    try {
                        theEditWk = delegate.openViewlessDoc(quickPollDoc);
                        // Apply the settings
                        ApplWrapper.SetDocumentSettings(theEditWk.getExecContext().getId(), settings, false);
                        theEditWk.getDocument().setDocumentSettings(settings);
                        ApplWrapper.SetIntegerProperty(theEditWk.getExecContext().getId(), 0, 1, 0);
                        Document tnsDoc = theEditWk.getDocument();
                        tnsDoc.save(false);
                        // Version is read from the saved file and cast from its high byte, as in
                        // sendQPToMissing.
                        version = (byte) (Document.getDocumentVersion(tnsDoc.getDocumentFile()
                                .getAbsolutePath()) >> 8);

                        theEditWk.closeViewlessDoc();
                    } catch (BadDocumentException e) {
                        LOG.log(Level.SEVERE, "QuickPoll Settings cannot be applied: " + e.getMessage());
                    }
                    // If loading failed above, version stays 0, so the filter stays false.
                    if (version >= LAST_TNS_VERSION) {
                        snapshotConfigFilter = true;
                    }
                    // An IOException is only logged; the event still becomes ACTIVE and start
                    // listeners are still notified.
                    try {
                        // Start the quick poll manager
                        QuickPollManager.getInstance().start(quickPollDoc, allowDocumentAccessState,
                                allowResubmitState, snapshotConfigFilter);
                    } catch (IOException e) {
                        LOG.log(Level.SEVERE, "QuickPollManager Start Fail: " + e.getMessage());
                    }
                    currentQPEvent.setState(ClassRecordEventState.ACTIVE);

                    // delete the session poll document on exit
                    if (quickPollDoc != null) {
                        // The temporary poll file is removed when the JVM exits, not when the poll
                        // stops.
                        quickPollDoc.deleteOnExit();
                    }

                    // Accept the start action
                    QuickPollStartStopEvent startEvent = new QuickPollStartStopEvent(this, 0);
                    getQuickPollStartStopIterator().fireQuickPollStarted(startEvent);
                    String[] disabledActionIds = new String[] { "action.navigatorws.tools.allowDocumentAccess",
                            "action.navigatorws.tools.allowResubmit" };
                    // The option actions are locked for the duration of the poll, so the values
                    // passed to start cannot be changed while it runs.
                    mApp.getActionManager().disableActions(disabledActionIds);

                    mainApp.setDefaultCursor();
                } else {// the focus node not have a question
                    // The focused document is kept, and no event or manager state is changed.
                    LOG.log(Level.WARNING, "Starting Poll Failed: Document in focus does not have a question.");
                    mApp.getParentApp().setDefaultCursor();
                }
            } catch (Exception e) {
                // Catches anything thrown above; state changed before the failure, such as
                // currentQPEvent, stays as it was.
                LOG.log(Level.WARNING, "Exception when try to start a poll", e);
                mApp.getParentApp().setDefaultCursor();
            }
        }
    }

    private String getTmpFolderPath() {
        String path = null;
        // Each call makes a new unique folder, so every generated file path gets its own
        // directory.
        File extractFolder = FileUtils.generateUniqueTmpFolder();
        if (extractFolder != null) {
            path = extractFolder.getAbsolutePath();
        }
        return path;
    }

    /**
     * Determine if the current page of the doc has a question widget
     * 
     * @return true or false
     */
    public boolean doesCurrentPageHaveQuestionWidget(Document doc) {

        boolean hasWidget = false;
        // The page index is computed from the document's problem and page ids in its execution
        // context.
        long exeContextId = doc.getWnd().getExecContext().getId();
        int currentPageIndex = DocProperty.getOverallCardIndex(exeContextId, doc.getProblemId(),
                doc.getPageId());
        // Checks widget slots 1 through 4 and stops at the first non-null GUID. For example, if
        // only slot 3 has one, the result is true after three checks.
        for (int widgetId = 1; widgetId <= 4; widgetId++) {
            // Check widget guid
            if (ApplWrapper.getC1WidgetGuid(exeContextId, currentPageIndex, widgetId) != null) {
                hasWidget = true;
                break;
            }
        }
        return hasWidget;
    }

    /**
     * Store the document access option and save it as user property
     * 
     * @param allowDocumentAccessState
     */
    @Override
    public void statusAllowDocumentAccessState(AllowDocumentAccessState allowDocumentAccessState) {
        // Stored in memory for the next start and saved as 1 or 0 under "allowDocAccess".
        this.allowDocumentAccessState = allowDocumentAccessState.getDocumentAccessState();

        int iAllowDocAccess = ((this.allowDocumentAccessState) ? 1 : 0);
        mApp.getParentApp().getUserPropertyManager().setInteger("allowDocAccess", iAllowDocAccess);
    }

    /**
     * Store the resubmit option and save it as user property
     * 
     * @param allowResubmitState
     */
    @Override
    public void statusAllowResubmit(AllowResubmitState allowResubmitState) {
        // Stored in memory and saved as 1 or 0 under "allowResubmit".
        this.allowResubmitState = allowResubmitState.getResubmitState();

        int iAllowResubmit = ((this.allowResubmitState) ? 1 : 0);
        mApp.getParentApp().getUserPropertyManager().setInteger("allowResubmit", iAllowResubmit);
    }

    /**
     * get the quick poll options state from user property
     */
    public void getQuickPollOptionsState() {
        // Only the stored value 1 counts as true. A missing property defaults to 1, so document
        // access is on and resubmit is off by default.
        allowDocumentAccessState = mApp.getParentApp().getUserPropertyManager().getInteger(
                "allowDocAccess", 1) == 1;
        allowResubmitState = mApp.getParentApp().getUserPropertyManager().getInteger(
                "allowResubmit", 0) == 1;
    }

    /**
     * Show confirmation dialog for stopping quick poll
     * Called when end class
     * 
     * @return true if the user confirmed
     */
    public boolean showEndClassStopQuickPollWarningDialog() {
        // Button order matters: index 0 confirms ending the class and index 1 cancels; cancel is
        // the default button.
        Object[] options = { mApp.getResourceManager().lookupMessage(
                "class.navigatorws.dialog.stopQuickPollConfirmationDialog.endClass"),
                mApp.getResourceManager().lookupMessage(
                        "class.navigatorws.dialog.stopQuickPollConfirmationDialog.cancel") };
        int choice = JOptionPane.showOptionDialog(NavCompLocator.getInstance().getAppUtils().getAppFrame(),
                mApp.getResourceManager().lookupMessage("class.navigatorws.dialog.stopQuickPollConfirmation.text"),
                mApp.getResourceManager().lookupMessage("class.navigatorws.dialog.stopQuickPollConfirmation.title"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, // message type
                null, // custom icon
                options, // titles of buttons
                options[1]); // default button title

        // CLOSED_OPTION is -1 when the dialog is dismissed, so it is checked before indexing; only
        // button 0 returns true.
        return choice != JOptionPane.CLOSED_OPTION && options[choice] == options[0];

    }
    
    /**
     * Show confirmation dialog for stopping quick poll
     * Called when close a quick poll
     * 
     * @param quickPollFileName
     *            - file name of doc closing
     * @return true if the user confirmed
     */
    public boolean showCloseQuickStopPollWarningDialog(String quickPollFileName) {
        Object[] options = {
                mApp.getResourceManager().lookupMessage(
                        "class.navigatorws.dialog.stopQuickPollConfirmationDialog.ok"),
                mApp.getResourceManager().lookupMessage(
                        "class.navigatorws.dialog.stopQuickPollConfirmationDialog.cancel") };
        // The file name is shortened to 50 characters before being put into the localized message.
        String message = mApp.getResourceManager().getFormattedString(
                "class.navigatorws.dialog.closeQuickPollConfirmation.text",
                new Object[] { Filename.truncate(quickPollFileName, 50, true) });
        int choice;
        // On macOS, the TIModalOptionPane version of the same dialog is shown; other platforms use
        // JOptionPane.
        if(PlatformManagement.isMac()){
            choice = TIModalOptionPane.showOptionDialog(NavCompLocator.getInstance().getAppUtils().getAppFrame(),
                    message,                                                                            // message
                    mApp.getResourceManager().lookupMessage(
                            "class.navigatorws.dialog.stopQuickPollConfirmation.title"),                // title
                    JOptionPane.YES_NO_OPTION,                                                          // option type
                    JOptionPane.QUESTION_MESSAGE,                                                       // message type
                    null,                                                                               // custom icon
                    options,                                                                            // titles of buttons
                    options[1]);
        }else {
            choice = JOptionPane.showOptionDialog(NavCompLocator.getInstance().getAppUtils().getAppFrame(),
                    message,                                                                            // message
                    mApp.getResourceManager().lookupMessage(
                            "class.navigatorws.dialog.stopQuickPollConfirmation.title"),                // title
                    JOptionPane.YES_NO_OPTION,                                                          // option type
                    JOptionPane.QUESTION_MESSAGE,                                                       // message type
                    null,                                                                               // custom icon
                    options,                                                                            // titles of buttons
                    options[1]);
        }

        // Same rule as the end-class dialog: dismissing the dialog or choosing cancel returns
        // false.
        return choice != JOptionPane.CLOSED_OPTION && options[choice] == options[0];
    }

    private void cleanUpSession() {
        // Shares the class lock with start and stop, so clearing the event cannot happen in the
        // middle of either.
        synchronized (QuickPollController.class) {
            currentQPEvent = null;
        }
    }

    // Implements DocumentListenerInterface
    @Override
    public void documentChanged(DocumentChangedEvent evt) {

    }

    // Implements DocumentListenerInterface
    @Override
    public void documentOpened(DocumentOpenedEvent evt) {
    }

    // Implements DocumentListenerInterface
    @Override
    public void documentClosed(DocumentClosedEvent evt) {
        // Forget the quick poll document when it is closed
        if (evt.getCurrentNspireWindow() == currentDocController) {
            // Compared by identity, so only the exact controller that createCardForQuickPoll
            // returned is forgotten.
            currentDocController = null;
        }
    }

    /**
     * Listener for class session
     * 
     */
    class ClassSessionListener implements ClassSession.Listener {

        public void addUserSession(UserSession userSession) {
        }

        public void removeUserSession(UserSession userSession) {
        }

        /**
         * A new session starts with a fresh poll document instead of reusing the previous class's
         * one.
         */
        public void open(ClassPeriod period) {
            // Forget the quick poll document when a class session opens
            currentDocController = null;
        }

        public void close() {
            // An active poll is stopped through toggleStartPollState before cleanUpSession clears
            // currentQPEvent, because stopPoll still needs that event.
            if (QuickPollManager.getInstance().isActiveQuickPoll()) {
                toggleStartPollState();
            }
            cleanUpSession();

            // Forget the quick poll document when a class session closes
            currentDocController = null;
        }

        /**
         * @see com.ti.eps.nav.host.session.ClassSession$Listener#closed()
         */
        public void closed() {
        }
    }

}
