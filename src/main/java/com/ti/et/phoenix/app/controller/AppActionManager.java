/*
 * Creates the application's shared Swing actions, registers each one by name in the inherited
 * actionsMap so that getAction and the base class's enable and disable methods can find it, and
 * binds document-navigation and help keys on the main frame's root pane. The constructor fixes the
 * order: initActions creates the action objects, addActionsToVector registers them, and
 * addNavigationActions binds keys, which needs onlineHelpAction to exist already. In the classroom
 * edition, loadAppActionWhenInTE then adds one more action, built by reflection. Edition and
 * license checks decide what exists: the class network manager is made only outside the student
 * edition, and the license-info and sign-out actions only when the license check is enabled.
 */
package com.ti.et.phoenix.app.controller;

import com.ti.education.utils.spacer.SpacerEvent;
import com.ti.et.app.actions.controller.AboutAction;
import com.ti.et.app.actions.controller.ActivitiesExchangeAction;
import com.ti.et.app.actions.controller.CheckHandheldOSUpdatesAction;
import com.ti.et.app.actions.controller.CheckHubDetailsAction;
import com.ti.et.app.actions.controller.CheckSoftwareUpdatesAction;
import com.ti.et.app.actions.controller.DownloadGuidebookAction;
import com.ti.et.app.actions.controller.EducationTIComAction;
import com.ti.et.app.actions.controller.KnowledgeBaseAction;
import com.ti.et.app.actions.controller.LicenseInfoAction;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.actions.controller.NavigationBackward;
import com.ti.et.app.actions.controller.NavigationForward;
import com.ti.et.app.actions.controller.OnlineHelpAction;
import com.ti.et.app.actions.controller.ProductImprovementsAction;
import com.ti.et.app.actions.controller.ResetPerspectiveAction;
import com.ti.et.app.actions.controller.SignOutAction;
import com.ti.et.app.actions.controller.StartUpScreenAction;
import com.ti.et.app.actions.controller.SwitchPerspectiveAction;
import com.ti.et.app.actions.view.HelpMenuFactory;
import com.ti.et.app.nav.actions.CaptureSelectedHandheldNavEmptyAction;
import com.ti.et.app.nav.actions.ClearHandheldsAction;
import com.ti.et.app.nav.actions.DocumentSettingsHHAction;
import com.ti.et.app.nav.actions.EnterPTTAction;
import com.ti.et.app.nav.actions.EnterPTTCodeAction;
import com.ti.et.app.nav.actions.ExitPTTAction;
import com.ti.et.document.actions.controller.file.ExitAction;
import com.ti.et.document.actions.controller.tools.InstallOSAction;
import com.ti.et.document.actions.controller.tools.StandardScreenCaptureAction;
import com.ti.et.document.actions.controller.tools.ViewScreenCaptureAction;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ChangeCalculationModeAction;
import com.ti.et.phoenix.app.ChangeLocaleAction;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.actions.ChooseTestModeRestrictionsAction;
import com.ti.et.phoenix.exammode.actions.EnterTestModeCodeAction;
import com.ti.et.phoenix.exammode.actions.ExitTestModeAction;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.network.controller.ClassNetworkActionManager;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class AppActionManager extends ActionManagerAdapter {
	
	private static final Logger LOG = Logger.getLogger(AppActionManager.class.getName());

	private HelpMenuFactory helpMenuFactory;

	private OnlineHelpAction onlineHelpAction;

	private DownloadGuidebookAction downloadGuidebookAction;

	private EducationTIComAction educationTIComAction;

	private ActivitiesExchangeAction activitiesExchangeAction;

	private KnowledgeBaseAction knowledgeBaseAction;

	private ProductImprovementsAction productImprovementsAction;

	private CheckSoftwareUpdatesAction checkUpgradesNotificationsAction;

	private CheckHandheldOSUpdatesAction checkHandheldOSUpdatesAction;

	private CheckHubDetailsAction checkHubDetailsAction;

	private AboutAction aboutAction;

	private StartUpScreenAction startUpScreenAction;

	private ChangeLocaleAction changeLocaleAction;

	/**
	 * exactModeAction and numericModeAction are the same class; only the boolean given in
	 * initActions tells them apart, true for exact and false for numeric.
	 */
	private ChangeCalculationModeAction exactModeAction;
	private ChangeCalculationModeAction numericModeAction;
	
	private ExitAction exitAction;
	
	private InstallOSAction installOSAction;
	
	private ResetPerspectiveAction resetPerspectiveAction;
	
	private SwitchPerspectiveAction switchPerspectiveAction;
	
	/**
	 * The four perspective actions share one class and are told apart only by the "key" property
	 * that initActions sets on each.
	 */
	private SwitchPerspectiveAction switchToNspirePerspectiveAction;
	private SwitchPerspectiveAction switchToMyFilesPerspectiveAction;
	private SwitchPerspectiveAction switchToClassPerspectiveAction;
	private SwitchPerspectiveAction switchToPortfolioPerspectiveAction;
	
	protected ViewScreenCaptureAction viewScreenCaptureAction;
	
	//(Only if in TE )loading launchTransferToolAction
	private MasterBaseAbstractAction launchTransferToolAction;
	
	private LicenseInfoAction licenseInfoAction;
	
	private SignOutAction signOutAction;
	
	/**
	 * Each of these constants is used twice, as the name passed to an action's constructor and as
	 * its key in actionsMap, so changing one changes the name callers must use to reach that
	 * action.
	 */
	public static final String STANDARD_SCREEN_CAPTURE_ACTION = "action.standardScreenCapture";
    
	public static final String CAPTURE_SELECTED_HH_ACTION = "action.captureSelectedHandheld";
	
	public static final String VIEW_SCREEN_CAPTURE_WINDOW_ACTION = "action.viewScreenCapture";
	
	public static final String NUMERIC_MODE_ACTION = "action.numericMode";
	
	public static final String EXACT_MODE_ACTION = "action.exactMode";
		
	protected StandardScreenCaptureAction standardScreenCaptureAction;
	
	protected CaptureSelectedHandheldNavEmptyAction captureSelectedHHAction;
	
	public static final String CLEAR_HANDHELDS = "action.clearHandhelds";
	
	public static final String DOCUMENT_SETTINGS = "action.documentSettingsHH";
	
	public static final String ENTER_PTT = "action.enterPressToTest";
	
	public static final String ENTER_PTT_CODE = "action.enterPressToTestCode";
	
	public static final String EXIT_PTT = "action.exitPressToTest";
	
	public static final String EXIT_PTT_SE = "action.exitPressToTestSE";
	
	public static final String ENTER_TM_CODE = "action.enterTestModeCode";
	
	public static final String CHOOSE_TM_RESTR = "action.chooseTestModeRestrictions";
	
	public static final String EXIT_TM = "action.exitTestMode";
	
	protected ClearHandheldsAction clearHandheldsAction;
	
	protected DocumentSettingsHHAction documentSettingsAction;
	
	protected EnterPTTAction enterPTTAction;
	
	protected EnterPTTCodeAction enterPTTCodeAction;
	
	protected ExitPTTAction exitPTTAction;

	/**
	 * A second ExitPTTAction, built under EXIT_PTT_SE, so that both exit entries can be enabled
	 * and disabled separately.
	 */
	protected ExitPTTAction exitPTTSEAction;

	private EnterTestModeCodeAction enterTestModeCodeAction;
	
	private ChooseTestModeRestrictionsAction chooseTestModeRestrictionsAction;
	
	private ExitTestModeAction exitTestModeAction;

	/**
	 * Stays null in the student edition, so getClassNetworkActionManager returns null there too.
	 */
	protected IActionManager classNetworkActionManager;
	
	private Application mApp ;
	
	//actions that are in classNetWork ActionManager
	String[] ActionsFromClassNetworkActionManager =  { "action.classNetwork" };
	
	/**
	 * List of actions from the Help Menu.
	 */
	public static String[] HelpActions = new String[] { 
		"action.onlineHelp", "action.guideBook", "action.educationAtTI", "action.activitiesExchange", 
		"action.productImprovements", "action.checkUpgradesNotifications", "action.checkHandheldOSUpdates",
		"action.checkHubDetails", "action.about", "action.startUpScreen", "action.knowledgeBase", "action.licenseInfo",
		"action.signOut" };

	
    /**
     * Common actions that are used across perspectives
     *
     * @param mApp
     */
    public AppActionManager(Application mApp) {
    	
    	// The spacer event brackets the whole construction and reports it through this class's
    	// logger.
    	SpacerEvent spacerEvent = new SpacerEvent("Loading Application Action Manager ", LOG);
    	spacerEvent.start();
    	
        this.mApp = mApp;

        helpMenuFactory = new HelpMenuFactory(this.mApp, this);
        
        // This manager must be created before addActionsToVector runs, because that method looks
        // up the class-network action names in it.
        if (!ProductConfig.isStudentEdition()) {
        	classNetworkActionManager = new ClassNetworkActionManager(this.mApp);
        }
        
        // The order matters: addActionsToVector stores whatever the action fields hold, so running
        // it before initActions would register null for every name, and the F2 binding in
        // addNavigationActions needs onlineHelpAction to exist.
        initActions();
        addActionsToVector();
        addNavigationActions();
        
		// The transfer-tool action is added only in the classroom edition and is registered after
		// the common actions.
		if (ProductConfig.isClassroomEdition()) {
			loadAppActionWhenInTE();
		}
        
        spacerEvent.stop();
    }
   
    /*
     * @return ClassNetworkActionManager
     */
	public ClassNetworkActionManager getClassNetworkActionManager() {
		// The protected field is typed as IActionManager, so this cast holds only while the field
		// holds a ClassNetworkActionManager or null.
		return  (ClassNetworkActionManager) classNetworkActionManager;
	}

	/**
     * This will add all the actions which will be used to navigate through
     * the Open Documents in Focus Manager (F6 / Shift+F6) and the F2 help key
     */
    public void addNavigationActions() {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes these bindings fire while focus is anywhere
        // inside the main frame's root pane.
        InputMap focusAction = mApp.getMainFrame().getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        KeyStroke keysf6 =  KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0);
        KeyStroke keysf6Backward = KeyStroke.getKeyStroke(KeyEvent.VK_F6, KeyEvent.SHIFT_DOWN_MASK);

        NavigationForward goForwardDoc = new NavigationForward(mApp);
        NavigationBackward goBackwardDoc = new NavigationBackward(mApp);

        // Each navigation action object is itself the InputMap key, and the ActionMap entries
        // below use the same object as their key, which links the keystroke to the action.
        focusAction.put(keysf6, goForwardDoc);
        focusAction.put(keysf6Backward, goBackwardDoc);

        // F2 is bound through a string key instead; the ActionMap entry for that string, set
        // below, resolves it to onlineHelpAction.
        focusAction.put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0),
                    "action.onlineHelpF2");

        /** Adding actions to the action map **/
        mApp.getMainFrame().getRootPane().getActionMap().put(goForwardDoc,
                    goForwardDoc);
        mApp.getMainFrame().getRootPane().getActionMap().put(goBackwardDoc,
                    goBackwardDoc);
        // onlineHelpAction is created in initActions, which the constructor runs first; if
        // addNavigationActions ran before it, F2 would map to null.
        mApp.getMainFrame().getRootPane().getActionMap().put("action.onlineHelpF2",
                    onlineHelpAction);

    }
	
	
    
	public HelpMenuFactory getHelpMenuFactory() {
		return helpMenuFactory;
	}

	/**
	 * Only builds the action objects and does not register them; registration happens in
	 * addActionsToVector, which the constructor calls next.
	 */
	public void initActions() {
		super.initActions();
		
		SpacerEvent spacerEvent = new SpacerEvent("Loading Actions ", LOG);
		spacerEvent.start();
		
//		Common Action
		changeLocaleAction = new ChangeLocaleAction(mApp, "action.changeLocale");
		exitAction = new ExitAction(mApp, "action.exit");

		// Help Menu
		onlineHelpAction = new OnlineHelpAction(mApp,
				"action.onlineHelp");
		downloadGuidebookAction = new DownloadGuidebookAction(mApp,
				"action.guideBook");
		educationTIComAction = new EducationTIComAction(mApp,
				"action.educationAtTI");
		activitiesExchangeAction = new ActivitiesExchangeAction(mApp,
				"action.activitiesExchange");
		knowledgeBaseAction = new KnowledgeBaseAction(mApp,
				"action.knowledgeBase");

		productImprovementsAction = new ProductImprovementsAction(mApp,
				"action.productImprovements");
		checkUpgradesNotificationsAction = new CheckSoftwareUpdatesAction(
				mApp, "action.checkUpgradesNotifications");
		checkHandheldOSUpdatesAction = new CheckHandheldOSUpdatesAction(mApp,
				"action.checkHandheldOSUpdates");
		checkHubDetailsAction = new CheckHubDetailsAction(mApp,
				"action.checkHubDetails");
		aboutAction = new AboutAction(mApp, "action.about");
		startUpScreenAction = new StartUpScreenAction(mApp,
				"action.startUpScreen");
				
		installOSAction = new InstallOSAction(mApp,"action.installOS");
		
		resetPerspectiveAction = new ResetPerspectiveAction(mApp, "action.resetPerspective");
		
		switchPerspectiveAction = new SwitchPerspectiveAction(mApp, "action.switchPerspective");
		
		switchToNspirePerspectiveAction = new SwitchPerspectiveAction(mApp, "action.nspirePerspective");
		switchToMyFilesPerspectiveAction = new SwitchPerspectiveAction(mApp, "action.myfilesPerspective");
		switchToClassPerspectiveAction = new SwitchPerspectiveAction(mApp, "action.classPerspective");
		switchToPortfolioPerspectiveAction = new SwitchPerspectiveAction(mApp, "action.portfolioPerspective");
				
		viewScreenCaptureAction = new ViewScreenCaptureAction(
				mApp, VIEW_SCREEN_CAPTURE_WINDOW_ACTION);
		
		// Some actions are built from the application's resource manager and others from the
		// application itself, according to what their constructors take.
		standardScreenCaptureAction = 
			new StandardScreenCaptureAction(mApp.getResourceManager(), STANDARD_SCREEN_CAPTURE_ACTION);
		
		captureSelectedHHAction = new CaptureSelectedHandheldNavEmptyAction(
				mApp, CAPTURE_SELECTED_HH_ACTION);
		
		clearHandheldsAction = new ClearHandheldsAction(
				mApp.getResourceManager(), CLEAR_HANDHELDS);
		
		documentSettingsAction = new DocumentSettingsHHAction(
				mApp.getResourceManager(), DOCUMENT_SETTINGS);
		
		enterPTTAction = new EnterPTTAction(mApp.getResourceManager(), ENTER_PTT);
		
		enterPTTCodeAction = new EnterPTTCodeAction(mApp.getResourceManager(), ENTER_PTT_CODE);
		
		exitPTTAction = new ExitPTTAction(mApp.getResourceManager(), EXIT_PTT);
		exitPTTSEAction = new ExitPTTAction(mApp.getResourceManager(), EXIT_PTT_SE);
		
		 //for switching the perspective
		switchToNspirePerspectiveAction.putValue("key", "nspire");
		// These "key" values are all that separates the four perspective actions, so each one must
		// stay distinct.
		switchToMyFilesPerspectiveAction.putValue("key", "myfiles");
		switchToClassPerspectiveAction.putValue("key", "classroom");
		switchToPortfolioPerspectiveAction.putValue("key", "portfolio");
		
		//calculator mode actions - numeric or exact mode
		numericModeAction = new ChangeCalculationModeAction(mApp.getParentApp(),
				NUMERIC_MODE_ACTION, false);
		// Both calculation-mode actions are built on the parent application, not on mApp, and
		// differ only in the boolean flag.
		exactModeAction = new ChangeCalculationModeAction(mApp.getParentApp(),
				EXACT_MODE_ACTION, true);
		
		//test-mode actions
		enterTestModeCodeAction = new EnterTestModeCodeAction(mApp.getParentApp(), 
				ENTER_TM_CODE);
		// The three test-mode actions are always created and always registered, whatever the
		// edition.
		chooseTestModeRestrictionsAction = new ChooseTestModeRestrictionsAction(
				mApp.getParentApp(), CHOOSE_TM_RESTR);
		exitTestModeAction = new ExitTestModeAction(mApp.getParentApp(), EXIT_TM);

		//license info and sign out only when the license check is enabled
		if (ApplWrapper.isLicenseCheckEnabled()) {
			// When the license check is disabled, these two fields stay null, and
			// addActionsToVector repeats the same check so that neither name is put into the map.
			licenseInfoAction = new LicenseInfoAction(mApp,
					"action.licenseInfo");
			signOutAction = new SignOutAction(mApp, "action.signOut");
		
		}
		spacerEvent.stop();
		
	}

	/**
	 * Overriding this method to add the actions to the vector
	 */
	public void addActionsToVector() {
		// Calls the base version first, then puts every action built in initActions under its
		// name; a later put with the same key would replace the earlier entry.
		super.addActionsToVector();
		
//		Common Action
        actionsMap.put("action.changeLocale", changeLocaleAction);
        actionsMap.put("action.exit", exitAction);
        actionsMap.put("action.installOS",installOSAction);
        actionsMap.put("action.resetPerspective",resetPerspectiveAction);
        actionsMap.put("action.switchPerspective", switchPerspectiveAction);
        actionsMap.put("action.nspirePerspective", switchToNspirePerspectiveAction);
        actionsMap.put("action.myfilesPerspective", switchToMyFilesPerspectiveAction);
        actionsMap.put("action.classPerspective", switchToClassPerspectiveAction);
        actionsMap.put("action.portfolioPerspective", switchToPortfolioPerspectiveAction);
        
        // Help Menu
        actionsMap.put("action.onlineHelp", onlineHelpAction);
        // The help-menu names registered here are the ones listed in HelpActions, except
        // licenseInfo and signOut, which are registered only further down.
        actionsMap.put("action.guideBook",
                downloadGuidebookAction);
        actionsMap.put("action.educationAtTI",
                educationTIComAction);
        actionsMap.put("action.activitiesExchange",
                activitiesExchangeAction);
        actionsMap.put("action.knowledgeBase",
                knowledgeBaseAction);
        actionsMap.put("action.productImprovements",
                productImprovementsAction);
        actionsMap
                .put(
                        "action.checkUpgradesNotifications",
                        checkUpgradesNotificationsAction);
        actionsMap
                .put(
                        "action.checkHandheldOSUpdates",
                        checkHandheldOSUpdatesAction);
        actionsMap.put("action.checkHubDetails",
                checkHubDetailsAction);
        actionsMap.put("action.about", aboutAction);
        actionsMap.put("action.startUpScreen",
                startUpScreenAction);
		// These entries use the same constants that were passed to the constructors in
		// initActions, so an action's own name and its map key match.
		actionsMap.put(VIEW_SCREEN_CAPTURE_WINDOW_ACTION, viewScreenCaptureAction);
		actionsMap.put(STANDARD_SCREEN_CAPTURE_ACTION, standardScreenCaptureAction);
		actionsMap.put(CAPTURE_SELECTED_HH_ACTION, captureSelectedHHAction);
		
		actionsMap.put(CLEAR_HANDHELDS, clearHandheldsAction);
		actionsMap.put(DOCUMENT_SETTINGS, documentSettingsAction);
		actionsMap.put(ENTER_PTT, enterPTTAction);
		actionsMap.put(ENTER_PTT_CODE, enterPTTCodeAction);
	
		actionsMap.put(EXIT_PTT, exitPTTAction);
		actionsMap.put(EXIT_PTT_SE, exitPTTSEAction);
		
		actionsMap.put(ENTER_TM_CODE, enterTestModeCodeAction);
		actionsMap.put(CHOOSE_TM_RESTR, chooseTestModeRestrictionsAction);
		actionsMap.put(EXIT_TM, exitTestModeAction);
		
        // Must match the check in initActions; otherwise the map would get null entries or leave
        // out actions that were created.
        if (ApplWrapper.isLicenseCheckEnabled()) {
            actionsMap.put("action.licenseInfo", licenseInfoAction);
            actionsMap.put("action.signOut", signOutAction);

        }
        
        // Copies each name listed in ActionsFromClassNetworkActionManager from the class network
        // manager into this map; a name that manager does not know is stored with a null value.
        if (!ProductConfig.isStudentEdition()) {
			for (String actionKey: ActionsFromClassNetworkActionManager ) 
				actionsMap.put(actionKey, classNetworkActionManager.getAction(actionKey));
		}

        // The mode actions are registered last and in every edition.
        actionsMap.put(NUMERIC_MODE_ACTION, numericModeAction);
        actionsMap.put(EXACT_MODE_ACTION, exactModeAction);
    }
	
	/**
	 * Loads the app actions only available in the classroom edition
	 */
	public void loadAppActionWhenInTE() {		

		// The class is looked up by name at runtime; if it cannot be loaded, loadClass returns
		// null, that null is stored under the key, and the base class's updateAction skips it.
		String className = "com.ti.et.app.nav.actions.LaunchTransferToolAction";
		launchTransferToolAction = loadClass(className, "action.launchTransferTool");
		actionsMap.put("action.launchTransferTool", launchTransferToolAction);		
	}	
	
	/**
	 * Creates an action of actionClass Type and corresponding Name
	 * 
	 * @param className
	 * @param actionName - Setting Name of an Action
	 * @return the action, or null if it could not be created
	 */
	private MasterBaseAbstractAction loadClass(String className,
			String actionName) {
		// Stays null unless every reflective step succeeds, so every failure path returns null
		// rather than throwing.
		MasterBaseAbstractAction action = null;
		try {
			// The class must have a declared constructor taking (IResourceManagement, String); a
			// missing class is logged only as a warning, while a missing constructor, a failing
			// constructor or a failed cast falls to the general catch and is logged as severe.
			Class<?> actionClass = Class.forName(className);
			Class<?>[] actionArguments = new Class<?>[] {
					IResourceManagement.class, String.class };
			Constructor<?> actionConstructor = actionClass
					.getDeclaredConstructor(actionArguments);
			action = (MasterBaseAbstractAction) actionConstructor
					.newInstance(mApp.getResourceManager(), actionName);
		} catch (ClassNotFoundException exception) {
			LOG.warning("Couldn't load action: " + actionName);
		} catch (Exception exception) {
			LOG.log(Level.SEVERE, "Exception while loading action: " + className, exception);
		}
		return action;
	}
}
