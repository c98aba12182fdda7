/*
 * Runs AgeCheckCoordinator.verify inside runBlocking on its own thread, leaving the test thread
 * free to pump the main looper. Once AgeCheckQrActivity is started, the test builds it and waits
 * for its QR bitmap. It then opens the intent's validation link against BackendServer with a dob
 * parameter and waits for the verifying thread to end. Finally it checks that the result is
 * AgeCheckPassed and that the page is finishing. The settings and Retrofit init come before the
 * backend starts and before verify is called.
 */
package com.brarovik.opc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import app.agecheck.AgeCheckCoordinator;
import app.agecheck.AgeCheckPassed;
import app.api.ApiClientFactory;

import backend.BackendServer;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.util.MMKVHelper;
import com.brarovik.util.VolumeManager;


import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * An age check shows the ID-scan validation link (backend stand-in) as a QR; once the
 * customer's document is validated with an adult date of birth the check passes and the QR page
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AgeCheckQrActivityTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
        backend.stop();
    }

    @Test
    public void theQrLinkValidatedWithAnAdultBirthDatePassesTheCheckAndClosesThePage() throws Exception {
        MMKVHelper.getInstance().put("UrlType", 10);
        MMKVHelper.getInstance().put("IdScanSecretToken", "terminal-token");
        ApiClientFactory.initRetrofit();
        backend.start(BackendServer.PORT);
        AtomicReference<Object> result = new AtomicReference<>();
        // verify blocks its thread until the check settles. On the test thread nothing would idle
        // the main looper, so the activity start would never be recorded.
        Thread check = new Thread(() -> {
            try {
                result.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                        AgeCheckCoordinator.INSTANCE.verify("order-7", 30000, 21, cont)));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        check.start();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        Intent started = null;
        // Up to 500 passes of 10 ms, about 5 s. If nothing was started, started stays null and the
        // getComponent call below fails the test.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            main.idle();
            started = shadowOf(App.getInstance()).getNextStartedActivity();
        }
        assertEquals(AgeCheckQrActivity.class.getName(), started.getComponent().getClassName());
        AgeCheckQrActivity page = Robolectric.buildActivity(AgeCheckQrActivity.class, started).setup().get();
        // The QR drawable appears only after work that finishes later, so the loop keeps idling
        // for up to about 5 s.
        for (int i = 0; i < 500 && page.binding.qrImage.getDrawable() == null; i++) {
            Thread.sleep(10);
            main.idle();
        }
        assertNotNull(((BitmapDrawable) page.binding.qrImage.getDrawable()).getBitmap());

        // the customer's phone opens the link and the document gives the birth date
        try (InputStream in = new URL(started.getStringExtra("extra_validation_link") + "?dob=1990-05-01").openStream()) {
            // Reading the whole body makes sure the backend has handled the request before the
            // wait for the verifying thread begins.
            in.readAllBytes();
        }
        // Up to about 10 s for verify to return and the thread to end.
        for (int i = 0; i < 1000 && check.isAlive(); i++) {
            Thread.sleep(10);
            main.idle();
        }
        // One more idle after the thread ends runs any main-looper tasks it queued at the end,
        // before isFinishing is checked.
        main.idle();
        assertSame(AgeCheckPassed.INSTANCE, result.get());
        assertTrue(page.isFinishing());
    }
}
