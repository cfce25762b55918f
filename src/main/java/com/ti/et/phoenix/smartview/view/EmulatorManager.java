package com.ti.et.phoenix.smartview.view;

import com.ti.et.nspirews.NspireApplication;
import com.ti.et.phoenix.app.Application;
import com.ti.et.phoenix.app.ProductConfig;
import com.ti.et.resourceManagement.exports.IResourceManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the available emulator options, their display names and
 * the stored keypad type and color settings.
 */
public class EmulatorManager {
    private NspireApplication mApp;
    private IResourceManagement mResourceManager;
    //display names of the available emulators
    private String[] emulatorDisplayNameList;
    /**
     * Fixed once when the class loads, so a later change of CAS mode is not seen here.
     */
    private static String isCas = ProductConfig.isCASEnabled() ? "cas." : "";

    /**
     * For initial WW activation all platforms
     */
    final private static int[] WW_ACTIVATION_EMULATOR_OPTIONS = {
        1,
    };

    /**
     * Shares the array with WW_ACTIVATION_EMULATOR_OPTIONS; getEmulatorOptions hands out copies so
     * callers cannot change it.
     */
    private static int currentEmulatorOptions[] = WW_ACTIVATION_EMULATOR_OPTIONS;
    final public static String WW_ACTIVATION_KEYPAD_TYPE = "WW_Activation_Keypad_Type";
    final public static String WW_ACTIVATION_KEYPAD_COLOR = "WW_Activation_Keypad_Color";

    /**
     * Read once when the class loads; storeEmulatorSettings writes the property but does not
     * update this field.
     */
    static private int storedEmulatorType = Application.getINSTANCE().getUserPropertyManager().getInteger(EmulatorManager.WW_ACTIVATION_KEYPAD_TYPE, 1);
    static private int storedEmulatorColor = Application.getINSTANCE().getUserPropertyManager().getInteger(EmulatorManager.WW_ACTIVATION_KEYPAD_COLOR, 1);

    /**
     * Constructor.
     *
     * @param nspireApplication
     */
    public EmulatorManager(NspireApplication nspireApplication) {
        mApp = nspireApplication;
        mResourceManager = mApp.getResourceManager();
        initEmulatorManager();
    }

    /**
     * Initialize the Emulator Manager. Collects the display names of the
     * available emulators.
     */
    private void initEmulatorManager() {
        List<String> availableEmulatorList = new ArrayList<String>();

        for (int maskEmulatorType : getEmulatorOptions()) {
            String emulatorDisplay = mResourceManager
                    .lookupMessage("keypad." + isCas
                                                                             + maskEmulatorType
                                                                             + ".window.title");
            // "###" is treated as the lookup result when a message is missing, so options with no
            // title are left out.
            if (null != emulatorDisplay && !emulatorDisplay.equals("###")) {
                availableEmulatorList.add(emulatorDisplay);
            }
        }

        // May be shorter than the option list, so list positions need not match option positions.
        emulatorDisplayNameList = new String[availableEmulatorList.size()];
        int i = 0;
        for (String element : availableEmulatorList) {
            emulatorDisplayNameList[i++] = element;
        }
    }

    /**
     * Saves nothing unless keypadOption is one of the activation options; the color is not
     * checked.
     */
    static public void storeEmulatorSettings(int keypadOption, int colorOption) {
        // for option in valid options
        boolean isSupported = false;
        for (int option : EmulatorManager.WW_ACTIVATION_EMULATOR_OPTIONS) {
            if (option == keypadOption) {
                isSupported = true;
                break;
            }
        }
        if (isSupported == true) {
            // store current keypad type and color in persistent memory
            Application.getINSTANCE().getUserPropertyManager()
                    .setInteger(EmulatorManager.WW_ACTIVATION_KEYPAD_TYPE, keypadOption);
            Application.getINSTANCE().getUserPropertyManager()
                    .setInteger(EmulatorManager.WW_ACTIVATION_KEYPAD_COLOR, colorOption);
        }
    }

    /**
     * Returns the resource names of all available emulators in the current
     * application.
     *
     * @return emulatorList contains list of supported emulators
     */
    public String[] getEmulatorList() {
        String emulatorList[] = null;

        if (null != this.emulatorDisplayNameList) {
            emulatorList = emulatorDisplayNameList.clone();
        }

        return emulatorList;
    }

    public int getEmulatorListCount() {
        // The list is always filled in the constructor, so this never sees null.
        return emulatorDisplayNameList.length;
    }

    /**
     * Returns a copy of the current emulator options.
     *
     * @return emulatorOptions contains the supported emulator options
     */
    public static int[] getEmulatorOptions() {
        int emulatorOptions[] = null;

        if (null != EmulatorManager.currentEmulatorOptions) {
            emulatorOptions = currentEmulatorOptions.clone();
        }

        return emulatorOptions;
    }

    public static int getStoredEmulatorType() {
        return EmulatorManager.storedEmulatorType;
    }

    public static int getStoredEmulatorColor() {
        // Without CAS the color is read again with default 2 on every call, replacing the value
        // loaded at start.
        if(!ProductConfig.isCASEnabled()) {
            // Non-CAS devices use a different default keypad color.
            EmulatorManager.storedEmulatorColor = Application.getINSTANCE().getUserPropertyManager()
                    .getInteger(EmulatorManager.WW_ACTIVATION_KEYPAD_COLOR, 2);
        }
        return EmulatorManager.storedEmulatorColor;
    }

    public static int getSelectedEmulatorIndex(int selectedEmulatorType) {
        int selectedIdx=0;
        // The last match wins; an unknown type gives index 0.
        for (int idx=0; idx < currentEmulatorOptions.length; idx++ ) {
            if (currentEmulatorOptions[idx] == selectedEmulatorType) {
                selectedIdx = idx;
            }
        }
        return selectedIdx;
    }
}
