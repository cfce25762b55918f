package com.ti.et.utils.upgrade.util;

/**
 * Addresses of the maker's web pages, read from the upgrade texts so that they can differ by
 * language. An address the texts lack is null; callers then use their own default.
 */
public final class LinksConstants {

    /**
     * Each value is read once, when the class loads, in the default locale of that moment; later
     * locale changes are not seen.
     */
    public static final String TI_EDUCATION_HOME = ResourceManagement.findMessage("link.educationHome");

    public static final String TI_KNOWLEDGE_BASE_ALL_APPS = ResourceManagement.findMessage("link.knowledgeBase");

    public static final String TI_ACTIVITIES_EXCHANGE_ALL_APPS = ResourceManagement.findMessage("link.activitiesExchange");

    public static final String TI_NSPIRE_GUIDEBOOKS = ResourceManagement.findMessage("link.guidebooks");

    public static final String TI_NSPIRE_CAS_GUIDEBOOKS = ResourceManagement.findMessage("link.guidebooks.cas");

    public static final String TI_NSPIRE_TE_GUIDEBOOKS = ResourceManagement.findMessage("link.guidebooks.te");

    public static final String TI_NSPIRE_CAS_TE_GUIDEBOOKS = ResourceManagement.findMessage("link.guidebooks.casTe");

    private LinksConstants() {
    }
}
