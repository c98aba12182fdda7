/*
 * Carries byte frames over a Bluetooth RFCOMM link on which this device waits as the server. open
 * checks permission and adapter state, listens under a service UUID read from settings, and blocks
 * until a client connects; then it closes the listener. send writes the data, optionally in timed
 * chunks. receive gathers one frame through CommonUtils.readSerialFrame, with readStream as its
 * byte source. The volatile cancelled flag and the two socket fields are shared between these
 * calls and cancel or close, and socket changes are guarded by the object's lock.
 */
package app.transport;

import app.keepalive.AppLogger;

import app.payment.response.AppContextHolder;

import app.util2.CommonUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import app.adapters.ReadAdapter;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import com.brarovik.opc.App;
import com.brarovik.util.BluetoothStateUtils;
import com.brarovik.util.MMKVHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public final class BluetoothTransport implements Transport {
    /**
     * Non-null only between a successful accept and the next closeSockets; send, receive and
     * isConnected each read it once into a local.
     */
    public volatile BluetoothSocket socket;
    public volatile BluetoothServerSocket serverSocket;
    /**
     * Checked by open after listening starts and by readStream on every pass; open's error path
     * uses it to tell a cancel from a real failure.
     */
    public volatile boolean cancelled;

    @Override
    public final void open()
            throws IOException {

        App app = App.instance;
        // Any result other than 0, the granted value, aborts before the adapter is touched.
        if (ContextCompat.checkSelfPermission(AppContextHolder.getContext(), "android.permission.BLUETOOTH_CONNECT") != 0) {
            throw new IOException("Lack of permissions android.permission.BLUETOOTH_CONNECT");
        } else {
            BluetoothStateUtils.INSTANCE.ensureBluetoothEnabled(AppContextHolder.getContext());
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                throw new IOException("Bluetooth adapter is unavailable");
            } else if (!adapter.isEnabled()) {
                throw new IOException("Bluetooth is disabled");
            } else {
                // Cleared before closeSockets so a cancel from an earlier session does not abort
                // this one, and any old socket or listener is closed first.
                this.cancelled = false;
                this.closeSockets();
                MMKVHelper helper = MMKVHelper.getInstance();
                String value = helper.getString("BtSppUuid", "00002026-0000-1000-8000-00805F9B34FB");
                if (value == null) {
                    value = "";
                }

                CharSequence trimmed = StringsKt.trim((CharSequence) value).toString();
                UUID uuid;
                Object uuidText;
                // A blank or missing setting falls back to the default UUID, and so does text
                // UUID.fromString rejects: a stored " xyz " trims to "xyz", fails to parse and
                // uses the default.
                if (trimmed.length() == 0) {
                    uuidText = "00002026-0000-1000-8000-00805F9B34FB";
                } else {
                    uuidText = trimmed;
                }

                try {
                    uuid = UUID.fromString((String) uuidText);
                } catch (IllegalArgumentException e) {
                    uuid = UUID.fromString("00002026-0000-1000-8000-00805F9B34FB");
                }

                BluetoothServerSocket listening;
                // Shares the lock with closeSockets: if cancel ran before serverSocket was set, it
                // found nothing to close, so the new listener is closed here instead.
                synchronized (this) {
                    listening = this.serverSocket = adapter.listenUsingRfcommWithServiceRecord("cashlink", uuid);
                    if (this.cancelled) {
                        this.closeSockets();
                        throw new IOException("Bluetooth accept cancelled");
                    }
                }

                try {
                    AppLogger.infoLogTagged("Waiting for Bluetooth connection", "CommSessionBluetooth");
                    // Blocks outside the lock, so cancel or close can close the listener, which
                    // ends this call with an IOException.
                    BluetoothSocket accepted = listening.accept();
                    synchronized (this) {
                        this.socket = accepted;
                        BluetoothServerSocket current = this.serverSocket;
                        if (current != null) {
                            // Only one client is accepted per open, because the listener is closed
                            // as soon as it has delivered a socket.
                            current.close();
                        }

                        this.serverSocket = null;
                    }

                    AppLogger.infoLogTagged("Bluetooth RFCOMM connected", "CommSessionBluetooth");
                } catch (IOException ex) {
                    this.closeSockets();
                    if (this.cancelled) {
                        throw new IOException("Bluetooth accept cancelled", (Throwable) ex);
                    } else {
                        throw new IOException("Bluetooth accept failed: " + ex.getMessage(), (Throwable) ex);
                    }
                }
            }
        }
    }

    @Override
    public final boolean send(byte[] data) {
        BluetoothSocket current = this.socket;
        if (current == null) {
            return false;
        } else {
            try {
                OutputStream output = current.getOutputStream();
                MMKVHelper helper = MMKVHelper.getInstance();
                boolean splitEnabled = helper.getBoolean("EnableDataSplit", false);
                int splitLength = helper.getInt("SplitLength", 150);
                int splitDelay = helper.getInt("SplitDelay", 500);
                // Splitting needs all three settings usable and data longer than one chunk;
                // otherwise the array is written whole.
                if (splitEnabled && splitLength > 0 && splitLength < data.length && splitDelay > 0) {
                    int offset = 0;

                    // With 400 bytes, a length of 150 and a delay of 500 ms, chunks of 150, 150
                    // and 100 bytes go out, with a pause after the first two only: about one
                    // second in all.
                    while (true) {
                        int size = data.length;
                        if (offset >= size) {
                            break;
                        }

                        int candidateEnd = offset + splitLength;
                        int end = Math.min(candidateEnd, size);
                        output.write(data, offset, end - offset);
                        output.flush();
                        int length = data.length;
                        if (end < length) {
                            Thread.sleep(splitDelay);
                        }

                        offset = end;
                    }
                } else {
                    output.write(data);
                    output.flush();
                }

                return true;
            } catch (Exception e) {
                AppLogger.errorLogTagged("Bluetooth send failed: " + e.getMessage(), "CommSessionBluetooth");
                this.closeSockets();
                return false;
            }
        }
    }

    @Override
    public final byte[] receive()
            throws IOException {

        BluetoothSocket current = this.socket;
        if (current == null) {
            throw new IOException("Bluetooth socket not connected");
        } else {
            InputStream input = current.getInputStream();
            byte[] buffer = new byte[5120];
            int length = CommonUtils.readSerialFrame((offset, size, timeoutMillis, frame) -> readStream(input, offset, size, timeoutMillis, frame), new ReadAdapter(8, this), buffer);
            if (length < 0) {
                // Every error code except -7 closes the sockets; -7 is reported as a cancel and
                // leaves them as they are.
                if (length != -7) {
                    this.closeSockets();
                }

                if (length == -7) {
                    throw new IOException("Bluetooth receive cancelled");
                } else if (length == -6) {
                    throw new IOException("Bluetooth connection closed");
                } else if (length == -5) {
                    throw new IOException("Bluetooth frame over limit");
                } else {
                    throw new IOException("Bluetooth receive failed: " + length);
                }
            } else {
                byte[] result = Arrays.copyOf(buffer, length);
                return result;
            }
        }
    }

    /**
     * The frame reader of receive: reads up to {@code length} bytes, polling until the timeout
     * elapses (a negative timeout waits without limit). Returns -1 when the stream ends or fails
     * before any byte was read, 0 when cancelled.
     */
    public final int readStream(InputStream inputStream, int offset, int length, int timeoutMillis, byte[] buffer) {
        if (this.cancelled) {
            return 0;
        }
        // A negative timeout puts the deadline at Long.MAX_VALUE and sends every pass straight to
        // a blocking read.
        long deadline = timeoutMillis < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + timeoutMillis;
        int total = 0;
        try {
            while (total < length) {
                if (this.cancelled) {
                    return 0;
                }
                // With a timeout, read is called only once bytes are available, so the loop waits
                // in 10 ms steps. At the deadline it gives back a partial count: with 200 ms and 3
                // bytes arriving, 3 is returned after about 200 ms.
                if (timeoutMillis >= 0 && inputStream.available() <= 0) {
                    if (System.currentTimeMillis() >= deadline) {
                        return total;
                    }
                    Thread.sleep(10L);
                } else {
                    int count = inputStream.read(buffer, offset + total, length - total);
                    if (count < 0) {
                        // An end of stream after some bytes returns those bytes rather than an
                        // error.
                        return total == 0 ? -1 : total;
                    }
                    total += count;
                }
            }
            return total;
        } catch (IOException e) {
            return total != 0 ? total : -1;
        } catch (InterruptedException e) {
            // An interrupt returns the bytes read so far, which is 0 when none arrived, the same
            // value a cancel gives.
            return total;
        }
    }

    @Override
    public final void cancel() {
        // Setting the flag before closing lets open's accept error path report a cancel rather
        // than a failure.
        this.cancelled = true;
        this.closeSockets();
    }

    @Override
    public final void clearCancel() {
        this.cancelled = false;
    }

    @Override
    public final void close() {
        // Same steps as cancel, so a closed transport also reads as cancelled until the next open
        // or clearCancel.
        this.cancelled = true;
        this.closeSockets();
    }

    @Override
    public final boolean isConnected() {
        BluetoothSocket current = this.socket;
        return current == null ? false : current.isConnected();
    }

    public final void closeSockets() {
        synchronized (this) {
            try {
                BluetoothSocket current = this.socket;
                if (current != null) {
                    current.close();
                }
            } catch (Exception e) {
            } finally {
                // Cleared in finally, so the field is null even when close throws; the close error
                // itself is ignored.
                this.socket = null;
            }

            try {
                BluetoothServerSocket listening = this.serverSocket;
                if (listening != null) {
                    listening.close();
                }
            } catch (Exception e) {
            } finally {
                this.serverSocket = null;
            }
        }
    }
}
