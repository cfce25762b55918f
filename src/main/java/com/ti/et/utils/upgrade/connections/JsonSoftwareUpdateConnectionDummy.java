package com.ti.et.utils.upgrade.connections;

import com.ti.et.utils.upgrade.software.SoftwareVersion;
import com.ti.et.utils.upgrade.software.TISoftware;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;

/**
 * Debug-toolkit replacement of the update connection: it answers every check in the way chosen
 * instead of asking the update service, so each outcome of a check can be tried by hand.
 */
public class JsonSoftwareUpdateConnectionDummy extends JsonSoftwareUpdateConnection {

    public enum DummyType {
        /** a version newer than the installed one is offered */
        UPGRADE,
        /** the installed version is the latest */
        UPTODATE,
        /** the service answers with an error */
        ERROR,
        /** the service cannot be reached */
        ERROR_CONNECTION
    }

    private final DummyType type;

    /**
     * Package-private; outside code makes one through overWriteUpdateConnection.
     */
    JsonSoftwareUpdateConnectionDummy(DummyType type) {
        this.type = type;
    }

    /** Puts a dummy connection answering as type in place of the current connection. */
    public static void overWriteUpdateConnection(DummyType type) {
        setInstance(new JsonSoftwareUpdateConnectionDummy(type));
    }

    /** Goes back to asking the update service. */
    public static void clearWriteUpdateConnection() {
        // Puts in a new connection, not the one that was replaced.
        setInstance(new JsonSoftwareUpdateConnection());
    }

    @Override
    protected String requestUpdateInfo(TISoftware software, File answerFile) throws IOException {
        SoftwareVersion current = software.getVersion();
        switch (type) {
            case UPGRADE:
                int major = Integer.parseInt(current.toString().split("\\.")[0]);
                SoftwareVersion next = new SoftwareVersion(major + 1, 0, 0, 0);
                return "{\"status\":\"ok\",\"version\":\"" + next + "\"}";
            case UPTODATE:
                return "{\"status\":\"ok\",\"version\":\"" + current + "\"}";
            case ERROR:
                return "{\"status\":\"error\",\"message\":\"Dummy error!\"}";
            // Covers ERROR_CONNECTION; ConnectException is an IOException, so checkForUpdate
            // reports it as unreachable.
            default:
                throw new ConnectException("Dummy connection error");
        }
    }
}
