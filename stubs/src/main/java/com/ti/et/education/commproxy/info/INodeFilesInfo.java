// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.info;

/** The file kinds a handheld accepts. */
public interface INodeFilesInfo {
    String[] getFileExtensions();

    String[] getOsExtensions();
}
