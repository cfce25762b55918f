// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy;

/** Size, kind and date of a file on a handheld. */
public interface IFileAttributes {
    long getSize();

    boolean isFolder();

    long getLastModified();
}
