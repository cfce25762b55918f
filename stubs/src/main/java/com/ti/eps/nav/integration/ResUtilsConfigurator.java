/*
 * Stand-in for the classroom server's resource configuration: which string resources the
 * classroom texts come from.
 */
package com.ti.eps.nav.integration;

import com.ti.et.resourceManagement.exports.IResourceManagement;

public final class ResUtilsConfigurator {

    private static IResourceManagement classroomRes;
    private static IResourceManagement navAppRes;

    private ResUtilsConfigurator() {
    }

    /** The classroom strings. */
    public static synchronized void config(IResourceManagement res) {
        classroomRes = res;
    }

    /** The strings of the hosting application, asked when the classroom strings lack a text. */
    public static synchronized void setNavAppRes(IResourceManagement res) {
        navAppRes = res;
    }

    public static synchronized IResourceManagement getClassroomRes() {
        return classroomRes;
    }

    public static synchronized IResourceManagement getNavAppRes() {
        return navAppRes;
    }
}
