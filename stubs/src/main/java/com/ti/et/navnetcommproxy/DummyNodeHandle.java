// Stand-in for the classroom network link library (com.ti.et.navnetcommproxy), which this project does not hold.
package com.ti.et.navnetcommproxy;

/** A test handheld made by DummyNodesHelper, with the user it logs in as. */
public class DummyNodeHandle {
    private final HandheldFolder handheld;
    private final long cPtr;

    DummyNodeHandle(HandheldFolder handheld, long cPtr) {
        this.handheld = handheld;
        this.cPtr = cPtr;
    }

    HandheldFolder getHandheld() {
        return handheld;
    }

    /** The handle number of this test handheld. */
    public long getCPtr() {
        return cPtr;
    }

    public void setLoginUser(String user) {
        handheld.loginUser = user;
    }

    public void setPassUser(String pass) {
        handheld.passUser = pass;
    }

    public void setSessionHandle(int sessionHandle) {
        handheld.sessionHandle = sessionHandle;
    }
}
