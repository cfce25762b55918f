/*
 * Modal dialog that asks for a setting name and saves the parent page's settings under it. The
 * widgets are built on the first showDialog and reused on later shows. The Save button is enabled
 * only while toggleSaveButton judges the typed name valid, using the parent page's checks. The
 * name field's document listener is a SaveSettingNameAction built around this dialog. On save, a
 * new name is written straight away; a name that exists, or differs from an existing one only in
 * letter case, leads to an overwrite prompt from the parent page.
 */
package com.ti.et.app.managehh.gui;

import com.ti.education.utils.files.FileUtilsGen;
import com.ti.education.utils.gui.EscapeDialog;
import com.ti.et.app.managehh.actions.SaveSettingNameAction;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SaveDialog extends EscapeDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Page that validates names and performs the save. The no-argument constructor leaves this
     * field and resourceManagment null, so showDialog needs one of the other constructors.
     */
    private AbstractManageHHPage parent;
    /**
     * Guards initGui so the widgets are created only once per dialog.
     */
    private boolean mBInitialized;
    protected IResourceManagement resourceManagment;

    private JTextField saveNameText;
    private JButton saveButton;

    /**
     * Existing setting names, used to catch a name that differs from one of them only in letter
     * case.
     */
    private List<String> allSettingsName;

    private static final Logger LOG = Logger.getLogger(SaveDialog.class.getName());
    /**
     * Compared with the raw field text, including any spaces.
     */
    private static final int MAX_LENGTH = 32;

    public SaveDialog() {
        super(ManageHHDialog.getInstance());
    }

    public SaveDialog(IResourceManagement resourceManagment, AbstractManageHHPage parent) {
        super(ManageHHDialog.getInstance());
        this.parent = parent;
        this.resourceManagment = resourceManagment;
    }

    /**
     * @param management
     * @param page
     * @param allSettingsName
     *            - names of all existing settings
     */
    public SaveDialog(IResourceManagement management, AbstractManageHHPage page, List<String> allSettingsName) {
        this(management, page);
        this.allSettingsName = allSettingsName;
    }

    /**
     * Enable the save button only if the name is valid
     */
    public void toggleSaveButton() {
        // The trimmed name is used for the emptiness check and the parent's checks. The raw text
        // is used for the length and whitespace checks.
        String settingName = saveNameText.getText().trim();

        // True when the raw text starts or ends with whitespace. For example, " abc" trims to
        // "abc" and passes the emptiness check, but this flag still disables Save. So an enabled
        // button means the raw text equals the trimmed name.
        boolean bHasSpaces = saveNameText.getText().matches("^\\s+.*") || saveNameText.getText().matches(".*\\s$");
        if (!settingName.isEmpty() && (saveNameText.getText().length() <= MAX_LENGTH)
                && !parent.isNameInvalid(settingName) && parent.isValidFileToSave(settingName, true) && !bHasSpaces) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    /**
     * Set and show the SaveDialog
     */
    public void showDialog() {
        // Later calls reuse the same widgets and the text left in the field from the previous
        // show.
        if (!mBInitialized) {
            initGui();
            mBInitialized = true;

        }

        setPreferredSize(new Dimension(300, 175));
        pack();
        // Re-evaluates the button before showing, because the field may still hold text from an
        // earlier show.
        toggleSaveButton();
        setModal(true);
        setResizable(false);
        setLocationRelativeTo(getOwner());
        // The dialog is modal, so this call blocks until the dialog is hidden by save or cancel.
        setVisible(true);
    }

    /**
     * Get settings name and save it to file
     */
    public void onSave() {
        String name = saveNameText.getText();
        // Saves only while the button is enabled, so an invalid name never reaches saveSettings.
        if (saveButton.isEnabled()) {
            saveSettings(name);
        }
    }

    /**
     * Lays out three rows: the instructions across both columns, the name label and field, then
     * the button panel.
     */
    private void initGui() {
        setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        setName(resourceManagment.lookupMessage("manageHH.saveDialog.name"));

        //First Row, instruction
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(15, 15, 0, 15);
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;

        JLabel label = new JLabel("<html>" + resourceManagment.lookupMessage("manageHH.saveDialog.instructions")
                + "</html>");
        Font font = label.getFont();
        label.setFont(font.deriveFont(font.getStyle() | Font.BOLD));
        label.setHorizontalAlignment(SwingConstants.LEFT);
        add(label, gridBagConstraints);

        //Second Row, Name label and field
        gridBagConstraints.gridy++;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(15, 15, 0, 5);
        add(new JLabel(resourceManagment.lookupMessage("manageHH.saveDialog.nameLabel")), gridBagConstraints);

        //Name Text Box
        gridBagConstraints.gridx++;
        gridBagConstraints.weightx = 1.0;
        saveNameText = new JTextField();
        saveNameText.setName(resourceManagment.lookupMessage("manageHH.saveDialog.nameText.name"));
        gridBagConstraints.insets = new Insets(15, 5, 0, 30);
        // The document listener goes on before the field is added, so every edit from the first
        // keystroke is seen.
        addTextFieldListeners();
        add(saveNameText, gridBagConstraints);

        //Last Row, Buttons
        gridBagConstraints.gridy++;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(15, 5, 15, 15);
        add(createButtonsPanel(), gridBagConstraints);

        setModal(true);
        // Makes Enter in the dialog trigger Save.
        getRootPane().setDefaultButton(saveButton);
        setTitle(resourceManagment.lookupMessage("manageHH.saveDialog.title"));
    }

    /**
     * Add listener to this save dialog text document
     */
    private void addTextFieldListeners() {
        SaveSettingNameAction ssna = new SaveSettingNameAction(this);
        saveNameText.getDocument().addDocumentListener(ssna);
    }

    /**
     * Create the buttons panel (Save and Cancel)
     *
     * @return
     */
    private JPanel createButtonsPanel() {
        JPanel buttonsContainer = new JPanel();
        buttonsContainer.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // The empty panel takes all the extra width (weightx 1), which pushes the buttons to the
        // right edge.
        buttonsContainer.add(new JPanel(), gbc);//Dummy panel to make the buttons go to the right

        saveButton = new JButton(resourceManagment.lookupMessage("manageHH.saveDialog.saveButton"));
        saveButton.setName(resourceManagment.lookupMessage("manageHH.saveDialog.saveButton.name"));
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onSave();
            }
        });
        JButton cancelButton = new JButton(resourceManagment.lookupMessage("manageHH.dialog.cancelButton"));
        cancelButton.setName(resourceManagment.lookupMessage("manageHH.dialog.cancelButton.name"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        });

        JButton button1;
        JButton button2;

        // On Mac the cancel button comes first
        if (PlatformManagement.isMac()) {
            button1 = cancelButton;
            button2 = saveButton;
        } else {
            button1 = saveButton;
            button2 = cancelButton;
        }

        //FIRST BUTTON
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx++;
        gbc.weightx = 0;
        buttonsContainer.add(button1, gbc);

        //SECOND BUTTON
        gbc.fill = GridBagConstraints.NONE;
        gbc.gridx++;
        // Only the second button gets a left inset, leaving 10 pixels between the two buttons.
        gbc.insets = new Insets(0, 10, 0, 0);
        gbc.weightx = 0;
        buttonsContainer.add(button2, gbc);

        return buttonsContainer;
    }


    /**
     * Save the setting, asking before overwriting an existing one
     *
     * @param settName
     *            - File name of setting
     */
    private void saveSettings(String settName) {
        // For a new name with no case-only clash, the settings are saved without overwrite and the
        // dialog hides even if the save fails; the failure is only logged. Otherwise the parent
        // asks about overwriting. YES saves with overwrite and hides, NO hides without saving, and
        // any other answer leaves the dialog open with focus on the name field.
        if (!parent.isSettingExist(settName)
            && !FileUtilsGen.hasSameNameDifCase(allSettingsName, saveNameText.getText())) {
            boolean isSuccess = parent.saveSettings(parent.getSettings(settName), false);
            if (!isSuccess) {
                LOG.log(Level.WARNING, "Unable to save DocumentSettings::" + settName);
            }
            setVisible(false);
        } else {
            int ret = parent.showRewriteFileMessage(settName);
            if (ret == JOptionPane.YES_OPTION) {
                parent.saveSettings(parent.getSettings(settName), true);
                setVisible(false);
            } else if (ret == JOptionPane.NO_OPTION) {
                onCancel();
            } else {
                saveNameText.requestFocus();
            }
        }

    }

    /**
     * Cancel - Hide this dialog
     */
    private void onCancel() {
        // Hides without disposing, so showDialog can reuse the dialog and its text.
        setVisible(false);
    }

}
