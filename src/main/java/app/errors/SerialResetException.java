package app.errors;

import java.io.IOException;

/**
 * A serial read failed with the open error (-6): the USB hub was reset and the port closed, so
 * the session must open it again.
 */
public final class SerialResetException extends IOException {
    public SerialResetException(String message) {
        super(message);
    }
}
