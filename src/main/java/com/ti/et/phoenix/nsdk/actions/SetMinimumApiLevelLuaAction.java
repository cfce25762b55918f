/*
 * Lets the user view and change the minimum API level that the native layer holds for the app, a
 * two-byte major and minor pair, through a repeating input dialog. The current level is read from
 * ScriptAppJni to fill in the prompt. The loop keeps asking until the user cancels, clears the
 * field or enters a valid major.minor value. Only then is the result written back through
 * ScriptAppJni. Cancelling leaves the stored level untouched.
 */
package com.ti.et.phoenix.nsdk.actions;

import com.ti.et.phoenix.jni.ScriptAppJni;
import com.ti.et.phoenix.nsdk.LuaIdeApplication;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class SetMinimumApiLevelLuaAction extends LuaAbstractAction {

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = Logger
            .getLogger(SetMinimumApiLevelLuaAction.class.getName());

    /**
     * The major part must start with a nonzero digit, and both parts are digits only: "2.10"
     * matches, while "0.5", "2" and "2.a" do not.
     */
    private static final String FORMAT_MATCHER = "[1-9][0-9]*\\.[0-9]+";

    public SetMinimumApiLevelLuaAction(LuaIdeApplication app) {
        super(app, LuaActions.SetMinimumApiLevel);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ti.et.phoenix.nsdk.actions.LuaAbstractAction#actionPerformed(java.
     * awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Index 0 is used as the major number and index 1 as the minor number, and null is handled
        // as no stored level.
        byte[] minApiLevel = ScriptAppJni.getMinimumApiLevel(luaIdeApp);
        String defaultInitialValue = "1.0";
        // A null array or a zero major keeps the prompt at "1.0"; bytes {3, 2} fill it with "3.2".
        if (minApiLevel != null && minApiLevel[0] > 0) {
            defaultInitialValue = String.format("%d.%d", minApiLevel[0],
                    minApiLevel[1]);
        }
        String resultText = null;
        boolean clearing = false;
        int[] currentApiLevel = { 0, 0 };

        while (true) {
            resultText = (String) JOptionPane
                    .showInputDialog(
                            luaIdeApp.getFrame(),
                            luaIdeApp
                                    .getResourceManager()
                                    .lookupMessage(
                                            "action.simulation.setMinimumApiLevelLua.prompt.text"),
                            luaIdeApp
                                    .getResourceManager()
                                    .lookupMessage(
                                            "action.simulation.setMinimumApiLevelLua.prompt.title"),
                            JOptionPane.PLAIN_MESSAGE, null, null,
                            defaultInitialValue);

            // Cancelling returns null, which ends the loop and later skips both write-back
            // branches.
            if (resultText == null) {
                break;
            }

            // Empty input means clear. The length test runs before trim, so input of only spaces
            // trims to "" and fails the format check instead.
            if (resultText.length() == 0) {
                clearing = true;
                break;
            }

            resultText = resultText.trim();
            if (resultText.matches(FORMAT_MATCHER)) {
                //
                // Pull out numbers and ensure they are each < 256
                //

                int i = 0;
                try {
                    // The regex allows exactly one dot, so the split gives two parts and i never
                    // passes 1.
                    for (String s : resultText.split("\\.")) {
                        currentApiLevel[i++] = Integer.parseInt(s);
                    }

                    // Each part must fit in one unsigned byte: "3.255" is accepted, while "300.1"
                    // falls through to the error dialog and a new prompt.
                    if (currentApiLevel[0] < 256 && currentApiLevel[1] < 256) {
                        break;
                    }
                } catch (NumberFormatException exc) {
                    // Reached when a run of digits is too long for an int, such as
                    // "1.99999999999"; the error dialog follows.
                    LOGGER.log(Level.FINER, exc.getMessage(), exc);
                }
            }
            JOptionPane
                    .showMessageDialog(
                            luaIdeApp.getFrame(),
                            luaIdeApp
                                    .getResourceManager()
                                    .lookupMessage(
                                            "action.simulation.setMinimumApiLevelLua.formatError.text"),
                            luaIdeApp
                                    .getResourceManager()
                                    .lookupMessage(
                                            "action.simulation.setMinimumApiLevelLua.formatError.title"),
                            JOptionPane.ERROR_MESSAGE);
        }

        if (clearing) {
            // Zeros are written only if a nonzero level is stored, so clearing an unset level
            // makes no native call.
            if (minApiLevel != null
                    && (minApiLevel[0] != 0 || minApiLevel[1] != 0)) {
                //
                // Clear things (set min API level to 0.0)
                //
                minApiLevel[0] = 0;
                minApiLevel[1] = 0;

                ScriptAppJni.setMinimumApiLevel(luaIdeApp, minApiLevel);
            }
        } else if (resultText != null) {
            if (minApiLevel == null) {
                minApiLevel = new byte[2];
            }

            for (int i = 0; i < currentApiLevel.length; i++) {
                // Values are below 256 here, so the mask keeps them whole; 200 is stored as byte
                // 0xC8, which Java reads back as -56.
                minApiLevel[i] = (byte) (currentApiLevel[i] & 0x0ff);
            }

            ScriptAppJni.setMinimumApiLevel(luaIdeApp, minApiLevel);
        }
    }
}
