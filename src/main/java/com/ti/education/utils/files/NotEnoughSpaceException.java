package com.ti.education.utils.files;

import java.io.IOException;

/**
 * Thrown when the destination of a copy has too little free space for it.
 */
public class NotEnoughSpaceException extends IOException {

    private static final long serialVersionUID = 1L;

    /**
     * Being an IOException, it is also caught by handlers of copy failures in general.
     */
    public NotEnoughSpaceException(String message) {
        super(message);
    }
}
