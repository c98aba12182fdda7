/*
 * Common contract of the byte-frame transports: open, send, receive, cancel, close, connection
 * check.
 */
package app.transport;

import java.io.IOException;

public interface Transport {
    void open() throws IOException;

    boolean send(byte[] data);

    byte[] receive() throws IOException;

    void cancel();

    void clearCancel();

    void close();

    boolean isConnected();
}
