/*
 * Holds the desktop application's settings as one lazily created shared instance, loaded from the
 * "res" folder under the product's shared data folder. Which keys get descriptive comment blocks
 * depends on the product configuration: classroom edition registers both handheld emulation keys,
 * and other editions register only the CAS or non-CAS key plus the test-mode key. The emulation
 * flag is read through a key picked once per instance and turned into a three-state value, so an
 * unset flag lets the user choose. Changes go to the inherited properties in memory, and save logs
 * failures instead of throwing them.
 */
package com.ti.et.phoenix.properties;

import com.ti.et.phoenix.app.ProductConfig;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SettingPreferencesDesktop extends SettingPreferences {

    private static final Logger LOG = Logger.getLogger(SettingPreferencesDesktop.class.getName());

    /**
     * Cached shared instance; it stays null while construction keeps failing, and after clean()
     * until the next successful getInstance().
     */
    private static SettingPreferencesDesktop instance;

    private static final String KEY_EXAMMODE_CODE = "testmode.configurations";
    private static final String KEY_EXACT_MATH_ENABLED = "CXII-T_emulation.enabled";
    private static final String KEY_EXACT_CAS_MATH_ENABLED = "CXII-TCAS_emulation.enabled";
    /**
     * The empty default marks the emulation choice as unset, which getExactEnabledAsBoolean turns
     * into null.
     */
    private static final String DEF_EXACT_MATH_ENABLED = "";
    
    private static final String DESC_EXACT_MATH_ENABLED
    = "# Note: The TI-Nspire CX Student Software and TI-Nspire CX Premium Teacher Software now support emulation of two different handhelds; the TI-Nspire CX II and the TI-Nspire CX II-T.\n"
            // CXII-T_emulation.enabled
            + "# To enable emulation of the Nspire CX II-T set  CXII-T_Emulation.enabled = true.  Otherwise, the software will emulate the TI-Nspire CX handheld.\n"
            + "# If no value is set, the user will be asked to select the appropriate handheld on first launch of the software.\n"
            + "# Values: True/False (Default: None)";

    private static final String DESC_EXACT_CAS_MATH_ENABLED
    = "# Note: The TI-Nspire CX CAS Student Software and TI-Nspire CX CAS Premium Teacher Software now provide an emulator  for two different handhelds; the TI-Nspire CX II CAS and the TI-Nspire CX II-T CAS.\n"
            // CXII-TCAS_emulation.enabled
            + "# To enable the Nspire CX II-T CAS emulator skin, set CXII-TCAS_emulation.enabled= true.\n"
            + "# To enable the Nspire CX II CAS emulator skin, set CXII-TCAS_emulation.enabled=false.\n"
            + "# If no value is set, the user will be asked to select the appropriate handheld on first launch of the software.\n"
            + "# Values: True/False (Default: None)";

    private static final String DESC_EXAMMODE
    = "# Allows the administrator to specify up to 9 Test Mode Configurations.\n"
            + "# Note: This option is used only in TI-Nspire Student Software and TI-Nspire CAS Student Software.\n"
            + "#\n"
            + "# Accepted Format for one configuration:\n"
            + "#   testmode.configurations=<Configuration Name>[XXXX-XXXX]\n"
            + "#\n"
            // multiple configurations
            + "# Accepted Format for multiple configurations:\n"
            + "#   testmode.configurations=<Configuration Name 1>[XXXX-XXXX],<Configuration Name 2>[XXXX-XXXX],...,<Configuration Name 9>[XXXX-XXXX]\n"
            + "# Accepted Configuration Name: Maximum allowable name length is 32 characters. Special characters are NOT supported.\n"
            + "# Accepted Test Code [XXXX-XXXX]: Calculate test code using \"Choose Test Mode Restrictions...\" in the TI-Nspire Student Software or TI-Nspire CAS Student Software"
            ;

    /**
     * Fixed at construction from the CAS setting, so every later read and write of the emulation
     * flag uses the same key.
     */
    private final String exactKey = ProductConfig.isCASEnabled() ? KEY_EXACT_CAS_MATH_ENABLED : KEY_EXACT_MATH_ENABLED;

    public SettingPreferencesDesktop() throws SettingException {
        super(ProductConfig.getFullSharedDataFolder() + File.separator + "res");
    }

    public static SettingPreferencesDesktop getInstance() {
        synchronized (SettingPreferencesDesktop.class) {
            // A failed construction leaves instance null, so this call returns null and the next
            // call tries again.
            if (instance == null) {
                try {
                    instance = new SettingPreferencesDesktop();
                } catch (SettingException e) {
                    LOG.log(Level.WARNING, "Unable to read settings.properties from application: " + e.getMessage(), e);
                }
            }
        }
        return instance;
    }

    /**
     * Drops the cached instance so the next getInstance() builds a new one.
     */
    public static void clean() {
        instance = null;
    }

    @Override
    public void initializeKeysAndcommentsMap() {
        // Classroom edition documents both emulation keys and no test-mode key; other editions get
        // the one emulation key matching CAS plus the test-mode key.
        if (ProductConfig.isClassroomEdition()) {
            keyAndComments.put(KEY_EXACT_MATH_ENABLED, DESC_EXACT_MATH_ENABLED);
            keyAndComments.put(KEY_EXACT_CAS_MATH_ENABLED, DESC_EXACT_CAS_MATH_ENABLED);
        } else {
            if (ProductConfig.isCASEnabled()) {
                keyAndComments.put(KEY_EXACT_CAS_MATH_ENABLED, DESC_EXACT_CAS_MATH_ENABLED);
            } else {
                keyAndComments.put(KEY_EXACT_MATH_ENABLED, DESC_EXACT_MATH_ENABLED);
            }
            keyAndComments.put(KEY_EXAMMODE_CODE, DESC_EXAMMODE);
        }
    }

    private String getExactEnabled() {
        String exactMathStatus;
        try {
            exactMathStatus = getString(exactKey, DEF_EXACT_MATH_ENABLED);
        } catch (final SettingException e) {
            exactMathStatus = DEF_EXACT_MATH_ENABLED;
            LOG.log(Level.INFO, "Unable to read " + exactKey + " value from settings.properties from application: " + e.getMessage());
        }
        return exactMathStatus;
    }

    public Boolean getExactEnabledAsBoolean() {
        final String exactMathStatus = getExactEnabled();
        // parseBoolean ignores case, so "TRUE" gives true and "False" gives false; "" or "yes"
        // also parse as false but fail the check below and become null.
        Boolean bool = Boolean.parseBoolean(exactMathStatus);
        if (!bool && !exactMathStatus.equalsIgnoreCase(Boolean.FALSE.toString())) {
            bool = null; // exact math status is unknown, let the user decide.
        }
        return bool;
    }

    public void setExactEnabled(final String exactEnabled) {
        // Without loaded properties the value is dropped; otherwise it changes only in memory, and
        // this method does not call save().
        if (null != properties) {
            properties.setProperty(exactKey, exactEnabled);
        }
    }

    public String getExamCodes() {
        String value = (null == properties) ? "" : properties.getProperty(KEY_EXAMMODE_CODE);
        // A missing key is added as an empty entry and saved at once; with null properties this
        // branch is skipped because value is already "".
        if (value == null) {
            value = "";
            properties.setProperty(KEY_EXAMMODE_CODE, value);
            save();
        }
        return value;
    }

    @Override
    public void save() {
        // A SettingException from the base save is logged, not rethrown, so callers such as
        // getExamCodes need no handler.
        try {
            super.save();
        } catch (SettingException e) {
            LOG.log(Level.WARNING, "Unable to write settings.properties from application: " + e.getMessage(), e);
        }
    }
}
