/*
 * Builds TestActivity directly and exercises two of its click handlers in order. Clicking
 * amountText runs a serial write and read, which the test answers from the far end of port 6.
 * Clicking dateText shows SettingsFragment in frameContent. The after hook removes the
 * process-wide EventBus subscriber and resets the singletons so the next test starts from a fresh
 * state.
 */
package com.brarovik.opc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.home.SettingsFragment;

import com.brarovik.opc.App;
import com.brarovik.opc.ProcessSingletons;
import com.brarovik.util.VolumeManager;
import com.meltatia.jniinterface.SerialPortMultiInterface;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The test page (reached by its intent) opens the settings, and its serial test writes to
 * port 6 and reports the answer of the machine cabled there (the serial stand-in's far end).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TestActivityTest {
    @After
    public void unregisterProcessSingletons() {
        EventBus.getDefault().unregister(VolumeManager.INSTANCE);
        ProcessSingletons.reset();
    }

    @Test
    public void theSerialTestReportsTheEchoAndTheSettingsOpen() throws Exception {
        TestActivity page = Robolectric.buildActivity(TestActivity.class).setup().get();
        ShadowLooper main = shadowOf(Looper.getMainLooper());

        page.binding.amountText.performClick();
        // The peer end of the port receives the bytes the page wrote; the test checks that payload
        // and then writes the reply the page should read.
        SerialPortMultiInterface.Peer machine = SerialPortMultiInterface.peer("serial-6");
        assertEquals("hello kotlin", new String(machine.read(5000), StandardCharsets.UTF_8));
        machine.write("OK".getBytes(StandardCharsets.UTF_8));
        // The read result shows up through posted work, so the loop idles the main looper every 10
        // ms, up to 500 times, until the status text reports the read.
        for (int i = 0; i < 500 && !page.binding.valueText.getText().toString().contains("read success"); i++) {
            Thread.sleep(10);
            main.idle();
        }
        assertEquals("write success\nread success\n", page.binding.valueText.getText().toString());

        page.binding.dateText.performClick();
        main.idle();
        // Idling first lets the pending fragment transaction run, so the lookup by the
        // SettingFragment tag can find it.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("SettingFragment") instanceof SettingsFragment);
        assertEquals(View.VISIBLE, page.binding.frameContent.getVisibility());
    }
}
