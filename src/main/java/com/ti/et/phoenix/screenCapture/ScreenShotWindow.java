/*
 * Collects captured images of the focused document or the emulator panel as ScreenShot components
 * and lets the user browse, zoom, border, copy, drag, save and export them from one lazily created
 * window. getInstance builds the JFrame and this panel. The constructor creates the action objects
 * first, then the content pane, toolbar, menu bar and context menu that wrap them, and
 * updateGUIState turns those actions on or off as captures are added, selected and deleted. A
 * capture flows from takeScreenCapture, addScreenCapture or initTakingScreenCaptureDnd, which
 * paint a panel into an image, into TakeScreenCapture, which wraps it in a ScreenShot, appends it
 * to the list model and to windowObservers, and lays it out through displayShot in single or
 * thumbnail view. Navigation, deletion and the index label share the one-based
 * indexToScreenShotHistory (0 when empty) with numberOfScreenShotsInHistory, while saveAs,
 * saveImage and exportAllScreens write the images as GIF, JPEG, PNG or TIFF files.
 */
package com.ti.et.phoenix.screenCapture;

import com.jidesoft.action.CommandMenuBar;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideLabel;
import com.jidesoft.swing.JideMenu;
import com.ti.education.utils.files.FileUtilsGen;
import com.ti.education.utils.gui.GenericUIUtils;
import com.ti.et.app.actions.view.ACButton;
import com.ti.et.app.actions.view.ACMenuItem;
import com.ti.et.app.debug.GracefulShutdown;
import com.ti.et.app.nav.alerts.ScreenCaptureAlert;
import com.ti.et.app.nav.alerts.ScreenCaptureAlertManager;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.CardResolution;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.directories.FolderActionManager;
import com.ti.et.phoenix.document.controller.DocController;
import com.ti.et.phoenix.document.view.CardViewer;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.screenCapture.actions.AddRemoveBorderToScreenAction;
import com.ti.et.phoenix.screenCapture.actions.CopyScreenShotAction;
import com.ti.et.phoenix.screenCapture.actions.DeleteScreenAction;
import com.ti.et.phoenix.screenCapture.actions.ExitScreenCaptureWndAction;
import com.ti.et.phoenix.screenCapture.actions.ExportAllScreensAction;
import com.ti.et.phoenix.screenCapture.actions.NextScreenAction;
import com.ti.et.phoenix.screenCapture.actions.PreviousScreenAction;
import com.ti.et.phoenix.screenCapture.actions.SaveScreenAction;
import com.ti.et.phoenix.screenCapture.actions.SelectAllScreenAction;
import com.ti.et.phoenix.screenCapture.actions.SingleScreenViewAction;
import com.ti.et.phoenix.screenCapture.actions.ThumbnailsViewAction;
import com.ti.et.phoenix.screenCapture.actions.ZoomInAction;
import com.ti.et.phoenix.screenCapture.actions.ZoomOutAction;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;
import com.ti.et.phoenix.toolpalette.PhxToolBar;
import com.ti.et.phoenix.utils.CustomFilenameFilter;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.TIFileChooser;
import com.ti.et.plaf.PreviewViewport;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import ij.ImagePlus;
import ij.io.FileSaver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class ScreenShotWindow extends JPanel implements ActionListener, FocusListener, ScreenShotObserver, KeyListener {
    
    private static final long serialVersionUID = 8075398801908347157L;
    /**
     * The one window, created on the first getInstance call and then reused; the static save
     * helpers reach the window state through it.
     */
    private static ScreenShotWindow INSTANCE = null;
    /**
     * Taken from the toolkit when the panel is built; CopyToClipboard fetches the system clipboard
     * again before copying a single image.
     */
    protected Clipboard clipboard = getToolkit().getSystemClipboard();
    private static final Logger LOG = Logger.getLogger(ScreenShotWindow.class.getName());
    /**
     * Set after an OutOfMemoryError during a capture. While it is true, isMemoryAvailable reports
     * no memory, so no capture image is painted; delete() clears it because removing shots frees
     * room.
     */
    private boolean memoryFull = false;

    /**
     * Preference key holding 1 for single view and any other value for thumbnails, written by
     * persistUserSettings and read by loadUserSettings.
     */
    private static final String USER_PROPERTY_SCREENCAPTURE_SINGLEVIEW = "ScreenCaptureSingleView";
    
    public JFrame mMainFrame = null;

    JScrollPane scrollPane;
    /**
     * The only model ever set is listOfKeysModel, so every element here is a ScreenShot and list
     * positions match the positions used in windowObservers and in the thumbnail pane.
     */
    private final JList<?> screenShotsList;  // TODO change to JList<ScreenShot>
    /**
     * The shot shown in single view and used by copy, drag and the border toggle; it is replaced
     * by selected, ctrlSelected and setCurrentScreenShot.
     */
    private ScreenShot currentScreenShot;
    /**
     * Set by scrToBeSaved to the unsaved shot it met last while scanning the list;
     * saveNotSavedScreenShot saves this one.
     */
    private ScreenShot notSavedScreenShot;
    /**
     * Outcome of the last saveAs or saveNotSavedScreenShot, read back by savePendingContent to
     * decide whether closing may go on.
     */
    private boolean saved;
    /**
     * One entry per ScreenShot, added in the same order as the list model; delete removes entries
     * by the same index, so the two lists must stay aligned.
     */
    private ArrayList<ScreenShotWindowObserver> windowObservers;
    private JideLabel indexToolBarLabel;
    /**
     * indexToScreenShotHistory is the one-based position of the current shot and 0 only when there
     * are none; selection_end is the zero-based position of the last shift-click;
     * numberOfScreenShotsInHistory is the shot count.
     */
    private int indexToScreenShotHistory, selection_end = 0, numberOfScreenShotsInHistory;
    /**
     * Column count and visible row count computed by adjustPanelSize; up, down and the page keys
     * move the selection by these amounts, so they stay 0 until the pane has been sized with shots
     * in it.
     */
    private int mNumCols = 0, mLinePerPage = 0;
    
    /**
     * Fallback frame size used when the stored width or height cannot be read or parsed.
     */
    private static final int    FRAME_HEIGHT          = 655;
    private static final int    FRAME_WHIDTH          = 855;

    /** Panel showing the screenshots. */
    public JPanel screenShotPane;
    TIScreenShotListModel listOfKeysModel;

    String newline = "\n";
    String DefaultName;
    /**
     * Recreated by saveAs and exportAllScreens; saveImage reads its selected filter description to
     * pick an extension when a file name has none.
     */
    TIFileChooser fc = null;
    JPanel contentPane;
    JideButton copy_btn, save_btn;
    JideButton border_btn, multi_screen_btn, single_screen_btn;
    /**
     * Each accepts one image extension; saveImage and exportAllScreens refuse a file that none of
     * the four accepts.
     */
    ImageFilter jpgFileFilter;
    ImageFilter gifFileFilter;
    ImageFilter tifFileFilter;
    ImageFilter pngFileFilter;
    /**
     * True after selectAll; cleared by any single, ctrl or shift selection and by switching to
     * single view. When set, delete removes every shot at once.
     */
    boolean f_selectall = false;

    static int index = 1;

    /**
     * Static, so it is shared by every save; starts at the documents screen-captures folder and
     * moves to the folder of each successful save.
     */
    protected static String lastBrowsedDir = PlatformManagement.getApplicationDocumentsScreenCapturesFolder();
    /**
     * Fallback extension used by exportAllScreens when the chooser reports no filter description;
     * it is jpg on every platform.
     */
    protected static String lastUsedFileExtension = PlatformManagement.isMac() ? "jpg" : "jpg";
    /**
     * These action objects are wrapped by the menu bar items, the toolbar buttons and the context
     * menu items; exportAllScreensAction and selectAllAction are static and are reassigned by each
     * initActions call.
     */
    protected SaveScreenAction saveScreenAction = null;
    protected static ExportAllScreensAction exportAllScreensAction = null;
    protected CopyScreenShotAction copyScreenShotAction = null;
    protected DeleteScreenAction deleteAction = null;
    protected static SelectAllScreenAction selectAllAction = null;
    protected AddRemoveBorderToScreenAction addBorderAction = null;
    protected SingleScreenViewAction singleScreenAction = null;
    protected ThumbnailsViewAction thumbnailsAction = null;
    protected PreviousScreenAction prevAction = null;
    protected NextScreenAction nextAction = null;
    protected ZoomInAction zoomInAction = null;
    protected ZoomOutAction zoomOutAction = null;
    protected ExitScreenCaptureWndAction exitScreenCaptureWndAction = null;

    ACMenuItem it_closeScreenCaptureWnd = null, it_save = null;
    JPopupMenu.Separator mSeparatorBeforeExit = null;
    ACMenuItem it_exportAll = null;
    ACMenuItem it_copy = null;
    ACMenuItem it_delete = null;
    JPopupMenu.Separator mSeparatorBeforeSelectAll = null;
    ACMenuItem it_selectAll = null;
    JPopupMenu.Separator mSeparatorAfterSelectAll = null;
    ACMenuItem it_addBorder = null, it_thumbnails = null, it_singleScreen = null;
    JPopupMenu.Separator mSeparatorBeforePrev = null;
    ACMenuItem it_prev = null, it_next = null;
    JPopupMenu.Separator mSeparatorAfterNext = null;
    ACMenuItem it_zoomIn = null, it_zoomOut = null;
    ACMenuItem contextMenuAddBorderItem = null;

    /** Shows if we are on thumbnails or single screen capture view mode. */
    boolean f_single_view;

    /** Sources of the screenshot selection action events. */
    public TIActionSource   selectedScreenShotSource                        = new TIActionSource();
    /**
     * The constructor registers this window as listener on the plain selection source and on the
     * two ...ForCaptureWnd sources; the ...ForScreenShot sources carry events back out, as in the
     * shift-select branch of actionPerformed.
     */
    public TIActionSource   ctrlSelectedScreenShotSourceForCaptureWnd       = new TIActionSource();
    public TIActionSource   shiftSelectedScreenShotSourceForCaptureWnd      = new TIActionSource();
    public TIActionSource   ctrlSelectedScreenShotSourceForScreenShot       = new TIActionSource();
    public TIActionSource   shiftSelectedScreenShotSourceForScreenShot      = new TIActionSource();
    
    // Context Menu
    private JPopupMenu      mContextMenu                                    = null;
    /**
     * Text of the chooser's file name field, remembered when a chooser combo box gains focus and
     * reused when the file type changes.
     */
    private String          fileNameFieldText                               = null;
    
    // Zoom factor to keep track of while zooming in and out.
    double maxZoomFactor = 2.0, minZoomFactor = 0.5, singleZoomFactor = 1.0, thumbnailsZoomFactor;

    /**
     * Static flag set by every TakeScreenCapture call and cleared when the user declines to save,
     * so savePendingContent prompts only after new captures.
     */
    private static boolean  SavePending;
    
    /**
     * showWindow restores the stored frame position only the first time the frame is shown.
     */
    private boolean         firstTime               = true;
    
    private NspireApplication     mApp;
    private NspireFocusManager    mFocusManager;
    private static IResourceManagement    mResourceManager;
    private ScreenShotStatusBar   mStatusBar;

    private CommandMenuBar       mJMenuBar;
    
    /**
     * Scratch state filled by takeImgConfig or addScreenCapture and released by cleanImg once the
     * capture has been handed to TakeScreenCapture.
     */
    private double factor = 1.0;
    private BufferedImage img = null;
    private Graphics2D g2 = null;
    private GraphicsConfiguration gc = null;
    
    /**
     * Persisted border preference. Boolean.parseBoolean turns a missing value into false, so it
     * stays null only when reading the preference throws; selected(shot, true) uses it only when
     * it is not null.
     */
    private Boolean toggleBorder = null;

    // values used in the Replace selection dialog
    private final int ReplaceSelection_Cancel;
    /**
     * Each of these five values is both the index of a button label in
     * displayReplaceSelectionPrompt's options array and the value JOptionPane returns when that
     * button is clicked; the constructor sets them per platform.
     */
    private final int ReplaceSelection_SaveAs;
    private final int ReplaceSelection_ReplaceAll;
    private final int ReplaceSelection_Replace;
    private final int ReplaceSelection_Skip;
    /**
     * Drag-and-drop capture state: imgDnd holds the painted panel, imgDndPaste the card image, and
     * factorDnd the card-width to panel-width ratio; takeImgConfigDnD fills them and cleanImgDnd
     * flushes and clears the two images.
     */
    private GraphicsConfiguration gcDnd = null;
    private double factorDnd;
    private BufferedImage imgDnd = null;
    private Graphics2D gDnd = null;
    private BufferedImage imgDndPaste = null;
    
    /**
     * Lets callers check for the window without creating it, since getInstance always builds one
     * when none exists.
     */
    public static boolean isInstantiated() {
        if (INSTANCE == null) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Return the instance of the ScreenShotWindow window
     * @return the instance
     */
    public static ScreenShotWindow getInstance() {
        // The first call builds a new JFrame and hands it to the constructor, which adds this
        // panel to it; later calls return the same window.
        if (INSTANCE == null) {
            LOG.log(Level.FINER, "Creating a new instance of ScreenShotWindow...");
            JFrame frame = new JFrame();
            INSTANCE = new ScreenShotWindow(frame);  
        }
        return INSTANCE;
    }

    public JFrame getScreenCaptureWindow() {
        return mMainFrame;
    }
    
    /**
     * @param f  frame hosting this panel
     */
    private ScreenShotWindow(JFrame f) {
        // The frame is sized, titled and packed before the actions and components exist, so
        // packing is based only on the preferred size set here.
        super(new BorderLayout());

        // obtain handles to some items so we don't have to constantly cast stuff
        mApp = (NspireApplication)Application.getINSTANCE().getAppDelegateManager().getDelegate("nspire");
        mFocusManager = (NspireFocusManager)mApp.focusManager();
        mResourceManager = mApp.getResourceManager();
        
        mMainFrame = f;
        mMainFrame.add(this);
        // get and set the dimensions of the frame
        int width = 0;
        int height = 0;
        // Integer.parseInt throws on a missing or malformed value, and any exception here falls
        // back to 855 by 655.
        try {
            width = Integer.parseInt(mApp.getParentApp().getUserPropertyManager().getUserProperty("shotWindowWidth"));
            height = Integer.parseInt(mApp.getParentApp().getUserPropertyManager().getUserProperty("shotWindowHeight"));
            mMainFrame.setPreferredSize(new Dimension(width, height));
        } catch (Exception e) {
            mMainFrame.setPreferredSize(new Dimension(FRAME_WHIDTH, FRAME_HEIGHT));
        }

        // get and set the zoom factor
        try {
            // The thumbnail zoom stored by shutdownScreenCapture is restored here; a missing or
            // unreadable value gives 1.0.
            String zoomFactor = mApp.getParentApp().getUserPropertyManager().getUserProperty("shotWindowZoom");
            thumbnailsZoomFactor = Double.parseDouble(zoomFactor);
        } catch (Exception e) {
            thumbnailsZoomFactor = 1.0;
        }
        
        mMainFrame.setTitle(getScreenShotWindowTitle());
        mMainFrame.setIconImage(mResourceManager.createImageIcon(mResourceManager.lookupMessage("action.takeScreenCapture.macIcon")).getImage());
        mMainFrame.setUndecorated(false);
        mMainFrame.pack();
        
        //Create a GUI with actions;
        initActions();
        // Both counters start at zero, which every navigation and delete method treats as an empty
        // window.
        indexToScreenShotHistory = 0;
        numberOfScreenShotsInHistory = 0;

        // Must run before createMenuItems and updateGUIState, which both branch on f_single_view.
        loadUserSettings();

        listOfKeysModel = new TIScreenShotListModel();
        // The list is never shown on screen; it only holds the model that the rest of the class
        // indexes into, while the ScreenShot components themselves go into screenShotPane.
        screenShotsList = new JList<>(listOfKeysModel);
        screenShotsList.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        screenShotsList.setAutoscrolls(true);
        
        // Routes selection, ctrl-selection and shift-selection events into actionPerformed, which
        // keeps the index and range fields current.
        selectedScreenShotSource.addActionListener(this);
        ctrlSelectedScreenShotSourceForCaptureWnd.addActionListener(this);
        shiftSelectedScreenShotSourceForCaptureWnd.addActionListener(this);
        
        // Create the file chooser filter objects
        jpgFileFilter = new ImageFilter("jpg");
        // These four filters back the extension checks in saveImage and exportAllScreens.
        tifFileFilter = new ImageFilter("tif");
        pngFileFilter = new ImageFilter("png");
        gifFileFilter = new ImageFilter("gif");

        // Now create the rest of the GUI
        addComponentListener(new ComponentAdapter() {
            // Every resize recomputes the pane's preferred size and the column and row counts used
            // by keyboard navigation.
            @Override
            public void componentResized( ComponentEvent evt ) {
                super.componentResized(evt);
                adjustPanelSize();
            }
        });

        // Created before any capture is taken, because TakeScreenCapture adds each new shot here.
        windowObservers = new ArrayList<>();
        contentPane = (JPanel) createContentPane(); 
        
        // context menu
        mContextMenu = new JPopupMenu();

        // A fixed command menu bar: it cannot be rearranged or floated.
        mJMenuBar = new CommandMenuBar("menuBar");
        mJMenuBar.setName(mResourceManager.lookupMessage("menubar.screenCapture.name"));
        mJMenuBar.setRearrangable(false);
        mJMenuBar.setFloatable(false);
        mMainFrame.setJMenuBar(mJMenuBar);

        mStatusBar = new ScreenShotStatusBar();
        mMainFrame.add(mStatusBar, BorderLayout.SOUTH);
        
        // The menu items wrap the actions built in initActions, so this order is required; the
        // context menu reuses the same actions.
        createMenuItems();
        addMenuItems(mJMenuBar);
        createContextMenu();
        
        // initialize the values for the replace selection dialog
        if (PlatformManagement.isMac()) {
            // Mac buttons run Cancel, Save As, Replace All, Replace, Skip and other platforms run
            // the reverse; for example, clicking the first button returns 0, which means Cancel on
            // Mac and Skip elsewhere.
            ReplaceSelection_Cancel      = 0;
            ReplaceSelection_SaveAs      = 1;
            ReplaceSelection_ReplaceAll  = 2;
            ReplaceSelection_Replace     = 3;
            ReplaceSelection_Skip        = 4;
        } else {
            ReplaceSelection_Cancel      = 4;
            ReplaceSelection_SaveAs      = 3;
            ReplaceSelection_ReplaceAll  = 2;
            ReplaceSelection_Replace     = 1;
            ReplaceSelection_Skip        = 0;
        }
        
        // With no shots yet, indicator 0 disables every content action.
        updateGUIState(0);
        
        // get the state of the border toggle
        try {
            // The stored text is "true" or "false", as written by addRemoveBorder.
            String strToggleBorder = mApp.getParentApp().getUserPropertyManager().getString("screenCaptureBorderRemoved", null);
            toggleBorder = Boolean.parseBoolean(strToggleBorder);
        } catch (Exception e) {
            toggleBorder = null;
        }        
    }
    
    /**
     * Each context menu item wraps the same action object as the matching menu bar item and
     * toolbar button; the popup groups save/export, edit, border, navigation and zoom items with
     * separators.
     */
    private void createContextMenu() {
        ACMenuItem contextMenuSaveItem = new ACMenuItem(this.saveScreenAction, true);
        contextMenuSaveItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.save.name"));
        ACMenuItem contextMenuExportAllItem = new ACMenuItem(this.exportAllScreensAction, true);
        contextMenuExportAllItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.exportall.name"));
        ACMenuItem contextMenuCopyItem = new ACMenuItem(this.copyScreenShotAction, true);
        contextMenuCopyItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.copy.name"));
        ACMenuItem contextMenuDeleteItem = new ACMenuItem(this.deleteAction, true);
        contextMenuDeleteItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.delete.name"));
        ACMenuItem contextMenuSelectAllItem = new ACMenuItem(this.selectAllAction, true);
        contextMenuSelectAllItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.selectall.name"));
        // Kept in a field because addRemoveBorder swaps this item's icon whenever the border state
        // changes.
        contextMenuAddBorderItem = new ACMenuItem(this.addBorderAction, true);
        contextMenuAddBorderItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.contextMenuAddBorderItem.name"));
        ACMenuItem contextMenuPreviousItem = new ACMenuItem(this.prevAction, true);
        contextMenuPreviousItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.prevScreen.name"));
        ACMenuItem contextMenuNextItem = new ACMenuItem(this.nextAction, true);
        contextMenuNextItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.nextScreen.name"));
        ACMenuItem contextMenuZoomInItem = new ACMenuItem(this.zoomInAction, true);
        contextMenuZoomInItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.zoomIn.name"));
        ACMenuItem contextMenuZoomOutItem = new ACMenuItem(this.zoomOutAction, true);
        contextMenuZoomOutItem.setName(mResourceManager.lookupMessage("contextMenu.screenCapture.zoomOut.name"));
        
        mContextMenu.add(contextMenuSaveItem);
        mContextMenu.add(contextMenuExportAllItem);
        
        mContextMenu.add(new JPopupMenu.Separator());
        
        mContextMenu.add(contextMenuCopyItem);
        mContextMenu.add(contextMenuDeleteItem);
        mContextMenu.add(contextMenuSelectAllItem);
        
        mContextMenu.add(new JPopupMenu.Separator());
        
        mContextMenu.add(contextMenuAddBorderItem);
        
        mContextMenu.add(new JPopupMenu.Separator());

        mContextMenu.add(contextMenuPreviousItem);
        mContextMenu.add(contextMenuNextItem);
        
        mContextMenu.add(new JPopupMenu.Separator());
        
        mContextMenu.add(contextMenuZoomInItem);
        mContextMenu.add(contextMenuZoomOutItem);
        
        mContextMenu.pack();
    }

    /**
     * Must run before createContentPane, createMenuItems and createContextMenu, which wrap these
     * fields; every action receives this window.
     */
    private void initActions() {
        this.saveScreenAction = new SaveScreenAction(mResourceManager, this);
        exportAllScreensAction = new ExportAllScreensAction(mResourceManager, this);
        this.exitScreenCaptureWndAction = new ExitScreenCaptureWndAction(mResourceManager, this);
        this.deleteAction = new DeleteScreenAction(mResourceManager, this);
        selectAllAction = new SelectAllScreenAction(mResourceManager, this);
        this.addBorderAction = new AddRemoveBorderToScreenAction(mResourceManager, this);
        this.singleScreenAction = new SingleScreenViewAction(mResourceManager, this);
        this.thumbnailsAction = new ThumbnailsViewAction(mResourceManager, this);
        this.prevAction = new PreviousScreenAction(mResourceManager, this);
        this.nextAction = new NextScreenAction(mResourceManager, this);
        this.zoomInAction = new ZoomInAction(mResourceManager, this);
        this.zoomOutAction = new ZoomOutAction(mResourceManager, this);
        this.copyScreenShotAction = new CopyScreenShotAction(mResourceManager, this);
        
        // Starting state of the two view toggles; updateGUIState and createMenuItems change it
        // again once the stored view mode is known.
        singleScreenAction.setEnabled(true);
        thumbnailsAction.setEnabled(false);
    }
            
    /**
     * Takes a new ScreenCapture, creates the corresponding screenShot and displays it
     * @param loadedScreenShot
     * @throws OutOfMemoryError 
     */

    public synchronized void TakeScreenCapture(BufferedImage loadedScreenShot,
                                               double factor, 
            GraphicsConfiguration gc) throws OutOfMemoryError {
        // Captures taken through this overload are also copied to the clipboard, because
        // saveInHistory is true.
        TakeScreenCapture(loadedScreenShot, factor, gc, true);
    }
    public synchronized void TakeScreenCapture(BufferedImage loadedScreenShot,
                                               double factor,
                       GraphicsConfiguration gc,
                       boolean saveInHistory) throws OutOfMemoryError {
        // Marked before the shot is built so savePendingContent will ask about it even if a later
        // step fails.
        SavePending = true;
        ScreenShot newScreenShot = null;
        // The model is cast at once; the instanceof test below only guards the counter and label
        // updates.
        ListModel model = getscreenShotsList().getModel();
        TIScreenShotListModel listModel = (TIScreenShotListModel) model;

        LOG.log(Level.FINER, "Trying to take a new Screenshot");

        try {
            newScreenShot = new ScreenShot(loadedScreenShot, gc);
            // The observer entry is appended in the same position as the list element added below,
            // which delete relies on when removing both by index.
            windowObservers.add(newScreenShot);   // register for listeners from the new ScreenShot
            newScreenShot.addListeners();
            newScreenShot.addKeyListener(this);
            
            /** Register to the new ScreenShot's ScreenShotObserver. */
            newScreenShot.addScreenShotObserver(this);

            // check here to make sure ListModel is TIScreenShotListModel type
            if (model instanceof TIScreenShotListModel) {
                // The new shot goes last and becomes current: with 3 shots the count becomes 4 and
                // the index 4, so the label reads " 4 of 4 ".
                listModel.addElement(newScreenShot);
                
                setnumberOfScreenShotsInHistory(getnumberOfScreenShotsInHistory() + 1);
                setindexToScreenShotHistory(getnumberOfScreenShotsInHistory());
                
                updateIndexLabel();
            }
            
            // The factor passed in is kept per shot and is later multiplied by the window-wide
            // thumbnailsZoomFactor whenever thumbnails are laid out.
            newScreenShot.setThumbnailsZoomFactor(factor);
            
            // Adding the border around the screen right away when screen capture taken
            newScreenShot.addBorder();
            // The file path is set equal to the default name; save and saveNotSavedScreenShot
            // treat that equality as never having been named and open Save As instead.
            newScreenShot.setDefaultName(mResourceManager.lookupMessage("DefaultScreenShot.Name"));
            newScreenShot.setGivenName(newScreenShot.getDefaultName());
            newScreenShot.setFileNamePath(newScreenShot.getDefaultName());
            newScreenShot.setText(newScreenShot.getGivenName());
            newScreenShot.setComponentPopupMenu(mContextMenu);

            // make sure to display it on the screen
            displayShot(newScreenShot);

            // Drag-and-drop captures pass false and skip the clipboard copy.
            if ( saveInHistory )
                CopyToClipboard();
        } 
        catch ( OutOfMemoryError e ) {
            LOG.log(Level.SEVERE,
                    "Cannot Take or render the ScreenShoot, java runs out of memory...");
            // When the shot object exists, delete runs under the current view and selection state
            // to release memory; the label is then refreshed and the error rethrown for the caller
            // to show a memory message.
            if (newScreenShot != null) {
                LOG.log(Level.SEVERE, "Trying to delete de current ScreenShot");
                System.gc();
                delete();
            }
            updateIndexLabel();
            loadedScreenShot = null;
            System.gc();
            LOG.log(Level.SEVERE, "out of memory when adding new capture: " + e.getMessage());
            throw e;
        }
    }

    // TODO - We might want a cleaner way to manage if we're in single view mode, etc.
    public boolean IsSingleView() {
        return f_single_view;
    }

    /**
     * Making sure the ScreenShots pane will have Scrollbar accordingly on Horizontal direction.
     */
    private void adjustPanelSize() {
        LOG.log(Level.FINER, "Adjusting screenshotPane to the number and size of screenshots");
        
        // Sizes screenShotPane so the scroll pane can scroll to every shot; an empty list
        // collapses the pane to zero and stops here.
        int screenShotCount = screenShotsList.getModel().getSize();
        int maxWidth = 0, maxHeight = 0;

        if (screenShotCount == 0) {
            screenShotPane.setPreferredSize(new Dimension(0, 0));
            screenShotPane.setSize(new Dimension(0, 0));
            return;
        }
        
        // In single view only the current shot is laid out, centered, so the size is computed for
        // one cell.
        if (f_single_view) {
            screenShotCount = 1;
            screenShotPane.setLayout(new FlowLayout(FlowLayout.CENTER));
        }
                
        // Single view uses the current shot's size; thumbnail view uses the largest width and
        // largest height found among all shots as the cell size.
        if (screenShotsList.getModel().getElementAt(indexToScreenShotHistory-1) instanceof ScreenShot) {
            if (f_single_view) {
                ScreenShot shot = (ScreenShot)screenShotsList.getModel().getElementAt(indexToScreenShotHistory-1);
                maxWidth = shot.getWidth();
                maxHeight = shot.getHeight();
            } else {
                // find the largest width and largest height of all the screenshots
                for (int i = 0; i < screenShotsList.getModel().getSize(); i++) {
                    if (screenShotsList.getModel().getElementAt(i) instanceof ScreenShot) {
                        if (((ScreenShot)screenShotsList.getModel().getElementAt(i)).getWidth() > maxWidth) {
                            maxWidth = ((ScreenShot)screenShotsList.getModel().getElementAt(i)).getWidth();
                        }
                        if (((ScreenShot)screenShotsList.getModel().getElementAt(i)).getHeight() > maxHeight) {
                            maxHeight = ((ScreenShot)screenShotsList.getModel().getElementAt(i)).getHeight();
                        }
                    }
                }
            }
            int totalHeight = maxHeight;
            int totalWidth = maxWidth;
            // Every layout this class sets is a FlowLayout, and JPanel starts with one, so the
            // cast holds; gaps are 11 pixels in thumbnail view and FlowLayout's default 5 after
            // single view sets its centered layout.
            FlowLayout f = ((FlowLayout) screenShotPane.getLayout());
            // find out how many columns we can have
            // round off the number to get the actual number of cols we can have
            double cols = Math.round(scrollPane.getWidth() / (totalWidth + f.getHgap()));
            // The column count divides two ints, so a width of 800 with 300-pixel cells and an
            // 11-pixel gap gives 800 / 311 = 2 columns; at least one column is kept. Rows are the
            // ceiling of count over columns, so 5 shots in 2 columns need 3 rows.
            if (cols == 0) {
                cols = 1;
            }
            // we need 1 row for each 'cols' number of items
            double rows = Math.ceil(screenShotCount / cols);
            // store # of cols so that we can use on key strokes
            mNumCols = (int)cols;
            // the area of visible screen that we can draw screenshots
            Rectangle visible = scrollPane.getVisibleRect();
            // Visible rows are rounded: a 600-pixel view with 278-pixel cells and 11-pixel gaps
            // gives 600 / 289 = 2.08, so 2 rows per page, with at least 1.
            int visibleLines = (int)Math.round((double)visible.height / (totalHeight + f.getVgap()));
            if (visibleLines == 0) {
                visibleLines = 1;
            }
            mLinePerPage = visibleLines;
            // The preferred size covers every cell plus its gap, for example 2 columns by 3 rows
            // of 311 by 289 pixels gives 622 by 867.
            Dimension prefSize = new Dimension(((int)cols*(totalWidth + f.getHgap())), ((int)rows*(totalHeight + f.getVgap())));

            screenShotPane.setPreferredSize(prefSize);
            screenShotPane.setSize(prefSize);
            LOG.log(Level.FINER, "Adjusting screenshotPane Done..");
        }
    }

    /**
     * The view toggles are set opposite to the stored mode: in single view the single-screen
     * action is disabled, otherwise the thumbnails action is.
     */
    public void createMenuItems() {
        this.it_save = new ACMenuItem(saveScreenAction, true);
        this.it_exportAll = new ACMenuItem(exportAllScreensAction, true);

        this.it_closeScreenCaptureWnd = new ACMenuItem(exitScreenCaptureWndAction, true);
        this.mSeparatorBeforeExit = new JPopupMenu.Separator();
        this.it_copy = new ACMenuItem(copyScreenShotAction, true);
        this.it_delete = new ACMenuItem(deleteAction, true);
        this.mSeparatorBeforeSelectAll = new JPopupMenu.Separator();
        this.it_selectAll = new ACMenuItem(selectAllAction, true);
        this.mSeparatorAfterSelectAll = new JPopupMenu.Separator();
        this.it_addBorder = new ACMenuItem(addBorderAction, true);
        this.it_thumbnails = new ACMenuItem(thumbnailsAction, true);
        this.it_singleScreen = new ACMenuItem(singleScreenAction, true);
        
        if (f_single_view) {
            singleScreenAction.setEnabled(false);
        }
        else { 
            thumbnailsAction.setEnabled(false);
        }
        
        this.mSeparatorBeforePrev = new JPopupMenu.Separator();
        this.it_prev = new ACMenuItem(prevAction, true);
        this.it_next = new ACMenuItem(nextAction, true);

        this.mSeparatorAfterNext = new JPopupMenu.Separator();
        this.it_zoomIn = new ACMenuItem(zoomInAction, true);
        // Extra keystrokes in KeyStroke text form, so zoom in answers to control with shift-equals
        // or the plus keys, and zoom out to the keypad minus, besides the items' own accelerators.
        this.it_zoomIn.addAcceleratorBinding("control shift EQUALS");
        this.it_zoomIn.addAcceleratorBinding("control PLUS");
        this.it_zoomIn.addAcceleratorBinding("control ADD");
        this.it_zoomOut = new ACMenuItem(zoomOutAction, true);
        this.it_zoomOut.addAcceleratorBinding("control SUBTRACT");
    }   
    
    public void addMenuItems(CommandMenuBar theMenuBar) {            
        JideMenu mFileMenu = new JideMenu(mResourceManager.lookupMessage("menu.screenCapture.file"));
        mFileMenu.setName(mResourceManager.lookupMessage("menu.screenCapture.file.name"));
        theMenuBar.add(mFileMenu);

        JideMenu mEditMenu = new JideMenu(mResourceManager.lookupMessage("menu.screenCapture.edit"));
        mEditMenu.setName(mResourceManager.lookupMessage("menu.screenCapture.edit.name"));
        theMenuBar.add(mEditMenu);

        JideMenu mViewMenu = new JideMenu(mResourceManager.lookupMessage("menu.screenCapture.view"));
        mViewMenu.setName(mResourceManager.lookupMessage("menu.screenCapture.view.name"));
        theMenuBar.add(mViewMenu);

        // Mnemonics are set only off the Mac and only when the locale allows them.
        if (!PlatformManagement.isMac() && GenericUIUtils.isMnemonicEnabledByLocale()) {
            mFileMenu.setMnemonic(mResourceManager.lookupMnemonic("menu.screenCapture.file.mnemonic"));
            mEditMenu.setMnemonic(mResourceManager.lookupMnemonic("menu.screenCapture.edit.mnemonic"));
            mViewMenu.setMnemonic(mResourceManager.lookupMnemonic("menu.screenCapture.view.mnemonic"));
        }
        
        mFileMenu.add(it_save);
        mFileMenu.add(it_exportAll);
        mFileMenu.add(mSeparatorBeforeExit);
        mFileMenu.add(it_closeScreenCaptureWnd);

        mEditMenu.add(it_copy);
        mEditMenu.add(it_delete);
        mEditMenu.add(mSeparatorBeforeSelectAll);
        mEditMenu.add(it_selectAll);
        mEditMenu.add(mSeparatorAfterSelectAll);
        mEditMenu.add(it_addBorder);

        mViewMenu.add(it_thumbnails);
        mViewMenu.add(it_singleScreen);
        mViewMenu.add(mSeparatorBeforePrev);
        mViewMenu.add(it_prev);
        mViewMenu.add(it_next);
        mViewMenu.add(mSeparatorAfterNext);
        mViewMenu.add(it_zoomIn);
        mViewMenu.add(it_zoomOut);        
    }
   
    /**
     * Creates the content pane with the scrollable screenshot pane and the toolbar.
     */
    public Container createContentPane() {
        // The content pane is this panel itself: the scroll pane holding screenShotPane fills the
        // center and the toolbar sits above it.
        contentPane = this;
        contentPane.setOpaque(false);

        screenShotPane = new JPanel();
        screenShotPane.setOpaque(false);
        screenShotPane.setComponentPopupMenu(mContextMenu);

        // JSCROLL PANEL
        scrollPane = new JScrollPane(screenShotPane) {
            private static final long serialVersionUID = 1L;

            @Override
            protected JViewport createViewport() {
              return new PreviewViewport();
            }            
        };
        // Each arrow click or wheel step on either scroll bar moves 50 pixels.
        scrollPane.getVerticalScrollBar().setUnitIncrement(50);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(50);
        PhxToolBar tb = createToolBar();
        contentPane.add(scrollPane, BorderLayout.CENTER);
        contentPane.add(tb, BorderLayout.PAGE_START);

        return contentPane;
    }

    /**
     * Create the Tool bar JButtons filled with their tool text and tool-tip and their action listeners.
     * @return PhxToolBar Object
     */
    private PhxToolBar createToolBar() {

        // Creation of a new toolbar
        PhxToolBar tb = new PhxToolBar(mResourceManager.lookupMessage("toolbar.screenCapture.name"));
        // The panel takes the toolbar's name as its own component name.
        this.setName(mResourceManager.lookupMessage("toolbar.screenCapture.name"));
        
        ACButton button = null;

        save_btn = new ACButton(saveScreenAction);
        save_btn.setName(mResourceManager.lookupMessage("toolbar.screenCapture.saveBtn.name"));
        tb.add(save_btn);

        copy_btn = new ACButton(copyScreenShotAction);
        copy_btn.setName(mResourceManager.lookupMessage("toolbar.screenCapture.copyBtn.name"));
        tb.add(copy_btn);

        // delete
        button = new ACButton(deleteAction);
        button.setName(mResourceManager.lookupMessage("toolbar.screenCapture.deleteBtn.name"));
        tb.add(button);
        tb.addSeparator();

        button = new ACButton(zoomInAction);
        button.setName(mResourceManager.lookupMessage("toolbar.screenCapture.zoomInBtn.name"));
        tb.add(button);
        
        button = new ACButton(zoomOutAction);
        button.setName(mResourceManager.lookupMessage("toolbar.screenCapture.zoomOutBtn.name"));
        tb.add(button);
        
        // Single screen Capt. button
        single_screen_btn = new ACButton(singleScreenAction);
        single_screen_btn.setName(mResourceManager.lookupMessage("toolbar.screenCapture.singleScreenBtn.name"));
        tb.add(single_screen_btn);

        // Multi screen Capt. button
        multi_screen_btn = new ACButton(thumbnailsAction);
        multi_screen_btn.setName(mResourceManager.lookupMessage("toolbar.screenCapture.multiScreenBtn.name"));
        tb.add(multi_screen_btn);

        // Border
        border_btn = new ACButton(addBorderAction);
        border_btn.setName(mResourceManager.lookupMessage("toolbar.screenCapture.addBorderBtn.name"));
        tb.add(border_btn);

        tb.addSeparator();
  
        // previous
        button = new ACButton(prevAction);
        button.setName(mResourceManager.lookupMessage("toolbar.screenCapture.prevBtn.name"));
        tb.add(button);

        // label showing the position of the current screen capture
        indexToolBarLabel = new JideLabel();
        indexToolBarLabel.setName(mResourceManager.lookupMessage("toolbar.screenCapture.indexLabel.name"));
        // The label is filled at once, showing " 0 of 0 " with the resource word between, until
        // the first capture arrives.
        updateIndexLabel();
        tb.add(indexToolBarLabel);

        // next
        button = new ACButton(this.nextAction);
        button.setName(mResourceManager.lookupMessage("toolbar.screenCapture.nextBtn.name"));
        tb.add(button);

        return tb;
    }

    @Override
    public void focusGained( FocusEvent e ) {
        // Remembers the name field text when a chooser combo box gains focus, so the
        // COMBOBOXCHANGED branch of actionPerformed can rebuild the name.
        if ( (e.getSource() instanceof JComboBox) == true ) {
            fileNameFieldText = fc.getFileNameField().getText();
        }
    }

    @Override
    public void focusLost( FocusEvent e ) {
    }

    /**
     * Handles the screenshot selection events and the file type changes of the file chooser.
     * @param e description
     */
    @Override
    public void actionPerformed( ActionEvent e ) {
        // Handles plain, ctrl and shift selection events from the action sources, plus file-type
        // changes in the file chooser, then repaints.
        String cmd = e.getActionCommand();

        if ( Utils.SELECTED_SCREEN_SHOT.equals(cmd) ) {
            Object o = e.getSource();

            if ( o instanceof ScreenShot ) {
                ScreenShot sc = (ScreenShot)o;
                int i = 0;

                // find out which ScreenShot object is selected and then update
                // our index variable to that object
                while ( i < screenShotsList.getModel().getSize() ) {
                    // Shots are matched by identity; a shot at zero-based position 2 makes the
                    // index 3. A plain selection ends select-all and re-enables the
                    // single-selection actions.
                    if ( screenShotsList.getModel().getElementAt(i) instanceof ScreenShot ) {
                        ScreenShot curSc = (ScreenShot)screenShotsList.getModel().getElementAt(i);
                        if ( curSc == sc ) {
                            indexToScreenShotHistory = i + 1;
                            f_selectall = false;
                            updateGUIState(1);
                            break;
                        }
                    }
                    i++;
                }

                // FINALLY update index label
                this.updateIndexLabel();  
            }
        }
        else if ( Utils.COMBOBOXCHANGED.equals(cmd) ) {
            
            // On a file-type change the remembered name is cut before its last dot and written
            // back: "shot.jpg" becomes "shot", while "shot" and ".jpg" (dot at position 0) are
            // left as they are.
            if ( e.getSource() instanceof JComboBox ) {
                JComboBox comboBox = (JComboBox)e.getSource();
                Object filter = comboBox.getSelectedItem();
                if ( filter instanceof ImageFilter ) {
                    String extension = null;
                    String str = fileNameFieldText;
                    int num = str.lastIndexOf('.');
                    if ( num > 0 ) {
                        extension = str.substring(0, num);
                    }
                    else {
                        extension = str;
                    }
                    fc.setFileNameField(extension);
                }
            }
        }
        else if ( Utils.CTRL_SELECTED_SCREEN_SHOT_FOR_CAPTURE_WND.equals(cmd) ) {
            // A ctrl-click moves the current index the same way as a plain selection but leaves
            // the action states as they were.
            Object o = e.getSource();

            if ( o instanceof ScreenShot ) {
                ScreenShot sc = (ScreenShot)o;
                int i = 0;

                // find out which ScreenShot object is selected and then update
                // our index variable to that object
                while ( i < screenShotsList.getModel().getSize() ) {
                    if ( screenShotsList.getModel().getElementAt(i) instanceof ScreenShot ) {
                        ScreenShot curSc = (ScreenShot)screenShotsList.getModel().getElementAt(i);
                        if ( curSc == sc ) {
                            indexToScreenShotHistory = i + 1;
                            f_selectall = false;
                            break;
                        }
                    }
                    i++;
                }

                // FINALLY update index label
                this.updateIndexLabel();
            }
        }
        else if ( Utils.SHIFT_SELECTED_SCREEN_SHOT_FOR_CAPTURE_WND.equals(cmd) ) {
            // A shift-click records the zero-based end of the range and then tells listeners of
            // the ...ForScreenShot source, which can call isScreenShotInSelectedRange for each
            // shot.
            Object o = e.getSource();

            if ( o instanceof ScreenShot ) {
                ScreenShot sc = (ScreenShot)o;
                int i = 0;

                // find out which ScreenShot object is last selected and shift + select
                while ( i < screenShotsList.getModel().getSize() ) {
                    if ( screenShotsList.getModel().getElementAt(i) instanceof ScreenShot ) {
                        ScreenShot curSc = (ScreenShot)screenShotsList.getModel().getElementAt(i);
                        if ( curSc == sc ) {
                            selection_end = i;
                            f_selectall = false;
                            break;
                        }
                    }
                    i++;
                }
                this.shiftSelectedScreenShotSourceForScreenShot.fireActionPerformed(new ActionEvent(this, 0, Utils.SHIFT_SELECTED_SCREEN_SHOT_FOR_SCREENSHOT));
            }
        }
        
        repaint();
    }

    public boolean isScreenShotInSelectedRange( ScreenShot screenShot ) {
        int index = 0;
        // Finds the shot's zero-based position by identity; a shot not in the list ends with the
        // position equal to the list size.
        while ( index < screenShotsList.getModel().getSize()
                && ( !(screenShotsList.getModel().getElementAt(index) instanceof ScreenShot) || ( ScreenShot)screenShotsList.getModel().getElementAt(index) != screenShot) ) {
            index += 1;
        }
        // find range of the shift selection. i.e. check that
        // smaller value is indexToScreenShotHistory or selection_end
        int start, end;
        // The range runs between the current shot (the index minus one) and selection_end in
        // whichever order is smaller first: current index 5 with selection_end 1 gives positions 1
        // to 4.
        if ( (indexToScreenShotHistory - 1) <= selection_end ) {
            start = indexToScreenShotHistory - 1;
            end = selection_end;
        }
        else {
            start = selection_end;
            end = indexToScreenShotHistory - 1;
        }
        if ( (index >= start) && (index <= end) ) {
            return true;
        }
        return false;
    }

    /**
     * Silently exit - does not prompt user to save images.
     */
    public void exit() {

        // Hides only this panel; the frame stays as it is and no save prompt appears.
        setVisible(false);
    }

    /**
     * Prompts user if multiple screens are unsaved we will run export all else saveAs
     *
     * @return true this action completed successfully, and it is okay to continue with the operation
     * that triggered this request to save unsaved content.
     * false this action did not complete successfully, and any workflow that follows should be
     * cancelled.
     */
    public static boolean savePendingContent() {
        
        // Callers that cannot offer Cancel use the boolean overload with false, which drops
        // unsaved captures without asking.
        return savePendingContent(true /*  allowCancel */);
    }
    
    public static boolean savePendingContent( boolean allowCancel ) {

        // During a graceful shutdown the dialog offers only Yes and No.
        boolean shutdown = GracefulShutdown.getInstance().isGracefulShutdownEnabled();

        // scrToBeSaved also records the last unsaved shot, which saveNotSavedScreenShot depends on
        // below.
        if ( scrToBeSaved() != 0 ) {
            if ( SavePending == true ) {
                // The window must be visible before displaying modal dialog, which is used below.
                getInstance().getScreenCaptureWindow().setVisible(true);

                // yes/no when shutting down, otherwise yes/no/cancel
                String[] options;
                // Button labels sit at the index JOptionPane returns for them: 0 is YES_OPTION, 1
                // is NO_OPTION and 2 is CANCEL_OPTION.
                if ( shutdown ) 
                    options = new String[2];
                else 
                    options = new String[3];

                // these buttons are always displayed so add them first
                options[1] = mResourceManager.lookupMessage("ScreenCapture.ClosingMessage.no");
                options[0] = mResourceManager.lookupMessage("ScreenCapture.ClosingMessage.yes");
                if ( !shutdown ) {
                    options[2] = mResourceManager.lookupMessage("ScreenCapture.ClosingMessage.cancel");
                }
                
                // ask whether to save; when the answer is "no" or no prompt is allowed,
                // drop the pending content and hide the window
                int result = 0;
                // With allowCancel false the dialog is skipped by short-circuit evaluation and
                // result stays 0. Closing the dialog yields CLOSED_OPTION (-1), which matches none
                // of the branches, so the method returns true with SavePending still set.
                if (!allowCancel || JOptionPane.NO_OPTION == (result = JOptionPane.showOptionDialog(getInstance().getParentFrame(),
                        mResourceManager.lookupMessage("ScreenCapture.ClosingMessage"),
                        mResourceManager.lookupMessage("screencapture.savePendingContent.dialog.title"),
                        (shutdown) ? JOptionPane.YES_NO_OPTION : JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.WARNING_MESSAGE,
                        null,  // no custom Icon
                        options,  // the titles of buttons
                        0))) // default button title
                {                    
                    SavePending = false;                    
                    getInstance().getScreenCaptureWindow().setVisible(false);
                }
                
                // Yes with one unsaved shot saves that shot and returns its outcome; with several,
                // every unsaved shot is exported to a chosen folder.
                if (allowCancel && result == JOptionPane.YES_OPTION) {
                    if ( scrToBeSaved() <= 1 ) {
                        getInstance().saveNotSavedScreenShot();
                        return getInstance().isSaved();
                    }
                    else {
                        return getInstance().exportAllScreens(false,  /* save all images */
                                true);
                    }
                }
                else if (allowCancel && result == JOptionPane.CANCEL_OPTION) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Save the image that has not been saved to the file system. */
    public void saveNotSavedScreenShot() {
        // A shot whose path still equals its default name opens Save As for that shot; otherwise
        // it is written to its stored path without an overwrite prompt and the outcome recorded in
        // saved.
        String defaultName = getNotSavedScreenShot().getDefaultName();
        String notSavedName = getNotSavedScreenShot().getFileNamePath();

        // if and when default name (Screenshot.jpg) of the ScreenShot object hasn't been
        // changed then do saveAS feature;
        if ( (defaultName != null) && defaultName.equals(notSavedName) ) {
            saveAs(getNotSavedScreenShot());
        }
        else {
            // If given a name, then save.
            setSaved(saveImage(new File(notSavedName), getNotSavedScreenShot(),
                      false  /* Don't prompt to overwrite*/));
        }
    }

    /**
     * Save the image that is currently selected (displayed) Saves images using default name
     */
    public void save() {
        
        // More than one selected shot turns Save into an export of the selected shots into a
        // folder.
        if ( numSelectedScreens() > 1 ) {
            exportAllScreens(true, false);
        }
        else {
            // The same default-name test as saveNotSavedScreenShot, applied to the current shot,
            // but the outcome is not recorded in saved.
            String defaultName = getSelectedScreenShot().getDefaultName();
            String givenName = getSelectedScreenShot().getFileNamePath();

            // if and when default name (Screenshot.jpg) of the ScreenShot object hasn't been
            // changed then do saveAS feature;
            if ( (defaultName != null) && defaultName.equals(givenName) ) {
                saveAs();
            }
            else {
                // If given a name, then save.
                saveImage(new File(givenName), getSelectedScreenShot(),
                          false  /* Don't prompt to overwrite*/);
            }
        }
    }

    /** Save the image to a file system. Prompts the user through the file selector dialog. */
    public void saveAs() {
        // Passing null means the current selection is used.
        saveAs(null);
    }

    /**
     * Provide a "Save As ..." file chooser dialog that allows user to save the image
     * @param shot
     */
    private void saveAs(ScreenShot shot) {
        // Opens the Save As chooser for one shot and repeats until a save succeeds or the dialog
        // is dismissed.
        boolean isMac = PlatformManagement.isMac();
        String defaultImageFilenamePath = null;
        String defaultDirPath = null;
        File imageFile = null;
        
        // no shot given: use the selection
        if ( shot == null ) {
            // With no shot given and several selected, the call becomes a folder export and no
            // chooser for a single file opens.
            if ( numSelectedScreens() > 1 ) {
                exportAllScreens(true, false);
                return;
            }
            shot = getSelectedScreenShot();
        }

        // A never-saved shot opens at the last used folder with its default name; a saved one
        // opens on the parent of the name taken from its stored path.
        if ( !shot.isSaved() ) {
            defaultImageFilenamePath = shot.getDefaultName();
            imageFile = new File(defaultImageFilenamePath);        
            fc = new TIFileChooser(lastBrowsedDir, 1, isMac);
        }
        else {
            defaultImageFilenamePath = Filename.getName(shot.getFileNamePath());
            imageFile = new File(defaultImageFilenamePath);
            defaultDirPath = imageFile.getParent();
            fc = new TIFileChooser(defaultDirPath, 1, isMac);
        }

        // preselect the file name in the dialog
        fc.setSelectedFile(imageFile);
        
        // setup the image filters for the file chooser
        this.setupFiltersForScreenShotFileChooser();
        fc.setAccessory();

        // Only the image filters added above can be chosen; there is no "all files" entry.
        fc.setAcceptAllFileFilterUsed(false);
        fc.setDialogTitle(mResourceManager.lookupMessage("SaveAs.Title"));
        
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);        
        fc.recursiveAddComboBoxActionListener(this, this, fc.getJFileChooser());

        fc.setApproveButtonText(mResourceManager.lookupMessage("SaveAs.ApproveButton.Text"));
        boolean forceSaveAs = true;
        // A failed save (folder not allowed, unsupported type, overwrite declined or write error)
        // marks the state unsaved and shows the dialog again.
        while ( forceSaveAs ) {
            int choice = fc.showDialog(this.getParentFrame());
            if ( choice == JFileChooser.APPROVE_OPTION ) {
                boolean succeed = saveImage(fc.getSelectedFile(), shot, true);  // if success, updates properties, otherwise not
                setSaved(succeed);
                forceSaveAs = !succeed;
            }
            else {
                // dialog cancelled or failed
                if (GracefulShutdown.getInstance().isGracefulShutdownEnabled()) {
                    // Dismissing the dialog during a graceful shutdown counts as saved so the
                    // shutdown is not held up.
                    setSaved(true);
                }
                forceSaveAs = false;
            }
        }
        this.repaint();
    }

    /**
     * @return the number of selected Screen Shots in the Screen Captures List.
     */
    protected int numSelectedScreens() {
        // Counts shots whose f_selected flag is set, in list order.
        int num = 0;

        if ( screenShotsList.getModel() instanceof TIScreenShotListModel ) {
            TIScreenShotListModel model = (TIScreenShotListModel)screenShotsList.getModel();

            for ( int index = 0; index < model.getSize(); index++ ) {
                if ( (model.getElementAt(index) instanceof ScreenShot)
                        && model.getElementAt(index).f_selected ) {
                    num++;
                }
            }
        }

        return num;
    }

    /**
     * Saves the image of the screenshot to the given file. A missing extension is taken from the
     * file type chosen in the file chooser.
     *
     * @param aFile file to attempt to save the ScreenShot under
     * @param shot  ScreenShot itself
     * @param promptToOverwrite ask before overwriting an existing file
     * @return true if saved successfully false if not saved
     */
    public boolean saveImage(File aFile, ScreenShot shot, boolean promptToOverwrite) {
        boolean promptedOverwrite = false;
        String newPath = aFile.getPath();
        // The target folder is created first, including missing parents, before any check runs.
        String extension = Utils.getExtension(aFile);
        File _file = new File(aFile.getParent());
        if (!_file.exists()) {
            _file.mkdirs();
        }

        // If no filename extension was provided, add one to the selected file/directory.
        if ( extension == null ) {
            // A name without an extension gets one from the chooser's filter description, so "cap"
            // with "*.png" becomes "cap.png", and that file is always checked for overwrite. The
            // dotted value stored here is replaced by the bare extension stored just after.
            promptedOverwrite = true;
            if ( fc.getFileFilterDescription().equals("*.gif") ) {
                newPath = newPath + ".gif";
                extension = "gif";
                saveLastExtension(".gif");
            }
            else if ( fc.getFileFilterDescription().equals("*.tiff, *.tif") ) {
                newPath = newPath + ".tif";
                extension = "tif";
                saveLastExtension(".tif");
            }
            else if ( fc.getFileFilterDescription().equals("*.jpg, *.jpeg") ) {
                newPath = newPath + ".jpg";
                extension = "jpg";
                saveLastExtension(".jpg");
            } else if (fc.getFileFilterDescription().equals("*.png")) {
                newPath = newPath + ".png";
                extension = "png";
                saveLastExtension(".png");
            }
            // create a new File object from the updated path
            aFile = new File(newPath);
        }
        
        // store the extension on user property
        saveLastExtension(extension);

        // are we saving this somewhere that we have access to?
        if ( !FolderActionManager.isFolderValid(aFile.getParent()) ) {
            JOptionPane.showMessageDialog(getParentFrame(),
                    MessageUtils.formatMessage("Error.CantSaveToLocation", MessageUtils.wordWrap(aFile.getName())),
                    mResourceManager.lookupMessage("Error.CantSaveToLocationOnScreenCaptureWindowTitle"),
                    JOptionPane.ERROR_MESSAGE); 
            return false;
        }

        // check to make sure the file extension matches the file types, if ext is already included
        if ( !(jpgFileFilter.accept(aFile) || gifFileFilter.accept(aFile) || tifFileFilter.accept(aFile) || pngFileFilter.accept(aFile)) ) {
            JOptionPane.showMessageDialog(this.getParentFrame(),
                    mResourceManager.lookupMessage("documentOpenDialog.error.unsupportedFileType"),
                    mResourceManager.lookupMessage("action.screenCapture.text"),
                    JOptionPane.ERROR_MESSAGE,
                    null);
            return false;
        }
        
        // If we have prompted the user for a filename, or if this action has requested a "prompt
        // to overwrite", then verify that it is OK to overwrite.
        if ((promptedOverwrite || (!PlatformManagement.isMac() && promptToOverwrite))
                && aFile.exists()) {
            String promptStr = MessageUtils.formatMessage("documentSaveDialog." +
                    "overwriteOption.text", new Object[]{aFile.getName()});
            String overwriteTitle = mResourceManager.lookupMessage("screencapture.overwrite.dialog.title");
           
            int choice = JOptionPane.showOptionDialog(
                    getParentFrame(),
                    promptStr,
                    overwriteTitle,
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE,
                    null,
                    null,
                    null);

            if ( choice != JOptionPane.YES_OPTION ) {
                return false;
            }
        }

        // copy the screenshot into a buffer that is written to the file
        BufferedImage bi = new BufferedImage(shot.getScreenShot().getWidth(),shot.getScreenShot().getHeight(), BufferedImage.TYPE_INT_BGR);
        Graphics2D g2d = bi.createGraphics();
        g2d.drawImage(shot.getScreenShot(), null, 0, 0);

        // A GIF is reduced to 255 colors before encoding. An IOException is reported like any
        // other write failure, and the method returns false.
        if (extension.equals("gif")) {
            try {
                int[][] imgRGB = Utils.getPixels(bi);
                int[] pixels = Quantize.quantizeImage(imgRGB, Utils.COLORS_FOR_GIF_FORMAT);
                ImageFrame ifr = new ImageFrame();
                ifr.setImage(pixels, imgRGB);
                Image img = ifr.getImage();
                GIFEncoder encoder = new GIFEncoder(img);
                OutputStream out = new BufferedOutputStream(new FileOutputStream(newPath));
                encoder.Write(out);
                out.close();
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Exception when saving capture in GIF format: " + e.getMessage(), e);
                JOptionPane.showMessageDialog(getParentFrame(),
                        MessageUtils.formatMessage("Error.CantSaveToLocation", MessageUtils.wordWrap(aFile.getName())),
                        mResourceManager.lookupMessage("Error.CantSaveToLocationOnScreenCaptureWindowTitle"),
                        JOptionPane.ERROR_MESSAGE); 
                aFile.delete();
                return false;
            }
        }
        else if (extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png")) {
            try {
                javax.imageio.ImageIO.write(bi, extension, aFile);
            } catch (Exception e) {
                LOG.log(Level.SEVERE, "Exception when saving capture in jpeg format: " + e.getMessage(), e);
                JOptionPane.showMessageDialog(getParentFrame(),
                        MessageUtils.formatMessage("Error.CantSaveToLocation", MessageUtils.wordWrap(aFile.getName())),
                        mResourceManager.lookupMessage("Error.CantSaveToLocationOnScreenCaptureWindowTitle"),
                        JOptionPane.ERROR_MESSAGE); 
                aFile.delete();
                return false;
            }
        }
        else {
            // Create an ImagePlus object from the BufferedImage object
            ImagePlus imp = new ImagePlus("", bi);
            FileSaver fileSave = new FileSaver(imp);
            boolean result = fileSave.saveAsTiff(newPath);
            if (!result) {
                LOG.log(Level.FINE, "Could not save capture in Tiff format: ");
                JOptionPane.showMessageDialog(getParentFrame(),
                        MessageUtils.formatMessage("Error.CantSaveToLocation", MessageUtils.wordWrap(aFile.getName())),
                        mResourceManager.lookupMessage("Error.CantSaveToLocationOnScreenCaptureWindowTitle"),
                        JOptionPane.ERROR_MESSAGE); 
                aFile.delete();
                return false;
            }
        }

        // On success the folder is remembered for the next chooser, and the shot takes the file
        // name as label and the full path as file path, so a later save writes there directly.
        lastBrowsedDir = aFile.getParent();
        // remember to set the two file names on the object because they may be different now
        shot.setGivenName(aFile.getName()); 
        shot.setFileNamePath(newPath);
        shot.setText(shot.getGivenName());
        shot.setSaved(true);
        return true;
    }

    /**
     * @return the selected screenshots, or null if none is selected
     */
    public ScreenShot[] getSelectedScreenShots() {
        // Two passes, one to size the array and one to fill it in list order. Returns null, not an
        // empty array, when nothing is selected.
        ScreenShot[] selectedScreenshots = null;
        int num = 0, index = 0;
        
        if (!(screenShotsList.getModel() instanceof TIScreenShotListModel) ) {
            return null;
        }
        
        // Count the selected screenshots.
        for ( int i = 0; i < screenShotsList.getModel().getSize(); i++ ) {
            if ((screenShotsList.getModel().getElementAt(i) instanceof ScreenShot) && ( (ScreenShot)screenShotsList.getModel().getElementAt(i)).f_selected ) {
                num++;
            }
        }

        // Collect the selected screenshots.
        if ( num > 0 ) {
            selectedScreenshots = new ScreenShot[num];

            for ( int i = 0; i < screenShotsList.getModel().getSize(); i++ ) {
                if ((screenShotsList.getModel().getElementAt(i) instanceof ScreenShot) && ( (ScreenShot)screenShotsList.getModel().getElementAt(i)).f_selected ) {
                    selectedScreenshots[index++] = (ScreenShot)screenShotsList.getModel().getElementAt(i);
                }
            }
        }
        return selectedScreenshots;
    }

    /**
     * @param shot
     */
    private void displayShot(ScreenShot shot) {
        // Lays out a newly captured shot: single view shows it alone, thumbnail view appends it
        // through ShowScreenCaptureHistory.
        LOG.log(Level.FINER, "Displaying the screenShot at the beginning");

        if ( this.IsSingleView() ) {
            selected(shot, true);  // sets currentScreenShot

            // Each shot's icon and scaled image are dropped so only the displayed shot holds
            // rendered pixels.
            int i = 0;
            while ( i < numberOfScreenShotsInHistory ) {
                if ( (screenShotsList.getModel().getElementAt(i) instanceof ScreenShot)) {
                    ((ScreenShot)screenShotsList.getModel().getElementAt(i)).setIcon(null);
                    if (((ScreenShot)screenShotsList.getModel().getElementAt(i)).getBiNew() != null) {
                        ((ScreenShot)screenShotsList.getModel().getElementAt(i)).getBiNew().flush();
                        ((ScreenShot)screenShotsList.getModel().getElementAt(i)).setBiNew(null);
                    }
                }
                i++;
            }
            //ensure that the zoom factor is 1.0 while capturing more than one screen after
            if (!(this.mMainFrame.isVisible())) {
               // While the frame is hidden the single view zoom resets to 1.0; while it is visible
               // the shot's own single zoom is multiplied by the window's, so 1.0 times 1.5 shows
               // the shot at 1.5.
               singleZoomFactor = 1.0; 
            }
            currentScreenShot.setZoomfactor(this.mMainFrame.isVisible()? (currentScreenShot.getSingleZoomFactor() * singleZoomFactor):singleZoomFactor); //Makes sure to display the Screen Shot correctly.
            currentScreenShot.repaint();
            // We want to clear the screenShotPane/recycle if in single ScreenShotCapture mode
            getscreenShotPane().removeAll();
            // Single view keeps exactly one component in the pane: the current shot.
            getscreenShotPane().add(currentScreenShot);
            getscreenShotPane().invalidate();
            getscreenShotPane().validate();
            this.repaint();

            this.setSingleViewMode(true);
            this.adjustPanelSize();
            updateZoomActionsState();
        }
        else {
            // Thumbnail view makes the new shot current before the pane is rebuilt, so the pane
            // scrolls to it.
            this.selected(shot, true);  // set currentScreenShot
            ShowScreenCaptureHistory();
        }
    }

    /**
     * Deletes the selected screenshots: all of them after a select all, the displayed one in
     * single view, otherwise every selected thumbnail.
     */
    public synchronized void delete() {
        // Removes shots from the list model, windowObservers and the pane together, flushing and
        // disposing each one, then picks a new current shot and refreshes the label and actions.
        LOG.log(Level.FINER, "Deleting ScreenShot...");
        try {
            // An index of 0 means there is nothing to delete.
            if ( indexToScreenShotHistory == 0 ) {  // no screenshots.
                return;
            }
            if ( !(screenShotsList.getModel() instanceof TIScreenShotListModel) ) {
                return;
            }
            TIScreenShotListModel listModel = (TIScreenShotListModel)screenShotsList.getModel();
            // After a select-all every element is removed from the front until the model is empty,
            // and both counters return to zero.
            if ( f_selectall == true ) {
                screenShotPane.removeAll();
                while ( listModel.getSize() > 0 ) {
                    ScreenShot tempShot = listModel.getElementAt(0);
                    listModel.removeElementAt(0);
                    windowObservers.remove(0);
                    tempShot.flush();
                    tempShot.dispose();
                    tempShot = null;
                }
                numberOfScreenShotsInHistory = 0;
                indexToScreenShotHistory = 0;
            }   // if f_selectall, all screen shots are selected
            else {
                // this only for  Multi screen Capt.
                if ( !f_single_view ) {
                    // Pane children are removed by the list index, which holds because thumbnails
                    // are added to the pane in list order. After each removal the loop steps back
                    // so the element shifted into the same slot is tested too.
                    for ( int i = 0; i < screenShotsList.getModel().getSize(); i++ ) {
                        if ( (screenShotsList.getModel().getElementAt(i) instanceof ScreenShot) && ( (ScreenShot)screenShotsList.getModel().getElementAt(i)).f_selected ) {
                            ScreenShot tempShot = listModel.getElementAt(i);
                            screenShotPane.remove(i);
                            numberOfScreenShotsInHistory--;
                            // The index becomes the one-based position of the shot before the
                            // deleted one: deleting zero-based 3 leaves index 3, the shot now at
                            // zero-based 2; deleting the first leaves 0, corrected below.
                            indexToScreenShotHistory = i;
                            listModel.removeElementAt(i);
                            windowObservers.remove(i);
                            tempShot.flush();
                            tempShot.dispose();
                            tempShot = null;
                            i--;  // go backwards to catch shots that were multi-selected and deleted
                        }
                    }
                }        // if(!f_single_view)
                else {  // if single view mode

                    // Single view deletes only the displayed shot; deleting shot 2 of 4 leaves
                    // index 1 and count 3.
                    ScreenShot tempShot = listModel.getElementAt(indexToScreenShotHistory - 1);
                    screenShotPane.removeAll();
                    numberOfScreenShotsInHistory--;
                    listModel.removeElementAt(indexToScreenShotHistory - 1);
                    windowObservers.remove(indexToScreenShotHistory - 1);
                    indexToScreenShotHistory--;
                    tempShot.flush();
                    tempShot.dispose();
                    tempShot = null;
                }
                /* Run the Garbage Collector */
                System.gc();

                if ( numberOfScreenShotsInHistory != 0 ) {
                    // Deleting the first shot leaves index 0, so it moves to 1, the shot that slid
                    // into first place.
                    if ( this.indexToScreenShotHistory == 0 ) {  // if deleted first item
                        this.indexToScreenShotHistory = (indexToScreenShotHistory + 1);
                    }
                    // The new current shot takes the zoom of the current view: the single zoom, or
                    // the window thumbnail zoom times its own thumbnail factor.
                    if ((screenShotsList.getModel().getElementAt(indexToScreenShotHistory - 1) instanceof ScreenShot)) {
                        // the remaining screen capture takes the zoom factor of the current view
                        ((ScreenShot)screenShotsList.getModel().getElementAt(indexToScreenShotHistory - 1)).setZoomfactor( 
                        (IsSingleView()) ? singleZoomFactor : (thumbnailsZoomFactor*((ScreenShot)screenShotsList.getModel().getElementAt(indexToScreenShotHistory - 1)).getThumbnailsZoomFactor()));
                        selected((ScreenShot)screenShotsList.getModel().getElementAt(indexToScreenShotHistory - 1));
                        if ( f_single_view ) {  // if in single view mode
                            screenShotPane.removeAll();
                            screenShotPane.add(currentScreenShot);
                        }
                    }
                }
            }
            this.updateIndexLabel();
            this.adjustPanelSize();
            // When the last shot is gone, every content action is disabled.
            if ( numberOfScreenShotsInHistory == 0 )   // deleted last item
                updateGUIState(0);

            //UpdateGUI
            this.repaint();
            // Deleting frees memory, so captures are allowed again.
            setMemoryFull(false);
            LOG.log(Level.FINER, "Deleting ScreenShot DONE...");
            
        } catch ( Exception e ) {
            // Exceptions are logged and swallowed; an OutOfMemoryError is not an Exception and
            // still propagates.
            LOG.log(Level.SEVERE, "Error deleting ScreenShot...," + e);
        }
    }

    /** Update the button state of the toolbar. */
    public void updateGUIState(int indicator) {
        
        // Indicator 0 means no shots, 1 a normal selection and 2 select-all; the view toggles are
        // set for the mode first, and case 0 then disables both.
        if (!f_single_view) {
            thumbnailsAction.setEnabled(false);
            singleScreenAction.setEnabled(true);
        }
        else {
            thumbnailsAction.setEnabled(true);
            singleScreenAction.setEnabled(false);
        }
        // if the indicator is 0, it means nothing is selected
        switch ( indicator ) {
            case 0:
                this.saveScreenAction.setEnabled(false);
                this.thumbnailsAction.setEnabled(false);
                this.singleScreenAction.setEnabled(false);
                this.exportAllScreensAction.setEnabled(false);
                this.copyScreenShotAction.setEnabled(false);
                this.deleteAction.setEnabled(false);
                this.addBorderAction.setEnabled(false);
                zoomInAction.setEnabled(false);
                zoomOutAction.setEnabled(false);
                updateNavigationState();
                this.selectAllAction.setEnabled(false);
                break;
            // selectAll is disabled first and updateNavigationState then turns it back on in
            // thumbnail view when there is more than one shot, so this order matters.
            case 1:
                this.saveScreenAction.setEnabled(true);
                this.exportAllScreensAction.setEnabled(true);
                this.copyScreenShotAction.setEnabled(true);
                this.deleteAction.setEnabled(true);
                this.addBorderAction.setEnabled(true);
                this.selectAllAction.setEnabled(false);
                updateZoomActionsState();
                updateNavigationState();
                break;
            // After select-all the select-all action itself stays enabled.
            case 2:                 
                this.saveScreenAction.setEnabled(true);
                this.exportAllScreensAction.setEnabled(true);
                this.copyScreenShotAction.setEnabled(true);
                this.deleteAction.setEnabled(true);
                this.addBorderAction.setEnabled(true);
                this.selectAllAction.setEnabled(true);
                updateZoomActionsState();
                updateNavigationState();
                break;

            default:
                break;
        }
    }

    /**
     * Zooms in the displayed screenshots.
     */
    public void zoomIn() throws OutOfMemoryError {
        
        // Zoom steps are 0.5 at or above 1.0 and 0.25 below, so from 0.5 the factor goes 0.75,
        // 1.0, 1.5, 2.0; updateZoomActionsState then disables further zooming at the limit.
        double incrementSize = 1.0d;
        TIScreenShotListModel model;
        ScreenShot curScreenShot;
        int sizeOfScrList = 0, i = 0;

        try {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            LOG.log(Level.FINER, "Zooming in...");

            if ( f_single_view ) {
                if(singleZoomFactor >= 1.0)
                {
                    // from 1.0 upwards use half the increment size
                    singleZoomFactor += incrementSize/2; 
                }
                else
                {
                    // below 1.0 use quarter the increment size
                    singleZoomFactor += incrementSize/4; 
                }
            }
            else {
                if(thumbnailsZoomFactor >= 1.0)
                {
                    // from 1.0 upwards use half the increment size
                    thumbnailsZoomFactor += incrementSize/2; 
                }
                else
                {
                    // below 1.0 use quarter the increment size
                    thumbnailsZoomFactor+=incrementSize/4;    
                } 
            }

            model = (TIScreenShotListModel)getscreenShotsList().getModel();
            sizeOfScrList = model.getSize();
            // Each thumbnail drops its cached rendering and is rescaled to the window factor times
            // its own thumbnail factor; i keeps the position reached if memory runs out.
            if ( !f_single_view ) {
                for ( i = 0; i < sizeOfScrList; i++ ) {
                    curScreenShot = model.getElementAt(i);
                    curScreenShot.setIcon(null);
                    if ( curScreenShot.getBiNew() != null ) {
                        curScreenShot.getBiNew().flush();
                        curScreenShot.setBiNew(null);
                    }
                    curScreenShot.setZoomfactor((thumbnailsZoomFactor * curScreenShot.getThumbnailsZoomFactor()));
                    curScreenShot.repaint();
                }
            }
            else {  // single view mode
                currentScreenShot.setIcon(null);
                if ( currentScreenShot.getBiNew() != null ) {
                    currentScreenShot.getBiNew().flush();
                    currentScreenShot.setBiNew(null);
                }
                currentScreenShot.setZoomfactor(singleZoomFactor);
                currentScreenShot.repaint();
            }
            updateZoomActionsState();
            screenShotPane.validate();
            this.adjustPanelSize();
            this.repaint();
            LOG.log(Level.FINER, "Zooming in DONE...");
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
        catch ( OutOfMemoryError e ) {
            // On OutOfMemoryError, zoomOut undoes the step for the first i + 1 thumbnails. The
            // steps mirror each other: 1.0 up to 1.5 comes back down by 0.5, and 0.75 up to 1.0
            // comes back down by 0.25.
            LOG.log(Level.SEVERE, "Could not zoom in :" + e);

            LOG.log(Level.SEVERE, "Returning all images to the previous zoom ");
            System.gc();
            zoomOut(i + 1);
            LOG.log(Level.SEVERE, "Returning all images Done... ");
            throw e;
        }
    }

    /**
     * Zooms out the displayed screenshots.
     *
     * @param noOfScreens number of thumbnails to update, or null for all of them
     */
    public void zoomOut(Integer noOfScreens) {
        // A null count rescales every thumbnail; zoomIn passes a count to limit the rollback to
        // the thumbnails it had reached.
        LOG.log(Level.FINER, "Zooming out...");
        double incrementSize = 1.0d;
        try {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            TIScreenShotListModel tempModel = (TIScreenShotListModel)getscreenShotsList().getModel();
            int sizeOfTempModel = tempModel.getSize();

            if ( noOfScreens != null ) {
                sizeOfTempModel = noOfScreens;
            }

            // Zoom steps are 0.5 above 1.0 and 0.25 at or below, so from 2.0 the factor goes 1.5,
            // 1.0, 0.75, 0.5.
            if ( f_single_view ) {
                if(singleZoomFactor > 1.0)
                {
                    // above 1.0 use half the increment size
                    singleZoomFactor -=incrementSize/2;    
                }
                else
                {
                    // from 1.0 downwards use quarter the increment size
                    singleZoomFactor -=incrementSize/4;
                }
            }
            else {
                if(thumbnailsZoomFactor > 1.0)
                {
                    // above 1.0 use half the increment size
                    thumbnailsZoomFactor -=incrementSize/2;    
                }
                else
                {        
                    // from 1.0 downwards use quarter the increment size
                    thumbnailsZoomFactor -=incrementSize/4;
                }
            }

            if ( !f_single_view ) {
                int i = 0;
                while ( i < sizeOfTempModel) {
                    tempModel.getElementAt(i).setIcon(null);
                    if (tempModel.getElementAt(i).getBiNew() != null) {
                        tempModel.getElementAt(i).getBiNew().flush();
                        tempModel.getElementAt(i).setBiNew(null);
                    }
                    tempModel.getElementAt(i).setZoomfactor(thumbnailsZoomFactor * tempModel.getElementAt(i).getThumbnailsZoomFactor());
                    tempModel.getElementAt(i).repaint();
                    i++;
                }
            }
            else {

                currentScreenShot.setIcon(null);
                if (currentScreenShot.getBiNew() != null) {
                    currentScreenShot.getBiNew().flush();
                    currentScreenShot.setBiNew(null);
                }
                currentScreenShot.setZoomfactor(singleZoomFactor);
                currentScreenShot.repaint();
            }

            updateZoomActionsState();
            screenShotPane.validate();
            this.adjustPanelSize();
            this.repaint();
        } catch (OutOfMemoryError e) {
            // The cursor is reset here because the rethrow skips the reset at the end of the
            // method.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            LOG.log(Level.SEVERE, "Could not zoom out :" + e);
            throw e;
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        LOG.log(Level.FINER, "Zooming out DONE...");
    }

    public static int scrToBeSaved() {
        // Static counter of unsaved shots; calling it creates the window if none exists yet. It
        // also leaves notSavedScreenShot on the last unsaved shot in list order.
        ScreenShotWindow instance = getInstance();
        int count = 0;

        if ( instance == null ) {
            return 0;
        }

        if ( (instance.getscreenShotsList() != null) && (instance.getscreenShotsList().getModel() != null) ) {
            int numOfScr = instance.getscreenShotsList().getModel().getSize();

            for ( int i = 0; i < numOfScr; i++ ) {
                ScreenShot sc = (ScreenShot)instance.getscreenShotsList().getModel().getElementAt(i);

                if ( !sc.isSaved() ) {
                    count++;
                    instance.setNotSavedScreenShot(sc);
                }
            }
        }

        return count;
    }

    /**
     * Saves all screen captures to export location
     *
     * @param savingAll true to save only the selected screenshots
     * @return
     */
    public boolean exportAllScreens( boolean savingAll ) {
        // This overload never restricts the export to unsaved shots.
        return exportAllScreens(savingAll, false);
    }

    private String getLastExtension() {
        String str = null;
        // Holds the bare extension stored by saveImage, such as "jpg", which
        // setupFiltersForScreenShotFileChooser matches against filter descriptions.
        str = mApp.getParentApp().getUserPropertyManager().getUserProperty("screen.capture.last.file.extension");
        return str;
    }
    
    private void saveLastExtension(String exten) {
        mApp.getParentApp().getUserPropertyManager().setUserProperty("screen.capture.last.file.extension", exten);
    }
    
    /**
     * savingSelectedOnly limits the export to selected shots; savingUnsavedAll limits it to
     * unsaved shots. Every exported file is named from a zero-padded counter and the shot's default
     * name inside the chosen directory.
     */
    public boolean exportAllScreens( boolean savingSelectedOnly,
                                     boolean savingUnsavedAll ) { 
        // Exports shots into a folder picked in a directory chooser, naming each file from a
        // three-digit counter plus the shot's default name, and asks before replacing an existing
        // file.
        boolean result = false;
        boolean isDirectorySelected = false;

        // With only unsaved shots requested and none unsaved, there is nothing to do and no dialog
        // appears.
        if( savingUnsavedAll ) {
            if( scrToBeSaved() == 0 ) {
                return true; // all must be saved
            }
        }
        
        String title = mResourceManager.lookupMessage("SaveAll.Title");
        String approveButton = "";
        char mnemonic = 0;
        // The mnemonic is the first character of the resource text, or 0 when the resource is
        // missing.
        String strMnem = mResourceManager.lookupMessage("SaveAs.ApproveButton.Mnemonic");
        if ( strMnem != null ) {
            mnemonic = strMnem.charAt(0);
        }
        // A directories-only chooser still gets the image filters, because the chosen filter
        // decides the extension of names that have none.
        fc = new TIFileChooser(lastBrowsedDir, 1, PlatformManagement.isMac(), getScreenCaptureWindow());
        fc.setAcceptAllFileFilterUsed(false);
        this.setupFiltersForScreenShotFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setDialogTitle(title);
        fc.recursiveAddComboBoxActionListener(this, this, fc.getJFileChooser());
        fc.setApproveButtonMnemonic(mnemonic);
        approveButton = mResourceManager.lookupMessage("SaveAs.ApproveButton.Text");
        fc.setApproveButtonText(approveButton);
        String tooltip = mResourceManager.lookupMessage("SaveAs.ApproveButton.ToolTip");
        fc.setApproveButtonToolTip(tooltip);
        File selectedDirectory = null;
        String directoryPath = "";
 
        fc.setSelectedDirectory(PlatformManagement.getApplicationDocumentsScreenCapturesFolder());
        
        // have to check if exported folder exists in order to display correct text
        DateFormat dateFormat = FileUtilsGen.getDateFormat(mApp.getParentApp().getUserPropertyManager().getLocale());
        Date date = new Date();
        // The suggested folder name is the current date in the user's locale format, a space, and
        // the default shot name; on the Mac it is prefixed with the captures folder path.
        String dirName = (PlatformManagement.isMac() ? PlatformManagement.getApplicationDocumentsScreenCapturesFolder() : "") + dateFormat.format(date) + " " + mResourceManager.lookupMessage("DefaultScreenShot.Name");
        File exportedFolder = new File(dirName);
        
        // Off the Mac the suggested folder is created in advance when it does not exist, and the
        // chooser is told whether it existed before.
        if (!PlatformManagement.isMac()){
            fc.setDirExists(exportedFolder.exists() && exportedFolder.isDirectory());
            if( !fc.isDirExists() ) {
                    exportedFolder.mkdir();
            }
        }
        fc.setSelectedFile(exportedFolder);

        int result_choice;
        boolean locationChosen = false;
        // The dialog is shown again until a usable folder is chosen or the dialog is dismissed.
        do {
            result_choice = fc.showDialog(this.getParentFrame());
            if ( result_choice == JFileChooser.APPROVE_OPTION ) {
                // the parent of the selection must be a directory or not exist yet,
                // otherwise the dialog is shown again
                File locationFile = fc.getSelectedFile().getParentFile();
                // The chosen entry's parent must be a directory or not exist yet; otherwise
                // locationChosen stays false and the dialog returns without a message.
                if (locationFile.isDirectory() || !locationFile.exists()) {
                    // An existing directory is used as is; otherwise the entry is created with
                    // mkdir, and a failure shows an error and reopens the dialog.
                    if (fc.getSelectedFile().isDirectory()) {
                        selectedDirectory = fc.getSelectedFile();
                        isDirectorySelected = true;
                        directoryPath = selectedDirectory.getAbsolutePath();
                        locationChosen = true;
                    } else {
                        isDirectorySelected = fc.getSelectedFile().mkdir();
                        if (isDirectorySelected) {
                            selectedDirectory = fc.getSelectedFile();
                            directoryPath = selectedDirectory.getAbsolutePath();
                            locationChosen = true;
                        } else {
                            JOptionPane.showMessageDialog(this.getParentFrame(),
                                    MessageUtils.formatMessage("Error.CantSaveToLocation", MessageUtils.wordWrap(dirName)),
                                    mResourceManager.lookupMessage("Error.CantSaveToLocationOnScreenCaptureWindowTitle"),
                                    JOptionPane.ERROR_MESSAGE); 
                            locationChosen = false;
                        }
                    }
                }
            }
        }
        while ( !locationChosen && result_choice == JFileChooser.APPROVE_OPTION );

        if ( result_choice == JFileChooser.APPROVE_OPTION && isDirectorySelected == true ) {
            int filesCounter = 0;
            ScreenShot screenShot = null;
            // replaceAll starts at the Cancel value, meaning Replace All has not been chosen yet.
            String preName = "00";
            directoryPath = directoryPath + File.separator;
            File saveToFile = null;
            int replaceAll = ReplaceSelection_Cancel;
            
            if ( screenShotsList.getModel() instanceof TIScreenShotListModel ) {
                TIScreenShotListModel model = (TIScreenShotListModel)screenShotsList.getModel();

                // A shot is skipped unless it is selected or the export is not limited to selected
                // shots, and unless it is unsaved or the export is not limited to unsaved shots.
                for ( int index = 0; index < model.getSize(); index++ ) {
                    
                    // export the selected (or all) screen captures, optionally only the unsaved ones
                    if (!( (model.getElementAt(index) instanceof ScreenShot)
                            && ( ( model.getElementAt(index).f_selected == true ) || !savingSelectedOnly ) 
                            && ( ( model.getElementAt(index).isSaved() == false ) || !savingUnsavedAll )))
                    {
                        continue;
                    }

                    // select the object which has to be saved.
                    screenShot = model.getElementAt(index);
                    // zero-padded counter that starts the file name
                    preName = Integer.toString(filesCounter++);
                    // The counter is left-padded with zeros to three digits: 0 becomes "000" and
                    // 12 becomes "012"; it only advances for shots that are exported.
                    while ( 3 - preName.length() != 0 ) {
                        preName = "0" + preName;
                    }

                    // For example counter 7 in folder "caps" with default name "Screenshot" gives
                    // "caps/007 Screenshot".
                    String newPath = directoryPath + preName + " " + screenShot.getDefaultName();
                    // An extension in the default name is kept; otherwise it comes from the
                    // chooser's filter, and when the description is null the last used extension
                    // is appended.
                    saveToFile = new File(newPath);
                    // we guess the selected extension base on the image we try to save
                    String extension = Utils.getExtension(saveToFile);
                    // if no extension we default to the last selected extension
                    if ( extension == null ) {
                        String fileSelected = fc.getFileFilterDescription();
                        if ( fileSelected != null ) {
                            if ( fileSelected.equals("*.gif") ) {
                                newPath = newPath + ".gif";
                            }
                            else if ( fileSelected.equals("*.tiff, *.tif") ) {
                                newPath = newPath + ".tif";
                            }
                            else if ( fileSelected.equals("*.jpg, *.jpeg") ) {
                                newPath = newPath + ".jpg";
                            } else if (fileSelected.equals("*.png")) {
                                newPath = newPath + ".png";
                            }
                        }
                        else {  // make sure there is an extension
                            newPath = newPath + "." + lastUsedFileExtension;
                        }
                        saveToFile = new File(newPath);
                    }
                    // A name whose extension none of the four filters accepts ends the whole
                    // export with an error naming the folder.
                    if ( jpgFileFilter.accept(saveToFile) || gifFileFilter.accept(saveToFile) || tifFileFilter.accept(saveToFile) || pngFileFilter.accept(saveToFile)) {
                        // Until Replace All is chosen each existing file triggers the five-button
                        // prompt; a closed prompt returns -1, which matches no branch, so that
                        // shot is left unwritten and the loop goes on.
                        if (replaceAll == ReplaceSelection_Cancel)  // user hasn't selected a "replace all"
                        {
                            // does the file exists?
                            if (saveToFile.exists())
                            {
                                // setup the replace selection dialog
                                String message = MessageUtils.formatMessage("Error.FileAlreadyExists.Message", new Object[]{saveToFile.getName()});
                                String title2 = mResourceManager.lookupMessage("Error.FileAlreadyExists.title");
                                int choice = this.displayReplaceSelectionPrompt(message, title2);

                                // Cancel
                                if (choice == ReplaceSelection_Cancel)
                                {
                                    // Cancel stops the export and returns false, leaving files
                                    // already written in place.
                                    return false;
                                }
                                // SaveAs
                                else if (choice == ReplaceSelection_SaveAs)
                                {
                                    // the file already exists at this location, let saveAs handle it
                                    screenShot.setFileNamePath(saveToFile.getPath());
                                    // Save As opens the single-file chooser for this shot; its
                                    // outcome does not stop the export.
                                    this.saveAs(screenShot);
                                }
                                // Replace All
                                else if (choice == ReplaceSelection_ReplaceAll)
                                {
                                    // replace this one and never ask again
                                    result = this.saveImage(saveToFile, screenShot, false  /* Don't prompt to overwrite*/);
                                    // Replace All writes this file and every later one without
                                    // checking existence; any write failure stops the export.
                                    if (!result)
                                    {
                                        return false;
                                    }
                                    replaceAll = ReplaceSelection_ReplaceAll;
                                }
                                // Replace
                                else if (choice == ReplaceSelection_Replace)
                                {
                                    // replace this one only
                                    result = this.saveImage(saveToFile, screenShot, false  /* Don't prompt to overwrite*/);
                                    if (!result)
                                    {
                                        return false;
                                    }
                                }
                                // Skip
                                else if (choice == ReplaceSelection_Skip)
                                {
                                }
                            }   // if (saveToFile.exists())

                            // the file does not exists ... save now and update names
                            else
                            {
                                result = this.saveImage(saveToFile, screenShot, false  /* don't prompt to overwrite*/);
                                if (!result)
                                {
                                    return false;   // fail to save this time
                                }
                            }
                        }
                        // user selectes replace all, no need to check on the file, we save now
                        else
                        {
                            result = this.saveImage(saveToFile, screenShot, false  /* Don't prompt to overwrite*/);
                            if (!result)
                            {
                                return false;   // fail to save this time
                            }
                        }
                    }
                    else {
                        
                        // The message names the chosen folder, formatted through MessageUtils.
                        String dir = MessageUtils.formatMessage("Error.CantSaveScreenShotAsType", new Object[]{selectedDirectory.getName()});
                        
                        // show a Message box to the user
                        JOptionPane.showMessageDialog(this.getParentFrame(), 
                                dir,
                                mResourceManager.lookupMessage("action.screenCapture.text"),
                                JOptionPane.ERROR_MESSAGE,
                                null);
                        return false;
                    }
                } // for(int index = 0; index < model.getSize(); index++)

            } // if(screenShotsList.getModel() instanceof TIScreenShotListModel)
            
            // Reaching here counts as success even when some shots were skipped.
            result = true;
        }
        else {
            // A dismissed folder dialog counts as success only during a graceful shutdown.
            Logger.getLogger(this.getClass().getName()).log(Level.INFO,"INFO: Cancel saving in exportAllScreens");
            if ( GracefulShutdown.getInstance().isGracefulShutdownEnabled() ) 
                result = true;  // when shutting down a cancel does not stop the shutdown
            else 
                result = false;
        }

        return result;
    }

    /**
     * Adds the image file filters to the file chooser and preselects the last used extension
     * (jpg by default).
     */
    private void setupFiltersForScreenShotFileChooser() {
        // Adds the four image filters and preselects the one matching the stored last extension.
        this.fc.addImageFileFilter("gif");
        this.fc.addImageFileFilter("png");
        this.fc.addImageFileFilter("tif");
        this.fc.addImageFileFilter("jpg");
        
        ArrayList<FileFilter> listFileFilter = null;
        FileFilter filterExtension = null;
        
        String lastExtensionFileSelected = getLastExtension();
        
        // On the Mac the default file type is the one whose extensions contain the stored text;
        // the break leaves only the inner loop, so when several types match, the last one becomes
        // the default.
        if(PlatformManagement.isMac()) {
            if ( lastExtensionFileSelected != null && (!lastExtensionFileSelected.isEmpty()) && PlatformManagement.isMac()) {
                CustomFilenameFilter cff = this.fc.getCustomFilenameFilter();
                for ( CustomFilenameFilter.FileType ft : cff.getFileTypes() ) {

                    for ( String s : ft.getExtensions() ) {

                        if ( s.contains(lastExtensionFileSelected) ) {
                            cff.setDefaultType(ft);
                            break;
                        }
                    }
                }
            }
        } else {
            // Elsewhere the first filter whose description contains the stored text is selected,
            // so "tif" matches "*.tiff, *.tif". A stored value matching no description changes
            // nothing; jpg is chosen only when nothing is stored.
            JFileChooser fileChooser = this.fc.getJFileChooser();
            listFileFilter = new ArrayList<FileFilter>(Arrays.asList(fileChooser.getChoosableFileFilters()));
            
           for (FileFilter fileFilter : listFileFilter) {
                if(lastExtensionFileSelected != null && (!lastExtensionFileSelected.isEmpty()) ) {                
                    if ( fileFilter.getDescription().contains(lastExtensionFileSelected)) {
                        filterExtension = fileFilter;
                        fileChooser.setFileFilter(filterExtension);
                        break;
                    }
                }
                else {
                    //set JPEG as default
                    if (fileFilter.getDescription().contains("jpg")) {
                        filterExtension = fileFilter;
                        fileChooser.setFileFilter(filterExtension);
                        break;
                    }
                }
            }            
        }
    }

    /**
     * Display a JOptionPane prompt with the options
     * Cancel, Save As, Replace All, Replace and Skip.
     * 
     * @param message   the text displayed within the dialog
     * @param title     the title of the dialog
     * @return          an integer indicating the option chosen by the user,
     *                  or CLOSED_OPTION if the user closed the dialog
     */
    public int displayReplaceSelectionPrompt(String message, String title)
    {
        // custom buttons
        String[] options = new String[5];
        // Labels are placed at the platform's indexes; options[2] is Replace All on every platform
        // because that constant is 2 either way. JOptionPane ignores the option type when an
        // options array is given.
        options[ReplaceSelection_Cancel] = mResourceManager.lookupMessage("ScreenCapture.Button.Cancel");      // Cancel
        options[ReplaceSelection_SaveAs] = mResourceManager.lookupMessage("ScreenCapture.Button.SaveAs");      // Save As
        options[ReplaceSelection_ReplaceAll] = mResourceManager.lookupMessage("ScreenCapture.Button.ReplaceAll");  // Replace All
        options[ReplaceSelection_Replace] = mResourceManager.lookupMessage("ScreenCapture.Button.Replace");     // Replace
        options[ReplaceSelection_Skip] = mResourceManager.lookupMessage("ScreenCapture.Button.Skip");        // Skip
        
        // display the dialog
        return JOptionPane.showOptionDialog(this.getParentFrame(),
                message,
                title, 
                JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.INFORMATION_MESSAGE,
                null,   // no custom Icon
                options,    // the titles of the buttons
                options[2]);   // "Replace All" is the default
    }
    
    /**
     * Selects all screenshots.
     */
    public void selectAll() {
        // Every shot gets f_selected and its selected border; indicator 2 keeps select-all enabled
        // and turns on the content actions.
        f_selectall = true;

        updateGUIState(2);            // select all items - update the GUIState
        for ( int index = 0; index < screenShotsList.getModel().getSize(); index++ ) {
            if ( screenShotsList.getModel().getElementAt(index) instanceof ScreenShot ) {
                ( (ScreenShot)screenShotsList.getModel().getElementAt(index)).f_selected = true;
                ( (ScreenShot)screenShotsList.getModel().getElementAt(index)).displaySelectedBorder();
            }
            screenShotPane.validate();
        }
        this.repaint();
    }

    /**
     *
     * To Switch from capturing multi screens to single screen view we should first clear {this
     * pane}.
     */
    public void showSingleScreenCapture() {
        // Resets the single zoom to 1.0, tells the observers about the mode, drops every cached
        // rendering and shows only the current shot. An OutOfMemoryError is logged and not
        // rethrown.
        LOG.log(Level.FINER, "Showing single VIew ");

        try {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            this.f_single_view = true;
            singleZoomFactor = 1.0;
            fireViewModeChanged(true);
            // Select-all ends because only one shot is shown.
            this.f_selectall = false;     // since only one screen now
            if ( numberOfScreenShotsInHistory != 0 ) {
                screenShotPane.removeAll();
                int i = 0;
                while ( i < numberOfScreenShotsInHistory ) {
                    if ((screenShotsList.getModel().getElementAt(i) instanceof ScreenShot)) {
                        ((ScreenShot)screenShotsList.getModel().getElementAt(i)).setIcon(null);
                        if (((ScreenShot)screenShotsList.getModel().getElementAt(i)).getBiNew() != null) {
                            ((ScreenShot)screenShotsList.getModel().getElementAt(i)).getBiNew().flush();
                            ((ScreenShot)screenShotsList.getModel().getElementAt(i)).setBiNew(null);
                        }
                    }
                    i++;
                }
                System.gc();
                // This path uses the window single zoom alone, not multiplied by the shot's own
                // single factor.
                currentScreenShot.setZoomfactor(singleZoomFactor); //Makes sure to display the Screen Shot correctly.
                currentScreenShot.repaint();
                screenShotPane.add(currentScreenShot);
                this.selected(currentScreenShot);
                updateGUIState(1);
            }
            else {
                updateGUIState(0);
            }
            // Set after updateGUIState, so even with no shots the thumbnails toggle ends enabled
            // and the single toggle disabled.
            this.singleScreenAction.setEnabled(false);
            this.thumbnailsAction.setEnabled(true);

            screenShotPane.repaint();
            screenShotPane.validate();
            LOG.log(Level.FINER, "Showing single VIew DONE... ");
            this.adjustPanelSize();
            this.repaint();
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } // try
        catch ( OutOfMemoryError e ) {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            LOG.log(Level.SEVERE, "Cannot show single view ," + e);
        }
    }

    /**
     * @return true if the border button is not visible
     */
    public boolean showBorder() {
        // True exactly when the border button is hidden.
        if ( this.border_btn.isVisible() )
            return false;
        else
            return true;
    }

    /**
     * Removes or adds the border of all selected screenshots.
     *
     * @param removeBorderValue true to remove the border
     */
    public void addRemoveBorder(boolean removeBorderValue) {
        // Applies the border choice to every shot getSelectedScreenShots returns, in list order.
        ScreenShot[] shots = getSelectedScreenShots();
        Arrays.asList(shots).forEach((shot) -> {
            addRemoveBorder(shot, removeBorderValue);
        });        
    }

    public void addRemoveBorder(ScreenShot shot,boolean removeBorderValue) {
        // Swaps the button, menu item and context item icons to the action's current toolbar icon
        // and stores the choice as the preference before changing the shot.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        ImageIcon iconToolbar = addBorderAction.getToolBarIcon();
        border_btn.setText("");
        it_addBorder.setIcon(iconToolbar);
        border_btn.setIcon(iconToolbar);
        this.contextMenuAddBorderItem.setIcon(iconToolbar);
         
        toggleBorder = removeBorderValue;
        mApp.getParentApp().getUserPropertyManager().setUserProperty("screenCaptureBorderRemoved", Boolean.toString(toggleBorder));
                
        if ( removeBorderValue ) {
            noBorder(shot);                    
        } 
        else {
            addBorder(shot);
        }

        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Add Border around the selected ScreenShot.
     *
     * @param shot
     */
    public void addBorder(ScreenShot shot) {
        // Unselected shots are left as they are; a selected one gets its border and is redrawn.
        if ( shot.f_selected ) {
            shot.addBorder();
            shot.displayScreen();
        }
    }

    /**
     * removes Border around the selected ScreenShot.
     *
     * @param shot
     */
    public void noBorder(ScreenShot shot) {
        // Same rule as addBorder: only a selected shot loses its border.
        if ( shot.f_selected ) {
            shot.noBorder();
            shot.displayScreen();
        }
    }

    /**
     * Moves indexToScreenShotHistory by incr, keeping it between one and the number of screen shots.
     *
     * @param incr amount to move the index by
     * @param wrap wrap around at the ends instead of keeping the old index
     */

    private void updateImageSelection(int incr, boolean wrap) {
        // Moves the one-based index and keeps it between 1 and the count. With 5 shots, index 5
        // plus 1 wraps to 1 and index 1 minus 1 wraps to 5; without wrap, 7 shots in 3 columns at
        // index 6 plus 3 gives 9, so the index stays 6.
        if ( this.indexToScreenShotHistory == 0 ) 
            return;

        int oldIndex = this.indexToScreenShotHistory;

        this.indexToScreenShotHistory += incr;

        if ( this.indexToScreenShotHistory > numberOfScreenShotsInHistory ) {
            if ( wrap ) {
                this.indexToScreenShotHistory = 1;  // wrap to first
            }
            else {
                // scrolling down should not scroll past bottom ROW
                indexToScreenShotHistory = oldIndex;
            }
        }
        else if ( this.indexToScreenShotHistory <= 0 ) {
            if ( wrap ) {
                this.indexToScreenShotHistory = numberOfScreenShotsInHistory;
            }
            else {
                // take care of scrolling up
                indexToScreenShotHistory = oldIndex;
            }
            
        }
    }
    
    /**
     * Home and End jump to the first or last shot; an empty window does nothing.
     */
    public void home() {
        if ( this.indexToScreenShotHistory == 0 ) 
            return;
        indexToScreenShotHistory = 1;
        scrollToCurrentImage(false /* scroll one image at a time */ );
    }
    
    public void end() {
        if ( this.indexToScreenShotHistory == 0 ) 
            return;
        indexToScreenShotHistory = numberOfScreenShotsInHistory;
        scrollToCurrentImage(false /* scroll one image at a time */ );
    }
    
    public void prev() {
        updateImageSelection(-1 /* dec by one */, true /* wrap around */ );
        scrollToCurrentImage(false /* scroll by one item */ );
    }

    public void next() {
        updateImageSelection(1, true  /* wrap*/);
        scrollToCurrentImage(false /* scroll one image at a time */ );
    }
    
    /**
     * Up and down move by one row of mNumCols; the page keys move by mNumCols times mLinePerPage,
     * for example 3 columns by 2 rows gives 6.
     */
    public void down() {
        updateImageSelection(mNumCols /* scroll by one line */, false  /* no wrap*/);
        scrollToCurrentImage(false /* scroll one image at a time */ );
    }
    
    public void up() {
        updateImageSelection(-(mNumCols), false /* no wrap*/);
        scrollToCurrentImage(false /* scroll one image at a time */ );
    }
    
    public void pgDown() {
        updateImageSelection((mNumCols*mLinePerPage), false /* no wrap*/);
        scrollToCurrentImage(true /* scroll page at a time */ );
    }
    
    public void pgUp() {
        updateImageSelection(-(mNumCols*mLinePerPage), false /* no wrap*/);
        scrollToCurrentImage(true /* scroll page at a time */ );
    }
    
    /**
     * Selects and shows the screenshot at the current index.
     */
    private void scrollToCurrentImage(boolean scrollPage) {
        // Makes the shot at the current index current; single view rebuilds the pane around it,
        // thumbnail view scrolls it into view. An OutOfMemoryError is only logged.
        LOG.log(Level.FINER, "Scrolling to current image ... ");

        try {
            this.repaint();
            ScreenShot shot = null;

            if ( screenShotsList.getModel().getElementAt(indexToScreenShotHistory - 1) instanceof ScreenShot ) {
                shot = (ScreenShot)screenShotsList.getModel().getElementAt(indexToScreenShotHistory - 1);
                this.selected(shot);

                if ( f_single_view ) {
                    screenShotPane.removeAll();

                    int i = 0;
                    while ( i < numberOfScreenShotsInHistory ) {
                        if ((screenShotsList.getModel().getElementAt(i) instanceof ScreenShot)) {
                            ((ScreenShot)screenShotsList.getModel().getElementAt(i)).setIcon(null);
                            if (((ScreenShot)screenShotsList.getModel().getElementAt(i)).getBiNew() != null) {
                                ((ScreenShot)screenShotsList.getModel().getElementAt(i)).getBiNew().flush();
                                ((ScreenShot)screenShotsList.getModel().getElementAt(i)).setBiNew(null);
                            }
                        }
                        i++;
                    }
                    System.gc();
                    // Here the window single zoom is multiplied by the shot's own single factor.
                    currentScreenShot.setZoomfactor((singleZoomFactor * currentScreenShot.getSingleZoomFactor()));
                    screenShotPane.add(currentScreenShot);
                    
                }
                else {
                    // we use the currently selected one
                    shot = (ScreenShot)screenShotsList.getModel().getElementAt(indexToScreenShotHistory - 1);
                    // The same shot is selected again before the pane scrolls to it.
                    this.selected(shot);
                    scrollToScreenShot(shot);
                }
            }
            this.updateZoomActionsState();
            this.updateIndexLabel();
            screenShotPane.repaint();
            screenShotPane.validate();
            this.repaint();
            this.adjustPanelSize();
        
            LOG.log(Level.FINER, "Scrolling to current image DONE ... ");
        }
        catch ( OutOfMemoryError e ) {
            LOG.log(Level.SEVERE, "Error Trying to scroll to the current image ," + e);
        }
    }

    /**
     * Scrolls the screenshot pane so that the given screenshot is visible.
     */
    protected void scrollToScreenShot( ScreenShot shot ) {
        // The rectangle is extended 11 pixels downward, the vertical gap of the thumbnail layout,
        // so the gap below the shot scrolls into view too.
        Dimension size = new Dimension((int)shot.getSize().getWidth(), (int)shot.getSize().getHeight() + 11);
        screenShotPane.scrollRectToVisible(new Rectangle(shot.getLocation(), size));
    }

    /**
     * @param o
     * @return the class name of the object without its package
     **/
    protected String getClassName( Object o ) {
        // Keeps only the text after the last dot: "java.lang.String" gives "String", and a name
        // without a dot is returned whole.
        String classString = o.getClass().getName();
        int dotIndex = classString.lastIndexOf(".");

        return classString.substring(dotIndex + 1);
    }

    public JPanel getscreenShotPane() {
        return screenShotPane;
    }

    public JList<?> getscreenShotsList() {
        return screenShotsList;
    }

    public void setCurrentScreenShot(ScreenShot obj) {
        currentScreenShot = obj;
    }

    /**
     * @return the currently selected ScreenShot
     */
    public ScreenShot getSelectedScreenShot() {

        return currentScreenShot;
    }

    /**
     * @return the last unsaved ScreenShot found by scrToBeSaved()
     */
    private ScreenShot getNotSavedScreenShot() {

        return notSavedScreenShot;
    }

    public void setNotSavedScreenShot(ScreenShot currentScreenShot) {
        this.notSavedScreenShot = currentScreenShot;
    }

    public void updateIndexLabel() {
        String text =  mResourceManager.lookupMessage("ScreenShot.Toolbar.Of");
        // Shows the position and count separated by the localized word, for example " 2 of 5 ".
        indexToolBarLabel.setText(" " + indexToScreenShotHistory + " " + text + " " + numberOfScreenShotsInHistory + " ");
    }

    public void setindexToScreenShotHistory(int indexToScreenShotHistory) {
        this.indexToScreenShotHistory = indexToScreenShotHistory;
    }

    public int getindexToScreenShotHistory() {
        return indexToScreenShotHistory;
    }

    public void setnumberOfScreenShotsInHistory(int numberScreenCaptures) {
        this.numberOfScreenShotsInHistory = numberScreenCaptures;
    }

    public int getnumberOfScreenShotsInHistory() {
        return this.numberOfScreenShotsInHistory;
    }

    /**
     * Notifies the observers and allows select-all only in thumbnail view.
     */
    public void setSingleViewMode(boolean f_singleView) {
        this.f_single_view = f_singleView;
        fireViewModeChanged(this.f_single_view);
        selectAllAction.setEnabled( !this.f_single_view);
    }

    public boolean getSingleViewMode() {
        return this.f_single_view;
    }

    /**
     * Shows the screenshots as thumbnails in a flow layout of the scroll pane.
     */
    public void ShowScreenCaptureHistory() throws OutOfMemoryError {
        // Lays out thumbnails. Coming from single view, it rebuilds the pane with every shot in
        // list order; already in thumbnails, it adds only the current shot.
        LOG.log(Level.FINER, "Showing ScreenCapture History ... ");
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean isThumbnailsView = !IsSingleView();

        if ( !isThumbnailsView ) {
            screenShotPane.removeAll();
        }
        FlowLayout flow = new FlowLayout(FlowLayout.LEFT, 11, 11);
        screenShotPane.setLayout(flow);
        screenShotPane.invalidate();
        screenShotPane.repaint();
        screenShotPane.validate();
        this.fireViewModeChanged(false);

        // The count is refreshed from the model before the shots are laid out.
        this.numberOfScreenShotsInHistory = screenShotsList.getModel().getSize();
        int i = 0;

        try {
            // update the listeners and components of the currently selected screencapture
            this.fireSelectionChanged(currentScreenShot);
            Runtime.getRuntime().gc();

            // Each shot drops its cached rendering and is sized by the window thumbnail zoom times
            // its own factor, added in list order so pane positions match list positions for
            // delete.
            if ( !isThumbnailsView ) {
                while ( i < numberOfScreenShotsInHistory ) {
                    ScreenShot shot = (ScreenShot)screenShotsList.getModel().getElementAt(i);
                    shot.setIcon(null);
                    if ( shot.getBiNew() != null ) {
                        shot.getBiNew().flush();
                        shot.setBiNew(null);
                    }
                    shot.setZoomfactor((thumbnailsZoomFactor) * shot.getThumbnailsZoomFactor());
                    screenShotPane.add(shot);
                    shot.repaint();
                    i++;
                }
            }
            else {  // already in thumbnail view - just add the selected screen

                // Adding a component already in the container moves it to the end, so a newly
                // captured shot, last in the list, also ends last in the pane.
                currentScreenShot.setZoomfactor((thumbnailsZoomFactor) * currentScreenShot.getThumbnailsZoomFactor());
                screenShotPane.add(currentScreenShot);
                currentScreenShot.repaint();
                i = numberOfScreenShotsInHistory;
                while ( i < numberOfScreenShotsInHistory ) {
                    JLabel tempLabel = new JLabel();
                    screenShotPane.add(tempLabel);
                    i++;  
                }
            }

            screenShotPane.invalidate();
            screenShotPane.repaint();
            screenShotPane.validate();
            indexToolBarLabel.setText(" " + indexToScreenShotHistory + " " + mResourceManager.lookupMessage("ScreenShot.Toolbar.Of") + " " + numberOfScreenShotsInHistory + " ");
            this.singleScreenAction.setEnabled(true);
            this.thumbnailsAction.setEnabled(false);
            // The mode flag changes only here, after IsSingleView was read at the start and the
            // observers were told.
            this.f_single_view = false;

            // With any shots, select-all is enabled explicitly after updateGUIState, even when
            // only one shot exists.
            if ( this.numberOfScreenShotsInHistory > 0 ) {
                updateGUIState(1);

                // bring back the grayed-out image of the selectAll button
                selectAllAction.setEnabled(true);

            }
            else {
                updateGUIState(0);
                // grayed-out image of the selectAll button
                selectAllAction.setEnabled(false);
            }

            screenShotPane.repaint();
            screenShotPane.validate();
            this.adjustPanelSize();
            // make sure history scrolls to the currently selected ScreenShot cell
            screenShotPane.invalidate();
            screenShotPane.validate();
            screenShotPane.repaint();
            Runtime.getRuntime().gc();
            scrollToScreenShot(currentScreenShot);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        } // try
        catch ( OutOfMemoryError e ) {
            // If thumbnails cannot be shown, the window falls back to single view and rethrows the
            // error.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            this.showSingleScreenCapture();
            LOG.log(Level.SEVERE, "Could not show captures in thumbnail view :" + e);
            throw e;
        }
        LOG.log(Level.FINER, "Showing ScreenCapture History DONE... ");
    }

    public void dispose() {
        // Empties the model and drops the references to it and to the current shot, flushing that
        // shot's image.
        listOfKeysModel.removeAll();
        listOfKeysModel = null;
        currentScreenShot.flush();
        currentScreenShot = null;
    }

    @Override
    public void keyPressed( KeyEvent e ) {
        // Arrow, Home and End keys work in both views; each test is separate, so every matching
        // call runs.
        if ( e.getKeyCode() == KeyEvent.VK_RIGHT ) 
            next();
        if ( e.getKeyCode() == KeyEvent.VK_LEFT ) 
            prev();
        if ( e.getKeyCode() == KeyEvent.VK_HOME ) 
            home();
        if ( e.getKeyCode() == KeyEvent.VK_END ) 
            end();
        // Up, down and the page keys move by rows of mNumCols, so they apply only in thumbnail
        // view.
        if (!this.IsSingleView()) {
            if ( e.getKeyCode() == KeyEvent.VK_DOWN ) 
                down();
            if ( e.getKeyCode() == KeyEvent.VK_UP ) 
                up();
            if ( e.getKeyCode() == KeyEvent.VK_PAGE_DOWN ) 
                pgDown();
            if ( e.getKeyCode() == KeyEvent.VK_PAGE_UP ) 
                pgUp();
        }
     }

    @Override
    public void keyTyped( KeyEvent e ) {
    }

    @Override
    public void keyReleased( KeyEvent e ) {
    }

    public void persistUserSettings() {
        // Stores 1 for single view, which loadUserSettings() reads back as single view.
        int value = 0;
        // Single view is stored as 1 and thumbnail view as 0.
        if (f_single_view) {
            value = 1;
        }
        mApp.getParentApp().getUserPropertyManager().setInteger(USER_PROPERTY_SCREENCAPTURE_SINGLEVIEW, value);
    }
    
    ScreenShotArraySeletion createScreenShotArrayImageFromSelectedScreenShots() {
        // Each selected shot is rendered with factor 1.0 into one array; with nothing selected the
        // array is empty.
        ScreenShot[] screenshots = getSelectedScreenShots();
        int screenshots_len = 0;
        if ( screenshots != null ) {
            screenshots_len = screenshots.length;
        }
        BufferedImage[] bi = new BufferedImage[screenshots_len];
        for ( int p = 0; p < screenshots_len; p++ ) {
            bi[p] = screenshots[p].renderScreen(screenshots[p].getScreenShot(), 1.0);
        }
        return new ScreenShotArraySeletion(bi);
    }
            
    /**
     * Copies the selected screenshots to the system clipboard.
     */
    public void CopyToClipboard() throws OutOfMemoryError {
        // The garbage collector is requested before large images are rendered for the clipboard.
        Runtime.getRuntime().gc();
        
        ImageSelection image = null;
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        int screenshots_len = 0;
        ScreenShot[] screenshots = getSelectedScreenShots();
        if ( screenshots != null ) {
            screenshots_len = screenshots.length;
        }
        try {
            // On the Mac the multi-image transferable is used even for one shot.
            if (PlatformManagement.isMac()) {
                ScreenShotArraySeletion transferable = createScreenShotArrayImageFromSelectedScreenShots();
                clipboard.setContents(transferable, transferable);
            }
            else {
                // Elsewhere several selected shots in thumbnail view go as one multi-image
                // transferable; otherwise only the current shot is copied as a single image.
                if ( screenshots_len > 1 && !this.IsSingleView() ) {
                    // several screenshots selected in thumbnail view
                    ScreenShotArraySeletion transferable = createScreenShotArrayImageFromSelectedScreenShots();
                    clipboard.setContents(transferable, transferable);   
                } else {
                    image = new ImageSelection(currentScreenShot.renderScreen(currentScreenShot.getScreenShot(), 1.0));
                    clipboard = getToolkit().getSystemClipboard();
                    clipboard.setContents(image, image);
                }
            }
            this.setCursor(Cursor.getDefaultCursor());
        } catch (OutOfMemoryError e) {
            if (image != null) {
                // Flushes the rendered image before the error is rethrown.
                image.image.flush();
            }
            image = null;
            this.setCursor(Cursor.getDefaultCursor());
            throw e;
        }
    }

    /**
     * Starts the drag of the selected screenshots.
     */
    public void dragGestureRecognized( DragGestureEvent e ) {
        // Thumbnail view with more than one selected shot drags them all together; any other case
        // lets the current shot start its own drag.
        if ( !this.IsSingleView() ) {
            int se_len = 0;
            ScreenShot[] se = getSelectedScreenShots();
            
            if ( se != null ) {
                se_len = se.length;
            }

            // detect if dragging multiple items
            if ( se_len > 1 ) {
                ScreenShotArraySeletion transferable = createScreenShotArrayImageFromSelectedScreenShots();
                e.startDrag(DragSource.DefaultCopyDrop, transferable, currentScreenShot);
                return;
            }
        }
        this.currentScreenShot.dragGestureRecognized(e);
    }

    public void loadUserSettings() {
        // The default 0 means thumbnail view on first use.
        int value = mApp.getParentApp().getUserPropertyManager().getInteger(USER_PROPERTY_SCREENCAPTURE_SINGLEVIEW, 0); 
        // Any stored value other than 1 means thumbnail view.
        if (value == 1) {
            f_single_view = true;
        }
        else { 
            f_single_view = false;
        }   
    }
        
    private void updateZoomActionsState() {
        // Decides whether zoom in and zoom out are possible from the limits 0.5 and 2.0.
        ScreenShot[] lastScreenShots = getSelectedScreenShots();
        
        int numLastScreenShots = 0;
        if (lastScreenShots != null) {
            numLastScreenShots = lastScreenShots.length;
        }
        
        // find the min and max zoom factors of currently selected screenshots
        double min = minZoomFactor, max = maxZoomFactor;
        
        // In single view the limits are narrowed by the selected shots' zoom, truncated to int. A
        // shot at 1.5 gives max 1 and min 1, so both actions are enabled; at 2.0 max stays 2.0,
        // disabling zoom in; at 0.5 min stays 0.5, disabling zoom out. With nothing selected both
        // stay at the limits and both are disabled.
        if (f_single_view) {
            for (int i = 0; i < numLastScreenShots; i++) {
                if (lastScreenShots[i].getZoomfactor() < max) {
                    max = (int)lastScreenShots[i].getZoomfactor();
                }
                if (lastScreenShots[i].getZoomfactor() > min) {
                    min = (int)lastScreenShots[i].getZoomfactor();
                }
            }
            // enabled the zoom out button if we are bigger than the minimum
            this.zoomOutAction.setEnabled(min != minZoomFactor);
            // enable the zoom in button if we are smaller than the maximum
            this.zoomInAction.setEnabled(max != maxZoomFactor);
        }
        else {
            // in thumbnail view, enabled/disabled the zoom out if ('thumbnailsZoomFactor' > 0.5)
            this.zoomOutAction.setEnabled(thumbnailsZoomFactor > minZoomFactor);
            // enable/disabled the zoom in if ('thumbnailsZoomFactor' < 2.0)
            this.zoomInAction.setEnabled(thumbnailsZoomFactor < maxZoomFactor);
        }
    }

    private void updateNavigationState() {
        // Zero or one shot disables previous, next and select-all; otherwise previous and next are
        // enabled, and select-all only in thumbnail view.
        if (numberOfScreenShotsInHistory <= 1) {
            this.selectAllAction.setEnabled(false);
            this.prevAction.setEnabled(false);
            this.nextAction.setEnabled(false);
        }
        else {
            this.prevAction.setEnabled(true);
            this.nextAction.setEnabled(true);

            if (!this.f_single_view) {
                this.selectAllAction.setEnabled(true);
            }
        }
    }
    
    private void fireSelectionChanged(ScreenShot shot) {
        // Every registered shot is told which shot is now selected.
        if ( windowObservers != null ) {
            for ( int i = 0; i < windowObservers.size(); i++ ) {
                windowObservers.get(i).SelectionChanged(shot);
            }
        }
    }

    private void fireViewModeChanged(boolean singleview) {
        // Every registered shot is told whether the window is now in single view.
        for (ScreenShotWindowObserver obs: windowObservers) {
            obs.SingleViewWindow(singleview);
        }
    }

    public ScreenShot FindNextSelectedScreenShot(ScreenShot shot) {
        // Needs at least two selected shots. Returns the selected shot before the given one in
        // list order and wraps to the last, so with A, B, C selected, A gives C and C gives B; a
        // shot not among them gives null.
        ScreenShot[] lastScreenShots = getSelectedScreenShots();
        // with a single selected screenshot there is no other one to return
        if ( lastScreenShots != null && lastScreenShots.length != 1 ) 
        {
            for ( int i = 0; i < lastScreenShots.length; i++ ) 
            {
                if ( lastScreenShots[i].equals(shot) ) 
                {
                    if (i > 0) 
                    {
                        // We have more than one! Return the previous one in list
                        return lastScreenShots[i - 1];
                    } 
                    else 
                    {
                        // Return last one!
                        return lastScreenShots[lastScreenShots.length - 1];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Implement ScreenShotObserver functions
     */
    @Override
    public void shiftSelected(ScreenShot shot) {
        // The event goes to listeners of that source, which include this window, so
        // actionPerformed records the end of the shift range.
        shiftSelectedScreenShotSourceForCaptureWnd.fireActionPerformed(new ActionEvent(shot, 0, Utils.SHIFT_SELECTED_SCREEN_SHOT_FOR_CAPTURE_WND));
        this.updateZoomActionsState();
    }

    @Override
    public void selected(ScreenShot shot) {
        // Plain selection ignores the stored border preference.
        this.selected(shot,  /* useToggleBorder */false);
    }

    /**
     *
     * @param shot
     * @param useToggleBorder use the stored border toggle preference
     * before updating the shot border state
     */
    public void selected(ScreenShot shot, boolean useToggleBorder) {
        // The current shot is set first because the border update below reads it. Firing the
        // selection source lets actionPerformed move the index and enable the selection actions.
        this.setCurrentScreenShot(shot);
        this.fireSelectionChanged(shot);
        selectedScreenShotSource.fireActionPerformed(new ActionEvent(shot, 0, Utils.SELECTED_SCREEN_SHOT));
        this.updateAddOrRemoveBorderBtnMenuBySelectedScreenShot(useToggleBorder,  /* applyToShot */false);
    }

    @Override
    public void ctrlSelected( ScreenShot shot ) {
        // With nothing selected yet the ctrl-clicked shot is marked selected, so the border update
        // has a target; the border is applied to this shot only.
        ScreenShot[] lastScreenShots = getSelectedScreenShots();
        
        if (lastScreenShots == null) {
            shot.f_selected = true;
        }
        
        this.setCurrentScreenShot(shot);
        
        this.updateAddOrRemoveBorderBtnMenuBySelectedScreenShot(false,  /* applyToShot */true);

        this.ctrlSelectedScreenShotSourceForCaptureWnd.fireActionPerformed(new ActionEvent(shot, 0, Utils.CTRL_SELECTED_SCREEN_SHOT_FOR_CAPTURE_WND));
        this.updateZoomActionsState();
        shot.displayScreen();
    }

    /**
     *
     * @param useToggleBorder
     * @param applyToShot
     */
    public void updateAddOrRemoveBorderBtnMenuBySelectedScreenShot(boolean useToggleBorder, boolean applyToShot) {
        // Chooses whether the border is removed: the stored preference when asked for and set,
        // otherwise removal when the current border is white and keeping it when black; any other
        // colour keeps the default false.
        boolean removeBorder = false;
        
        // use the stored toggle if requested, otherwise remove the border
        // if the current screen shot border is white and keep it if black
        
        if (useToggleBorder && null != toggleBorder)
        {
            removeBorder = toggleBorder;
        }
        else if (this.currentScreenShot.m_colorBorder == Color.white || this.currentScreenShot.m_colorBorder.equals(Color.WHITE))
        {
            removeBorder = true;
        }
        else if(this.currentScreenShot.m_colorBorder.equals(Color.black) || this.currentScreenShot.m_colorBorder.equals(Color.BLACK))
        {
            removeBorder = false;
        }
        this.addBorderAction.setToggleState(removeBorder);
        
        if (applyToShot)
        {
            addRemoveBorder(this.currentScreenShot, removeBorder);
        } 
        else 
        {
            addRemoveBorder(removeBorder);
        }
    }
    
    public void showWindow() {
        // Runs later on the event thread. A visible frame is restored from minimized and brought
        // to front; a hidden one is shown, the first time at its stored position.
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            if (mMainFrame.isVisible()) {
                mMainFrame.setState(Frame.NORMAL);
                mMainFrame.toFront();
                mMainFrame.validate();
                }
            else {
                // A missing or unparsable stored position centers the frame on the screen instead.
                if ( firstTime ) {
                    
                    try {
                        String strX = mApp.getParentApp().getUserPropertyManager().getUserProperty("shotWindowX");
                        String strY = mApp.getParentApp().getUserPropertyManager().getUserProperty("shotWindowY");
                        mMainFrame.setLocation(Integer.parseInt(strX),Integer.parseInt(strY));
                        }
                    catch (Exception e) {
                        mMainFrame.setLocationRelativeTo(null);
                        }
                    firstTime = false;
                    }
                mMainFrame.setVisible(true);
                mMainFrame.validate();
                }

                repaint();
            }
        });
    }

    /**
     * Captures the current document or handheld screen and adds it to the screen capture window.
     *
     * @return true if a capture was taken or attempted
     */
    public boolean takeScreenCapture() {
        // Only the classroom edition, or the student edition outside test mode, can capture;
        // otherwise the method returns false at once.
        boolean bTaken = false;
        if (  ProductConfig.isClassroomEdition() ||
             (ProductConfig.isStudentEdition() && !TestModeController.getInstance().isTestModeEnabled())) {
            NspireEmulatorDevice emulator = mApp.getEmulatorDevice();

            double factor;
            GraphicsConfiguration gc;
            BufferedImage image;
            boolean handheldOnly = false;
            if (emulator != null) {
                handheldOnly = emulator.getSwitchingPanel().isHandheldOnly();
                }
            // A handheld-only emulator uses the drag-and-drop capture, whose card image already
            // has factor 1.0.
            if (!handheldOnly) {
                takeImgConfig();
                factor = this.factor;
                gc = this.gc;
                image = this.img;
            }else {
                takeImgConfigDnD();
                factor = 1.0;
                gc = this.gcDnd;
                image = this.imgDndPaste;
            }
            // Returning false from inside the try still runs the finally cleanup, and setting
            // bTaken there does not change the value already being returned. An OutOfMemoryError
            // marks memory full and shows the memory message, yet the method still returns true.
            try {
                if (image == null) {
                    return false;
                }
                getInstance().TakeScreenCapture(image, factor, gc);
                getInstance().initializeScreenCaptureWindow();
                } catch (OutOfMemoryError e) {
                LOG.log(Level.SEVERE, "Cannot Take the new image... ");
                setMemoryFull(true);
                displayMemoryLimitMessage();
                } finally {
                if (!handheldOnly) {
                    cleanImg();
                } else {
                    cleanImgDnd();
                }
                bTaken = true;
                }
            }
        return bTaken;
        }

    public void initializeScreenCaptureWindow() {
        // A hidden frame is shown minimized, so new captures collect without covering the main
        // window.
        if (!getInstance().mMainFrame.isVisible()) {
            getInstance().mMainFrame.setState(java.awt.Frame.ICONIFIED);
            getInstance().mMainFrame.setVisible(true);
        }

    }
    
    public void takeImgConfig() {
        
        // Paints the capturable panel of the emulator window (handheld only) or of the focused
        // document into a compatible image. Without memory, or without a document, no image is
        // made.
        if ( isMemoryAvailable() ) {
            boolean handheldOnly = false;
            NspireEmulatorDevice emulator = mApp.getEmulatorDevice();
            if (emulator != null) {
                handheldOnly = emulator.getSwitchingPanel().isHandheldOnly();
            }
            DocController docController;
            if (handheldOnly) {
                docController = mApp.getEmulatorWindow();
            }
            else {
                docController = mFocusManager.getCurrentDocController();
            }
            if ( docController != null ) {
                
                JPanel handPanel = docController.getCapturable().getCapturablePanel();
                CardResolution cardRes = ApplWrapper.getCardResolution();
            
                Dimension size = handPanel.getSize();
                // The factor is card width over panel width: a 320-pixel card drawn in a 640-pixel
                // panel gives 0.5.
                this.factor = cardRes.getWidth() / size.getWidth();

                this.gc = handPanel.getGraphicsConfiguration();
                img = this.gc.createCompatibleImage(size.width, size.height);
                g2 = img.createGraphics();
                handPanel.paint(g2);
            } else {
                LOG.log(Level.FINE, "No document to capture");
                getInstance().adjustPanelSize();
            }
        }
    }

    public void cleanImg() {
        if (this.img != null) {
                this.img.flush();
                this.img = null;
            }
        if (this.g2 != null) {
                this.g2.dispose();
                this.g2 = null;
            }
        if (this.gc != null) {
                this.gc = null;
            }            
    }
    
    public BufferedImage getImg() {
        return this.img;
    }
    
    /**
     *
     * @param image
     */
    public void addScreenCapture( BufferedImage image ) {

        // Uses the supplied image as the canvas and paints the panel's child components over it
        // with factor 1.0; the scratch fields are always cleared afterwards.
        if (isMemoryAvailable()) {
            boolean handheldOnly = false;
            NspireEmulatorDevice emulator = mApp.getEmulatorDevice();
            if (emulator != null) {
                handheldOnly = emulator.getSwitchingPanel().isHandheldOnly();
            }
            DocController docController = null;
            if (handheldOnly) {
                docController = mApp.getEmulatorWindow();
            }
            else {
                docController = mFocusManager.getCurrentDocController();
            }
        
            if ( docController != null ) {
                JPanel handPanel = docController.getCapturable().getCapturablePanel();
                this.gc = handPanel.getGraphicsConfiguration();
                try {
                    // An OutOfMemoryError marks memory full and shows the memory limit message.
                    this.factor = 1.0;
                    this.img = image;
                    this.g2 = this.img.createGraphics();
                    handPanel.paintComponents(g2);
                    getInstance().TakeScreenCapture(img, factor, gc);
                    getInstance().initializeScreenCaptureWindow();
                    } catch (OutOfMemoryError e) {
                        LOG.log(Level.SEVERE, "Cannot Take the new image... ");
                        setMemoryFull(true);
                        displayMemoryLimitMessage();
                    } finally {
                        cleanImg();
                    }
                }
        }else {
            // Without memory nothing is captured; the memory message is shown and the pane
            // resized.
            setMemoryFull(true);
            displayMemoryLimitMessage();
            getInstance().adjustPanelSize();
        }
    }

    public void displayMemoryLimitMessage()    {
        // After the dialog closes, showWindow brings the capture window forward.
        JOptionPane.showMessageDialog(this.getParentFrame(),
            mResourceManager.lookupMessage("screencapture.memory.limit"),
            getScreenShotWindowTitle(),
            JOptionPane.ERROR_MESSAGE);
        showWindow();
    }

    public void displayCantProcessScreenShotMessage() {
        JOptionPane.showMessageDialog(this.getParentFrame(),
                mResourceManager.lookupMessage("screencapture.processing.memory.limit"),
                getScreenShotWindowTitle(), 
                JOptionPane.ERROR_MESSAGE); 
        showWindow();
    }
    
    public void displayZoomInOutOfMemoryMessage() {
        JOptionPane.showMessageDialog(this.getParentFrame(),
                mResourceManager.lookupMessage("screencapture.processing.memory.limit.zoom"),
                getScreenShotWindowTitle(),
                JOptionPane.WARNING_MESSAGE);
        showWindow();
    }

    public void shutdownScreenCapture() {
        // get and save the location of the frame
        String strX, strY;
        // Stores the frame position, size and thumbnail zoom that the constructor and showWindow
        // read back; the single view zoom is not stored.
        Point p = mMainFrame.getLocation();
        strX = Integer.toString((int)p.getX());
        strY = Integer.toString((int)p.getY());
        mApp.getParentApp().getUserPropertyManager().setUserProperty("shotWindowX", strX);
        mApp.getParentApp().getUserPropertyManager().setUserProperty("shotWindowY", strY);

        // get and save the height and width of the frame
        String strWidth, strHeight;
        strWidth = Integer.toString((int)mMainFrame.getSize().getWidth());
        strHeight = Integer.toString((int)mMainFrame.getSize().getHeight());
        mApp.getParentApp().getUserPropertyManager().setUserProperty("shotWindowWidth", strWidth);
        mApp.getParentApp().getUserPropertyManager().setUserProperty("shotWindowHeight", strHeight);
        
        // zoom
        String strZoom;
        strZoom = Double.toString(thumbnailsZoomFactor);
        mApp.getParentApp().getUserPropertyManager().setUserProperty("shotWindowZoom", strZoom);
        }
    
    public boolean isMemoryAvailable(){
        
        // usedMemory holds totalMemory, so available memory is free heap plus heap not yet
        // reserved. Captures need more than 5% of the reserved heap: max 1024 MB, reserved 512 MB
        // and free 100 MB give 612 MB against 25.6 MB, so true, unless memoryFull is set.
        boolean available = false;
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long allocatedMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        long usedMemory = runtime.totalMemory();

        long availableMemory = freeMemory + (maxMemory - usedMemory);

        if(availableMemory > (allocatedMemory*0.05) && !isMemoryFull()){
            available = true;
        }

        int size = 1024*1024;
            
        LOG.log(Level.FINER, " available Memory " + (availableMemory/size));
        return available;
    }    

    public void setMemoryFull(boolean memoryFull) {
        this.memoryFull = memoryFull;
    }

    public boolean isMemoryFull() {
        return memoryFull;
    }

    private void setSaved(boolean saved) {
        this.saved = saved;
    }

    private boolean isSaved() {
        return saved;
    }
    
    private String getScreenShotWindowTitle()    {
        return ProductConfig.getAppTitle() + " " + mResourceManager.lookupMessage("ScreenCapture.Title"); 
    }

    public Frame getParentFrame() {  
        // use the main frame while the emulator is kept always on top
        Frame frame;
        // Dialogs are parented to the application's main frame while the emulator is kept always
        // on top, and to the capture frame otherwise.
        if (mApp.getEmulatorDevice().getAlwaysOnTopController().isAlwaysOnTop()) {
            frame = mApp.getMainFrame();
            } 
        else {
            frame = this.mMainFrame;
        }
            
        return frame;

        }
    
    public BufferedImage[] getScreenCaptureDnD() {
        final BufferedImage[] results;
        // Returns the panel image and the card image for drag and drop, only in device mode;
        // otherwise null. The scratch fields are cleared before returning.
        NspireEmulatorDevice emulator = mApp.getEmulatorDevice();
        boolean handheldOnly = false;
        boolean keypadOnly = false;
        if (emulator != null) {
            handheldOnly = emulator.getSwitchingPanel().isHandheldOnly();
            keypadOnly = emulator.getSwitchingPanel().isKeypadSideScreen();
        }
        takeImgConfigDnD();
        // Unless handheld only, the card image is scaled by factorDnd; on the keypad side screen
        // both entries are that scaled image.
        if (ApplWrapper.isDeviceMode()) {
            if (!handheldOnly) {
                imgDndPaste = BufferedImageUtil.scaleImage(imgDndPaste, (int)(imgDndPaste.getWidth()*factorDnd), (int)(imgDndPaste.getHeight()*factorDnd), false);
                if (keypadOnly) {imgDnd = imgDndPaste;}
            }
            results = new BufferedImage[] {imgDnd, imgDndPaste};
        } else {
            results = null;
        }
        cleanImgDnd();
        return results;
    }

    public void takeImgConfigDnD() {
        // Two captures: first the emulator window (emulator present, not keypad side screen,
        // device mode) or the focused document is painted into imgDnd; then the card image is
        // taken into imgDndPaste.
        if ( isMemoryAvailable() ) {
            boolean handheldOnly = false;
            DocController docController;
            NspireEmulatorDevice emulator = mApp.getEmulatorDevice();
            if (emulator != null) {
                handheldOnly = emulator.getSwitchingPanel().isHandheldOnly();
            }
            // emulator is checked for null again here before it is dereferenced.
            if (emulator != null && !emulator.getSwitchingPanel().isKeypadSideScreen() && ApplWrapper.isDeviceMode()) {
                docController = mApp.getEmulatorWindow();
            }
            else {
                docController = mFocusManager.getCurrentDocController();
            }
            if ( docController != null ) {
                
                JPanel handPanel = docController.getCapturable().getCapturablePanel();
            
                //
                // Emulator
                //
                this.gcDnd = handPanel.getGraphicsConfiguration();
                Dimension size = handPanel.getSize();
                
                factorDnd = ApplWrapper.getCardResolution().getWidth() / size.getWidth();
                
                this.imgDnd = this.gcDnd.createCompatibleImage(size.width, size.height);
                this.gDnd = imgDnd.createGraphics();
                handPanel.paint(gDnd);
            } else {
                LOG.log(Level.FINE, "No document to capture");
                getInstance().adjustPanelSize();
            }            
            
            // Handheld only, or no document windows open, takes the full card image at 100% from
            // the emulator's card viewer with factor 1.0; otherwise the focused document panel is
            // painted and gcDnd and factorDnd are overwritten from it.
            if (handheldOnly || mApp.getWindowCount() == 0) {
                //
                // CardViewer
                //
                CardViewer cardViewer = (CardViewer)(mApp.getEmulatorWindow().getCardViewer());
                this.imgDndPaste = (BufferedImage) cardViewer.getFullCardImage100pct(cardViewer.getGlobalCardNumber());
                this.factorDnd = 1.0;
            } else {                
            
                //
                // Nspire Document
                //
                docController = mFocusManager.getCurrentDocController();
                if ( docController != null ) {
                    // image
                    JPanel cardPanel = docController.getCapturable().getCapturablePanel();
                    this.gcDnd = cardPanel.getGraphicsConfiguration();

                    Dimension sizePaste = cardPanel.getSize();
                    this.factorDnd = ApplWrapper.getCardResolution().getWidth() / sizePaste.getWidth();

                    this.imgDndPaste = this.gcDnd.createCompatibleImage(sizePaste.width, sizePaste.height);
                    this.gDnd = imgDndPaste.createGraphics();
                    cardPanel.paint(gDnd);
                }
            }
        }
    }

    public void initTakingScreenCaptureDnd() {
        // The capture is taken at once on the calling thread, while adding it to the window is
        // queued on the event thread.
        takeImgConfigDnD();
        // The fields are copied before the task runs, because cleanImgDnd() may null them.
        final BufferedImage imgCopy = this.imgDndPaste;
        final GraphicsConfiguration gcCopy = this.gcDnd;
        final double factorCopy = this.factorDnd;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // saveInHistory is false, so nothing is copied to the clipboard; after the
                    // capture is added, the frame is shown minimized if hidden and a capture alert
                    // is queued.
                    getInstance().TakeScreenCapture(imgCopy, factorCopy, gcCopy, false);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            getInstance().initializeScreenCaptureWindow();
                            // the notification balloon 
                            ScreenCaptureAlert alert = new ScreenCaptureAlert(mResourceManager);
                            ScreenCaptureAlertManager.addScreenCaptureAlert(alert.getCaptureScreenAlert());
                        }
                    });
                } catch (OutOfMemoryError e) {
                    LOG.log(Level.SEVERE, "Cannot Take the new image... ");
                    setMemoryFull(true);
                    displayMemoryLimitMessage();
                } finally {
                    // release the DnD images on the event thread
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            cleanImgDnd();
                        }
                    });
                }
            }
        };
        SwingUtilities.invokeLater(r);
                
    }
    
    public void cleanImgDnd() {
        // Flushes and clears both drag-and-drop images; the graphics object and the configuration
        // are left as they are.
        if (this.imgDnd != null) {
                this.imgDnd.flush();
                this.imgDnd = null;
            }
        if (this.imgDndPaste != null) {
                this.imgDndPaste.flush();
                this.imgDndPaste = null;
            }
    }

}
