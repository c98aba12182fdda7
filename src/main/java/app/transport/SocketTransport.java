/*
 * Carries framed byte messages over a TCP connection kept in a shared PaymentServer, on which this
 * device listens for a client. open creates the listener when needed and calls acceptClient under
 * the server's lock. send writes raw bytes to the client stream. receive reads one frame: an
 * 8-byte header, then a body whose length the header gives. cancel and close change the server's
 * fields directly, so anything else holding the same PaymentServer sees that state.
 */
package app.transport;

import app.keepalive.AppLogger;
import app.keepalive.MoneyUtils;

import kotlin.collections.ArraysKt;
import kotlin.io.ByteStreamsKt;

import app.cashier.config.AppSettings;

import app.server.PaymentServer;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public final class SocketTransport implements Transport {

    public AppSettings cashierConfig;

    public PaymentServer paymentServer;

    public final PaymentServer getPaymentServer() {
        return this.paymentServer;
    }

    @Override
    public final void open() {
        try {
            PaymentServer paymentServer = this.getPaymentServer();
            AppSettings cashierConfig = this.cashierConfig;
            int port = cashierConfig.readInt("SocketPort");
            synchronized (paymentServer) {
                // Listening starts only when no client is connected and either an earlier client
                // socket is still recorded or no listener exists yet. A listener with no client
                // recorded is left as it is.
                if (!paymentServer.isConnected() && (paymentServer.clientSocket != null || paymentServer.serverSocket == null)) {
                    Log.i("BasePaymentServer", "start listen:" + port);
                    if (paymentServer.serverSocket == null) {
                        (paymentServer.serverSocket = new ServerSocket(port)).setReuseAddress(true);
                    }
                    paymentServer.acceptClient();
                }
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public final boolean send(byte[] bytes) {
        PaymentServer paymentServer = this.getPaymentServer();
        byte[] sendData = bytes;
        if (paymentServer.isConnected()) {
            if (paymentServer.outputStream != null) {
                try {
                    // The whole array is written at once, with no splitting or flush.
                    paymentServer.outputStream.write(sendData);
                    AppLogger.debugLog("BasePaymentServer", "sendData:" + MoneyUtils.bytesToHexString(sendData));
                    return true;
                } catch (Exception e) {
                    AppLogger.debugLog("BasePaymentServer", "sendData error");
                    // A write failure marks the server disconnected, so later isConnected calls
                    // return false.
                    paymentServer.connected = false;
                    e.printStackTrace();
                    return false;
                }
            }
        }
        AppLogger.debugLog("BasePaymentServer", "Socket not connected");
        return false;
    }

    @Override
    public final byte[] receive()
            throws IOException {

        PaymentServer paymentServer = this.getPaymentServer();
        byte[] result;
        // The output stream must be set even for reading, and the cancel flag is cleared at the
        // start of each frame.
        if (paymentServer.isConnected() && paymentServer.outputStream != null) {
            paymentServer.cancelled = false;
            InputStream input = paymentServer.inputStream;
            byte[] header = new byte[8];
            Log.i("NormalPaymentServer", "start rcv data:" + input.available());
            int headerRead = paymentServer.readFully(input, header);
            // A negative header read, or a connection flag cleared during the read, closes the
            // client socket and reports a disconnect.
            if (headerRead < 0 || !paymentServer.connected) {
                try {
                    Socket socket = paymentServer.clientSocket;
                    if (socket != null) {
                        socket.close();
                    }
                } catch (Exception e) {
                }
                throw new IOException("client disconnect");
            }
            if (headerRead != 8) {
                throw new IOException("read length bytes error");
            }
            if (header[0] != 2) {
                // Drain the bytes already available before reporting the bad frame start.
                ByteArrayOutputStream stream = new ByteArrayOutputStream(Math.max(8192, input.available()));
                byte[] pending = new byte[input.available()];
                int pendingRead = input.read(pending);
                stream.write(pending, 0, Math.max(pendingRead, 0));
                // The drained copy is discarded, so those bytes are dropped with the bad frame.
                stream.toByteArray();
                throw new IOException("read STX error");
            }
            AppLogger.debugLog("NormalPaymentServer", "readBytes:" + MoneyUtils.bytesToHexString(header));
            // Bytes 6 and 7 hold the body length, high byte first, and two more bytes follow the
            // body; the 0xff00 and 0xff masks strip sign extension. Header bytes 0x01 and 0x2C
            // give 256 + 44 + 2 = 302 body bytes, a 310-byte frame.
            int contentLength = (header[6] << 8 & 0xff00) + (header[7] & 0xff) + 2;
            // Bodies over 2048 bytes, trailing pair included, are rejected before any allocation.
            if (contentLength > 2048) {
                throw new IOException("invalid length " + contentLength);
            }
            byte[] content = new byte[contentLength];
            if (paymentServer.readFully(input, content) != contentLength) {
                throw new IOException("read content error");
            }
            result = ArraysKt.plus(header, content);
        } else {
            result = null;
        }
        if (result == null) {
            throw new IOException("not connected!");
        }
        return result;
    }

    @Override
    public final void cancel() {
        // Only sets the server's flag; no socket is closed here.
        this.getPaymentServer().cancelled = true;
    }

    /**
     * Nothing to reset here, because receive clears the server's cancel flag itself.
     */
    @Override
    public final void clearCancel() {
    }

    @Override
    public final void close() {
        PaymentServer paymentServer = this.getPaymentServer();
        Log.i("BasePaymentServer", "stop");
        try {
            Socket socket = paymentServer.clientSocket;
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ServerSocket serverSocket = paymentServer.serverSocket;
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every reference is cleared even when a close failed, so the next open creates a fresh
        // listener.
        paymentServer.inputStream = null;
        paymentServer.outputStream = null;
        paymentServer.clientSocket = null;
        paymentServer.serverSocket = null;
        paymentServer.connected = false;
    }

    @Override
    public final boolean isConnected() {
        return this.getPaymentServer().isConnected();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
