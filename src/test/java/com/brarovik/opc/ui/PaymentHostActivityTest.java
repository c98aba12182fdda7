/*
 * Connects the app's GlobalAidlPayment, taken from the generated AppComponentImpl, to an
 * AidlPaymentAppService bound under PAY_APP with EnableOpcTakeoverUi on, and waits for
 * AidlServiceConnectedEvent. The first test runs performPayment on its own thread, then steps the
 * main looper one task at a time until PaymentHostActivity is started. It builds that host and
 * checks the three pages the host starts, in order. The second test builds the host directly and
 * drives the bound service's AppSelect callback with two entries. It clicks the second row and
 * confirm, and expects index 1 to reach the callback. connectPaymentApp does all setting, binding
 * and EventBus registration before either test's own steps.
 */
package com.brarovik.opc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.core4.AppComponentImpl;
import app.payment7.PaymentFlowKt;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.util.ActivityManager;
import com.brarovik.opc.R;
import com.brarovik.opc.event.AidlServiceConnectedEvent;
import com.brarovik.payment.aidl.GlobalAidlPayment;
import com.brarovik.payment.aidl.ISelectDataResult;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;
import com.meltatia.sdk.DeviceStandIns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import payapp.AidlPaymentAppService;
import payapp.PaymentApps;

/**
 * A card purchase through the payment app (its stand-in) with the takeover UI on.
 * The app's state callbacks start the payment host, which opens the card page (13), the waiting
 * page (14) and the result page (3850) in turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PaymentHostActivityTest {
    private static final String PAY_APP = "payapp.card";
    /**
     * onConnected counts this down; connectPaymentApp waits up to 5 s for it.
     */
    private final CountDownLatch registered = new CountDownLatch(1);

    /** Activities of earlier tests stay in the process-wide ActivityManager (a stale top or host). */
    @Before
    public void forgetEarlierActivities() {
        ActivityManager.getInstance().finishAll();
        ActivityManager.getInstance().setTopActivity(null);
    }

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
        // The instance is registered only inside connectPaymentApp, so the check keeps teardown
        // from unregistering a subscriber that was never added.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onConnected(AidlServiceConnectedEvent event) {
        registered.countDown();
    }

    /**
     * JUnit creates a new instance for each test, so the approvals and select callbacks recorded
     * here never carry over between tests.
     */
    private final AidlPaymentAppService payApp = new AidlPaymentAppService();

    /** The takeover UI on and the payment app stand-in bound, with the app's callbacks registered. */
    private GlobalAidlPayment connectPaymentApp() throws Exception {
        App app = App.getInstance();
        MMKVHelper.getInstance().put("EnableOpcTakeoverUi", true);
        MMKVHelper.getInstance().put("AidlPackageName", PAY_APP);
        PaymentApps.bind(payApp, PAY_APP);
        EventBus.getDefault().register(this);
        // Clears the states the shared flow keeps for replay, so a new collector does not receive
        // states left by an earlier test.
        PaymentFlowKt.stateChannel.resetReplayCache();
        GlobalAidlPayment payment = (GlobalAidlPayment) ((AppComponentImpl) app.generatedComponent()).globalAidlPaymentProvider.get();
        // connectService runs through DeviceStandIns.offMainThread and has to report true.
        assertTrue(DeviceStandIns.offMainThread(payment::connectService));
        // Waits for the connection event, then idles the main looper so the work posted during the
        // connect runs before the test goes on.
        assertTrue(registered.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return payment;
    }

    @Test
    public void aPurchaseWalksTheHostThroughTheCardWaitingAndResultPages() throws Exception {
        App app = App.getInstance();
        GlobalAidlPayment payment = connectPaymentApp();
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        // the payment runs off the main thread; what it posts to the main thread waits there
        String request = "{\"TransType\":\"Purchase\",\"TransAmount\":\"1250\",\"CurrencyCode\":\"840\",\"TransIndexCode\":\"H1\"}";
        Thread purchase = new Thread(() -> {
            try {
                // runBlocking holds this thread until performPayment completes. join waits at most
                // 10 s and does not fail if the thread is still running.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> payment.performPayment(request, cont));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        purchase.start();
        purchase.join(10000);

        ShadowApplication shadowApp = shadowOf(app);
        Intent host = null;
        // Runs main-looper tasks one at a time and stops as soon as a start is recorded, so the
        // page starts stay queued until the host exists. If the looper empties first, host stays
        // null and the next line fails the test.
        while (host == null && !main.isIdle()) {
            main.runOneTask();
            host = shadowApp.getNextStartedActivity();
        }
        assertEquals(PaymentHostActivity.class.getName(), host.getComponent().getClassName());
        // Builds the host from the recorded intent; the idle then runs the queued tasks that start
        // its pages.
        Robolectric.buildActivity(PaymentHostActivity.class, host).setup();
        main.idle();

        // getNextStartedActivity takes the latest first
        List<Intent> pages = new ArrayList<>();
        // Inserting each intent at the front reverses the newest-first order, leaving card,
        // waiting and result at indexes 0, 1 and 2.
        for (Intent page; (page = shadowApp.getNextStartedActivity()) != null; ) pages.add(0, page);
        assertEquals(3, pages.size());
        Intent card = pages.get(0);
        assertEquals(TransactionActivity.class.getName(), card.getComponent().getClassName());
        // started, not resumed: the resumed page pulses its indicator forever, which Robolectric idles through without end
        TransactionActivity cardPage = Robolectric.buildActivity(TransactionActivity.class, card).create().start().get();
        // The request's TransAmount of 1250 is shown as "$ 12.50".
        assertEquals("$ 12.50", ((TextView) cardPage.findViewById(R.id.tv_selected)).getText().toString());
        assertEquals(app.getString(R.string.prompt_tap_insert), cardPage.tvPrompt.getText().toString());

        assertEquals(TransactionWaitingActivity.class.getName(), pages.get(1).getComponent().getClassName());
        Intent result = pages.get(2);
        assertEquals(TransactionResultActivity.class.getName(), result.getComponent().getClassName());
        // The default of false means a missing success extra fails the check.
        assertTrue(result.getBooleanExtra("extra_is_success", false));
    }

    /** A card with two applications: the payment app asks, the host opens the choice page, the chosen row goes back. */
    @Test
    public void theApplicationChosenOnTheSelectPageGoesBackToThePaymentApp() throws Exception {
        connectPaymentApp();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The host is built directly with amount extras and no purchase, so that it exists when
        // the select request arrives.
        Robolectric.buildActivity(PaymentHostActivity.class, new Intent(App.getInstance(), PaymentHostActivity.class)
                .putExtra("extra_trans_amount", "1250").putExtra("extra_currency_code", "840")).setup();
        CountDownLatch chosen = new CountDownLatch(1);
        // The start value of -2 matches neither offered row, so a callback that never ran cannot
        // pass for a choice of 0 or 1.
        int[] index = {-2};
        // The AppSelect callback is the one the bound service recorded during the connect. It is
        // called here with two entries and an ISelectDataResult that stores the chosen index and
        // releases the latch.
        payApp.selectCallbacks.get("AppSelect").processSelect(Arrays.asList("VISA CREDIT", "VISA DEBIT"), new ISelectDataResult.Stub() {
            @Override
            public void doSelect(int i) {
                index[0] = i;
                chosen.countDown();
            }

            @Override
            public void submitPaymentData(String data) {
            }
        });
        main.idle();

        Intent select = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(SelectAppActivity.class.getName(), select.getComponent().getClassName());
        SelectAppActivity page = Robolectric.buildActivity(SelectAppActivity.class, select).setup().get();
        // Confirm has to stay disabled until a row is chosen.
        assertFalse(page.binding.btnConfirm.isEnabled());
        // Position 1 is the second entry, "VISA DEBIT". setup has laid out the list, so its view
        // holder exists.
        page.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        page.binding.btnConfirm.performClick();
        // The choice may reach doSelect only after main-looper work, so the loop idles for up to
        // about 5 s until the latch is released.
        for (int i = 0; i < 500 && chosen.getCount() > 0; i++) {
            Thread.sleep(10);
            main.idle();
        }
        // The index sent back to the payment app is the clicked row's position.
        assertEquals(1, index[0]);
    }
}
