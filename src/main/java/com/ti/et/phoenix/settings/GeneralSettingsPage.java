package com.ti.et.phoenix.settings;

import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.exammode.controller.TestModeController;
import com.ti.et.phoenix.utils.MessageUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Presents the display panel for general settings.
 *
 */
public class GeneralSettingsPage implements SettingsPage 
{
	
    
    /** logger for this class. */
    private static final Logger LOG = Logger.getLogger(GeneralSettingsPage.class.getName());
    
	/*
	 * Combo box selections for the various settings.
	 */
	/** Display Digits modes.*/
	private JComboBox<String> mDisplayDigits;
	/** Angle modes. */
	private JComboBox<String> mAngle;
	/** Exponential Format modes.*/
	private JComboBox<String> mExpFormat;
	/** Complex format modes. */
	private JComboBox<String> mComplexFormat;
	/** Exact Or Approximate modes.*/
	private JComboBox<String> mExactOrApproximate;
    /** Unit System modes. */
    private JComboBox<String> mUnitSystem;
    /** CAS And Exact Mode selections.*/
    private JComboBox<String> mCASAndExactMode; 
    /** Vector Format modes.*/
    private JComboBox<String> mVectorFormat; 
    /** Base modes.*/
    private JComboBox<String> mBase;
    /** Panel to contain the general options.*/
    private JPanel mContentPanel; 

    /**
     * @return Gets the title of this page.
     */
	@Override
	public String getTitle()
	{
		return MessageUtils.lookupMessage("settingsDialog.generalPage.title");
	}

	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.settings.SettingsPage#getContents()
	 */
	@Override
	public Component getContents()
	{
		mContentPanel = new JPanel();
		mContentPanel.setBorder(BorderFactory.createTitledBorder(MessageUtils.lookupMessage("settingsDialog.generalPage.border")));
		mContentPanel.setName("ContentPanel");
		mContentPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		// The first row is 1, because the gridy default of RELATIVE (-1) plus one is 0, and then 1
		// after this increment.
		gbc.gridy++;
		gbc.insets = new Insets(2, 10, 4, 4);
		
		addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.displayDigits"), 
		        mDisplayDigits = new JComboBox<String>(SettingValue.DISPLAY_DIGITS.getValues()), gbc);
		mDisplayDigits.setName("Digits");
		
		gbc.gridy++;
		addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.angle"), 
                mAngle= new JComboBox<String>(SettingValue.ANGLE_FORMAT.getValues()), gbc);
		mAngle.setName("Angle");
		
		gbc.gridy++;
		addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.exponentialFormat"), 
				mExpFormat = new JComboBox<String>(SettingValue.EXPONENTIAL_FORMAT.getValues()), gbc);
		mExpFormat.setName("Exponential");
		
		gbc.gridy++;
		addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.complexFormat"), 
				mComplexFormat = new JComboBox<String>(SettingValue.COMPLEX_FORMAT.getValues()), gbc);
		mComplexFormat.setName("Complex");

		gbc.gridy++;
		addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.exactOrApproximate"), 
				mExactOrApproximate = new JComboBox<String>(SettingValue.EXACT_OR_APPROX.getValues()), gbc);
		mExactOrApproximate.setName("ExactOrApprox");
		
		// Listen for test mode being enabled.
		
		PropertyChangeListener propChangeListener = 
			new PropertyChangeListener()
		{
			@Override
			public void propertyChange(final PropertyChangeEvent pEvent)
			{
				// The new value is unboxed as a Boolean, so the event must carry a non-null
				// Boolean.
				boolean enabled = ((Boolean) pEvent.getNewValue()).booleanValue();
				mCASAndExactMode.setEnabled(!enabled);
			}
		};

		// With neither CAS nor Exact enabled, mCASAndExactMode stays null, and the listener and
		// loadSettings must not touch it.
		if (ProductConfig.isCASEnabled())
		{
			mCASAndExactMode = new JComboBox<String>(SettingValue.CAS_AND_EXACT_MODE.getValues());
            mCASAndExactMode.setName("CasAndExactMode");
			gbc.gridy++;
			addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.casAndExactMode"), 
	                mCASAndExactMode, gbc);

		}
		else if (ProductConfig.isExactEnabled())
		{

			mCASAndExactMode = new JComboBox<String>(SettingValue.EXACT_MODE.getValues());
            mCASAndExactMode.setName("ExactMode");
			gbc.gridy++;
			addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.exactMode"),
					mCASAndExactMode, gbc);
		}
		
		// The listener is added on every call to getContents and is never removed.
		if (ProductConfig.isStudentEdition()
		&& (ProductConfig.isCASEnabled()||
		ProductConfig.isExactEnabled()))
		{
			TestModeController.getInstance().addPropertyChangeListener(propChangeListener);
			mCASAndExactMode.setEnabled(!TestModeController.getInstance().isTestModeEnabled());
		}
		
		gbc.gridy++;
        addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.vectorFormat"), 
                mVectorFormat = new JComboBox<String>(SettingValue.VECTOR_FORMAT.getValues()), gbc);
        mVectorFormat.setName("Vector");
        
        gbc.gridy++;
        addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.base"), 
                mBase = new JComboBox<String>(SettingValue.BASE.getValues()), gbc);
        mBase.setName("Base");
        
        // Unit system goes last and is only shown with CAS
        gbc.gridy++;
        
		if (ProductConfig.isCASEnabled())
		{
			mUnitSystem = new JComboBox<String>(SettingValue.UNIT_SYSTEM.getValues());
            mUnitSystem.setName("UnitSystem");
			addLabelControlPair(MessageUtils.lookupMessage("settingsDialog.generalPage.unitSystem"), 
					mUnitSystem, gbc);
		}
		
		return mContentPanel;
	}

	/**
     * Adds a label and its control to the same row of the content panel.
     * 
     * @param aLabel
     *            text of the label
     * @param aControl
     *            control
     * @param aConstraints
     *            positioning constraints
     */
    private void addLabelControlPair(final String aLabel, final JComponent aControl,
            final GridBagConstraints aConstraints)
    {
        // The constraints are cloned so that changing the column and anchor does not disturb the
        // caller's row settings.
        GridBagConstraints gbc = (GridBagConstraints) aConstraints.clone();
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.EAST;
        mContentPanel.add(new JLabel(aLabel), gbc);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        mContentPanel.add(aControl, gbc);
    }

	/* (non-Javadoc)
	 * @see com.ti.et.phoenix.settings.SettingsPage#getName()
	 */
	@Override
	public String getName() 
	{
        return MessageUtils.lookupMessage("settingsDialog.generalPage.name");
	}

	/**
	 * Sets the fields based on the given values read from persistent storage.
	 * @param aSettings Settings to display.
	 */
	@Override
	public void loadSettings(final Settings aSettings) 
	{
		if (aSettings == null)
		{
			return;
		}
		
		// Stored settings are 1-based and combo indices are 0-based. A stored value out of range
		// makes setSelectedIndex throw.
		mDisplayDigits.setSelectedIndex(aSettings.getDisplayDigits() - 1);
		mAngle.setSelectedIndex(aSettings.getAngle() - 1);
		mExpFormat.setSelectedIndex(aSettings.getExponentialFormat() - 1);
		mComplexFormat.setSelectedIndex(aSettings.getComplexFormat() - 1);

		/** Without CAS the list only has two entries, while the stored
		 * exact or approx setting may range from 1 to 3; a value beyond
		 * the list is shifted down by one more. **/
		if (ProductConfig.isCASEnabled())
		{
			mExactOrApproximate.setSelectedIndex(aSettings.getExactOrApproximate() - 1);
		}
		else
		{
		    // Without CAS the list has two entries, Automatic and Approximate. A stored 3
		    // (Approximate) maps to index 1, and a stored 1 maps to index 0.
		    if(aSettings.getExactOrApproximate() > mExactOrApproximate.getItemCount())
		    {
		        LOG.severe("Exact or Approx setting is out of range:" + aSettings.getExactOrApproximate());
		        mExactOrApproximate.setSelectedIndex(aSettings.getExactOrApproximate() - 2);
		    }
		    else
		    {
		        mExactOrApproximate.setSelectedIndex(aSettings.getExactOrApproximate() - 1);
		    }
		}
		
		if (ProductConfig.isCASEnabled())
		{
			mUnitSystem.setSelectedIndex(aSettings.getUnitSystem() - 1);
			mCASAndExactMode.setSelectedIndex(aSettings.getCASAndExactMode() - 1);
		}
        else if (ProductConfig.isExactEnabled())
        {
            // The Exact-only list lacks the first CAS entry, so stored values 2 and 3 map to
            // indices 0 and 1.
            mCASAndExactMode.setSelectedIndex(aSettings.getCASAndExactMode() - 2);
        }
		
		mVectorFormat.setSelectedIndex(aSettings.getVectorFormat() - 1);		
		mBase.setSelectedIndex(aSettings.getBase() - 1);	
	}

	/**
	 * Requests focus for the display digits combo box.
	 */
	public void setFocusToDisplayDigitsComponent()
	{
		mDisplayDigits.requestFocusInWindow();
	}
	
	/**
	 * Persists the dialog contents to the given Settings object.
	 * @param aSettings Object to which the display settings are to be assigned.
	 */
    @Override
    public Settings persistSettings(final Settings aSettings)
    {
        // This mirrors loadSettings, turning 0-based indices back into the 1-based stored values.
        aSettings.setDisplayDigits(mDisplayDigits.getSelectedIndex() + 1);
        aSettings.setAngle(mAngle.getSelectedIndex() + 1);
        aSettings.setExponentialFormat(mExpFormat.getSelectedIndex() + 1);
        aSettings.setComplexFormat(mComplexFormat.getSelectedIndex() + 1);
        
        if (ProductConfig.isCASEnabled())
        {
            aSettings.setExactOrApproximate(mExactOrApproximate.getSelectedIndex() + 1);
        }
        else
        {
            int setToOneOrTwo = 1; // Automatic

            // Index 0 is stored as 1, and index 1 is stored as 3, skipping Exact.
            if (mExactOrApproximate.getSelectedIndex() == 1)
            {
                setToOneOrTwo = 2; // Approximate, stored with the three-value numbering
            }
            aSettings.setExactOrApproximate(mExactOrApproximate.getSelectedIndex() + setToOneOrTwo);
        }
        
        if (ProductConfig.isCASEnabled())
        {
            aSettings.setUnitSystem(mUnitSystem.getSelectedIndex() + 1);
            aSettings.setCASAndExactMode(mCASAndExactMode.getSelectedIndex() + 1);
        }
        else if (ProductConfig.isExactEnabled())
        {
            // The shift of +2 matches the -2 applied in loadSettings.
            aSettings.setCASAndExactMode(mCASAndExactMode.getSelectedIndex() + 2);
        }
        
        aSettings.setVectorFormat(mVectorFormat.getSelectedIndex() + 1);
        aSettings.setBase(mBase.getSelectedIndex() + 1);

        return aSettings;
    }

}
