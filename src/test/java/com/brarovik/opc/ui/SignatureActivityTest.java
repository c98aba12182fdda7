/*
 * Drives a signature-required approval from start to finish. A background thread blocks in a
 * coroutine on SignatureHelper.handleSignature, while the test thread pumps the main looper until
 * SignatureActivity is started. The activity is built from the captured intent, one stroke is
 * drawn on its pad and confirm is clicked, which lets the blocked call return. The before and
 * after hooks clear process-wide state so activities and singletons from other tests do not leak
 * in.
 */
package com.brarovik.opc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.payment7.SignatureHelper;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.util.ActivityManager;
import com.brarovik.util.VolumeManager;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * An approved payment whose request asks for a signature waits in SignatureHelper until the
 * cardholder signs on SignatureActivity; the signature comes back in the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SignatureActivityTest {
    /** Activities of earlier tests stay in the process-wide ActivityManager (a stale top or host). */
    @Before
    public void forgetEarlierActivities() {
        // Clearing both the tracked activities and the top pointer keeps a leftover activity from
        // another test out of the launch this test waits for.
        ActivityManager.getInstance().finishAll();
        ActivityManager.getInstance().setTopActivity(null);
    }

    @After
    public void unregisterProcessSingletons() {
        // The default EventBus is static and outlives each test's App, so VolumeManager is removed
        // from it before ProcessSingletons.reset clears the rest of the shared state.
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void theSignedPadIsAddedToTheApprovedResult() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        JSONObject request = new JSONObject("{\"NeedSignature\":true}");
        // handleSignature is a suspend call, so runBlocking runs it on a separate thread. That
        // keeps the test thread free to idle the main looper and run the activity, and the answer
        // reaches it through the AtomicReference.
        Thread payment = new Thread(() -> {
            try {
                result.set((String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                        SignatureHelper.INSTANCE.handleSignature("{\"TransResult\":true,\"TransIndexCode\":\"S1\"}",
                                request, cont)));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        payment.start();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Intent started = null;
        // Polls up to 500 times at 10 ms, about 5 s. Each pass lets posted main-looper work run,
        // then checks for a started activity. If none appears, started stays null and the next
        // line throws.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            main.idle();
            started = shadowOf(App.getInstance()).getNextStartedActivity();
        }
        assertEquals(SignatureActivity.class.getName(), started.getComponent().getClassName());
        SignatureActivity page = Robolectric.buildActivity(SignatureActivity.class, started).setup().get();
        // Confirm stays disabled while the pad is blank.
        assertFalse(page.binding.btnConfirm.isEnabled());

        View pad = page.binding.signatureView;
        // Down, move and up at times 0, 10 and 20 draw one stroke from (20,20) to (160,100), which
        // is what enables confirm.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 160, 100, 0));
        assertTrue(page.binding.btnConfirm.isEnabled());
        page.binding.btnConfirm.performClick();
        // Waits up to about 5 s for the payment thread to end, idling the main looper so the work
        // posted by the click can finish.
        for (int i = 0; i < 500 && payment.isAlive(); i++) {
            Thread.sleep(10);
            main.idle();
        }

        JSONObject signed = new JSONObject(result.get());
        assertEquals("S1", signed.getString("TransIndexCode"));
        // The approved fields survive unchanged and a non-empty SignatureImage is added to them.
        assertFalse(signed.getString("SignatureImage").isEmpty());
        assertTrue(page.isFinishing());
    }
}
