package app.server;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * The TCP listener of the socket transport (SocketTransport): one cash register connects on the
 * port SocketPort, and its frames are read and written through the streams kept here. The
 * transport opens the listener and resets these fields on close.
 */
public final class PaymentServer {
    public ServerSocket serverSocket;
    public Socket clientSocket;
    public InputStream inputStream;
    public OutputStream outputStream;
    public volatile boolean connected;
    public volatile boolean cancelled;

    public final boolean isConnected() {
        Socket socket = clientSocket;
        return connected && socket != null && !socket.isClosed();
    }

    /**
     * Waits for the next client on the listener and takes its streams. Reads time out every
     * 500 ms, so readFully can see a cancel.
     */
    public final void acceptClient() throws IOException {
        Socket socket = serverSocket.accept();
        socket.setSoTimeout(500);
        clientSocket = socket;
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
        connected = true;
        Log.i("BasePaymentServer", "client connected:" + socket.getRemoteSocketAddress());
    }

    /**
     * Reads until the buffer is full. Returns -1 when the client closed the connection before a
     * byte came, or the count read when it closed part way; a cancel ends the read with an
     * InterruptedIOException.
     */
    public final int readFully(InputStream input, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            if (cancelled) {
                throw new InterruptedIOException("receive cancelled");
            }
            int read;
            try {
                read = input.read(buffer, total, buffer.length - total);
            } catch (SocketTimeoutException e) {
                continue;
            }
            if (read < 0) {
                connected = false;
                return total == 0 ? -1 : total;
            }
            total += read;
        }
        return total;
    }
}
