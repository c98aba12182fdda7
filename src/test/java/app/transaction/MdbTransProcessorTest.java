package app.transaction;

import static app.transaction.VmcPeer.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import dagger.hilt.EntryPoints;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/**
 * With ProtocolType 1 the started app is the MDB cashless device; the test plays the MDB
 * board and the vending machine controller on the ext serial port's far end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MdbTransProcessorTest {
    private static final String PAY_APP = "com.example.payapp";
    private final VmcPeer vmc = new VmcPeer();
    private TransactionManager manager;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /** Starts the app's MDB link with the AIDL payment app; plays the board's start and the VMC's reset, setup and enable. */
    private AidlPaymentAppService startAsVmc() throws Exception {
        ProcessSingletons.stopAppsOwnLink();
        App app = (App) RuntimeEnvironment.getApplication();
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        MMKVHelper.getInstance().put("DecimalPlaces", 2);
        AidlPaymentAppService payApp = new AidlPaymentAppService();
        PaymentApps.bind(payApp, PAY_APP);
        manager = EntryPoints.get(app, AppEntryPoint.class).transProcessorManager();
        MMKVHelper.getInstance().put("ProtocolType", 1);
        new TransactionRunnable(manager, 0).run();
        assertTrue(manager.currentProcessor instanceof MdbTransProcessor);

        vmc.start();
        assertArrayEquals(bytes(0x03, 0, 0, -1, -1, -1, -1, 0, 0, 0), vmc.receive());
        return payApp;
    }

    @Test
    public void aVendIsPaidByThePaymentAppAndApprovedToTheVmc() throws Exception {
        AidlPaymentAppService payApp = startAsVmc();

        // a vend of item 7 at 2.50: paid, approved at that price
        vmc.send(0x13, 0x00, 0x00, 0xFA, 0x00, 0x07);
        assertArrayEquals(bytes(0x05, 0x00, 0xFA), vmc.receive());
        assertEquals(1, payApp.approved.size());
        assertEquals("250", payApp.approved.values().iterator().next().getString("TransAmount"));

        // vend success, session complete: the session ends and the next one begins
        vmc.send(0x13, 0x02, 0x00, 0x07);
        vmc.send(0x13, 0x04);
        assertArrayEquals(bytes(0x07), vmc.receive());
        assertEquals(0x03, vmc.receive()[0]);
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

        vmc.send(0x13, 0x00, 0x00, 0xFA, 0x00, 0x07);
        assertArrayEquals(bytes(0x05, 0x00, 0xFA), vmc.receive());
        org.json.JSONObject paid = payApp.approved.values().iterator().next();
        assertEquals("250", paid.getString("TransAmount"));
    }

    @Test
    public void aDeclinedPaymentDeniesTheVendAndAFailedVendIsReversed() throws Exception {
        MMKVHelper.getInstance().put("MdbAutoReversal", true);
        AidlPaymentAppService payApp = startAsVmc();

        // the payment app declines a zero amount
        vmc.send(0x13, 0x00, 0x00, 0x00, 0x00, 0x07);
        assertArrayEquals(bytes(0x06), vmc.receive());
        assertTrue(payApp.approved.isEmpty());

        vmc.send(0x13, 0x00, 0x01, 0x00, 0x00, 0x08);
        assertArrayEquals(bytes(0x05, 0x01, 0x00), vmc.receive());
        assertEquals(1, payApp.approved.size());
        // the machine could not dispense: the payment is reversed
        vmc.send(0x13, 0x03);
        long deadline = System.currentTimeMillis() + 15000;
        while (!payApp.approved.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(payApp.approved.isEmpty());
    }
}
