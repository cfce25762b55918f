package com.ti.et.phoenix.settings;

import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Presents the display panel for GG settings.
 *
 */
public class GGSettingsPage implements SettingsPage 
{
    /** Checkbox to hide plot labels.*/
    private JCheckBox mHidePlotLabels;
    
    /** Checkbox for the "Axis End Values" option.*/
    private JCheckBox mAxisEndValues;
    
    /** Checkbox to indicate if drag points on functions should display tooltips .*/
    private JCheckBox mToolTipFuncManip;
    
    /** Checkbox to indicate if POI should be autofinded. */
    private JCheckBox mAutofindPOI;
    
    /** Panel to contain the GG options.*/
    private JPanel mContentPanel;

	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.settings.SettingsPage#getContents()
	 */
	@Override
	public Component getContents() 
	{
		// A new panel and new checkboxes are built on every call, so any earlier references go
		// stale.
		mContentPanel = new JPanel();
		mContentPanel.setBorder(BorderFactory.createTitledBorder(MessageUtils.lookupMessage("settingsDialog.ggPage.border")));
		mContentPanel.setName("ContentPanel");
		mContentPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 10, 4, 4);
		
		// Adding a checkbox to enable or disable axisEndValues
		mAxisEndValues = new JCheckBox(MessageUtils.lookupMessage("settingsDialog.ggPage.axisEndValues"));
		// Rows start at 3, so rows 0 to 2 stay empty. The gridwidth and fill set here carry over
		// to every later row.
		gbc.gridy = 3;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		mContentPanel.add(mAxisEndValues, gbc);
		
		// Adding a checkbox to enable or disable plot labels
		mHidePlotLabels = new JCheckBox(MessageUtils.lookupMessage("settingsDialog.ggPage.hidePlotLabels"));
		gbc.gridy = 4;
		mContentPanel.add(mHidePlotLabels, gbc);
		
		mToolTipFuncManip = new JCheckBox(MessageUtils.lookupMessage("settingsDialog.ggPage.toolTipFuncManip"));
        gbc.gridy = 5;
        mContentPanel.add(mToolTipFuncManip, gbc);

        // Add the option to enable/disable point of interest autofind in the setting dialog.
        mAutofindPOI = new JCheckBox(MessageUtils.lookupMessage("settingsDialog.ggPage.autoFindPOI.nonCAS"));
        // The checkbox text uses the non-CAS message whatever the product configuration is.
        gbc.gridy = 6;
        mContentPanel.add(mAutofindPOI, gbc);
		
		return mContentPanel;
	}

	

	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.settings.SettingsPage#getName()
	 */
	@Override
	public String getName() 
	{
		return MessageUtils.lookupMessage("settingsDialog.ggPage.name");
	}

	/**
	 * @return Returns the title of this page
	 */
	@Override
	public String getTitle()
	{
		return MessageUtils.lookupMessage("settingsDialog.ggPage.title");
	}

	/**
	 * Sets the fields based on the given values read from persistent storage.
	 * @param aSettings Settings to display.
	 */
	@Override
	public void loadSettings(final Settings aSettings)
	{
		// Nothing is loaded into the checkboxes, so they keep their default state.
		if (aSettings == null)
		{
			return;
		}
	}

	/**
	 * Nothing is persisted from this page.
	 * @param aSettings ignored
	 * @return always null
	 */
	@Override
	public Settings persistSettings(final Settings aSettings)
	{
		// Returning null rather than the given settings means this page adds nothing to what is
		// persisted.
		return null;
	}

}
