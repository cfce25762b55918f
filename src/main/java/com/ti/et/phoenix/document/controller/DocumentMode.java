/*
 * Tracks one document controller's view state (handheld versus desktop preview, the handheld
 * sub-view, scale, zoom-to-fit and boldness) and keeps menus, actions and the card viewer in step
 * with it. The constructor seeds scale, boldness and device mode from the application and
 * registers the instance through the focus manager for document, mode, status-bar and viewer
 * events. Every registered instance receives each event, so several handlers first check that
 * their own controller is the current one. Mode switches go through switchViewMode or
 * adjustViewModeOpenedDoc, which send a switch-view event, resize the card and fire a mode-changed
 * event whose handler re-applies scaling and refreshes menus. Boldness is cached here as a double
 * and passed to the native side as that value times 100.
 */
package com.ti.et.phoenix.document.controller;

import com.jidesoft.utils.ActionSupportForJDK5;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.controller.NspireActionManager;
import com.ti.et.nspirews.view.NspireToolBar;
import com.ti.et.phoenix.app.IDocumentApplication;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.controller.DocumentViewerChangedEvent;
import com.ti.et.phoenix.app.controller.DocumentViewerListenerInterface;
import com.ti.et.phoenix.app.view.IDocFocusManager;
import com.ti.et.phoenix.app.view.IPhxMenuBar;
import com.ti.et.phoenix.gui.PopupWindow;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.smartview.controller.EmulatorWindow;
import com.ti.et.phoenix.statusBar.controller.StatusBarAngleModeUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarApplicationStateItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarBoldItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarItemListenerInterface;
import com.ti.et.phoenix.statusBar.controller.StatusBarPageProbItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarScaleItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarSettingsItemUpdated;
import com.ti.et.phoenix.statusBar.controller.StatusBarZoomItemUpdated;

import java.util.Hashtable;

/**
 * This class manages the view mode (<code>HH_VIEW</code> or <code>DESKTOP_VIEW</code>).
 * 
 * 
 */
public class DocumentMode implements DocumentModeListenerInterface, DocumentListenerInterface, StatusBarItemListenerInterface, DocumentViewerListenerInterface {

    /**
     * Starts true, but the constructor replaces it with the application's doc mode; true means
     * handheld preview.
     */
    private boolean isDeviceMode = true;
    /**
     * Handheld sub-view, one of the HANDHELD_*_VIEW codes 0 to 4; changed only through setView.
     */
    private int mView = HANDHELD_PAGE_VIEW;

    public static final int HANDHELD_HOME_VIEW = 0;
    public static final int HANDHELD_PAGE_VIEW = 1;
    public static final int HANDHELD_SCRATCH_VIEW = 2;
    public static final int HANDHELD_PAGE_SORTER_VIEW = 3;
    public static final int HANDHELD_DOC_BROWSER_VIEW = 4;

    /**
     * Boldness limits are in the native integer form, the value times 100: 100 means 1.0 and 200
     * means 2.0.
     */
    public static final int NORMAL_VIEW_DEFAULT_BOLDNESS = 100;
    public static final int PUBLISH_VIEW_DEFAULT_BOLDNESS = 100;

    public static final int MAX_BOLDNESS_VALUE = 200;
    public static final int NORMAL_VIEW_MIN_BOLDNESS_VALUE = 100;
    public static final int PUBLISH_VIEW_MIN_BOLDNESS_VALUE = 50;

    public static final int NORMAL_MODE = 0;
    public static final int DEVICE_MODE = 1;

    /**
     * Handheld scale factor where 1 is 100 percent; updateScalingSelectionItems matches it exactly
     * against the steps 1.0 to 5.0.
     */
    private double scaleValue = 1;

    /*
     * The default bolden value is 1. The core receives the bolden as int value (boldnessValue X 100),
     * eg : bolden value of 1 is sent to core as 100, and 1.3 as 130
     */
    private double boldnessValue = 1;


    /**
     * Controller this instance belongs to; its card viewer receives scale and boldness changes and
     * its exec context id addresses the native boldness calls.
     */
    protected DocController mWnd;

    private IDocumentApplication mApp;

    /**
     * Source of the listener registries and of the current and last controllers.
     */
    protected IDocFocusManager mFocusManager;

    /**
     * When true, no fixed scale item is shown as selected and the zoom-to-fit item is.
     */
    private boolean isZoomToFit = false;
    /**
     * Preview kind behind the toolbar icon; getDocPreview reads a null here as HH_VIEW.
     */
    private DocPreviews docPreview;

    /**
     * Menu keys that updateMenuItems enables only in handheld mode with an active viewer tab.
     */
    String[] docModeScalingMenus = {
        "menu.scaling"
    };

    /**
     * Each constant carries an int code, 1 for HH_VIEW and 0 for DESKTOP_VIEW, which differs from
     * its ordinal.
     */
    public enum DocPreviews {
        HH_VIEW(1), DESKTOP_VIEW(0);

        int docPreview;

        private DocPreviews(final int docPreview) {
            this.docPreview = docPreview;

        }
    }

    /**
     * Scale and normal boldness come from the application before registration; docPreview follows
     * the device mode read last, so a handheld application starts with HH_VIEW.
     */
    public DocumentMode(IDocumentApplication app, DocController wnd) {
        mWnd = wnd;
        mApp = app;

        mFocusManager = mApp.focusManager();

        scaleValue = mApp.getHandheldScalingValue();

        boldnessValue = mApp.getNormalBoldnessValue();

        registerListeners();

        isDeviceMode = mApp.isAppDocMode();

        if (isDeviceMode) {
            docPreview = DocPreviews.HH_VIEW;
        } else {
            docPreview = DocPreviews.DESKTOP_VIEW;
        }

    }

    public boolean isDeviceMode() {
        return isDeviceMode;
    }

    public void setDeviceMode(boolean isDeviceMode) {
        this.isDeviceMode = isDeviceMode;
    }

    public boolean isInPageView() {
        return (mView == HANDHELD_PAGE_VIEW);
    }

    public boolean isInHomeView() {
        return (mView == HANDHELD_HOME_VIEW);
    }

    public boolean isInScratchView() {
        return (mView == HANDHELD_SCRATCH_VIEW);
    }

    public boolean isInPageSorterView() {
        return mView == HANDHELD_PAGE_SORTER_VIEW;
    }

    public boolean isInDocBrowserView() {
        return mView == HANDHELD_DOC_BROWSER_VIEW;
    }

    /**
     * True for either browser view, codes 3 and 4.
     */
    public boolean isInBrowsersView() {
        return isInDocBrowserView() || isInPageSorterView();
    }


    public void setScaleValue(double value) {
        scaleValue = value;
    }

    public double getScaleValue() {
        return scaleValue;
    }

    /**
     * Reads the native integer factor, e.g. 130 for 1.3, not the cached boldnessValue.
     */
    public int getBoldnessFactorSetting() {
        return ApplWrapper.GetBoldnessFactor(mWnd.getExecContext().getId());
    }


    /**
     * Always pushes the factor to the native side. With modifyDirectly it also caches factor / 100
     * and redraws, e.g. 130 becomes 1.3; the double cast keeps the fraction, since int division
     * would give 1.
     */
    public void setBoldnessFactorSetting(int factor, boolean modifyDirectly) {
        ApplWrapper.SetBoldnessFactor(mWnd.getExecContext().getId(), factor);
        if (modifyDirectly) {
            boldnessValue = (double) factor / 100;
            updateBoldness();
        }
    }

    public double getBoldnessValue() {
        return boldnessValue;
    }

    public void setBoldnessValue(double boldnessValue) {
        this.boldnessValue = boldnessValue;
    }

    /**
     * Each registration must be undone with unregisterListeners, or the focus manager keeps
     * delivering events to this instance.
     */
    public void registerListeners() {
        mFocusManager.getDocumentListenerIterator().addDocumentListenerInterface(this);
        mFocusManager.getDocumentModeListenerIterator().addDocumentModeListenerInterface(this);
        mFocusManager.getStatusBarItemListenerIterator().addStatusBarItemListenerInterface(this);
        mFocusManager.getDocumentViewerListenerIterator().addDocumentViewerListenerInterface(this);
    }

    public void unregisterListeners() {
        mFocusManager.getDocumentListenerIterator().removeDocumentListenerInterface(this);
        mFocusManager.getDocumentModeListenerIterator().removeDocumentModeListenerInterface(this);
        mFocusManager.getStatusBarItemListenerIterator().removeStatusBarItemListenerInterface(this);
        mFocusManager.getDocumentViewerListenerIterator().removeDocumentViewerListenerInterface(this);
    }

    /**
     * Sets the device mode of this controller to the correct value for the opened document and switches to
     * handheld view if necessary.
     * 
     */
    public void adjustViewModeOpenedDoc(boolean forceHandheld) {
        // Nothing to adjust without a document.
        if (mWnd.getDocument() == null) {
            return;
        }

        // Handheld is the default whenever no rule below picks desktop, including a preference
        // value other than handheld or computer.
        boolean newDeviceMode = true;
        if (forceHandheld || isHandheldOnly()) {
            newDeviceMode = true;
        } else {
            // An unsaved document keeps the current mode unless handheld is forced or the setup is
            // handheld-only.
            if (!mWnd.getDocument().isSavedFile()) {
                return;
            }
            // Native view mode of the document: 2 defers to the application's mode, and other
            // codes are resolved below.
            int viewMode = ApplWrapper.GetDocViewMode(mWnd.getExecContext().getId());
            if (viewMode == 2) {
                newDeviceMode = mApp.isAppDocMode();
            } else {
                String docPreviewPref = mApp.getParentApp().getUserPropertyManager().getUserProperty("defaultDocPreview");

                // With no preference, the intended size decides when both dimensions are nonzero;
                // otherwise view mode 0 gives desktop and any other code gives handheld.
                if (docPreviewPref == null || docPreviewPref.equals("none")) {
                    if (mWnd.getDocument().getDocumentIntendedData() != null && mWnd.getDocument().getDocumentIntendedData().getDocumentIntendedHeight() != 0 && mWnd.getDocument().getDocumentIntendedData().getDocumentIntendedWidth() != 0) {

                        if (mWnd.getDocument().getDocumentIntendedData().isHHIntendedSize()) {
                            newDeviceMode = true;
                        } else {
                            newDeviceMode = false;
                        }
                    } else {
                        newDeviceMode = viewMode != 0;
                    }
                }
                else {
                    if (docPreviewPref.equals("handheld")) {
                        newDeviceMode = true;
                    }
                    if (docPreviewPref.equals("computer")) {
                        newDeviceMode = false;
                    }
                }
            }
        }
        // The mode-changed event fires only when this instance's flag really changes, while the
        // switch-view event is sent whenever the new mode differs from what
        // ApplWrapper.isDeviceMode reports, even if the flag was already right.
        if (isDeviceMode() != newDeviceMode) {
            setDeviceMode(newDeviceMode);
            DocumentModeChangedEvent event = new DocumentModeChangedEvent(mWnd.getCardViewer(), 0, mWnd, mFocusManager.getLastDocController(), DocumentMode.this);
            mFocusManager.getDocumentModeListenerIterator().fireDocumentModeChanged(event);
        }
        if (newDeviceMode != ApplWrapper.isDeviceMode()) {
            mWnd.sendSwitchViewEvent();
        }
        // Every path that gets this far resizes the card.
        mWnd.getCardViewer().resizeCard();
    }

    /**
     * Switches between <code>HH_VIEW</code> and <code>DESKTOP_VIEW</code>.
     * 
     * @param isDevice <code>true</code> when <code>HH_VIEW</code>
     * @param docPreview <code>DocPreviews</code>
     * 
     */
    public void switchViewMode(boolean isDevice, DocPreviews docPreview) {
        // The preview is stored first, whether or not the mode then changes.
        setDocPreview(docPreview);
        switchViewMode(isDevice);
    }

    /**
     * Switches between <code>HH_VIEW</code> and <code>DESKTOP_VIEW</code>.
     * 
     * @param isDevice <code>true</code> when <code>HH_VIEW</code>
     * 
     */
    public void switchViewMode(boolean isDevice) {
        // Already in the requested mode: only menu state is refreshed, and no event is sent.
        if (isDeviceMode() == isDevice) {
            updateMenuItems(isDeviceMode());
            return;
        }

        // Order: flag, native switch, card resize, popup hidden, then listeners; the last step
        // reaches documentModeChanged on every registered instance, which re-applies scaling.
        setDeviceMode(isDevice);
        mWnd.sendSwitchViewEvent();
        mWnd.getCardViewer().resizeCard();
        PopupWindow.hidePopup();

        // Update UI buttons
        fireDocumentChangedEvent();
    }

    /**
     * The event source is the card viewer with id 0; the current and last controllers let
     * listeners tell which window changed.
     */
    private void fireDocumentChangedEvent() {
        DocumentModeChangedEvent event = new DocumentModeChangedEvent(mWnd.getCardViewer(), 0, mWnd, mFocusManager.getLastDocController(), DocumentMode.this);
        mFocusManager.getDocumentModeListenerIterator().fireDocumentModeChanged(event);
    }

    /**
     * Builds two maps of key to Boolean, action keys enabled by device mode and menu keys enabled
     * by device mode plus an active viewer tab, pushes both, then refreshes the scale and view
     * selections.
     */
    public void updateMenuItems(boolean isDevice) {
        Hashtable menuActions = new Hashtable();
        Hashtable docModeMenuItems = new Hashtable();
        boolean isActiveViewerTab = mApp.getDocViewerManager().isActiveViewerTab();

        /* If we are in the handheld only mode, then no view menu items need to be updated */
        if (!isHandheldOnly()) {
            for (String docModeScalingAction : NspireActionManager.docModeScalingActions) {
                menuActions.put(docModeScalingAction, isDevice);
            }

            for (String docModeScalingMenu : docModeScalingMenus) {
                // E.g. device mode without an active viewer tab gives false, disabling the scaling
                // menu.
                docModeMenuItems.put(docModeScalingMenu, isDevice & isActiveViewerTab);
            }

            mApp.getActionManager().updateActions(menuActions);
            ((IPhxMenuBar) mApp.getPerspective().getMenuBar()).updateMenus(docModeMenuItems);
            updateScalingSelectionItems();
            updateViewActionSelection(isDevice);
        }
    }

    /**
     * Exactly one branch below runs, because the two flags are negations; it keeps docPreview and
     * the toolbar icon matching the selected view action.
     */
    public void updateViewActionSelection(boolean isHandheldView) {
        boolean isNormalView = !isHandheldView;
        ActionSupportForJDK5.setActionSelected(mApp.getActionManager().getAction("action.viewNormal"), isNormalView);
        ActionSupportForJDK5.setActionSelected(mApp.getActionManager().getAction("action.viewHandheld"), isHandheldView);

        ADocumentActionManager actionManager = mApp.actionManager();
        if (isNormalView) {
            setDocPreview(DocPreviews.DESKTOP_VIEW);
            actionManager.updateDocumentPreviewIcon(getDocPreview());

        }
        if (isHandheldView) {
            setDocPreview(DocPreviews.HH_VIEW);
            actionManager.updateDocumentPreviewIcon(getDocPreview());
        }
    }

    /**
     * Selection follows the current controller's mode but this instance's scale. Exact double
     * equality: 1.5 selects only the 150 item, 1.75 selects none, and zoom-to-fit deselects every
     * fixed step.
     */
    public void updateScalingSelectionItems() {
        Hashtable scalingMenuItems = new Hashtable();
        DocController currentDocController = mFocusManager.getCurrentDocController();
        if (currentDocController == null) {
            return;
        }
        if (currentDocController.getDocumentMode().isDeviceMode()) {
            scalingMenuItems.put("action.scaleHandheld100", (scaleValue == 1.0) && (!isZoomToFit()));
            scalingMenuItems.put("action.scaleHandheld150", (scaleValue == 1.5) && (!isZoomToFit()));
            scalingMenuItems.put("action.scaleHandheld200", (scaleValue == 2.0) && (!isZoomToFit()));
            scalingMenuItems.put("action.scaleHandheld250", (scaleValue == 2.5) && (!isZoomToFit()));
            scalingMenuItems.put("action.scaleHandheld300", (scaleValue == 3.0) && (!isZoomToFit()));
            scalingMenuItems.put("action.scaleHandheld350", (scaleValue == 3.5) && (!isZoomToFit()));
            scalingMenuItems.put("action.scaleHandheld400", (scaleValue == 4.0) && (!isZoomToFit()));
            scalingMenuItems.put("action.scaleHandheld450", (scaleValue == 4.5) && (!isZoomToFit()));
            scalingMenuItems.put("action.scaleHandheld500", (scaleValue == 5.0) && (!isZoomToFit()));
            scalingMenuItems.put("action.zoomToFitAction", isZoomToFit());

            ((IPhxMenuBar) mApp.getPerspective().getMenuBar()).updateMenuItemsSelection(scalingMenuItems);
        }
    }

    /**
     * Boldness applies to the desktop view only; it is skipped in device mode, for emulator
     * windows, and while there is no card viewer.
     */
    private void updateBoldness() {
        if (isDeviceMode || mWnd instanceof EmulatorWindow || mWnd.getCardViewer() == null)
            return;
        mWnd.getCardViewer().setBoldnessAndResize(boldnessValue);
    }

    /**
     * Updates the scaling and menu items, must be called if the scale has been changed.
     * 
     */
    protected void updateScaling() {
        // Scale affects only the handheld view.
        if (isDeviceMode && !(mWnd instanceof EmulatorWindow)) {
            mWnd.getCardViewer().setScalingAndResize(scaleValue);
        }

        // Menus are refreshed only by the focused controller, so background instances reached by a
        // broadcast leave them alone.
        if (mWnd == mFocusManager.getCurrentDocController() && !(mWnd instanceof EmulatorWindow)) {
            updateMenuItems(isDeviceMode());
        }
    }

    /**
     * Updates all action menu items for the current controller.
     * 
     */
    public void updateHandheldViewActions() {
        // Runs only for the focused, non-emulator controller in handheld mode whose application
        // name matches the checked one.
        if (mWnd == mFocusManager.getCurrentDocController() && !(mWnd instanceof EmulatorWindow)) {
            if(isDeviceMode()){
                if (mApp.getName().equals("nspire")) {
                    NspireActionManager mAppActionManager = (NspireActionManager) mApp.getActionManager();
                    // Page view enables page-level actions; other sub-views disable the set that
                    // needs page view, plus the question picker in classroom edition.
                    if (isInPageView()) {
                        // In handheld only mode there is no document mode, so the document mode actions
                        // stay disabled.
                        if(!((NspireApplication)mApp).isHandheldOnly()){
                            mAppActionManager.enableActions(NspireActionManager.docModeActions);
                        }
                        
                        mAppActionManager.updateCardLayoutActions();
                        mAppActionManager.updatePrintAction();
                        mAppActionManager.updateInsertActions(true);
                        mAppActionManager.updateWidgetActions();
                        mAppActionManager.updateImageAction();

                    }
                    else {
                        mAppActionManager.disableActions(NspireActionManager.notInPageViewHandheldActions);
                        if (ProductConfig.isClassroomEdition()) {
                            mAppActionManager.disableActions(new String[] {"action.showQuestionPickerDialog"});
                        }
                    }
                    // Insert-page and problem actions also work in the page sorter, and the insert
                    // combo also works in scratch view; the remaining items need page view.
                    mAppActionManager.updateInsertPageAndProblemActions(isInPageView() || isInPageSorterView());
                    mAppActionManager.updateEditableActions();
                    mAppActionManager.updatePrevNextPageActions();
                    getNspireToolBar().updateInsertComboButton(isInPageView() || isInScratchView() || isInPageSorterView() );
                    getNspireToolBar().updatePageLayoutComboButton(isInPageView());
                    getNspireToolBar().updateInsertSubMenus(isInPageView());
                    Hashtable menuItems = new Hashtable();
                    menuItems.put("menu.programEditor", isInPageView());
                    menuItems.put("menu.layout",  isInPageView());
                    menuItems.put("menu.pageLayout", isInPageView() || isInPageSorterView());
                    ((IPhxMenuBar)mApp.getPerspective().getMenuBar()).updateMenus(menuItems);
                }
            }
        }
    }

    /**
     * Looks the toolbar up through the perspective with the same key as the name check above.
     */
    private NspireToolBar getNspireToolBar() {
        return (NspireToolBar)this.mApp.getMainFrame().getPerspectiveManager().getPerspective("nspire").getToolBar();
    }

    /**
     * Every registered instance re-applies scaling on any mode change, not only the one that
     * switched.
     */
    public void documentModeChanged(DocumentModeChangedEvent event) {
        updateScaling();
    }

    public void updateDocumentModeActions() {
        // With no windows, or in handheld-only mode, the scaling and document-mode actions and the
        // scaling menu are disabled; handheld-only also forces the handheld view action to be
        // selected.
        if ((mApp.getWindowCount() == 0) || isHandheldOnly()) {
            if (isHandheldOnly()) {
                ActionSupportForJDK5.setActionSelected(mApp.getActionManager().getAction("action.viewNormal"), !isHandheldOnly());
                ActionSupportForJDK5.setActionSelected(mApp.getActionManager().getAction("action.viewHandheld"), isHandheldOnly());
            }
            mApp.getActionManager().disableActions(NspireActionManager.docModeScalingActions);
            mApp.getActionManager().disableActions(NspireActionManager.docModeActions);
            Hashtable link = new Hashtable();
            link.put("menu.scaling", false);
            ((IPhxMenuBar) mApp.getPerspective().getMenuBar()).updateMenus(link);
        } else {
            updateMenuItems(isDeviceMode());
        }

    }

    public void documentChanged(DocumentChangedEvent event) {
        if ((mWnd == mFocusManager.getCurrentDocController()) && !(mWnd instanceof EmulatorWindow)) {

            // Compares with HH_VIEW's ordinal, 0, not its int code 1; switches to handheld only
            // for a handheld-only setup that is currently in desktop mode.
            if (mFocusManager.getCurrentDocController().getDocumentDesktopView().getCurrentDocDesktopView() == DocPreviews.HH_VIEW.ordinal() && isHandheldOnly() && !isDeviceMode) {
                switchViewMode(true);
            }
        }
    }

    public void documentClosed(DocumentClosedEvent event) {

    }

    /**
     * False unless the current perspective has the same key as the delegate being asked; only then
     * is the delegate's flag consulted.
     */
    private boolean isHandheldOnly() {
        boolean isHandheldVersion = false;
        if (mApp.getParentApp().getMainFrame().getPerspectiveManager().getCurrentPerspectiveKey().equals("nspire")) {
            isHandheldVersion = ((NspireApplication) mApp.getParentApp().getAppDelegateManager().getDelegate("nspire")).isHandheldOnly();
        }
        return isHandheldVersion;
    }

    private void initBoldnessFactorSetting() {
        // Multiplies and then truncates, e.g. 1.25 becomes 125; values outside 100 to 200 fall
        // back to 100, e.g. 2.5 gives 250, which is reset.
        int boldness = (int) (mApp.getNormalBoldnessValue() * 100);
        if (boldness < NORMAL_VIEW_MIN_BOLDNESS_VALUE || boldness > MAX_BOLDNESS_VALUE) {
            boldness = NORMAL_VIEW_DEFAULT_BOLDNESS;
        }
        // modifyDirectly is true, so the cached value and the card are updated as well.
        setBoldnessFactorSetting(boldness, true);

    }

    public void documentOpened(DocumentOpenedEvent event) {
        // Scaling is refreshed in every instance, but boldness only in the one whose window was
        // opened.
        updateScaling();
        if (event.getCurrentNspireWindow().equals(mWnd)) {
            initBoldnessFactorSetting();
        }
    }


    public void statusBarApplicationStateItemUpdated(StatusBarApplicationStateItemUpdated event) {
        // Do Nothing

    }

    public void statusBarPageProbItemUpdated(StatusBarPageProbItemUpdated event) {
        // Do Nothing

    }

    public void statusBarBoldItemUpdated(StatusBarBoldItemUpdated event) {

        // Passes false because boldnessValue is already set here, and updateBoldness then redraws
        // once; e.g. 1.5 is sent natively as 150.
        if (mApp.focusManager().getCurrentDocController().equals(mWnd)) {
            boldnessValue = event.getBoldValue();
            setBoldnessFactorSetting((int) (boldnessValue * 100), false);
            updateBoldness();
        }

    }

    /**
     * No focus check: every registered instance takes the new scale and zoom-to-fit flag and then
     * re-applies them.
     */
    public void statusBarScaleItemUpdated(StatusBarScaleItemUpdated event) {
        setScaleValue(event.getScaleValue());
        setZoomToFit(event.isZoomToFit());
        updateScaling();
    }

    public void statusBarSettingsItemUpdated(StatusBarSettingsItemUpdated event) {// Not used

    }

    public void statusBarZoomItemUpdated(StatusBarZoomItemUpdated event) {
        // A zoom change in the focused window marks its document as modified.
        if (mApp.focusManager().getCurrentDocController().equals(mWnd)) {
            mWnd.getDocument().setDirty(true);
        }
    }

    public void statusBarAngleModeUpdated(StatusBarAngleModeUpdated event) {// Not used


    }

    public void documentViewerChanged(DocumentViewerChangedEvent event) {
        updateScaling();

    }

    /**
     * @param mView the mView to set
     */
    public void setView(int mView) {
        // No range check; a code outside 0 to 4 makes every isIn query false.
        this.mView = mView;
    }

    public int getView() {
        return mView;
    }

    /**
     * @param docPreview the docPreview to set
     */
    public void setDocPreview(DocPreviews docPreview) {
        this.docPreview = docPreview;
    }

    /**
     * @return the docPreview
     */
    public DocPreviews getDocPreview() {
        // Falls back to HH_VIEW when no preview has been set.
        DocPreviews defaultPreview = DocPreviews.HH_VIEW;
        if (docPreview != null)
            defaultPreview = docPreview;
        return defaultPreview;
    }

    public boolean isZoomToFit() {
        return isZoomToFit;
    }

    public void setZoomToFit(boolean zoomToFit) {
        isZoomToFit = zoomToFit;
    }

    /**
     * Requires a card viewer; the viewer computes this scale and it is not stored here.
     */
    public double getZoomToFitScale() {
        return mWnd.getCardViewer().calculateZoomToFitScale();
    }

}
