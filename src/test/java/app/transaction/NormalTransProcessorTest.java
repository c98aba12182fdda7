/*
 * Plays the ECR against the app's normal transaction processor. frame builds request frames.
 * receive reassembles the app's output into whole frames: it keeps partial bytes in pending and
 * skips frames whose control byte is not the one it waits for. Each startAsEcr call binds an AIDL
 * payment app, stores ProtocolType and runs TransactionRunnable, which puts a NormalTransProcessor
 * in place. The USB host serial peer is the default byte source. The TCP and Bluetooth tests pass
 * their own Source to the same receive loop. Paid sales are gathered through an EventBus
 * subscription, and tearDown resets the process-wide singletons between tests.
 */
package app.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.event.SerialPaySuccessEvent;
import com.brarovik.opc.receiver.LiftingIntentionReceiver;
import com.brarovik.payment.components.serialport.jni.SerialPortInterface;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.jniinterface.SerialPortMultiInterface;

import dagger.hilt.EntryPoints;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.transport.BluetoothTransport;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/**
 * With ProtocolType 0 the started app takes an ECR's payment requests in "normal" frames on the USB host port;
 * a paid sale reaches the serial-pay guide, and a lift/turnstile pay result is relayed to the peer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NormalTransProcessorTest {
    /**
     * This name is bound in PaymentApps and stored as AidlPackageName, so the app's payments reach
     * this payment app.
     */
    private static final String PAY_APP = "com.example.payapp";
    /**
     * In these tests, bytes written to this peer reach the app on the USB host serial port, and
     * the app's writes on that port are read back from it.
     */
    private final SerialPortMultiInterface.Peer ecr = SerialPortMultiInterface.peer("serial-" + SerialPortInterface.SERIAL_USB_HOST);
    /**
     * A single read may return part of a frame or more than one frame. Bytes beyond the frame that
     * receive returns stay here for its next call within the same test.
     */
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private TransactionManager manager;
    /**
     * A thread-safe list, because the test thread polls it while the subscriber adds events to it.
     */
    private final List<SerialPaySuccessEvent> paidSales = new CopyOnWriteArrayList<>();

    /**
     * Gets events only after a test registers this object, and only the ECR purchase test does
     * that.
     */
    @Subscribe
    public void onSerialPaySuccess(SerialPaySuccessEvent event) {
        paidSales.add(event);
    }

    @After
    public void tearDown() {
        // The default EventBus is a static instance that outlives each test's application. The
        // subscriber is removed, and the app's other process-wide objects are reset, so the next
        // test starts fresh.
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /** STX, version, control, 0, sequence, content length, content, ETX, BCC (XOR of version..ETX). */
    private void send(int version, int ctrl, int seq, String json) {
        ecr.write(frame(version, ctrl, seq, json));
    }

    private static byte[] frame(int version, int ctrl, int seq, String json) {
        // The content length goes into two bytes, which limits content to 65535 bytes.
        byte[] content = json.getBytes(StandardCharsets.UTF_8);
        // The 10 fixed bytes are STX, version, control, one zero byte, two sequence bytes, two
        // length bytes, ETX and BCC.
        byte[] frame = new byte[content.length + 10];
        frame[0] = 0x02;
        frame[1] = (byte) version;
        frame[2] = (byte) ctrl;
        // The sequence is written high byte first into bytes 4 and 5, so sequence 5 becomes 0x00
        // 0x05. Byte 3 stays zero.
        frame[4] = (byte) (seq >> 8);
        frame[5] = (byte) seq;
        frame[6] = (byte) (content.length >> 8);
        frame[7] = (byte) content.length;
        System.arraycopy(content, 0, frame, 8, content.length);
        frame[frame.length - 2] = 0x03;
        // The BCC byte starts at zero in the new array and XORs in every byte from the version
        // through ETX. STX and the BCC itself are left out.
        for (int i = 1; i < frame.length - 1; i++) {
            frame[frame.length - 1] ^= frame[i];
        }
        return frame;
    }

    /** The next frame of the given control the app writes (header and content), the main looper running meanwhile. */
    private byte[] receive(int ctrl) throws Exception {
        return receive(ctrl, () -> ecr.read(20));
    }

    private interface Source {
        byte[] more() throws Exception;
    }

    private byte[] receive(int ctrl, Source source) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            byte[] got = pending.toByteArray();
            // A frame is complete once the buffer holds 10 bytes plus the length in bytes 6 and 7;
            // a length of 0x00 0x2A means 52 bytes. The & 0xFF keeps bytes of 0x80 or more from
            // turning the length negative.
            if (got.length >= 10 && got.length >= ((got[6] & 0xFF) << 8 | got[7] & 0xFF) + 10) {
                int end = ((got[6] & 0xFF) << 8 | got[7] & 0xFF) + 10;
                // Only the bytes after this frame are kept, so a second frame that arrived in the
                // same read is not lost.
                pending.reset();
                pending.write(got, end, got.length - end);
                // Frames with a different control byte, such as a version-3 ack while the test
                // waits for the answer, are dropped and the loop looks at what follows.
                if (got[2] == (byte) ctrl) {
                    return Arrays.copyOf(got, end);
                }
                continue;
            }
            // A source may return an empty array. Each round idles the main looper, so work the
            // app posts there can run and produce output.
            byte[] more = source.more();
            pending.write(more, 0, more.length);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reached after 15 seconds with no frame of the wanted control.
        throw new AssertionError("no frame from the app");
    }

    private static JSONObject content(byte[] frame) throws Exception {
        // The content starts at byte 8 and is the frame length minus the 10 fixed bytes.
        return new JSONObject(new String(frame, 8, frame.length - 10, StandardCharsets.UTF_8));
    }

    private AidlPaymentAppService startAsEcr() throws Exception {
        return startAsEcr(0);
    }

    private AidlPaymentAppService startAsEcr(int protocolType) throws Exception {
        ProcessSingletons.stopAppsOwnLink();
        App app = (App) RuntimeEnvironment.getApplication();
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        PaymentApps.bind(payApp, PAY_APP);
        manager = EntryPoints.get(app, AppEntryPoint.class).transProcessorManager();
        // TransactionRunnable reads this value to choose the processor, so it must be stored
        // before the run.
        MMKVHelper.getInstance().put("ProtocolType", protocolType);
        // Runs on the test thread. On return, the processor chosen for the stored ProtocolType is
        // current, which the next line checks.
        new TransactionRunnable(manager, 0).run();
        assertTrue(manager.currentProcessor instanceof NormalTransProcessor);
        return payApp;
    }

    @Test
    public void anEcrPurchaseIsPaidAndAnsweredInTheNextSequence() throws Exception {
        AidlPaymentAppService payApp = startAsEcr();
        EventBus.getDefault().register(this);

        // A version 2 request with control 0x01 and sequence 5. TransType is a number, and the
        // amount is a decimal string.
        send(2, 0x01, 5, "{\"TransType\":1,\"TransIndexCode\":\"ECR1\",\"TransAmount\":\"12.50\",\"CurrencyCode\":840}");
        byte[] reply = receive(0x01);
        // Byte 5 is the sequence's low byte. A version 2 answer carries the request's sequence
        // plus one, so 5 becomes 6.
        assertEquals(6, reply[5]);
        JSONObject answer = content(reply);
        assertTrue(answer.toString(), answer.getBoolean("TransResult"));
        assertEquals("ECR1", answer.getString("TransIndexCode"));
        // The payment app receives the amount exactly as the ECR sent it, "12.50".
        assertEquals("12.50", payApp.approved.values().iterator().next().getString("TransAmount"));
        // The paid-sale event may come after the reply, so this polls for up to about two seconds.
        for (int i = 0; i < 100 && paidSales.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("Purchase", paidSales.get(0).getTransType());
    }

    @Test
    public void aRequestThatCannotBeConvertedIsAnsweredAsFailed() throws Exception {
        AidlPaymentAppService payApp = startAsEcr();

        // A string TransType of "Sale" cannot be converted. The answer still comes with sequence 7
        // + 1 = 8, and the payment app is never reached.
        send(2, 0x01, 7, "{\"TransType\":\"Sale\",\"TransIndexCode\":\"ECR7\",\"TransAmount\":\"1.00\"}");
        byte[] reply = receive(0x01);
        assertEquals(8, reply[5]);
        JSONObject answer = content(reply);
        assertFalse(answer.toString(), answer.getBoolean("TransResult"));
        assertTrue(payApp.approved.isEmpty());
    }

    @Test
    public void aLiftPayResultIsWrittenToThePeer() throws Exception {
        startAsEcr();
        String data = "{\"TransResult\":true,\"TransType\":\"Purchase\",\"TransAmount\":\"100\"}";

        new LiftingIntentionReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.brarovik.mpay.LIFTING_INTENTION").putExtra("data", data));
        // The pay result is written as the content of a control 0x01 frame. The comparison also
        // needs the parsed content to serialize back to the very same text, key order included.
        assertEquals(data, content(receive(0x01)).toString());
    }

    @Test
    public void version3FramesAreAckedAndARepeatedSequenceIsNotPaidTwice() throws Exception {
        AidlPaymentAppService payApp = startAsEcr();
        String request = "{\"TransType\":1,\"TransIndexCode\":\"ECR3\",\"TransAmount\":\"3.00\",\"CurrencyCode\":840}";

        // With version 3 the app first acks using control 0x03 and the same sequence 9, then sends
        // its answer.
        send(3, 0x01, 9, request);
        assertEquals(9, receive(0x03)[5]);
        byte[] reply = receive(0x01);
        assertEquals("the answer keeps the request's sequence", 9, reply[5]);
        assertTrue(content(reply).getBoolean("TransResult"));
        // The test acks the answer with a 0x03 frame whose content is empty.
        send(3, 0x03, 9, "");
        // the ECR missed the ack and sends the request again: acked, not paid again
        send(3, 0x01, 9, request);
        assertEquals(9, receive(0x03)[5]);
        // About one second of idling gives a second payment time to happen before the count is
        // checked.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, payApp.approved.size());
    }

    @Test
    public void protocolType5TakesTheEcrOnTheTcpSocketPort() throws Exception {
        int port;
        // Port 0 asks the system for a free port. The socket is closed at once so the app can bind
        // that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        MMKVHelper.getInstance().put("SocketPort", port);
        startAsEcr(5);
        Socket socket = null;
        // Retries every 50 ms until the app's server socket accepts. After the 102nd failed
        // attempt, the last IOException is rethrown.
        for (int i = 0; socket == null; i++) {
            try {
                socket = new Socket("127.0.0.1", port);
            } catch (IOException e) {
                if (i > 100) throw e;
                Thread.sleep(50);
            }
        }
        try (Socket register = socket) {
            register.getOutputStream().write(frame(2, 0x01, 1, "{\"TransType\":1,\"TransIndexCode\":\"TCP1\",\"TransAmount\":\"1.00\",\"CurrencyCode\":840}"));
            // With a 20 ms timeout, an idle read gives an empty chunk instead of blocking, so
            // receive keeps idling the looper and checking its deadline.
            register.setSoTimeout(20);
            byte[] reply = receive(0x01, () -> {
                byte[] buffer = new byte[4096];
                try {
                    int n = register.getInputStream().read(buffer);
                    // read returns -1 at end of stream, and Math.max turns that into an empty
                    // chunk.
                    return Arrays.copyOf(buffer, Math.max(n, 0));
                } catch (SocketTimeoutException e) {
                    return new byte[0];
                }
            });
            JSONObject answer = content(reply);
            assertTrue(answer.toString(), answer.getBoolean("TransResult"));
            assertEquals("TCP1", answer.getString("TransIndexCode"));
        }
    }

    @Test
    public void protocolType13TakesTheEcrOnBluetoothSpp() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The permission and an enabled adapter are set before start, since the processor opens
        // its Bluetooth server socket when it starts.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        startAsEcr(13);
        BluetoothTransport transport = ((NormalTransProcessor) manager.currentProcessor).bluetoothTransport;
        long deadline = System.currentTimeMillis() + 15000;
        // The server socket is created asynchronously after the start, so the test polls for it.
        while (transport.serverSocket == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Simulates a remote device connecting to the app's server socket. The feeder supplies
        // what the app reads, and the sink collects what the app writes.
        BluetoothSocket register = shadowOf(transport.serverSocket).deviceConnected(adapter.getRemoteDevice("00:11:22:33:44:55"));
        shadowOf(register).getInputStreamFeeder().write(
                frame(2, 0x01, 1, "{\"TransType\":1,\"TransIndexCode\":\"BT1\",\"TransAmount\":\"2.00\",\"CurrencyCode\":840}"));
        PipedInputStream sink = shadowOf(register).getOutputStreamSink();
        JSONObject answer = content(receive(0x01, () -> {
            // Reads only the bytes already available, so the read never blocks. When none are
            // available it sleeps 20 ms, and a zero-length read returns 0, which gives an empty
            // chunk.
            byte[] buffer = new byte[Math.min(sink.available(), 4096)];
            if (buffer.length == 0) Thread.sleep(20);
            return Arrays.copyOf(buffer, sink.read(buffer, 0, buffer.length));
        }));
        assertTrue(answer.toString(), answer.getBoolean("TransResult"));
        assertEquals("BT1", answer.getString("TransIndexCode"));
    }
}
