/*
 * Base for manage-handheld pages that share a configuration combo box with delete and save
 * buttons, driven by a three-value button status. Subclasses supply the content and settings, and
 * the base uses the file manager fM to list, delete and validate saved names. Entering UNSAVED
 * appends an unsaved entry to the combo, and setState removes it again on leaving. The loading
 * flag is shared with the listeners so they ignore changes made by code.
 * createConfigurationsControls must run before addItemListeners and before any method that touches
 * the combo or buttons.
 */
package com.ti.et.app.managehh.gui;

import com.ti.education.utils.gui.TIJOptionPane;
import com.ti.education.utils.gui.WideComboBox;
import com.ti.et.app.managehh.actions.ConfigurationListAction;
import com.ti.et.app.managehh.utils.PressToTestSettingsHH;
import com.ti.et.app.managehh.utils.SettingsFileManager;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.utils.PlatformManagement;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class AbstractManageHHPage
{
    /**
     * TIFACTORYDEFAULT disables save and delete, UNSAVED enables only save, and NORMAL enables
     * both, as applied by toggleButtons.
     */
    public static enum ButtonsStatus
    {
        TIFACTORYDEFAULT, UNSAVED, NORMAL;
    }

    private static final Logger LOG = Logger.getLogger(AbstractManageHHPage.class.getName());

    /**
     * Starts null and is assigned by loadSettigns, setState or updateConfiguration.
     */
    protected ButtonsStatus currentBtnStatus;
    protected WideComboBox<String> mConfigurations;

    protected JButton saveButton;
    protected JButton deleteButton;
    /**
     * Set while code changes the combo or controls itself, so that ConfigurationListAction,
     * SelectAllAction and SettingListener skip their reactions.
     */
    protected boolean loading = false;

    protected JPanel mContentPanel;
    protected JPanel mContentSubPanel;
    protected String dialogName;

    /**
     * Never assigned in this class; subclasses must set it before any save, delete, listing or
     * validation uses it.
     */
    protected SettingsFileManager fM;
    
    /**
     * Created by createConfigurationsControls and attached only by addItemListeners, so that order
     * is required.
     */
    private ConfigurationListAction configListener;

    /**
     * Evaluated at class initialization, so the application's resource manager must already exist
     * when this class first loads; the two display names below are looked up from it once.
     */
    protected static IResourceManagement resourceManagment = Application.getINSTANCE().getResourceManager();

    public static final String UNSAVED_NAME = resourceManagment.lookupMessage("manageHH.dialog.unsaveName");

    public static final String DEFAULT_NAME = resourceManagment.lookupMessage("manageHH.dialog.defaultName");
    
    /**
     * Passed with DEFAULT_NAME to every getAllSettingsNames call in this class.
     */
    public static final String LAST_STATE = "last_state_settings";
    
    /**
     * Extra left inset in pixels for controls placed in a box by addLabelControlPair.
     */
    public static final int SUB_CHECK_BOX_INDENTATION=20;

    public abstract String getTitle();

    public abstract Component getContents();

    public abstract Object getSettings();

    protected abstract Object getSettings(String fileLocation);

    public abstract boolean saveSettings(Object s, boolean overwrite);
    
    public abstract void saveCurrentSelectionState();

    public abstract void dispose();

    /**
     * Acts only in NORMAL status, the only one in which toggleButtons enables delete. It asks for
     * confirmation with No as the default button. On Yes it deletes the selected name's settings
     * and rebuilds the list with the first entry selected; a failed delete is only logged.
     */
    protected void onDelete()
    {
        if (ButtonsStatus.NORMAL == currentBtnStatus)
        {
            JButton[] buttons = new JButton[]
            {
                new JButton(resourceManagment.lookupMessage("manageHH.dialog.yes")),
                new JButton(resourceManagment.lookupMessage("manageHH.dialog.no"))
            };
            
            buttons[0].setName(resourceManagment.lookupMessage("manageHH.dialog.yes.name"));
            buttons[1].setName(resourceManagment.lookupMessage("manageHH.dialog.no.name"));

            // The empty quote pair in the message is replaced by the selected name in quotes, so a
            // name Exam1 appears as "Exam1".
            Object displayValue = TIJOptionPane.showOptionDialogObject(
                    ManageHHDialog.getInstance(),
                    resourceManagment.lookupMessage("manageHH.dialog.deleteConfiguration").replace(
                            "\"\"", "\"" + mConfigurations.getSelectedItem() + "\""),
                    resourceManagment.lookupMessage("common.title.text.Warning"),
                    resourceManagment.lookupMessage("manageHH.dialog.deleteConfiguration.name"),
                    JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, buttons, buttons[1]);

            if (buttons[0].equals(displayValue))
            {
                boolean result = fM.deleteSettings((String) mConfigurations.getSelectedItem());
                if (!result)
                {
                    LOG.log(Level.WARNING, "Unable to delete the element");
                }
                updateConfiguration(null);
            }
            // Runs whether or not the user confirmed, so enablement matches the status now
            // current.
            toggleButtons();

        }
    }

    /**
     * UNSAVED opens the save-as dialog. NORMAL first asks whether to overwrite the selected file:
     * Yes overwrites, the third button (index 2, Save As) opens the save-as dialog, and No does
     * nothing. TIFACTORYDEFAULT neither saves nor overwrites.
     */
    protected void onSave()
    {
        LOG.log(Level.INFO, "saving configuration");

        int save = ButtonsStatus.UNSAVED == currentBtnStatus ? 1 : 0;
        int overwrite = 0;

        if (ButtonsStatus.NORMAL == currentBtnStatus)
        {
            int result = showRewriteFileMessage((String) mConfigurations.getSelectedItem());

            if (result == JOptionPane.YES_OPTION)
            {
                overwrite = 1;

            } else if (result == 2)
            {
                // "save as" button
                save = 1;
            }
        }

        if (save != 0)
        {
            // Saving from here is left to SaveDialog, which is handed this page and the current
            // saved names.
            SaveDialog sD = new SaveDialog(resourceManagment, this, fM.getAllSettingsNames(DEFAULT_NAME,LAST_STATE));
            sD.showDialog();

        } else if (overwrite != 0)
        {
            // Overwrites with the page's current settings; a false result is only logged.
            if (!saveSettings(getSettings(), true))
            {
                LOG.log(Level.WARNING, "Unable to save DocumentSettings");
            }
        }

        toggleButtons();
    }

    public JLabel addLabelControlPair(String label, JComponent control, JPanel content, GridBagConstraints c,
            int minX, boolean expand)
    {
        return addLabelControlPair(label, control, content, c, minX, false, expand);
    }

    public JLabel addLabelControlPair(String label, JComponent control, JPanel content, GridBagConstraints c, int minX)
    {
        return addLabelControlPair(label, control, content, c, minX, false, false);
    }

    /**
     * Adds a label and a control to content in two grid columns starting at minX, or, when inBox
     * is true, together in one indented horizontal box spanning both columns. A combo box goes
     * after its label and is anchored west; any other control goes before the label.
     */
    public JLabel addLabelControlPair(String label, JComponent control, JPanel content, GridBagConstraints c, int minX,
            boolean inBox, boolean expand)
    {
        // Works on a copy, which also copies the insets, so the caller's constraints stay
        // unchanged for reuse.
        GridBagConstraints constraints = (GridBagConstraints) c.clone();
        JLabel lbl = new JLabel(label);
        JComponent first;
        JComponent second;

        // combo boxes are placed after their label, other controls before it
        if (control instanceof JComboBox)
        {
            constraints.anchor = GridBagConstraints.WEST;
            first = lbl;
            second = control;

        } else
        {

            first = control;
            second = lbl;

        }

        constraints.gridx = minX;

        if (inBox)
        {

            Box contentBox = Box.createHorizontalBox();
            contentBox.setBackground(Color.WHITE);
            contentBox.add(first);
            contentBox.add(second);
            // Indents the box by SUB_CHECK_BOX_INDENTATION; with expand, the next step sets the
            // left inset to 0, dropping both the caller's left inset and this indentation.
            constraints.insets.left += SUB_CHECK_BOX_INDENTATION;
            constraints.gridwidth = 2;
            if (expand)
            {
                constraints.insets = new Insets(constraints.insets.top, 0, constraints.insets.bottom,
                        constraints.insets.right);
            }
            content.add(contentBox, constraints);

        } else
        {

           
            if(expand)
            {
                lbl.setHorizontalAlignment(JLabel.RIGHT);
                constraints.weightx = 0.3;
            }
            content.add(first, constraints);
            constraints.gridx++;
            constraints.fill = GridBagConstraints.HORIZONTAL;

            // The second column gets 0.5 more horizontal weight than the first; for example,
            // weightx 0 gives the first column 0 and the second 0.5. With expand, the columns get
            // fixed weights 0.3 and 0.7, the label is right-aligned, and the second column loses
            // its left inset.
            constraints.weightx += 0.5;
            if (expand)
            {
                constraints.weightx = 0.7;
                constraints.insets = new Insets(constraints.insets.top, 0, constraints.insets.bottom, c.insets.right);
            }

            content.add(second, constraints);
        }

        return lbl;
    }

    /**
     * Saved names as an array, used both for the first combo model and when updateConfiguration
     * rebuilds it.
     */
    protected String[] getAllSavedSettings()
    {
       
        List<String> names = fM.getAllSettingsNames(DEFAULT_NAME, LAST_STATE);
        
        return names.toArray(new String[0]);
    }
    
    
    

    /**
     * Builds the one-row configuration bar: label at column 0, combo at 1, delete at 2, and a
     * filler panel with weight 1.0 at 3 that pushes the save button at column 4 to the right edge.
     */
    protected JPanel createConfigurationsControls()
    {
        JPanel content = new JPanel();
        content.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        content.setPreferredSize(new Dimension(562, 24));

        c.anchor = GridBagConstraints.WEST;
        
        c.gridx = 0;
        c.gridy = 0;

        c.insets = new Insets(0, 0, 0, 8);
        // Starts from the default weightx of 0, so this makes it -0.25; addLabelControlPair then
        // gives the label -0.25 and the combo 0.25.
        c.weightx -= 0.25;

       
        mConfigurations = new WideComboBox<String>(getAllSavedSettings());

        addLabelControlPair(resourceManagment.lookupMessage("manageHH.dialog.configuration"), mConfigurations, content,
                c, 0);
        
        mConfigurations.setMinimumSize(new Dimension(165, 24));
        mConfigurations.setMaximumSize(new Dimension(180, 24));
        mConfigurations.setName(resourceManagment.lookupMessage("manageHH.dialog.configuration.name"));
        
        // At most five entries show before the list scrolls.
        mConfigurations.setMaximumRowCount(5);
        c.gridx = 2;
        c.insets = new Insets(0, 4, 0, 0);
        deleteButton = new JButton(resourceManagment.lookupMessage("manageHH.dialog.deleteButton"));
        deleteButton.setName(resourceManagment.lookupMessage("manageHH.dialog.deleteButton.name"));
        
        deleteButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent ae)
            {
                onDelete();

            }
        });
        content.add(deleteButton, c);

        c.gridx = c.gridx + 1;
        c.insets = new Insets(0, 0, 0, 0);
        c.weightx = 1.0;
        content.add(new JPanel(), c);

        c.gridx = c.gridx + 1;
        c.insets = new Insets(0, 20, 0, 0);
        c.weightx = 0;
        c.anchor = GridBagConstraints.EAST;

        saveButton = new JButton(resourceManagment.lookupMessage("manageHH.dialog.saveButton"));
        saveButton.setName(resourceManagment.lookupMessage("manageHH.dialog.saveButton.name"));
        
        saveButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent ae)
            {
                onSave();

            }
        });
        content.add(saveButton, c);

        // Created but not attached; addItemListeners must be called afterwards for selection
        // changes to reach it.
        configListener=new ConfigurationListAction(this);
        
        return content;
    }
    
    /**
     * The listener must already exist, so call this only after createConfigurationsControls;
     * removeItemListeners detaches the same instance.
     */
    protected void addItemListeners()
    {
        mConfigurations.addItemListener(configListener);
    }
    
    protected void removeItemListeners()
    {
        mConfigurations.removeItemListener(configListener);
    }


    /**
     * Sets the status from the selected name alone. The default name, or in the student edition a
     * name matching an admin test code, gives TIFACTORYDEFAULT; any other name, the unsaved entry
     * included, gives NORMAL. It then refreshes the buttons.
     */
    public void loadSettigns()
    {

        String idS = (String) mConfigurations.getSelectedItem();
        
        if ((DEFAULT_NAME.equals(idS)) || (ProductConfig.isStudentEdition()
                        && isAdminConfigName(idS)))
        {
            currentBtnStatus = ButtonsStatus.TIFACTORYDEFAULT;
            
        } else
        {
            currentBtnStatus = ButtonsStatus.NORMAL;
        }


        toggleButtons();
    }

	/**
	 * Compares idS with the test code keys ignoring case, so "exam1" matches the key "EXAM1"; an
	 * empty map gives false.
	 */
	public boolean isAdminConfigName(String idS) {
		Map<String, ?> testCodeSettings = PressToTestSettingsHH.getTestCodeSettings();
        boolean codeExists = false;
        if (!testCodeSettings.isEmpty())
        {
            for (String s : testCodeSettings.keySet())
            {
                if (idS.equalsIgnoreCase(s))
                {
                    codeExists = true;
                }
            }
        }
		return codeExists;
	}

    /**
     * Save is enabled unless the status is TIFACTORYDEFAULT; delete only in NORMAL, which the
     * default branch handles.
     */
    public void toggleButtons()
    {
        switch (currentBtnStatus)
        {
            case UNSAVED:
                saveButton.setEnabled(true);
                deleteButton.setEnabled(false);
                break;
            case TIFACTORYDEFAULT:
                saveButton.setEnabled(false);
                deleteButton.setEnabled(false);
                break;
            default:
                saveButton.setEnabled(true);
                deleteButton.setEnabled(true);

        }

    }

    /**
     * Exact, case-sensitive lookup among the saved names, unlike isNameInvalid.
     */
    public boolean isSettingExist(String text)
    {

        int indexOf = fM.getAllSettingsNames(DEFAULT_NAME,LAST_STATE).indexOf(text);

        boolean rValue = false;
        if (indexOf >= 0)
        {
            rValue = true;
        }

        return rValue;

    }

    /**
     * True when text equals the default or unsaved display name, ignoring case; only the reserved
     * names are trimmed, and text is compared as given.
     */
    public boolean isNameInvalid(String text)
    {

        boolean rValue = false;

        if (DEFAULT_NAME.trim().equalsIgnoreCase(text) || UNSAVED_NAME.trim().equalsIgnoreCase(text))
        {
            rValue = true;
        }

        return rValue;
    }

    /**
     * Keeps the unsaved entry as the last combo item only while the status is UNSAVED. Leaving
     * UNSAVED removes the last item; entering it appends UNSAVED_NAME if absent and selects it.
     * For example, items [Default, A] become [Default, A, Unsaved] on UNSAVED and return to
     * [Default, A] on NORMAL.
     */
    public void setState(ButtonsStatus state)
    {
        if (ButtonsStatus.UNSAVED.equals(currentBtnStatus) && !(ButtonsStatus.UNSAVED.equals(state)))
        {
            // Relies on the unsaved entry being last; any item added after it would be removed
            // instead.
            mConfigurations.removeItemAt(mConfigurations.getItemCount() - 1);

        } else if (ButtonsStatus.UNSAVED.equals(state))
        {
            if(((DefaultComboBoxModel)mConfigurations.getModel()).getIndexOf(UNSAVED_NAME) == -1)
            {
                mConfigurations.addItem(UNSAVED_NAME);
            }
            mConfigurations.setSelectedIndex(mConfigurations.getItemCount() - 1);
        }
        
        currentBtnStatus = state;

        toggleButtons();

    }

    public boolean isUnsavedSelected()
    {

        return UNSAVED_NAME.equals(mConfigurations.getSelectedItem());
    }

    public boolean isDefaultSelected()
    {

        return DEFAULT_NAME.equals(mConfigurations.getSelectedItem());

    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    public boolean isLoading()
    {

        return loading;
    }

    /**
     * Sets the status implied by config, then selects config. The default name or an admin code
     * name gives TIFACTORYDEFAULT, the unsaved name gives UNSAVED, and a saved name gives NORMAL;
     * any other name leaves the status as it was.
     */
    public void setUnsavedConfigurationValue(String config)
    {
        if (DEFAULT_NAME.equals(config))
        {
           setState(ButtonsStatus.TIFACTORYDEFAULT);
           
        }
        else if(UNSAVED_NAME.equals(config))
        {
           setState(ButtonsStatus.UNSAVED);
            
        }else if(isAdminConfigName(config))
        {   
    		setState(ButtonsStatus.TIFACTORYDEFAULT);
    		
    	}else if(fM.getAllSettingsNames(DEFAULT_NAME,LAST_STATE).contains(config))
        {
            setState(ButtonsStatus.NORMAL);
            
        }

        mConfigurations.getModel().setSelectedItem(config);
    }

    /**
     * Only on Windows in the student edition, and only when test codes exist, it appends each
     * non-null test code key not already in examCodes, keeping the input order first. For example,
     * [A, B] with keys B and C gives [A, B, C]. Otherwise the input array is returned as it is.
     */
    public String[] getSavedAndAdminExamCodes(String[] examCodes)
    {
        List<String> savedExamCodes;

        if (PlatformManagement.isWindows() && ProductConfig.isStudentEdition())
        {
            Map<String, ?> testCodeSettings = PressToTestSettingsHH.getTestCodeSettings();

            if (!testCodeSettings.isEmpty())
            {
                savedExamCodes = new ArrayList<String>(Arrays.asList(examCodes));
                Iterator<? extends Map.Entry<String, ?>> it = testCodeSettings.entrySet().iterator();

                while (it.hasNext())
                {
                    Map.Entry<String, ?> entry = it.next();
                    String key = entry.getKey();
                    if(key != null && !savedExamCodes.contains(key)){
                        savedExamCodes.add(key);
                    }
                    
                }
                examCodes = savedExamCodes.toArray(new String[0]);
            }
        }
        
        return examCodes;
    }

    /**
     * Rebuilds the combo from the saved names and selects configuration by a case-insensitive
     * match, or index 0 when it is null, then sets the status from that selection.
     */
    public void updateConfiguration(String configuration)
    {
        String[] names = getAllSavedSettings();
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(names);
        mConfigurations.setModel(model);
        // Set after the model swap and kept until loadSettigns returns, so ConfigurationListAction
        // ignores the selection events fired here.
        loading = true;
        if (null == configuration)
        {
            mConfigurations.setSelectedIndex(0);
        } else
        {
            int c = 0;
            for (String name : names)
            {
                if (name.equalsIgnoreCase(configuration))
                {
                    break;
                }
                c++;
            }
            mConfigurations.setSelectedIndex(c);
        }
        
        loadSettigns();
        loading = false;
    }

    /**
     * Builds an HTML message of the file name followed by two texts wrapped at 70 columns, with
     * Yes, No and Save As buttons and No as the default. onSave tests the result against Yes and 2
     * for Save As.
     */
    public int showRewriteFileMessage(String fileName)
    {
        JButton[] buttons = new JButton[]
        {
            new JButton(resourceManagment.lookupMessage("manageHH.dialog.yes")),
                new JButton(resourceManagment.lookupMessage("manageHH.dialog.no")),
                new JButton(resourceManagment.lookupMessage("manageHH.saveDialog.saveAs"))
        };

        StringBuffer rValue = new StringBuffer();
        rValue.append("<HTML>");
        rValue.append(fileName);
        rValue.append(' ');
        rValue.append(resourceManagment.wordWrap(
                resourceManagment.lookupMessage("manageHH.saveDialog.overwriteMessage.p1"), 70, true));
        rValue.append(resourceManagment.wordWrap(
                resourceManagment.lookupMessage("manageHH.saveDialog.overwriteMessage.p2"), 70, true));

        rValue.append("</HTML>");
        
        buttons[0].setName(resourceManagment.lookupMessage("manageHH.dialog.yes.name"));
        buttons[1].setName(resourceManagment.lookupMessage("manageHH.dialog.no.name"));
        buttons[2].setName(resourceManagment.lookupMessage("manageHH.saveDialog.saveAs.name"));
        
        return TIJOptionPane.showOptionDialog(ManageHHDialog.getInstance(), rValue,
                resourceManagment.lookupMessage("common.title.text.Warning"),
                resourceManagment.lookupMessage("manageHH.saveDialog.overwriteMessage.name"),
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, buttons, buttons[1]);
    }

    public String toHtml(String text)
    {
        return "<HTML>" + text + "</HTML>";

    }

    /**
     * validateFile returns a status code, and only a positive one counts as valid, so zero or a
     * negative value means the name cannot be used.
     */
    public boolean isValidFileToSave(String fileName, boolean save)
    {

        int statusFile = fM.validateFile(fileName, save);

        return statusFile > 0;
    }

    public String getDialogName()
    {

        return dialogName;
    }
    
    /**
     * Selects value as the index when it lies within minValue and maxValue inclusive, otherwise
     * defValue; for example, a range of 0 to 3 with value 5 selects defValue.
     */
    protected void setComboBoxValue(JComboBox<?> comboBox, int value, int defValue, int minValue, int maxValue)
    {

        if ((minValue <= value) && (value <= maxValue))
        {
            comboBox.setSelectedIndex(value);

        } else
        {
            comboBox.setSelectedIndex(defValue);
        }

    }
    
    public JButton getSaveButton(){
        return saveButton;
    }

}
