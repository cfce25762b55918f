package com.ti.et.phoenix.nsdk;

import com.ti.et.phoenix.jni.ScriptAppJni;

import java.util.EnumSet;

public enum ScriptPermissions {
    /**
     * Script is unprotected
     */
    UNPROTECTED("simulation.environment.permissions.empty"),
    
    /**
     * View-only protection
     */
    VIEW_ONLY("simulation.environment.permissions.view"),
    
    /**
     * Run-only protection
     */
    RUN_ONLY("simulation.environment.permissions.run_only"),
    
    /**
     * Script is locked; always set together with VIEW_ONLY or RUN_ONLY.
     */
    LOCKED("simulation.environment.permissions.locked");

    String key;
    ScriptPermissions(final String key){
        this.key = key;
    }

    /**
     * Returns the bit mask associated with a specific ScriptPermissions value in the permission bits.
     *
     * @return the bitmask of this ScriptPermissions object
     */
    public int getBitMask(){
        // Each constant's bit is set by its declaration position: UNPROTECTED is 1, VIEW_ONLY 2,
        // RUN_ONLY 4 and LOCKED 8. Reordering the constants changes every mask.
        return 1 << this.ordinal();
    }

    /**
     * @return the set of permissions for a given script handle
     */
    public static EnumSet<ScriptPermissions> getScriptPermissions(long scriptHandle) {
        // obtain the permission bits, then build the enum set
        EnumSet<ScriptPermissions> optionalspset;

        int permsField = ScriptAppJni.getPermissions(scriptHandle);

        // A value of zero from the native call is reported as UNPROTECTED alone, not as an empty
        // set.
        if(permsField == 0) {
            optionalspset = EnumSet.of(ScriptPermissions.UNPROTECTED);

        } else {
            optionalspset = Utilities.bitMapToEnumSet(ScriptPermissions.class, permsField);

            // Adds LOCKED even when the native bits omit it, so that callers can rely on the
            // pairing stated on LOCKED.
            if(optionalspset.contains(ScriptPermissions.VIEW_ONLY) ||
               optionalspset.contains(ScriptPermissions.RUN_ONLY)) {
                // should always be locked if view/run
                optionalspset.add(ScriptPermissions.LOCKED);
            }

        }

        return optionalspset;
    }

    public String getKey(){
        return this.key;
    }

    /**
     * Takes raw permission bits, not the set returned by getScriptPermissions. It is true if the
     * UNPROTECTED or VIEW_ONLY bit is set, and a value of 0 gives false.
     */
    public static boolean isEditable(int permissions) {
        if ((permissions & UNPROTECTED.getBitMask()) != 0 || (permissions & VIEW_ONLY.getBitMask()) != 0) {
            return true;
        } else {
            return false;
        }
    }
}
