package com.ti.et.reviewws;

import com.ti.et.framework.IPerspective;
import com.ti.et.phoenix.app.ADocumentApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.PlugInManager;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.app.controller.DocViewerManager;
import com.ti.et.phoenix.app.controller.IActionManager;
import com.ti.et.phoenix.app.controller.OpenedDocumentsManager;
import com.ti.et.phoenix.app.view.DocFocusManager;
import com.ti.et.phoenix.app.view.IFocusManager;
import com.ti.et.phoenix.app.view.MainFrame;
import com.ti.et.phoenix.app.view.NspireKeyboardManager;
import com.ti.et.phoenix.app.view.WorkspacePerspective;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.controller.DocumentRecentManager;
import com.ti.et.phoenix.document.model.Document;
import com.ti.et.resourceManagement.exports.IResourceManagement;
import com.ti.et.resourceManagement.factory.ResourceManagementFactory;
import com.ti.et.reviewws.model.ReviewDocument;
import com.ti.et.reviewws.view.ReviewView;
import com.ti.et.userPropertyManagement.implementation.IUserPropertyManagement;

import java.io.File;

/**
 * The review workspace: the documents of the class records, among them the documents that hold
 * the quick polls of each day. Its documents are {@link ReviewDocument}s.
 */
public class ReviewApplication extends ADocumentApplication {

	/**
	 * Bounds handed out by the handheld scaling and boldness getters below.
	 */
	private static final int SCALING_MINIMUM = 100;
	private static final int SCALING_MAXIMUM = 500;
	private static final int BOLDNESS_MINIMUM = 100;
	private static final int BOLDNESS_MAXIMUM = 200;

	private final Application parentApp;

	private IResourceManagement resourceManagement;

	private DocFocusManager focusManager;

	private ADocumentActionManager actionManager;

	private DocViewerManager docViewerManager;

	private DocumentRecentManager documentRecentManager;

	/**
	 * Set only by didOpen and didClose; ReviewWSAPI.enableReviewWorkspace reads it so that setting
	 * up and opening happen once.
	 */
	private boolean isActive = false;

	private WorkspacePerspective perspective;

	public ReviewApplication(Application parentApp) {
		super();
		this.parentApp = parentApp;
		setName("review");
	}

	public void initDelegate() {
		// focusManager doubles as the set-up flag: once it is assigned, later calls do nothing.
		if (focusManager == null) {
			resourceManagement = ResourceManagementFactory.getResourceManagement("reviewstrings", "/reviewicons/");
			focusManager = new DocFocusManager();
			actionManager = new ADocumentActionManager(this);
			// the transfer tool, which the class session listener turns off under this name while a class runs
			actionManager.actionsMap.put("action.navigatorws.file.launchTT",
					parentApp.getActionManager().getAction("action.launchTransferTool"));
			documentRecentManager = new DocumentRecentManager(this);
			PlugInManager plugIns = new PlugInManager();
			plugIns.init();
			// ReviewView reads the resource manager, the doc viewer manager and the focus manager
			// (cast to DocFocusManager), so those must exist before the view is built.
			ReviewView view = new ReviewView(this, plugIns);
			perspective = new WorkspacePerspective(this, resourceManagement, "action.reviewPerspective", view,
					view.getExportAction());
			// didOpen and didEnableClassNetwork use perspective, so they need initDelegate to have
			// run first.
			parentApp.registerPerspective(this, perspective);
		}
	}

	/**
	 * The documents of this workspace are review documents.
	 */
	public Document getNewDocument(ADocumentApplication app, DocController wnd, boolean isTemplate) {
		return new ReviewDocument(app, wnd);
	}

	public MainFrame getMainFrame() {
		return parentApp.getMainFrame();
	}

	public Application getParentApp() {
		return parentApp;
	}

	public IFocusManager getFocusManager() {
		return focusManager;
	}

	public IActionManager getActionManager() {
		return actionManager;
	}

	public synchronized DocViewerManager getDocViewerManager() {
		// Made on first use; the lock makes concurrent first calls share one manager.
		if (docViewerManager == null) {
			docViewerManager = new DocViewerManager(this);
		}
		return docViewerManager;
	}

	public DocumentRecentManager getDocumentRecentManager() {
		return documentRecentManager;
	}

	/**
	 * Keys typed in review documents are handled by the documents workspace's keyboard manager.
	 */
	public NspireKeyboardManager getNspireKeyboardManager() {
		return null;
	}

	/**
	 * The workspace keeps no list of opened documents of its own.
	 */
	public OpenedDocumentsManager getOpenedDocumentsManager() {
		return null;
	}

	public void openDocuments(String[] files) {
		// Paths are opened in the given order; a relative path is resolved against the working
		// directory, and a null array throws.
		for (String f : files) {
			openDocument(new File(f));
		}
	}

	/**
	 * Review documents are always shown in the size they were saved in.
	 */
	public void saveAppDocModeToPrefFile(DocController wnd) {
	}

	public synchronized void setEnableAllDocsExceptActive(boolean enable) {
		for (DocController wnd : mWindows) {
			// Skips the focused document and any document without a card viewer, so the focused
			// document keeps its state.
			if (wnd != focusManager.getCurrentDocController() && wnd.getCardViewer() != null) {
				wnd.getCardViewer().setEnabled(enable);
				wnd.getCardViewer().setFocusable(enable);
			}
		}
	}

	/**
	 * Empty on purpose: the workspace stays open when its last document closes.
	 */
	public void closeEmptyWorkspace() {
	}

	public int getMaxHandheldScaling() {
		return SCALING_MAXIMUM;
	}

	public int getMinHandheldScaling() {
		return SCALING_MINIMUM;
	}

	public int getMaxBoldness() {
		return BOLDNESS_MAXIMUM;
	}

	public int getMinBoldness() {
		return BOLDNESS_MINIMUM;
	}

	/**
	 * The workspace is there while the class network is on.
	 */
	public void didOpen() {
		isActive = true;
		// With the network off, the perspective waits for didEnableClassNetwork to be shown.
		if (ProductConfig.isNetworkEnabled()) {
			perspective.addToMainFrame();
		}
	}

	public void didClose() {
		isActive = false;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean willDisableClassNetwork() {
		return true;
	}

	/**
	 * Closing the perspective leaves isActive true, so didEnableClassNetwork can show it again
	 * without another didOpen.
	 */
	public void didDisableClassNetwork() {
		closePerspective();
	}

	public void didEnableClassNetwork() {
		perspective.addToMainFrame();
	}

	public IPerspective getPerspective() {
		return perspective;
	}

	public IResourceManagement getResourceManager() {
		return resourceManagement;
	}

	public IUserPropertyManagement getUserPropertyManager() {
		return parentApp.getUserPropertyManager();
	}
}
