/*
 * Gives PaymentRouter twelve distinct stub apps, one per provider slot, so assertSame shows which
 * slot a stored AidlPackageName routes to. routeFor stores the package first and then asks for the
 * app of the detected type.
 */
package app.payment7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.brarovik.util.MMKVHelper;

import java.lang.reflect.Proxy;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The payment app the terminal's stored package names is the one a payment goes to. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRouterTest {
    private final PaymentApi[] apps = new PaymentApi[12];
    private PaymentRouter router;

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "PaymentRouterTest");
        Provider[] providers = new Provider[12];
        for (int i = 0; i < 12; i++) {
            // Each stub answers null to every call; only its identity is compared.
            PaymentApi app = (PaymentApi) Proxy.newProxyInstance(PaymentApi.class.getClassLoader(), new Class[]{PaymentApi.class}, (p, m, a) -> null);
            apps[i] = app;
            // The lambda captures this iteration's app, so each provider returns its own stub.
            providers[i] = () -> app;
        }
        router = new PaymentRouter(providers[0], providers[1], providers[2], providers[3], providers[4], providers[5],
                providers[6], providers[7], providers[8], providers[9], providers[10], providers[11]);
    }

    private PaymentApi routeFor(String aidlPackage) {
        MMKVHelper.getInstance().put("AidlPackageName", aidlPackage);
        // detectPaymentType takes no arguments, so the put above must come before it.
        return router.getPayment(PaymentRouter.detectPaymentType());
    }

    @Test
    public void theStoredPackagePicksItsPaymentApp() {
        assertSame(apps[6], routeFor("com.dejavoosystems.terminal"));
        assertSame(apps[9], routeFor("com.brarovik.opc.qrcode"));
        assertSame(apps[11], routeFor("com.brarovik.opc.caltalix"));
    }

    @Test
    public void anUnknownOrMissingPackageGoesToTheAidlPaymentApp() {
        // A package that no rule knows falls to slot 0, and a null package maps straight to
        // DEFAULT_AIDL.
        assertSame(apps[0], routeFor("com.example.pay"));
        assertEquals(PaymentProviderType.DEFAULT_AIDL, PaymentRouter.fromPackageName(null));
    }
}
