package app.qrpay.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.payment7.PaymentProxy;

import backend.BackendServer;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.ui.QRPayActivity;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.sdk.DeviceStandIns;

import dagger.hilt.EntryPoints;

import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J29: a PromptPay QR purchase shows the QR page, which the backend's order answers paid once the
 * payer has paid; the purchase is then refunded once, and a second refund fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class QrPaymentProviderTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void tearDown() {
        backend.stop();
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void aQrPurchaseIsPaidByThePayerAndRefundedOnce() throws Exception {
        backend.start(BackendServer.PORT);
        MMKVHelper.getInstance().put("UrlType", 10);
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("AidlPackageName", "com.brarovik.opc.qrcode");
        MMKVHelper.getInstance().put("QrScanChannel", "PROMPT_PAY");
        MMKVHelper.getInstance().put("QrMid", "M000123");
        PaymentProxy proxy = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).paymentProxy();
        FutureTask<String> purchase = new FutureTask<>(() -> proxy.performPayment(
                "{\"TransType\":\"Purchase\",\"TransAmount\":\"15000\",\"CurrencyCode\":\"764\",\"TransIndexCode\":\"Q1\"}"));
        new Thread(purchase).start();

        long deadline = System.currentTimeMillis() + 30_000;
        while (!purchase.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && QRPayActivity.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildActivity(QRPayActivity.class, started).setup();
            }
            synchronized (backend.orders) {
                // the payer scans the QR code and pays
                for (JSONObject order : backend.orders.values()) order.put("status", "2");
            }
            Thread.sleep(20);
        }
        JSONObject sale = new JSONObject(purchase.get(1, TimeUnit.SECONDS));
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertEquals("Q1", sale.getString("TransIndexCode"));

        String refund = "{\"TransType\":\"Refund\",\"TransIndexCode\":\"Q2\",\"OriTransIndexCode\":\"Q1\"}";
        assertTrue(new JSONObject(DeviceStandIns.offMainThread(() -> proxy.performPayment(refund))).getBoolean("TransResult"));
        assertFalse("refunded once only", new JSONObject(DeviceStandIns.offMainThread(() ->
                proxy.performPayment(refund.replace("Q2", "Q3")))).getBoolean("TransResult"));
    }
}
