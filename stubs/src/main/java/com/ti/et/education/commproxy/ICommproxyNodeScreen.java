// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** A picture of a handheld screen. */
public interface ICommproxyNodeScreen {
    Object getScreen();
}
