package com.ti.et.phoenix.license.config;

/**
 * The licensed feature sets, one per product edition.
 */
public enum LicenseFeatureName {
    /**
     * The constant set through setProduct is what the sign-in sends to the server.
     */
    NSPIRE_SE_CX,
    NSPIRE_SE_CX_CAS,
    NSPIRE_CE_CX,
    NSPIRE_CE_CX_CAS
}
