/*
 * Runs the KioskManager singleton through a start, a complete stop and a second start, checking
 * that its mode reads 1 after the first start and stays 0 when a complete stop came before the
 * restart.
 */
package com.brarovik.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The terminal is locked into the app's task and let out again; a start right after a full
 * stop is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KioskManagerTest {

    @Test
    public void startLocksTheTopActivityAndACompleteStopHoldsOffARestart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is registered with the shared ActivityManager first, because the start
        // below is given null instead of an activity.
        ActivityManager.getInstance().add(activity);

        KioskManager.INSTANCE.startKiosk((Activity) null);
        assertEquals(1, KioskManager.INSTANCE.isKioskMode());

        KioskManager.INSTANCE.completelyStopKiosk();
        assertEquals(0, KioskManager.INSTANCE.isKioskMode());

        KioskManager.INSTANCE.startKiosk(activity);
        assertEquals(0, KioskManager.INSTANCE.isKioskMode());
        // The activity is taken out of the shared ActivityManager so later tests in the process do
        // not find it there.
        ActivityManager.getInstance().remove(activity);
    }
}
