/*
 * Builds and runs an options dialog where the user picks a documents folder and a faceplate
 * colour, and on the classroom edition also an emulator view and an always-on-top setting. The
 * constructor builds every widget once, and showDialog reloads their values from the application
 * each time before showing the dialog. OK checks the folder and applies only what differs from the
 * stored baselines (folder path, originalView, faceplatedOriginalSelected), except always-on-top,
 * which is written on every accepted OK. Cancel restores the folder text and hides the dialog.
 * Mouse callbacks keep the folder field's tooltip equal to its current text.
 */
package com.ti.et.phoenix.gui;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.document.actions.controller.tools.RefreshLibraryAction;
import com.ti.et.nspirews.NspireApplication;
import com.ti.et.nspirews.view.NspireFocusManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.NspireFolderManager;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.app.directories.FolderActionManager;
import com.ti.et.phoenix.jni.ApplWrapper;
import com.ti.et.phoenix.smartview.controller.KeypadMode;
import com.ti.et.phoenix.smartview.controller.KeypadModeChangedEvent;
import com.ti.et.phoenix.smartview.view.EmulatorManager;
import com.ti.et.phoenix.smartview.view.SmartViewOptionsPanel;
import com.ti.et.phoenix.utils.FilePathValidator;
import com.ti.et.phoenix.utils.Filename;
import com.ti.et.phoenix.utils.MessageUtils;
import com.ti.et.phoenix.utils.PlatformManagement;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * 
 * SmartView options dialog: documents folder, faceplate and view settings
 *
 */
public class SmartViewOptionsDialog implements MouseListener, MouseMotionListener
{
    /**
     * Logger
     */
    private static final Logger LOG = Logger.getLogger(SmartViewOptionsDialog.class.getName());
    
    /**
     * NspireApplication for the dialog box
     */
    private NspireApplication mApp;

    /**
     * OK button
     */
    private JButton oKButton;

    /**
     * Cancel button
     */
    private JButton cancelButton;

    /*
     * Browse button
     */
    private JButton browseButton;

    /**
     * Text field which tells where files are
     */
    private JTextField mJTextField;

    /**
     * Folder label
     */
    private JLabel folderLabel;

    /**
     * Faceplate color label
     */
    private JLabel faceplateLabel;

    /**
     * Faceplate color dropdown
     */
    private JComboBox<String> faceplateCombo;

    /**
     * View label
     */
    private JLabel viewLabel;

    /**
     * View dropdown
     */
    private JComboBox<String> viewCombo;

    /**
     * Always on top checkbox
     */
    private JCheckBox frontCheckBox;

    /**
     * File browser for selecting the folder
     */
    public JFileChooser mJFileChooser;
    
    /**
     * main dialog panel
     */
    private EscapeDialog mDialog;

    /**
     * File representing the library folder
     */
    private File mLibraryFolder = null;

    /**
     * Original view
     */
    private String originalView;

    /**
     * Panel with emulator settings
     */
    private SmartViewOptionsPanel emulatorPanel;

    /**
     * Original boolean for always on top
     */
    private boolean frontCheckBoxSelected;

    /**
     * Original faceplate selected index
     */
    private int faceplatedOriginalSelected = 1;
    
    /**
     * New Emulator mode selection
     */
    private static final String[] KEYPAD_TYPES =
    {
        MessageUtils.lookupMessage("keypad.handheldOnly.dropdown.title"),
        MessageUtils.lookupMessage("keypad.keypadSideScreen.dropdown.title"),
        MessageUtils.lookupMessage("keypad.handheldSideScreen.dropdown.title")
    };    

    /**
     * Initialize the dialog
     * @param app application
     */
    public SmartViewOptionsDialog(NspireApplication app)
    {
        mApp = app;
        initDialog();
    }

    /**
     * handy method to reset the object
     */
    public void initDialog()
    {
        // The switching panel is captured only when an emulator device exists. Later steps read
        // emulatorPanel for the view selection and the faceplate colour, so it must be set before
        // dialogUI runs.
        if (mApp.getEmulatorDevice() != null)
        {
            emulatorPanel = mApp.getEmulatorDevice().getSwitchingPanel();
        }
        // Each call builds a new dialog and new widgets, replacing the ones held in the fields.
        dialogUI();
    }

    /**
     * Initialize all the UI Components
     */
    private void dialogUI()
    {
        // Initialize the UI components for this Dialog.
        createComponents();
        // initText must run after createComponents because it links folderLabel, created there, to
        // the new text field.
        initText();
        initOKButton();
        initBrowseButon();
        initCancelButton();
        // Layout comes after all init calls because it adds the text field and the three buttons,
        // which must already exist.
        setLayoutComponents();
        // Packing first gives the dialog its real size, so the centring call on the next line uses
        // correct dimensions.
        mDialog.pack();
        mDialog.setLocationRelativeTo(mDialog.getParent());
        mDialog.setResizable(false);
        oKButton.requestFocusInWindow();
        // Makes Enter anywhere in the dialog trigger OK.
        mDialog.getRootPane().setDefaultButton(oKButton);
    }

    /**
     * Create the main components.
     */
    private void createComponents()
    {
        mDialog = new EscapeDialog(Application.getINSTANCE().getMainFrame(), true);
        mDialog.setName(MessageUtils.lookupMessage("SmartViewOptionsDialog.name"));
        if (ProductConfig.isClassroomEdition())
        {
            mDialog.setTitle(MessageUtils.lookupMessage("SmartViewOptionsDialog.te.title"));
            // The classroom edition needs 50 pixels more minimum height than the other branch, for
            // the extra view row and the always-on-top check box.
            mDialog.setMinimumSize(new Dimension(450, 220));
        }
        else
        {
            mDialog.setTitle(MessageUtils.lookupMessage("SmartViewOptionsDialog.title"));
            mDialog.setMinimumSize(new Dimension(450, 170));
        }

        // Folder Label
        folderLabel = new JLabel(MessageUtils.lookupMessage("SmartViewOptionsDialog.folder"));
        folderLabel.setDisplayedMnemonic(MessageUtils.lookupMnemonic("SmartViewOptionsDialog.folder.mnemonic"));

        // Faceplate Label
        faceplateLabel = new JLabel(MessageUtils.lookupMessage("SmartViewOptionsDialog.faceplate"));
        faceplateLabel.setDisplayedMnemonic(MessageUtils.lookupMnemonic("SmartViewOptionsDialog.faceplate.mnemonic"));

        // The combo's index i corresponds to the 1-based faceplate colour i + 1, as used in
        // doOKAction and updateSettings.
        faceplateCombo = new JComboBox<String>(KeypadMode.COLOR_TYPES);

        if (ProductConfig.isClassroomEdition())
        {
            // View label
            viewLabel = new JLabel(MessageUtils.lookupMessage("SmartViewOptionsDialog.view"));
            viewLabel.setDisplayedMnemonic(MessageUtils.lookupMnemonic("SmartViewOptionsDialog.view.mnemonic"));

            // viewCombo
            viewCombo = new JComboBox<String>(KEYPAD_TYPES);
            // This selection is made before the action listener below is registered, so it cannot
            // fire that listener while frontCheckBox is still null.
            viewCombo.setSelectedItem(emulatorPanel.getCombo().getSelectedItem());

            viewLabel.setLabelFor(viewCombo);

            // Keep the front checkBox in sync with the combo box selection
            viewCombo.addActionListener(new java.awt.event.ActionListener()
            {
                // Always-on-top is only allowed in the handheld-only view. Choosing any other view
                // disables the box and also clears its tick, so OK then writes false.
                public void actionPerformed(ActionEvent e)
                {
                    if(((String)viewCombo.getSelectedItem()).equals(MessageUtils.lookupMessage("keypad.handheldOnly.dropdown.title")))
                    {
                        frontCheckBox.setEnabled(true);
                    }
                    else
                    {
                        frontCheckBox.setEnabled(false);
                        frontCheckBox.setSelected(false);
                    }
                }
            });

            frontCheckBox = new JCheckBox(MessageUtils.lookupMessage("SmartViewOptionsDialog.alwaysFront"));
            // Starts the box and the frontCheckBoxSelected baseline from the emulator's current
            // always-on-top state.
            if (mApp.getEmulatorDevice().getAlwaysOnTopController().isAlwaysOnTop())
            {
                frontCheckBox.setSelected(true);
                frontCheckBoxSelected = true;
            }
            // Repeats the listener's enable rule for the initial selection, because the listener
            // was not registered when the selection was made. Unlike the listener, it leaves the
            // tick as it is.
            if(viewCombo.getSelectedItem().equals(MessageUtils.lookupMessage("keypad.handheldOnly.dropdown.title")))
            {
                frontCheckBox.setEnabled(true);
            }
            else
            {
                frontCheckBox.setEnabled(false);
            }
        }
    }

    /**
     * Lay out the components of the dialog.
     */
    private void setLayoutComponents()
    {
        // A 40 x 10 spacer, added at the end without a constraint, so BorderLayout puts it in the
        // CENTER region beside the EAST input panel.
        Dimension glueSize = new Dimension(40, 10);

        Container contentPane = mDialog.getContentPane();

        // Create UI panels.

        JPanel inputPanel = new JPanel();
        inputPanel.setBorder(new EmptyBorder(10, 10, 0, 10));
        inputPanel.setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        // Column 0 holds the labels, right-aligned with a 4-pixel gap before their fields. gridx
        // is left at RELATIVE, so the first component added in each row lands in column 0.
        c.insets = new Insets(2, 0, 4, 4);
        c.anchor = GridBagConstraints.EAST;

        c.gridy = 0;
        inputPanel.add(folderLabel, c);

        c.gridy = 1;
        inputPanel.add(faceplateLabel, c);
        
        // Row 2 exists only on the classroom edition, matching the widgets created there.
        if(ProductConfig.isClassroomEdition())
        {
            c.gridy = 2;
            inputPanel.add(viewLabel, c);
        }

        c.insets = new Insets(2, 0, 4, 0);
        c.anchor = GridBagConstraints.WEST;

        // Column 1 holds the folder field and the dropdowns. The folder field keeps its fixed
        // preferred size because fill is still NONE at this point.
        c.gridx = 1;
        c.gridy = 0;
        inputPanel.add(mJTextField, c);

        c.gridy = 1;
        // From here on, each component spans to the last column and stretches horizontally. These
        // settings carry over to the view combo, the check box and the browse button, because c is
        // reused.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        inputPanel.add(faceplateCombo, c);

        if (ProductConfig.isClassroomEdition())
        {
            c.gridy = 2;
            inputPanel.add(viewCombo, c);

            // The check box sits in row 3 under the view combo with zero insets.
            c.insets = new Insets(0, 0, 0, 0);

            c.gridy = 3;

            inputPanel.add(frontCheckBox, c);

        }

        // The browse button goes in column 2 of row 0, to the right of the folder field, with a
        // 4-pixel left gap.
        c.insets = new Insets(2, 4, 4, 0);

        c.gridx = 2;
        c.gridy = 0;
        inputPanel.add(browseButton, c);

        // Add the buttons.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBorder(new EmptyBorder(0, 10, 0, 10));

        Dimension buttonDimension = new Dimension(100, 26);
        Dimension bumpDimension = new Dimension(4, 4);
        // The height is 26 + 4 * 4 = 42 pixels. The width of 10 is nominal, because the SOUTH
        // region stretches the panel across the dialog.
        Dimension buttonPanelDimension = new Dimension(10, buttonDimension.height + 4 * bumpDimension.height);

        buttonPanel.setPreferredSize(buttonPanelDimension);
        buttonPanel.setMinimumSize(buttonPanelDimension);

        // The leading glue takes the spare width, so the buttons sit at the right edge.
        buttonPanel.add(Box.createHorizontalGlue());

        // On Mac the order is Cancel then OK. Elsewhere it is OK, a 4-pixel gap, then Cancel.
        if (PlatformManagement.isMac())
        {
            buttonPanel.add(cancelButton);
        }

        buttonPanel.add(oKButton);
        buttonPanel.add(Box.createRigidArea(bumpDimension));

        if (!PlatformManagement.isMac())
        {
            buttonPanel.add(cancelButton);
        }

        contentPane.add(inputPanel, BorderLayout.EAST);

        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        contentPane.add(Box.createRigidArea(glueSize));

    }

    /**
     * Initialize the text field
     */
    private void initText()
    {
        // A null documents folder becomes an empty string, so the field and tooltip never receive
        // null.
        String folderString = PlatformManagement.getApplicationDocumentsFolder();
        if (folderString == null)
        {
            folderString = "";
        }

        mJTextField = new JTextField(folderString);
        // The field has a fixed width of 200 pixels, so long paths scroll inside it. The mouse
        // callbacks below keep the full path readable in the tooltip.
        mJTextField.setPreferredSize(new Dimension(200, 20));
        mJTextField.setEditable(true);
        mJTextField.setAutoscrolls(true);
        mJTextField.setFocusable(true);
        mJTextField.setToolTipText(folderString);
        mJTextField.addMouseListener(this);
        mJTextField.addMouseMotionListener(this);
        folderLabel.setLabelFor(mJTextField);
    }

    /**
     * Initialize the OK button.
     */
    private void initOKButton()
    {
        oKButton = new JButton(MessageUtils.lookupMessage("SmartViewOptionsDialog.ok"));

        oKButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // Any exception thrown out of the OK handling is logged with its stack trace
                    // here, and the dialog is left as it is.
                    doOKAction(e);
                }
                catch (Exception ex)
                {

                    LOG.log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        });
    }

    /**
     * Initialize the Browse button.
     */
    private void initBrowseButon()
    {
        browseButton = new JButton(MessageUtils.lookupMessage("SmartViewOptionsDialog.browse"));
        browseButton.setMnemonic(MessageUtils.lookupMnemonic("SmartViewOptionsDialog.browse.mnemonic"));
        browseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    doBrowseAction();
                }
                catch (Exception ex)
                {
                    LOG.log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        });
    }

    /**
     * Initialize the cancel button.
     */
    private void initCancelButton()
    {
        cancelButton = new JButton(MessageUtils.lookupMessage("SmartViewOptionsDialog.cancel"));
        cancelButton.setName("CancelPB");
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    doCancelAction();
                }
                catch (Exception ex)
                {
                    LOG.log(Level.SEVERE, ex.getMessage(), ex);
                }
            }
        });
    }

    /**
     * Action taken when the Browse button is clicked
     */
    private void doBrowseAction()
    {
        // The chooser is rebuilt on every click from the current field text, so it opens near
        // whatever path the user last typed.
        initJFileChooser();
        // If the chooser cannot be shown, retVal stays CANCEL_OPTION and the field text is not
        // changed.
        int retVal = JFileChooser.CANCEL_OPTION;
        try
        {
            if (mJFileChooser != null)
            {
                retVal = mJFileChooser.showDialog(mDialog, mJFileChooser.getApproveButtonText());
            }
        }
        catch (RuntimeException ex)
        {
            LOG.log(Level.SEVERE, ex.getMessage(), ex);
        }
        if (retVal == JFileChooser.APPROVE_OPTION)
        {
            File newFile = mJFileChooser.getSelectedFile();
            // Example on Mac: a selection of /Users/a/Docs/Docs that does not exist sets the field
            // to /Users/a/Docs. If the last two names differ, the field is left unchanged.
            if (!newFile.exists() && PlatformManagement.isMac())
            {
                // On Mac the selection may be a non-existing path made of the
                // chosen folder with its own name appended; use the parent then
                String folderName = newFile.getName();
                File parentFolder = new File(newFile.getParent());
                if (parentFolder.getName().equals(folderName))
                {
                    mJTextField.setText(parentFolder.getPath());
                }
            }
            else
            {
                // On other platforms, or when the selected path exists, the field takes the chosen
                // path exactly.
                mJTextField.setText(mJFileChooser.getSelectedFile().getPath());
            }
        }
    }

    /**
     * Return the text in the text area.
     */
    private String getTextAreaText()
    {
        // The field is created lazily if needed, so the chooser setup can always read it. initText
        // itself depends on folderLabel already existing.
        if (mJTextField == null)
        {
            initText();
        }
        return mJTextField.getText();
    }

    /**
     * Action taken when the user cancels the dialog.
     */
    private void doCancelAction()
    {
        // Discards any typed path by restoring the stored documents folder. The dropdowns are not
        // reset here, but updateSettings reloads them on the next showDialog.
        String text = PlatformManagement.getApplicationDocumentsFolder();
        mJTextField.setText(text);
        mDialog.setVisible(false);
    }

    /**
     * Action when pressing the OK button
     */
    private void doOKAction(ActionEvent ae)
    {

        try
        {
            // The dialog is hidden before validation. Each rejection branch shows an error and
            // then reopens the dialog with the path text selected, so the user can retype it.
            mDialog.setVisible(false);

            File newLibraryFolder = new File(mJTextField.getText());

            FilePathValidator fpv = new FilePathValidator(newLibraryFolder);
            // Root drives get their own error message, and are checked before the general path
            // checks.
            if (fpv.isRootDrive())
            {
                // the path is not valid
                JOptionPane.showMessageDialog
                (
                        mApp.getMainFrame(),
                        MessageUtils.formatMessage
                        (
                                "SmartViewOptionsDialog.errorDialogRoot",
                                MessageUtils.wordWrap(newLibraryFolder.getPath() + ".")),
                                MessageUtils.lookupMessage("SmartViewOptionsDialog.errorTitleRoot"),
                                JOptionPane.ERROR_MESSAGE
                    );
                mJTextField.grabFocus();
                mJTextField.select(0, mJTextField.getText().trim().length());
                mDialog.setVisible(true);
            }
            else if (!fpv.isValid() || !newLibraryFolder.exists() || !Filename.isFolderWritable(newLibraryFolder)
                    || !newLibraryFolder.canRead() || !hasFreeSpace(newLibraryFolder))
            {
                // the path is not valid
                JOptionPane.showMessageDialog
                (
                        mApp.getMainFrame(),
                        MessageUtils.formatMessage
                        (
                                "SmartViewOptionsDialog.errorDialog",
                                MessageUtils.wordWrap(newLibraryFolder.getPath() + ".")),
                                MessageUtils.lookupMessage("SmartViewOptionsDialog.errorTitle"),
                                JOptionPane.ERROR_MESSAGE
                    );
                mJTextField.grabFocus();
                mJTextField.select(0, mJTextField.getText().trim().length());
                mDialog.setVisible(true);
            }
            else
            {
                String pathString = PlatformManagement.getApplicationDocumentsFolder();
                // path1 drops the last character of the stored folder. Example: a stored
                // C:\Users\a\Docs\ gives C:\Users\a\Docs, which can then be compared with the
                // chosen path.
                String path1 = pathString.substring(0, pathString.length() - 1);
                String path2 = newLibraryFolder.getPath();
                String lastChar = path2.substring(path2.length() - 1, path2.length());
                // Off Mac, a trailing separator is stripped from the chosen path. Example:
                // D:\Work\ becomes D:\Work before the comparison.
                if ((!PlatformManagement.isMac()) && lastChar.equals(File.separator))
                {
                    path2 = newLibraryFolder.getPath().substring(0, newLibraryFolder.getPath().length() - 1);
                }

                // Choosing the same folder skips the whole relocation sequence.
                if (!path1.equals(path2))
                {
                    pathString = path2;
                    // The new folder is stored first. The steps after it then validate the folder,
                    // relocate files, save the user property and inform the native layer, and the
                    // library refresh runs last so it reads the new location.
                    PlatformManagement.setApplicationsDocumentsFolder(pathString);
                    FolderActionManager.validateApplicationsFolder();

                    NspireFolderManager.verifyFilesToRelocate();

                    // Update the user properties
                    mApp.getParentApp().getUserPropertyManager().setUserProperty("nspireFolderPath", pathString);

                    // pass the new document path to the native layer
                    ApplWrapper.UpdateDocumentsLocation(pathString);

                    RefreshLibraryAction refreshLibrary = (RefreshLibraryAction) mApp.getActionManager().getAction(
                            "action.refreshLibrary");
                    // The refresh action is called directly with a null event.
                    refreshLibrary.actionPerformed(null);
                }
                if (ProductConfig.isClassroomEdition())
                {
                    // A changed view becomes the new baseline and is applied to the emulator
                    // panel.
                    if (viewCombo.getSelectedItem() != originalView)
                    {
                        originalView = (String) viewCombo.getSelectedItem();
                        emulatorPanel.setEmulatorView(originalView);
                        mApp.getEmulatorDevice().setEmulatorLoading(false);
                    }

                    // The always-on-top setting is written on every accepted OK, whether or not it
                    // changed.
                    frontCheckBoxSelected = frontCheckBox.isSelected();
                    mApp.getEmulatorDevice().getAlwaysOnTopController().setAlwaysOnTop(frontCheckBoxSelected);
                }

                ApplWrapper.InvalPointer(mApp.focusManager().getCurrentDocController().getExecContext().getId());
                // Example: combo index 0 gives colour 1. A keypad change event is fired only when
                // this differs from the baseline captured when the dialog was shown.
                int newSelection = faceplateCombo.getSelectedIndex() + 1;
                if(faceplatedOriginalSelected != newSelection)
                {
                    faceplatedOriginalSelected = newSelection;
                    KeypadMode config = new KeypadMode();
                    config.setColor(faceplatedOriginalSelected);
                    // The event's type is the first entry of the emulator options, and the colour
                    // is the newly chosen value.
                    config.setType(EmulatorManager.getEmulatorOptions()[0]);
                    LOG.log(Level.INFO, "Firing Keypad change using color " + config.getColor() + ", type: " + config.getType());

                    KeypadModeChangedEvent keypadModeChangeEvent = new KeypadModeChangedEvent(config);
                    NspireFocusManager theFocusManager = (NspireFocusManager) mApp.getFocusManager();
                    // Delivers the new keypad mode to the listeners registered with the focus
                    // manager.
                    theFocusManager.getKeypadModeListenerIterator().fireKeypadModeChanged(keypadModeChangeEvent);
                }
                        
            }
        }
        catch (Exception e)
        {
            // Only a message is logged, without the exception. If the failure came after the
            // dialog was hidden, it stays hidden.
            LOG.log(Level.SEVERE, "Error in OK Button");
        }
    }

    /**
     * Initialize the JFileChooser object.
     * 
     * @return true if successful, false otherwise.
     */
    private boolean initJFileChooser()
    {
        // The start folder is chosen in order: the field text if it names an existing path, then
        // the nspireFolderPath user property, then the documents folder. Example: empty text and
        // no property give the documents folder.
        String mLibraryFolderString = getTextAreaText();
        if (("".equals(mLibraryFolderString)) || (!new File(mLibraryFolderString).exists()))
        {
            // If the text is empty or does not exist, fall back to the user property.
            String path = mApp.getParentApp().getUserPropertyManager().getUserProperty("nspireFolderPath");
            mLibraryFolderString = path;
        }
        if ((mLibraryFolderString == null) || (mLibraryFolderString.equals("")))
        {
            mLibraryFolderString = PlatformManagement.getApplicationDocumentsFolder();
        }
        
        mLibraryFolder = new File(mLibraryFolderString);

        String directory = null;

        // The chooser opens in the parent folder, so the current folder appears as an entry the
        // user can pick. Example: C:\Users\a\Docs opens in C:\Users\a. A path with no parent is
        // used as it is.
        if (mLibraryFolder.getParent() != null)
        {
            directory = mLibraryFolder.getParent();
        }
        else
        {
            directory = mLibraryFolder.getPath();
        }

        mJFileChooser = new JFileChooser(directory);

        mJFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        mJFileChooser.setCurrentDirectory(new File(directory));

        String browseFilesDialogTitle = MessageUtils.lookupMessage("SmartViewOptionsDialog.browse");
        mJFileChooser.setDialogTitle(browseFilesDialogTitle);
        String okButtonLabel = MessageUtils.lookupMessage("docChooserDialog.okButton");
        mJFileChooser.setApproveButtonText(okButtonLabel);
        mJFileChooser.setMultiSelectionEnabled(false);

        // Every path through the method reaches this return, so the result is always true.
        return true;
    }

    /**
     * Show the dialog.
     */
    public void showDialog()
    {
        // The values are reloaded before packing, so the size fits the current contents.
        updateSettings();
        mDialog.pack();
        oKButton.requestFocus();
        oKButton.requestFocusInWindow();
        mDialog.setVisible(true);
    }

    /**
     * method to update the state of the Dialog.
     */
    private void updateSettings()
    {
        // Update library folder.
        String folderString = PlatformManagement.getApplicationDocumentsFolder();
        // Every show resets the field to the stored folder, which drops any unsaved text from an
        // earlier session.
        mJTextField.setText(folderString);

        if (ProductConfig.isClassroomEdition())
        {
            int selectedIndex = 0;
            int size = 0;
            int color = 0;
            // The panel's flags are tested in order: handheld-only, keypad with side screen,
            // handheld with side screen. If none is true, the combo keeps its previous selection.
            boolean bHandheldOnly = emulatorPanel.isHandheldOnly();
            boolean bKeypadSideScreen = emulatorPanel.isKeypadSideScreen();
            boolean bHandheldSideScreen = emulatorPanel.isHandheldSideScreen();
            
            if (bHandheldOnly)
            {
                viewCombo.setSelectedItem(KEYPAD_TYPES[0]);
            }
            else if (bKeypadSideScreen)
            {
                viewCombo.setSelectedItem(KEYPAD_TYPES[1]);
            }
            else if (bHandheldSideScreen)
            {
                viewCombo.setSelectedItem(KEYPAD_TYPES[2]);
            }
            // This is the baseline that doOKAction compares against to decide whether to reapply
            // the view.
            originalView = (String) viewCombo.getSelectedItem();
            
            boolean frontValue = mApp.getEmulatorDevice().getAlwaysOnTopController().isAlwaysOnTop();
            frontCheckBox.setSelected(frontValue);
        }
        
        // The panel's colour is 1-based. Example: colour 2 selects COLOR_TYPES[1], and the
        // baseline becomes 1 + 1 = 2. This step runs on every edition.
        int color = emulatorPanel.getColor();
        faceplateCombo.setSelectedItem(KeypadMode.COLOR_TYPES[color - 1]);
        
        faceplatedOriginalSelected = faceplateCombo.getSelectedIndex() + 1;
    }

    /**
     * Create a temporary file to ensure the presence of free space on the new Documents Folder
     * @param path the filepath to test
     * @return true if free space is available
     */
    public boolean hasFreeSpace(File path)
    {
        // The folder counts as having space only if a temporary file can be created, written,
        // closed and deleted without an IOException. On an IOException it tries to delete the file
        // and returns false.
        boolean status = false;
        File tmpFile = null;
        BufferedWriter bw;
        try
        {
            tmpFile = FileUtilsGen.createTmpFile("Temp", ".txt", path.getAbsolutePath());
            bw = new BufferedWriter(new FileWriter(tmpFile));
            bw.write("This is a temporary File used to check the space on disk and will be deleted at termination of Nspire Application");
            bw.close();
            // The test file is deleted right after the write succeeds, so the folder is left as it
            // was.
            tmpFile.delete();
            status = true;
        }
        catch (IOException e)
        {
            if (tmpFile != null)
            {
                tmpFile.delete();
            }
        }
        return status;
    }

    /**
     * Empty mouse clicked method
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * Update the tooltip when mouse is entered
     * @param e MouseEvent
     */
    public void mouseEntered(MouseEvent e)
    {
        // Entering and leaving the field, and moving over it, all copy the current text into the
        // tooltip, so an edited path shows in full.
        mJTextField.setToolTipText(mJTextField.getText());
    }

    /**
     * Update the tooltip when mouse exits
     * @param e MouseEvent
     */
    public void mouseExited(MouseEvent e)
    {
        mJTextField.setToolTipText(mJTextField.getText());
    }

    /**
     * Empty mouse pressed method
     * @param e MouseEvent
     */
    public void mousePressed(MouseEvent e)
    {
    }

    /**
     * Empty mouse released method
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e)
    {
    }

    /**
     * Empty mouse dragged method
     * @param e MouseEvent
     */
    public void mouseDragged(MouseEvent e)
    {
    }

    /**
     * Updates the tooltip to match the textField
     * @param e MouseEvent
     */
    public void mouseMoved(MouseEvent e)
    {
        // Updating on each move keeps the tooltip in step with text typed while the pointer rests
        // over the field.
        mJTextField.setToolTipText(mJTextField.getText());
    }

}
