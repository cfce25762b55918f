/*
 * Builds the application's main Swing window: its content is the tab component of a perspective
 * manager holding one perspective per workspace, plus a global toolbar and a new-document
 * shortcut. addPerspectivesToMainFrame creates that tab component and stores it in tabbedPane. It
 * must run before handheld-only view is entered, because that view removes the stored component
 * and later adds it back. initializePerspectiveManager clears outdated stored layouts, starts the
 * manager, fits the frame to the screen and may enter handheld-only view. As a listener on the
 * test mode controller, the frame also switches a full-screen, undecorated exam mode on and off.
 */
package com.ti.et.phoenix.app.view;

import com.ti.et.framework.IPerspective;
import com.ti.et.framework.IPerspectiveManager;
import com.ti.et.framework.PerspectiveChangeListener;
import com.ti.et.framework.TabbedPanePerspectiveManager;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspirePerspective;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.controller.ADocumentActionManager;
import com.ti.et.phoenix.exammode.controller.FocusMonitor;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.exammode.controller.WinShortcutHandler;
import com.ti.et.phoenix.panel.GenericPanel;
import com.ti.et.phoenix.smartview.view.GenericKeypad;
import com.ti.et.phoenix.smartview.view.NspireEmulatorDevice;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.phoenix.utils.ToolkitTools;

import de.javasoft.plaf.synthetica.SyntheticaRootPaneUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class MainFrame extends javax.swing.JFrame implements PropertyChangeListener {
    
    private static final long serialVersionUID = -6122496156763648810L;
    private static final Logger LOG = Logger.getLogger(MainFrame.class
            .getName());

    protected Application mApp;

    private MainFrameWindowListener mWindowListener;

    protected IPerspectiveManager perspectiveManager;
    
    private javax.swing.JPanel globalToolBarPanel;
    private ApplicationToolBar applicationToolBar;

    /**
     * The handheld-only minimum is narrower than the normal one (420 against 660). This lets the
     * frame shrink around the smart view when the tab component is removed.
     */
    private static final int MIN_WND_WIDTH_HANDHELDONLY_VIEW = 420;
    private static final int MIN_WND_HEIGHT_HANDHELDONLY_VIEW = 400;
    private static final int MIN_WND_WIDTH = 660;
    private static final int MIN_WND_HEIGHT = 400;
    public static final int DEFAULT_WND_WIDTH = 1014 ;
    public static final int DEFAULT_WND_HEIGHT = 738;
    /**
     * Compared with the stored "layout_version" user property by checkLayoutVersion; any other
     * value causes saved .layout files to be deleted.
     */
    public final static int LAYOUT_VERSION = 2;
    
    /**
     * Stays null until createWorkspaceSwitcher runs; handheld-only mode removes and re-adds this
     * component.
     */
    private JComponent tabbedPane = null;
    private boolean isHHOnlyMode = false;
    /**
     * Window size captured when entering handheld-only mode, restored on leaving it.
     */
    private Dimension wndSize;
    /**
     * Extended state captured on entering handheld-only mode; -1 means it was never captured, so
     * leaving does not restore it.
     */
    private int preExtendedState = -1;

    /**
     * Create the new frame with the application specified.
     * 
     * @param parent the application this frame belongs to
     */
    public MainFrame(Application parent) {
        super();
        initialize(parent);  
        // Registering here makes propertyChange run whenever the controller reports a test mode
        // change; the initial always-on-top flag mirrors the current mode.
        TestModeController.getInstance().addPropertyChangeListener(this);
        setAlwaysOnTop(TestModeController.getInstance().isTestModeEnabled());
    }   

    private void initialize(final Application parent) {
        mApp = parent;   
        globalToolBarPanel = new JPanel();
        globalToolBarPanel.setOpaque(false);
        applicationToolBar = new ApplicationToolBar(mApp);    
        setIconImages(mApp.getAppImageIcons());
        
        mWindowListener = new MainFrameWindowListener(mApp);
        addWindowListener(mWindowListener);
        addComponentListener(mWindowListener);
        
        // Closing is left entirely to MainFrameWindowListener.windowClosing, which may refuse or
        // redirect the request.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        setName(MessageUtils.lookupMessage("app.jFrame.name"));
        
        setMinimumSize(new Dimension(MIN_WND_WIDTH, MIN_WND_HEIGHT));
        
        perspectiveManager = new TabbedPanePerspectiveManager(){

            // In the classroom edition the toolbar gets a 34-pixel-tall rigid spacer followed by
            // the shared globalToolBarPanel; otherwise it stays empty.
            @Override
            protected UIResourcePanel createGlobalToolBar() {
                UIResourcePanel globalToolBar = new UIResourcePanel();
                globalToolBar.setOpaque(false);
                if (ProductConfig.isClassroomEdition()) {
                    globalToolBar.add(Box.createRigidArea(new Dimension(0,34)));
                    globalToolBar.add(MainFrame.this.globalToolBarPanel);
                }
                return globalToolBar;
            }
            
        };

        
        // Fires the new-document action only while the "nspire" perspective is current; in other
        // perspectives the keystroke does nothing.
        final ActionListener newDocumentListener = new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                if (mApp.getMainFrame().getPerspectiveManager()
                        .getCurrentPerspectiveKey().equals(
                                "nspire")) {
                    ((ADocumentActionManager) mApp.getApp().getActionManager())
                            .getAction("action.newDocument")
                            .actionPerformed(e);
                }
            }
        };

        
        // Mac uses Command+N (META) and other platforms Ctrl+N. WHEN_IN_FOCUSED_WINDOW lets the
        // shortcut fire wherever focus is inside this frame.
        if(PlatformManagement.isMac()){
        	getRootPane().registerKeyboardAction(newDocumentListener, KeyStroke
	                .getKeyStroke(KeyEvent.VK_N, KeyEvent.META_DOWN_MASK),
	                JComponent.WHEN_IN_FOCUSED_WINDOW);
        }else{
        	getRootPane().registerKeyboardAction(newDocumentListener, KeyStroke
	                .getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK),
	                JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    public JPanel getGlobalToolBarPanel() {
        return globalToolBarPanel;
    }

    public IPerspectiveManager getPerspectiveManager() {
        return perspectiveManager;
    }

    public void addPerspectivesToMainFrame() {
        add(createWorkspaceSwitcher());
    }

    /**
     * checkLayoutVersion runs first so stale .layout files are removed before the manager is
     * initialized. Handheld-only view is entered only if the "EmulatorView" property is
     * "handheldOnly" and the default perspective is "nspire".
     */
    public void initializePerspectiveManager(final String defaultPerspectiveKey) {
        checkLayoutVersion();
        getPerspectiveManager().initialize(defaultPerspectiveKey);  
        
        setFrameSizeWithinBounds();
        
        String emulatorViewType = mApp.getUserPropertyManager().getUserProperty("EmulatorView");
        if(emulatorViewType != null && 
                emulatorViewType.equals("handheldOnly") 
                        && (defaultPerspectiveKey.equals("nspire"))) { 
            setHandheldOnlyMode(true);
        }
    }

    
    /**
     * Adds perspectives in tab order: Content (classroom edition only), then Document (always),
     * then Class and Portfolio (classroom edition with networking). Each load time is logged in
     * whole seconds by integer division, so 1999 ms logs as 1. The listener swaps in the new
     * perspective's menu bar; an unknown key leaves the current bar in place.
     */
    private Component createWorkspaceSwitcher() {

        final Application parentApp = mApp.getParentApp();
        long startTime = System.currentTimeMillis();
        if (ProductConfig.isClassroomEdition()) {
            // get the perspectives
            parentApp.setSplashScreenMessage(3, "app.splashScreen.progressTxt9");
            final IPerspective content = mApp.getAppDelegateManager().getDelegate("myfiles").getPerspective();
            perspectiveManager.addPerspective(content);
            LOG.log(Level.INFO, "Time taken to load Content workspace:" +
                    ((System.currentTimeMillis() - startTime)/1000) + " seconds");
            startTime = System.currentTimeMillis();
        }
        parentApp.setSplashScreenMessage(3, "app.splashScreen.progressTxt11");
        final IPerspective nspire = mApp.getAppDelegateManager().getDelegate("nspire").getPerspective();
        perspectiveManager.addPerspective(nspire);
        LOG.log(Level.INFO, "Time taken to load Document workspace:" +
                ((System.currentTimeMillis() - startTime)/1000) + " seconds");
        startTime = System.currentTimeMillis();
        if (ProductConfig.isClassroomEdition() && ProductConfig.isNetworkEnabled()) {
        	parentApp.setSplashScreenMessage(3, "app.splashScreen.progressTxt10");
        	final IPerspective classroom = mApp.getAppDelegateManager().getDelegate("classroom").getPerspective();
            perspectiveManager.addPerspective(classroom);
            LOG.log(Level.INFO, "Time taken to load Class workspace:" +
                    ((System.currentTimeMillis() - startTime)/1000) + " seconds");
            startTime = System.currentTimeMillis();
            parentApp.setSplashScreenMessage(3, "app.splashScreen.progressTxt13");
            final IPerspective portfolio = mApp.getAppDelegateManager().getDelegate("portfolio").getPerspective();
            perspectiveManager.addPerspective(portfolio);
            LOG.log(Level.INFO, "Time taken to load Portfolio workspace:" +
                    ((System.currentTimeMillis() - startTime)/1000) + " seconds");
            startTime = System.currentTimeMillis();     
        }
       
        perspectiveManager.addPerspectiveChangeListener(new PerspectiveChangeListener() {
            
            @Override
            public void perspectiveChanged(String oldPerspectiveKey, String newPerspectiveKey) {
               IPerspective p = perspectiveManager.getPerspective(newPerspectiveKey);
               
               if (p != null) {
                   JMenuBar menubar = p.getMenuBar();
                   setJMenuBar(menubar);
               } 
            }
        });        
        
        // Kept in a field so setHandheldOnlyMode can swap it out for the smart view and back.
        tabbedPane = perspectiveManager.getPerspectiveComponent();
         
        return tabbedPane;
        
    }

    /**
     * Remove the tab with the specified key from the tabbed pane.
     * 
     * @param perspectiveKey the perspective key
     */
    public void removePerspective(final String perspectiveKey)
    {
    	((TabbedPanePerspectiveManager)perspectiveManager).removePerspectiveTab(perspectiveKey) ;
    	// The tab is removed while the perspective is still registered; addPerspective uses the
    	// reverse order, registering first and then adding the tab by key.
    	perspectiveManager.removePerspective(perspectiveKey) ;
    }

    public void addPerspective(final IPerspective newPerspective)
    {
        perspectiveManager.addPerspective(newPerspective) ;
        ((TabbedPanePerspectiveManager)perspectiveManager).addPerspectiveTab(newPerspective.getKey());
    }

    /**
     * Update the title of the main frame of the application.
     * 
     * @param titleTxt the desired title
     */
    protected void updateTitle(String titleTxt) {
        setTitle(titleTxt);
    }

    /**
     * Remove the window listener and dispose of the MainFrame.
     */
    public void close() {
        // The window listener is detached before dispose, so window events raised during disposal
        // do not reach windowClosing or the flyout handling.
        this.removeWindowListener(mWindowListener);
        dispose();
    }

    /**
     * Maintain the frame size within the system bounds.
     */
    public void setFrameSizeWithinBounds() {
        // A maximized frame is left alone. Otherwise, if either dimension exceeds the usable
        // screen area, the frame drops to the minimum size: a 1014x738 frame on a 1280x720 area
        // exceeds the height and becomes 660x400.
        Dimension appSize = getSize();
        Rectangle screenSize = ToolkitTools.getUsableScreenBounds(this);
        // Make sure the app window size is within the usable area of the
        // screen.
        
        if (getExtendedState() == MAXIMIZED_BOTH) {
            return;
        }

        if ((appSize.width > screenSize.width)
                || (appSize.height > screenSize.height)) {
            setSize(MIN_WND_WIDTH, MIN_WND_HEIGHT);
        }
    }

    public void setDefaultFrameSize() {
        setSize(DEFAULT_WND_WIDTH, DEFAULT_WND_HEIGHT);
    }

    public void setMinimumFrameSize() {
        setMinimumSize(new Dimension(MIN_WND_WIDTH, MIN_WND_HEIGHT));
    }
    
    public Dimension getMinimumFrameSize() {
        return new Dimension(MIN_WND_WIDTH, MIN_WND_HEIGHT);
    }

	public void initToolBars() {
		applicationToolBar.init();
	}

	public ApplicationToolBar getAppToolBar() {
		return applicationToolBar;
	}

	/**
	 * Scans only the top level of the user data directory and deletes regular, non-hidden files
	 * whose extension is ".layout". listFiles returns null when the directory is missing or
	 * unreadable, which ends the method early.
	 */
	public void deleteStoredLayoutFiles() {
		final String myDataDir = mApp.getUserPropertyManager().getUserDataPath();
		final File dataDir = new File(myDataDir);
		final File[] listLayoutFiles = dataDir.listFiles();

		if (listLayoutFiles == null)
			return;

		for (File file : listLayoutFiles) {
			if (file != null && !file.isDirectory() && !file.isHidden()
					&& Filename.getExtension(file).equals(".layout"))
				file.delete();
		}
	}

	/**
	 * A missing property, or a value such as "1" that differs from LAYOUT_VERSION, triggers
	 * deletion of the stored layouts. A non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public void checkLayoutVersion() {
		boolean deleteLayoutFile = false;

		String versionStr = mApp.getUserPropertyManager().getUserProperty(
				"layout_version");

		if (versionStr == null) {
			deleteLayoutFile = true;
		}
		else{
			int version = Integer.parseInt(versionStr);
			if (version != LAYOUT_VERSION)
				deleteLayoutFile = true;
		}		
		
		if (deleteLayoutFile)
			deleteStoredLayoutFiles();
	}
	
	/**
	 * Asking for the current mode only repaints the emulator. Entering saves the extended state,
	 * the perspective layout and the window size, then replaces the tab component with the smart
	 * view. Leaving puts the smart view back as tab index 2 of the document toolbox, selects it,
	 * and restores the saved size and state.
	 */
	public void setHandheldOnlyMode(boolean isToBeHandheldOnlyMode) {
		if (isHHOnlyMode == isToBeHandheldOnlyMode){
			//ensure that calculator is painted properly
			repaintEmulatorsScreen();
			return;
		}
			
		final NspireApplication nspireApp = (NspireApplication) mApp.getAppDelegateManager()
				            .getDelegate("nspire");
		NspirePerspective nspirePerspective = (NspirePerspective) 
                                             nspireApp.getPerspective();
		final GenericPanel smartView = (GenericPanel) nspireApp.getPerspective().getPanel(nspireApp.getResourceManager().lookupMessage("app.panel.smartview.name"));
	
		if (isToBeHandheldOnlyMode) {
			// The state and size are captured before setHandheldOnlySize changes them, so leaving
			// the mode can restore the previous window.
			preExtendedState = getExtendedState();
			// save last layout of the document toolbox, to restore it later when we exit the handheld only view
			nspirePerspective.save();
			isHHOnlyMode = true;
			
			remove(tabbedPane);
			wndSize = this.getSize();
			setHandheldOnlySize(smartView);

			repaintEmulatorsScreen();			
			add(smartView);
			smartView.requestFocusInWindow();
		} else {
			isHHOnlyMode = false;
			remove(smartView);			
			add(tabbedPane);
			// put the calculator back into the document toolbox at tab index 2
			nspirePerspective.getDocToolboxPanel().insertPanelAsTab(smartView, 2);			
			// reselect the smartview tab
			nspirePerspective.getDocToolboxPanel().getTabbedPane().setSelectedComponent(smartView);			
			// The normal minimum is reinstated before restoring the saved size; the saved size was
			// taken under that same minimum.
			setMinimumFrameSize();
			setSize(wndSize);
			setMinimumFrameSize();
			if (preExtendedState != -1)
			    setExtendedState(preExtendedState);
		}
		// Revalidates the content pane after the child components were swapped.
		validate();
	}

    /**
     * The keypad is restored to the frame size minus the height of the smart view options panel,
     * which is computed for the emulator's current width. For example, a 738-pixel frame with a
     * 40-pixel panel gives 698.
     */
    private void repaintEmulatorsScreen() {        
        NspireApplication nspireApp = (NspireApplication) mApp.getAppDelegateManager().getDelegate("nspire");
        NspireEmulatorDevice emulator = nspireApp.getEmulatorDevice();
        int buttonPanelHeight = (int) nspireApp.getEmulatorDevice().getSwitchingPanel().getSmartViewOptionsPanelSize((int) emulator.getSize().getWidth()).getHeight();
        int deviceHeight = (int) getSize().getHeight() - buttonPanelHeight;
        int deviceWidth = (int) getSize().getWidth();        
        GenericKeypad currentKeypad = nspireApp.getEmulatorDevice().getCurrentKeypad();
        resizeEmulatorLayout(nspireApp);
        if (currentKeypad != null) {
            currentKeypad.restoreSize(new Dimension(deviceWidth, deviceHeight));            
        }
    }
    
    public void resizeEmulatorLayout(NspireApplication nspireApp) {
        // lay out the switching panel for the emulator's current size
        NspireEmulatorDevice handheldView = nspireApp.getEmulatorDevice();
        handheldView.getSwitchingPanel().resizeComponentsLayout(handheldView.getSize());
    }    
     
    /**
     * Width is 300 plus the left and right insets of the frame and the smart view; with insets of
     * 8+8 and 2+2 that is 320. Window.setSize enlarges any value below the minimum set just before
     * it, so the result becomes 420, and the height is kept.
     */
    private void setHandheldOnlySize(JComponent smartView) {
        if (smartView != null) {
            int defaultWidth = 300;
            Insets frameInsets = mApp.getMainFrame().getInsets();
            int width = defaultWidth + (frameInsets.left + frameInsets.right)
                    + (smartView.getInsets().left + smartView.getInsets().right);
            setMinimumSize(new Dimension(MIN_WND_WIDTH_HANDHELDONLY_VIEW, 
                                         MIN_WND_HEIGHT_HANDHELDONLY_VIEW));            
            setSize(new Dimension(width, getHeight()));
        }
    }

    /**
     * Perform shutdown tasks when the application ends. This should be called
     * whenever the Application ends.
     */
    public void shutdown() {
        // Only delegates to the perspective manager; the frame itself is not disposed here.
        getPerspectiveManager().shutdown();
    }

    /**
     * @return the mWindowListener
     */
    public MainFrameWindowListener getmWindowListener() {
        return mWindowListener;
    }
    
    /**
     * Maximize the frame through the Synthetica root pane UI, and on Mac by
     * covering the whole screen.
     */
    @Override
    public void setExtendedState(final int state) {
        // The Synthetica root pane UI is told the maximized bounds first. On Mac, maximizing sets
        // the bounds to the full screen size instead of calling the superclass, and other states
        // pass through unchanged.
        if ((state == JFrame.MAXIMIZED_BOTH) && (getRootPane().getUI() instanceof SyntheticaRootPaneUI)) {
            ((SyntheticaRootPaneUI) getRootPane().getUI()).setMaximizedBounds(this);
        }

        if (PlatformManagement.isMac()) {
            if (state == JFrame.MAXIMIZED_BOTH) { // Mac full screen mode
                Dimension screenSize = this.getToolkit().getScreenSize();
                this.setBounds(0, 0, screenSize.width, screenSize.height);
            } else {
                super.setExtendedState(state); // regular mode
            }
        } else {
            super.setExtendedState(state);
        }
    }    
    
    /**
     * The event's new value is cast to Boolean, so it must be one. Undecoration can only change on
     * a non-displayable frame, so each branch disposes the frame and shows it again. When full
     * screen is unsupported, the frame only becomes non-resizable and stays decorated.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
                
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice gs = ge.getDefaultScreenDevice();
        
        if (((Boolean)evt.getNewValue()).booleanValue()) { //full screen             
            setResizable(false);
            if (!gs.isFullScreenSupported()) {
                return ;
            } else {              
                dispose();
                setUndecorated(true);
                setResizable(false);
                setVisible(true);
                setExtendedState(JFrame.MAXIMIZED_BOTH);               
                
                WinShortcutHandler.getInstance().blockWindowsKey();
                
                // Focus monitoring is started later on the event thread with this process's ID;
                // leaving exam mode stops it before the frame is rebuilt.
                SwingUtilities.invokeLater(() -> 
                    FocusMonitor.startMonitoring(Application.getINSTANCE()
                            .getProcessID()));
            }             
        } else {
           FocusMonitor.stopMonitoring();                  
           dispose();
           setUndecorated(false);
           setResizable(true);
           setVisible(true);           
           
           WinShortcutHandler.getInstance().unblockWindowsKey();
        }
        
        
    }
}
