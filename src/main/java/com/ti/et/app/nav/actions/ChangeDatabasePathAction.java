package com.ti.et.app.nav.actions;

import com.ti.education.utils.gui.EscapeDialog;
import com.ti.eps.nav.integration.NavCompLocator;
import com.ti.eps.nav.integration.NavOneHomeFactory;
import com.ti.et.app.actions.controller.MasterBaseAbstractAction;
import com.ti.et.app.nav.NavigatorBaseAbstractAction;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.IApplication;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.platformManagement.implementation.PlatformManagementFactory;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Action class that lets the user edit the database location, if this action is
 * enabled.
 * 
 */
public class ChangeDatabasePathAction extends NavigatorBaseAbstractAction {
    
    /**
     * Version for serialization
     */
    private static final long serialVersionUID = 1L;
    
    private EscapeDialog mDialog;
    
    private final JTextField dbPathTextField = new JTextField();
    
    private final JPanel panel = new JPanel();
    
    private final JPanel southPanel = new JPanel();
    
    private final JPanel southPanelRight = new JPanel();
    
    private final JPanel southPanelLeft = new JPanel();
    
    private final JPanel rightPanel = new JPanel();
    
    private final JLabel dbInfo = new JLabel(MessageUtils.lookupMessage("action.changeDatabaseLocation.label"));
    
    private static final Dimension PAD_DIMENSION = new Dimension(40, 10);
    
    private IApplication mApp;
    
    private JDialog changeDbPathDialog = null;
    
    private String defaultPath;
    
    private final JCheckBox checkDefaultPath =
        new JCheckBox(MessageUtils.lookupMessage("action.changeDatabaseLocation.defaultDbPath.text"));
    
    /*
     * This is the database path last confirmed by the user. Initially, this
     * reads the database path from
     * NavCompLocator.getInstance().getPropertyManager().getApplicationProps
     * (), if that value is not set, then this variable points to the default
     * path. The cancel button restores the dialog to this path.
     */
    private String previousPath = null;
    
    private IResourceManagement resourceMgr;
    
    /**
     * Constructor for this class
     * 
     * @param resourceMgr The IResourceManagement object instance
     * @param actionKey The action key
     * @param app The IApplication object instance
     */
    public ChangeDatabasePathAction(IResourceManagement resourceMgr,
        String actionKey, IApplication app) {
        super(resourceMgr, actionKey);
        mApp = app;
        this.resourceMgr = resourceMgr;
    }
    
    /**
     * Creates the dialog that will let the user enter the location he/she wants
     * to store the database
     */
    private void initGUI() {
        // Stays null when the property is missing or cannot be decoded, and the dialog then falls
        // back to the default path.
        String databasePath = null;
        final String databasePathEncoded =
            NavCompLocator.getInstance().getPropertyManager()
                .getApplicationProps().getProperty("database.path");
        
        /* Building OK button, and adding a Listener */
        final JButton okButton = 
            createButton(new OkButtonAction(resourceMgr));
        /*
         * Building Cancel button, and adding a Listener
         */
        final JButton cancelButton =
            createButton(new CancelButtonAction(resourceMgr));
        /* Adding Browse button, and adding a Listener */
        final JButton browseButton =
            createButton(new BrowseButtonAction(resourceMgr));
        
        // Computed on every build of the dialog; the checkbox listener, cancel() and the OK action
        // compare the shown path against this value.
        defaultPath =
            NavOneHomeFactory.getInstance().getDBDirFromDefault()
                .getAbsolutePath();
        
        if (databasePathEncoded != null) {
            try {
                databasePath =
                    NavOneHomeFactory.getInstance().getAppUtils()
                        .getDecodedUTF8(databasePathEncoded);
            } catch (final Exception ex) {
                // A decoding failure is only logged, so the dialog still opens and shows the
                // default path.
                LOG.log(Level.SEVERE, "Error: " + ex.getMessage(), ex);
            }
        }
        
        /*
         * Checkbox deactivated by default
         */
        checkDefaultPath.setSelected(false);
        /*
         * Before any editing, "previousPath" will equal either the
         * "default path" or the "personalized path from last session" from
         * "databasePath" but afterwards it will change when the
         * "OK" button is pressed.
         */
        if (null == previousPath) {
            /* Choose text field path from previous personalized path choice */
            if (null != databasePath && !databasePath.equals(""))
                previousPath = databasePath;
            else {
                /* Choose database Path for text field from default option */
                previousPath = defaultPath;
                /*
                 * Marks the checkBox and keeps the button disabled, so the user
                 * cannot change the path
                 */
                checkDefaultPath.setSelected(true);
                browseButton.setEnabled(false);
            }
        }
        
        checkDefaultPath.setName(MessageUtils
            .lookupMessage("action.changeDatabaseLocation.defaultDbPath.name"));
        
        final JFrame mainFrame = mApp.getMainFrame();
        // Modal, so setVisible(true) in actionPerformed blocks until the dialog is hidden or
        // disposed.
        changeDbPathDialog = new JDialog(mainFrame);
        changeDbPathDialog.setIconImage(mainFrame.getIconImage());
        changeDbPathDialog.getContentPane().add(panel);
        changeDbPathDialog.setModal(true);
        changeDbPathDialog.setName(MessageUtils
            .lookupMessage("action.changeDatabaseLocation.dialog.name"));
        
        /* Escape key pressed -> same as CANCEL button */
        final JLayeredPane layeredPane = changeDbPathDialog.getLayeredPane();
        // WHEN_IN_FOCUSED_WINDOW lets Escape trigger cancel() whichever child component has focus.
        layeredPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close-it");
        layeredPane.getActionMap().put("close-it", new AbstractAction() {
            
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(final ActionEvent ae) {
                
                ChangeDatabasePathAction.this.cancel();
            }
        });
        
        /*
         * Layout for the main panel
         */
        panel.setLayout(new BorderLayout());
        
        /*
         * To avoid modification of database Paths
         */
        dbPathTextField.setPreferredSize(new Dimension(400, 25));
        dbPathTextField.setText(previousPath); /* keeps current data path */
        // Not editable, so the path can only come from the default, the saved value or the Browse
        // chooser.
        dbPathTextField.setEditable(false);
        dbPathTextField.setName(MessageUtils
            .lookupMessage("action.changeDatabaseLocation.pathTextField.name"));
        
        /*
         * Panel Layout
         */
        panel.add(southPanel, BorderLayout.SOUTH);
        panel.add(rightPanel, BorderLayout.EAST);
        panel.add(dbInfo);
        
        /*
         * Text Field
         */
        rightPanel.add(dbPathTextField);
        /*
         * Browse Button
         */
        rightPanel.add(browseButton);
        
        /*
         * Confirm panel borderLayout
         */
        southPanel.setLayout(new BorderLayout());
        southPanel.add(southPanelRight, BorderLayout.EAST);
        southPanel.add(southPanelLeft, BorderLayout.WEST);
        
        /*
         * South panels order Check Box, OK or Cancel
         */
        if (PlatformManagementFactory.isMac()) {
            /*
             * MAC: CHECK - <| CANCEL OK |>
             */
            southPanelLeft.add(checkDefaultPath);
            southPanelRight.add(cancelButton);
            southPanelRight.add(okButton);
        } else {
            /*
             * OTHERS: CHECK - <| OK CANCEL |>
             */
            southPanelLeft.add(checkDefaultPath);
            southPanelRight.add(okButton);
            southPanelRight.add(cancelButton);
        }
        
        /*
         * Window size
         */
        changeDbPathDialog.setTitle(MessageUtils
            .lookupMessage("action.changeDatabaseLocation.title.text"));
        // pack() below replaces this size with the preferred size, so the effective size comes
        // from the components.
        changeDbPathDialog.setSize(670, 110);
        changeDbPathDialog.setResizable(false);
        changeDbPathDialog.pack();
        changeDbPathDialog.setLocationRelativeTo(mApp.getMainFrame());
        
        // Overrides the earlier choice when the data store already lives in the default folder,
        // even if a personalized path was saved.
        if (NavOneHomeFactory.getInstance().getDataStoreDirectory()
            .getAbsolutePath().equals(defaultPath)) {
            /*
             * If the default path, disable the browse button
             */
            browseButton.setEnabled(false);
            checkDefaultPath.setSelected(true);
            dbPathTextField.setText(defaultPath);
        }
        
        addWindowListener2ChangeDbPathDialog();
        
        /*
         * Check box listener
         */
        checkDefaultPath.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(final ItemEvent event) {
                
                // Unchecking restores previousPath, not the last path picked in Browse, so an
                // unconfirmed browse choice is dropped.
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    /*
                     * Shows the default path in the dbPathTextField
                     */
                    browseButton.setEnabled(false);
                    dbPathTextField.setText(defaultPath);
                } else {
                    browseButton.setEnabled(true);
                    dbPathTextField.setText(previousPath);
                }
            }
        });
    }
    
    /**
     * Creates the button passed as argument and assign the Action and the
     * ObjectName
     * 
     * @param ma The action to set to the button
     * @return A button with the Action and the ObjectName set
     */
    private JButton createButton(final MasterBaseAbstractAction ma) {
        final JButton b = new JButton(ma);
        b.setName((String) b.getAction().getValue("ObjectName"));
        return b;
    }
    
    /**
     * Cancels the change when the dialog window is closed
     */
    private void addWindowListener2ChangeDbPathDialog() {
        
        /*
         * Listener to capture the change database path dialog closing event
         */
        changeDbPathDialog.addWindowListener(new WindowListener() {
            
            public void windowOpened(final WindowEvent e) {
            }
            
            public void windowClosing(final WindowEvent e) {
                
                ChangeDatabasePathAction.this.cancel();
            }
            
            public void windowClosed(final WindowEvent e) {
            }
            
            public void windowIconified(final WindowEvent e) {
            }
            
            public void windowDeiconified(final WindowEvent e) {
            }
            
            public void windowActivated(final WindowEvent e) {
            }
            
            public void windowDeactivated(final WindowEvent e) {
            }
        });
    }
    
    /**
     * Action performed if the user clicks on the Cancel button or if the
     * Change Database Path window is closed
     */
    public void cancel() {
        
        // Throws a NullPointerException if previousPath is still null, which cannot happen once
        // initGUI has run.
        dbPathTextField.setText(previousPath);
        if (previousPath.equals(defaultPath)) {
            checkDefaultPath.setSelected(true);
        } else {
            checkDefaultPath.setSelected(false);
        }
        // dispose() keeps the dialog object, so the next actionPerformed shows the same instance
        // with its components and listeners intact.
        changeDbPathDialog.dispose();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(final ActionEvent ae) {
        
        // The dialog is built lazily once; clear() resets the field so a later call builds it
        // again.
        if (changeDbPathDialog == null) {
            initGUI();
        }
        changeDbPathDialog.setVisible(true);
    }
    
    private Component findJList(final Component component) {
        
        Component ret = null;
        // Exact class match, so JList subclasses are not returned; the search is depth first and
        // returns the first match.
        if (component.getClass() == JList.class) {
            ret = component;
        } else if (component instanceof Container) {
            final Component[] rArray = ((Container) component).getComponents();
            for (int i = 0; i < rArray.length; i++) {
                final Component rSubArray = findJList(rArray[i]);
                if (rSubArray != null) {
                    return rSubArray;
                }
            }
        }
        return ret;
    }
    
    public JPanel createButtonPanel() {
        
        final JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
        buttonPane.setBorder(new EmptyBorder(10, 10, 10, 10));
        
        final Dimension buttonSize = new Dimension(100, 26);
        final Dimension padSize = new Dimension(4, 4);
        
        // Width 10 is only a floor for BoxLayout; height is 26 + 10 * 4 = 66.
        final Dimension buttonPaneSize =
            new Dimension(10, buttonSize.height + 10 * padSize.height);
        buttonPane.setPreferredSize(buttonPaneSize);
        buttonPane.setMinimumSize(buttonPaneSize);
        
        buttonPane.add(Box.createHorizontalGlue());
        
        final JButton quitNowButton =
            new JButton(MessageUtils.lookupMessage("changeLocaleDialog.quitAppNow"));
        quitNowButton.setName("QuitNowPB");
        quitNowButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(final ActionEvent _event) {
                
                // Disposes the restart prompt before closing the application.
                mDialog.dispose();
                Application.getINSTANCE().closeApp();
            }
        });
        
        final JButton quitLaterButton =
            new JButton(MessageUtils
                .lookupMessage("changeLocaleDialog.quitAppLater"));
        quitLaterButton.setName("QuitLaterPB");
        quitLaterButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(final ActionEvent _event) {
                
                mDialog.setVisible(false);
            }
        });
        
        final Dimension buttonSpacingMin = new Dimension(4, 0);
        final Dimension buttonSpacingPref = new Dimension(4, 0);
        final Dimension buttonSpacingMax = new Dimension(4, 0);
        buttonPane.add(new Box.Filler(buttonSpacingMin, buttonSpacingPref,
            buttonSpacingMax));
        buttonPane.add(quitNowButton);
        buttonPane.add(new Box.Filler(buttonSpacingMin, buttonSpacingPref,
            buttonSpacingMax));
        buttonPane.add(quitLaterButton);
        buttonPane.add(new Box.Filler(buttonSpacingMin, buttonSpacingPref,
            buttonSpacingMax));
        
        if (!PlatformManagement.isMac()) {
            quitLaterButton.requestFocusInWindow();
        }
        // mDialog must already exist here; the OK action creates it before calling
        // addComponentsToLocalePane.
        mDialog.getRootPane().setDefaultButton(quitLaterButton);
        
        return buttonPane;
    }
    
    public void addComponentsToLocalePane(final Container contentPane) {
        
        final JPanel mainPane = createMainPanel();
        final JPanel buttonPane = createButtonPanel();
        
        contentPane.add(mainPane, BorderLayout.NORTH);
        contentPane.add(buttonPane, BorderLayout.SOUTH);
        contentPane.add(Box.createRigidArea(PAD_DIMENSION));
    }
    
    private JPanel createMainPanel() {
        
        final JPanel mainPanel = new JPanel();
        final JLabel descLabel =
            new JLabel(MessageUtils
                .lookupMessage("changeDatabasePathAction.desc"));
        
        mainPanel.setBorder(new EmptyBorder(10, 55, 0, 20));
        mainPanel.setLayout(new GridBagLayout());
        final GridBagConstraints gbc = new GridBagConstraints();
        
        final Insets firstLineInsets = new Insets(4, 10, 4, 4);
        final Insets otherLineInsets = new Insets(15, 10, 0, 4);
        
        gbc.anchor = GridBagConstraints.WEST;
        
        gbc.insets = firstLineInsets;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        mainPanel.add(descLabel, gbc);
        gbc.gridy++;
        gbc.gridwidth = 1;
        gbc.insets = otherLineInsets;
        return mainPanel;
        
    }
    
    @Override
    public void updateEnableState() {
        
        // Enabled only when the factory reports empty properties.
        if (NavOneHomeFactory.getInstance().isEmptyProps()) {
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
    
    /*
     * Clears the dialog box Frame elements
     */
    public void clear() {
        
        mApp = null;
        resourceMgr = null;
        changeDbPathDialog = null;
    }
    
    /*
     * FileFilter used to set a FileChooser to only accept Folders (not Files)
     */
    class FolderFilter extends FileFilter {
        
        @Override
        public boolean accept(final File file) {
            
            boolean accept = false;
            // Null or non-directory files are rejected, so only folders show in the chooser.
            if (null != file && file.isDirectory()) {
                accept = true;
            }
            return accept;
        }
        
        @Override
        public String getDescription() {
            
            return "FOLDER";
        }
    }
    
    /**
     * Action class for the Ok button
     */
    private class OkButtonAction extends MasterBaseAbstractAction {
        
        /**
         * Version for serialization
         */
        private static final long serialVersionUID = -4828895812008596760L;

        /**
         * Constructor for this class
         * @param resourceMgr The IResourceManagement object instance
         */
        public OkButtonAction(final IResourceManagement resourceMgr) {
            super(resourceMgr, "action.changeDatabaseLocation.button.OK");
        }

        @Override
        public void actionPerformed(final ActionEvent ae) {
            final String newDbPath = dbPathTextField.getText();
            final String newDbPathEncoded;
            /*
             * An empty property means the default path is used. Otherwise
             * the property holds the encoded personalized path for the
             * database.
             */
            if (!checkDefaultPath.isSelected() &&
                    !newDbPath.equals(defaultPath)){
                newDbPathEncoded =
                    NavOneHomeFactory.getInstance().getAppUtils()
                        .getEncodedUTF8(newDbPath);
            } else {
                newDbPathEncoded = "";
            }

            /*
             * Update database path with new or default values.
             */
            NavCompLocator.getInstance().getPropertyManager()
                .getApplicationProps().put("database.path", 
                    newDbPathEncoded);
            /*
             * Warning
             */
            JOptionPane.showMessageDialog(changeDbPathDialog,
                MessageUtils.lookupMessage("action.changeDatabaseLocation.warning.text"), 
                    MessageUtils.lookupMessage("action.changeDatabaseLocation.title.text"),
                	JOptionPane.WARNING_MESSAGE);
            /*
             * Update message dialog
             */
            changeDbPathDialog.setVisible(false);
            mDialog = new EscapeDialog(Application.getINSTANCE().getMainFrame(), true);
            
            mDialog.setTitle(MessageUtils.lookupMessage("changeDatabasePathAction.title"));
            mDialog.setName("LocaleDialog");
            
            addComponentsToLocalePane(mDialog.getContentPane());
            
            mDialog.setSize(mDialog.getPreferredSize());
            mDialog.setResizable(false);

            mDialog.pack();
            mDialog.setLocationRelativeTo(mDialog.getParent());
            // mDialog is modal, so previousPath is only updated after the user answers the restart
            // prompt.
            mDialog.setVisible(true);
            
            /*
             * Change previous Path to the new database location
             */
            previousPath = newDbPath;
        }
    }
    
     /**
      * Action class for the Cancel button
      */
    private class CancelButtonAction extends MasterBaseAbstractAction {
        
        /**
         * Version for serialization
         */
        private static final long serialVersionUID = -900530273263260429L;

        /**
         * Constructor for this class
         * @param resourceMgr The IResourceManagement object instance
         */
        public CancelButtonAction(final IResourceManagement resourceMgr) {
            super(resourceMgr, "action.changeDatabaseLocation.button.Cancel");
        }
        
        @Override
        public void actionPerformed(final ActionEvent ae) {
            cancel();
        }
    }

    /**
     * Action class for the Browse button
     */
    private class BrowseButtonAction extends MasterBaseAbstractAction {
        
        /**
         * Version for serialization
         */
        private static final long serialVersionUID = 5624706302091034282L;

        /**
         * Constructor for this class
         * @param resourceMgr The IResourceManagement object instance
         */
        public BrowseButtonAction(final IResourceManagement resourceMgr) {
            super(resourceMgr, "action.changeDatabaseLocation.button.Browse");
        }
        
        @Override
        public void actionPerformed(final ActionEvent ae) {
            final JFileChooser fc;

            // An empty field opens the chooser at its default directory instead of at an empty
            // path.
            if (dbPathTextField.getText().isEmpty()) {
                fc = new JFileChooser();
            } else {
                fc = new JFileChooser(dbPathTextField.getText());
            }

            final JList jl = (JList) findJList(fc);
            fc.setMultiSelectionEnabled(false);
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Clears any preselected entry in the chooser list so nothing is picked until the user
            // selects a folder.
            if (jl != null) {
                jl.clearSelection();
            }
            fc.setAcceptAllFileFilterUsed(false);
            fc.addChoosableFileFilter(new FolderFilter());
            // Hidden while the chooser is open so two modal dialogs do not stack over the main
            // frame.
            changeDbPathDialog.setVisible(false);
            final int returnVal = fc.showOpenDialog(mApp.getMainFrame());
            switch (returnVal) {
            case JFileChooser.APPROVE_OPTION:
                // Only an approved choice changes the field; cancel or error leaves the previous
                // text.
                final File file = fc.getSelectedFile();
                dbPathTextField.setText(file.getAbsolutePath());
                break;
            }

            changeDbPathDialog.setVisible(true);
        }
    }
}
