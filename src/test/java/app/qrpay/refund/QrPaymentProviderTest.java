package app.qrpay.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.keepalive.MoneyUtils;
import app.payment7.PaymentProxy;

import backend.BackendServer;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.ui.PreQRInfoActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * A PromptPay QR purchase asks the backend for an order on the configured channel and QR MID
 * with the device's serial and shows the QR page, which the backend's order answers paid once the
 * payer has paid; the purchase is then refunded once, and a second refund fails. A cloud QR
 * purchase takes the payer's form first.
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
        ShadowSystemProperties.override("ro.serialno", "T000001"); // the device's serial, as the launcher sets it
        MoneyUtils.serialNumber = null; // the serial an earlier test's app read
        PaymentProxy proxy = qrProxy("PROMPT_PAY");
        JSONObject sale = pay(proxy, "{\"TransType\":\"Purchase\",\"TransAmount\":\"15000\",\"CurrencyCode\":\"764\",\"TransIndexCode\":\"Q1\"}");
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertEquals("Q1", sale.getString("TransIndexCode"));
        JSONObject order = backend.orders.values().iterator().next();
        assertEquals("PROMPT_PAY", order.getString("scanChannel"));
        assertEquals("M000123", order.getString("mid"));
        assertEquals("T000001", order.getString("sn"));

        String refund = "{\"TransType\":\"Refund\",\"TransIndexCode\":\"Q2\",\"OriTransIndexCode\":\"Q1\"}";
        assertTrue(new JSONObject(DeviceStandIns.offMainThread(() -> proxy.performPayment(refund))).getBoolean("TransResult"));
        assertFalse("refunded once only", new JSONObject(DeviceStandIns.offMainThread(() ->
                proxy.performPayment(refund.replace("Q2", "Q3")))).getBoolean("TransResult"));
    }

    @Test
    public void aCloudQrPurchaseTakesThePayersFormAndIsPaid() throws Exception {
        PaymentProxy proxy = qrProxy("PAY_DATA_CLOUD");
        JSONObject sale = pay(proxy, "{\"TransType\":\"Purchase\",\"TransAmount\":\"2500\",\"CurrencyCode\":\"986\",\"TransIndexCode\":\"C1\"}");
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertEquals("C1", sale.getString("TransIndexCode"));
    }

    @Test
    public void aPromptPayPurchaseWithoutCurrencyIsRefusedWhenTheStoredCurrencyIsNotThb() throws Exception {
        PaymentProxy proxy = qrProxy("PROMPT_PAY"); // CurrencyCode stays at its default, 840
        JSONObject sale = pay(proxy, "{\"TransType\":\"Purchase\",\"TransAmount\":\"15000\",\"TransIndexCode\":\"Q1\"}");
        assertFalse(sale.toString(), sale.getBoolean("TransResult"));
        assertTrue("no order is made", backend.orders.isEmpty());
    }

    /** The app's PaymentProxy on the QR payment package, its backend the stand-in, on the given scan channel. */
    private PaymentProxy qrProxy(String channel) throws Exception {
        backend.start(BackendServer.PORT);
        MMKVHelper.getInstance().put("UrlType", 10);
        MMKVHelper.getInstance().put("CheckNetwork", false);
        MMKVHelper.getInstance().put("AidlPackageName", "com.brarovik.opc.qrcode");
        MMKVHelper.getInstance().put("QrScanChannel", channel);
        MMKVHelper.getInstance().put("QrMid", "M000123");
        return EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).paymentProxy();
    }

    /** Runs a purchase: fills the payer form where it shows, opens the QR page, and the payer pays every order. */
    private JSONObject pay(PaymentProxy proxy, String request) throws Exception {
        FutureTask<String> purchase = new FutureTask<>(() -> proxy.performPayment(request));
        new Thread(purchase).start();
        long deadline = System.currentTimeMillis() + 30_000;
        while (!purchase.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && QRPayActivity.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildActivity(QRPayActivity.class, started).setup();
            } else if (started != null && PreQRInfoActivity.class.getName().equals(started.getComponent().getClassName())) {
                PreQRInfoActivity form = Robolectric.buildActivity(PreQRInfoActivity.class, started).setup().get();
                form.binding.nameInput.setText("Ana Souza");
                form.binding.emailInput.setText("ana@example.com");
                form.binding.phoneInput.setText("11987654321");
                form.binding.btnCancel.performClick(); // the document type list
                ShadowDialog.getLatestDialog().findViewById(2131231908).performClick();
                form.binding.identificationNumberInput.setText("12345678909");
                form.binding.btnRetry.performClick();
            }
            synchronized (backend.orders) {
                // the payer scans the QR code and pays
                for (JSONObject order : backend.orders.values()) order.put("status", "2");
            }
            Thread.sleep(20);
        }
        return new JSONObject(purchase.get(1, TimeUnit.SECONDS));
    }
}
