// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Describes one finished action on a handheld. */
public interface IActionInfo {
    int getActionType();
}
