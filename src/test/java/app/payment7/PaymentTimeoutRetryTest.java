/*
 * Drives PaymentTimeoutRetry.executeWithRetry with a payment that is a CompletableDeferred the
 * test controls. A stub app counts cancelPayment calls and answers a fixed result to each. When
 * the cancel is accepted, the test expects a TimeoutCancellationException. When it is refused, the
 * retry is expected to wait on the same deferred, which a thread completes after 1.5 s.
 */
package app.payment7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brarovik.util.MMKVHelper;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Provider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.TimeoutCancellationException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The timeout rules of a payment: a timed-out payment is cancelled through the payment app, or waited for again. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTimeoutRetryTest {
    /**
     * JUnit creates a new instance for each test method, so the count starts at zero each time.
     */
    private final AtomicInteger cancels = new AtomicInteger();

    @Before
    public void setUp() {
        MMKVHelper.initialize(RuntimeEnvironment.getApplication(), "PaymentTimeoutRetryTest");
        MMKVHelper.getInstance().put("AidlPackageName", "com.example.pay");
    }

    private PaymentTimeoutRetry retry(boolean cancelAccepted) {
        PaymentApi api = (PaymentApi) Proxy.newProxyInstance(PaymentApi.class.getClassLoader(), new Class[]{PaymentApi.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("cancelPayment")) {
                        cancels.incrementAndGet();
                        return cancelAccepted;
                    }
                    return null;
                });
        Provider<PaymentApi> p = () -> api;
        // Every router slot holds the same stub, so any stored package reaches it.
        return new PaymentTimeoutRetry(new PaymentRouter(p, p, p, p, p, p, p, p, p, p, p, p));
    }

    private Object run(PaymentTimeoutRetry retry, CompletableDeferred<Object> payment) throws InterruptedException {
        // The bound await becomes the suspending call the retry runs, and every run awaits the
        // same deferred.
        Function1<kotlin.coroutines.Continuation<? super Object>, Object> call = payment::await;
        // runBlocking holds the test thread until the retry returns or throws.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> retry.executeWithRetry(call, 1, cont));
    }

    @Test
    public void aTimeoutThePaymentAppCancelsEndsInTimeout() throws InterruptedException {
        try {
            // This deferred is never completed, so the wait can only end by timeout.
            run(retry(true), CompletableDeferredKt.CompletableDeferred(null));
            fail("a cancelled payment must end in a timeout");
        } catch (TimeoutCancellationException expected) {
            assertEquals(1, cancels.get());
        }
    }

    @Test
    public void aTimeoutWhoseCancelFailsWaitsForTheSamePayment() throws InterruptedException {
        CompletableDeferred<Object> payment = CompletableDeferredKt.CompletableDeferred(null);
        // The answer lands after the first wait has timed out, and the single refused cancel means
        // it is received by a second wait.
        new Thread(() -> {
            try {
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
            payment.complete("{\"TransResult\":true}");
        }).start();
        assertEquals("{\"TransResult\":true}", run(retry(false), payment));
        assertEquals(1, cancels.get());
    }
}
