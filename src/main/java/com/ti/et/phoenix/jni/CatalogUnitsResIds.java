package com.ti.et.phoenix.jni;

/**
 * The units and constants of the catalog; rows 0 and 1 open the first two sections.
 * Each row holds engine resource ids: [0] paste string, [1] section name, [2] tip string, [3] category, [4] style, [5] wizard.
 * The rows come from the engine's resources; no file of this project holds them, so the table
 * is empty and the utilities panel shows no entries for it.
 */
public class CatalogUnitsResIds
{
    /**
     * Empty, so the section rows 0 and 1 described above do not exist here.
     */
    public static final int[][] ID_CATALOGUNITSRESIDS = {};
}
