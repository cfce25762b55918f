/*
 * A split button that drives the class session: its face text and its popup menu start, pause,
 * resume or end the class period chosen in the toolbar's class picker. Clicks arrive in
 * actionPerformed, which picks the action from the button's current face text or from which menu
 * item fired, and the classAction methods pass the request on to the picker. Start and end change
 * the display only when the session reports back through the ClassSession callbacks open and
 * closed. Pause and resume update the display themselves once the picker call succeeds.
 * classStatus and the visibility of the five menu items are kept in step on each of these paths.
 */
package com.ti.et.app.nav.view;

import com.ti.eps.nav.host.model.queue.ClassQueueHistoryElement;
import com.ti.eps.nav.host.model.roster.ClassPeriod;
import com.ti.eps.nav.host.session.ClassSession;
import com.ti.eps.nav.host.session.UserSession;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.et.app.nav.NavigatorApplication;
import com.ti.et.classws.utils.ClassUtilities;
import com.ti.et.classws.utils.IClassUtilities;
import com.ti.et.components.JSplitButton;
import com.ti.et.livePresenter.LivePresenterApplication;
import com.ti.et.livePresenter.gui.screenCapture.ScreenCaptureFrame;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.app.ListenerSubscriber;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.reviewws.QuickPollManager;
import com.ti.et.transferTool.implementation.TransferTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Class Actions Button Component
 */
public class ClassActionsButton extends JSplitButton implements ChangeListener, ActionListener, ClassSession.Listener, ListenerSubscriber {

	private static final long					serialVersionUID	= 2471451859746347293L;
	private static final Logger					LOG					= Logger.getLogger(ClassActionsButton.class.getName());

	/**
	 * Popup entries; their visibility, together with classStatus, shows which actions the current
	 * session state allows.
	 */
	private JMenuItem							classSelect			= null;
	private JMenuItem							classStart			= null;
	private JMenuItem							classEnd			= null;
	private JMenuItem							classPause			= null;
	private JMenuItem							classResume			= null;

	/**
	 * Indexes into getPopupMenu().getSubElements(); they match the order in which the constructor
	 * adds the items (select, start, pause, resume, end), so reordering the add calls would make
	 * every visibility update hit the wrong item.
	 */
	private static final int					CLASS_SELECT		= 0;
	private static final int					CLASS_START			= 1;
	private static final int					CLASS_PAUSE			= 2;
	private static final int					CLASS_RESUME		= 3;
	private static final int					CLASS_END			= 4;

	/**
	 * Toolbar whose class picker receives every start, pause, resume and end request.
	 */
	private GlobalToolBar						parentToolBar		= null;

	private NavigatorApplication				mApp;
	/**
	 * The initial value is replaced by NONE_SELECTED in the constructor and set to null by
	 * unRegisterListeners.
	 */
	private ClassState							classStatus			= ClassState.CLASS_IDLE;

	/**
	 * Static and resolved when the class loads, so the nav delegate must already exist by then;
	 * only the transfer warning dialog reads it.
	 */
	private static IResourceManagement	resourceManagement = Application.getINSTANCE().getAppDelegateManager().getDelegate("nav").getResourceManager();
	
	/**
	 * isClassIdle counts both NONE_SELECTED and CLASS_IDLE as idle; CLASS_STARTED and CLASS_PAUSED
	 * mean a session is running.
	 */
	public enum ClassState {
		NONE_SELECTED, CLASS_IDLE, CLASS_STARTED, CLASS_PAUSED
	};

	public ClassActionsButton(IApplication pApplication, GlobalToolBar pToolBar) {
		super(pApplication.getResourceManager().lookupMessage("class.actionsButton.startClass.text"));
		super.getButton().setName(pApplication.getResourceManager().lookupMessage("class.actionsButton.name"));
		// The passed application must be a NavigatorApplication, or this cast throws
		// ClassCastException.
		mApp = (NavigatorApplication)pApplication;
		parentToolBar = pToolBar;
		classSelect = new JMenuItem(mApp.getResourceManager().lookupMessage("class.actionsButton.selectClass.text"));
		classStart = new JMenuItem(mApp.getResourceManager().lookupMessage("class.actionsButton.startClass.text"));
		classEnd = new JMenuItem(mApp.getResourceManager().lookupMessage("class.actionsButton.endClass.text"));
		classPause = new JMenuItem(mApp.getResourceManager().lookupMessage("class.actionsButton.pauseClass.text"));
		classResume = new JMenuItem(mApp.getResourceManager().lookupMessage("class.actionsButton.resumeClass.text"));
		classSelect.setName(mApp.getResourceManager().lookupMessage("class.actionsButton.selectClass.name"));
		classStart.setName(mApp.getResourceManager().lookupMessage("class.actionsButton.startClass.name"));
		classEnd.setName(mApp.getResourceManager().lookupMessage("class.actionsButton.endClass.name"));
		classPause.setName(mApp.getResourceManager().lookupMessage("class.actionsButton.pauseClass.name"));
		classResume.setName(mApp.getResourceManager().lookupMessage("class.actionsButton.resumeClass.name"));

		// The order of these add calls fixes the indexes used by the CLASS_* constants.
		getPopupMenu().add(classSelect);
		getPopupMenu().add(classStart);
		getPopupMenu().add(classPause);
		getPopupMenu().add(classResume);
		getPopupMenu().add(classEnd);

		getButton().addActionListener(this);
		classStart.addActionListener(this);
		classEnd.addActionListener(this);
		classPause.addActionListener(this);
		classResume.addActionListener(this);
		// Initial state is always NONE_SELECTED
		classStatus = ClassState.NONE_SELECTED;
		// Only the select item is visible at first, while the face text still reads start-class
		// from the super call.
		MenuElement[] menuItems = getPopupMenu().getSubElements();
		menuItems[CLASS_SELECT].getComponent().setVisible(true);
		menuItems[CLASS_START].getComponent().setVisible(false);
		menuItems[CLASS_PAUSE].getComponent().setVisible(false);
		menuItems[CLASS_RESUME].getComponent().setVisible(false);
		menuItems[CLASS_END].getComponent().setVisible(false);
		// Passes this component to the listener subscribers obtained for nav, which are what call
		// registerListeners and unRegisterListeners.
		setupListenerSubscriber(Application.getINSTANCE().getListenerSubscriberManager().getSubscribers("nav"));

	}

	/**
	 * Subscribes to ClassSession so that open and closed can update the button when a start or end
	 * is confirmed.
	 */
	@Override
	public void registerListeners() {
		ClassSession.addListener(this);
		
	}

	/**
	 * After this the object must not receive further clicks or session callbacks, because the
	 * handlers dereference mApp and parentToolBar.
	 */
	@Override
	public void unRegisterListeners() {
		ClassSession.removeListener(this);
		mApp = null;
		parentToolBar = null;
		classSelect = null;
		classStart = null;
		classEnd = null;
		classPause = null;
		classResume = null;
		classStatus = null;
		
	}
	
	
	
	/**
	 * Only forwards the request; classStatus and the menu change later, in open.
	 */
	public void classActionStart() {
		LOG.finer("Class selected to be started...");
		parentToolBar.getClassPicker().startSelectedClassPeriod();
		//NOTE: Button update is done via listener, which handles backend response.
	}

	/**
	 * Runs up to three checks in order before ending: an active quick poll, active transfers, and
	 * a visible screen capture frame.
	 */
	public void classActionEnd() {
		// While a quick poll runs, the end goes ahead only if the user accepts the stop-poll
		// warning, and the return skips the transfer and capture checks either way.
		if ( QuickPollManager.getInstance().isActiveQuickPoll() ) {
			if ( mApp.getQuickPollController().showEndClassStopQuickPollWarningDialog() ) {
				parentToolBar.getClassPicker().endSelectedClassPeriod();
				//NOTE: Button update is done on receipt of backend response to closeClass
			}
			return;
		}
		
		else if ( this.hasActiveTransfers() ) {
			if ( ! showActiveTransferWarningDialog() ) {
				return;
			}
		}
		ScreenCaptureFrame captureFrame = LivePresenterApplication.getScreenCaptureFrame();
		// A visible capture frame gets the last word: when closingClass returns 2, the end request
		// is dropped.
		if(captureFrame!=null && captureFrame.isVisible() && captureFrame.closingClass()==2){
            return;
		}

		LOG.finer("Class selected to be ended...");
		parentToolBar.getClassPicker().endSelectedClassPeriod();
		//NOTE: Button update is done on receipt of backend response to closeClass
	}

	/**
	 * Unlike start and end, pause updates the display at once, but only when the picker reports
	 * success; on failure nothing changes.
	 */
	public void classActionPause() {
		LOG.finer("Class selected to be paused...");
		if ( ! parentToolBar.getClassPicker().pauseSelectedClassPeriod() ) {
			return;
		}
		classStatus = ClassState.CLASS_PAUSED;
		// The face text becomes resume, so the next click on the face dispatches to
		// classActionResume.
		setText(mApp.getResourceManager().lookupMessage("class.actionsButton.resumeClass.text"));
		MenuElement[] menuItems = getPopupMenu().getSubElements();
		menuItems[CLASS_SELECT].getComponent().setVisible(false);
		menuItems[CLASS_START].getComponent().setVisible(false);
		menuItems[CLASS_END].getComponent().setVisible(true);
		menuItems[CLASS_PAUSE].getComponent().setVisible(false);
		menuItems[CLASS_RESUME].getComponent().setVisible(true);
	}

	/**
	 * Mirrors classActionPause: on success the state returns to CLASS_STARTED and the face text
	 * goes back to pause.
	 */
	public void classActionResume() {
		LOG.finer("Class selected to be resumed...");
		if ( ! parentToolBar.getClassPicker().resumeSelectedClassPeriod() ) {
			return;
		}
		classStatus = ClassState.CLASS_STARTED;
		MenuElement[] menuItems = getPopupMenu().getSubElements();
		menuItems[CLASS_SELECT].getComponent().setVisible(false);
		menuItems[CLASS_START].getComponent().setVisible(false);
		menuItems[CLASS_END].getComponent().setVisible(true);
		setText(mApp.getResourceManager().lookupMessage("class.actionsButton.pauseClass.text"));
		menuItems[CLASS_PAUSE].getComponent().setVisible(true);
		menuItems[CLASS_RESUME].getComponent().setVisible(false);
	}

	/**
	 * Shows the idle layout and enables the button, but unlike closed it leaves the face text as
	 * it is.
	 */
	public void changeToClassIdle() {
		classStatus = ClassState.CLASS_IDLE;
		setEnabled(true);
		MenuElement[] menuItems = getPopupMenu().getSubElements();
		menuItems[CLASS_SELECT].getComponent().setVisible(false);
		menuItems[CLASS_START].getComponent().setVisible(true);
		menuItems[CLASS_END].getComponent().setVisible(false);
		menuItems[CLASS_PAUSE].getComponent().setVisible(false);
		menuItems[CLASS_RESUME].getComponent().setVisible(false);
	}

	/**
	 * Disables the whole button and leaves only the select item visible.
	 */
	public void changeToNoneSelected() {
		classStatus = ClassState.NONE_SELECTED;
		setEnabled(false);
		MenuElement[] menuItems = getPopupMenu().getSubElements();
		menuItems[CLASS_SELECT].getComponent().setVisible(true);
		menuItems[CLASS_START].getComponent().setVisible(false);
		menuItems[CLASS_END].getComponent().setVisible(false);
		menuItems[CLASS_PAUSE].getComponent().setVisible(false);
		menuItems[CLASS_RESUME].getComponent().setVisible(false);
	}

	public ClassState getClassState() {
		return classStatus;
	}

	/**
	 * Uses the same dispatch as actionPerformed, but without the transfer tool and network checks
	 * before a start.
	 */
	@Override
	public void stateChanged(ChangeEvent evt) {
		String selected = getButton().getText();
		// The face is recognized by equality; any other source is treated as a menu item.
		if (evt.getSource().equals(getButton())) {
			if (selected.equals(mApp.getResourceManager().lookupMessage("class.actionsButton.startClass.text"))) {
				classActionStart();
			} else if (selected.equals(mApp.getResourceManager().lookupMessage("class.actionsButton.endClass.text"))) {
				classActionEnd();
			} else if (selected.equals(mApp.getResourceManager().lookupMessage("class.actionsButton.pauseClass.text"))) {
				classActionPause();
			} else if (selected.equals(mApp.getResourceManager().lookupMessage("class.actionsButton.resumeClass.text"))) {
				classActionResume();
			} else {
				LOG.finer("This option doesn't have an action...");
			}
		} else {
			// A source that is not a JMenuItem makes this cast throw ClassCastException.
			if ((JMenuItem)evt.getSource() == classStart) {
				classActionStart();
			} else if (evt.getSource() == classEnd) {
				classActionEnd();
			} else if (evt.getSource() == classPause) {
				classActionPause();
			} else if (evt.getSource() == classResume) {
				classActionResume();
			} else {
				LOG.finer("This option doesn't have an action...");
			}
		}
	}

	/**
	 * The action is chosen by comparing the face text with each localized label, so the text set
	 * by open, closed and the pause and resume handlers decides what the next click does; for
	 * example, after open the face reads pause and a click calls classActionPause.
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		String selected = getButton().getText();
		IClassUtilities classUtilities = ClassUtilities.getInstance();
		if (evt.getSource().equals(getButton())) {
			if (selected.equals(mApp.getResourceManager().lookupMessage(
					"class.actionsButton.startClass.text"))) {
				// Error prompt if user tries to start class with Transfer tool open
				if(TransferTool.getInstance().isVisible())
				{
					JOptionPane.showMessageDialog(mApp.getMainFrame(),mApp.getResourceManager().lookupMessage("dialog.class.started.error.transfer.tool"), 
							mApp.getResourceManager().lookupMessage("dialog.error.text"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Without a network the start is refused, and the error text comes from the
				// utilities' resource key with .title and .text appended.
				if (classUtilities.isNetworkAvailable()) {
					classActionStart();
				}else {
					String alertTitle = mApp.getResourceManager().lookupMessage(classUtilities.getNoNetworkAvailableResorceKey() + ".title");
					String alertMsg = mApp.getResourceManager().lookupMessage(classUtilities.getNoNetworkAvailableResorceKey() + ".text");
					JOptionPane.showMessageDialog(mApp.getMainFrame(), alertMsg, alertTitle, JOptionPane.ERROR_MESSAGE);
				}
			} else if (selected.equals(mApp.getResourceManager().lookupMessage(
					"class.actionsButton.endClass.text"))) {
				classActionEnd();
			} else if (selected.equals(mApp.getResourceManager().lookupMessage(
					"class.actionsButton.pauseClass.text"))) {
				classActionPause();
			} else if (selected.equals(mApp.getResourceManager().lookupMessage(
					"class.actionsButton.resumeClass.text"))) {
				classActionResume();
			} else {
				LOG.finer("This option doesn't have an action...");
			}
		} else {
			// Menu items are matched by identity; the start item goes through the same transfer
			// tool and network checks as the face.
			if ((JMenuItem)evt.getSource() == classStart) {
				// Error prompt if user tries to start class with Transfer tool open
				if(TransferTool.getInstance().isVisible())
				{
					JOptionPane.showMessageDialog(mApp.getMainFrame(),mApp.getResourceManager().lookupMessage("dialog.class.started.error.transfer.tool"), 
							mApp.getResourceManager().lookupMessage("dialog.error.text"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				if (classUtilities.isNetworkAvailable()) {
					classActionStart();
				}else {
					String alertTitle = mApp.getResourceManager().lookupMessage(classUtilities.getNoNetworkAvailableResorceKey() + ".title");
					String alertMsg = mApp.getResourceManager().lookupMessage(classUtilities.getNoNetworkAvailableResorceKey() + ".text");
					JOptionPane.showMessageDialog(mApp.getMainFrame(), alertMsg, alertTitle, JOptionPane.ERROR_MESSAGE);
				}
			} else if (evt.getSource() == classEnd) {
				classActionEnd();
			} else if (evt.getSource() == classPause) {
				classActionPause();
			} else if (evt.getSource() == classResume) {
				classActionResume();
			} else {
				LOG.finer("This option doesn't have an action...");
			}
		}
	}

	/**
	 * Returns true at the first history element that counts as an active transfer; an empty
	 * history yields false.
	 */
	private boolean hasActiveTransfers() {
		boolean activeTransfer = false;
		// The double cast through the raw List only relabels the list; each element is checked
		// when the loop reads it.
		List<ClassQueueHistoryElement> historyList = (List<ClassQueueHistoryElement>)(List)NavCompLocator.getInstance().getHostModelManager().getClassQueueHistoryModel().getQueueHistory();
		for ( ClassQueueHistoryElement historicTransfer : historyList ) {
			// state 1: transfer in progress; action 12 is excluded
			if (    historicTransfer.getState() == 1
				 && historicTransfer.getAction() != 12 ) 
			{
				activeTransfer = true;
				break;
			}
		}
		return activeTransfer;
	}
	/**
	 * Asks whether to end the class despite transfers, and returns true only when the first option
	 * is chosen.
	 */
	private boolean showActiveTransferWarningDialog() {
		
		// Starts as true; only the cancel choice or closing the dialog clears it.
		boolean proceedWithEndClass = true;
		
		Object[] options = {
				resourceManagement.lookupMessage("class.navigatorws.dialog.stopSessionConfirmationDialog.remove"),
				resourceManagement.lookupMessage("class.navigatorws.dialog.stopSessionConfirmationDialog.cancel")};
		
		// options[1] is passed as the initial value, so cancel is the default choice.
		int n = JOptionPane.showOptionDialog(
				NavCompLocator.getInstance().getAppUtils().getAppFrame(),
				resourceManagement.lookupMessage("class.navigatorws.dialog.stopSessionConfirmation.text"),
				resourceManagement.lookupMessage("class.navigatorws.dialog.stopSessionConfirmation.title"),
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,
				options[1]);
		
		// Closing the dialog counts as cancel
		if ( n == JOptionPane.CLOSED_OPTION || options[n] == options[1] ) {
			proceedWithEndClass = false;
		}
		
		return proceedWithEndClass ;
	}

	/**
	 * Tells whether no session is running; both the no-selection state and the
	 * chosen-but-not-started state count.
	 */
	public boolean isClassIdle() {
		return classStatus == ClassState.CLASS_IDLE || classStatus == ClassState.NONE_SELECTED;
	}

	/**
	 * Confirms a start: switches to the running layout, with pause as the face text and end and
	 * pause in the menu.
	 */
	@Override
	public void open(ClassPeriod period) {
		LOG.finer("Start Class CONFIRMED!");
		classStatus = ClassState.CLASS_STARTED;
		setText(mApp.getResourceManager().lookupMessage("class.actionsButton.pauseClass.text"));
		MenuElement[] menuItems = getPopupMenu().getSubElements();
		menuItems[CLASS_SELECT].getComponent().setVisible(false);
		menuItems[CLASS_START].getComponent().setVisible(false);
		menuItems[CLASS_END].getComponent().setVisible(true);
		menuItems[CLASS_PAUSE].getComponent().setVisible(true);
		menuItems[CLASS_RESUME].getComponent().setVisible(false);
	}

	/**
	 * Nothing happens here; the display changes only when closed confirms the end.
	 */
	@Override
	public void close() {
	}

	/**
	 * Restores the idle layout with start as the face text; unlike changeToClassIdle, it leaves
	 * the enabled flag alone.
	 */
	@Override
	public void closed() {
		LOG.finer("End Class CONFIRMED!");
		classStatus = ClassState.CLASS_IDLE;
		setText(mApp.getResourceManager().lookupMessage("class.actionsButton.startClass.text"));
		MenuElement[] menuItems = getPopupMenu().getSubElements();
		menuItems[CLASS_SELECT].getComponent().setVisible(false);
		menuItems[CLASS_START].getComponent().setVisible(true);
		menuItems[CLASS_END].getComponent().setVisible(false);
		menuItems[CLASS_PAUSE].getComponent().setVisible(false);
		menuItems[CLASS_RESUME].getComponent().setVisible(false);
	}

	@Override
	public void removeUserSession(UserSession session) {
		//Not Needed
	}

	@Override
	public void addUserSession(UserSession session) {
		//Not Needed
	}
}
