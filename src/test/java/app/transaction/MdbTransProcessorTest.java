package app.transaction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.payment.components.serialport.jni.SerialPortInterface;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.jniinterface.SerialPortMultiInterface;

import dagger.hilt.EntryPoints;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;

/**
 * J26: with ProtocolType 1 the started app is the MDB cashless device; the test plays the MDB
 * board and the vending machine controller on the ext serial port's far end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MdbTransProcessorTest {
    private static final String PAY_APP = "com.example.payapp";
    private final SerialPortMultiInterface.Peer vmc = SerialPortMultiInterface.peer("serial-" + SerialPortInterface.SERIAL_EXT);
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private TransactionManager manager;

    @After
    public void tearDown() {
        if (manager != null && manager.currentProcessor != null) {
            manager.currentProcessor.stopProcessing();
        }
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /** A frame as the board sends it: STX, LEN, mode, data, LCC (XOR of LEN..data). */
    private void send(int... data) {
        byte[] frame = new byte[data.length + 4];
        frame[0] = 0x09;
        frame[1] = (byte) (data.length + 1);
        frame[2] = 1;
        for (int i = 0; i < data.length; i++) {
            frame[3 + i] = (byte) data[i];
        }
        for (int i = 1; i < frame.length - 1; i++) {
            frame[frame.length - 1] ^= frame[i];
        }
        vmc.write(frame);
    }

    /** The data of the next frame the app writes, the main looper running meanwhile. */
    private byte[] receive() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            byte[] got = pending.toByteArray();
            if (got.length > 1 && got.length >= (got[1] & 0xFF) + 3) {
                int end = (got[1] & 0xFF) + 3;
                pending.reset();
                pending.write(got, end, got.length - end);
                return Arrays.copyOfRange(got, 3, end - 1);
            }
            byte[] more = vmc.read(20);
            pending.write(more, 0, more.length);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no frame from the app");
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** Starts the app's MDB link with the AIDL payment app; plays the board's start and the VMC's reset, setup and enable. */
    private AidlPaymentAppService startAsVmc() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        MMKVHelper.getInstance().put("DecimalPlaces", 2);
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AidlPaymentAppService.ACTION).setPackage(PAY_APP),
                new ComponentName(PAY_APP, AidlPaymentAppService.class.getName()), payApp.binder);
        manager = EntryPoints.get(app, AppEntryPoint.class).transProcessorManager();
        MMKVHelper.getInstance().put("ProtocolType", 1);
        new TransactionRunnable(manager, 0).run();
        assertTrue(manager.currentProcessor instanceof MdbTransProcessor);

        // the board: MDB on, its version, the cashless device enabled
        assertArrayEquals(bytes(0x96, 1), receive());
        send(0x96, 0);
        assertArrayEquals(bytes(0x92), receive());
        send(0x92, 0, 1, 0);
        assertArrayEquals(bytes(0x91, 7), receive());
        send(0x91, 7, 0);

        // the VMC: reset, setup at level 2, reader enable
        send(0x10);
        assertArrayEquals(bytes(0x00), receive());
        send(0x11, 0x00, 2, 0, 0, 0);
        assertArrayEquals(bytes(0x01, 2, 0x18, 0x40, 1, 2, 60, 0), receive());
        send(0x14, 0x01);
        assertArrayEquals(bytes(0x03, 0, 0, -1, -1, -1, -1, 0, 0, 0), receive());
        return payApp;
    }

    @Test
    public void aVendIsPaidByThePaymentAppAndApprovedToTheVmc() throws Exception {
        AidlPaymentAppService payApp = startAsVmc();

        // a vend of item 7 at 2.50: paid, approved at that price
        send(0x13, 0x00, 0x00, 0xFA, 0x00, 0x07);
        assertArrayEquals(bytes(0x05, 0x00, 0xFA), receive());
        assertEquals(1, payApp.approved.size());
        assertEquals("250", payApp.approved.values().iterator().next().getString("TransAmount"));

        // vend success, session complete: the session ends and the next one begins
        send(0x13, 0x02, 0x00, 0x07);
        send(0x13, 0x04);
        assertArrayEquals(bytes(0x07), receive());
        assertEquals(0x03, receive()[0]);
    }

    @Test
    public void withTapAndSelectTheTappedCardPaysTheVendAtItsPrice() throws Exception {
        MMKVHelper.getInstance().put("TapSelectMode", true);
        AidlPaymentAppService payApp = startAsVmc();
        // the PreTap purchase waits for a card; the stand-in taps one at once
        long deadline = System.currentTimeMillis() + 15000;
        while (payApp.preTap == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("Q3V_MDB_TAP_SELECT", payApp.preTap.getString("CallerName"));

        send(0x13, 0x00, 0x00, 0xFA, 0x00, 0x07);
        assertArrayEquals(bytes(0x05, 0x00, 0xFA), receive());
        org.json.JSONObject paid = payApp.approved.values().iterator().next();
        assertEquals("250", paid.getString("TransAmount"));
    }

    @Test
    public void aDeclinedPaymentDeniesTheVendAndAFailedVendIsReversed() throws Exception {
        MMKVHelper.getInstance().put("MdbAutoReversal", true);
        AidlPaymentAppService payApp = startAsVmc();

        // the payment app declines a zero amount
        send(0x13, 0x00, 0x00, 0x00, 0x00, 0x07);
        assertArrayEquals(bytes(0x06), receive());
        assertTrue(payApp.approved.isEmpty());

        send(0x13, 0x00, 0x01, 0x00, 0x00, 0x08);
        assertArrayEquals(bytes(0x05, 0x01, 0x00), receive());
        assertEquals(1, payApp.approved.size());
        // the machine could not dispense: the payment is reversed
        send(0x13, 0x03);
        long deadline = System.currentTimeMillis() + 15000;
        while (!payApp.approved.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(payApp.approved.isEmpty());
    }
}
