// Stand-in for the handheld communication library (com.ti.et.education.commproxy), which this project does not hold.
package com.ti.et.education.commproxy.dummy;

import com.ti.et.navnetcommproxy.NavNetCommProxy;

/** A handheld link that only test handhelds (DummyPhoenixDevice) connect to. */
public class DummyNodeCommProxy extends NavNetCommProxy {
    private static DummyNodeCommProxy instance;

    public static synchronized DummyNodeCommProxy getInstance() {
        if (instance == null) {
            instance = new DummyNodeCommProxy();
        }
        return instance;
    }

    protected DummyNodeCommProxy() {
    }
}
