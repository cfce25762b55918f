package com.ti.et.phoenix.jni;

/**
 * The math templates of the catalog (fractions, roots, matrices, ...).
 * Each row holds engine resource ids: [0] paste string, [1] icon, [2] label string, [3] category, [4] CAS type, [5] wizard.
 * The rows come from the engine's resources; no file of this project holds them, so the table
 * is empty and the utilities panel shows no entries for it.
 */
public class Catalog2dtemplatesResIds
{
    /**
     * No rows, so a loop over the table runs zero times and any index lookup fails.
     */
    public static final int[][] ID_CATALOG2DTEMPLATESRESIDS = {};
}
