package com.ti.et.phoenix.jni;

/**
 * The full list of catalog functions and commands.
 * Each row holds engine resource ids: [0] module, [1] label string, [2] description string, [3] category, [4] index, [5] requires wizard.
 * The rows come from the engine's resources; no file of this project holds them, so the table
 * is empty and the utilities panel shows no entries for it.
 */
public class CatalogAllResIds
{
    /**
     * Empty. Code that reads it must cope with zero rows.
     */
    public static final int[][] ID_CATALOGALLRESIDS = {};
}
