package com.ti.et.phoenix.settings;

import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.phoenix.utils.MessageUtils;

/**
 * This class list the setting values for all the calculator settings available in the settings dialog.
 * 
 */

public enum SettingValue
{
    /**
     * Exponential Format, possible values: Normal, Sci, Eng.
     */
    EXPONENTIAL_FORMAT(new String[]
    { 
        MessageUtils.lookupMessage("general.expFormat.normal"), 
        MessageUtils.lookupMessage("general.expFormat.scientific"), 
        MessageUtils.lookupMessage("general.expFormat.engineering") 
    } ),
    
    /**
     * Display Digits setting values, possible values: Float, Float 1-12, Fix 0-12.
     */
    DISPLAY_DIGITS(new String[]
    { 
        MessageUtils.lookupMessage("general.displayDigits.float"),
        MessageUtils.lookupMessage("general.displayDigits.float1"),
        MessageUtils.lookupMessage("general.displayDigits.float2"),
        MessageUtils.lookupMessage("general.displayDigits.float3"),
        MessageUtils.lookupMessage("general.displayDigits.float4"),
        MessageUtils.lookupMessage("general.displayDigits.float5"),
        MessageUtils.lookupMessage("general.displayDigits.float6"),
        MessageUtils.lookupMessage("general.displayDigits.float7"),
        MessageUtils.lookupMessage("general.displayDigits.float8"),
        MessageUtils.lookupMessage("general.displayDigits.float9"),
        MessageUtils.lookupMessage("general.displayDigits.float10"),
        MessageUtils.lookupMessage("general.displayDigits.float11"),
        MessageUtils.lookupMessage("general.displayDigits.float12"),
        MessageUtils.lookupMessage("general.displayDigits.fix0"),
        MessageUtils.lookupMessage("general.displayDigits.fix1"),
        MessageUtils.lookupMessage("general.displayDigits.fix2"),
        MessageUtils.lookupMessage("general.displayDigits.fix3"),
        MessageUtils.lookupMessage("general.displayDigits.fix4"),
        MessageUtils.lookupMessage("general.displayDigits.fix5"),
        MessageUtils.lookupMessage("general.displayDigits.fix6"),
        MessageUtils.lookupMessage("general.displayDigits.fix7"),
        MessageUtils.lookupMessage("general.displayDigits.fix8"),
        MessageUtils.lookupMessage("general.displayDigits.fix9"),
        MessageUtils.lookupMessage("general.displayDigits.fix10"),
        MessageUtils.lookupMessage("general.displayDigits.fix11"),
        MessageUtils.lookupMessage("general.displayDigits.fix12") 
    } ),
    
    /**
     * Angle Format, possible values: Radian, Degree, Gradian
     */
    ANGLE_FORMAT(new String[]
    { 
        MessageUtils.lookupMessage("general.angleFormat.radian"), 
        MessageUtils.lookupMessage("general.angleFormat.degree"),
        MessageUtils.lookupMessage("general.angleFormat.gradian") 
    } ),
    
    /**
     * Angle Format, possible values: Radian, Degree
     */
    ANGLE_FORMAT_PTT(new String[]
    { 
        MessageUtils.lookupMessage("general.angleFormat.radian"), 
        MessageUtils.lookupMessage("general.angleFormat.degree"),
    } ),
    /**
     * Exact Or Approximate, possible values: Automatic, Exact (only with CAS), Approximate.
     */
    EXACT_OR_APPROX(getExactOrApproxValues()),
      
    /**
     * Complex Format, possible values: Real, Rectangular, Polar.
     */
    COMPLEX_FORMAT(new String[]
    { 
        MessageUtils.lookupMessage("general.complexFormat.real"), 
        MessageUtils.lookupMessage("general.complexFormat.rectangular"), 
        MessageUtils.lookupMessage("general.complexFormat.polar") 
    } ),
    
    /**
     * Unit System, possible values: SI, English (US).
     */
    UNIT_SYSTEM(new String[]
    { 
        MessageUtils.lookupMessage("general.unitSystem.si"), 
        MessageUtils.lookupMessage("general.unitSystem.englishUS")
    } ),

    /**
     * CAS And Exact Mode, possible values: On, Exact Only, Off.
     */
    CAS_AND_EXACT_MODE(new String[]
    { 
		MessageUtils.lookupMessage("general.casAndExactMode.on"), 
		MessageUtils.lookupMessage("general.casAndExactMode.exactOnly"),
		MessageUtils.lookupMessage("general.casAndExactMode.off")
    } ),

    /**
     * Exact Mode, possible values: On, Off.
     */
    EXACT_MODE(new String[]
    { 
		MessageUtils.lookupMessage("general.casAndExactMode.on"),
		MessageUtils.lookupMessage("general.casAndExactMode.off")
    } ),

    /**
     * Vector Format, possible values: Rectangular, Cylindrical, Spherical.
     */
    VECTOR_FORMAT(new String[]
    { 
    		MessageUtils.lookupMessage("general.vectorFormat.rectangular"), 
    		MessageUtils.lookupMessage("general.vectorFormat.cylindrical"),
    		MessageUtils.lookupMessage("general.vectorFormat.spherical")
    } ),

    /**
     * Base, possible values: Decimal, Hex, Binary.
     */
    BASE(new String[]
    {
    	MessageUtils.lookupMessage("general.base.decimal"), 
    	MessageUtils.lookupMessage("general.base.hex"), 
    	MessageUtils.lookupMessage("general.base.binary")
    } ),

    
    /**
     * Locale, possible values: English, Deutsch, Dansk, Norsk, Français, Italiano.
     */
    LOCALE(new String[]
    { 
         MessageUtils.lookupMessage("locale.en"),
         MessageUtils.lookupMessage("locale.de"),    
         MessageUtils.lookupMessage("locale.da"),    
         MessageUtils.lookupMessage("locale.no"),    
         MessageUtils.lookupMessage("locale.fr"),    
         MessageUtils.lookupMessage("locale.it")    
    } ),

    
    /**
     * Application setting Display Digits, possible values: Auto, Float, Float 1-12, Fix 0-12.
     */
    APP_DISPLAY_DIGITS(DISPLAY_DIGITS),
    
    /**
     * Application setting Angle Format, possible values: Auto, Radian, Degree, Gradian
     */
    APP_ANGLE_FORMAT(ANGLE_FORMAT);

    /** names of the setting value.*/
    private final String[] mName;

    /**
     * Initialize the setting value enum to <code>aValues</code>.
     * @param aValues
     *            enum item names
     */
    SettingValue(final String[] aValues)
    {
        // The array is cloned so later changes to the caller's array cannot alter the enum's
        // names.
        mName = aValues.clone();
    }
    
    /**
     * Initialize the setting value enum from another setting value enum, add "Auto" to the start.
     * @param aExistingEnum
     *            value to create the enum from.
     */
    SettingValue(final SettingValue aExistingEnum)
    {
        // The source constant must be declared earlier in the enum, since an enum constant that is
        // not yet built would be null here.
        String[] values = aExistingEnum.getValues();
        int length = values.length;
        // The new list is one entry longer. For example, the 26 display-digit names become 27,
        // with Auto at index 0.
        mName=new String[length + 1];
        mName[0]=MessageUtils.lookupMessage("settings.app.auto");
        System.arraycopy(values, 0, mName, 1, length); 
    }

    /**
     * Returns the exact or approximate names; Exact is only offered when CAS is enabled.
     * @return names.
     */
    public static String[] getExactOrApproxValues()
    {

        String[] exactOrApproxValues = null;

        // This is evaluated once, when the enum class loads, so the list does not follow later
        // configuration changes.
        if(ProductConfig.isCASEnabled())
        {

            exactOrApproxValues = new String[3];

            exactOrApproxValues[0]= MessageUtils.lookupMessage("general.exactOrApprox.automatic");
            exactOrApproxValues[1]= MessageUtils.lookupMessage("general.exactOrApprox.exact");
            exactOrApproxValues[2]= MessageUtils.lookupMessage("general.exactOrApprox.approximate");
        }
        else
        {

            exactOrApproxValues = new String[2];

            exactOrApproxValues[0]= MessageUtils.lookupMessage("general.exactOrApprox.automatic");
            exactOrApproxValues[1]= MessageUtils.lookupMessage("general.exactOrApprox.approximate");

        }

        return exactOrApproxValues;

    }

    /**
     * Return the names of the items.
     * @return names.
     */
    public String[] getValues()
    {
        String[] val = null;
        // A copy is returned, so callers cannot change the stored names.
        if (mName != null)
        {
            val = mName.clone();
        }
        return val;
    }

}
