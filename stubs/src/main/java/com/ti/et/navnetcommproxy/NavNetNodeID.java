// Stand-in for the classroom network link library (com.ti.et.navnetcommproxy), which this project does not hold.
package com.ti.et.navnetcommproxy;

import com.ti.et.education.commproxy.INodeID;

/** Identifies a handheld by its electronic id and device type code. */
public class NavNetNodeID implements INodeID {
    private final String id;
    private final byte typeCode;

    /** An id that matches no handheld; used to ask for the values of every handheld. */
    public NavNetNodeID() {
        this("", (byte) 0);
    }

    public NavNetNodeID(String id, byte typeCode) {
        this.id = id;
        this.typeCode = typeCode;
    }

    public String getIDDisplayString() {
        return id;
    }

    public byte getNodeTypeCode() {
        return typeCode;
    }

    public boolean equals(Object obj) {
        return obj instanceof NavNetNodeID && ((NavNetNodeID) obj).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return id;
    }
}
