/*
 * Runs the CaltaLix payment provider end to end against a local BackendServer. setUp registers an
 * app and a device code on the backend and stores the matching SN, app id, secret, device code and
 * package in MMKVHelper. It then takes the PaymentProxy from the Hilt graph and starts the main
 * activity. The test prepares the payment, waits for the bind activity and the Unbound status, and
 * binds the SN on the backend. After waiting for ReadyState, it pays a purchase by paying the pay
 * activity's QR on the backend. tearDown disconnects the provider, stops the backend and resets
 * the process singletons so later tests start fresh.
 */
package app.caltalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import app.payment7.PaymentProxy;

import backend.BackendServer;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.opc.common.AppEntryPoint;
import com.brarovik.opc.ui.CaltaLixBindActivity;
import com.brarovik.opc.ui.CaltaLixPayActivity;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;

import dagger.hilt.EntryPoints;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import payapp.PaymentApps;

/** The CaltaLix provider installs the terminal with its device code, shows the bind page until the bind QR is scanned, then pays a purchase by a pay QR. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BindingComponentTest {
    private static final String SN = "SN000031";
    private final BackendServer backend = new BackendServer();
    private PaymentProxy proxy;

    @Before
    public void setUp() throws Exception {
        backend.start(BackendServer.PORT);
        backend.caltaLix.addApp("opc-app", "0123456789abcdef");
        backend.caltaLix.addDeviceCode("DEV-31");
        MMKVHelper store = MMKVHelper.getInstance();
        store.put("UrlType", 10);
        store.put("SN", SN);
        store.put("CaltaLixAppId", "opc-app");
        store.put("CaltaLixAppSecret", "0123456789abcdef");
        store.put("CaltaLixDeviceCode", "DEV-31");
        store.put("AidlPackageName", "com.brarovik.opc.caltalix");
        store.put("CheckNetwork", false); // the network probe is not this job's
        // The proxy comes from the same graph the app uses, so the test drives the app's own
        // instance.
        proxy = EntryPoints.get(RuntimeEnvironment.getApplication(), AppEntryPoint.class).paymentProxy();
        PaymentApps.startMainActivity();
    }

    @After
    public void stop() {
        proxy.paymentProvider().disconnectPayment();
        backend.stop();
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    /**
     * Polls the condition every 20 ms for up to 20 seconds, idling the main looper each round so
     * posted work runs, and throws AssertionError on timeout.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Drains the started-activity queue until an intent targets the given class. Intents for other
     * activities are consumed and dropped on the way, and the one-element array carries the match
     * out of the lambda.
     */
    private static Intent nextStarted(Class<?> activity) throws InterruptedException {
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theBoundTerminalIsPaidWhenTheCustomerPaysThePayQr() throws Exception {
        // what App.onCreate does when the stored payment app is CaltaLix
        proxy.preparePayment();
        BindingComponent caltaLix = (BindingComponent) proxy.paymentProvider();
        // The bind page is started by preparePayment itself, because the terminal is not yet
        // bound.
        nextStarted(CaltaLixBindActivity.class);
        assertTrue(caltaLix.session.getStatusMonitor().getValue() instanceof Unbound);

        // Once the backend binds the SN, the session's status monitor is expected to reach
        // ReadyState, which the await polls for.
        backend.caltaLix.bind(SN);
        await(() -> caltaLix.session.getStatusMonitor().getValue() == ReadyState.INSTANCE);

        // The first lambda starts the purchase, the second picks the CaltaLixPayActivity intent,
        // and the third acts on it as the customer. The returned string is parsed as the sale's
        // JSON.
        JSONObject sale = new JSONObject(PaymentApps.pay(
                () -> proxy.performPayment("{\"TransType\":\"Purchase\",\"TransAmount\":\"1500\",\"CurrencyCode\":\"156\",\"TransIndexCode\":\"C1\"}"),
                i -> i.getComponent() != null && i.getComponent().getClassName().equals(CaltaLixPayActivity.class.getName()),
                i -> {
                    try {
                        // The pay QR is a URI whose last path segment names the order the backend
                        // pays. A checked exception is rethrown as AssertionError because the
                        // lambda cannot throw it.
                        backend.caltaLix.pay(Uri.parse(i.getStringExtra("qrContent")).getLastPathSegment());
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }));
        assertTrue(sale.toString(), sale.getBoolean("TransResult"));
        assertEquals("C1", sale.getString("TransIndexCode"));
        // TransAmount "1500" reaches the backend as 1500 cents on the order stored under the
        // returned TransID.
        assertEquals(1500, backend.caltaLix.orders.get(sale.getString("TransID")).amountCents);
    }
}
